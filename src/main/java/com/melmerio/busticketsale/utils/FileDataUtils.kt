/*
 * Stores the app's working data as JSON text files through FileUtils and Gson, and reads it back.
 * A file that is missing or empty reads as an empty collection, or as null for a single batch
 * record. Cart orders, port bus lists, dictionaries and stations use fixed names under
 * AppConstants.TXT_DIR_NAME. Sold tickets and upload records go into a directory the caller names,
 * under a bus number, a batch number or a fixed file name. Most writes and deletes run on a new
 * Thread or on the shared selledTicketWriter and finish after the method returns, while every read
 * runs on the caller's thread.
 */
package com.melmerio.busticketsale.utils

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.bean.KouAnUploadBusNo
import com.melmerio.busticketsale.bean.KouAnUploadInfo
import com.melmerio.busticketsale.bean.PortBusInfo
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.constants.AppConstants
import java.util.Collections
import java.util.concurrent.Executors

object FileDataUtils {

    /**
     * A single-thread executor runs its tasks one at a time in the order they were submitted. So a
     * save and a later delete of the same ticket file, both queued here, take effect in that
     * order. Tasks started on plain Threads in this object have no ordering against this queue.
     */
    private val selledTicketWriter = Executors.newSingleThreadExecutor()

    /**
     * The list is turned into JSON on the new thread, not the caller's, so changes the caller
     * makes to cartTicketOrders after this call can end up in the file. Two saves made close
     * together run on separate threads and may finish in either order.
     */
    fun saveCartTicketOrderToFile(mContext: Context, cartTicketOrders: ArrayList<CartTicketOrder>) {
        Thread {
            val json = Gson().toJson(cartTicketOrders)
            FileUtils.putStringToFile(
                mContext,
                json,
                AppConstants.TXT_DIR_NAME,
                AppConstants.CART_TICKET_ORDER
            )
        }.start()
    }

    /**
     * Reads on the calling thread. Gson fills a List type token with an ArrayList, which matches
     * the declared return type; a blank file gives a new empty list.
     */
    fun getCartTicketOrderFromFile(mContext: Context): ArrayList<CartTicketOrder> {
        val json =
            FileUtils.getStringFromFile(mContext, AppConstants.TXT_DIR_NAME, AppConstants.CART_TICKET_ORDER)
        return if (!TextUtils.isEmpty(json)) {
            Gson().fromJson(
                json,
                object : TypeToken<List<CartTicketOrder>>() {}.type
            )
        } else {
            ArrayList<CartTicketOrder>()
        }
    }

    /**
     * Runs on its own thread, with no ordering against threads started by
     * saveCartTicketOrderToFile.
     */
    fun deleteCartTicketOrderFile(mContext: Context) {
        Thread {
            FileUtils.deleteFile(mContext, AppConstants.TXT_DIR_NAME, AppConstants.CART_TICKET_ORDER)
        }.start()
    }

    fun savePortBusListToFile(mContext: Context, portBusList: ArrayList<PortBusInfo>) {
        Thread {
            val json = Gson().toJson(portBusList)
            FileUtils.putStringToFile(
                mContext,
                json,
                AppConstants.TXT_DIR_NAME,
                AppConstants.PORT_BUS_LIST
            )
        }.start()
    }

