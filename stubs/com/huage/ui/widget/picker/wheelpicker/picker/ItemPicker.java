// Stand-in for the huage framework's AndroidPicker-style ItemPicker (not served): a WheelPicker of
// strings.
package com.huage.ui.widget.picker.wheelpicker.picker;

import android.app.Activity;

import java.util.List;

public class ItemPicker extends WheelPicker<String> {

    public ItemPicker(Activity activity, List<String> items) {
        super(activity, items);
    }
}
