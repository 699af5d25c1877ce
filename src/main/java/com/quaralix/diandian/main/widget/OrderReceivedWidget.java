/*
 * Shows the accepted-order panel: driver avatar, name, rating, order count, car details and a
 * status label, with buttons to call the driver, share the trip, raise an alarm and cancel the
 * order. The constructor inflates and attaches the panel, then subscribes to RxBus tag 5, whose
 * Integer codes relabel the status text. setDriver stores the driver that the call and cancel
 * buttons later read and renders its details. Cancel and alarm requests go through the view model,
 * and their callbacks hide the panel, show snackbars or open dialogs.
 */
package com.quaralix.diandian.main.widget;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralix.diandian.R;
import com.quaralix.diandian.listener.NoDoubleClickListener;
import com.quaralix.diandian.event.RxBus;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.main.bean.CancelOrderBean;
import com.quaralix.diandian.main.bean.OrderDriver;
import com.quaralix.diandian.main.bean.ResultImpl;
import com.quaralix.diandian.main.utils.MainHelper;
import com.quaralix.diandian.main.viewmodel.MainViewModelImpl;
import com.quaralix.diandian.utils.cipher.CipherHelper;
import com.quaralix.diandian.utils.PermissionUtils;
import com.quaralix.diandian.utils.share.ShareUtils;
import com.huage.ui.listener.SafeClickListener;
import com.huage.utils.image.ImageUtils;
import com.huage.utils.LogUtils;
import com.huage.utils.ResourceUtils;

import rx.functions.Action1;

import java.math.BigDecimal;

class OrderReceivedWidget extends BaseWidget {

    private NewMainActivity mActivity;
    private LinearLayout rootView;
    private View ly_order_received;
    private MainViewModelImpl mainViewModel;
    private RelativeLayout rl_desc;
    private ImageView iv_header;
    private TextView tv_desc, tv_status;
    private OrderDriver driver;
    /**
     * Kept between updates, so a code with no matching case leaves the previous label on screen.
     */
    String orderStatus = "已接单";

    OrderReceivedWidget(NewMainActivity mActivity, LinearLayout rootView,
                        MainViewModelImpl mainViewModel) {
        this.mActivity = mActivity;
        this.rootView = rootView;
        this.mainViewModel = mainViewModel;
        initView(rootView);
        initRx();
    }

