/*
 * Builds a 6003 single-check XML request for one ticket and posts it to HttpAddress.HTTP_PATH,
 * leaving SingleTicketTo6003Callback to handle the reply. The request sends today's date in
 * yyyyMMdd form, and most of its other fields are sent empty.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.bean.res.res6003.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.HttpSetXmlData
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.utils.DateUtils

internal class SingleTicketTo6003Runnable(
    val activity: KouAnCheckTicketActivity2,
    val busNo: String,
    val ticketNo: String,
    val verifyType: String,
    val offStationName: String,
    val ticketTypeCode: String,
    val seatNo: String
) : Runnable {
    override fun run() {
        val reqXML6003 = HttpSetXmlData.singleCheck6003(
            DateUtils.getCurDate("yyyyMMdd"),
            busNo,
            ticketNo, "",
            "",
            "",
            "",
            "", "", "", verifyType, ""
        )
        // Passes the same new Root both as the result holder and as the bean that the callback's
        // base class receives.
        val root6003 = Root()
        OkhttpUtil.okHttpPostString(
            HttpAddress.HTTP_PATH,
            reqXML6003,
            SingleTicketTo6003Callback(this, root6003, root6003)
        )
    }
}
