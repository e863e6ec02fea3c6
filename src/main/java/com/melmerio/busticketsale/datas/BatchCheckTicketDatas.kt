/*
 * Holds the shared in-memory state for a batch ticket check: the full ticket list, the list shown
 * on screen, and the tickets checked in the current batch, which mirror records kept through
 * BatchCheckTicketInfoManager. initAllList merges incoming tickets with stored check records and
 * then builds the shown list, either filtered to the start station or not. Later calls add,
 * uncheck or hide tickets, and keep the batch list and the stored records in step. Tickets are
 * matched by ticket number, falling back to voucher number when the ticket number is empty. Every
 * caller shares this state, so each new load clears and rebuilds both ticket lists.
 */
package com.melmerio.busticketsale.datas

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.thirdpay.aca.utils.Utils
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.view.meterialdialog.ShowTicketPayView
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfo
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfoManager

object BatchCheckTicketDatas {

    /**
     * Source tag passed to most manager calls and into each saved record; lookups and deletes by
     * batch number do not use it.
     */
    val dataFrom = "4"

    /**
     * Batch number written into each saved record and used to reload or delete the batch; both
     * clear methods blank it, so it must be set before saving.
     */
    var curBatchNo = ""
    /**
     * These route fields are copied onto every record saved by saveCurBatchTicket, so they must be
     * set beforehand or records carry whatever values were last assigned.
     */
    var startCityCode =""
    var startCityName = ""
    var arriveCityCode =""
    var arriveCityName = ""

    var isShowAllTicket  = true                 //当前是否是全选

    /**
     * List the screen renders: a copy of allTickets, or only start-station and special tickets in
     * my-station mode, plus later additions.
     */
    var currentTickets = ArrayList<SelledTicketInfo>()

    var allTickets = ArrayList<SelledTicketInfo>()            //查票返回的数据+本地已验票的数据 + 本地扫码查询的数据
    val scheduBusList = ArrayList<ScheduBusInfo>()

    val curBatchTicketList = ArrayList<SelledTicketInfo>()            //从数据库取出存放的数据

    /**
     * Order matters: allTickets must be rebuilt before setCurrentTickets filters it. FileDataUtils
     * combines the two strings into the key used to look up stored check records.
     */
    fun initAllList(context: Context, theTickets:ArrayList<SelledTicketInfo>,isMyStation:Boolean,selectBusNo:String,busFilterStr:String){
        currentTickets.clear()
        allTickets.clear()
        getAllTickets(theTickets,FileDataUtils.getTicketFileName(selectBusNo,busFilterStr))
        setCurrentTickets(isMyStation)
    }

    fun getAllTickets(theTickets:ArrayList<SelledTicketInfo>,checkBusNos:String){
        allTickets.clear()
        // Stored check records for these bus numbers; a non-empty result also replaces
        // curBatchTicketList below.
        val checkTickets = BatchCheckTicketInfoManager.getSelledTicketInfoByBusNos(checkBusNos,dataFrom)
        if(checkTickets.isNotEmpty()){
            // Copies the stored checked state onto incoming tickets with the same ticket number
            // (voucher number, for tickets without one);
            // incoming tickets without a match keep their own state.
            checkTickets.forEach{ checkInfo ->
                theTickets.forEach{ inputInfo ->
                    if(TextUtils.equals(checkInfo.getTicketNo(),inputInfo.getTicketNo()) && (!TextUtils.isEmpty(checkInfo.getTicketNo()) || TextUtils.equals(checkInfo.getVoucherNo(),inputInfo.getVoucherNo()))){
                        inputInfo.setChecked(checkInfo.isChecked())
                    }
                }
            }
        }
        // Incoming tickets must be added before the special-ticket filter runs, because that
        // filter removes duplicates against allTickets; if theTickets is empty, every stored
        // record is appended unfiltered.
        allTickets.addAll(theTickets)
        allTickets.addAll(getCashSpecialTicketList(checkTickets))
        // An empty lookup keeps the previous batch list rather than clearing it.
        if (checkTickets.isNotEmpty()){
            curBatchTicketList.clear()
            curBatchTicketList.addAll(checkTickets)
        }
    }

