/*
 * Starts the order-info GET when subscribed, using the given params. OrderDetailCallback then
 * emits either the parsed bean or an error to the subscriber.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.json.OtherGoodsTakeOrderBean
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * 获取其他商品购票
 */
internal class OrderDetailSubscribe(
    val params: HashMap<String, Any>) : ObservableOnSubscribe<OtherGoodsTakeOrderBean?> {
    override fun subscribe(emitter: ObservableEmitter<OtherGoodsTakeOrderBean?>) {
        OkhttpUtil.okHttpGet(HttpAddress.ORDER_INFO, params, OrderDetailCallback(emitter))
    }

}
