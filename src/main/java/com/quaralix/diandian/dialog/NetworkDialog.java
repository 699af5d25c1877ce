/*
 * Shows a non-cancelable prompt built from the dialog_network layout, with cancel and confirm
 * buttons. Confirm opens the system settings screen for a result, and both buttons close the
 * prompt.
 */
package com.quaralix.diandian.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quaralix.diandian.R;

public class NetworkDialog implements View.OnClickListener {
    AlertDialog dialog;
    Button cancelButton, confirmButton;
    Context context;

    public NetworkDialog(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void dismiss(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void show() {
        // Each call builds a fresh AlertDialog. The custom content is set only after show, and the
        // buttons are looked up in that content, so the lookups must stay after setContentView.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_network);
        cancelButton = (Button) window.findViewById(R.id.btn_cancel);
        confirmButton = (Button) window.findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The context has to be an Activity, since it is cast to start settings with
                // request code 30, which that activity then receives in its result callback.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                ((Activity) context).startActivityForResult(intent, 30);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
