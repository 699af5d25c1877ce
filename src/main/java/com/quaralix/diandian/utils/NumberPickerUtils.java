/*
 * Recolours a platform NumberPicker's divider and value text by reaching its private fields
 * through reflection. On Android 10 the public setTextColor is used instead. Each method
 * invalidates the picker so the change shows on the next draw.
 */
package com.quaralix.diandian.utils;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * Colours for the platform NumberPicker, which has no public setters for them before Android 10.
 * Where the private fields can't be reached, the picker keeps its theme colours.
 */
public class NumberPickerUtils {

    /**
     * Colours the two lines around the selected value.
     */
    public static void setNumberPickerDividerColor(NumberPicker picker, int color) {
        try {
            // The divider is a Drawable held in this field; a ColorDrawable paints both lines in
            // the flat colour. RuntimeException is caught too, so a field of another type or a
            // blocked access also leaves the theme colours.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(color));
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the values: the selected one and those above and below it.
     */
    public static void setNumberPickerTextColor(NumberPicker picker, int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(color);
            return;
        }
        // Below API 29 both the EditText child and the private wheel Paint draw values, so both
        // are recoloured.
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((Paint) field.get(picker)).setColor(color);
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            e.printStackTrace();
        }
        // Invalidation runs even when reflection fails, so the EditText colour still shows.
        picker.invalidate();
    }
}
