/*
 * Presents payment-related dialogs: channel choice, pay confirmation, payment password,
 * reservation handling, a broadcast message, recharge confirmation and login. All of them share
 * one Dialog created in the constructor. Each method replaces its content view, stores requestId
 * and the ResultCallback in shared fields, and reports the user's choice through sure, with a
 * value whose type depends on the method. Because the fields are shared, a later call overrides
 * the callback and id that pending handlers read. The common onClick only closes the dialog for
 * the btn_cancel and img_cancel views.
 */
package com.quaralix.diandian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.main.bean.PayInfoBean;
import com.quaralix.diandian.utils.MoneyUtils;
import com.quaralix.diandian.utils.ToastUtils2;
import com.quaralix.diandian.utils.crypto.CipherHelper;

import java.math.BigDecimal;

/**
 * 支付类型选择等弹窗
 */
public class PayDialog implements View.OnClickListener {

    Context context;

    Dialog dialog;
    ImageView cancel_image;
    EditText phone_edit;
    EditText pwd_edit;
    int requestId;

    ResultCallback listener;
    Button cancelButton, confirmButton;
    TextView tv_realPay, tv_orderNo;
    EditText edt_payPwd;

    /**
     * FEATURE_NO_TITLE has to be requested before any content is set, so it is done here, once,
     * before any method shows the dialog.
     */
    public PayDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * The dialog is created in the constructor and never cleared, so it cannot be null here.
     */
    public void dismiss(){
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Sends code 1 for the ly_pay_ali row, 4 for ly_pay_wx and 3 for the balance row. This method
     * stores the callback but not requestId, so each code goes out with whatever id an earlier
     * method left, or 0 if there was none. None of the rows dismisses the dialog, so the caller
     * has to.
     */
    public void payChannelNew(PayInfoBean bean, ResultCallback v) {
        this.listener = v;
        dialog.setCancelable(false);
        dialog.show();
        // Called right after show; it makes the dialog full width with wrapped height.
        setDialogWindowAttr(dialog, context);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choose_pay_channel_new);
        payInfo = (TextView) window.findViewById(R.id.tv_pay_info);
        orderId = (TextView) window.findViewById(R.id.tv_orderId);
        ucarAmount = (TextView) window.findViewById(R.id.tv_ucar_amount);
        ucarDiscount = (TextView) window.findViewById(R.id.tv_ucar_yhamount);
        otherAmount = (TextView) window.findViewById(R.id.tv_other_amount);
        ucarAmountLayout = (LinearLayout) window.findViewById(R.id.ll_ucar_amount);
        ucarDiscountLayout = (LinearLayout) window.findViewById(R.id.ll_ucar_yhamount);
        aliLayout = (LinearLayout) window.findViewById(R.id.ly_pay_ali);
        wxLayout = (LinearLayout) window.findViewById(R.id.ly_pay_wx);
        balanceLayout = (LinearLayout) window.findViewById(R.id.ly_pay_yu);
        otherAmountLayout = (LinearLayout) window.findViewById(R.id.ll_other_amount);
        line1Layout = (LinearLayout) window.findViewById(R.id.line1);
        line2Layout = (LinearLayout) window.findViewById(R.id.line2);
        line3Layout = (LinearLayout) window.findViewById(R.id.line3);

        // Only types 8 and 80 keep the original-amount row, drawn with a strike-through, and the
        // discount row; every other type hides both rows.
        if (bean.getType() == 8 || bean.getType() == 80) {
            ucarAmount.setText(Html.fromHtml("订单原支付金额：" + "<font color='#f17f22'>" + MoneyUtils.doubleTrans(bean.getAmount()) + "</font>"));
            ucarAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ucarDiscount.setText("折扣金额：" + "￥" + MoneyUtils.doubleTrans(bean.getYhAmount()));
        } else {
            ucarAmountLayout.setVisibility(View.GONE);
            ucarDiscountLayout.setVisibility(View.GONE);
        }

        // The amount left to pay is real pay minus the coupon, rounded half-up to two places.
        // Example: 30.5 and 10 give 20.50, while 10 and 12 give -2, which takes the branch below
        // and is shown as 0.
        BigDecimal bigDecimal1 = new BigDecimal(bean.getRealPay());
        BigDecimal bigDecimal2 = new BigDecimal(bean.getCouponAmount());
        double realPay = bigDecimal1.subtract(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // With nothing left to pay, balance payment (code 3) is reported at once, before any
        // click. balanceLayout is made unclickable again after its listener is attached below, so
        // it cannot send code 3 a second time.
        if (realPay <= 0) {
            listener.sure(requestId, 3);
            setYEPayClickable(false);
            realPay = 0;
        }
        // The coupon note is added only when a coupon amount above zero was deducted.
        if (bean.getCouponAmount() > 0) {
            payInfo.setText(Html.fromHtml("待付金额：" + "<font color='#f17f22'>￥<big>" + MoneyUtils.doubleTrans(realPay) + "</big></font>" + "，已抵扣优惠券 " + MoneyUtils.doubleTrans(bean.getCouponAmount()) + "元"));
        } else {
            payInfo.setText(Html.fromHtml("待付金额：" + "<font color='#f17f22'>￥<big>" + MoneyUtils.doubleTrans(realPay) + "</big></font>"));
        }
        BigDecimal bigDecimalOther1 = new BigDecimal(bean.getRoadToll());
        BigDecimal bigDecimalOther2 = new BigDecimal(bean.getRemoteFee());
        BigDecimal bigDecimalOther3 = new BigDecimal(bean.getOtherCharges());
        // Road toll, remote fee and other charges are added together. The row is hidden when the
        // sum is 0 or less, and otherwise shows the total.
        double otherMoney = bigDecimalOther1.add(bigDecimalOther2).add(bigDecimalOther3).doubleValue();
        if (otherMoney <= 0) {
            otherAmountLayout.setVisibility(View.GONE);
        } else {
            otherAmount.setText("路桥、远程等费用：" + "￥" + MoneyUtils.doubleTrans(otherMoney));
        }
        orderId.setText("[订单号：" + bean.getNo() + "]");
        // At zero only balance payment remains: the two other channel rows and the line2 and line3
        // separators are hidden, and a toast tells the user to pay from the balance.
        if (realPay == 0) {
            ToastUtils2.show(context, "您所需支付价格为0元，请用余额支付");
            aliLayout.setVisibility(View.GONE);
            wxLayout.setVisibility(View.GONE);
            line2Layout.setVisibility(View.GONE);
            line3Layout.setVisibility(View.GONE);
        }
        // Hides the order number when it is empty or the literal text "null".
        if (EmptyUtils.isEmpty(bean.getNo()) || bean.getNo().equalsIgnoreCase("null")) {
            orderId.setVisibility(View.GONE);
        }
        aliLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.sure(requestId, 1);
            }
        });
        wxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sure(requestId, 4);
            }
        });
        // A tap on the balance row reports code 3 and then makes the row unclickable, so repeated
        // taps send nothing more. The two other rows stay clickable and can report more than once.
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sure(requestId, 3);
                setYEPayClickable(false);
            }
        });
        if (realPay == 0) {
            setYEPayClickable(false);
        }
    }

    /**
     * Affects only the balance row, and only after payChannelNew has bound it; before that the
     * call does nothing.
     */
    public void setYEPayClickable(boolean canClick) {
        if (balanceLayout != null) {
            balanceLayout.setClickable(canClick);
        }
    }

    LinearLayout ucarAmountLayout,
            ucarDiscountLayout,
            aliLayout,
            wxLayout,
            balanceLayout,
            otherAmountLayout, line1Layout, line2Layout, line3Layout;
    TextView orderId, payInfo, ucarAmount, ucarDiscount, otherAmount;

    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        /**
         * 这个地方，我们获取到WindowManager.LayoutParams,是为了动态设置dialog的大小。
         */
        Window window = dlg.getWindow();
        // Reads the window's current attributes, changes them and writes them back, so the
        // dialog's window must already exist.
        WindowManager.LayoutParams lp = window.getAttributes();

        // 设置窗口居中
        lp.gravity = Gravity.CENTER;
        // 设置宽度为屏宽
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);

    }

    /**
     * Sends Boolean true with the stored id when confirm is tapped, then closes. The dialog is not
     * cancelable and no cancel view is wired here, so confirm is the only way out.
     */
    public void daiFuConfirm(PayInfoBean bean, int requestId, ResultCallback callback) {
        this.requestId = requestId;
        this.listener = callback;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_realpay);
        confirmButton = (Button) window.findViewById(R.id.btn_confirm);
        tv_realPay = (TextView) window.findViewById(R.id.tv_realPay);
        tv_orderNo = (TextView) window.findViewById(R.id.tv_orderNo);
        // Shows the real-pay value as given, without the coupon subtraction or rounding that
        // payChannelNew applies.
        tv_realPay.setText(bean.getRealPay() + " 元");
        tv_orderNo.setText(bean.getNo());

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.sure(PayDialog.this.requestId, true);
                }
                dismiss();
            }
        });
    }

    public void confirmPayPwd(int requestId, ResultCallback callback) {
        this.requestId = requestId;
        this.listener = callback;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tixian_pwd);
        edt_payPwd = (EditText) window.findViewById(R.id.edt_payPwd);
        cancelButton = (Button) window.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) window.findViewById(R.id.btn_confirm);
        // An empty password shows a two-second message and keeps this dialog open. Otherwise the
        // typed text is sent as a String and the dialog closes.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = edt_payPwd.getText().toString();
                if (pwd == null || pwd.isEmpty()) {
                    MessageDialog.show(context, "密码不能为空！");
                    return;
                }
                listener.sure(PayDialog.this.requestId, pwd);
                dismiss();
            }
        });
    }

    TextView tv_startOrder, tv_contact;

    /**
     * 司机处理预约订单，开始订单或联系乘客
     *
     * 回调参数："1" 开始订单，"2" 联系乘客
     */
    public void handleReservationOrder(int requestId, ResultCallback callback) {
        // With a null context nothing is stored or shown. The dialog is cancelable here, so it can
        // also close without any callback.
        if (context != null) {
            this.requestId = requestId;
            this.listener = callback;
            dialog.setCancelable(true);
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.dialog_handle_reservation_order);
            tv_startOrder = (TextView) window.findViewById(R.id.tv_start_order);
            tv_contact = (TextView) window.findViewById(R.id.tv_contact);
            tv_startOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.sure(PayDialog.this.requestId, "1");
                    dismiss();
                }
            });
            tv_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.sure(PayDialog.this.requestId, "2");
                    dismiss();
                }
            });
        }
    }

    TextView msg;

    /**
     * Shows text only: no callback or id is stored, and a null message keeps the layout's own
     * text. The user closes it by cancelling.
     */
    public void showBroadcastActivities(String msgContent) {
        dialog.setCancelable(true);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_broadcast_activities);
        msg = (TextView) window.findViewById(R.id.tv_msg);
        if (msgContent != null) {
            msg.setText(msgContent);
        }
    }

    /**
     * 充值确认框
     */
    public void confirmRecharge(int requestId, ResultCallback callback) {
        // Sends Boolean true on confirm, while btn_cancel goes to the shared onClick, which closes
        // without a callback.
        this.requestId = requestId;
        this.listener = callback;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm_recharge);
        cancelButton = (Button) window.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) window.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.sure(PayDialog.this.requestId, true);
                dismiss();
            }
        });
    }

    /**
     * 弹出登陆框
     */
    public void login(int requestId, ResultCallback callback) throws Exception {
        this.requestId = requestId;
        this.listener = callback;
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_login);
        cancel_image = (ImageView) window.findViewById(R.id.img_cancel);
        phone_edit = (EditText) window.findViewById(R.id.edt_phone);
        pwd_edit = (EditText) window.findViewById(R.id.edt_pwd);

        confirmButton = (Button) window.findViewById(R.id.btn_confirm);
        // The saved phone and password are read from the private "user" preferences under "phone"
        // and "pwd_edt" and passed through CipherHelper.decrypt. A field is filled only when the
        // result is non-null, and any exception from this step reaches the caller through throws
        // Exception.
        SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (preferences != null) {
            String edt1 = preferences.getString("phone", null);
            edt1 = CipherHelper.getInstance().decrypt(edt1);
            if(edt1 != null) {
                phone_edit.setText(edt1);
            }
            String edt2 = preferences.getString("pwd_edt", null);
            edt2 = CipherHelper.getInstance().decrypt(edt2);
            if(edt2 != null){
                pwd_edit.setText(edt2);
            }
        }
        cancel_image.setOnClickListener(this);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is one String with the phone and the password joined by a semicolon,
                // e.g. "abc;xyz", which the receiver has to split at the semicolon.
                listener.sure(PayDialog.this.requestId, phone_edit.getText().toString() + ";" +
                        pwd_edit.getText().toString());
                dismiss();
            }
        });
    }

    /**
     * Shared by the cancel buttons of confirmPayPwd and confirmRecharge and by the img_cancel
     * image of login. It only closes the dialog and never calls the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.img_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The type of param depends on the caller: Integer channel codes from payChannelNew, Boolean
     * true from the confirm dialogs, the password String, "1" or "2", or the joined
     * phone-and-password String.
     */
    public interface ResultCallback {
        void sure(int requestId, Object param);

        void dialogSure(Object param);
    }
}
