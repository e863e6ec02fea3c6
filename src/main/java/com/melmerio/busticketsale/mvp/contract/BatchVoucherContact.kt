/*
 * Declares a presenter able to run two batch operations, batchVoucher2013 and batchVoucher2013V2,
 * along with single 2011 and 2017 requests. The view gets a Root for the single requests, but only
 * a plain result string for each batch operation, plus a separate callback for an error message.
 */
package com.melmerio.busticketsale.mvp.contract

import android.content.Context

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.TicketVoucherMacherBean
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import com.melmerio.busticketsale.bean.res.res2011.Root

import java.util.ArrayList

interface BatchVoucherContact {
    interface View : BaseView {
        fun onResponse2011(root2011: Root)
        fun onResponse2017(voucherNo: String, root2017: com.melmerio.busticketsale.bean.res.res2017.Root)
        /**
         * The batch results arrive as raw strings, not typed Root objects, so any parsing is done
         * by the view.
         */
        fun batchVoucher2013(resultStr: String)
        fun showBatchErrorMsg(errorMsg: String)
        fun batchVoucher2013V2(resultStr: String)

    }

    interface Presenter {
        fun getResponse2011(orderNo: String)
        fun getRequest2017(voucherNo: String)
        /**
         * The lists are typed as java.util.ArrayList, not List, so callers must pass that concrete
         * class.
         */
        fun batchVoucher2013(
            context: Context,
            offSiteNo: String,
            onSiteNo: String,
            orderNo: String,
            payType: String,
            orderTicketList: ArrayList<OrderTicketInfo>,
            openTicketList: ArrayList<String>
        )

        /**
         * Takes a list of TicketVoucherMacherBean items in place of the two lists that
         * batchVoucher2013 takes, and adds three charge fields and paymentChargeFlag.
         */
        fun batchVoucher2013V2(
            context: Context,
            offSiteNo: String,
            onSiteNo: String,
            orderNo: String,
            payType: String,
            chargeCurrency: String,
            chargePayType: String,
            chargePayOrderNo: String,
            paymentChargeFlag: String,
            macherList: ArrayList<TicketVoucherMacherBean>
        )
    }
}
