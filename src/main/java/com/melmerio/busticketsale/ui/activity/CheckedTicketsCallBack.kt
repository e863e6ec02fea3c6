/*
 * Handles the reply to the 6002 ticket query posted by CheckedTicketsRunnable. On failure it
 * zeroes the checked-ticket count and shows an error toast. On a successful reply it decodes the
 * sold-ticket JSON and refreshes the shared KouAnCheckTicketDatas2 lists on the UI thread.
 */
package com.melmerio.busticketsale.ui.activity

import android.widget.TextView

import com.google.gson.Gson
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6002.Root
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas2
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.utils.DataUtils

import kotlin.jvm.internal.Ref

import okhttp3.Call

internal class CheckedTicketsCallBack(
    private val runnable: CheckedTicketsRunnable,
    private val checkTicket6002: Ref.ObjectRef<Root>,
    bean: Bean
) : CallBackUtil.CallBackBean(bean) {
    /**
     * Any failure reported by the HTTP layer sets the checked count to 0.
     */
    override fun onFailure(call: Call, e: Exception) {
        runnable.activity.runOnUiThread {
            runnable.activity.findViewById<TextView>(R.id.tv_checked_num).text =
                0.toString()
            showToast(
                runnable.activity,
                ExceptionHandle.handleException(e)
            )
        }
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // The cast assumes the reply was decoded into the 6002 Root, which replaces the
            // runnable's placeholder in the shared Ref.
            checkTicket6002.element = (response as Root)
            runnable.activity.runOnUiThread {
                if (checkTicket6002.element.head != null) {
                    // Only a head code equal to AppConstants.RSP_CODE updates the lists; a missing
                    // head or any other code changes nothing silently.
                    if (AppConstants.RSP_CODE == checkTicket6002.element.head.rspCode) {
                        //解析json串
                        val gson = Gson()
                        // The ticket list arrives as a JSON string inside the body, so Gson
                        // decodes it separately.
                        val selledTicketList = gson.fromJson<ArrayList<SelledTicketInfo>>(
                            checkTicket6002.element.body.rsP6002.selledTicketJsonArray,
                            SelledTicketListTypeToken().type
                        )
                        val selledTickets =
                            DataUtils.getSelledTicketList(selledTicketList)
                        // checkedTickets is replaced wholesale, but allCheckTickets is only
                        // appended to, so it keeps entries from earlier replies.
                        KouAnCheckTicketDatas2.checkedTickets.clear()
                        KouAnCheckTicketDatas2.checkedTickets.addAll(selledTickets)
                        KouAnCheckTicketDatas2.allCheckTickets.addAll(selledTickets)
                    }
                }
            }
        } else {
            runnable.activity.findViewById<TextView>(R.id.tv_checked_num).text =
                0.toString()
        }
    }
}
