// Stand-in for the huage framework's com.huage.ui.databinding.ActivityBaseListBinding (not
// served): the list screens' content built in code, header and footer slots around a RecyclerView
// with its own content-state overlay.
package com.huage.ui.databinding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huage.ui.widget.StateView;

public class ActivityBaseListBinding extends CodeBinding {
    public final LinearLayout listLayout;
    public final FrameLayout headerContainer;
    public final RecyclerView recyclerView;
    public final StateView stateView;
    public final FrameLayout footerContainer;

    private ActivityBaseListBinding(LinearLayout listLayout, FrameLayout headerContainer, RecyclerView recyclerView,
            StateView stateView, FrameLayout footerContainer) {
        super(listLayout);
        this.listLayout = listLayout;
        this.headerContainer = headerContainer;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
        this.footerContainer = footerContainer;
    }

    public static ActivityBaseListBinding create(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout header = new FrameLayout(context);
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout listArea = new FrameLayout(context);
        RecyclerView recyclerView = new RecyclerView(context);
        listArea.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StateView stateView = new StateView(context);
        listArea.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(listArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        FrameLayout footer = new FrameLayout(context);
        root.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ActivityBaseListBinding(root, header, recyclerView, stateView, footer);
    }
}
