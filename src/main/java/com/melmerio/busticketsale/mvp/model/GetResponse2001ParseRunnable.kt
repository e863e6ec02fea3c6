/*
 * Finishes the thread-based 2001 request. GetResponse2001PostRunnable queues it on the Activity's
 * UI thread with the raw reply string. That string is converted by XmlBean.xml2bean into the
 * shared root2001 box and emitted, or reported as ConnectException if it is null.
 */
package com.melmerio.busticketsale.mvp.model

import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2001.Root
import com.melmerio.busticketsale.http.XmlBean
import java.net.ConnectException

class GetResponse2001ParseRunnable(private val post: GetResponse2001PostRunnable, private val response: String?) : Runnable {
    override fun run() {
        response?.run {
            post.source.root2001.element = XmlBean.xml2bean(this, post.source.root2001.element as Bean?) as Root
            post.emitter.onNext(post.source.root2001.element)
        }?:run{
            post.emitter.onError(ConnectException())
        }
    }

}
