/*
 * A list page of the order history, built by newInstance with an order type and a service type
 * stored in the arguments and read back in onCreate. The base list fragment drives loading: load
 * calls onRefresh only the first time. Each refresh asks setParams for a fresh HistoryOrderParams,
 * so changing orderType before onRefresh changes the query. HistoryOrderRequest returns
 * HistoryOrderBean rows to showHistoryOrder, which passes them on through setData.
 */
package com.quaralix.diandian.menuActivity.historyorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.base.fragment.BaseListFragment;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.base.presenter.BasePresenter;
import com.quaralix.diandian.menuActivity.historyorder.adapter.HistoryOrderAdapter;
import com.quaralix.diandian.menuActivity.historyorder.presenter.HistoryOrderRequest;
import com.quaralix.diandian.menuActivity.historyorder.view.HistoryOrderView;

import java.util.List;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * One page of NewHistoryOrderActivity: the orders of one service type in one period, loaded when
 * the page is first shown. A HistoryOrderEvent for this service type reloads it for the period
 * chosen in the date menu.
 */
public class HistoryOrderFragment extends BaseListFragment implements HistoryOrderView {
    private static final String KEY_ORDER_TYPE = "orderType";
    private static final String KEY_SERVICE_TYPE = "serviceType";

    private int orderType;
    private int serviceType;
    private HistoryOrderAdapter adapter;

    public static HistoryOrderFragment newInstance(int orderType, int serviceType) {
        HistoryOrderFragment fragment = new HistoryOrderFragment();
        Bundle args = new Bundle();
        // Arguments survive when the fragment is re-created, which is why onCreate reads both
        // values from them rather than relying on fields set here.
        args.putInt(KEY_ORDER_TYPE, orderType);
        args.putInt(KEY_SERVICE_TYPE, serviceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = getArguments().getInt(KEY_ORDER_TYPE);
        serviceType = getArguments().getInt(KEY_SERVICE_TYPE);
    }

    @Override
    public void onFragmentStart() {
    }

    @Override
    public void load() {
        // loaded is a field of the base class; guarding on it means later calls to load reuse the
        // first result instead of fetching again.
        if (!loaded) {
            onRefresh();
            loaded = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHistoryOrderEvent(HistoryOrderEvent event) {
        // Events with no service type, or another one, are ignored, so only the matching page
        // reloads: a page with serviceType 3 ignores an event carrying 5.
        if (event.getServiceType() == null || event.getServiceType().intValue() != serviceType) return;
        // Stored before onRefresh so that setParams builds the next request with the new period.
        orderType = event.getType().intValue();
        onRefresh();
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new HistoryOrderAdapter();
        return adapter;
    }

    @Override
    public BasePresenter setPresenter() {
        return new HistoryOrderRequest(this, HistoryOrderBean.class);
    }

    @Override
    public BaseParams setParams() {
        // Built anew for each request from the current field values.
        return new HistoryOrderParams(orderType, serviceType);
    }

    @Override
    public void showHistoryOrder(List<HistoryOrderBean> orders) {
        setData(orders);
    }
}
