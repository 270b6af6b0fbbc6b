/*
 * Static constants holder with a single string field and no methods.
 */
package common.utils;

public class ConstanceValue {
    /**
     * 接口请求使用的应用 id
     */
    public static final String APP_ID_INTERFACE = "APP_ID_PLACEHOLDER";
}
