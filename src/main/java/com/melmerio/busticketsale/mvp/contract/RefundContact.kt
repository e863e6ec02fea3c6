/*
 * Sets out the refund contract. The presenter can look up a ticket by ticket and order number,
 * apply by ticket number and depart date, or confirm by order number and ticket sequence. The
 * apply and confirm requests each carry confirm and force-return flags. The view's matching
 * callbacks receive a confirm String along with their Root.
 */
package com.melmerio.busticketsale.mvp.contract

import android.os.RemoteException
import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2007.Root

interface RefundContact {
    interface View:BaseView{
        fun onResponse2007(root2007: Root)

        /**
         * 车票退票申请
         * */
        @Throws(RemoteException::class)
        fun onResponse2008(confirm:String,root2008: com.melmerio.busticketsale.bean.res.res2008.Root)

        /**
         * 车票退票确认
         * */
        @Throws(RemoteException::class)
        fun onResponse2018(confirm:String,root2018: com.melmerio.busticketsale.bean.res.res2018.Root)
    }
    interface Presenter{
        /**
         * Takes both a ticket number and an order number as Strings. The callback paired with it
         * by number is onResponse2007.
         */
        fun getResponse2007(ticketNo:String,orderNo:String)
        /**
         * 车票退票申请
         * */
        fun getResponse2008(ticketNo:String,departDate:String,confirmFlag:String,forceReturnFlag:String)

        /**
         * 车票退票确认
         * */
        fun getResponse2018(orderNo:String,ticketSeq:String,confirmFlag:String,forceReturnFlag:String)
    }
}
