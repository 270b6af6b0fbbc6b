package cn.cylemex.dcy.model;

import java.io.Serializable;

/**
 * 音频信息; carried inside News (audioFileInfo), nothing reads its content.
 */
public class AudioInfoBean implements Serializable {
}
