/*
 * Keeps process-wide, mutable ticket lists for a holiday ticket-checking screen. initAllList
 * copies the loaded tickets into allTickets. currentTickets is the shown subset: either every
 * ticket or, in my-station mode, only tickets whose boarding station equals the application's
 * start station, plus special tickets. curBatchTicketList records the tickets checked in the
 * current batch. The lists share the same SelledTicketInfo objects, so a flag changed through one
 * list is seen through the others, and initAllList must run before the filter and batch methods.
 */
package com.melmerio.busticketsale.datas

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity
import com.melmerio.busticketsale.view.meterialdialog.ShowTicketPayView

object HolidayCheckTicketDatas {
    var isShowAllTicket = true;//默认显示所有车票
    var currentTickets = arrayListOf<SelledTicketInfo>()
    var allTickets = arrayListOf<SelledTicketInfo>()
    /**
     * Raised only by saveCurBatchTicket. It is never lowered by removeFromCurBatchTicket or reset
     * by resetCurBatchTicketList, so it can differ from getCurrentCheckedTicket.
     */
    var curBatchCheckTicketNum = 0
    val curBatchTicketList = arrayListOf<SelledTicketInfo>()//当前批次已验票列表

    /**
     * context, selectBusNo and busFilterStr are not read. The list itself is copied, but its
     * elements are shared with the caller.
     */
    fun initAllList(context: Context, theTickets: ArrayList<SelledTicketInfo>, isMyStation: Boolean, selectBusNo: String, busFilterStr: String) {
        currentTickets.clear()
        allTickets.clear()
        allTickets.addAll(theTickets);
        //查询列表
        setCurrentTickets(isMyStation)
    }

    fun setCurrentTickets(isMyStation: Boolean) {
        currentTickets.clear()
        if (isMyStation)
            currentTickets.addAll(getMyStationTickets());
        else
            currentTickets.addAll(allTickets)
    }

    /**
     * 查询本站或者无站台的车票
     */
    fun getMyStationTickets(): ArrayList<SelledTicketInfo> {
        val TickList = arrayListOf<SelledTicketInfo>()
        for (ticket in allTickets) {
            // TextUtils.equals treats two null codes as equal, so a ticket with no station code
            // matches when the start station code is also null.
            if (TextUtils.equals(ticket.onStationCode, BaseApplication.instance.startStationCode) || ticket.isSpecialTicekt) {
                TickList.add(ticket)
            }
        }
        return TickList
    }

    /**
     * 本站模式下，将已检票的车票和车票列表无站台或者本站的加入到显示列表
     */
    fun resetCurrentTickets(isMyStation: Boolean): ArrayList<SelledTicketInfo> {
        if (isMyStation)
            // Appends without clearing, so it expects currentTickets to already hold the filtered
            // list. Repeats are avoided by the key check in getCheckedAndNoStationsTicket.
            currentTickets.addAll(getCheckedAndNoStationsTicket())
        return currentTickets
    }

    /**
     * 获取当前批次已检、本站或无站台且不在当前列表中的车票
     */
    fun getCheckedAndNoStationsTicket(): ArrayList<SelledTicketInfo> {
        val CheckList = arrayListOf<SelledTicketInfo>()
        // Each shown ticket is keyed by ticketNo, or by voucherNo when ticketNo is empty. For
        // example, ticketNo "" with voucherNo "V1" gives key "V1". Batch tickets use the same
        // rule, so one already shown is skipped.
        val CheckedHash = HashMap<String, String>()

        //当前列表的车票加入表
        for (ticket in currentTickets) {
            if (ticket.ticketNo.length > 0)
                CheckedHash.put(ticket.ticketNo, "1");
            else
                CheckedHash.put(ticket.voucherNo, "1");
        }
        //无站台和本站的且本来不在的的加入列表中
        for (ticket in curBatchTicketList) {
            if (TextUtils.equals(ticket.onStationCode, BaseApplication.instance.startStationCode) || ticket.isSpecialTicekt) {
                if (ticket.ticketNo.length > 0) {
                    if (!CheckedHash.containsKey(ticket.ticketNo))
                        CheckList.add(ticket)
                } else {
                    if (!CheckedHash.containsKey(ticket.voucherNo))
                        CheckList.add(ticket)
                }
            }
        }
        return CheckList
    }

    //当前批次已验车票的车次列表（去重）
    fun queryBusNoList(): ArrayList<String> {
        val tempList = arrayListOf<String>()
        for (ticket in curBatchTicketList) {
            // The linear contains check keeps bus numbers in first-seen order.
            if (!tempList.contains(ticket.busNo))
                tempList.add(ticket.busNo)
        }

        return tempList
    }

