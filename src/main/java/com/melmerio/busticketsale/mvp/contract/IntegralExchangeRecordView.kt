/*
 * A single view interface whose one callback receives the res4020 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res4020.Root

interface IntegralExchangeRecordView : BaseView {

    fun onResponse4020(root4020 : Root)
}
