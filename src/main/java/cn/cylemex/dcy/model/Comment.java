/*
 * Data holder for one comment entry. It carries a document id, counters, author fields, media
 * identifier strings, and resolved image, video and audio info objects. Most accessors are plain,
 * but the header image list is kept non-null: it starts empty, the getter recreates it if it is
 * null, and the setter swaps a null argument for a new empty list. getUserLikeType reads no field
 * and returns 1.
 */
package cn.cylemex.dcy.model;

import java.util.ArrayList;
import java.util.List;

public class Comment {

  private long docId;
  private long publishTime;
  private int mediaType;

  private int type;

  /**
   * Kept apart from count below. Each has its own accessor and nothing here keeps them in sync.
   */
  private int commentCount;

  private int readCount;

  private int likeCount;

  private String userName;

  private String avatar;

  private String title;

  private String videoId;

  /**
   * Image identifiers in string form. Nothing here parses this string or keeps it in step with
   * imageFileList.
   */
  private String imgIds;

  private String audioId;

  private String headimgIds;

  private String comment;
  private int count;//评论个数
  /**
   * Unlike headerImageFileList, this list has no null guard, so getImageFileList returns null
   * until it is set.
   */
  private List<ImageInfoBean> imageFileList;
  private VideoInfoBean videoFileInfo;
  private AudioInfoBean audioFileInfo;
  private long commentTime;
  private long id;
  private long userId;

  public List<ImageInfoBean> getImageFileList() {
    return imageFileList;
  }

  public void setImageFileList(List<ImageInfoBean> imageFileList) {
    this.imageFileList = imageFileList;
  }

  public VideoInfoBean getVideoFileInfo() {
    return videoFileInfo;
  }

  public void setVideoFileInfo(VideoInfoBean videoFileInfo) {
    this.videoFileInfo = videoFileInfo;
  }

  public AudioInfoBean getAudioFileInfo() {
    return audioFileInfo;
  }

  public void setAudioFileInfo(AudioInfoBean audioFileInfo) {
    this.audioFileInfo = audioFileInfo;
  }

  /**
   * Recreates the list if it is null, so callers can iterate or add without a null check. The
   * stored instance is returned, so additions made through it are kept.
   */
  public List<ImageInfoBean> getHeaderImageFileList() {
    if (headerImageFileList == null) {
      headerImageFileList = new ArrayList<>();
    }
    return headerImageFileList;
  }

  /**
   * A null argument becomes a fresh empty list, which preserves the getter's non-null guarantee. A
   * non-null list is stored by reference, so later changes the caller makes to it show through
   * here.
   */
  public void setHeaderImageFileList(List<ImageInfoBean> headerImageFileList) {
    if (null == headerImageFileList) {
      this.headerImageFileList = new ArrayList<>();
    } else {
      this.headerImageFileList = headerImageFileList;
    }
  }

  /**
   * Declared after its accessors but still initialised when the object is constructed, so the list
   * is empty rather than null even before any setter runs.
   */
  private List<ImageInfoBean> headerImageFileList = new ArrayList<>();

  public long getDocId() {
    return docId;
  }

  public void setDocId(long docId) {
    this.docId = docId;
  }

  public long getPublishTime() {
    return publishTime;
  }

  public void setPublishTime(long publishTime) {
    this.publishTime = publishTime;
  }

  public int getMediaType() {
    return mediaType;
  }

  public void setMediaType(int mediaType) {
    this.mediaType = mediaType;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getCommentCount() {
    return commentCount;
  }

  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  public int getReadCount() {
    return readCount;
  }

  public void setReadCount(int readCount) {
    this.readCount = readCount;
  }

  public int getLikeCount() {
    return likeCount;
  }

  public void setLikeCount(int likeCount) {
    this.likeCount = likeCount;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }


  public String getVideoId() {
    return videoId;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  public String getImgIds() {
    return imgIds;
  }

  public void setImgIds(String imgIds) {
    this.imgIds = imgIds;
  }

  public String getAudioId() {
    return audioId;
  }

  public void setAudioId(String audioId) {
    this.audioId = audioId;
  }

  public String getHeadimgIds() {
    return headimgIds;
  }

  public void setHeadimgIds(String headimgIds) {
    this.headimgIds = headimgIds;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public long getCommentTime() {
    return commentTime;
  }

  public void setCommentTime(long commentTime) {
    this.commentTime = commentTime;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) {
    this.userId = userId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  /**
   * Returns the constant 1 whatever the object's state; no field backs this value.
   */
  public int getUserLikeType() {
    return 1;
  }
}
