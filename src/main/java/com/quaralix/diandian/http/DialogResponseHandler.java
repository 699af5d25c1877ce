/*
 * Text handler that shows a LoadingDialog on the given activity while a request runs. onStart
 * shows it unless the activity is finishing, and onFinish dismisses it. Errors from showing or
 * dismissing are printed and swallowed.
 */
package com.quaralix.diandian.http;

import android.app.Activity;

import com.quaralix.diandian.dialog.LoadingDialog;

public abstract class DialogResponseHandler extends TextResponseHandler{
    Activity activity;
    LoadingDialog dialog;

    public DialogResponseHandler(Activity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (activity != null){
                // Built once per handler and reused if the same handler starts another request.
                if (dialog == null)
                    dialog = new LoadingDialog(activity);
                if (!activity.isFinishing() && dialog!=null && !dialog.isShowing())
                    dialog.show();}

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        try {
            if (activity!=null && !activity.isFinishing() && dialog!=null && dialog.isShowing()){
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
