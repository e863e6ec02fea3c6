/*
 * Declares three view callbacks, each receiving a Root from the res package of its number.
 * lockTicket declares UnsupportedEncodingException, and singleBuyTicket receives the order number
 * beside its Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2011.Root

import java.io.UnsupportedEncodingException

interface BoatTicketSubmitView : BaseView {
    @Throws(UnsupportedEncodingException::class)
    fun lockTicket(lockTicket2005: com.melmerio.busticketsale.bean.res.res2005.Root)
    fun singleBuyTicket(orderNo: String, singleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root)
    fun cancelTicket(cancelTicket2011: Root)
}
