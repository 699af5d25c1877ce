/*
 * Shows a paged list of trips of one record type, fixed through the "type" argument at creation.
 * Trips load for the host activity's city until a search event for the same type switches to
 * TraverSearchParams and a TraverSearchRequest. A tap on a row's phone button dials its decrypted
 * number. Any other child tap opens a confirm dialog titled by orderNo (1 carpool, 2 charter, 3
 * parcel); on confirm, handleChildAction builds PeerParams and requestPeer sends them through a
 * ConfirmPeerRequest created on first use, whose success message showSucceed displays.
 * onFragmentStart calls adapter.setType, so setAdapter must already have run.
 */
package com.quaralix.diandian.traver.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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
import com.quaralix.diandian.bean.AMapCityBean;
import com.quaralix.diandian.traver.activity.TraverActivity;
import com.quaralix.diandian.traver.adapter.TraverListAdapter;
import com.quaralix.diandian.traver.bean.TraverBean;
import com.quaralix.diandian.traver.params.PeerParams;
import com.quaralix.diandian.traver.params.TraverParams;
import com.quaralix.diandian.traver.params.TraverSearchParams;
import com.quaralix.diandian.traver.request.ConfirmPeerRequest;
import com.quaralix.diandian.traver.request.TraverListRequest;
import com.quaralix.diandian.traver.request.TraverSearchRequest;
import com.quaralix.diandian.traver.view.TraverView;
import com.quaralix.diandian.utils.NumPickDialog;
import com.quaralix.diandian.utils.PermissionUtils;
import com.quaralix.diandian.utils.SnackbarUtils;
import com.quaralix.diandian.utils.crypto.CipherHelper;
import com.huage.utils.LogUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.List;

/**
 * 行程列表页面，可拼车、包车、寄货，支持搜索
 */

public class TraverPageFragment extends BasePageFragment implements TraverView {


    TraverListRequest presenter;
    TraverListAdapter adapter;

    ConfirmPeerRequest peerPresenter;
    private TraverActivity activity;
    private AMapCityBean cityBean;
    /**
     * Null until a matching search event arrives; once set it replaces the default params in
     * setParams for the rest of this fragment's life.
     */
    private TraverSearchParams searchParams;  //搜索参数
    /**
     * Defaults to 1 until onFragmentStart reads the argument; it filters search events and goes
     * into the default params.
     */
    private int type = 1;

    /**
     * The type goes into the arguments bundle rather than a field, so it is restored when Android
     * re-creates the fragment.
     */
    public static TraverPageFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        TraverPageFragment fragment = new TraverPageFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onFragmentStart() {
        // Casts the host to TraverActivity, so this fragment works only inside that activity; the
        // city is read once here, and later changes in the activity are not picked up.
        activity = (TraverActivity) mActivity;
        cityBean = activity.getCityBean();
        type = getArguments().getInt("type");
        adapter.setType(type);
    }


