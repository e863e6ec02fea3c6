/*
 * Declares the view and presenter for login: login2001 with user name, password and type, and two
 * 2003 list requests.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2003.Root

interface LoginContact {
    interface View : BaseView {
        fun toLogin(root2001: com.melmerio.busticketsale.bean.res.res2001.Root)

        fun getAllCity(rootCity2003: Root)

        /**
         * getAllCity and getAllStation both take a res2003 Root, so which callback is invoked
         * tells the view whether the list holds cities or stations.
         */
        fun getAllStation(rootStation2003: Root)
    }

    interface Presenter {
        fun login2001(userName: String, password: String, type: String)
        fun cityList2003(cityOnly: String)
        fun stationList2003(dynamicSite: String)
    }
}
