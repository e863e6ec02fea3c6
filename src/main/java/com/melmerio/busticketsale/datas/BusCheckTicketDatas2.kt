/*
 * Holds, in one shared singleton, the ticket lists behind the ticket-checking screen, and keeps
 * the current check batch in step with the records stored through BatchCheckTicketInfoManager.
 * initAllList builds allTickets from the tickets passed in plus stored special tickets. It then
 * derives currentTickets from allTickets: either the tickets boarding at the app's start station
 * plus special ones, or all of them. Checking a ticket goes through saveCurBatchTicket, which adds
 * it to curBatchTicketList and stores a record; removing and clearing undo both sides. Because
 * every list lives in the object, all callers share them, and curBatchNo and the city fields must
 * be set before any ticket is saved.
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
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfoManager

//检票界面车辆车次信息
object BusCheckTicketDatas2 {


    /**
     * Passed as the source key to every stored-record query and delete here, so only records saved
     * with this value are read or removed.
     */
    val dataFrom: String = "1";//检票信息数据来源
    /**
     * Stamped on each record that saveCurBatchTicket stores, and used to load or delete the batch;
     * set back to "" whenever the batch is cleared.
     */
    var curBatchNo: String = ""//当前检票批次号
    var startCityCode: String = ""//出发城市代码
    var startCityName: String = ""//出发城市名称
    var arriveCityCode: String = ""//到达城市代码
    var arriveCityName: String = ""//到达城市名称
    var isShowAllTicket: Boolean = true//是否显示所有车辆票据

    /**
     * Both lists are cleared and refilled in place rather than replaced, and resetCurrentTickets
     * and removeFromCurrentTickets return this same instance, so a caller holding it sees later
     * changes.
     */
    var currentTickets: ArrayList<SelledTicketInfo> = ArrayList<SelledTicketInfo>()//当前车辆对应的票据
    var allTickets: ArrayList<SelledTicketInfo> = ArrayList<SelledTicketInfo>()//所有车辆对应的票据
    /**
     * Mirrors the stored records of checked tickets; getAllTickets and getCurBatchTicketList_2
     * replace it from storage only when storage has any.
     */
    val curBatchTicketList: ArrayList<SelledTicketInfo> = ArrayList<SelledTicketInfo>()//当前检票批次的票据列表

    fun initAllList(
        context: Context,
        theTickets: ArrayList<SelledTicketInfo>,
        isMyStation: Boolean,
        selectBusNo: String,
        busFilterStr: String
    ) {
        currentTickets.clear()
        allTickets.clear()
        // Order matters: setCurrentTickets filters allTickets, so allTickets must be filled first.
        // Stored records are looked up by the name FileDataUtils builds from the selected bus and
        // the filter.
        getAllTickets(theTickets,FileDataUtils.getTicketFileName(selectBusNo,busFilterStr))
        setCurrentTickets(isMyStation)
    }

    //将选择车辆过滤条件获得的票据和现金票据做整合
    fun getAllTickets(theTickets: ArrayList<SelledTicketInfo>, checkBusNos: String) {
        allTickets.clear()
        val cashSpecialTicketList = BatchCheckTicketInfoManager.getSelledTicketInfoByBusNos(checkBusNos,dataFrom)

        if(cashSpecialTicketList.isNotEmpty()){

            for(cashSpecialTicket in cashSpecialTicketList){
                for(theTicket in theTickets){
                    // ticketNo must match, and when the stored ticketNo is empty the voucherNo
                    // must match too, so two tickets without ticket numbers pair only on equal
                    // voucher numbers.
                    if(TextUtils.equals(cashSpecialTicket.ticketNo,theTicket.ticketNo) && (!TextUtils.isEmpty(cashSpecialTicket.ticketNo) || TextUtils.equals(cashSpecialTicket.voucherNo,theTicket.voucherNo))){
                        // Carries the stored checked state onto each incoming ticket with the same
                        // ticketNo (voucherNo, for tickets without one). Stored records that match
                        // no incoming ticket are left for the step below.
                        theTicket.setChecked(cashSpecialTicket.isChecked)
                    }
                }
            }
        }

        // The incoming tickets go in before getCashSpecialTicketList runs, because that method
        // reads allTickets to skip stored tickets that are already present.
        allTickets.addAll(theTickets)
        allTickets.addAll(getCashSpecialTicketList(cashSpecialTicketList))

        // An empty store leaves the batch list as it was instead of wiping it.
        if (cashSpecialTicketList.isNotEmpty()){
            curBatchTicketList.clear()
            curBatchTicketList.addAll(cashSpecialTicketList)
        }
    }

    //获取剔除掉整合数据后剩余的现金/特殊票的票据
    fun getCashSpecialTicketList(cashTickets: ArrayList<SelledTicketInfo>): ArrayList<SelledTicketInfo> {

        // With nothing loaded, the stored list is returned as is, without the special-and-unsent
        // test below.
        if (allTickets.isEmpty()) {
            return cashTickets;
        }
        // Each ticket's key is its ticketNo, or its voucherNo when the ticketNo is empty or
        // already listed. E.g. a loaded T1 and a loaded ticket with only voucher V2 give [T1, V2];
        // a stored special unsent T1 is then skipped, and one with only voucher V3 is kept.
        val allTicketNoList = ArrayList<String>();
        for (ticket in allTickets) {
            if (ticket.ticketNo.isNotEmpty() && !allTicketNoList.contains(ticket.ticketNo)){
                allTicketNoList.add(ticket.ticketNo);
            }else if (ticket.voucherNo.isNotEmpty() && !allTicketNoList.contains(ticket.voucherNo)){
                allTicketNoList.add(ticket.voucherNo);
            }
        }

        val cashTicketList = ArrayList<SelledTicketInfo>()
        for (ticket in cashTickets){
            // Only special tickets not yet marked sent are candidates. A candidate whose ticketNo
            // is already a key still passes if its voucherNo is non-empty and not a key; one with
            // both numbers empty is dropped.
            if (ticket.isSpecialTicekt && !ticket.isSpecialTicketIsSend){
                if(ticket.ticketNo.isNotEmpty() && !allTicketNoList.contains(ticket.ticketNo)){
                    cashTicketList.add(ticket)
                }else if(ticket.voucherNo.isNotEmpty() && !allTicketNoList.contains(ticket.voucherNo)){
                    cashTicketList.add(ticket)
                }
            }
        }

        return cashTicketList
    }

    //获取当前检票批次车辆的bus_no
    fun queryBusNoList(): ArrayList<String> {
        // Distinct bus numbers of the checked tickets, in first-seen order.
        val busNoList = ArrayList<String>();
        for (ticket in curBatchTicketList) {
            if (!busNoList.contains(ticket.busNo)) {
                busNoList.add(ticket.busNo);
            }
        }
        return busNoList;
    }

    fun setCurrentTickets(isMyStation: Boolean) {
        // Rebuilt from allTickets each time, so earlier additions to currentTickets are dropped.
        currentTickets.clear();
        if (isMyStation) {
            currentTickets.addAll(getMyStationTickets());
        } else {
            currentTickets.addAll(allTickets);
        }

    }

    fun getMyStationTickets(): ArrayList<SelledTicketInfo> {
        val myStationAttrTickets = ArrayList<SelledTicketInfo>();

        for (ticket in allTickets) {
            // Special tickets are kept whatever their boarding station.
            if (TextUtils.equals(ticket.onStationCode, BaseApplication.instance.startStationCode) || ticket.isSpecialTicekt) {
                myStationAttrTickets.add(ticket)
            }
        }
        return myStationAttrTickets;
    }

    fun resetCurrentTickets(isMyStation: Boolean): ArrayList<SelledTicketInfo> {


        // Appends without clearing: batch tickets missing from currentTickets, such as checked
        // tickets boarding at other stations, are added so the station view still lists every
        // checked ticket. Outside the station view the list is returned unchanged.
        if (isMyStation) {
            currentTickets.addAll(getCheckedAndNoStationsTicket())
        }
        return currentTickets
    }

    //获取当前车辆对应的已经检票的和非本站和特殊票的票据
    fun getCheckedAndNoStationsTicket(): ArrayList<SelledTicketInfo> {
        val checkedAndNoMyStationAttributesTickets = ArrayList<SelledTicketInfo>();
        val checkedTickets = HashMap<String, String>();
        for (i in 0 until currentTickets.size) {
            val ticket = currentTickets.get(i);
            // Keyed by ticketNo, or by voucherNo when the ticketNo is empty. Batch tickets below
            // use the same key, so a batch ticket is returned only if currentTickets has no entry
            // with that key.
            if (ticket.ticketNo.isNotEmpty()) {
                checkedTickets.put(ticket.ticketNo, "1");
            } else {
                checkedTickets.put(ticket.voucherNo, "1");
            }
        }

        for (ticket in curBatchTicketList) {
            if (ticket.ticketNo.isNotEmpty()) {
                if (!checkedTickets.containsKey(ticket.ticketNo)) {
                    checkedAndNoMyStationAttributesTickets.add(ticket);
                }
            } else {
                if (!checkedTickets.containsKey(ticket.voucherNo)) {
                    checkedAndNoMyStationAttributesTickets.add(ticket);
                }
            }
        }
        return checkedAndNoMyStationAttributesTickets;
    }

    //设置本地数据库无的票为本地特殊票
    fun setSpecialTicket(ticketNo: String, busNo: String): SelledTicketInfo {
        // Builds a placeholder for a ticket number absent from the loaded data, with "0" for the
        // direct flag, seat and kind. It is marked checked, sent and special but not yet sent as
        // special, then added to allTickets and currentTickets; the batch list is not touched
        // here.
        val ticketInfo = SelledTicketInfo();
        ticketInfo.setBusNo(busNo);
        ticketInfo.setTicketNo(ticketNo);
        ticketInfo.setDirectFlag("0");
        ticketInfo.setSeatNo("0");
        ticketInfo.setTicketKind("0");
        ticketInfo.setVoucherNo("");
        ticketInfo.setChangeRemark("");
        ticketInfo.setChecked(true);
        ticketInfo.setSended(true);
        ticketInfo.setSpecialTicekt(true);
        ticketInfo.setSpecialTicketIsSend(false);

        allTickets.add(ticketInfo)
        currentTickets.add(ticketInfo)

        return ticketInfo
    }

    //判断选中的票据是否已经检过票
    fun ticketIsExits(ticketInfo: SelledTicketInfo): Boolean {
        if (curBatchTicketList.isEmpty()) return false;
        // A match on either a non-empty ticketNo or a non-empty voucherNo with any batch entry
        // counts; empty numbers never match.
        for (ticket in curBatchTicketList) {
            if (!TextUtils.isEmpty(ticketInfo.ticketNo)) {
                if (TextUtils.equals(ticketInfo.ticketNo, ticket.ticketNo)) {
                    return true;
                }
            }

            if (!TextUtils.isEmpty(ticketInfo.voucherNo)) {
                if (TextUtils.equals(ticketInfo.voucherNo, ticket.voucherNo)) {
                    return true;
                }
            }
        }
        return false;
    }

    //取消选定与该票据匹配的票据
    fun cancelAllTicket(ticketInfo: SelledTicketInfo) {
        for (ticket in allTickets) {
            // Unchecks every entry in allTickets, not just the first, that shares the ticketNo or
            // voucherNo, or whose DataUtils.getTicketChangeRemark result equals the given
            // ticketNo.
            if (!TextUtils.isEmpty(ticket.ticketNo) && ticket.ticketNo == ticketInfo.ticketNo) {
                ticket.setChecked(false)
            } else if (!TextUtils.isEmpty(ticket.voucherNo) && ticket.voucherNo == ticketInfo.voucherNo) {
                ticket.setChecked(false)
            }else if(ticketInfo.ticketNo == DataUtils.getTicketChangeRemark(ticket)){
                ticket.setChecked(false)
            }
        }
    }

    //通过选择票据中本站和特殊票更新当前车辆票据
    fun removeFromCurrentTickets(isMyStation: Boolean, ticket: SelledTicketInfo):ArrayList<SelledTicketInfo>  {

        if (isMyStation) {
            val iterator = currentTickets.iterator()
            while (iterator.hasNext()){
                val ticketInfo = iterator.next();
                // flag depends only on the passed ticket, so it is the same on each pass. A ticket
                // at the start station, or a special one, removes nothing; otherwise every
                // matching entry is removed. Removing through the iterator avoids a
                // ConcurrentModificationException.
                val flag = TextUtils.equals(ticket.onStationCode, BaseApplication.instance.startStationCode) || ticket.isSpecialTicekt
                if (ticket.ticketNo.isNotEmpty() && TextUtils.equals(ticketInfo.ticketNo,ticket.ticketNo) && !flag){
                    iterator.remove();
                }else if (ticket.voucherNo.isNotEmpty() && TextUtils.equals(ticketInfo.voucherNo,ticket.voucherNo) && !flag){
                    iterator.remove();
                }
            }
        }
        return currentTickets
    }



    fun setNewBatchNo(): String {
        // Only returns a new id; the caller must store it in curBatchNo before saving tickets.
        return Utils.getTxnId();
    }


    //获取当前该车辆已检票数量
    fun getCurrentCheckedTicket(): Int {
        // Counts the batch list, not the checked flags in allTickets.
        return curBatchTicketList.size;
    }

    //获取当前该车辆未检票的票据数量
    fun getCurrentUnCheck(): Int {
        return DataUtils.getUnCheckTicketNum(allTickets);
    }


    /**
     * The getter hands out this list itself, so it is filled and read through that reference.
     */
    private val scheduBusList = ArrayList<ScheduBusInfo>();



    fun getScheduBusList(): ArrayList<ScheduBusInfo> {
        return scheduBusList;
    }

    fun queryBusInfoByBusNo(busNo: String): ScheduBusInfo {

        if (scheduBusList.size > 0) {
            for (busInfo in scheduBusList) {
                if (TextUtils.equals(busInfo.scheduBusNo, busNo)) {
                    return busInfo;
                }
            }
        }

        // Returns a fresh empty ScheduBusInfo when no bus number matches, so callers never get
        // null.
        return ScheduBusInfo();
    }

    //保存当前检票批次票据
    fun saveCurBatchTicket(checkBusNo: String, ticketInfo: SelledTicketInfo) {

        // Skips tickets already in the batch by ticketNo or voucherNo, so repeated checks store
        // only one record.
        if (ticketIsExits(ticketInfo)) {
            return;
        }

        curBatchTicketList.add(ticketInfo);

        // The record takes curBatchNo and the city fields as they are at this moment, so they must
        // be set before this call.
        val batchCheckTicketInfo = SelledTicketInfo.createBatchCheckTicketInfo(ticketInfo,dataFrom, curBatchNo, checkBusNo);
        batchCheckTicketInfo.setStartCityCode(startCityCode)
        batchCheckTicketInfo.setStartCityName(startCityName)
        batchCheckTicketInfo.setArriveCityCode(arriveCityCode)
        batchCheckTicketInfo.setArriveCityName(arriveCityName)

        BatchCheckTicketInfoManager.addCheckTicketInfo(batchCheckTicketInfo)
    }

    //从已经检票后更新当前批次的票据
    fun removeFromCurBatchTicket(ticketInfo: SelledTicketInfo) {

        val iterator = curBatchTicketList.iterator()
        while (iterator.hasNext()){
            val batchTicketInfo = iterator.next();
            // Removes every batch entry with the same ticketNo, or the same voucherNo when the
            // ticketNo is empty. The stored record is deleted afterwards even if no entry was in
            // memory.
            if (ticketInfo.ticketNo.isNotEmpty()) {
                if (TextUtils.equals(batchTicketInfo.ticketNo,ticketInfo.ticketNo)) {
                    iterator.remove();
                }
            }else{
                if (TextUtils.equals(batchTicketInfo.voucherNo,ticketInfo.voucherNo)){
                    iterator.remove();
                }
            }

        }

        BatchCheckTicketInfoManager.deleteOneCheckTicketInfo(ticketInfo.ticketNo,ticketInfo.voucherNo,dataFrom)
    }

    //从已经检票后更新当前批次的票据
    fun removeBatchTicketFromCurBatchTicket(ticketInfoList: ArrayList<SelledTicketInfo>) {
        for (ticketInfo in ticketInfoList) {
            removeFromCurBatchTicket(ticketInfo);
        }
    }



    //获取当前检票批次的检票数据
    fun getCurBatchTicketList_2() {
        // An empty result leaves the in-memory list unchanged.
        val curBatchInfo = BatchCheckTicketInfoManager.findTicketInfoByBatchNo(curBatchNo)
        if(curBatchInfo.isEmpty()){
            return
        }

        curBatchTicketList.clear()
        for (checkTicketInfo in curBatchInfo){
            val selledTicketInfo = SelledTicketInfo.createSelledTicketInfo(checkTicketInfo)
            curBatchTicketList.add(selledTicketInfo)
        }
    }

    //清空当前检票批次缓存数据
    fun clearCurBatchTicketList() {
        curBatchTicketList.clear();
        // The delete runs before curBatchNo is reset, since it looks records up by that number.
        BatchCheckTicketInfoManager.deleteCheckTicketInfoByBatchNo(curBatchNo)
        curBatchNo = "";
    }

    fun clearCurBatchTicketByBusNos(busFilterStr: String) {
        curBatchTicketList.clear();
        curBatchNo = "";
        // Deletes by bus filter and source, not by batch number, so resetting curBatchNo first
        // does not affect it.
        BatchCheckTicketInfoManager.deleteCheckTicketInfoByBusNos(busFilterStr,dataFrom)
    }

    //根据选中的车辆车次信息获取检票批次号
    fun getBatchNoBySelectBusNo(selectBusNo: String): String {
        return BatchCheckTicketInfoManager.queryBatchNoByCheckBusNo(selectBusNo,dataFrom)
    }

    //检测票据是否需要补差价
    fun checkTicketNeedPayDifPrice(ticketNo: String): Boolean {
        // True if any loaded ticket with this number has ticketChargeFlag "Y"; unknown numbers
        // give false.
        for (i in 0 until allTickets.size) {
            if (TextUtils.equals(ticketNo, allTickets[i].ticketNo)) {
                if (TextUtils.equals("Y", allTickets[i].ticketChargeFlag)) {
                    return true;
                }
            }
        }
        return false;
    }

    fun ticketIsNeedPayDifPrice(activity: Activity, ticketNo: String): Boolean {
        val isNeed = checkTicketNeedPayDifPrice(ticketNo);
        // When a charge is due, opens the payment view for this ticket with the check-ticket
        // action and returns true, so the caller can hold back the check.
        if (isNeed) {
            ShowTicketPayView.showTicketNeedPayView(
                activity,
                ticketNo,
                TicketPayDifPriceActivity.action_check_ticket2
            );
        }
        return isNeed;
    }

    fun ticketIsNeedPayDifPrice2(
        activity: Activity,
        selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
    ):Boolean {
        // Reads the flag from the given ticket object itself instead of searching allTickets.
        val isNeed = TextUtils.equals("Y", selledTicketInfo.ticketChargeFlag);
        if (isNeed) {
            ShowTicketPayView.showTicketNeedPayView(
                activity,
                selledTicketInfo.ticketNo,
                TicketPayDifPriceActivity.action_check_ticket2
            );
        }
        return isNeed;
    }


}
