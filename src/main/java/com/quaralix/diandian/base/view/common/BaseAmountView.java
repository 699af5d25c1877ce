package com.quaralix.diandian.base.view.common;

/**
 * A BaseView for a whole screen, which also chooses how progress is shown and whether errors are.
 */
public interface BaseAmountView extends BaseView {

    /**
     * Called when the user asks to load again, by pulling down or tapping the error area.
     */
    void onReconnection();

    /**
     * One of the PROGRESS_TYPE_ constants of the base activity or fragment.
     */
    void setProgressType(int type);

    /**
     * When false, failures are no longer shown as messages.
     */
    void showError(boolean show);
}
