/*
 * Sets out the fare-difference contract between a screen and its presenter. The presenter can
 * request a ticket by ticket and order number (2007), compute a difference from ticket numbers and
 * type (2059), charge one ticket (2050), or charge many at once (getResponse2050Total). The view
 * receives the matching res2007, res2059 and res2050 Roots. The batch charge comes back as a
 * single BatchPayDifPriceResponse2050 instead.
 */
package com.melmerio.busticketsale.mvp.contract

import android.content.Context
import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.BatchPayDifPriceResponse2050
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.bean.res.res2059.ChargeJson

interface PayDifPriceContact {

    interface View:BaseView{
        /**
         * 票款差价
         */
        fun onResponse2050(root2050: com.melmerio.busticketsale.bean.res.res2050.Root)
        /**
         * 票款差价计算
         */
        fun onResponse2059(root2059: com.melmerio.busticketsale.bean.res.res2059.Root)
        /**
         * 票款差价 综合
         */
        fun onResponse2050Total(result: BatchPayDifPriceResponse2050)
        /**
         * Uses the res2007 Root imported at the top, while the other callbacks spell out their
         * Root packages in full.
         */
        fun onResponse2007(root2007: Root)
    }

    /**
     * In getResponse2050 the declared order puts chargeKind before remark and ticketNo, not in the
     * order its KDoc lists them. All nine arguments are Strings, so positional callers must follow
     * the declaration.
     */
    interface Presenter{
        fun getResponse2007(ticketNo:String,orderNo:String)

        /**
         * Batch form of getResponse2050: it takes a list of res2059 ChargeJson entries in place of
         * single amount, kind and ticket fields, and it also needs a Context. Its view counterpart
         * is onResponse2050Total.
         */
        fun getResponse2050Total(context: Context, chargeJsonArr: List<ChargeJson>, chargeCurrency: String, chargePayType: String, chargePayOrderNo: String, remark: String, chargePayDesc: String)

        /**
         * 票款差价计算
         */
        fun getResponse2059(originalTicketNoArr: String,ticketType: String,feeType:String)

        /**
         * 请求差价
         *
         * @param origOrderNo
         * @param chargeAmount
         * @param chargeCurrency
         * @param chargePayType
         * @param chargePayOrderNo
         * @param remark
         * @param ticketNo
         * @param chargeKind
         */
        fun getResponse2050(origOrderNo: String, chargeAmount: String, chargeCurrency: String, chargePayType: String, chargePayOrderNo: String, chargeKind: String, remark: String, ticketNo: String,chargePayDesc:String)
    }
}
