/*
 * Shows coupons, either passed in through startForResult or loaded from the server, and returns a
 * chosen coupon as an activity result. Extras are packed under class-name keys and read back
 * lazily by the getIntent* methods for CouponPresenter, which decides in init whether selection is
 * possible.
 */
package com.quaralix.diandian.menuActivity.coupon;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.main.bean.CouponBean;
import com.quaralix.diandian.main.bean.PayInfoBean;
import com.huage.ui.activity.BaseListActivity;
import com.huage.ui.adapter.BaseRecyclerViewAdapter;
import com.huage.ui.viewmodel.BaseViewModel;

import java.util.ArrayList;

public class CouponActivity extends BaseListActivity implements CouponView {

    private ArrayList<CouponBean> coupons;
    private PayInfoBean payInfo;

    /**
     * The view model is the CouponPresenter, so getmViewModel is cast back to it in
     * onActivityStart and errorRefresh.
     */
    @Override
    protected BaseViewModel createViewModel() {
        return createPresenter();
    }

    @Override
    public RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Pull-to-refresh and load-more are both off; the list is filled in one go by init or
     * loadCoupons.
     */
    @Override
    public boolean setRecyclerRefreshEnable() {
        return false;
    }

    @Override
    public boolean setRecyclerLoadMoreEnable() {
        return false;
    }

    @Override
    public BaseRecyclerViewAdapter setRecyclerViewAdapter() {
        return new CouponAdapter();
    }

    @Override
    public CouponAdapter getAdapter() {
        return (CouponAdapter) adapter;
    }

    protected CouponPresenter createPresenter() {
        return new CouponPresenter(binding, this);
    }

    @Override
    public void onActivityStart(Bundle savedInstanceState) {
        setActionBarBean(R.string.title_coupon);
        ((CouponPresenter) getmViewModel()).init();
    }

    @Override
    public void errorRefresh(View v) {
        super.errorRefresh(v);
        ((CouponPresenter) getmViewModel()).loadCoupons();
    }


    @Override
    protected void onLeftClick(View v) {
        // Without passed-in coupons there is nothing to abandon, so normal back handling runs.
        // Otherwise the user must confirm, and setCancelable(false) stops the dialog from being
        // dismissed with back or an outside tap.
        if (EmptyUtils.isEmpty(getIntentCoupons())) {
            super.onLeftClick(v);
        } else {
            new AlertDialog.Builder(this)
                .setTitle("放弃使用优惠券？")
                .setMessage("确认后将无法享用优惠价格")
                .setCancelable(false)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 空的Intent，标识“不使用优惠券”
                    Intent intent = new Intent();
                    // The intent carries no coupon extra, so the caller gets RESULT_CANCELED
                    // instead of a chosen CouponBean.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }).create().show();
        }
    }

    @Override
    public ArrayList<CouponBean> getIntentCoupons() {
        // Re-reads the extra while the cached list is null or empty, so a missing extra is looked
        // up again on each call.
        if (EmptyUtils.isEmpty(coupons)) {
            coupons = getIntent().getParcelableArrayListExtra(CouponBean.class.getName());
        }
        return coupons;
    }

    @Override
    public PayInfoBean getIntentPayInfo() {
        if (payInfo == null) {
            payInfo = (PayInfoBean) getIntent().getSerializableExtra(PayInfoBean.class.getName());
        }
        return payInfo;
    }

    /**
     * The extras use class names as keys, matching the lookups in getIntentCoupons and
     * getIntentPayInfo.
     */
    public static void startForResult(Activity activity, ArrayList<CouponBean> coupons, PayInfoBean payInfo, int requestCode) {
        Intent i = new Intent(activity, CouponActivity.class);
        i.putParcelableArrayListExtra(CouponBean.class.getName(), coupons);
        i.putExtra(PayInfoBean.class.getName(), payInfo);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Starts without extras, so init finds no coupons and loads them from the server, and rows are
     * not selectable.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, CouponActivity.class);
        activity.startActivity(i);
    }
}
