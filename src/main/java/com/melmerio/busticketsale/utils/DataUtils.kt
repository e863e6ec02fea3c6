/*
 * Gathers stateless helpers for the ticket-sale screens. They filter and look up the cities,
 * stations, pay types, companies, bus lines and dictionaries held on BaseApplication.instance,
 * build display and request strings from codes and lists, and compute ticket counts, totals and
 * hour windows around the current time. Most methods read that shared application state directly,
 * many through !!, so the state must be loaded first or they throw NullPointerException. Several
 * take a list, change flags on its items and return that same list, so the caller's list changes
 * too. Flags set by getSelledTicketList or getBridgeSelledTicketList feed the counting methods
 * after them, and the "number(time)" strings written by getBusNoAndDateTimeStr are read back by
 * resetKouBusNoList, getNearKouBusNoIndex and getBusNoSubStr.
 */
package com.melmerio.busticketsale.utils

import android.content.Context
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import org.json.JSONObject

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.BluetoothDeviceInfo
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.bean.CheckedTicketInfo
import com.melmerio.busticketsale.bean.CompanyBean
import com.melmerio.busticketsale.bean.DictBean
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.bean.PortBusInfo
import com.melmerio.busticketsale.bean.TicketVoucherMacherBean
import com.melmerio.busticketsale.bean.UnReportNumBean
import com.melmerio.busticketsale.bean.json.TicketTypeInfo
import com.melmerio.busticketsale.bean.res.res2001.PayType
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import com.melmerio.busticketsale.bean.res.res2007.RSP2007
import com.melmerio.busticketsale.bean.res.res2009.ChangeCharge
import com.melmerio.busticketsale.bean.res.res2016.PriceJson
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.bean.res.res2051.VerifyVoucher
import com.melmerio.busticketsale.bean.res.res4006.CouponList
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity
import com.melmerio.busticketsale.pos.PosConstants

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date

/**
 * A Kotlin object whose single instance keeps no fields of its own. isPreferentialPower is
 * computed from userInfo on each read, so every result depends only on the arguments and the
 * current application state.
 */
object DataUtils {

    /**
     * 获取version_type
     */
    fun getVersionType(posType: Int): String {
        // Device flags are checked before posType, in the order phone, N5, Pax. posType is read
        // only when none of them is set, and an unknown posType falls back to COMM_APP_TYPE
        // exactly as COMM_A90_POS does.
        return if (AppConstants.isPhoneApk) {
            "9"
        } else if (AppConstants.isN5Pos) {
            "13"
        } else if (AppConstants.isPaxPos) {
            "14"
        } else {
            if (PosConstants.COMM_A90_POS == posType) {
                PosConstants.COMM_APP_TYPE
            } else if (PosConstants.ICBC_A90_POS == posType) {
                PosConstants.ICBC_APP_TYPE
            } else if (PosConstants.SUNMI_POS == posType) {
                PosConstants.SUNMI_APP_TYPE
            } else {
                PosConstants.COMM_APP_TYPE
            }
        }
    }

    /**
     * 获取passType
     */
    fun getPassType(posType: Int): String {
        // Only ICBC_A90_POS gets SECRET_PASS_TYPE. getPass makes the same test, so calling both
        // with one posType keeps the declared pass type in step with whether the password was
        // DES-encoded.
        return if (PosConstants.ICBC_A90_POS == posType) {
            PosConstants.SECRET_PASS_TYPE
        } else {
            PosConstants.COMM_PASS_TYPE
        }
    }

    /**
     * 获取password
     */
    fun getPass(posType: Int,pass: String,name: String): String {
        return if (PosConstants.ICBC_A90_POS == posType) {
            // Encoded with name as the second argument of DesUtils.DES_Encode; every other posType
            // sends pass unchanged.
            DesUtils.DES_Encode(pass,name)
        } else {
            pass
        }
    }

    val isPreferentialPower: Boolean
        get() {
            // TextUtils.isEmpty also returns true for null, so a missing userInfo or
            // preferentialPower returns false here before the !! below is reached. Only the exact
            // value "1" grants the power.
            if (!TextUtils.isEmpty(BaseApplication.instance.userInfo?.preferentialPower)) {
                if (TextUtils.equals("1", BaseApplication.instance.userInfo!!.preferentialPower)) {
                    return true
                }
            }
            return false
        }

    /**
     * Traced case by case, a start type of "2" keeps every city: cities not of type "2" pass the
     * second test, and type "2" cities pass the third. Any other start type, "1" included, keeps
     * only cities whose cityTypeCode is "2".
     */
    fun getArriveCityList(startCityTypeCode: String): ArrayList<CityList> {
        val newCityList: ArrayList<CityList> = ArrayList<CityList>()
        // cityList?.size!! throws NullPointerException when the city list was never loaded; an
        // empty list simply yields an empty result.
        if (BaseApplication.instance.cityList?.size!! > 0) {
            for (i in 0 until BaseApplication.instance.cityList?.size!!) {
                if ("1" == startCityTypeCode && "2" == BaseApplication.instance.cityList?.get(i)?.cityTypeCode) {
                    newCityList.add(BaseApplication.instance.cityList?.get(i)!!)
                    continue
                }
                if ("2" == startCityTypeCode && "2" != BaseApplication.instance.cityList?.get(i)?.cityTypeCode) {
                    newCityList.add(BaseApplication.instance.cityList?.get(i)!!)
                    continue
                }
                if ("2" == BaseApplication.instance.cityList?.get(i)?.cityTypeCode) {
                    newCityList.add(BaseApplication.instance.cityList?.get(i)!!)
                }
            }
        }
        if (newCityList.size > 1) {
            // Ordering is by cityCode string comparison, so "C10" sorts before "C9". The sort is
            // skipped for zero or one entries.
            Collections.sort(newCityList, object : Comparator<CityList> {
                override fun compare(o1: CityList, o2: CityList): Int {
                    return o1.cityCode.compareTo(o2.cityCode)
                }
            })
        }
        return newCityList
    }

    /**
     * Destinations come from station relation codes that begin with startCityCode. Removing that
     * code leaves the arrival city code: relation "AABB" with start "AA" yields key "BB", which is
     * then looked up in cityList.
     */
    fun getArriveCityList2(startCityCode: String): MutableList<CityList> {
        val mCityList: MutableList<CityList> = ArrayList<CityList>()
        val keys: ArrayList<String> = ArrayList<String>()
        // Both lists must already be loaded; the !! throws otherwise, even when the result would
        // be empty.
        val stationList = BaseApplication.instance.stationList!!
        val cityList = BaseApplication.instance.cityList!!
        if (stationList.size > 0) {
            for (i in stationList.indices) {
                if (stationList[i].relationCode.startsWith(startCityCode)) {
                    keys.add(stationList[i].relationCode.replace(startCityCode, ""))
                }
            }
            for (i in keys.indices) {
                // Each key is matched against the whole city list. Two relation codes with the
                // same arrival add that city twice, and a key with no matching city adds nothing.
                for (j in cityList.indices) {
                    if (cityList[j].cityCode == keys[i]) {
                        mCityList.add(cityList[j])
                    }
                }
            }
        }
        if (mCityList.size > 1) {
            Collections.sort(mCityList, object : Comparator<CityList> {
                override fun compare(o1: CityList, o2: CityList): Int {
                    return o1.cityCode.compareTo(o2.cityCode)
                }
            })
        }
        return mCityList
    }

    fun getCityNameList(cityLists: ArrayList<CityList>): Array<String> {
        // The array is index-aligned with cityLists, so a position chosen from these names maps
        // straight back to the CityList at the same index.
        val nameLists: Array<String> = Array<String>(cityLists.size) { "" }
        for (i in 0 until cityLists.size) {
            nameLists[i] = cityLists.get(i).cityName
        }
        return nameLists
    }

    fun getCityNameList2(cityLists: List<CityList>): MutableList<String> {
        // Same index alignment as getCityNameList, returned as a mutable list instead of an array.
        val nameLists: MutableList<String> = ArrayList<String>()
        for (i in cityLists.indices) {
            nameLists.add(cityLists.get(i).cityName)
        }
        return nameLists
    }

    /**
     * 获取站点列表
     */
    fun getAllStationList(startCityCode: String, arriveCityCode: String): MutableList<StationList> {
        // A station group matches when its relationCode equals the two city codes joined with no
        // separator, so "AA" and "BB" match "AABB". The stations of every matching group are
        // appended in list order.
        val mStationList: MutableList<StationList> = ArrayList<StationList>()
        val stationList1 = BaseApplication.instance.stationList!!
        for (i in stationList1.indices) {
            if (TextUtils.equals(
                    stationList1.get(i).relationCode,
                    startCityCode + arriveCityCode
                )
            ) {
                mStationList.addAll(stationList1.get(i).stationList)
            }
        }
        return mStationList
    }

    /**
     * 获取城市下的站点列表
     */
    fun getCityStationList(cityCode: String, allStationLists: List<StationList>): MutableList<StationList> {
        val mStationList: MutableList<StationList> = ArrayList<StationList>()
        // Keeps input order and compares cityCode through TextUtils.equals, which also treats two
        // nulls as equal.
        for (i in allStationLists.indices) {
            if (TextUtils.equals(allStationLists.get(i).cityCode, cityCode)) {
                mStationList.add(allStationLists.get(i))
            }
        }
        return mStationList
    }

    fun getStationNameList(stationList: List<StationList>): Array<String> {
        // Index-aligned with stationList, like getCityNameList.
        val nameLists: Array<String> = Array<String>(stationList.size) { "" }
        for (i in 0 until stationList.size) {
            nameLists[i] = stationList.get(i).stationName
        }
        return nameLists
    }

    fun getSelledTicketList(selledTicketInfos: ArrayList<SelledTicketInfo>): ArrayList<SelledTicketInfo> {
        // Sets isChecked and isSended together on each item in place and returns the same list.
        // For ticketKind "QC", status "1" clears both for directFlag "S" or "E"; status "7" sets
        // both for "S" but clears them for "E"; status "5" sets both whatever the flag. For other
        // kinds only directFlag "S" is read, with "1" clearing and "5" setting. Every other
        // combination keeps the flags the item already had.
        for (i in selledTicketInfos.indices) {
            if ("QC" == selledTicketInfos.get(i).ticketKind) {
                if ("1" == selledTicketInfos.get(i).ticketStatus) {
                    if ("S" == selledTicketInfos.get(i).directFlag) {
                        selledTicketInfos.get(i).isChecked =false
                        selledTicketInfos.get(i).isSended= false
                    }
                    if ("E" == selledTicketInfos.get(i).directFlag) {
                        selledTicketInfos.get(i).isChecked =false
                        selledTicketInfos.get(i).isSended= false
                    }
                }
                if ("7" == selledTicketInfos.get(i).ticketStatus) {
                    if ("S" == selledTicketInfos.get(i).directFlag) {
                        selledTicketInfos.get(i).isChecked =true
                        selledTicketInfos.get(i).isSended= true
                    }
                    if ("E" == selledTicketInfos.get(i).directFlag) {
                        selledTicketInfos.get(i).isChecked =false
                        selledTicketInfos.get(i).isSended= false
                    }
                }
                if ("5" == selledTicketInfos.get(i).ticketStatus) {
                    selledTicketInfos.get(i).isChecked =true
                    selledTicketInfos.get(i).isSended= true
                }
            } else {
                if ("S" == selledTicketInfos.get(i).directFlag) {
                    if ("1" == selledTicketInfos.get(i).ticketStatus) {
                        selledTicketInfos.get(i).isChecked =false
                        selledTicketInfos.get(i).isSended= false
                    }
                    if ("5" == selledTicketInfos.get(i).ticketStatus) {
                        selledTicketInfos.get(i).isChecked =true
                        selledTicketInfos.get(i).isSended= true
                    }
                }
            }
        }
        return selledTicketInfos
    }

    fun getBridgeSelledTicketList(
        selledTicketInfos: ArrayList<SelledTicketInfo>, crashTickets: ArrayList<SelledTicketInfo>
    ): ArrayList<SelledTicketInfo> {
        for (i in selledTicketInfos.indices) {
            // Only statuses "1", "5" and "7" are recomputed, and only from bridgeCheckStatus: "b"
            // sets both flags, and anything else, null included, clears them. Items with other
            // statuses keep their flags.
            if ("1" == selledTicketInfos.get(i).ticketStatus || "5" == selledTicketInfos.get(i).ticketStatus || "7" == selledTicketInfos.get(
                    i
                ).ticketStatus
            ) {
                if (selledTicketInfos.get(i).bridgeCheckStatus != null && "b" == selledTicketInfos.get(
                        i
                    ).bridgeCheckStatus
                ) {
                    selledTicketInfos.get(i).isChecked =true
                    selledTicketInfos.get(i).isSended= true
                } else {
                    selledTicketInfos.get(i).isChecked =false
                    selledTicketInfos.get(i).isSended= false
                }
            }
        }
        // Entries of crashTickets are then laid over the list by ticketNo. Only isChecked is
        // copied, so a ticket checked there but not sent ends up checked and unsent, which is the
        // state getCheckTicketList and getCheckTicketNum collect.
        if (crashTickets.size > 0) {
            for (i in crashTickets.indices) {
                for (j in selledTicketInfos.indices) {
                    if (TextUtils.equals(crashTickets.get(i).ticketNo, selledTicketInfos.get(j).ticketNo)) {
                        selledTicketInfos.get(j).isChecked =crashTickets.get(i).isChecked
                    }
                }
            }
        }
        return selledTicketInfos
    }

