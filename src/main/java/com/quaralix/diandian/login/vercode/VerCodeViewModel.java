/*
 * Handles the verification-code step. On initialization it shows which number the code went to,
 * requests an SMS and runs a 60-second resend countdown. The login command checks the phone-state
 * permission, looks up the public IP, gathers location and device identifiers, and submits them
 * with the code. On success it hides the keyboard, stores the token and secret in three preference
 * stores, rebuilds the HTTP header, fires the view's callback and dismisses the dialog.
 */
package com.quaralix.diandian.login.vercode;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableString;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quaralix.diandian.databinding.LoginVerCodeDialogBinding;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.location.LocationManager;
import com.quaralix.diandian.login.LoginBean;
import com.quaralix.diandian.utils.MyApp;
import com.huage.http.bean.HttpResult;
import com.huage.ui.view.BaseView;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.ui.viewmodel.ResultCallback;
import com.huage.utils.KeyboardUtils;
import com.huage.utils.LogUtils;
import com.huage.utils.NetUtils;
import com.huage.utils.PhoneInfoUtils;
import com.huage.utils.crypto.StringCrypto;
import com.huage.utils.prefs.ClientPrefs;
import com.huage.utils.prefs.SharedPrefs;
import com.kelin.mvvmlight.command.ReplyCommand;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VerCodeViewModel extends BaseViewModel<LoginVerCodeDialogBinding, VerCodeView> {

    private String phone;

    VerCodeViewModel(LoginVerCodeDialogBinding binding, VerCodeView view, String phone) {
        super(binding, view);
        this.phone = phone;
    }

    /**
     * Called from the dialog's constructor, so the SMS request goes out before the dialog is
     * shown.
     */
    @Override
    protected void initData() {
        getmBinding().setViewModel(this);
        showPhoneHint(phone);
        requestSms(phone);
    }

    //显示电话号码
    private void showPhoneHint(String phone) {
        if (mBinding != null && EmptyUtils.isNotEmpty(phone)) {
            getmBinding().tipText.setText("验证码已发送至" + phone);
        }
    }

    //验证码
    public ReplyCommand<String> codeCommand = new ReplyCommand<>(this::onCodeChanged);

    final void onCodeChanged(String code) {
        if (getmBinding() != null) {
            // The getCodeText view is enabled only for exactly six characters; five or seven leave
            // it disabled.
            if (EmptyUtils.isNotEmpty(code) && code.length() == 6) {
                getmBinding().getCodeText.setEnabled(true);
            } else {
                getmBinding().getCodeText.setEnabled(false);
            }
        }
    }

    //关闭
    public ReplyCommand closeCommand = new ReplyCommand<>(this::close);

    final void close() {
        getmView().dismiss();
    }

    //重发
    public ReplyCommand resendCommand = new ReplyCommand<>(this::resend);

    /**
     * Resending repeats the same request, and on success it starts a new countdown.
     */
    final void resend() {
        requestSms(phone);

    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    private void requestSms(String phone) {
        add(ApiService.ApiServiceFactory.getDianDianServer().getLoginSms(StringCrypto.encryptHttp(phone)),
                new ResultCallback<HttpResult, VerCodeView>(getmView()) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        LogUtils.i(result.toString());
                        // confirmText stays unclickable while the countdown runs. It becomes
                        // clickable again only when the count reaches zero or a request fails.
                        VerCodeViewModel.this.getmBinding().confirmText.setClickable(false);
                        // interval emits 0, 1, 2 and so on once a second, starting immediately.
                        // take(61) keeps 0 to 60, and the map turns them into 60, 59 down to 0, so
                        // the label counts down for one minute and the final tick restores it.
                        VerCodeViewModel.this.addSubscription(Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(61).map((Func1<Long, Long>) aLong -> 60 - aLong)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onCountdown));
                    }

                    final void onCountdown(Long aLong) {
                        // Each positive value shows the seconds left, for example 45 after fifteen
                        // ticks. Zero makes the text clickable and switches it to the retry label.
                        if (aLong > 0) {
                            SpannableString span = new SpannableString(aLong + " 秒后重发");
                            VerCodeViewModel.this.getmBinding().confirmText.setText(span);
                        } else {
                            VerCodeViewModel.this.getmBinding().confirmText.setClickable(true);
                            VerCodeViewModel.this.getmBinding().confirmText.setText("重新获取");
                        }

                    }

                    @Override
                    protected void onFailure(String s) {
                        super.onFailure(s);
                        // A failed request ends any wait at once so the user can retry.
                        VerCodeViewModel.this.getmBinding().confirmText.setClickable(true);
                        VerCodeViewModel.this.getmBinding().confirmText.setText("重新获取");
                    }
                });
    }

    //登录
    public ReplyCommand loginCommand = new ReplyCommand<>(this::checkPermissionAndIp);

    /**
     * 获取ip地址
     */
    final void checkPermissionAndIp() {
        // Without READ_PHONE_STATE the permission is requested and a toast is shown, but login
        // does not continue. The user must trigger the command again after granting.
        if (ActivityCompat.checkSelfPermission(ActivityUtils.getTopActivity(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ActivityUtils.getTopActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE}, 102);
            getmView().showToast("我们需要请求手机信息相关的权限以便登录");
        } else {
            // The outer IP is fetched asynchronously, and login runs with it as the callback.
            NetUtils.getOuterIpAddress(this::login);
        }
    }

    /**
     * 提交数据
     */
    final void login(String ip) {
        //经纬度
        double latitude = 0;
        double longitude = 0;
        // If either lookup throws a NullPointerException the coordinates fall back to 0. If only
        // the longitude lookup fails, latitude keeps its value.
        try {
            latitude = LocationManager.getInstance().getmLocation().getLatitude();
            longitude = LocationManager.getInstance().getmLocation().getLongitude();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Only the phone number is encrypted. The code, IP, port, IMEI, IMSI, MAC address and
        // coordinates are sent as read.
        add(ApiService.ApiServiceFactory.getDianDianServer()
                        .loginBySms(StringCrypto.encryptHttp(phone), getmBinding().codeEdit.getText().toString(),
                                ip, NetUtils.getIpPort(), PhoneInfoUtils.getIMEI(), PhoneInfoUtils.getIMSI(),
                                NetUtils.getMacAddress(), latitude, longitude),
                new ResultCallback<HttpResult<LoginBean>, BaseView>(getmView(), false) {
                    @Override
                    protected void onSuccess(HttpResult<LoginBean> result) {
                        LogUtils.i(result.toString());
                        // Keyboard hiding is best effort: any exception is printed and login
                        // continues.
                        try {
                            KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity(),
                                    VerCodeViewModel.this.getmBinding().codeEdit);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        ToastUtils.showLongSafe("登录成功");

                        saveLoginInfo(result.getData(), phone);

                        // When the dialog was opened from the phone dialog, this callback is
                        // LoginViewModel's onLoginSuccess. It runs before this dialog is
                        // dismissed, so the phone dialog closes first.
                        if (VerCodeViewModel.this.getmView().getLoginCallback() != null) {
                            VerCodeViewModel.this.getmView().getLoginCallback().callback();
                        }
                        VerCodeViewModel.this.getmView().dismiss();
                    }

                    @Override
                    protected void onFailure(String error) {
                        super.onFailure(error);
                    }
                });
    }

    private void saveLoginInfo(LoginBean loginBean, String phone) {
        // Token, secret and the encrypted phone go to three stores: SharedPrefs, ClientPrefs and
        // the private "user" preferences file, each with its own key names.
        SharedPrefs.getInstance().put("KEY_TOKEN", loginBean.getToken())
                .put("KEY_SECRET", loginBean.getSecret())
                .put("KEY_USER_NAME", StringCrypto.encrypt(phone));

        // Uses this.phone where the other stores use the parameter. Both hold the same number
        // because login passes the field in.
        ClientPrefs.getClientPreference().setToken(loginBean.getToken())
                .setSecret(loginBean.getSecret())
                .put("phone", StringCrypto.encrypt(this.phone))
                .put("token", loginBean.getToken())
                .put("sercet", loginBean.getSecret());

        SharedPreferences preferences = MyApp.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);

        // apply writes the user file in the background. The HTTP header is then rebuilt from
        // HttpManager's async header, and any exception in either step is only printed.
        try {
            preferences.edit().putString("phone", StringCrypto.encrypt(phone))
                    .putString("token", loginBean.getToken())
                    .putString("sercet", loginBean.getSecret())
                    .apply();
            HttpManager.setHeader(HttpManager.getAsyncHttpHeader());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
