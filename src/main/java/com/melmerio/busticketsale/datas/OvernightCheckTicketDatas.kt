/*
 * Keeps the shared state for overnight ticket checking in one singleton: the tickets being
 * checked, the ticket numbers already checked, the scheduled buses and the current batch of
 * tickets. Every change to the current batch rewrites a file, and the batch can be reloaded from
 * that file. When a fresh ticket list arrives, the batch's check results are merged into it and
 * special manually checked tickets are appended. Other methods count checked and unchecked tickets
 * and decide whether a ticket needs a price difference payment, opening the payment view when it
 * does.
 */
package com.melmerio.busticketsale.datas

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.melmerio.busticketsale.bean.BusNoInfo
import com.melmerio.busticketsale.bean.TicketSellInfo
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.view.meterialdialog.ShowTicketPayView

object OvernightCheckTicketDatas {
    /**
     * List counted by getUnCheckTicketNum and searched by queryBusNoList and
     * checkTicketNeedPayDifPrice; it is a var, so callers may swap in a whole new list.
     */
    var currentTickets = ArrayList<SelledTicketInfo>()
    /**
     * Ticket numbers recorded through saveCheckedTicket. Its size is currentChecked, which is kept
     * apart from the isChecked flags in currentTickets, so the two counts need not add up.
     */
    var currentCheckedTicket = ArrayList<String>()
    /**
     * Searched by scheduBusNo in queryBusInfoByBusNo.
     */
    val scheduBusList = ArrayList<ScheduBusInfo>()
    //某次排班车次的当前批次售票总数
    val curBatchTicketList = ArrayList<SelledTicketInfo>()

    //已经检票了的票数
    val currentChecked: Int get() {
        return currentCheckedTicket.size
    }

    //还未检票的票数
    fun getCurrentUnCheck(): Int {
        return getUnCheckTicketNum()
    }

    //保存检票信息
    fun saveCheckedTicket(ticketNo: String) {
        // Ignoring duplicates stops a ticket scanned twice from raising currentChecked twice.
        if (currentCheckedTicket.contains(ticketNo)) {
            return
        }
        currentCheckedTicket.add(ticketNo)
    }

    //还未检票的票数  在上面的方法调用了
    fun getUnCheckTicketNum(): Int {
        var currentUnChecked = 0
        // Counts isChecked flags, not currentCheckedTicket, so 10 tickets with 3 flagged give 7.
        for (i in 0 until currentTickets.size) {
            val ticket = currentTickets[i]
            if (!ticket.isChecked) {
                currentUnChecked++
            }
        }
        return currentUnChecked
    }

    //设置特殊检票的票
    fun setSpecialTicket(ticketNo: String, busNo: String): SelledTicketInfo {
        // The new ticket is returned but not stored; the caller must add it, for example through
        // saveCurBatchTicket. Because it is marked both checked and sent,
        // resetOvernightSelledTicket skips it as a checked number and re-appends it as a special
        // ticket instead.
        val specialTicket = SelledTicketInfo()
        specialTicket.busNo = busNo //车次号
        specialTicket.ticketNo = ticketNo //票号
        specialTicket.directFlag = "0" //直达标志
        specialTicket.seatNo = "0" //座位号
        specialTicket.ticketKind = "0" //票种
        specialTicket.voucherNo = "" //凭证号
        specialTicket.changeRemark = ""
        specialTicket.isChecked = true
        specialTicket.isSended = true //是否已发送到发车系统
        specialTicket.isSpecialTicekt = true//此票为特殊检票员手动验证的票
        specialTicket.specialTicketIsSend = false//特殊检票的票没有上传到发车后台
        return specialTicket
    }

    //查询车次和日期列表，每个车次只取第一次出现的日期
    fun queryBusNoList(): ArrayList<BusNoInfo> {
        val busNoInfos = arrayListOf<BusNoInfo>()
        val tmpBusNos = arrayListOf<String>()
        for (tmpTicket in currentTickets) {
            // The first occurrence sets the date, so tickets A(d1), B(d1), A(d2) give [A d1, B
            // d1].
            if (!tmpBusNos.contains(tmpTicket.busNo)) {
                tmpBusNos.add(tmpTicket.busNo)
                busNoInfos.add(BusNoInfo(tmpTicket.busNo, tmpTicket.departDate))
            }
        }
        return busNoInfos
    }

