package com.quaralix.diandian.hangkong;

import android.content.DialogInterface;

/**
 * Dialog button handler that passes the dialog and the clicked button index to onPhoneStateDenied.
 */
final class OrderDialogTertiaryListener implements DialogInterface.OnClickListener {

    private final AirportOrderViewModel presenter;

    private OrderDialogTertiaryListener(AirportOrderViewModel presenter) {
        this.presenter = presenter;
    }

    /**
     * Each call returns a new listener; nothing is cached.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(AirportOrderViewModel presenter) {
        return new OrderDialogTertiaryListener(presenter);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        presenter.onPhoneStateDenied(dialogInterface, i);
    }
}
