/*
 * Declares view callbacks only: onRequest2019V2 gets the res2019 Root, and onResponse2005 gets the
 * res2005 Root together with its bus number, stations and date.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2019.Root

interface BatchChangeTicketDetailView:BaseView {
    fun onRequest2019V2(root2019:Root)
    fun onResponse2005(busNo: String, onStationNo: String,offStationNo: String, departureDate: String, root2005: com.melmerio.busticketsale.bean.res.res2005.Root)

}
