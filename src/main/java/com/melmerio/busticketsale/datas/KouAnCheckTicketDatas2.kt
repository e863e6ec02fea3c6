/*
 * Holds the ticket-checking state as one shared singleton. currentTickets is the current bus's
 * ticket list, allCheckTickets is every sold ticket, and curBatchTicketList collects the tickets
 * checked in the current batch. The save, remove and clear methods move curBatchCheckTicketNum up
 * and down with that batch list. setCurrentTickets then copies checked batch entries onto
 * currentTickets by ticket number and appends unsent special tickets. Price-difference checks read
 * ticketChargeFlag "Y", and resetCurrentTickets refreshes that flag from newer data.
 */
package com.melmerio.busticketsale.datas

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.bean.TicketSellInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.view.meterialdialog.ShowTicketPayView

/**
 * 扣按核票页面的数据
 */
object KouAnCheckTicketDatas2 {
    //当前车辆所有状态车票
    var currentTickets = ArrayList<SelledTicketInfo>()
    //已购买所有车辆的所有票
    val allCheckTickets = ArrayList<SelledTicketInfo>()
    var currentBusNos: String = ""
    /**
     * Changed only by saveCurBatchTicket, the two remove methods and clearCurBatchTicketList, so
     * entries loaded from file are not counted here.
     */
    var curBatchCheckTicketNum = 0
    /**
     * Changed only through addSpecialCheckNum and clearSpecialCheckNum.
     */
    var specialCheckNum = 0
    //已核销的车票
    val checkedTickets = ArrayList<SelledTicketInfo>()

    /**
     * Taken from the batch list's size, not from curBatchCheckTicketNum, so it includes entries
     * loaded from file.
     */
    val currentChecked: Int get() = curBatchTicketList.size
    /**
     * Rescans currentTickets on every read.
     */
    val currentUnCheck: Int get() = unCheckTicketNum

    //当前车辆已经核销的车票票号
    var currentCheckedTicket = ArrayList<String>()
        set(value) {field = value}

    //获取当前核销车票方法
    fun getCurBatchTicketInfo() :ArrayList<SelledTicketInfo> {
        // Keeps the order of currentTickets, and uses a linear contains lookup for each ticket.
        val currentCheckedTicketInfo = ArrayList<SelledTicketInfo>()
        for (ticketInfo in currentTickets) {
            if (currentCheckedTicket.contains(ticketInfo.ticketNo)) {
                currentCheckedTicketInfo.add(ticketInfo)
            }
        }
        return currentCheckedTicketInfo
    }

    //当前批次已核销的车票
    val curBatchTicketList = ArrayList<SelledTicketInfo>()
    //当前车辆未核票个数——即还可以核票个数
    val unCheckTicketNum: Int get() = run {
        // Counts tickets whose isChecked is false; an empty list gives 0.
        var uncheck = 0
        for (ticket in currentTickets) {
            if (!ticket.isChecked) uncheck++
        }
        uncheck
    }

    /**
     * The early return keeps each ticket number in the list only once.
     */
    fun saveCheckedTicket(ticketNo: String) {
        //保存前先看下是否重复
        if (currentCheckedTicket.contains(ticketNo)) return
        currentCheckedTicket.add(ticketNo)
    }

    /**
     * Marked checked and sent so that setCurrentTickets never re-marks it by number. The special
     * flag, with isSpecialTicketIsSend false, makes setCurrentTickets append it to currentTickets.
     */
    fun setSpecialTicket(ticketNo: String, busNo: String): SelledTicketInfo {
        val ticket = SelledTicketInfo().apply {
            this.busNo = busNo
            this.ticketNo = ticketNo
            //特殊票直接设置为正常票
            directFlag = "0"
            seatNo = "0"
            ticketKind = "0"
            voucherNo = ""
            changeRemark = ""
            isChecked = true
            isSended = true
            //标记为特殊票
            isSpecialTicekt = true
            isSpecialTicketIsSend = false
        }
        return ticket
    }

