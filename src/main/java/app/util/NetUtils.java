package app.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import app.api.ApiException2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络工具类
 */
public abstract class NetUtils {
    private static final String CREDENTIAL_TERMINAL = "aucs";

    private static final String CLIENT_VERSION = "1.0.4.312";

    /**
     * 构建请求头
     *
     * @param appId 应用ID
     * @param packageName 包名
     * @param requestId 请求ID
     *
     * @return 请求头[HashMap]
     */
    public static HashMap<String, String> buildHeaders(String appId, String packageName, String requestId) {
        // Build.MODEL is sent twice: once as its own terminalType header and once inside
        // X-RequestContext.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // add app id
        if (!TextUtils.isEmpty(appId)) {
            headers.put("X-App-ID", appId);
        }
        // add client version
        headers.put("X-Client-Version", CLIENT_VERSION);
        // add terminal type
        String terminalType = Build.MODEL;
        headers.put("terminalType", terminalType);
        // HashMap accepts null values, so a null requestId is stored as a null header value rather
        // than rejected.
        headers.put("X-Request-ID", requestId);
        headers.put("X-Credential-Terminal", CREDENTIAL_TERMINAL);
        // build request context
        HashMap<String, String> requestContext = new HashMap<>();
        requestContext.put("terminalType", terminalType);
        requestContext.put("appPkgName", packageName);
        // callTime is fixed when the map is built, so reusing the returned headers keeps sending
        // that original time.
        requestContext.put("callTime", String.valueOf(System.currentTimeMillis()));
        String requestContextResponse;
        if (requestContext.size() == 0) {
            requestContextResponse = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : requestContext.entrySet()) {
                // Entries come out in HashMap order, not insertion order. Values are not escaped,
                // and a null packageName is written as "appPkgName=null".
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
            }
            // Removes only the comma left after the last entry, e.g. "a=1,b=2," becomes "a=1,b=2".
            sb.deleteCharAt(sb.lastIndexOf(","));
            requestContextResponse = sb.toString();
        }
        headers.put("X-RequestContext", requestContextResponse);
        return headers;
    }

    /**
     * base64 解码
     *
     * @param flags int
     * @param value String
     *
     * @return 解码结果 [byte[]]
     *
     * @throws ApiException2 异常
     */
    public static byte[] base64Decode(int flags, String value) throws ApiException2 {
        if (value == null) {
            // A null input gives an empty array, not an error. Malformed Base64 surfaces as
            // ApiException2 with code 1005.
            return new byte[0];
        }
        try {
            return Base64.decode(value, flags);
        } catch (Exception e) {
            throw new ApiException2(1005L, "base64 decode error");
        }
    }

    /**
     * base64 解码返回字符串
     *
     * @param value String
     *
     * @return 解码结果 [String]
     *
     * @throws ApiException2 异常
     */
    public static String base64DecodeToString(String value) throws ApiException2 {
        if (value == null) {
            return "";
        }
        try {
            // Bytes that are not valid UTF-8 are replaced, not rejected, so only Base64 errors
            // raise 1005.
            return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiException2(1005L, "base64 decode to string error");
        }
    }

    /**
     * base64 编码
     *
     * @param data byte[]
     * @param flags int
     *
     * @return 编码结果 [String]
     *
     * @throws ApiException2 异常
     */
    public static String base64Encode(byte[] data, int flags) throws ApiException2 {
        if (data == null) {
            // Unlike the two decoders, a null input is an error here rather than an empty result.
            throw new ApiException2(1005L, "base64 encodeToString error: data is null");
        }
        try {
            return Base64.encodeToString(data, flags);
        } catch (Exception e) {
            throw new ApiException2(1005L, "base64 encodeToString error");
        }
    }

    /**
     * 合并两个 byte[]
     *
     * @param a 第一个
     * @param b 第二个
     *
     * @return 结果
     */
    public static byte[] concat(byte[] a, byte[] b) {
        if (b == null) {
            // A null b yields a copy of a, never a itself. A null a always throws.
            return a.clone();
        }
        byte[] res = new byte[a.length + b.length];
        System.arraycopy(a, 0, res, 0, a.length);
        System.arraycopy(b, 0, res, a.length, b.length);
        return res;
    }

    /**
     * Computes a hash map capacity large enough for the expected size; negative input is returned as is.
     */
    public static int growCapacity(int currentCapacity) {
        if (currentCapacity >= 0) {
            // Values 0 to 2 just grow by one, e.g. 2 becomes 3.
            if (currentCapacity < 3) {
                currentCapacity++;
            } else if (currentCapacity < 1073741824) {
                // Divides by the 0.75 load factor and adds one, e.g. 12 becomes 17, so 12 entries
                // fit without a resize.
                currentCapacity = (int) (currentCapacity / 0.75F + 1.0F);
            } else {
                // From 2^30 upward the result is pinned to Integer.MAX_VALUE.
                currentCapacity = Integer.MAX_VALUE;
            }
        }
        return currentCapacity;
    }
}
