/*
 * Carries one order record as plain data: department names, a delivery time, user ids, counters,
 * status and type codes, and two flags. Nothing in it computes or checks values. Each field has a
 * matching getter and setter with no validation, so any range rules for status, type or
 * overtimeMin must be kept by the code that fills the object. Unlike NewsWithComment and Reply, it
 * does not implement Serializable.
 */
package cn.cylemex.dcy.model;

public class OrderEntity {
    private  String issueCode;
    private int commentCount;
    /**
     * deleteFlag and whetherOvertime are primitive booleans, so a record that never had them set
     * reads false for both.
     */
    private boolean deleteFlag;
    private String deliverDepartment;
    private long deliverTime;
    private String feedbackDepartment;
    private String fromUserId;
    /**
     * id is a boxed Long and stays null until set. Unboxing getId() into a long then throws
     * NullPointerException, unlike unitId, which is a primitive and defaults to 0.
     */
    private Long id;
    private String implementExplain;
    /**
     * instructId is also a boxed Long, with the same null case as id.
     */
    private Long instructId;
    private int likeCount;
    /**
     * overtimeMin has no link to whetherOvertime in this class; setting one leaves the other
     * unchanged.
     */
    private int overtimeMin;
    private String picUrl;
    private String pushChannel;
    /**
     * likeCount, readCount and commentCount start at 0. This class only ever overwrites them
     * through setters and never increments them.
     */
    private int readCount;
    private String sortId;
    /**
     * status and type are raw int codes with no constants or checks here, so an unset record reads
     * 0 for both.
     */
    private int status;
    private String toColumnName;
    private String toUserId;
    private int type;
    private long unitId;
    private String url;
    private String userName;
    private boolean whetherOvertime;

    public String getIssueCode() {
        return issueCode;
    }

    public void setIssueCode(String issueCode) {
        this.issueCode = issueCode;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDeliverDepartment() {
        return deliverDepartment;
    }

    public void setDeliverDepartment(String deliverDepartment) {
        this.deliverDepartment = deliverDepartment;
    }

    public long getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(long deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getFeedbackDepartment() {
        return feedbackDepartment;
    }

    public void setFeedbackDepartment(String feedbackDepartment) {
        this.feedbackDepartment = feedbackDepartment;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImplementExplain() {
        return implementExplain;
    }

    public void setImplementExplain(String implementExplain) {
        this.implementExplain = implementExplain;
    }

    public Long getInstructId() {
        return instructId;
    }

    public void setInstructId(Long instructId) {
        this.instructId = instructId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getOvertimeMin() {
        return overtimeMin;
    }

    public void setOvertimeMin(int overtimeMin) {
        this.overtimeMin = overtimeMin;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToColumnName() {
        return toColumnName;
    }

    public void setToColumnName(String toColumnName) {
        this.toColumnName = toColumnName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isWhetherOvertime() {
        return whetherOvertime;
    }

    public void setWhetherOvertime(boolean whetherOvertime) {
        this.whetherOvertime = whetherOvertime;
    }
}