    /**
     * The subscription is handed to the activity through addSubscription rather than being kept by
     * this widget.
     */
    private void initRx() {
        // 监听订单状态变化
        mActivity.addSubscription(RxBus.getDefault().toObservable(5, Integer.class).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer status) {
                setOrderStatus(status);
            }
        }));
    }

    /**
     * Codes 3, 7 and 20 choose a new label and any other code re-applies the stored one; after 7
     * then 99 the label stays on the one set for 7. The tv_status check makes calls before the
     * panel is inflated do nothing.
     */
    private void setOrderStatus(int status) {
        if (tv_status != null) {
            switch (status) {
                case 3://行程开始

                    orderStatus = "行程开始";
                    break;
                case 7://正在等待
                    orderStatus = "正在等待";
                    break;
                case 20://到达预约地
                    orderStatus = "到达预约地";

            }
            tv_status.setText(orderStatus);
        }

    }

    /**
     * If the panel exists it is made visible; otherwise initView builds and attaches it with the
     * layout's default visibility.
     */
    public void show() {
        if (ly_order_received != null) {
            ly_order_received.setVisibility(View.VISIBLE);
        } else {
            initView(rootView);
        }
    }

    public void hide() {
        if (ly_order_received != null) {
            ly_order_received.setVisibility(View.GONE);
        }
    }

    /**
     * The driver is stored before rendering so the phone and cancel handlers see the same object
     * that is displayed.
     */
    void setDriver(OrderDriver driver) {
        this.driver = driver;
        setMsg(driver);
    }


    private void initView(LinearLayout rootView) {
        // The null check makes repeated calls reuse the existing panel instead of adding a second
        // copy to the container.
        if (ly_order_received == null) {
            ly_order_received = LayoutInflater.from(mActivity).inflate(R.layout.item_order_received, null);
            RelativeLayout rl_show_desc = ly_order_received.findViewById(R.id.rl_show_desc);
            rl_desc = ly_order_received.findViewById(R.id.rl_desc);
            iv_header = ly_order_received.findViewById(R.id.iv_header);

            tv_desc = ly_order_received.findViewById(R.id.tv_desc);
            tv_status = ly_order_received.findViewById(R.id.tv_status);
            TextView tv_call_help = ly_order_received.findViewById(R.id.tv_call_help);
            TextView tv_order_share = ly_order_received.findViewById(R.id.tv_order_share);
            TextView tv_order_cancel = ly_order_received.findViewById(R.id.tv_order_cancel);
            ImageView img_driver_phone = ly_order_received.findViewById(R.id.img_driver_phone);
            if (rootView != null) {
                rootView.addView(ly_order_received, rootView.getChildCount());
            }

            // Tapping the header row toggles the details section between visible and gone.
            rl_show_desc.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (rl_desc != null) {
                        if (rl_desc.getVisibility() == View.VISIBLE) {
                            rl_desc.setVisibility(View.GONE);
                        } else {
                            rl_desc.setVisibility(View.VISIBLE);
                        }
                    }

                }
            });

            tv_order_share.setOnClickListener(clickListener);
            tv_call_help.setOnClickListener(clickListener);
            tv_order_cancel.setOnClickListener(clickListener);
            img_driver_phone.setOnClickListener(clickListener);

        }
    }

    /**
     * 显示司机信息
     */
    private void setMsg(OrderDriver orderDriver) {
        // A null driver leaves whatever was shown before.
        if (orderDriver != null) {
            if (orderDriver.getHeadPortrait() != null) {
                LogUtils.i("setMsg:driver.getHeadPortrait() " + orderDriver.getHeadPortrait());
                ImageUtils.showImageViewToCircle(mActivity, orderDriver.getHeadPortrait(), R.mipmap.img_head_menuinfo, iv_header);
            }
            // Reuses the same code-to-label mapping as the RxBus updates, so the driver's status
            // and later events share one label.
            setOrderStatus(orderDriver.getStatus());

            SpannableStringBuilder builder = new SpannableStringBuilder();
            StringBuilder tmp = new StringBuilder();
            // stripTrailingZeros drops trailing zeros from the praise value, so a praise of 5.0
            // prints as 5 and 4.50 as 4.5.
            tmp.append("\t\t评分:").append(BigDecimal.valueOf(orderDriver.getPraise()).stripTrailingZeros().toPlainString());
            builder.append(orderDriver.getNickName()).append(tmp).
                    append("\t\t").append(BigDecimal.valueOf(orderDriver.getDriverOrderCount()).toPlainString()).append("单");
            ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(mActivity, R.color.colorAccent));//颜色
            // The span covers only the rating segment, from the end of the nickname to the end of
            // nickname plus tmp; for nickname "Li" and tmp "\t\t评分:4.5" (8 chars) it spans 2 to
            // 10, leaving the order count uncoloured. getNickName() must be non-null here because
            // length() is called on it.
            builder.setSpan(span, orderDriver.getNickName().length(), (orderDriver.getNickName() + tmp).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            // Car details go on two extra lines: plate and age on one line, then colour, brand and
            // model joined by "·" on the next. Each field is appended only when non-null.
            if (orderDriver.getCar() != null) {
                OrderDriver.Car car = orderDriver.getCar();
                builder.append("\n");
                if (car.getPlateNo() != null) {
                    builder.append(car.getPlateNo()).append("\t\t");
                }
                if (car.getCarDurableYears() != null) {
                    builder.append("车龄:").append(car.getCarDurableYears());
                }
                builder.append("\n");
                if (car.getColor() != null) {
                    builder.append(car.getColor());
                }
                if (car.getBrandName() != null) {
                    builder.append("·").append(car.getBrandName());
                }
                if (car.getModelName() != null) {
                    builder.append("·").append(car.getModelName());
                }
            }

            String b = builder.toString();
            // The text is replaced only when the built string is non-empty and the view exists.
            if (!b.isEmpty() && tv_desc != null) {
                tv_desc.setText(builder);
            }
        }
    }

    /**
     * 点击响应
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.img_driver_phone:
                    //拨打司机电话
                    if (driver != null && driver.getPhone() != null) {
                        // The stored driver phone is passed through CipherHelper.decrypt before
                        // dialing.
                        PermissionUtils.callPhone(mActivity, CipherHelper.getInstance().decrypt(driver.getPhone()));
                    }
                    break;
                case R.id.tv_order_share:
                    //订单分享
                    ShareUtils.shareText(mActivity, MainHelper.getOrderShareDetail(mActivity.getOrderDriver(),
                            mActivity.getAMapLocation(), true), "畅行出行，行程分享！");
                    break;
                case R.id.tv_call_help:
                    //报警
                    new android.support.v7.app.AlertDialog.Builder(mActivity)
                            .setTitle("确认报警").setMessage("您确定要进行紧急求助吗？")
                            .setCancelable(true).setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alarm();
                                }
                            }).create().show();
                    break;
                case R.id.tv_order_cancel:
                    //取消订单
                    if (driver != null) {//此订单已被司机接单之后的取消
                        // The dialog cannot be dismissed by tapping outside it, so the user must
                        // pick cancel or confirm.
                        new android.support.v7.app.AlertDialog.Builder(mActivity)
                                .setTitle("确认取消订单？").setCancelable(false)
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancelOrder(driver.getOrderId());
                                    }
                                }).create().show();
                    }
                    break;
            }
        }
    };

    /**
     * Response state 0 hides the panel, 1 shows a failure snackbar and 2 offers to phone the
     * support number. Null data, any other state and onError all do nothing.
     */
    private void cancelOrder(int orderId) {
        mainViewModel.cancelOrder(orderId, new ResultImpl<RetrofitResult<CancelOrderBean>>() {
            @Override
            public void onResult(RetrofitResult<CancelOrderBean> result) {
                if (result.getData() != null) {
                    switch (result.getData().getState()) {
                        case 0://订单取消成功
                            hide();
                            break;
                        case 1://订单取消失败
                            mActivity.showSnackbar("取消订单失败");
                            break;
                        case 2://需要后台去取消订单
                            new android.support.v7.app.AlertDialog.Builder(mActivity)
                                    .setTitle("取消订单超时，是否联系后台取消订单？").setCancelable(false)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Runs the call-phone permission step first, then
                                            // dials the phone number from the response as given.
                                            PermissionUtils.permissionCallPhone(mActivity);
                                            if (result.getData().getPhone() != null) {
                                                PermissionUtils.callPhone(mActivity, result.getData().getPhone());
                                            }
                                        }
                                    }).create().show();
                            break;
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Sends the share detail built with the flag false. On a result the server message appears
     * both as a snackbar and in a dialog, and on error a fixed failure snackbar is shown.
     */
    private void alarm() {
        mainViewModel.alarm(MainHelper.getOrderShareDetail(mActivity.getOrderDriver(),
                mActivity.getAMapLocation(), false), new ResultImpl<RetrofitResult>() {
            @Override
            public void onResult(RetrofitResult result) {
                mActivity.showSnackbar(result.getMsg());
                //弹出提示信息
                new android.support.v7.app.AlertDialog.Builder(mActivity)
                        .setTitle("报警成功").setMessage(result.getMsg())
                        .setCancelable(true)
                        .setPositiveButton("确定", null)
                        .create().show();
            }

            @Override
            public void onError() {
                mActivity.showSnackbar("您的报警信息提交失败");
            }
        });
    }
}
