/*
 * Fetches month cards for an area code and marks one of them as checked. loadMonthCards stores the
 * server list in monthCards, checks the first card, reports it to the view as selected and sends
 * message 1211 before passing the list to the recycler. On error it shows content state 2 and
 * clears the recycler. init wires adapter item clicks to selectCard, which unchecks every stored
 * card and checks the clicked one, so it expects a successful load to have filled monthCards
 * first.
 */
package com.quaralix.diandian.ucar.fragment;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.ucar.bean.MonthCardBean;
import com.huage.http.bean.HttpResult;
import com.huage.ui.binding.ListFragBinding;
import com.huage.ui.view.BaseView;
import com.huage.ui.viewmodel.BaseSubscriber;
import com.huage.ui.viewmodel.BaseViewModel;
import com.kelin.mvvmlight.messenger.Messenger;

import java.util.List;

class MonthCardViewModel extends BaseViewModel<ListFragBinding,MonthCardView> {
    private List<MonthCardBean> monthCards;
    MonthCardViewModel(ListFragBinding binding, MonthCardView view) {
        super(binding,view);
    }

    @Override
    protected void init() {
        if (getmView().getAdapter()!=null){
            getmView().getAdapter().setOnItemClickListener((position, bean) -> selectCard(position, bean));
        }
    }

    final void selectCard(int pos, MonthCardBean bean){
        for (MonthCardBean m:monthCards){
            m.setIschecked(false);
        }
        // An out-of-range position clears every check and keeps the view's previous selection; for
        // example, pos 3 with 3 cards only unchecks them.
        if (monthCards.size()>pos){
            MonthCardBean b = monthCards.get(pos);
            b.setIschecked(true);
            getmView().setSelected(b);
        }
    }

    void loadMonthCards(String adCode){
        // A null or empty code is sent as an empty string, so the request always carries a value.
        String ad = "";
        if (!EmptyUtils.isEmpty(adCode)){
            ad = adCode;
        }
        add(ApiService.ApiServiceFactory.getDianDianServer().getmonthCard(ad), new BaseSubscriber<HttpResult<List<MonthCardBean>>,BaseView>(getmView(),false,true){
            @Override
            protected void onSuccess(HttpResult<List<MonthCardBean>> result) {
                monthCards = result.getData();
                // With an empty list nothing is selected and no message is sent, but the empty
                // list still goes to the recycler.
                if (monthCards.size()>0){
                    MonthCardBean bean = monthCards.get(0);
                    bean.setIschecked(true);
                    MonthCardViewModel.this.getmView().setSelected(bean);
                    Messenger.getDefault().sendNoMsg(1211);
                }
                MonthCardViewModel.this.getmView().setRecyclerData(monthCards);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MonthCardViewModel.this.getmView().showContent(2);
                MonthCardViewModel.this.getmView().setRecyclerData(null);
            }
        });
    }
}
