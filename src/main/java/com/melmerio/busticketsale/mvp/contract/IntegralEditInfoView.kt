/*
 * A single view interface, with no nested presenter, whose two callbacks receive a res4011 Root
 * and a res4015 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res4011.Root

interface IntegralEditInfoView : BaseView {
    fun onResponse4011(root4011 : Root)

    fun onResponse4015(root4015 : com.melmerio.busticketsale.bean.res.res4015.Root)
}
