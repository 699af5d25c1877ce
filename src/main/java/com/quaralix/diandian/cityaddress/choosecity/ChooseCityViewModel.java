/*
 * Builds the indexed city list and decides what a city tap returns. setupView must run after the
 * binding is attached. It loads every row with level "city" from the local database into the
 * adapter, and keeps that list in cities so it can be restored later. It then adds a current-city
 * header when the launch location matches a stored city. A tap either finishes at once with the
 * city or opens the district picker with request code 1117. The activity then hands that picker's
 * result back to finishWithCity. onSearch swaps the adapter data between the cached full list and
 * the name matches.
 */
package com.quaralix.diandian.cityaddress.choosecity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.cityaddress.choosedistrict.ChooseDistrictActivity;
import com.quaralix.diandian.database.greendao.GreenDaoManager;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntityDao;
import com.quaralix.diandian.databinding.ActivityChooseCityBinding;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.LogUtils;
import com.huage.utils.ResourceUtils;
import com.kelin.mvvmlight.command.ReplyCommand;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Description : 选择城市ViewModel
 */
public class ChooseCityViewModel
        extends BaseViewModel<ActivityChooseCityBinding, ChooseCityView>
{

    /**
     * Full city list kept so an empty search can restore it without querying again.
     */
    private List<AMapCityEntity> cities;
    private CityIndexAdapter cityAdapter;

    public ChooseCityViewModel(ActivityChooseCityBinding binding, ChooseCityView view) {
        super(binding, view);
    }

    @Override
    protected void setupView() {
        getmBinding().indexableLayout.setLayoutManager(new LinearLayoutManager(getmView().getmActivity()));
        getmBinding().indexableLayout.setOverlayStyle_MaterialDesign(
                ResourceUtils.getColor(getmView().getmActivity(), R.color.colorAccent));
        cityAdapter = new CityIndexAdapter(getmView().getmActivity());
        getmBinding().indexableLayout.setAdapter(cityAdapter);
        cityAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<AMapCityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, AMapCityEntity entity) {
                onCityClick(v,originalPosition,currentPosition,entity);
            }
        });
        // showContent gets one state code when the list has rows and another when it is empty.
        cities = loadAllCities();
        if (EmptyUtils.isNotEmpty(cities)){
            cityAdapter.setDatas(cities);
            getmView().showContent(1);
        }else {
            getmView().showContent(3);
        }
        // The header is added only when the location yields a matching city; it is indexed as "当"
        // and titled "当前城市" (current city).
        List<AMapCityEntity> pointCity = queryLocationCity(getmView().getAMapLocation());
        if (EmptyUtils.isNotEmpty(pointCity)){
            SimpleHeaderAdapter locationHeader = new SimpleHeaderAdapter<>(cityAdapter,"当","当前城市",pointCity);
            getmBinding().indexableLayout.addHeaderAdapter(locationHeader);
        }
    }

    final void onCityClick(View v, int originalPosition, int currentPosition, AMapCityEntity entity) {
        // With the district step, the result comes back through
        // ChooseCityActivity.onActivityResult, which calls finishWithCity with the district
        // entity.
        if(getmView().isNeedDistrict()){
            ChooseDistrictActivity.startForResult(getmView().getmActivity(),entity,1117);
        }else {
            finishWithCity(entity);
        }
    }

    /**
     * Package-private so the activity can also finish with a district returned by the district
     * picker.
     */
    void finishWithCity(AMapCityEntity entity) {
        Intent intent =new Intent();
        intent.putExtra(AMapCityEntity.class.getName(), entity);
        getmView().getmActivity().setResult(Activity.RESULT_OK, intent);
        getmView().getmActivity().finish();
    }

    /**
     * 加载所有城市
     */
    List<AMapCityEntity> loadAllCities()
    {
        // Fills the city table first if needed, so the query below does not run against an empty
        // table.
        GreenDaoManager.getInstance().initAmapCityEntityIfNeeded();
        return GreenDaoManager.getInstance().getmDaoSession()
                .getAMapCityEntityDao().queryBuilder()
                .where(AMapCityEntityDao.Properties.Level.eq("city"))
                .list();
    }

    /**
     * 查询定位所在城市
     */
    List<AMapCityEntity> queryLocationCity(AMapLocation mapLocation){
        // Returns null with no location or an empty city name. Otherwise it returns at most one
        // row: the city-level entry whose name contains the located city name and has the lowest
        // adcode.
        if (EmptyUtils.isEmpty(mapLocation) || EmptyUtils.isEmpty(mapLocation.getCity()))
        {
            return null;
        }else {
            return GreenDaoManager.getInstance().getmDaoSession()
                    .getAMapCityEntityDao().queryBuilder()
                    .where(AMapCityEntityDao.Properties.Name.like("%" + mapLocation.getCity() + "%"),
                            AMapCityEntityDao.Properties.Level.eq("city"))
                    .orderAsc(AMapCityEntityDao.Properties.Adcode)
                    .limit(1)
                    .list();
        }
    }

    /**
     * 查询城市名称包含的列表
     */
    List<AMapCityEntity> queryCitiesByName(String name)
    {
        // An empty name yields null, which callers treat like "no matches".
        if(EmptyUtils.isEmpty(name)){
            return null;
        }
        return GreenDaoManager.getInstance().getmDaoSession().getAMapCityEntityDao()
                .queryBuilder()
                .where(AMapCityEntityDao.Properties.Name.like("%"+name+"%"),
                        AMapCityEntityDao.Properties.Level.eq("city"))
                .orderAsc(AMapCityEntityDao.Properties.Adcode)
                .list();
    }

    final void onSearch(String input){
        // Empty input restores the full list, and reloads it from the database when the cache is
        // empty, for example after unBind cleared it.
        if (TextUtils.isEmpty(input))
        {
            if(EmptyUtils.isEmpty(cities)){
                cities = loadAllCities();
            }
            if (EmptyUtils.isNotEmpty(cities)){
                cityAdapter.setDatas(cities);
                getmView().showContent(1);
            }else {
                getmView().showContent(3);
            }
        }else {
            LogUtils.i(input);
            // When nothing matches, the list keeps its previous contents and only a tip is shown.
            List<AMapCityEntity> entities = queryCitiesByName(input);
            if (EmptyUtils.isNotEmpty(entities)){
                cityAdapter.setDatas(entities);
            }else {
                getmView().showTip("未检索到城市，请输入城市名称");
            }
        }
    }

    final void onClose() {
        getmView().getmActivity().finish();
    }

    /**
     * 输入框监听
     */
    public ReplyCommand<String> searchCommand = new ReplyCommand<>(new Action1<String>() {
        @Override
        public void call(String yourString) {
            // Every value delivered to the command goes through onSearch, so clearing the box
            // resets the list.
            onSearch(yourString);
        }
    });

    /**
     * 关闭页面点击
     */
    public ReplyCommand closeCommand = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            onClose();
        }
    });

    @Override
    public void unBind() {
        // Clearing cities means a later empty search reloads the list from the database.
        super.unBind();
        cityAdapter = null;
        if (cities != null)
            cities.clear();
    }
}
