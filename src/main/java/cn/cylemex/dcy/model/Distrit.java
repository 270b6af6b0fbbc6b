/*
 * Gson model for a city and its districts. City and district each carry their own show flag, so
 * selection is tracked per level; a district's flag has no setter.
 */
package cn.cylemex.dcy.model;

import java.util.List;

/**
 * 城市 with its districts, read from the city table JSON (name, adcode, citycode, areaCode, child).
 */
public class Distrit {
    private String name;
    private String citycode;
    /**
     * Gson leaves this null when the JSON has no child array, so code that iterates it needs a
     * null check.
     */
    private List<ChildBean> child;
    private boolean show;   //是否选中

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public static class ChildBean {
        private String name;
        private String areaCode;
        private boolean show;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public boolean isShow() {
            return show;
        }
    }
}
