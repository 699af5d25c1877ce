/*
 * Forwards each click it receives to handleRightTvClick on the MBaseActivity given to create,
 * passing the clicked view along unchanged.
 */
package com.quaralix.diandian.base.activity;

import android.view.View;

final class ActivityClickForwarder implements View.OnClickListener{

    private final MBaseActivity target;

    private ActivityClickForwarder(MBaseActivity target){
        this.target = target;
    }

    public static View.OnClickListener create(MBaseActivity target){
        return new ActivityClickForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.handleRightTvClick(v);
    }
}