    fun getSendTicketNum(selledTicketInfos: List<SelledTicketInfo>): Int {
        // Counts items whose isSended flag is set; getCountFromCurCheckTickets counts the same
        // thing.
        var sendCount = 0
        for (i in selledTicketInfos.indices) {
            if (selledTicketInfos.get(i).isSended) {
                sendCount += 1
            }
        }
        return sendCount
    }

    fun getCheckTicketList(selledTicketInfos: List<SelledTicketInfo>): ArrayList<CheckedTicketInfo> {
        // Collects tickets that are checked but not yet sent, each as a CheckedTicketInfo built
        // from ticketNo, busNo and onStationCode. On the same list its size always equals
        // getCheckTicketNum.
        val checkTickets: ArrayList<CheckedTicketInfo> = ArrayList<CheckedTicketInfo>()
        for (i in selledTicketInfos.indices) {
            if (!selledTicketInfos.get(i).isSended && selledTicketInfos.get(i).isChecked) {
                checkTickets.add(
                    CheckedTicketInfo(
                        selledTicketInfos.get(i).ticketNo,
                        selledTicketInfos.get(i).busNo,
                        selledTicketInfos.get(i).onStationCode
                    )
                )
            }
        }
        return checkTickets
    }

    /**
     * 已检票但未上传的票数
     */
    fun getCheckTicketNum(selledTicketInfos: List<SelledTicketInfo>): Int {
        var checkCount = 0
        for (i in selledTicketInfos.indices) {
            if (!selledTicketInfos.get(i).isSended && selledTicketInfos.get(i).isChecked) {
                checkCount += 1
            }
        }
        return checkCount
    }

    /**
     * 当前站点上所有未检票的票数
     */
    fun getUnCheckTicketNum(selledTicketInfos: List<SelledTicketInfo>): Int {
        var checkCount = 0
        // With showAllTickets set, every unchecked ticket counts. Otherwise only unchecked tickets
        // whose onStationCode equals the application's startStationCode count, so the same list
        // can give different totals when that setting changes.
        if (BaseApplication.instance.showAllTickets) {
            for (i in selledTicketInfos.indices) {
                if (!selledTicketInfos.get(i).isChecked) {
                    checkCount += 1
                }
            }
        } else {
            for (i in selledTicketInfos.indices) {
                if (!selledTicketInfos.get(i).isChecked && TextUtils.equals(
                        selledTicketInfos.get(i).onStationCode,
                        BaseApplication.instance.startStationCode
                    )
                ) {
                    checkCount += 1
                }
            }
        }
        return checkCount
    }

    fun getStartStationList(stationList: ArrayList<StationList>): ArrayList<StationList> {
        // Drops stations whose siteKind is "2" and keeps every other value, null included, in
        // order.
        val list: ArrayList<StationList> = ArrayList<StationList>()
        for (i in stationList.indices) {
            if ("2" != stationList.get(i).siteKind) {
                list.add(stationList.get(i))
            }
        }
        return list
    }

    fun getStartCity(startCityCode: String, cityLists: ArrayList<CityList>): CityList {
        // An empty code and a code not in the list both fall back to the first city. An empty
        // cityLists throws IndexOutOfBoundsException in either case.
        if (TextUtils.isEmpty(startCityCode)) {
            return cityLists.get(0)
        }
        for (i in cityLists.indices) {
            if (TextUtils.equals(startCityCode, cityLists.get(i).cityCode)) return cityLists.get(i)
        }
        return cityLists.get(0)
    }

    fun getStartCity2(cityLists: ArrayList<CityList>): CityList {
        // Same lookup as getStartCity but keyed on the application's saved startCityCode; it
        // likewise needs a non-empty list.
        if (!TextUtils.isEmpty(BaseApplication.instance.startCityCode)) {
            for (i in cityLists.indices) {
                if (TextUtils.equals(BaseApplication.instance.startCityCode, cityLists.get(i).cityCode)) return cityLists.get(i)
            }
        }
        return cityLists.get(0)
    }

    fun getStartStation(startStationCode: String, stationLists: ArrayList<StationList>): StationList {
        // An empty list is answered with a fresh StationList named "暂无站点" with an empty code,
        // which is not added to stationLists.
        if (stationLists.isEmpty()) {
            val stationList = StationList()
            stationList.stationName = ("暂无站点")
            stationList.stationCode = ("")
            return stationList
        }
        if (TextUtils.isEmpty(startStationCode)) {
            return stationLists.get(0)
        }
        for (i in stationLists.indices) {
            if (TextUtils.equals(startStationCode, stationLists.get(i).stationCode)) return stationLists.get(i)
        }
        return stationLists.get(0)
    }

    fun getStartStationCode(
        startStationCode: String,
        orgiStartStationCode: String, stationLists: ArrayList<StationList>
    ): String {
        // Priority runs orgiStartStationCode if it is in the list, then startStationCode if it is,
        // then the first station's code. For example, orig "S9" absent and start "S2" present
        // gives "S2". Every path that falls through reads get(0), so stationLists must not be
        // empty.
        if (TextUtils.isEmpty(startStationCode) && TextUtils.isEmpty(orgiStartStationCode)) {
            return stationLists.get(0).stationCode
        }
        if (!TextUtils.isEmpty(orgiStartStationCode)) {
            for (i in stationLists.indices) {
                if (TextUtils.equals(orgiStartStationCode, stationLists.get(i).stationCode)) return orgiStartStationCode
            }
        }
        if (!TextUtils.isEmpty(startStationCode)) {
            for (i in stationLists.indices) {
                if (TextUtils.equals(startStationCode, stationLists.get(i).stationCode)) return startStationCode
            }
        }
        return stationLists.get(0).stationCode
    }

    /**
     * 获取”到达城市“默认值：
    如果有上次操作的“到达城市”，则显示上次操作的，没有则显示第一个
     * @param arriveCityList
     * @return
     */
    fun getArriveCity(arriveCityList: ArrayList<CityList>): CityList {
        if (arriveCityList.isEmpty()) {
            // An empty list gets a fresh CityList named "暂无匹配城市" with an empty code, not stored in
            // the list.
            val cityList = CityList()
            cityList.cityName = ("暂无匹配城市")
            cityList.cityCode = ("")
            return cityList
        }
        // The application's last arriveCityCode is used only if it is still in this list;
        // otherwise the first entry is returned.
        if (!TextUtils.isEmpty(BaseApplication.instance.arriveCityCode)) {
            for (i in arriveCityList.indices) {
                if (TextUtils.equals(
                        BaseApplication.instance.arriveCityCode,
                        arriveCityList.get(i).cityCode
                    )
                ) return arriveCityList.get(i)
            }
        }
        return arriveCityList.get(0)
    }

    fun getLanguagePosition(language: String): Int {
        // ZH_CN and any unrecognised language both map to position 0; only ZH_HK maps to 1.
        if (AppConstants.ZH_CN == language) {
            return 0
        } else if (AppConstants.ZH_HK == language) {
            return 1
        }
        return 0
    }

    /**
     * 获取支付设置位置
     * @return
     */
    fun getPaySetPosition(): Int {
        // Position 1 when icbcPay is set, else 0.
        if (BaseApplication.instance.icbcPay) {
            return 1
        }
        return 0
    }

    fun getCurrencySetPosition(currentCurrency: String): Int {
        // Maps "1", "2" and "4" to positions 0, 1 and 2. Every other code, "3" included, selects
        // position 0 like "1".
        if (TextUtils.equals("1", currentCurrency)) {
            return 0
        } else if (TextUtils.equals("2", currentCurrency)) {
            return 1
        } else if (TextUtils.equals("4", currentCurrency)) {
            return 2
        }
        return 0
    }

    fun getTicketPrice(ticketPrice: String): String {
        var priceStr = ""
        var currencyName = ""
        // ticketPrice must contain a comma, so a single entry with no comma yields "". Each comma
        // part is tested, and a later part with the wanted prefix overwrites an earlier one, so
        // the last match wins.
        if (!TextUtils.isEmpty(ticketPrice) && ticketPrice.contains(",")) {
            val lists: List<String> = ticketPrice.split(",")
            for (i in lists.indices) {
                if (TextUtils.equals(
                        "1",
                        BaseApplication.instance.userInfo!!.useCurr
                    )
                ) {
                    currencyName = BaseApplication.context.getString(R.string.rmb) + ":"
                    // The prefix is removed, and the price is the text up to the next dash:
                    // "成人-4-人民币-1-35-x" becomes "35-x" here and "35" below. currencyName is set
                    // even when no part matches.
                    if (lists[i].contains("成人-4-人民币-1-")) {
                        priceStr = lists[i].replace("成人-4-人民币-1-", "")
                    }
                } else if (TextUtils.equals(
                        "2",
                        BaseApplication.instance.userInfo!!.useCurr
                    )
                ) {
                    currencyName = BaseApplication.context.getString(R.string.hkd) + ":"
                    if (lists[i].contains("成人-4-港币-2-")) {
                        priceStr = lists[i].replace("成人-4-港币-2-", "")
                    }
                } else if (TextUtils.equals(
                        "4",
                        BaseApplication.instance.userInfo!!.useCurr
                    )
                ) {
                    currencyName = BaseApplication.context.getString(R.string.amb) + ":"
                    if (lists[i].contains("成人-4-澳门币-4-")) {
                        priceStr = lists[i].replace("成人-4-澳门币-4-", "")
                    }
                } else if (TextUtils.equals(
                        "3",
                        BaseApplication.instance.userInfo!!.useCurr
                    )
                ) {
                    // For useCurr "3", the label and prefix depend on operationType: "2" uses the
                    // amb label with the 澳门币 prefix, and anything else uses the hkd label with the
                    // 港币 prefix. Unknown useCurr values also use the hkd pair.
                    if (TextUtils.equals("2", BaseApplication.instance.userInfo!!.operationType)) {
                        currencyName = BaseApplication.context.getString(R.string.amb) + ":"
                        if (lists[i].contains("成人-4-澳门币-4-")) {
                            priceStr = lists[i].replace("成人-4-澳门币-4-", "")
                        }
                    } else {
                        currencyName = BaseApplication.context.getString(R.string.hkd) + ":"
                        if (lists[i].contains("成人-4-港币-2-")) {
                            priceStr = lists[i].replace("成人-4-港币-2-", "")
                        }
                    }
                } else {
                    currencyName = BaseApplication.context.getString(R.string.hkd) + ":"
                    if (lists[i].contains("成人-4-港币-2-")) {
                        priceStr = lists[i].replace("成人-4-港币-2-", "")
                    }
                }
            }
        }
        // A price with no dash after it, or no match at all, returns "" rather than the bare
        // currency label.
        if (!TextUtils.isEmpty(priceStr) && priceStr.contains("-")) {
            priceStr = priceStr.split("-").get(0)
            return currencyName + priceStr
        }
        return ""
    }

    fun getTicketPrice2(ticketPriceJson: String): String {
        val ticketPrices: MutableList<TicketTypeInfo?> = ArrayList<TicketTypeInfo?>()
        // The JSON is read as a list of TicketTypeInfo and copied into ticketPrices; a null
        // element later throws through the !! in the loop.
        ticketPrices.addAll(
            Gson().fromJson<MutableList<TicketTypeInfo?>>(
                ticketPriceJson, object
                    : TypeToken<MutableList<TicketTypeInfo?>>() {
                }.getType()
            )
        )
        var priceStr = ""
        var currencyName = ""
        var currencyCode = ""
        // useCurr picks both the label and the code matched against currencyCode. Here "3" with
        // operationType "2" resolves to code "1" and the rmb label. "3" with any other
        // operationType, or any unknown value, resolves to code "2" with hkd.
        when (BaseApplication.instance.userInfo!!.useCurr) {
            "1" -> {
                currencyName = BaseApplication.context.getString(R.string.rmb) + ":"
                currencyCode = "1"
            }

            "2" -> {
                currencyName = BaseApplication.context.getString(R.string.hkd) + ":"
                currencyCode = "2"
            }

            "4" -> {
                currencyName = BaseApplication.context.getString(R.string.amb) + ":"
                currencyCode = "4"
            }

            "3" -> if (TextUtils.equals(
                    "2",
                    BaseApplication.instance.userInfo!!.operationType
                )
            ) {
                currencyName = BaseApplication.context.getString(R.string.rmb) + ":"
                currencyCode = "1"
            } else {
                currencyName = BaseApplication.context.getString(R.string.hkd) + ":"
                currencyCode = "2"
            }

            else -> {
                currencyName = BaseApplication.context.getString(R.string.hkd) + ":"
                currencyCode = "2"
            }
        }
        for (i in ticketPrices.indices) {
            // Only typeCode "4" entries in the chosen currency count, and the last such entry
            // wins. With none, the result is the label alone, such as the hkd label followed by
            // ":" and nothing else.
            if (TextUtils.equals(currencyCode, ticketPrices.get(i)!!.currencyCode.toString())) {
                if (TextUtils.equals(ticketPrices.get(i)!!.typeCode.toString(), "4")) {
                    priceStr = ticketPrices.get(i)!!.nowPrice.toString()
                }
            }
        }
        return currencyName + priceStr
    }

