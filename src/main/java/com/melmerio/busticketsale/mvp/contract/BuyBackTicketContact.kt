/*
 * Pairs one presenter query with a view callback that receives the res2020 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2020.Root

interface BuyBackTicketContact {
    interface View: BaseView {
        fun getBackTicket(backTicket2020: Root)
    }
    interface Presenter {
        /**
         * The first leg is given by bus number, stations and date. The second leg is given by
         * stations, date and a ticket type, and it has no bus number.
         */
        fun queryBackTicket(
            departureCityNo: String,
            arrivalCityNo: String,
            fstBusNo: String,
            fstOnStationNo: String,
            fstOffStationNo: String,
            fstDepartureDate: String,
            secOnStationNo: String,
            secOffStationNo: String,
            secTicketType: String,
            secDepartureDate: String
        )
    }
}
