// Stand-in for the huage framework's com.huage.ui.databinding.ActivityBaseBinding (not served):
// BaseActivity's frame built in code, a toolbar (back, title, right text) over the content area.
package com.huage.ui.databinding;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityBaseBinding extends CodeBinding {
    public final LinearLayout baseLayout;
    public final FrameLayout toolbar;
    public final TextView leftText;
    public final TextView titleText;
    public final TextView rightText;
    public final ContentLayoutBinding contentLayout;

    private ActivityBaseBinding(LinearLayout baseLayout, FrameLayout toolbar, TextView leftText,
            TextView titleText, TextView rightText, ContentLayoutBinding contentLayout) {
        super(baseLayout);
        this.baseLayout = baseLayout;
        this.toolbar = toolbar;
        this.leftText = leftText;
        this.titleText = titleText;
        this.rightText = rightText;
        this.contentLayout = contentLayout;
    }

    public static ActivityBaseBinding create(Context context) {
        LinearLayout base = new LinearLayout(context);
        base.setOrientation(LinearLayout.VERTICAL);

        FrameLayout toolbar = new FrameLayout(context);
        toolbar.setBackgroundColor(primaryColor(context));
        int pad = dp(base, 12);
        TextView left = new TextView(context);
        left.setText("\u2190");
        left.setTextSize(22);
        left.setTextColor(Color.WHITE);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setPadding(pad, 0, pad, 0);
        left.setContentDescription("back");
        toolbar.addView(left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        toolbar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView right = new TextView(context);
        right.setTextSize(15);
        right.setTextColor(Color.WHITE);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(pad, 0, pad, 0);
        right.setVisibility(android.view.View.GONE);
        toolbar.addView(right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        base.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(base, 48)));

        ContentLayoutBinding content = ContentLayoutBinding.create(context);
        base.addView(content.getRoot(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return new ActivityBaseBinding(base, toolbar, left, title, right, content);
    }

    /** The theme's colorPrimary (looked up by name), else a dark blue. */
    private static int primaryColor(Context context) {
        int attr = context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        TypedValue value = new TypedValue();
        if (attr != 0 && context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return 0xFF303F9F;
    }
}
