/*
 * Runs the city picker screen and returns the chosen city entity to the caller as an activity
 * result. startForResult packs an optional location and a needDistrict flag into a nested "bundle"
 * extra. getAMapLocation and isNeedDistrict read those values back for the view model.
 * onActivityStart hides the toolbar, binds the view model to the layout and then calls setupView,
 * so the view model exists before the list is built. When the district picker started with request
 * code 1117 returns OK, its entity goes to the view model, and this screen finishes with that same
 * result.
 */
package com.quaralix.diandian.cityaddress.choosecity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.quaralix.diandian.R;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;
import com.quaralix.diandian.databinding.ActivityChooseCityBinding;
import com.huage.ui.activity.BaseActivity;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.ResourceUtils;

/**
 * Description : Activity of choose city
 */
public class ChooseCityActivity
        extends BaseActivity
        implements ChooseCityView
{

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_choose_city;
    }

    @Override
    protected BaseViewModel createViewModel()
    {
        return createCityViewModel();
    }

    protected ChooseCityViewModel createCityViewModel() {
        return new ChooseCityViewModel((ActivityChooseCityBinding) mContentBinding,this);
    }

    @Override
    public void onActivityStart(Bundle savedInstanceState)
    {
        showToolbar(false);
        ((ActivityChooseCityBinding) mContentBinding).setViewModel((ChooseCityViewModel) getmViewModel());
        ((ChooseCityViewModel) getmViewModel()).setupView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Puts margins around the indexed list, and makes the base layout behind the content
        // transparent.
        setMargins(((ActivityChooseCityBinding)mContentBinding).indexableLayout,20,30,20,0);
        mBaseBinding.baseLayout.setBackgroundColor(ResourceUtils.getColor(ChooseCityActivity.this,
                R.color.color_transparent));
    }

    @Override
    public AMapLocation getAMapLocation()
    {
        // Stays null when the "bundle" extra or the parcelable is missing, because the exception
        // from a null bundle is caught here.
        AMapLocation mapLocation = null;
        try
        {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            mapLocation = bundle.getParcelable(AMapLocation.class.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
        return mapLocation;
    }

    @Override
    public boolean isNeedDistrict()
    {
        // No guard here, so the activity must be started with the "bundle" extra as startForResult
        // does; a missing key in the bundle reads as false.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        return bundle.getBoolean("needDistrict");
    }

    public static void startForResult(Activity mActivity,AMapLocation mapLocation,
                                      boolean needDistrict,int requestCode){
        Intent intent = new Intent(mActivity,ChooseCityActivity.class);
        Bundle bundle = new Bundle();
        // The keys written here must match the ones read back in getAMapLocation and
        // isNeedDistrict.
        bundle.putParcelable(AMapLocation.class.getName(),mapLocation);
        bundle.putBoolean("needDistrict",needDistrict);
        intent.putExtra("bundle",bundle);
        mActivity.startActivityForResult(intent,requestCode);
        mActivity.overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1117 is the request code that ChooseCityViewModel.onCityClick passes to the district
        // picker; a cancelled district pick leaves this screen open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1117) {
            AMapCityEntity entity = (AMapCityEntity) data.getSerializableExtra(AMapCityEntity.class.getName());
            ((ChooseCityViewModel) getmViewModel()).finishWithCity(entity);
        }
    }
}
