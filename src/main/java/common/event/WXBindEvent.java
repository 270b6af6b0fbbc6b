package common.event;

/**
 * 微信绑定
 */
public class WXBindEvent {
}
