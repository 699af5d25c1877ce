/*
 * Screen for picking an address from a point-of-interest search. It builds a header-plus-list
 * layout with pull-to-refresh and load-more turned off, binds the header to ChooseAddressViewModel
 * and leaves searching and selection to it. Launch parameters are intent extras written by
 * startForResult and read back through the ChooseAddressActivityView methods. The request code
 * decides whether the query field shows, and in the view model it also selects the city source and
 * history rules. Results from the two city pickers and permission callbacks are routed back into
 * the view model.
 */
package com.quaralix.diandian.cityaddress.chooseaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.HeaderChooseAddressBinding;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;
import com.huage.ui.activity.BaseListMoreActivity;
import com.huage.ui.adapter.BaseRecyclerViewAdapter;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.LogUtils;
import com.huage.utils.ResourceUtils;

import java.util.List;

public class ChooseAddressActivity extends BaseListMoreActivity implements ChooseAddressActivityView {

    protected ChooseAddressViewModel createViewModel() {
        return new ChooseAddressViewModel(mBaseBinding, this);
    }

    @Override
    protected BaseViewModel initViewModel() {
        return createViewModel();
    }

    @Override
    public int setHeaderResId() {
        return R.layout.header_choose_address;
    }

    @Override
    public int setFooterResId() {
        return R.layout.layout_defalut;
    }

    @Override
    public RecyclerView.LayoutManager setRecyclerViewLayoutManager() {
        return new LinearLayoutManager(getmActivity());
    }

    /**
     * Refresh and load-more are off because the view model only ever requests the first page of
     * ten results.
     */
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
        return new ChooseAddressAdapter(getmActivity());
    }

    /**
     * The cast holds only because setHeaderResId supplies header_choose_address, whose generated
     * binding is this type.
     */
    @Override
    public HeaderChooseAddressBinding getHeaderBinding() {
        return (HeaderChooseAddressBinding) mHeaderBinding;
    }

    @Override
    public ChooseAddressAdapter getAdapter() {
        return (ChooseAddressAdapter) mAdapter;
    }

    @Override
    public void onActivityStart(Bundle savedInstanceState) {
        // The view model must be on the header before init runs, so the city values init writes
        // through the bean's setters appear at once.
        showToolbar(false);
        getHeaderBinding().setViewModel((ChooseAddressViewModel) getmViewModel());
        // Request code 1129 hides the query field; INVISIBLE keeps its space in the layout, and
        // the view model also refuses typed queries in this mode.
        if(getRequestCode() == 1129){
            getHeaderBinding().queryWordEdit.setVisibility(View.INVISIBLE);
        }
        ((ChooseAddressViewModel) getmViewModel()).init();
    }

    @Override
    public String initAdCode() {
        return getIntent().getStringExtra("initAdCode");
    }

    @Override
    public String initCtgr() {
        // Returns the category given to startForResult under the same extra key, or an empty
        // string when absent, so callers never get null here.
        return TextUtils.isEmpty(getIntent().getStringExtra(""))? "":
                getIntent().getStringExtra("");
    }

    @Override
    public int getRequestCode() {
        // 1115 is used when the launcher set no extra; with it, the view model saves a chosen
        // result to search history.
        return getIntent()
                .getIntExtra("requestCode", 1115);
    }

    @Override
    public void errorRefresh(View v) {
        // After the base error handling, repeats the search for the current query word and city,
        // without a category.
        super.errorRefresh(v);
        ((ChooseAddressViewModel) getmViewModel()).searchCurrentQuery();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run after super.initViews so the content container exists before its margins and
        // background are set.
        setMargins(mBaseBinding.contentLayout.contentContainer, 20, 30, 20, 10);
        mBaseBinding.contentLayout.contentContainer.setBackgroundColor(ResourceUtils.getColor(this, R.color.color_bg_page));
    }

    /**
     * Start ChooseAddressActivity
     */
    public static void startForResult(Activity activity, @Nullable String initAdCode,
            @Nullable String category, int requestCode) {
        LogUtils.i("initAdCode:" + initAdCode + category + "requestCode:" + requestCode);
        Intent intent = new Intent(activity, ChooseAddressActivity.class);
        intent.putExtra("initAdCode", initAdCode);
        intent.putExtra("", category);
        // The request code is also stored as an extra because the view model branches on it
        // through getRequestCode.
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("ChooseAddressActivity:requestCode:"+requestCode+"resultCode:"+resultCode);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        LogUtils.i("data:"+data.toString());

        // 1116 and 1126 match the codes openCityPicker uses. Each picker's entity is read under
        // its class name, and the view model handler ignores a null or nameless city.
        if (requestCode == 1116) {
            AMapCityEntity city = (AMapCityEntity) data.getSerializableExtra(AMapCityEntity.class.getName());
            ((ChooseAddressViewModel) getmViewModel()).onCityPicked(city);
        }else if(requestCode == 1126){
            ZhuanXianCityBean city = (ZhuanXianCityBean) data.getSerializableExtra(ZhuanXianCityBean.class.getName());
            ((ChooseAddressViewModel) getmViewModel()).onZhuanXianCityPicked(city);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((ChooseAddressViewModel) getmViewModel()).handlePermissionResult(requestCode, permissions,
                grantResults);
    }

    /**
     * Forwarded so the view model can start a single location fix once its request 1119 is
     * granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ((ChooseAddressViewModel) getmViewModel()).onPermissionGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ((ChooseAddressViewModel) getmViewModel()).onPermissionDenied(requestCode, perms);
    }
}
