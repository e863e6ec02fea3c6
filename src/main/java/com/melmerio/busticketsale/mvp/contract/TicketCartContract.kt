/*
 * Sets out the cart contract. The presenter pays a whole list of CartTicketOrder with one payType
 * and a Context, or cancels by order number. The view's orderPay receives a list of
 * CartPrintTicketInfo rather than a response Root. The view's cancelTicket receives the res2011
 * Root.
 */
package com.melmerio.busticketsale.mvp.contract

import android.content.Context
import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.CartPrintTicketInfo
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.bean.res.res2011.Root
import java.util.ArrayList

interface TicketCartContract {
    interface View:BaseView{
        fun orderPay(printTickets:ArrayList<CartPrintTicketInfo>)
        fun cancelTicket(cancelTicket2011: Root)
    }
    interface Presenter{
        fun orderPay(context:Context,payType:String,cartTicketOrders:ArrayList<CartTicketOrder>)
        fun  cancelTicket(orderNo:String)
    }
}
