/*
 * Runs the account top-up screen. It shows the member's balance, lets the user pick an amount from
 * six preset buttons or type one, and lets them choose Alipay or WeChat Pay before submitting. The
 * preset buttons and the text field both write the shared selectedAmount, and the chosen payment
 * method sets payUrl, which decides where the recharge request is posted and how its reply is
 * parsed. Alipay results return through a callback, while WeChat results arrive as a broadcast
 * caught by the inner receiver registered in onCreate. Either successful path shows a confirmation
 * and reloads the balance.
 */
package com.quaralix.diandian.menuActivity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.ClientAmount;
import com.quaralix.diandian.dialog.PayDialog;
import com.quaralix.diandian.dialog.MessageDialog;
import com.quaralix.diandian.http.ApiHelper;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.TextResponseHandler;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.menuActivity.account.accountinfo.NewMyAccountInfoActivity;
import com.quaralix.diandian.thirdparty.pay.AlipayHelper;
import com.quaralix.diandian.thirdparty.pay.PayCallback2;
import com.quaralix.diandian.utils.HttpResultUtils;
import com.quaralix.diandian.utils.ToastUtils2;
import com.google.common.primitives.Doubles;
import com.huage.utils.LogUtils;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 文件描述：
 * <p> 账户充值（1.支付宝 2.微信 ）<br>
 */
