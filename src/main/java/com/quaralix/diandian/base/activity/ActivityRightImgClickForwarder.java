/*
 * Forwards each click it receives to handleRightImgClick on the MBaseActivity given to create, so
 * one listener serves one activity for its lifetime.
 */
package com.quaralix.diandian.base.activity;

import android.view.View;

final class ActivityRightImgClickForwarder implements View.OnClickListener{

    private final MBaseActivity target;

    private ActivityRightImgClickForwarder(MBaseActivity target){
        this.target = target;
    }

    public static View.OnClickListener create(MBaseActivity target){
        return new ActivityRightImgClickForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.handleRightImgClick(v);
    }
}
