/*
 * Three callbacks deliver Roots from res5011, res5012 and res5013. Only the first is imported,
 * because all three types share the simple name Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res5011.Root

interface RentCarSubmitOrder2View :BaseView{
    /***
     * 租车用车预收款计算
     */
    fun onResponse5011(resRSP5011: Root)
    /***
     * 租车用车减免项录入  deductList=[{"deductId":"减免项id"},{"deductId":"减免项id"}]
     */
    fun onResponse5012(resRSP5012: com.melmerio.busticketsale.bean.res.res5012.Root)
    /***
     * 租车用车模式1车辆签领
     */
    fun onResponse5013(resRSP5013: com.melmerio.busticketsale.bean.res.res5013.Root)
}
