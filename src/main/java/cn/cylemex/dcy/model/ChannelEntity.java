/*
 * Holds three separate Category lists with plain accessors. Unlike DiscoveryEntity's getters,
 * these do not replace null with an empty list, so each getter returns null until its setter runs.
 * Callers must check for null before iterating.
 */
package cn.cylemex.dcy.model;

import java.util.List;

public class ChannelEntity {


  private List<Category> orderFixVoList;
  private List<Category> orderNoVoList;
  private List<Category> orderVoList;

  public List<Category> getOrderFixVoList() {
    return orderFixVoList;
  }

  public void setOrderFixVoList(List<Category> orderFixVoList) {
    this.orderFixVoList = orderFixVoList;
  }

  public List<Category> getOrderNoVoList() {
    return orderNoVoList;
  }

  public void setOrderNoVoList(List<Category> orderNoVoList) {
    this.orderNoVoList = orderNoVoList;
  }

  public List<Category> getOrderVoList() {
    return orderVoList;
  }

  public void setOrderVoList(List<Category> orderVoList) {
    this.orderVoList = orderVoList;
  }
}
