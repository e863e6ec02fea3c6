/*
 * Builds and submits a vehicle-booking order from a form, either creating a new one or editing an
 * existing RSP5004 passed in the intent. initData fills the half-hour time slots and the city
 * name/code lists, and initView reads them, so initData must run first. onClick validates the form
 * and sends 5001 (create) or the full 5002 (edit) through RentCarSubmitOrderPresenter, whose
 * onResponse callbacks show results, run the confirm/cancel dialog or return the edited order
 * number. Car, driver and city fields can also be filled from QR scans handled in
 * onActivityResult, sometimes through extra HTTP lookups whose JSON replies fill the fields.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BusByNo
import com.melmerio.busticketsale.bean.CarInfo
import com.melmerio.busticketsale.bean.DriverInfo
import com.melmerio.busticketsale.bean.JiCarBean
import com.melmerio.busticketsale.bean.res.BusDriverInfo
import com.melmerio.busticketsale.bean.res.res5001.Root
import com.melmerio.busticketsale.bean.res.res5004.RSP5004
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.mvp.contract.RentCarSubmitOrderView
import com.melmerio.busticketsale.mvp.presenter.RentCarSubmitOrderPresenter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener

import java.util.Calendar
import java.util.Date

import okhttp3.Call

/**
 * Each picker keeps an index field whose entry in a parallel code list is what gets submitted; the
 * shown text is only for display.
 */
class JiCarSubmitOrderActivity : BaseActivity() , RentCarSubmitOrderView {

    /**
     * Attached in initData; its 5001/5002/5003 results come back through the onResponse methods
     * below.
     */
    private val mPresenter = RentCarSubmitOrderPresenter()



    /**
     * Zero-based; the request sends index + 1. In a new order nothing on this screen changes it,
     * so new orders send "3" and take the confirm/cancel dialog branch in onResponse5001.
     */
    private var orderTypeIndex = 2//下单类型
    /**
     * Index into both carType lists; the default 2 selects "7座" and sends "RVC0022".
     */
    private var carTypeIndex = 2  //车辆类型
    private var startTimeIndex = 0
    private var endTimeIndex = 0
    private var startCityIndex = 0
    private var endCityIndex = 0
    private var currencyIndex = 0
    /**
     * Must stay the same length and order as carTypeCodeList, because one index reads both lists.
     */
    private val carTypeNameList = listOf("4座", "6座", "7座", "20座", "21座", "23座", "27座", "28座", "35座", "45座", "47座", "49座", "60座", "65座",)
    private val carTypeCodeList = listOf("RVC0040", "RVC0018", "RVC0022", "RVC0044", "RVC0017", "RVC0016", "RVC0015", "RVC0027", "RVC0026", "RVC0025", "RVC0023", "RVC0014", "RVC0031", "RVC0032",)
    /**
     * Parallel to currencyCodeList; index 0 sends "1".
     */
    private val currencyNameList= listOf("人民币","港币","澳门币")
    private val currencyCodeList= listOf("1","2","4")
    /**
     * 48 half-hour slots from "0:00" to "23:30", filled in initData.
     */
    private val timeData = ArrayList<String>()
    /**
     * Parallel to cityCodeList, both filled in the same loop, so one index gives a city's name and
     * its code.
     */
    private val cityNameList = ArrayList<String>()
    private val cityCodeList = ArrayList<String>()

    private var startCityId = ""
    private var endCityId = ""

    /**
     * The three scan flows open the same scanner with the same extra and are told apart only by
     * these request codes in onActivityResult.
     */
    private val CITY_REQUEST_CODE = 4
    private val CAR_REQUEST_CODE = 1
    private val DRIVER_REQUEST_CODE = 2

    /**
     * Kept so the 5002 and 5003 success callbacks can close the confirm/cancel dialog.
     */
    private var payDialog: MaterialDialog? = null
    /**
     * Comes from the edited order or from the 5001 reply; the dialog buttons send it to 5002 and
     * 5003.
     */
    private var orderNo = ""
    /**
     * Non-null means edit mode: it sets the title and the request used on submit (5002 with this
     * order number instead of 5001), and onResponse5002 then finishes the screen.
     */
    private var rsp5004: RSP5004? = null

