/*
 * Base click listener that debounces by time: subclasses implement onNoDoubleClick, and onClick
 * calls it only if at least MIN_CLICK_DELAY_TIME ms have passed since the last click it let
 * through.
 */
package com.quaralix.diandian.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming within a second of the last one it passed on, so a
 * double tap doesn't send a request or open a screen twice. One instance may serve several views;
 * the second applies to all of them together.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Starting at minus the delay lets the very first click pass even when elapsedRealtime is
     * still small: at now = 500, 500 - (-1000) = 1500, which is at least 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks don't move lastClickTime, so steady tapping still lets one click through
        // per second.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
