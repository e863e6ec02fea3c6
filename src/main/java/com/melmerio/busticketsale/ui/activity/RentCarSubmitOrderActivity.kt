/*
 * Collects a rental-car order on one form, submits it through RentCarSubmitOrderPresenter, then
 * takes payment and prints the order. initData builds the half-hour time slots and the city name
 * and code lists. initView fills the form either from an RSP5004 passed in the intent (edit mode)
 * or from defaults, and each picker stores its chosen index, which submit uses to look up the
 * matching code. Submit sends request 5001 for a new order or 5002 for an edit. onResponse5001
 * opens a pay or confirm dialog, and each pay path (cash, WxOrderPayUtils, ICBC, N5 POS) ends in a
 * 5002 call whose response prints the summary. N5 replies come back as new intents handled in
 * onResume, while scan, Wx pay and Bluetooth print results arrive through onActivityResult.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.etps.aca.lib.activity.CommandActivity
import com.etps.aca.lib.util.CommandUtil
import com.google.gson.Gson
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean
import com.melmerio.busticketsale.bean.res.res2001.PayType
import com.melmerio.busticketsale.bean.res.res5001.Root
import com.melmerio.busticketsale.bean.res.res5004.RSP5004
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.RentCarSubmitOrderView
import com.melmerio.busticketsale.mvp.presenter.RentCarSubmitOrderPresenter
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.thirdpay.aca.CommandImpl
import com.melmerio.busticketsale.thirdpay.aca.entity.PrintReq
import com.melmerio.busticketsale.thirdpay.aca.entity.SaleReq
import com.melmerio.busticketsale.thirdpay.aca.entity.SaleResp
import com.melmerio.busticketsale.thirdpay.aca.utils.Utils
import com.melmerio.busticketsale.thirdpay.icbc.ICBCTransAction
import com.melmerio.busticketsale.thirdpay.wx.WxPayConstants
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import org.json.JSONObject
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

/**
 * Implements RentCarSubmitOrderView so the presenter can hand back the 5001, 5002 and 5003
 * responses; the index fields below must stay in step with their parallel name and code lists.
 */
class RentCarSubmitOrderActivity : BaseActivity(), RentCarSubmitOrderView {

    /**
     * Kept so the 5002 and 5003 success handlers can close the pay dialog; it is only built for
     * on-site orders, so for reservations the ?. calls do nothing.
     */
    private var payDialog: MaterialDialog? = null
    /**
     * Non-null means an existing order is being edited: submit sends 5002 instead of 5001, three
     * fields are locked, and a successful 5002 finishes with RESULT_OK instead of only closing the
     * pay dialog.
     */
    private var rsp5004: RSP5004? = null
    /**
     * Order type as an index: branches treat 0 and 2 as on-site and 1 as reservation, and requests
     * send index + 1, so 0 goes out as "1". orderTypeNameList is read with getOrElse, so an index
     * without a name, such as 2, prints the first name.
     */
    private var orderTypeIndex = 0
    private val orderTypeNameList = listOf("现场租车", "预约租车")

    /**
     * Chosen positions in cityNameList and cityCodeList; the same index names the city on screen
     * and picks the code sent in requests.
     */
    private var startCityIndex = 0
    private var endCityIndex = 0
    /**
     * Positions in timeData, used to preselect the time pickers; setUseCarDate derives them from
     * the clock.
     */
    private var startTimeIndex = 0
    private var endTimeIndex = 0
    private var carTypeIndex = 0
    /**
     * carTypeNameList and carTypeCodeList are parallel: carTypeIndex 2 shows "7座" and sends
     * "RVC0022", so both lists must keep the same order and length.
     */
    private val carTypeNameList  = listOf("4座", "6座", "7座", "20座", "21座", "23座", "27座", "28座", "35座", "45座", "47座", "49座", "60座", "65座")
    private val carTypeCodeList  = listOf("RVC0040", "RVC0018", "RVC0022", "RVC0044", "RVC0017", "RVC0016", "RVC0015", "RVC0027", "RVC0026", "RVC0025", "RVC0023", "RVC0014", "RVC0031", "RVC0032")
    private var currencyIndex = 0
    /**
     * Parallel currency lists; the pay branches compare the code at currencyIndex, while the pay
     * dialog title shows the name at the same index.
     */
    private val currencyNameList  = listOf("人民币", "港币", "澳门币")
    private val currencyCodeList  = listOf("1", "2", "4")
    /**
     * Filled by initData with 48 half-hour labels; the city lists are filled from
     * BaseApplication's cityList in one pass, so a city's name and code share one index.
     */
    private val timeData = ArrayList<String>()
    private val cityNameList = ArrayList<String>()
    private val cityCodeList = ArrayList<String>()

    /**
     * Order summary handed to the POS or Bluetooth printer; it is built before the 5002 response
     * arrives, because the print paths dereference it with !!.
     */
    private var printBean: RentCarOrderPrintBean? = null
    /**
     * Order number returned by 5001; every later payment, confirmation and cancel call is keyed by
     * it, so it stays empty until an order is placed.
     */
    var orderNo = ""
    /**
     * Stored from the Wx referNum or the N5 tracE_NO; only the N5 confirmation passes it on to
     * 5002.
     */
    private var extPayRefNo = ""
    /**
     * Amount text captured when 5001 succeeds; the pay dialog title, the ICBC cents and the N5
     * sale amount all use this copy rather than the live field.
     */
    private var payMoney = ""

