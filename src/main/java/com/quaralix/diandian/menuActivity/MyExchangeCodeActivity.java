/*
 * Lets the user type a redemption code and submit it to the server, reporting the outcome in a
 * toast. onCreate wires the back arrow and the confirm button to the shared onClick. onClick
 * checks the field and posts the parameters built by ExchangeCodeParams. The response handler then
 * shows either the server's message or a fixed failure text.
 */
package com.quaralix.diandian.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.ExchangeCodeParams;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.TextResponseHandler;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.utils.HttpResultUtils;
import com.quaralix.diandian.utils.ToastUtils2;
import com.huage.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 兑换码
 */
public class MyExchangeCodeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Read only when the confirm button is tapped, and its text is sent exactly as typed, without
     * trimming.
     */
    EditText codeEdit;
    Button confirmButton;
    ImageView backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        initBackButton();
        initConfirmViews();
    }

    private void initConfirmViews(){
        codeEdit = (EditText) findViewById(R.id.edt_exchange);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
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
            case R.id.btn_confirm:
                String code = codeEdit.getText().toString();
                // Only a completely empty field is rejected here; a code made of spaces passes and
                // is posted.
                if (code.equals("")){
                    ToastUtils2.show(this, "请先输入兑换码");
                    return;
                }
                // The request is asynchronous, so each tap before a reply arrives sends another
                // post.
                HttpManager.post("https://service.example/api/member/exchange", new ExchangeCodeParams(code).getParams(), new TextResponseHandler(){
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        LogUtils.i(responseString);
                        Toast.makeText(MyExchangeCodeActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        LogUtils.i(responseString);
                        // No data class is given because only the message of the parsed result is
                        // used.
                        RetrofitResult result = HttpResultUtils.getHttpResult(responseString, null);
                        // A parsed result shows the server's message whether or not the exchange
                        // succeeded; only a reply that cannot be parsed gets the local retry text.
                        if (result != null){
                            Toast.makeText(MyExchangeCodeActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MyExchangeCodeActivity.this, "兑换失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }
}
