/*
 * Immutable event holding one download progress value set at construction.
 */
package common.event;

/**
 * 安装包下载进度（0-100）
 */
public class ApkDownloadProcessEvent {
    private int processValue;

    public ApkDownloadProcessEvent(int processValue) {
        this.processValue = processValue;
    }

    public int getProcessValue() {
        return processValue;
    }
}
