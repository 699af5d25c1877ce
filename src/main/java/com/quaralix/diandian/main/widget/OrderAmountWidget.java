/*
 * Shows the fare card for whichever order category the shared OrderParams holds, and refreshes it
 * each time a successful result list arrives on RxBus under code 1. On each such event it hides
 * every child of the host layout. It then inflates the card for that category on first use and
 * reveals it, takes the OrderAmountBean entries whose type id matches, and writes type, small
 * type, pooling flag and amount into the view model's OrderParams. Radio groups and pickers on the
 * cards edit those same params afterwards. The confirm button label follows the selection once
 * bindConfirmButton has supplied a button, and tapping an amount opens MyDetailAmountActivity with
 * the selected bean.
 */
package com.quaralix.diandian.main.widget;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.bean.SystemContact;
import com.quaralix.diandian.listener.NoDoubleClickListener;
import com.quaralix.diandian.event.RxBus;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.main.bean.OrderAmountBean;
import com.quaralix.diandian.main.params.OrderParams;
import com.quaralix.diandian.main.viewmodel.MainViewModelImpl;
import com.quaralix.diandian.menuActivity.MyDetailAmountActivity;
import com.quaralix.diandian.utils.ToastUtils2;
import com.quaralix.diandian.view.AmountView;
import com.huage.ui.listener.SafeClickListener;
import com.huage.ui.widget.picker.wheelpicker.picker.ItemPicker;
import com.huage.ui.widget.picker.wheelpicker.picker.NumberPicker;
import com.huage.ui.widget.picker.wheelpicker.widget.WheelView;
import com.huage.utils.LogUtils;
import com.huage.utils.ResourceUtils;
import com.huage.utils.crypto.StringCrypto;

import rx.functions.Action1;

import java.util.List;

class OrderAmountWidget extends BaseWidget {

    private LinearLayout rootView;
    private MainViewModelImpl mainViewModel;// 全局使用的orderParams

    /**
     * These four fields are a working copy of the selection; they reach the order only when
     * setOrderParams copies them, which every show method and radio listener does. The first show
     * call overwrites these defaults.
     */
    private int type = 4;// 订单大类：1：专车、2：代驾、3：出租车、4：快车、6：专线、8：UCAR
    private int smallType = 44;// 订单小类
    private int pdFlag = 0;// 是否拼车：1拼车，0否
    private double amount = 0;// 订单费用

    /**
     * Each bean starts as an empty instance and is replaced only when a list entry with the
     * matching type id arrives, so the show methods can call getTotalAmount() even if an option
     * was missing; in that case the bean from an earlier event is kept.
     */
    private OrderAmountBean UcarAmount = new OrderAmountBean();
    private OrderAmountBean pinCheAmount = new OrderAmountBean();
    private OrderAmountBean baoCheAmount = new OrderAmountBean();
    private OrderAmountBean zhuanXianPinCheAmount = new OrderAmountBean();
    private OrderAmountBean zhuanXianBaoCheAmount = new OrderAmountBean();
    private OrderAmountBean shuShiAmount = new OrderAmountBean();
    private OrderAmountBean haoHuaAmount = new OrderAmountBean();
    private OrderAmountBean shangWuAmount = new OrderAmountBean();
    private OrderAmountBean daiJiaAmount = new OrderAmountBean();
    private OrderAmountBean taxiAmount = new OrderAmountBean();
    /**
     * Null until the first show method runs, and the click listener does nothing while it is null;
     * each show or switch method points it at the bean whose amount is on screen.
     */
    private OrderAmountBean clickAmountBean;// 点击查看费用时的费用

    private RadioGroup rg_kuaiChe, rg_pd_zx, rg_zhuanche;
    private RadioButton rb_kuaiche_pinChe, rb_kuaiche_buPinChe;
    private TextView tv_zhuanChe_amount, tv_ucar_amount,tv_daiJia_amount, tv_zhuanXian_amount, tv_taxi_amount, tv_addAmount_taxi,tv_people_zx;
    private EditText edt_phone_zx;
    private AmountView av_people;

    private RelativeLayout rl_by_meter, rl_addAmount_taxi;
    private AppCompatCheckBox cb_by_meter;
    private LinearLayout ll_people_zx;

