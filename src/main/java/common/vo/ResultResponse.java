/*
 * Response envelope whose status helpers each compare the code with a single value: 200 for
 * success, and 401, 402 or 403 for the special cases.
 */
package common.vo;

/**
 * 接口返回外层：{"code": int, "msg": string, "data": T}
 */
public class ResultResponse<T> {
    private int code;
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    /**
     * token 失效
     */
    public boolean tokenInvalid() {
        return code == 401;
    }

    /**
     * 需要绑定手机号
     */
    public boolean needBindPhone() {
        return code == 402;
    }

    /**
     * 需要确认该手机登录过的账号
     */
    public boolean needCheckUser() {
        return code == 403;
    }
}
