/*
 * Shows a list of month cards that cannot scroll, refresh or load more, and passes loading and
 * selection to MonthCardViewModel. The host sets the area code with setAdCode. loadData and
 * errorRefresh both show content state 0 and ask the view model to fetch cards for that code. The
 * fragment is also the MonthCardView the view model calls back, giving it the adapter and storing
 * the card it marks as selected. onFragStart calls init, which hooks item clicks only if the
 * adapter already exists.
 */
package com.quaralix.diandian.ucar.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralix.diandian.ucar.adapter.MonthCardAdapter;
import com.quaralix.diandian.ucar.bean.MonthCardBean;
import com.quaralix.diandian.utils.ScrollLinearLayoutManager;
import com.huage.ui.adapter.BaseRecyclerViewAdapter;
import com.huage.ui.fragment.BaseListFragFragment;
import com.huage.utils.LogUtils;

public class MonthCardFrag extends BaseListFragFragment<MonthCardViewModel> implements MonthCardView{
    private String adCode;
    private MonthCardBean selected;

    @Override
    public RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        ScrollLinearLayoutManager l = new ScrollLinearLayoutManager(getmActivity());
        l.setScrollEnabled(false);
        return l;
    }

    @Override
    public boolean setRecyclerRefreshEnable() {
        return false;
    }

    @Override
    public boolean setRecyclerLoadMoreEnable() {
        return false;
    }

    @Override
    public BaseRecyclerViewAdapter setRecyclerViewAdapter() {
        return new MonthCardAdapter(getmActivity());
    }

    public void setAdCode(String adCode){
        this.adCode = adCode;
    }

    @Override
    public String getAdCode() {
        return adCode;
    }

    @Override
    public MonthCardAdapter getAdapter() {
        // Relies on mAdapter holding the MonthCardAdapter built in setRecyclerViewAdapter; any
        // other adapter type would throw ClassCastException here.
        return (MonthCardAdapter) mAdapter;
    }

    @Override
    public void setSelected(MonthCardBean selected) {
        this.selected = selected;
    }

    @Override
    public MonthCardBean getSelected() {
        return selected;
    }

    @Override
    public MonthCardViewModel setmViewModel() {
        return new MonthCardViewModel(mBinding, this);
    }

    @Override
    public void onFragStart(Bundle savedInstanceState) {
        getmViewModel().init();
    }

    @Override
    public void errorRefresh(View v) {
        super.errorRefresh(v);
        showContent(0);
        // A retry uses the adCode held at retry time, so a code set after the first load is the
        // one sent.
        getmViewModel().loadMonthCards(adCode);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // When the base class reports it cannot load, only a log line is written and no request is
        // made.
        if (canNotLoad()){
            LogUtils.i("canNotLoad");
        }else {
            showContent(0);
            getmViewModel().loadMonthCards(adCode);
        }
    }
}
