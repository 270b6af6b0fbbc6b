/*
 * Mutable holder for one city entry: its name, an area code and a chosen flag. The constructor
 * sets all three together, and setters can change them afterwards. The fields are package-private,
 * so code in the same package can also read them directly.
 */
package cn.cylemex.dcy.model;

public class YCityEntity {
    String cityName;
    boolean isChosen;
    String adCode;

    public YCityEntity(String cityName, boolean isChosen, String adCode) {
        this.cityName = cityName;
        this.isChosen = isChosen;
        this.adCode = adCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public boolean isChosen() {
        return isChosen;
    }

    public void setChosen(boolean chosen) {
        isChosen = chosen;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
