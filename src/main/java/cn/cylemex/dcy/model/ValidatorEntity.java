/*
 * Plain mutable holder for one uploaded file's record: an id, a file path and its visit path, a
 * cover path and its cover visit path, and an integer upload status, with get/set pairs and a
 * toString for logging.
 */
package cn.cylemex.dcy.model;

public class ValidatorEntity {
    /**
     * Boxed Long, so id can be null before one is assigned; toString then prints id=null.
     */
    private Long id;
    private String filePath;
    private String visitPath;
    private String coverPath;
    private String coverVisitPath;
    private int fileUploadStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getVisitPath() {
        return visitPath;
    }

    public void setVisitPath(String visitPath) {
        this.visitPath = visitPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverVisitPath() {
        return coverVisitPath;
    }

    public void setCoverVisitPath(String coverVisitPath) {
        this.coverVisitPath = coverVisitPath;
    }

    public int getFileUploadStatus() {
        return fileUploadStatus;
    }

    public void setFileUploadStatus(int fileUploadStatus) {
        this.fileUploadStatus = fileUploadStatus;
    }

    /**
     * Prints every field and quotes the four path strings, so a null path shows as 'null' inside
     * quotes.
     */
    @Override
    public String toString() {
        return "ValidatorEntity{" +
                "id=" + id +
                ", filePath='" + filePath + '\'' +
                ", visitPath='" + visitPath + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", coverVisitPath='" + coverVisitPath + '\'' +
                ", fileUploadStatus=" + fileUploadStatus +
                '}';
    }


}
