/*
 * Wraps the list of area entries parsed from the city table; CityPickerDialog treats a null list
 * as empty.
 */
package com.quaralix.diandian.bean;

import java.util.List;

public class AMapCityData {
    private List<AMapCityBean> cityBeanList;

    public List<AMapCityBean> getCityBeanList() {
        return cityBeanList;
    }

    public void setCityBeanList(List<AMapCityBean> cityBeanList) {
        this.cityBeanList = cityBeanList;
    }
}
