/*
 * Represents one news item in three roles at once: a row of the t_news table mapped by ORMLite
 * through its @DatabaseField fields, a Serializable object, and a list entry whose getItemType
 * tells a multi-type adapter which layout to use. Only annotated fields reach the database; the
 * parsed lists and media objects live only in memory. A few methods derive display values instead
 * of returning fields. getItemType picks the row type, getShareImage walks a chain of fallbacks
 * for a share picture, and getSource and getSourceIcon prefer agency data over site data.
 */
package cn.cylemex.dcy.model;

import android.text.TextUtils;

import cn.cylemex.dcy.db.UpdateManager;
import cn.cylemex.dcy.utils.SharedPreferencesUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite creates instances through the implicit no-argument constructor, so field initializers
 * such as the empty headerImageFileList run for every loaded row.
 */
@DatabaseTable(tableName = "t_news")
public class News implements Serializable, MultiItemEntity {

    /*
    id 新闻id
    title 新闻标题
    content 新闻富文本内容
    brief 新闻简述内容
    url 转发地址 如果是视频的话是mp4地址
    likeCount 点赞次数
    commentCount 评论次数
    readCount 阅读次数
    tags 所有标签以逗号","分隔开
    author 所有作者以逗号","分隔开
    agencyIcon 机构缩略图
    agencyName 机构名称
    siteIcon 站点缩略图
    siteName 站点名称
     */
    @DatabaseField(columnName = "id", id = true)
    private long id;
    /**
     * Each annotated field below maps to one t_news column of the same name. The id field above is
     * the primary key, so two items with the same id address the same row.
     */
    @DatabaseField(columnName = "siteId")
    private long siteId;
    @DatabaseField(columnName = "siteName")
    private String siteName;
    @DatabaseField(columnName = "siteIcon")
    private String siteIcon;
    @DatabaseField(columnName = "agencyIcon")
    private String agencyIcon;
    @DatabaseField(columnName = "agencyName")
    private String agencyName;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "likeCount")
    private int likeCount;
    @DatabaseField(columnName = "userLikeType")
    private int userLikeType;   //喜欢类型 0点赞 1点踩
    @DatabaseField(columnName = "commentCount")
    private int commentCount;
    @DatabaseField(columnName = "readCount")
    private int readCount;
    @DatabaseField(columnName = "brief")
    private String brief;
    @DatabaseField(columnName = "topicTitle")
    private String topicTitle;
    @DatabaseField(columnName = "topicKeywords")
    private String topicKeywords;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "type")
    private int type;//1为文章，2为多图，3为视频，4为专题，6为广告
    /**
     * mediaType overrides type in getItemType: a value of 3 makes the item report 11, whatever
     * type holds.
     */
    @DatabaseField(columnName = "mediaType")
    private int mediaType;//媒体类型,1为视频，2为音频，3为直播,
    @DatabaseField(columnName = "author")
    private String author;
    @DatabaseField(columnName = "creator")
    private long creator;
    @DatabaseField(columnName = "publishTime")
    private long publishTime;
    @DatabaseField(columnName = "tags")
    private String tags;
    private List<News> relatedArticle;
    private List<ImageInfoBean> imageFileList;
    private VideoInfoBean videoFileInfo;
    private AudioInfoBean audioFileInfo;
    /**
     * headerImageList, imageList, videoInfo and audioInfo are stored as single strings. Nothing in
     * this class turns them into the matching list or bean fields, so the two forms can differ
     * until a caller syncs them.
     */
    @DatabaseField(columnName = "headerImageList")
    private String headerImageList;//首页预览的视频或者图片列表

    @DatabaseField(columnName = "imageList")
    private String imageList;//专题列表的图集列表 imageList

    @DatabaseField(columnName = "videoInfo")
    private String videoInfo;//专题列表的视频内容
    @DatabaseField(columnName = "audioInfo")
    private String audioInfo;//专题列表的音频内容
    /**
     * Starts as an empty list rather than null, and its getter and setter both keep it non-null.
     * It is not a column, so after a row is loaded it is empty, not restored.
     */
    private List<ImageInfoBean> headerImageFileList= new ArrayList<>();//解析的imagelist数据
    @DatabaseField(columnName = "content")
    private String content;
    @DatabaseField(columnName = "extUrl")
    private String extUrl;
    @DatabaseField(columnName = "focusSiteType")
    private int focusSiteType;  //焦点类型
    @DatabaseField(columnName = "channelId")
    private long channelId;        //当前新闻的频道类目id
    @DatabaseField(columnName = "topLevel") //头条级别 0 无 、 1 轮播 2.头条
    private int topLevel;
    @DatabaseField(columnName = "topicBrief")
    private String topicBrief;      //专题简介
    @DatabaseField(columnName = "topicId")
    private long topicId;
    @DatabaseField(columnName = "hotLevel")
    private int hotLevel;  //热度
    /**
     * Unlike headerImageFileList, dchRecommend starts as null and its accessors never replace
     * null, so callers must check for it.
     */
    private List<OrderUnitEntity> dchRecommend=null;
    @DatabaseField(columnName = "categoryKey")
    private String categoryKey;  //专题分类key

    public String getHeaderImageList() {
        return headerImageList;
    }

    public void setHeaderImageList(String headerImageList) {
        this.headerImageList = headerImageList;
    }

    public String getImageList() {
        return imageList;
    }


    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(String audioInfo) {
        this.audioInfo = audioInfo;
    }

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
        // Guards against the field having become null by any path that bypasses the setter, so
        // callers such as getShareImage can call size() without a null check.
        if (headerImageFileList==null){
            headerImageFileList = new ArrayList<>();
        }
        return headerImageFileList;
    }

    public void setHeaderImageFileList(List<ImageInfoBean> headerImageFileList) {
        // Replaces null with a fresh empty list. A non-null list is kept by reference, so later
        // changes the caller makes to it show up here.
        this.headerImageFileList = headerImageFileList== null?new ArrayList<ImageInfoBean>():headerImageFileList;
    }

    public List<OrderUnitEntity> getDchRecommend() {
        return dchRecommend;
    }

    public void setDchRecommend(List<OrderUnitEntity> dchRecommend) {
        this.dchRecommend = dchRecommend;
    }

    @Override
    public int getItemType() {
        // Live entries get a row type of their own: mediaType 3 returns 11 whatever type holds.
        // For example, type 3 with mediaType 3 gives 11, while type 3 with mediaType 1 gives 3.
        // Every other item reports its type field unchanged, so the adapter needs a layout for 11
        // as well as for each type value in use.
        if (getMediaType() == 3){
            return 11; //直播条目
        }
        return type;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getShareImage() {
        // Fallback order for the share picture: first, the URL of the first header image when that
        // list is non-empty; else the icon from the app info read by SharedPreferencesUtils; else
        // the icon of UpdateManager's last app version; else an empty string. With an empty header
        // list and no stored app info, the UpdateManager branch decides.
        if (getHeaderImageFileList().size() > 0) {
            return getHeaderImageFileList().get(0).getUrl();
        }else if (SharedPreferencesUtils.readAppInfo() != null){
            return SharedPreferencesUtils.readAppInfo().getIcon();
        }else if (UpdateManager.getInstance().getLastAppVerson() != null){
            return UpdateManager.getInstance().getLastAppVerson().getIcon();
        }
        return "";
    }

    public String getAgencyIcon() {
        return agencyIcon;
    }

    public void setAgencyIcon(String agencyIcon) {
        this.agencyIcon = agencyIcon;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public int getFocusSiteType() {
        return focusSiteType;
    }

    public void setFocusSiteType(int focusSiteType) {
        this.focusSiteType = focusSiteType;
    }

    public int getHotLevel() {
        return hotLevel;
    }

    public void setHotLevel(int hotLevel) {
        this.hotLevel = hotLevel;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getSiteIcon() {
        return siteIcon;
    }

    public void setSiteIcon(String siteIcon) {
        this.siteIcon = siteIcon;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopLevel() {
        return topLevel;
    }

    public void setTopLevel(int topLevel) {
        this.topLevel = topLevel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getUserLikeType() {
        return userLikeType;
    }

    public void setUserLikeType(int userLikeType) {
        this.userLikeType = userLikeType;
    }

    public String getTopicBrief() {
        return topicBrief;
    }

    public void setTopicBrief(String topicBrief) {
        this.topicBrief = topicBrief;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTopicKeywords() {
        return topicKeywords;
    }

    public void setTopicKeywords(String topicKeywords) {
        this.topicKeywords = topicKeywords;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getSource(){
        // agencyName is used unless it is null, empty or the literal text "null". For example,
        // agencyName "null" with siteName "X" returns "X". siteName is returned as is, even when
        // it is empty or null.
        if(!TextUtils.isEmpty(agencyName)&&!"null".equals(agencyName)){
            return agencyName;
        }
        return siteName;
    }
    public String getSourceIcon(){
        // Applies the same rule as getSource to the icons: agencyIcon unless it is null, empty or
        // the text "null", otherwise siteIcon unchanged.
        if(!TextUtils.isEmpty(agencyIcon)&&!"null".equals(agencyIcon)){
            return agencyIcon;
        }
        return siteIcon;
    }

}
