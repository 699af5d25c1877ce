/*
 * Binds the member dialog layout to the member info and handles its two buttons. Close only
 * dismisses, while the pay success button also sends Messenger token 1212, which BuyUcarViewModel
 * answers by finishing the purchase screen and its caller. setTextStyle builds emphasised text for
 * the layout.
 */
package com.quaralix.diandian.ucar.memberdialog;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.UcarMemberDialogBinding;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.ResourceUtils;
import com.kelin.mvvmlight.command.ReplyCommand;
import com.kelin.mvvmlight.messenger.Messenger;

public class MemberDialogViewModel extends BaseViewModel<UcarMemberDialogBinding, MemberDialogView> {

    MemberDialogViewModel(UcarMemberDialogBinding binding, MemberDialogView memberDialogView) {
        super(binding, memberDialogView);
    }

    @Override
    protected void init() {
        getmBinding().setMemberviewmode(this);
        getmBinding().setMemberbean(getmView().getUcarMemberInfoBean());
    }

    public ReplyCommand closeCommand = new ReplyCommand<>(() -> onCloseClick());

    final void onCloseClick() {
        getmView().dismiss();
    }

    public ReplyCommand paySuccessCommand = new ReplyCommand(() -> onPaySuccess());

    final void onPaySuccess() {
        getmView().dismiss();
        //通知购买页面关闭
        Messenger.getDefault().sendNoMsg(1212);

    }

    /**
     * Enlarges by 1.6 times and colours the text from position up to length minus behindPosition;
     * for "Paid 30 days" (length 12) with position 5 and behindPosition 5 the span covers "30",
     * indexes 5 to 7. Bounds outside the text make setSpan throw IndexOutOfBoundsException.
     */
    public SpannableString setTextStyle(String text, int position, int behindPosition) {
        SpannableString ss = new SpannableString(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.6F);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.colorPinChe));
        ss.setSpan(sizeSpan, position, ss.length() - behindPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan, position, ss.length() - behindPosition, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

}
