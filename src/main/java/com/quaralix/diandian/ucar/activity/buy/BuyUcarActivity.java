/*
 * Hosts the car card purchase screen. A static starter stores the calling activity, optionally
 * adds an ad code extra and opens this activity. The class supplies the layout id and a view model
 * built on mContentBinding. onActivityStart sets the title and runs the view model's init, which
 * reads the ad code and the caller back through the BuyUcarView methods. The caller is kept in a
 * static field so the view model can later finish both screens.
 */
package com.quaralix.diandian.ucar.activity.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.ActivityBuyUcarBinding;
import com.huage.ui.activity.BaseActivity;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.LogUtils;

public class BuyUcarActivity extends BaseActivity implements BuyUcarView {

    static Activity callerActivity;

    @Override
    protected BaseViewModel initViewModel() {
        return createViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_ucar;
    }

    protected BuyUcarViewModel createViewModel() {
        return new BuyUcarViewModel((ActivityBuyUcarBinding) mContentBinding, this);
    }

    @Override
    public void onActivityStart(Bundle savedInstanceState) {
        setActionBarBean(R.string.title_ucar);
        ((BuyUcarViewModel) getmViewModel()).init();

    }

    /**
     * Opens the screen with startActivity, so no result comes back to the caller, which is reached
     * later only through callerActivity.
     */
    public static void startForResult(Activity activity, @Nullable String initAdCode) {
        callerActivity = activity;
        Intent intent = new Intent(activity, BuyUcarActivity.class);
        intent.putExtra("initAdCode", initAdCode);
        LogUtils.i("adcode:" + initAdCode);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity) {
        callerActivity = activity;
        activity.startActivity(new Intent(activity, BuyUcarActivity.class));
    }

    @Override
    public String getAdCode() {
        return getIntent().getStringExtra("initAdCode");
    }

    @Override
    public Activity getParentActivity() {
        return callerActivity;
    }

}
