/*
 * Declares the view and presenter for a 6030 lookup: the presenter sends a ticket number with a
 * start and end date-time, and the view receives the res6030 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6030.Root

class GAoTicketTransferListContact {

    interface View : BaseView {

        fun onResponse6030(root6030: Root)
    }

    interface Presenter {

        fun onRequest6030(ticketNo: String, startDateTime: String, endDateTime: String)
    }
}