    val mPresenter = RentCarSubmitOrderPresenter()
    /**
     * Request codes that route scan and print results in onActivityResult; they must differ from
     * each other and from WxOrderPayUtils.ORDER_PAY_REQUEST_CODE, or a result would land in the
     * wrong branch.
     */
    private val CAR_REQUEST_CODE = 1
    private val DRIVER_REQUEST_CODE = 2
    private val BLUETOOTH_RESULT_CODE = 9000

    override fun layoutId(): Int {
        return R.layout.activity_rent_car_submit_order
    }

    /**
     * Wires every clickable view to onClick, then fills the form; title and layout come from the
     * intent's orderTypeIndex first, and an RSP5004 extra then overrides the title and field
     * values.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_departCityNo).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_arriveCityNo).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_startDate).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_startTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_endDate).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_endTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_carType).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_currency).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_carScan).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_driverScan).setOnClickListener(this)
        findViewById<Button>(R.id.b_submit).setOnClickListener(this)

        // A missing extra yields null, which leaves the screen in create mode.
        rsp5004 = intent.getSerializableExtra("rsp5004") as RSP5004?
        orderTypeIndex = intent.getIntExtra("orderTypeIndex", 0)
        // On-site orders show the car and driver inputs and default the use time to now;
        // reservations hide them and start with blank dates and times.
        if (0 == orderTypeIndex) {
            setTitleContent(R.string.spot_rent_car)
            findViewById<LinearLayout>(R.id.ll_carInfo).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_driverInfo).visibility = View.VISIBLE
            setUseCarDate(true)
        } else if (1 == orderTypeIndex) {
            setTitleContent(R.string.subscribe_rent_car)
            findViewById<LinearLayout>(R.id.ll_carInfo).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_driverInfo).visibility = View.GONE
            setUseCarDate(false)
        }

        if (rsp5004 != null) {
            setTitleContent(R.string.rent_car_edit_order)
            // Edit mode takes the order type from the loaded order, e.g. orderType "2" gives index
            // 1. Layout and dates above still follow the intent extra, while the submit branches
            // follow this value; a null orderType throws here.
            orderTypeIndex = rsp5004?.orderType?.toInt()!!.minus(1)
            findViewById<ClearEditText>(R.id.et_consumerID).setText(rsp5004?.consumerID)
            findViewById<ClearEditText>(R.id.et_linkMan).setText(rsp5004?.linkMan)
            findViewById<ClearEditText>(R.id.et_consumerPhone).setText(rsp5004?.consumerPhone)
            // indexOf returns -1 for an unknown code and coerceAtLeast(0) falls back to the first
            // entry; a city can only match if initData has already filled cityCodeList.
            startCityIndex = cityCodeList.indexOf(rsp5004?.departCityNo).coerceAtLeast(0)
            findViewById<ClearEditText>(R.id.et_departAddress).setText(rsp5004?.departAddress)
            endCityIndex = cityCodeList.indexOf(rsp5004?.arriveCityNo).coerceAtLeast(0)
            findViewById<ClearEditText>(R.id.et_arriveAddress).setText(rsp5004?.arriveAddress)
            // Stored dates are "yyyyMMdd" and the form shows "yyyy-MM-dd", the form submit later
            // strips the dashes from; a null date throws on !!.
            findViewById<TextView>(R.id.tv_startDate).setText(DateUtils.format(rsp5004?.useVehicleStartDate!!, "yyyyMMdd", "yyyy-MM-dd"))
            findViewById<TextView>(R.id.tv_startTime).setText(rsp5004?.useVehicleStartTime)
            findViewById<TextView>(R.id.tv_endDate).setText(DateUtils.format(rsp5004?.useVehicleEndDate!!, "yyyyMMdd", "yyyy-MM-dd"))
            findViewById<TextView>(R.id.tv_endTime).setText(rsp5004?.useVehicleEndTime)
            carTypeIndex = carTypeCodeList.indexOf(rsp5004?.vehicleCategoryId).coerceAtLeast(0)
            findViewById<ClearEditText>(R.id.et_carCount).setText(rsp5004?.dailyVehicleVolume)
            // scheduleInfo holds car info and driver info joined by "||", as submit writes it;
            // e.g. "A||B" fills "A" and "B". Anything that does not split into exactly two parts
            // leaves both fields as they were.
            val splitScheduleInfo = rsp5004?.scheduleInfo?.split("||")
            if (splitScheduleInfo != null && splitScheduleInfo.size == 2) {
                findViewById<ClearEditText>(R.id.et_carInfo).setText(splitScheduleInfo[0])
                findViewById<ClearEditText>(R.id.et_driverInfo).setText(splitScheduleInfo[1])
            }
            findViewById<ClearEditText>(R.id.et_orderAmount).setText(rsp5004?.orderAmount)
            currencyIndex = currencyCodeList.indexOf(rsp5004?.currency).coerceAtLeast(0)
            findViewById<ClearEditText>(R.id.et_remark).setText(rsp5004?.remark)

            // Consumer ID, amount and currency are locked when editing, so the amount and currency
            // sent with 5002 are the loaded ones.
            findViewById<ClearEditText>(R.id.et_consumerID).isEnabled = false
            findViewById<ClearEditText>(R.id.et_orderAmount).isEnabled = false
            findViewById<TextView>(R.id.tv_currency).isEnabled = false
            findViewById<ClearEditText>(R.id.et_consumerID).setBackgroundResource(R.drawable.shape_edittext_disable)
            findViewById<ClearEditText>(R.id.et_orderAmount).setBackgroundResource(R.drawable.shape_edittext_disable)
            findViewById<TextView>(R.id.tv_currency).setBackgroundResource(R.drawable.shape_edittext_disable)
        } else {
            if (orderTypeIndex == 0) {
                // New on-site orders start from the saved start city and station; an empty saved
                // string means nothing is saved and the default stays.
                val startCityCode = SpUtils.getSharedPreferences(AppConstants.startCityCode, "") as String
                val startStationCode = SpUtils.getSharedPreferences(AppConstants.startStationCodeName, "") as String
                if (!TextUtils.isEmpty(startCityCode)) {
                    startCityIndex = cityCodeList.indexOf(startCityCode).coerceAtLeast(0)
                }
                if (!TextUtils.isEmpty(startStationCode)) {
                    findViewById<ClearEditText>(R.id.et_departAddress).setText(startStationCode)
                }
            }
        }
        // Labels are written last so they match the indices, whichever path above set them; each
        // index must be within its list.
        findViewById<TextView>(R.id.tv_departCityNo).setText(cityNameList[startCityIndex])
        findViewById<TextView>(R.id.tv_arriveCityNo).setText(cityNameList[endCityIndex])
        findViewById<TextView>(R.id.tv_carType).setText(carTypeNameList[carTypeIndex])
        findViewById<TextView>(R.id.tv_currency).setText(currencyNameList[currencyIndex])
    }

    /**
     * Attaches the presenter before any request can go out and builds the lists that the form and
     * the pickers read.
     */
    override fun initData() {
        mPresenter.attachView(this)

        // Half-hour slots of one day
        for (i in 0 until 48) {
            if (i % 2 == 0) {
                timeData.add("${i / 2}:00")
            } else {
                timeData.add("${i / 2}:30")
            }
        }

        // BaseApplication's cityList must be loaded before this screen opens; !! throws if it is
        // null.
        for (list in BaseApplication.instance.cityList!!) {
            cityNameList.add(list.cityName)
            cityCodeList.add(list.cityCode)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Each single-choice dialog preselects the stored index, writes back the picked
            // position and its label, and returns true to accept the pick; autoDismiss closes it
            // afterwards.
            R.id.tv_departCityNo -> {
                MaterialDialog.Builder(this)
                        .title("出发城市")
                        .items(cityNameList)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(startCityIndex, object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                                startCityIndex = which
                                findViewById<TextView>(R.id.tv_departCityNo).setText(text)
                                return true
                            }
                        })
                        .show()
            }
            R.id.tv_arriveCityNo -> {
                MaterialDialog.Builder(this)
                        .title("到达城市")
                        .items(cityNameList)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(endCityIndex, object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                                endCityIndex = which
                                findViewById<TextView>(R.id.tv_arriveCityNo).setText(text)
                                return true
                            }
                        })
                        .show()
            }
            // Start date picker: one calendar is today and the other one month later, and
            // Calendar's lenient set rolls a thirteenth month into January of the next year.
            // Picking a start date also copies it into the end date.
            R.id.tv_startDate -> {
                //选择日期
                val calendar = Calendar.getInstance()
                val minCalendar = Calendar.getInstance()
                minCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1)
                MyCalendarMaterialDialog(this, Date(), calendar, minCalendar, object : MyTimePickerListener {
                    override fun result(date: String) {
                        findViewById<TextView>(R.id.tv_startDate).setText(date)
                        findViewById<TextView>(R.id.tv_endDate).setText(date)
                    }
                }).showCalendar()

            }
            // Time pickers list timeData, so the label shown is the slot text itself.
            R.id.tv_startTime -> {
                //选择时间
                MaterialDialog.Builder(this)
                        .title("开始时间")
                        .items(timeData)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(startTimeIndex, object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                                startTimeIndex = which
                                findViewById<TextView>(R.id.tv_startTime).setText(text)
                                return true
                            }
                        })
                        .show()
            }
            // The end date picker is anchored on the start date, so it refuses to open while the
            // start is blank.
            R.id.tv_endDate -> {
                //选择日期
                if (findViewById<TextView>(R.id.tv_startDate).text.isNullOrEmpty()) {
                    showToast(this, "开始用车日期不能为空")
                    return
                }
                // The start label is parsed twice: as a Date for the dialog, and split on "-" for
                // the Calendar, whose months are zero-based, so a label with month "03" sets month
                // 2.
                val startDate = DateUtils.stringToDate(findViewById<TextView>(R.id.tv_startDate).text.toString(), "yyyy-MM-dd")
                val listDate = findViewById<TextView>(R.id.tv_startDate).text.split("-")
                val calendar = Calendar.getInstance()
                calendar.set(listDate[0].toInt(), listDate[1].toInt() - 1, listDate[2].toInt())
                val minCalendar = Calendar.getInstance()
                minCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1)
                MyCalendarMaterialDialog(this, startDate!!, calendar, minCalendar, object : MyTimePickerListener {
                    override fun result(date: String) {
                        findViewById<TextView>(R.id.tv_endDate).setText(date)
                    }
                }).showCalendar()

            }
            R.id.tv_endTime -> {
                //选择时间
                MaterialDialog.Builder(this)
                        .title("结束时间")
                        .items(timeData)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(endTimeIndex, object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                                endTimeIndex = which
                                findViewById<TextView>(R.id.tv_endTime).setText(text)
                                return true
                            }
                        })
                        .show()
            }
            // Only the index is stored; submit maps it through carTypeCodeList.
            R.id.tv_carType -> {
                MaterialDialog.Builder(this)
                        .title("车辆类型")
                        .items(carTypeNameList)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(carTypeIndex, object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                                carTypeIndex = which
                                findViewById<TextView>(R.id.tv_carType).setText(text)
                                return true
                            }
                        })
                        .show()
            }
            // Disabled in edit mode, so the loaded currency cannot be changed there.
            R.id.tv_currency -> {
                MaterialDialog.Builder(this)
                        .title("币种")
                        .items(currencyNameList)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(currencyIndex, object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                                currencyIndex = which
                                findViewById<TextView>(R.id.tv_currency).setText(text)
                                return true
                            }
                        })
                        .show()
            }
            // Both scans open the same capture screen; only the request code tells
            // onActivityResult which field gets the result.
            R.id.iv_carScan -> {
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, CAR_REQUEST_CODE)
            }
            R.id.iv_driverScan -> {
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, DRIVER_REQUEST_CODE)
            }
            // Required fields are checked in screen order, and the first empty one stops the
            // submit with a toast; end date and time are not checked here.
            R.id.b_submit -> {
                val tvDepartAddress = findViewById<ClearEditText>(R.id.et_departAddress)
                if (tvDepartAddress.text.isNullOrEmpty()) {
                    showToast(this, "上车地址不能为空")
                    return
                }
                val tvArriveAddress = findViewById<ClearEditText>(R.id.et_arriveAddress)
                if (tvArriveAddress.text.isNullOrEmpty()) {
                    showToast(this, "下车地址不能为空")
                    return
                }
                val tvStartDate = findViewById<TextView>(R.id.tv_startDate)
                if (tvStartDate.text.isNullOrEmpty()) {
                    showToast(this, "开始用车日期不能为空")
                    return
                }
                val tvStartTime = findViewById<TextView>(R.id.tv_startTime)
                if (tvStartTime.text.isNullOrEmpty()) {
                    showToast(this, "开始用车时间不能为空")
                    return
                }
                val tvCarCount = findViewById<ClearEditText>(R.id.et_carCount)
                if (tvCarCount.text.isNullOrEmpty()) {
                    showToast(this, "用车数量不能为空")
                    return
                }
                val tvOrderAmount = findViewById<ClearEditText>(R.id.et_orderAmount)
                if (tvOrderAmount.text.isNullOrEmpty()) {
                    showToast(this, "请输入金额")
                    return
                }
                // No loaded order means a new one sent with 5001: dates lose their dashes
                // ("yyyy-MM-dd" becomes "yyyyMMdd"), free-text fields are URL-encoded, and city,
                // car type and currency go out as codes.
                if (rsp5004 == null) {
                    // On-site orders send the start date and time again as the end, along with the
                    // car and driver inputs joined by "||"; reservations send the end fields and
                    // an empty schedule string.
                    if (orderTypeIndex == 0 || orderTypeIndex == 2) {
                        //现场租车
                        mPresenter.onRequest5001(
                                (orderTypeIndex + 1).toString(),
                                findViewById<ClearEditText>(R.id.et_consumerID).text.toString(),
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_linkMan).text.toString(), ""),
                                findViewById<ClearEditText>(R.id.et_consumerPhone).text.toString(),
                                cityCodeList[startCityIndex],
                                StringUtils.getURLEncodeString(tvDepartAddress.text.toString(), ""),
                                cityCodeList[endCityIndex],
                                StringUtils.getURLEncodeString(tvArriveAddress.text.toString(), ""),
                                findViewById<TextView>(R.id.tv_startDate).text.toString().replace("-", ""),
                                findViewById<TextView>(R.id.tv_startTime).text.toString(),
                                findViewById<TextView>(R.id.tv_startDate).text.toString().replace("-", ""),
                                findViewById<TextView>(R.id.tv_startTime).text.toString(),
                                "",
                                tvCarCount.text.toString(),
                                (carTypeCodeList[carTypeIndex]),
                                tvOrderAmount.text.toString(),
                                currencyCodeList[currencyIndex],
                                "",
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_carInfo).text.toString() + "||" + findViewById<ClearEditText>(R.id.et_driverInfo).text.toString(), ""),
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_remark).text.toString(), "")
                        )
                    } else if (orderTypeIndex == 1) {
                        //预约租车
                        mPresenter.onRequest5001(
                                (orderTypeIndex + 1).toString(),
                                findViewById<ClearEditText>(R.id.et_consumerID).text.toString(),
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_linkMan).text.toString(), ""),
                                findViewById<ClearEditText>(R.id.et_consumerPhone).text.toString(),
                                cityCodeList[startCityIndex],
                                StringUtils.getURLEncodeString(tvDepartAddress.text.toString(), ""),
                                cityCodeList[endCityIndex],
                                StringUtils.getURLEncodeString(tvArriveAddress.text.toString(), ""),
                                findViewById<TextView>(R.id.tv_startDate).text.toString().replace("-", ""),
                                findViewById<TextView>(R.id.tv_startTime).text.toString(),
                                findViewById<TextView>(R.id.tv_endDate).text.toString().replace("-", ""),
                                findViewById<TextView>(R.id.tv_endTime).text.toString(),
                                "",
                                tvCarCount.text.toString(),
                                (carTypeCodeList[carTypeIndex]),
                                tvOrderAmount.text.toString(),
                                currencyCodeList[currencyIndex],
                                "",
                                "",
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_remark).text.toString(), "")
                        )
                    }

                } else {
                    //修改订单信息
                    printBean = RentCarOrderPrintBean.setRentCarOrderPrintBean(orderTypeNameList.getOrElse(orderTypeIndex) { orderTypeNameList[0] },
                            rsp5004?.rentOrderNo!!,
                            findViewById<TextView>(R.id.tv_departCityNo).text.toString(),
                            findViewById<TextView>(R.id.tv_arriveCityNo).text.toString(),
                            tvDepartAddress.text.toString(),
                            tvArriveAddress.text.toString(),
                            findViewById<TextView>(R.id.tv_startDate).text.toString() + " " + findViewById<TextView>(R.id.tv_startTime).text.toString(),
                            findViewById<TextView>(R.id.tv_endDate).text.toString() + " " + findViewById<TextView>(R.id.tv_endTime).text.toString(),
                            findViewById<TextView>(R.id.tv_carType).text.toString(),
                            tvCarCount.text.toString(),
                            tvOrderAmount.text.toString(),
                            findViewById<TextView>(R.id.tv_currency).text.toString())

                    // In edit mode printBean was already built from the form just above, so a 5002
                    // response can print it. On-site edits also require car and driver info. Both
                    // branches resend the loaded viaPort and scheduleDetails, which throw on !! if
                    // null.
                    if (orderTypeIndex == 0 || orderTypeIndex == 2) {
                        //现场租车
                        if (findViewById<ClearEditText>(R.id.et_carInfo).text.isNullOrEmpty()) {
                            showToast(this, "车辆信息不能为空")
                            return
                        }
                        if (findViewById<ClearEditText>(R.id.et_driverInfo).text.isNullOrEmpty()) {
                            showToast(this, "司机信息不能为空")
                            return
                        }
                        // Edits send the loaded rentOrderNo first; the on-site form again repeats
                        // the start date and time as the end.
                        mPresenter.onRequest5002(
                                rsp5004?.rentOrderNo!!,
                                (orderTypeIndex + 1).toString(),
                                findViewById<ClearEditText>(R.id.et_consumerID).text.toString(),
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_linkMan).text.toString(), ""),
                                findViewById<ClearEditText>(R.id.et_consumerPhone).text.toString(),
                                cityCodeList[startCityIndex],
                                StringUtils.getURLEncodeString(tvDepartAddress.text.toString(), ""),
                                cityCodeList[endCityIndex],
                                StringUtils.getURLEncodeString(tvArriveAddress.text.toString(), ""),
                                findViewById<TextView>(R.id.tv_startDate).text.toString().replace("-", ""),
                                findViewById<TextView>(R.id.tv_startTime).text.toString(),
                                findViewById<TextView>(R.id.tv_startDate).text.toString().replace("-", ""),
                                findViewById<TextView>(R.id.tv_startTime).text.toString(),
                                rsp5004?.viaPort!!,
                                tvCarCount.text.toString(),
                                (carTypeCodeList[carTypeIndex]),
                                tvOrderAmount.text.toString(),
                                currencyCodeList[currencyIndex],
                                StringUtils.getURLEncodeString(rsp5004?.scheduleDetails!!, ""),
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_carInfo).text.toString() + "||" + findViewById<ClearEditText>(R.id.et_driverInfo).text.toString(), ""),
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_remark).text.toString(), "")
                        )
                    } else if (orderTypeIndex == 1) {
                        //预约租车
                        mPresenter.onRequest5002(
                                rsp5004?.rentOrderNo!!,
                                (orderTypeIndex + 1).toString(),
                                findViewById<ClearEditText>(R.id.et_consumerID).text.toString(),
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_linkMan).text.toString(), ""),
                                findViewById<ClearEditText>(R.id.et_consumerPhone).text.toString(),
                                cityCodeList[startCityIndex],
                                StringUtils.getURLEncodeString(tvDepartAddress.text.toString(), ""),
                                cityCodeList[endCityIndex],
                                StringUtils.getURLEncodeString(tvArriveAddress.text.toString(), ""),
                                findViewById<TextView>(R.id.tv_startDate).text.toString().replace("-", ""),
                                findViewById<TextView>(R.id.tv_startTime).text.toString(),
                                findViewById<TextView>(R.id.tv_endDate).text.toString().replace("-", ""),
                                findViewById<TextView>(R.id.tv_endTime).text.toString(),
                                rsp5004?.viaPort!!,
                                tvCarCount.text.toString(),
                                (carTypeCodeList[carTypeIndex]),
                                tvOrderAmount.text.toString(),
                                currencyCodeList[currencyIndex],
                                StringUtils.getURLEncodeString(rsp5004?.scheduleDetails!!, ""),
                                "",
                                StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_remark).text.toString(), "")
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles the create response: a missing head is ignored without any message, a failure code
     * shows rspMsg, and success saves the order number and amount, builds the print summary and
     * opens the next dialog.
     */
    override fun onResponse5001(resRSP5001: Root) {
        if (resRSP5001.head == null) {
            return
        }
        if (AppConstants.RSP_CODE == resRSP5001.head.rspCode) {
            showToast(this, "下单成功")
            payMoney = findViewById<ClearEditText>(R.id.et_orderAmount).text.toString()
            orderNo = resRSP5001.body.rsP5001.rentOrderNo
            // The summary is built from what is on screen at this moment, with the end taken from
            // the end fields even for on-site orders.
            printBean = RentCarOrderPrintBean.setRentCarOrderPrintBean(orderTypeNameList.getOrElse(orderTypeIndex) { orderTypeNameList[0] },
                    orderNo,
                    findViewById<TextView>(R.id.tv_departCityNo).text.toString(),
                    findViewById<TextView>(R.id.tv_arriveCityNo).text.toString(),
                    findViewById<ClearEditText>(R.id.et_departAddress).text.toString(),
                    findViewById<ClearEditText>(R.id.et_arriveAddress).text.toString(),
                    findViewById<TextView>(R.id.tv_startDate).text.toString() + " " + findViewById<TextView>(R.id.tv_startTime).text.toString(),
                    findViewById<TextView>(R.id.tv_endDate).text.toString() + " " + findViewById<TextView>(R.id.tv_endTime).text.toString(),
                    findViewById<TextView>(R.id.tv_carType).text.toString(),
                    findViewById<ClearEditText>(R.id.et_carCount).text.toString(),
                    payMoney,
                    findViewById<TextView>(R.id.tv_currency).text.toString())

            // On-site orders go on to payment; any other type only gets a confirm dialog that can
            // print.
            if (orderTypeIndex == 0 || orderTypeIndex == 2) {
                // With only cash type "1" listed, a pay click reaches the else branch below with
                // ptCode "1".
                val payTypes = listOf(PayType("1", "现金支付"))
                // autoDismiss(false) keeps the dialog open after a button press; it closes on a
                // successful 5002 or 5003, on the close button, or on back, because it stays
                // cancelable.
                payDialog = MaterialDialog.Builder(this)
                        .items(DataUtils.getPayTypes(payTypes))
                        .title(payMoney + "元 " + currencyNameList[currencyIndex])
                        .titleGravity(GravityEnum.CENTER)
                        .content("订单号：" + orderNo)
                        .contentGravity(GravityEnum.CENTER)
                        // The chosen pay type is read from selectedIndex when paying
                        .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition) { _, _, _, _ -> true }
                        .autoDismiss(false)
                        .cancelable(true)
                        .canceledOnTouchOutside(false)
                        .positiveText(R.string.pay)
                        .negativeText(R.string.close)
                        .neutralText(R.string.cancel_order)
                        .onPositive { dialog, which ->
                            val position = dialog.selectedIndex
                            // selectedIndex is read at click time and indexes payTypes directly.
                            val ptCode = payTypes[position].ptCode
                            // Each external pay type checks the currency code first: "5" needs
                            // code "2", "7" needs "1" and "13" needs "2", and a mismatch only
                            // shows a toast and leaves the dialog open. Any other type confirms at
                            // once with the two-argument 5002.
                            when (ptCode) {
                                "5" -> {
                                    if (currencyCodeList[currencyIndex] == "2") {
                                        WxOrderPayUtils.wxPay(this@RentCarSubmitOrderActivity, payMoney)
                                    } else {
                                        //微信暂支持港币
                                        showToast(this@RentCarSubmitOrderActivity, getString(R.string.wx_pay_must_hkd))
                                    }
                                }
                                "7" -> {
                                    if (currencyCodeList[currencyIndex] == "1") {
                                        icbcPay()
                                    } else {
                                        //工商银行暂支持人民币
                                        showToast(this@RentCarSubmitOrderActivity, getString(R.string.icbc_pay_must_rmb))
                                    }
                                }
                                "13" -> {
                                    if (currencyCodeList[currencyIndex] == "2") {
                                        acaPay(payMoney)
                                    } else {
                                        //N5暂支持港币
                                        showToast(this@RentCarSubmitOrderActivity, getString(R.string.N5_pay_must_hkd))
                                    }
                                }
                                else -> mPresenter.onRequest5002(orderNo, ptCode)
                            }

                        }
                        .onNegative { dialog, _ -> dialog.dismiss() }
                        .onNeutral(object : MaterialDialog.SingleButtonCallback {
                            // Cancels the placed order with 5003; the dialog closes only when that
                            // request succeeds.
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                //取消订单
                                mPresenter.onRequest5003(orderNo)
                            }
                        }).show()
            } else {
                // Orders that skip payment get a confirm dialog whose button only prints the
                // summary.
                MaterialDialog.Builder(this)
                        .title(payMoney + "元 " + currencyNameList[currencyIndex])
                        .titleGravity(GravityEnum.CENTER)
                        .content("订单号：" + orderNo)
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.sure)
                        .onPositive { dialog, which ->
                            if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                                // Print failures only show the message; success and out-of-paper
                                // callbacks are ignored.
                                PrintAction.rentCarOrderPrint(this, printBean!!, BaseApplication.instance.userInfo!!.orgName, object : PrintStatusListener {
                                    override fun success() {}
                                    override fun failed(msg: String) {
                                        showToast(this@RentCarSubmitOrderActivity, msg)
                                    }

                                    override fun noPaper(index: Int) {}
                                })
                            } else {
                                // The saved flag falls back to
                                // AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE and is cast to
                                // Boolean.
                                val useBluetooth = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                                if (AppConstants.isPhoneApk && useBluetooth) {
                                    //打印
                                    val bundle = Bundle()
                                    // BluetoothPrintActivity gets the summary under
                                    // "rentCarOrderPrintBean" with bluetooth_action_23 and is
                                    // started without waiting for a result.
                                    bundle.putSerializable("rentCarOrderPrintBean", printBean!! as Serializable)
                                    BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(
                                            this@RentCarSubmitOrderActivity,
                                            BluetoothConstants.bluetooth_action_23,
                                            bundle
                                    )
                                }
                            }
                        }
                        .show()
            }
        } else {
            showToast(this, resRSP5001.head.rspMsg)
        }
    }

    /**
     * Handles the confirm or update response, which covers both a paid new order and an edited
     * one; the summary is printed first and the outcome then depends on rsp5004.
     */
    override fun onResponse5002(resRSP5002: com.melmerio.busticketsale.bean.res.res5002.Root) {
        if (resRSP5002.head == null) {
            return
        }
        if (AppConstants.RSP_CODE == resRSP5002.head.rspCode) {
            if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                PrintAction.rentCarOrderPrint(this, printBean!!, BaseApplication.instance.userInfo!!.orgName, object : PrintStatusListener {
                    override fun success() {}
                    override fun failed(msg: String) {
                        showToast(this@RentCarSubmitOrderActivity, msg)
                    }

                    override fun noPaper(index: Int) {}
                })
                // A new order stays on screen with its pay dialog closed; an edit returns
                // RESULT_OK with the order number under "RentOrderNo" and finishes.
                if (rsp5004 == null) {
                    payDialog?.dismiss()
                    showToast(this, "支付成功")
                } else {
                    showToast(this, "修改成功")
                    val intent = Intent()
                    intent.putExtra("RentOrderNo", rsp5004?.rentOrderNo)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            } else {
                // On the Bluetooth path the success step is deferred: it runs in onActivityResult
                // once BluetoothPrintActivity returns RESULT_OK for BLUETOOTH_RESULT_CODE.
                val useBluetooth = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                if (AppConstants.isPhoneApk && useBluetooth) {
                    //打印
                    val bundle = Bundle()
                    bundle.putSerializable("rentCarOrderPrintBean", printBean!! as Serializable)
                    BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(
                            this,
                            BluetoothConstants.bluetooth_action_24,
                            bundle,
                            BLUETOOTH_RESULT_CODE
                    )
                } else {
                    // Without any printer the success step runs at once.
                    if (rsp5004 == null) {
                        payDialog?.dismiss()
                        showToast(this, "支付成功")
                    } else {
                        showToast(this, "修改成功")
                        val intent = Intent()
                        intent.putExtra("RentOrderNo", rsp5004?.rentOrderNo)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        } else {
            showToast(this, resRSP5002.head.rspMsg)
        }
    }

    /**
     * Cancel response: success closes the pay dialog, while the order fields stay on screen.
     */
    override fun onResponse5003(resRSP5003: com.melmerio.busticketsale.bean.res.res5003.Root) {
        if (resRSP5003.head == null) {
            return
        }
        if (AppConstants.RSP_CODE == resRSP5003.head.rspCode) {
            payDialog?.dismiss()
            showToast(this, "取消订单成功")
        } else {
            showToast(this, resRSP5003.head.rspMsg)
        }
    }

    /**
     * 工商银行支付
     */
    private fun icbcPay() {
        // Both the terminal capability flag and the ICBC pay switch must be on before any amount
        // is computed.
        if (!BaseApplication.instance.canICBCTrans) {
            showToast(this, getString(R.string.not_support_the_paytype))
            return
        }
        if (!BaseApplication.instance.icbcPay) {
            showToast(this, "工银E支付未开启")
            return
        }
        // ICBC takes the amount in cents: "12.30" gives 1230, and Math.round turns the 1234.5 from
        // "12.345" into 1235; a non-numeric amount throws NumberFormatException.
        val amount: Long = Math.round(payMoney.toDouble() * 100)
        // The handler built for this amount confirms the order with 5002 when the terminal reports
        // back.
        val icbcPayHandler = icbcPay(amount)
        ICBCTransAction.multiPurchase(ICBCTransAction.count, amount, icbcPayHandler)
    }

    /**
     * N5 POS 支付
     */
    private fun acaPay(amount: String) {
        // Only the PosConstants.HK_N5_POS terminal type can take this payment.
        if (PosConstants.HK_N5_POS != BaseApplication.instance.posType) {
            showToast(this, getString(R.string.not_support_the_paytype))
            return
        }
        CommandActivity.setCommand(CommandImpl(this))
        // The SALE request carries a new Utils.getTxnId(), zero as the first amount and the pay
        // amount, serialized with Gson; the reply comes back as a "SALE_RESP" intent handled in
        // onResume.
        val saleReq = SaleReq("SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(amount))
        val dataSale = Gson().toJson(saleReq)
        CommandUtil.sendRequest(this, dataSale)
    }

    /**
     * Every branch needs data, so results returned without an Intent, including a bare RESULT_OK
     * from the print screen, are dropped here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (requestCode == CAR_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data.getStringExtra("result")
                if (!result.isNullOrEmpty()) {
                    // A scan can hold several comma-separated values and only the first goes into
                    // the field, e.g. "AB12,xyz" keeps "AB12".
                    val list = result.split(",")
                    findViewById<ClearEditText>(R.id.et_carInfo).setText(list[0])
                }
            }
        } else if (requestCode == DRIVER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data.getStringExtra("result")
                if (!result.isNullOrEmpty()) {
                    val list = result.split(",")
                    findViewById<ClearEditText>(R.id.et_driverInfo).setText(list[0])
                }
            }
        } else if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            // Wx pay counts as paid only on RESULT_OK with payResult equal to
            // WxPayConstants.SUCCESS_CODE; every other outcome shows the failure toast and leaves
            // the order unpaid.
            if (resultCode == Activity.RESULT_OK) {
                val wxResponse = data.getStringExtra("payResult")
                if (WxPayConstants.SUCCESS_CODE == wxResponse) {
                    extPayRefNo = data.getStringExtra("referNum")
                    val payTime = data.getStringExtra("payData")
                    DateUtils.getNDate(payTime)
                    val extPayOrderNo = data.getStringExtra("orderNo")
                    // The Wx-side order number from the result is sent with pay type "5".
                    mPresenter.onRequest5002(orderNo, "5", extPayOrderNo)
                } else {
                    showToast(this, getString(R.string.pay_failed))
                }
            } else {
                showToast(this, getString(R.string.pay_failed))
            }
        } else if (requestCode == BLUETOOTH_RESULT_CODE) {
            // Bluetooth printing finished after a 5002 success; this runs the same success step
            // that onResponse5002 runs when no printer is used.
            if (resultCode == Activity.RESULT_OK) {
                if (rsp5004 == null) {
                    payDialog?.dismiss()
                    showToast(this, "支付成功")
                } else {
                    showToast(this, "修改成功")
                    val intent = Intent()
                    intent.putExtra("RentOrderNo", rsp5004?.rentOrderNo)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Sets today's date and the next half-hour slot after now, plus the slot after it, or clears
     * all four labels when false.
     */
    private fun setUseCarDate(isSet: Boolean) {
        if (isSet) {
            //设置用车日期
            val nowDate = DateUtils.getCurDate("yyyy-MM-dd")
            findViewById<TextView>(R.id.tv_startDate).setText(nowDate)
            findViewById<TextView>(R.id.tv_endDate).setText(nowDate)
            //设置开始用车和结束用车时间
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            val minute = Calendar.getInstance().get(Calendar.MINUTE)
            // Slot from the clock: 14:10 gives 14*2+1 = 29, "14:30"; 14:45 gives 30, "15:00"; from
            // 23:30 on it wraps to slot 0, "0:00", while the date label stays today.
            if (minute < 30) {
                startTimeIndex = hour * 2 + 1
            } else if (hour == 23) {
                startTimeIndex = 0
            } else {
                startTimeIndex = hour * 2 + 2
            }
            findViewById<TextView>(R.id.tv_startTime).setText(timeData[startTimeIndex])
            // The end slot is one later and wraps from 47 to 0, so a start of "23:30" ends at
            // "0:00" under the same date.
            if (startTimeIndex == 47) {
                endTimeIndex = 0
            } else {
                endTimeIndex = startTimeIndex + 1
            }
            findViewById<TextView>(R.id.tv_endTime).setText(timeData[endTimeIndex])
        } else {
            //清空用车日期
            findViewById<TextView>(R.id.tv_startDate).setText("")
            findViewById<TextView>(R.id.tv_endDate).setText("")
            //清空用车时间
            findViewById<TextView>(R.id.tv_startTime).setText("")
            findViewById<TextView>(R.id.tv_endTime).setText("")
        }
    }


    /**
     * Pairs with the attachView call in initData.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * N5 POS 支付回调
     */
    override fun onResume() {
        // N5 replies arrive as new intents. A "SALE_RESP" with STATUS "00" stores tracE_NO and
        // asks the terminal to print using txN_ID. A "PRINT_RESP" then confirms the order with
        // 5002 and pay type "9" whether or not printing worked. setIntent(null) after each reply
        // stops the next onResume from handling it again.
        super.onResume()
        val intent = intent
        if (intent != null) {
            val action = intent.action
            if ("SALE_RESP" == action) {
                val data = intent.getStringExtra("SALE_DATA")
                val dataSale = data
                val jsonObject = JSONObject(dataSale)
                val status = jsonObject.getString("STATUS")
                if ("00" == status) {
                    val saleResp = Gson().fromJson<SaleResp>(dataSale, SaleResp::class.java)
                    extPayRefNo = saleResp.tracE_NO
                    val printReq = PrintReq("PRINT", saleResp.txN_ID, true)
                    val dataPrint = Gson().toJson(printReq)
                    CommandUtil.sendRequest(this, dataPrint)
                } else {
                    ToastUtils.showToast(this, "支付失败，status:" + jsonObject.getString("STATUS"))
                }
                setIntent(null)
            }
            if ("PRINT_RESP" == action) {
                val data = intent.getStringExtra("PRINT_DATA")
                val dataPrint = data
                val jsonObject = JSONObject(dataPrint)
                val status = jsonObject.getString("STATUS")
                if ("00" == status) {
                    mPresenter.onRequest5002(orderNo, "9", extPayRefNo)
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + jsonObject.getString("STATUS"))
                    mPresenter.onRequest5002(orderNo, "9", extPayRefNo)
                }
                setIntent(null)
            }
        }
    }

    /**
     * Replaces the stored intent so the onResume that follows reads the terminal's reply instead
     * of the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    companion object {
        /**
         * Opens the screen for a new order of the given type; with no rsp5004 extra it starts in
         * create mode.
         */
        fun startRentCarSubmitOrderActivity(context: Context, orderTypeIndex: Int) {
            val intent = Intent()
            intent.setClass(context, RentCarSubmitOrderActivity::class.java)
            intent.putExtra("orderTypeIndex", orderTypeIndex)
            context.startActivity(intent)
        }
    }


    /**
     * Handler for the ICBC payment result; on success the order is confirmed via request 5002.
     */
    private fun icbcPay(amountL: Long): TransHandler = object : TransHandler.Stub() {
        // The ICBC service calls back on a binder thread, so the result is handled on the UI
        // thread. The ICBC result is recorded with its original amount, and on success refNo goes
        // with pay type "7" (a null refNo throws on !!); any other result shows the description.
        override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
            runOnUiThread {
                val transResultBean = TransResultBean()
                transResultBean.analysisResult(baseResult, transResult, extraInfo)
                val icbcTransResult = IcbcTransResult.setIcbcTransResult(transResultBean)
                icbcTransResult.oriAmount = amountL
                if (0L == transResultBean.result) {
                    mPresenter.onRequest5002(orderNo, "7", icbcTransResult.refNo!!)
                } else {
                    this@RentCarSubmitOrderActivity.showToast(transResultBean.description)
                }
            }
        }
    }
}
