/*
 * Three view callbacks take Roots from the res5001, res5002 and res5003 packages. The last two are
 * written in full because every type is named Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res5001.Root

interface RentCarSubmitOrderView :BaseView{

    /**
     * 租车租车预收款计算
     */
    fun onResponse5001(resRSP5001: Root)
    /**
     * 租车减免项录入deductList=[{"deductId":"减免项id"},{"deductId":"减免项id"}]
     */
    fun onResponse5002(resRSP5002: com.melmerio.busticketsale.bean.res.res5002.Root)
    /**
     * 2.1	租车新增订单
     */
    fun onResponse5003(resRSP5003: com.melmerio.busticketsale.bean.res.res5003.Root)
}
