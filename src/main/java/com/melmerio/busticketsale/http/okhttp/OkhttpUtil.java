package com.melmerio.busticketsale.http.okhttp;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP calls over one shared OkHttp client. A reply with an HTTP status outside
 * 200-299, or an I/O error, goes to the callback's onFailure; any other reply to onResponse.
 */
public class OkhttpUtil {

    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    /** POSTs the text (the request XML) as the raw body. */
    public static void okHttpPostString(String url, String content, CallBackUtil callBack) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(TEXT, content)).build(), callBack);
    }

    /** POSTs the JSON text as the body. */
    public static void okHttpPostJson(String url, String json, CallBackUtil callBack) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callBack);
    }

    /** POSTs the parameters as a form. */
    public static void okHttpPost(String url, Map<String, String> paramsMap, CallBackUtil callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callBack);
    }

    public static void okHttpGet(String url, CallBackUtil callBack) {
        enqueue(new Request.Builder().url(url).get().build(), callBack);
    }

    /** GETs the URL with the parameters added to its query. */
    public static void okHttpGet(String url, Map<String, ?> paramsMap, CallBackUtil callBack) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, ?> entry : paramsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    private static void enqueue(Request request, final CallBackUtil callBack) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null callback (fire-and-forget, e.g. 6009) drops the reply and any failure.
                if (callBack != null) callBack.onError(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (callBack == null) return;
                    if (response.isSuccessful()) {
                        callBack.onSuccess(call, response);
                    } else {
                        callBack.onError(call, new IOException("HTTP " + response.code() + " " + response.message()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
