package com.melmerio.busticketsale.http;

import com.melmerio.busticketsale.bean.Bean;

/**
 * A success result arrives as the base Bean type. The receiver decides which subclass it holds.
 */
public interface HttpRequestListener {
    // 请求成功时调用
    public void success(Bean bean);
    // 请求失败时调用
    public void fail(String str);

    // the same two calls under the names some callers use
    default void onSuccess(Bean bean) {
        success(bean);
    }

    default void onFailure(String str) {
        fail(str);
    }

}
