/*
 * Sets out the station sign-in contract. The presenter can ask for the city list with no arguments
 * (2003) or register a site (6010). The view receives a res2003 Root in getCityList and a res6010
 * Root in onResponse6010.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res2003.Root

interface SetDefaultStationContact {
    interface View:BaseView{
        /*
        * 2003 城市列表
         */
        fun getCityList(rootCity2003: Root)
        /**
         * 站点登记，可供用户选择对自己负责的站点信息进行登记，登记成功之后，该用户可销售该站点、收取包裹等相关业务
         */
        fun onResponse6010(root6010: com.melmerio.busticketsale.bean.res.res6010.Root)
    }
    /**
     * getResponse6010 takes longitude, latitude, sign date and sign time as Strings. Converting
     * coordinates and formatting dates is left to the caller.
     */
    interface Presenter{
        /*
       * 2003 获取站点地址
             */
        fun cityList2003()
        /**
         * 站点登记
         * */
        fun getResponse6010(siteNo:String,operNo:String,longitude:String,latitude:String,signDate:String,signTime:String)
    }
}
