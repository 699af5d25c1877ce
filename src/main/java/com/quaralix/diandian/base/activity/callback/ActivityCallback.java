package com.quaralix.diandian.base.activity.callback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The parts a base activity asks its subclass for while it builds the screen, in this order.
 */
public interface ActivityCallback {

    /**
     * A view for the area under the toolbar, or null for none.
     */
    View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The content view, or null for none. It is added to container by the base activity.
     */
    View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs once the whole screen is built.
     */
    void onActivityStart();
}
