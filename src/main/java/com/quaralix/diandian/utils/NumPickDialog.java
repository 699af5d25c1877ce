/*
 * Shows a dialog anchored to the bottom of the screen with a NumberPicker over a list of strings.
 * On confirm it reports the chosen index and string to a NumPickListener. numPickDialog must run
 * first: it stores the values, inflates and binds the views, sets up the picker and shows the
 * dialog. setTitle and setUnit only have views to change after that call. onValueChange keeps
 * selectedIndex in step with the picker, and onClick reads it on confirm and dismisses the dialog
 * on either button.
 */
package com.quaralix.diandian.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quaralix.diandian.R;

/**
 * -------------------------------------decs----------------------------------------
 * 列表（时间）选择弹框
 * -------------------------------------decs----------------------------------------
 */
public class NumPickDialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * Must be an Activity, because numPickDialog casts it to read the display height.
     */
    private Context context;
    private Dialog dialog;
    private String[] values;
    private int selectedIndex;
    private NumPickListener listener;

    TextView titleView,unitView;
    NumberPicker picker;

    public NumPickDialog(Context context) {
        this.context = context;
    }

    /**
     *
     * @param values 需要选择的String类型的数据
     */
    public Dialog numPickDialog(@NonNull String[] values) {

        this.values = values;

        View inflate = View.inflate(context, R.layout.dialog_picker, null);
        //取消和确定按钮
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
        inflate.findViewById(R.id.tv_confirm).setOnClickListener(this);

        titleView = (TextView) inflate.findViewById(R.id.tv_title);
        unitView = (TextView) inflate.findViewById(R.id.tv_unit);
        picker = (NumberPicker) inflate.findViewById(R.id.numPicker);
        // Blocks focus on the picker's inner text field, so the keyboard does not open and values
        // can only be scrolled.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        initPicker();

        dialog = new Dialog(context, R.style.dialog_bottom_full);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        // y is set to the display height, read from the Activity's window manager, to push the
        // dialog to the bottom of the screen.
        layoutParams.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Applies the edited attributes to the dialog's window.
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * @param title 给选择器设置标题
     */
    public void setTitle(String title) {
        // Calls made before numPickDialog find a null view and are ignored.
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setUnit(String unit) {
        if (unitView != null) {
            unitView.setText(unit);
            unitView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * values needs at least one entry: an empty array gives a max of -1, which NumberPicker
     * rejects. Because the minimum is 0, each picker value is also an index into values; three
     * entries give the range 0..2.
     */
    public void initPicker() {
        picker.setOnValueChangedListener(this);
        picker.setDisplayedValues(values);//dispaly values must set max value
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setValue(0);
        selectedIndex = 0;

        NumberPickerUtils.setNumberPickerDividerColor(picker, context.getResources().getColor(R.color.colorAlpha));
        NumberPickerUtils.setNumberPickerTextColor(picker, context.getResources().getColor(R.color.taobao_black));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // selectedIndex changes only through onValueChange, so confirming without
                    // scrolling reports index 0, which initPicker stores each time.
                    listener.onNumPicked(selectedIndex, values[selectedIndex]);
                }
                dialog.dismiss();
                break;
        }
    }

    public void setOnNumPickListener(NumPickListener listener){
        this.listener = listener;
    }

    public interface NumPickListener {
        void onNumPicked(int selectIndex, String value);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal serves directly as the array index because the picker range starts at 0.
        selectedIndex = newVal;
    }
}
