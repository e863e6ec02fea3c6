/*
 * Keeps the process-wide state of one KouAn ticket-check session. currentTickets holds the tickets
 * fetched from the backend. curBatchTicketList holds the tickets checked in the current batch, and
 * the whole list is rewritten to a file through FileDataUtils after every add or remove, so it can
 * be reloaded later. setMoreData and resetCurrentTickets merge later backend results into
 * currentTickets, and setCurrentTickets copies the batch results back into it. The charge flag in
 * currentTickets decides whether a ticket must have a price difference paid before it passes.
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

/**
 * 扣按车票校验全局数据管理
 */
object KouAnCheckTicketDatas {

    //专用于存储当前扣按后台获取的当次车票数据
    var currentTickets = arrayListOf<SelledTicketInfo>()

    //获取当次已检票的数量
    val currentChecked get() = curBatchTicketList.size

    //获取当前未检票的数量
    val currentUnCheck get() = unCheckTicketNum

    //获取当前未检票数量
    val unCheckTicketNum get() = run {
        // Scans every entry on each read, so the count always reflects the latest isChecked
        // values; currentUnCheck returns this same number.
        var num = 0
        for (index in currentTickets.indices) {
            if (!currentTickets[index].isChecked) {
                num++
            }
        }
        num
    }

    //获取当前车票号码集合
    private val currentTicketNos get() = run {
        // Keeps currentTickets order and any duplicate numbers; setMoreData does its membership
        // test on this list.
        val ticketNos = ArrayList<String>()
        for (index in currentTickets.indices) {
            ticketNos.add(currentTickets[index].ticketNo)
        }
        ticketNos
    }

    //获取当前车票中已检票号码对应的车票信息
    val curBatchTicketInfo get() = run {
        // Output follows currentTickets order, not check order, and numbers in
        // currentCheckedTicket with no matching entry in currentTickets are left out.
        val ticketInfoList = ArrayList<SelledTicketInfo>()
        for (index in currentTickets.indices) {
            val ticketInfo = currentTickets[index]
            if (currentCheckedTicket.contains(ticketInfo.ticketNo)) {
                ticketInfoList.add(ticketInfo)
            }
        }
        ticketInfoList
    }

    //保存当前已经检票的电子车票号码
    var currentCheckedTicket = arrayListOf<String>()
    fun saveCheckedTicket(ticketNo: String) {
        // The duplicate check makes the list behave as an insertion-ordered set of ticket numbers.
        if (currentCheckedTicket.contains(ticketNo)) return
        currentCheckedTicket.add(ticketNo)
    }

    //设置当次检票的班次信息数据---用于纸质票和磁条票
    //包括序列号和班次数据
    fun setSpecialTicket(ticketNo:String,busNo:String):SelledTicketInfo {
        // Builds a paper or magnetic-stripe ticket that is already checked. Because isSended is
        // true, setCurrentTickets does not re-mark it, but because specialTicketIsSend is false it
        // is appended to currentTickets.
        val ticketInfo = SelledTicketInfo()
        ticketInfo.busNo = busNo
        ticketInfo.ticketNo = ticketNo
        ticketInfo.directFlag = "0"
        ticketInfo.seatNo = "0"
        ticketInfo.ticketKind = "0"
        ticketInfo.voucherNo = ""
        ticketInfo.changeRemark = ""
        ticketInfo.isChecked = true
        ticketInfo.isSended = true//默认不需要发送给后台
        ticketInfo.isSpecialTicekt = true
        ticketInfo.specialTicketIsSend = false//默认是属于未发送检票状态
        return ticketInfo
    }

    /**
     * 根据最新差额检票结果修改当次检票的数据
     */
    fun resetCurrentTickets(moreTickets: ArrayList<SelledTicketInfo>) {
        // If moreTickets repeats a ticket number, the last charge flag wins. A null flag is still
        // stored as a present key, so it can overwrite a non-null flag.
        val chargeFlagHashMap = HashMap<String,String?>()
        for (index in moreTickets.indices) {
            chargeFlagHashMap[moreTickets[index].ticketNo] = moreTickets[index].ticketChargeFlag
        }
        for (index in currentTickets.indices) {
            val ticketInfo = currentTickets[index]
            // Tickets missing from moreTickets keep their old flag, and entries in moreTickets
            // unknown to currentTickets are ignored here.
            if (chargeFlagHashMap.containsKey(ticketInfo.ticketNo)) {
               if (!TextUtils.equals(ticketInfo.ticketChargeFlag,
                               chargeFlagHashMap[ticketInfo.ticketNo])) {
                   //说明两次返回的数据不一致---需要修改
                   currentTickets[index].ticketChargeFlag = chargeFlagHashMap[ticketInfo.ticketNo]
               }
            }
        }
    }

