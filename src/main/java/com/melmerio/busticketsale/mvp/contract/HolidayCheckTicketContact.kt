/*
 * Declares the view and presenter for a ticket-check screen with eight requests, each paired with
 * a view callback taking the Root from the package of the same number. getCheckBusList,
 * getSelledTicketList and getSelledBusInfo take the 6001, 6002 and 6012 Roots.
 * onSingleCheckTicket6003 and specialSurvey6013 also receive the ticket number, and for 6013 the
 * bus number, that they concern.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6001.Root

/**
 * 用途:假日核票
 */
interface HolidayCheckTicketContact {

    interface View : BaseView {
        fun getCheckBusList(root6001: Root)

        fun onSingleCheckTicket6003(ticketNo: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root)

        fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root)

        fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root)

        fun specialSurvey6013(ticketNo: String, busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root)

        fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root)

        fun onResponse6027(root6027: com.melmerio.busticketsale.bean.res.res6027.Root)

        fun onResponse6032(root6032: com.melmerio.busticketsale.bean.res.res6032.Root)
    }

    interface Presenter {

        /**
         * Unlike checkBus6001 in HolidayBusUploadContact, this one has no informFlag parameter.
         */
        fun checkBus6001(departCityNo: String, arriveCityNo: String,
                         departDate: String, scheduBusNo: String, isAllData: String)

        fun getSingleTicketCheck6003(scheduBusNo: String, departDate: String, ticketNo: String, idCardNo: String)

        /**
         * getSelledTicketList6002 here takes isInInform as a string flag; the KouAnCheckTicketView
         * version takes verifyStatus and two city numbers instead.
         */
        fun getSelledTicketList6002(scheduBusNo: String, departDate: String,isInInform : String)

        fun getSelledBusInfo6012(departDate: String, busScheduleNo: String, currentSiteCode: String)

        /**
         * specialSurvey6013 has the same five string parameters here as in KouAnCheckTicketView
         * and MipcaContact.
         */
        fun specialSurvey6013(scheduBusNo: String, ticketNo: String, departDate: String,
                              verifyBatchNo: String, onStationId: String)
        //2007
        fun onRequest2007(ticketNo: String)
        //6027
        fun onRequest6027(lineCode: String)
        //6032
        fun onRequest6032(ticketNo: String,scheduBusNo : String)
    }
}
