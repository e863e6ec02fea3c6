/*
 * Declares the view and presenter pair for a ticket-type list. The presenter takes a type name
 * with a list of SetTicketPro and a pair of city numbers for request 2016; the view receives a
 * SetTicketPro list and a res2016 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2016.Root
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro

import java.util.ArrayList

/**
 * 用途:免票票type列表
 */
interface FreeTicketContact {

    interface View : BaseView {
        fun getTypeList(typeList: ArrayList<SetTicketPro>)
        fun onResponse2016(root2016: Root)
    }

    interface Presenter {
        /**
         * The caller supplies the list to search, and the result comes back to the view as a list
         * of the same element type.
         */
        fun searchTypeList(typeName : String, setTicketPros : ArrayList<SetTicketPro>)

        fun getResponse2016(departCityNo : String ,arriveCityNo :String)
    }
}
