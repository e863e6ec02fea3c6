/*
 * Keeps the in-memory ticket-checking state as process-wide lists in one singleton and mirrors
 * parts of it to files through FileDataUtils. initAllList rebuilds the state for a bus: it loads
 * previously checked and special tickets from files, copies their checked flags onto the server
 * tickets in allTickets, and derives currentTickets and currentCheckedTicket from that. The
 * current batch of checked tickets lives separately in curBatchTicketList; it is restored from its
 * own file by getCurBatchTicketFromFile and survives clearAllList. Every batch add or remove
 * rewrites the batch file, so memory and file stay in step.
 */
package com.melmerio.busticketsale.datas

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.CheckedTicketInfo
import com.melmerio.busticketsale.bean.TicketSellInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.view.meterialdialog.ShowTicketPayView

object BusCheckTicketDatas {
    /**
     * Server tickets plus special tickets for the selected bus; rebuilt only by getAllTickets, and
     * the source for the counts and lookups below.
     */
    var allTickets = arrayListOf<SelledTicketInfo>()
    var specialCheckedTicketList = arrayListOf<SelledTicketInfo>()
    /**
     * Tickets checked for this bus, restored from its ticket file. checkTicket appends to it and
     * writes it back to the same file.
     */
    var cashTickets = arrayListOf<SelledTicketInfo>()
    /**
     * Checked but not yet sent entries from currentTickets, built by setCurrentTickets and edited
     * by saveCheckedTicket and removeCheckedTicket.
     */
    var currentCheckedTicket = arrayListOf<CheckedTicketInfo>()
    /**
     * The list shown for checking: either allTickets or only the tickets boarding at this station.
     * resetCurrentTickets and removeFromCurrentTickets return this same object.
     */
    var currentTickets = arrayListOf<SelledTicketInfo>()
    var isShowAllTicket = true
    var currentCount = 0

    /**
     * Tickets checked in the current batch; declared val, so callers holding it always see the
     * updates.
     */
    val curBatchTicketList = arrayListOf<SelledTicketInfo>()

    fun initAllList(
        context: Context,
        theTickets: ArrayList<SelledTicketInfo>,
        isMyStation: Boolean,
        selectBusNo:String,
        busFilterStr:String
    ) {
        // Clearing first empties the previous bus's lists before the file loads replace
        // cashTickets and specialCheckedTicketList.
        clearAllList()
        // The file name combines selectBusNo and busFilterStr, the same name checkTicket saves
        // under, so checks made earlier for this bus and filter come back here.
        cashTickets = FileDataUtils.getTicketFromFile(context,AppConstants.TICKET_DIR_NAME, FileDataUtils.getTicketFileName(selectBusNo, busFilterStr))
        LogUtils.i("selectBusNo:$selectBusNo==busFilterStr:$busFilterStr==cashTickets:$cashTickets")
        specialCheckedTicketList = FileDataUtils.getTicketFromFile(context,AppConstants.TICKET_SPECIAL_DIR_NAME,selectBusNo)
        // The merge must run after both file loads, because it reads cashTickets and
        // specialCheckedTicketList.
        getAllTickets(theTickets)
        setCurrentTickets(isMyStation)
    }

    /**
     * Copies isChecked from the saved file tickets onto the matching server tickets by ticketNo
     * (by voucherNo for tickets without one), so checks survive a reload. Special tickets are
     * appended after the server tickets.
     */
    fun getAllTickets(theTickets: ArrayList<SelledTicketInfo>) {
        allTickets.clear()

        if (cashTickets.isNotEmpty()) {
            // Nested scan over saved and server tickets; when several saved entries match one
            // ticket, the last match's isChecked wins. The server ticket objects are changed in
            // place.
            for ((_,cash) in cashTickets.withIndex()) {
                for ((_,ticket) in theTickets.withIndex()) {
                    if(TextUtils.equals(cash.ticketNo ,ticket.ticketNo) && (!TextUtils.isEmpty(cash.ticketNo) || TextUtils.equals(cash.voucherNo, ticket.voucherNo))){
                        ticket.isChecked = cash.isChecked
                    }
                }
            }
        }
        allTickets.addAll(theTickets)
        allTickets.addAll(specialCheckedTicketList)

    }

