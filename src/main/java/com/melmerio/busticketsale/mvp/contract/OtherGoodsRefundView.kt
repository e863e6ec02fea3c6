/*
 * Two view callbacks each receive a Root, one from res7005 and one from res7006. The shared simple
 * name Root is why only one of them is imported.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res7005.Root

interface OtherGoodsRefundView :BaseView{
    /**
     * 其他物品退货申请
     * */
    fun onResponse7005(root7005: Root)

    /**
     * 其他物品退货确认记录
     * */
    fun onResponse7006(root7006: com.melmerio.busticketsale.bean.res.res7006.Root)
}
