/*
 * Pairs queryBusList, which takes cities, a date, a time part and station codes, with a view
 * callback that receives the res2004 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2004.Root

interface BuyTicketContact {
    interface View: BaseView {
        fun getBusList(root2004: Root)
    }

    interface Presenter {
        fun queryBusList(
            departureCityNo: String, arrivalCityNo: String,
            departureDate: String, timePart: String, onStationCode: String, offStationCode: String
        )
    }
}