    fun getMyStationTickets(): ArrayList<SelledTicketInfo> {
        var arrayList = arrayListOf<SelledTicketInfo>()
        allTickets.forEach {
            // Special tickets are always kept, whatever their boarding station.
            if (TextUtils.equals(it.onStationCode, BaseApplication.getInstance().startStationCode) || it.isSpecialTicekt)
                arrayList.add(it)
        }

        return arrayList
    }

    fun setCurrentTickets(isMyStation: Boolean) {
        currentTickets.clear()
        if (isMyStation) currentTickets.addAll(getMyStationTickets())
        else currentTickets.addAll(allTickets)

        // Only tickets that are checked and not yet sent count as pending. Special tickets are
        // created with isSended true, so they never enter this list.
        currentCheckedTicket.clear()
        for((_,item) in currentTickets.withIndex()){
            if (!item.isSended && item.isChecked) {
                currentCheckedTicket.add(
                    CheckedTicketInfo(
                        item.ticketNo,
                        item.busNo,
                        "",
                        true
                    )
                )
            }

        }

    }

    fun cancelCash(ticketInfo: SelledTicketInfo){
        for((_,item) in allTickets.withIndex()){
            // Matches only by ticketNo. The saved file and cashTickets are not touched, so the
            // next initAllList will restore the check.
            if(TextUtils.equals(item.ticketNo,ticketInfo.ticketNo)){
                item.isChecked = false
            }

        }
    }

    fun checkTicket(context: Context,ticketNo: String,selectBusNo: String,busFilterStr:String) {
        for(index in 0  until allTickets.size){
            // A scanned code matches by ticketNo, by voucherNo (both only when non-empty) or by
            // the value DataUtils.getTicketChangeRemark derives from the ticket.
            if ((!TextUtils.isEmpty(allTickets[index].ticketNo) && allTickets[index].ticketNo == ticketNo)
                || (!TextUtils.isEmpty(allTickets[index].voucherNo) && allTickets[index].voucherNo == ticketNo)
                || ticketNo == DataUtils.getTicketChangeRemark(allTickets[index])
            ) {
                allTickets[index].isChecked = true
                cashTickets.add(allTickets[index])
                // The whole cashTickets list is rewritten once per matching ticket, so a reload
                // through initAllList keeps the check.
                FileDataUtils.saveTicketToFile(context,cashTickets,AppConstants.TICKET_DIR_NAME,FileDataUtils.getTicketFileName(selectBusNo, busFilterStr))
            }

        }
    }

    /**
     * Leaves currentCheckedTicket and curBatchTicketList as they are.
     */
    fun clearAllList() {
        currentTickets.clear()
        allTickets.clear()
        specialCheckedTicketList.clear()
        cashTickets.clear()
    }

    /**
     * 本批次中不在currentTickets里的票
     */
    fun getCheckedAndNoStationsTicket(): ArrayList<SelledTicketInfo> {
        // Each shown ticket is keyed by ticketNo, or by voucherNo when it has no ticketNo. For
        // example, if currentTickets holds ticket A and voucher V and the batch holds A and B,
        // only B is returned.
        val checkedHashs = HashMap<String, String>()
        val ticketList = arrayListOf<SelledTicketInfo>()
        for ((_,markTicket) in currentTickets.withIndex()) {
            val isCtrl = markTicket.ticketNo.isNotEmpty()
            if (isCtrl) {
                checkedHashs[markTicket.ticketNo] = "1"
            } else {
                checkedHashs[markTicket.voucherNo] = "1"
            }
        }

        for ((_,ticket) in curBatchTicketList.withIndex()) {
            val isCtrl = ticket.ticketNo.isNotEmpty()
            if (isCtrl) {
                if (!checkedHashs.containsKey(ticket.ticketNo))
                    ticketList.add(ticket)
            } else {
                if (!checkedHashs.containsKey(ticket.voucherNo))
                    ticketList.add(ticket)
            }
        }
        return ticketList
    }

