/*
 * Flat record of one picked place: an id, two display texts, codes and names at area, city and
 * province level, a postcode, and a coordinate pair. It offers an empty constructor, one without
 * the storage key and one with it, and otherwise only getters, setters and toString. It does no
 * validation, deduplication or encoding itself; every value holds whatever the last caller set.
 */
package com.quaralix.diandian.database.greendao.entity;

/**
 * One row per POI the user has picked, keyed by poiId. title and snippet are stored encrypted by
 * GreenDaoManager; the other fields are stored as given.
 */
public class HistoryPoiItemEntity {
    /**
     * This stays null until the row is stored, which is how an entity that is not yet saved is
     * recognised.
     */
    private Long entityId;
    /**
     * Compared as a String; nothing in this class stops two objects from sharing one poiId.
     */
    private String poiId;
    /**
     * Holds title in whatever form the caller set, encoded or plain; the object has no flag saying
     * which.
     */
    private String title;
    private String snippet;
    private String adCode;
    private String adName;
    private String cityCode;
    private String cityName;
    /**
     * Codes are Strings, so leading zeros survive and equality is by equals, not by number.
     */
    private String provinceCode;
    private String provinceName;
    private String postcode;
    /**
     * Latitude and longitude are separate doubles with no range check; 0.0 is both the default and
     * a real coordinate, so it cannot mark a missing position.
     */
    private double latitude;
    private double longitude;

    /**
     * Used when storing a new POI. It leaves entityId unset so the database assigns the key.
     */
    public HistoryPoiItemEntity(String poiId, String title, String snippet, String adCode,
            String adName, String cityCode, String cityName, String provinceCode, String provinceName,
            String postcode, double latitude, double longitude) {
        this.poiId = poiId;
        this.title = title;
        this.snippet = snippet;
        this.adCode = adCode;
        this.adName = adName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.postcode = postcode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Restores a stored row including its key. Nine String parameters follow in a row, so swapping
     * two of them, such as adCode and adName, compiles and stores the wrong values.
     */
    public HistoryPoiItemEntity(Long entityId, String poiId, String title, String snippet,
            String adCode, String adName, String cityCode, String cityName, String provinceCode,
            String provinceName, String postcode, double latitude, double longitude) {
        this.entityId = entityId;
        this.poiId = poiId;
        this.title = title;
        this.snippet = snippet;
        this.adCode = adCode;
        this.adName = adName;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.provinceCode = provinceCode;
        this.provinceName = provinceName;
        this.postcode = postcode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves every reference field null and both coordinates at 0.0 until the setters run.
     */
    public HistoryPoiItemEntity() {
    }

    public Long getEntityId() {
        return this.entityId;
    }

    /**
     * Setting the key back to null makes a stored object look new again.
     */
    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getPoiId() {
        return this.poiId;
    }

    /**
     * Changing poiId on an object that already has a key leaves that key as it is.
     */
    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return this.snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getAdCode() {
        return this.adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return this.adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return this.cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceCode() {
        return this.provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return this.provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPostcode() {
        return this.postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Prints every field, including title, snippet and the coordinates in whatever form the
        // object holds them, so one log line carries the whole place record.
        return "HistoryPoiItemEntity{" +
                "entityId=" + entityId +
                ", poiId='" + poiId + '\'' +
                ", title='" + title + '\'' +
                ", snippet='" + snippet + '\'' +
                ", adCode='" + adCode + '\'' +
                ", adName='" + adName + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", provinceCode='" + provinceCode + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", postcode='" + postcode + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
