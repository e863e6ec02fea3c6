/*
 * Pairs a presenter query with a view callback that receives the res2007 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2007.Root

interface CollectionTicketContact {
    interface View : BaseView {
        fun queryTicket2007(root2007: Root)
    }

    interface Presenter {
        fun queryTicket2007(ticketNo: String, orderNo: String, userTelNo: String, isGetOrder: String, forPrintFlag: String)
        /**
         * Has no matching view callback, so its outcome is not reported through this contract's
         * View.
         */
        fun setTicketPrinted(ticketNo: String, departDate: String)
    }
}
