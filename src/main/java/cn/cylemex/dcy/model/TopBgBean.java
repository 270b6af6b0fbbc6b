/*
 * Holds two image strings, backImg and titleImg, each set and read independently and null until
 * set.
 */
package cn.cylemex.dcy.model;

public class TopBgBean {

    private String backImg;

    private String titleImg;

    public String getBackImg() {
        return backImg;
    }

    public void setBackImg(String backImg) {
        this.backImg = backImg;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }
}