    @Override
    public void load() {
        if (!mLoaded) {//未加载过,执行加载逻辑
            onRefresh();
            mLoaded = !mLoaded;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new TraverListAdapter();
        adapter.setOnChildItemClickListener(new TraverListAdapter.TraverChildClickListener() {
            @Override
            public void onChildItemClick(final View view, final int position, final BigDecimal orderNo, Object object) {
                // Assumes every row of TraverListAdapter holds a TraverBean.
                final TraverBean bean = (TraverBean) object;
                switch (view.getId()) {
                    case R.id.phone:
                        LogUtils.i("onChildItemClick: phone");
                        if (bean.getPhone() != null) {
                            PermissionUtils.permissionCallPhone(mActivity);
                            callPhone(mActivity, CipherHelper.getInstance().decrypt(bean.getPhone()));
                        }
                        break;
                    default:
                        // Any orderNo other than 1, 2 or 3 leaves the title empty, but the dialog
                        // still appears and confirming still calls handleChildAction.
                        String dialogTitle = "";
                        if (orderNo.compareTo(new BigDecimal(1)) == 0) {
                            dialogTitle = "是否确认拼车？";
                        } else if (orderNo.compareTo(new BigDecimal(2)) == 0) {
                            dialogTitle = "是否确认包车？";
                        } else if (orderNo.compareTo(new BigDecimal(3)) == 0) {
                            dialogTitle = "是否确认寄货？";
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(dialogTitle)
                                .setCancelable(false).setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The tapped view is passed on so handleChildAction can
                                        // branch on which button started the dialog.
                                        handleChildAction(view, bean, orderNo);
                                    }
                                });
                        // For charter the message shows totalPeople minus people, e.g. 7 and 3
                        // give "4座". If either value is null, the exception is caught and the
                        // dialog shows with no message.
                        if (orderNo.compareTo(new BigDecimal(2)) == 0) { //包车加个说明
                            try {
                                builder.setMessage("可用座位：" + (bean.getTotalPeople().subtract(bean.getPeople())) + "座");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        builder.create().show();
                        break;
                }
                // Runs right after the dialog is shown, before the user answers it, and also after
                // the phone branch.
                LogUtils.i("traverAdapter:onChildItemClick: " + view.getId() + "//" + position + "//" + orderNo + bean.toString() + bean.getId() + bean.getName() + bean.getPhone());

            }
        });

        return adapter;
    }

    private void handleChildAction(View view, TraverBean bean, BigDecimal orderNo) {
        // Built before the branch; only the carpool path changes it, through setPeople, while
        // charter and parcel send it as built.
        final PeerParams params = new PeerParams(bean.getId(), orderNo, new BigDecimal(0));
        // Any view id other than the three listed sends nothing, even though the user confirmed
        // the dialog.
        switch (view.getId()) {
            case R.id.ly_pinche:
                // Carpool needs a head count first, so its request is sent only from the picker
                // callback.
                NumPickDialog pickDialog = new NumPickDialog(mActivity);
                pickDialog.numPickDialog(getResources().getStringArray(R.array.peopleNum));
                pickDialog.setUnit("人");
                pickDialog.setTitle("人数选择(拼车折扣与人数相关)");
                pickDialog.setOnNumPickListener(new NumPickDialog.NumPickListener() {
                    @Override
                    public void onNumPicked(int position, String value) {
                        // Index 0 becomes 1 and index 2 becomes 3, so the count is one more than
                        // the picked position in the peopleNum array.
                        params.setPeople(new BigDecimal(position + 1));
                        requestPeer(params);
                    }
                });

                break;
            case R.id.ly_baoche:
            case R.id.ly_jihuo:
                requestPeer(params);
                break;
        }
    }

    private void requestPeer(PeerParams params) {
        // Created on first use and reused; showSucceed depends on it being non-null to recognise
        // its responses.
        if (peerPresenter == null) {
            peerPresenter = new ConfirmPeerRequest(this);
        }
        peerPresenter.accessServer(params);
    }

    @Override
    public BasePresenter setPresenter() {
        presenter = new TraverListRequest(this, TraverBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        // Search params take priority. Otherwise a new TraverParams is built on every call from
        // the current type and the city's adcode, with the fixed code "340100" when no city is
        // known.
        return searchParams != null ? searchParams :
                new TraverParams(1, 10, new BigDecimal(2), new BigDecimal(type)
                        , cityBean != null ? cityBean.getAdcode() : "340100", null);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)//在ui线程执行
    public void getSearchParamsEvent(TraverSearchParams params) {
        // Each instance reacts only to events whose record type equals its own, and a null event
        // is ignored.
        if (params != null && params.getRecordType() == type) {
            searchParams = params;
            // The search presenter and params are stored before onRefresh, so the refresh starts
            // after the search state is in place; the presenter field still refers to the list
            // request.
            mPresenter = new TraverSearchRequest(this, TraverBean.class);
            onRefresh();
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {
        // A matching confirm response only shows the server message; the list is not refreshed.
        if (peerPresenter != null && msg.getApi().equals(peerPresenter.getModel().getApiInterface())) {
            SnackbarUtils.LongSnackbar(mRootView, msg.getMsg()).show();
        }
    }

    @Override
    public void showTraver(List<TraverBean> data) {
        setData(data);
    }

    /**
     * Same flow as the other trip list: if CALL_PHONE is missing, it requests the permission with
     * code 11 and returns without dialing.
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
