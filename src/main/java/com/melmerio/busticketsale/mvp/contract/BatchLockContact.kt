/*
 * Lists four requests on the presenter side and four view callbacks, each taking the Root type
 * from the res package of the same number. Its request and callback for 2011 and 2017 have the
 * same signatures as those in BatchVoucherContact.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2005.Root

interface BatchLockContact {
    interface View : BaseView {
        fun onResponse2005(busNo: String, departureDate: String, root2005: Root)
        fun onResponse2011(root2011: com.melmerio.busticketsale.bean.res.res2011.Root)
        /**
         * The voucherNo passed to getRequest2017 arrives again here next to the result.
         */
        fun onResponse2017(voucherNo: String, root2017: com.melmerio.busticketsale.bean.res.res2017.Root)
        fun onResponse2051(root2051: com.melmerio.busticketsale.bean.res.res2051.Root)
    }

    interface Presenter {
        /**
         * All fifteen arguments are strings, ticketNum and referentialAmount included, so any
         * number formatting is done by the caller.
         */
        fun getResponse2005(busNo: String, ticketNum: String, onStationNo: String, offStationNo: String, departureDate: String, currency: String, referentialAmount: String, orgNo: String, departureCityNo: String, arriveCityNo: String, userNickName: String, userTelNo: String, couponNo: String, passengerPaperJson: String, useCarrierCode: String)
        fun getResponse2011(orderNo: String)
        fun getRequest2017(voucherNo: String)
        fun onRequest2051(voucherNoArr: String, busNo: String, departDate: String, onSiteNo: String, offSiteNo: String)
    }
}