    /**
     * 返回6002车票中当前车票列表里没有的车票
     */
    fun setMoreData(moreTickets: ArrayList<SelledTicketInfo>) :ArrayList<SelledTicketInfo> {
        // Builds the full number list once, then keeps each incoming ticket whose number is
        // absent; duplicates inside the input are all kept.
        val currentTiketNo = getCurrentTicketNos()
        //更多的车票数据
        val moreTicket = ArrayList<SelledTicketInfo>()
        for (i in moreTickets.indices) {
            val ticket = moreTickets[i]
            if (!currentTiketNo.contains(ticket.ticketNo)) {
                moreTicket.add(ticket)
            }
        }
        return moreTicket
    }

    /**
     * 用新的车票数据更新当前车票的补差价标志
     */
    //重新设置票数据
    fun resetCurrentTickets(moreTickets: ArrayList<SelledTicketInfo>) {
        //更新后的车票数据
        val chargeFlagByTicketNo = HashMap<String, String?>()
        // A later duplicate ticket number overwrites an earlier one, and null flags are stored as
        // null.
        moreTickets.forEachIndexed { index, ticket ->
            chargeFlagByTicketNo[ticket.ticketNo] = ticket.ticketChargeFlag
        }
        // Only tickets present in the new data are updated. For example, a current "A" with a null
        // flag and new "A" with "Y" becomes "Y", while tickets absent from moreTickets keep their
        // flag.
        currentTickets.forEachIndexed { index, item ->
            if (chargeFlagByTicketNo.containsKey(item.ticketNo) && !TextUtils.equals(item.ticketChargeFlag, chargeFlagByTicketNo[item.ticketNo])) {
                currentTickets[index].ticketChargeFlag = chargeFlagByTicketNo[item.ticketNo]
            }
        }
    }

    //当前车辆所有车票票号
    private fun getCurrentTicketNos(): ArrayList<String> {
        val ticketNos = ArrayList<String>()
        currentTickets.forEachIndexed { index, item ->
            ticketNos.add(item.ticketNo)
        }
        return ticketNos
    }

    /**
     * 标记当前页面已经核销的车票
     */
    //设置当前车辆已核销的车票
    fun setCurrentTickets() {
        // Does nothing when the batch is empty.
        if (!curBatchTicketList.isEmpty()) {
            //先根据当前批次票号遍历标记当前车票列表车票为已核销
            val tickNo = ArrayList<String>()
            //保存根据票号没找到对应的车票需要特殊处理
            val specialTicketList = ArrayList<SelledTicketInfo>()
            // One entry can land in both lists if it is checked and unsent and also an unsent
            // special ticket.
            curBatchTicketList.forEachIndexed { index, ticket ->
                //没有发送的票才去标记使用
                if (ticket.isChecked && !ticket.isSended) tickNo.add(ticket.ticketNo)
                //没有发送,且是特殊票的加入到显示列表中
                if (ticket.isSpecialTicekt && !ticket.isSpecialTicketIsSend) specialTicketList.add(ticket)
            }
            //标记
            currentTickets.forEachIndexed { index, item ->
                if (tickNo.contains(item.ticketNo)) {
                    // Only ever sets isChecked to true; nothing here clears it.
                    currentTickets[index].isChecked = true
                }
            }

            // Nothing here sets isSpecialTicketIsSend, so each call appends the still-unsent
            // special tickets again.
            if (specialTicketList.isNotEmpty()) currentTickets.addAll(specialTicketList)
        }
    }

    /**
     * 保存本批次已核销的车票
     */
    fun saveCurBatchTicket(context: Context, ticketInfo: SelledTicketInfo) {
        // No duplicate check is made, so scanning the same ticket twice adds it twice and counts
        // 2.
        curBatchTicketList.add(ticketInfo)
        curBatchCheckTicketNum++
    }

