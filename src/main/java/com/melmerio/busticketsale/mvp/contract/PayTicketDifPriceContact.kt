package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2050.Root

/**
 * Carries only the 2050 exchange, with the same getResponse2050 signature as PayDifPriceContact.
 */
interface PayTicketDifPriceContact{
    interface View:BaseView{
        /**
         * 票款差价
         */
        fun onResponse2050(root2050: Root)
    }
    /**
     * Arguments go by position: chargeKind comes before remark and ticketNo, and chargePayDesc is
     * last. The KDoc lists them in another order.
     */
    interface Presenter{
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
