package com.melmerio.busticketsale.http;

import com.melmerio.busticketsale.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking POST of a request XML, for callers already off the main thread. Returns the reply text,
 * or an empty string when the server could not be reached or answered with an HTTP error.
 */
public class HttpPostUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static String doPost(String url, String data) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), data))
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                LogUtils.e("doPost " + url + " -> HTTP " + response.code());
                return "";
            }
            return response.body().string();
        } catch (IOException e) {
            LogUtils.e("doPost " + url + " -> " + e);
            return "";
        }
    }
}
