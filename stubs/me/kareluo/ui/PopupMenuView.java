// Stand-in for PopMenu's PopupMenuView (not served): a PopupWindow
// holding an OptionMenuView, shown under an anchor view.
package me.kareluo.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.List;

public class PopupMenuView extends PopupWindow {
    private final OptionMenuView menuView;
    private OptionMenuView.OnOptionMenuClickListener listener;

    public PopupMenuView(Context context) {
        super(context);
        menuView = new OptionMenuView(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xEE333333);
        background.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        menuView.setBackgroundDrawable(background);
        // Clicks on items go to the listener; a true answer closes the menu.
        menuView.setOnOptionMenuClickListener((position, menu) -> {
            boolean handled = listener != null && listener.onOptionMenuClick(position, menu);
            if (handled) {
                dismiss();
            }
            return handled;
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** LinearLayout.HORIZONTAL (0) or LinearLayout.VERTICAL (1). */
    public void setOrientation(int orientation) {
        menuView.setOrientation(orientation);
    }

    public void setMenuItems(List<OptionMenu> menus) {
        menuView.setOptionMenus(menus);
    }

    public void setOnMenuClickListener(OptionMenuView.OnOptionMenuClickListener listener) {
        this.listener = listener;
    }

    /** Shows the menu below the anchor, right edges lined up. */
    public void show(View anchor) {
        // The menu always opens below the anchor; PopMenu's PopupMenuView picks a side with room
        // and points its bubble at the anchor.
        menuView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int xOff = anchor.getWidth() - menuView.getMeasuredWidth();
        showAsDropDown(anchor, xOff, 0);
    }
}
