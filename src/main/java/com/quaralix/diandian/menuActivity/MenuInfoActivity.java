/*
 * Loads the member's profile, shows it in editable fields and sends the edits back. onCreate wires
 * the views, shows the place passed in the intent and calls loadClient, whose success callback
 * decrypts the returned ClientBean and passes it to showClient, which keeps it in client. Saving
 * runs updateClient, which copies the fields into that same object, posts it and shows the copy
 * the server returns. Saving can only go ahead after a load has set client.
 */
package com.quaralix.diandian.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.bean.Str;
import com.quaralix.diandian.geo.MyAMapLocation;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.TextResponseHandler;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.main.utils.ConvertUtils;
import com.quaralix.diandian.utils.HttpResultUtils;
import com.huage.utils.LogUtils;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 个人中心：显示并修改乘客资料（api/member, api/member/update）。
 * Opened from the drawer header with the "bundle" extra, which holds the last location fix under
 * "myAMapLocation" when there is one.
 */
public class MenuInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageButton backButton;
    TextView phoneText, locationText;
    EditText nickNameEdit, realNameEdit, emailEdit, certificateNoEdit, addressEdit;
    Button saveButton;
    /**
     * The member as last loaded; its edited copy is what api/member/update receives.
     */
    ClientBean client;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_info);
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        locationText = (TextView) findViewById(R.id.tv_location);
        nickNameEdit = (EditText) findViewById(R.id.edt_nick_name);
        realNameEdit = (EditText) findViewById(R.id.edt_real_name);
        emailEdit = (EditText) findViewById(R.id.edt_email);
        certificateNoEdit = (EditText) findViewById(R.id.edt_certificate_no);
        addressEdit = (EditText) findViewById(R.id.edt_address);
        saveButton = (Button) findViewById(R.id.btn_save);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Comes before the request because it needs only the intent, so the place is shown even
        // when loading fails.
        showLocation();
        loadClient();
    }

    private void showLocation() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle and a missing key both leave location null, and both lead to the
        // unknown text.
        MyAMapLocation location = bundle == null ? null : (MyAMapLocation) bundle.getSerializable("myAMapLocation");
        if (location != null) {
            // City and district are joined with nothing between them.
            locationText.setText("当前位置：" + location.getCity() + location.getDistrict());
        } else {
            locationText.setText("当前位置：未知");
        }
    }

    private void loadClient() {
        HttpManager.get(Str.URL_MEMBER, new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtils.i(responseString);
                Toast.makeText(MenuInfoActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtils.i(responseString);
                RetrofitResult<ClientBean> result = HttpResultUtils.getHttpResult(responseString, ClientBean.class);
                // Needs a status of OK in any letter case and non-null data; an OK reply without
                // data falls to the next branch and shows its msg, and a reply that cannot be
                // parsed shows nothing at all.
                if (result != null && result.getStatus().equalsIgnoreCase("OK") && result.getData() != null) {
                    // The result of decryptClient, not the raw data, is both shown and kept as the
                    // object a later save sends.
                    showClient(ConvertUtils.decryptClient(result.getData()));
                } else if (result != null) {
                    Toast.makeText(MenuInfoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showClient(ClientBean bean) {
        // Replaces the held member, so the next save starts from this copy; the phone is only
        // displayed, and updateClient never copies it back from the screen.
        client = bean;
        phoneText.setText(bean.getPhone());
        nickNameEdit.setText(bean.getNick_name());
        realNameEdit.setText(bean.getReal_name());
        emailEdit.setText(bean.getEmail());
        certificateNoEdit.setText(bean.getCertificate_no());
        addressEdit.setText(bean.getAddress());
    }

    private void updateClient() {
        // Until a load has succeeded there is no object to update, so the save stops here with a
        // message.
        if (client == null) {
            Toast.makeText(this, "资料尚未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        // The edits are written into the held object itself, and its other fields, such as phone,
        // go out as they were loaded.
        client.setNick_name(nickNameEdit.getText().toString());
        client.setReal_name(realNameEdit.getText().toString());
        client.setEmail(emailEdit.getText().toString());
        client.setCertificate_no(certificateNoEdit.getText().toString());
        client.setAddress(addressEdit.getText().toString());
        // getUpDateClientParams turns the member into the update form, and its map becomes the
        // posted form parameters.
        RequestParams params = new RequestParams(ConvertUtils.getUpDateClientParams(client).getMapParams());
        HttpManager.post(Str.URL_UPDATECLIENT, params, new TextResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtils.i(responseString);
                Toast.makeText(MenuInfoActivity.this, "连接服务器失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtils.i(responseString);
                RetrofitResult<ClientBean> result = HttpResultUtils.getHttpResult(responseString, ClientBean.class);
                // A reply that cannot be parsed is treated as a failed update.
                if (result == null) {
                    Toast.makeText(MenuInfoActivity.this, "修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else if (result.getStatus().equalsIgnoreCase("OK")) {
                    // When the reply carries the member, the fields are refreshed from it; without
                    // data the edited values stay on screen, and success is still shown.
                    if (result.getData() != null) showClient(ConvertUtils.decryptClient(result.getData()));
                    Toast.makeText(MenuInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    // The server's msg is added after the failure text, so the user sees why the
                    // update failed.
                    Toast.makeText(MenuInfoActivity.this, "修改失败，" + result.getMsg(), Toast.LENGTH_SHORT).show();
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
            case R.id.btn_save:
                updateClient();
                break;
        }
    }
}