    /**
     * Returns only entries whose departTime, read as a Long, is strictly greater than the cutoff
     * from DateUtils.getLastDate. An entry equal to the cutoff is dropped. The filtered list is
     * returned, but the file on disk is not rewritten. A departTime that is not numeric makes
     * toLong throw NumberFormatException.
     */
    fun getPortBusListFromFile(mContext: Context): ArrayList<PortBusInfo> {
        val json =
            FileUtils.getStringFromFile(mContext, AppConstants.TXT_DIR_NAME, AppConstants.PORT_BUS_LIST)
        return if (!TextUtils.isEmpty(json)) {
            // The cast holds because Gson builds an ArrayList for a List type token.
            val list =
                Gson().fromJson<Any>(json, object : TypeToken<List<PortBusInfo>>() {}.type) as ArrayList<PortBusInfo>
            val checkedList = ArrayList<PortBusInfo>()
            // On an empty list the loop is skipped and the empty checkedList is returned.
            if (list.size > 0)
                for (i in 0 until list.size) {
                    // The cutoff is worked out again on each pass rather than once before the
                    // loop.
                    val departTime: String = list[i].departTime
                    // keep only buses departing later than two days ago
                    if (departTime.toLong() > DateUtils.getLastDate("yyyyMMdd", -2).toLong()) {
                        checkedList.add(list[i])
                    }
                }
            checkedList
        } else {
            ArrayList<PortBusInfo>()
        }
    }

    fun deletePortBusInfoFile(mContext: Context) {
        Thread {
            FileUtils.deleteFile(mContext, AppConstants.TXT_DIR_NAME, AppConstants.PORT_BUS_LIST)
        }.start()
    }

    /**
     * Runs on a new thread. It groups the dictionaries by key through DataUtils.getMDiscList,
     * copies chosen groups into BaseApplication fields, and then writes the whole map. The fields
     * are therefore set before the file exists. A missing key leaves the matching field as it was.
     */
    fun saveDictToFile(mContext: Context, dicts: ArrayList<Dict>) {
        Thread {
            val discMap = DataUtils.getMDiscList(dicts)
            // The JSON is built before the sort below, so the file keeps the group order from
            // getMDiscList.
            val json = Gson().toJson(discMap)
            BaseApplication.getInstance().discMap = discMap
            if (discMap["6101"] != null)
                BaseApplication.getInstance().checkCompanyList = discMap["6101"]!!
            if (discMap["5102"] != null)
                BaseApplication.getInstance().allPayTypes = discMap["5102"]!!
            if (discMap["7128"] != null)
            BaseApplication.getInstance().kouAnBus = discMap["7128"]!!
            if (discMap["7129"] != null)
                BaseApplication.getInstance().overnightBus = discMap["7129"]!!
            if (discMap["7001"] != null)
                BaseApplication.getInstance().busFilterList = discMap["7001"]!!
            // Groups that hold a single setting use only the dictCode of their first entry. An
            // empty group leaves the field unchanged.
            if (discMap["7320"] != null) {
                val dict7320 = discMap["7320"]!!
                if (dict7320.size > 0)
                    BaseApplication.getInstance().busTempSeatCount = dict7320[0].dictCode
            }
            if (discMap["8008"] != null)
                BaseApplication.getInstance().ticketTypes = discMap["8008"]!!
            if (discMap["9993"] != null) {
                BaseApplication.getInstance().busLines = discMap["9993"]!!
                // Sorts busLines in ascending viewIndex order, using compareTo on that field.
                Collections.sort(
                    BaseApplication.getInstance().busLines,
                    object : Comparator<Dict> {
                        override fun compare(o1: Dict, o2: Dict): Int {
                            return o1.viewIndex.compareTo(o2.viewIndex)
                        }
                    })
            }
            if (discMap["9989"] != null) {
                val dict9989 = discMap["9989"]!!
                if (dict9989.size > 0)
                    BaseApplication.getInstance().ticketUrl = dict9989[0].dictCode
            }

            // the company list depends on the operation type of the logged-in user
            if (discMap["9988"] != null && TextUtils.equals(
                    "1",
                    BaseApplication.getInstance().userInfo?.operationType
                )
            ) {
                // Only an operationType of exactly "1" selects this group. A null userInfo or
                // operationType matches neither this branch nor the next one.
                BaseApplication.getInstance().companyList = discMap["9988"]!!
            }
            if (discMap["9987"] != null && TextUtils.equals(
                    "2",
                    BaseApplication.getInstance().userInfo?.operationType
                )
            ) {
                BaseApplication.getInstance().companyList = discMap["9987"]!!
            }
            // Group 6100 is a fallback, used only while companyList is still empty. For example,
            // with operationType "3", neither 9988 nor 9987 applies, so 6100 fills the list. A
            // companyList kept from an earlier call stops the fallback.
            if (BaseApplication.getInstance().companyList.isEmpty() && discMap["6100"] != null) {
                BaseApplication.getInstance().companyList = discMap["6100"]!!
            }

            if (discMap["9711"] != null)
                BaseApplication.getInstance().gaoPrintHeads = discMap["9711"]!!
            if (discMap["9712"] != null) {
                val dict9712 = discMap["9712"]!!
                if (dict9712.size > 0)
                    BaseApplication.getInstance().rentalCouponNo = dict9712[0].dictCode
            }
            if (discMap["9716"] != null)
                BaseApplication.getInstance().busUploadRemarks = discMap["9716"]!!

            // The file is written last, after every field update above.
            FileUtils.putStringToFile(
                mContext,
                json,
                AppConstants.TXT_DIR_NAME,
                AppConstants.DICT
            )
            LogUtils.i("写入字典数据成功！")
        }.start()
    }

