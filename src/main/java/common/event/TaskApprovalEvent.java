package common.event;

/**
 * 审批完成，刷新列表
 */
public class TaskApprovalEvent {
}
