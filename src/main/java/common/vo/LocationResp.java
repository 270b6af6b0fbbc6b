/*
 * Serializable value object for one location and its resolved place names and codes; fields stay
 * null or zero until they are set.
 */
package common.vo;

import java.io.Serializable;

/**
 * 最近一次定位结果（保存在 SharedPreferences）
 */
public class LocationResp implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored objects readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private double longitude;
    private double latitude;
    /**
     * LocationManager fills this from the sub-locality, or from the sub-admin area when the
     * sub-locality is missing.
     */
    private String district;
    private String city;
    private String cityCode;
    /**
     * Comes from the city table lookup; null when no city was geocoded or no table entry matched.
     */
    private String areaCode;
    private String address;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
