/*
 * Keeps one shared, mutable list of sold tickets for bridge checking and answers count and
 * surcharge questions from it. The two counts hand the list to DataUtils. The surcharge checks
 * look for a charge flag of "Y", and the two Activity-taking variants also open ShowTicketPayView
 * with the bridge-check action before returning. The list must be filled before anything is
 * queried; an empty list makes the lookup return false.
 */
package com.melmerio.busticketsale.datas

import android.app.Activity
import android.text.TextUtils

import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.meterialdialog.ShowTicketPayView

/**
 * description: 桥检票数据类
 */
object BridgeCheckTicketDatas {
    /**
     * Shared through the object by every caller, and each member reads it afresh on every call, so
     * replacing it changes all later results.
     */
    var selledTicketList: ArrayList<SelledTicketInfo> = ArrayList()

    /**
     * 获取需检票总数
     */
    val totalNum: Int get() {
        // Recomputed from the current list on each read, never cached.
        return DataUtils.getCheckTicketNum(selledTicketList)
    }

    /**
     * 获取应该检票总数
     */
    fun getMustCheckNum(): Int {
        // For example, 10 tickets of which getSendTicketNum counts 3 gives 7.
        return selledTicketList.size - DataUtils.getSendTicketNum(selledTicketList)
    }

    /**
     * 检查车票是否补差额
     */
    fun checkTicketNeedPayDifPrice(ticketNo: String): Boolean {
        // True if any entry with this ticket number has the flag "Y", even when an earlier entry
        // with that number has another flag. No match returns false.
        val size = selledTicketList.size
        for (i in 0 until size) {
            if (TextUtils.equals(ticketNo, selledTicketList[i].ticketNo)
                    && TextUtils.equals("Y", selledTicketList[i].ticketChargeFlag)) {
                return true
            }
        }
        return false
    }

    //车票是否需要补差价(桥检票)
    fun ticketIsNeedPayDifPrice(activity: Activity, ticketNo : String) : Boolean {
        // The boolean passes through unchanged: the pay view opens only when it is true, and
        // callers still get the result.
        return checkTicketNeedPayDifPrice(ticketNo).let {
            if (it) {
                ShowTicketPayView.showTicketNeedPayView(activity, ticketNo,TicketPayDifPriceActivity.action_bridge_check_ticket)
            }
            it
        }
    }

    //车票是否需要补差价(桥检票)
    fun ticketIsNeedPayDifPrice2(activity: Activity, selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo) : Boolean {
        // Reads the flag directly from the given record instead of searching selledTicketList, so
        // it also works for tickets that are not in the list.
        return TextUtils.equals("Y", selledTicketInfo.ticketChargeFlag).let {
            if (it) {
                ShowTicketPayView.showTicketNeedPayView(activity, selledTicketInfo.ticketNo,TicketPayDifPriceActivity.action_bridge_check_ticket)
            }
            it
        }
    }

}
