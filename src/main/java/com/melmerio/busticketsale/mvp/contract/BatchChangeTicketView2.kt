/*
 * Declares three view callbacks. Unlike BatchChangeTicketView, onResponse2004 here takes only the
 * res2004 Root, without a SelledTicketInfo.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2019.Root

interface BatchChangeTicketView2:BaseView {
    fun onResponse2004(root2004: com.melmerio.busticketsale.bean.res.res2004.Root)
    fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root)
    fun onRequest2019V2(root2019:Root)
}
