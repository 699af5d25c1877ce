/*
 * Helpers for the picker tests: they wait for the app's start, open the address picker as a caller
 * would, read a screen's rows and click one by its text. Rows are the first TextView of each
 * RecyclerView child after a forced measure and layout, so only rows that fit the 480 by 4000
 * pixel area are seen. click relies on rows returning children in the same order as getChildAt.
 */
package com.quaralix.diandian.cityaddress;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/** Reads the rows a picker screen shows. */
final class Screens {
    private Screens() {
    }

    /** Waits until MyApp's start (database, HTTP, image loader) has finished. */
    static void started() {
        TestBackend.waitFor("the app's start", () -> {
            // Start counts as done only once the client database file exists and no thread is
            // inside a method named initSdks.
            if (!RuntimeEnvironment.getApplication().getDatabasePath("DB_NAME_CLIENT").exists()) return false;
            // All threads are scanned, so start work running off the main thread is waited for
            // too.
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement e : stack) {
                    if (e.getMethodName().equals("initSdks")) return false;
                }
            }
            return true;
        });
    }

    /** A text as shown once pending bindings have run on the next frame. */
    static String text(TextView view) {
        // idleFor advances the looper clock, so tasks posted with a delay up to 100 ms run as
        // well.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
        return view.getText().toString();
    }

    /** Opens the address picker as MainWidget's start (1114) and end (1115) fields do. */
    static ChooseAddressActivity addressPicker(Activity host, String adCode, int requestCode) {
        ChooseAddressActivity.startForResult(host, adCode, null, requestCode);
        // next(host) takes the intent startForResult queued on the host; setup brings the picker
        // to resumed.
        return Robolectric.buildActivity(ChooseAddressActivity.class, next(host)).setup().get();
    }

    /** The intent the activity has just started. */
    static Intent next(Activity a) {
        // The intent is taken off the queue, so a second call returns the following one or null.
        return shadowOf(a).getNextStartedActivity();
    }

    static RecyclerView recycler(Activity a) {
        return find(a.getWindow().getDecorView(), RecyclerView.class);
    }

    static List<String> rows(Activity a) {
        RecyclerView rv = recycler(a);
        // A RecyclerView creates no child views until measured and laid out, which the test does
        // itself here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Index letters and entries both count as rows, in the order they are laid out.
            rows.add(find(rv.getChildAt(i), TextView.class).getText().toString());
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View v, Class<V> type) {
        // Depth first, the view itself before its children; null when no view of the type is
        // found.
        if (type.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> list(String... s) {
        List<String> l = new ArrayList<>();
        for (String x : s) l.add(x);
        return l;
    }

    /** Clicks the row that shows text. */
    static void click(Activity a, String text) {
        RecyclerView rv = recycler(a);
        int i = rows(a).indexOf(text);
        // The message lists the rows actually shown to make a miss easy to read.
        if (i < 0) throw new AssertionError(text + " not in " + rows(a));
        // Index i from rows matches the child index because both come from the same layout.
        rv.getChildAt(i).performClick();
    }
}
