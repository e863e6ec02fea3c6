/*
 * Pairs a presenter's argument-free getToken trigger with a view callback that receives the parsed
 * 0104 response root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res0104.Root

interface WebContact {
    interface View: BaseView {
        fun getToken(root0104: Root)
    }
    interface Presenter {
        fun getToken()
    }
}
