/*
 * Wallet screen: shows the account balance and sends four rows to the recharge, withdrawal, coupon
 * and 包车卡 screens. The balance is fetched with HttpManager.get each time the activity resumes.
 * HttpResultUtils parses the text response into a RetrofitResult of ClientAmount, and its getYe
 * value is written to balanceText. onCreate binds the views before onResume triggers the first
 * load, as Android's lifecycle order ensures. Clicks go through one onClick switch keyed on view
 * id.
 */
package com.quaralix.diandian.menuActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.ClientAmount;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.TextResponseHandler;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.menuActivity.account.MyAccountActivity;
import com.quaralix.diandian.menuActivity.coupon.CouponActivity;
import com.quaralix.diandian.menuActivity.tixian.NewTiXianActivity;
import com.quaralix.diandian.ucar.activity.myucar.MyUcarActivity;
import com.quaralix.diandian.utils.HttpResultUtils;
import com.huage.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 钱包：余额，以及充值、提现、优惠券和包车卡的入口。
 * Opened from the drawer item qianbao with the "bundle" extra.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {
    ImageButton backButton;
    TextView balanceText;
    LinearLayout rechargeLayout, withdrawLayout, couponLayout, ucarLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        balanceText = (TextView) findViewById(R.id.tv_myBalance);
        rechargeLayout = (LinearLayout) findViewById(R.id.ly_recharge);
        withdrawLayout = (LinearLayout) findViewById(R.id.ly_withdraw);
        couponLayout = (LinearLayout) findViewById(R.id.ly_coupon);
        ucarLayout = (LinearLayout) findViewById(R.id.ly_ucar);
        backButton.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        ucarLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a top-up or withdrawal made in between shows.
        loadBalance();
    }

    private void loadBalance() {
        // The request is asynchronous: loadBalance returns at once, and the handler below fills in
        // the text when the response comes back.
        HttpManager.get("https://admin.rideapp.example/api/member/amount", new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failure only logs the response text; the label keeps whatever it showed
                // before, such as the value from an earlier resume.
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtils.i(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                RetrofitResult<ClientAmount> result = HttpResultUtils.getHttpResult(responseString, ClientAmount.class);
                // Both checks cover a parse that yields null or a result without data; either way
                // the label is left unchanged. If getYe() returns 12.5, the label reads "12.5 元".
                if (result != null && result.getData() != null) {
                    balanceText.setText(result.getData().getYe() + " 元");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            case R.id.ly_recharge:
                startActivity(new Intent(this, MyAccountActivity.class));
                break;
            case R.id.ly_withdraw:
                startActivity(new Intent(this, NewTiXianActivity.class));
                break;
            case R.id.ly_coupon:
                // The coupon screen is opened through CouponActivity's own static start helper
                // rather than an explicit Intent.
                CouponActivity.start(this);
                break;
            case R.id.ly_ucar:
                startActivity(new Intent(this, MyUcarActivity.class));
                break;
        }
    }
}
