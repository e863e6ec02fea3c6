/*
 * The presenter's queryTicket2007 takes five Strings, among them the isGetOrder and forPrintFlag
 * flags, and the view's queryTicket2007 receives the res2007 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2007.Root

interface TakeBxVoucherContact {
    interface View:BaseView{
        fun  queryTicket2007(root2007: Root)
    }
    interface Presenter{
        /*2007请求保险*/
        fun queryTicket2007(ticketNo:String,orderNo:String,userTelNo:String,isGetOrder:String,forPrintFlag:String)
    }
}
