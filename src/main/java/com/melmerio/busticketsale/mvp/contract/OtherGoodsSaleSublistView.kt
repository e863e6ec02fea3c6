/*
 * A screen gets a res4004 Root and a res7004 Root through two callbacks. Both extend the shared
 * BaseView contract.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res4004.Root

interface OtherGoodsSaleSublistView :BaseView {
    /**
     * 查询当班车
     * */
    fun onResponse4004(root4004: Root)
    /**
     * 其他物品车次信息
     * */
    fun onResponse7004(root7004: com.melmerio.busticketsale.bean.res.res7004.Root)
}
