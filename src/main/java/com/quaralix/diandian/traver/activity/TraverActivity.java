/*
 * Hosts three TraverPageFragment pages (types 1, 2 and 3) behind tabs and keeps the selected type
 * in recordType. That type goes to the publish screen as a sticky event and to the search dialog.
 * The dialog's start and end pickers open ChooseAddressActivity with request codes 1114 and 1115,
 * and onActivityResult writes the chosen PoiItem back into the same dialog. The city used to seed
 * those pickers comes from sticky AMapLocation events, resolved through CityRepository up to city
 * level. Finished search parameters are posted on EventBus for any current subscriber.
 */
package com.quaralix.diandian.traver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.base.adapter.BaseFragmentPagerAdapter;
import com.quaralix.diandian.base.bean.BaseEvent;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.bean.AMapCityBean;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressActivity;
import com.quaralix.diandian.location.LocationManager;
import com.quaralix.diandian.traver.dialog.SearchAddrListener;
import com.quaralix.diandian.traver.dialog.SearchParamsListener;
import com.quaralix.diandian.traver.dialog.TraverSearchDialog;
import com.quaralix.diandian.traver.fragment.TraverPageFragment;
import com.quaralix.diandian.traver.params.TraverSearchParams;
import com.quaralix.diandian.utils.CityRepository;
import com.quaralix.diandian.utils.SnackbarUtils;
import com.huage.ui.listener.SafeClickListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class TraverActivity extends MBaseActivity {
    private TraverSearchDialog searchDialog;
    /**
     * Always the selected tab position plus one, so it matches the type number given to
     * TraverPageFragment.newInstance: tab 0 gives 1, tab 2 gives 3. It starts at 1, the first tab.
     */
    private int recordType = 1;//记录上次选择的类型
    private Button publishButton;
    private FloatingActionButton searchButton;
    private ViewPager pager;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        return null;
    }

    @Override
    public void setScrollFlags() {
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View v = inflater.inflate(R.layout.activity_traver, parent, false);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        publishButton = (Button)v.findViewById(R.id.btn_publish);
        searchButton = (FloatingActionButton) v.findViewById(R.id.fab_search);
        pager = (ViewPager)v.findViewById(R.id.viewpager);
        // A limit of 3 covers every other page from any position, so none of the three fragments
        // is destroyed while switching tabs.
        pager.setOffscreenPageLimit(3);
        setupPages(pager);

        // These manual tabs are replaced when setupWithViewPager repopulates the strip from the
        // adapter's page titles on the next lines.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_shinei));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_chengji));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.traver_type_jihuo));
        tabLayout.setupWithViewPager(pager);
        // The listener both moves the pager and updates recordType, so the type used by publish
        // and search follows whichever tab is selected.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition(), true);
                recordType = tab.getPosition() + 1;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(TraverActivity.this,PublishTraverActivity.class);
                // Posted sticky before the activity starts, so PublishTraverActivity can still
                // receive recordType when it subscribes later; the event keeps code 0.
                EventBus.getDefault().postSticky(new BaseEvent<>(0,recordType));
                startActivity(i);
            }
        });

        searchButton.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Built only once and then reused, so the addresses already set stay in place
                // between openings, and onActivityResult has a dialog to write into.
                if (searchDialog == null){
                    searchDialog = new TraverSearchDialog(TraverActivity.this);
                }
                // Refreshed on every opening because the user may have changed tabs since the
                // dialog was created.
                searchDialog.setmRecordType(recordType);

                searchDialog.setmSearchAddrListener(new SearchAddrListener() {
                    @Override
                    public void searchStart() {
                        // Prefers the resolved city's adcode and otherwise the last known
                        // location's. If neither is available, null is passed on to the picker.
                        String adCode = null;
                        if (getCityBean() != null)
                            adCode =getCityBean().getAdcode();
                        else if (LocationManager.getInstance().getmLocation() != null)
                            adCode = LocationManager.getInstance().getmLocation().getAdCode();
                        // 1114 marks the start address; onActivityResult uses the same code to
                        // route the result to setStart.
                        ChooseAddressActivity.startForResult(mActivity, adCode, null, 1114);// 起始
                    }

                    @Override
                    public void searchEnd() {
                        String adCode = null;
                        if ( getCityBean() != null)
                            adCode = getCityBean().getAdcode();
                        else if (LocationManager.getInstance().getmLocation() != null)
                            adCode = LocationManager.getInstance().getmLocation().
                                    getAdCode();
                        // 1115 marks the end address and is routed to setEnd in onActivityResult.
                        ChooseAddressActivity.startForResult(mActivity, adCode, null, 1115);// 终点
                    }
                });
                searchDialog.show(new SearchParamsListener() {
                    @Override
                    public void searchParams(TraverSearchParams traverSearchParams) {
                        // Params are posted without sticky, so only subscribers registered at this
                        // moment receive them.
                        searchDialog.dismiss();
                        EventBus.getDefault().post(traverSearchParams);
                    }
                });
            }
        });
        return v;
    }

    private void setupPages(ViewPager pager) {
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(TraverPageFragment.newInstance(1),
                getString(R.string.traver_type_shinei));
        adapter.addFragment(TraverPageFragment.newInstance(2),
                getString(R.string.traver_type_chengji));
        adapter.addFragment(TraverPageFragment.newInstance(3),
                getString(R.string.traver_type_jihuo));

        pager.setAdapter(adapter);
    }

    @Override
    public void onActivityStart() {
        setTitle("顺风车");
        setRightTv("执行中");
    }

    @Override
    protected void onRightTvClick(View v) {
        super.onRightTvClick(v);
        // The right-hand title text opens the screen that lists records in progress.
        startActivity(new Intent(this,ExecutionTraverActivity.class));
    }

    private AMapCityBean cityBean;
    /**
     * As a sticky main-thread subscriber it also receives the last location posted before
     * registration. When the location or its adcode is null, the fixed default adcode is used. A
     * bean whose level is "district" is replaced by its parent's bean, looked up by the parent
     * value turned into a string, so cityBean ends up at city level. A failed lookup leaves
     * cityBean null, which makes the search pickers fall back to the location's adcode.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MainThread)
    public void getAMapLocationEvent(AMapLocation mLocation) {
        String adcode = "340100";
        if (mLocation != null && mLocation.getAdCode() != null)
            adcode = mLocation.getAdCode();

        if (adcode != null && !adcode.isEmpty()){
            CityRepository repository = new CityRepository();
            cityBean = repository.getByAdcode(adcode);
            if (cityBean != null){
                if (cityBean.getLevel().equalsIgnoreCase("district")){
                    cityBean = repository.getByAdcode(cityBean.getParent() + "");
                }
            }
        }
    }

    public AMapCityBean getCityBean() {
        return cityBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or picks with no data are ignored. The PoiItem is read under its class
        // name as the key, and the dialog check covers a result arriving before any dialog exists.
        if (data != null && resultCode == RESULT_OK){
            if (requestCode == 1114){
                // 选择地址
                PoiItem posAddr = data.getParcelableExtra(PoiItem.class.getName());
                if (posAddr != null && searchDialog != null)
                    searchDialog.setStart(posAddr);
            } else if (requestCode == 1115) {
                PoiItem desAddr = data.getParcelableExtra(PoiItem.class.getName());
                if (desAddr != null && searchDialog != null)
                    searchDialog.setEnd(desAddr);
            }
        }
    }
    /**
     * Shows the server message in a long snackbar only when the API string equals the one
     * PublishTraverRequest sets, so the two strings must stay identical.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void publishOkEvent(BaseHttpMsg msg){
        switch (msg.getApi()){
            case "https://admin.carpool.example/api/order/traver":
                SnackbarUtils.LongSnackbar(appBarLayout, msg.getMsg()).show();
                break;
        }
    }
}
