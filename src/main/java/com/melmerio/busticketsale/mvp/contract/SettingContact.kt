/*
 * Sets out the settings contract. The presenter asks for cities (cityOnly), stations (dynamicSite)
 * or a password and settings change (2002). The view takes the results: getAllCity and
 * getAllStation both receive a res2003 Root, so one response type serves both the city and the
 * station lists.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2003.Root

interface SettingContact {
    interface View:BaseView{
        fun  getAllCity(rootCity2003: Root)
        /**
         * 2002 系统设置
         */
        fun onResponse2002(root2002: com.melmerio.busticketsale.bean.res.res2002.Root)
        /**
         * 全路线
         * */
        fun getAllStation(rootStation2003: Root)
    }
    interface Presenter{
        /**
         * The cityOnly and dynamicSite flags are Strings, not Booleans, so their values are
         * whatever text the caller passes.
         */
        fun  cityList2003(cityOnly:String)
        /**
         * 2002 系统设置
         */
        fun  getResponse2002(userName:String,oldPsw:String,newPsw:String,type:String)
        /**
         * 全路线
         * */
        fun stationList2003(dynamicSite:String)
    }
}
