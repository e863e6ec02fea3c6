/*
 * Pairs a passenger-entry view with a presenter whose single request, getResponse2015, takes
 * product id, product count, currency, pay type and four external payment fields, all as strings.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2015.Root

/**
 * 用途:免票乘车人录入界面
 *     请求2015
 */
interface FreeTicketDetailContact {

    interface View : BaseView {
        /**
         * payType comes back beside the res2015 Root, so the view gets the pay type alongside the
         * result rather than reading it from the Root.
         */
        fun onResponse2015(payType : String,root2015 : Root)
    }

    interface Presenter {
        fun  getResponse2015(setTicketProductId : String ,setTicketProductNum : String ,currency : String ,payType : String , extPayOrderNo : String ,
                             extPayRefNo : String,extPayDateTime : String,extTranDesc : String)
    }
}
