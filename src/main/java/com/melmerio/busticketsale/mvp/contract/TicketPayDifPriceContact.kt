package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2007.Root

/**
 * Its only members are the nested View and Presenter. It covers the 2050 and 2007 pairs of
 * PayDifPriceContact without 2059 or the batch total.
 */
class TicketPayDifPriceContact {
    interface View:BaseView{
        /**
         * 票款差价
         */
        fun onResponse2050(root2050: com.melmerio.busticketsale.bean.res.res2050.Root)

        fun onResponse2007(root2007: Root)
    }
    interface Presenter{
        fun  getResponse2007(ticketNo:String,orderNo:String)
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
