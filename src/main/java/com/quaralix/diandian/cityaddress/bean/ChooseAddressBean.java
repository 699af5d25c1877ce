/*
 * Holds the city name, city code and query word that the address picker header shows. The view
 * model changes these values, and each setter raises a property-change notification so bound views
 * re-read them; the constructors raise none.
 */
package com.quaralix.diandian.cityaddress.bean;

import com.huage.ui.bean.BaseBean;

public class ChooseAddressBean extends BaseBean {

    private String city;
    private String cityCode;
    private String queryWord;

    public ChooseAddressBean() { }

    public ChooseAddressBean(String city, String cityCode,
            String queryWord) {
        this.city = city;
        this.cityCode = cityCode;
        this.queryWord = queryWord;
    }

    public String getCity() {
        return city;
    }

    /**
     * Go through the setters rather than assigning fields directly, or the header keeps showing
     * the old value.
     */
    public void setCity(String city) {
        this.city = city;
        notifyPropertyChanged(8);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        notifyPropertyChanged(9);
    }

    public String getQueryWord(){
        return queryWord;
    }

    public void setQueryWord(String queryWord) {
        this.queryWord = queryWord;
        notifyPropertyChanged(50);
    }

    @Override
    public String toString() {
        return "ChooseAddressBean{" +
                "city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", queryWord='" + queryWord + '\'' +
                '}';
    }
}
