/*
 * Declares the interfaces a screen and its presenter implement. Presenter requests take string
 * fields, and view callbacks receive the Root type from the res package of the same number. Its
 * members match those of BatchCheckTicketContact, except for the onRequest6032 and onResponse6032
 * pair.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6001.Root

interface BusCheckTicketContact {
    interface View : BaseView {
        fun getCheckBusList(root6001: Root)
        fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root)
        fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root)
        fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root)
        /**
         * The failure callback gets only the ticket number, while the success callback below also
         * gets the Root.
         */
        fun onSingleCheckTicket6003Fail(ticketNo: String)
        fun onSingleCheckTicket6003(ticketNo: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root)
        fun specialSurvey6013(ticketNo: String, busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root)
    }

    interface Presenter {

        fun checkBus6001(
            departCityNo: String,
            arriveCityNo: String,
            departDate: String,
            scheduBusNo: String,
            isAllData: String
        )

        fun onRequest2007(ticketNo: String)

        fun getSingleTicketCheck6003(
            scheduBusNo: String,
            departDate: String,
            ticketNo: String,
            idCardNo: String
        )

        fun getSelledBusInfo6012(departDate: String, busScheduleNo: String, currentSiteCode: String)

        fun getSelledTicketList6002(scheduBusNo: String, departDate: String)

        /**
         * The arguments start with scheduBusNo, but the view's specialSurvey6013 receives ticketNo
         * first and then busNo.
         */
        fun specialSurvey6013(scheduBusNo: String, ticketNo: String, departDate: String, verifyBatchNo: String, onStationId: String)

    }
}
