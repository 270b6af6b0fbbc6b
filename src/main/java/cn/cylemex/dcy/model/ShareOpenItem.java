/*
 * Pairs an integer logo identifier with an openName string for one share target.
 */
package cn.cylemex.dcy.model;

/**
 *分享到
 */
public class ShareOpenItem {

    private   int  logoResId;
    private  String  openName;

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }
}
