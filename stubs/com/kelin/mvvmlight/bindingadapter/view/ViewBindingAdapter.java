// Stand-in for MVVMLight's view ViewBindingAdapter (not served): binds a view's clicks to a
// ReplyCommand.
package com.kelin.mvvmlight.bindingadapter.view;

import android.view.View;

import com.kelin.mvvmlight.command.ReplyCommand;

public final class ViewBindingAdapter {
    private ViewBindingAdapter() {
    }

    /** Each click on the view runs the command; a null command removes the click listener. */
    public static void clickCommand(View view, final ReplyCommand clickCommand) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        // Runs on every click, unlike MVVMLight, which throttles repeated clicks.
        view.setOnClickListener(v -> clickCommand.execute());
    }
}
