/*
 * Holds the in-memory state of a checkpoint ticket-checking flow: the tickets loaded so far, the
 * ticket numbers picked for checking, and a batch of checked tickets mirrored to a file. New query
 * results go through setMoreData to drop tickets already held. resetCurrentTickets copies
 * refreshed charge flags onto the held tickets. Every change to curBatchTicketList is written back
 * through FileDataUtils, and getCurBatchTicketFromFile reloads it only when the list is empty.
 * setCurrentTickets folds the batch back into currentTickets, and a charge flag of "Y" means a
 * ticket needs the price-difference payment view.
 */
package com.melmerio.busticketsale.datas

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.melmerio.busticketsale.bean.TicketSellInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.view.meterialdialog.ShowTicketPayView

object KouAnCheckTicketDatasCopy {
    var currentTickets = ArrayList<SelledTicketInfo>()
    var currentCheckedTicket = ArrayList<String>()

    /**
     * Counts saved ticket numbers, not isChecked flags, so it can differ from getCurrentUnCheck,
     * which counts unchecked tickets in currentTickets.
     */
    fun getCurrentChecked() = currentCheckedTicket.size
    fun getCurrentUnCheck() = getUnCheckTicketNum()

    fun saveCheckedTicket(ticketNo: String) {
        // Duplicates are ignored, so the list and its size hold distinct ticket numbers.
        if (currentCheckedTicket.contains(ticketNo))
            return

        currentCheckedTicket.add(ticketNo)
    }

    fun getUnCheckTicketNum(): Int {
        var unCheckTicketNum = 0

        for (ticket in currentTickets) {
            if (!ticket.isChecked) unCheckTicketNum++
        }

        return unCheckTicketNum
    }

    //设置特殊票：到车时已经显示有单独签票文本框的票，然后另外将电子票和纸质票单独作为一行来操作
    fun setSpecialTicket(ticketNo: String, busNo: String): SelledTicketInfo {
        val specialTicket = SelledTicketInfo()
        specialTicket.busNo = busNo
        specialTicket.ticketNo = ticketNo
        specialTicket.directFlag = "0"
        specialTicket.seatNo = "0"
        specialTicket.ticketKind = "0"
        specialTicket.voucherNo = ""
        specialTicket.changeRemark = ""

        // Checked and sent are both true, so setCurrentTickets does not pick this ticket up
        // through its checked-but-unsent test. It is picked up only through the special flags
        // below.
        specialTicket.isChecked = true
        specialTicket.isSended = true

        //用以下字段标识特殊票
        specialTicket.isSpecialTicekt = true
        specialTicket.specialTicketIsSend = false
        return specialTicket
    }

    //用新查询数据里的补票标记更新当前票的补票标记
    fun resetCurrentTickets(moreTickets: ArrayList<SelledTicketInfo>) {
        // Maps each ticket number to its new charge flag. If moreTickets repeats a number, the
        // last entry wins.
        val tempTicketChargeMark = HashMap<String, String>()
        for (indext in moreTickets.indices)
            tempTicketChargeMark.put(moreTickets[indext].ticketNo, moreTickets[indext].ticketChargeFlag)

        for (ticket in currentTickets) {
            // Only tickets present in the new data whose flag differs are updated. Held tickets
            // missing from moreTickets keep their old flag.
            if (tempTicketChargeMark.containsKey(ticket.ticketNo) && !TextUtils.equals(ticket.ticketChargeFlag, tempTicketChargeMark[ticket.ticketNo])) {
                ticket.ticketChargeFlag = tempTicketChargeMark[ticket.ticketNo]
            }
        }
    }

    //将上一次已经查询出来放到内存里的票除去，只是得到下次查询出来的票
    fun setMoreData(moreTickets: ArrayList<SelledTicketInfo>): ArrayList<SelledTicketInfo> {
        val tempData = ArrayList<SelledTicketInfo>()
        // This local list shadows the field of the same name. Example: held tickets A and B with
        // moreTickets B and C gives [C].
        val currentTickets = getCurrentTicketNos()
        for (ticketInfo in moreTickets) {
            if (currentTickets.contains(ticketInfo.ticketNo))
                continue

            tempData.add(ticketInfo)
        }

        return tempData
    }

