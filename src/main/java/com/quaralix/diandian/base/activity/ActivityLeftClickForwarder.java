/*
 * Forwards each click it receives to handleLeftClick on the MBaseActivity given to create; the
 * private constructor means instances come only from create.
 */
package com.quaralix.diandian.base.activity;

import android.view.View;

final class ActivityLeftClickForwarder implements View.OnClickListener{

    private final MBaseActivity target;

    private ActivityLeftClickForwarder(MBaseActivity target){
        this.target = target;
    }

    public static View.OnClickListener create(MBaseActivity target){
        return new ActivityLeftClickForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.handleLeftClick(v);
    }
}
