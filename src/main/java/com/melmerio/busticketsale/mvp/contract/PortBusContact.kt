/*
 * View and presenter share the method name offlineSurvey6014 and the same ArrayList of
 * PortBusInfo. The presenter's version also takes a Context.
 */
package com.melmerio.busticketsale.mvp.contract

import android.content.Context
import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.PortBusInfo
import java.util.ArrayList

interface  PortBusContact {
    interface View:BaseView{
        fun offlineSurvey6014(portBusList: ArrayList<PortBusInfo>)
    }
    interface Presenter{

        fun offlineSurvey6014(context: Context,portBusList: ArrayList<PortBusInfo>)
    }
}
