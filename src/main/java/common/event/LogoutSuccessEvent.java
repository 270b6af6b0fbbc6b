package common.event;

/**
 * 退出登录成功
 */
public class LogoutSuccessEvent {
}