public class MyAccountActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    ImageButton backButton;
    TextView balanceText;
    TextView historyText;
    Button amountButton0;
    Button amountButton1;
    Button amountButton2;
    Button amountButton3;
    Button amountButton4;
    Button amountButton5;
    Button commitButton;
    EditText amountInput;
    LinearLayout aliPayLayout;
    LinearLayout wxPayLayout;
    TextView aliPayText;
    TextView wxPayText;

    /**
     * Endpoint of the chosen payment method, null until one is tapped. recharge refuses to
     * continue while it is null or empty, and the reply handler switches on its exact value to
     * pick a parser.
     */
    String payUrl;
    ApiHelper payApi;
    ClientAmount clientAmount;
    PayDialog rechargeDialog;
    /**
     * Amount to recharge, 0 until chosen. Both the preset buttons and typing into the field write
     * it, so whichever happened last wins.
     */
    double selectedAmount;
    //微信支付，监听微信支付结果发送的广播
    OrderMessageReceiver orderReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_new);
        bindBackButton();
        // Registered before the views are looked up and paired with unregisterReceiver in
        // onDestroy, so WeChat results can reach the screen for its whole lifetime.
        registerMessageReceiver();
        // Must run before loadBalance, because the balance callback writes into balanceText.
        findViews();
        loadBalance();

    }

    //加载账户余额
    private void loadBalance() {
        // Created lazily so that the repeated calls made after each successful payment reuse the
        // same dialog and helper. recharge relies on both existing, which holds once onCreate has
        // called this method.
        if (isNull(rechargeDialog)) rechargeDialog = new PayDialog(this);
        if (isNull(payApi)) payApi = new ApiHelper(this);

        HttpManager.get("https://admin.rideapp.example/api/member/amount", new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtils.i(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtils.i(responseString);
                // A reply that cannot be parsed or that carries no data leaves the displayed
                // balance unchanged.
                RetrofitResult<ClientAmount> result = HttpResultUtils.getHttpResult(responseString, ClientAmount.class);
                if (result != null && result.getData() != null) {
                    clientAmount = result.getData();
                    balanceText.setText(clientAmount.getYe() + " 元");
                }
            }
        });
    }

    public void registerMessageReceiver() {
        orderReceiver = new OrderMessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver early among receivers for the same ordered broadcast.
        filter.setPriority(1000);
        filter.addAction("com.quaralix.diandian.WXPAY_RESULT_ACTION");
        // The permission argument limits delivery to broadcasters that hold that permission.
        registerReceiver(orderReceiver, filter, "com.quaralix.diandian.permission.MESSAGE", null);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the receiver registered in onCreate is released while the
        // activity is still valid.
        unregisterReceiver(orderReceiver);
        super.onDestroy();
    }

    private void bindBackButton() {
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    private void findViews() {
        balanceText = (TextView) findViewById(R.id.tv_myBalance);
        historyText = (TextView) findViewById(R.id.tv_tixian_history);

        amountButton0 = (Button) findViewById(R.id.btn_sum_0);
        amountButton1 = (Button) findViewById(R.id.btn_sum_1);
        amountButton2 = (Button) findViewById(R.id.btn_sum_2);
        amountButton3 = (Button) findViewById(R.id.btn_sum_3);
        amountButton4 = (Button) findViewById(R.id.btn_sum_4);
        amountButton5 = (Button) findViewById(R.id.btn_sum_5);
        amountInput = (EditText) findViewById(R.id.edt_sum);
        aliPayLayout = (LinearLayout) findViewById(R.id.ly_pay_ali);
        wxPayLayout = (LinearLayout) findViewById(R.id.ly_pay_wx);
        aliPayText = (TextView) findViewById(R.id.tv_pay_ali);
        wxPayText = (TextView) findViewById(R.id.tv_pay_wx);
        commitButton = (Button) findViewById(R.id.btn_pay_commit);

        // Listeners are attached only after every view field is assigned, because bindListeners
        // dereferences all of them.
        bindListeners();
    }

    private void bindListeners() {
        amountButton0.setOnClickListener(this);
        amountButton1.setOnClickListener(this);
        amountButton2.setOnClickListener(this);
        amountButton3.setOnClickListener(this);
        amountButton4.setOnClickListener(this);
        amountButton5.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        historyText.setOnClickListener(this);
        amountInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        // All taps on this screen come through here, keyed by view id. Preset amounts and payment
        // methods only update state, and only the commit button starts a payment.
        switch (view.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_tixian_history://提现记录
                startActivity(new Intent(this, NewMyAccountInfoActivity.class));
                break;
            case R.id.btn_sum_0:
                highlightAmountButton(amountButton0);
                break;
            case R.id.btn_sum_1:
                highlightAmountButton(amountButton1);
                break;
            case R.id.btn_sum_2:
                highlightAmountButton(amountButton2);
                break;
            case R.id.btn_sum_3:
                highlightAmountButton(amountButton3);
                break;
            case R.id.btn_sum_4:
                highlightAmountButton(amountButton4);
                break;
            case R.id.btn_sum_5:
                highlightAmountButton(amountButton5);
                break;
            case R.id.ly_pay_ali://支付宝支付
                LogUtils.i("onClick: " + selectedAmount);
                highlightPayMethod(aliPayLayout);
                // Choosing a method just stores its endpoint. The same string later selects the
                // reply parser in recharge, so the two literals must stay identical.
                payUrl = "https://admin.rideapp.example/api/order/recharge";
                break;
            case R.id.ly_pay_wx://微信支付
                highlightPayMethod(wxPayLayout);
                payUrl = "https://admin.rideapp.example/api/order/wxrecharge";
                break;
            case R.id.btn_pay_commit://充值
                recharge();
                break;
        }
    }

    //充值
    public void recharge() {
        // Worked cases: 50 passes; 25 gives 25 % 10 = 5 and is rejected; 10.5 gives 0.5 and is
        // rejected; 0, meaning nothing was chosen, fails the first test.
        if (selectedAmount > 0 && selectedAmount % 10 == 0) {
            if (payUrl != null && !payUrl.isEmpty()) {
                // The request is sent only from the confirmation dialog's sure callback, so
                // nothing is posted until the user confirms.
                rechargeDialog.confirmRecharge(0, new PayDialog.ResultCallback() {
                    @Override
                    public void dialogSure(Object data) {

                    }

                    @Override
                    public void sure(int what, Object data) {
                        // data is unboxed as a Boolean, and only true sends the request; any other
                        // outcome of the dialog does nothing.
                        if ((boolean) data) {
                            // Concatenating the double produces text such as "50.0" for 50, and
                            // that text is what the helper receives as the amount.
                            RequestParams rechargeParams = payApi.getRechargeParams(selectedAmount + "");
                            HttpManager.post(payUrl, rechargeParams, new TextResponseHandler() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                    super.onFailure(statusCode, headers, responseString, throwable);
                                    LogUtils.i(responseString);
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                    super.onSuccess(statusCode, headers, responseString);
                                    LogUtils.i(responseString);

                                    // The string switch compares payUrl with equals against each
                                    // endpoint. A value that matches neither case does nothing
                                    // with the reply.
                                    switch (payUrl) {
                                        //支付宝支付
                                        case "https://admin.rideapp.example/api/order/recharge":
                                            // The parsed list holds a status at index 0 and, at
                                            // index 1, either the order string to hand to the
                                            // Alipay SDK or an error message.
                                            List<String> list = payApi.resultByJson(responseString, null);
                                            // Declared in the Alipay case but in scope for the
                                            // whole switch block, which is why the WeChat case
                                            // assigns it without declaring it.
                                            boolean isSucceed = false;
                                            if (list != null) {
                                                isSucceed = list.get(0).equalsIgnoreCase("OK");
                                                if (isSucceed) {
                                                    AlipayHelper alipayHelper = new AlipayHelper(MyAccountActivity.this);
                                                    // On success the balance is refetched from the
                                                    // server rather than computed locally. On failure
                                                    // the SDK's message is shown as a toast.
                                                    alipayHelper.payV2(list.get(1), new PayCallback2() {
                                                        @Override
                                                        public void paySuccess() {
                                                            MessageDialog.show(MyAccountActivity.this, "充值成功！");
                                                            loadBalance();
                                                        }

                                                        @Override
                                                        public void payFailure(String errorCode, String errorMsg) {
                                                            ToastUtils2.show(MyAccountActivity.this, errorMsg);
                                                        }
                                                    });
                                                } else ToastUtils2.show(MyAccountActivity.this, list.get(1));
                                            }
                                            break;
                                        //微信支付
                                        case "https://admin.rideapp.example/api/order/wxrecharge":
                                            List<String> lists = payApi.wxPayInforesultByJson(responseString, null);
                                            // At least two entries are needed to read the status
                                            // and the message. A third, the payment data passed to
                                            // PayByWX, is required only on success; an OK reply
                                            // with two entries falls to the failure dialog.
                                            if (lists != null && lists.size() >= 2) {
                                                isSucceed = lists.get(0).equalsIgnoreCase("OK");
                                                if (isSucceed && lists.size() >= 3) {
                                                    PayByWX(lists.get(2));
                                                } else {
                                                    MessageDialog.show(MyAccountActivity.this, "支付失败，" + lists.get(1));
                                                }
                                            } else {
                                                // Reached when parsing returned null or too few
                                                // entries to read a message.
                                                MessageDialog.show(MyAccountActivity.this, "支付失败，未获取到信息");
                                            }
                                            break;
                                    }
                                }
                            });
                        }
                    }
                });
            } else ToastUtils2.show(this, "请选择支付方式");
        } else ToastUtils2.show(this, "输入金额必须是10的倍数");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field maps to "0", so clearing the field resets selectedAmount to 0 and
        // highlights nothing.
        String amount = s.toString().equals("") ? "0" : s.toString();
        selectedAmount = parseAmount(amount);
        // Passing the input field matches no case in highlightAmountButton, so all six preset
        // buttons are reset to unselected and selectedAmount keeps the typed value.
        if (selectedAmount != 0) highlightAmountButton(amountInput);
    }

    private double parseAmount(String amount) {
        double amount2 = 0;
        try {
            // tryParse returns null for text such as "." or "-". Unboxing that null throws, the
            // catch swallows it, and 0 is returned, which recharge then rejects.
            amount2 = Doubles.tryParse(amount.toString());
        } catch (Exception e) {

        }
        return amount2;
    }

    private void highlightPayMethod(View view) {
        // Both options are reset first and then only the tapped one is highlighted, so exactly one
        // looks selected afterwards.
        aliPayLayout.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        wxPayLayout.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        aliPayText.setTextColor(getResources().getColor(R.color.offline_down_title));
        wxPayText.setTextColor(getResources().getColor(R.color.offline_down_title));
        switch (view.getId()) {
            case R.id.ly_pay_ali:
                aliPayLayout.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                aliPayText.setTextColor(getResources().getColor(R.color.color_yellow));
                break;
            case R.id.ly_pay_wx:
                wxPayLayout.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                wxPayText.setTextColor(getResources().getColor(R.color.color_yellow));
                break;
        }
    }

    private void highlightAmountButton(View view) {
        // All six buttons are reset before the tapped one is highlighted; a view that is not a
        // preset button leaves them all unselected.
        amountButton0.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        amountButton1.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        amountButton2.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        amountButton3.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        amountButton4.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        amountButton5.setBackgroundResource(R.drawable.bg_alpha_corner_edt_unselected);
        amountButton0.setTextColor(getResources().getColor(R.color.offline_down_title));
        amountButton1.setTextColor(getResources().getColor(R.color.offline_down_title));
        amountButton2.setTextColor(getResources().getColor(R.color.offline_down_title));
        amountButton3.setTextColor(getResources().getColor(R.color.offline_down_title));
        amountButton4.setTextColor(getResources().getColor(R.color.offline_down_title));
        amountButton5.setTextColor(getResources().getColor(R.color.offline_down_title));
        switch (view.getId()) {
            case R.id.btn_sum_0:
                amountButton0.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                amountButton0.setTextColor(getResources().getColor(R.color.color_yellow));
                // Order matters: clearing the field fires afterTextChanged, which sets
                // selectedAmount to 0. Assigning from the button label on the next line restores
                // the preset value, so swapping the two lines would leave 0.
                amountInput.setText("");
                // The amount comes from the button's own label, so a label reading "100" yields
                // 100.0; a label that cannot be parsed makes tryParse return null here.
                selectedAmount = Doubles.tryParse(amountButton0.getText().toString());
                break;
            case R.id.btn_sum_1:
                amountButton1.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                amountButton1.setTextColor(getResources().getColor(R.color.color_yellow));
                amountInput.setText("");
                selectedAmount = Doubles.tryParse(amountButton1.getText().toString());
                break;
            case R.id.btn_sum_2:
                amountButton2.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                amountButton2.setTextColor(getResources().getColor(R.color.color_yellow));
                amountInput.setText("");
                selectedAmount = Doubles.tryParse(amountButton2.getText().toString());
                break;
            case R.id.btn_sum_3:
                amountButton3.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                amountButton3.setTextColor(getResources().getColor(R.color.color_yellow));
                amountInput.setText("");
                selectedAmount = Doubles.tryParse(amountButton3.getText().toString());
                break;
            case R.id.btn_sum_4:
                amountButton4.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                amountButton4.setTextColor(getResources().getColor(R.color.color_yellow));
                amountInput.setText("");
                selectedAmount = Doubles.tryParse(amountButton4.getText().toString());
                break;
            case R.id.btn_sum_5:
                amountButton5.setBackgroundResource(R.drawable.bg_alpha_corner_edt_selected);
                amountButton5.setTextColor(getResources().getColor(R.color.color_yellow));
                amountInput.setText("");
                selectedAmount = Doubles.tryParse(amountButton5.getText().toString());
                break;
        }
    }

    /**
     * 支付结果的处理方法
     * @param orderTag 支付结果文字，"支付成功" 时刷新余额
     */
    public void payResult(String orderTag) {

        // Only the exact text "支付成功" refreshes the balance; any other text is ignored.
        if (orderTag.equals("支付成功")) {
            LogUtils.i("payResult: " + orderTag);
            MessageDialog.show(this, "充值成功！");
            loadBalance();
        }

    }

    /**
     * 微信支付完成，返回结果的处理方法
     * @param orderTag 微信支付的结果  0-----成功  -1-----失败
     */
    public void payRusultByWX(int orderTag) {

        // Success shows a confirmation and reloads the balance. Codes other than 0 and -1,
        // including the receiver's default of 2, produce no dialog.
        if (orderTag == 0) {
            MessageDialog.show(this, "充值成功！");
            loadBalance();
        }

        if (orderTag == -1) {
            MessageDialog.show(this, "支付错误！");
        }
    }

    /**
     * 接收微信支付结果的广播
     */
    public class OrderMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter only admits this action.
            if ("com.quaralix.diandian.WXPAY_RESULT_ACTION".equals(intent.getAction())) {
                // 2 is returned when the extra is absent, and payRusultByWX ignores that value.
                int orderTag = intent.getIntExtra("order_title", 2);
                payRusultByWX(orderTag);//2：没有响应，0：成功，-1：失败
            }
        }
    }
}
