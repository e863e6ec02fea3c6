/*
 * Declares the view and presenter for a declaration-detail screen: one 6026 request and its
 * res6026 callback.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6026.Root

/**
 * 用途:假日申报详情
 */
interface HolidayBusUploadDetailContact {

    interface View : BaseView {
        fun onResponse6026(root6026: Root)
    }

    interface Presenter {
        /**
         * Takes the fields of the 6024 request in HolidayBusUploadContact except onStationId, plus
         * submitId and operationFlag. The signature is identical to onRequest6026 in
         * KouAnBusUploadDetailView.
         */
        fun onRequest6026(submitId: String, lineCode: String, departureDate: String,
                          scheduleCode: String, addBusFlag: String, actualDepartTime: String,
                          plateNum: String, driver: String, transportCompany: String,
                          actualPeopleNum: String,remark : String, operationFlag: String)
    }
}