    /**
     * Matching is by ticketNo only, in both lists.
     */
    fun removeFromCurrentTicket(isMyStation: Boolean, ticketNo: String) {
        //全部车票
        for (allTicket in allTickets) {
            if (TextUtils.equals(ticketNo, allTicket.ticketNo)) {
                allTicket.isChecked = false
                allTicket.isSended = false;
            }
        }
        //本站模式下，去除已验证但是不属于当前站台的车票
        if (isMyStation) {
            // An explicit iterator lets entries be removed during the loop without a
            // ConcurrentModificationException. Removed tickets stay in allTickets.
            val itr = currentTickets.iterator()
            while (itr.hasNext()) {
                val singleTicket = itr.next()
                if (TextUtils.equals(ticketNo, singleTicket.ticketNo)) {
                    singleTicket.isChecked = false
                    singleTicket.isSended = false;
                    if (!TextUtils.equals(singleTicket.onStationCode, BaseApplication.instance.startStationCode) && !singleTicket.isSpecialTicekt) {
                        itr.remove()
                    }
                }
            }
        } else {
            for (allTicket in currentTickets) {
                if (TextUtils.equals(ticketNo, allTicket.ticketNo)) {
                    allTicket.isChecked = false
                    allTicket.isSended = false;
                }
            }
        }
    }

    fun saveCurBatchTicket(ticketInfo: SelledTicketInfo) {
        // A ticket already in the batch, by ticketNo or voucherNo, is ignored, so the counter
        // rises once per ticket.
        if (ticketIsExits(ticketInfo)) return;
        curBatchTicketList.add(ticketInfo)
        curBatchCheckTicketNum += 1;
    }

    /**
     * 设置当前的特殊车票
     */
    fun setSpecialTicket(ticketNo: String, busNo: String): SelledTicketInfo {
        // Builds a ticket already flagged as checked and sent. Because it is marked special, it
        // passes the my-station filter. It is added to allTickets and currentTickets but not to
        // the batch, which needs saveCurBatchTicket.
        val selled = SelledTicketInfo()
        selled.busNo = busNo
        selled.ticketNo = ticketNo
        selled.directFlag = "0"
        selled.seatNo = "0"
        selled.ticketKind = "0"
        selled.voucherNo = ""
        selled.changeRemark = ""
        selled.isChecked = true
        selled.isSended = true
        selled.isSpecialTicekt = true
        selled.isSpecialTicketIsSend = false
        allTickets.add(selled)
        currentTickets.add(selled)
        return selled
    }

    /**
     * 查询当前批次已验列表的车票总数
     */
    fun getCurrentCheckedTicket(): Int {
        return curBatchTicketList.size
    }

    /**
     * 当前车票是否已验票列表中存在,直接比较车票id和结算id
     */
    fun ticketIsExits(ticketInfo: SelledTicketInfo): Boolean {
        // Empty numbers are skipped, so two tickets with blank ticketNo match only if their
        // voucherNo values are equal and not empty.
        if (curBatchTicketList.isEmpty()) return false;
        for (CheckedTicket in curBatchTicketList) {
            if (!TextUtils.isEmpty(ticketInfo.ticketNo) && TextUtils.equals(ticketInfo.ticketNo, CheckedTicket.ticketNo)) {
                return true
            }
            if (!TextUtils.isEmpty(ticketInfo.voucherNo) && TextUtils.equals(ticketInfo.voucherNo, CheckedTicket.voucherNo)) {
                return true
            }
        }
        return false
    }

    /**
     * 重置当前验票列表，加载全部已验列表
     */
    fun resetCurBatchTicketList() {
        // With no loaded tickets, the existing batch is left untouched. Otherwise the batch is
        // rebuilt from tickets that are both checked and sent.
        if (allTickets.isEmpty()) return
        curBatchTicketList.clear();
        for (ticket in allTickets) {
            if (ticket.isChecked && ticket.isSended)
                curBatchTicketList.add(ticket)
        }
    }

    fun removeFromCurBatchTicket(ticketNo: String) {
        // Drops every entry with that ticketNo but leaves curBatchCheckTicketNum unchanged.
        curBatchTicketList.removeAll { TextUtils.equals(it.ticketNo, ticketNo) }
    }

    /**
     * 是否需要金额补差
     */
    fun checkTicketNeedPayDifPrice(ticketNo: String): Boolean {
        for (i in 0 until allTickets.size) {
            // Returns true at the first ticket with this number whose ticketChargeFlag is "Y".
            if (TextUtils.equals(ticketNo, allTickets[i].ticketNo)
                    && TextUtils.equals("Y", allTickets[i].ticketChargeFlag)) {
                return true;
            }
        }
        return false
    }

    fun ticketIsNeedPayDifPrice(activity: Activity, ticketNo: String): Boolean {
        val check = checkTicketNeedPayDifPrice(ticketNo)
        if (check) {
            // The payment view opens only when a difference is due. The returned flag lets the
            // caller stop the check.
            ShowTicketPayView.showTicketNeedPayView(activity, ticketNo, TicketPayDifPriceActivity.action_holiday_check_ticket)
        }
        return check
    }

    fun ticketIsNeedPayDifPrice2(activity: Activity, selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo): Boolean {
        // Reads the flag of the res2007 ticket type directly instead of searching allTickets.
        val check = TextUtils.equals("Y", selledTicketInfo.ticketChargeFlag)
        if (check) {
            ShowTicketPayView.showTicketNeedPayView(activity, selledTicketInfo.ticketNo, TicketPayDifPriceActivity.action_holiday_check_ticket)
        }
        return check
    }
}
