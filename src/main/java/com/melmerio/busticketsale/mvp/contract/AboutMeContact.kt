/*
 * Pairs a view callback that takes the res0103 Root with a presenter request built from versionNo
 * and machineSn.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res0103.Root

interface AboutMeContact {
    interface View : BaseView {
        fun updateApp0103(root0103: Root)
    }

    interface Presenter {
        fun updateApp0103(versionNo: String, machineSn: String)
    }
}
