/*
 * Declares one view callback, which receives the res2053 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2053.Root

interface BoatTicketView : BaseView {
    fun onResponse2053(root2053: Root)
}