    /**
     * Carries check results from the current batch into a newly loaded list. It mutates the list
     * passed in and returns that same list, or returns it untouched when the batch is empty.
     */
    fun resetOvernightSelledTicket(tNewSelledTicketInfos: ArrayList<SelledTicketInfo>): ArrayList<SelledTicketInfo> {
        if (curBatchTicketList.isEmpty()) return tNewSelledTicketInfos
        val curBatchCheckedOrderNo = arrayListOf<String>()
        val specialTicketList = arrayListOf<SelledTicketInfo>()
        //整理已经检票的订单号和特殊处理的票
        for (selledTicketInfo in curBatchTicketList) {
            // Only tickets that are checked but not yet sent count. Each is keyed by ticketNo, or
            // by voucherNo when ticketNo is empty; a ticket with neither is skipped.
            if (selledTicketInfo.isChecked && !selledTicketInfo.isSended) {
                if (!TextUtils.isEmpty(selledTicketInfo.ticketNo)) {
                    curBatchCheckedOrderNo.add(selledTicketInfo.ticketNo)
                } else if (!TextUtils.isEmpty(selledTicketInfo.voucherNo)) {
                    curBatchCheckedOrderNo.add(selledTicketInfo.voucherNo)
                }
            }
            if (selledTicketInfo.isSpecialTicekt) {
                specialTicketList.add(selledTicketInfo)
            }
        }
        for (i in tNewSelledTicketInfos.indices) {
            val s = tNewSelledTicketInfos[i]
            // A new ticket is marked checked when its ticketNo matches, or else its voucherNo
            // matches, a collected key; it is never unmarked here.
            if (!TextUtils.isEmpty(s.ticketNo) && curBatchCheckedOrderNo.contains(s.ticketNo)) {
                s.isChecked = true
            } else if (!TextUtils.isEmpty(s.voucherNo) && curBatchCheckedOrderNo.contains(s.voucherNo)) {
                s.isChecked = true
            }
        }
        //如果有特殊处理的留票，则再加入新列表中
        tNewSelledTicketInfos.addAll(specialTicketList)
        return tNewSelledTicketInfos
    }

    /**
     * Never returns null: when no scheduBusNo matches, an empty ScheduBusInfo is returned, so
     * callers must check its fields.
     */
    fun queryBusInfoByBusNo(busNo: String): ScheduBusInfo {
        if (scheduBusList.size > 0) {
            var tmpBusInfo: ScheduBusInfo
            for (i in scheduBusList.indices) {
                tmpBusInfo = scheduBusList[i]
                if (TextUtils.equals(tmpBusInfo.scheduBusNo, busNo)) {
                    return tmpBusInfo
                }
            }
        }
        return ScheduBusInfo()
    }

    fun saveCurBatchTicket(context: Context, ticketInfo: SelledTicketInfo) {
        // The whole batch list is written to the file after each add, not just the new ticket.
        curBatchTicketList.add(ticketInfo)
        //保存到文件
        FileDataUtils.saveOvernightSelledTicketToFile(context, curBatchTicketList, AppConstants.OVERNIGHT_TICKET_DIR_NAME)
    }

    fun removeFromCurBatchTicket(context: Context, ticketInfo: SelledTicketInfo) {
        val it = curBatchTicketList.iterator()
        while (it.hasNext()) {
            val tmpInfo = it.next()
            // The key is chosen from the argument: its ticketNo when non-empty, else its
            // voucherNo. Every entry with a matching key is removed, not only the first.
            if (ticketInfo.ticketNo.isNotEmpty()) {
                if (TextUtils.equals(tmpInfo.ticketNo, ticketInfo.ticketNo)) {
                    it.remove()
                }
            } else {
                if (TextUtils.equals(tmpInfo.voucherNo, ticketInfo.voucherNo)) {
                    it.remove()
                }
            }
        }
        //保存到文件
        FileDataUtils.saveOvernightSelledTicketToFile(context, curBatchTicketList, AppConstants.OVERNIGHT_TICKET_DIR_NAME)
    }

