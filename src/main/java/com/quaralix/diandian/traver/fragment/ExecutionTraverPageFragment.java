/*
 * Shows the paged list of trips currently in progress. setPresenter and setParams hand the base
 * class an ExecutionHistoryRequest and cached page parameters, and loaded items come back through
 * showExecutionTraver into setData. A tap on a row's cancel button opens a confirm dialog and
 * sends the cancel through a CancelTraverPresenter that is created on first use. A tap on the
 * phone button decrypts the row's number and starts a call. showSucceed reacts only to the cancel
 * API's response, showing the server message and reloading the list.
 */
package com.quaralix.diandian.traver.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.base.presenter.BasePresenter;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.fragment.BasePageFragment;
import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.traver.adapter.ExecutionTraverListAdapter;
import com.quaralix.diandian.traver.bean.ExecutionTraverBean;
import com.quaralix.diandian.traver.params.CancelTraverParams;
import com.quaralix.diandian.traver.params.ExecutionTraverParams;
import com.quaralix.diandian.traver.request.CancelTraverPresenter;
import com.quaralix.diandian.traver.request.ExecutionHistoryRequest;
import com.quaralix.diandian.traver.view.ExecutionTraverView;
import com.quaralix.diandian.utils.PermissionUtils;
import com.quaralix.diandian.utils.SnackbarUtils;
import com.quaralix.diandian.utils.crypto.CipherHelper;
import com.huage.utils.LogUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 正在执行的行程列表页面，可取消行程、拨打电话
 */

public class ExecutionTraverPageFragment extends BasePageFragment implements ExecutionTraverView {

    /**
     * Created in setPresenter and returned to the base class; this class keeps a reference but
     * does not call it.
     */
    ExecutionHistoryRequest presenter;
    ExecutionTraverListAdapter adapter;
    ExecutionTraverParams params;
    /**
     * Stays null until the first confirmed cancel and is then reused; showSucceed relies on that
     * null to skip responses before any cancel was sent.
     */
    CancelTraverPresenter cancelPresenter;
    /**
     * Row index of the most recent confirmed cancel, written in the dialog's positive callback.
     */
    private int position;

    public static ExecutionTraverPageFragment newInstance() {
        return new ExecutionTraverPageFragment();
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void load() {
        // mLoaded makes only the first load trigger a refresh; later calls do nothing while the
        // flag stays true.
        if (!mLoaded) {//未加载过,执行加载逻辑
            onRefresh();
            // Toggling is the same as setting true here, because this branch runs only when the
            // flag is false.
            mLoaded = !mLoaded;
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        // The API comparison separates cancel results from other responses sent to this view; a
        // match shows the server's message and then calls onRefresh to reload the list.
        if (cancelPresenter != null && msg.getApi().equals(cancelPresenter.getModel().getApiInterface())) {
            SnackbarUtils.LongSnackbar(mRootView, msg.getMsg()).show();
            onRefresh();//刷新一下
        }
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new ExecutionTraverListAdapter();
        adapter.setOnChildItemClickListener(new ExecutionTraverListAdapter.ExecutionTraverChildClickListener() {
            @Override
            public void onChildItemClick(View view, final int position, BigDecimal orderNo, Object object) {
                // The adapter passes the row item as Object; this cast assumes every row of this
                // adapter holds an ExecutionTraverBean.
                final ExecutionTraverBean bean = (ExecutionTraverBean) object;
                LogUtils.i("traverAdapter:onChildItemClick: " + position + "//" + orderNo + bean.toString());
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        // The dialog cannot be dismissed by back or an outside touch, so the user
                        // must choose; the negative button only closes it, and only the positive
                        // button sends the cancel.
                        new AlertDialog.Builder(mActivity).setTitle("确认取消行程？")
                                .setCancelable(false).setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ExecutionTraverPageFragment.this.position = position;
                                        if (cancelPresenter == null) {
                                            cancelPresenter = new CancelTraverPresenter(ExecutionTraverPageFragment.this);
                                        }
                                        // A row with a null id sends no request, so no snackbar
                                        // appears and no refresh follows.
                                        if (bean.getId() != null) {
                                            cancelPresenter.accessServer(new CancelTraverParams(bean.getId()));
                                        }
                                    }
                                }).create().show();
                        LogUtils.i("onChildItemClick: tv_cancel" + bean.getId());
                        break;
                    case R.id.phone:
                        LogUtils.i("onChildItemClick: phone");
                        // A null phone skips both the permission step and the call; otherwise the
                        // stored value is decrypted just before dialing.
                        if (bean.getPhone() != null) {
                            PermissionUtils.permissionCallPhone(mActivity);
                            callPhone(mActivity, CipherHelper.getInstance().decrypt(bean.getPhone()));
                        }
                        break;
                }
            }
        });

        return adapter;
    }

    @Override
    public BasePresenter setPresenter() {
        presenter = new ExecutionHistoryRequest(this, ExecutionTraverBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        if (params == null) {
            // Created once and cached, so every later call returns the same instance built with 1,
            // 5 and 2.
            params = new ExecutionTraverParams(1, 5, new BigDecimal(2));
        }
        return params;
    }

    @Override
    public void showExecutionTraver(List<ExecutionTraverBean> data) {
        setData(data);
    }


    /**
     * Builds an ACTION_CALL intent for a tel: URI. If CALL_PHONE is not granted, it requests the
     * permission with request code 11 and returns without dialing, so the user must tap again
     * after granting.
     */
    public void callPhone(Activity activity, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CALL_PHONE}, 11);
            return;
        }
        activity.startActivity(intent);
    }
}
