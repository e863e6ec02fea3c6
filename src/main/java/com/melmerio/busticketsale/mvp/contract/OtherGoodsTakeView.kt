/*
 * Its single callback delivers an OtherGoodsTakeOrderBean from the json bean package, not a
 * numbered response Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.json.OtherGoodsTakeOrderBean

interface OtherGoodsTakeView :BaseView{
    /**
     * 查询其他物品订单详情
     * */
    fun onResponseSearchOrderDetail(otherGoodsTakeOrderBean:OtherGoodsTakeOrderBean)
}
