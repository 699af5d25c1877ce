/*
 * Shows the account log as a paged list inside the shared page-fragment framework. The base
 * fragment gets its layout manager, adapter, presenter and paging parameters from the set* hooks.
 * The presenter fetches entries and calls showAccountInfo, and setData hands them to the
 * MyAccountInfoAdapter built in setAdapter.
 */
package com.quaralix.diandian.menuActivity.account.accountinfo;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quaralix.diandian.base.adapter.BaseListAdapter;
import com.quaralix.diandian.base.bean.BaseHttpMsg;
import com.quaralix.diandian.base.fragment.BasePageFragment;
import com.quaralix.diandian.base.params.BasePageParams;
import com.quaralix.diandian.base.presenter.BasePagePresenter;
import com.quaralix.diandian.menuActivity.account.accountinfo.adapter.MyAccountInfoAdapter;
import com.quaralix.diandian.menuActivity.account.accountinfo.presenter.AccountInfoPresenter;
import com.quaralix.diandian.menuActivity.account.accountinfo.view.AccountInfoView;

import java.util.List;

public class AccountFragment extends BasePageFragment implements AccountInfoView {
    /**
     * Stored when setPresenter builds it with this fragment as the view, so fetched lists come
     * back to showAccountInfo.
     */
    AccountInfoPresenter presenter;

    MyAccountInfoAdapter adapter;

    @Override
    public void load() {
        // 只在首次可见时刷新一次
        if (!loaded){
            onRefresh();
            // loaded is false inside this branch, so the toggle always sets it to true and later
            // calls skip the refresh.
            loaded = !loaded;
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
        adapter = new MyAccountInfoAdapter();
        return adapter;
    }

    @Override
    public BasePagePresenter setPresenter() {
        presenter = new AccountInfoPresenter(this,MyAccountInfoBean.class);
        return presenter;
    }

    @Override
    public BasePageParams setParams() {
        return new BasePageParams(1,10);
    }

    @Override
    public void showAccountInfo(List<MyAccountInfoBean> accountInfoBeans) {
        setData(accountInfoBeans);
    }
}
