// Stand-in for the huage framework's content-area binding inside ActivityBaseBinding (not served):
// the container the screen's own layout is inflated into, under a content-state overlay.
package com.huage.ui.databinding;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huage.ui.widget.StateView;

public class ContentLayoutBinding extends CodeBinding {
    public final FrameLayout rootLayout;
    public final FrameLayout contentContainer;
    public final StateView stateView;

    private ContentLayoutBinding(FrameLayout rootLayout, FrameLayout contentContainer, StateView stateView) {
        super(rootLayout);
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.stateView = stateView;
    }

    public static ContentLayoutBinding create(Context context) {
        FrameLayout root = new FrameLayout(context);
        FrameLayout container = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StateView stateView = new StateView(context);
        root.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ContentLayoutBinding(root, container, stateView);
    }
}
