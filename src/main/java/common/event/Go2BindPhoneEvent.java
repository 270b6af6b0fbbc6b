package common.event;

/**
 * 去绑定手机号
 */
public class Go2BindPhoneEvent {
}