    fun resetCurrentTickets(isMyStation: Boolean):ArrayList<SelledTicketInfo>{
        if (isMyStation) {
            // In my-station mode this appends batch tickets from other stations, so everything
            // checked in the batch stays visible. In other modes currentTickets already holds
            // allTickets and is returned unchanged.
            currentTickets.addAll(getCheckedAndNoStationsTicket())
        }
        return currentTickets
    }

    fun removeFromCurrentTickets(isMyStation: Boolean,ticket: SelledTicketInfo):ArrayList<SelledTicketInfo>{
        if (isMyStation) {

            val removeList = currentTickets.iterator()
            while (removeList.hasNext()) {
                val mark = removeList.next()
                // Depends only on the given ticket. Tickets boarding here or special ones are
                // never removed, because getMyStationTickets shows them anyway.
                val isCheckStation =
                    TextUtils.equals(ticket.onStationCode, BaseApplication.getInstance().startStationCode) || ticket.isSpecialTicekt
                // Matches by ticketNo when the ticket has one, otherwise by voucherNo. Every
                // matching entry is removed.
                if (ticket.ticketNo.isNotEmpty() && TextUtils.equals(mark.ticketNo, ticket.ticketNo) && !isCheckStation) {
                    removeList.remove()
                } else if (ticket.voucherNo.isNotEmpty() && TextUtils.equals(
                        mark.voucherNo,
                        ticket.voucherNo
                    ) && !isCheckStation
                ) {
                    removeList.remove()
                }
            }

        }
        return  currentTickets
    }


    val totalNum: Int get() {
        return DataUtils.getCheckTicketNum(allTickets)
    }

    fun getMustCheckNum(): Int {
        return allTickets.size
    }

    /**
     * Counts the whole current batch, not the flags in allTickets.
     */
    val currentChecked: Int get() {
        return getCurrentCheckedTicket_2()
    }

    fun getCurrentUnCheck(): Int {
        return DataUtils.getUnCheckTicketNum(allTickets)
    }

    fun saveCheckedTicket(ticket: CheckedTicketInfo) {
        currentCheckedTicket.add(ticket)
    }

    fun removeCheckedTicket(ticket: CheckedTicketInfo) {
        val checkedList = currentCheckedTicket.iterator()
        while (checkedList.hasNext()) {
            val mark = checkedList.next()
            // Entries are removed when the ticketNo is equal and either busNo or onStationCode is
            // equal. Every matching entry goes.
            if (TextUtils.equals(mark.ticketNo, ticket.ticketNo) && (TextUtils.equals(
                    mark.busNo,
                    ticket.busNo
                )
                || TextUtils.equals(mark.onStationCode, ticket.onStationCode))
            ) {
                checkedList.remove()
            }
        }
    }

    fun getCurrentCheckedTicket_2(): Int {
        return curBatchTicketList.size
    }

    fun getMustUploadTicketSize(): Int {
        return 0
    }

    /**
     * showAllTickets时返回本批次全部数量，否则只计特殊票和本站上车的票
     */
    fun getCurrentCheckedTicket2(): Int {
        if(BaseApplication.getInstance().showAllTickets) return curBatchTicketList.size

        // For example, with the flag off and a batch of one special ticket, one boarding here and
        // one boarding elsewhere, the result is 2.
        var size = 0
        for ((_,ticket) in curBatchTicketList.withIndex())
            if (ticket.isSpecialTicekt) size ++
            else  if (TextUtils.equals(ticket.onStationCode, BaseApplication.getInstance().startStationCode)) size ++

        return size

    }


