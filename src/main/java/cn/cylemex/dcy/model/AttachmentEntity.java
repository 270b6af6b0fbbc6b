package cn.cylemex.dcy.model;

/**
 * An uploaded file as the server knows it: its id and the path it is served from.
 */
public class AttachmentEntity {
    private String id;
    private String visitPath;

    /**
     * Both values are stored as given; null is accepted.
     */
    public AttachmentEntity(String id, String visitPath) {
        this.id = id;
        this.visitPath = visitPath;
    }

    public String getVisitPath() {
        return visitPath;
    }
}
