/*
 * Switching scrolling off does two things. canScrollVertically reports false, so the RecyclerView
 * stops scrolling its own content. getExtraLayoutSpace asks for a very large margin beyond the
 * visible area, so rows off screen are laid out too. With scrolling on, both defer to
 * LinearLayoutManager.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose scrolling can be switched off, e.g. for a list inside a
 * ScrollView that shows all its rows: with scrolling off every row is laid out, so the list is as
 * tall as its rows whatever height the ScrollView offers it.
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return scrollEnabled ? super.getExtraLayoutSpace(state) : Integer.MAX_VALUE / 4;
    }
}
