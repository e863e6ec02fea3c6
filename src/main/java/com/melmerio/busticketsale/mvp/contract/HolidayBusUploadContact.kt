/*
 * Declares the view and presenter for a bus-declaration screen as two nested interfaces. Each
 * presenter request (6001, 6003, 6027, 6024, 6034, 6031) has a view callback that takes the Root
 * from the response package of the same number. The 6024 callback is declared to throw DbException
 * from xUtils, so Java callers must catch or declare it, while Kotlin callers are not forced to.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6001.Root
import org.xutils.ex.DbException

/**
 * 用途:假日客车申报
 */
interface HolidayBusUploadContact {

    /**
     * onResponse6034 also receives the ticket number, so the view can link the response to the
     * ticket it concerns.
     */
    interface View : BaseView {
        //6001
        fun getCheckBusList(root6001: Root)
        //6003
        fun onSingleCheckTicket6003(root6003: com.melmerio.busticketsale.bean.res.res6003.Root)
        //6027
        fun onResponse6027(root6027: com.melmerio.busticketsale.bean.res.res6027.Root)
        //6024
        @Throws(DbException::class)
        fun onResponse6024(root6024: com.melmerio.busticketsale.bean.res.res6024.Root)
        //6034
        fun onResponse6034(ticketNo : String ,root6034 : com.melmerio.busticketsale.bean.res.res6034.Root)
        //6031
        fun onResponse6031(root6031: com.melmerio.busticketsale.bean.res.res6031.Root)
    }

    /**
     * checkBus6001 here takes an extra informFlag compared with the same-named method in
     * HolidayCheckTicketContact, so the two presenters' signatures differ.
     */
    interface Presenter {
        //6001
        fun checkBus6001(departCityNo: String, arriveCityNo: String,
                         departDate: String, scheduBusNo: String, isAllData: String,informFlag : String)
        //6003
        fun getSingleTicketCheck6003(scheduBusNo: String, departDate: String, ticketNo: String,
                                     idCardNo: String)
        //6027
        fun onRequest6027(lineCode: String)
        //6024
        fun onRequest6024(lineCode: String, departureDate: String, scheduleCode: String,
                          addBusFlag: String, actualDepartTime: String, plateNum: String,
                          driver: String, transportCompany: String, actualPeopleNum: String,
                          remark: String, onStationId: String)
        //6034
        fun onRequest6034(lineId : String ,ticketNo: String, departCityNo: String, arriveCityNo: String)
        //6031
        fun onRequest6031(scheduleBusNo : String,departDate : String)
    }
}