    /**
     * Returns the raw grouped map. Unlike saveDictToFile, it sets no BaseApplication fields.
     */
    fun getDictsFromFile(mContext: Context): HashMap<String, ArrayList<Dict>> {
        val json = FileUtils.getStringFromFile(mContext, AppConstants.TXT_DIR_NAME, AppConstants.DICT)
        return if (!TextUtils.isEmpty(json)) {
            Gson().fromJson(
                json,
                object : TypeToken<HashMap<String, ArrayList<Dict>>>() {}.type
            )
        } else {
            HashMap<String, ArrayList<Dict>>()
        }
    }

    fun deleteDictFile(mContext: Context) {
        Thread {
            FileUtils.deleteFile(mContext, AppConstants.TXT_DIR_NAME, AppConstants.DICT)
        }.start()
    }

    /**
     * Checks only that the file exists, on the calling thread. A save still running on its thread
     * may not have created it yet.
     */
    fun dictFileIsExist (mContext: Context):Boolean {
        return FileUtils.fileIsExist(mContext, AppConstants.TXT_DIR_NAME, AppConstants.DICT)
    }

    /**
     * Each account gets its own file: an account "abc" writes to "abc_" followed by
     * AppConstants.LOGIN_STATION.
     */
    fun saveStationToFile(mContext: Context, stationList: ArrayList<CityList>, account: String) {
        Thread {
            val json = Gson().toJson(stationList)
            FileUtils.putStringToFile(
                mContext,
                json,
                AppConstants.TXT_DIR_NAME,
                account + "_" + AppConstants.LOGIN_STATION
            )
        }.start()
    }

    /**
     * Reads the same per-account file name that saveStationToFile writes.
     */
    fun getStationFromFile(mContext: Context, account: String): ArrayList<CityList> {
        val json = FileUtils.getStringFromFile(
            mContext,
            AppConstants.TXT_DIR_NAME,
            account + "_" + AppConstants.LOGIN_STATION
        )
        return if (!TextUtils.isEmpty(json)) {
            Gson().fromJson(
                json,
                object : TypeToken<List<CityList>>() {}.type
            )
        } else {
            ArrayList<CityList>()
        }
    }

    fun stationFileIsExist(mContext: Context, account: String):Boolean {
        return FileUtils.fileIsExist(
            mContext,
            AppConstants.TXT_DIR_NAME,
            account + "_" + AppConstants.LOGIN_STATION
        )
    }

