/*
 * Holds four lists: OrderUnitEntity items, two News lists and TopicBean items. Each getter
 * replaces a null list with a new empty one and stores it, so reads never return null, even though
 * setters accept null. The nested RollPicBean is a separate holder of an id, a picture URL and a
 * URL, and none of these fields uses it.
 */
package cn.cylemex.dcy.model;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryEntity {


  private List<OrderUnitEntity> dch;

  private List<News> rollPic;
  private List<News> weekRead;

  private List<TopicBean> zt;

  public static class RollPicBean {

    private long id;
    private String picUrl;
    private String url;

    public long getId() {
      return id;
    }

    public void setId(long id) {
      this.id = id;
    }

    public String getPicUrl() {
      return picUrl;
    }

    public void setPicUrl(String picUrl) {
      this.picUrl = picUrl;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }

  }

  /**
   * The empty list is stored on the first null read, so items added to the returned list stay in
   * this object. A later setDch(null) is undone by the next read.
   */
  public List<OrderUnitEntity> getDch() {
    if (dch == null) {
      dch = new ArrayList<>();
    }
    return dch;
  }

  public void setDch(List<OrderUnitEntity> dch) {
    this.dch = dch;
  }

  public List<News> getRollPic() {
    if (rollPic == null) {
      rollPic = new ArrayList<>();
    }
    return rollPic;
  }

  public void setRollPic(List<News> rollPic) {
    this.rollPic = rollPic;
  }

  public List<News> getWeekRead() {
    if (weekRead == null) {
      weekRead = new ArrayList<>();
    }
    return weekRead;
  }

  public void setWeekRead(List<News> weekRead) {
    this.weekRead = weekRead;
  }

  public List<TopicBean> getZt() {
    if (zt == null) {
      zt = new ArrayList<>();
    }
    return zt;
  }

  public void setZt(List<TopicBean> zt) {
    this.zt = zt;
  }
}
