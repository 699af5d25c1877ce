/*
 * Hosts the launch screen and forwards its lifecycle to LauncherPresenter. Start triggers init,
 * and permission results and activity results are passed back so the presenter can continue its
 * permission check and, once the ad screen returns with request code 1123, open the main screen.
 */
package com.quaralix.diandian.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.LauncherActivityBinding;
import com.huage.ui.activity.BaseActivity;
import com.huage.ui.viewmodel.BaseViewModel;

public class LauncherActivity extends BaseActivity implements LauncherView {


    @Override
    protected BaseViewModel createViewModel() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    /**
     * Every cast of getmViewModel to LauncherPresenter below relies on this being what
     * createViewModel returns.
     */
    protected LauncherPresenter createPresenter() {
        return new LauncherPresenter((LauncherActivityBinding) mBinding,this);
    }

    @Override
    public void onActivityStart(Bundle savedInstanceState) {
        showToolbar(false);
        ((LauncherPresenter) getmViewModel()).init();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((LauncherPresenter) getmViewModel()).onPermissionsResult(requestCode,permissions,grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((LauncherPresenter) getmViewModel()).requestPermissions();
        if (requestCode==1123){
            ((LauncherPresenter) getmViewModel()).onAdFinished(requestCode);
        }
    }

    @Override
    public void noAuth() {
        ((LauncherPresenter) getmViewModel()).openAdOrMain();
    }
}