    /**
     * 设置特殊票，并存到specialCheckedTicketList、allTickets、currentTickets中
     */
    fun setSpecialTicket(ticketNo: String, busNo: String):SelledTicketInfo {
        val ticket = SelledTicketInfo()
        ticket.busNo = busNo
        ticket.ticketNo = ticketNo
        // Fixed placeholder values; voucherNo stays empty, so this ticket can only be matched by
        // ticketNo.
        ticket.directFlag = "0"
        ticket.seatNo = "0"
        ticket.ticketKind = "0"
        ticket.voucherNo = ""
        ticket.changeRemark = ""
        ticket.isChecked = true
        // isSended true keeps it out of currentCheckedTicket. isSpecialTicketIsSend false keeps it
        // counted by getNoSendedSpecialTicketNum until setAllSpecialTicketSended runs.
        ticket.isSended = true
        ticket.isSpecialTicekt = true
        ticket.isSpecialTicketIsSend = false

        // Not written to disk here; saveSpecialTicketToFile must be called for the ticket to
        // survive a reload.
        specialCheckedTicketList.add(ticket)
        allTickets.add(ticket)
        currentTickets.add(ticket)
        return ticket
    }

    fun getNoSendedSpecialTicketNum():Int{
        var num = 0
        if(!specialCheckedTicketList.isEmpty()){
            for(mark in specialCheckedTicketList) if(!mark.isSpecialTicketIsSend) num ++
        }
        return num
    }

    fun setAllSpecialTicketSended(context: Context,ticketFileName: String){
        if(!specialCheckedTicketList.isEmpty()){
            for(ticket in specialCheckedTicketList ) ticket.isSpecialTicketIsSend = true
        }
        // initAllList reads the special file named by selectBusNo, so only a ticketFileName equal
        // to it is restored later.
        saveSpecialTicketToFile(context,ticketFileName)
    }

    fun saveSpecialTicketToFile(context: Context,ticketFileName: String){
        var ticketList = arrayListOf<SelledTicketInfo>()
        // A copy of the list is handed to the file writer.
        ticketList.addAll(specialCheckedTicketList)

        FileDataUtils.saveTicketToFile(context,ticketList,AppConstants.TICKET_SPECIAL_DIR_NAME,ticketFileName)

    }




    /**
     * 保存电票(本批次的)
     */
    fun saveCurBatchTicket(context: Context,ticketInfo: SelledTicketInfo) {
        // Duplicates, judged by ticketIsExits, are ignored, and the file is not rewritten.
        if (ticketIsExits(ticketInfo)) {
            return
        }

        curBatchTicketList.add(ticketInfo)

        // The whole batch is rewritten to its file after each addition.
        FileDataUtils.saveSelledTicketToFile(context,curBatchTicketList,AppConstants.CHECK_TICKET_DIR_NAME)

    }


    fun ticketIsExits(ticketInfo: SelledTicketInfo) : Boolean{  //检查电票是否存在

        if(curBatchTicketList.isEmpty()) return false

        for ((_,ticket) in curBatchTicketList.withIndex()) {
            // ticketNo is compared first; voucherNo is the fallback. A ticket with both fields
            // empty never matches, so it is always added.
            if (!TextUtils.isEmpty(ticketInfo.ticketNo) && TextUtils.equals(ticketInfo.ticketNo, ticket.ticketNo)) {
                return true
            } else if (!TextUtils.isEmpty(ticketInfo.voucherNo) && TextUtils.equals(
                    ticketInfo.voucherNo,
                    ticket.voucherNo
                )
            ) {
                return true
            }
        }
        return false

    }



    /**
     * 移除电票(本批次)
     */
    fun removeFromCurBatchTicket(context: Context,ticketInfo: SelledTicketInfo){
        val removeList = curBatchTicketList.iterator()
        while (removeList.hasNext()) {
            val mark = removeList.next()
            // When the given ticket has a ticketNo, only ticketNo is compared; otherwise voucherNo
            // is compared. Every matching entry is removed before the file is rewritten.
            if (ticketInfo.ticketNo.isNotEmpty()) {
                if (TextUtils.equals(mark.ticketNo, ticketInfo.ticketNo)) {
                    removeList.remove()
                }
            } else if (TextUtils.equals(
                    mark.voucherNo,
                    ticketInfo.voucherNo
                )
            ) {
                removeList.remove()
            }
        }
        FileDataUtils.saveSelledTicketToFile(context,curBatchTicketList,AppConstants.CHECK_TICKET_DIR_NAME)
    }

