/*
 * Declares view callbacks only, one each for the res2004, res2009 and res2007 Root types.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2004.Root

interface ChangeTicketView:BaseView {
    fun onResponse2004(root2004: Root)
    fun onResponse2009(root2009: com.melmerio.busticketsale.bean.res.res2009.Root)
    fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root)

}
