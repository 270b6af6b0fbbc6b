package common.event;

/**
 * 用户信息已修改
 */
public class UserModifyEvent {
}
