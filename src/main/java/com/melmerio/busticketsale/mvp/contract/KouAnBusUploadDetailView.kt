/*
 * Despite the View suffix, this is a contract wrapping a nested View and Presenter. It pairs
 * requests 6020, 6023 and 6026 with callbacks of the same numbers.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6020.Root

interface KouAnBusUploadDetailView {

    interface View : BaseView {
        //6020
        fun onResponse6020(root6020: Root)
        //6023
        fun onResponse6023(root6023: com.melmerio.busticketsale.bean.res.res6023.Root)
        //6026
        fun onResponse6026(root6026: com.melmerio.busticketsale.bean.res.res6026.Root)
    }

    /**
     * onRequest6020 takes an operator number and onRequest6023 a line code. onRequest6026 has the
     * same twelve-string signature as in HolidayBusUploadDetailContact.
     */
    interface Presenter {

        //6020
        fun onRequest6020(operNo: String)
        //6023
        fun onRequest6023(lineCode: String)
        //6026
        fun onRequest6026(submitId: String, lineCode: String, departureDate: String,
                          scheduleCode: String, addBusFlag: String, actualDepartTime: String,
                          plateNum: String, driver: String, transportCompany: String,
                          actualPeopleNum: String,remark : String, operationFlag: String)
    }
}