    /**
     * 从当前批次已经核销的车票中去除
     */
    fun removeFromCurBatchTicket(context: Context, ticketInfo: SelledTicketInfo) {
        val iterator = curBatchTicketList.iterator()
        while(iterator.hasNext()) {
            val item = iterator.next()
            // Matches on ticketNo when the caller's is non-empty, otherwise on voucherNo. Every
            // match is removed, and each removal lowers the counter by one.
            if (ticketInfo.ticketNo.isNotEmpty()) {
                if (TextUtils.equals(item.ticketNo, ticketInfo.ticketNo)) {
                    iterator.remove()
                    curBatchCheckTicketNum--
                }
            } else {
                if (TextUtils.equals(item.voucherNo, ticketInfo.voucherNo)) {
                    iterator.remove()
                    curBatchCheckTicketNum--
                }
            }
        }
    }

    fun removeBatchTicketFromCurBatchTicket(context: Context, ticketInfoList: ArrayList<SelledTicketInfo>) {
        // Ticket and voucher numbers share one key list. An entry goes if either its ticketNo or
        // its voucherNo appears, and the else-if keeps it to one decrement.
        val batchTicketVoucherNo = ArrayList<String>()
        for (item in ticketInfoList) {
            if (item.ticketNo.isNotEmpty()) {
                batchTicketVoucherNo.add(item.ticketNo)
            } else {
                batchTicketVoucherNo.add(item.voucherNo)
            }
        }
        val iterator = curBatchTicketList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (batchTicketVoucherNo.contains(item.ticketNo)) {
                iterator.remove()
                curBatchCheckTicketNum--
            } else if (batchTicketVoucherNo.contains(item.voucherNo)) {
                iterator.remove()
                curBatchCheckTicketNum--
            }
        }
    }

    //获取本地数据
    fun getCurBatchTicketFromFile(context: Context) {
        // Reads the file only when the batch is empty, so entries already in memory win. The
        // counter is left unchanged.
        if (curBatchTicketList.isEmpty()) {
            val ticketFromFile =
                FileDataUtils.getKouAnSelledTicketFromFile(context, AppConstants.KOUAN_TICKET_DIR_NAME)
            curBatchTicketList.addAll(ticketFromFile)
        }
    }

    fun clearCurBatchTicketList(context: Context) {
        curBatchTicketList.clear()
        // The counter is reset together with the list so the two stay in step.
        curBatchCheckTicketNum = 0
    }

    /**
     * 生成当前批次的票数据列表
     */
    fun setCurBatchTicketInfoList() :ArrayList<TicketSellInfo> {
        // One upload entry per batch ticket, in batch order; an empty batch gives an empty list.
        val curUpLoadTicket = ArrayList<TicketSellInfo>()
        if (curBatchTicketList.isNotEmpty()) {
            for (ticket in curBatchTicketList) {
                curUpLoadTicket.add(TicketSellInfo(ticket.ticketNo, ticket.busNo))
            }
        }
        return curUpLoadTicket
    }

    /*
     *检验该票是否需要补差价  Y 需要补差价
    */
    fun checkTicketNeedPayDifPrice(ticketNo: String) :Boolean {
        // Stops at the first ticket with the same number and a flag of "Y". TextUtils.equals
        // treats two nulls as equal.
        var isNeedPay = false
        for (item in currentTickets) {
            //ticketChargeFlag为Y则需要补差价
            if (TextUtils.equals(ticketNo, item.ticketNo) && TextUtils.equals("Y", item.ticketChargeFlag)) {
                isNeedPay = true
                break
            }
        }
        return isNeedPay
    }

    //核销车票，判断是否需要补差价
    fun ticketIsNeedPayDifPrice(activity: Activity, ticketNo: String): Boolean {
        // The payment dialog opens only when the flag says a difference is owed.
        val isNeedPay = checkTicketNeedPayDifPrice(ticketNo)
        if (isNeedPay) {
            //需要补差价：ticketChargeFlag为Y则需要补差价
            ShowTicketPayView.showTicketNeedPayView(activity, ticketNo, TicketPayDifPriceActivity.action_kouan_check_ticket)
        }
        return isNeedPay
    }

    fun addSpecialCheckNum() {
        specialCheckNum++
    }

    fun clearSpecialCheckNum() {
        specialCheckNum = 0
    }

    /**
     * Reads the flag from the given object itself rather than looking it up in currentTickets.
     */
    fun ticketIsNeedPayDifPrice2(activity: Activity, selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo): Boolean {
        //ticketChargeFlag为Y则需要补差价
        val isNeedPay = TextUtils.equals("Y", selledTicketInfo.ticketChargeFlag)
        if (isNeedPay) {
            val ticketNo = selledTicketInfo.ticketNo
            ShowTicketPayView.showTicketNeedPayView(activity, ticketNo, TicketPayDifPriceActivity.action_kouan_check_ticket)
        }
        return isNeedPay
    }

    /**
     * 按票号或尾号从所有已售票中找到对应的车票
     */
    fun getTicketFromSelledTicket(ticketNoStr: String, count: Int) :ArrayList<SelledTicketInfo> {
        val searchTickets = ArrayList<SelledTicketInfo>()
        // count is the tail length. With count 4, "1234" searches by tail digits, while
        // "AB12345678" is compared whole against ticketNo, voucherNo or the change remark.
        val isEletronTicket = ticketNoStr.length != count

        for (i in allCheckTickets.indices) {
            when (isEletronTicket) {
                true -> {
                    if (allCheckTickets[i].ticketNo == ticketNoStr || allCheckTickets[i].voucherNo == ticketNoStr ||
                        ticketNoStr == DataUtils.getTicketChangeRemark(allCheckTickets[i])) searchTickets.add(allCheckTickets[i])
                }
                false -> {
                    var ticketNoStrSearch = ""
                    if (!TextUtils.isEmpty(allCheckTickets[i].ticketNo)) {
                        val moreTicketNo = allCheckTickets[i].ticketNo
                        //票号带-时，取-前面的尾号
                        if (moreTicketNo.contains("-")) {
                            val indexOf = moreTicketNo.indexOf("-")
                            // With count 4, "0012345678-2" has its dash at 10, giving
                            // substring(6,10) = "5678". Fewer than count characters before the
                            // dash gives "", which never matches.
                            ticketNoStrSearch = if (indexOf >= count) moreTicketNo.substring(indexOf - count, indexOf) else ""
                        } else {
                            // Needs to be strictly longer than count, so a ticketNo exactly count
                            // long yields "" and is not matched here.
                            ticketNoStrSearch = if (allCheckTickets[i].ticketNo.length > count)
                                allCheckTickets[i].ticketNo.substring(allCheckTickets[i].ticketNo.length - count)
                            else ""
                        }
                        if (ticketNoStrSearch == ticketNoStr) searchTickets.add(allCheckTickets[i])
                    }

                    if (!TextUtils.isEmpty(allCheckTickets[i].voucherNo)) {
                        val moreVoucherNo = allCheckTickets[i].voucherNo
                        ticketNoStrSearch = ""
                        if (moreVoucherNo.contains("-")) {
                            val indexOf = moreVoucherNo.indexOf("-")
                            // Uses the whole part before the dash, not its last count characters.
                            // "5678-1" matches "5678" only because that prefix is exactly count
                            // long.
                            ticketNoStrSearch = moreVoucherNo.substring(0, indexOf)
                        } else if (allCheckTickets[i].voucherNo.length > count) {
                            ticketNoStrSearch = allCheckTickets[i].voucherNo.substring(allCheckTickets[i].voucherNo.length - count)
                        }
                        // A ticket whose ticketNo and voucherNo both match is added twice.
                        if (ticketNoStrSearch == ticketNoStr) searchTickets.add(allCheckTickets[i])
                    }
                }
            }
        }
        return searchTickets
    }

    /**
     * 根据本地车票列表获取车次号
     */
    fun queryBusNoList() :ArrayList<String> {
        // Distinct bus numbers, kept in the order first seen.
        val buNos = ArrayList<String>()
        for (ticket in allCheckTickets) {
            if (!buNos.contains(ticket.busNo)) buNos.add(ticket.busNo)
        }
        return buNos
    }
}
