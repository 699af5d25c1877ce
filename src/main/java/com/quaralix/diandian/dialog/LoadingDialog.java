/*
 * A translucent progress dialog that shows only a spinning image. onCreate installs the layout and
 * clears the background dim, and each time the dialog is shown its image starts an endless
 * one-second rotation.
 */
package com.quaralix.diandian.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.quaralix.diandian.R;

public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context) {
        super(context,R.style.Dialog_Translucent_NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        removeDimAmount();
        // The animation starts in the show listener rather than in onCreate, which runs once, so
        // every show restarts the spin from 0 degrees.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ImageView loading = (ImageView) LoadingDialog.this.findViewById(R.id.loading_img);
                // Pivots at 0.5 of the image's own width and height so it turns around its center,
                // and the linear interpolator keeps the speed even through each 1000 ms turn.
                Animation rotateAnimation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(1000);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                loading.startAnimation(rotateAnimation);
            }
        });
    }

    //去背景遮光层
    private void removeDimAmount(){
        Window window = this.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
    }
}
