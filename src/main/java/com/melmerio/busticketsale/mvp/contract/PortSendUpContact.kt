/*
 * The presenter's offlineSurvey6014 sends one bus's data as nine Strings, with the verification
 * results in a single verifyResJson string. The view receives a res6014 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6014.Root

interface PortSendUpContact {
    interface View:BaseView{
        fun offlineSurvey6014(root6014: Root)
    }
    interface Presenter{
        /*离线报班数据上传*/
        fun offlineSurvey6014(scheduBusNo:String, verifyResJson:String, departDate:String, batchNo:String,
                              plateNum:String, driverName:String, busCompany:String, verifyTicketCount:String, onStationId:String)
    }
}
