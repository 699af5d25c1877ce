// Stand-in for qstumn's BadgeView Badge interface (not served): a small marker drawn on a view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** Told when the user drags the badge; this stand-in has no dragging, so it is never told. */
    interface OnDragStateChangedListener {
        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }

    /** Where in the target the badge sits, as android.view.Gravity flags (END | TOP default). */
    Badge setBadgeGravity(int gravity);

    /** Padding around the text, in dp when isDpValue, else in pixels. */
    Badge setBadgePadding(float padding, boolean isDpValue);

    /** Shows the text; "" shows a plain dot; null hides the badge. */
    Badge setBadgeText(String badgeText);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    void hide(boolean animate);
}