    /**
     * Returns stored special tickets that are not yet sent and not already in allTickets. Each
     * existing ticket adds its ticket number to the list, or its voucher number when the ticket
     * number is empty or already listed. Example: allTickets holds A1; a special unsent record A1
     * is dropped, and B2 is kept.
     */
    fun getCashSpecialTicketList(cashTickets:ArrayList<SelledTicketInfo>):ArrayList<SelledTicketInfo>{
        if(allTickets.isEmpty())
            return cashTickets
        val ticketNoList = ArrayList<String>()
        allTickets.forEach { ticketInfo ->
            if(ticketInfo.getTicketNo().isNotEmpty() && !ticketNoList.contains(ticketInfo.getTicketNo())){
                ticketNoList.add(ticketInfo.getTicketNo())
            }else if(ticketInfo.getVoucherNo().isNotEmpty() && !ticketNoList.contains(ticketInfo.getVoucherNo())){
                ticketNoList.add(ticketInfo.getVoucherNo())
            }
        }

        val filterSpecialTickets = ArrayList<SelledTicketInfo>()
        cashTickets.forEach { cashTicketInfo ->
            if(cashTicketInfo.isSpecialTicekt && !cashTicketInfo.isSpecialTicketIsSend) {
                if(cashTicketInfo.getTicketNo().isNotEmpty() && !ticketNoList.contains(cashTicketInfo.getTicketNo())){
                    filterSpecialTickets.add(cashTicketInfo)
                }else if(cashTicketInfo.getVoucherNo().isNotEmpty() && !ticketNoList.contains(cashTicketInfo.getVoucherNo())){
                    filterSpecialTickets.add(cashTicketInfo)
                }
            }
        }
        return filterSpecialTickets
    }

    /**
     * Distinct bus numbers of the checked tickets, in first-seen order.
     */
    fun queryBusNoList():ArrayList<String>{
        val busNos = ArrayList<String>()
        this.curBatchTicketList.forEach { ticket ->
            if(!busNos.contains(ticket.busNo)){
                busNos.add(ticket.busNo)
            }
        }
        return busNos
    }

    fun setCurrentTickets(isMyStation:Boolean){
        currentTickets.clear()
        if(isMyStation){
            val myStationTickets = getMyStationTickets()
            currentTickets.addAll(myStationTickets)
        }else{
            currentTickets.addAll(allTickets)
        }
    }

    /**
     * Tickets boarding at the application's start station, plus every special ticket whatever its
     * station, so placeholders from setSpecialTicket stay visible.
     */
    fun getMyStationTickets():ArrayList<SelledTicketInfo>{
        val myStationTickets = ArrayList<SelledTicketInfo>()
        allTickets.forEach { ticketInfo ->
            if(TextUtils.equals(ticketInfo.getOnStationCode(),BaseApplication.getInstance().startStationCode) || ticketInfo.isSpecialTicekt){
                myStationTickets.add(ticketInfo)
            }
        }
        return myStationTickets
    }

    fun resetCurrentTickets(isMyStation:Boolean):ArrayList<SelledTicketInfo>{  //渲染列表时从新设置一下显示数据
        // Appends checked batch tickets missing from the shown list; those already shown are
        // excluded by key, so repeated calls do not add the same ticket again.
        if (isMyStation){
            currentTickets.addAll(getCheckedAndNoStationsTicket())
        }
        return currentTickets
    }

    /**本站隐藏的票**/
    fun getCheckedAndNoStationsTicket():ArrayList<SelledTicketInfo>{
        val checkedTickets = ArrayList<SelledTicketInfo>()
        val currTickets = HashMap<String,String>()
        for(i in 0 until currentTickets.size){
            val ticketInfo = currentTickets.get(i)
            if(ticketInfo.getTicketNo().isNotEmpty())
                currTickets.put(ticketInfo.getTicketNo(),"1")
            else
                currTickets.put(ticketInfo.getVoucherNo(),"1")
        }

        this.curBatchTicketList.forEach { ticketInfo ->
            if(ticketInfo.getTicketNo().isNotEmpty()){
                if(!currTickets.containsKey(ticketInfo.getTicketNo())){
                    checkedTickets.add(ticketInfo)
                }
            }else{
                if(!currTickets.containsKey(ticketInfo.getVoucherNo())){
                    checkedTickets.add(ticketInfo)
                }
            }
        }
        return checkedTickets
    }

    /**
     * Creates a placeholder ticket that is already checked and sent and marked special but not yet
     * special-sent, then appends it to both lists. Its voucher number is empty, so it is matched
     * only by ticket number.
     */
    fun setSpecialTicket(ticketNo:String,busNo:String):SelledTicketInfo{
        val specialTicket = SelledTicketInfo()
        specialTicket.busNo = busNo
        specialTicket.ticketNo = ticketNo
        specialTicket.directFlag = "0"
        specialTicket.seatNo = "0"
        specialTicket.ticketKind = "0"
        specialTicket.voucherNo = ""
        specialTicket.changeRemark = ""
        specialTicket.isChecked = true
        specialTicket.isSended = true
        specialTicket.isSpecialTicekt = true
        specialTicket.isSpecialTicketIsSend = false
        this.allTickets.add(specialTicket)
        this.currentTickets.add(specialTicket)
        return specialTicket
    }

