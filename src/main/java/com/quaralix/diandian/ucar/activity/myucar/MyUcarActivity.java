/*
 * Shows the user's month card membership screen. The activity supplies the layout and builds a
 * MyUcarViewModel on its binding. Once started, the view model fetches the card info and calls
 * back into setRightTitle to put a right-hand action in the bar. Tapping that action moves to the
 * purchase screen.
 */
package com.quaralix.diandian.ucar.activity.myucar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.MyUcarActivityBinding;
import com.quaralix.diandian.ucar.activity.buy.BuyUcarActivity;
import com.huage.ui.activity.BaseActivity;
import com.huage.ui.bean.ActionBarBean;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.ResourceUtils;

/**
 * 我的包车
 */

public class MyUcarActivity extends BaseActivity implements MyUcarView {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_ucar;
    }

    /**
     * 子类必须重写这个方法
     */
    @Override
    protected BaseViewModel initViewModel() {
        return createViewModel();
    }

    /**
     * Kept apart from initViewModel so a subclass can supply its own view model; the cast assumes
     * the inflated binding is MyUcarActivityBinding.
     */
    protected MyUcarViewModel createViewModel() {
        return new MyUcarViewModel((MyUcarActivityBinding) binding, this);
    }

    /**
     * The plain title is set first, then init starts the card request, and its reply replaces the
     * bar through setRightTitle.
     */
    @Override
    public void onActivityStart(Bundle savedInstanceState) {
        setActionBarBean(R.string.title_my_ucar);
        ((MyUcarViewModel) getmViewModel()).init();
    }

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);
        BuyUcarActivity.startForResult(this);
        // Finishing right after launching means backing out of the purchase screen does not return
        // here.
        finish();
    }

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, MyUcarActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void setRightTitle(String txt) {
        ActionBarBean barBean = new ActionBarBean(ResourceUtils.getString(getmActivity(), R.string.title_my_ucar),
                ResourceUtils.getDrawable(getmActivity(), R.drawable.ic_back_white), txt, null);
        setActionBarBean(barBean);
    }
}
