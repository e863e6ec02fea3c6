/*
 * A single view interface, with no nested presenter, whose three callbacks receive the Roots of
 * responses 2004, 2005 and 2017.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2004.Root

interface LockTicketView :BaseView{
    fun onResponse2004(root2004: Root)
    fun onResponse2005(root2005: com.melmerio.busticketsale.bean.res.res2005.Root)
    fun onResponse2017(root2017: com.melmerio.busticketsale.bean.res.res2017.Root)
}
