// Stand-in for the huage framework's AndroidPicker-style WheelPicker (not served): a dialog with a
// title bar and a wheel listing the items; OK reports the chosen item to the pick listener.
package com.huage.ui.widget.picker.wheelpicker.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.huage.ui.widget.picker.wheelpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker<T> {

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    /** Told when the picker is closed without choosing. */
    public interface OnCancelListener {
        void onCancel();
    }

    protected final Activity activity;
    protected final List<T> items = new ArrayList<>();
    private int selectedIndex;
    private boolean canceledOnTouchOutside = true;
    private boolean cycleDisable;
    private boolean useWeight;
    private String titleText;
    private Integer topBackgroundColor;
    private Integer titleTextColor;
    private Integer submitTextColor;
    private Integer cancelTextColor;
    private Integer textColorFocus;
    private Integer textColorNormal;
    private WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
    private OnItemPickListener<T> onItemPickListener;
    private OnCancelListener onCancelListener;
    private AlertDialog dialog;

    public WheelPicker(Activity activity, List<T> items) {
        this.activity = activity;
        if (items != null) this.items.addAll(items);
    }

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    /** true: the wheel stops at its ends instead of wrapping round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTopBackgroundColor(int color) {
        this.topBackgroundColor = color;
    }

    public void setTitleTextColor(int color) {
        this.titleTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.textColorFocus = focusColor;
        this.textColorNormal = normalColor;
    }

    public void setDividerColor(int color) {
        dividerConfig.setColor(color);
    }

    public void setDividerVisible(boolean visible) {
        dividerConfig.setVisible(visible);
    }

    public void setDividerConfig(WheelView.DividerConfig config) {
        if (config != null) dividerConfig = config;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    /** The text a wheel row shows for item. */
    protected String formatItem(T item) {
        return String.valueOf(item);
    }

    /** OK was pressed on index. */
    protected void onSubmit(int index, T item) {
        if (onItemPickListener != null) onItemPickListener.onItemPicked(index, item);
    }

    public void show() {
        if (activity == null || activity.isFinishing() || items.isEmpty()) return;
        final WheelView wheel = new WheelView(activity);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = formatItem(items.get(i));
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selectedIndex, labels.length - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setDescendantFocusability(WheelView.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            if (textColorFocus != null) wheel.setTextColor(textColorFocus);
            if (!dividerConfig.isVisible()) wheel.setSelectionDividerHeight(0);
        }

        TextView title = new TextView(activity);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(16);
        title.setText(titleText == null ? "" : titleText);
        title.setTextColor(titleTextColor != null ? titleTextColor : Color.BLACK);
        if (topBackgroundColor != null) title.setBackgroundColor(topBackgroundColor);

        dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(title)
                .setView(wheel)
                .setPositiveButton("确定", (d, which) -> {
                    wheel.clearFocus();
                    int index = wheel.getValue();
                    selectedIndex = index;
                    onSubmit(index, items.get(index));
                })
                .setNegativeButton("取消", (d, which) -> cancelled())
                .setOnCancelListener(d -> cancelled())
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        colour(dialog.getButton(DialogInterface.BUTTON_POSITIVE), submitTextColor);
        colour(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelTextColor);
    }

    private void cancelled() {
        if (onCancelListener != null) onCancelListener.onCancel();
    }

    private static void colour(Button button, Integer color) {
        if (button != null && color != null) button.setTextColor(color);
    }
}