    fun getPayType2(payType: String): String {
        // Looks the code up in payTypes by ptCode; getPayType below searches allPayTypes by
        // dictCode instead. Both return the literal "未知支付方式" when nothing matches.
        for (i in BaseApplication.instance.payTypes.indices) {
            if (payType == BaseApplication.instance.payTypes.get(i)!!.ptCode) {
                return BaseApplication.instance.payTypes.get(i)!!.ptName
            }
        }
        return "未知支付方式"
    }

    fun getPayType(payType: String): String {
        for (i in BaseApplication.instance.allPayTypes.indices) {
            if (payType == BaseApplication.instance.allPayTypes.get(i)!!.dictCode) {
                return BaseApplication.instance.allPayTypes.get(i)!!.dictName
            }
        }
        return "未知支付方式"
    }

    /**
     * 默认币种
     * @return
     */
    fun getDefaultCurrency(): String {
        // A saved preference is returned as is. Without one, the user's useCurr is used, or "2"
        // when that is empty, and "3" then resolves to "1" when operationType is "2", else "2".
        // For example, no preference with useCurr "3" and operationType "1" gives "2".
        var defaultCurrency: String = SpUtils.getSharedPreferences(
            AppConstants.defaultCurrency, ""
        ) as String
        if (!TextUtils.isEmpty(defaultCurrency)) {
            return defaultCurrency
        }
        defaultCurrency ="2"
        if (!TextUtils.isEmpty(BaseApplication.instance.userInfo?.useCurr)) {
            defaultCurrency = BaseApplication.instance.userInfo!!.useCurr
        }
        if (TextUtils.equals("3", defaultCurrency)) {
            if (TextUtils.equals("2", BaseApplication.instance.userInfo?.operationType)) {
                defaultCurrency = "1"
            } else {
                defaultCurrency = "2"
            }
        }
        return defaultCurrency
    }

    fun getCurrencyStr(currency: String): String {
        // Codes "1", "2" and "4" get their own labels; every other code, "3" and empty included,
        // gets the hkd label.
        when (currency) {
            "1" -> return BaseApplication.context.getString(R.string.rmb)
            "2" -> return BaseApplication.context.getString(R.string.hkd)
            "4" -> return BaseApplication.context.getString(R.string.amb)
            else -> return BaseApplication.context.getString(R.string.hkd)
        }
    }

    fun setTicketTypes(ticketInfoList: ArrayList<TicketTypeInfo>): ArrayList<TicketTypeEntity> {
        // Keeps one entity per distinct typeCode, and the first occurrence wins, so entries
        // repeating a type for other currencies are dropped. Types "4" and "3" start at 1 ticket
        // and the rest at 0: input types 4, 4, 1 give [4 with num 1, 1 with num 0].
        val ticketPersonList = ArrayList<TicketTypeEntity>()
        val typeCodeList = ArrayList<String>()
        for (i in ticketInfoList.indices) {
            val ticketTypeEntity = TicketTypeEntity()
            ticketTypeEntity.typeCode = (ticketInfoList[i].typeCode)
            ticketTypeEntity.typeName = (ticketInfoList[i].typeName)
            if ("4" != ticketInfoList[i].typeCode && "3" != ticketInfoList[i].typeCode) {
                ticketTypeEntity.num = (0)
            } else {
                ticketTypeEntity.num = (1)
            }
            if (!typeCodeList.contains(ticketInfoList[i].typeCode)) {
                ticketPersonList.add(ticketTypeEntity)
                typeCodeList.add(ticketInfoList[i].typeCode)
            }
        }
        return ticketPersonList
    }

    fun setDefaultTicketTypes(
        defaultNum: Int,
        ticketInfoList: ArrayList<TicketTypeInfo>
    ): ArrayList<TicketTypeEntity> {
        val ticketPersonList = ArrayList<TicketTypeEntity>()
        val typeCodeList = ArrayList<String>()
        for (i in ticketInfoList.indices) {
            val ticketTypeEntity = TicketTypeEntity()
            ticketTypeEntity.typeCode = (ticketInfoList[i].typeCode)
            ticketTypeEntity.typeName = (ticketInfoList[i].typeName)
            if ("4" != ticketInfoList[i].typeCode && "3" != ticketInfoList[i].typeCode) {
                ticketTypeEntity.num = (0)
            } else {
                ticketTypeEntity.num = (defaultNum)
            }
            if (!typeCodeList.contains(ticketInfoList[i].typeCode)) {
                ticketPersonList.add(ticketTypeEntity)
                typeCodeList.add(ticketInfoList[i].typeCode)
            }
        }
        return ticketPersonList
    }

