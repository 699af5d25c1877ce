// Stand-in for PopMenu's OptionMenuView (not served): a row or column of menu items, one TextView
// each, that reports clicks to its listener (the interface the app's code names a_2).
package me.kareluo.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionMenuView extends LinearLayout {

    /** OptionMenuView.OnOptionMenuClickListener: return true when the click was handled. */
    public interface a_2 {
        boolean onOptionMenuClick(int position, me.kareluo.ui.a_2 menu);
    }

    private List<me.kareluo.ui.a_2> menus = new ArrayList<>();
    private a_2 listener;

    public OptionMenuView(Context context) {
        super(context);
    }

    public void setOptionMenus(List<me.kareluo.ui.a_2> menus) {
        this.menus = menus == null ? new ArrayList<me.kareluo.ui.a_2>() : menus;
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        for (int i = 0; i < this.menus.size(); i++) {
            final int position = i;
            final me.kareluo.ui.a_2 menu = this.menus.get(i);
            TextView item = new TextView(getContext());
            item.setText(menu.getTitle());
            item.setTextColor(Color.WHITE);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padH, padV, padH, padV);
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onOptionMenuClick(position, menu);
                }
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnOptionMenuClickListener(a_2 listener) {
        this.listener = listener;
    }
}
