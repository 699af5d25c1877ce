/*
 * Shows a dialog that stays open while a new order waits, with a customer-service phone line and a
 * cancel control. onCreateOrder stores the request code and callback, fetches company info through
 * MyHttpUtils to fill the phone text, and wires both taps. Tapping the phone places a call, and
 * tapping cancel opens a confirmation from MyDialogUtils. Only when that confirmation returns true
 * does cancelOrder send the cancel request; on an OK reply it reports through
 * MyOrderCanceledInterface and closes this dialog.
 */
package com.quaralix.diandian.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.MyCompanyInfo;
import com.quaralix.diandian.http.MyHttpUtils;
import com.quaralix.diandian.utils.ToastUtil;

import java.util.List;

public class MyCreateOrderDialog {
	/**
	 * Passed to the confirmation dialog and checked again in its sure callback, so only that
	 * confirmation can start a cancel.
	 */
	private static final int CONFIRM_CANCEL_ORDER = 10;
	private static final String TAG = "BAIDUMAPFORTEST";
	Context context;
	Dialog dialog;

	/**
	 * Stored by onCreateOrder and handed back unchanged in orderCanceled.
	 */
	int mRequestCode;
	MyOrderCanceledInterface mOrderCanceledInterface;
	int time;

	// Views
	TextView tv_service_phone;
	TextView tv_cancel;


	/**
	 * Created on first need in onCreateOrder or cancelOrder, then reused.
	 */
	MyHttpUtils myHttpUtils;
	/**
	 * Company info from the last fetch; the phone click listener reads it again at tap time.
	 */
	MyCompanyInfo myCompanyInfo;

	public MyCreateOrderDialog(Context context) {
		super();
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
	 * 订单已经生成 等待司机回复
	 * 
	 * @param orderId
	 * @param requestCode
	 * @param orderCanceledInterface
	 */
	public void onCreateOrder(final int orderId, int requestCode, MyOrderCanceledInterface orderCanceledInterface) {
		this.mRequestCode = requestCode;
		mOrderCanceledInterface = orderCanceledInterface;
		// With cancelable off the back key cannot close the dialog; in this file only a successful
		// cancel closes it.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		// The content is set after show, and the findViewById calls below depend on this layout
		// being in place.
		window.setContentView(R.layout.dialog_on_create_order);
		tv_service_phone = (TextView) window.findViewById(R.id.tv_service_phone);
		tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

		// 获取客服信息
		if (myHttpUtils == null) {
			myHttpUtils = new MyHttpUtils(context);
		}

		myCompanyInfo = myHttpUtils.getCompanyInfoByGET("http://203.0.113.10:8090/Jfinal/api/getSelfCompany");
		// The phone line is hidden when the info, its phone or the phone text is missing or empty.
		if (myCompanyInfo == null || myCompanyInfo.getPhone() == null || myCompanyInfo.getPhone().equals("")) {
			tv_service_phone.setVisibility(View.GONE);
		} else {
			tv_service_phone.setText("客服热线：" + myCompanyInfo.getPhone());
		}
		tv_service_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is attached in every case, so the same checks guard the call.
				if (myCompanyInfo != null && myCompanyInfo.getPhone() != null && !myCompanyInfo.getPhone().equals("")) {
					callPhone(myCompanyInfo.getPhone());
				}
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDialogUtils dialogUtils = new MyDialogUtils(context);
				dialogUtils.confirmCancelOrder(CONFIRM_CANCEL_ORDER, new MyDialogUtils.MyDialogInterface() {

					@Override
					public void sure(int requestCode, Object object) {
						if (requestCode == CONFIRM_CANCEL_ORDER) {
							// 取消订单 判断返回值
							boolean confirm = (Boolean) object;
							if (confirm) {
								// 确认取消订单
								cancelOrder(orderId);
							}
						}
					}

					@Override
					public void dialogSure(Object object) {
					}
				});
			}
		});

	}


	/**
	 * 取消订单
	 */
	private void cancelOrder(int orderId) {
		if (myHttpUtils == null) {
			myHttpUtils = new MyHttpUtils(context);
		}
		// A null result counts as failure; otherwise element 0 holds the status and element 1 the
		// message shown on failure.
		List<String> cancelResult = myHttpUtils.cancelOrder("http://203.0.113.10:8090/Jfinal/api/order/cancel", orderId);
		if (cancelResult == null) {
			ToastUtil.show(context, "取消失败，请重试");
		} else if (cancelResult.get(0).equalsIgnoreCase("OK")) {
			ToastUtil.show(context, "取消成功");
			mOrderCanceledInterface.orderCanceled(mRequestCode, true);
			// 取消成功 重置状态
			dismiss();
		} else {
			ToastUtil.show(context, cancelResult.get(1));
		}
	}

	public interface MyOrderCanceledInterface {
		/**
		 * 订单被取消之后的回调
		 * 
		 * @param requestCode
		 * @param object
		 */
		void orderCanceled(int requestCode, Object object);
	}


	public void callPhone(String callPhone) {
		Intent callIntent = new Intent(Intent.ACTION_CALL); // 启动拨打电话方式
		Uri data = Uri.parse("tel:" + callPhone); // 输入该操作的具体数据
		callIntent.setData(data);
		// The call starts only if CALL_PHONE is already granted; otherwise the tap does nothing.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			context.startActivity(callIntent); // 当执行（调用）startActivity(callIntent)语句时，就使用拨打电话方式来执行操作了
		}
	}
}