    fun getTotalPrice(
        ticketPriceList: ArrayList<TicketTypeInfo>,
        ticketTypes: ArrayList<TicketTypeEntity>, useCurrency: String
    ): Double {
        // Every price row whose typeCode matches a chosen type and whose currencyCode equals
        // useCurrency adds nowPrice times num. Type 4 at 50.0 with num 2 plus type 1 at 25.0 with
        // num 1 gives 125.0; rows in other currencies add nothing.
        var totalPrice = 0.0
        for (i in ticketPriceList.indices) {
            for (j in ticketTypes.indices) {
                if (TextUtils.equals(
                        ticketPriceList.get(i)!!.typeCode, ticketTypes.get(j)
                            .typeCode
                    )
                ) {
                    if (TextUtils.equals(
                            useCurrency,
                            ticketPriceList.get(i)!!.currencyCode.toString()
                        )
                    ) {
                        totalPrice += ticketPriceList.get(i)!!.nowPrice * ticketTypes.get(j).num
                    }
                }
            }
        }
        // BigDecimal(double) keeps the exact binary value, so HALF_UP rounding to 2 places works
        // on that value. 0.125 is exact and becomes 0.13, while a total that prints as 2.675 is
        // stored slightly below it and becomes 2.67.
        val b = BigDecimal(totalPrice)
        return b.setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    fun getTotalNum(ticketTypes: ArrayList<TicketTypeEntity>): Int {
        // Plain sum of num over all types, zero counts included.
        var totalNum = 0
        for (i in ticketTypes.indices) {
            totalNum += ticketTypes.get(i).num
        }
        return totalNum
    }

    fun getTicketNumStr(ticketTypes: ArrayList<TicketTypeEntity>): String {
        // Writes "typeCode-num" for every type, zero counts included, joined by commas: [4:2, 1:0]
        // gives "4-2,1-0". The trailing comma is cut with substring, so an empty list throws
        // StringIndexOutOfBoundsException.
        val buffer = StringBuffer()
        for (i in ticketTypes.indices) {
            buffer.append(ticketTypes.get(i).typeCode)
            buffer.append("-")
            buffer.append(ticketTypes.get(i).num)
            buffer.append(",")
        }
        return buffer.substring(0, buffer.length - 1)
    }

    fun getTicketNumStr2(ticketNum: Int): String {
        // Always a single "4-n" pair, so 3 gives "4-3"; the comma that is added and then cut
        // leaves no separator.
        val buffer = StringBuffer()
        buffer.append("4")
        buffer.append("-")
        buffer.append(ticketNum)
        buffer.append(",")
        return buffer.substring(0, buffer.length - 1)
    }

    fun getManTicketNum(ticketTypes: ArrayList<TicketTypeEntity>): Int {
        // Returns num of the first type "4" entry, or 0 when there is none.
        for (i in ticketTypes.indices) {
            if ("4" == ticketTypes.get(i).typeCode) {
                return ticketTypes.get(i).num
            }
        }
        return 0
    }

    fun getChooseTicketInfos(ticketTypes: ArrayList<TicketTypeEntity>): ArrayList<NameMessage> {
        // Expands counts into one NameMessage per ticket. Type "3" entries are sent as type "4"
        // with the URL-encoded name "成人"; others keep their code and URL-encoded typeName. [4 num
        // 2, 3 num 1, 1 num 0] gives three messages, all of type "4".
        val list: ArrayList<NameMessage> = ArrayList<NameMessage>()
        for (i in ticketTypes.indices) {
            if (ticketTypes.get(i).num > 0) {
                for (j in 0 until ticketTypes.get(i).num) {
                    val nameMessage = NameMessage()
                    if ("3" == ticketTypes.get(i).typeCode) {
                        nameMessage.ticketType = ("4")
                        nameMessage.ticketTypeName = (StringUtils.getURLEncodeString("成人", ""))
                    } else {
                        nameMessage.ticketType = (ticketTypes.get(i).typeCode)
                        nameMessage.ticketTypeName =
                            (StringUtils.getURLEncodeString(ticketTypes.get(i).typeName, ""))
                    }
                    list.add(nameMessage)
                }
            }
        }
        return list
    }

    fun getChooseTicketInfos3(ticketTypes: ArrayList<TicketTypeEntity>): ArrayList<NameMessage> {
        // Same expansion as getChooseTicketInfos but without the "3" to "4" remapping, so each
        // message keeps its own type code and encoded name.
        val list: ArrayList<NameMessage> = ArrayList<NameMessage>()
        for (i in ticketTypes.indices) {
            if (ticketTypes.get(i).num > 0) {
                for (j in 0 until ticketTypes.get(i).num) {
                    val nameMessage = NameMessage()
                    nameMessage.ticketType = (ticketTypes.get(i).typeCode)
                    nameMessage.ticketTypeName =
                        (StringUtils.getURLEncodeString(ticketTypes.get(i).typeName, ""))
                    list.add(nameMessage)
                }
            }
        }
        return list
    }

    fun getChooseTicketInfos2(ticketTypes: ArrayList<TicketTypeEntity>): ArrayList<NameMessage> {
        // Same expansion and "3" to "4" remapping as getChooseTicketInfos. ticketTypeName is left
        // unset, and the passenger fields get the same fixed literals on every message, nation
        // "CHN" among them.
        val list: ArrayList<NameMessage> = ArrayList<NameMessage>()
        for (i in ticketTypes.indices) {
            if (ticketTypes.get(i).num > 0) {
                for (j in 0 until ticketTypes.get(i).num) {
                    val nameMessage = NameMessage()
                    if ("3" == ticketTypes.get(i).typeCode) {
                        nameMessage.ticketType = ("4")
                    } else {
                        nameMessage.ticketType = (ticketTypes.get(i).typeCode)
                    }
                    nameMessage.name = (".+.")
                    nameMessage.tel = ("")
                    nameMessage.idType = ("0")
                    nameMessage.idNo = ("....")
                    nameMessage.fstName = (".")
                    nameMessage.lstName = (".")
                    nameMessage.birth = ("")
                    nameMessage.nation = ("CHN") //默认
                    nameMessage.flightNo = ("")
                    nameMessage.flightDate = ("")
                    nameMessage.flightDepart = (".")
                    nameMessage.flightArrive = ("")
                    nameMessage.promotionCode = ("")
                    list.add(nameMessage)
                }
            }
        }
        return list
    }

    fun getPayTypes(): ArrayList<String> {
        // Names from the application's payTypes in order, so an index here matches
        // getPayTypePosition.
        val list: ArrayList<String> = ArrayList<String>()
        for (i in BaseApplication.instance.payTypes.indices) {
            list.add(BaseApplication.instance.payTypes.get(i)!!.ptName)
        }
        return list
    }

    fun getPayTypes(payTypes: ArrayList<PayType>): ArrayList<String> {
        // Kotlin picks this ArrayList overload for ArrayList arguments and the List overload below
        // for other lists; both give the same names in order.
        val list: ArrayList<String> = ArrayList<String>()
        for (i in payTypes.indices) {
            list.add(payTypes.get(i).ptName)
        }
        return list
    }

    fun getPayTypes(payTypes: List<PayType>): ArrayList<String> {
        val list: ArrayList<String> = ArrayList<String>()
        if (payTypes.isNotEmpty()) {
            for (i in payTypes.indices) {
                list.add(payTypes.get(i).ptName)
            }
        }
        return list
    }

    fun getPayTypePosition(payCode: String): Int {
        // Index of payCode in the application's payTypes. An unknown code returns 0, the same
        // answer as a match on the first item.
        for (i in BaseApplication.instance.payTypes.indices) {
            if (TextUtils.equals(
                    payCode,
                    BaseApplication.instance.payTypes.get(i).ptCode
                )
            ) {
                return i
            }
        }
        return 0
    }

    fun getTicketTypes(ticketTypes: ArrayList<TicketTypeEntity>): ArrayList<String> {
        val list: ArrayList<String> = ArrayList<String>()
        for (i in ticketTypes.indices) {
            list.add(ticketTypes.get(i).typeName)
        }
        return list
    }

    fun getPaperTypeNames(): ArrayList<String> {
        // Names from the application's papers, index-aligned; a null entry throws through the !!.
        val list: ArrayList<String> = ArrayList<String>()
        for (i in BaseApplication.instance.papers.indices) {
            list.add(BaseApplication.instance.papers.get(i)!!.paperName)
        }
        return list
    }

    fun getStartTime(viaStations: String, onStationCode: String): String {
        // viaStations is a comma list of pipe-separated entries whose third field is the time, so
        // "A1|x|08:30,B2|y|09:10" with code "B2" gives "09:10".
        var timeStr = ""
        if (!TextUtils.isEmpty(viaStations) && viaStations.contains(",")) {
            val viaStation: List<String> = viaStations.split(",")
            for (i in viaStation.indices) {
                // The first entry that contains onStationCode anywhere as a substring is taken. A
                // string with no comma, an empty code, or no match gives "". A matched entry with
                // fewer than three fields throws IndexOutOfBoundsException.
                if (!TextUtils.isEmpty(onStationCode) && viaStation.get(i).contains(onStationCode)) {
                    timeStr = viaStation.get(i)
                    break
                }
            }
        }
        if (!TextUtils.isEmpty(timeStr) && timeStr.contains("|")) {
            timeStr = timeStr.split("|").get(2)
        } else {
            return ""
        }
        return timeStr
    }

    fun getCartOrderList(mContext: Context): ArrayList<CartTicketOrder> {
        val cartTicketOrders: ArrayList<CartTicketOrder> = ArrayList<CartTicketOrder>()
        // Reloads the orders from the file into application state first, replacing whatever list
        // was held in memory.
        BaseApplication.instance.cartTicketOrders = FileDataUtils.getCartTicketOrderFromFile(mContext)
        if (BaseApplication.instance.cartTicketOrders.isNotEmpty()) {
            val currentDate = System.currentTimeMillis()
            for (cartTicketOrder in BaseApplication.instance.cartTicketOrders) {
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val tempDate = format.parse(cartTicketOrder.tranDateTime)
                // tranDateTime is parsed as "yyyy-MM-dd HH:mm:ss". An order is kept while now is
                // at most AppConstants.expire milliseconds after that time. A malformed date
                // throws ParseException out of the method.
                if (currentDate <= tempDate.time + AppConstants.expire) {
                    cartTicketOrders.add(cartTicketOrder)
                }
            }
            // The kept orders replace both the in-memory list and the file, so expired orders are
            // removed from both. When the file held nothing, neither is rewritten.
            BaseApplication.instance.cartTicketOrders = cartTicketOrders
            FileDataUtils.saveCartTicketOrderToFile(mContext, cartTicketOrders)
        }
        return cartTicketOrders
    }

    fun getSelledTicketNos(thePrintTickets: ArrayList<com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo>): ArrayList<String> {
        // Ticket numbers in list order, index-aligned with the input.
        val ticketNos: ArrayList<String> = ArrayList<String>()
        for (i in thePrintTickets.indices) {
            ticketNos.add(thePrintTickets.get(i).ticketNo)
        }
        return ticketNos
    }

    fun getSelledTickets(theSelledTicketInfos: ArrayList<com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo>): ArrayList<String> {
        // Builds one multi-line text per ticket, index-aligned with the input. Vouchers (isVoucher
        // "1") show validity from effectDate, and other tickets show the bus and departure. A true
        // result from ticketIsDeparted is printed as 未過期 or 未發車.
        val list_select_string: ArrayList<String> = ArrayList<String>()
        for (i in theSelledTicketInfos.indices) {
            val isDeparted = ticketIsDeparted(theSelledTicketInfos.get(i))
            val builder = StringBuilder()
            if (TextUtils.equals("1", theSelledTicketInfos.get(i).isVoucher)) {
                builder.append("券票號:" + theSelledTicketInfos.get(i).ticketNo + "\n")
                builder.append("出發城市:" + theSelledTicketInfos.get(i).departureCity + "\n")
                builder.append("到達城市:" + theSelledTicketInfos.get(i).arrivalCity + "\n")
                builder.append("有效期至:" + theSelledTicketInfos.get(i).effectDate + "\n")
                builder.append("是否過期:" + (if (isDeparted) "未過期" else "已過期"))
            } else {
                builder.append("車票號:" + theSelledTicketInfos.get(i).ticketNo + "\n")
                builder.append("班次號:" + theSelledTicketInfos.get(i).busNo + "\n")
                builder.append("出發城市:" + theSelledTicketInfos.get(i).departureCity + "\n")
                builder.append("到達城市:" + theSelledTicketInfos.get(i).arrivalCity + "\n")
                builder.append(
                    "發車時間:" + theSelledTicketInfos.get(i).departureDate + " "
                            + theSelledTicketInfos.get(i).departureTime + "\n"
                )
                builder.append("是否發車:" + (if (isDeparted) "未發車" else "已發車"))
            }
            list_select_string.add(builder.toString())
        }
        return list_select_string
    }

    fun getFilterSelledTickets(isDeparted: String, thePrintTickets: ArrayList<com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo>): ArrayList<com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo> {
        // isDeparted "0" keeps tickets for which ticketIsDeparted is true, "1" keeps those for
        // which it is false, and any other value returns an empty list.
        val newTickets: ArrayList<com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo> = ArrayList<com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo>()
        for (i in thePrintTickets.indices) {
            val isExpired = ticketIsDeparted(thePrintTickets.get(i))
            if (TextUtils.equals("0", isDeparted) && isExpired) {
                newTickets.add(thePrintTickets.get(i))
            }
            if (TextUtils.equals("1", isDeparted) && !isExpired) {
                newTickets.add(thePrintTickets.get(i))
            }
        }
        return newTickets
    }

    /**
     * Vouchers are judged by effectDate at 23:59, other tickets by departureDate plus
     * departureTime. Both are compared with the current minute in "yyyyMMddHHmm", the form 2007
     * sends them in. Callers treat true as still ahead: getSelledTickets prints "未發車" or "未過期" for true.
     */
    fun ticketIsDeparted(ticketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo): Boolean {
        var departDateTime = ""
        if (TextUtils.equals("1", ticketInfo.isVoucher)) {
            departDateTime = ticketInfo.effectDate + "2359"
        } else {
            departDateTime = ticketInfo.departureDate + ticketInfo.departureTime
        }
        return DateUtils.compareDateTime(
            departDateTime, DateUtils.getCurDate("yyyyMMddHHmm"), "yyyyMMddHHmm"
        )
    }

    fun getTickeNoFromResult(result: String): String {
        // A comma takes precedence over a pipe, so "T1|a,b" gives "T1|a". A result with neither is
        // returned whole.
        if (result.contains(",")) {
            return result.split(",").get(0)
        }
        if (result.contains("|")) {
            return result.split("|").get(0)
        }
        return result
    }

    fun getVoucherNoFromResult(result: String): String {
        // Only a pipe is split on here, so the comma handling of getTickeNoFromResult does not
        // apply.
        if (result.contains("|")) {
            return result.split("|").get(0)
        }
        return result
    }

    fun getTicketStatus(mContext: Context, ticketStatus: String): String {
        // Codes "0" to "9" map to ticketState0 to ticketState9; any other value, empty included,
        // gets the ticketState6 text.
        if (TextUtils.equals("1", ticketStatus)) {
            return mContext.getString(R.string.ticketState1)
        } else if (TextUtils.equals("2", ticketStatus)) {
            return mContext.getString(R.string.ticketState2)
        } else if (TextUtils.equals("3", ticketStatus)) {
            return mContext.getString(R.string.ticketState3)
        } else if (TextUtils.equals("4", ticketStatus)) {
            return mContext.getString(R.string.ticketState4)
        } else if (TextUtils.equals("5", ticketStatus)) {
            return mContext.getString(R.string.ticketState5)
        } else if (TextUtils.equals("6", ticketStatus)) {
            return mContext.getString(R.string.ticketState6)
        } else if (TextUtils.equals("7", ticketStatus)) {
            return mContext.getString(R.string.ticketState7)
        } else if (TextUtils.equals("8", ticketStatus)) {
            return mContext.getString(R.string.ticketState8)
        } else if (TextUtils.equals("9", ticketStatus)) {
            return mContext.getString(R.string.ticketState9)
        } else if (TextUtils.equals("0", ticketStatus)) {
            return mContext.getString(R.string.ticketState0)
        }
        return mContext.getString(R.string.ticketState6)
    }

    fun checkTicketIsExist(
        ticketNo: String,
        selledTicketList: ArrayList<SelledTicketInfo>
    ): SelledTicketInfo {
        // For each ticket in order, ticketNo, then voucherNo, then the first field of changeRemark
        // is compared, and the first hit returns. With no hit, a new SelledTicketInfo is returned
        // rather than null, so callers must inspect its fields.
        for (i in selledTicketList.indices) {
            if (!TextUtils.isEmpty(selledTicketList.get(i).ticketNo) && selledTicketList.get(
                    i
                ).ticketNo == ticketNo
            ) return selledTicketList.get(i)
            if (!TextUtils.isEmpty(selledTicketList.get(i).voucherNo) && selledTicketList.get(
                    i
                ).voucherNo == ticketNo
            ) return selledTicketList.get(i)
            // getTicketChangeRemark returns "" when there is no pipe remark, so an empty ticketNo
            // argument matches the first such ticket.
            if (ticketNo == getTicketChangeRemark(selledTicketList.get(i))) {
                return selledTicketList.get(i)
            }
        }
        return SelledTicketInfo()
    }

    fun getTicketChangeRemark(selledTicketInfo: SelledTicketInfo): String {
        // Text before the first pipe of changeRemark, so "T123|old" gives "T123". An empty remark
        // or one without a pipe gives "".
        if (!TextUtils.isEmpty(selledTicketInfo.changeRemark)) {
            if (selledTicketInfo.changeRemark.contains("|")) {
                return selledTicketInfo.changeRemark.split("|").get(0)
            }
        }
        return ""
    }

    fun getTicketFromSelledTicket(
        ticketNoStr: String,
        endNo: Int,
        selledTicketList: ArrayList<SelledTicketInfo>
    ): ArrayList<SelledTicketInfo> {
        // Input of any length other than endNo is treated as a whole number and compared exactly.
        // Input of exactly endNo characters is compared against number tails: with endNo 4, "3456"
        // takes the tail path and "123456" the whole path.
        val isFullNumber = ticketNoStr.length != endNo
        val tickets: ArrayList<SelledTicketInfo> = ArrayList<SelledTicketInfo>()
        for (i in selledTicketList.indices) {
            if (isFullNumber) {
                // A whole number matches ticketNo, voucherNo or the first field of changeRemark;
                // the ticket is added once even if several of them match.
                if ((selledTicketList.get(i).ticketNo == ticketNoStr) || (selledTicketList
                        .get(i).voucherNo == ticketNoStr) || ticketNoStr == getTicketChangeRemark(
                        selledTicketList.get(i)
                    )
                ) {
                    tickets.add(selledTicketList.get(i))
                }
            } else {
                var resultNo = ""
                if (!TextUtils.isEmpty(selledTicketList.get(i).ticketNo)) {
                    if (selledTicketList.get(i).ticketNo.contains("-")) {
                        // For a dashed ticket number, the endNo characters just before the first
                        // '-' are used. With endNo 4, "AB123456-01" gives "3456". With fewer
                        // than endNo characters before the dash, resultNo stays "".
                        if (selledTicketList.get(i).ticketNo.indexOf("-") >= endNo) resultNo = selledTicketList.get(i).ticketNo.substring(
                            selledTicketList.get(i).ticketNo.indexOf("-") - endNo, selledTicketList
                                .get(i).ticketNo.indexOf("-")
                        )
                    } else if (selledTicketList.get(i).ticketNo.length > endNo) {
                        // Without a dash, the last endNo characters are used: "AB123456" with
                        // endNo 4 gives "3456". A ticketNo of exactly endNo characters gets no
                        // tail and never matches here.
                        resultNo = selledTicketList.get(i).ticketNo.substring(
                            selledTicketList.get(i).ticketNo.length - endNo
                        )
                    }
                    if (resultNo == ticketNoStr) {
                        tickets.add(selledTicketList.get(i))
                    }
                }
                // Voucher numbers are tested separately, so a ticket whose ticketNo and voucherNo
                // both match is added twice. A dashed voucherNo is compared by its whole part
                // before the first dash: "V3456-1" yields "V3456".
                if (!TextUtils.isEmpty(selledTicketList.get(i).voucherNo)) {
                    resultNo = ""
                    if (selledTicketList.get(i).voucherNo.contains("-")) {
                        resultNo = selledTicketList.get(i).voucherNo.substring(
                            0, selledTicketList.get(i).voucherNo.indexOf(
                                "-"
                            )
                        )
                    } else if (selledTicketList.get(i).voucherNo.length > endNo) {
                        resultNo = selledTicketList.get(i).voucherNo.substring(
                            selledTicketList.get(i).voucherNo.length - endNo
                        )
                    }
                    if (resultNo == ticketNoStr) {
                        tickets.add(selledTicketList.get(i))
                    }
                }
            }
        }
        return tickets
    }

    fun getBusNoList(busNo: String): ArrayList<String> {
        // An empty string gives a one-item list holding "", not an empty list.
        val busNos: ArrayList<String> = ArrayList<String>()
        if (busNo.contains(",")) {
            busNos.addAll(busNo.split(","))
        } else {
            busNos.add(busNo)
        }
        return busNos
    }

    fun getBusNoStr(busNoList: ArrayList<String>): String {
        // Comma join, the inverse of getBusNoList for items that contain no comma.
        if (busNoList.isEmpty()) {
            return ""
        }
        val builder = StringBuffer()
        for (i in busNoList.indices) {
            builder.append(busNoList.get(i))
            if (i != busNoList.size - 1) {
                builder.append(",")
            }
        }
        return builder.toString()
    }

    fun getMDiscList(dicts: ArrayList<Dict>): HashMap<String, ArrayList<Dict>> {
        // Groups dicts by dictType and keeps input order inside each group, but HashMap gives no
        // order between types. A null element throws through the !!.
        val map: HashMap<String, ArrayList<Dict>> = HashMap<String, ArrayList<Dict>>()
        for (i in dicts.indices) {
            val dictList: ArrayList<Dict>? = map.get(dicts.get(i)!!.dictType)
            if (dictList != null) {
                dictList.add(dicts.get(i))
            } else {
                val newDictList: ArrayList<Dict> = ArrayList<Dict>()
                newDictList.add(dicts.get(i))
                map.put(dicts.get(i)!!.dictType, newDictList)
            }
        }
        return map
    }

    fun getBusNameList(dicts: ArrayList<Dict>): ArrayList<String> {
        val busNameList: ArrayList<String> = ArrayList<String>()
        for (i in dicts.indices) {
            busNameList.add(dicts.get(i).dictName)
        }
        return busNameList
    }

    //获取发班或者收班
    fun getPortBusList(isSend: String, busList: ArrayList<PortBusInfo>): ArrayList<PortBusInfo> {
        // Keeps buses whose isSendUp equals isSend exactly, in input order.
        val mBusList: ArrayList<PortBusInfo> = ArrayList<PortBusInfo>()
        for (i in busList.indices) {
            if (TextUtils.equals(isSend, busList.get(i).isSendUp)) {
                mBusList.add(busList.get(i))
            }
        }
        return mBusList
    }

    fun getCompanyNameList(): ArrayList<String> {
        // Company names in the application's order; setCompany builds its list in the same order
        // and then appends one extra entry.
        val list: ArrayList<String> = ArrayList<String>()
        for (i in 0 until BaseApplication.instance.companyList.size) {
            list.add(BaseApplication.instance.companyList.get(i).dictName)
        }
        return list
    }

    //返回所有选中的班次
    fun getSelectBusNo(checkedBusNos: ArrayList<String>): String {
        val builder = StringBuffer()
        // Comma join of the chosen numbers. The size-one branch gives the same result as the loop,
        // and an empty list gives "".
        if (checkedBusNos.size == 1) {
            builder.append(checkedBusNos.get(0))
        } else {
            for (i in checkedBusNos.indices) {
                if (i == checkedBusNos.size - 1) {
                    builder.append(checkedBusNos.get(i))
                } else {
                    builder.append(checkedBusNos.get(i))
                    builder.append(",")
                }
            }
        }
        return builder.toString()
    }

    //返回所有选中的班次
    fun getSelectBusNo2(scheduBusList: ArrayList<ScheduBusInfo>): String {
        // Same join as getSelectBusNo over scheduBusNo; an empty list gives "".
        val builder = StringBuffer()
        if (scheduBusList.size == 1) {
            builder.append(scheduBusList.get(0).scheduBusNo)
        } else {
            for (i in scheduBusList.indices) {
                if (i == scheduBusList.size - 1) {
                    builder.append(scheduBusList.get(i).scheduBusNo)
                } else {
                    builder.append(scheduBusList.get(i).scheduBusNo)
                    builder.append(",")
                }
            }
        }
        return builder.toString()
    }

    /**
     * Converts a decimal amount string to hundredths, so "12.5" gives 1250. The product is
     * rounded to the nearest cent. A non-numeric string throws NumberFormatException.
     */
    fun getLongAmount(amount: String): Long {
        return Math.round(amount.toDouble() * 100)
    }

    fun getChangeChargeStr(changeChargeList: List<ChangeCharge>): ArrayList<ChangeCharge> {
        // An empty input gives a new empty list. Several entries are shown as "charge
        // currencyName" with their own currency codes, while a single entry is expanded by the
        // user's currency as below.
        if (changeChargeList.isNotEmpty()) {
            val resultList: ArrayList<ChangeCharge> = ArrayList<ChangeCharge>()
            //特殊处理
            if (changeChargeList.size == 1) {
                val changeCharge = ChangeCharge()
                val changeResign = changeChargeList.get(0).resignCharge
                // For useCurr "3", the supported currencies come from discMap key "7007": the dict
                // whose dictName equals operationType holds a pipe list in dictCode. The !! throws
                // if that key is absent.
                if ("3" == BaseApplication.instance.userInfo!!.useCurr) {
                    val discs = BaseApplication.instance.discMap.get("7007")!!
                    val operateDict = discs.firstOrNull {
                        it.dictName == BaseApplication.instance.userInfo!!.operationType
                    }

                    //未配置支持的币种时默认人民币
                    if (operateDict == null) {
                        // No dict for this operationType gives one entry with the rmb label and
                        // currency "1".
                        changeCharge.resignCharge = ("$changeResign " + BaseApplication.context.getString(
                            R.string.rmb
                        ))
                        changeCharge.currency = ("1")
                        resultList.add(changeCharge)
                        return resultList
                    }

                    // One entry per listed currency, skipping blanks and "3": dictCode "1|2|"
                    // gives "charge" with the rmb label and "1", and "charge" with the hkd label
                    // and "2". A dictCode listing only "3" or blanks leaves the result empty.
                    for (supportCurrency in operateDict.dictCode.split("|")) {
                        if (supportCurrency.isBlank()) {
                            continue
                        }
                        if (TextUtils.equals("3", supportCurrency)) {
                            continue
                        }
                        val supportCharge = ChangeCharge()
                        supportCharge.resignCharge =
                            changeResign + " " + getCurrencyStr(supportCurrency)
                        supportCharge.currency = supportCurrency
                        resultList.add(supportCharge)
                    }
                } else {
                    // Any other useCurr gives one entry in that currency, labelled by
                    // getCurrencyStr.
                    changeCharge.resignCharge =
                        (changeResign + " "
                                + getCurrencyStr(BaseApplication.instance.userInfo!!.useCurr))
                    changeCharge.currency = (BaseApplication.instance.userInfo!!.useCurr)
                    resultList.add(changeCharge)
                }
            } else {
                for (i in changeChargeList.indices) {
                    val changeCharge = ChangeCharge()
                    changeCharge.resignCharge =
                        changeChargeList.get(i).resignCharge + " " + changeChargeList.get(i)
                            .currencyName
                    changeCharge.currency = changeChargeList.get(i).currency
                    resultList.add(changeCharge)
                }
            }
            return resultList
        } else {
            return ArrayList<ChangeCharge>()
        }
    }

    fun getChangeChargePosition(changeCharges: List<ChangeCharge>): Int {
        // The wanted currency is the user's useCurr, with "3" (whatever operationType is) and an
        // empty value both becoming "2". useCurr "4" with currencies [1, 2, 4] gives 2; no match
        // gives 0.
        var userCurrency = "2"
        if (!TextUtils.isEmpty(BaseApplication.instance.userInfo?.useCurr)) {
            userCurrency =
                if ("3" == BaseApplication.instance.userInfo!!.useCurr) {
                    if (TextUtils.equals("2", BaseApplication.instance.userInfo?.operationType)) {
                        "2"
                    } else {
                        "2"
                    }
                } else {
                    BaseApplication.instance.userInfo!!.useCurr
                }
        }
        if (changeCharges.isNotEmpty()) {
            for (i in changeCharges.indices) {
                if (userCurrency == changeCharges.get(i).currency) {
                    return i
                }
            }
        }
        return 0
    }

    fun verifyShowCheckNo(scheduBusList: ArrayList<ScheduBusInfo>): ArrayList<ScheduBusInfo> {
        // checkCheckWord holds comma-separated prefixes, and buses whose scheduBusNo starts with
        // any of them are removed. An empty preference returns the very same list; otherwise a new
        // list is built.
        val checkKey = SpUtils.getSharedPreferences(AppConstants.checkCheckWord, "") as String
        if (TextUtils.isEmpty(checkKey)) {
            return scheduBusList
        }
        val result = ArrayList<ScheduBusInfo>()
        val checkKeys: List<String> = checkKey.split(",")
        for (i in scheduBusList.indices) {
            if (!isContainVerifyWord(checkKeys, scheduBusList.get(i).scheduBusNo)) {
                result.add(scheduBusList.get(i))
            }
        }
        return result
    }

    //判断班次是否包含特定的前缀
    fun isContainVerifyWord(verifyWords: List<String>, busNo: String): Boolean {
        // Prefix test in list order. An empty string in verifyWords matches every bus number,
        // since every string starts with "", and an empty list matches none.
        for (i in verifyWords.indices) {
            if (busNo.startsWith(verifyWords.get(i))) {
                return true
            }
        }
        return false
    }

    /**
     * Joins with splitStr between items and none at the end; an empty list gives "".
     */
    fun getSplitString(data: ArrayList<String>, splitStr: String): String {
        val builder = StringBuilder()
        for (i in data.indices) {
            builder.append(data.get(i))
            if (i != data.size - 1) {
                builder.append(splitStr)
            }
        }
        return builder.toString()
    }

    //通过键值获取数据
    fun getFilterBusList(scheduBusList: ArrayList<ScheduBusInfo>, busIndexes: Array<Int>, filterItems: List<String>)
            : ArrayList<String> {
        val filterKeys: ArrayList<String> = ArrayList<String>()

        val chooseFilterDatas: ArrayList<String> = ArrayList<String>()
        // Each index picks a prefix from filterItems, and an index out of range throws. Bus
        // numbers starting with any chosen prefix are returned in schedule order.
        for (i in busIndexes.indices) {
            chooseFilterDatas.add(filterItems.get(busIndexes.get(i)))
        }

        for (i in scheduBusList.indices) {
            if (isContainVerifyWord(chooseFilterDatas, scheduBusList.get(i).scheduBusNo)) {
                filterKeys.add(scheduBusList.get(i).scheduBusNo)
            }
        }
        return filterKeys
    }

    //通过键值获取数据
    fun getFilterBusList2(scheduBusList: ArrayList<ScheduBusInfo>,busTime: String,filterItems: ArrayList<String>)
            : ArrayList<String> {
        val busOrignalKeys: ArrayList<String> = ArrayList<String>()
        val mfilterList: ArrayList<ScheduBusInfo> = ArrayList<ScheduBusInfo>()

        // Applies the prefix filter first, then resetBusList trims the result to the hour window,
        // with busTime passed as the hour count.
        for (i in scheduBusList.indices) {
            if (isContainVerifyWord(filterItems, scheduBusList.get(i).scheduBusNo)) {
                mfilterList.add(scheduBusList.get(i))
            }
        }

        val resultList = resetBusList(busTime, mfilterList)

        for (i in resultList.indices) {
            busOrignalKeys.add(resultList.get(i).scheduBusNo)
        }
        return busOrignalKeys
    }

    fun getSelectFilterData(busIndexes: Array<Int>, filterItems: List<String>): String {
        val chooseFilterDatas: ArrayList<String> = ArrayList<String>()
        // Picks filterItems by index, then joins them with commas through getSelectBusNo.
        for (i in busIndexes.indices) {
            chooseFilterDatas.add(filterItems.get(busIndexes.get(i)))
        }

        return getSelectBusNo(chooseFilterDatas)
    }

    fun getSelectFilterData2(filterItems: ArrayList<String>): String {
        // Joins every filter item with commas through getSelectBusNo.
        return getSelectBusNo(filterItems)
    }

    fun setAllBusChecked(scheduBusList: ArrayList<ScheduBusInfo>): ArrayList<ScheduBusInfo> {
        if (scheduBusList.isNotEmpty()) {
            // Sets isChecked on every bus in place and returns the same list.
            for (i in scheduBusList.indices) {
                scheduBusList.get(i).isChecked = true
            }
        }
        return scheduBusList
    }

    /**
     *  是否是正式环境地址
     * @return
     */
    fun isFormalAddress():Boolean{
        // True only when HTTP_PATH equals DEFAULT_HTTP_PATH.
        if(HttpAddress.HTTP_PATH == HttpAddress.DEFAULT_HTTP_PATH){
            return true
        }
        return false
    }


    fun resetBusList(
        chooseValue: String, scheduBusList: ArrayList<ScheduBusInfo>
    ): ArrayList<ScheduBusInfo> {
        // Lists of 10 or fewer buses and the value "0" both return the input list itself,
        // unfiltered. Any other value must be a whole number of hours, because toInt throws
        // otherwise.
        if (scheduBusList.size <= 10) {
            return scheduBusList
        }
        if ("0" == chooseValue) {
            return scheduBusList
        }
        val selectHours = chooseValue.toInt()

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")

        var nowCalendar = Calendar.getInstance()
        var pastCalendar = Calendar.getInstance()
        nowCalendar.time = Date()
        pastCalendar.time = Date()
        // Calendar is lenient by default, so an hour past 23 or below 0 rolls into the next or
        // previous day: at 22:15 with 3 hours, the window runs from 19:15 to 01:15 the next day.
        selectHours.apply {
            val nextH = nowCalendar.get(Calendar.HOUR_OF_DAY) + selectHours
            val pastH = pastCalendar.get(Calendar.HOUR_OF_DAY) - selectHours
            nowCalendar.set(Calendar.HOUR_OF_DAY, nextH)
            pastCalendar.set(Calendar.HOUR_OF_DAY, pastH)
        }
        val nextDate = nowCalendar.time
        val pastDate = pastCalendar.time

        val newBusList = ArrayList<ScheduBusInfo>()
        for (item in scheduBusList) {
            val itemDate = sdf.parse(item.departDateTime)
            // Both ends are exclusive. departDateTime is read as "yyyy-MM-dd HH:mm", parse ignores
            // trailing seconds, and a value that cannot be parsed throws ParseException.
            if (itemDate.before(nextDate) && itemDate.after(pastDate)) {
                newBusList.add(item)
            }
        }

        return newBusList
    }

    fun resetBusNoList(
        chooseValue: String, scheduBusNoList: ArrayList<String>
    ): ArrayList<String> {
        // Same size and "0" shortcuts and the same hour window as resetBusList, applied to bare
        // bus numbers.
        if (scheduBusNoList.size <= 10) {
            return scheduBusNoList
        }
        if ("0" == chooseValue) {
            return scheduBusNoList
        }
        val selectHours = chooseValue.toInt()

        val sdf = SimpleDateFormat("yyyyMMdd HHmm")

        var nowCalendar = Calendar.getInstance()
        var pastCalendar = Calendar.getInstance()
        nowCalendar.time = Date()
        pastCalendar.time = Date()
        selectHours.apply {
            val nextH = nowCalendar.get(Calendar.HOUR_OF_DAY) + selectHours
            val pastH = pastCalendar.get(Calendar.HOUR_OF_DAY) - selectHours
            nowCalendar.set(Calendar.HOUR_OF_DAY, nextH)
            pastCalendar.set(Calendar.HOUR_OF_DAY, pastH)
        }
        val nextDate = nowCalendar.time
        val pastDate = pastCalendar.time

        val newBusList = ArrayList<String>()
        for (item in scheduBusNoList) {
            // The last four characters are read as HHmm on today's date, so "B12300830" becomes
            // today at 08:30. A number shorter than four characters throws. Because every time is
            // placed on today, the part of a window past midnight matches no bus.
            val itemDateTime = DateUtils.getCurDate("yyyyMMdd") + " " +
                    item.substring((item.length - 4))

            val itemDate = sdf.parse(itemDateTime)
            val nextDateTime = sdf.format(nextDate)
            val pastDateTime = sdf.format(pastDate)
            if (itemDate.before(nextDate) && itemDate.after(pastDate)) {
                newBusList.add(item)
            }
        }

        return newBusList
    }

    fun resetKouBusNoList(
        chooseValue: String, busNos: ArrayList<String>
    ): ArrayList<String> {
        // Same shortcuts and window as resetBusList, applied to strings built by
        // getBusNoAndDateTimeStr.
        if (busNos.size <= 10) {
            return busNos
        }
        if ("0" == chooseValue) {
            return busNos
        }
        val selectHours = chooseValue.toInt()

        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")

        var nowCalendar = Calendar.getInstance()
        var pastCalendar = Calendar.getInstance()
        nowCalendar.time = Date()
        pastCalendar.time = Date()
        selectHours.apply {
            val nextH = nowCalendar.get(Calendar.HOUR_OF_DAY) + selectHours
            val pastH = pastCalendar.get(Calendar.HOUR_OF_DAY) - selectHours
            nowCalendar.set(Calendar.HOUR_OF_DAY, nextH)
            pastCalendar.set(Calendar.HOUR_OF_DAY, pastH)
        }
        val nextDate = nowCalendar.time
        val pastDate = pastCalendar.time
        val nowDate = DateUtils.getCurDate("yyyy-MM-dd")

        val newBusList = ArrayList<String>()
        for (item in busNos) {
            // The time is the text inside the last parentheses, so "K12(08:30)" gives "08:30", and
            // it is placed on today's date before the window test.
            val itemDateTimeStr = item.substring(item.lastIndexOf("(")+1,item.length-1)
            val itemDateTime = nowDate + " " + itemDateTimeStr

            val itemDate = sdf.parse(itemDateTime)
            if (itemDate.before(nextDate) && itemDate.after(pastDate)) {
                newBusList.add(item)
            }
        }
        return newBusList
    }

    fun getBusNoAndDateTimeStr(scheduBusInfo: ScheduBusInfo): String {
        // Writes scheduBusNo followed by the time part of departDateTime in parentheses, giving
        // "K12(08:30)"; an empty time gives "K12()".
        return StringBuffer().append(scheduBusInfo.scheduBusNo).append("(")
            .append(getDepartDateTimeStr(scheduBusInfo.departDateTime)).append(")").toString()
    }

    fun getDepartDateTimeStr(departDate: String): String {
        // Returns the second space-separated field, so a date followed by " 08:30" gives "08:30";
        // a value without a space gives "".
        if (!TextUtils.isEmpty(departDate) && departDate.contains(" ")) {
            var departTime = departDate.split(" ").get(1)
            if (TextUtils.isEmpty(departTime)) {
                return ""
            }
            return departTime
        } else {
            return ""
        }
    }

    fun getBusNoSubStr(busNo: String): String {
        // A ":" marks the time suffix, and everything from the last "(" is removed, so
        // "K12(08:30)" gives "K12". Numbers without ":" are returned whole.
        if (busNo.contains(":")) {
            return busNo.substring(0, busNo.lastIndexOf("("))
        } else {
            return busNo
        }
    }

    @Throws(ParseException::class)
    fun getNearKouBusNoIndex(busNos: ArrayList<String>): Int {
        // Returns the first bus whose time today is after now, or 0 when none is left or the list
        // is empty. At 09:00, ["A(08:30)", "B(10:00)"] gives 1.
        if (busNos.isEmpty()) {
            return 0
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val nowDate = DateUtils.getCurDate("yyyy-MM-dd")
        val curDate = Date()

        for (i in busNos.indices) {
            // The time is the text after the first "(" with its last character, the ")", dropped.
            // A string without "(" throws IndexOutOfBoundsException, and a bad time throws
            // ParseException.
            val timeStr = busNos.get(i).split("(").get(1)
            val extraTimeStr = timeStr.substring(0, busNos.get(i).split("(").get(1).length - 1)
            val itemDate = sdf.parse(nowDate + " " + extraTimeStr)
            if (itemDate.after(curDate)) {
                return i
            }
        }
        return 0
    }

    fun setCheckBusNoFromScheduleBusList(showBusList: ArrayList<ScheduBusInfo>,
                                                 selectBusNos: String ): ArrayList<ScheduBusInfo> {
        // Marks buses listed in the comma string as checked; buses already checked but not listed
        // stay checked.
        val busNoList = getBusNoList(selectBusNos)
        for (item in showBusList) {
            if (busNoList.contains(item.scheduBusNo)) {
                item.isChecked = true
            }
        }
        return showBusList
    }
    fun  hasCheckBusNotInChooseBusList(hasCheckBusNos: ArrayList<String>, allChooseBusList: ArrayList<String>):String{
        // Comma-joined entries of hasCheckBusNos that are absent from allChooseBusList, in their
        // order; "" when all are present.
        var differBusList = ArrayList<String>()
        for (item in hasCheckBusNos) {
            if (!allChooseBusList.contains(item)) {
                differBusList.add(item)
            }
        }
        if (differBusList.isNotEmpty()) {
            return getBusNoStr(differBusList)
        }
        return ""
    }
    fun getFreeTypeTicketTotal(currency: String, setTicketPro: SetTicketPro): String {
        // priceJson is read as a list of PriceJson, and the first entry whose currency equals the
        // argument supplies the price. An empty priceJson or no match gives "".
        if (!TextUtils.isEmpty(setTicketPro.priceJson)) {
            val priceJsons = Gson().fromJson<List<PriceJson>?>(setTicketPro.priceJson, object : TypeToken<List<PriceJson>>() {
            }.getType()) as List<PriceJson>
            for (priceJson in priceJsons) {
                if (TextUtils.equals(currency, priceJson.currency)) {
                    return priceJson.price
                }
            }
        }
        return ""
    }
    fun getFreeTypeTicketTotalString(currency: String, setTicketPro: SetTicketPro): String {
        // Same lookup as getFreeTypeTicketTotal, formatted as "currName:price".
        if (!TextUtils.isEmpty(setTicketPro.priceJson)) {
            val priceJsons = Gson().fromJson<List<PriceJson>?>(setTicketPro.priceJson, object : TypeToken<List<PriceJson>>() {
            }.getType()) as List<PriceJson>
            for (priceJson in priceJsons) {
                if (TextUtils.equals(currency, priceJson.currency)) {
                    return StringBuffer().append(priceJson.currName).append(":").append(
                            priceJson.price
                        ).toString()
                }
            }
        }
        return ""
    }
    fun filterCoupon(allCoupons: ArrayList<CouponList>): ArrayList<CouponList> {
        // Keeps coupons whose isEffectCommodity is "1"; the result is always a new list.
        val newCoupons: ArrayList<CouponList> = ArrayList<CouponList>()
        if (allCoupons.size == 0) {
            return newCoupons
        }
        for (i in allCoupons.indices) {
            if (TextUtils.equals("1", allCoupons.get(i)!!.isEffectCommodity)) {
                newCoupons.add(allCoupons.get(i))
            }
        }
        return newCoupons
    }
    fun getFilterBusNo(
        busFilterData: ArrayList<String>,
        allBusInfo: ArrayList<ScheduBusInfo?>
    ): String {
        // Comma-joined numbers of buses that start with any filter prefix, in list order. The
        // trailing comma is trimmed, and no match gives "".
        var keys: String? = null
        val builder = StringBuilder()
        for (i in allBusInfo.indices) {
            if (isContainVerifyWord(busFilterData, allBusInfo.get(i)!!.scheduBusNo)) {
                builder.append(allBusInfo.get(i)!!.scheduBusNo)
                builder.append(",")
            }
        }
        keys = builder.toString()
        if (TextUtils.isEmpty(keys)) {
            return ""
        }
        keys = builder.substring(0, builder.length - 1)
        return keys
    }
    fun getChooseFilterData(chooseKey: String, dictCode: String): ArrayList<String> {
        // Only busFilterList entries whose dictCode equals the argument are read; their dictName
        // is a pipe list of prefixes.
        val datas: ArrayList<String> = ArrayList<String>()
        if (BaseApplication.instance.busFilterList.size > 0) {
            for (i in BaseApplication.instance.busFilterList.indices) {
                if (TextUtils.equals(
                        BaseApplication.instance.busFilterList.get(i)!!.dictCode, dictCode
                    )
                ) {
                    if (!TextUtils.isEmpty(BaseApplication.instance.busFilterList.get(i)!!.dictName)) {
                        val dictName = BaseApplication.instance.busFilterList.get(i)!!.dictName
                        val values: List<String> = dictName.split("|")

                        // chooseKey "1" keeps values starting with neither "HKG" nor "DIS", "2"
                        // keeps those starting with "HKG", and "3" keeps those starting with
                        // "DIS"; any other key keeps none. "HKG1|DIS2|A3" with key "1" gives [A3].
                        for (j in values.indices) {
                            if (TextUtils.equals("1", chooseKey) && !values.get(j).startsWith(
                                    "HKG"
                                ) && !values.get(j).startsWith("DIS")
                            ) {
                                datas.add(values.get(j))
                            }
                            if (TextUtils.equals("2", chooseKey) && values.get(j).startsWith("HKG")) {
                                datas.add(values.get(j))
                            }
                            if (TextUtils.equals("3", chooseKey) && values.get(j).startsWith("DIS")) {
                                datas.add(values.get(j))
                            }
                        }
                    }
                }
            }
        }
        return datas
    }
    fun getAllOvernightBusNo(allBusInfo: ArrayList<ScheduBusInfo>): String {
        var keys: String? = null
        val builder = StringBuilder()
        // Joins every scheduBusNo with commas; an empty list gives "".
        for (i in allBusInfo.indices) {
            builder.append(allBusInfo.get(i).scheduBusNo)
            builder.append(",")
        }
        keys = builder.toString()
        if (TextUtils.isEmpty(keys)) {
            return ""
        }
        keys = builder.substring(0, builder.length - 1)
        return keys
    }
    fun getMenuIcon(menuName: String): Int {
        // Unknown menu names return -1, which is not a resource id, so callers must test for it
        // before use.
        when (menuName) {
            "吉单" -> return R.mipmap.rent_car
            "租车" -> return R.mipmap.zucar1
            "退票" -> return R.mipmap.refund_ticket
            "口岸售票" -> return R.mipmap.kouan_sell
            "口岸验票" -> return R.mipmap.kouan_check
            "机场售票" -> return R.mipmap.airport_ticket
            else -> return -1
        }
    }
    fun setCompany(): ArrayList<CompanyBean> {
        // Application companies in order, followed by CompanyBean("-1", "空"), so the list is one
        // longer than companyList and the indices from getCompanyId address this list.
        val companyList: ArrayList<CompanyBean> = ArrayList<CompanyBean>()
        for (i in 0 until BaseApplication.instance.companyList.size) {
            companyList.add(
                CompanyBean(
                    BaseApplication.instance.companyList.get(i).dictCode,
                    BaseApplication.instance.companyList.get(i).dictName
                )
            )
        }
        companyList.add(CompanyBean("-1", "空"))
        return companyList
    }
    fun getCompanyId(curCompanyId: String): Int {
        // Rebuilds the list on each call. An unknown id returns 0, the first company, not the
        // trailing "-1" entry.
        val companyList = setCompany()
        for (i in companyList.indices) {
            if (TextUtils.equals(curCompanyId, companyList.get(i).id)) {
                return i
            }
        }
        return 0
    }
    fun getCompanyName(curCompanyId: String): String {
        // Unknown ids give "", and "-1" gives "空" from the appended entry.
        val companyList = setCompany()
        for (i in companyList.indices) {
            if (TextUtils.equals(curCompanyId, companyList.get(i).id)) {
                return companyList.get(i).name
            }
        }
        return ""
    }
    fun isContainCompany(curCompanyId: String): Boolean {
        // Checks companyList only, so "-1" is never contained.
        for (i in 0 until BaseApplication.instance.companyList.size) {
            if (TextUtils.equals(
                    BaseApplication.instance.companyList.get(i).dictCode, curCompanyId
                )
            ) {
                return true
            }
        }
        return false
    }
    fun isNorthTicket(ticketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo): Boolean {
        // A departure code starting with "G" or an arrival code ending with "N" qualifies, except
        // vouchers that also have isBack "1", which return false.
        if (ticketInfo.departureCityNo.startsWith("G") || ticketInfo.arrivalCityNo.endsWith("N")) {
            if (TextUtils.equals("1", ticketInfo.isVoucher) && TextUtils.equals(
                    "1", ticketInfo.isBack
                )
            ) {
                return false
            }
            return true
        }
        return false
    }
    //判断是否是可以特殊处理的票
    fun isCanSpecialTicket(ticketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo): Boolean {
        // Vouchers with isBack "1" qualify between codes containing "K1096" and "G1095" in either
        // direction; other vouchers qualify only from "K1096" to "G1095". Non-vouchers qualify
        // exactly when the departure and arrival test of isNorthTicket fails.
        if (TextUtils.equals("1", ticketInfo.isVoucher)) {
            if (TextUtils.equals("1", ticketInfo.isBack)) {
                if (ticketInfo.departureCityNo.contains("K1096") && ticketInfo.arrivalCityNo.contains(
                        "G1095"
                    )
                ) {
                    return true
                }
                if (ticketInfo.departureCityNo.contains("G1095") && ticketInfo.arrivalCityNo.contains(
                        "K1096"
                    )
                ) {
                    return true
                }
                return false
            } else {
                if (ticketInfo.departureCityNo.contains("K1096") && ticketInfo.arrivalCityNo.contains(
                        "G1095"
                    )
                ) {
                    return true
                }
                return false
            }
        } else {
            if (ticketInfo.departureCityNo.startsWith("G") || ticketInfo.arrivalCityNo.endsWith("N")) {
                return false
            }
            return true
        }
    }

    //判断是否是开口票
    fun isOpenVoucher(ticketInfo: com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo): Boolean {
        if (TextUtils.equals("1", ticketInfo.isVoucher)) {
            return true
        }
        return false
    }


    fun isHasBusNo(ticketSeatNo: String, filterBusNos: String): String {
        var busNo = ""
        // The bus number is the text before the first ":" of the second pipe field, so "x|B12:05"
        // gives "B12". When there is no pipe, it is the text before the first ":" of the whole
        // string.
        if (ticketSeatNo.contains("|")) {
            busNo = ticketSeatNo.split("|").get(1).split(":").get(0)
        } else {
            busNo = ticketSeatNo.split(":").get(0)
        }
        // filterBusNos is tested with contains, a substring match, so "B1" is found inside
        // "B12,C3".
        if (!TextUtils.isEmpty(busNo) && filterBusNos.contains(busNo)) {
            return busNo
        }
        return ""
    }
    fun getStringListToString(strList: ArrayList<String>): String {
        val builder = StringBuilder()
        // One item is returned as is, several are comma-joined, and an empty list gives "".
        if (strList.size == 1) {
            return strList.get(0)
        }
        if (strList.size > 1) {
            for (i in strList.indices) {
                builder.append(strList.get(i))
                if (i != strList.size - 1) {
                    builder.append(",")
                }
            }
        }
        return builder.toString()
    }

    /**
     * 票券自动绑定
     * @param verifyVoucherList
     * @param ticketInfos
     * @return
     */
    fun setTicketVoucherData(verifyVoucherList: ArrayList<VerifyVoucher>,ticketInfos: ArrayList<OrderTicketInfo>): ArrayList<TicketVoucherMacherBean> {
        val ticketNos = ArrayList<String>()
        val voucherNos = ArrayList<String>()
        val machers = ArrayList<TicketVoucherMacherBean>()

        // Greedy pairing in voucher order: each voucher takes the first unpaired ticket of the
        // same type, and every ticket and voucher number is used at most once. Vouchers V1 and V2
        // of type 4 with tickets T1 (4), T2 (1) and T3 (4) give (T1, V1) and (T3, V2).
        for (voucherItem in verifyVoucherList) {
            for (ticketItem in ticketInfos) {
                if (ticketNos.contains(ticketItem.ticketNo)) {
                    continue
                }
                // A repeated voucherNo is skipped entirely after its first pairing.
                if (voucherNos.contains(voucherItem.voucherNo)) {
                    continue
                }
                if (TextUtils.equals(voucherItem.ticketType, ticketItem.ticketTypeCode)) {
                    ticketNos.add(ticketItem.ticketNo)
                    voucherNos.add(voucherItem.voucherNo)
                    machers.add(TicketVoucherMacherBean(ticketItem.ticketNo,voucherItem.voucherNo))
                }
            }
        }
        return machers
    }
    fun getCurCurrency():String{
        var currency = BaseApplication.instance.userInfo?.useCurr
        // Null userInfo or blank useCurr gives "2". "3" becomes "1" for operationType "2" and "2"
        // otherwise, and other codes are returned as is. This is getDefaultCurrency's rule without
        // the saved preference.
        if (BaseApplication.instance.userInfo?.useCurr.isNullOrBlank()) {
            currency = "2"
        } else if (BaseApplication.instance.userInfo?.useCurr.equals("3")) {
            if ("2" == BaseApplication.instance.userInfo?.operationType) {
                currency = "1"
            }else{
                currency = "2"
            }
        }
        return currency!!
    }
    fun resetPayTypes(payTypes: ArrayList<PayType>): ArrayList<PayType> {
        // An empty input is returned itself; otherwise a new filtered list is built.
        if (payTypes.isEmpty()) {
            return payTypes
        }

        val newPayTypes = ArrayList<PayType>()
        for (item in payTypes) {
            // Codes removed by posType: 0 drops "5", "7" and "13"; COMM_A90_POS and SUNMI_POS drop
            // "7" and "13"; ICBC_A90_POS drops "5" and "13"; HK_N5_POS drops "5" and "7"; any
            // other posType keeps all.
            if (BaseApplication.instance.posType == 0) {
                if (!TextUtils.equals(
                        "5", item.ptCode
                    ) && !TextUtils.equals("7", item.ptCode) && !TextUtils.equals("13", item.ptCode)
                ) {
                    newPayTypes.add(item)
                }
            } else if (BaseApplication.instance.posType == PosConstants.COMM_A90_POS) {
                if (!TextUtils.equals("7", item.ptCode) && !TextUtils.equals("13", item.ptCode)) {
                    newPayTypes.add(item)
                }
            } else if (BaseApplication.instance.posType == PosConstants.ICBC_A90_POS) {
                if (!TextUtils.equals("5", item.ptCode) && !TextUtils.equals("13", item.ptCode)) {
                    newPayTypes.add(item)
                }
            } else if (BaseApplication.instance.posType == PosConstants.SUNMI_POS) {
                if (!TextUtils.equals("7", item.ptCode) && !TextUtils.equals("13", item.ptCode)) {
                    newPayTypes.add(item)
                }
            }else if (BaseApplication.instance.posType == PosConstants.HK_N5_POS) {
                if (!TextUtils.equals( "5", item.ptCode) && !TextUtils.equals("7", item.ptCode)) {
                    newPayTypes.add(item)
                }
            }else {
                newPayTypes.add(item)
            }
        }
        return newPayTypes
    }

    /**
     * 是否需要加价
     * @param rsp2007
     * @return
     */
    fun isNeedPayTicket(rsp2007: RSP2007): Boolean {
        if (rsp2007.selledTicketInfo != null && rsp2007.selledTicketInfo!!.size > 0) {
            var ticketNo = com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo()
            // The last ticket with ticketChargeFlag "Y" and a non-empty ticketChargeJson is kept,
            // and the answer is true only when that ticket's ticketNo is not empty.
            for (item in rsp2007.selledTicketInfo!!) {
                if (TextUtils.equals("Y", item.ticketChargeFlag)) {
                    if (!TextUtils.isEmpty(item.ticketChargeJson)) {
                        ticketNo = item
                    }
                }
            }
            if (ticketNo.ticketNo.length > 0) {
                return true
            }
        }
        return false
    }
    /**
     * 当前选择的蓝牙打印机索引
     * @param name
     * @param bluetoothDevices
     * @return
     */
    fun getCurBluetoothDeviceIndex(
        name: String,
        bluetoothDevices: ArrayList<BluetoothDeviceInfo>
    ): Int {
        // Index of the first device whose name equals name. An empty name, an empty list or no
        // match gives -1.
        if (!TextUtils.isEmpty(name) && bluetoothDevices.size > 0) {
            for (i in bluetoothDevices.indices) {
                if (TextUtils.equals(name, bluetoothDevices.get(i).name)) {
                    return i
                }
            }
        }
        return -1
    }
    /**
     * 获取文本按打印宽度拆分后的行数
     */
    fun getMaxLengthBySM(
        allText: String, bold: Boolean,
        textsize: Float
    ): Int {
        val allTemp: ArrayList<String> = ArrayList<String>()
        val result = getAllTextByMaxLengthSM(allText, bold, textsize, allTemp)
        // Number of chunks produced by getAllTextByMaxLengthSM, never less than 1.
        if (result.size > 0) {
            return result.size
        } else {
            return 1
        }
    }
    fun getAllTextByMaxLengthSM(
        allText: String, bold: Boolean,
        textsize: Float, allTemp: ArrayList<String>
    ): ArrayList<String> {
        // The paint is configured as in getAllTextByMaxLength, but textsize here is used directly
        // as the pixel size.
        val paint = TextPaint()
        paint.textScaleX = 0.9f
        paint.setFakeBoldText(bold) //true为黑体，false为正常

        val textSize: Float
        textSize = textsize

        paint.textSkewX = 0f //float skewX： 水平倾斜角度
        paint.textSize = textSize //设置文字大小
        paint.strokeWidth = 0.2f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.letterSpacing = 0.0f
        }

        var index = 0
        // breakText returns how many leading characters fit in 384 pixels with this paint, and
        // that prefix becomes one printed line. The rest is split by recursion into the same
        // allTemp, which is also returned. Text twice as wide as 384 px yields two chunks; an
        // empty string yields one empty chunk.
        index = paint.breakText(allText, true, 384f, null)
        val content = allText.substring(0, index)
        allTemp.add(content)
        val leftContent = allText.substring(index)
        if (!TextUtils.isEmpty(leftContent)) {
            getAllTextByMaxLengthSM(leftContent, bold, textsize, allTemp)
        }
        return allTemp
    }
    fun getAllTextByMaxLength(
        allText: String, bold: Int,
        textsize: Int, allTemp: ArrayList<String>
    ): ArrayList<String> {
        val paint = TextPaint()
        paint.textScaleX = 0.9f
        if (bold == 1) {
            paint.setFakeBoldText(true)
        } else {
            paint.setFakeBoldText(false) //true为黑体，false为正常
        }

        // Size codes 1 to 4 map to 24, 26, 36 and 48 pixels; any other code uses 24.
        var textSize = 24
        when (textsize) {
            1 -> textSize = 24
            2 -> textSize = 26
            3 -> textSize = 36
            4 -> textSize = 48
        }

        paint.textSkewX = 0f //float skewX： 水平倾斜角度
        paint.textSize = textSize.toFloat() //设置文字大小
        paint.strokeWidth = 0.2f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.letterSpacing = 0.0f
        }

        var index = 0
        // Same 384-pixel recursive split as getAllTextByMaxLengthSM, passing the coded textsize on
        // to each call.
        index = paint.breakText(allText, true, 384f, null)
        val content = allText.substring(0, index)
        allTemp.add(content)
        val leftContent = allText.substring(index)
        if (!TextUtils.isEmpty(leftContent)) {
            getAllTextByMaxLength(leftContent, bold, textsize, allTemp)
        }
        return allTemp
    }

