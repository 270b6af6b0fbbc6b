package common.model;

/**
 * RxBus 通知：type 区分事件，content 为附带数据
 */
public class Notice {
    public int type;
    /**
     * Untyped, so subscribers cast it according to type.
     */
    public Object content;
}
