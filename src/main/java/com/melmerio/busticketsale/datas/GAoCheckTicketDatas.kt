/*
 * Keeps the ticket-checking state for the selected bus runs in one shared singleton: the merged
 * ticket list, the subset on screen, and the tickets checked in the current batch. initAllList
 * merges online tickets with the offline cache through getAllTickets, then setCurrentTickets
 * filters the result by station. Each check goes to curBatchTicketList and to
 * BatchCheckTicketInfoManager, scoped by dataFrom and curBatchNo, so curBatchNo and the city
 * fields must be set before saveCurBatchTicket runs. Removal, clearing and cache-sync calls keep
 * the in-memory batch list and the persisted records in step.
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

import java.util.ArrayList
import java.util.HashMap

object GAoCheckTicketDatas {


    /**
     * Rebuilt by setCurrentTickets from allTickets, then changed in place by resetCurrentTickets,
     * setSpecialTicket and removeFromCurrentTickets.
     */
    var currentTickets = ArrayList<SelledTicketInfo>()// 当前检票的数据 all & currentStation
    var allTickets = ArrayList<SelledTicketInfo>() // 所有的数据
    /**
     * Holds the same tickets as the persisted batch records, so every add or remove here is paired
     * with a BatchCheckTicketInfoManager call.
     */
    val curBatchTicketList = ArrayList<SelledTicketInfo>() // 当前批次的已检数据
    val scheduBusList = ArrayList<ScheduBusInfo>() // 班次数据

    /**
     * Only readable from outside, and passed with every cache query, insert and delete to scope
     * the stored records.
     */
    var dataFrom = "6"
        private set
    var curBatchNo = "" // 当前批次号
    var startCityCode = ""// 当前班次始发站
    var startCityName = ""
    var arriveCityCode = ""// 当前班次终点站
    var arriveCityName = ""
    var isShowAllTicket = true// 是否显示所有票，默认 true

    /**
     * 初始化所有票据及当前票据
     */
    fun initAllList(context: Context, theTickets: ArrayList<SelledTicketInfo>, isMyStation: Boolean, selectBusNo: String, busFilterStr: String) {
        currentTickets.clear();
        allTickets.clear();

        // The name built from the selected bus and the filter string is used as the bus-number key
        // when reading the offline cache.
        val cashTicketFileName = FileDataUtils.getTicketFileName(selectBusNo, busFilterStr)
        getAllTickets(theTickets, cashTicketFileName)
        setCurrentTickets(isMyStation)

    }

    /**
     * @param theTickets 联网获取的数据
     * @param checkBusNos 筛选了的班次,拿此参数去获取离线数据
     */
    fun getAllTickets(theTickets: ArrayList<SelledTicketInfo>, checkBusNos: String) {
        allTickets.clear()
        // The cache overrides the online checked state wherever the ticket numbers match, or the
        // voucher numbers for tickets without one. Tickets found only online keep their own state.
        val cashTickets = BatchCheckTicketInfoManager.getSelledTicketInfoByBusNos(checkBusNos, dataFrom) //离线缓存中的数据
        // 用缓存数据更新检票状态
        if (!cashTickets.isEmpty()) {
            for (cashInfo in cashTickets) {
                for (gaoInfo in theTickets) {
                    // When both ticket numbers are empty, the voucher numbers must match instead;
                    // a non-empty ticket number that matches is enough by itself.
                    if (TextUtils.equals(cashInfo.getTicketNo(), gaoInfo.getTicketNo()) && (!TextUtils.isEmpty(cashInfo.getTicketNo())
                                || TextUtils.equals(cashInfo.getVoucherNo(), gaoInfo.getVoucherNo()))) {
                        gaoInfo.setChecked(cashInfo.isChecked())
                    }
                }
            }
        }
        allTickets.addAll(theTickets)
        allTickets.addAll(getCashSpecialTicketList(cashTickets)) // 加上缓存中未发送的特殊票
        // An empty cache keeps the previous batch list rather than clearing it.
        if (!cashTickets.isEmpty()) {
            curBatchTicketList.clear()
            curBatchTicketList.addAll(cashTickets)
        }
    }

    fun getCashSpecialTicketList(cashTickets: ArrayList<SelledTicketInfo>): ArrayList<SelledTicketInfo> {

        // Called after the online tickets are in allTickets; with no online tickets, the whole
        // cache list is returned, special or not.
        if (allTickets.isEmpty()) return cashTickets
        val gaoTickets = ArrayList<String>()
        // Keys each known ticket by its ticket number, or by its voucher number when the ticket
        // number is empty or already collected.
        allTickets.forEach { info ->
            if (info.getTicketNo().length > 0 && !gaoTickets.contains(info.getTicketNo())) {
                gaoTickets.add(info.getTicketNo())
            } else if (info.getVoucherNo().length > 0 && !gaoTickets.contains(info.getVoucherNo())) {
                gaoTickets.add(info.getVoucherNo())
            }
        }

        val tempSpecialList = ArrayList<SelledTicketInfo>();
        // Only special tickets not yet sent, whose key is missing from the online keys, are
        // returned, so a cached special ticket that the server already lists is not added twice.
        cashTickets.forEach { info ->
            if (info.isSpecialTicekt() && !info.isSpecialTicketIsSend()) {
                if (info.getTicketNo().length > 0 && !gaoTickets.contains(info.getTicketNo())) {
                    tempSpecialList.add(info)
                } else if (info.getVoucherNo().length > 0 && !gaoTickets.contains(info.getVoucherNo())) {
                    tempSpecialList.add(info)
                }
            }
        }
        return tempSpecialList;
    }

    /**
     * Lists the distinct bus numbers of the current batch, in first-seen order.
     */
    fun queryBusNoList(): ArrayList<String> {
        val busNoList = ArrayList<String>()
        curBatchTicketList.forEach { info ->
            if (!busNoList.contains(info.getBusNo()))
                busNoList.add(info.getBusNo())
        }
        return busNoList;
    }

    fun setCurrentTickets(isMyStation: Boolean) {
        currentTickets.clear();
        if (isMyStation) {
            currentTickets.addAll(this.getMyStationTickets())
        } else {
            currentTickets.addAll(allTickets)
        }
    }

    /**
     * Keeps tickets boarding at the app's start station, plus every special ticket whatever its
     * station.
     */
    fun getMyStationTickets(): ArrayList<SelledTicketInfo> {
        val tickets = ArrayList<SelledTicketInfo>();
        allTickets.forEach { info ->
            if (TextUtils.equals(info.getOnStationCode(), BaseApplication.instance.getStartStationCode()) || info.isSpecialTicekt()) {
                tickets.add(info)
            }
        }
        return tickets;
    }

    /**
     * 切换数据时重新获取检票数据
     */
    fun resetCurrentTickets(isMyStation: Boolean): ArrayList<SelledTicketInfo> {
        // Appends checked batch tickets that are not already on screen; with isMyStation false,
        // the list is returned unchanged.
        if (isMyStation) {
            currentTickets.addAll(getCheckedAndNoStationsTicket())
        }
        return currentTickets
    }

    /**
     * 1、已检但不是本站的票
     */
    fun getCheckedAndNoStationsTicket(): ArrayList<SelledTicketInfo> {
        val tickets = ArrayList<SelledTicketInfo>();
        val ticketMap = HashMap<String, String>()
        // Keys each on-screen ticket by its ticket number, or by its voucher number when that is
        // empty, the same rule the loop below uses.
        for (i in 0..currentTickets.size - 1) {
            val info = currentTickets[i]
            if (info.getTicketNo().length > 0) {
                ticketMap.put(info.getTicketNo(), "1");
            } else {
                ticketMap.put(info.getVoucherNo(), "1");
            }
        }

        for (info in curBatchTicketList) {
            if (info.getTicketNo().length > 0) {
                if (!ticketMap.containsKey(info.getTicketNo())) {
                    tickets.add(info);
                }
            } else {
                if (!ticketMap.containsKey(info.getVoucherNo())) {
                    tickets.add(info);
                }
            }
        }
        return tickets
    }

    /**
     * 特殊票字段重新赋值
     */
    fun setSpecialTicket(ticketNo: String, busNo: String): SelledTicketInfo {
        // A special ticket is created already checked and sent, but with specialTicketIsSend
        // false, which is what getCashSpecialTicketList later selects from the cache.
        val info = SelledTicketInfo();
        info.setBusNo(busNo)
        info.setTicketNo(ticketNo)
        info.setDirectFlag("0")
        info.setSeatNo("0")
        info.setTicketKind("0")
        info.setVoucherNo("")
        info.setChangeRemark("")
        info.setChecked(true)
        info.setSended(true)
        info.setSpecialTicekt(true)
        info.setSpecialTicketIsSend(false)
        // Added to both lists, so it shows on screen whatever the station filter.
        allTickets.add(info)
        currentTickets.add(info)
        return info;
    }

    /**
     * 当前批次已检列表中是否已有该票
     */
    fun ticketIsExits(ticketInfo: SelledTicketInfo): Boolean {
        // Each number of the probe ticket is compared only when non-empty, so two tickets with
        // blank numbers never count as the same.
        if (curBatchTicketList.isEmpty()) return false;
        for (info in curBatchTicketList) {
            if (!TextUtils.isEmpty(ticketInfo.getTicketNo())) {
                if (TextUtils.equals(ticketInfo.getTicketNo(), info.getTicketNo())) {
                    return true
                }
            }
            if (!TextUtils.isEmpty(ticketInfo.getVoucherNo())) {
                if (TextUtils.equals(ticketInfo.getVoucherNo(), info.getVoucherNo())) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 重复的话更换票状态
     */
    fun cancelAllTicket(ticketInfo: SelledTicketInfo) {
        //遍历，查询对应的票，更改状态
        for (info in allTickets) {
            // A ticket is unchecked when its ticket or voucher number matches, or when
            // DataUtils.getTicketChangeRemark of it equals the probe's ticket number.
            if (!TextUtils.isEmpty(info.getTicketNo()) && info.getTicketNo().equals(ticketInfo.getTicketNo())) {
                info.isChecked = false
            } else if (!TextUtils.isEmpty(info.getVoucherNo()) && info.getVoucherNo().equals(ticketInfo.getVoucherNo())) {
                info.isChecked = false
            } else if (ticketInfo.getTicketNo().equals(DataUtils.getTicketChangeRemark(info))) {
                info.isChecked = false
            }
        }
    }


    /**
     * 当前选择检票站为本站时，未检票据中 remove掉已检票据
     */
    fun removeFromCurrentTickets(isMyStation: Boolean, ticket: SelledTicketInfo): ArrayList<SelledTicketInfo> {
        if (isMyStation) {
            // 遍历时要删除，所以用 iterator
            val iterator = currentTickets.iterator()
            while (iterator.hasNext()) {
                val info = iterator.next()
                var isSpecialTicket = false;
                // This test reads the argument ticket, not the list entry, so when that ticket
                // boards at the start station or is special, no entry is removed.
                if (TextUtils.equals(ticket.getOnStationCode(), BaseApplication.instance.getStartStationCode())
                        || ticket.isSpecialTicekt()) {
                    isSpecialTicket = true
                }
                if (ticket.getTicketNo().length > 0
                        && TextUtils.equals(info.getTicketNo(), ticket.getTicketNo()) && !isSpecialTicket) {
                    iterator.remove()
                } else if (ticket.getVoucherNo().length > 0
                        && TextUtils.equals(info.getVoucherNo(), ticket.getVoucherNo()) && !isSpecialTicket) {
                    iterator.remove()
                }
            }
        }
        return currentTickets;
    }

    /**
     * Returns a fresh id but does not assign curBatchNo; the caller must store it.
     */
    fun setNewBatchNo(): String {
        return Utils.getTxnId()
    }

    fun getCurrentCheckedTicket(): Int {
        return curBatchTicketList.size
    }

    /**
     * 统计未检票数
     */
    fun getCurrentUnCheck(): Int {
        // Counts over allTickets, not the filtered currentTickets.
        return DataUtils.getUnCheckTicketNum(allTickets)
    }


    /**
     * get curBusInfo
     */
    fun queryBusInfoByBusNo(busNo: String): ScheduBusInfo {
        if (scheduBusList.size > 0) {
            // The return inside the inline forEach leaves the whole function with the first match;
            // no match yields a new empty ScheduBusInfo rather than null.
            scheduBusList.forEach { busInfo ->
                if (TextUtils.equals(busInfo.getScheduBusNo(), busNo)) {
                    return busInfo;
                }
            }
        }
        return ScheduBusInfo();
    }

    fun saveCurBatchTicket(checkBusNo: String, ticketInfo: SelledTicketInfo) {
        // A ticket already in the batch is neither listed again nor stored twice.
        val hasContain = ticketIsExits(ticketInfo);
        if (hasContain) return;
        curBatchTicketList.add(ticketInfo)
        // The stored record takes dataFrom, curBatchNo and checkBusNo, then the four city fields,
        // so these must be current before the call.
        val info = SelledTicketInfo.createBatchCheckTicketInfo(ticketInfo, dataFrom, curBatchNo, checkBusNo)

        info.setStartCityCode(startCityCode);
        info.setStartCityName(startCityName);
        info.setArriveCityCode(arriveCityCode);
        info.setArriveCityName(arriveCityName);
        BatchCheckTicketInfoManager.addCheckTicketInfo(info)
    }

    /**
     * 已检票据中 remove掉已退票据
     */
    fun removeFromCurBatchTicket(ticketInfo: SelledTicketInfo) {
        // 遍历时要删除，不能用for each
        val iterator = curBatchTicketList.iterator()
        while (iterator.hasNext()) {
            val info = iterator.next()
            if (ticketInfo.getTicketNo().length > 0) {
                if (TextUtils.equals(info.getTicketNo(), ticketInfo.getTicketNo())) {
                    iterator.remove()
                }
            } else {
                if (TextUtils.equals(info.getVoucherNo(), ticketInfo.getVoucherNo())) {
                    iterator.remove()
                }
            }
        }
        // The persisted record is deleted by both numbers whether or not anything matched in
        // memory.
        BatchCheckTicketInfoManager.deleteOneCheckTicketInfo(ticketInfo.getTicketNo(), ticketInfo.getVoucherNo(), dataFrom);
    }

    fun removeBatchTicketFromCurBatchTicket(ticketInfoList: ArrayList<SelledTicketInfo>) {
        for (info in ticketInfoList) {
            removeFromCurBatchTicket(info);
        }
    }

    /**
     * 同步缓存数据
     */
    fun getCurBatchTicketList_2() {
        // Replaces the in-memory batch with the records stored under curBatchNo; an empty result
        // leaves the current list as it is.
        val mList = BatchCheckTicketInfoManager.findTicketInfoByBatchNo(curBatchNo)
        if (mList.isEmpty()) return;
        curBatchTicketList.clear()
        mList.forEach { batchInfo ->
            val info = SelledTicketInfo.createSelledTicketInfo(batchInfo)
            curBatchTicketList.add(info);
        }
    }

    /**  clear
     *
     */
    fun clearCurBatchTicketList() {
        curBatchTicketList.clear();
        // The delete must run while curBatchNo still holds the batch, before it is reset on the
        // next line.
        BatchCheckTicketInfoManager.deleteCheckTicketInfoByBatchNo(curBatchNo);
        curBatchNo = ""
    }

    fun clearCurBatchTicketByBusNos(busFilterStr: String) {
        curBatchTicketList.clear();
        curBatchNo = ""
        // Deletes by bus numbers rather than batch number, so records from any batch of those runs
        // are removed.
        BatchCheckTicketInfoManager.deleteCheckTicketInfoByBusNos(busFilterStr, dataFrom);
    }

    /**
     * 根据所选班次查询批次号
     */
    fun getBatchNoBySelectBusNo(selectBusNo: String): String {
        return BatchCheckTicketInfoManager.queryBatchNoByCheckBusNo(selectBusNo, dataFrom);
    }

    fun checkTicketNeedPayDifPrice(ticketNo: String): Boolean {
        // Example: two entries with ticket number A, flags "N" and "Y", give true; with no entry
        // for A, false.
        for (i in 0..allTickets.size - 1) {
            if (TextUtils.equals(ticketNo, allTickets[i].getTicketNo())) {
                if (TextUtils.equals("Y", allTickets[i].getTicketChargeFlag())) {
                    return true;
                }
            }
        }
        return false
    }

    fun ticketIsNeedPayDifPrice(activity: Activity, ticketNo: String): Boolean {
        val needPay = checkTicketNeedPayDifPrice(ticketNo)
        if (needPay) {
            // Shows the payment view before returning, so a caller that gets true should stop the
            // check.
            ShowTicketPayView.showTicketNeedPayView(activity, ticketNo, TicketPayDifPriceActivity.action_gao_check_ticket)
        }
        return needPay
    }

    fun ticketIsNeedPayDifPrice2(activity: Activity, selledTicketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo): Boolean {
        // Reads the charge flag from the res2007 ticket type directly, without looking it up in
        // allTickets.
        val needPay = TextUtils.equals("Y", selledTicketInfo.getTicketChargeFlag())
        if (needPay) {
            ShowTicketPayView.showTicketNeedPayView(activity, selledTicketInfo.getTicketNo(), TicketPayDifPriceActivity.action_gao_check_ticket)
        }
        return needPay
    }
}