    /**
     * 众品打印机空格填充
     */
    fun resetzpPrinterText(text: String, bold: Int, textsize: Int, align: Int): String {
        //左对齐
        if (align == 1) {
            return text
        } else {
            val buffer = StringBuffer()
            // align 1 returns the text untouched. Otherwise the line is treated as 12 characters
            // wide, or 16 for textsize 2, and padded on the left.
            var allLength = 12
            if (textsize == 2) {
                allLength = 16
            }
            // Centring uses half of the free width and align 3 uses all of it; any other align
            // value is centred too. "ABCD" at textsize 2, centred, gives (16 - 4) / 2 = 6 steps.
            var emptyLength = (allLength - text.length) / 2
            if (align == 2) {
                //居中对齐
                emptyLength = (allLength - text.length) / 2
            }
            if (align == 3) {
                //右对齐
                emptyLength = allLength - text.length
            }
            // Each step adds two spaces, but only for textsize 2 or 3, so the 6 steps above make
            // 12 spaces and other sizes get none. Text longer than the width gives a negative
            // count and no padding.
            for (i in 0 until emptyLength) {
                if (textsize == 3) {
                    buffer.append("  ")
                }
                if (textsize == 2) {
                    buffer.append("  ")
                }
            }
            return buffer.append(text).toString()
        }
    }
    /**
     * 获取页数
     */
    fun getRoundInt(num1: Int, num2: Int): Int {
        // Rounds num1 / num2 by the first decimal digit of the quotient's text: 7 / 2 = 3.5 gives
        // 4, 7 / 3 = 2.33 gives 2, and 49 / 20 = 2.45 gives 2 because only the 4 is read. Exact
        // quotients such as 6 / 3 print as "2.0" and give 2.
        val divCount = num1.toDouble() / num2.toDouble()
        val page = divCount.toString() + ""
        // Text without a dot, such as "Infinity" or "NaN" when num2 is 0, goes to parseInt, which
        // throws NumberFormatException.
        if (!page.contains(".")) {
            return Integer.parseInt(page) + 1
        }

        val extraPages = page.split(".")
        val leftPage = extraPages.get(0)

        val firstDoubleNum = extraPages.get(1).substring(0, 1)
        if (firstDoubleNum.toInt() > 4) {
            return leftPage.toInt() + 1
        } else {
            return leftPage.toInt()
        }
    }
    //判断是否包含某个班次
    fun hasBusNoFromList(busNo: String, busNoList: ArrayList<String>): Boolean {
        // A number without a dash must be in the list exactly. With a dash, "A-B" is found when
        // either "A" or "B" is listed; parts after a second dash are not checked.
        if (!busNo.contains("-")) {
            if (busNoList.contains(busNo)) {
                return true
            }
        } else {
            var headBusNo = ""
            var lastBusNo = ""
            if (busNo.contains("-")) {
                headBusNo = busNo.split("-").get(0)
            }
            if (busNoList.contains(headBusNo)) {
                return true
            }

            lastBusNo = busNo.split("-").get(1)
            if (busNoList.contains(lastBusNo)) {
                return true
            }
        }
        return false
    }
    fun arrayListToString(chooseItems: ArrayList<String>): String {
        // An empty list gives ""; otherwise the items are joined by commas and the trailing comma
        // is cut.
        if (chooseItems.size == 0) {
            return ""
        }
        val builder = StringBuilder()
        for (item in chooseItems) {
            builder.append(item)
            builder.append(",")
        }
        val origStr = builder.toString()
        return origStr.substring(0, builder.length - 1)
    }

