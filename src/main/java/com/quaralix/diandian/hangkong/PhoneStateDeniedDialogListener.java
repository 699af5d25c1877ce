/*
 * Adapts a dialog button click to AirportOrderViewModel.onPhoneStateDenied, so the view model can
 * be given to a dialog as its click handler; the private constructor means instances only come
 * from create.
 */
package com.quaralix.diandian.hangkong;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the dialog and the clicked button index to onPhoneStateDenied.
 */
final class PhoneStateDeniedDialogListener implements DialogInterface.OnClickListener {

    /**
     * Kept for as long as the dialog holds this listener.
     */
    private final AirportOrderViewModel presenter;

    private PhoneStateDeniedDialogListener(AirportOrderViewModel presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call returns a new listener; nothing is cached.
     */
    public static DialogInterface.OnClickListener create(AirportOrderViewModel presenter) {
        return new PhoneStateDeniedDialogListener(presenter);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        presenter.onPhoneStateDenied(dialogInterface, i);
    }
}
