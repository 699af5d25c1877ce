/*
 * Shows the fare breakdown of an order passed in through the launching intent, and opens the
 * pricing rules page in a web view. onCreate binds the views first. loadAmountArguments then fills
 * them from the "bundle" extra and starts an asynchronous GET; on success its result is kept in
 * client. onClick later reads client, cityCode and orderType to build the rules URL, so the
 * company id is appended only once that request has finished.
 */
package com.quaralix.diandian.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.TextResponseHandler;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.main.bean.OrderAmountBean;
import com.quaralix.diandian.main.utils.ConvertUtils;
import com.quaralix.diandian.utils.HttpResultUtils;
import com.quaralix.diandian.webview.WebViewActivity;
import com.huage.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

public class MyDetailAmountActivity extends BaseActivity implements View.OnClickListener{
    TextView totalAmountView;
    TextView baseAmountView;
    TextView distanceAmountView;
    TextView timeAmountView;
    TextView distanceView;
    TextView timeView;
    TextView ruleView;
    ImageView backButton;
    /**
     * Set only from the intent bundle. It is null when the bundle or its "amount" entry is
     * missing, and in that case no text is filled and no request is sent.
     */
    OrderAmountBean orderAmount;
    /**
     * Filled by the success callback of the request started in loadAmountArguments. It stays null
     * until then, or for good if the response status is not OK.
     */
    ClientBean client;
    /**
     * These defaults are kept only when the intent has no bundle. With a bundle, both are replaced
     * by whatever it holds, including getInt's 0 when orderType is absent.
     */
    int orderType = 4;
    String cityCode = "230000";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views must be looked up before loadAmountArguments writes to them, or
        // setText would be called on null fields.
        setContentView(R.layout.activity_detail_amount);
        initBackButton();
        initAmountViews();
        loadAmountArguments();
    }

    private void loadAmountArguments(){
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null){
            orderAmount = (OrderAmountBean) bundle.getSerializable("amount");
            orderType = bundle.getInt("orderType");
            cityCode = bundle.getString("cityCode");
            if (orderAmount != null){
                // Each value is concatenated with an empty string so setText receives its string
                // form; a bare int would be taken by setText as a resource id.
                totalAmountView.setText(orderAmount.getTotalAmount()+"");
                baseAmountView.setText(orderAmount.getBaseAmount()+"");
                distanceAmountView.setText(orderAmount.getDistanceAmount()+"");
                timeAmountView.setText(orderAmount.getTimeAmount()+"");
                distanceView.setText(orderAmount.getDistance()+"");
                timeView.setText(orderAmount.getTime()+"");
                // The request runs only when an amount was supplied, and its result is used solely
                // for the company id in the rules link.
                HttpManager.get("https://service.example/api/member", new TextResponseHandler(){
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        LogUtils.i(responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        LogUtils.i(responseString);
                        RetrofitResult result = HttpResultUtils.getHttpResult(responseString, ClientBean.class);
                        // Status is compared case-insensitively with OK. Any other status, or a
                        // response that does not parse, leaves client unchanged.
                        if (result != null && result.getStatus().equalsIgnoreCase("OK")){
                            client = ConvertUtils.decryptClient((ClientBean) result.getData());
                        }
                    }
                });
            }
        }
    }

    private void initAmountViews(){
        totalAmountView = (TextView) findViewById(R.id.tv_totalAmount);
        baseAmountView = (TextView) findViewById(R.id.tv_baseAmount);
        distanceAmountView = (TextView) findViewById(R.id.tv_distanceAmount);
        timeAmountView = (TextView) findViewById(R.id.tv_timeAmount);
        ruleView = (TextView) findViewById(R.id.tv_rule);
        distanceView = (TextView) findViewById(R.id.tv_distance);
        timeView = (TextView) findViewById(R.id.tv_time);
        ruleView.setOnClickListener(this);
    }

    private void initBackButton(){
        backButton = (ImageView) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            case R.id.tv_rule:
                // The company id defaults to empty, so the URL is built without the companyId
                // parameter until the client request has returned, or when the client has no
                // company.
                String companyId = "";
                if (client != null){
                    companyId = client.getCompany();
                }
                String ruleUrl;
                if (TextUtils.isEmpty(companyId)){
                    // For example, cityCode 230000 and orderType 4 give
                    // calrule?cityCode=230000&type=2&serviceType=4; the other branch adds
                    // &companyId= with the client's company.
                    ruleUrl = "https://service.example/www/calrule?cityCode="+cityCode
                            +"&type=2&serviceType="+orderType;
                }else {
                    ruleUrl = "https://service.example/www/calrule?cityCode="+cityCode
                            +"&type=2&serviceType="+orderType+"&companyId="+companyId;
                }
                LogUtils.i(ruleUrl);
                if (!TextUtils.isEmpty(ruleUrl) && !ruleUrl.equals("#")) {
                    WebViewActivity.loadUrl(this, ruleUrl, "计价规则");
                }
                break;
        }
    }
}
