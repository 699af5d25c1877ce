/*
 * Runs a bank-card withdrawal screen: on start it fills the card fields from the "user"
 * preferences and asks the server for an amount, which it shows in availableAmountView. The bank
 * id and the branch text come from one of two places: a lookup keyed on the first six characters
 * of the typed card number, or the result returned by ChooseBankActivity. Submitting first
 * validates the form and then asks for a pay password in a PayDialog. The MD5 hash of that
 * password is sent for verification, and only an OK reply lets the withdrawal be posted. A second
 * OK saves the card details back to preferences and closes the screen.
 */
package com.quaralix.diandian.menuActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quaralix.diandian.BaseActivity;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.BankInfo;
import com.quaralix.diandian.dialog.MessageDialog;
import com.quaralix.diandian.dialog.PayDialog;
import com.quaralix.diandian.http.ApiHelper;
import com.quaralix.diandian.http.DialogResponseHandler;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.TextResponseHandler;
import com.quaralix.diandian.utils.Md5Utils;
import com.huage.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MyWithDrawActivity extends BaseActivity implements View.OnClickListener{

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ImageButton backButton;
    Button modifyButton;
    EditText bankNoInput, holderNameInput, branchInput, amountInput;
    TextView availableAmountView;
    ApiHelper apiHelper;
    /**
     * Snapshots of the form taken by validateInput and sent by confirm. bankId starts empty, so
     * the form cannot pass validation until an id comes from preferences, the card-number lookup
     * or the chooser.
     */
    String bankNo,holderName,branch,bankId="",amount ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        prefs = getSharedPreferences("user",MODE_PRIVATE);
        prefsEditor = prefs.edit();
        //初始化返回按钮
        initBackButton();
        // initViews must run before loadAvailableAmount, because the amount response writes to
        // availableAmountView. loadAvailableAmount in turn creates apiHelper, which the
        // card-number watcher and every later request use.
        initViews();
        loadAvailableAmount();
    }

    private void loadAvailableAmount() {
        // This is the only place apiHelper is assigned, so the POST methods below rely on this
        // call having already run.
        if(apiHelper==null) {
            apiHelper = new ApiHelper(this);
        }
        HttpManager.get("https://admin.ridehail.example/api/tixianjine", new TextResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtils.i("onFailure:initMsg: " + responseString);
                // Any transport failure hides the label rather than leaving it empty or stale.
                availableAmountView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtils.i("onSuccess:initMsg: " + responseString);
                // resultByJson yields a list whose first entry is compared with "OK" and whose
                // second is shown as the amount. For example, ["OK","120.50"] shows the label with
                // 120.50 followed by the yuan unit.
                List<String> msg = apiHelper.resultByJson(responseString, null);
                if(msg == null || msg.size()==0){
                    availableAmountView.setVisibility(View.INVISIBLE);
                    return;
                }
                if(msg.get(0).equalsIgnoreCase("OK")){
                    if(availableAmountView.getVisibility()!=View.VISIBLE){
                        availableAmountView.setVisibility(View.VISIBLE);
                    }
                    availableAmountView.setText("可提现额度: "+msg.get(1)+"元");
                }else{
                    availableAmountView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initViews() {
        availableAmountView = (TextView) findViewById(R.id.tv_usage_amount);
        branchInput = (EditText) findViewById(R.id.edt_khBack);
        bankNoInput = (EditText) findViewById(R.id.edt_bankNo);
        holderNameInput = (EditText) findViewById(R.id.edt_bankName);
        amountInput = (EditText) findViewById(R.id.edt_amount);
        modifyButton = (Button) findViewById(R.id.btn_modify);
        // These fields are prefilled before the watcher below is attached, so restoring a saved
        // card number does not trigger a bank lookup. The holder name is read from the "bankName"
        // key.
        bankNoInput.setText(prefs.getString("bankNo",""));
        holderNameInput.setText(prefs.getString("bankName",""));
        branchInput.setText(prefs.getString("khBack",""));
        bankId = prefs.getString("bankId","");

        // Clicking the branch field opens ChooseBankActivity for a result.
        branchInput.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        bankNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup needs at least seven characters. For "6222021", the first six
                // characters, "622202", are sent as the prefix with page 1 and page size 5. Every
                // further edit past six characters sends another request.
                if (s == null || s.length() <= 6) {
                    return;
                }
                String bankNo = s.toString().substring(0, 6);
                loadBankInfo("https://admin.ridehail.example/api/banks", 1, 5, bankNo);
            }
        });
    }

    private void initBackButton() {
        backButton = (ImageButton) findViewById(R.id.arrow_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.arrow_back:
                finish();
                break;
            case R.id.btn_modify:
                // The password dialog opens only when every check passes; a failed check shows a
                // message dialog instead.
                if(validateInput()){
                    showPayPwdDialog();
                }

                break;

            case R.id.edt_khBack:
                Intent chooseBanKIntent = new Intent(this,ChooseBankActivity.class);
                // Request code 14; the chosen bank comes back through onActivityResult.
                startActivityForResult(chooseBanKIntent, 14);
                break;
            default:break;
        }
    }

    private void loadBankInfo(String url, int page, int pageSize, String bankNo) {
        HttpManager.post(url, apiHelper.getBankParams(page, pageSize, "", bankNo), new TextResponseHandler(){

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                List<BankInfo> bankInfos = apiHelper.getBankInfos(responseString, null);
                // Only the first bank in the returned page is used. Its id replaces bankId and its
                // name replaces the branch text, each only when non-null. A failed request changes
                // nothing.
                if (bankInfos != null && bankInfos.size() > 0) {
                    BankInfo bankInfo = bankInfos.get(0);
                    if (bankInfo != null ) {
                        LogUtils.i("onSuccess:bankInfo: " + bankInfo);
                        if(bankInfo.getId()!=null ){
                            bankId = bankInfo.getId();
                        }

                        if(bankInfo.getBankName()!=null ){
                            branchInput.setText(bankInfo.getBankName());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    private void showPayPwdDialog(){
        // The flow continues only when sure is called with code 0 and a non-null String.
        // dialogSure does nothing, so that path ends the flow.
        new PayDialog(this).confirmPayPwd(0, new PayDialog.ResultCallback() {
            @Override
            public void dialogSure(Object data) {
            }

            @Override
            public void sure(int code, Object data) {
                LogUtils.i("sure: " + code);
                if (code == 0) {
                    String payPwd =  (String) data;
                    if (payPwd != null) {
                        verifyPayPwd(payPwd);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chooser that returns no Intent leaves bankId and the branch text unchanged.
        if(data == null){
            return;
        }
        // Branches on resultCode, and only 14 is handled. That result carries a BankInfo
        // serialized under "bankInfo" inside the "bundle" extra; it updates bankId and the branch
        // text with the same non-null rules as the lookup.
        switch (resultCode) {
            case 14: {
                //处理银行信息
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle != null) {
                    BankInfo bankInfo = (BankInfo) bundle.getSerializable("bankInfo");
                    LogUtils.i("onActivityResult: " + bankInfo);
                    if(bankInfo!=null){
                        if(bankInfo.getId()!=null ){
                            bankId = bankInfo.getId();
                        }

                        if(bankInfo.getBankName()!=null ){
                            branchInput.setText(bankInfo.getBankName());
                        }
                    } }
            }
            break;
            default:
                break;
        }
    }
    /**
     * Copies all four inputs into fields first, so confirm later posts exactly what was checked.
     * The checks then run in a fixed order and stop at the first failure, showing one message per
     * call.
     */
    private boolean validateInput() {
        bankNo = bankNoInput.getText().toString();
        holderName = holderNameInput.getText().toString();
        branch = branchInput.getText().toString();
        amount = amountInput.getText().toString();

        // bankId is checked before the visible fields because the user cannot type it. It is set
        // only from saved preferences, the card-number lookup or the chooser.
        if(bankId == null || bankId.isEmpty()){
            MessageDialog.show(this,"银行名称不能为空");
            return false;
        }
        if(branch==null || branch.isEmpty()){
            MessageDialog.show(this,"开户行不能为空");
            return false;
        }

        if(bankNo==null || bankNo.isEmpty()){
            MessageDialog.show(this,"银行卡号不能为空");
            return false;
        }

        if(holderName==null || holderName.isEmpty()){
            MessageDialog.show(this,"持卡人姓名不能为空");
            return false;
        }

        // This zero test compares text, so "0" is rejected here while "0.00" goes on to the parse
        // step and passes.
        if(amount==null || amount.isEmpty() || amount.equalsIgnoreCase("0")){
            MessageDialog.show(this,"提现金额不能为空");
            return false;
        }

        // This only confirms that the text parses as a double. The parsed value is discarded, and
        // amount is later sent exactly as typed.
        try{
            Double.parseDouble(amount);
        }catch (Exception e){
            e.printStackTrace();
            MessageDialog.show(this,"提现金额应为数字");
            return false;
        }


        return true;
    }

    private void verifyPayPwd(String password) {
        //MD5加密
        String payPwd = Md5Utils.getMD5Str(password);
        String url = "https://admin.ridehail.example/api/yanzhengtxmima";
        HttpManager.post(url, apiHelper.getTiXianPwdParams(payPwd), new TextResponseHandler(){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtils.i("onFailure:confirmPayPwd: " + responseString);
                MessageDialog.show(MyWithDrawActivity.this,"验证支付密码失败！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtils.i("onSuccess:confirmPayPwd: " + responseString);
                List<String> msg = apiHelper.resultByJson(responseString, null);
                if(msg == null || msg.size()==0){
                    MessageDialog.show(MyWithDrawActivity.this,"验证支付密码失败！");
                    return;
                }
                // An OK reply moves straight to confirm. Any other status shows the second entry
                // of the reply as the message.
                if(msg.get(0).equalsIgnoreCase("OK")){
                    //验证成功
                    confirm();
                }else{
                    MessageDialog.show(MyWithDrawActivity.this,msg.get(1));
                }
            }
        });


    }
    private void confirm(){

        // Sends the values captured by the last validateInput call, not the current field
        // contents, which may have changed while the dialogs were open.
        HttpManager.post("https://admin.ridehail.example/api/tixian", apiHelper.getTiXianParams(bankNo,holderName,branch,bankId,amount ), new DialogResponseHandler(this){
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                LogUtils.i("onFailure:confirm: "+responseString);
                MessageDialog.show(MyWithDrawActivity.this,"申请提现失败！");

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtils.i("onSuccess:confirm: "+responseString);
                List<String> msg = apiHelper.resultByJson(responseString, null);
                if(msg == null || msg.size()==0){
                    MessageDialog.show(MyWithDrawActivity.this,"申请提现失败！");
                    return;
                }
                if(msg.get(0).equalsIgnoreCase("OK")){
                    // commit writes synchronously, so the card details are stored before finish
                    // closes the screen. The holder name goes under "bankName", the key initViews
                    // reads it back from.
                    prefsEditor.putString("bankNo",bankNo)
                    .putString("bankName",holderName)
                    .putString("khBack",branch)
                    .putString("bankId",bankId).commit();
                    Toast.makeText(MyWithDrawActivity.this,msg.get(1),Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    // A non-OK reply shows the server message and keeps the screen open, so the
                    // user can edit the form and submit again.
                    Toast.makeText(MyWithDrawActivity.this,msg.get(1),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
