/*
 * Shows past orders in eight swipeable pages, one per service type, under scrollable tabs, with
 * the account balance in a button. Building the view creates the pager and its fragments first,
 * then links the tabs to it, and tab selection keeps a 1-based index in selectedIndex. Starting
 * the activity sets the title and the calendar icon and requests the balance, which comes back
 * through showClientAmount. Tapping the calendar icon opens a popup of four date ranges and posts
 * a HistoryOrderEvent with the chosen range and the current selectedIndex on the default EventBus.
 */
package com.quaralix.diandian.menuActivity.historyorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.base.adapter.BaseFragmentPagerAdapter;
import com.quaralix.diandian.bean.ClientAmount;
import com.quaralix.diandian.menuActivity.historyorder.presenter.ClientAmountRequest;
import com.quaralix.diandian.menuActivity.historyorder.view.ClientAmountView;
import com.huage.utils.ResourceUtils;

import de.greenrobot.event.EventBus;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.PopupMenuView;

import java.math.BigDecimal;
import java.util.Arrays;

public class NewHistoryOrderActivity extends MBaseActivity implements ClientAmountView {

    TabLayout tabLayout;
    Button balanceButton;
    ViewPager viewPager;
    /**
     * Passed as the first argument to every page's fragment. It is the same number the popup's
     * fourth entry, 本月, posts as type.
     */
    int defaultOrderType = 4;
    /**
     * Starts at 1 to match the first page before any tab is chosen. After that, onTabSelected
     * keeps it at position + 1.
     */
    int selectedIndex = 1;

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_history_order_new, null);
        tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
        balanceButton = (Button) root.findViewById(R.id.btn_ye);
        viewPager = (ViewPager) root.findViewById(R.id.viewpager);
        // The pager needs its adapter before initActionBar links the tabs to it, because
        // setupWithViewPager builds the tab list from the adapter's pages and titles.
        setupPager(viewPager);
        initActionBar();
        return root;
    }

    private void setupPager(ViewPager viewPager) {
        // Keeps up to three pages on each side of the current one alive, so switching within that
        // range does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager());
        // The second argument runs from 1 to 8 in tab order, so it always equals the tab position
        // + 1 that selectedIndex stores. An event's serviceType therefore names the page that was
        // showing.
        adapter.addFragment(HistoryOrderFragment.newInstance(defaultOrderType, 1), getResources().getString(R.string.type_zhuanChe));
        adapter.addFragment(HistoryOrderFragment.newInstance(defaultOrderType, 2), getResources().getString(R.string.type_daiJia));
        adapter.addFragment(HistoryOrderFragment.newInstance(defaultOrderType, 3), getResources().getString(R.string.type_chuZuChe));
        adapter.addFragment(HistoryOrderFragment.newInstance(defaultOrderType, 4), getResources().getString(R.string.type_kuaiChe));
        adapter.addFragment(HistoryOrderFragment.newInstance(defaultOrderType, 5), getResources().getString(R.string.type_shunFengChe));
        adapter.addFragment(HistoryOrderFragment.newInstance(defaultOrderType, 6), getResources().getString(R.string.type_zhuanXian));
        adapter.addFragment(HistoryOrderFragment.newInstance(defaultOrderType, 7), getResources().getString(R.string.type_hangkong_zhuanXian));
        adapter.addFragment(HistoryOrderFragment.newInstance(defaultOrderType, 8), getResources().getString(R.string.type_ucar));
        viewPager.setAdapter(adapter);
    }


    private void initActionBar() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_zhuanChe));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_daiJia));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_chuZuChe));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_kuaiChe));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_shunFengChe));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_zhuanXian));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_hangkong_zhuanXian));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.type_ucar));
        tabLayout.setupWithViewPager(viewPager);
        // Scrollable mode lets the eight tabs keep their own width and scroll sideways instead of
        // being squeezed into the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the tapped tab with a smooth scroll, then records the 1-based
                // index that the date menu later sends as serviceType.
                viewPager.setCurrentItem(tab.getPosition(), true);
                selectedIndex = tab.getPosition() + 1;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void onActivityStart() {
        setTitle("历史订单");
        setRightImg(ResourceUtils.getDrawable(this, R.drawable.ic_calendar));
        // Sends the balance request with no parameters. On success, ClientAmountRequest.responseOk
        // passes the parsed ClientAmount to showClientAmount on this activity.
        ClientAmountRequest clientAmountRequest = new ClientAmountRequest(this, ClientAmount.class);
        clientAmountRequest.accessServer(null);
    }


    @Override
    protected void onRightImgClick(View v) {
        super.onRightImgClick(v);
        PopupMenuView menuView = new PopupMenuView(this);
        menuView.setOrientation(LinearLayout.VERTICAL);
        // List order fixes the type codes, because the posted type is position + 1. For example,
        // 上月 at position 2 posts type 3.
        menuView.setMenuItems(Arrays.asList(new OptionMenu("今天"),
                new OptionMenu("昨天"),
                new OptionMenu("上月"),
                new OptionMenu("本月")));
        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                // For example, choosing 昨天 while the third tab is showing posts type 2 and
                // serviceType 3 to every subscriber on the default bus.
                EventBus.getDefault().post(new HistoryOrderEvent(new BigDecimal(position + 1), new BigDecimal(selectedIndex)));
                return true;
            }
        });
        menuView.show(rightImage);
    }

    @Override
    public void showClientAmount(ClientAmount clientAmount) {
        // A null balance is shown as the word null, because string concatenation renders null that
        // way.
        balanceButton.setText("账户余额：" + clientAmount.getYe() + "元");
    }
}
