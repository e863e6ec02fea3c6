/*
 * The presenter's getResponse2022 takes only an operator id String, and the view receives the
 * res2022 Root.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2022.Root

interface ReserveBalanceContact {
    interface View:BaseView{
        fun onResponse2022(root2022: Root)
    }
    interface Presenter{
        fun getResponse2022(operId:String)
    }
}
