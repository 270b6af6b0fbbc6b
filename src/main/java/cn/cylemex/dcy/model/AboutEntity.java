/*
 * Plain ORMLite-mapped record for rows of table t_about_entity, keyed by a long id. Every accessor
 * only reads or writes its own field, with no checks.
 */
package cn.cylemex.dcy.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Each column name is given explicitly, so renaming a Java field does not change the stored
 * schema, but renaming a columnName breaks reads of rows already stored.
 */
@DatabaseTable(tableName = "t_about_entity")
public class AboutEntity {
  @DatabaseField(columnName = "description")
  private String description;

  @DatabaseField(columnName = "adCooperation")
  private String adCooperation;

  @DatabaseField(columnName = "email")
  private String email;

  @DatabaseField(columnName = "wxPublishNumber")
  private String wxPublishNumber;
  @DatabaseField(columnName = "webSite")
  private String webSite;
  /**
   * Marked id = true, so ORMLite uses it as the table's identity column and each stored row needs
   * a distinct value here.
   */
  @DatabaseField(columnName = "id", id = true)
  private long id;

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getId() {
    return id;
  }

  public String getWxPublishNumber() {
    return wxPublishNumber;
  }

  public void setWxPublishNumber(String wxPublishNumber) {
    this.wxPublishNumber = wxPublishNumber;
  }

  public String getWebSite() {
    return webSite;
  }

  public void setWebSite(String webSite) {
    this.webSite = webSite;
  }

  public String getAdCooperation() {
    return adCooperation;
  }

  public void setAdCooperation(String adCooperation) {
    this.adCooperation = adCooperation;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }
}
