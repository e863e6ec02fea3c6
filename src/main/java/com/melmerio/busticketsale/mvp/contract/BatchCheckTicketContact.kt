/*
 * Declares the interfaces a screen and its presenter implement. The presenter's methods take
 * request fields, and the view's methods receive the matching response Root objects, each from the
 * res package of the same number. Its members are those of BusCheckTicketContact plus an
 * onRequest6032 and onResponse6032 pair.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo

interface BatchCheckTicketContact {
    interface View : BaseView {
        fun getCheckBusList(root6001: Root)
        fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root)
        fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root)
        fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root)
        /**
         * The failure callback carries only the ticket number, with no Root, so the handler knows
         * just which ticket failed.
         */
        fun onSingleCheckTicket6003Fail(ticketNo: String)
        fun onSingleCheckTicket6003(ticketNo: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root)
        /**
         * The ticket number and bus number arrive with the result, so the handler can tell which
         * ticket the result concerns.
         */
        fun specialSurvey6013(ticketNo: String, busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root)
        /**
         * Takes the same ticketInfo and position that onRequest6032 accepts, so a result can be
         * matched to its row.
         */
        fun onResponse6032(ticketInfo: SelledTicketInfo, position: Int, root6032: com.melmerio.busticketsale.bean.res.res6032.Root)
    }

    interface Presenter {

        fun checkBus6001(
            departCityNo: String,
            arriveCityNo: String,
            departDate: String,
            scheduBusNo: String,
            isAllData: String
        )

        fun getSingleTicketCheck6003(
            scheduBusNo: String,
            departDate: String,
            ticketNo: String,
            idCardNo: String
        )

        /**
         * The order of arguments differs from the view's specialSurvey6013, which starts with
         * ticketNo and then busNo.
         */
        fun specialSurvey6013(scheduBusNo: String, ticketNo: String, departDate: String, verifyBatchNo: String, onStationId: String)

        fun getSelledBusInfo6012(departDate: String, busScheduleNo: String, currentSiteCode: String)
        fun getSelledTicketList6002(scheduBusNo: String, departDate: String)
        fun onRequest2007(ticketNo: String)
        fun onRequest6032(
            ticketInfo: SelledTicketInfo,
            position: Int
        )
    }
}
