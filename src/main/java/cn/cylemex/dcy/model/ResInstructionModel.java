/*
 * Pairs a media file picked through the PictureSelector library, as LocalMedia, with an
 * AttachmentEntity and a disgets string. toString prints all three.
 */
package cn.cylemex.dcy.model;

import com.luck.picture.lib.entity.LocalMedia;

public class ResInstructionModel {
    private LocalMedia localMedia;
    private String disgets;

    private  AttachmentEntity  attachmentEntity;



    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public String getDisgets() {
        return disgets;
    }

    public void setDisgets(String disgets) {
        this.disgets = disgets;
    }

    public AttachmentEntity getAttachmentEntity() {
        return attachmentEntity;
    }

    public void setAttachmentEntity(AttachmentEntity attachmentEntity) {
        this.attachmentEntity = attachmentEntity;
    }

    @Override
    public String toString() {
        // Prints disgets in single quotes and the two objects through their own toString. A null
        // field appears as null, so an unset disgets prints as 'null'.
        return "ResInstructionModel{" +
                "localMedia=" + localMedia +
                ", disgets='" + disgets + '\'' +
                ", attachmentEntity=" + attachmentEntity +
                '}';
    }
}
