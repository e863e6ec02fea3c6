/*
 * Two callbacks hand a screen Roots from res5013 and res5014. Only res5013 is imported, since both
 * are named Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res5013.Root

interface RentCarSearchOrder2View :BaseView{
    /***
     * 租车用车模式1车辆签领记录
     */
    fun onResponse5013(resRSP5013: Root)
    /**
     * 2.8	租车用车查询订单
     */
    fun onResponse5014(resRSP5014: com.melmerio.busticketsale.bean.res.res5014.Root)
}
