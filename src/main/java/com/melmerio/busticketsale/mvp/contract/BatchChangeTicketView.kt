/*
 * Declares callbacks only, with no presenter interface. onResponse2004 receives a SelledTicketInfo
 * next to the res2004 Root, and onResponse2005 receives the bus number and departure date with its
 * Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2004.Root
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo

interface BatchChangeTicketView:BaseView {
    fun onResponse2004(root2004: Root,selledTicketInfo: SelledTicketInfo)
    fun onResponse2005(busNo: String, departureDate: String, root2005: com.melmerio.busticketsale.bean.res.res2005.Root)
    fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root)

}
