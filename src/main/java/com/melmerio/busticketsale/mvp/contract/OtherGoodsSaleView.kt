/*
 * Three callbacks hand a screen Roots from the res7001, res7002 and res7003 packages. Only res7001
 * is imported, because all three types share the simple name Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res7001.Root

interface OtherGoodsSaleView :BaseView{
    /**
     * 其他物品加挂
     * */
    fun onResponse7001(root7001: Root)

    /**
     * 其他物品销售列表
     * */
    fun onResponse7002(root7002: com.melmerio.busticketsale.bean.res.res7002.Root)

    /**
     * 其他物品销售
     * */
    fun onResponse7003(root7003: com.melmerio.busticketsale.bean.res.res7003.Root)
}
