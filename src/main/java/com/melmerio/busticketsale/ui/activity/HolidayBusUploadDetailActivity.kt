/*
 * Lets the user edit or delete one uploaded holiday bus schedule record and sends the change to
 * the server through HolidayBusUploadDetailPresenter. The record arrives as a SubmitScheduleInfo
 * extra and is copied into the form when the activity loads. The user can change the fields by
 * hand, with a time picker, through a company chooser, or by scanning a code whose content fills
 * the plate, driver and company fields, sometimes after an extra HTTP lookup. The update and
 * delete buttons build the same parameter set from the form and call onRequest6026. onResponse6026
 * then reports success, returns RESULT_OK to the caller and closes.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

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
import com.melmerio.busticketsale.bean.res.BusDriverInfo
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.bean.res.res6026.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.mvp.contract.HolidayBusUploadDetailContact
import com.melmerio.busticketsale.mvp.presenter.HolidayBusUploadDetailPresenter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import com.melmerio.busticketsale.view.picker.TimePickerBuilder
import com.melmerio.busticketsale.view.picker.TimePickerType
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectChangeListener
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectListener

import java.util.Calendar
import java.util.Date

import okhttp3.Call

/**
 * Acts as the presenter's view. The field values on screen, together with selectCompanyId, busNo
 * and action, are the only state that the scan handlers, dialogs and submit buttons share.
 */
class HolidayBusUploadDetailActivity : BaseActivity(), View.OnClickListener, HolidayBusUploadDetailContact.View {

    /**
     * Created and attached in initView, and detached in onDestroy; every submit goes through it.
     */
    private lateinit var mPresenter: HolidayBusUploadDetailPresenter
    private lateinit var busUploadInfo: SubmitScheduleInfo
    /**
     * Both scan buttons use the same request code, so this flag records which one was pressed: 0
     * routes the result to the plate field and 1 to the driver field.
     */
    private var scanAction: Int = 0
    private val REQUEST_RESULT_CODE = 10000//扫描的RequestCode
    /**
     * Display names for the company chooser. A position picked in this list is used as an index
     * into BaseApplication's companyList, so the two lists must be in the same order.
     */
    private val canpanylist = ArrayList<String>()
    /**
     * Company code sent with every request. The value "-1" makes update open the chooser instead
     * of submitting, and makes the chooser preselect its first item.
     */
    private var selectCompanyId = "1"//默认选中
    /**
     * Holds the schedule code of the loaded record. Only the text before the first "(" is sent as
     * the line number.
     */
    private var busNo = ""
    /**
     * Set just before each request so that onResponse6026 can pick the matching success message.
     */
    private var action: String = "1"   //1:修改、2:删除

    companion object {
        /**
         * The value passed as resultCode is used as the request code of startActivityForResult.
         * The record travels as a Serializable extra under "scheduleInfo", the same key initData
         * reads.
         */
        fun startHolidayBusUploadDetailActivityForResult(context: Activity,
                                                         scheduleInfo: SubmitScheduleInfo,
                                                         resultCode: Int) {
            val intent = Intent(context, HolidayBusUploadDetailActivity::class.java)
            intent.putExtra("scheduleInfo", scheduleInfo)
            context.startActivityForResult(intent, resultCode)
        }
    }

    override fun layoutId() = R.layout.activity_holiday_bus_upload_detail

    override fun initData() {
        setTitleContent(R.string.holiday_bus_upload_update)
        // Launching without this extra makes the cast throw, so the activity must be started
        // through the companion helper.
        busUploadInfo = intent.getSerializableExtra("scheduleInfo") as SubmitScheduleInfo

        // Fills the form from the record, so later edits start from the stored values.
        setKouAnBusUploadInfo(busUploadInfo)
    }

