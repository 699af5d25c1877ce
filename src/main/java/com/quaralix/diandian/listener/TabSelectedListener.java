/*
 * Throttles tab selections. onTabSelected either delivers at once, when half a second has passed
 * since the last delivery, or parks the tab and posts deliverPending to run when that half second
 * is up. Each new selection cancels the posted run and replaces the parked tab, so only the latest
 * one survives. deliver records the time and calls the subclass hook, and the posted run executes
 * on the main looper.
 */
package com.quaralix.diandian.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;

/**
 * A tab listener that passes on at most one selection per half second, so flicking through the
 * tabs doesn't start a request for every tab on the way. A selection inside that time is passed
 * on when it ends, and only if its tab is still the selected one, so the last tab the user stops
 * on is always handled.
 */
public abstract class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public static final long MIN_SELECT_DELAY_TIME = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A negative start lets the first selection through at once.
     */
    private long lastSelectTime = -MIN_SELECT_DELAY_TIME;
    private TabLayout.Tab pendingTab;

    private final Runnable deliverPending = new Runnable() {
        @Override
        public void run() {
            TabLayout.Tab tab = pendingTab;
            pendingTab = null;
            // isSelected skips a parked tab that has stopped being the current one by the time the
            // delay ends.
            if (tab != null && tab.isSelected()) {
                deliver(tab);
            }
        }
    };

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        handler.removeCallbacks(deliverPending);
        // For example, with the last delivery at 10,000 ms and a new selection at 10,200, wait is
        // 300, so the tab is parked and delivered at 10,500 if it is still selected.
        long wait = lastSelectTime + MIN_SELECT_DELAY_TIME - SystemClock.elapsedRealtime();
        if (wait <= 0) {
            pendingTab = null;
            deliver(tab);
        } else {
            pendingTab = tab;
            handler.postDelayed(deliverPending, wait);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void deliver(TabLayout.Tab tab) {
        lastSelectTime = SystemClock.elapsedRealtime();
        onNoDoubleTabSelected(tab);
    }

    public abstract void onNoDoubleTabSelected(TabLayout.Tab tab);
}
