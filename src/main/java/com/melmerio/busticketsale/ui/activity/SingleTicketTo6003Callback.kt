/*
 * Handles the server reply to a single-ticket check request sent by SingleTicketTo6003Runnable,
 * reading the ticket and activity details back through that runnable. A failed call shows a toast
 * text built by ExceptionHandle. A non-null reply is cast to the 6003 Root and handled on the UI
 * thread. When the head's rspCode equals AppConstants.RSP_CODE, the code counts the check, shows a
 * success toast with the off-station name, returns to tab 0, and reloads the sold-ticket list and
 * the 6027 request. A 600306 code posts a KouAnCheckToRescanEventBus with the ticket details, and
 * any other code only shows the server message.
 */
package com.melmerio.busticketsale.ui.activity

import android.text.TextUtils
import android.widget.TextView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res6003.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas2
import com.melmerio.busticketsale.eventBus.KouAnCheckToRescanEventBus
import com.melmerio.busticketsale.http.exception.ExceptionHandle
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.view.toast.XToastUtils

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

/**
 * Holds the runnable that issued the request, so the reply can reach its activity and ticket
 * fields.
 */
class SingleTicketTo6003Callback internal constructor(
    private val outer: SingleTicketTo6003Runnable,
    private var root6003: Root,
    bean: Bean,
) : CallBackUtil.CallBackBean(bean) {
    override fun onFailure(call: Call, e: Exception) {
        outer.activity.runOnUiThread {
            outer.activity.showToast(
                ExceptionHandle.handleException(
                    e
                )
            )
        }
    }

    override fun onResponse(response: Bean?) {
        if (response != null) {
            // Overwrites the Root given at construction with the parsed reply, and the cast
            // expects that reply to be a Root.
            root6003 = response as Root
            outer.activity.runOnUiThread {
                // A reply without a head is ignored and shows no toast.
                if (root6003?.head != null) {
                    if (AppConstants.RSP_CODE == root6003?.head?.rspCode) {
                        KouAnCheckTicketDatas2.curBatchCheckTicketNum++// 检票成功次数
                        // 检票成功
                        XToastUtils.successByTicketType(
                            outer.activity,
                            outer.activity.getString(R.string.ticket_check_success) + "（" + outer.offStationName + "）",
                            outer.ticketTypeCode
                        )
                        outer.activity.tabPosition = 0
                        outer.activity.switchTab(
                            outer.activity.tabPosition
                        )
                        // Refreshes the list using the shown start time with its dashes removed,
                        // giving the same compact digit form as the request's yyyyMMdd date.
                        outer.activity.mPresenter.getSelledTicketList6002V2000(
                            outer.activity.filterBusNo,
                            outer.activity.findViewById<TextView>(R.id.tv_startTime).text.toString()
                                .replace("-", ""),
                            "N",
                            outer.activity.startCityCode,
                            outer.activity.endCityCode
                        )
                        outer.activity.mPresenter.onRequest6027("")
                    } else if (TextUtils.equals("600306", root6003.head?.rspCode)) {
                        // 重刷
                        EventBus.getDefault().post(
                            KouAnCheckToRescanEventBus(
                                outer.ticketNo,
                                outer.busNo,
                                outer.seatNo,
                                outer.verifyType,
                                root6003.head.rspMsg,
                                "2"
                            )
                        )
                        XToastUtils.info(outer.activity, root6003.head.rspMsg)
                    } else {
                        XToastUtils.info(outer.activity, root6003.head.rspMsg)
                    }
                }
            }
        } else {
            XToastUtils.error(outer.activity, "验票失败")
        }
    }
}
