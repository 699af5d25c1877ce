// Stand-in for the huage framework's com.huage.ui.activity.BaseMvvmActivity (not served): the
// AppCompatActivity base that owns the screen's loading dialog.
package com.huage.ui.activity;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseMvvmActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    /** Shows or hides a modal "loading" dialog over this screen. */
    public void showProgress(boolean show) {
        if (show) {
            if (isFinishing() || isDestroyed()) return;
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("加载中...");
                progressDialog.setCanceledOnTouchOutside(false);
            }
            if (!progressDialog.isShowing()) progressDialog.show();
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
        super.onDestroy();
    }
}
