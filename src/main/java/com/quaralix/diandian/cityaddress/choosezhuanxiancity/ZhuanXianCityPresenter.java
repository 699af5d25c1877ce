/*
 * Drives the dedicated-line city picker. init wires an indexable list to a new adapter and
 * requests lines for the view's service type and ad code, reporting each state through
 * showContent. A click either returns the chosen line to the caller at once or, for other request
 * codes, remembers it in selectedCity and opens the address picker. When that picker's result
 * comes back through the activity, returnResult attaches the remembered line to the address data
 * and finishes.
 */
package com.quaralix.diandian.cityaddress.choosezhuanxiancity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.cityaddress.chooseaddress.ChooseAddressActivity;
import com.quaralix.diandian.databinding.ActivityChooseCityZxBinding;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.huage.http.bean.HttpResult;
import com.huage.ui.view.BaseView;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.ui.viewmodel.ResultSubscriber;
import com.huage.utils.ResourceUtils;

import java.util.List;

public class ZhuanXianCityPresenter extends BaseViewModel
        <ActivityChooseCityZxBinding, ChooseCityView> {

    private ZhuanXianCityAdapter adapter;
    /**
     * Line picked before opening the address picker; returnResult sends it back with the address
     * result, and it stays null if no click came first.
     */
    private ZhuanXianCityBean selectedCity;

    public ZhuanXianCityPresenter(ActivityChooseCityZxBinding binding, ChooseCityView chooseCityView) {
        super(binding, chooseCityView);
    }

    @Override
    protected void init() {
        getmBinding().indexableLayout.setLayoutManager(new LinearLayoutManager(getmView().getmActivity()));
        getmBinding().indexableLayout.setOverlayStyle_MaterialDesign(ResourceUtils.getColor(getmView().getmActivity(),
                R.color.colorAccent));
        adapter = new ZhuanXianCityAdapter(getmView().getmActivity());
        getmBinding().indexableLayout.setAdapter(adapter);

        adapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) ->
                onCityClick(v, originalPosition, currentPosition, entity));

        loadCities(getmView().getServiceType(), getmView().initAdCode());
    }

    final void onCityClick(View v, int originalPosition, int currentPosition, ZhuanXianCityBean entity) {
        // this request code takes the chosen line directly, others go on to pick an address
        if (getmView().getRequestCode() == 1126) {
            returnCity(entity);
        } else {
            // Stored because the address picker's result arrives later, through the activity's
            // onActivityResult, where returnResult needs it.
            selectedCity = entity;
            // The address picker is started with this screen's own request code, which the
            // activity checks before forwarding the result.
            ChooseAddressActivity.startForResult(getmView().getmActivity(), entity.getEndCode(),
                    getmView().initCtgr(), getmView().getRequestCode());
        }

    }

    /**
     * The entity goes under the bean's class name as the extra key, the same key returnResult
     * uses, so callers read both return paths alike.
     */
    private void returnCity(ZhuanXianCityBean entity) {
        Intent intent = new Intent();
        intent.putExtra(ZhuanXianCityBean.class.getName(), entity);
        getmView().getmActivity().setResult(Activity.RESULT_OK, intent);
        getmView().getmActivity().finish();
    }

    void returnResult(Intent data) {
        if (data != null) {
            // Reuses the address picker's intent so its extras travel back together with the
            // chosen line.
            data.putExtra(ZhuanXianCityBean.class.getName(), selectedCity);
            getmView().getmActivity().setResult(Activity.RESULT_OK, data);
            getmView().getmActivity().finish();
        }
    }

    void loadCities(int serviceType, String adCode) {
        // State codes as used here: 0 before the request, 1 with data, 3 for an empty list, 2 on
        // error.
        getmView().showContent(0);
        add(
                ApiService.ApiServiceFactory.getDianDianServer().getZXLine(serviceType, adCode),
                new ResultSubscriber<HttpResult<List<ZhuanXianCityBean>>, BaseView>
                        (getmView(), false) {
                    @Override
                    protected void onSuccess(HttpResult<List<ZhuanXianCityBean>> entity) {
                        if (EmptyUtils.isNotEmpty(entity.getData())) {
                            ZhuanXianCityPresenter.this.getmView().showContent(1);
                            // The null check skips filling when init has not created the adapter.
                            if (adapter != null) adapter.setDatas(entity.getData());
                        } else {
                            ZhuanXianCityPresenter.this.getmView().showContent(3);
                            ZhuanXianCityPresenter.this.getmView().showTip("暂无可用城市");
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        // The base subscriber handles the message first, then the view switches to
                        // state 2.
                        super.onError(msg);
                        ZhuanXianCityPresenter.this.getmView().showContent(2);
                    }
                }
        );
    }

    @Override
    public void unBind() {
        super.unBind();
    }
}
