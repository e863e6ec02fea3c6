package com.melmerio.busticketsale.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.http.XmlBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of an {@link OkhttpUtil} request. The reply is read on the network thread and then
 * handed to {@link #onResponse} (or the failure to {@link #onFailure}) on the main thread, so
 * callers may touch their views there.
 */
public abstract class CallBackUtil<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Turns the reply body into the value handed to {@link #onResponse}; runs off the main thread. */
    protected abstract T onParseResponse(Call call, Response response) throws IOException;

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    void onError(final Call call, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    void onSuccess(final Call call, Response response) {
        final T value;
        try {
            value = onParseResponse(call, response);
        } catch (IOException e) {
            onError(call, e);
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onResponse(value);
            }
        });
    }

    /** Hands the reply body over as text. */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        protected String onParseResponse(Call call, Response response) throws IOException {
            return response.body().string();
        }
    }

    /**
     * Parses the XML reply into the given bean (a resNNNN.Root) with {@link XmlBean#xml2bean}; the
     * bean is handed over filled, or null when the reply is not well-formed XML.
     */
    public abstract static class CallBackBean extends CallBackUtil<Bean> {
        private final Bean bean;

        public CallBackBean(Bean bean) {
            this.bean = bean;
        }

        @Override
        protected Bean onParseResponse(Call call, Response response) throws IOException {
            return XmlBean.xml2bean(response.body().string(), bean);
        }
    }
}