    /**
     * True when a batch ticket shares the given ticket's non-empty ticket number, or its non-empty
     * voucher number; the voucher is compared even when the ticket number is set.
     */
    fun ticketIsExits(ticketInfo:SelledTicketInfo):Boolean{
        if(this.curBatchTicketList.isEmpty()){
            return false
        }
        this.curBatchTicketList.forEach { checkTicket ->
            if(!TextUtils.isEmpty(ticketInfo.getTicketNo())){
                if(TextUtils.equals(ticketInfo.getTicketNo(),checkTicket.getTicketNo())){
                    return true
                }
            }
            // return@forEach only skips to the next record; the plain returns exit the whole
            // method because forEach is inline.
            if(TextUtils.isEmpty(ticketInfo.getVoucherNo()))
                return@forEach
            if(TextUtils.equals(ticketInfo.getVoucherNo(),checkTicket.getVoucherNo())){
                return true
            }
        }
        return false
    }

    /**
     * Unchecks every ticket in allTickets that matches by non-empty ticket number or voucher
     * number; the shown list and the batch list are left unchanged.
     */
    fun cancelAllTicket(ticketInfo:SelledTicketInfo){
        allTickets.forEach {
            if (!TextUtils.isEmpty(it.ticketNo) && it.ticketNo.equals(ticketInfo.ticketNo)){
                it.isChecked = false
            }else if(!TextUtils.isEmpty(it.voucherNo) && it.voucherNo.equals(ticketInfo.voucherNo)){
                it.isChecked = false
            }else if(ticketInfo.ticketNo.equals(DataUtils.getTicketChangeRemark(it))){
                it.isChecked = false
            }
        }
    }

    /**
     * Acts only in my-station mode. It removes shown entries that match the ticket by ticket
     * number or voucher number, and only when the given ticket is neither from the start station
     * nor special. The iterator allows removal during the loop.
     */
    fun removeFromCurrentTickets(isMyStation:Boolean,ticket: SelledTicketInfo):ArrayList<SelledTicketInfo>{
        if (isMyStation){//当本车次选中为本站时，如果验票成功遵照不显示本站非章台起点票的逻辑来，隐藏这张票
            val iterator = currentTickets.iterator()
            while(iterator.hasNext()){
                val currentItem = iterator.next()
                val isMyStation = TextUtils.equals(ticket.getOnStationCode(),BaseApplication.getInstance().startStationCode) || ticket.isSpecialTicekt
                if(ticket.getTicketNo().isNotEmpty() && TextUtils.equals(currentItem.ticketNo,ticket.ticketNo) && !isMyStation){
                    iterator.remove()
                }else if(ticket.getVoucherNo().isNotEmpty() && TextUtils.equals(currentItem.voucherNo,ticket.voucherNo) && !isMyStation){
                    iterator.remove()
                }
            }
        }
        return this.currentTickets
    }

    /**
     * Returns a fresh id from Utils.getTxnId; it does not assign curBatchNo.
     */
    fun setNewBatchNo():String{
        return Utils.getTxnId()
    }

    /**
     * Counts checked tickets in the current batch, not checked flags in allTickets.
     */
    fun getCurrentCheckedTicket():Int{
        return this.curBatchTicketList.size
    }

    fun getCurrentUnCheck():Int{
       return DataUtils.getUnCheckTicketNum(allTickets)
    }

    /**
     * Never returns null: when no schedule matches, or the list is empty, a new ScheduBusInfo is
     * returned.
     */
    fun queryBusInfoByBusNo(busNo:String):ScheduBusInfo{
        if(scheduBusList.size > 0){
            scheduBusList.forEach { scheduBus ->
                if(TextUtils.equals(scheduBus.getScheduBusNo(),busNo))
                return scheduBus
            }
        }
        return ScheduBusInfo()
    }