    /**
     * Fills the lists that initView and the pickers index; cityList must already be loaded, as the
     * !! throws otherwise.
     */
    override fun initData() {
        mPresenter.attachView(this)
        //初始化备选时间段
        for (i in 0..47) {
            // Integer division gives the hour and parity the half: i = 0 gives "0:00", i = 1 gives
            // "0:30", i = 47 gives "23:30". Hours are not zero-padded, so slot 19 is "9:30".
            if (i % 2 == 0) {
                timeData.add("${i / 2}:00")
            } else {
                timeData.add("${i / 2}:30")
            }
        }

        //从城市列表数据中把城市名取出
        BaseApplication.instance.cityList!!.run {
            forEach {
                cityNameList.add(it.cityName)
                cityCodeList.add(it.cityCode)
            }
        }
    }

    /**
     * Every clickable view routes to onClick; the form is then prefilled either with defaults or
     * from the order being edited.
     */
    override fun initView() {

        findViewById<TextView>(R.id.tv_departCityNo).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_arriveCityNo).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_cityScan).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_startDate).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_startTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_endDate).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_endTime).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_carScan).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_driverScan).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_carType).setOnClickListener(this)
        findViewById<Button>(R.id.b_submit).setOnClickListener(this)

        // The presence of rsp5004 selects edit mode. Without it, the screen starts a new order at
        // today's date and the next time slot.
        // The search screen (RentCarSearchOrderActivity2) hands the order over as its 5014 detail, "rsp5014", of the same fields.
        rsp5004=(intent.getSerializableExtra("rsp5004") as RSP5004?) ?: intent.getSerializableExtra("rsp5014")?.let { Gson().fromJson(Gson().toJson(it), RSP5004::class.java) }
        // New order: dates become today and the times the next half-hour slot.
        if(rsp5004==null) {
            setTitleContent(R.string.ji_car)
            setDate()
        }else{
            setTitleContent(R.string.rent_car_edit_order)
            orderNo =rsp5004!!.rentOrderNo
            // orderType is one-based text; "3" becomes index 2, and submit adds the 1 back.
            orderTypeIndex=rsp5004?.orderType!!.toInt()-1
            findViewById<ClearEditText>(R.id.et_consumerID).setText(rsp5004?.consumerID)
            findViewById<ClearEditText>(R.id.et_departAddress).setText(rsp5004?.departAddress)
            findViewById<ClearEditText>(R.id.et_arriveAddress).setText(rsp5004?.arriveAddress)
            startCityIndex =cityCodeList.indexOf(rsp5004?.departCityNo)
            endCityIndex =cityCodeList.indexOf(rsp5004?.arriveCityNo)
            // Stored as yyyyMMdd, shown as yyyy-MM-dd; submit strips the dashes to get the stored
            // form back.
            findViewById<TextView>(R.id.tv_startDate).setText(DateUtils.format(rsp5004?.useVehicleStartDate!!,"yyyyMMdd","yyyy-MM-dd"))
            findViewById<TextView>(R.id.tv_startTime).setText(rsp5004?.useVehicleStartTime)
            findViewById<TextView>(R.id.tv_endDate).setText(DateUtils.format(rsp5004?.useVehicleEndDate!!,"yyyyMMdd","yyyy-MM-dd"))
            findViewById<TextView>(R.id.tv_endTime).setText(rsp5004?.useVehicleEndTime)
            carTypeIndex=carTypeCodeList.indexOf(rsp5004?.vehicleCategoryId)
            findViewById<ClearEditText>(R.id.et_carCount).setText(rsp5004?.dailyVehicleVolume)

            // Submit stores car and driver text joined by "||", for example "A|1||B|2", which
            // splits back into "A|1" and "B|2". Only exactly two pieces fill the fields; any other
            // count leaves both empty.
            val list=(rsp5004?.scheduleInfo)?.split("||")
            if(list!=null&& list.size==2) {
                findViewById<ClearEditText>(R.id.et_carInfo).setText(list[0])
                findViewById<ClearEditText>(R.id.et_driverInfo).setText(list[1])
            }
            currencyIndex=currencyCodeList.indexOf(rsp5004?.currency)
            findViewById<ClearEditText>(R.id.et_remark).setText(rsp5004?.remark)
            // The external order number is locked when editing, and the field is given the
            // disabled look.
            findViewById<ClearEditText>(R.id.et_consumerID).isEnabled=false
            findViewById<ClearEditText>(R.id.et_consumerID).setBackgroundResource(R.drawable.shape_edittext_disable)
        }

        // Runs in both modes, so new orders show "7座" and the first city for both ends.
        findViewById<TextView>(R.id.tv_carType).setText(carTypeNameList[carTypeIndex])
        findViewById<TextView>(R.id.tv_departCityNo).setText(cityNameList[startCityIndex])
        findViewById<TextView>(R.id.tv_arriveCityNo).setText(cityNameList[endCityIndex])

    }

    /**
     * Each case handles one view; pickers update their index field and label, and scan icons start
     * the scanner for a result.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            //提交
            R.id.b_submit -> {
                // Checks run in this order and stop at the first empty field with a toast. End
                // date and time are not checked, since setDate or edit mode always fills them.
                if(TextUtils.isEmpty(findViewById<TextView>(R.id.tv_startDate).text)) {
                    showToast(this,"开始用车日期不能为空")
                    return
                }
                if(TextUtils.isEmpty(findViewById<TextView>(R.id.tv_startTime).text)) {
                    showToast(this,"开始用车时间不能为空")
                    return
                }
                if(TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et_carCount).text)) {
                    showToast(this,"用车数量不能为空")
                    return
                }
                if(TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et_carInfo).text)) {
                    showToast(this,"车辆信息不能为空")
                    return
                }
                if(TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et_driverInfo).text)) {
                    showToast(this,"司机信息不能为空")
                    return
                }

                // Both requests take the same form values. Editing also sends the order number and
                // carries over viaPort and scheduleDetails from the loaded order, while a new
                // order sends both empty.
                if(rsp5004==null) {
                    mPresenter.onRequest5001(
                        (orderTypeIndex + 1).toString(), //下单类型
                        findViewById<ClearEditText>(R.id.et_consumerID).text.toString(),//外部订单号
                        "boss",//供应商编号
                        "SUPPLIER_KEY_PLACEHOLDER",//供应商接口密钥
                        cityCodeList[startCityIndex],  //出发城市
                        StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_departAddress).text.toString(), ""),//出发地址
                        cityCodeList[endCityIndex], //到达城市
                        StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_arriveAddress).text.toString(), ""),//到达地址
                        findViewById<TextView>(R.id.tv_startDate).text.toString().replace("-", ""), //开始用车日期（yyyyMMdd）
                        findViewById<TextView>(R.id.tv_startTime).text.toString(), //开始用车时间（HH:mm）
                        findViewById<TextView>(R.id.tv_endDate).text.toString().replace("-", ""), //结束用车日期（yyyyMMdd）
                        findViewById<TextView>(R.id.tv_endTime).text.toString(), //结束用车时间（HH:mm）
                        "", //途径港口
                        findViewById<ClearEditText>(R.id.et_carCount).text.toString(), //每日用车数量（辆）
                        carTypeCodeList[carTypeIndex], //车辆类型
                        "0",  //托牌或托车
                        currencyCodeList[currencyIndex],  //货币类型 1-人民币，2-港币，4-澳门币
                        "",  //调度明细
                        StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_carInfo).text.toString() + "||" + findViewById<ClearEditText>(R.id.et_driverInfo).text, ""),//车辆、司机信息
                        StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_remark).text.toString(), "")//备注
                    )
                }else{
                    // The full-argument 5002 updates the order; on success onResponse5002 takes
                    // its edit branch, returns RESULT_OK and closes the screen.
                    mPresenter.onRequest5002(rsp5004?.rentOrderNo!!,
                        (orderTypeIndex + 1).toString(), //下单类型
                        findViewById<ClearEditText>(R.id.et_consumerID).text.toString(),//外部订单号
                        "boss",//供应商编号
                        "SUPPLIER_KEY_PLACEHOLDER",//供应商接口密钥
                        cityCodeList[startCityIndex],  //出发城市
                        StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_departAddress).text.toString(), ""),//出发地址
                        cityCodeList[endCityIndex], //到达城市
                        StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_arriveAddress).text.toString(), ""),//到达地址
                        findViewById<TextView>(R.id.tv_startDate).text.toString().replace("-", ""), //开始用车日期（yyyyMMdd）
                        findViewById<TextView>(R.id.tv_startTime).text.toString(), //开始用车时间（HH:mm）
                        findViewById<TextView>(R.id.tv_endDate).text.toString().replace("-", ""), //结束用车日期（yyyyMMdd）
                        findViewById<TextView>(R.id.tv_endTime).text.toString(), //结束用车时间（HH:mm）
                        rsp5004?.viaPort!!, //途径港口
                        findViewById<ClearEditText>(R.id.et_carCount).text.toString(), //每日用车数量（辆）
                        carTypeCodeList[carTypeIndex], //车辆类型
                        "0",  //托牌或托车
                        currencyCodeList[currencyIndex],  //货币类型 1-人民币，2-港币，4-澳门币
                        StringUtils.getURLEncodeString(rsp5004?.scheduleDetails!!, ""),//调度明细
                        StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_carInfo).text.toString() + "||" + findViewById<ClearEditText>(R.id.et_driverInfo).text, ""),//车辆、司机信息
                        StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_remark).text.toString(), "")//备注
                    )
                }
            }
            //车辆类型
            R.id.tv_carType -> {
                // The dialog preselects the current index; onSelection stores the choice so the
                // next opening and the submitted code match it, and returning true accepts it.
                MaterialDialog.Builder(this).title("车辆类型")
                    .items(carTypeNameList)
                    .negativeText(R.string.close)
                    .autoDismiss(true)
                    .itemsCallbackSingleChoice(carTypeIndex,
                        object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(
                                dialog: MaterialDialog,
                                itemView: View?,
                                which: Int,
                                text: CharSequence?
                            ): Boolean {
                                carTypeIndex = which
                                findViewById<TextView>(R.id.tv_carType).text = text
                                return true
                            }
                        }).show()
            }
            //司机扫描
            R.id.iv_driverScan -> {
                // The driver, car and city scans differ only in request code; the result text is
                // read in onActivityResult.
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, DRIVER_REQUEST_CODE)
            }
            //车辆扫描
            R.id.iv_carScan -> {
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, CAR_REQUEST_CODE)
            }
            //结束时间
            R.id.tv_endTime -> {
                // Same single-choice pattern as the car type picker, over the 48 time slots.
                MaterialDialog.Builder(this).title("结束时间")
                    .items(timeData)
                    .negativeText(R.string.close)
                    .autoDismiss(true)
                    .itemsCallbackSingleChoice(endTimeIndex,
                        object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(
                                dialog: MaterialDialog,
                                itemView: View?,
                                which: Int,
                                text: CharSequence?
                            ): Boolean {
                                endTimeIndex = which
                                findViewById<TextView>(R.id.tv_endTime).text = text
                                return true
                            }
                        }).show()
            }
            //结束日期及往返日期
            R.id.tv_endDate -> {
                // The shown start date, parsed, is handed to the calendar dialog.
                val date = DateUtils.stringToDate(
                    findViewById<TextView>(R.id.tv_startDate).text.toString(),
                    "yyyy-MM-dd"
                )
                val startDate = findViewById<TextView>(R.id.tv_startDate).text.split("-")
                val startCalendar = Calendar.getInstance()
                // Calendar months are zero-based, so "…-03-15" sets month index 2, day 15.
                startCalendar[startDate[0].toInt(), startDate[1].toInt() - 1] = startDate[2].toInt()

                val calendar = Calendar.getInstance()
                // Only the month changes; year and day stay today's. A month index of 11 plus 1
                // rolls into the next year, as Calendar is lenient by default.
                calendar[Calendar.MONTH] = startCalendar[Calendar.MONTH] + 1
                MyCalendarMaterialDialog(this, date!!, startCalendar, calendar, object: MyTimePickerListener {
                    override fun result(dateStr: String) {
                        findViewById<TextView>(R.id.tv_endDate).text = dateStr
                    }
                }).showCalendar()
            }
            //开始时间
            R.id.tv_startTime -> {
                MaterialDialog.Builder(this).title("开始时间")
                    .items(timeData)
                    .negativeText(R.string.close)
                    .autoDismiss(true)
                    .itemsCallbackSingleChoice(startTimeIndex,
                        object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(
                                dialog: MaterialDialog,
                                itemView: View?,
                                which: Int,
                                text: CharSequence?
                            ): Boolean {
                                startTimeIndex = which
                                findViewById<TextView>(R.id.tv_startTime).text = text
                                return true
                            }
                        }).show()
            }
            //开始日期及往返日期
            R.id.tv_startDate -> {
                val calendar = Calendar.getInstance()
                val startCalendar = Calendar.getInstance()
                val date = Date()
                // Today and a calendar one month ahead are passed to the dialog; the names
                // calendar and startCalendar are swapped compared with the tv_endDate case.
                startCalendar[Calendar.MONTH] = calendar[Calendar.MONTH] + 1
                MyCalendarMaterialDialog(this, date, calendar, startCalendar, object: MyTimePickerListener {
                    override fun result(dateStr: String) {
                        findViewById<TextView>(R.id.tv_startDate).text = dateStr
                        // Choosing a start date also resets the end date to that same day; a later
                        // end date must be picked afterwards.
                        findViewById<TextView>(R.id.tv_endDate).text = dateStr
                    }
                }).showCalendar()
            }
            //城市扫描
            R.id.iv_cityScan -> {
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, CITY_REQUEST_CODE)
            }

            //到达城市
            R.id.tv_arriveCityNo -> {
                // Both city pickers share cityNameList but keep separate indices, and submit reads
                // cityCodeList at those indices.
                MaterialDialog.Builder(this).title("到达城市")
                    .items(cityNameList)
                    .negativeText(R.string.close)
                    .autoDismiss(true)
                    .itemsCallbackSingleChoice(endCityIndex,
                        object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(
                                dialog: MaterialDialog,
                                itemView: View?,
                                which: Int,
                                text: CharSequence?
                            ): Boolean {
                                endCityIndex = which
                                findViewById<TextView>(R.id.tv_arriveCityNo).text = text
                                return true
                            }
                        }).show()
            }
            //出发城市
            R.id.tv_departCityNo -> {
                MaterialDialog.Builder(this).title("出发城市")
                    .items(cityNameList)
                    .negativeText(R.string.close)
                    .autoDismiss(true)
                    .itemsCallbackSingleChoice(startCityIndex,
                        object : MaterialDialog.ListCallbackSingleChoice {
                            override fun onSelection(
                                dialog: MaterialDialog,
                                itemView: View?,
                                which: Int,
                                text: CharSequence?
                            ): Boolean {
                                startCityIndex = which
                                findViewById<TextView>(R.id.tv_departCityNo).text = text
                                return true
                            }
                        }).show()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_jicar_submit_order
    }

    /**
     * A missing head returns silently with no toast; otherwise the reply's rspCode decides success
     * against AppConstants.RSP_CODE.
     */
    override fun onResponse5001(resRSP5001: Root) {
        resRSP5001.head ?: return
        if (AppConstants.RSP_CODE == resRSP5001.head.rspCode) {
            showToast(this, "下单成功")

            // Saved so the dialog buttons act on the order just created.
            orderNo=resRSP5001.body.rsP5001.rentOrderNo
            when(orderTypeIndex) {
                0,2->{
                    // autoDismiss(false) keeps the dialog open on confirm and cancel until
                    // onResponse5002 or onResponse5003 reports success and dismisses it; only
                    // Close dismisses at once.
                    payDialog = MaterialDialog.Builder(this)
                        .content("订单号：$orderNo")
                        .contentGravity(GravityEnum.CENTER)
                        .autoDismiss(false)
                        .cancelable(true)
                        .canceledOnTouchOutside(false)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .neutralText(R.string.cancel_order)
                        .onPositive(object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                // The short onRequest5002 with the order number and "1"; because
                                // rsp5004 is null here, its reply takes the dismiss-and-toast
                                // branch.
                                mPresenter.onRequest5002(orderNo, "1")
                            }
                        })
                        .onNegative(object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                dialog.dismiss()
                            }
                        })
                        .onNeutral(object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                mPresenter.onRequest5003(orderNo)
                            }
                        })
                        .show()
                }else->{
                    // Other order types only show the order number, with no follow-up requests.
                    MaterialDialog.Builder(this)
                        .content("订单号：$orderNo")
                        .contentGravity(GravityEnum.CENTER)
                        .positiveText(R.string.sure)
                        .show()
                }
            }

        }else{
            showToast(this, resRSP5001.head.rspMsg)
        }
    }

    /**
     * The same callback serves the dialog's confirm (new order) and the full edit submit, told
     * apart by whether rsp5004 is set.
     */
    override fun onResponse5002(resRSP5002: com.melmerio.busticketsale.bean.res.res5002.Root) {
        resRSP5002.head ?: return
        if (AppConstants.RSP_CODE == resRSP5002.head.rspCode) {
            if(rsp5004==null) {
                payDialog?.dismiss()
                showToast(this, "调度成功")
            }else{
                showToast(this, "修改成功")
                val intent = Intent()
                // The caller gets the edited order number back under "RentOrderNo".
                intent.putExtra("RentOrderNo", rsp5004?.rentOrderNo)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        } else {
            showToast(this, resRSP5002.head.rspMsg)
        }
    }

    /**
     * Reached only from the dialog's cancel button; success closes that dialog.
     */
    override fun onResponse5003(resRSP5003: com.melmerio.busticketsale.bean.res.res5003.Root) {
        resRSP5003.head ?: return
        if (AppConstants.RSP_CODE == resRSP5003.head.rspCode) {
            payDialog?.dismiss()
            showToast(this, "取消订单成功")
        }else{
            showToast(this, resRSP5003.head.rspMsg)
        }
    }

    /**
     * A null Intent ends handling before any branch, and each branch also requires RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data ?: return
        if (requestCode == CITY_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK) {
                val res = data.getStringExtra("result")
                if(res!=null&&res.isNotEmpty()) {
                    try {
                        // The city QR is JSON of a JiCarBean; a parse error only shows the rescan
                        // toast and leaves the fields as they were.
                        val jiCarBean = Gson().fromJson(res, JiCarBean::class.java)
                        // A city code not in the list keeps the previously selected city and its
                        // shown name.
                        startCityIndex = cityCodeList.indexOf(jiCarBean.fromCityId).takeIf { it >= 0 } ?: startCityIndex
                        endCityIndex = cityCodeList.indexOf(jiCarBean.toCityId).takeIf { it >= 0 } ?: endCityIndex
                        findViewById<TextView>(R.id.tv_departCityNo).text = cityNameList[startCityIndex]
                        findViewById<ClearEditText>(R.id.et_departAddress).setText(jiCarBean.fromAddr)
                        findViewById<TextView>(R.id.tv_arriveCityNo).text = cityNameList[endCityIndex]
                        findViewById<ClearEditText>(R.id.et_arriveAddress).setText(jiCarBean.toAddr)
                    } catch (e: Exception) {
                        showToast(this, "数据解析失败，请重新扫码")
                    }
                }
            }

        } else if (requestCode == CAR_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK) {
                val carInfo = data.getStringExtra("result")

                //判断txt是json格式
                if(!TextUtils.isEmpty(carInfo)) {
                    // JSON-looking text goes to resetCarInfo, and the return keeps it out of the
                    // text branches below.
                    if (carInfo.contains("{")) {
                        resetCarInfo(carInfo)
                        return
                    }
                }
                //如果txt是网址
                if(carInfo.startsWith("http://")||carInfo.startsWith("https://")) {
                    // The scanned address is expected to return car JSON. A failed request shows
                    // a toast and the field keeps its old text.
                    OkhttpUtil.okHttpGet(carInfo,
                        object : CallBackUtil.CallBackString() {
                            // Failure only toasts; the car field keeps its old text.
                            override fun onFailure(call: Call, e: Exception) {
                                showToast(this@JiCarSubmitOrderActivity, "网络请求失败")
                            }

                            // The fetched body is parsed the same way as scanned JSON.
                            override fun onResponse(response: String) {

                                resetCarInfo(response)
                            }
                        })
                }else if (DataUtils.isRentalStr(carInfo)) {
                    getRentalHttp(carInfo)
                }else if (carInfo.contains("|")) {
                    // For "BV2|" codes the text between the first and last "|" is kept: "BV2|C9|X"
                    // gives "C9". With a single bar, as in "BV2|C9", the end is clamped to the
                    // start and an empty string is set.
                    if (carInfo.contains("BV2|")) {
                        val companyIdIndex = carInfo.lastIndexOf("|")
                        val companyId = carInfo.substring(carInfo.indexOf("|") + 1, companyIdIndex.coerceAtLeast(carInfo.indexOf("|") + 1))
                        findViewById<ClearEditText>(R.id.et_carInfo).setText(Editable.Factory.getInstance().newEditable(companyId))
                    } else {
                        // The raw text goes into the car field, and the part after the last "|" is
                        // used as the bus number: "A|B|123" looks up "123".
                        findViewById<ClearEditText>(R.id.et_carInfo).setText(
                            Editable.Factory.getInstance().newEditable(carInfo)
                        )
                        val busNoIndex = carInfo.lastIndexOf("|")
                        val busNoStr = carInfo.substring(busNoIndex + 1)
                        OkhttpUtil.okHttpGet(
                            HttpAddress.getBusByNo + "?busNo=" + busNoStr,
                            object : CallBackUtil.CallBackString() {
                                // A failed bus lookup is ignored, leaving the driver field as it
                                // was.
                                override fun onFailure(call: Call, e: Exception) {

                                }

                                override fun onResponse(response: String) {

                                    // The reply fills the driver field, not the car field.
                                    resetCompanyId(response)
                                }
                            })
                    }
                    //去掉,符号,并取前面的部分
                }else if (carInfo.contains(",")) {
                    // Only the text before the first comma is kept: "ABC,12" gives "ABC".
                    val companyId = carInfo.split(",")
                    findViewById<ClearEditText>(R.id.et_carInfo).setText(companyId[0])
                } else {
                    findViewById<ClearEditText>(R.id.et_carInfo).setText(
                        Editable.Factory.getInstance().newEditable(carInfo)
                    )
                }
            }
        } else if (requestCode == DRIVER_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK) {
                val driverInfo = data.getStringExtra("result")


                //判断txt是json格式
                if(!TextUtils.isEmpty(driverInfo)) {
                    // Unlike the car scan, driver text has no URL or "|" handling; it is JSON, a
                    // rental code, comma-split or used as is.
                    if (driverInfo.contains("{")) {
                        resetDriverInfo(driverInfo)
                        return
                    }
                }

                if (DataUtils.isRentalStr(driverInfo)) {
                    getRentalHttp(driverInfo)
                    //去掉,符号,并取前面的部分
                } else if (driverInfo.contains(",")) {
                    // Text before the first comma, as in the car case.
                    val driverId = driverInfo.split(",")
                    findViewById<ClearEditText>(R.id.et_driverInfo).setText(driverId[0])
                } else {
                    findViewById<ClearEditText>(R.id.et_driverInfo).setText(
                        Editable.Factory.getInstance().newEditable(driverInfo)
                    )
                }
            }
        }
    }


    /**
     * 处理车辆二维码
     * @param carInfo 扫描结果
     */
    private fun resetCarInfo(carInfo: String) {
        // Parsed JSON fills the car field with its two fields joined by "|". A null parse result
        // or a parse error puts the raw text in the field instead, so a scan never leaves it
        // unchanged.
        try {
            val carInfoObj = Gson().fromJson(carInfo, CarInfo::class.java)

            if (carInfoObj != null) {
                findViewById<ClearEditText>(R.id.et_carInfo).setText(
                    Editable.Factory.getInstance().newEditable(carInfoObj.l + "|" + carInfoObj.k)
                )
            } else {
                findViewById<ClearEditText>(R.id.et_carInfo).setText(
                    Editable.Factory.getInstance().newEditable(carInfo)
                )
            }

        } catch (e: Exception) {
            findViewById<ClearEditText>(R.id.et_carInfo).setText(
                Editable.Factory.getInstance().newEditable(carInfo)
            )
        }
    }

    /**
     * 获取bus_driver信息
     */
    private fun getRentalHttp(qrRes: String) {
        // The scanned text is appended unencoded as the qr parameter; a failure toasts, a reply
        // goes to resetBusDriver.
        OkhttpUtil.okHttpGet(HttpAddress.getBusDriver + "?qr=" + qrRes,
            object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    showToast(this@JiCarSubmitOrderActivity, "网络请求失败")
                }

                override fun onResponse(response: String) {

                    resetBusDriver(response)
                }
            })
    }

    /**
     * 用查询到的司机、车辆信息填充输入框
     * @param scanResult 查询结果
     */
    private fun resetBusDriver(scanResult: String) {
        // Each part is written only when its id is not -1, so a reply with only a driver leaves
        // the car field unchanged. Parse errors are only printed.
        try {
            val result = Gson().fromJson(scanResult, BusDriverInfo::class.java)
            if (result != null) {
                if (-1 != result.driverId) {
                    findViewById<ClearEditText>(R.id.et_driverInfo).setText(
                        Editable.Factory.getInstance().newEditable(result.driverName + "|" + result.driverNo)
                    )
                }

                if (-1 != result.busId) {
                    findViewById<ClearEditText>(R.id.et_carInfo).setText(
                        Editable.Factory.getInstance().newEditable(result.busLicence + "|" + result.busNo)
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 解析按车辆编号查询的结果，填充司机信息
     * @param busNoStr 查询结果
     */
    private fun resetCompanyId(busNoStr: String) {
        // Fills the driver field as "name|number" only when driverNo is non-empty; anything else
        // leaves it unchanged.
        try {
            val result = Gson().fromJson(busNoStr, BusByNo::class.java)

            if (result != null) {
                if (!TextUtils.isEmpty(result.driverNo)) {
                    findViewById<ClearEditText>(R.id.et_driverInfo).setText(
                        Editable.Factory.getInstance().newEditable(result!!.driverName + "|" + result!!.driverNo)
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 解析司机二维码
     * @param driverInfo 扫描结果
     */
    private fun resetDriverInfo(driverInfo: String) {
        // Same fallback as resetCarInfo: a null result or a parse error puts the raw scan text in
        // the driver field.
        try {
            val driverInfoObj = Gson().fromJson(driverInfo, DriverInfo::class.java)

            if (driverInfoObj != null) {
                findViewById<ClearEditText>(R.id.et_driverInfo).setText(
                    Editable.Factory.getInstance().newEditable(driverInfoObj.n + "|" + driverInfoObj.k)
                )

            } else {
                findViewById<ClearEditText>(R.id.et_driverInfo).setText(
                    Editable.Factory.getInstance().newEditable(driverInfo)
                )
            }

        } catch (e: Exception) {
            findViewById<ClearEditText>(R.id.et_driverInfo).setText(
                Editable.Factory.getInstance().newEditable(driverInfo)
            )
        }

    }

    /**
     * 设置日期
     */
    private fun setDate() {
        //设置2个Tv
        val format = DateUtils.getCurDate("yyyy-MM-dd")
        // Both dates start as today; picking a start date later resets the end date again.
        findViewById<TextView>(R.id.tv_startDate).text = format
        findViewById<TextView>(R.id.tv_endDate).text = format


        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        val minute = Calendar.getInstance()[Calendar.MINUTE]
        //取下一个半点时间段
        startTimeIndex = if (minute < 30) {
            // At 14:10 the index is 29, shown as "14:30"; at 14:45 it is 30, shown as "15:00".
            hour * 2 + 1
        } else {
            // After 23:30 there is no later slot today, so it wraps to index 0, "0:00".
            if (hour == 23) {
                0
            } else {
                hour * 2 + 2
            }
        }
        findViewById<TextView>(R.id.tv_startTime).text = timeData[startTimeIndex]
        // The end is one slot after the start, wrapping from 47 to 0; start "14:30" gives end
        // "15:00".
        endTimeIndex = if(startTimeIndex==47){
            0
        }else{
            startTimeIndex+1
        }
        findViewById<TextView>(R.id.tv_endTime).text = timeData[endTimeIndex]
    }

    /**
     * 通过cityId把cityName取出
     * @param cityId
     */
    private fun getCityName(cityId: String): String {
        var cityName = ""
        BaseApplication.instance.cityList!!.run {
            forEach {
                if (TextUtils.equals(it.cityCode, cityId)) {
                    cityName = it.cityName
                    return cityName
                }
            }
        }
        return cityName
    }
}
