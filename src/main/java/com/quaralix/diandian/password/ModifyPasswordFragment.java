/*
 * Lets the user change their password from the settings screen. onCreate captures the hosting
 * SettingActivity, and onCreateView inflates the form and routes four buttons to the single
 * onClick handler. Every click reads the three text fields and hashes them with Md5Utils before
 * dispatching by view id. The modify button checks length, match and strength locally, and only
 * then posts the three digests. The response handler reports the outcome by toast and pops the
 * back stack when the status is OK.
 */
package com.quaralix.diandian.password;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.ModifyPwdParams;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.TextResponseHandler;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.menuActivity.SettingActivity;
import com.quaralix.diandian.utils.HttpResultUtils;
import com.quaralix.diandian.utils.Md5Utils;
import com.quaralix.diandian.utils.check.PasswordUtils;
import com.huage.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ModifyPasswordFragment extends Fragment implements View.OnClickListener {

    View rootView;
    ImageButton showPwdButton, showNewPwdButton, backButton;
    EditText pwdEdit, newPwdEdit, rePwdEdit;
    Button modifyButton;
    /**
     * Set in onCreate, which runs before onCreateView, so it is already assigned when a click
     * arrives; used as the toast context and for back navigation.
     */
    SettingActivity settingActivity;

    SharedPreferences userPrefs;

    /**
     * MD5 digests of the old, new and repeated fields, overwritten on every click of any button
     * and passed in that order to ModifyPwdParams.
     */
    private String oldPwdMd5, newPwdMd5, rePwdMd5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frag_modify, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        pwdEdit = (EditText) rootView.findViewById(R.id.edt_pwd);
        newPwdEdit = (EditText) rootView.findViewById(R.id.edt_newPwd);
        rePwdEdit = (EditText) rootView.findViewById(R.id.edt_rePwd);
        showPwdButton = (ImageButton) rootView.findViewById(R.id.img_showPwd);
        showNewPwdButton = (ImageButton) rootView.findViewById(R.id.img_showPwd1);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        modifyButton = (Button) rootView.findViewById(R.id.btn_modify);

        showPwdButton.setOnClickListener(this);
        showNewPwdButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hashing runs before the switch, so eye and back clicks also recompute all three digests
        // even though only the modify branch uses them.
        String oldPwd = pwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String rePwd = rePwdEdit.getText().toString();
        oldPwdMd5 = Md5Utils.getMD5Str(oldPwd);
        newPwdMd5 = Md5Utils.getMD5Str(newPwd);
        rePwdMd5 = Md5Utils.getMD5Str(rePwd);


        switch (v.getId()) {
            case R.id.img_showPwd:
                showPassword();
                break;
            // Both eye icons call the same toggle, so either one flips both new-password fields at
            // once; the old-password field keeps its input type.
            case R.id.img_showPwd1:
                showPassword();
                break;
            case R.id.btn_back:
                // Pops the host activity's fragment back stack, which returns to the previous
                // settings view when this fragment was added with addToBackStack.
                settingActivity.getFragmentManager().popBackStack();
                break;
            case R.id.btn_modify:
                // The length test alone already covers empty input. For example, "abc12" (5 chars)
                // shows the length toast, while "abc123" moves on to the match check.
                if (newPwd.isEmpty() || newPwd.length() < 6) {
                    Toast.makeText(settingActivity, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
                } else if (!newPwd.equals(rePwd)) {
                    Toast.makeText(settingActivity, "请确认密码一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Only a rating equal to the weak label blocks submission; any other label
                    // returned by passwordStrong goes on to the request.
                    String pwdStrong = PasswordUtils.passwordStrong(newPwd);
                    LogUtils.i(pwdStrong);
                    if (pwdStrong.equalsIgnoreCase("弱")) {
                        Toast.makeText(settingActivity, "密码强度过弱,请使用数字与字母组合密码", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only digests are sent, never the plain text. The old password is not
                        // checked locally at all, only passed along as its digest.
                        HttpManager.post("https://server.example/api/member/update/password",
                                new ModifyPwdParams(oldPwdMd5, newPwdMd5, rePwdMd5).getParams(),
                                new TextResponseHandler() {
                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                        // Any failure shows the same connection toast regardless
                                        // of statusCode; the raw body is only logged.
                                        super.onFailure(statusCode, headers, responseString, throwable);
                                        LogUtils.i(responseString);
                                        Toast.makeText(settingActivity, "连接服务器失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                        super.onSuccess(statusCode, headers, responseString);
                                        LogUtils.i(responseString);
                                        // A null result means the body could not be parsed into a
                                        // RetrofitResult, which falls through to the generic retry
                                        // toast below.
                                        RetrofitResult result = HttpResultUtils.getHttpResult(responseString, null);
                                        if (result != null) {
                                            if (result.getStatus().equalsIgnoreCase("OK")) {
                                                Toast.makeText(settingActivity, "修改成功", Toast.LENGTH_SHORT).show();
                                                // isAdded guards against the fragment being detached
                                                // while the request was pending, since getActivity
                                                // would then return null.
                                                if (isAdded()) getActivity().getFragmentManager().popBackStack();
                                            } else {
                                                Toast.makeText(settingActivity, "修改失败，" + result.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(settingActivity, "修改失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Starts false, so the first tap on either eye icon reveals the new-password text.
     */
    private boolean isShow;

    private void showPassword() {
        if (isShow) {
            // Restores masking by combining the text class with the password variation.
            newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            rePwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPwdButton.setImageResource(R.drawable.show_open);
            showNewPwdButton.setImageResource(R.drawable.show_open);
        } else {
            // Switches both fields to the visible-password variation and swaps both icons to the
            // closed-eye drawable.
            newPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            rePwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showPwdButton.setImageResource(R.drawable.show_close);
            showNewPwdButton.setImageResource(R.drawable.show_close);
        }
        // Flipped after the views are updated, so true means the text is currently visible.
        isShow = !isShow;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a SettingActivity; any other host throws
        // ClassCastException here.
        settingActivity = (SettingActivity) getActivity();
        userPrefs = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
