/*
 * Collects and submits an on-site rental-car order through RentCarSubmitOrder2Presenter, using
 * request 5011 to create, 5012 to update or settle payment, and 5013 to cancel. initData builds
 * the time slots and city lists, and initView fills the form from an RSP5014 passed in the intent
 * when editing, or from saved defaults otherwise. Each picker stores its chosen index, which
 * submit maps to a code. After 5011 succeeds, a pay dialog opens, and every payment path ends in
 * onRequest5012 with a pay type code, whose response prints the summary and then finishes the
 * activity. Car and driver fields can also be filled by scanning, where JSON, link, rental and
 * bar-separated results each take their own path.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.etps.aca.lib.activity.CommandActivity
import com.etps.aca.lib.util.CommandUtil
import com.google.gson.Gson
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BusByNo
import com.melmerio.busticketsale.bean.CarInfo
import com.melmerio.busticketsale.bean.DriverInfo
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean
import com.melmerio.busticketsale.bean.res.BusDriverInfo
import com.melmerio.busticketsale.bean.res.res2001.PayType
import com.melmerio.busticketsale.bean.res.res5011.Root
import com.melmerio.busticketsale.bean.res.res5014.RSP5014
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.mvp.contract.RentCarSubmitOrder2View
import com.melmerio.busticketsale.mvp.presenter.RentCarSubmitOrder2Presenter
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
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_rent_car_submit_order.*

import okhttp3.Call

import org.json.JSONObject
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean

/**
 * Implements RentCarSubmitOrder2View to receive the 5011, 5012 and 5013 responses.
 */
class RentCarSubmitOrderActivity2 : BaseActivity(),RentCarSubmitOrder2View {

    /**
     * Non-null when an existing order is edited; submit then sends 5012 directly, and success
     * returns RESULT_OK.
     */
    private var rsp5014 : RSP5014? = null

    /**
     * Picker positions: each indexes a display list and its parallel code list, or timeData for
     * the two time fields.
     */
    private var startCityIndex = 0
    private var endCityIndex = 0
    private var carTypeIndex = 0
    private var startTimeIndex = 0
    private var endTimeIndex = 0
    private var currencyIndex = 0

    /**
     * Parallel with carTypeCodeList: position 0 shows "4座" and sends "RVC0040", so both lists must
     * keep the same order.
     */
    private val carTypeNameList = mutableListOf("4座","6座","7座","20座","21座","23座","27座","28座","35座","45座","47座","49座","60座","65座")

    private val carTypeCodeList = mutableListOf("RVC0040","RVC0018","RVC0022","RVC0044","RVC0017","RVC0016","RVC0015","RVC0027","RVC0026","RVC0025","RVC0023","RVC0014","RVC0031","RVC0032")

    /**
     * Parallel currency lists; the pay branches compare the code at currencyIndex, and the dialog
     * title shows the name.
     */
    private val currencyNameList = mutableListOf("人民币","港币","澳门币")

    private val currencyCodeList = mutableListOf("1","2","4")

    /**
     * 48 half-hour labels from initData; the city lists mirror BaseApplication's cityList, so a
     * name and its code share one index.
     */
    private val timeData  = ArrayList<String>()

    private val cityNameList  = ArrayList<String>()

    private val cityCodeList = ArrayList<String>()

    /**
     * Order number from 5011; payment updates through onRequest5012 are keyed by it.
     */
    private var orderNo = ""

    /**
     * Summary for POS or Bluetooth printing, built before 5012 goes out because onResponse5012
     * dereferences it with !!.
     */
    private var printBean: RentCarOrderPrintBean? = null

    private val mPresenter = RentCarSubmitOrder2Presenter()

    /**
     * Kept so a payment success can close the pay dialog; edits never create it, and the ?. calls
     * then do nothing.
     */
    private var payDialog: MaterialDialog? = null

    /**
     * Request codes for the two scans and the Bluetooth print result, matched in onActivityResult.
     */
    private val CAR_REQUEST_CODE = 1

    private val DRIVER_REQUEST_CODE = 2

    private val BLUETOOTH_RESULT_CODE = 9000

    /**
     * extPayRefNo holds the Wx referNum or N5 tracE_NO; payMoney is the amount text captured when
     * 5011 succeeds and used by every pay step.
     */
    private var extPayRefNo = ""
    private var payMoney = ""

    override fun layoutId() = R.layout.activity_rent_car_submit_order

    /**
     * Builds the time slots and city lists. Slot i is hour i / 2 with ":30" on odd i, e.g. i = 19
     * gives "9:30". cityList!! throws if the app has not loaded the cities.
     */
    override fun initData() {
        mPresenter.attachView(this)
        (0 until 48).forEach {
            if (it%2 == 0){
                timeData.add("${it/2}:00")
            }else{
                timeData.add("${it/2}:30")
            }
        }
        BaseApplication.getInstance().cityList!!.forEach {
            cityNameList.add(it.cityName)
            cityCodeList.add(it.cityCode)
        }
    }

