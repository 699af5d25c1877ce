/*
 * Gives the district view model the city whose districts are listed.
 */
package com.quaralix.diandian.cityaddress.choosedistrict;

import com.quaralix.diandian.database.greendao.entity.AMapCityEntity;
import com.huage.ui.view.BaseView;

/**
 * Description : 选择区view
 */
public interface ChooseDistrictView extends BaseView
{
    AMapCityEntity getParentCityEntity();
}
