/*
 * Keeps the icon resource and the count in fields and builds its view in onCreateActionView: a 48
 * dp square with the icon centred and a red pill-shaped badge in the top end corner. setIcon and
 * setBadge store their value and touch the views only once these exist, so they may be called
 * before or after the view is built. onCreateActionView then applies whatever was stored.
 */
package com.quaralix.diandian.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ActionProvider;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A toolbar item showing an icon with a red count badge in its corner, e.g. for unread messages.
 * Named in a menu as app:actionProviderClass; the item's clicks go to the menu as usual.
 */
public class BadgeActionProvider extends ActionProvider {
    private ImageView iconView;
    private TextView badgeView;
    private int iconRes;
    private int count;

    public BadgeActionProvider(Context context) {
        super(context);
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
        if (iconView != null) {
            iconView.setImageResource(iconRes);
        }
    }

    /**
     * Shows count on the badge ("99+" above 99); 0 or less hides it.
     */
    public void setBadge(int count) {
        this.count = count;
        if (badgeView != null) {
            // The cap is applied to the text only, and count keeps the real number, e.g. 150 shows
            // as "99+".
            badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
            badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateActionView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout layout = new FrameLayout(context);
        int size = (int) (48 * density);
        layout.setLayoutParams(new FrameLayout.LayoutParams(size, size));

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // 0 means no icon has been set, so the image stays empty.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        layout.addView(iconView, new FrameLayout.LayoutParams(size, size));

        badgeView = new TextView(context);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badgeView.setGravity(Gravity.CENTER);
        int padding = (int) (4 * density);
        badgeView.setPadding(padding, 0, padding, 0);
        badgeView.setMinWidth((int) (16 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A radius of half the 16 dp height rounds the ends fully; with the 16 dp minimum width, a
        // one-digit count shows as a circle.
        background.setCornerRadius(8 * density);
        badgeView.setBackground(background);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.TOP | Gravity.END);
        badgeParams.topMargin = (int) (6 * density);
        badgeParams.rightMargin = (int) (6 * density);
        layout.addView(badgeView, badgeParams);
        // Applies the count stored before the view existed, including hiding the badge when it is
        // 0 or less.
        setBadge(count);
        return layout;
    }
}
