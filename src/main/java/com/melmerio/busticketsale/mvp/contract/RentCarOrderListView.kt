/*
 * A single callback delivers the res5005 Root to a rental list screen.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res5005.Root

interface RentCarOrderListView :BaseView{
        /**
         * 租车列表查询
         */
        fun onResponse5005(resRSP5005: Root)
}
