/*
 * Gson model for one comment: author, text, time, reply count and like state. Every field except
 * count has a setter, including commentLikeCount and userLikeType.
 */
package cn.cylemex.dcy.model;

/**
 * 评论 (/docComment lists). count is the number of replies; commentLikeCount the likes.
 */
public class CommentEntity {
    private long id;
    private String userId;
    private String userName;
    private String avatar;
    private String comment;
    private long commentTime;
    private int count;              //回复数
    private int commentLikeCount;   //点赞数
    private int userLikeType;       //1 已点赞

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public int getCount() {
        return count;
    }

    public int getCommentLikeCount() {
        return commentLikeCount;
    }

    public void setCommentLikeCount(int commentLikeCount) {
        this.commentLikeCount = commentLikeCount;
    }

    public int getUserLikeType() {
        return userLikeType;
    }

    public void setUserLikeType(int userLikeType) {
        this.userLikeType = userLikeType;
    }
}
