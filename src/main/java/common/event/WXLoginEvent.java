package common.event;

/**
 * 微信登录
 */
public class WXLoginEvent {
}
