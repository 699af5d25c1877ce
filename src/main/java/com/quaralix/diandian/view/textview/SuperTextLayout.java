/*
 * Builds two single-line TextViews in code, a left one filling the width and a centre one laid
 * over it, and gives them the ids the class comment names. The constructor reads the six platform
 * attributes through one TypedArray, finding each attribute's slot by binary search in the sorted
 * ATTRS array. It then applies one text size and one colour to both texts. getViewById returns
 * only those two children.
 */
package com.quaralix.diandian.view.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A row with a text on the left and one in the middle, e.g. the start, destination and time rows
 * of the order form. Its children are numbered by column (left 1–3, centre 4–6, right 7–9) and
 * line (top, middle, bottom); this row has the middle lines of the left and centre columns,
 * {@link #LEFT_TEXT_ID} and {@link #CENTER_TEXT_ID}, for getViewById.
 * <p>
 * From XML it reads android:text (left text), android:hint (centre text), android:drawableLeft
 * or android:drawableStart (icon before the left text), android:textSize and android:textColor.
 */
public class SuperTextLayout extends FrameLayout {
    public static final int LEFT_TEXT_ID = 2;
    public static final int CENTER_TEXT_ID = 5;

    /**
     * Sorted once when the class loads; index relies on this order, because TypedArray slots
     * follow the order of the array passed in.
     */
    private static final int[] ATTRS = sorted(android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.text, android.R.attr.hint, android.R.attr.drawableLeft,
            android.R.attr.drawableStart);

    private final TextView leftText;
    private final TextView centerText;

    public SuperTextLayout(Context context) {
        this(context, null);
    }

    public SuperTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftText = new TextView(context);
        leftText.setId(LEFT_TEXT_ID);
        leftText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        leftText.setSingleLine(true);
        leftText.setEllipsize(TextUtils.TruncateAt.END);
        leftText.setCompoundDrawablePadding((int) (8 * getResources().getDisplayMetrics().density));
        addView(leftText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        centerText = new TextView(context);
        centerText.setId(CENTER_TEXT_ID);
        centerText.setGravity(Gravity.CENTER);
        centerText.setSingleLine(true);
        // Added after the left text, so it is drawn on top of it where they overlap.
        addView(centerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        // 15 sp in pixels, the same unit getDimension returns, which is why both texts get their
        // size with COMPLEX_UNIT_PX; at scaledDensity 3 that is 45 px.
        float textSize = 15 * getResources().getDisplayMetrics().scaledDensity;
        int textColor = 0xFF333333;
        Drawable icon = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            textSize = a.getDimension(index(android.R.attr.textSize), textSize);
            textColor = a.getColor(index(android.R.attr.textColor), textColor);
            // An absent attribute gives null text, which shows as empty.
            leftText.setText(a.getText(index(android.R.attr.text)));
            centerText.setText(a.getText(index(android.R.attr.hint)));
            // drawableStart wins when both are given; drawableLeft is read only when it is
            // missing.
            icon = a.getDrawable(index(android.R.attr.drawableStart));
            if (icon == null) {
                icon = a.getDrawable(index(android.R.attr.drawableLeft));
            }
            a.recycle();
        }
        for (TextView text : new TextView[]{leftText, centerText}) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            text.setTextColor(textColor);
        }
        leftText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setLeftString(String text) {
        leftText.setText(text);
    }

    public void setCenterString(String text) {
        centerText.setText(text);
    }

    /**
     * The child with the given number (see the class comment), or null.
     */
    public View getViewById(int id) {
        switch (id) {
            case LEFT_TEXT_ID:
                return leftText;
            case CENTER_TEXT_ID:
                return centerText;
            default:
                return null;
        }
    }

    /**
     * Sorts the varargs array in place and returns that same array.
     */
    private static int[] sorted(int... attrs) {
        // obtainStyledAttributes needs the attribute ids in ascending order.
        Arrays.sort(attrs);
        return attrs;
    }

    private static int index(int attr) {
        // Gives the attribute's position in the sorted ATTRS, which is also its index in the
        // TypedArray; every caller passes one of the six ids, so the result is never negative.
        return Arrays.binarySearch(ATTRS, attr);
    }
}
