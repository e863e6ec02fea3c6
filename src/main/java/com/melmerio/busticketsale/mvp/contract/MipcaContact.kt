/*
 * Declares the view and presenter for a ticket lookup: 2007 by ticket or order number, a 6013
 * survey, and a 6033 request by ticket and bus number.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2007.Root

interface MipcaContact {

    interface View : BaseView {
        fun getTicketInfo2007(ticketNo: String, orderNo: String, isShowInfo: Boolean, isShowVerifyInfo: Boolean, busNo: String, root2007: Root)
        fun specialSurvey6013(ticketNo: String, busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root)
        fun onResponse6033(root6033: com.melmerio.busticketsale.bean.res.res6033.Root)
    }

    interface Presenter {
        /**
         * isShowInfo, isShowVerifyInfo, busNo, ticketNo and orderNo reappear in getTicketInfo2007
         * on the View, so the view gets back what it asked with. forPringFlag is the one input not
         * passed back.
         */
        fun getTicketInfo2007(ticketNo: String, orderNo: String, forPringFlag: String, isShowInfo: Boolean, isShowVerifyInfo: Boolean, busNo: String)
        fun specialSurvey6013(scheduBusNo: String, ticketNo: String, departDate: String, verifyBatchNo: String, onStationId: String)
        fun onRequest6033(ticketNo : String ,scheduBusNo : String)
    }
}
