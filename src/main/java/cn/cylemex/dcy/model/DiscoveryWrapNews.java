/*
 * Wraps one of several payloads with an objectType tag so a multi-type list adapter can pick a
 * view type: a News, an OrderUnitEntity, a TopicBean list or a DiscoveryBlank. The tag must be set
 * to match the payload before getItemType is called, because the tag decides which payload is
 * consulted.
 */
package cn.cylemex.dcy.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class DiscoveryWrapNews implements Serializable, MultiItemEntity {

  public static final int NEWS_OBJECTTYPE = 0x01;
  public static final int ORDERUNITENTITY_OBJECTTYPE = 0x02;
  public static final int TOPICBEAN_OBJECTTYPE = 0x03;
  public static final int BLANK_OBJECTTYPE = 0x04;

  int objectType;


  News news;
  OrderUnitEntity org;
  List<TopicBean> zt;
  DiscoveryBlank blank;

  public News getNews() {
    return news;
  }

  public void setNews(News news) {
    this.news = news;
  }

  public OrderUnitEntity getOrg() {
    return org;
  }

  public void setOrg(OrderUnitEntity org) {
    this.org = org;
  }

  public List<TopicBean> getZt() {
    return zt;
  }

  public void setZt(List<TopicBean> zt) {
    this.zt = zt;
  }

  public int getObjectType() {
    return objectType;
  }

  public void setObjectType(int objectType) {
    this.objectType = objectType;
  }

  /**
   * News items use their own item type; the other object types map to fixed view types.
   */
  @Override
  public int getItemType() {
    if (objectType == NEWS_OBJECTTYPE) {
      // Throws NullPointerException if the tag is NEWS_OBJECTTYPE but news was never set.
      return news.getItemType();
    } else if (objectType == ORDERUNITENTITY_OBJECTTYPE) {
      // These fixed view types have to stay distinct from any value News.getItemType returns, or
      // the adapter cannot tell the row kinds apart.
      return 11;
    } else if (objectType == TOPICBEAN_OBJECTTYPE) {
      return 12;
    } else if (objectType == BLANK_OBJECTTYPE) {
      return 13;
    } else {
      // Any unknown tag, including the default 0 of a new instance, falls back to view type 0.
      return 0;
    }
  }


  public DiscoveryBlank getBlank() {
    return blank;
  }

  public void setBlank(DiscoveryBlank blank) {
    this.blank = blank;
  }
}
