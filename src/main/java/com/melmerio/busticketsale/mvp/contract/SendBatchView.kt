/*
 * A single callback delivers a res2058 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2058.Root

interface SendBatchView :BaseView{
        fun onResponse2058(resRSP2058: Root)
}