    //筛选出当前车票中不存在的车票
    fun setMoreData(moreTickets: ArrayList<SelledTicketInfo>):ArrayList<SelledTicketInfo> {
        // The number list is taken once, so currentTickets is read once and is not changed.
        // Duplicates inside moreTickets are all returned.
        val ticketNos = currentTicketNos
        val newTickets = arrayListOf<SelledTicketInfo>()
        for (index in moreTickets.indices) {
            val ticketInfo = moreTickets[index]
            if (!ticketNos.contains(ticketInfo.ticketNo)) {
                newTickets.add(ticketInfo)
            }
        }
        return newTickets
    }

    //获取本次车次信息
    fun queryBusNoList():ArrayList<String> {
        // Keeps distinct bus numbers in first-seen order: buses A, B, A give [A, B].
        val tempBusList = ArrayList<String>()
        for (ticketInfo in currentTickets) {
            if (!tempBusList.contains(ticketInfo.busNo))
                tempBusList.add(ticketInfo.busNo)
        }
        return tempBusList
    }

    //根据检票结果设置检票单据页面显示数据
    fun setCurrentTickets() {
        // Example: the batch holds electronic ticket T1 (checked, not sent) and special ticket S1
        // from setSpecialTicket. T1's entry in currentTickets gets isChecked true, and S1 is
        // appended to currentTickets.
        if (curBatchTicketList.isNotEmpty()) {
            //设置数据已检数据
            val checkedTicketList = ArrayList<String>()
            //设置当次新的检票的磁条票和纸质票
            val newCheckedSpecialTickets = ArrayList<SelledTicketInfo>()
            for (ticketInfo in curBatchTicketList) {
                if (ticketInfo.isChecked && !ticketInfo.isSended)
                    checkedTicketList.add(ticketInfo.ticketNo)
                if (ticketInfo.isSpecialTicekt && !ticketInfo.specialTicketIsSend) {
                    newCheckedSpecialTickets.add(ticketInfo)
                }
            }
            for (index in currentTickets.indices) {
                val ticketInfo = currentTickets[index]
                if (checkedTicketList.contains(ticketInfo.ticketNo)) {
                    currentTickets[index].isChecked = true
                }
            }
            if (newCheckedSpecialTickets.isNotEmpty()) {
                currentTickets.addAll(newCheckedSpecialTickets)
            }
        }
    }

    //保存到当次临时车票扣按车票数据文件中
    var curBatchCheckTicketNum = 0
    val curBatchTicketList = arrayListOf<SelledTicketInfo>()
    fun saveCurBatchTicket(context: Context,ticketInfo: SelledTicketInfo) {
        // No duplicate check is made, so saving the same ticket twice stores it twice and counts
        // it twice.
        curBatchTicketList.add(ticketInfo)
        curBatchCheckTicketNum++
        //扣按车票检票结果数据文件
        FileDataUtils.saveKouAnSelledTicketToFile(context,curBatchTicketList,
                AppConstants.KOUAN_TICKET_DIR_NAME)
    }

    //从当次检票集合中移除该车票信息
    fun removeFromCurBatchTicket(context:Context,ticketInfo: SelledTicketInfo) {
        // Every matching entry is removed, and the counter drops once per removal.
        val iterator = curBatchTicketList.iterator()
        while(iterator.hasNext()) {
            val tempInfo = iterator.next()
            //如果电子票号不为空那么此时需要进行电子票信息删除
            if (ticketInfo.ticketNo.length > 0) {
                if (TextUtils.equals(tempInfo.ticketNo,ticketInfo.ticketNo)) {
                    iterator.remove()
                    curBatchCheckTicketNum--
                }
            }
            else {
                //如果电子票号为空那么此时代表是纸质票或者磁条票
                //此时通过凭证编号删除信息
                if (TextUtils.equals(tempInfo.voucherNo,ticketInfo.voucherNo)) {
                    iterator.remove()
                    curBatchCheckTicketNum--
                }
            }
        }
        FileDataUtils.saveKouAnSelledTicketToFile(context,curBatchTicketList,
                AppConstants.KOUAN_TICKET_DIR_NAME)
    }
    /**
     * 从单据中批量移除车票信息
     */
    fun removeBatchTicketFromCurBatchTicket(context: Context,ticketInfoList:ArrayList<SelledTicketInfo>) {
        // Ticket numbers and voucher numbers share one key list, so a key taken from either field
        // can match either field of a batch entry.
        val prepareRemoveTickets = arrayListOf<String>()
        for (ticketInfo in ticketInfoList) {
            if (ticketInfo.ticketNo.length > 0) {
                prepareRemoveTickets.add(ticketInfo.ticketNo)
            }
            else {
                prepareRemoveTickets.add(ticketInfo.voucherNo)
            }
        }
        val iterator = curBatchTicketList.iterator()
        while (iterator.hasNext()) {
            val tempTicket = iterator.next()
            // The else branch means an entry is removed and counted at most once, even when both
            // of its fields match.
            if (prepareRemoveTickets.contains(tempTicket.ticketNo)) {
                iterator.remove()
                curBatchCheckTicketNum--
            }
            else {
                if (prepareRemoveTickets.contains(tempTicket.voucherNo)) {
                    iterator.remove()
                    curBatchCheckTicketNum--
                }
            }
        }
        //保存到文件中
        FileDataUtils.saveKouAnSelledTicketToFile(context,curBatchTicketList,
                AppConstants.KOUAN_TICKET_DIR_NAME)
    }

