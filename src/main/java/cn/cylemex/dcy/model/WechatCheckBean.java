/*
 * Plain holder that pairs a phone number with a nickname, each exposed through a get/set pair with
 * no checks.
 */
package cn.cylemex.dcy.model;

public class WechatCheckBean {

    private String phone;
    private String nickname;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
