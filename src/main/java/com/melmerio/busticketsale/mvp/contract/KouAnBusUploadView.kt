/*
 * Declares a view and presenter, nested in a plain class, for a bus-declaration screen. It pairs
 * requests 6020, 6023, 6024, 6003, 6027, 6034 and 6031 with callbacks of the same numbers. It
 * overlaps HolidayBusUploadContact but adds 6020 and 6023 and drops 6001, and its 6003 request
 * takes extra verifyType and verifyExemption strings.
 */
package com.melmerio.busticketsale.mvp.contract

import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.bean.res.res6020.Root
import org.xutils.ex.DbException

class KouAnBusUploadView {

    /**
     * onSingleCheckTicket6003 gets back the ticket number, bus number and departure date with the
     * Root, unlike the one-argument form in HolidayBusUploadContact.
     */
    interface View : BaseView {
        fun onResponse6020(root6020: Root)
        fun onResponse6023(root6023: com.melmerio.busticketsale.bean.res.res6023.Root)
        /**
         * The 6024 callback is declared to throw DbException, so a Java implementation or caller
         * must deal with that checked exception.
         */
        @Throws(DbException::class)
        fun onResponse6024(root6024: com.melmerio.busticketsale.bean.res.res6024.Root)
        //6003
        fun onSingleCheckTicket6003(ticketNo: String, busNo: String, departDate: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root)

        //6027
        fun onResponse6027(root6027: com.melmerio.busticketsale.bean.res.res6027.Root)

        fun onResponse6034(ticketNo: String, root6034: com.melmerio.busticketsale.bean.res.res6034.Root)
        //6031
        fun onResponse6031(root6031: com.melmerio.busticketsale.bean.res.res6031.Root)
    }

    interface Presenter {
        fun onRequest6024(lineCode: String, departureDate: String, scheduleCode: String,
                          addBusFlag: String, actualDepartTime: String, plateNum: String,
                          driver: String, transportCompany: String, actualPeopleNum: String,
                          remark: String, onStationId: String)

        fun onRequest6020(operNo: String)
        fun onRequest6023(lineCode: String)
        //6003
        fun getSingleTicketCheck6003(scheduBusNo: String, departDate: String, ticketNo: String,
                                     idCardNo: String, verifyType: String, verifyExemption: String)

        //6027
        fun onRequest6027(lineCode: String)

        fun onRequest6034(lineId: String, ticketNo: String, departCityNo: String, arriveCityNo: String)
        //6031
        fun onRequest6031(scheduleBusNo: String,departDate : String)
    }
}
