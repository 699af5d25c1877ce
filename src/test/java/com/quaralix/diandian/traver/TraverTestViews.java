/*
 * Depth-first, root-before-children searches of a view tree that tests use to find the first view
 * of a class or the first TextView with a given text or hint. assertShown first runs the main
 * looper's queued work, then searches the window's decor view with withText.
 */
package com.quaralix.diandian.traver;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

/** Finds views and shown texts in a screen's view tree. */
final class TraverTestViews {
    private TraverTestViews() {
    }

    /**
     * Returns the first match in pre-order, children in index order. A match that is not shown,
     * because it or an ancestor is hidden, is passed over. Null means nothing matched.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets queued work (a snackbar shows one frame later) run, then looks for the text. */
    static void assertShown(Activity activity, String text) {
        ShadowLooper.shadowMainLooper().idle();
        if (withText(activity.getWindow().getDecorView(), text) == null) fail("not shown: " + text);
    }

    /** The view showing this text (or hint), or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView) {
            TextView view = (TextView) root;
            // The whole text or hint must equal the argument; a substring never matches. Unlike
            // find, visibility is not checked here, so hidden views can match.
            if (text.equals(view.getText().toString()) || (view.getHint() != null && text.equals(view.getHint().toString()))) return view;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
