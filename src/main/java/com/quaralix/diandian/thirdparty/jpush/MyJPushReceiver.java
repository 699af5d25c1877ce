/*
 * A broadcast receiver that routes JPush SDK actions, plus an intent relayed from the Getui
 * service, by their action string. Custom messages and relayed payloads both go to
 * handlePushMessage. It parses the JSON into a PushBean, drops empty or already-seen ids, records
 * the id, then switches on the numeric title code. Each handled code leads to an order broadcast,
 * spoken text, a dialog, or a mix of these. showNotificationDialog picks the top Activity or the
 * application as its context, and bundleToString only formats extras for the log line.
 */
package com.quaralix.diandian.thirdparty.jpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.database.greendao.GreenDaoManager;
import com.quaralix.diandian.location.ScreenWakeHelper;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.thirdparty.tts.TtsController;
import com.quaralix.diandian.thirdparty.getui.GTPushIntentService;
import com.quaralix.diandian.thirdparty.getui.PushBean;
import com.quaralix.diandian.thirdparty.getui.PushIdReporter;
import com.quaralix.diandian.traver.activity.ExecutionTraverActivity;
import com.quaralix.diandian.utils.MyApp;
import com.huage.http.RetrofitClient;
import com.huage.utils.LogUtils;
import com.huage.utils.ResourceUtils;
import com.huage.utils.prefs.SharedPrefs;
import com.huage.utils.permission.floatwindow.FloatWindowPermission;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyJPushReceiver extends BroadcastReceiver {

	/**
	 * Every branch reads only the extras that its own action carries, so the bundle keys differ
	 * per branch.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtils.i("[MyJPushReceiver] onReceive - " + intent.getAction() +", extras: " + bundleToString(bundle));
		LogUtils.i( "onReceive: iiiiiiiiiiiiiiiiiiiiiiiiiiii");

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // The registration id is saved under KEY_REGISTRATIONID first, and the upload through
            // PushIdReporter is triggered after that.
            SharedPrefs.getInstance().put("KEY_REGISTRATIONID", regId);
			PushIdReporter.getInstance().setPushId();// 上传registrationID
			LogUtils.i("[MyJPushReceiver] 接收Registration Id : " + regId);

		}else if(JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			LogUtils.i("[MyJPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// The raw custom-message string is handed on unparsed; parsing and de-duplication
			// happen in handlePushMessage.
			handlePushMessage(context,bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			LogUtils.i("[MyJPushReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtils.i("[MyJPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtils.i("[MyJPushReceiver] 用户点击打开了通知");

			//打开自定义的Activity
			Intent i = new Intent(context, NewMainActivity.class);
			i.putExtras(bundle);
			// NEW_TASK is required because a receiver's context is not an Activity; CLEAR_TOP
			// removes activities above an existing NewMainActivity instead of stacking another
			// one.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			LogUtils.i("[MyJPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtils.i("[MyJPushReceiver]" + intent.getAction() +" connected state change to "+connected);
			//判断是否点亮屏幕
			if(!connected && !ScreenWakeHelper.getInstance().isScreenOn(context.getApplicationContext())){
				ScreenWakeHelper.getInstance().wakeUpScreen(context);
			}
		}else if ( GTPushIntentService.class.getName().equals(intent.getAction())){

			// The Getui relay is matched by the service class name as its action, and its JSON
			// payload is read from KEY_TITLE_CONTENT inside the nested "bundle" extra.
			Bundle bundleExtra = intent.getBundleExtra("bundle");
			String title = bundleExtra.getString("KEY_TITLE_CONTENT");
			LogUtils.i(title);
			handlePushMessage(context,title);
		} else {
			LogUtils.i( "[MyJPushReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	/*处理极光推送的消息及个推消息*/
	private void handlePushMessage(Context context, String content){
		// Null or empty content ends processing before any parsing or database access.
		if (TextUtils.isEmpty(content))
			return;

		PushBean pushBean = null;
		// fastjson is tried first, with the Gson instance from RetrofitClient as a fallback; if
		// both throw, pushBean stays null and the method returns below.
		try {
			pushBean = JSON.parseObject(content, PushBean.class);
		}catch (Exception e){
			LogUtils.i(e.getMessage());
			try {
				pushBean = RetrofitClient.getInstance().getGson().fromJson(content, PushBean.class);
			}catch (Exception e2){
				LogUtils.i(e2.getMessage());
			}
		}

		if (pushBean == null){
			return;
		}

		// A bean without content is discarded before its id is recorded, so the same id can still
		// be processed later if it arrives with content.
		if (TextUtils.isEmpty(pushBean.getContent()))
			return;
		LogUtils.i(pushBean.toString());

		// The id is checked and inserted before dispatch, so a repeat delivery is ignored; for
		// example, a payload whose id arrives first via JPush and again via Getui runs once and
		// returns here the second time.
		if(GreenDaoManager.getInstance().hasPushId(pushBean.getUniquelyId())){
			LogUtils.i("DBHelper.getInstance().hasPushId: " + pushBean.getUniquelyId());
			return;
		}
		GreenDaoManager.getInstance().insertPushId(pushBean);

		// The title is an integer type code. Codes without a case, such as 7 or 9, are stored as
		// seen but trigger nothing else.
		switch (pushBean.getTitle()){
			case 2:
				sendOrderMessageBroadcast(context,pushBean);
				break;
			case 3:
				sendOrderMessageBroadcast(context,pushBean);
				break;
			case 4://订单取消
				sendOrderMessageBroadcast(context,pushBean);
				TtsController.getInstance().startSpeaking("您的订单已取消");
				// A null listener gives the cancellation dialog a single acknowledge button.
				showNotificationDialog("您的订单已取消",null);
				break;
			case 5:
				sendOrderMessageBroadcast(context,pushBean);
				break;
			case 6://后台消息推送
				TtsController.getInstance().startSpeaking("您有新的消息："+pushBean.getContent());
				break;
			case 8://司机接单
                TtsController.getInstance().startSpeaking("司机已接单,可点击查看");
				// Confirming opens ExecutionTraverActivity from the top activity, unless that
				// activity already is one or no activity is on top.
				showNotificationDialog("司机已接单，是否查看该订单？", (dialog, which) -> {
                    dialog.dismiss();
                    Activity topActivity = ActivityUtils.getTopActivity();
                    if (topActivity != null && !(topActivity instanceof ExecutionTraverActivity)){
                        topActivity.startActivity(new Intent(topActivity, ExecutionTraverActivity.class));
                    }
                });
				break;
			case 10://司机出发
				TtsController.getInstance().startSpeaking("司机已出发,可点击查看");
				showNotificationDialog("司机已出发，是否查看该订单？", (dialog, which) -> {
                    dialog.dismiss();
                    Activity topActivity = ActivityUtils.getTopActivity();
                    if (topActivity != null && !(topActivity instanceof ExecutionTraverActivity)){
                        topActivity.startActivity(new Intent(topActivity, ExecutionTraverActivity.class));
                    }
                });
				break;
			case 22:
				sendOrderMessageBroadcast(context,pushBean);
				break;
			case 23:
				sendOrderMessageBroadcast(context,pushBean);
				break;
			case 24:
				sendOrderMessageBroadcast(context,pushBean);
				break;
		}

	}

	private void sendOrderMessageBroadcast(Context context , PushBean pushBean){
		// Listeners for this action receive the type code as "order_title" and the text as
		// "order_message".
		Intent intent = new Intent("com.quaralix.diandian.ORDER_MESSAGE_RECEIVED_ACTION");
		intent.putExtra("order_title", pushBean.getTitle());
		intent.putExtra("order_message", pushBean.getContent());
		context.sendBroadcast(intent);
	}

	private void showNotificationDialog(String msg , DialogInterface.OnClickListener onClickListener){
        if (EmptyUtils.isEmpty(msg))
            return;
		// The top Activity is preferred as the dialog context; the application instance is the
		// fallback when none exists.
		ContextWrapper contextWrapper = ActivityUtils.getTopActivity();
		if (contextWrapper == null){
			contextWrapper = MyApp.getInstance();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(contextWrapper);
		builder.setTitle(ResourceUtils.getString(contextWrapper, R.string.app_name) + "-您有新的消息");
		builder.setMessage(msg);
		// Back and outside taps don't close the dialog, so it ends only through one of its
		// buttons.
		builder.setCancelable(false);
		// Without a listener there is one acknowledge button; with one, a cancel button is added
		// and the listener handles confirm.
		if (onClickListener == null){
			builder.setPositiveButton("知道了", (dialog1, which) -> {
                dialog1.dismiss();
            });
		}else { // 司机接单、出发时，有进行操作
			builder.setNegativeButton("取消", (dialog1, which) -> {
                dialog1.dismiss();
            });
			builder.setPositiveButton("确定",onClickListener);
		}

		AlertDialog dialog = builder.create();
		Window window = dialog.getWindow();
		// With a null window, the type is left alone and the dialog is shown directly.
		if (window != null) {
			// The system-alert window type is set only when overlay permission is granted;
			// otherwise the dialog keeps the default window type, and is not shown without an Activity.
			if (FloatWindowPermission.checkFloatWindowPermission()) {
				window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			} else if (!(contextWrapper instanceof Activity)) {
				return;
			}
		}
		dialog.show();
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification id is read as an int and the connection flag as a boolean; every other
		// key except the JSON extra is read as a string.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if(key.equals(JPushInterface.EXTRA_EXTRA)){
				// An empty JSON extra is logged and skipped, adding nothing to the result.
				if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					LogUtils.i("This message has no Extra data");
					continue;
				}
				
				try {
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();
					
					while (it.hasNext()) {
						String myKey = it.next().toString();
						// Each inner JSON pair becomes its own line; for example, an extra of
						// {"a":"1"} appends "value: [a - 1]" after the outer key.
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A malformed JSON extra is logged, and the loop goes on with the remaining
					// keys.
					LogUtils.i("Get message extra JSON error!");
					LogUtils.i("Get message extra JSON error!");
				}
				
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
