/*
 * Copies the phone and nickname out of a WechatCheckBean; a null bean throws in the constructor.
 */
package common.event;

import cn.cylemex.dcy.model.WechatCheckBean;

/**
 * 该手机登录过其他账号，需确认是否继续使用
 */
public class Go2CheckUserEvent {
    public String phone;
    public String nick;

    public Go2CheckUserEvent(WechatCheckBean bean) {
        this.phone = bean.getPhone();
        this.nick = bean.getNickname();
    }
}
