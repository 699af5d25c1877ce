// Stand-in for the AndroidPicker-style WheelView of the huage framework (not served): the wheel
// the pickers show, here Android's NumberPicker, with its divider settings.
package com.huage.ui.widget.picker.wheelpicker.widget;

import android.content.Context;
import android.graphics.Color;

public class WheelView extends android.widget.NumberPicker {

    public WheelView(Context context) {
        super(context);
    }

    /** The line around the selected item: its colour and visibility (its share of the width is not kept). */
    public static class DividerConfig {
        private int color = Color.LTGRAY;
        private boolean visible = true;

        public DividerConfig() {
        }

        public DividerConfig(float ratio) {
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public int getColor() {
            return color;
        }

        public DividerConfig setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public boolean isVisible() {
            return visible;
        }
    }
}
