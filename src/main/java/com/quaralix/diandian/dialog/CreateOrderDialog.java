/*
 * Builds its view once in the constructor; onReservationOrder then rewrites both texts from an
 * OrderDriver and shows the dialog. The confirm button only dismisses it, so one instance can be
 * shown again and again.
 */
package com.quaralix.diandian.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.main.bean.OrderDriver;

/**
 * Order dialog of the main screen: a reserved order taken by a driver is shown here with the
 * driver, the car and the pick-up, and the rider closes it.
 */
public class CreateOrderDialog extends Dialog {
    private TextView tv_title;
    private TextView tv_desc;

    public CreateOrderDialog(NewMainActivity activity) {
        super(activity);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_create_order);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 预约订单已被司机接单
     */
    public void onReservationOrder(OrderDriver driver) {
        tv_title.setText("预约成功，司机已接单");
        // Each line is added only when its value is present, so a missing name or plate drops just
        // that line; the address comes last, without a trailing newline.
        StringBuilder desc = new StringBuilder();
        if (driver.getNickName() != null) desc.append("司机：").append(driver.getNickName()).append('\n');
        // getCar() is tested first so a driver with no car does not throw.
        if (driver.getCar() != null && driver.getCar().getPlateNo() != null)
            desc.append("车牌：").append(driver.getCar().getPlateNo()).append('\n');
        if (driver.getReservationAddress() != null) desc.append("上车地点：").append(driver.getReservationAddress());
        tv_desc.setText(desc.toString());
        show();
    }
}
