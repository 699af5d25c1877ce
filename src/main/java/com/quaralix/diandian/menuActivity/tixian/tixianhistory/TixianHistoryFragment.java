/*
 * Paged list fragment for withdrawal history that gives the base class its layout manager,
 * adapter, presenter and paging parameters. TiXianHistoryPresenter hands rows back through
 * showTixianHistory, and these go to setData. The first call to load triggers a refresh, and later
 * calls do nothing.
 */
package com.quaralix.diandian.menuActivity.tixian.tixianhistory;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.base.presenter.BasePresenter;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.fragment.BasePageFragment;
import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.menuActivity.tixian.tixianhistory.adapter.TixianHistoryAdapter;
import com.quaralix.diandian.menuActivity.tixian.tixianhistory.presenter.TiXianHistoryPresenter;
import com.quaralix.diandian.menuActivity.tixian.tixianhistory.view.TiXianHistoryView;

import java.util.List;

public class TixianHistoryFragment extends BasePageFragment implements TiXianHistoryView {

    TiXianHistoryPresenter presenter;
    TixianHistoryAdapter adapter;

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new TixianHistoryAdapter();
        return adapter;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created here and kept in a field; it receives this fragment as its TiXianHistoryView.
        presenter = new TiXianHistoryPresenter(this,TiXianHistoryBean.class);
        return  presenter;
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams(1,10);
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void load() {
        // refresh only the first time the page is loaded
        if (!isLoaded){
            onRefresh();
            // isLoaded was false on this path, so this sets it to true, and any later call to load
            // skips the refresh.
            isLoaded = !isLoaded;
        }
    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {

    }

    @Override
    public void showTixianHistory(List<TiXianHistoryBean> list) {
        // Passes the presenter's list straight to setData with no filtering.
        setData(list);
    }
}
