package common.event;

/**
 * 刷新列表
 */
public class RefreshListEvent {
}
