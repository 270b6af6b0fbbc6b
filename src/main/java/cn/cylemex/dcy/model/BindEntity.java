/*
 * Serializable pair of an open id string and an integer type, with plain accessors.
 */
package cn.cylemex.dcy.model;

import java.io.Serializable;

public class BindEntity implements Serializable {

  private String openId;
  private int type;

  public String getOpenId() {
    return openId;
  }

  public void setOpenId(String id) {
    this.openId = id;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }


}
