/*
 * Resets the payment password: the user enters an ID number and the new password twice, and the
 * form is checked locally before it is posted. submitModify runs the checks in order, hashes both
 * passwords with MD5 and posts them with parameters built by ApiHelper. The same ApiHelper parses
 * the reply into a list holding a status first and a message second. togglePwdVisibility switches
 * both password fields together using the single pwdVisible flag, and the window stays marked
 * secure while this screen is shown.
 */
package com.quaralix.diandian.menuActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.callback.LoginCallback;
import com.quaralix.diandian.dialog.MessageDialog;
import com.quaralix.diandian.http.ApiHelper;
import com.quaralix.diandian.http.DialogResponseHandler;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.utils.Md5Utils;
import com.huage.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 设置支付密码
 */
public class MyModifyPayPwdActivity extends BaseActivity implements View.OnClickListener{
    EditText certificateNoEdit;
    EditText newPwdEdit;
    EditText rePwdEdit;
    ImageButton showPwdButton;
    ImageButton showRePwdButton;
    Button modifyButton;
    ImageButton backButton;
    /**
     * Created lazily on the first submit and reused after that. It both builds the request
     * parameters and parses the reply, so the success callback depends on it having been set.
     */
    ApiHelper requestBuilder;
    /**
     * Hold the digests of the last submitted passwords, written only just before the post.
     */
    private String newPwdMd5;
    private String rePwdMd5;
    /**
     * Starts false, so the first tap on either eye icon reveals both fields.
     */
    private boolean pwdVisible;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the flag is in place before any content is drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//禁止截屏
        setContentView(R.layout.activity_modify_pay_pwd);
        initBackButton();
        initViews();
    }

    private void initViews(){
        certificateNoEdit = (EditText) findViewById(R.id.edt_certificateNo);
        newPwdEdit = (EditText) findViewById(R.id.edt_newPwd);
        rePwdEdit = (EditText) findViewById(R.id.edt_rePwd);
        showPwdButton = (ImageButton) findViewById(R.id.img_showPwd);
        showRePwdButton = (ImageButton) findViewById(R.id.img_showPwd1);
        modifyButton = (Button) findViewById(R.id.btn_modify);
        showPwdButton.setOnClickListener(this);
        showRePwdButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
    }

    private void initBackButton(){
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            // Both eye icons share one handler, so tapping either one toggles both fields at once.
            case R.id.img_showPwd:
            case R.id.img_showPwd1:
                togglePwdVisibility();
                break;
            case R.id.btn_modify:
                submitModify();
                break;
        }
    }

    private void submitModify(){
        if (isNull(requestBuilder)) requestBuilder = new ApiHelper(this);
        String certificateNo = certificateNoEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String rePwd = rePwdEdit.getText().toString();
        // Checks run in order and stop at the first failure: empty ID number, then a password
        // under 6 characters, then a mismatch. Nothing is hashed or sent unless all three pass.
        if (certificateNo.isEmpty()){
            MessageDialog.show(this, "请输入身份证号码");
            return;
        }
        // Example: "12345" is rejected by its length, while "123456" entered twice goes on to the
        // hashing step.
        if (newPwd.isEmpty() || newPwd.length()<6){
            Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
        }else if(!newPwd.equals(rePwd)){
            MessageDialog.show(this, "请确认密码一致");
        }else {
            // The two digests are always equal here because the plaintexts were just compared, but
            // both are passed to getModifyPayPwdParams.
            newPwdMd5 = Md5Utils.getMD5Str(newPwd);
            rePwdMd5 = Md5Utils.getMD5Str(rePwd);
            HttpManager.post("https://service.example/api/tixianmimaxiugai", requestBuilder.getModifyPayPwdParams(certificateNo,
                    newPwdMd5, rePwdMd5), new DialogResponseHandler(this){
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    LogUtils.i("onSuccess: resultByJson:" + responseString);
                    // resultByJson reports a login or error case through this callback, which
                    // shows a dialog, and returns the list checked below. A null or empty list
                    // shows nothing more.
                    List<String> msg = requestBuilder.resultByJson(responseString, new LoginCallback(){

                        @Override
                        public void toLogin() {
                            MessageDialog.show(MyModifyPayPwdActivity.this, "未登录");
                        }

                        @Override
                        public void onError(Object error) {
                            MessageDialog.show(MyModifyPayPwdActivity.this, error.toString());
                        }
                    });
                    if (notNull(msg)){
                        if (msg.size()>0){
                            // An OK status, in any letter case, shows the success dialog; any
                            // other status shows the second entry as the server's message.
                            if (msg.get(0).equalsIgnoreCase("OK")) {
                                MessageDialog.show(MyModifyPayPwdActivity.this, "重置支付密码成功！");
                            }else {
                                MessageDialog.show(MyModifyPayPwdActivity.this, msg.get(1));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Hidden mode uses the text class with the password variation, and visible mode switches to
     * the visible-password variation. The show_open and show_close icons change together with the
     * input type. The flag is flipped last, so the next call takes the other branch.
     */
    private void togglePwdVisibility(){
        if (pwdVisible){
            newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            rePwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPwdButton.setImageResource(R.drawable.show_open);
            showRePwdButton.setImageResource(R.drawable.show_open);
        }else {
            newPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            rePwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showPwdButton.setImageResource(R.drawable.show_close);
            showRePwdButton.setImageResource(R.drawable.show_close);
        }
        pwdVisible = !pwdVisible;
    }
}
