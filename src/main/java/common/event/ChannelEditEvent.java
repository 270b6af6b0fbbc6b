package common.event;

/**
 * 栏目编辑状态变化
 */
public class ChannelEditEvent {
}
