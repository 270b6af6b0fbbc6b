/*
 * Holds one reply to a comment: its own id, the id of the comment it answers, its text, creation
 * time, favour count, author id, author details and a moderation status code.
 */
package cn.cylemex.dcy.model;

import java.io.Serializable;

public class Reply implements Serializable {

    /**
     * The four status values run from 0 to 3. status itself is a plain int, and setStatus does not
     * check it against them.
     */
    public static final int STATUS_DEFAULT = 0;//待审核
    public static final int STATUS_PASSED = 1;//审核通过
    public static final int STATUS_REFUSED = 2;//审核不通过
    public static final int STATUS_DELETE = 3;//删除

    private String id;
    private String targetCommentId;
    private String content;
    private long createTime;
    private int favourCount;
    private String createUserId;
    /**
     * userBean is set separately from createUserId, and nothing here keeps the two in agreement.
     */
    private UserBean userBean;
    /**
     * A new Reply reads as STATUS_DEFAULT until setStatus is called, because an int field starts
     * at 0.
     */
    private int status;//状态 ： 0 待审核 1 审核通过   2 审核不通过  3 删除

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetCommentId() {
        return targetCommentId;
    }

    public void setTargetCommentId(String targetCommentId) {
        this.targetCommentId = targetCommentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(int favourCount) {
        this.favourCount = favourCount;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