    /**
     * An empty list deletes the ticket file of each bus named in busNo, which may be a single bus
     * or a comma-separated list. Any other list is written on selledTicketWriter, so it keeps
     * order with the other ticket writes and deletes queued there.
     */
    fun saveTicketToFile(
        mContext: Context,
        crashCheckedTicketList: ArrayList<SelledTicketInfo>,
        dirName: String,
        busNo: String
    ) {
        // Emptiness is checked on the caller's thread, but serialization happens later on the
        // executor, so changes made to the list in between end up in the file.
        if (crashCheckedTicketList.isEmpty()) {
            selledTicketWriter.execute {
                if (!busNo.contains(",")) {
                    FileUtils.deleteFile(mContext, dirName, "$busNo.txt")
                } else {
                    val buses: List<String> = busNo.split(",")
                    for (bus in buses) {
                        FileUtils.deleteFile(mContext, dirName, "$bus.txt")
                    }
                }
            }
        } else {
            selledTicketWriter.execute {
                if (!busNo.contains(",")) {
                    // With one bus number, the whole list goes into busNo.txt, whatever the busNo
                    // field of each ticket says.
                    val json = Gson().toJson(crashCheckedTicketList)
                    FileUtils.putStringToFile(mContext, json, dirName, "$busNo.txt")
                } else {
                    // several buses: write one file per bus number
                    val ticketMap: HashMap<String, ArrayList<SelledTicketInfo>> =
                        HashMap<String, ArrayList<SelledTicketInfo>>()
                    // Groups the tickets by their own busNo field, so the files are named after
                    // the tickets, not after the parts of busNo. For example, with busNo "A,B" and
                    // every ticket on bus A, only A.txt is written and B.txt stays as it was.
                    for (ticket in crashCheckedTicketList) {
                        if (ticketMap.containsKey(ticket.busNo)) {
                            ticketMap[ticket.busNo]?.add(ticket)
                        } else {
                            val tickets = ArrayList<SelledTicketInfo>()
                            tickets.add(ticket)
                            ticketMap[ticket.busNo] = tickets
                        }
                    }
                    ticketMap.forEach { (key, tickets) ->
                        if (tickets.isNotEmpty()) {
                            val json = Gson().toJson(tickets)
                            FileUtils.putStringToFile(mContext, json, dirName, "$key.txt")
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps, in their original order, the tickets that are checked and not yet sent; the input
     * list is not changed.
     */
    fun getNewCrashData(crashCheckedTicketList: ArrayList<SelledTicketInfo>): ArrayList<SelledTicketInfo> {
        val newList = ArrayList<SelledTicketInfo>()
        for (ticket in crashCheckedTicketList) {
            if (!ticket.isSended && ticket.isChecked) {
                newList.add(ticket)
            }
        }
        return newList
    }

    /**
     * Returns filterData unless it is empty; for example, selectBusNo "A" with filterData "" gives
     * "A".
     */
    fun getTicketFileName(selectBusNo: String, filterData: String): String {
        if (TextUtils.isEmpty(filterData)) {
            return selectBusNo
        } else {
            return filterData
        }
    }

    /**
     * Reads on the calling thread, not through selledTicketWriter. A save still queued there may
     * not have reached the file yet.
     */
    fun getTicketFromFile(mContext: Context, dirName: String, busNo: String): ArrayList<SelledTicketInfo> {
        val crashCheckedTicketList =
            ArrayList<SelledTicketInfo>()
        // For "A,B", the tickets from A.txt come first, then those from B.txt; a bus with a blank
        // or missing file adds nothing.
        if (busNo.contains(",")) {
            val buses = busNo.split(",")
            for (bus in buses) {
                val json = FileUtils.getStringFromFile(mContext, dirName, "$bus.txt")
                if (!TextUtils.isEmpty(json)) {
                    val list: List<SelledTicketInfo> = Gson().fromJson(
                        json,
                        object : TypeToken<List<SelledTicketInfo?>?>() {}.type
                    )
                    crashCheckedTicketList.addAll(list)
                }
            }
        } else {
            val json = FileUtils.getStringFromFile(mContext, dirName, "$busNo.txt")
            if (!TextUtils.isEmpty(json)) {
                val list: List<SelledTicketInfo> = Gson().fromJson(
                    json,
                    object : TypeToken<List<SelledTicketInfo?>?>() {}.type
                )
                crashCheckedTicketList.addAll(list)
            }
        }
        return crashCheckedTicketList
    }

    /**
     * Queued on selledTicketWriter, so it runs after any ticket saves submitted before it.
     */
    fun deleteOneTicketFile(mContext: Context, dirName: String, busNo: String) {
        selledTicketWriter.execute {
            if (busNo.contains(",")) {
                val buses = busNo.split(",")
                for (bus in buses) {
                    FileUtils.deleteFile(mContext, dirName, "$bus.txt")
                }
            } else {
                FileUtils.deleteFile(mContext, dirName, "$busNo.txt")
            }
        }
    }

    /**
     * Runs on a plain Thread, so it is not ordered against ticket writes still queued on
     * selledTicketWriter.
     */
    fun deleteAllTicketFile(mContext: Context, dirName: String) {
        Thread {
            FileUtils.deleteAllFiles(mContext, dirName)
        }.start()
    }

    /**
     * An empty list deletes the file instead of writing "[]". The write and the delete both go
     * through selledTicketWriter, so they keep the order of the calls.
     */
    fun saveSelledTicketToFile(mContext: Context, ticketInfos: ArrayList<SelledTicketInfo>, dirName: String) {
        if (ticketInfos.isNotEmpty()) {
            selledTicketWriter.execute {
                val json = Gson().toJson(ticketInfos)
                FileUtils.putStringToFile(
                    mContext,
                    json,
                    dirName,
                    "selledticket.txt"
                )
            }
        } else {
            FileDataUtils.deleteSelledTicketFile(mContext, dirName)
        }
    }

    /**
     * Reads the fixed file "selledticket.txt" synchronously; a blank file gives an empty list.
     */
    fun getSelledTicketFromFile(mContext: Context, dirName: String): ArrayList<SelledTicketInfo> {
        val crashCheckedTicketList =
            ArrayList<SelledTicketInfo>()
        val json =
            FileUtils.getStringFromFile(mContext, dirName, "selledticket.txt")
        if (!TextUtils.isEmpty(json)) {
            val list: List<SelledTicketInfo> = Gson().fromJson(
                json,
                object : TypeToken<List<SelledTicketInfo?>?>() {}.type
            )
            crashCheckedTicketList.addAll(list)
        }
        return crashCheckedTicketList
    }

    fun deleteSelledTicketFile(mContext: Context, dirName: String) {
        selledTicketWriter.execute {
            FileUtils.deleteFile(mContext, dirName, "selledticket.txt")
        }
    }

    /**
     * Works like saveSelledTicketToFile, but uses the file "kouanselledticket.txt".
     */
    fun saveKouAnSelledTicketToFile(mContext: Context, ticketInfos: ArrayList<SelledTicketInfo>, dirName: String) {
        if (ticketInfos.isNotEmpty()) {
            selledTicketWriter.execute {
                val json = Gson().toJson(ticketInfos)
                FileUtils.putStringToFile(
                    mContext,
                    json,
                    dirName,
                    "kouanselledticket.txt"
                )
            }
        } else {
            deleteKouAnSelledTicketFile(mContext, dirName)
        }
    }

    /**
     * Reads on the calling thread, so writes still queued for this file may not be seen.
     */
    fun getKouAnSelledTicketFromFile(mContext: Context, dirName: String): ArrayList<SelledTicketInfo> {
        val crashCheckedTicketList =
            ArrayList<SelledTicketInfo>()
        val json =
            FileUtils.getStringFromFile(mContext, dirName, "kouanselledticket.txt")
        if (!TextUtils.isEmpty(json)) {
            val list: List<SelledTicketInfo> = Gson().fromJson(
                json,
                object : TypeToken<List<SelledTicketInfo?>?>() {}.type
            )
            crashCheckedTicketList.addAll(list)
        }
        return crashCheckedTicketList
    }

    fun deleteKouAnSelledTicketFile(mContext: Context, dirName: String) {
        selledTicketWriter.execute {
            FileUtils.deleteFile(mContext, dirName, "kouanselledticket.txt")
        }
    }

    fun getKouAnUploadBusList(mContext: Context, dirName: String): ArrayList<KouAnUploadBusNo> {
        val kouAnUploadBusList = ArrayList<KouAnUploadBusNo>()
        val json =
            FileUtils.getStringFromFile(mContext, dirName, "kouanuploadbus.txt")
        if (!TextUtils.isEmpty(json)) {
            val list: List<KouAnUploadBusNo> = Gson().fromJson(
                json,
                object : TypeToken<List<KouAnUploadBusNo?>?>() {}.type
            )
            kouAnUploadBusList.addAll(list)
        }
        return kouAnUploadBusList
    }

    /**
     * The read, append and rewrite run under the object's lock, so two synchronized updates to the
     * index cannot overwrite each other. Entries are not checked for duplicates: saving the same
     * batch twice leaves two entries.
     */
    @Synchronized
    fun saveKouAnUploadBusNo(mContext: Context, dirName: String, kouAnUploadBusNo: KouAnUploadBusNo) {
        val kouAnUploadBusList = getKouAnUploadBusList(mContext, dirName)
        kouAnUploadBusList.add(kouAnUploadBusNo)
        val json = Gson().toJson(kouAnUploadBusList)
        FileUtils.putStringToFile(mContext, json, dirName, "kouanuploadbus.txt")
    }

    /**
     * Removes every entry with the same verifyBatchNo, so duplicates go together, and then
     * rewrites the whole index. Other fields, such as busNo, are not compared.
     */
    @Synchronized
    fun deleteKouAnUploadBusNo(mContext: Context, dirName: String, kouAnUploadBusNo: KouAnUploadBusNo) {
        val kouAnUploadBusList = getKouAnUploadBusList(mContext, dirName)
        val iterator = kouAnUploadBusList.iterator()
        while (iterator.hasNext()) {
            val value = iterator.next()
            if (TextUtils.equals(value.verifyBatchNo, kouAnUploadBusNo.verifyBatchNo)) {
                iterator.remove()
            }
        }
        val json = Gson().toJson(kouAnUploadBusList)
        FileUtils.putStringToFile(mContext, json, dirName, "kouanuploadbus.txt")
    }

    /**
     * The file is named after the batch number, so "B1" becomes "B1.txt" in dirName. Unlike most
     * writers here, it runs on the calling thread.
     */
    fun saveKouAnUploadBatchNo(mContext: Context, dirName: String, kouAnUploadInfo: KouAnUploadInfo) {
        val json = Gson().toJson(kouAnUploadInfo)
        FileUtils.putStringToFile(mContext, json, dirName, "${kouAnUploadInfo.verifyBatchNo}.txt")
    }

    /**
     * Returns null when the batch file is blank or missing.
     */
    fun getKouAnUploadBatchNo(
        mContext: Context,
        dirName: String,
        verifyBatchNo: String
    ): KouAnUploadInfo? {
        val json = FileUtils.getStringFromFile(mContext, dirName, "$verifyBatchNo.txt")
        if (!TextUtils.isEmpty(json)) {
            return Gson().fromJson(json, KouAnUploadInfo::class.java)
        }
        return null
    }

    fun deleteKouAnUploadBatchNo(mContext: Context, dirName: String, verifyBatchNo: String) {
        FileUtils.deleteFile(mContext, dirName, "$verifyBatchNo.txt")
    }

    /**
     * On one new thread, writes the batch file first and then adds its entry to the index.
     */
    fun saveKouAnUploadInfo(
        mContext: Context,
        dirName: String,
        kouAnUploadBusNo: KouAnUploadBusNo,
        kouAnUploadInfo: KouAnUploadInfo
    ) {
        Thread {
            FileDataUtils.saveKouAnUploadBatchNo(mContext, dirName, kouAnUploadInfo)
            FileDataUtils.saveKouAnUploadBusNo(mContext, dirName, kouAnUploadBusNo)
        }.start()
    }

    /**
     * Deletes the batch file first and then removes its index entry, on one new thread.
     */
    fun deleteKouAnUploadInfo(mContext: Context, dirName: String, kouAnUploadBusNo: KouAnUploadBusNo) {
        Thread {
            val verifyBatchNo = kouAnUploadBusNo.verifyBatchNo
            FileDataUtils.deleteKouAnUploadBatchNo(mContext, dirName, verifyBatchNo)
            FileDataUtils.deleteKouAnUploadBusNo(mContext, dirName, kouAnUploadBusNo)
        }.start()
    }

    /**
     * An entry matches only when busNo, plateNum and saveDate are all equal. The loop goes over
     * one copy of the index read at the start. deleteKouAnUploadBusNo reads the file again on each
     * match, so two matching entries delete two batch files and rewrite the index twice.
     */
    fun deleteKouAnUploadByBusNoAndPlatNum(
        mContext: Context,
        dirName: String,
        busNo: String,
        plateNum: String,
        saveDate: String
    ) {
        Thread {
            val kouAnUploadBusList = FileDataUtils.getKouAnUploadBusList(mContext, dirName)
            if (kouAnUploadBusList.size > 0) {
                for (i in 0 until kouAnUploadBusList.size) {
                    val kouAnUploadBusNo = kouAnUploadBusList[i]
                    if (TextUtils.equals(busNo, kouAnUploadBusNo.busNo)
                        && TextUtils.equals(plateNum, kouAnUploadBusNo.plateNum)
                        && TextUtils.equals(saveDate, kouAnUploadBusNo.saveDate)
                    ) {
                        val verifyBatchNo = kouAnUploadBusNo.verifyBatchNo
                        deleteKouAnUploadBatchNo(mContext, dirName, verifyBatchNo)
                        deleteKouAnUploadBusNo(mContext, dirName, kouAnUploadBusNo)
                    }
                }
            }
        }.start()
    }

    /**
     * Works like saveSelledTicketToFile, but uses the file "overnightselledticket.txt".
     */
    fun saveOvernightSelledTicketToFile(mContext: Context, ticketInfos: ArrayList<SelledTicketInfo>, dirName: String) {
        if (ticketInfos.isNotEmpty()) {
            selledTicketWriter.execute {
                val json = Gson().toJson(ticketInfos)
                FileUtils.putStringToFile(
                    mContext,
                    json,
                    dirName,
                    "overnightselledticket.txt"
                )
            }
        } else {
            deleteOvernightSelledTicketFile(mContext, dirName)
        }
    }

    /**
     * Reads on the calling thread; a blank file gives an empty list.
     */
    fun getOvernightSelledTicketFromFile(mContext: Context, dirName: String): ArrayList<SelledTicketInfo> {
        val crashCheckedTicketList =
            ArrayList<SelledTicketInfo>()
        val json =
            FileUtils.getStringFromFile(mContext, dirName, "overnightselledticket.txt")
        if (!TextUtils.isEmpty(json)) {
            val list: List<SelledTicketInfo> = Gson().fromJson(
                json,
                object : TypeToken<List<SelledTicketInfo?>?>() {}.type
            )
            crashCheckedTicketList.addAll(list)
        }
        return crashCheckedTicketList
    }

    /**
     * Queued on selledTicketWriter, after any overnight saves submitted earlier.
     */
    fun deleteOvernightSelledTicketFile(mContext: Context, dirName: String) {
        selledTicketWriter.execute {
            FileUtils.deleteFile(mContext, dirName, "overnightselledticket.txt")
        }
    }
}
