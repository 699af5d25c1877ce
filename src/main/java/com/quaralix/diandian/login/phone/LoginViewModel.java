/*
 * Binds itself into the phone dialog's layout and enables the get-code button only for an
 * 11-character number. Its next command opens a VerCodeDialog, whose success dismisses this dialog
 * and fires the stored callback.
 */
package com.quaralix.diandian.login.phone;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.databinding.DialogLoginPhoneBinding;
import com.quaralix.diandian.login.vercode.VerCodeDialog;
import com.huage.ui.viewmodel.BaseViewModel;
import com.kelin.mvvmlight.command.ReplyCommand;

public class LoginViewModel extends BaseViewModel<DialogLoginPhoneBinding, LoginView> {

    LoginViewModel(DialogLoginPhoneBinding binding, LoginView view) {
        super(binding, view);
    }

    @Override
    protected void initData() {
        getmBinding().setViewModel(this);
    }

    //手机号
    public ReplyCommand<String> phoneChangedCommand = new ReplyCommand<>(
            this::onPhoneChanged);


    final void onPhoneChanged(String phone) {
        // Only length counts: ten characters keep the button disabled, the eleventh enables it,
        // and non-digits would pass as well.
        if (EmptyUtils.isNotEmpty(phone) && phone.length() == 11) {
            getmBinding().getCodeText.setEnabled(true);
        } else {
            getmBinding().getCodeText.setEnabled(false);
        }
    }

    //关闭
    public ReplyCommand closeCommand = new ReplyCommand<>(
            this::close
    );

    final void close() {
        getmView().dismiss();
    }

    //登录
    public ReplyCommand nextCommand = new ReplyCommand<>(this::sendVerCode);

    /**
     * 获取验证码
     */
    final void sendVerCode() {
        // The code dialog takes the current text and sends the SMS as soon as it is constructed,
        // before show is called.
        new VerCodeDialog(getmView().getContext(), mBinding.phoneEdit.getText().toString())
                .show(this::onLoginSuccess);
    }

    final void onLoginSuccess() {
        getmView().dismiss();
        getmView().getLoginCallback().callback();
    }
}
