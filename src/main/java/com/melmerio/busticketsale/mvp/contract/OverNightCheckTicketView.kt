/*
 * Couples a ticket-checking screen with its presenter. The presenter requests data keyed by
 * schedule number, depart date, ticket number and station. The view receives the matching Roots.
 * Some pairs share only the number, not the name: checkBus6021 goes with getCheckBusList
 * (res6021), getSelledBusInfo6012 with getSelledBusInfo (res6012), and getSelledTicketList6022
 * with getSelledTicketList (res6022). All request arguments, dates included, are plain Strings, so
 * the caller supplies them already formatted.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView

interface OverNightCheckTicketView {
    interface View:BaseView{
        fun  onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root)
        /*查询上班车*/
        fun getCheckBusList(root6021: com.melmerio.busticketsale.bean.res.res6021.Root)
        /*查询已检模块 **/
        fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root)

        fun getSelledTicketList(root6022: com.melmerio.busticketsale.bean.res.res6022.Root)

        /**
         * Besides the res6013 Root, it receives the ticket and bus numbers, so the view can tell
         * which passenger the result belongs to.
         */
        fun specialSurvey6013(ticketNo:String,busNo:String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root)

        /**
         * Failure counterpart of onSingleCheckTicket6003, which gets only the ticket number and no
         * response Root.
         */
        fun onSingleCheckTicket6003Fail(ticketNo:String)

        /**
         * Carries ticketNo with the Root so that results for several tickets checked in turn can
         * be told apart.
         */
        fun onSingleCheckTicket6003(ticketNo:String,root6003: com.melmerio.busticketsale.bean.res.res6003.Root)
    }
    interface Presenter{
        /**
         * Takes only a ticket number. Its counterpart is the view's onResponse2007.
         */
        fun onRequest2007(ticketNo:String)

        /** 班次查询*/
        fun checkBus6021(departCityNo:String, arriveCityNo:String, departDate:String, scheduBusNo:String, isAllData:String)

        /** 上车车次信息查询*/
        fun getSelledBusInfo6012(departDate:String,busScheduleNo:String,currentSiteCode:String)

        /** 查询已检车票*/
        fun getSelledTicketList6022(scheduBusNo: String, departDate: String)

        /** 班次单票校验查询*/
        fun getSingleTicketCheck6003(scheduBusNo: String,departDate: String,ticketNo: String,idCardNo: String)

        /** 下客操作*/
        fun specialSurvey6013(scheduBusNo:String, ticketNo:String, departDate:String, verifyBatchNo:String, onStationId:String)
    }
}