    /**
     * Always shows the on-site layout with car and driver inputs and the use time set to now; an
     * RSP5014 extra then switches to edit mode and overwrites the fields.
     */
    override fun initView() {
        setTitleContent(R.string.spot_rent_car)
        tv_departCityNo.setOnClickListener(this)
        tv_arriveCityNo.setOnClickListener(this)
        tv_startDate.setOnClickListener(this)
        tv_startTime.setOnClickListener(this)
        tv_endDate.setOnClickListener(this)
        tv_endTime.setOnClickListener(this)
        tv_carType.setOnClickListener(this)
        tv_currency.setOnClickListener(this)
        iv_carScan.setOnClickListener(this)
        iv_driverScan.setOnClickListener(this)
        b_submit.setOnClickListener(this)
        // A missing extra gives null and create mode.
        rsp5014 = intent.getSerializableExtra("rsp5014") as RSP5014?
        ll_carInfo.visibility = View.VISIBLE
        ll_driverInfo.visibility = View.VISIBLE
        setUseCarDate(true)
        if (rsp5014 != null){
            setTitleContent(R.string.rent_car_edit_order)
            et_consumerID.setText(rsp5014?.consumerID)
            et_linkMan.setText(rsp5014?.linkMan)
            et_consumerPhone.setText(rsp5014?.consumerPhone)
            // Unknown city, car type or currency codes give -1, which coerceAtLeast(0) turns into
            // the first entry; a match requires initData to have filled cityCodeList already.
            startCityIndex = cityCodeList.indexOf(rsp5014?.departCityNo).coerceAtLeast(0)
            et_departAddress.setText(rsp5014?.departAddress)
            endCityIndex = cityCodeList.indexOf(rsp5014?.arriveCityNo).coerceAtLeast(0)
            et_arriveAddress.setText(rsp5014?.arriveAddress)
            // An empty stored date keeps today's date from setUseCarDate; others convert from
            // "yyyyMMdd" to "yyyy-MM-dd". Times are copied as stored, so a null time blanks its
            // label.
            if (!TextUtils.isEmpty(rsp5014?.useVehicleStartDate!!)) {
                tv_startDate.text = DateUtils.format(rsp5014?.useVehicleStartDate!!, "yyyyMMdd", "yyyy-MM-dd")
            }
            tv_startTime.text = rsp5014?.useVehicleStartTime
            if (!TextUtils.isEmpty(rsp5014?.useVehicleEndDate!!)) {
                tv_endDate.text = DateUtils.format(rsp5014?.useVehicleEndDate!!, "yyyyMMdd", "yyyy-MM-dd")
            }
            tv_endTime.text = rsp5014?.useVehicleEndTime
            carTypeIndex = carTypeCodeList.indexOf(rsp5014?.vehicleCategoryId).coerceAtLeast(0)
            et_carCount.setText(rsp5014?.dailyVehicleVolume)
            val secduleInfoStr = rsp5014?.scheduleInfo
            // Car and driver info are stored joined by "||"; only an exact two-part split fills
            // them, e.g. "A||B" gives "A" and "B".
            val secduleInfos = secduleInfoStr?.split("||")
            if (secduleInfos != null && secduleInfos.size == 2){
                et_carInfo.setText(secduleInfos[0])
                et_driverInfo.setText(secduleInfos[1])
            }
            et_orderAmount.setText(rsp5014?.orderAmount)
            currencyIndex = currencyCodeList.indexOf(rsp5014?.currency).coerceAtLeast(0)
            et_remark.setText(rsp5014?.remark)
            //修改情况下，以下字段数据无法更改
            et_consumerID.isEnabled = false
            et_orderAmount.isEnabled = false
            tv_currency.isEnabled = false
            et_consumerID.setBackgroundResource(R.drawable.shape_edittext_disable)
            et_orderAmount.setBackgroundResource(R.drawable.shape_edittext_disable)
            tv_currency.setBackgroundResource(R.drawable.shape_edittext_disable)
        }else{
            // Create mode prefills the start city and boarding address from saved preferences;
            // empty strings mean nothing was saved.
            val startCityCode = SpUtils.getSharedPreferences(AppConstants.startCityCode,"") as String
            val startCityName = SpUtils.getSharedPreferences(AppConstants.startStationCodeName,"") as String
            if (!TextUtils.isEmpty(startCityCode)){
                startCityIndex = cityCodeList.indexOf(startCityCode).coerceAtLeast(0)
            }
            if (!TextUtils.isEmpty(startCityName)){
                et_departAddress.setText(startCityName)
            }
        }
        // Labels are written last so they match whichever indices were set above.
        tv_departCityNo.text = cityNameList[startCityIndex]
        tv_arriveCityNo.text = cityNameList[endCityIndex]
        tv_carType.text = carTypeNameList[carTypeIndex]
        tv_currency.text = currencyNameList[currencyIndex]
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Pickers preselect the stored index, store the chosen position and label, and accept
            // the pick by returning true.
            R.id.tv_departCityNo -> {
                MaterialDialog.Builder(this)
                        .title("出发城市")
                        .items(cityNameList)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(startCityIndex) { _, _, which, sequence ->
                            startCityIndex = which
                            tv_departCityNo.text = sequence
                            true // allow selection
                        }
                        .show()
            }
            R.id.tv_arriveCityNo -> {
                MaterialDialog.Builder(this)
                        .title("到达城市")
                        .items(cityNameList)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(endCityIndex) { _, _, which, sequence ->
                            endCityIndex = which
                            tv_arriveCityNo.text = sequence
                            true // allow selection
                        }
                        .show()
            }
            // The start date range runs from today to one month later, where lenient Calendar
            // rolls month 12 into January of the next year; the chosen date is copied into the end
            // date as well.
            R.id.tv_startDate -> {
                val beginCalendar= Calendar.getInstance()
                val endCalendar = Calendar.getInstance()
                endCalendar.set(Calendar.MONTH,beginCalendar.get(Calendar.MONTH)+1)
                MyCalendarMaterialDialog(this, Date(), beginCalendar, endCalendar, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_startDate.text = dateStr
                        tv_endDate.text = dateStr
                    }
                }).showCalendar()
            }
            // Time pickers list timeData, so the label is the slot text itself.
            R.id.tv_startTime -> {
                MaterialDialog.Builder(this)
                        .title("开始时间")
                        .items(timeData)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(startTimeIndex) { _, _, which, sequence ->
                            startTimeIndex = which
                            tv_startTime.text = sequence
                            true // allow selection
                        }
                        .show()
            }
            // The end date picker is anchored on the start label, parsed once as a Date and once
            // by splitting on "-" with the month made zero-based, so month "03" becomes 2.
            R.id.tv_endDate -> {
                val date = DateUtils.stringToDate(tv_startDate.text.toString(),"yyyy-MM-dd")
                val str = tv_startDate.text.toString().split("-")
                val beginCalendar= Calendar.getInstance()
                beginCalendar.set(Integer.parseInt(str[0]),Integer.parseInt(str[1])-1,Integer.parseInt(str[2]))
                val endCalendar = Calendar.getInstance()
                endCalendar.set(Calendar.MONTH,beginCalendar.get(Calendar.MONTH)+1)
                MyCalendarMaterialDialog(this, date!!,beginCalendar, endCalendar, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_endDate.text = dateStr
                    }
                }).showCalendar()
            }
            R.id.tv_endTime -> {
                MaterialDialog.Builder(this)
                        .title("结束时间")
                        .items(timeData)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(endTimeIndex) { _, _, which, sequence ->
                            endTimeIndex = which
                            tv_endTime.text = sequence
                            true // allow selection
                        }
                        .show()
            }
            // Only the index is kept; submit maps it through carTypeCodeList.
            R.id.tv_carType -> {
                MaterialDialog.Builder(this)
                        .title("车辆类型")
                        .items(carTypeNameList)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(carTypeIndex) { _, _, which, sequence ->
                            carTypeIndex = which
                            tv_carType.text = sequence
                            true // allow selection
                        }
                        .show()
            }
            // Disabled in edit mode, so the loaded currency stays.
            R.id.tv_currency -> {
                MaterialDialog.Builder(this)
                        .title("币种")
                        .items(currencyNameList)
                        .negativeText(R.string.close)
                        .autoDismiss(true)
                        .itemsCallbackSingleChoice(currencyIndex) { _, _, which, sequence ->
                            currencyIndex = which
                            tv_currency.text = sequence
                            true // allow selection
                        }
                        .show()
            }
            // Scan results come back in onActivityResult, routed by request code.
            R.id.iv_carScan -> {
                //扫一扫
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                this.startActivityForResult(intent, CAR_REQUEST_CODE)
            }
            R.id.iv_driverScan -> {
                //扫一扫
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                this.startActivityForResult(intent, DRIVER_REQUEST_CODE)
            }
            // Checks required fields in screen order; the first empty one stops the submit with a
            // toast.
            R.id.b_submit -> {
                if (et_departAddress.text.isNullOrEmpty()){
                    showToast(this,"上车地址不能为空")
                    return
                }
                if (et_arriveAddress.text.isNullOrEmpty()){
                    showToast(this,"下车地址不能为空")
                    return
                }
                if (tv_startDate.text.isNullOrEmpty()){
                    showToast(this,"开始用车日期不能为空")
                    return
                }
                if (tv_startTime.text.isNullOrEmpty()){
                    showToast(this,"开始用车时间不能为空")
                    return
                }
                if (et_carCount.text.isNullOrEmpty()){
                    showToast(this,"用车数量不能为空")
                    return
                }
                if (et_orderAmount.text.isNullOrEmpty()){
                    showToast(this,"请输入金额")
                    return
                }
                // New orders go out as 5011 with "2" first, dashless dates, codes for city, car
                // type and currency, and URL-encoded text; no car or driver info is sent at this
                // step.
                if (rsp5014 == null){
                    mPresenter.onRequest5011("2",
                            StringUtils.getURLEncodeString(et_linkMan.text.toString(),""),
                            et_consumerPhone.text.toString(),
                            cityCodeList[startCityIndex],
                            StringUtils.getURLEncodeString(et_departAddress.text.toString(),""),
                            cityCodeList[endCityIndex],
                            StringUtils.getURLEncodeString(et_arriveAddress.text.toString(),""),
                            tv_startDate.text.toString().replace("-",""),
                            tv_startTime.text.toString(),
                            tv_endDate.text.toString().replace("-",""),
                            tv_endTime.text.toString(),"",
                            et_carCount.text.toString(),
                            carTypeCodeList[carTypeIndex],
                            et_orderAmount.text.toString(),
                            currencyCodeList[currencyIndex],
                            StringUtils.getURLEncodeString(et_remark.text.toString(),""))
                }else{
                    // Edits build the print summary first, then send 5012 with the loaded order
                    // number, the car and driver inputs joined by "||", and pay type "1".
                    val rentOrderNo = rsp5014?.rentOrderNo!!
                    printBean = RentCarOrderPrintBean.setRentCarOrderPrintBean("现场预约", rentOrderNo,
                            tv_departCityNo.text.toString(),
                            tv_arriveCityNo.text.toString(),
                            et_departAddress.text.toString(),
                            et_arriveAddress.text.toString(),
                            "${tv_startDate.text}" + " " + "${tv_startTime.text}",
                            "${tv_endDate.text}" + " " + "${tv_endTime.text}",
                            tv_carType.text.toString(),
                            et_carCount.text.toString(),
                            et_orderAmount.text.toString(),
                            tv_currency.text.toString())
                    mPresenter.onRequest5012(rsp5014?.rentOrderNo!!,
                            StringUtils.getURLEncodeString(et_linkMan.text.toString(),""),
                            et_consumerPhone.text.toString(),
                            cityCodeList[startCityIndex],
                            StringUtils.getURLEncodeString(et_departAddress.text.toString(),""),
                            cityCodeList[endCityIndex],
                            StringUtils.getURLEncodeString(et_arriveAddress.text.toString(),""),
                            tv_startDate.text.toString().replace("-",""),
                            tv_startTime.text.toString(),
                            tv_endDate.text.toString().replace("-",""),
                            tv_endTime.text.toString(),"",
                            et_carCount.text.toString(),
                            carTypeCodeList[carTypeIndex],
                            et_orderAmount.text.toString(),
                            currencyCodeList[currencyIndex],
                            StringUtils.getURLEncodeString("${et_carInfo.text}" + "||"+ "${et_driverInfo.text}","") ,"1",
                            StringUtils.getURLEncodeString(et_remark.text.toString(),""))
                }
            }
        }
    }

    /**
     * A missing head is ignored; a failure code shows rspMsg; success stores the amount and order
     * number, builds the summary and opens the pay dialog.
     */
    override fun onResponse5011(resRSP5011: Root) {
        if (resRSP5011.head != null) {
            if (AppConstants.RSP_CODE == resRSP5011.head.rspCode) {
                showToast(this, "下单成功")
                payMoney = et_orderAmount.text.toString()
                orderNo = resRSP5011.body.rsP5011.rentOrderNo
                printBean = RentCarOrderPrintBean.setRentCarOrderPrintBean("现场预约", orderNo,
                        tv_departCityNo.text.toString(),
                        tv_arriveCityNo.text.toString(),
                        et_departAddress.text.toString(),
                        et_arriveAddress.text.toString(),
                        "${tv_startDate.text}" + " " + "${tv_startTime.text}",
                        "${tv_endDate.text}" + " " + "${tv_endTime.text}",
                        tv_carType.text.toString(),
                        et_carCount.text.toString(),
                        payMoney,
                        tv_currency.text.toString())
                // Only cash "1" is listed; the initial selection comes from BaseApplication's
                // crashPosition, and the chosen position is read again when pay is pressed.
                val payTypes = listOf<PayType>(PayType("1", "现金支付"))
                // autoDismiss(false) keeps the dialog open after pay presses until onResponse5012
                // succeeds. The close button cancels the order with 5013 and dismisses at once,
                // without waiting for the cancel result.
                payDialog = MaterialDialog.Builder(this)
                        .items(DataUtils.getPayTypes(payTypes))
                        .title(payMoney + "元" + " " + currencyNameList[currencyIndex])
                        .titleGravity(GravityEnum.CENTER)
                        .content("订单号：${orderNo}")
                        .contentGravity(GravityEnum.CENTER)
                        .itemsCallbackSingleChoice(BaseApplication.getInstance().crashPosition) { _, _, _, _ ->
                            true // allow selection
                        }
                        .autoDismiss(false)
                        .cancelable(true)
                        .canceledOnTouchOutside(false)
                        .positiveText(R.string.pay)
                        .negativeText(R.string.close)
                        .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                            val ptCode = payTypes[dialog.selectedIndex].ptCode
                            // External types check the currency code first and return from the
                            // callback on a mismatch: "5" and "13" need "2", "7" needs "1". Any
                            // other type settles the order straight away through onRequest5012.
                            if ("5" == ptCode){
                                if (currencyCodeList[currencyIndex] != "2"){
                                    showToast(this,getString(R.string.wx_pay_must_hkd))
                                    return@SingleButtonCallback
                                }
                                WxOrderPayUtils.wxPay(this,payMoney)
                            }else if ("7" == ptCode){
                               if (currencyCodeList[currencyIndex] != "1"){
                                   showToast(this,getString(R.string.icbc_pay_must_rmb))
                                   return@SingleButtonCallback
                               }
                                icbcPay()
                            }else if ("13" == ptCode){
                                if (currencyCodeList[currencyIndex] != "2"){
                                    showToast(this,getString(R.string.N5_pay_must_hkd))
                                    return@SingleButtonCallback
                                }
                                acaPay(payMoney)
                            }else{
                                onRequest5012(ptCode)
                            }
                        }).onNegative(MaterialDialog.SingleButtonCallback { dialog, which ->
                            mPresenter.onRequest5013(orderNo)
                            dialog.dismiss()
                        }).show()
            } else {
                showToast(this, resRSP5011.head.rspMsg)
            }
        }
    }

    /**
     * A successful update prints the summary. POS printing finishes at once, Bluetooth printing
     * defers the finish to the BLUETOOTH_RESULT_CODE result, and with no printer it finishes
     * directly. New orders close the pay dialog; edits return RESULT_OK with "RentOrderNo".
     */
    override fun onResponse5012(resRSP5012: com.melmerio.busticketsale.bean.res.res5012.Root) {
        if (resRSP5012.head != null) {
            if (AppConstants.RSP_CODE == resRSP5012.head.rspCode) {
                if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
                    // Print failures only toast; the success and no-paper callbacks do nothing.
                    PrintAction.rentCarOrderPrint(this, printBean!!, BaseApplication.getInstance().userInfo!!.orgName, object : PrintStatusListener {
                        override fun success() {

                        }

                        override fun failed(msg: String) {
                            showToast(this@RentCarSubmitOrderActivity2,msg)
                        }

                        override fun noPaper(index: Int) {

                        }
                    })
                    if (rsp5014 == null) {
                        payDialog?.dismiss()
                        showToast(this, "支付成功")
                        finish()
                    }else{
                        showToast(this, "修改成功")
                        val intent = Intent()
                        intent.putExtra("RentOrderNo", rsp5014?.rentOrderNo)
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }
                 } else {
                    // The saved flag falls back to AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE.
                    val isUseBluetooth = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetooth) {
                        val bundle = Bundle()
                        bundle.putSerializable("rentCarOrderPrintBean", printBean!!)
                        // Waits for the print screen's result under BLUETOOTH_RESULT_CODE before
                        // finishing.
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this, BluetoothConstants.bluetooth_action_28, bundle, BLUETOOTH_RESULT_CODE)
                    }else{
                        if (rsp5014 == null) {
                            payDialog?.dismiss()
                            showToast(this, "支付成功")
                            finish()
                        }else{
                            showToast(this, "修改成功")
                            val intent = Intent()
                            intent.putExtra("RentOrderNo", rsp5014?.rentOrderNo)
                            setResult(Activity.RESULT_OK,intent)
                            finish()
                        }
                    }
                }
            } else {
                showToast(this, resRSP5012.head.rspMsg)
            }
        }
    }

    /**
     * The cancel response only reports the outcome; the pay dialog was already dismissed by the
     * close button.
     */
    override fun onResponse5013(resRSP5013: com.melmerio.busticketsale.bean.res.res5013.Root) {
        if (resRSP5013.head != null) {
            if (AppConstants.RSP_CODE == resRSP5013.head.rspCode) {
                showToast(this, "取消订单成功")
            } else {
                showToast(this, resRSP5013.head.rspMsg)
            }
        }
    }

    /**
     * Sends the whole form as a 5012 update with the given pay type code, keyed by orderNo from
     * 5011. Schedule info is empty when both car and driver inputs are empty, and otherwise joined
     * by "||", e.g. car "X" and an empty driver give "X||".
     */
    fun onRequest5012(payType: String) {
        mPresenter.onRequest5012(orderNo,
                StringUtils.getURLEncodeString(et_linkMan.text.toString(),""),
                et_consumerPhone.text.toString(),
                cityCodeList[startCityIndex],
                StringUtils.getURLEncodeString(et_departAddress.text.toString(),""),
                cityCodeList[endCityIndex],
                StringUtils.getURLEncodeString(et_arriveAddress.text.toString(),""),
                tv_startDate.text.toString().replace("-",""),
                tv_startTime.text.toString(),
                tv_endDate.text.toString().replace("-",""),
                tv_endTime.text.toString(),"",
                et_carCount.text.toString(),
                carTypeCodeList[carTypeIndex],
                et_orderAmount.text.toString(),
                currencyCodeList[currencyIndex],
                StringUtils.getURLEncodeString(if ("${et_carInfo.text}${et_driverInfo.text}".isEmpty()) "" else "${et_carInfo.text}" + "||"+ "${et_driverInfo.text}",""),payType,
                StringUtils.getURLEncodeString(et_remark.text.toString(),""))
    }

    /**
     * Requires both the canICBCTrans and icbcPay flags. The amount goes in cents via
     * movePointRight(2), e.g. "12.3" gives 1230, and toLong drops any further decimals, so
     * "12.345" gives 1234.
     */
    private fun icbcPay() {
        if (BaseApplication.getInstance().canICBCTrans) {
            if (BaseApplication.getInstance().icbcPay) {
                val amt = BigDecimal(payMoney).movePointRight(2).toLong()
                // ICBC payment result arrives on a binder thread
                ICBCTransAction.multiPurchase(ICBCTransAction.count,amt, object : TransHandler.Stub() {
                    override fun onFinish(baseResult: Bundle?, transResult: Bundle?, extraInfo: Bundle?) {
                        runOnUiThread {
                            // Success is a "RESULT" long of 0 in baseResult; a null bundle, or a
                            // missing key read through the -1 default, counts as failure.
                            if (baseResult != null && baseResult.getLong("RESULT", -1L) == 0L) {
                                onRequest5012("7")
                            } else {
                                showToast(this@RentCarSubmitOrderActivity2, getString(R.string.pay_failed))
                            }
                        }
                    }
                })
            } else {
                showToast(this, "工银E支付未开启")
            }
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Only the HK_N5_POS terminal type can pay here. The SALE request carries a new
     * Utils.getTxnId(), zero as the first amount and the pay amount, and the reply arrives as a
     * "SALE_RESP" intent handled in onResume.
     */
    private fun acaPay(str: String) {
        if (PosConstants.HK_N5_POS == BaseApplication.getInstance().posType) {
            CommandActivity.setCommand(CommandImpl(this))
            val req = SaleReq("SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(str))
            val Json = Gson().toJson(req)
            CommandUtil.sendRequest(this, Json)
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Results without an Intent are dropped before any branch runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if(requestCode == CAR_REQUEST_CODE){
                if (resultCode == RESULT_OK) {
                    val scanResult = data.getStringExtra("result")
                    // Car scans are tried in order: text containing "{" is parsed as car JSON; an
                    // http or https link is fetched; DataUtils.isRentalStr codes look up bus and
                    // driver; text containing "|" is a bus code; text containing "," keeps its
                    // first part; anything else is used as is.
                    if (!TextUtils.isEmpty(scanResult) && scanResult.contains("{")) {
                        resetCarInfo(scanResult)
                        return
                    }
                    // A link is fetched and its body goes through resetCarInfo; a network failure
                    // only toasts.
                    if (scanResult.startsWith("http://") || scanResult.startsWith("https://")) {
                        OkhttpUtil.okHttpGet(scanResult, object : CallBackUtil.CallBackString() {
                            override fun onFailure(call: Call, e: Exception) {
                                showToast(this@RentCarSubmitOrderActivity2, "网络请求失败")
                            }

                            override fun onResponse(responseStr: String) {
                                resetCarInfo(responseStr)
                            }
                        })
                    } else if (DataUtils.isRentalStr(scanResult)) {
                        getRentalHttp(scanResult)
                    } else {
                        if (scanResult.contains("|")) {
                            // For "BV2|" codes, the car number is the text between the first and
                            // last "|": "BV2|ABC|9" gives "ABC", while with a single bar the
                            // coerced end equals the start, so "BV2|ABC" gives an empty string.
                            if (scanResult.contains("BV2|")) {
                                val lastIndex = scanResult.lastIndexOf("|")
                                val carNo = scanResult.substring(scanResult.indexOf("|") + 1, lastIndex.coerceAtLeast(scanResult.indexOf("|") + 1))
                                et_carInfo.setText(Editable.Factory.getInstance().newEditable(carNo))
                            } else {
                                // Other bar codes keep the whole text as car info and look up the
                                // driver by the text after the last "|", e.g. "X|Y|123" queries
                                // busNo "123"; a failed lookup is ignored.
                                et_carInfo.setText(Editable.Factory.getInstance().newEditable(scanResult))
                                val busNo = scanResult.substring(scanResult.lastIndexOf("|") + 1)
                                OkhttpUtil.okHttpGet(HttpAddress.getBusByNo + "?busNo=" + busNo,object : CallBackUtil.CallBackString() {
                                    override fun onFailure(call: Call, e: Exception) {

                                    }

                                    override fun onResponse(busNoStr: String) {
                                        resetCompanyId(busNoStr)
                                    }
                                })
                            }
                        } else if (scanResult.contains(",")) {
                            et_carInfo.setText(scanResult.split(",")[0])
                        } else {
                            et_carInfo.setText(Editable.Factory.getInstance().newEditable(scanResult))
                        }
                    }
                }
            }else if(requestCode == DRIVER_REQUEST_CODE){
                if (resultCode == RESULT_OK) {
                    val scanResult = data.getStringExtra("result")
                    // Driver scans take the same order without the link and bar cases: JSON, then
                    // rental code, then comma split or raw text.
                    if (!TextUtils.isEmpty(scanResult) && scanResult.contains("{")) {
                        resetDriverInfo(scanResult)
                        return
                    }
                    if (DataUtils.isRentalStr(scanResult)) {
                        getRentalHttp(scanResult)
                    } else {
                        if (scanResult.contains(",")) {
                            et_driverInfo.setText(scanResult.split(",")[0])
                        } else {
                            et_driverInfo.setText(Editable.Factory.getInstance().newEditable(scanResult))
                        }
                    }
                }
            }else if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
                //返回值 resultCode
                if (resultCode == RESULT_OK) {
                    // Payment succeeds only with RESULT_OK and payResult equal to
                    // WxPayConstants.SUCCESS_CODE; the order is then settled with pay type "5".
                    val payCode = data.getStringExtra("payResult")
                    if (WxPayConstants.SUCCESS_CODE == payCode) {
                        extPayRefNo = data.getStringExtra("referNum")
                        val payDate = data.getStringExtra("payData")
                        val nDate = DateUtils.getNDate(payDate)
                        val saleNo = data.getStringExtra("orderNo")
                        onRequest5012("5")
                    }else{
                        showToast(this,getString(R.string.pay_failed))
                    }
                }else{
                    showToast(this,getString(R.string.pay_failed))
                }
            }else if (requestCode == BLUETOOTH_RESULT_CODE){
                // Bluetooth printing is done, so this runs the success step that onResponse5012
                // deferred.
                if (resultCode == Activity.RESULT_OK) {
                    if (rsp5014 == null) {
                        payDialog?.dismiss()
                        showToast(this, "支付成功")
                        finish()
                    }else{
                        showToast(this, "修改成功")
                        val intent = Intent()
                        intent.putExtra("RentOrderNo", rsp5014?.rentOrderNo)
                        setResult(Activity.RESULT_OK,intent)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Formats a JSON car scan as car.l + "|" + car.k; a null parse result (Gson gives null for
     * empty input) or any parse exception falls back to the raw text.
     */
    private fun resetCarInfo(scanResult: String) {
        try {
            val car = Gson().fromJson(scanResult, CarInfo::class.java)
            if (car != null) {
                et_carInfo.setText(Editable.Factory.getInstance().newEditable(car.l+ "|" + car.k))
            } else {
                et_carInfo.setText(Editable.Factory.getInstance().newEditable(scanResult))
            }
        } catch (e: Exception) {
            et_carInfo.setText(Editable.Factory.getInstance().newEditable(scanResult))
        }
    }

    /**
     * Looks up bus and driver through getBusDriver with the scanned code as the qr parameter; a
     * network failure only shows a toast.
     */
    private fun getRentalHttp(content: String) {
        OkhttpUtil.okHttpGet(HttpAddress.getBusDriver + "?qr=" + content,object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                showToast(this@RentCarSubmitOrderActivity2, "网络请求失败")
            }

            override fun onResponse(responseStr: String) {
                resetBusDriver(responseStr)
            }
        })
    }

    /**
     * A driverId or busId of -1 leaves that field untouched, so one lookup can fill either field
     * or both; parse errors are only logged.
     */
    private fun resetBusDriver(scanResult: String) {
        try {
            val info = Gson().fromJson(scanResult, BusDriverInfo::class.java)
            if (info != null) {
                if (-1 != info.driverId) {
                    et_driverInfo.setText(Editable.Factory.getInstance().newEditable(info.driverName + "|" + info.driverNo))
                }
                if (-1 != info.busId) {
                    et_carInfo.setText(Editable.Factory.getInstance().newEditable(info.busLicence + "|" + info.busNo))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Fills driver info from the bus lookup only when driverNo is non-empty; the car field was
     * already set by the caller.
     */
    private fun resetCompanyId(busNoStr: String) {
        try {
            val busInfo = Gson().fromJson(busNoStr, BusByNo::class.java)
            if (busInfo != null && !TextUtils.isEmpty(busInfo.driverNo)) {
                et_driverInfo.setText(Editable.Factory.getInstance().newEditable(busInfo.driverName + "|" + busInfo.driverNo))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works like resetCarInfo for drivers: driver.n + "|" + driver.k, or the raw text on a null
     * result or an exception.
     */
    private fun resetDriverInfo(scanResult: String) {
        try {
            val driver = Gson().fromJson(scanResult, DriverInfo::class.java)
            if (driver != null) {
                et_driverInfo.setText(Editable.Factory.getInstance().newEditable(driver.n + "|" + driver.k))
            } else {
                et_driverInfo.setText(Editable.Factory.getInstance().newEditable(scanResult))
            }
        } catch (e: Exception) {
            et_driverInfo.setText(Editable.Factory.getInstance().newEditable(scanResult))
        }
    }

    /**
     * Today's date plus the next half-hour slot: 14:10 gives slot 29 "14:30", 14:45 gives 30
     * "15:00", and 23:30 or later wraps to 0 "0:00"; the end slot is one later, wrapping 47 to 0.
     */
    private fun setUseCarDate(isSet: Boolean) {
        if (isSet) {
            val date = DateUtils.getCurDate("yyyy-MM-dd")
            tv_startDate.text = date
            tv_endDate.text = date
            val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            if (Calendar.getInstance().get(Calendar.MINUTE) < 30) {
                startTimeIndex = hour * 2 + 1
            } else {
                if (hour == 23){
                    startTimeIndex = 0
                }else{
                    startTimeIndex = hour * 2 + 2
                }
            }
            tv_startTime.text = timeData[startTimeIndex]
            if (startTimeIndex == 47) {
                endTimeIndex = 0
            } else {
                endTimeIndex = startTimeIndex + 1
            }
            tv_endTime.text = timeData[endTimeIndex]
        } else {
            tv_startDate.text = ""
            tv_endDate.text = ""
            tv_startTime.text = ""
            tv_endTime.text = ""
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
     * N5 replies arrive through onNewIntent. A "SALE_RESP" with STATUS "00" stores tracE_NO and
     * asks for a print of txN_ID. A "PRINT_RESP" settles the order with pay type "13" whether or
     * not printing worked. setIntent(null) stops a later onResume from handling the same reply.
     */
    override fun onResume() {
        super.onResume()
        val intent = intent
        if (intent != null) {
            val action = intent.action
            if ("SALE_RESP" == action) {
                val json = intent.getStringExtra("SALE_DATA")
                val jsonObject = JSONObject(json)
                if ("00" == jsonObject.getString("STATUS")) {
                    val saleResp = Gson().fromJson(json, SaleResp::class.java)
                    extPayRefNo = saleResp.tracE_NO
                    val PrintReq = PrintReq("PRINT", saleResp.txN_ID, true)
                    val json = Gson().toJson(PrintReq)
                    CommandUtil.sendRequest(this, json)
                } else {
                    ToastUtils.showToast(this, "支付失败，status:" + jsonObject.getString("STATUS"))
                }
                setIntent(null)
            }
            if ("PRINT_RESP" == action) {
                val json = intent.getStringExtra("PRINT_DATA")
                val jsonObject = JSONObject(json)
                if ("00" == jsonObject.getString("STATUS")) {
                    onRequest5012("13")
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + jsonObject.getString("STATUS"))
                    onRequest5012("13")
                }
                setIntent(null)
            }
        }
    }

    /**
     * Stores the reply intent so the onResume that follows reads it instead of the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }


    /**
     * Handler for the ICBC payment result; on success the order is submitted via request 5012.
     */
    private fun icbcPay(amountL: Long): TransHandler = object : TransHandler.Stub() {
        override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
            runOnUiThread {
                val transResultBean = TransResultBean()
                transResultBean.analysisResult(baseResult, transResult, extraInfo)
                IcbcTransResult.setIcbcTransResult(transResultBean).oriAmount = amountL
                if (0L == transResultBean.result) {
                    onRequest5012("7")
                } else {
                    this@RentCarSubmitOrderActivity2.showToast(transResultBean.description)
                }
            }
        }
    }
}
