/*
 * Stand-in for the lornelix ID-card cloud SDK's https client to its licence server (a licence server that can't be
 * had here): nothing is sent, and every request is refused with the reply
 * {"result":"99","result_detail":"许可服务器不可用"} (anything but "00" is a refusal to the callers).
 */
package com.lornelix.pgw.http;

public class HttpsPostUtil {
    public static String doPost(String url, String body) {
        return "{\"result\":\"99\",\"result_detail\":\"许可服务器不可用\"}";
    }
}
