/*
 * Holds one feedback detail record as a flat, Serializable bean. Every field is private and is
 * reached only through a matching getter and setter, which store or return the value unchanged,
 * with no validation, parsing or defaults beyond Java's own. Times are kept as the strings they
 * were set with. Several fields are typed Object and so take any value. Attachments are a list of
 * the nested AttachmentsBean, which is also Serializable so the whole object graph can go through
 * Java serialization. No method depends on another method or on call order.
 */
package cn.cylemex.dcy.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change will
 * then fail to deserialize.
 */
public class InstructFeedbackDetailEntity implements Serializable {

    private String id;
    /**
     * id is a String, while instructId, departmentId, sendAuditId and createId are primitive
     * longs. An unset long reads as 0, so 0 cannot be told apart from a value that was never set.
     */
    private long instructId;
    /**
     * status, type and delFlag are primitive ints that start at 0 when never set; nothing in this
     * class gives meaning to any particular value.
     */
    private int status;
    private long sendAuditId;
    /**
     * The Object-typed fields (assignId, passDate, notPassDate, extUrl, assignTime,
     * statisticsType, issueData, rate, sortId) accept any value. Java serialization of this entity
     * throws NotSerializableException if one of them holds an object that is not Serializable.
     */
    private Object assignId;
    private String pushChannel;
    private String picUrl;
    private long departmentId;
    private String url;
    private Object passDate;
    private String reviewId;
    private Object notPassDate;
    private Object extUrl;
    /**
     * beginTime, endTime and the other time fields are plain strings; nothing here parses or
     * checks them, so their format is whatever the setter received.
     */
    private String beginTime;
    private String endTime;
    private Object assignTime;
    private int type;
    private Object statisticsType;
    private String sendAuditTime;
    private String departmentName;
    private String createDepartmentName;
    private long createId;
    private int delFlag;
    /**
     * fileIds is a single String rather than a list; any splitting into separate ids is left to
     * callers.
     */
    private String fileIds;
    private String content;
    private String createTime;
    private String createName;
    private Object issueData;
    private String deliverDepartment;
    private Object rate;
    private String feedBackDeptment;
    private String submitTime;
    private String publishTime;
    private String implementExplain;
    private Object sortId;
    private String toColumnName;
    /**
     * Serializing this field needs the runtime List implementation to be Serializable, as well as
     * every AttachmentsBean in it. A null list is allowed and is written as null.
     */
    private List<AttachmentsBean> attachments;

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getFeedBackDeptment() {
        return feedBackDeptment;
    }

    public void setFeedBackDeptment(String feedBackDeptment) {
        this.feedBackDeptment = feedBackDeptment;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getImplementExplain() {
        return implementExplain;
    }

    public void setImplementExplain(String implementExplain) {
        this.implementExplain = implementExplain;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public Object getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(Object statisticsType) {
        this.statisticsType = statisticsType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendAuditId() {
        return sendAuditId;
    }

    public void setSendAuditId(long sendAuditId) {
        this.sendAuditId = sendAuditId;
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

    public String getFileIds() {
        return fileIds;
    }

    public void setFileIds(String fileIds) {
        this.fileIds = fileIds;
    }

    public Object getRate() {
        return rate;
    }

    public void setRate(Object rate) {
        this.rate = rate;
    }

    public Object getSortId() {
        return sortId;
    }

    public void setSortId(Object sortId) {
        this.sortId = sortId;
    }

    public Object getIssueData() {
        return issueData;
    }

    public void setIssueData(Object issueData) {
        this.issueData = issueData;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getInstructId() {
        return instructId;
    }

    public void setInstructId(long instructId) {
        this.instructId = instructId;
    }

    public Object getAssignId() {
        return assignId;
    }

    public void setAssignId(Object assignId) {
        this.assignId = assignId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getCreateDepartmentName() {
        return createDepartmentName;
    }

    public void setCreateDepartmentName(String createDepartmentName) {
        this.createDepartmentName = createDepartmentName;
    }

    public Object getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(Object extUrl) {
        this.extUrl = extUrl;
    }

    public String getToColumnName() {
        return toColumnName;
    }

    public void setToColumnName(String toColumnName) {
        this.toColumnName = toColumnName;
    }

    public Object getPassDate() {
        return passDate;
    }

    public void setPassDate(Object passDate) {
        this.passDate = passDate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeliverDepartment() {
        return deliverDepartment;
    }

    public void setDeliverDepartment(String deliverDepartment) {
        this.deliverDepartment = deliverDepartment;
    }

    public long getCreateId() {
        return createId;
    }

    public void setCreateId(long createId) {
        this.createId = createId;
    }

    public String getSendAuditTime() {
        return sendAuditTime;
    }

    public void setSendAuditTime(String sendAuditTime) {
        this.sendAuditTime = sendAuditTime;
    }

    public Object getNotPassDate() {
        return notPassDate;
    }

    public void setNotPassDate(Object notPassDate) {
        this.notPassDate = notPassDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Object getAssignTime() {
        return assignTime;
    }

    public void setAssignTime(Object assignTime) {
        this.assignTime = assignTime;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows up in
     * this entity.
     */
    public List<AttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentsBean> attachments) {
        // Keeps the caller's reference: later changes the caller makes to that list also change
        // this entity, and null is stored as is.
        this.attachments = attachments;
    }

    /**
     * Nested value type for one attachment, Serializable like the outer class.
     */
    public static class AttachmentsBean implements Serializable {

        /**
         * The attachment id is a primitive long, unlike the outer entity's String id, so an unset
         * attachment id reads as 0.
         */
        private long id;
        private String url;
        private String fileTitle;
        private int fileType;
        private String fileExt;
        /**
         * fileSize is a String, so any size arithmetic needs the caller to parse it first.
         * fileType is an int with no range enforced here.
         */
        private String fileSize;
        /**
         * fileCreateDate and gmtModified are Object and take any value, while gmtCreate is a
         * String. The same Serializable rule as for the outer Object fields applies to them.
         */
        private Object fileCreateDate;
        private String fileParentPath;
        private String fileKey;
        private String gmtCreate;
        private Object gmtModified;

        public Object getGmtModified() {
            return gmtModified;
        }

        public void setGmtModified(Object gmtModified) {
            this.gmtModified = gmtModified;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileTitle() {
            return fileTitle;
        }

        public void setFileTitle(String fileTitle) {
            this.fileTitle = fileTitle;
        }

        public Object getFileCreateDate() {
            return fileCreateDate;
        }

        public void setFileCreateDate(Object fileCreateDate) {
            this.fileCreateDate = fileCreateDate;
        }

        public String getFileParentPath() {
            return fileParentPath;
        }

        public void setFileParentPath(String fileParentPath) {
            this.fileParentPath = fileParentPath;
        }

        public String getFileKey() {
            return fileKey;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getFileExt() {
            return fileExt;
        }

        public void setFileExt(String fileExt) {
            this.fileExt = fileExt;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }
        public int getFileType() {
            return fileType;
        }
        public void setFileType(int fileType) {
            this.fileType = fileType;
        }
        /**
         * The attachment url is separate from the outer entity's url and picUrl fields; setting
         * one has no effect on the others.
         */
        public String getUrl() {
            return url;
        }
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
