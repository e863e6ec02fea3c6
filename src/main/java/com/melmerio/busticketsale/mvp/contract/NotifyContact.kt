/*
 * Declares how a screen and its presenter exchange one numbered request: the presenter's
 * getResponse2021 takes no arguments, and the view's onResponse2021 receives the res2021 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2021.Root

interface NotifyContact {
    interface View:BaseView{
        fun onResponse2021(root2021: Root)
    }
    interface Presenter{
        fun getResponse2021()
    }
}
