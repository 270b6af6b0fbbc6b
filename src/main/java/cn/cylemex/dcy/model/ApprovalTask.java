/*
 * Serializable data holder for one approval task. It holds creation and submit times, identifiers
 * of its source, workflow, node and submitter, URLs, display text, and two separate integer status
 * codes. Accessors only read or write fields, with no validation or conversion.
 */
package cn.cylemex.dcy.model;

import java.io.Serializable;

public class ApprovalTask implements Serializable  {

  private long gmtCreate;
  /**
   * setSourceid takes a parameter named id but writes only this field and leaves the task's own id
   * unchanged. The same holds for setWorkflowId and setNodeId.
   */
  private long sourceid;
  /**
   * setOpStatus writes this field, not status, even though its parameter is named status. The two
   * codes are independent and nothing here keeps them consistent.
   */
  private int opStatus;
  private String webUrl;
  private String extUrl;
  private String title;
  private String avatar;
  private long submitTime;
  private long id;
  private String name;
  private int status;
  private long workflowId;
  private long nodeId;
  private String opReason;
  /**
   * Unlike the other fields, this one has package access, so any class in cn.cylemex.dcy.model can
   * read or write it directly without going through the accessors.
   */
  long submitter;

  public long getGmtCreate() {
    return gmtCreate;
  }

  public void setGmtCreate(long gmtCreate) {
    this.gmtCreate = gmtCreate;
  }

  public long getSourceid() {
    return sourceid;
  }

  public void setSourceid(long id) {
    this.sourceid = id;
  }

  public int getOpStatus() {
    return opStatus;
  }

  public void setOpStatus(int status) {
    this.opStatus = status;
  }

  public String getWebUrl() {
    return webUrl;
  }

  public void setWebUrl(String url) {
    this.webUrl = url;
  }

  public String getExtUrl() {
    return extUrl;
  }

  public void setExtUrl(String url) {
    this.extUrl = url;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public long getSubmitTime() {
    return submitTime;
  }

  public void setSubmitTime(long submitTime) {
    this.submitTime = submitTime;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public long getWorkflowId() {
    return workflowId;
  }

  public void setWorkflowId(long id) {
    this.workflowId = id;
  }

  public long getNodeId() {
    return nodeId;
  }

  public void setNodeId(long id) {
    this.nodeId = id;
  }

  public String getOpReason() {
    return opReason;
  }

  public void setOpReason(String reason) {
    this.opReason = reason;
  }

  public long getSubmitter() {
    return submitter;
  }

  public void setSubmitter(long submitter) {
    this.submitter = submitter;
  }
}
