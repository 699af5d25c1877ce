/*
 * Builds a horizontal row of three bordered text cells in code: minus, count and plus. Every
 * change goes through update, which redraws the count and enables each button only while a step
 * that way stays within 1..maxCount. Button clicks step the count and then tell the listener,
 * while setAmount and setMaxCount clamp without telling it.
 */
package com.quaralix.diandian.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A count with "−" and "+" buttons, e.g. the number of passengers. The count stays between 1 and
 * the maximum; the buttons are disabled at either end.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private int amount = 1;
    private int maxCount = Integer.MAX_VALUE;
    private OnAmountChangeListener listener;

    private final TextView subButton;
    private final TextView amountText;
    private final TextView addButton;

    public interface OnAmountChangeListener {
        /**
         * Called when the user changes the count with the buttons.
         */
        void onAmountChange(View view, int amount);
    }

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        subButton = addCell(context, "−");
        amountText = addCell(context, "");
        addButton = addCell(context, "+");
        amountText.setMinWidth(dp(36));
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Runs after all three cells exist, since update touches each of them; with amount 1 the
        // minus button starts disabled.
        update();
    }

    public void setMaxCount(int maxCount) {
        // Values below 1 become 1, e.g. setMaxCount(0) gives a maximum of 1; a count above the new
        // maximum is cut down to it without calling the listener.
        this.maxCount = Math.max(1, maxCount);
        if (amount > this.maxCount) {
            amount = this.maxCount;
        }
        update();
    }

    /**
     * Shows the count, kept within 1..max. The listener is not called.
     */
    public void setAmount(int amount) {
        this.amount = Math.max(1, Math.min(amount, maxCount));
        update();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered, so any view other than addButton means minus.
        int newAmount = v == addButton ? amount + 1 : amount - 1;
        if (newAmount < 1 || newAmount > maxCount) {
            return;
        }
        amount = newAmount;
        update();
        if (listener != null) {
            listener.onAmountChange(this, amount);
        }
    }

    private void update() {
        amountText.setText(String.valueOf(amount));
        subButton.setEnabled(amount > 1);
        addButton.setEnabled(amount < maxCount);
        // Reads isEnabled back, so it must follow the setEnabled calls; a disabled button is
        // dimmed to 40% opacity.
        subButton.setAlpha(subButton.isEnabled() ? 1f : 0.4f);
        addButton.setAlpha(addButton.isEnabled() ? 1f : 0.4f);
    }

    private TextView addCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.DKGRAY);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cell.setMinWidth(dp(32));
        cell.setMinHeight(dp(32));
        GradientDrawable border = new GradientDrawable();
        // Half a dp, but never below one pixel: at density 3, dp(1) is 3 and 3/2 gives 1; at
        // density 1, dp(1)/2 is 0 and max lifts it to 1.
        border.setStroke(Math.max(1, dp(1) / 2), Color.LTGRAY);
        border.setColor(Color.WHITE);
        cell.setBackground(border);
        addView(cell, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return cell;
    }

    private int dp(int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. dp(1) at density 2.625
        // gives 3.125, truncated to 3, where a plain cast would give 2.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