    fun removeBatchTicketFromCurBatchTicket(context: Context, ticketInfoList: ArrayList<SelledTicketInfo>) {
        val tmpTicketNos = arrayListOf<String>()
        for (ticketInfo in ticketInfoList) {
            if (ticketInfo.ticketNo.isNotEmpty()) {
                tmpTicketNos.add(ticketInfo.ticketNo)
            } else {
                tmpTicketNos.add(ticketInfo.voucherNo)
            }
        }
        // An entry is removed when either its ticketNo or its voucherNo appears among the
        // collected keys.
        val it = curBatchTicketList.iterator()
        while (it.hasNext()) {
            val tmpInfo = it.next()
            if (tmpTicketNos.contains(tmpInfo.ticketNo)) {
                it.remove()
            } else if (tmpTicketNos.contains(tmpInfo.voucherNo)) {
                it.remove()
            }
        }
        //保存到文件
        FileDataUtils.saveOvernightSelledTicketToFile(context, curBatchTicketList, AppConstants.OVERNIGHT_TICKET_DIR_NAME)
    }

    fun getCurBatchTicketFromFile(context: Context) {
        // Loads only into an empty list, so entries are not duplicated; when the list already
        // holds entries, the file is not read.
        if (curBatchTicketList.isEmpty()) {
            val readCurBatchList = FileDataUtils.getOvernightSelledTicketFromFile(context, AppConstants.OVERNIGHT_TICKET_DIR_NAME)
            curBatchTicketList.addAll(readCurBatchList)
        }
    }

    fun clearCurBatchTicketList(context: Context) {
        // Clears memory and deletes the file together, so memory and storage stay in step.
        curBatchTicketList.clear()
        FileDataUtils.deleteOvernightSelledTicketFile(context, AppConstants.OVERNIGHT_TICKET_DIR_NAME)
    }

    fun setCurBatchTicketInfoList(): ArrayList<TicketSellInfo> {
        val ticketSellInfoList = arrayListOf<TicketSellInfo>()
        if (curBatchTicketList.isNotEmpty()) {

            for (i in this.curBatchTicketList.indices) {
                val c = curBatchTicketList[i]
                // Only ticketNo and busNo are carried over; a ticket known only by voucherNo maps
                // with an empty ticketNo.
                val ticketInfo = TicketSellInfo(c.ticketNo, c.busNo)
                ticketSellInfoList.add(ticketInfo)
            }
        }
        return ticketSellInfoList
    }

    //当前票列表中该票号的票是否需要补差价
    fun checkTicketNeedPayDifPrice(ticketNo: String): Boolean {
        // Returns true if any ticket with this exact ticketNo has ticketChargeFlag exactly "Y"; a
        // number not present gives false.
        for (i in 0 until currentTickets.size) {
            if (TextUtils.equals(ticketNo, currentTickets[i].ticketNo)) {
                if (TextUtils.equals("Y", currentTickets[i].ticketChargeFlag)) {
                    return true
                }
            }
        }
        return false
    }

    fun ticketIsNeedPayDifPrice(activity: Activity, ticketNo: String): Boolean {
        val isNeedPayDifPrice = checkTicketNeedPayDifPrice(ticketNo)
        // The payment view opens only when payment is needed; the result is returned either way.
        if (isNeedPayDifPrice) {
            //这张票需要补差价，显示补差价界面
            ShowTicketPayView.showTicketNeedPayView(activity, ticketNo, TicketPayDifPriceActivity.action_overnight_check_ticket)
        }
        return isNeedPayDifPrice
    }

    /**
     * A standalone counter, changed only by addSpecialCheckNum and clearSpecialCheckNum and not
     * derived from any list.
     */
    var specialCheckNum = 0

    fun addSpecialCheckNum() {
        specialCheckNum++
    }

    fun clearSpecialCheckNum() {
        specialCheckNum = 0
    }

    fun ticketIsNeedPayDifPrice2(
        activity: Activity,
        selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo,
    ): Boolean {
        // Reads the flag straight from the given res2007 ticket instead of searching
        // currentTickets.
        val isNeedPayDifPrice = "Y" == selledTicketInfo.ticketChargeFlag
        if (isNeedPayDifPrice) {
            ShowTicketPayView.showTicketNeedPayView(
                activity,
                selledTicketInfo.ticketNo,
                TicketPayDifPriceActivity.action_overnight_check_ticket
            )
        }
        return isNeedPayDifPrice
    }

}
