/*
 * Builds the app's title-less choice and confirmation dialogs on one Dialog created in the
 * constructor. Each show method stores the request code (all but openGps also store the callback),
 * makes the dialog uncancelable, shows it, swaps in a layout and binds its buttons. Confirm and
 * channel buttons report through MyDialogInterface.sure with the stored code, while any btn_cancel
 * goes to the shared onClick, which only closes the dialog. The fields are overwritten on each
 * call, so callbacks report the code of the most recent show method. openGps needs the
 * two-argument constructor because it starts the settings screen through the stored Activity.
 */
package com.quaralix.diandian.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.alipay.util.MyPayInfo;

public class MyDialogUtils implements View.OnClickListener {
	Dialog dialog;
	Context context;
	/**
	 * Set only by the two-argument constructor; openGps is the method here that uses it.
	 */
	Activity activity;
	Button btn_cancel;
	Button btn_confirm;
	TextView tv_payInfo;
	TextView tv_realPay;
	TextView tv_orderNo;
	TextView tv_pay_ye;
	TextView tv_pay_ali;

	/**
	 * Request code and callback from the latest show method; the button listeners read these
	 * fields at tap time.
	 */
	int mRequestCode;
	MyDialogInterface mDialogInterface;


	public MyDialogUtils(Context context) {
		super();
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public MyDialogUtils(Context context, Activity activity) {
		super();
		this.activity = activity;
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 选择支付渠道
	 * 
	 * @param orderId
	 * @param realPay
	 * @param requestCode
	 * @param dialogInterface
	 */
	public void payChannelConfirm(final int orderId, double realPay, int requestCode, MyDialogInterface dialogInterface) {
		this.mRequestCode = requestCode;
		mDialogInterface = dialogInterface;
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_choose_pay_channel);
		tv_payInfo = (TextView) window.findViewById(R.id.tv_payInfo);
		tv_pay_ye = (TextView) window.findViewById(R.id.tv_pay_ye);
		tv_pay_ali = (TextView) window.findViewById(R.id.tv_pay_ali);

		// The amount is joined as a plain double, so 25.5 shows as 25.5 and 30 as 30.0, colored
		// through Html.fromHtml.
		tv_payInfo.setText(Html.fromHtml("订单已完成，总金额：<font color='#Fe8a03'>" + realPay + "</font> 元。请选择付款方式"));

		tv_pay_ye.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 用户点击 余额支付
				MyPayInfo myPayInfo = new MyPayInfo(orderId, 3);
				// Channel 3 marks balance payment and 1 Alipay, per the inline comments. Neither
				// channel tap closes the dialog, so the caller must call dismiss.
				mDialogInterface.sure(mRequestCode, myPayInfo);
			}
		});

		tv_pay_ali.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 用户点击 支付宝支付
				MyPayInfo myPayInfo = new MyPayInfo(orderId, 1);
				mDialogInterface.sure(mRequestCode, myPayInfo);

			}
		});

	}

	/**
	 * 代付确认
	 * 
	 * @param payInfo
	 * @param requestCode
	 * @param dialogInterface
	 */
	public void daiFuConfirm(MyPayInfo payInfo, int requestCode, MyDialogInterface dialogInterface) {
		this.mRequestCode = requestCode;
		mDialogInterface = dialogInterface;
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_confirm_realpay);
		btn_confirm = (Button) window.findViewById(R.id.btn_confirm);

		tv_realPay = (TextView) window.findViewById(R.id.tv_realPay);
		tv_orderNo = (TextView) window.findViewById(R.id.tv_orderNo);
		// getRealPay is joined to the unit text, so a value of 12.0 shows as "12.0 元".
		tv_realPay.setText(payInfo.getRealPay() + " 元");
		tv_orderNo.setText(payInfo.getNo());
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends true and then closes; this layout binds no cancel button here, so confirm
				// is the only exit.
				mDialogInterface.sure(mRequestCode, true);
				dismiss();
			}
		});

	}

	/**
	 * 确认取消订单
	 * 
	 * @param requestCode
	 * @param dialogInterface
	 */
	public void confirmCancelOrder(int requestCode, MyDialogInterface dialogInterface) {
		this.mRequestCode = requestCode;
		mDialogInterface = dialogInterface;
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_confirm_cancel_order);
		btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		// Cancel goes to this class's onClick, which closes the dialog without telling the
		// callback.
		btn_cancel.setOnClickListener(this);
		btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogInterface.sure(mRequestCode, true);
				dismiss();
			}
		});

	}

	/**
	 * 打开GPS
	 * 
	 * @param requestCode
	 */
	public void openGps(int requestCode) {
		this.mRequestCode = requestCode;

		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_open_gps);
		btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开GPS
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// The settings result comes back to that Activity's onActivityResult with this
				// request code, since no callback is stored.
				activity.startActivityForResult(intent, mRequestCode);
				dismiss();
			}
		});
	}

	/**
	 * 确认不选择优惠券
	 * 
	 * @param requestCode
	 * @param dialogInterface
	 */
	public void confirmNoCoupon(int requestCode, MyDialogInterface dialogInterface) {
		this.mRequestCode = requestCode;
		mDialogInterface = dialogInterface;
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_confirm_no_choose);
		btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends true and closes; declining goes through btn_cancel and reports nothing,
				// and confirmRecharge below works the same way.
				mDialogInterface.sure(mRequestCode, true);
				dismiss();
			}
		});

	}

	public void confirmRecharge(int requestCode, MyDialogInterface dialogInterface) {
		this.mRequestCode = requestCode;
		mDialogInterface = dialogInterface;
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_confirm_recharge);
		btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogInterface.sure(mRequestCode, true);
				dismiss();
			}
		});

	}

	/**
	 * 确认退出登录
	 * 
	 * @param requestCode
	 * @param dialogInterface
	 */
	public void loginOut(int requestCode, MyDialogInterface dialogInterface) {
		this.mRequestCode = requestCode;
		mDialogInterface = dialogInterface;
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_login_out);
		btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_confirm = (Button) window.findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the string loginOut rather than true, and the dialog stays open until the
				// caller closes it.
				mDialogInterface.sure(mRequestCode, "loginOut");
			}
		});

	}

	/**
	 * The sure payload depends on the dialog: Boolean true for confirmations, a MyPayInfo for the
	 * pay channel, or the string loginOut. dialogSure is never called in this file.
	 */
	public interface MyDialogInterface {
		/**
		 * 弹出菜单被确定之后的回调
		 * 
		 * @param requestCode
		 * @param object
		 */
		void sure(int requestCode, Object object);

		/**
		 * 用于通知Activity 数据已经被重置了
		 * 
		 * @param object
		 */
		void dialogSure(Object object);

	}


	@Override
	public void onClick(View v) {
		// Only btn_cancel is handled, so any other view given this listener is ignored.
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}


 
}