    /**
     *  当前检票
     * @param curBatchTicketList
     * @return
     */
    fun getCountFromCurCheckTickets(curBatchTicketList:ArrayList<SelledTicketInfo>):Int{
        var count = 0
        // Counts sent tickets in the batch, the same count as getSendTicketNum.
        if (curBatchTicketList.isNotEmpty()){
            for (ticketInfo in curBatchTicketList){
                if (ticketInfo.isSended){
                    count++
                }
            }
        }
        return count
    }

    fun busNoListToBuNoStr(busNos:ArrayList<String>):String{
        // Comma join with no trailing comma; an empty list gives "".
        val strBud = StringBuffer()
        for (i in 0 until busNos.size){
            strBud.append(busNos[i])
            if (i < busNos.size-1){
                strBud.append(",")
            }
        }
        return strBud.toString()
    }
    fun getBusLineName(lineId: String, lineList: ArrayList<Dict>): String {
        // dictName of the first line whose dictCode equals lineId, else "". getBusLineName2 and
        // getBusLineName3 do the same over DictBean lists and over the application's busLines.
        for (i in lineList.indices) {
            if (TextUtils.equals(lineId, lineList.get(i).dictCode)) {
                return lineList.get(i).dictName
            }
        }
        return ""
    }
    fun getBusLineName2(lineId: String, lineList: ArrayList<DictBean>): String {
        for (i in lineList.indices) {
            if (TextUtils.equals(lineId, lineList.get(i)!!.code)) {
                return lineList.get(i)!!.name
            }
        }
        return ""
    }

