/*
 * Declares the view and presenter of a ticket-check screen as interfaces nested in an outer
 * interface. Presenter requests 6001, 6002, 6012, 6013, 6003, 2007, 6027 and 6018 each have a View
 * callback taking the Root of the same number. 6002 has a second V2000 variant with its own
 * callback, and 6003 has an extra failure callback.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6001.Root

interface KouAnCheckTicketView {

    interface View : BaseView {
        fun getCheckBusList(root6001: Root)
        fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root)
        /**
         * Takes the same res6002 Root type as getSelledTicketList, so the view can handle the two
         * 6002 variants apart although their Root type is the same.
         */
        fun getSelledTicketListV2000(root6002: com.melmerio.busticketsale.bean.res.res6002.Root)
        fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root)
        fun specialSurvey6013(ticketNo: String ,busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root)
        /**
         * Receives the ticket, bus, seat and verify type it concerns together with the Root;
         * seatNo and verifyType match parameters of getSingleTicketCheck6003.
         */
        fun onSingleCheckTicket6003(ticketNo: String ,scheduBusNo: String,seatNo: String,verifyType : String,root6003: com.melmerio.busticketsale.bean.res.res6003.Root)
        fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root)
        fun onResponse6027(root6027: com.melmerio.busticketsale.bean.res.res6027.Root)
        /**
         * A separate failure callback carrying only the ticket number, so the view can react to a
         * failed 6003 check without any Root.
         */
        fun onSingleCheckTicket6003Fail(ticketNo: String)
        fun onResponse6018(root6018 : com.melmerio.busticketsale.bean.res.res6018.Root)
    }

    interface Presenter {
        fun getSingleTicketCheck6003(scheduBusNo: String, departDate: String, ticketNo: String,
                                     idCardNo: String, seatNo: String, verifyType: String, verifyExemption: String)
        /**
         * The 6002 request and its V2000 form share the same five string parameters, including
         * verifyStatus and two city numbers.
         */
        fun getSelledTicketList6002(scheduBusNo: String, departDate: String,verifyStatus : String, departCityNo: String, arriveCityNo: String)
        fun getSelledTicketList6002V2000(scheduBusNo: String, departDate: String,verifyStatus : String, departCityNo: String, arriveCityNo: String)
        fun checkBus6001(departCityNo : String, arriveCityNo: String, departDate: String, scheduBusNo: String,isAllData : String)
        fun getSelledBusInfo6012(departDate: String, busScheduleNo: String, currentSiteCode: String)
        fun specialSurvey6013(scheduBusNo: String, ticketNo: String, departDate: String,
                              verifyBatchNo: String, onStationId: String)
        fun onRequest2007(ticketNo : String)
        fun onRequest6027(lineCode : String)
        fun onRequest6018(scheduCode : String)
    }
}
