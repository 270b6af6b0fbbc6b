/*
 * Turns a parameter map into an OkHttp request body by serialising it with Gson under a UTF-8 JSON
 * media type.
 */
package common.http;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把请求参数转成 JSON 请求体
 */
public class JsonRequestBody {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody createJsonBody(Map<String, Object> param) {
        return RequestBody.create(JSON, new Gson().toJson(param));
    }
}
