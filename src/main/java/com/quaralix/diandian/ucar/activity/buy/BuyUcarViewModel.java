/*
 * Runs the buy-or-upgrade flow for a month card on one screen. init wires the binding, the WeChat
 * pay broadcast receiver and two Messenger callbacks, then asks the server for existing card info
 * to choose between a new purchase and an upgrade. commit reads the chosen card and start time and
 * opens a payment sheet; the picked option places the order through buyMonthCard, which keeps the
 * order number and starts Alipay or WeChat payment. A payment success, whether from the Alipay
 * callback or the WeChat broadcast, ends in verifyBuy, which checks that stored order number and
 * shows the member dialog. The fields selectedCard, effectiveType, payType, buyType and buyOrderNo
 * carry state between these steps, so commit must run before a payment option is handled.
 */
package com.quaralix.diandian.ucar.activity.buy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.ObservableBoolean;
import android.view.View;
import android.widget.AdapterView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.ActivityBuyUcarBinding;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.thirdparty.pay.AlipayHelper;
import com.quaralix.diandian.thirdparty.pay.PayCallback2;
import com.quaralix.diandian.ucar.bean.MonthCardBean;
import com.quaralix.diandian.ucar.bean.MonthCardInfoBean;
import com.quaralix.diandian.ucar.bean.UcarMemberInfoBean;
import com.quaralix.diandian.ucar.fragment.MonthCardFrag;
import com.quaralix.diandian.ucar.memberdialog.MemberDialog;
import com.quaralix.diandian.ucar.pay.PayInfoBean;
import com.quaralix.diandian.utils.SnackbarUtils;
import com.quaralix.diandian.wxapi.WxPayHelper;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.huage.http.bean.HttpResult;
import com.huage.ui.activity.BaseMvvmActivity;
import com.huage.ui.view.BaseView;
import com.huage.ui.viewmodel.BaseSubscriber;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.LogUtils;
import com.huage.utils.ResourceUtils;
import com.kelin.mvvmlight.command.ReplyCommand;
import com.kelin.mvvmlight.messenger.Messenger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuyUcarViewModel extends BaseViewModel<ActivityBuyUcarBinding, BuyUcarView> {

    public BuyUcarViewModel(ActivityBuyUcarBinding binding, BuyUcarView view) {
        super(binding, view);
    }

    /**
     * Looked up once in init and then used as the source of the selected card.
     */
    private MonthCardFrag monthCardFrag;
    /**
     * Set in commit and read by onPayTypeSelected when the order is placed.
     */
    private MonthCardBean selectedCard;
    private MemberDialog memberDialog;

    //支付方式 1-支付宝 4-微信
    int payType = 1;

    //购买方式 1-新买 2-升级
    int buyType = 1;

    /**
     * Stays null until an order request succeeds; verifyBuy sends whatever value it holds at that
     * time.
     */
    private String buyOrderNo;

    @Override
    protected void init() {

        getmBinding().setUcarmode(this);
        // The buy control starts disabled and is only switched on when message 1211 calls
        // enableBuy.
        getmBinding().setCanbuyucar(new ObservableBoolean(false));
        registerMessageReceiver();

        // The fragment is resolved from the activity layout only when it is not already held, so a
        // repeated init keeps the same instance.
        if (monthCardFrag == null) {
            monthCardFrag = (MonthCardFrag) getmView().getmActivity().getSupportFragmentManager().findFragmentById(R.id.frag_month_card);
        }
        monthCardFrag.setAdCode(getmView().getAdCode());

        // Both Messenger registrations are keyed to the activity, and tokens 1211 and 1212 map to
        // enableBuy and finishActivities.
        Messenger.getDefault().register(getmView().getmActivity(), 1211, () -> {
            enableBuy();
        });

        Messenger.getDefault().register(getmView().getmActivity(), 1212, () -> {
            finishActivities();
        });

        //判断是否购买过优驾卡
        add(ApiService.ApiServiceFactory.getDianDianServer().getMonthCardInfo(),
                new BaseSubscriber<HttpResult<MonthCardInfoBean>, BaseView>(getmView(), true, true) {
                    @Override
                    protected void onSuccess(HttpResult<MonthCardInfoBean> monthCardInfoBeanHttpResult) {
                        // Any non-null card info switches the screen to upgrade mode: buyType
                        // becomes 2 and the title and button text change. Otherwise buyType stays
                        // 1.
                        if (monthCardInfoBeanHttpResult != null && monthCardInfoBeanHttpResult.getData() != null) {
                            buyType = 2;
                            ((BuyUcarActivity) getmView().getmActivity()).setActionBarBean(R.string.title_ucar_upgrade);
                            getmBinding().buyText.setText((ResourceUtils
                                    .getString(getmView().getmActivity(), R.string.confirm_buy_car_upgrade)));
                        }
                        ((BaseMvvmActivity) getmView().getmActivity()).showProgress(false);
                    }
                }, true);

    }

    /**
     * Sets a new ObservableBoolean on the binding rather than changing the existing one.
     */
    final void enableBuy() {
        getmBinding().setCanbuyucar(new ObservableBoolean(true));
    }

    /**
     * Closes both the current activity and its parent.
     */
    final void finishActivities() {
        getmView().getmActivity().finish();
        getmView().getParentActivity().finish();
    }

    /**
     * 注册广播接收者
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.quaralix.diandian.WXPAY_RESULT_ACTION");
        // Registered with a permission string, so only broadcasts from senders holding that
        // permission reach wxPayReceiver.
        getmView().getmActivity().registerReceiver(wxPayReceiver, filter, "com.quaralix.diandian.permission.MESSAGE", null);
    }

    @Override
    public void unBind() {
        super.unBind();
        // Pairs with the registration in init, so unBind should only run after init has registered
        // the receiver.
        getmView().getmActivity().unregisterReceiver(wxPayReceiver);
    }

    private BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quaralix.diandian.WXPAY_RESULT_ACTION".equals(intent.getAction())) {//收到微信支付结果
                // If the extra is missing it falls back to 2, which payRusultByWX ignores because
                // it only handles -1 and 0.
                int result = intent.getIntExtra("order_title", 2);
                payRusultByWX(result);
            }
        }
    };

    public ReplyCommand commitCommand = new ReplyCommand(() -> commit());

    /**
     * Keeps its previous value, 1 at first, when neither start-time radio button is checked.
     */
    int effectiveType = 1;
    /**
     * 提交购买，选择支付方式
     */
    final void commit() {
        selectedCard = monthCardFrag.getSelected();
        LogUtils.i("commit：" + selectedCard.toString());

        //生效时间 1-立即生效 2-次月生效
        switch (getmBinding().availableGroup.getCheckedRadioButtonId()) {
            case R.id.rb_available_now:
                effectiveType = 1;
                LogUtils.i("立即生效");
                break;
            case R.id.rb_available_next:
                effectiveType = 2;
                LogUtils.i("次月生效");
                break;
        }

        // Item order sets the position codes: index 0 becomes Alipay (payType 1) and index 1
        // becomes WeChat (payType 4) in onPayTypeSelected.
        final String[] items = new String[]{
                ResourceUtils.getString(getmView().getmActivity(), R.string.title_alipay),
                ResourceUtils.getString(getmView().getmActivity(), R.string.title_wx)};
        final ActionSheetDialog dialog = new ActionSheetDialog(getmView().getmActivity(), items, null);
        // The sheet cannot be cancelled, so the user must pick an option before it closes.
        dialog.setCancelable(false);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            onPayTypeSelected(dialog, parent, view, position, id);
        });


    }

    /**
     * Turns the sheet position into a server pay code, for example position 1 gives payType 4. Any
     * other position leaves payType as it was.
     */
    final void onPayTypeSelected(ActionSheetDialog dialog, AdapterView parent, View view, int position, long id) {
        switch (position) {
            case 0:
                payType = 1;
                break;
            case 1:
                payType = 4;
                break;
        }
        // Uses selectedCard and effectiveType as commit left them.
        buyMonthCard(buyType, payType, selectedCard.getId(), effectiveType);

        dialog.dismiss();
    }

    /**
     * 下单支付
     */
    private void buyMonthCard(int buyType, int payType, int monthCardId, int effectiveType) {
        // Every value is sent as a string. For example buyType 2, payType 4, card id 7 and
        // effectiveType 1 are sent as "2", "4", "7" and "1".
        Map map = new HashMap();
        map.put("buyType", "" + buyType);
        map.put("payType", "" + payType);
        map.put("monthCardId", "" + monthCardId);
        map.put("effectiveType", "" + effectiveType);

        add(ApiService.ApiServiceFactory.getDianDianServer().buymonthCard(map),
                new BaseSubscriber<HttpResult<PayInfoBean<Map<String, String>>>, BaseView>(getmView(), false, true) {
                    @Override
                    protected void onSuccess(HttpResult<PayInfoBean<Map<String, String>>> result) {
                        LogUtils.i("result:" + result.toString());
                        // The order number is saved before payment starts, so a later verifyBuy
                        // refers to this order.
                        buyOrderNo = result.getData().getBuyOrderNo();
                        // Branches on the value from getBuyType in the response, matching the pay
                        // codes 1 for Alipay and 4 for WeChat.
                        switch (result.getData().getBuyType()) {
                            case 1:
                                AlipayHelper alipayHelper = new AlipayHelper(getmView().getmActivity());
                                // Alipay reports back through this callback, so success goes
                                // straight to server verification.
                                alipayHelper.payV2(result.getData().getAliPaySign(), new PayCallback2() {
                                    @Override
                                    public void paySuccess() {
                                        //向服务器验证支付结果
                                        verifyBuy();
                                    }

                                    @Override
                                    public void payFailure(String error, String reason) {

                                    }
                                });
                                break;
                            case 4:
                                WxPayHelper wxPayHelper = new WxPayHelper(getmView().getmActivity());
                                // The WeChat sign string is parsed as JSON and serialised again
                                // for the helper. Its result comes back later through
                                // wxPayReceiver, not here.
                                JSONObject jsonObject = new JSONObject(result.getData().getWeChatPaySign());
                                LogUtils.i("wxpay:" + jsonObject.toString());
                                wxPayHelper.pay(jsonObject.toString());
                                break;
                        }

                    }
                });
    }

    /**
     * -1 shows a failure snackbar and 0 starts verification. Any other code is ignored.
     */
    public void payRusultByWX(int result) {
        switch (result) {
            case -1:
                //支付失败
                SnackbarUtils.LongSnackbar(getmBinding().submitLayout, "微信支付失败").show();
                break;
            case 0:
                //支付成功，验证结果
                verifyBuy();
                break;
        }
    }


    /**
     * 验证支付结果
     */
    private void verifyBuy() {
        LogUtils.i("mBuyOrderNo：" + buyOrderNo);
        // Checks the most recently stored order number with the server.
        add(ApiService.ApiServiceFactory.getDianDianServer().verificationBuy(buyOrderNo),
                new BaseSubscriber<HttpResult<UcarMemberInfoBean>, BaseView>(getmView(), false, true) {
                    @Override
                    protected void onSuccess(HttpResult<UcarMemberInfoBean> result) {
                        // Shows the member info returned by verification in a new dialog, which
                        // replaces the reference to any earlier one.
                        memberDialog = new MemberDialog(getmView().getmActivity(), result.getData());
                        memberDialog.show();
                    }
                });
    }

}
