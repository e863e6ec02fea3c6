/*
 * Although named like a contract holder, this type is itself a view extending BaseView, with no
 * nested Presenter. Its res5014 callback declares UnsupportedEncodingException for Java callers.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res5012.Root
import java.io.UnsupportedEncodingException

interface RentCarUploadContact :BaseView{
        /**
         * 更新订单状态
         */
        fun onResponse5012(resRSP5012: Root)
        /**
         * 运营方备份订单数据
         */
        @Throws(UnsupportedEncodingException::class)
        fun onResponse5014(resRSP5014: com.melmerio.busticketsale.bean.res.res5014.Root)
}
