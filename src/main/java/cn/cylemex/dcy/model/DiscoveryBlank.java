package cn.cylemex.dcy.model;

import java.io.Serializable;

/**
 * 发现页空白栏, shows only its name.
 */
public class DiscoveryBlank implements Serializable {
    /**
     * Null when the server omits it.
     */
    private String name;

    public String getName() {
        return name;
    }
}
