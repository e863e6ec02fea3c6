/*
 * Declares the view and presenter for the main screen. Its three requests are 2002 (user name, old
 * and new passwords, and type), a parameterless 2021, and updateApp0103 (versionNo and machineSn),
 * each with a same-numbered callback.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2002.Root

interface MainContact {

    interface View : BaseView {
        fun onResponse2002(root2002: Root)

        //2021
        fun onResponse2021(root2021: com.melmerio.busticketsale.bean.res.res2021.Root)
        //0103
        fun updateApp0103(root0103: com.melmerio.busticketsale.bean.res.res0103.Root)
    }

    interface Presenter {
        fun getResponse2002(userName: String, oldPsw: String, newPsw: String, type: String)
        fun getResponse2021()
        fun updateApp0103(versionNo: String, machineSn: String)

    }
}
