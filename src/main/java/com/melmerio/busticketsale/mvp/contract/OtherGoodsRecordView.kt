/*
 * Lists the callbacks a screen implements to receive three response Roots. Each Root comes from
 * its own numbered bean package, so only the res4004 one is imported and the other two are written
 * out in full, since Kotlin cannot import two types with the same simple name.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res4004.Root

interface OtherGoodsRecordView :BaseView{
    /**
     * 其他物品取件请求
     * */
    fun onResponse5013(resRSP5013: com.melmerio.busticketsale.bean.res.res5013.Root)

    /**
     * 其他物品取件确认
     * */
    fun onResponse7007(root7007: com.melmerio.busticketsale.bean.res.res7007.Root)

    /**
     * 其他物品查询领件
     * */
    fun onResponse4004(root4004: Root)
}
