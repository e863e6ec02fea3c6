/*
 * A screen gets the res5003 and res5004 Roots through two callbacks. The second is fully qualified
 * because of the shared name Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res5003.Root

interface RentCarSearchOrderView :BaseView{
        /**
         * 2.1	租车新增订单
         */
        fun onResponse5003(resRSP5003: Root)
        /**
         * 2.2	租车更新订单
         */
        fun onResponse5004(resRSP5004: com.melmerio.busticketsale.bean.res.res5004.Root)
}