    private Button btn_confirm;// 确认

    /**
     * 点击查看费用的事件
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // Copies distance and time from the shared params into the selected bean itself before
            // serializing it, so the detail screen gets the trip figures with the fare. The bean
            // travels as "amount" inside a Bundle stored under the "bundle" extra, together with
            // order type and city code.
            if (clickAmountBean != null && getOrderParams()!=null) {
                Bundle bundle = new Bundle();
                clickAmountBean.setDistance(getOrderParams().getDistance());
                clickAmountBean.setTime(getOrderParams().getTime());
                bundle.putSerializable("amount",clickAmountBean);
                bundle.putInt("orderType", getOrderParams().getType());
                bundle.putString("cityCode", getOrderParams().getCityCode());
                Intent intent = new Intent(mActivity, MyDetailAmountActivity.class);
                intent.putExtra("bundle", bundle);
                mActivity.startActivity(intent);
            }
        }
    };
    /**
     * Serves as inflation context, permission and picker owner, and the holder of the RxBus
     * subscription via addSubscription.
     */
    private NewMainActivity mActivity;

    OrderAmountWidget(@NonNull NewMainActivity mActivity, @NonNull LinearLayout layout, @NonNull MainViewModelImpl mainViewModel) {
        this.mActivity = mActivity;
        this.rootView = layout;
        this.mainViewModel = mainViewModel;
        // Subscribes right away; no card is inflated until the first successful amount event
        // arrives.
        initBean();
    }

    /**
     * Supplied after construction; until then setBtn_confirm drops label text, and labels from
     * earlier events are not replayed when the button is bound.
     */
    void bindConfirmButton(Button btn_confirm) {
        this.btn_confirm = btn_confirm;
    }

    /**
     * Lets a tip view outside the cards open the same fare detail screen, using whichever bean was
     * selected last.
     */
    void bindTipAmountView(TextView tv_tip_amount) {
        tv_tip_amount.setOnClickListener(clickListener);
    }

    private void setBtn_confirm(CharSequence text) {
        if (btn_confirm != null) btn_confirm.setText(text);
    }

    private void initBean() {
        getOrderAmount();
    }

    private OrderParams getOrderParams() {
        return mainViewModel.getOrderParams();
    }

    /**
     * Pushes the working copy into the shared params; callers run it after any switch method so
     * the order matches the checked radio, e.g. picking the non-pooled express option stores
     * pdFlag 0 and the baoChe total.
     */
    private void setOrderParams(int type, int smallType, int pdFlag, double amount) {
        getOrderParams().setType(type);
        getOrderParams().setSmallType(smallType);
        getOrderParams().setPdFlag(pdFlag);
        getOrderParams().setAmount(amount);
    }

