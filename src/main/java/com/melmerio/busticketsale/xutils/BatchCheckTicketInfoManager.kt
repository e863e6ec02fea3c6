/*
 * Stores and reads batch ticket-check records in the local table batchCheckTicketInfo through the
 * xUtils database manager held in LoginActivity.dbManager. Inserts go through saveBindingId. Reads
 * build raw SQL with each string value passed through escapeSql, then walk the cursor into bean
 * lists. Deletes use WhereBuilder conditions. Every method dereferences dbManager with !!, so it
 * must be set before any call, and the resulting NullPointerException is not caught. Only
 * DbException is caught; it is printed and turned into false, an empty list or an empty string.
 */
package com.melmerio.busticketsale.xutils

import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.activity.LoginActivity
import com.melmerio.busticketsale.utils.DateUtils

import org.xutils.db.sqlite.SqlInfo
import org.xutils.db.sqlite.WhereBuilder
import org.xutils.ex.DbException

/**
 * Holds no state of its own; every call goes straight to the shared database manager, so results
 * reflect whatever earlier calls have written or deleted.
 */
object BatchCheckTicketInfoManager {

    /**
     * Returns the boolean from saveBindingId as is, or false when the insert throws DbException.
     */
    fun addCheckTicketInfo(checkTicketInfo: BatchCheckTicketInfo): Boolean {
        return try {
            // The !! throws NullPointerException if the manager is still null, which the
            // DbException catch below does not handle.
            val dbManager = LoginActivity.dbManager!!
            dbManager.saveBindingId(checkTicketInfo)
        } catch (e: DbException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Counts rows per busNo for one dataFrom over every stored date, because there is no dateTime
     * filter. For example, rows with busNo K1, K1, K2 give (K1, 2) and (K2, 1), with the bus
     * number stored in checkBusNo.
     */
    fun queryBusNoList(dataFrom: String): ArrayList<BatchCheckBusNoInfo> {
        val result = ArrayList<BatchCheckBusNoInfo>()
        try {
            val dbManager = LoginActivity.dbManager!!
            // The alias ticketNum and the selected column names must match the getColumnIndex
            // lookups below, since columns are read by name.
            val sql = "select busNo,count(1) as ticketNum from batchCheckTicketInfo where dataFrom='${escapeSql(dataFrom)}' group by busNo"
            val query = dbManager.execQuery(SqlInfo(sql))
            // A null cursor skips the block and leaves the list empty. Inside run, getString,
            // getInt and getColumnIndex resolve to the cursor.
            query?.run {
                while (query.moveToNext()){
                    val busNoInfo = BatchCheckBusNoInfo()
                    busNoInfo.checkBusNo = getString(getColumnIndex("busNo"))
                    busNoInfo.ticketNum = getInt(getColumnIndex("ticketNum"))
                    result.add(busNoInfo)
                }
                query.close()

            }
        }catch (e:DbException){
            e.printStackTrace()
        }
        return result

    }


    /**
     * Returns one entry per distinct route with its ticket count. The grouping includes the names,
     * so one code pair stored under two different spellings of a name yields two entries.
     */
    fun queryCityCodeList(dataFrom: String): ArrayList<BatchCheckCityCodeInfo> {
        val result = ArrayList<BatchCheckCityCodeInfo>()
        try {
            val dbManager = LoginActivity.dbManager!!
            // Grouping by all four route columns lets each of them be selected without an
            // aggregate.
            val sql = "select startCityCode,startCityName,arriveCityCode,arriveCityName,count(1) as ticketNum from batchCheckTicketInfo where dataFrom='${escapeSql(dataFrom)}' group by startCityCode,startCityName,arriveCityCode,arriveCityName"
            val query = dbManager.execQuery(SqlInfo(sql))
            query?.run {
                while (query.moveToNext()){
                    val busNoInfo = BatchCheckCityCodeInfo()
                    busNoInfo.startCityCode = getString(getColumnIndex("startCityCode"))
                    busNoInfo.startCityName = getString(getColumnIndex("startCityName"))
                    busNoInfo.arriveCityCode = getString(getColumnIndex("arriveCityCode"))
                    busNoInfo.arriveCityName = getString(getColumnIndex("arriveCityName"))
                    busNoInfo.ticketNum = getInt(getColumnIndex("ticketNum"))
                    result.add(busNoInfo)
                }
                query.close()

            }
        }catch (e:DbException){
            e.printStackTrace()
        }
        return result

    }


    /**
     * Counts tickets per busNo within one route for one dataFrom, across all dates.
     */
    fun queryBusNos(startCityCode: String,arriveCityCode: String,dataFrom: String): ArrayList<BatchCheckBusInfo> {
        val result = ArrayList<BatchCheckBusInfo>()
        try {
            val dbManager = LoginActivity.dbManager!!
            val sql = "select busNo,count(1) as ticketNum from batchCheckTicketInfo where dataFrom='${escapeSql(dataFrom)}' and startCityCode='${escapeSql(startCityCode)}' and arriveCityCode='${escapeSql(arriveCityCode)}' group by busNo"
            val query = dbManager.execQuery(SqlInfo(sql))
            query?.run {
                while (query.moveToNext()){
                    val busNoInfo = BatchCheckBusInfo()
                    busNoInfo.busNo = getString(getColumnIndex("busNo"))
                    busNoInfo.ticketNum = getInt(getColumnIndex("ticketNum"))
                    // Built from the raw, unescaped parameters. For example, start A1 and arrive
                    // B2 give A1-B2, the same two codes that a queryCityCodeList entry carries for
                    // that route.
                    busNoInfo.parentId = "${startCityCode}-${arriveCityCode}"
                    result.add(busNoInfo)
                }
                query.close()

            }
        }catch (e:DbException){
            e.printStackTrace()
        }
        return result

    }

    /**
     * Lists distinct (batchNo, checkBusNo) pairs for one dataFrom without counting them, so
     * ticketNum keeps whatever default the bean sets.
     */
    fun queryBusNoList2(dataFrom: String): ArrayList<BatchCheckBusNoInfo> {
        val result = ArrayList<BatchCheckBusNoInfo>()
        try {
            val dbManager = LoginActivity.dbManager!!
            val sql = "select batchNo,checkBusNo from batchCheckTicketInfo where dataFrom='${escapeSql(dataFrom)}' group by batchNo,checkBusNo"
            val query = dbManager.execQuery(SqlInfo(sql))
            query?.run {
                while (query.moveToNext()){
                    val busNoInfo = BatchCheckBusNoInfo()
                    busNoInfo.batchNo = getString(getColumnIndex("batchNo"))
                    busNoInfo.checkBusNo = getString(getColumnIndex("checkBusNo"))
                    result.add(busNoInfo)
                }
                query.close()

            }
        }catch (e:DbException){
            e.printStackTrace()
        }
        return result

    }

    /**
     * Returns the batchNo of the first grouped row for this checkBusNo. It returns an empty string
     * when no row matches or a DbException occurs.
     */
    fun queryBatchNoByCheckBusNo(checkBusNo:String,dataFrom: String):String{
        try {
            val result = ArrayList<BatchCheckBusNoInfo>()
            val dbManager = LoginActivity.dbManager!!
            val sql = "select batchNo,checkBusNo from batchCheckTicketInfo where dataFrom='${escapeSql(dataFrom)}' and checkBusNo='${escapeSql(checkBusNo)}' group by batchNo,checkBusNo"
            val query = dbManager.execQuery(SqlInfo(sql))
            query?.run {
                while (query.moveToNext()){
                    val busNoInfo = BatchCheckBusNoInfo()
                    busNoInfo.batchNo = getString(getColumnIndex("batchNo"))
                    busNoInfo.checkBusNo = getString(getColumnIndex("checkBusNo"))
                    result.add(busNoInfo)
                }
                query.close()

            }
            // If the checkBusNo appears under several batches, only one batchNo is returned.
            // Without an order by clause, SQLite does not fix which group comes first.
            if(result.isNotEmpty()) return result[0].batchNo
        }catch (e:DbException){
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Loads every row of one batch, whatever its dataFrom or dateTime. Only the columns assigned
     * below are copied into each bean.
     */
    fun findTicketInfoByBatchNo(batchNo: String): ArrayList<BatchCheckTicketInfo> {
        val result = ArrayList<BatchCheckTicketInfo>()
        try {
            val dbManager = LoginActivity.dbManager!!
            val sql = "select * from batchCheckTicketInfo where batchNo='${escapeSql(batchNo)}'"
            val query = dbManager.execQuery(SqlInfo(sql))
            query?.run {
                while (query.moveToNext()){
                    val info = BatchCheckTicketInfo()
                    info.batchNo = getString(getColumnIndex("batchNo"))
                    info.dataFrom = getString(getColumnIndex("dataFrom"))
                    info.dateTime = getString(getColumnIndex("dateTime"))
                    info.busNo = getString(getColumnIndex("busNo"))
                    info.checkBusNo = getString(getColumnIndex("checkBusNo"))
                    info.ticketNo = getString(getColumnIndex("ticketNo"))
                    info.directFlag = getString(getColumnIndex("directFlag"))
                    info.seatNo = getString(getColumnIndex("seatNo"))
                    info.ticketKind = getString(getColumnIndex("ticketKind"))
                    info.voucherNo = getString(getColumnIndex("voucherNo"))
                    info.changeRemark = getString(getColumnIndex("changeRemark"))
                    info.verifyType = getString(getColumnIndex("verifyType"))
                    // The flag columns are read with getString, so the bean holds them as text
                    // exactly as stored.
                    info.isChecked = getString(getColumnIndex("isChecked"))
                    info.isSended = getString(getColumnIndex("isSended"))
                    info.isSpecialTicekt = getString(getColumnIndex("isSpecialTicekt"))
                    info.specialTicketIsSend = getString(getColumnIndex("specialTicketIsSend"))
                    info.startCityCode = getString(getColumnIndex("startCityCode"))
                    info.startCityName = getString(getColumnIndex("startCityName"))
                    info.arriveCityCode = getString(getColumnIndex("arriveCityCode"))
                    info.arriveCityName = getString(getColumnIndex("arriveCityName"))
                    result.add(info)
                }
                query.close()

            }
        }catch (e:DbException){
            e.printStackTrace()
        }
        return result

    }

    /**
     * Matches one exact day. When dateTime is omitted, the default is evaluated at each call, so
     * it is today's date in yyyyMMdd at call time.
     */
    fun findTicketInfoByBusNo(busNo: String,dataFrom: String, dateTime: String = DateUtils.getCurDate("yyyyMMdd")): ArrayList<BatchCheckTicketInfo> {
        try {
            val result = ArrayList<BatchCheckTicketInfo>()
            val dbManager = LoginActivity.dbManager!!
            val sql = "select * from batchCheckTicketInfo where busNo='${escapeSql(busNo)}' and dataFrom='${escapeSql(dataFrom)}' and dateTime='${escapeSql(dateTime)}'"
            val query = dbManager.execQuery(SqlInfo(sql))
            query?.run {
                while (query.moveToNext()){
                    val info = BatchCheckTicketInfo()
                    info.batchNo = getString(getColumnIndex("batchNo"))
                    info.dataFrom = getString(getColumnIndex("dataFrom"))
                    info.dateTime = getString(getColumnIndex("dateTime"))
                    info.busNo = getString(getColumnIndex("busNo"))
                    info.checkBusNo = getString(getColumnIndex("checkBusNo"))
                    info.ticketNo = getString(getColumnIndex("ticketNo"))
                    info.directFlag = getString(getColumnIndex("directFlag"))
                    info.seatNo = getString(getColumnIndex("seatNo"))
                    info.ticketKind = getString(getColumnIndex("ticketKind"))
                    info.voucherNo = getString(getColumnIndex("voucherNo"))
                    info.changeRemark = getString(getColumnIndex("changeRemark"))
                    info.verifyType = getString(getColumnIndex("verifyType"))
                    info.isChecked = getString(getColumnIndex("isChecked"))
                    info.isSended = getString(getColumnIndex("isSended"))
                    info.isSpecialTicekt = getString(getColumnIndex("isSpecialTicekt"))
                    info.specialTicketIsSend = getString(getColumnIndex("specialTicketIsSend"))
                    info.startCityCode = getString(getColumnIndex("startCityCode"))
                    info.startCityName = getString(getColumnIndex("startCityName"))
                    info.arriveCityCode = getString(getColumnIndex("arriveCityCode"))
                    info.arriveCityName = getString(getColumnIndex("arriveCityName"))
                    result.add(info)
                }
                query.close()

            }
            // Returns from inside the try. The empty list after the catch is reached only when a
            // DbException is thrown.
            return result
        }catch (e:DbException){
            e.printStackTrace()

        }
        return ArrayList()

    }


    /**获取已售票的车次[BatchCheckTicketInfo] */
    fun getSelledTicketInfoByBusNo(busNo: String,dataFrom: String, dateTime: String): ArrayList<BatchCheckTicketInfo> {
        // Uses the same filter as findTicketInfoByBusNo, but copies no city columns, so those stay
        // at the bean defaults, and dateTime has no default value.
        try {
            val result = ArrayList<BatchCheckTicketInfo>()
            val dbManager = LoginActivity.dbManager!!
            val sql = "select * from batchCheckTicketInfo where busNo='${escapeSql(busNo)}' and dataFrom='${escapeSql(dataFrom)}' and dateTime='${escapeSql(dateTime)}'"
            val query = dbManager.execQuery(SqlInfo(sql))
            query?.run {
                while (query.moveToNext()){
                    val info = BatchCheckTicketInfo()
                    info.batchNo = getString(getColumnIndex("batchNo"))
                    info.dataFrom = getString(getColumnIndex("dataFrom"))
                    info.dateTime = getString(getColumnIndex("dateTime"))
                    info.busNo = getString(getColumnIndex("busNo"))
                    info.checkBusNo = getString(getColumnIndex("checkBusNo"))
                    info.ticketNo = getString(getColumnIndex("ticketNo"))
                    info.directFlag = getString(getColumnIndex("directFlag"))
                    info.seatNo = getString(getColumnIndex("seatNo"))
                    info.ticketKind = getString(getColumnIndex("ticketKind"))
                    info.voucherNo = getString(getColumnIndex("voucherNo"))
                    info.changeRemark = getString(getColumnIndex("changeRemark"))
                    info.verifyType = getString(getColumnIndex("verifyType"))
                    info.isChecked = getString(getColumnIndex("isChecked"))
                    info.isSended = getString(getColumnIndex("isSended"))
                    info.isSpecialTicekt = getString(getColumnIndex("isSpecialTicekt"))
                    info.specialTicketIsSend = getString(getColumnIndex("specialTicketIsSend"))
                    result.add(info)
                }
                query.close()

            }
            return result
        }catch (e:DbException){
            e.printStackTrace()

        }
        return ArrayList()

    }

    /**
     * Splits a comma-separated bus list and concatenates the per-bus results in list order. For
     * "K1,K2" it runs two queries, K1 rows first. Duplicates are not removed, so "K1,K1" returns
     * the K1 rows twice. Spaces are not trimmed, so " K2" matches only a busNo stored with that
     * leading space.
     */
    fun findTicketInfoByBusNos(busNoListStr:String,dataFrom: String, dateTime: String = DateUtils.getCurDate("yyyyMMdd")): ArrayList<BatchCheckTicketInfo> {
        val result = ArrayList<BatchCheckTicketInfo>()
        if (busNoListStr.contains(",")){
            val busNoList = busNoListStr.split(",")
            busNoList.forEach {busNo->
                val checkTicketInfos = findTicketInfoByBusNo(busNo,dataFrom, dateTime)
                result.addAll(checkTicketInfos)
            }
        }else{
            val checkTicketInfos = findTicketInfoByBusNo(busNoListStr,dataFrom, dateTime)
            result.addAll(checkTicketInfos)
        }

        return result
    }

    /**
     * Gathers rows the same way as findTicketInfoByBusNos, using getSelledTicketInfoByBusNo, then
     * maps each one through SelledTicketInfo.createSelledTicketInfo, keeping the order.
     */
    fun getSelledTicketInfoByBusNos(busNoListStr:String,dataFrom: String, dateTime: String = DateUtils.getCurDate("yyyyMMdd")): ArrayList<SelledTicketInfo> {
        val batchCheckTicketInfos = ArrayList<BatchCheckTicketInfo>()
        if (busNoListStr.contains(",")){
            val busNoList = busNoListStr.split(",")
            busNoList.forEach {busNo->
                val checkTicketInfos = getSelledTicketInfoByBusNo(busNo,dataFrom, dateTime)
                batchCheckTicketInfos.addAll(checkTicketInfos)
            }
        }else{
            val checkTicketInfos = getSelledTicketInfoByBusNo(busNoListStr,dataFrom, dateTime)
            batchCheckTicketInfos.addAll(checkTicketInfos)
        }
        val result = ArrayList<SelledTicketInfo>()
        // With no gathered rows the loop is skipped, and an empty list is returned.
        if (batchCheckTicketInfos.isNotEmpty()){
            batchCheckTicketInfos.forEach {
                val selledTicketInfo = SelledTicketInfo.createSelledTicketInfo(it)
                result.add(selledTicketInfo)
            }
        }
        return result
    }

    /**
     * Removes every row of the batch regardless of dataFrom or date.
     */
    fun deleteCheckTicketInfoByBatchNo(batchNo: String){
        try {
            val dbManager = LoginActivity.dbManager!!
            dbManager.delete(BatchCheckTicketInfo::class.java, WhereBuilder.b().and("batchNo","=",batchNo))
        }catch (e:DbException){
            e.printStackTrace()
        }

    }

    /**
     * Deletes only rows dated today, read at call time. Rows for the same bus and source on other
     * days remain.
     */
    fun deleteCheckTicketInfoByBusNo(busNo: String,dataFrom: String){
        try {
            // Unlike the find methods, this takes no dateTime parameter, so callers cannot target
            // another day.
            val dateTime = DateUtils.getCurDate("yyyyMMdd")
            val dbManager = LoginActivity.dbManager!!
            dbManager.delete(BatchCheckTicketInfo::class.java,
                    WhereBuilder.b().and("busNo","=",busNo).and("dataFrom","=",dataFrom).and("dateTime","=",dateTime))
        }catch (e:DbException){
            e.printStackTrace()
        }

    }

    /**
     * Each comma-separated bus number gets its own delete, limited to today's rows. A failure in
     * one is printed inside deleteCheckTicketInfoByBusNo and the rest still run.
     */
    fun deleteCheckTicketInfoByBusNos(busNoListStr: String,dataFrom: String) {
        if (busNoListStr.contains(",")){
            val busNoList = busNoListStr.split(",")
            busNoList.forEach {busNo->
                deleteCheckTicketInfoByBusNo(busNo,dataFrom)
            }
        }else{
            deleteCheckTicketInfoByBusNo(busNoListStr,dataFrom)
        }
    }

    /**
     * Matches ticket, voucher, source and today's date. Every row meeting all four conditions is
     * removed, not only the first.
     */
    fun deleteOneCheckTicketInfo(ticketNo: String, voucherNo: String, dataFrom: String) {
        try {
            val dateTime = DateUtils.getCurDate("yyyyMMdd")
            val dbManager = LoginActivity.dbManager!!
            dbManager.delete(BatchCheckTicketInfo::class.java, WhereBuilder.b()
                    .and("ticketNo","=",ticketNo)
                    .and("voucherNo","=",voucherNo)
                    .and("dataFrom","=",dataFrom)
                    .and("dateTime","=",dateTime)
            )
        }catch (e:DbException){
            e.printStackTrace()
        }
    }

    /**
     * Adds batchNo to the four conditions of deleteOneCheckTicketInfo, so a ticket stored under
     * another batch on the same day is kept.
     */
    fun deleteOneCheckTicketInfo2(ticketNo: String, voucherNo: String, dataFrom: String,batchNo:String) {
        try {
            val dateTime = DateUtils.getCurDate("yyyyMMdd")
            val dbManager = LoginActivity.dbManager!!
            dbManager.delete(BatchCheckTicketInfo::class.java, WhereBuilder.b()
                    .and("ticketNo","=",ticketNo)
                    .and("voucherNo","=",voucherNo)
                    .and("dataFrom","=",dataFrom)
                    .and("dateTime","=",dateTime)
                    .and("batchNo","=",batchNo)
            )
        }catch (e:DbException){
            e.printStackTrace()
        }
    }

    /**
     * Matches only ticketNo and voucherNo, so it removes the pair under every dataFrom and every
     * date.
     */
    fun deleteOneCheckTicketInfo(ticketNo: String, voucherNo: String) {
        try {
            val dbManager = LoginActivity.dbManager!!
            dbManager.delete(BatchCheckTicketInfo::class.java, WhereBuilder.b("ticketNo", "=", ticketNo)
                    .and("voucherNo","=",voucherNo))
        }catch (e:DbException){
            e.printStackTrace()
        }
    }

    /**
     * Issues one delete per element in list order, each with its own DbException catch, so a
     * failed element does not stop the rest. The date is read again for each element inside
     * deleteOneCheckTicketInfo.
     */
    fun deleteCheckTicketInfoList(checkTicketInfoList: ArrayList<BatchCheckTicketInfo>,dataFrom: String) {
        checkTicketInfoList.indices.forEach {
            val ticketNo = checkTicketInfoList[it].ticketNo
            val voucherNo = checkTicketInfoList[it].voucherNo
            deleteOneCheckTicketInfo(ticketNo, voucherNo,dataFrom)
        }
    }

    /**
     * Runs the same per-element loop but also requires batchNo to match, through
     * deleteOneCheckTicketInfo2.
     */
    fun deleteCheckTicketInfoList2(checkTicketInfoList: ArrayList<BatchCheckTicketInfo>,dataFrom: String,batchNo:String) {
        checkTicketInfoList.indices.forEach {
            val ticketNo = checkTicketInfoList[it].ticketNo
            val voucherNo = checkTicketInfoList[it].voucherNo
            deleteOneCheckTicketInfo2(ticketNo, voucherNo,dataFrom,batchNo)
        }
    }

    /**
     * Runs the per-element loop with the two-argument overload, so each ticket and voucher pair is
     * removed across all sources and dates.
     */
    fun deleteCheckTicketInfoList(checkTicketInfoList: ArrayList<BatchCheckTicketInfo>) {
        checkTicketInfoList.indices.forEach {
            val ticketNo = checkTicketInfoList[it].ticketNo
            val voucherNo = checkTicketInfoList[it].voucherNo
            deleteOneCheckTicketInfo(ticketNo, voucherNo)
        }
    }

    /**
     * Deletes rows of one dataFrom whose dateTime sorts strictly before currDateTime, so rows
     * dated currDateTime survive. This is a text comparison, which follows date order only while
     * both sides are fixed-width yyyyMMdd strings.
     */
    fun deleteAllCheckTicketInfo(currDateTime: String,dataFrom: String) {
        try {
            val dbManager = LoginActivity.dbManager!!
            val whereBuilder = WhereBuilder.b("dateTime", "<", currDateTime).and("dataFrom", "=", dataFrom)
            dbManager.delete(BatchCheckTicketInfo::class.java, whereBuilder)
        }catch (e:DbException){
            e.printStackTrace()
        }
    }

    /**
     * Applies the same strictly-earlier cutoff as the overload above, but across every dataFrom.
     */
    fun deleteAllCheckTicketInfo(currDateTime: String) {
        try {
            val dbManager = LoginActivity.dbManager!!
            val whereBuilder = WhereBuilder.b("dateTime", "<", currDateTime)
            dbManager.delete(BatchCheckTicketInfo::class.java, whereBuilder)
        }catch (e:DbException){
            e.printStackTrace()
        }
    }

    /** Doubles single quotes so a value stays inside its SQL string literal. */
    private fun escapeSql(value: String): String = value.replace("'", "''")
}
