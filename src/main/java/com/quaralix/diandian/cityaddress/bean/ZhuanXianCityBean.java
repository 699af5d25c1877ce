/*
 * City entry that a city list returns to ChooseAddressActivity, which reads it from the result
 * intent under this class name; Serializable is what lets it travel as that extra. As an
 * IndexableEntity it is grouped by endCityName, with its pinyin key kept in firstPY. Unlike
 * ChooseAddressBean, its setters raise no change notifications.
 */
package com.quaralix.diandian.cityaddress.bean;

import com.huage.ui.bean.BaseBean;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

public class ZhuanXianCityBean extends BaseBean implements Serializable,IndexableEntity {

    private int id;
    private String endCode;
    private String endCityName;
    private String endAddress;
    private String firstPY;

    public ZhuanXianCityBean(){}

    public ZhuanXianCityBean(int id, String endCode, String endCityName, String endAddress, String firstPY) {
        this.id = id;
        this.endCode = endCode;
        this.endCityName = endCityName;
        this.endAddress = endAddress;
        this.firstPY = firstPY;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEndCode() {
        return endCode;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getFirstPY() {
        return firstPY;
    }

    public void setFirstPY(String firstPY) {
        this.firstPY = firstPY;
    }

    /**
     * The index key is the city name itself, so setFieldIndexBy replaces endCityName, and that
     * changes the value shown and returned to callers.
     */
    @Override
    public String getFieldIndexBy() {
        return endCityName;
    }

    @Override
    public void setFieldIndexBy(String s) {
        this.endCityName = s;
    }

    /**
     * Writes into firstPY, the same field the constructor fills, so a later pinyin assignment
     * replaces whatever value was passed in.
     */
    @Override
    public void setFieldPinyinIndexBy(String s) {
        this.firstPY = s;
    }
}
