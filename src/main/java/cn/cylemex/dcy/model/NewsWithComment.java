/*
 * Holds one news article together with a single comment on it, and converts that record into the
 * two shapes the rest of the app uses: a News article and a CommentEntity. Fields are filled
 * through setters and read back through getters. The two static converters read them, and so does
 * a multi-type list adapter through getItemType, which returns the same value as getType. Two ids
 * coexist: docId becomes the News id, while id becomes the CommentEntity id. The getter and the
 * setter both keep the header image list non-null, so getShareImage can read it without a null
 * check.
 */
package cn.cylemex.dcy.model;

import cn.cylemex.dcy.db.UserManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsWithComment implements Serializable,MultiItemEntity {
    private  String agencyIcon;
    private  String  agencyName;
    private  AudioInfoBean   audioFileInfo;
    private  String   author;
    private  String  brief;
    /**
     * categoryKey has package-private access, unlike the other fields, so classes in this package
     * can read and write it directly without the getter or setter.
     */
    String categoryKey;
    private  long  channelId;
    private  String  content;
    private  long  creator;
    private   int  focusSiteType;
    private   int  hotLevel;
    /**
     * id is the value switch2CommentEntity copies into the comment; switch2News does not use it.
     */
    private  long   id;
    private  int   commentCount;
    private  int likeCount;
    private  int  mediaType;
    private   long  publishTime;
    private  int readCount;
    private  List<News>  relatedArticle;
    private String  siteIcon;
    private  long siteId;
    private  String  siteName;
    private  String title;
    private  String tags;
    private  int  topLevel;
    private int  type;
    private  String url;
    private int   userLikeType;
    private  List<ImageInfoBean>  imageFileList;
    private  VideoInfoBean   videoFileInfo;
    /**
     * Starts as an empty list, and both the getter and the setter replace null with a new empty
     * list, so callers can call size() on getHeaderImageFileList() without checking for null.
     */
    private  List<ImageInfoBean>  headerImageFileList= new ArrayList<>();
    private String extUrl;
    /**
     * switch2News copies docId into the News id, so the two converters take their ids from
     * different fields of the same record.
     */
    private  long   docId;
    private  String  comment;
    private long commentTime;
    private List<OrderUnitEntity> dchRecommend;

    public String getExtUrl() {
        return extUrl;
    }

    public void setExtUrl(String extUrl) {
        this.extUrl = extUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public List<News> getRelatedArticle() {
        return relatedArticle;
    }

    public void setRelatedArticle(List<News> relatedArticle) {
        this.relatedArticle = relatedArticle;
    }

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

    public List<ImageInfoBean> getHeaderImageFileList() {
        // Replaces null here as well, which covers a field left null by a path that skips the
        // setter, such as deserialization.
        if(headerImageFileList ==null){
            headerImageFileList =new ArrayList<>();
        }
        return headerImageFileList;
    }

    public void setHeaderImageFileList(List<ImageInfoBean> headerImageFileList) {
        // Passing null stores a fresh empty list instead, so setHeaderImageFileList(null) followed
        // by getShareImage() returns the fallback address rather than throwing.
        this.headerImageFileList = headerImageFileList==null?new ArrayList<>():headerImageFileList;
    }

    @Override
    public int getItemType() {
        return type;
    }
    public  String getCategoryKey() {
        return categoryKey;
    }

    public  void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }


    /**
     * Picks the image for sharing: the first header image's URL when the list has at least one
     * entry, otherwise a fixed default image address. With two header images, the first URL is
     * returned and the second is ignored.
     */
    public  String getShareImage(){

        if(getHeaderImageFileList().size()> 0 ){
            // Only the list size is checked, so whatever the first entry's getUrl returns is
            // passed through unchanged.
            return getHeaderImageFileList().get(0).getUrl();
        }else{
            return "https://assets.newsapp.example/app/ic_launcher.png";
        }
    }

    public  String  getAgencyIcon() {
        return agencyIcon;
    }

    public  void setAgencyIcon(String agencyIcon) {
        this.agencyIcon = agencyIcon;
    }

    public  String  getAgencyName() {
        return agencyName;
    }

    public  void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public  String  getAuthor() {
        return author;
    }

    public  void setAuthor(String author) {
        this.author = author;
    }

    public  String  getBrief() {
        return brief;
    }

    public  void setBrief(String brief) {
        this.brief = brief;
    }

    public  long  getChannelId() {
        return channelId;
    }

    public  void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public  String  getContent() {
        return content;
    }

    public  void setContent(String content) {
        this.content = content;
    }

    public  long  getCreator() {
        return creator;
    }

    public  void setCreator(long creator) {
        this.creator = creator;
    }

    public  int  getFocusSiteType() {
        return focusSiteType;
    }

    public  void setFocusSiteType(int focusSiteType) {
        this.focusSiteType = focusSiteType;
    }

    public  int  getHotLevel() {
        return hotLevel;
    }

    public  void setHotLevel(int hotLevel) {
        this.hotLevel = hotLevel;
    }

    public  long  getId() {
        return id;
    }

    public  void setId(long id) {
        this.id = id;
    }

    public  int  getLikeCount() {
        return likeCount;
    }

    public  void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public  int  getMediaType() {
        return mediaType;
    }

    public  void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public  long  getPublishTime() {
        return publishTime;
    }

    public  void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public  int  getReadCount() {
        return readCount;
    }

    public  void setReadCount(int readCount) {
        this.readCount = readCount;
    }



    public  String  getSiteIcon() {
        return siteIcon;
    }

    public  void setSiteIcon(String siteIcon) {
        this.siteIcon = siteIcon;
    }

    public  long  getSiteId() {
        return siteId;
    }

    public  void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public  String  getSiteName() {
        return siteName;
    }

    public  void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public  String  getTitle() {
        return title;
    }

    public  void setTitle(String title) {
        this.title = title;
    }

    public  int  getTopLevel() {
        return topLevel;
    }

    public  void setTopLevel(int topLevel) {
        this.topLevel = topLevel;
    }

    public  int  getType() {
        return type;
    }

    public  void setType(int type) {
        this.type = type;
    }

    public  String  getUrl() {
        return url;
    }

    public  void setUrl(String url) {
        this.url = url;
    }

    public   int  getUserLikeType() {
        return userLikeType;
    }

    public void setUserLikeType(int userLikeType) {
        this.userLikeType = userLikeType;
    }

    public   String getComment() {
        return comment;
    }

    public  void setComment(String comment) {
        this.comment = comment;
    }

    public  long getCommentTime() {
        return commentTime;
    }

    public  void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public  long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }
    /**
     * Builds a News field by field from this record. The News id comes from docId, not id. The
     * comment, commentTime and dchRecommend fields have no counterpart in News and are not carried
     * over. The header list passed on is never null because it is read through
     * getHeaderImageFileList. A null argument throws NullPointerException at the first getter.
     */
    public static News switch2News(NewsWithComment n){
        News news = new News();
        news.setId(n.getDocId());
        news.setAgencyIcon(n.getAgencyIcon());
        news.setAgencyName(n.getAgencyName());
        news.setAudioFileInfo(n.getAudioFileInfo());
        news.setAuthor(n.getAuthor());
        news.setBrief(n.getBrief());
        news.setCategoryKey(n.getCategoryKey());
        news.setChannelId(n.getChannelId());
        news.setCommentCount(n.getCommentCount());
        news.setContent(n.getContent());
        news.setVideoFileInfo(n.getVideoFileInfo());
        news.setUserLikeType(n.getUserLikeType());
        news.setUrl(n.getUrl());
        news.setTopLevel(n.getTopLevel());
        news.setType(n.getType());
        news.setTitle(n.getTitle());
        news.setTags(n.getTags());
        news.setSiteName(n.getSiteName());
        news.setSiteId(n.getSiteId());
        news.setSiteIcon(n.getSiteIcon());
        news.setRelatedArticle(n.getRelatedArticle());
        news.setReadCount(n.getReadCount());
        news.setPublishTime(n.getPublishTime());
        news.setMediaType(n.getMediaType());
        news.setLikeCount(n.getLikeCount());
        news.setImageFileList(n.getImageFileList());
        news.setHotLevel(n.getHotLevel());
        news.setHeaderImageFileList(n.getHeaderImageFileList());
        news.setFocusSiteType(n.getFocusSiteType());
        news.setExtUrl(n.getExtUrl());
        news.setCreator(n.getCreator());
        return news;
    }
    /**
     * Builds a CommentEntity from this record's id, like state, comment text and time. The avatar,
     * user id and nickname come from the current user in UserManager, not from this record. If
     * getUser() returns null, the avatar line throws NullPointerException. getUser() is called
     * once for each of the three fields, so each value comes from whichever user is current at
     * that call.
     */
    public static CommentEntity switch2CommentEntity(NewsWithComment n){
        CommentEntity entity = new CommentEntity();
        entity.setId(n.getId());
        entity.setUserLikeType(n.getUserLikeType());
        entity.setAvatar(UserManager.getInstance().getUser().getAvatar());
        entity.setComment(n.getComment());
        entity.setUserId(UserManager.getInstance().getUser().getId());
        entity.setCommentTime(n.getCommentTime());
        entity.setUserName(UserManager.getInstance().getUser().getNickName());
        return entity;
    }
}
