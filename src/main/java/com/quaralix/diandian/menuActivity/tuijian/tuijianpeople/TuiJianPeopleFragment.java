/*
 * Loads and shows the referred-people list. The list base class gets a linear layout manager, the
 * list adapter and a presenter from this fragment. The presenter reports results back through
 * showTuiJianPeopleBeans, which hands the list to setData. Only the first call to load starts a
 * refresh.
 */
package com.quaralix.diandian.menuActivity.tuijian.tuijianpeople;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.presenter.BaseErrorRequest;
import com.quaralix.diandian.base.fragment.BaseListFragment;
import com.quaralix.diandian.base.params.BaseParams;
import com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.adapter.TuiJianPeopleAdapter;
import com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.presenter.TuiJianPeoplePresenter;
import com.quaralix.diandian.menuActivity.tuijian.tuijianpeople.view.TuiJianPeopleView;

import java.util.List;

public class TuiJianPeopleFragment extends BaseListFragment implements TuiJianPeopleView {
    private TuiJianPeopleAdapter adapter;
    private TuiJianPeoplePresenter presenter;
    @Override
    public void load() {
        // The loaded flag lets only the first load start a request; flipping it from false gives
        // true, so later calls skip the refresh.
        if(!loaded){
            onRefresh();
            loaded=!loaded;
        }
    }

    @Override
    public void onFragmentStart() {

    }

    @Override
    public void showSucceed(BaseHttpMsg msg) {

    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public BaseListAdapter setAdapter() {
        adapter = new TuiJianPeopleAdapter();
        return adapter;
    }

    @Override
    public BaseErrorRequest setPresenter() {
        // The fragment is passed as the view so the presenter can call back into it, and the bean
        // class is handed to the base request with it.
        presenter = new TuiJianPeoplePresenter(TuiJianPeopleFragment.this,TuiJianPeopleBean.class);
        return presenter;
    }

    @Override
    public BaseParams setParams() {
        return new BaseParams();
    }

    @Override
    public void showTuiJianPeopleBeans(List<TuiJianPeopleBean> beans) {
        setData(beans);
    }
}
