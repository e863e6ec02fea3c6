/*
 * Stores and reads checked-ticket records in the local checkTicketInfo table through the shared
 * xUtils database manager held in LoginActivity.dbManager, which must be set before any call,
 * since every method dereferences it with !! and only catches DbException. Records are saved one
 * at a time, then read back by batch number, by bus number with source and day, or as grouped
 * summaries of buses and batches. Comma-separated bus-number strings are split, and each number
 * goes through the single-bus readers and deleters in turn; one reader also converts its rows into
 * SelledTicketInfo objects. Deletes narrow by batch, bus, ticket and voucher, source and day, or
 * remove everything older than a given day string. Database errors are printed and otherwise
 * swallowed, so callers get an empty result, an empty string, false or a silent no-op instead of
 * an exception.
 */
package com.melmerio.busticketsale.xutils

import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.activity.LoginActivity
import com.melmerio.busticketsale.utils.DateUtils

import org.xutils.db.sqlite.SqlInfo
import org.xutils.db.sqlite.WhereBuilder
import org.xutils.ex.DbException

object CheckTicketInfoManager {

    /**添加已检票信息**/
    fun addCheckTicketInfo(checkTicketInfo: CheckTicketInfo): Boolean {
        try {
            // Returns the manager's own success flag for the save; a DbException is printed and
            // reported as false, so callers must check the result rather than expect a throw.
            return LoginActivity.dbManager!!.saveBindingId(checkTicketInfo)
        } catch (ex: DbException) {
            ex.printStackTrace()
            return false
        }

    }

