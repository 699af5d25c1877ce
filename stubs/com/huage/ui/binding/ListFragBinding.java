// Stand-in for the huage framework's com.huage.ui.binding.ListFragBinding (not served): the list
// fragment's content built in code, a RecyclerView under a content-state overlay.
package com.huage.ui.binding;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huage.ui.databinding.CodeBinding;
import com.huage.ui.widget.StateView;

public class ListFragBinding extends CodeBinding {
    public final FrameLayout listLayout;
    public final RecyclerView recyclerView;
    public final StateView stateView;

    private ListFragBinding(FrameLayout listLayout, RecyclerView recyclerView, StateView stateView) {
        super(listLayout);
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    public static ListFragBinding create(Context context) {
        FrameLayout root = new FrameLayout(context);
        root.setMinimumHeight(dp(root, 120));
        RecyclerView recyclerView = new RecyclerView(context);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        StateView stateView = new StateView(context);
        root.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ListFragBinding(root, recyclerView, stateView);
    }
}
