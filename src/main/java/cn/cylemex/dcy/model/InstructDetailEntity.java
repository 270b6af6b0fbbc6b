/*
 * Serializable data holder for an instruction detail record and its attachments. Times such as
 * beginTime, createTime, endTime and sendAuditTime are kept as strings. Several fields are typed
 * Object, so whatever value is assigned is stored unchanged and callers must check its runtime
 * type before use. The nested AttachmentsBean describes one attached file and is Serializable too.
 * This matters because serializing this object also serializes every attachment in its list.
 */
package cn.cylemex.dcy.model;

import java.io.Serializable;
import java.util.List;

public class InstructDetailEntity implements Serializable {

  private String issueCode;
  /**
   * departmentId and createId are longs, while id and reviewId are Strings. Comparing identifiers
   * across these fields needs an explicit conversion.
   */
  private long departmentId;
  private int delFlag;
  /**
   * Typed Object, so the setter accepts any value and the getter gives no type guarantee. Cast
   * only after an instanceof check. The same applies to sendAuditId, rate, sortId, issueData,
   * assignId, extUrl and assignTime.
   */
  private Object statisticsType;
  private int type;
  private String content;
  private Object sendAuditId;
  /**
   * The file identifiers are held as one string. Nothing here parses it or checks it against the
   * attachments list, so the two can disagree.
   */
  private String fileIds;
  private Object rate;
  private Object sortId;
  private Object issueData;
  /**
   * Several company identifiers are packed into one string. Any splitting or parsing is left to
   * callers.
   */
  private String acceptCompanyIds;
  /**
   * Kept as text, so ordering or range checks need parsing first. Plain string comparison only
   * orders correctly if every value shares one fixed-width format.
   */
  private String beginTime;
  /**
   * The record id is a String, whereas instructId is a long. Treat them as separate keys and don't
   * compare them directly.
   */
  private String id;
  private long instructId;
  private Object assignId;
  /**
   * Typed Object here, while ApprovalTask keeps its extUrl as a String. Values cannot be passed
   * between the two classes without a conversion.
   */
  private Object extUrl;
  private String createTime;
  private String deliverDepartment;
  private long createId;
  private String createDepartmentName;
  //sendAuditTime审核通过时间
  private String sendAuditTime;
  private String endTime;
  /**
   * assignTime is Object, while the other time fields are Strings. Code that formats times must
   * handle it separately.
   */
  private Object assignTime;
  private String reviewId;
  private String createName;
  private int status;
  /**
   * There is no null guard: getAttachments returns null until it is set, so check for null before
   * iterating. The list is stored and returned by reference, so changes made by callers show up in
   * this object.
   */
  private List<AttachmentsBean> attachments;

  public String getIssueCode() {
    return issueCode;
  }

  public void setIssueCode(String issueCode) {
    this.issueCode = issueCode;
  }

  public long getDepartmentId() {
    return departmentId;
  }

  public void setDepartmentId(long departmentId) {
    this.departmentId = departmentId;
  }

  public int getDelFlag() {
    return delFlag;
  }

  public void setDelFlag(int delFlag) {
    this.delFlag = delFlag;
  }

  public Object getStatisticsType() {
    return statisticsType;
  }

