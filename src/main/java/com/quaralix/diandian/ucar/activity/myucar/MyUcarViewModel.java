/*
 * Loads the user's month card info and switches the screen between member and non-member states
 * through binding variables. init must run after the binding exists and sends one request. A reply
 * with data binds the card and sets an upgrade title. Any other reply shows the server message if
 * there is one and sets a different title. The progress indicator is hidden in both cases.
 * setTextStyle emphasises the leading part of a string.
 */
package com.quaralix.diandian.ucar.activity.myucar;

import android.databinding.ObservableBoolean;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.MyUcarActivityBinding;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.ucar.bean.MonthCardInfoBean;
import com.huage.http.bean.HttpResult;
import com.huage.ui.activity.BaseMvvmActivity;
import com.huage.ui.view.BaseView;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.ui.viewmodel.RetrofitSubscriber;
import com.huage.utils.ResourceUtils;
import com.huage.utils.SnackbarUtils;
import com.kelin.mvvmlight.command.ReplyCommand;

public class MyUcarViewModel extends BaseViewModel<MyUcarActivityBinding, MyUcarView> {


    public boolean isMember = false;

    public ReplyCommand replyCommand =
            new ReplyCommand(MyUcarViewModel::doNothing);

    public MyUcarViewModel(MyUcarActivityBinding binding, MyUcarView view) {
        super(binding, view);
    }

    @Override
    protected void init() {
        getmBinding().setMyucarviewmode(this);
        // Starts as non-member, so the member state appears only after a reply that carries data.
        getmBinding().setIsucarmember(new ObservableBoolean(false));

        //包车信息
        add(ApiService.ApiServiceFactory.getDianDianServer().getMonthCardInfo(), new RetrofitSubscriber<HttpResult<MonthCardInfoBean>, BaseView>(getmView(), true, true) {

            @Override
            protected void onSuccess(HttpResult<MonthCardInfoBean> result) {
                // A missing reply or null data counts as not a member; the binding variable is
                // replaced with a new ObservableBoolean rather than flipped.
                if (result != null && result.getData() != null) {
                    getmBinding().setIsucarmember(new ObservableBoolean(true));
                    getmBinding().setMonthcardinfobean(result.getData());
                    getmView().setRightTitle(ResourceUtils.getString(getmView().getmActivity(), R.string.title_my_ucar_upgrade));
                } else {
                    if (result != null) {
                        SnackbarUtils.LongSnackbar(getmBinding().ucarMemberLayout, result.getMsg()).show();
                    }
                    // The right title and content state are set whether or not a message was
                    // shown, and the showProgress call after this branch runs for both outcomes.
                    getmView().setRightTitle(ResourceUtils.getString(getmView().getmActivity(), R.string.title_ucar));
                    getmView().showContent(3);
                }
                ((BaseMvvmActivity) getmView().getmActivity()).showProgress(false);
            }
        }, true);
    }

    /**
     * 给开头与指定子串等长的文字设置样式
     */
    public SpannableString setTextStyle(String allText, String needChangeText) {

        // Only the length of needChangeText matters. For allText "60/60" and needChangeText "60",
        // characters 0 and 1 get 1.4x size and white. If needChangeText is longer than allText,
        // setSpan throws IndexOutOfBoundsException, and a null argument throws
        // NullPointerException.
        SpannableString spannableString = new SpannableString(allText);
        //设置大小 1.4倍大小，注意第三个参数才是最终的范围
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, needChangeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置颜色，注意，第三个参数才是设置的文字节个数
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.color_white)),
                0, needChangeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static void doNothing() {

    }
}
