/*
 * Pairs four presenter requests with four view callbacks of the same numbers. The requests are
 * like those in BusCheckTicketContact, but they use getResponse/onResponse names.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2007.Root

interface BridgeCheckContact {
    interface View : BaseView {
        fun onResponse6001(root6001: com.melmerio.busticketsale.bean.res.res6001.Root)
        fun onResponse2007(root2007: Root)
        fun onResponse6002(root6002: com.melmerio.busticketsale.bean.res.res6002.Root)
        fun onResponse6012(root6012: com.melmerio.busticketsale.bean.res.res6012.Root)
    }

    interface Presenter {
        fun getResponse6001(
            departCityNo: String,
            arriveCityNo: String,
            departDate: String,
            scheduBusNo: String,
            isAllData: String
        )
        fun onRequest2007(ticketNo: String)
        /**
         * Takes only a date and schedule number, without the currentSiteCode that
         * getSelledBusInfo6012 takes in the check-ticket contracts.
         */
        fun getResponse6012(departDate: String, busScheduleNo: String)
        fun getResponse6002(scheduBusNo: String, departDate: String)
    }
}