    private void getOrderAmount() {
        // Acts only on results under code 1 whose status equals "OK" and whose data is a non-empty
        // list; anything else leaves the panel unchanged.
        mActivity.addSubscription(RxBus.getDefault()
                .toObservable(1, RetrofitResult.class)
                .subscribe(new Action1<RetrofitResult>() {
                    @Override
                    public void call(RetrofitResult result) {
                        if (EmptyUtils.isNotEmpty(result) && EmptyUtils.isNotEmpty(result.getStatus())
                                && result.getStatus().equals("OK")) {
                            try {
                                // The cast is unchecked, so a wrong element type fails later
                                // inside a show method; that exception, like any other thrown
                                // while building the cards, is caught below and printed.
                                List<OrderAmountBean> list = (List<OrderAmountBean>) result.getData();
                                if (!EmptyUtils.isEmpty(list) && rootView != null) {
                                    if (rootView.getChildCount() != 0) {
                                        // Hides every visible child so only the card revealed
                                        // below shows; cards stay as children and are reused,
                                        // never removed.
                                        for (int i = 0; i < rootView.getChildCount(); i++) {
                                            View view = rootView.getChildAt(i);
                                            if (view != null && view.getVisibility() != View.GONE)
                                                view.setVisibility(View.GONE);
                                        }
                                    }
                                    // Dispatches on the type already stored in the shared params,
                                    // not on this widget's type field, so the card follows
                                    // whatever category is set elsewhere; any type other than 1,
                                    // 2, 3, 4, 6 or 8 leaves all cards hidden.
                                    if (getOrderParams().getType() == 8) {
                                        showUcarAmount(list);
                                    } else if (getOrderParams().getType() == 4) {
                                        showKuaiCheAmount(list);
                                    } else if (getOrderParams().getType() == 1) {
                                        showZhuanCheAmount(list);
                                    } else if (getOrderParams().getType() == 2) {
                                        showDaiJiaAmount(list);
                                    } else if (getOrderParams().getType() == 3) {
                                        showTaxiAmount(list);
                                    } else if (getOrderParams().getType() == 6) {
                                        showZhuanXianAmount(list);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private View ly_ucar;

    private void showUcarAmount(List<OrderAmountBean> list) {
        // If several entries share type id 80 the last one wins; each type-id loop below behaves
        // the same way.
        for (OrderAmountBean amountBean : list) {
            if (amountBean.getTypeId() == 80) {
                UcarAmount = amountBean;
            }
        }

        clickAmountBean = UcarAmount;
        type = 8;
        smallType = 80;
        pdFlag = 0;
        amount = UcarAmount.getTotalAmount();
        // Inflated once and cached in ly_ucar, then appended after any other cards; later events
        // only refresh the text, params, button and visibility.
        if (ly_ucar == null) {
            ly_ucar = LayoutInflater.from(mActivity).inflate(R.layout.item_ucar, null);
            tv_ucar_amount = (TextView) ly_ucar.findViewById(R.id.tv_ucar_amount);
            tv_ucar_amount.setOnClickListener(clickListener);
            if (rootView != null) rootView.addView(ly_ucar, rootView.getChildCount());
        }

        // amount is a double and prints in Java's default form, e.g. a total of 20 shows as
        // "20.0".
        tv_ucar_amount.setText(Html.fromHtml(("约 <font color='#Fe8a03'>" + amount + "</font> 元")));

        setOrderParams(type, smallType, pdFlag, amount);

        setBtn_confirm(Html.fromHtml("呼叫UCAR"));

        ly_ucar.setVisibility(View.VISIBLE);
    }

    private View ly_kuaiChe;

    private void showKuaiCheAmount(List<OrderAmountBean> list) {
        for (OrderAmountBean amountBean : list) {
            // Type id 1 is pooled and 0 exclusive; pooling is the default selected below, with
            // pdFlag 1.
            if (amountBean.getTypeId() == 1) {// 拼车
                pinCheAmount = amountBean;
            } else if (amountBean.getTypeId() == 0) {// 包车
                baoCheAmount = amountBean;
            }
        }

        clickAmountBean = pinCheAmount;
        type = 4;
        smallType = 44;
        pdFlag = 1;
        amount = pinCheAmount.getTotalAmount();
        if (ly_kuaiChe == null) {
            ly_kuaiChe = LayoutInflater.from(mActivity).inflate(R.layout.item_kuaiche_new, null);
            rg_kuaiChe = (RadioGroup) ly_kuaiChe.findViewById(R.id.rg_kuaiChe);
            rb_kuaiche_pinChe = (RadioButton) ly_kuaiChe.findViewById(R.id.rb_kuaiche_pinChe);
            rb_kuaiche_buPinChe = (RadioButton) ly_kuaiChe.findViewById(R.id.rb_kuaiche_buPinChe);
            av_people = (AmountView) ly_kuaiChe.findViewById(R.id.av_people);

            // On first inflation the radio labels show both totals; the else branch rewrites them
            // on later events.
            rb_kuaiche_pinChe.setText(Html.fromHtml("拼车<br/><big>约 " + pinCheAmount.getTotalAmount() + "元</big>"));
            rb_kuaiche_buPinChe.setText(Html.fromHtml("不拼车<br/><big>约 " + baoCheAmount.getTotalAmount() + "元</big>"));

            // Preset because pooling is the initial choice; the radio listener changes it when the
            // user switches.
            setBtn_confirm(Html.fromHtml("确认拼车<small><small>(您最多可带1人)</small></small>"));

            // Each change first updates the working copy through switchKuaiChe, then pushes it
            // into the params.
            rg_kuaiChe.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switchKuaiChe(checkedId);
                    setOrderParams(type, smallType, pdFlag, amount);
                }
            });

            // Capped at 4, the same limit switchKuaiChe enforces on the stored people count.
            av_people.setMaxCount(4);
            av_people.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int amount) {
                    // Writes straight to the params; unlike choosePeople it asks for no
                    // recalculation.
                    getOrderParams().setPeople(amount);
                }
            });

            if (rootView != null) rootView.addView(ly_kuaiChe, rootView.getChildCount());
        } else {
            rb_kuaiche_pinChe.setText(Html.fromHtml("拼车<br/><big>约 " + pinCheAmount.getTotalAmount() + "元</big>"));
            rb_kuaiche_buPinChe.setText(Html.fromHtml("不拼车<br/><big>约 " + baoCheAmount.getTotalAmount() + "元</big>"));
            // Re-applies the option still checked so a returning user keeps it; with nothing
            // checked (id -1) no case matches and the pooling values set above stay.
            switchKuaiChe(rg_kuaiChe.getCheckedRadioButtonId());
        }
        // Syncs the counter with the stored count; on later events switchKuaiChe has already
        // capped it, e.g. a stored 6 becomes 4.
        av_people.setAmount(getOrderParams().getPeople());
        setOrderParams(type, smallType, pdFlag, amount);
        ly_kuaiChe.setVisibility(View.VISIBLE);
    }

    private void switchKuaiChe(int checkedId) {
        // An unknown id changes nothing here, keeping the previous pdFlag, amount and bean.
        switch (checkedId) {
            case R.id.rb_kuaiche_pinChe:// 拼车
                setBtn_confirm(Html.fromHtml("确认拼车<small><small>(您最多可带1人)</small></small>"));
                pdFlag = 1;
                amount = pinCheAmount.getTotalAmount();
                clickAmountBean = pinCheAmount;
                break;
            case R.id.rb_kuaiche_buPinChe:// 包车
                setBtn_confirm(Html.fromHtml("呼叫快车"));
                pdFlag = 0;
                amount = baoCheAmount.getTotalAmount();
                clickAmountBean = baoCheAmount;
                break;
        }
        // Caps the stored count at 4 whichever option is picked, cutting back a value of up to 6
        // set by the express line picker.
        if (getOrderParams().getPeople() > 4) {
            getOrderParams().setPeople(4);
        }
    }

    private View ly_zhuanXian;

    private void showZhuanXianAmount(List<OrderAmountBean> list) {
        for (OrderAmountBean amountBean : list) {
            // Express line entries share type id 47 and differ by their own pdFlag, 0 exclusive
            // and 1 pooled; entries with any other flag are ignored.
            if (amountBean.getTypeId() == 47) {// 专线
                if (amountBean.getPdFlag() == 0) {// 包车
                    zhuanXianBaoCheAmount = amountBean;
                } else if (amountBean.getPdFlag() == 1) {// 拼车
                    zhuanXianPinCheAmount = amountBean;
                }
            }
        }

        // Pooling is the default, matching the pdFlag 1 below.
        clickAmountBean = zhuanXianPinCheAmount;
        type = 6;
        smallType = 47;
        pdFlag = 1;
        amount = zhuanXianPinCheAmount.getTotalAmount();
        // Views and listeners are set up only on this first inflation; later events reuse them
        // through the else branch.
        if (ly_zhuanXian == null) {
            ly_zhuanXian = LayoutInflater.from(mActivity).inflate(R.layout.item_zhuanxian_new, null);
            ll_people_zx = (LinearLayout) ly_zhuanXian.findViewById(R.id.ll_people_zx);
            tv_people_zx = (TextView) ly_zhuanXian.findViewById(R.id.tv_people_zx);
            edt_phone_zx = (EditText) ly_zhuanXian.findViewById(R.id.edt_phone_zx);
            rg_pd_zx = (RadioGroup) ly_zhuanXian.findViewById(R.id.rg_pd_zx);
            RelativeLayout ll_phone_zhuanxian = (RelativeLayout) ly_zhuanXian.findViewById(R.id.ll_phone_zx);
            tv_zhuanXian_amount = (TextView) ly_zhuanXian.findViewById(R.id.tv_zhuanXian_amount);
            tv_zhuanXian_amount.setText(Html.fromHtml((" 约 <big><big><font color='#Fe8a03'>" + amount + "</font></big></big> 元")));

            tv_zhuanXian_amount.setOnClickListener(clickListener);

            rg_pd_zx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switchZhuanXian(checkedId);
                    setOrderParams(type, smallType, pdFlag, amount);
                }
            });

            // Opens a picker from 1 to 6 passengers, more than the express card's 4.
            ll_people_zx.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    LogUtils.i("ll_people_zx");
                    choosePeople(6);
                }
            });

            // 点击跳转到通讯录
            ll_phone_zhuanxian.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    LogUtils.i("ll_phone_zx");
                    // Without the contacts permission it requests it with request code 0 and shows
                    // a toast instead of the chooser, so the user must tap again once it is
                    // granted. With the permission, the system contact chooser opens and its
                    // result returns to mActivity under request code 1127.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        //申请读取通讯录的权限
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, 0);
                        ToastUtils2.show(mActivity, "请允许读取联系人的权限，否则将不能获取联系人信息");
                    } else {
                        // 如果已经具有权限，则直接读取通讯录
                        mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1127);
                    }
                }
            });

            if (rootView != null) rootView.addView(ly_zhuanXian, rootView.getChildCount());

        } else {
            // On later events this re-applies the checked option, which also refreshes the amount
            // text and the passenger row.
            switchZhuanXian(rg_pd_zx.getCheckedRadioButtonId());
        }

        // The params hold the phone in the form produced by StringCrypto.encryptHttp (see
        // setContact), so it goes through decryptHttp for display on every refresh.
        edt_phone_zx.setText(StringCrypto.decryptHttp(getOrderParams().getMandatoryPhone()));
        // people is an int, so concatenating it with "" gives text such as "3".
        tv_people_zx.setText(getOrderParams().getPeople()+"");
        setOrderParams(type, smallType, pdFlag, amount);
        ly_zhuanXian.setVisibility(View.VISIBLE);
    }

    private void switchZhuanXian(int checkedId) {
        switch (checkedId) {
            case R.id.rb_zx_pd_yes:// 拼车
                setBtn_confirm(Html.fromHtml("立即预约"));
                pdFlag = 1;
                amount = zhuanXianPinCheAmount.getTotalAmount();

                clickAmountBean = zhuanXianPinCheAmount;

                // The passenger row applies only to pooling and is hidden for the exclusive
                // option.
                ll_people_zx.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_zx_pd_no:// 包车
                setBtn_confirm(Html.fromHtml("立即预约"));
                pdFlag = 0;
                amount = zhuanXianBaoCheAmount.getTotalAmount();

                clickAmountBean = zhuanXianBaoCheAmount;


                ll_people_zx.setVisibility(View.GONE);
                break;
        }
        // Runs for any checkedId, so the text shows the current amount even when no case matched.
        tv_zhuanXian_amount.setText(Html.fromHtml((" 约 <big><big><font color='#Fe8a03'>" + amount + "</font></big></big> 元")));
    }


    private View ly_zhuanChe;

    private void showZhuanCheAmount(List<OrderAmountBean> list) {
        for (OrderAmountBean amountBean : list) {
            // Three car classes by type id, 43, 37 and 45; class 43 is the default below.
            if (amountBean.getTypeId() == 43) {// 舒适型
                shuShiAmount = amountBean;
            } else if (amountBean.getTypeId() == 37) {// 豪华型
                haoHuaAmount = amountBean;
            } else if (amountBean.getTypeId() == 45) {// 商务
                shangWuAmount = amountBean;
            }
        }

        clickAmountBean = shuShiAmount;
        type = 1;
        smallType = 43;
        pdFlag = 0;
        amount = shuShiAmount.getTotalAmount();
        if (ly_zhuanChe == null) {
            ly_zhuanChe = LayoutInflater.from(mActivity).inflate(R.layout.item_zhuanche_new, null);
            rg_zhuanche = (RadioGroup) ly_zhuanChe.findViewById(R.id.rg_zhuanche);
            tv_zhuanChe_amount = (TextView) ly_zhuanChe.findViewById(R.id.tv_zhuanChe_amount);
            tv_zhuanChe_amount.setText(Html.fromHtml(("舒适型 约 <font color='#Fe8a03'>" + amount + "</font> 元")));

            tv_zhuanChe_amount.setOnClickListener(clickListener);

            rg_zhuanche.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switchZhuanChe(checkedId);
                    setOrderParams(type, smallType, pdFlag, amount);
                }
            });
            if (rootView != null) rootView.addView(ly_zhuanChe, rootView.getChildCount());
        } else {
            // Restores the class still checked; smallType, amount and text follow it, while type
            // and pdFlag stay at the 1 and 0 set above.
            switchZhuanChe(rg_zhuanche.getCheckedRadioButtonId());
        }
        setOrderParams(type, smallType, pdFlag, amount);
        // Set after the switch because switchZhuanChe leaves the button alone; all three classes
        // share this label.
        setBtn_confirm(Html.fromHtml("呼叫专车"));
        ly_zhuanChe.setVisibility(View.VISIBLE);
    }

    /**
     * Only smallType, amount, text and bean change; type stays 1, so all classes remain one
     * category.
     */
    private void switchZhuanChe(int checkedId) {
        switch (checkedId) {
            case R.id.rb_zhuanChe_shuShi:
                smallType = 43;
                amount = shuShiAmount.getTotalAmount();
                tv_zhuanChe_amount.setText(Html.fromHtml(("舒适型 约 <font color='#Fe8a03'>" + amount + "</font> 元")));

                clickAmountBean = shuShiAmount;
                break;
            case R.id.rb_zhuanChe_haoHua:
                smallType = 37;
                amount = haoHuaAmount.getTotalAmount();
                tv_zhuanChe_amount.setText(Html.fromHtml("豪华型 约 <font color='#Fe8a03'>" + amount + "</font> 元"));

                clickAmountBean = haoHuaAmount;
                break;
            case R.id.rb_zhuanChe_shangWui:
                smallType = 45;
                amount = shangWuAmount.getTotalAmount();
                tv_zhuanChe_amount.setText(Html.fromHtml("七座商务型 约 <font color='#Fe8a03'>" + amount + "</font> 元"));
                clickAmountBean = shangWuAmount;
                break;
        }
    }

    // 代驾
    private View ly_daiJia;

    private void showDaiJiaAmount(List<OrderAmountBean> list) {
        for (OrderAmountBean amountBean : list) {
            if (amountBean.getTypeId() == 40) {
                daiJiaAmount = amountBean;
            }
        }
        clickAmountBean = daiJiaAmount;
        type = 2;
        smallType = 40;
        pdFlag = 0;
        amount = daiJiaAmount.getTotalAmount();
        // The amount text is written outside this block, so every event refreshes it, not just the
        // first.
        if (ly_daiJia == null) {
            ly_daiJia = LayoutInflater.from(mActivity).inflate(R.layout.item_daijia_new, null);
            tv_daiJia_amount = (TextView) ly_daiJia.findViewById(R.id.tv_daiJia_amount);

            tv_daiJia_amount.setOnClickListener(clickListener);

            if (rootView != null) rootView.addView(ly_daiJia, rootView.getChildCount());
        }
        tv_daiJia_amount.setText(Html.fromHtml(("约 <font color='#Fe8a03'>" + amount + "</font> 元")));

        setOrderParams(type, smallType, pdFlag, amount);

        setBtn_confirm(Html.fromHtml("呼叫代驾"));

        ly_daiJia.setVisibility(View.VISIBLE);
    }

    // 出租车
    private View ly_taxi;

    private void showTaxiAmount(List<OrderAmountBean> list) {
        for (OrderAmountBean amountBean : list) {
            if (amountBean.getTypeId() == 42) {
                taxiAmount = amountBean;
            }
        }
        clickAmountBean = taxiAmount;
        type = 3;
        smallType = 42;
        pdFlag = 0;
        amount = taxiAmount.getTotalAmount();
        if (ly_taxi == null) {
            ly_taxi = LayoutInflater.from(mActivity).inflate(R.layout.item_taxi_new, null);
            tv_taxi_amount = (TextView) ly_taxi.findViewById(R.id.tv_taxi_amount);
            rl_by_meter = (RelativeLayout) ly_taxi.findViewById(R.id.rl_by_meter);
            cb_by_meter = (AppCompatCheckBox) ly_taxi.findViewById(R.id.cb_by_meter);

            rl_addAmount_taxi = (RelativeLayout) ly_taxi.findViewById(R.id.rl_addAmount_taxi);
            tv_addAmount_taxi = (TextView) ly_taxi.findViewById(R.id.tv_addAmount_taxi);

            tv_taxi_amount.setOnClickListener(clickListener);

            // Tapping anywhere on the row toggles the box, which fires the checked-change listener
            // below.
            rl_by_meter.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    cb_by_meter.toggle();
                }
            });
            // Metering and a dispatch fee exclude each other: checking this clears any fee and
            // restores the hint text, and picking a fee in chooseAddAmount unchecks this box.
            cb_by_meter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtils.i("isChecked:" + isChecked);
                    if (isChecked) {// 打表时清除调度费
                        getOrderParams().setByMeter(1);
                        if (getOrderParams().getAddAmount() > 0) {
                            getOrderParams().setAddAmount(0);
                            tv_addAmount_taxi.setText(ResourceUtils.getString(mActivity, R.string.tip_dispatch_fee));
                        }
                    } else {
                        getOrderParams().setByMeter(0);
                    }
                }
            });

            rl_addAmount_taxi.setOnClickListener(new SafeClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The dispatch fee picker offers 1 to 20.
                    chooseAddAmount(20);
                }
            });

            if (rootView != null) rootView.addView(ly_taxi, rootView.getChildCount());
        }
        tv_taxi_amount.setText(Html.fromHtml(("约 <font color='#Fe8a03'>" + amount + "</font> 元")));

        setOrderParams(type, smallType, pdFlag, amount);

        setBtn_confirm(Html.fromHtml("呼叫出租车"));

        ly_taxi.setVisibility(View.VISIBLE);
    }

    /**
     * 选择乘车人数
     *
     * @param maxIndex ：最大值
     */
    private void choosePeople(int maxIndex) {
        NumberPicker picker = new NumberPicker(mActivity);
        picker.setDividerVisible(false);
        picker.setUseWeight(true);
        picker.setRange(1, maxIndex, 1);
        // Preselects the stored count when it fits 1..maxIndex and 1 otherwise; with maxIndex 6, a
        // stored 5 preselects 5 while 7 preselects 1.
        picker.setSelectedItem(getOrderParams().getPeople() <= maxIndex ? getOrderParams().getPeople() : 1);
        picker.setCycleDisable(true);
        picker.setLabel("人");
        picker.setTitleText("人数选择");
        picker.setDividerConfig(new WheelView.DividerConfig(0));
        //顶部背景色
        picker.setTopBackgroundColor(ResourceUtils.getColor(mActivity, R.color.colorPrimaryDark));

        picker.setTitleTextColor(ResourceUtils.getColor(mActivity, R.color.color_text_white_gray));
        picker.setSubmitTextColor(ResourceUtils.getColor(mActivity, R.color.color_text_white));
        picker.setCancelTextColor(ResourceUtils.getColor(mActivity, R.color.color_text_white_gray));
        picker.setDividerColor(ResourceUtils.getColor(mActivity, R.color.color_white));
        picker.setTextColor(ResourceUtils.getColor(mActivity, R.color.colorAccent), ResourceUtils.getColor(mActivity, R.color.color_text_second));
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                getOrderParams().setPeople(item.intValue());
                // Only for type 6, the express line, is the label refreshed and calZXAmount called
                // on the view model.
                if (getOrderParams().getType() == 6) {
                    if (tv_people_zx != null) {
                        tv_people_zx.setText(item.intValue()+"");
                    }
                    if (mainViewModel!=null) mainViewModel.calZXAmount();
                }
            }
        });
        picker.show();
    }

    private void chooseAddAmount(int maxIndex) {
        NumberPicker picker = new NumberPicker(mActivity);
        picker.setDividerVisible(false);
        picker.setUseWeight(true);
        picker.setRange(1, maxIndex, 1);
        // A stored fee is preselected only if it lies in 1..maxIndex; 0 (no fee) or anything above
        // maxIndex falls back to 1.0.
        picker.setSelectedItem(getOrderParams().getAddAmount() > 0 && getOrderParams().getAddAmount() <= maxIndex ? getOrderParams().getAddAmount() : 1.0);
        picker.setCycleDisable(true);
        picker.setLabel("元");
        picker.setDividerConfig(new WheelView.DividerConfig(0));
        //顶部背景色
        picker.setTopBackgroundColor(ResourceUtils.getColor(mActivity, R.color.colorPrimaryDark));

        picker.setTitleTextColor(ResourceUtils.getColor(mActivity, R.color.color_text_white_gray));
        picker.setSubmitTextColor(ResourceUtils.getColor(mActivity, R.color.color_text_white));
        picker.setCancelTextColor(ResourceUtils.getColor(mActivity, R.color.color_text_white_gray));
        picker.setDividerColor(ResourceUtils.getColor(mActivity, R.color.color_white));
        picker.setTextColor(ResourceUtils.getColor(mActivity, R.color.colorAccent), ResourceUtils.getColor(mActivity, R.color.color_text_second));
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                // Only the whole-number part of the picked item is stored.
                getOrderParams().setAddAmount(item.intValue());
                // If the meter box was checked, unchecking it fires its listener, which resets
                // byMeter to 0, so a fee and metering are never both set.
                if (cb_by_meter != null) cb_by_meter.setChecked(false);
                if (getOrderParams().getType() == 3) {
                    if (tv_addAmount_taxi != null)
                        tv_addAmount_taxi.setText((item.intValue() + " 元"));
                }
            }
        });
        // Cancelling drops any fee chosen earlier and restores the hint; this picker is opened
        // only from the taxi card, where tv_addAmount_taxi has been assigned.
        picker.setOnCancelListener(() -> {
            if (getOrderParams().getAddAmount() > 0) {
                getOrderParams().setAddAmount(0);
                tv_addAmount_taxi.setText(ResourceUtils.getString(mActivity, R.string.tip_dispatch_fee));
            }
        });
        picker.show();
    }

    /**
     * 设置联系人
     *
     * @param contact
     */
    public void setContact(SystemContact contact) {
        // Does nothing unless the contact has a non-empty name and a non-empty phone list; the
        // name is not used beyond this check.
        if (EmptyUtils.isNotEmpty(contact) && EmptyUtils.isNotEmpty(contact.getName())
                && EmptyUtils.isNotEmpty(contact.getPhones())) {
            // A single number is taken at once; several open a picker that starts at the first and
            // cannot be dismissed by touching outside.
            if (contact.getPhones().size() == 1) {
                String phone = contact.getPhones().get(0);
                // The params keep the encryptHttp form while the edit text shows the plain number;
                // showZhuanXianAmount decrypts it for display on the next refresh.
                getOrderParams().setMandatoryPhone(StringCrypto.encryptHttp(phone));
                if (edt_phone_zx != null) edt_phone_zx.setText(phone);
            } else {
                ItemPicker picker = new ItemPicker(mActivity, contact.getPhones());
                picker.setCanceledOnTouchOutside(false);
                picker.setSelectedIndex(0);
                picker.setCycleDisable(true);

                picker.setTopBackgroundColor(ResourceUtils.getColor(mActivity, R.color.colorPrimaryDark));
                picker.setTitleTextColor(ResourceUtils.getColor(mActivity, R.color.color_text_white_gray));
                picker.setSubmitTextColor(ResourceUtils.getColor(mActivity, R.color.color_text_white));
                picker.setCancelTextColor(ResourceUtils.getColor(mActivity, R.color.color_text_white_gray));
                picker.setDividerColor(ResourceUtils.getColor(mActivity, R.color.text_second));

                picker.setOnItemPickListener(new ItemPicker.OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String phone) {
                        getOrderParams().setMandatoryPhone(StringCrypto.encryptHttp(phone));
                        // edt_phone_zx is null until the express card has been inflated; in that
                        // case only the params change.
                        if (edt_phone_zx != null) edt_phone_zx.setText(phone);
                    }
                });
                picker.show();
            }
        }
    }
}
