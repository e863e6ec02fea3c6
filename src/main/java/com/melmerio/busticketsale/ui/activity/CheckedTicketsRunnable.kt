/*
 * Builds a 6002 V2000 query from the activity's bus filter, start-time text and city codes, then
 * posts it to HTTP_PATH with a CheckedTicketsCallBack that handles the reply.
 */
package com.melmerio.busticketsale.ui.activity

import android.widget.TextView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.Root
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.HttpSetXmlData
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil

import kotlin.jvm.internal.Ref

internal class CheckedTicketsRunnable(val activity: KouAnCheckTicketActivity2) :
    Runnable {
    override fun run() {
        val data_6002 = HttpSetXmlData.load6002V2000(
            activity.filterBusNo,
            activity.findViewById<TextView>(R.id.tv_startTime).text.toString().replace("-", ""),
            "Y",
            activity.startCityCode,
            activity.endCityCode
        )
        // The fresh Root serves both as the callback's decoding template and as the Ref slot that
        // the callback overwrites with the reply.
        val checkTicket6002 = Ref.ObjectRef<Root>().apply {
            element = Root()
        }
        OkhttpUtil.okHttpPostString(
            HttpAddress.HTTP_PATH,
            data_6002,
            CheckedTicketsCallBack(this, checkTicket6002, checkTicket6002.element)
        )
    }
}