    /**
     * 保信信息到数据库
     */
    fun saveCurBatchTicket(checkBusNo:String, ticketInfo:SelledTicketInfo){
        // Duplicate keys are ignored, so the memory list and the stored records get one entry per
        // ticket.
        if(this.ticketIsExits(ticketInfo))
            return
        this.curBatchTicketList.add(ticketInfo)
        // The record gets the source tag, the current batch number and the bus number, then the
        // route fields set on this object.
        val checkTicket = SelledTicketInfo.createBatchCheckTicketInfo(ticketInfo,dataFrom,curBatchNo,checkBusNo)
        checkTicket.startCityCode = startCityCode
        checkTicket.startCityName = startCityName
        checkTicket.arriveCityCode = arriveCityCode
        checkTicket.arriveCityName = arriveCityName
        BatchCheckTicketInfoManager.addCheckTicketInfo(checkTicket)
    }

    /**
     * Removes every batch entry that matches by ticket number, or by voucher number when the
     * ticket number is empty.
     */
    fun removeFromCurBatchTicket(ticketInfo: SelledTicketInfo){
        val iterator = this.curBatchTicketList.iterator()
        while (iterator.hasNext()){
            val curBatchTicket = iterator.next()
            if(ticketInfo.ticketNo.isNotEmpty()) {
                if (TextUtils.equals(curBatchTicket.ticketNo, ticketInfo.ticketNo)) {
                    iterator.remove()
                }
            }else{
                if (TextUtils.equals(curBatchTicket.voucherNo, ticketInfo.voucherNo)) {
                    iterator.remove()
                }
            }
        }
        // The stored record is deleted even when nothing matched in memory.
        BatchCheckTicketInfoManager.deleteOneCheckTicketInfo(ticketInfo.ticketNo,ticketInfo.voucherNo,dataFrom)
    }

    /**
     * 查询数据库留存的票
     */
    fun getCurBatchTicketList_2(){
        // Rebuilds the batch list from stored records for curBatchNo; a null or empty result
        // leaves the current list as it is.
        val batchCheckTicketInfoList = BatchCheckTicketInfoManager.findTicketInfoByBatchNo(curBatchNo)
        if(batchCheckTicketInfoList.isNullOrEmpty())
            return
        this.curBatchTicketList.clear()
        batchCheckTicketInfoList.forEach { batchCheckTicketInfo ->
            val selectTicketInfo = SelledTicketInfo.createSelledTicketInfo(batchCheckTicketInfo)
            curBatchTicketList.add(selectTicketInfo)
        }
    }

    fun clearCurBatchTicketList(){
        this.curBatchTicketList.clear()
        // This must run before curBatchNo is blanked, or the delete would not get this batch's
        // number.
        BatchCheckTicketInfoManager.deleteCheckTicketInfoByBatchNo(curBatchNo)
        curBatchNo = ""
    }

    fun clearCurBatchTicketByBusNos(busFilterStr:String){
        this.curBatchTicketList.clear()
        curBatchNo = ""
        // Deletes by bus filter and tag instead of batch number, so its order relative to blanking
        // curBatchNo does not matter here.
        BatchCheckTicketInfoManager.deleteCheckTicketInfoByBusNos(busFilterStr,dataFrom)
    }

    fun getBatchNoBySelectBusNo(selectBusNo:String):String{
        return BatchCheckTicketInfoManager.queryBatchNoByCheckBusNo(selectBusNo,dataFrom)
    }

    /**
     * Returns true if any ticket in allTickets with this number has charge flag Y; a match without
     * the flag keeps the scan going, so duplicates are all checked.
     */
    fun checkTicketNeedPayDifPrice(ticketNo:String):Boolean{
        for (i in 0 until this.allTickets.size){
            if (TextUtils.equals(ticketNo,this.allTickets[i].ticketNo)){
                if (TextUtils.equals("Y",this.allTickets[i].ticketChargeFlag))
                    return true
            }
        }
        return false
    }

    /**
     * Same check, but it also opens the pay-difference view for the batch-check action when the
     * flag is set.
     */
    fun ticketIsNeedPayDifPrice(activity: Activity,ticketNo:String):Boolean{
        val result = checkTicketNeedPayDifPrice(ticketNo)
        if (result)
            ShowTicketPayView.showTicketNeedPayView(activity,ticketNo, TicketPayDifPriceActivity.action_batch_check_ticket)
        return result
    }

    /**
     * Reads the flag straight from a res2007 response ticket instead of searching allTickets.
     */
    fun ticketIsNeedPayDifPrice2(activity: Activity,selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo):Boolean{
        val result = TextUtils.equals("Y",selledTicketInfo.getTicketChargeFlag())
        if(result){
            ShowTicketPayView.showTicketNeedPayView(activity,selledTicketInfo.getTicketNo(), TicketPayDifPriceActivity.action_batch_check_ticket)
        }
        return result
    }
}
