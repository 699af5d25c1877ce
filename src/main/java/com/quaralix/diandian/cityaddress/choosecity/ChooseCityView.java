/*
 * Gives the city view model the launch location and whether a district step follows.
 */
package com.quaralix.diandian.cityaddress.choosecity;

import com.amap.api.location.AMapLocation;
import com.huage.ui.view.BaseView;

/**
 * Description : 选择城市View
 */
interface ChooseCityView extends BaseView
{
    AMapLocation getAMapLocation();

    boolean isNeedDistrict();
}