  public void setStatisticsType(Object statisticsType) {
    this.statisticsType = statisticsType;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public Object getSendAuditId() {
    return sendAuditId;
  }

  public void setSendAuditId(Object sendAuditId) {
    this.sendAuditId = sendAuditId;
  }

  public String getFileIds() {
    return fileIds;
  }

  public void setFileIds(String fileIds) {
    this.fileIds = fileIds;
  }

  public Object getRate() {
    return rate;
  }

  public void setRate(Object rate) {
    this.rate = rate;
  }

  public Object getSortId() {
    return sortId;
  }

  public void setSortId(Object sortId) {
    this.sortId = sortId;
  }

  public Object getIssueData() {
    return issueData;
  }

  public void setIssueData(Object issueData) {
    this.issueData = issueData;
  }

  public String getAcceptCompanyIds() {
    return acceptCompanyIds;
  }

  public void setAcceptCompanyIds(String acceptCompanyIds) {
    this.acceptCompanyIds = acceptCompanyIds;
  }

  public String getBeginTime() {
    return beginTime;
  }

  public void setBeginTime(String beginTime) {
    this.beginTime = beginTime;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public long getInstructId() {
    return instructId;
  }

  public void setInstructId(long instructId) {
    this.instructId = instructId;
  }

  public Object getAssignId() {
    return assignId;
  }

  public void setAssignId(Object assignId) {
    this.assignId = assignId;
  }

  public Object getExtUrl() {
    return extUrl;
  }

  public void setExtUrl(Object extUrl) {
    this.extUrl = extUrl;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getDeliverDepartment() {
    return deliverDepartment;
  }

  public void setDeliverDepartment(String deliverDepartment) {
    this.deliverDepartment = deliverDepartment;
  }

  public long getCreateId() {
    return createId;
  }

  public void setCreateId(long createId) {
    this.createId = createId;
  }

  public String getCreateDepartmentName() {
    return createDepartmentName;
  }

  public void setCreateDepartmentName(String createDepartmentName) {
    this.createDepartmentName = createDepartmentName;
  }

  public String getSendAuditTime() {
    return sendAuditTime;
  }

  public void setSendAuditTime(String sendAuditTime) {
    this.sendAuditTime = sendAuditTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public Object getAssignTime() {
    return assignTime;
  }

  public void setAssignTime(Object assignTime) {
    this.assignTime = assignTime;
  }

  public String getReviewId() {
    return reviewId;
  }

  public void setReviewId(String reviewId) {
    this.reviewId = reviewId;
  }

  public String getCreateName() {
    return createName;
  }

  public void setCreateName(String createName) {
    this.createName = createName;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public List<AttachmentsBean> getAttachments() {
    return attachments;
  }

  public void setAttachments(List<AttachmentsBean> attachments) {
    this.attachments = attachments;
  }

  /**
   * Must stay Serializable, because the attachments list is a non-transient field of a
   * Serializable class. If an element is not serializable, serializing the enclosing object fails
   * at runtime.
   */
  public static class AttachmentsBean implements Serializable {

    /**
     * gmtModified and fileCreateDate are Object while gmtCreate is a String, so the three
     * timestamps cannot be handled the same way without checking each one's type.
     */
    private Object gmtModified;
    /**
     * The size is held as text, so summing or comparing sizes needs parsing first. A value that is
     * not numeric will make that parsing fail.
     */
    private String fileSize;
    private String fileTitle;
    private Object fileCreateDate;
    private String fileParentPath;
    /**
     * fileKey and fileParentPath are stored as given. Nothing here joins them into a path or
     * checks them against url.
     */
    private String fileKey;
    private long id;
    private String fileExt;
    private String gmtCreate;
    private int fileType;
    private String url;

    public Object getGmtModified() {
      return gmtModified;
    }

    public void setGmtModified(Object gmtModified) {
      this.gmtModified = gmtModified;
    }

    public String getFileSize() {
      return fileSize;
    }

    public void setFileSize(String fileSize) {
      this.fileSize = fileSize;
    }

    public String getFileTitle() {
      return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
      this.fileTitle = fileTitle;
    }

    public Object getFileCreateDate() {
      return fileCreateDate;
    }

    public void setFileCreateDate(Object fileCreateDate) {
      this.fileCreateDate = fileCreateDate;
    }

    public String getFileParentPath() {
      return fileParentPath;
    }

    public void setFileParentPath(String fileParentPath) {
      this.fileParentPath = fileParentPath;
    }

    public String getFileKey() {
      return fileKey;
    }

    public void setFileKey(String fileKey) {
      this.fileKey = fileKey;
    }

    public long getId() {
      return id;
    }

    public void setId(long id) {
      this.id = id;
    }

    public String getFileExt() {
      return fileExt;
    }

    public void setFileExt(String fileExt) {
      this.fileExt = fileExt;
    }

    public String getGmtCreate() {
      return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
      this.gmtCreate = gmtCreate;
    }

    public int getFileType() {
      return fileType;
    }

    public void setFileType(int fileType) {
      this.fileType = fileType;
    }

    public String getUrl() {
      return url;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }
}
