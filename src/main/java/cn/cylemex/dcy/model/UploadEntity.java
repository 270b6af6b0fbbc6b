/*
 * Tracks one file upload: an id, a local file path with its visit path, a cover path with its
 * cover visit path, and an integer upload status. Every field is set and read on its own; nothing
 * here derives one path from another or changes the status when a path is filled in.
 */
package cn.cylemex.dcy.model;

public class UploadEntity {

    private long id;

    private String filePath;

    private String visitPath;
    private String coverPath;

    private String  coverVisitPath;
     /**
      * fileUploadStatus is a raw int with no named values here, so a new object reads 0 until it
      * is set.
      */
     private  int fileUploadStatus;


    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    @Override
    public String toString() {
        // Prints all six fields and wraps the four path strings in single quotes, so a null path
        // appears as 'null' in quotes.
        return "UploadEntity{" +
                "id=" + id +
                ", filePath='" + filePath + '\'' +
                ", visitPath='" + visitPath + '\'' +
                ", coverPath='" + coverPath + '\'' +
                ", coverVisitPath='" + coverVisitPath + '\'' +
                ", fileUploadStatus=" + fileUploadStatus +
                '}';
    }
}
