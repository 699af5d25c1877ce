/*
 * Adapts a dialog button click to AirportOrderViewModel.finishActivity, so the view model can be
 * given to a dialog as its click handler; the private constructor means instances only come from
 * create.
 */
package com.quaralix.diandian.hangkong;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the dialog and the clicked button index to finishActivity.
 */
final class FinishActivityDialogListener implements DialogInterface.OnClickListener {

    /**
     * Kept for as long as the dialog holds this listener.
     */
    private final AirportOrderViewModel presenter;

    private FinishActivityDialogListener(AirportOrderViewModel presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call returns a new listener; nothing is cached.
     */
    public static DialogInterface.OnClickListener create(AirportOrderViewModel presenter) {
        return new FinishActivityDialogListener(presenter);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        presenter.finishActivity(dialogInterface, i);
    }
}
