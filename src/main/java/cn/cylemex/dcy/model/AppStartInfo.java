/*
 * Startup data from the server: site id, privacy and user agreement texts, and ext, a JSON string
 * that needs a separate parse.
 */
package cn.cylemex.dcy.model;

/**
 * app启动信息 (/start/appStart)
 */
public class AppStartInfo {
    private long siteId;
    private String ext;     //TopBgBean 的 JSON 字符串
    private String privacyAgreement;
    private String userAgreement;

    public long getSiteId() {
        return siteId;
    }

    public String getExt() {
        return ext;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getUserAgreement() {
        return userAgreement;
    }
}
