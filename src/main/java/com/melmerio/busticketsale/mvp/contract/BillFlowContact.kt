/*
 * Pairs four presenter queries with four view callbacks, each receiving the Root type from the res
 * package of the same number. The 2011 pair (cancelTicket2011 and cancelTicket) is the only one
 * where the view method declares a checked exception.
 */
package com.melmerio.busticketsale.mvp.contract

import android.os.RemoteException

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2011.Root

interface BillFlowContact {
    interface View : BaseView {
        fun queryTicketList(queryTicket2007: com.melmerio.busticketsale.bean.res.res2007.Root)
        @Throws(RemoteException::class)
        fun cancelTicket(cancel2011: Root)
        fun queryTradeDetail(trade2010: com.melmerio.busticketsale.bean.res.res2010.Root)
        /**
         * Receives the same index that was passed to queryBillFollow2040, so one handler can serve
         * several queries.
         */
        fun queryBillFollow(index: Int, trade2040: com.melmerio.busticketsale.bean.res.res2040.Root)
    }

    interface Presenter {
        fun queryTicket2007(orderNo: String)

        fun cancelTicket2011(orderNo: String)

        fun queryTrade2010(
            startDate: String,
            endDate: String,
            orgNo: String,
            operNo: String
        )

        fun queryBillFollow2040(
            index: Int,
            startDate: String,
            endDate: String,
            orgNo: String,
            operNo: String
        )
    }
}
