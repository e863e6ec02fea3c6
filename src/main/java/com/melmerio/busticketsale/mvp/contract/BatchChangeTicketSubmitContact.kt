/*
 * Pairs each presenter request with a view callback of the same number: getResponse2011 with
 * onResponse2011 and getResponse2019 with onResponse2019. Each callback receives the Root type
 * from its own res package, and every request argument, flags included, is a String.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2011.Root

interface BatchChangeTicketSubmitContact {
    interface View : BaseView {
        fun onResponse2019(root2019: com.melmerio.busticketsale.bean.res.res2019.Root)
        fun onResponse2011(root2011: Root)
    }

    interface Presenter {
        fun getResponse2011(orderNo: String)
        fun getResponse2019(originalTicketNoArr: String, lockSeatsOrderNo: String, superResignFlag: String, paymentChargeFlag: String, chargeCurrency: String, chargePayType: String)
    }
}
