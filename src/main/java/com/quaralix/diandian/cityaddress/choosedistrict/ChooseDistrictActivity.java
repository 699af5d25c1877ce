/*
 * Runs the district picker for one city. ChooseCityViewModel starts it through startForResult with
 * the city entity in a nested "bundle" extra. getParentCityEntity reads that entity back for the
 * view model. onActivityStart sets the title and then runs setupView. The view model sets the OK
 * result and finishes the screen, so this activity has no result handling of its own.
 */
package com.quaralix.diandian.cityaddress.choosedistrict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaralix.diandian.R;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;
import com.quaralix.diandian.databinding.ActivityChooseDistrictBinding;
import com.huage.ui.activity.BaseActivity;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.ResourceUtils;

/**
 * Description : 选择区Activity
 */
public class ChooseDistrictActivity
        extends BaseActivity
        implements ChooseDistrictView
{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_district;
    }

    @Override
    protected BaseViewModel createViewModel() {
        return createDistrictViewModel();
    }

    protected ChooseDistrictViewModel createDistrictViewModel()
    {
        return new ChooseDistrictViewModel((ActivityChooseDistrictBinding)mContentBinding,this);
    }

    @Override
    public void onActivityStart(Bundle savedInstanceState)
    {
        // Shows a title bar, unlike the city picker, which hides its toolbar.
        setActionBarBean(R.string.title_choose_district);
        ((ChooseDistrictViewModel) getmViewModel()).setupView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Uses the same list margins and transparent base background as the city picker.
        setMargins(((ActivityChooseDistrictBinding)mContentBinding).indexableLayout,20,30,20,0);
        mBaseBinding.baseLayout.setBackgroundColor(ResourceUtils.getColor(ChooseDistrictActivity.this,
                R.color.color_transparent));
    }

    @Override
    public AMapCityEntity getParentCityEntity() {
        // Returns null when the bundle or the entity is missing, because the exception is caught
        // here.
        AMapCityEntity entity = null;
        try {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            entity = (AMapCityEntity) bundle.getSerializable(AMapCityEntity.class.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
        return entity;
    }

    public static void startForResult(Activity mActivity,AMapCityEntity entity,int requestCode) {
        Intent intent = new Intent(mActivity,ChooseDistrictActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one read in getParentCityEntity.
        bundle.putSerializable(AMapCityEntity.class.getName(),entity);
        intent.putExtra("bundle",bundle);
        mActivity.startActivityForResult(intent,requestCode);
        mActivity.overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
    }
}
