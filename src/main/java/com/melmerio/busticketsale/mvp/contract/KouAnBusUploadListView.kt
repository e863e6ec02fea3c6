/*
 * Wraps a View and Presenter with the same members as HolidayBusUploadListContact: a 6025 list by
 * departure date, and a 6028 request whose callback also gets the bus number.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6025.Root

interface KouAnBusUploadListView {

    interface View : BaseView {
        fun onResponse6025(root6025: Root)
        fun onResponse6028(busNo : String,root6028: com.melmerio.busticketsale.bean.res.res6028.Root)
    }

    interface Presenter {
        fun onRequest6025(departureDate: String)
        fun onRequest6028(busNo: String, submitId: String)
    }
}
