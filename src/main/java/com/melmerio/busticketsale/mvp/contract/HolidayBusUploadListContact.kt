/*
 * Declares the view and presenter for a declaration list: 6025 fetches by departure date, and 6028
 * takes a bus number and submit id.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6025.Root

/**
 * 用途:假日客车申报列表
 */
interface HolidayBusUploadListContact {

    interface View : BaseView {
        fun onResponse6025(root6025: Root)

        /**
         * busNo is handed back with the res6028 Root so the view knows which bus the response is
         * for.
         */
        fun onResponse6028(busNo : String,root6028: com.melmerio.busticketsale.bean.res.res6028.Root)
    }

    interface Presenter {
        fun onRequest6025(departureDate: String)
        fun onRequest6028(busNo: String, submitId: String)
    }
}
