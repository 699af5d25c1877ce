/*
 * Shows a modal phone-and-password login dialog and reports the outcome through LoginCallback.
 * login() shows the dialog and installs the layout. It then pre-fills both fields with values
 * decrypted from the "user" preferences and wires the buttons. Confirm validates the input, then
 * either reports an error while staying open or passes the values on and closes. show() only
 * re-displays the same dialog, so login() must run first for the views and listeners to exist.
 */
package com.quaralix.diandian.main.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.utils.cipher.CipherHelper;

public class LoginDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private ImageView img_cancel;
    private Button btn_confirm;
    private EditText edt_phone;
    private EditText edt_pwd;
    private int mRequestCode;
    private LoginCallback mCallback;

    public LoginDialog(Context c) {
        context = c;
        // The title bar must be turned off before content is set, which login() does later.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel icon uses this listener. The confirm button has its own anonymous
        // listener.
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
        }
    }

    public void login(int requestCode, LoginCallback cb) throws Exception {
        mRequestCode = requestCode;
        // cb must be non-null, because the confirm listener calls it without a check.
        mCallback = cb;
        // Back presses and outside taps do not close the dialog. Only the cancel icon or a valid
        // confirm dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_login);
            img_cancel = (ImageView) window.findViewById(R.id.img_cancel);
            edt_phone = (EditText) window.findViewById(R.id.edt_phone);
            edt_pwd = (EditText) window.findViewById(R.id.edt_pwd);
            btn_confirm = (Button) window.findViewById(R.id.btn_confirm);

            SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
            if (sp != null) {
                String phone = sp.getString("phone", null);
                // Stored values are decrypted before display, and a null result leaves the field
                // empty.
                phone = CipherHelper.getInstance().decrypt(phone);
                if (phone != null)
                    edt_phone.setText(phone);
                String pwd = sp.getString("pwd_edt", null);
                pwd = CipherHelper.getInstance().decrypt(pwd);
                if (pwd != null)
                    edt_pwd.setText(pwd);
            }

            img_cancel.setOnClickListener(this);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone = edt_phone.getText().toString();
                    String pwd = edt_pwd.getText().toString();
                    // Empty fields are reported first. Otherwise the phone must be exactly 11
                    // characters and the password at least 6, so a 10-digit phone gives the length
                    // error. Errors keep the dialog open.
                    if (phone.isEmpty() || pwd.isEmpty()) {
                        mCallback.onError("账号或密码不能为空");
                    } else if (phone.length() != 11 || pwd.length() < 6) {
                        mCallback.onError("号码或密码长度不够");
                    } else {
                        mCallback.confirm(edt_phone.getText().toString(), edt_pwd.getText().toString());
                        dismiss();
                    }
                }
            });
        }
    }

    private void dismiss() {
        // The guard makes calling this on an already closed dialog do nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface LoginCallback {
        /**
         * 确认登录 回调
         *
         * @param phone
         */
        void confirm(String phone, String pwd);

        /**
         * 输入有误 回调
         *
         * @param msg
         */
        void onError(String msg);
    }
}
