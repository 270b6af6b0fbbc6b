/*
 * Container with public fields for a list of comments, plus has_more and total values.
 */
package cn.cylemex.dcy.model;

import java.util.List;

public class CommentList {

  public List<Comment> comments;
  public boolean has_more;
  public int total; //数据总数

}
