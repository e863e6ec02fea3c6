/*
 * Declares the contract for checking one ticket: getResponse6003 sends nine String fields and
 * onResponse6003 receives the res6003 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6003.Root

interface SingleTicketCheckContact {
    interface  View:BaseView{
        //6003 单票校验
        fun onResponse6003(root6003: Root)
    }
    /**
     * All nine arguments are Strings, among them the actual depart time and the plate number.
     * Swapped positions would still compile, so callers must follow the declared order.
     */
    interface Presenter{
        /*单票校验*/
        fun getResponse6003(departDate:String,scheduBusNo:String,ticketNo:String,verifyBatchNo:String,plateNum:String,
                            dirverName:String,actualDepartTime:String,onStationId:String,busCompany:String)
    }
}