    fun getBusLineName3(lineId: String): String {
        for (i in BaseApplication.instance.busLines.indices) {
            if (TextUtils.equals(lineId, BaseApplication.instance.busLines.get(i).dictCode)) {
                return BaseApplication.instance.busLines.get(i).dictName
            }
        }
        return ""
    }

    fun getBusLineName2(lineCode: String): String {
        // The code "-99990" is answered with the fixed label "繁忙报班" before busLines is searched.
        if (TextUtils.equals("-99990", lineCode)) {
            return "繁忙报班"
        }
        return getBusLineName(lineCode, BaseApplication.instance.busLines)
    }
    fun getUnReportTicketNumByLine(lineId: String, unReportNumList: ArrayList<UnReportNumBean>): String {
        // The ticketNum text of the first entry for lineId; an empty lineId, an empty list or no
        // match gives "".
        if (!TextUtils.isEmpty(lineId) && !unReportNumList.isEmpty()) {
            for (i in unReportNumList.indices) {
                if (TextUtils.equals(lineId, unReportNumList.get(i)!!.lineCode)) {
                    return unReportNumList.get(i)!!.ticketNum
                }
            }
        }
        return ""
    }

    fun getNoSelectIndex(allCoupons: ArrayList<CouponList>): Int {
        // The coupon with couponNo "-1" is searched only for operationType "2". Otherwise, or when
        // that coupon is absent, 1 is returned even if the list has fewer than two items.
        if (TextUtils.equals("2", BaseApplication.instance.userInfo?.operationType)) {
            for (i in allCoupons.indices) {
                if (TextUtils.equals("-1", allCoupons.get(i).couponNo)) {
                    return i
                }
            }
        }
        return 1
    }
    fun getGAoPrintHead(): String {
        // The print head for the application's orgNo, else the first head's dictName; with no
        // heads loaded, a fixed literal is returned.
        if (!BaseApplication.instance.gaoPrintHeads.isEmpty()) {
            for (i in BaseApplication.instance.gaoPrintHeads.indices) {
                if (TextUtils.equals(
                        BaseApplication.instance.orgNo,
                        BaseApplication.instance.gaoPrintHeads.get(i).dictCode
                    )
                ) {
                    return BaseApplication.instance.gaoPrintHeads.get(i).dictName
                }
            }
            return BaseApplication.instance.gaoPrintHeads.get(0).dictName
        } else {
            return "示例運輸集團,000000"
        }
    }
    fun setGAoCityList(): ArrayList<CityList> {
        // Keeps cities whose cityCode is one of the three listed codes, in cityList order.
        // cityList must be loaded, because !! throws otherwise.
        val cityList = ArrayList<CityList>()
        val cityCodes = ArrayList<String>()
        cityCodes.add("G1095")
        cityCodes.add("N1199")
        cityCodes.add("K1197")
        if (BaseApplication.instance.cityList!!.isNotEmpty()) {
            for (i in BaseApplication.instance.cityList!!.indices) {
                if (cityCodes.contains(BaseApplication.instance.cityList!!.get(i).cityCode)) {
                    cityList.add(BaseApplication.instance.cityList!!.get(i))
                }
            }
        }
        return cityList
    }
    /**
     *  检验是否是租车单号格式
     * @param str
     * @return
     */
    fun isRentalStr(str: String): Boolean{
        // Text after the last dash must pass StringUtils.isPureDigits, and text before it must be
        // non-empty. A string without a dash, or with nothing before its last dash such as "-12",
        // returns false.
        if(!str.contains("-")){
            return false
        }
        val lastIndex = str.lastIndexOf("-")
        val rearStr = str.substring(lastIndex+1)
        if(!StringUtils.isPureDigits(rearStr)){
            return false
        }
        val firstStr = str.substring(0,lastIndex)
        if(firstStr.isEmpty()){
            return false
        }
        return true
    }

