/*
 * A selected city name with one of its districts as a Distrit.ChildBean; either may be null until
 * set.
 */
package cn.cylemex.dcy.model;

/**
 * 选中的城市和区县, posted with Notice 129/130.
 */
public class CityChosen {
    private String name;
    private Distrit.ChildBean dis;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Distrit.ChildBean getDis() {
        return dis;
    }

    public void setDis(Distrit.ChildBean dis) {
        this.dis = dis;
    }
}
