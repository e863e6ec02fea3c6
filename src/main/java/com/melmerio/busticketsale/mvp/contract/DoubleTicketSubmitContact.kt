/*
 * Pairs five presenter requests with five view callbacks. Each callback receives the Root type
 * from a res package: lockTicket gets res2014, doubleBuyTicket gets res2006, cancelTicket gets
 * res2011, and the 4016 and 4006 callbacks get their own types. The view's doubleBuyTicket
 * receives only its Root, without the orderNo that the request takes.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2011.Root

interface DoubleTicketSubmitContact {
    interface View : BaseView {
        /**
         * Receives the res2014 Root, while the single-trip lockTicket in BoatTicketSubmitView
         * receives res2005.
         */
        fun lockTicket(lockTicket2014: com.melmerio.busticketsale.bean.res.res2014.Root)
        fun doubleBuyTicket(doubleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root)
        fun cancelTicket(cancelTicket2011: Root)
        fun onResponse4016(root4016: com.melmerio.busticketsale.bean.res.res4016.Root)
        fun onResponse4006(root4006: com.melmerio.busticketsale.bean.res.res4006.Root)
    }

    interface Presenter {
        /**
         * Eighteen string arguments and one Boolean. The bus number, the on and off stations and
         * the departure date come in fst and sec pairs, one for each leg. The ticket count,
         * cities, currency, passenger data, coupon and preferential amount are given once for both
         * legs.
         */
        fun lockTicket(
            fstBusNo: String,
            secBusNo: String,
            ticketNumStr: String,
            departureCityNo: String,
            arrivalCityNo: String,
            fstOnStationNo: String,
            fstOffStationNo: String,
            secOnStationNo: String,
            secOffStationNo: String,
            fstDepartureDate: String,
            secDepartureDate: String,
            currency: String,
            userNickName: String,
            userTelNo: String,
            useCarrierCode: String,
            passengerPaperJson: String,
            preferentialAmount: String,
            couponNo: String,
            isBuyOpenTicket: Boolean
        )

        /**
         * The payment details come as separate strings, each ext field with its own argument.
         */
        fun doubleBuyTicket(
            orderNo: String,
            payType: String,
            voucherNo: String,
            sellWay: String,
            currencyCode: String,
            extPayRefNo: String,
            extPayOrderNo: String,
            extPayDateTime: String,
            extTranDesc: String
        )

        /**
         * Its result reaches the view's cancelTicket as the res2011 Root.
         */
        fun cancelTicket(orderNo: String)
        /**
         * Looks up a member by member number, telephone, WeChat or certificate number.
         */
        fun onRequest4016(memNo: String, telephoneNo: String, wechatNo: String, cerNo: String, operationType: String)
        /**
         * Takes the user account, the stations, the ticket type, a check date for each leg and a
         * coupon number.
         */
        fun onRequest4006(
            userAccount: String,
            onStation: String,
            offStation: String,
            ticketType: String,
            fstCheckDate: String,
            secCheckDate: String,
            couponNo: String
        )
    }
}