    fun getCheckSpecialPosition(isShowSpecialCheck: Boolean): Int {
        // Position 1 when the special check is shown, else 0.
        if(isShowSpecialCheck){
            return 1
        }
        return 0
    }

    fun getMixedSetPosition(mixedCheckNum: Int): Int {
        // 3 maps to 0 and 6 to 1; any other count also gives 0.
        if(3 == mixedCheckNum){
            return 0
        }
        if(6 == mixedCheckNum){
            return 1
        }
        return 0
    }

    fun getPrintCountPosition(printCount: Int): Int {
        // 2 maps to 0 and 3 to 1; other counts give 0.
        if(2 == printCount){
            return 0
        }
        if(3 == printCount){
            return 1
        }
        return 0
    }

    fun getTicketCheckSetPosition(isShowAllTicket: Boolean): Int {
        // true gives 0 and false gives 1, the reverse of getCheckSpecialPosition.
        if(isShowAllTicket){
            return 0
        }else {
            return 1
        }
    }

    /**
     * Reads the ICBC string result (JSON with the base/transaction result keys RESULT, DESCRIPTION,
     * TRANS_TIME, TERM_NO, TRANS_SEQUENCE, AMOUNT, REF_NO, TRACE_NO, PAY_TYPE) into an IcbcTransResult.
     * A missing key leaves its field null; tradeDate is the first 8 characters of TRANS_TIME. Text that
     * is not JSON throws.
     */
    fun toICBCTransResultInfo(transResult: String?): IcbcTransResult {
        val json = JSONObject(transResult)
        // get yields null for absent keys, so each such field stays null. Android's
        // JSONObject.getString returns numeric values as text, and take(8) keeps a shorter
        // TRANS_TIME whole.
        fun get(key: String): String? = if (json.has(key)) json.getString(key) else null
        val result = IcbcTransResult()
        result.state = get("RESULT")
        result.errOrMsg = get("DESCRIPTION")
        result.tradeDate = get("TRANS_TIME")?.take(8)
        result.termNo = get("TERM_NO")
        result.transSequence = get("TRANS_SEQUENCE")
        result.txamt = get("AMOUNT")
        result.refNo = get("REF_NO")
        result.tranNo = get("TRACE_NO")
        result.tranCode = get("PAY_TYPE")
        return result
    }

}