    fun  removeBatchTicketFromCurBatchTicket(context: Context,ticketInfoList: ArrayList<SelledTicketInfo> ){
        // Keys use ticketNo, or voucherNo when ticketNo is empty. A batch entry is removed when
        // either of its two numbers is among the keys.
        val tickets = arrayListOf<String>()
        for((_,ticket) in ticketInfoList.withIndex()){
            if(ticket.ticketNo.isNotEmpty()){
                tickets.add(ticket.ticketNo)
            }else{
                tickets.add(ticket.voucherNo)
            }
        }
        val removeList = curBatchTicketList.iterator()
        while (removeList.hasNext()) {
            val mark = removeList.next()
            if(tickets.contains(mark.ticketNo)){
                removeList.remove()
            }else if(tickets.contains(mark.voucherNo)){
                removeList.remove()
            }

        }

        FileDataUtils.saveSelledTicketToFile(context,curBatchTicketList,AppConstants.CHECK_TICKET_DIR_NAME)
    }


    fun getCurBatchTicketFromFile(context: Context){
        // Loads only into an empty list, so restoring twice cannot duplicate entries or overwrite
        // batch changes made since the last load.
        if(curBatchTicketList.isEmpty()){
            FileDataUtils.getSelledTicketFromFile(context,AppConstants.CHECK_TICKET_DIR_NAME).let{ curBatchTicketList.addAll(it)}

        }

    }

    fun clearCurBatchTicketList(context: Context){
        curBatchTicketList.clear()
        // Ends the batch: the memory list and its file are both emptied.
        FileDataUtils.deleteSelledTicketFile(context,AppConstants.CHECK_TICKET_DIR_NAME)
    }


    fun queryBusNoList():ArrayList<String> {
        var busNoList = arrayListOf<String>()
        for((_,busNo) in curBatchTicketList.withIndex()) {
            // Distinct bus numbers in first-seen order; for example, a batch on buses X, Y, X
            // gives [X, Y].
            if (!busNoList.contains(busNo.busNo)) {
                busNoList.add(busNo.busNo)
            }
        }
        return busNoList

    }

    fun setCurBatchTicketInfoList(): ArrayList<TicketSellInfo>{
        var ticketList = arrayListOf<TicketSellInfo>()

        if(!curBatchTicketList.isEmpty()){
            for((_,mark) in curBatchTicketList.withIndex()){
                val ticketNo = mark.ticketNo
                val busNo = mark.busNo
                // Only ticketNo and busNo are carried over, so a voucher-only ticket contributes
                // its empty ticketNo.
                ticketList.add(TicketSellInfo(ticketNo,busNo))
            }
        }

        return ticketList
    }


    fun uploadTicket() {
    }



    fun checkTicketNeedPayDifPrice(ticketNo: String) : Boolean{

        // Returns true if any ticket in allTickets with this exact ticketNo has ticketChargeFlag
        // "Y". Voucher numbers are not looked at.
        allTickets.forEachIndexed {    index, it ->
            if (ticketNo ==  it.ticketNo) {
                if("Y" == it.ticketChargeFlag){
                    return true
                }
            }
        }
        return false
    }


    fun ticketIsNeedPayDifPrice(activity: Activity, ticketNo: String) : Boolean{
        var  b = checkTicketNeedPayDifPrice(ticketNo)
        if(b){
            // The dialog is opened with the check-ticket action, and true is returned so the
            // caller knows the dialog was shown.
            ShowTicketPayView.showTicketNeedPayView(activity, ticketNo,
                TicketPayDifPriceActivity.action_check_ticket
            )
        }

        return b

    }


    fun ticketIsNeedPayDifPrice2(activity: Activity, selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo) : Boolean{
        // Same as ticketIsNeedPayDifPrice, but reads the flag straight from the given response
        // ticket without looking it up in allTickets.
        var  b =   TextUtils.equals("Y",selledTicketInfo.ticketChargeFlag)
        if(b){
            ShowTicketPayView.showTicketNeedPayView(activity, selledTicketInfo.ticketNo,
                TicketPayDifPriceActivity.action_check_ticket
            )
        }
       return b
    }





}
