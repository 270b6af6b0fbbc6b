package cn.cylemex.dcy.model;

import java.io.Serializable;

/**
 * 专题 grid cell: name and cover icon.
 */
public class TopicBean implements Serializable {
    /**
     * Serializable, so a cell can be put into an Intent or Bundle as an extra.
     */
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
