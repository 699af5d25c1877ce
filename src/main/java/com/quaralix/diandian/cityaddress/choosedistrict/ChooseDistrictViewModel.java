/*
 * Lists the districts of the parent city and finishes with the picked entity as an OK result.
 * setupView wires the adapter and click listener first. It then queries rows whose parent equals
 * the city's adcode and whose level is "district". When there is no parent, no adcode or no
 * district rows, the screen finishes at once with the parent city itself. So the caller always
 * receives an entity result, except when the parent is null. Each getParentCityEntity call reads
 * the entity again from the intent.
 */
package com.quaralix.diandian.cityaddress.choosedistrict;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.database.greendao.GreenDaoManager;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntityDao;
import com.quaralix.diandian.databinding.ActivityChooseDistrictBinding;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.ResourceUtils;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * Description : 选择区ViewModel
 */
class ChooseDistrictViewModel
            extends BaseViewModel<ActivityChooseDistrictBinding,ChooseDistrictView> {

    private DistrictIndexAdapter adapter;

    ChooseDistrictViewModel(ActivityChooseDistrictBinding binding, ChooseDistrictView view) {
        super(binding, view);
    }

    @Override
    protected void setupView() {
        getmBinding().indexableLayout.setLayoutManager(new LinearLayoutManager(getmView().getmActivity()));
        getmBinding().indexableLayout.setOverlayStyle_MaterialDesign(
                ResourceUtils.getColor(getmView().getmActivity(), R.color.colorAccent));
        adapter = new DistrictIndexAdapter(getmView().getmActivity());
        getmBinding().indexableLayout.setAdapter(adapter);
        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<AMapCityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, AMapCityEntity entity) {
                 onDistrictClick(v,originalPosition,currentPosition,entity);
            }
        });
        // A missing parent or adcode skips the list and returns the parent as is, which may be
        // null.
        if(EmptyUtils.isNotEmpty(getmView().getParentCityEntity()) &&
                EmptyUtils.isNotEmpty(getmView().getParentCityEntity().getAdcode())){
            List<AMapCityEntity> districts = queryDistricts(getmView().getParentCityEntity().getAdcode());
            if (EmptyUtils.isNotEmpty(districts)){
                adapter.setDatas(districts);
                getmView().showContent(1);
            }else {
                // A city with no district rows is returned as the selection itself, so the caller
                // still gets an OK result.
                finishWithDistrict(getmView().getParentCityEntity());
            }
        }else {
            finishWithDistrict(getmView().getParentCityEntity());
        }
    }

    final void onDistrictClick(View v, int originalPosition, int currentPosition, AMapCityEntity entity) {
        finishWithDistrict(entity);
    }

    void finishWithDistrict(AMapCityEntity entity) {
        Intent intent = new Intent();
        intent.putExtra(AMapCityEntity.class.getName(), entity);
        getmView().getmActivity().setResult(Activity.RESULT_OK,intent);
        getmView().getmActivity().finish();
    }

    /**
     * 按照adcode查询数据
     */
    List<AMapCityEntity> queryDistricts(String adcode)
    {
        // An empty adcode yields null rather than a query that matches nothing.
        if(EmptyUtils.isEmpty(adcode)){
            return null;
        }
        // Matches only direct children: rows whose parent field equals this adcode and whose level
        // is "district".
        return GreenDaoManager.getInstance().getmDaoSession()
                .getAMapCityEntityDao().queryBuilder()
                .where(AMapCityEntityDao.Properties.Parent.eq(adcode),
                        AMapCityEntityDao.Properties.Level.eq("district"))
                .list();
    }

    @Override
    public void unBind() {
        super.unBind();
        // Drops the adapter reference; districts are not cached, so there is no list to clear.
        adapter = null;
    }
}
