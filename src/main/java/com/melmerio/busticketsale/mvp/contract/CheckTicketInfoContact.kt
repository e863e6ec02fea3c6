/*
 * Pairs queryTicket2007(ticketNo) with a view callback that receives the res2007 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2007.Root

interface CheckTicketInfoContact {
    interface View : BaseView {
        fun getTicketInfo(ticketInfo2007: Root)
    }

    interface Presenter {
        fun queryTicket2007(ticketNo: String)
    }
}
