/*
 * Carries the inputs for pricing an intercity line order as a bean filled by the full constructor
 * or by setters: line, carpool flag, head count, departure time, city code and distance. Each
 * field's @JSONField name fixes the key fastjson reads and writes. Renaming a Java field leaves
 * the wire format unchanged, but editing a name string changes it.
 */
package com.quaralix.diandian.main.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.quaralix.diandian.base.params.BaseParams;

public class ZXOrderAmountParams extends BaseParams {
    @JSONField(name = "zxLineId")
    private int zxLineId; // 路线ID
    @JSONField(name = "pdFlag")
    private int pdFlag; // 是否拼车（拼:1；包:0）
    @JSONField(name = "people")
    private int people; // 用车人数
    @JSONField(name = "setOutTime")
    private String setOutTime; // 出发时间
    @JSONField(name = "cityCode")
    private String cityCode; // 城市编码
    @JSONField(name = "distance")
    private double distance; // 距离

    /**
     * The no-arg constructor lets fastjson create an instance and fill it through the setters.
     */
    public ZXOrderAmountParams() {
    }

    public ZXOrderAmountParams(int zxLineId, int pdFlag, int people, String setOutTime, String cityCode, double distance) {
        this.zxLineId = zxLineId;
        this.pdFlag = pdFlag;
        this.people = people;
        this.setOutTime = setOutTime;
        this.cityCode = cityCode;
        this.distance = distance;
    }

    public int getZxLineId() {
        return zxLineId;
    }

    public void setZxLineId(int zxLineId) {
        this.zxLineId = zxLineId;
    }

    public int getPdFlag() {
        return pdFlag;
    }

    public void setPdFlag(int pdFlag) {
        this.pdFlag = pdFlag;
    }

    public int getPeople() {
        return people;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public String getSetOutTime() {
        return setOutTime;
    }

    public void setSetOutTime(String setOutTime) {
        this.setOutTime = setOutTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Debug text only. The JSON that fastjson produces comes from the annotated fields, not
        // from this method.
        return "ZXOrderAmountParams{" +
                "zxLineId=" + zxLineId +
                ", pdFlag=" + pdFlag +
                ", people=" + people +
                ", setOutTime='" + setOutTime + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", distance='" + distance + '}';
    }
}
