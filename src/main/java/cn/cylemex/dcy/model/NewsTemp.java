/*
 * Holds a news summary record as a bean with no persistence annotations that is not Serializable.
 * Only a few of its many fields have accessors, which just store and return values, so the other
 * fields stay at their Java defaults unless something outside these methods writes them.
 */
package cn.cylemex.dcy.model;

public class NewsTemp {

    private int status;

    /**
     * Boolean flags default to false, and int fields to 0, when never set.
     */
    private boolean dphasImage;

    private boolean adWhether;

    /**
     * createTime is an int, so it holds at most 2,147,483,647. A larger value, such as a
     * millisecond timestamp, cannot be stored here, unlike in the long publishTime.
     */
    private int createTime;

    private boolean dphasVideo;

    private int commentCount;

    private int shareCount;

    private int isCarousel;

    private int topHeadLevel;

    private int hotLevel;

    private int carouselSeq;

    private int dpfavoriteCount;

    private String id;

    private String categoryId;

    private String headerImage;

    private int likeCount;

    private int dpheaderCarouselSeq;

    private long publishTime;

    private int imageType;

    private int headerLineFlag;

    private String webUrl;

    private String title;

    private int adLevel;

    private int mediaType;

    private int isHeaderCarousel;

    private int topLevel;

    private int readCount;

    private int topicFlag;

    private int type;

    private int topOneLevel;

    public int getAdLevel() {
        return adLevel;
    }

    public void setAdLevel(int adLevel) {
        this.adLevel = adLevel;
    }

    public boolean isAdWhether() {
        return adWhether;
    }

    public void setAdWhether(boolean adWhether) {
        this.adWhether = adWhether;
    }

    public int getCarouselSeq() {
        return carouselSeq;
    }

    public void setCarouselSeq(int carouselSeq) {
        this.carouselSeq = carouselSeq;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }
}
