// Stand-in for the AMap location SDK's AMapLocation (not served): an android Location with the
// address fields, error code and location type AMap adds.
package com.amap.api.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    /** The fix came from satellites. */
    public static final int LOCATION_TYPE_GPS = 1;
    static final int ERROR_CODE_INVALID_PARAMETER = 1;

    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String address = "";
    private String poiName = "";
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private int locationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCountry() {
        return country;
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

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    /**
     * These setters are package-private here, so only this package can fill the address, error and
     * type fields. The AMap SDK's AMapLocation has public setters such as setCity, setProvince and
     * setErrorCode, and carries more address fields, such as street and AOI, than this stub.
     */
    void setAddressFields(String country, String province, String city, String cityCode,
                          String district, String adCode, String address, String poiName) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
        this.address = address;
        this.poiName = poiName;
    }

    void setError(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    @Override
    public String toString() {
        return "AMapLocation{latitude=" + getLatitude() + ", longitude=" + getLongitude()
                + ", province=" + province + ", city=" + city + ", district=" + district
                + ", cityCode=" + cityCode + ", adCode=" + adCode + ", address=" + address
                + ", poiName=" + poiName + ", errorCode=" + errorCode + ", errorInfo=" + errorInfo
                + ", locationType=" + locationType + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(cityCode);
        dest.writeString(district);
        dest.writeString(adCode);
        dest.writeString(address);
        dest.writeString(poiName);
        dest.writeInt(errorCode);
        dest.writeString(errorInfo);
        dest.writeInt(locationType);
    }

    public static final Parcelable.Creator<AMapLocation> CREATOR = new Parcelable.Creator<AMapLocation>() {
        @Override
        public AMapLocation createFromParcel(Parcel source) {
            AMapLocation location = new AMapLocation(Location.CREATOR.createFromParcel(source));
            location.setAddressFields(source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString());
            location.errorCode = source.readInt();
            location.errorInfo = source.readString();
            location.locationType = source.readInt();
            return location;
        }

        @Override
        public AMapLocation[] newArray(int size) {
            return new AMapLocation[size];
        }
    };
}
