/*
 * Read-only contract for news-like items. Its id is exposed as a String and its creation time as a
 * long.
 */
package cn.cylemex.dcy.model;

public interface INewsModel {


  String getTitle();

  String getId();

  String getSource();

  String getShareImage();

  String getBrief();

  String getWebUrl();

  int getNewsType();

  long getCreateTime();

}
