/*
 * Declares the view and presenter for a ticket-sale screen. The presenter has lockTicket (2005),
 * singleBuyTicket (2006), a 6016 dictionary lookup by type, and a 2061 query by date range,
 * organisation and operator.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2005.Root
import com.melmerio.busticketsale.bean.res.res6016.Dict

import java.util.ArrayList

interface KouAnSellTicketContact {

    /**
     * Unlike the other callbacks, getDict6016 receives a ready ArrayList of Dict rather than a
     * response Root.
     */
    interface View : BaseView {
        /**
         * The lock result arrives as the res2005 Root, the same type LockTicketView receives in
         * onResponse2005.
         */
        fun lockTicket(lockTicket2005: Root)

        /**
         * singleBuyTicket receives the orderNo back with the res2006 Root, so the view can tie the
         * purchase result to its order.
         */
        fun singleBuyTicket(orderNo: String, singleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root)
        //6016
        fun getDict6016(dicts: ArrayList<Dict>)
        //2061
        fun onResponse2061(root2061: com.melmerio.busticketsale.bean.res.res2061.Root)
    }

    /**
     * lockTicket takes fifteen strings, among them currency, referentialAmount, couponNo and
     * passengerPaperJson as a single string. singleBuyTicket takes the orderNo plus pay type,
     * voucher, sell way, currency code and four external payment fields.
     */
    interface Presenter {

        //2005
        fun lockTicket(busNo: String,
                       ticketNum: String,
                       onStationNo: String,
                       offStationNo: String,
                       departureDate: String,
                       currency: String,
                       referentialAmount: String,
                       orgNo: String,
                       departureCityNo: String,
                       arriveCityNo: String,
                       userNickName: String,
                       userTelNo: String,
                       couponNo: String,
                       passengerPaperJson: String,
                       useCarrierCode: String)

        //2006
        fun singleBuyTicket(orderNo: String, payType: String, voucherNo: String, sellWay: String, currencyCode: String, extPayRefNo: String, extPayOrderNo: String, extPayDateTime: String, extTranDesc: String)
        //6016
        fun getDict6016(dictType: String)
        //2061
        fun onRequest2061(startDate: String, endDate: String, orgNo: String, operNo: String)
    }
}
