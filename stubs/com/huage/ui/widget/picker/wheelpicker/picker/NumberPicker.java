// Stand-in for the huage framework's AndroidPicker-style NumberPicker (not served): a WheelPicker
// of the numbers of a range, each shown with a label.
package com.huage.ui.widget.picker.wheelpicker.picker;

import android.app.Activity;

public class NumberPicker extends WheelPicker<Number> {

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }

    private String label = "";
    private OnNumberPickListener onNumberPickListener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /** The numbers start, start + step, ... up to end. */
    public void setRange(int start, int end, int step) {
        items.clear();
        if (step <= 0) step = 1;
        for (int i = start; i <= end; i += step) items.add(i);
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    /** Preselects the number equal to item (the first row when none is). */
    public void setSelectedItem(Number item) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).doubleValue() == item.doubleValue()) {
                index = i;
                break;
            }
        }
        setSelectedIndex(index);
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.onNumberPickListener = listener;
    }

    @Override
    protected String formatItem(Number item) {
        return item + label;
    }

    @Override
    protected void onSubmit(int index, Number item) {
        super.onSubmit(index, item);
        if (onNumberPickListener != null) onNumberPickListener.onNumberPicked(index, item);
    }
}