    override fun initView() {
        mPresenter = HolidayBusUploadDetailPresenter()
        mPresenter.attachView(this)

        // Loaded once per activity instance, so it is added to only once.
        canpanylist.addAll(DataUtils.getCompanyNameList())
        findViewById<TextView>(R.id.tv_company).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_sao).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_sao_1).setOnClickListener(this)
        findViewById<TextView>(R.id.et_startTime).setOnClickListener(this)
        findViewById<Button>(R.id.btn_set_now).setOnClickListener(this)
        // The two submit buttons use doubleListener instead of onClick. Only the other views reach
        // the when block below.
        findViewById<Button>(R.id.btn_upload_update).setOnClickListener(doubleListener)
        findViewById<Button>(R.id.btn_upload_delete).setOnClickListener(doubleListener)
    }


    //+++++++++++++++++++++++++++++++++ 点击事件 ++++++++++++++++++++++++++++++

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_company -> {
                showCompanyDialog()
            }

            R.id.iv_sao -> {
                //扫描
                scanAction = 0
                var intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }

            R.id.iv_sao_1 -> {
                //扫描
                scanAction = 1
                var intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }

            R.id.et_startTime -> {
                //开始时间
                showTimePicker()
            }
            R.id.btn_set_now -> {
                //现在
                var curDate = DateUtils.getCurDate("HH:mm")
                findViewById<TextView>(R.id.et_startTime).text = curDate
            }
        }
    }

    /**
     * Update checks the company, time, plate and passenger count in that order, and the first one
     * that fails shows a prompt and stops. Delete skips these checks and sends the form as it is.
     */
    private val doubleListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_upload_update -> {
                    if ("-1" == selectCompanyId) {
                        showCompanyDialog()
                        return
                    }

                    if (findViewById<TextView>(R.id.et_startTime).text.isNullOrBlank()) {
                        showToast(this@HolidayBusUploadDetailActivity, getString(R.string.time_not_be_empty))
                        return
                    }

                    if (findViewById<ClearEditText>(R.id.et_carNo).text.isNullOrBlank()) {
                        showToast(this@HolidayBusUploadDetailActivity, getString(R.string.plate_not_be_empty))
                        return
                    }

                    if (findViewById<ClearEditText>(R.id.et_realNum).text.isNullOrBlank()) {
                        showToast(this@HolidayBusUploadDetailActivity, getString(R.string.count_not_be_empty))
                        return
                    }

                    // Checking the "no" radio button sends "0"; any other state sends "1".
                    var addBusFlag = if (findViewById<RadioButton>(R.id.rb_overtime_car_n).isChecked) "0" else "1"//是否是加班车
                    var actualDepartTime = StringUtils.getString(findViewById<TextView>(R.id.et_startTime).text.toString(), "")
                    // A blank field is sent as an empty string. Otherwise StringUtils URL-encodes
                    // the text, as it does for the driver and remark fields.
                    var plateNum = if (findViewById<ClearEditText>(R.id.et_carNo).text.toString().isBlank()) "" else StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_carNo).text.toString(), "")
                    var actualPeopleNum = StringUtils.getString(findViewById<ClearEditText>(R.id.et_realNum).text.toString(), "")
                    var driver = if (findViewById<ClearEditText>(R.id.et_driverName).text.toString().isBlank()) "" else StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_driverName).text.toString(), "")
                    var remark = if (findViewById<ClearEditText>(R.id.et_remark).text.toString().isBlank()) "" else StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_remark).text.toString(), "")
                    // For example, a busNo of "K12(08:30)" sends "K12", and a code with no "(" is
                    // sent unchanged.
                    var lineNo = if (busNo.contains("(")) busNo.split("(")[0] else busNo
                    action = "1"

                    // submitId and departureDate come from the record as passed in, not from the
                    // form; "UPD" marks this as an update.
                    mPresenter.onRequest6026(busUploadInfo.submitId, AppConstants.HOLIDAY_LINE_CODE, busUploadInfo.departureDate, lineNo, addBusFlag, actualDepartTime, plateNum, driver, selectCompanyId, actualPeopleNum, remark, "UPD")
                }

                R.id.btn_upload_delete -> {
                    var addBusFlag = if (findViewById<RadioButton>(R.id.rb_overtime_car_n).isChecked) "0" else "1"//是否是加班车
                    var actualDepartTime = StringUtils.getString(findViewById<TextView>(R.id.et_startTime).text.toString(), "")
                    var plateNum = StringUtils.getString(findViewById<ClearEditText>(R.id.et_carNo).text.toString(), "")
                    var actualPeopleNum = StringUtils.getString(findViewById<ClearEditText>(R.id.et_realNum).text.toString(), "")
                    var driver = if (findViewById<ClearEditText>(R.id.et_driverName).text.toString().isBlank()) "" else StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_driverName).text.toString(), "")
                    var remark = if (findViewById<ClearEditText>(R.id.et_remark).text.toString().isBlank()) "" else StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_remark).text.toString(), "")
                    var lineNo = if (busNo.contains("(")) busNo.split("(")[0] else busNo
                    action = "2"

                    // Sends the same fields as update, but marked "DEL".
                    mPresenter.onRequest6026(busUploadInfo.submitId, AppConstants.HOLIDAY_LINE_CODE, busUploadInfo.departureDate, lineNo, addBusFlag, actualDepartTime, plateNum, driver, selectCompanyId, actualPeopleNum, remark, "DEL")
                }
            }
        }
    }

    //+++++++++++++++++++++++++++++++++ 接口回调 ++++++++++++++++++++++++++++++

    override fun onResponse6026(root6026: Root) {
        // A response without a head leaves the screen as it is, with no message.
        root6026.head?.let {
            if (AppConstants.RSP_CODE == root6026.head.rspCode) {
                if ("1" == action) {
                    showToast(this@HolidayBusUploadDetailActivity, getString(R.string.kouan_upload_update_success))
                }
                if ("2" == action) {
                    showToast(this@HolidayBusUploadDetailActivity, getString(R.string.kouan_upload_delete_success))
                }

                // The empty result intent only signals RESULT_OK, so the caller can react to the
                // change before this screen finishes.
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // On any other rspCode the server's message is shown and the form stays open for
                // another try.
                showToast(this@HolidayBusUploadDetailActivity, it.rspMsg)
            }
        }
    }

    /**
     * Copies every editable field of the record into the form and sets busNo, which both submit
     * paths later read.
     */
    private fun setKouAnBusUploadInfo(kouanUploadInfo: SubmitScheduleInfo) {
        busNo = kouanUploadInfo.scheduleCode
        findViewById<TextView>(R.id.tv_start_bus_no).text = busNo
        // Only "0" selects "no"; any other flag value, including an empty one, selects "yes".
        if ("0" == kouanUploadInfo.addBusFlag) {
            findViewById<RadioButton>(R.id.rb_overtime_car_n).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.rb_overtime_car_y).isChecked = true
        }

        findViewById<TextView>(R.id.et_startTime).text = kouanUploadInfo.actualDepartTime
        findViewById<ClearEditText>(R.id.et_carNo).setText(Editable.Factory.getInstance().newEditable(kouanUploadInfo.plateNum))
        findViewById<ClearEditText>(R.id.et_driverName).setText(Editable.Factory.getInstance().newEditable(kouanUploadInfo.driver))
        findViewById<ClearEditText>(R.id.et_realNum).setText(Editable.Factory.getInstance().newEditable(kouanUploadInfo.actualPeopleNum))
        findViewById<ClearEditText>(R.id.et_remark).setText(Editable.Factory.getInstance().newEditable(kouanUploadInfo.remark))
        // An empty transportCompany keeps the current selectCompanyId, but the label is still set
        // from the record's own value on the next line.
        if (!TextUtils.isEmpty(kouanUploadInfo.transportCompany)) {
            selectCompanyId = kouanUploadInfo.transportCompany
        }
        findViewById<TextView>(R.id.tv_company).text = DataUtils.getCompanyName(kouanUploadInfo.transportCompany)
    }

    //+++++++++++++++++++++++++++++++++++++++ 选择车行弹框 +++++++++++++++++++++++++++++++++++++++++++++++++
    private fun showCompanyDialog() {
        // Single-choice list of company names. It preselects the index DataUtils.getCompanyId
        // gives for the current code, or the first item when the code is "-1".
        MyMaterialDialog(com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(resources.getString(R.string.choose_company))
                .titleColor(Color.parseColor("#000000"))
                .items(canpanylist)
                .widgetColor(Color.RED)// 设置单选框的颜色
                .negativeText(resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(if ("-1" == selectCompanyId) 0 else DataUtils.getCompanyId(selectCompanyId), object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                        findViewById<TextView>(R.id.tv_company).text = text
                        // Reads the code at the same position in companyList, so picking item 2
                        // stores the dictCode of companyList[2].
                        var selectCompanyType = (BaseApplication.getInstance().companyList.get(which) as Dict).dictCode//车行
                        selectCompanyId = selectCompanyType
                        // Returning true accepts the choice.
                        return true
                    }
                })).show()
    }

    //+++++++++++++++++++++++++++++++++++++++ 选择乘车时间弹框 +++++++++++++++++++++++++++++++++++++++++++++++++

    private fun showTimePicker() {
        // The picker opens at DateUtils.getNowDate rather than at the time already in the field.
        var selectedDate = Calendar.getInstance()//系统当前时间
        selectedDate.time = DateUtils.getNowDate()
        var pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelected(date: Date, v: View?) {
                // The chosen time is formatted with DateUtils.HHmm before it is shown as a toast
                // and written to the field.
                var format = DateUtils.date2String(date, DateUtils.HHmm.get())
                showToast(this@HolidayBusUploadDetailActivity, format)
                findViewById<TextView>(R.id.et_startTime).text = format
            }
        }).setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
            override fun onTimeSelectChanged(date: Date) {
                // Changes while scrolling are only logged; the field changes only on confirm.
                Log.i("pvTime", "onTimeSelectChanged")
            }
        }).setType(TimePickerType.TIME)
                .setTitleText("时间选择")
                .setDate(selectedDate)
                .build()
        pvTime.show()
    }


    //+++++++++++++++++++++++++++++++++++++++ 扫描二维码返回结果 +++++++++++++++++++++++++++++++++++++++++++++++++


    /**
     * 处理扫描结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and other request codes are ignored.
        if (requestCode == REQUEST_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            val bundle = data!!.extras
            var result2 = bundle!!.getString("result")
            // The plate branch tests, in order: JSON text, an http(s) URL, a rental string, text
            // containing "|", and anything else. The first match wins, so a URL that contains "{"
            // is parsed as JSON.
            when (scanAction) {
                0 -> {//车牌
                    if (!TextUtils.isEmpty(result2) && result2.contains("{")) {
                        resetCarInfo(result2)
                    } else if (result2.startsWith("http://") || result2.startsWith("https://")) {
                        // Downloads the URL and parses the body as car JSON. A failed request
                        // shows a toast and leaves the form unchanged.
                        OkhttpUtil.okHttpGet(result2, object : CallBackUtil.CallBackString() {
                            override fun onFailure(call: Call, e: java.lang.Exception) {
                                showToast(this@HolidayBusUploadDetailActivity, "网络请求失败")
                            }

                            override fun onResponse(response: String) {
                                resetCarInfo(response)
                            }
                        })
                        return
                    } else if (DataUtils.isRentalStr(result2)) {
                        // Asks the server for driver, plate and company details, which
                        // resetBusDriver applies.
                        getRentalHttp(result2)
                    } else if (result2.contains("|")) {//包含司机|车辆信息
                        // With "BV2|ABC123|5" the last "|" is at 10, so the company is "5" and the
                        // plate is "ABC123". With "BV2|ABC" both bars are at 3, so the company is
                        // "ABC" and coerceAtLeast makes the plate an empty range instead of an end
                        // before its start.
                        var charIndex1 = result2.lastIndexOf("|")
                        if (result2.contains("BV2|")) {
                            var company = result2.substring(charIndex1 + 1)
                            var carNo = result2.substring(result2.indexOf("|") + 1, charIndex1.coerceAtLeast(result2.indexOf("|") + 1))
                            findViewById<ClearEditText>(R.id.et_carNo).setText(Editable.Factory.getInstance().newEditable(carNo))

                            if (company.length > 0) {
                                // A code that DataUtils does not know falls back to "1".
                                selectCompanyId = if (DataUtils.isContainCompany(company)) company else "1"
                                findViewById<TextView>(R.id.tv_company).text = DataUtils.getCompanyName(selectCompanyId)
                            }
                        } else {
                            // The whole scanned text goes into the plate field; only the part
                            // after the last "|" is sent to getBusByNo.
                            findViewById<ClearEditText>(R.id.et_carNo).setText(Editable.Factory.getInstance().newEditable(result2))
                            // This local shadows the field busNo, so the line number used by
                            // submit is not changed here.
                            var busNo = result2.substring(result2.lastIndexOf("|") + 1)
                            var postData = HttpAddress.getBusByNo + "?busNo=" + busNo
                            OkhttpUtil.okHttpGet(postData, object : CallBackUtil.CallBackString() {
                                // A failed lookup is ignored, leaving the plate set from the scan
                                // and the company unchanged.
                                override fun onFailure(call: Call, e: java.lang.Exception) {
                                }

                                override fun onResponse(response: String) {
                                    resetCompanyId(response)
                                }
                            })
                        }
                    } else {
                        findViewById<ClearEditText>(R.id.et_carNo).setText(Editable.Factory.getInstance().newEditable(result2))
                    }
                }
                1 -> {//司机
                    // The driver branch has no URL or "|" handling; any text that is neither JSON
                    // nor a rental string is copied into the field as it is.
                    if (!TextUtils.isEmpty(result2) && result2.contains("{")) {
                        resetDriverInfo(result2)
                    } else if (DataUtils.isRentalStr(result2)) {
                        getRentalHttp(result2)
                    } else {
                        findViewById<ClearEditText>(R.id.et_driverName).setText(Editable.Factory.getInstance().newEditable(result2))
                    }
                }
            }
        }
    }

    /**
     * 根据车牌重新设置车行ID
     */
    private fun resetCarInfo(scanResult: String) {
        // Parses car JSON into the plate field as "l|k" and selects the company whose dictCode
        // equals c. Text that does not parse, or parses to null (Gson returns null for an empty
        // string), is copied into the plate field as it is.
        try {
            var carInfo: CarInfo? = Gson().fromJson(scanResult, CarInfo::class.java)
            if (carInfo != null) {
                findViewById<ClearEditText>(R.id.et_carNo).setText(Editable.Factory.getInstance().newEditable(carInfo.l + "|" + carInfo.k))
                if (BaseApplication.getInstance().companyList.size > 0) {
                    val size = BaseApplication.getInstance().companyList.size
                    var company: Dict
                    // Stops at the first matching code. If none matches, the company stays as it
                    // was while the plate is still replaced.
                    for (i in 0 until size) {
                        company = (BaseApplication.getInstance().companyList.get(i) as Dict)
                        if (company.dictCode == carInfo.c) {
                            selectCompanyId = company.dictCode
                            findViewById<TextView>(R.id.tv_company).text = company.dictName
                            return
                        }
                    }
                }
            } else {
                findViewById<ClearEditText>(R.id.et_carNo).setText(Editable.Factory.getInstance().newEditable(scanResult))
            }
        } catch (e: java.lang.Exception) {
            findViewById<ClearEditText>(R.id.et_carNo).setText(Editable.Factory.getInstance().newEditable(scanResult))
        }
    }

    /**
     * 设置司机
     */
    private fun resetDriverInfo(scanResult: String) {
        // Same pattern as resetCarInfo for the driver field, shown as "n|k". Text that does not
        // parse is copied into the field as it is.
        try {
            var driver: DriverInfo? = Gson().fromJson(scanResult, DriverInfo::class.java)
            if (driver != null) {
                findViewById<ClearEditText>(R.id.et_driverName).setText(Editable.Factory.getInstance().newEditable(driver.n + "|" + driver.k))
            } else {
                findViewById<ClearEditText>(R.id.et_driverName).setText(Editable.Factory.getInstance().newEditable(scanResult))
            }
        } catch (e: java.lang.Exception) {
            findViewById<ClearEditText>(R.id.et_driverName).setText(Editable.Factory.getInstance().newEditable(scanResult))
        }
    }

    /**
     * 根据返回的字符串 设置车牌、车行、司机信息
     */
    private fun resetBusDriver(scanResult: String) {
        // Each part is applied only when its id is not -1, so a response may change the driver,
        // the plate and the company independently.
        try {
            var info = Gson().fromJson(scanResult, BusDriverInfo::class.java)
            if (info != null) {
                if (-1 != info.driverId) {//无司机信息 传过来的driverId = -1
                    findViewById<ClearEditText>(R.id.et_driverName).setText(Editable.Factory.getInstance().newEditable(info.driverName + "|" + info.driverNo))
                }
                if (-1 != info.busId) {//车辆信息为空 传过来的busId = -1
                    findViewById<ClearEditText>(R.id.et_carNo).setText(Editable.Factory.getInstance().newEditable(info.busLicence + "|" + info.busNo))
                }
                // Unlike resetCompanyId, the id is used without checking it against the known
                // companies.
                if (-1 != info.busCompanyId) {
                    selectCompanyId = info.busCompanyId.toString()
                    findViewById<TextView>(R.id.tv_company).text = DataUtils.getCompanyName(selectCompanyId)
                }
            }
        } catch (e: java.lang.Exception) {
            // A parse failure leaves every field unchanged and only prints the stack trace.
            e.printStackTrace()
        }
    }

    /**
     * 根据获取到的信息设置车行及司机
     */
    private fun resetCompanyId(busNoStr: String) {
        try {
            // Fills the company and the driver from the getBusByNo reply. The plate was already
            // set from the scan.
            var busInfo = Gson().fromJson(busNoStr, BusByNo::class.java)
            if (busInfo != null) {
                if (busInfo.busCompanyId != null && -1 != busInfo.busCompanyId) {
                    // A company id that DataUtils does not know falls back to "1".
                    selectCompanyId = if (DataUtils.isContainCompany(busInfo.busCompanyId.toString())) busInfo.busCompanyId.toString() else "1"
                    findViewById<TextView>(R.id.tv_company).text = DataUtils.getCompanyName(selectCompanyId)
                }
                // An empty driverNo leaves the driver field untouched.
                if (!TextUtils.isEmpty(busInfo.driverNo)) {
                    findViewById<ClearEditText>(R.id.et_driverName).setText(Editable.Factory.getInstance().newEditable(busInfo.driverName + "|" + busInfo.driverNo))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Sends the scanned text as the qr query parameter and passes the reply to resetBusDriver. A
     * failed request only shows a toast.
     */
    private fun getRentalHttp(str: String) {
        OkhttpUtil.okHttpGet(HttpAddress.getBusDriver + "?qr=" + str, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: java.lang.Exception) {
                showToast(this@HolidayBusUploadDetailActivity, "网络请求失败")
            }

            override fun onResponse(response: String) {

                resetBusDriver(response)
            }
        })
    }


    /**
     * Releases the view that initView attached to the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