    private fun getCurrentTicketNos(): ArrayList<String> {
        val tempData = ArrayList<String>()
        currentTickets.forEach {
            tempData.add(it.ticketNo)
        }

        return tempData
    }

    //得到本次已经查询出的并且选中要签票的数据
    fun getCurBatchTicketInfo(): ArrayList<SelledTicketInfo> {
        val tempTickets = ArrayList<SelledTicketInfo>()
        for (ticket in currentTickets) {
            // The result follows currentTickets order, not the order of checking. Checked numbers
            // not in currentTickets are left out.
            if (currentCheckedTicket.contains(ticket.ticketNo))
                tempTickets.add(ticket)
        }
        return tempTickets
    }

    fun queryBusNoList(): ArrayList<String> {
        val tempBusNoList = ArrayList<String>()
        currentTickets.forEach {
            // Keeps distinct bus numbers in first-seen order.
            if (!tempBusNoList.contains(it.busNo)) {
                tempBusNoList.add(it.busNo)
            }
        }
        return tempBusNoList
    }

    //设置已经查过的被选中的票的状态
    fun setCurrentTickets() {
        // Does nothing until the batch has been filled, for example by saveCurBatchTicket or
        // getCurBatchTicketFromFile.
        if (!curBatchTicketList.isEmpty()) {
            val tempTickets = ArrayList<String>()
            val tempSpecTickets = ArrayList<SelledTicketInfo>()
            //取出本次签票已经签过但未发送的票号
            for (ticket in curBatchTicketList) {
                if (ticket.isChecked && !ticket.isSended) {
                    tempTickets.add(ticket.ticketNo)
                }
                //找出其中未发送的特殊票
                if (ticket.isSpecialTicekt && !ticket.specialTicketIsSend) {
                    tempSpecTickets.add(ticket)
                }
            }

            //更新票单为签过字的状态
            for (ticket in currentTickets) {
                if (tempTickets.contains(ticket.ticketNo))
                    // Only tickets whose number is among the checked-but-unsent batch entries are
                    // flagged; other held tickets are left unchanged.
                    ticket.isChecked = true
            }

            //增加特殊标记的票
            if (!tempSpecTickets.isEmpty())
                currentTickets.addAll(tempSpecTickets)
        }
    }

    //本次签过的票的信息
    val curBatchTicketList = ArrayList<SelledTicketInfo>()

    fun saveCurBatchTicket(context: Context, ticketInfo: SelledTicketInfo) {
        curBatchTicketList.add(ticketInfo)
        // The whole list is rewritten to the file on each add. Repeated adds are not merged.
        FileDataUtils.saveKouAnSelledTicketToFile(context, curBatchTicketList, AppConstants.KOUAN_TICKET_DIR_NAME)
    }

    fun removeFromCurBatchTicket(context: Context, ticketInfo: SelledTicketInfo) {
        val iterator = curBatchTicketList.iterator()
        while (iterator.hasNext()) {
            val ticket = iterator.next()
            // Matches on ticketNo when it is non-empty and otherwise on voucherNo. Every matching
            // entry is removed, not just the first, and the file is then rewritten.
            if (ticketInfo.ticketNo.length > 0) {
                if (TextUtils.equals(ticket.ticketNo, ticketInfo.ticketNo))
                    iterator.remove()
            } else {
                if (TextUtils.equals(ticket.voucherNo, ticketInfo.voucherNo))
                    iterator.remove()
            }
        }

        FileDataUtils.saveKouAnSelledTicketToFile(context, curBatchTicketList, AppConstants.KOUAN_TICKET_DIR_NAME)
    }

