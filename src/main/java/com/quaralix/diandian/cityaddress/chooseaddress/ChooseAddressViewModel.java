/*
 * Drives the address picker: it settles on a city, runs AMap POI keyword searches in it, fills the
 * list and returns the tapped PoiItem. The city comes from the adCode extra looked up in the local
 * database, else from the cached location, else from a single location fix after a permission
 * request. City pickers, typed queries and error refresh all end in searchPoi. That method keeps
 * only the latest query's result, may prepend saved history once, and retries failed or empty
 * searches. The launch request code switches the database lookup, the picker, history saving and
 * typing.
 */
package com.quaralix.diandian.cityaddress.chooseaddress;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.blankj.utilcode.util.EmptyUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.cityaddress.bean.ChooseAddressBean;
import com.quaralix.diandian.cityaddress.bean.ZhuanXianCityBean;
import com.quaralix.diandian.cityaddress.choosecity.ChooseCityActivity;
import com.quaralix.diandian.cityaddress.choosezhuanxiancity.ChooseZhuanXianCityActivity;
import com.quaralix.diandian.database.greendao.GreenDaoManager;
import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;
import com.quaralix.diandian.location.LocationManager;
import com.quaralix.diandian.main.utils.AMapUtils;
import com.huage.ui.databinding.ActivityBaseBinding;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.AppUtils;
import com.huage.utils.LogUtils;
import com.huage.utils.permission.PermissionHelper;
import com.huage.utils.preference.ClientPrefs;
import com.kelin.mvvmlight.command.ReplyCommand;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressViewModel extends BaseViewModel<ActivityBaseBinding, ChooseAddressActivityView> {

    /**
     * Consecutive retries for failed or empty searches; reset to zero only when a search returns
     * results.
     */
    private int retryCount;
    /**
     * True while saved history should go ahead of the next successful result; cleared after that
     * use and set again when the query is emptied or retries run out.
     */
    private boolean includeHistory = true;

    private AMapLocation currentLocation;
    private AMapLocationClient locationClient;
    /**
     * Latest query; every searchPoi call overwrites it, and the callback compares against it to
     * drop older results.
     */
    private PoiSearch.Query poiQuery;

    /**
     * Bound to the header, so its setters keep the shown city in step with the city code used for
     * searches.
     */
    public ChooseAddressBean chooseAddress = new ChooseAddressBean("", "", "");

    public ReplyCommand finishCommand = new ReplyCommand(() -> finishActivity());
    public ReplyCommand chooseCityCommand = new ReplyCommand(() -> openCityPicker());
    public ReplyCommand<String> queryCommand = new ReplyCommand<>(query -> onQueryChanged(query));

    ChooseAddressViewModel(ActivityBaseBinding binding, ChooseAddressActivityView view) {
        super(binding, view);
    }

    @Override
    protected void init() {
        String adCode = getmView().initAdCode();
        if (EmptyUtils.isNotEmpty(adCode)) {
            AMapCityEntity cityEntity = null;
            // Codes 1125 and 1129 look the code up with getAMapCityEntity, all others with
            // getCityAMapCityEntity; if nothing is found, the device location is used instead.
            if(getmView().getRequestCode() == 1125
                    || getmView().getRequestCode() == 1129){
                cityEntity = GreenDaoManager.getInstance().getAMapCityEntity(adCode);
            }else {
                cityEntity = GreenDaoManager.getInstance().getCityAMapCityEntity(adCode);
            }
            if (EmptyUtils.isNotEmpty(cityEntity)) {
                chooseAddress.setCity(cityEntity.getName());
                chooseAddress.setCityCode(cityEntity.getAdcode());
                // Only this first search and the location-based ones pass the launch category;
                // later searches pass null.
                searchPoi(chooseAddress.getQueryWord(), getmView().initCtgr(),
                        chooseAddress.getCityCode());
            }else {
                locateCurrentCity();
            }
        } else {
            locateCurrentCity();
        }
        // Set on every path, even while the city is still being located.
        getmView().getAdapter()
                .setOnItemClickListener((position, data) -> returnPoiResult(position, data));
    }

    private void returnPoiResult(int position, PoiItem item) {
        // Only codes 1115 and 1114 store the chosen item in history; the item is returned under
        // the PoiItem class name and the screen finishes.
        if(getmView().getRequestCode() == 1115
                || getmView().getRequestCode() == 1114){
            GreenDaoManager.getInstance().insertHistoryPoiItem(item);
        }
        Intent intent = new Intent();
        intent.putExtra(PoiItem.class.getName(), item);
        getmView().getmActivity().setResult(Activity.RESULT_OK, intent);
        getmView().getmActivity().finish();
    }

    private void locateCurrentCity() {
        // Reuses the location cached in LocationManager, so no permission prompt appears when one
        // exists; otherwise the flow resumes in onPermissionGranted.
        currentLocation = LocationManager.getInstance().getmLocation();
        if (null != currentLocation) {
            chooseAddress.setCity(currentLocation.getCity());
            chooseAddress.setCityCode(currentLocation.getCityCode());
            searchPoi(chooseAddress.getQueryWord(), getmView().initCtgr(),
                    chooseAddress.getCityCode());
        } else {
            requestLocationPermission();
        }
    }

    void searchCurrentQuery() { searchPoi(chooseAddress.getQueryWord(), null,
            chooseAddress.getCityCode()); }

    final void finishActivity() {
        getmView().getmActivity().finish();
    }

    final void openCityPicker() {
        // The city list opened here and its request code (1126 or 1116) must match the branches in
        // ChooseAddressActivity.onActivityResult.
        if(getmView().getRequestCode() == 1125
                || getmView().getRequestCode() == 1129){
            ChooseZhuanXianCityActivity
                    .startForResult(getmView().getmActivity(), 1126);
        }else {
            ChooseCityActivity.startForResult(getmView().getmActivity(),
                    currentLocation, false, 1116);
        }
    }

    void onCityPicked(AMapCityEntity city) {
        // Ignored when the city or its name is empty; without an adcode, the name itself becomes
        // the search's city argument.
        if (EmptyUtils.isNotEmpty(city) && EmptyUtils.isNotEmpty(city.getName())) {
            chooseAddress.setCity(city.getName());
            if (EmptyUtils.isNotEmpty(city.getAdcode())) {
                chooseAddress.setCityCode(city.getAdcode());
            }else {
                chooseAddress.setCityCode(city.getName());
            }
            searchPoi(chooseAddress.getQueryWord(), null, chooseAddress.getCityCode());
        }
    }

    void onZhuanXianCityPicked(ZhuanXianCityBean city) {
        if (EmptyUtils.isNotEmpty(city) && EmptyUtils.isNotEmpty(city.getEndCityName())) {
            chooseAddress.setCity(city.getEndCityName());
            if (EmptyUtils.isNotEmpty(city.getEndCode())) {
                chooseAddress.setCityCode(city.getEndCode());
            }else {
                chooseAddress.setCityCode(city.getEndCityName());
            }
            searchPoi(chooseAddress.getQueryWord(), null, chooseAddress.getCityCode());
        }
    }


    /**
     * Under code 1129, typing only shows a toast. Otherwise an empty query re-enables history for
     * the next result, and a non-empty one is saved in preferences under query_word. Either way, a
     * search runs without a category.
     */
    final void onQueryChanged(String query) {
        if(getmView().getRequestCode() != 1129){
            if (TextUtils.isEmpty(query)) {
                includeHistory = true;
            } else {
                ClientPrefs.getClientPreference().put("query_word", query);
            }
            searchPoi(query, null, chooseAddress.getCityCode());
        }else {
            getmView().showToast("此模式不可输入地址");
        }
    }

    private void searchPoi(String keyword, String category, @NonNull String city) {
        poiQuery = new PoiSearch.Query(keyword, category, city);
        // One page of ten results, page 1 only; there is no load-more to fetch later pages.
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(1);

        LogUtils.i("keyWord:"+keyword +""+ category +" city:"+city);
        PoiSearch poiSearch = new PoiSearch(getmView().getmActivity(), poiQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int errorCode) {
                // A result whose query differs from poiQuery belongs to an older search, e.g.
                // typing "a" then quickly "ab", and is dropped so it cannot overwrite newer
                // results.
                if (poiResult != null && poiResult.getQuery() != null && !poiResult.getQuery().equals(poiQuery)) {
                    return;
                }
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (poiResult != null && poiResult.getQuery() != null &&  poiResult.getQuery().equals(poiQuery) &&
                            poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {
                        List<PoiItem> list = new ArrayList<>();
                        // Up to ten history items are prepended only on the first successful
                        // result after the flag was set, and never under codes 1125 or 1129; the
                        // flag flips even when nothing was added.
                        if (includeHistory) {
                            if(getmView().getRequestCode() != 1125
                                    && getmView().getRequestCode() != 1129){
                                List<PoiItem> items = GreenDaoManager.getInstance().getHistoryPoiItem(10);
                                if(EmptyUtils.isNotEmpty(items)){
                                    LogUtils.i(items.size());
                                    list.addAll(items);
                                }
                            }
                            includeHistory = !includeHistory;
                        }
                        retryCount = 0;
                        list.addAll(poiResult.getPois());
                        getmView().setRecyclerData(list);
                    } else {
                        // An empty result counts as a failure. Starting from 0, retries run at
                        // counts 1, 2 and 3, so four searches run before the tip appears.
                        if (retryCount < 3) {
                            retrySearch(city);
                        } else {
                            getmView().showContent(3);
                            includeHistory = true;
                            getmView().showTip("未检索到数据");
                        }
                    }

                } else {
                    // Same retry limit for an error code; after the last attempt, the code itself
                    // is shown as the tip.
                    if (retryCount < 3) {
                        retrySearch(city);
                    } else {
                        getmView().showContent(3);
                        includeHistory = true;
                        getmView().showTip("" + errorCode);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
        // Called right after dispatching the asynchronous search, so it takes effect before any
        // callback arrives.
        getmView().showContent(0);
    }

    private void retrySearch(String city) {
        // Raised before searching so the next callback sees the new count; retries keep the same
        // city and pass no category.
        retryCount++;
        searchPoi(getmView().getRequestCode() == 1129 ? "" : "", null, city);
    }

    private void requestLocationPermission() {
        // Request code 1119 is what onPermissionGranted and onPermissionDenied check; the activity
        // forwards the system result through handlePermissionResult.
        PermissionHelper
                .requestPermissions(getmView().getmActivity(), AppUtils.getString(R.string.permission_request_location), android.R.string.ok, R.string.cancel,
                        1119, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }

    void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults,
                getmView().getmActivity());
    }

    void onPermissionGranted(int requestCode, List<String> perms) {
        if (requestCode == 1119) {
            // Keeps the returned client so unBind can stop it; the previous client is passed back
            // in.
            locationClient = AMapUtils
                    .startSingleLocation(getmView().getmActivity(), locationClient, aMapLocation -> onLocationReceived(aMapLocation));
        }
    }


    private void onLocationReceived(AMapLocation aMapLocation) {
        LogUtils.i("onLocationChanged: " + aMapLocation);
        // A successful fix is cached in LocationManager, where locateCurrentCity can reuse it, and
        // becomes the search city. A failed fix only shows its error code and text; a null one is
        // ignored.
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            LocationManager.getInstance().setmLocation(aMapLocation);
            currentLocation = aMapLocation;
            chooseAddress.setCity(aMapLocation.getCity());
            chooseAddress.setCityCode(aMapLocation.getCityCode());
            searchPoi(chooseAddress.getQueryWord(), getmView().initCtgr(), chooseAddress.getCityCode());
        } else if (aMapLocation != null) {
            getmView().showTip("" + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
    }

    void onPermissionDenied(int requestCode, List<String> perms) {
        if (requestCode == 1119) {
            // Passes a listener that closes this screen when the dialog invokes it.
            PermissionHelper
                    .checkDeniedPermissionsNeverAskAgain(getmView().getmActivity(),
                            AppUtils.getString(R.string.permission_request_location),
                            R.string.setting, android.R.string.cancel,
                            (dialog, which) -> finishOnDialogClick(dialog, which), perms);
        }
    }

    private void finishOnDialogClick(DialogInterface dialog, int which) {
        getmView().getmActivity().finish();
    }

    @Override
    public void unBind() {
        super.unBind();
        // Stops any running location client and drops references once the view is unbound.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
        currentLocation = null;
        chooseAddress = null;
    }
}
