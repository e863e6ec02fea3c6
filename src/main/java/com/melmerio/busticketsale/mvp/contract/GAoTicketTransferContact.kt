/*
 * Declares a view and presenter as interfaces nested in a plain class. The presenter issues a 6029
 * request with ticket, transfer type, route, schedule and company fields, and a bus-list query by
 * cities, date, time part and stations. The view receives a res6029 Root and a res2004 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2004.Root

class GAoTicketTransferContact {

    interface View : BaseView {

        fun onResponse6029(root6029: com.melmerio.busticketsale.bean.res.res6029.Root)

        /**
         * getBusList takes the res2004 Root, the same type LockTicketView receives in
         * onResponse2004.
         */
        fun getBusList(root2004: Root)
    }

    interface Presenter {
        fun onRequest6029(ticketNo: String, transferType: String, departCityCode: String,
                          arriveCityCode: String, departSiteCode: String, arriveSiteCode: String,
                          scheduleNo: String, departDate: String,
                          company: String, remark: String)

        fun queryBusList(departureCityNo: String, arrivalCityNo: String, departureDate: String,
                         timePart: String, onStationCode: String, offStationCode: String)
    }
}