    fun removeBatchTicketFromCurBatchTicket(context: Context, ticketInfoList: ArrayList<SelledTicketInfo>) {
        // One key list mixes ticket numbers with voucher numbers for tickets that have no number.
        // A batch entry is removed if either its ticketNo or its voucherNo is in the list.
        // Example: inputs T1 and a numberless ticket with voucher V2 remove the entries numbered
        // T1 and those with voucher V2.
        val tempCheckedFlagList = ArrayList<String>()
        for (ticketInfo in ticketInfoList) {
            if (ticketInfo.ticketNo.length > 0)
                tempCheckedFlagList.add(ticketInfo.ticketNo)
            else
                tempCheckedFlagList.add(ticketInfo.voucherNo)
        }

        val iterator = curBatchTicketList.iterator()
        while (iterator.hasNext()) {
            val ticket = iterator.next()
            if (tempCheckedFlagList.contains(ticket.ticketNo))
                iterator.remove()
            else if (tempCheckedFlagList.contains(ticket.voucherNo))
                iterator.remove()
        }
        FileDataUtils.saveKouAnSelledTicketToFile(context, curBatchTicketList, AppConstants.KOUAN_TICKET_DIR_NAME)
    }

    fun getCurBatchTicketFromFile(context: Context) {
        // Loads only when the list is empty, so a batch already in memory takes precedence over
        // the file and no entries are doubled.
        if (curBatchTicketList.isEmpty()) {
            val tempTicketInfoList = FileDataUtils.getKouAnSelledTicketFromFile(context, AppConstants.KOUAN_TICKET_DIR_NAME)
            curBatchTicketList.addAll(tempTicketInfoList)
        }
    }

    fun clearCurBatchTicketList(context: Context) {
        // Clears the in-memory batch and deletes the backing file, so a later
        // getCurBatchTicketFromFile call has nothing on disk to reload.
        curBatchTicketList.clear()
        FileDataUtils.deleteKouAnSelledTicketFile(context, AppConstants.KOUAN_TICKET_DIR_NAME)
    }

    //获取本次签票相关数据
    fun setCurBatchTicketInfoList(): ArrayList<TicketSellInfo> {
        val tempTicketInfoList = ArrayList<TicketSellInfo>()
        if (!curBatchTicketList.isEmpty()) {
            for (ticketInfo in curBatchTicketList) {
                // Each batch entry becomes a TicketSellInfo holding only its ticket number and bus
                // number, in batch order.
                tempTicketInfoList.add(TicketSellInfo(ticketInfo.ticketNo, ticketInfo.busNo))
            }
        }
        return tempTicketInfoList
    }

    fun checkTicketNeedPayDifPrice(ticketNo: String): Boolean {
        for (indext in currentTickets.indices) {
            // Returns true on the first held ticket with this number and flag "Y". An unknown
            // number gives false.
            if (TextUtils.equals(ticketNo, currentTickets[indext].ticketNo) && TextUtils.equals("Y", currentTickets[indext].ticketChargeFlag))
                return true
        }

        return false
    }

    fun ticketIsNeedPayDifPrice(activity: Activity, ticketNo: String): Boolean {
        val isNeedPay = checkTicketNeedPayDifPrice(ticketNo)
        if (isNeedPay)
            // The payment view is shown only when a charge is due. The caller still gets the
            // result either way.
            ShowTicketPayView.showTicketNeedPayView(activity, ticketNo, TicketPayDifPriceActivity.action_kouan_check_ticket)
        return isNeedPay
    }

    fun ticketIsNeedPayDifPrice2(activity: Activity, selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo): Boolean {
        // Reads the flag straight from the given ticket of the other SelledTicketInfo type, with
        // no lookup in currentTickets.
        val isNeedPay = TextUtils.equals("Y", selledTicketInfo.ticketChargeFlag)
        if (isNeedPay)
            ShowTicketPayView.showTicketNeedPayView(activity, selledTicketInfo.ticketNo, TicketPayDifPriceActivity.action_kouan_check_ticket)
        return isNeedPay
    }

    /**
     * A standalone counter: addSpecialCheckNum raises it by one and clearSpecialCheckNum resets it
     * to zero.
     */
    var specialCheckNum = 0

    fun addSpecialCheckNum() {
        specialCheckNum++
    }

    fun clearSpecialCheckNum() {
        specialCheckNum = 0
    }
}
