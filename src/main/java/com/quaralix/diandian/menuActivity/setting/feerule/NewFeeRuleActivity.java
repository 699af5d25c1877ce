/*
 * Shows a fixed list of eight service types and, when one is tapped, opens a web page with the fee
 * rules for that type. The city code starts at a default and is replaced by sticky location
 * events. A TuiJianPresenter request is started once in onActivityStart, and as a TuiJianView the
 * activity stores any client passed to clientBean, whose company is added to the page address when
 * present. The base class's own list presenter and paging parameters are not used here:
 * setPresenter and setParams return null, and the rows come from setData.
 */
package com.quaralix.diandian.menuActivity.setting.feerule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.BaseListActivity;
import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.base.presenter.BasePresenter;
import com.quaralix.diandian.base.bean.BaseEvent;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.bean.AMapLocationBean;
import com.quaralix.diandian.bean.ClientBean;
import com.quaralix.diandian.menuActivity.setting.feerule.adapter.FeeRuleAdapter;
import com.quaralix.diandian.menuActivity.tuijian.presenter.TuiJianPresenter;
import com.quaralix.diandian.menuActivity.tuijian.view.TuiJianView;
import com.quaralix.diandian.webview.WebViewActivity;
import com.huage.utils.LogUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class NewFeeRuleActivity extends BaseListActivity implements TuiJianView {

    /**
     * Default used until a location event with a non-empty area code overwrites it.
     */
    String cityCode = "340100";
    TuiJianPresenter presenter;
    ClientBean client;
    FeeRuleAdapter adapter;
    /**
     * Set on each item tap before the URL is built; the eight rows give values from 1 to 8.
     */
    int serviceType = 1;
    String url;


    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityStart() {
        setTitle("收费标准");
        // The rows are a fixed local list, so pull-to-refresh would have nothing to reload.
        getRefreshLayout().setEnabled(false);
        List<String> types = new ArrayList<>();
        types.add(getString(R.string.type_ucar));
        types.add(getString(R.string.type_zhuanChe));
        types.add(getString(R.string.type_daiJia));
        types.add(getString(R.string.type_chuZuChe));
        types.add(getString(R.string.type_kuaiChe));
        types.add(getString(R.string.type_shunFengChe));
        types.add(getString(R.string.type_zhuanXian));
        types.add(getString(R.string.type_hangkong_zhuanXian));
        // Row order matters, because the click handler turns the row position into serviceType, so
        // reordering or inserting entries changes which fee page opens.
        setData(types);
        // Guard so that a repeated onActivityStart does not build a second presenter or send a
        // second request.
        if (presenter == null) {
            presenter = new TuiJianPresenter(this, ClientBean.class);
            presenter.accessServer(null);
        }
    }

    /**
     * Sticky subscription on the main thread, so once registered the last posted location event is
     * delivered at once; only code 400 with a non-empty area code changes cityCode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getAMapLocationEvent(AMapLocationBean mapLocation) {
        if (mapLocation.getCode() == 400) {
            String adcode = mapLocation.getaMapLocation().getAdCode();
            if (adcode != null && !adcode.isEmpty()) {
                cityCode = adcode;
            }
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void getAMapLocationEvent(BaseEvent<AMapLocation> mapLocation) {
        if (mapLocation.getRequestCode() == 400 && mapLocation.getContent()!=null) {
            String adcode = mapLocation.getContent().getAdCode();
            if (adcode != null && !adcode.isEmpty()) {
                cityCode = adcode;
                LogUtils.i(cityCode);
            }
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {

    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new FeeRuleAdapter();
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                // the first entry maps to service type 8
                if (position == 0) {
                    serviceType = 8;
                } else {
                    // Positions 1 to 7 pass through unchanged, so the fourth row (position 3)
                    // gives serviceType 3; with position 0 mapped to 8, each of the eight rows
                    // gets a distinct value from 1 to 8.
                    serviceType = position;
                }
                // Stays empty while no client has been stored, and in that case the companyId
                // parameter is left out of the URL.
                String companyId = "";
                if(client != null){
                    companyId = client.getCompany();
                }
                if (TextUtils.isEmpty(companyId)) {
                    // cityCode is read at click time, so a location event that arrives later still
                    // affects the next tap.
                    url = "https://admin.service.example/www/calrule?cityCode=" + cityCode + "&type=2&serviceType=" + serviceType;
                } else {
                    url = "https://admin.service.example/www/calrule?cityCode=" + cityCode + "&type=2&serviceType=" + serviceType + "&companyId=" + companyId;
                }
                LogUtils.i(url);
                if (!TextUtils.isEmpty(url))
                    WebViewActivity.loadUrl(mActivity, url, "收费标准");
            }
        });
        return adapter;
    }

    @Override
    public BasePageParams setParams() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void clientBean(ClientBean client) {
        // Replaces any earlier client, so later taps use the new company id.
        this.client = client;
    }
}