    /**查询检票的车次列表**/
    fun queryBusNoList(dataFrom: String): ArrayList<BatchCheckBusNoInfo> {
        val busNoList = ArrayList<BatchCheckBusNoInfo>()
        try {
            // Counts rows per busNo for one source across every stored day, for example three rows
            // for bus A and one for bus B give two entries, A with 3 and B with 1; dataFrom is
            // passed as a bound argument rather than spliced into the SQL text.
            val sql = "select busNo,count(1) as ticketNum from checkTicketInfo where dataFrom=? group by busNo"
            val sqlInfo = SqlInfo(sql)
            sqlInfo.addBindArgWithoutConverter(dataFrom)
            val cursor = LoginActivity.dbManager!!.execQuery(sqlInfo)
            var batchCheckBusNoInfo: BatchCheckBusNoInfo? = null
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    batchCheckBusNoInfo = BatchCheckBusNoInfo()
                    // The grouped busNo value is written into the checkBusNo field of each entry.
                    batchCheckBusNoInfo.checkBusNo = cursor.getString(cursor.getColumnIndex("busNo"))
                    batchCheckBusNoInfo.ticketNum = cursor.getInt(cursor.getColumnIndex("ticketNum"))
                    busNoList.add(batchCheckBusNoInfo)
                }
                // If execQuery throws a DbException, nothing has been added yet and the list comes
                // back empty.
                cursor.close()
            }
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
        return busNoList
    }

    /**查询检票的批次号与检票车次列表**/
    fun queryBusNoList2(dataFrom: String): ArrayList<BatchCheckBusNoInfo> {
        val busNoList = ArrayList<BatchCheckBusNoInfo>()
        try {
            // Yields one entry per distinct pair of batchNo and checkBusNo within the source, with
            // no count and no date filter, so ticketNum keeps whatever default BatchCheckBusNoInfo
            // gives it.
            val sql = "select batchNo,checkBusNo from checkTicketInfo where dataFrom=? group by batchNo,checkBusNo"
            val sqlInfo = SqlInfo(sql)
            sqlInfo.addBindArgWithoutConverter(dataFrom)
            val cursor = LoginActivity.dbManager!!.execQuery(sqlInfo)
            var batchCheckBusNoInfo: BatchCheckBusNoInfo? = null
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    batchCheckBusNoInfo = BatchCheckBusNoInfo()
                    batchCheckBusNoInfo.batchNo = cursor.getString(cursor.getColumnIndex("batchNo"))
                    batchCheckBusNoInfo.checkBusNo = cursor.getString(cursor.getColumnIndex("checkBusNo"))
                    busNoList.add(batchCheckBusNoInfo)
                }
                cursor.close()
            }
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
        return busNoList
    }

    /**通过checkBusNo查询batchNo**/
    fun queryBatchNoByCheckBusNo(checkBusNo: String, dataFrom: String): String {
        val busNoList = ArrayList<BatchCheckBusNoInfo>()
        try {
            // Filters to one checkBusNo inside the source; if that checkBusNo appears under
            // several batches, the query returns several pairs.
            val sql = "select batchNo,checkBusNo from checkTicketInfo where dataFrom=? and checkBusNo=? group by batchNo,checkBusNo"
            val sqlInfo = SqlInfo(sql)
            sqlInfo.addBindArgWithoutConverter(dataFrom)
            sqlInfo.addBindArgWithoutConverter(checkBusNo)
            val cursor = LoginActivity.dbManager!!.execQuery(sqlInfo)
            var batchCheckBusNoInfo: BatchCheckBusNoInfo? = null
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    batchCheckBusNoInfo = BatchCheckBusNoInfo()
                    batchCheckBusNoInfo.batchNo = cursor.getString(cursor.getColumnIndex("batchNo"))
                    batchCheckBusNoInfo.checkBusNo = cursor.getString(cursor.getColumnIndex("checkBusNo"))
                    busNoList.add(batchCheckBusNoInfo)
                }
                cursor.close()
            }
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
        // Only the first pair's batchNo is returned, and with no ORDER BY the choice of first
        // batch is left to SQLite; no match or a DbException yields an empty string.
        return if (busNoList.isNotEmpty()) busNoList[0].batchNo else ""
    }

    /**通过批次号查找对应的检票信息列表**/
    fun findTicketInfoByBatchNo(batchNo: String): ArrayList<CheckTicketInfo> {
        val checkTicketInfoList = ArrayList<CheckTicketInfo>()
        try {
            // Matches on batchNo alone, so rows from every source and day that share the batch are
            // returned.
            val sql = "select * from checkTicketInfo where batchNo=?"
            val sqlInfo = SqlInfo(sql)
            sqlInfo.addBindArgWithoutConverter(batchNo)
            val cursor = LoginActivity.dbManager!!.execQuery(sqlInfo)
            var checkTicketInfo: CheckTicketInfo? = null
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    checkTicketInfo = CheckTicketInfo()
                    // Each column is read by name, so these names must match the columns the table
                    // holds for CheckTicketInfo; Android's getColumnIndex gives -1 for an absent
                    // column, and getString cannot read that index.
                    checkTicketInfo.batchNo = cursor.getString(cursor.getColumnIndex("batchNo"))
                    checkTicketInfo.dataFrom = cursor.getString(cursor.getColumnIndex("dataFrom"))
                    checkTicketInfo.dateTime = cursor.getString(cursor.getColumnIndex("dateTime"))
                    checkTicketInfo.busNo = cursor.getString(cursor.getColumnIndex("busNo"))
                    checkTicketInfo.checkBusNo = cursor.getString(cursor.getColumnIndex("checkBusNo"))
                    checkTicketInfo.ticketNo = cursor.getString(cursor.getColumnIndex("ticketNo"))
                    checkTicketInfo.directFlag = cursor.getString(cursor.getColumnIndex("directFlag"))
                    checkTicketInfo.seatNo = cursor.getString(cursor.getColumnIndex("seatNo"))
                    checkTicketInfo.ticketKind = cursor.getString(cursor.getColumnIndex("ticketKind"))
                    checkTicketInfo.voucherNo = cursor.getString(cursor.getColumnIndex("voucherNo"))
                    checkTicketInfo.changeRemark = cursor.getString(cursor.getColumnIndex("changeRemark"))
                    checkTicketInfo.verifyType = cursor.getString(cursor.getColumnIndex("verifyType"))
                    checkTicketInfo.isChecked = cursor.getString(cursor.getColumnIndex("isChecked"))
                    checkTicketInfo.isSended = cursor.getString(cursor.getColumnIndex("isSended"))
                    checkTicketInfo.isSpecialTicekt = cursor.getString(cursor.getColumnIndex("isSpecialTicekt"))
                    checkTicketInfo.specialTicketIsSend = cursor.getString(cursor.getColumnIndex("specialTicketIsSend"))
                    checkTicketInfoList.add(checkTicketInfo)
                }
                cursor.close()
            }
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
        return checkTicketInfoList
    }

    /**通过车次查找对应的检票信息列表**/
    fun findTicketInfoByBusNo(busNo: String, dataFrom: String, dateTime: String = DateUtils.getCurDate("yyyyMMdd")): ArrayList<CheckTicketInfo> {
        var checkTicketInfoList = ArrayList<CheckTicketInfo>()
        try {
            // dateTime is compared as an exact string, so stored values must use the same yyyyMMdd
            // form as the default, which is today's date from DateUtils.
            val sql = "select * from checkTicketInfo where busNo=? and dataFrom=? and dateTime=?"
            val sqlInfo = SqlInfo(sql)
            sqlInfo.addBindArgWithoutConverter(busNo)
            sqlInfo.addBindArgWithoutConverter(dataFrom)
            sqlInfo.addBindArgWithoutConverter(dateTime)
            val cursor = LoginActivity.dbManager!!.execQuery(sqlInfo)
            var checkTicketInfo: CheckTicketInfo? = null
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    checkTicketInfo = CheckTicketInfo()
                    checkTicketInfo.batchNo = cursor.getString(cursor.getColumnIndex("batchNo"))
                    checkTicketInfo.dataFrom = cursor.getString(cursor.getColumnIndex("dataFrom"))
                    checkTicketInfo.dateTime = cursor.getString(cursor.getColumnIndex("dateTime"))
                    checkTicketInfo.busNo = cursor.getString(cursor.getColumnIndex("busNo"))
                    checkTicketInfo.checkBusNo = cursor.getString(cursor.getColumnIndex("checkBusNo"))
                    checkTicketInfo.ticketNo = cursor.getString(cursor.getColumnIndex("ticketNo"))
                    checkTicketInfo.directFlag = cursor.getString(cursor.getColumnIndex("directFlag"))
                    checkTicketInfo.seatNo = cursor.getString(cursor.getColumnIndex("seatNo"))
                    checkTicketInfo.ticketKind = cursor.getString(cursor.getColumnIndex("ticketKind"))
                    checkTicketInfo.voucherNo = cursor.getString(cursor.getColumnIndex("voucherNo"))
                    checkTicketInfo.changeRemark = cursor.getString(cursor.getColumnIndex("changeRemark"))
                    checkTicketInfo.verifyType = cursor.getString(cursor.getColumnIndex("verifyType"))
                    checkTicketInfo.isChecked = cursor.getString(cursor.getColumnIndex("isChecked"))
                    checkTicketInfo.isSended = cursor.getString(cursor.getColumnIndex("isSended"))
                    checkTicketInfo.isSpecialTicekt = cursor.getString(cursor.getColumnIndex("isSpecialTicekt"))
                    checkTicketInfo.specialTicketIsSend = cursor.getString(cursor.getColumnIndex("specialTicketIsSend"))
                    checkTicketInfoList.add(checkTicketInfo)
                }
                cursor.close()
            }
            // Unlike the grouped queries above, a DbException here returns a new empty list
            // instead of the one being filled.
            return checkTicketInfoList
        } catch (ex: DbException) {
            ex.printStackTrace()
            return ArrayList()
        }
    }

    /**通过车次获取已售票据信息**/
    fun getSelledTicketInfoByBusNo(busNo: String, dataFrom: String, dateTime: String): ArrayList<CheckTicketInfo> {
        try {
            var checkTicketInfoList = ArrayList<CheckTicketInfo>()
            // Same query as findTicketInfoByBusNo, but the caller must always pass the day, since
            // there is no default.
            val sql = "select * from checkTicketInfo where busNo=? and dataFrom=? and dateTime=?"
            val sqlInfo = SqlInfo(sql)
            sqlInfo.addBindArgWithoutConverter(busNo)
            sqlInfo.addBindArgWithoutConverter(dataFrom)
            sqlInfo.addBindArgWithoutConverter(dateTime)
            val cursor = LoginActivity.dbManager!!.execQuery(sqlInfo)
            var checkTicketInfo: CheckTicketInfo? = null
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    checkTicketInfo = CheckTicketInfo()
                    checkTicketInfo.batchNo = cursor.getString(cursor.getColumnIndex("batchNo"))
                    checkTicketInfo.dataFrom = cursor.getString(cursor.getColumnIndex("dataFrom"))
                    checkTicketInfo.dateTime = cursor.getString(cursor.getColumnIndex("dateTime"))
                    checkTicketInfo.busNo = cursor.getString(cursor.getColumnIndex("busNo"))
                    checkTicketInfo.checkBusNo = cursor.getString(cursor.getColumnIndex("checkBusNo"))
                    checkTicketInfo.ticketNo = cursor.getString(cursor.getColumnIndex("ticketNo"))
                    checkTicketInfo.directFlag = cursor.getString(cursor.getColumnIndex("directFlag"))
                    checkTicketInfo.seatNo = cursor.getString(cursor.getColumnIndex("seatNo"))
                    checkTicketInfo.ticketKind = cursor.getString(cursor.getColumnIndex("ticketKind"))
                    checkTicketInfo.voucherNo = cursor.getString(cursor.getColumnIndex("voucherNo"))
                    checkTicketInfo.changeRemark = cursor.getString(cursor.getColumnIndex("changeRemark"))
                    checkTicketInfo.verifyType = cursor.getString(cursor.getColumnIndex("verifyType"))
                    checkTicketInfo.isChecked = cursor.getString(cursor.getColumnIndex("isChecked"))
                    checkTicketInfo.isSended = cursor.getString(cursor.getColumnIndex("isSended"))
                    checkTicketInfo.isSpecialTicekt = cursor.getString(cursor.getColumnIndex("isSpecialTicekt"))
                    checkTicketInfo.specialTicketIsSend = cursor.getString(cursor.getColumnIndex("specialTicketIsSend"))
                    checkTicketInfoList.add(checkTicketInfo)
                }
                cursor.close()
            }
            return checkTicketInfoList
        } catch (ex: DbException) {
            ex.printStackTrace()
            return ArrayList()
        }
    }

    /**通过车次列表查找对应的检票信息列表**/
    fun findTicketInfoByBusNos(busNoListStr: String, dataFrom: String, dateTime: String = DateUtils.getCurDate("yyyyMMdd")): ArrayList<CheckTicketInfo> {
        val checkTicketList = ArrayList<CheckTicketInfo>()
        // A string such as "A,B" runs two single-bus queries and appends bus A's rows before bus
        // B's; items are not trimmed, so "A, B" looks up " B", and an empty item queries an empty
        // busNo.
        if (busNoListStr.contains(",")) {
            val stringArr = busNoListStr.split(",")
            stringArr.forEach {
                val ticketList = findTicketInfoByBusNo(it, dataFrom, dateTime)
                checkTicketList.addAll(ticketList)
            }
        } else {
            // Without a comma the whole string is treated as one bus number.
            val ticketList = findTicketInfoByBusNo(busNoListStr, dataFrom, dateTime)
            checkTicketList.addAll(ticketList)
        }
        return checkTicketList
    }

    /**通过车次列表获取已售票据信息**/
    fun getSelledTicketInfoByBusNos(busNoListStr: String, dataFrom: String, dateTime: String = DateUtils.getCurDate("yyyyMMdd")): ArrayList<SelledTicketInfo> {
        val checkTicketList = ArrayList<CheckTicketInfo>()
        if (busNoListStr.contains(",")) {
            val stringArr = busNoListStr.split(",")
            stringArr.forEach {
                // Rows are gathered per bus, in list order, before any conversion.
                val ticketList = getSelledTicketInfoByBusNo(it, dataFrom, dateTime)
                checkTicketList.addAll(ticketList)
            }
        } else {
            val ticketList = getSelledTicketInfoByBusNo(busNoListStr, dataFrom, dateTime)
            checkTicketList.addAll(ticketList)
        }
        val selledTicketList = ArrayList<SelledTicketInfo>()
        if (checkTicketList.isNotEmpty()) {
            checkTicketList.forEach {
                // Each record becomes one SelledTicketInfo through its factory, so the output has
                // the same length and order as the rows gathered above; an empty gather gives an
                // empty list.
                val selledTicketInfo = SelledTicketInfo.createSelledTicketInfo(it)
                selledTicketList.add(selledTicketInfo)
            }
        }
        return selledTicketList
    }

    /**通过batchNo删除检票信息**/
    fun deleteCheckTicketInfoByBatchNo(batchNo: String) {
        try {
            // Removes every row of the batch regardless of source or day.
            LoginActivity.dbManager!!.delete(CheckTicketInfo::class.java, WhereBuilder.b().and("batchNo", "=", batchNo))
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
    }

    /**通过busNo删除当天的检票信息**/
    fun deleteCheckTicketInfoByBusNo(busNo: String, dataFrom: String) {
        try {
            // Only rows stamped with today's yyyyMMdd value are removed, so the same bus on
            // earlier days is kept.
            val dateTime = DateUtils.getCurDate("yyyyMMdd")
            LoginActivity.dbManager!!.delete(CheckTicketInfo::class.java, WhereBuilder.b().and("busNo", "=", busNo).and("dataFrom", "=", dataFrom).and("dateTime", "=", dateTime))
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
    }

    /**通过busNo列表删除当天的检票信息**/
    fun deleteCheckTicketInfoByBusNos(busNoListStr: String, dataFrom: String) {
        if (busNoListStr.contains(",")) {
            val stringArr = busNoListStr.split(",")
            stringArr.forEach {
                // Each number is deleted on its own, and a DbException for one is printed without
                // stopping the rest.
                deleteCheckTicketInfoByBusNo(it, dataFrom)
            }
        } else {
            deleteCheckTicketInfoByBusNo(busNoListStr, dataFrom)
        }
    }

    /**删除一条当天的检票信息**/
    fun deleteOneCheckTicketInfo(ticketNo: String, voucherNo: String, dataFrom: String) {
        try {
            val dateTime = DateUtils.getCurDate("yyyyMMdd")
            // Every row for today that matches ticket, voucher and source is removed, so
            // duplicates saved for the same ticket all go together.
            LoginActivity.dbManager!!.delete(CheckTicketInfo::class.java, WhereBuilder.b().and("ticketNo", "=", ticketNo).and("voucherNo", "=", voucherNo).and("dataFrom", "=", dataFrom).and("dateTime", "=", dateTime))
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
    }

    /**删除一条当天的检票信息(带批次号)**/
    fun deleteOneCheckTicketInfo2(ticketNo: String, voucherNo: String, dataFrom: String, batchNo: String) {
        try {
            val dateTime = DateUtils.getCurDate("yyyyMMdd")
            // The extra batchNo condition leaves the same ticket in other batches untouched.
            LoginActivity.dbManager!!.delete(CheckTicketInfo::class.java, WhereBuilder.b().and("ticketNo", "=", ticketNo).and("voucherNo", "=", voucherNo).and("dataFrom", "=", dataFrom).and("dateTime", "=", dateTime).and("batchNo", "=", batchNo))
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
    }

    /**删除一条检票信息**/
    fun deleteOneCheckTicketInfo(ticketNo: String, voucherNo: String) {
        try {
            // With no source or day condition, the ticket and voucher pair is removed across all
            // stored days and sources.
            LoginActivity.dbManager!!.delete(CheckTicketInfo::class.java, WhereBuilder.b("ticketNo", "=", ticketNo).and("voucherNo", "=", voucherNo))
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
    }

    /**删除一批检票信息**/
    fun deleteCheckTicketInfoList(checkTicketInfoList: ArrayList<CheckTicketInfo>, dataFrom: String) {
        val listSize = checkTicketInfoList.size
        // Only ticketNo and voucherNo of each element are used; each delete is its own statement,
        // so a failure on one element leaves the earlier deletions in place.
        for (i in 0 until listSize) {
            val ticketNo = checkTicketInfoList[i].ticketNo
            val voucherNo = checkTicketInfoList[i].voucherNo
            deleteOneCheckTicketInfo(ticketNo, voucherNo, dataFrom)
        }
    }

    /**删除一批检票信息(带批次号)**/
    fun deleteCheckTicketInfoList2(checkTicketInfoList: ArrayList<CheckTicketInfo>, dataFrom: String, batchNo: String) {
        val listSize = checkTicketInfoList.size
        // Every element is deleted under the single batchNo passed in, not under its own batchNo
        // field.
        for (i in 0 until listSize) {
            val ticketNo = checkTicketInfoList[i].ticketNo
            val voucherNo = checkTicketInfoList[i].voucherNo
            deleteOneCheckTicketInfo2(ticketNo, voucherNo, dataFrom, batchNo)
        }
    }

    /**删除一批检票信息**/
    fun deleteCheckTicketInfoList(checkTicketInfoList: ArrayList<CheckTicketInfo>) {
        val listSize = checkTicketInfoList.size
        // Calls the two-argument overload, so matches are removed from every day and source.
        for (i in 0 until listSize) {
            val ticketNo = checkTicketInfoList[i].ticketNo
            val voucherNo = checkTicketInfoList[i].voucherNo
            deleteOneCheckTicketInfo(ticketNo, voucherNo)
        }
    }

    /**删除指定时间之前指定来源的检票信息**/
    fun deleteAllCheckTicketInfo(currDateTime: String, dataFrom: String) {
        try {
            // The comparison is strictly less than, so rows of the given day itself survive; with
            // same-length yyyyMMdd strings an earlier day compares lower, and only rows of this
            // source are removed.
            LoginActivity.dbManager!!.delete(CheckTicketInfo::class.java, WhereBuilder.b("dateTime", "<", currDateTime).and("dataFrom", "=", dataFrom))
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
    }

    /**删除指定时间之前的所有检票信息**/
    fun deleteAllCheckTicketInfo(currDateTime: String) {
        try {
            // Same cutoff as the overload above, but applied across every source.
            LoginActivity.dbManager!!.delete(CheckTicketInfo::class.java, WhereBuilder.b("dateTime", "<", currDateTime))
        } catch (ex: DbException) {
            ex.printStackTrace()
        }
    }
}
