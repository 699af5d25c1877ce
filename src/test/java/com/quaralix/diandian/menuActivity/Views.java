/*
 * Walks a view tree depth-first, visiting children in index order. It either finds the first view
 * of a given type or collects every TextView's text in the order a reader meets it.
 */
package com.quaralix.diandian.menuActivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds views on a screen the way a person reads it. */
final class Views {
    private Views() {
    }

    static <T extends View> T first(View root, Class<T> type) {
        // The root is checked before its children, so a matching root is returned without
        // searching below it; null comes back when nothing matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** All the texts shown under root, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Buttons and EditTexts are TextViews too, so their text lands in the list as well.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
