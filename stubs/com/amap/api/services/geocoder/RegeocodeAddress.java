// Stand-in for the AMap search SDK's RegeocodeAddress (not served): the address found for a
// point, with the places and crossroads near it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.road.Crossroad;

import java.util.List;

/**
 * Holds only seven of AMap's RegeocodeAddress fields, which are fixed by this constructor; the
 * real class also has the formatted address, township, roads and more, and it has setters.
 */
public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String adCode;
    private final List<PoiItem> pois;
    private final List<Crossroad> crossroads;

    public RegeocodeAddress(String province, String city, String cityCode,
                            String district, String adCode, List<PoiItem> pois,
                            List<Crossroad> crossroads) {
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
        this.pois = pois;
        this.crossroads = crossroads;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    /** The district adcode. */
    public String getAdCode() {
        return adCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<Crossroad> getCrossroads() {
        return crossroads;
    }
}