    fun getCurBatchTicketFromFile(context: Context) {
        // Loading only into an empty list keeps the file contents from being appended twice;
        // curBatchCheckTicketNum is left as it is.
        if (curBatchTicketList.isEmpty()) {
            val selledTicketInfos = FileDataUtils.getKouAnSelledTicketFromFile(context,
                    AppConstants.KOUAN_TICKET_DIR_NAME)
            curBatchTicketList.addAll(selledTicketInfos)
        }
    }

    //清空当次检票数据文件
    fun clearCurBatchTicketList(context: Context) {
        // Only the batch list, its counter and its file are reset; currentTickets,
        // currentCheckedTicket and specialCheckNum keep their values.
        curBatchTicketList.clear()
        curBatchCheckTicketNum = 0
        FileDataUtils.deleteKouAnSelledTicketFile(context,AppConstants.KOUAN_TICKET_DIR_NAME)
    }

    //获取当前检票单据电子车票列表信息
    fun setCurBatchTicketInfoList():ArrayList<TicketSellInfo> {
        // Maps each batch entry, special tickets included, to a TicketSellInfo in batch order; an
        // empty batch gives an empty list.
        val ticketSellInfoList = ArrayList<TicketSellInfo>()
        if (curBatchTicketList.isNotEmpty()) {
            for (ticketInfo in curBatchTicketList) {
                val ticketNo = ticketInfo.ticketNo
                val busNo = ticketInfo.busNo
                ticketSellInfoList.add(TicketSellInfo(ticketNo,busNo))
            }
        }
        return ticketSellInfoList
    }

    /**
     * @des:根据票据号码判断该票据是否需要进行补差额刷卡操作
     */
    fun checkTicketNeedPayDifPrice(ticketNo:String):Boolean {
        // Linear search that returns true only when the number exists in currentTickets and its
        // flag is exactly "Y"; an unknown number returns false.
        for (index in currentTickets.indices) {
            if (TextUtils.equals(ticketNo,currentTickets[index].ticketNo)
                    && TextUtils.equals("Y",currentTickets[index].ticketChargeFlag)) {
                return true
            }
        }
        return false
    }

    fun ticketIsNeedPayDifPrice(activity: Activity, ticketNo: String):Boolean {
        // Opens the payment view with the KouAn check action only when payment is needed, and
        // returns the same boolean so the caller can halt the check.
        val needPayDifPrice = checkTicketNeedPayDifPrice(ticketNo)
        if (needPayDifPrice) {
            ShowTicketPayView.showTicketNeedPayView(activity, ticketNo,
                    TicketPayDifPriceActivity.action_kouan_check_ticket)
        }
        return needPayDifPrice
    }

    //记录新增车票特殊处理的车票数量
    var specialCheckNum = 0

    fun addSpecialCheckNum() {
        // Changes only through this method and clearSpecialCheckNum; nothing in this object reads
        // it.
        specialCheckNum++
    }

    fun clearSpecialCheckNum() {
        specialCheckNum = 0
    }

    fun ticketIsNeedPayDifPrice2(activity: Activity, selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo):Boolean {
        // Reads the flag straight from the res2007 ticket passed in, rather than looking the
        // ticket up in currentTickets as checkTicketNeedPayDifPrice does.
        val needPayDifPrice = TextUtils.equals("Y",selledTicketInfo.ticketChargeFlag)
        if (needPayDifPrice) {
            ShowTicketPayView.showTicketNeedPayView(activity, selledTicketInfo.ticketNo,
                    TicketPayDifPriceActivity.action_kouan_check_ticket)
        }
        return needPayDifPrice
    }
}
