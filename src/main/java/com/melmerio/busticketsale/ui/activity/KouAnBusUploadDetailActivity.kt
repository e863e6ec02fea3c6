/*
 * Edits or deletes one previously submitted bus schedule record that the launcher passes in as a
 * SubmitScheduleInfo extra. Loading runs as a chain. initView asks the presenter for request 6020
 * with the operator id, and onResponse6020 parses the line list, copies the record into the form
 * and then requests 6023 for that line. onResponse6023 fills the schedule choices. Plate and
 * driver QR scans come back through onActivityResult, which uses scanAction to pick a branch; some
 * branches make their own HTTP GET before filling fields. The update and delete buttons both send
 * request 6026, marked "UPD" or "DEL", and on success the screen returns RESULT_OK and finishes.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BusByNo
import com.melmerio.busticketsale.bean.CarInfo
import com.melmerio.busticketsale.bean.DictBean
import com.melmerio.busticketsale.bean.DriverInfo
import com.melmerio.busticketsale.bean.res.BusDriverInfo
import com.melmerio.busticketsale.bean.res.res6023.Root
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.mvp.contract.KouAnBusUploadDetailView
import com.melmerio.busticketsale.mvp.presenter.KouAnBusUploadDetailPresenter
import com.melmerio.busticketsale.ui.adapter.KouAnBusLineAdapter
import com.melmerio.busticketsale.ui.adapter.LineInfoAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import com.melmerio.busticketsale.view.meterialdialog.KouBusNosView
import com.melmerio.busticketsale.view.picker.TimePickerBuilder
import com.melmerio.busticketsale.view.picker.TimePickerType
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectChangeListener
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectListener

import java.util.Calendar
import java.util.Date

import okhttp3.Call

/**
 * Screen that implements the presenter's view contract, so the presenter delivers its results
 * through the onResponse60xx methods below.
 */
class KouAnBusUploadDetailActivity : BaseActivity(), KouAnBusUploadDetailView.View {

    /**
     * Attached in initView and detached in onDestroy, and every server request on this screen
     * except the scan lookups goes through it.
     */
    private val mPresenter = KouAnBusUploadDetailPresenter()


    companion object {
        // Launch helper that stores the record under the "scheduleInfo" key that initData reads
        // back. The third argument is used as the request code, so the caller sees RESULT_OK in
        // its onActivityResult after a successful update or delete.
        fun startKouAnBusUploadDetailActivityForResult(
                context: Activity,
                scheduleInfo: SubmitScheduleInfo,
                resultCode: Int) {
            val intent = Intent(context, KouAnBusUploadDetailActivity::class.java)
            intent.putExtra("scheduleInfo", scheduleInfo)
            context.startActivityForResult(intent, resultCode)
        }
    }

    private lateinit var busUploadInfo: SubmitScheduleInfo

    override fun initData() {
        setTitleContent(R.string.kouan_upload_bus_update)
        // The cast requires the extra to be present and of this type; a start without it throws
        // here. busUploadInfo is lateinit, so it must be set before initView and the 6020 callback
        // read it.
        busUploadInfo = intent.getSerializableExtra("scheduleInfo") as SubmitScheduleInfo
    }

    /**
     * Set to 0 by the plate scan button and to 1 by the driver scan button just before the scanner
     * opens. onActivityResult reads it to decide which fields the scanned text fills.
     */
    private var scanAction = 0
    /**
     * Both scan buttons share this request code, so only scanAction tells their results apart.
     */
    private val REQUEST_RESULT_CODE = 10000

    /**
     * Items shown in the company dialog. onSelection maps the chosen position back into
     * BaseApplication's companyList, so the two lists are read by the same index.
     */
    private val canpanylist = ArrayList<String>()
    /**
     * Company id sent in request 6026. The value "-1" makes the update button open the company
     * dialog instead of submitting.
     */
    private var selectCompanyId = "1"

    override fun initView() {
        mPresenter.attachView(this)

        canpanylist.addAll(DataUtils.getCompanyNameList())
        // The app-wide company selection is used only when the record has no company. Otherwise
        // setKouAnBusUploadInfo sets it later, once request 6020 answers.
        if (TextUtils.isEmpty(busUploadInfo.transportCompany)) {
            if (BaseApplication.getInstance().companyList.size > 0) {
                selectCompanyId = BaseApplication.getInstance().selectCompanyId
                val viewById = findViewById<TextView>(R.id.tv_company)
                viewById.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
            }
        }

        findViewById<TextView>(R.id.tv_start_bus_line).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_start_bus_no).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_sao).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_sao_1).setOnClickListener(this)

        findViewById<TextView>(R.id.et_startTime).setOnClickListener(this)
        findViewById<Button>(R.id.btn_set_now).setOnClickListener(this)
        // The two submit buttons use the double-click guard; the other controls go through
        // onClick.
        findViewById<Button>(R.id.btn_upload_update).setOnClickListener(doubleListener)
        findViewById<Button>(R.id.btn_upload_delete).setOnClickListener(doubleListener)

        val operatorId = BaseApplication.getInstance().operId
        // The `!!` throws if no operator id is set. This request starts the load chain of 6020,
        // then the form fill, then 6023.
        mPresenter.onRequest6020(operatorId!!)
    }

    override fun layoutId(): Int {
        return R.layout.activity_kouan_bus_upload_detail
    }

    private val lineDatas = ArrayList<DictBean>()
    private val busNoDatas = ArrayList<String>()
    /**
     * Both adapters are lazy, so each is built the first time its drop-down opens, after lineDatas
     * or busNoDatas may already hold data.
     */
    private val lineAdapter by lazy { KouAnBusLineAdapter(this, lineDatas, R.layout.item_textview) }
    private val busNoAdapter by lazy { LineInfoAdapter(this, busNoDatas, R.layout.item_textview) }
    /**
     * Both defaults are overwritten by setKouAnBusUploadInfo once the line list arrives. They are
     * the line and schedule values sent in request 6026.
     */
    private var lineId = "1"
    private var busNo = ""

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view is ignored before the id switch.
        v ?: return
        when (v.id) {
            R.id.tv_start_bus_line -> {  // 选择线路
                showLineData(v)
            }
            R.id.tv_start_bus_no -> {  // 选择班次
                // The schedule chooser does not open until request 6023 has returned at least one
                // schedule.
                if (busNoDatas.isEmpty()) return
                KouBusNosView.showChooseBusNoView(this, busNo, busNoDatas, object : KouBusNosView.MoreChooseBusListener {
                    override fun choose(selectBusNo: String) {
                        busNo = selectBusNo
                        findViewById<TextView>(R.id.tv_start_bus_no).text = busNo
                    }
                })
            }
            R.id.tv_company -> {  // 选择公司
                showCompanyDialog()
            }
            // The plate and driver scans start the same scanner with the same extras; only
            // scanAction differs.
            R.id.iv_sao -> {  // 扫描车牌
                scanAction = 0
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.iv_sao_1 -> {  // 扫描司机
                scanAction = 1
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.et_startTime -> {  // 选择封车时间
                showTimePicker()
            }
            R.id.btn_set_now -> {  // 设置现在时间
                // Uses the same "HH:mm" pattern that the time picker writes, so both paths fill
                // the field in one format.
                val curDate = DateUtils.getCurDate("HH:mm")
                findViewById<TextView>(R.id.et_startTime).text = curDate
            }
        }
    }

    /**
     * "1" means update and "2" means delete. It is set just before each 6026 request, and
     * onResponse6026 reads it to choose the success toast.
     */
    private var action = "1"
    private val doubleListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_upload_update -> {  // 修改
                    // The update needs a chosen company, a departure time, a plate and a head
                    // count. Each check stops at the first gap, with a dialog or a toast.
                    if (TextUtils.equals("-1", selectCompanyId)) {
                        showCompanyDialog()
                        return
                    }
                    val startTime = findViewById<TextView>(R.id.et_startTime)
                    if (startTime.text.isNullOrBlank()) {
                        showToast(this@KouAnBusUploadDetailActivity, getString(R.string.time_not_be_empty))
                        return
                    }
                    val carNo = findViewById<ClearEditText>(R.id.et_carNo)
                    if (carNo.text.isNullOrBlank()) {
                        showToast(this@KouAnBusUploadDetailActivity, getString(R.string.plate_not_be_empty))
                        return
                    }
                    val realNum = findViewById<ClearEditText>(R.id.et_realNum)
                    if (realNum.text.isNullOrBlank()) {
                        showToast(this@KouAnBusUploadDetailActivity, getString(R.string.count_not_be_empty))
                        return
                    }
                    val rb_overtime_car = findViewById<RadioButton>(R.id.rb_overtime_car_n)

                    // A checked "n" button gives "0" and anything else gives "1". This mirrors
                    // setKouAnBusUploadInfo, which checks "n" only for addBusFlag "0".
                    val isAddBus = if (rb_overtime_car.isChecked) "0" else "1"  // 加班车
                    val startTimeStr = StringUtils.getString(startTime.text.toString(), "")  // 封车时间
                    // Free-text fields are URL-encoded before sending, and blank ones are sent as
                    // an empty string.
                    val carNoStr = if (carNo.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(carNo.text.toString(), "")   // 车牌号
                    val realNumStr = StringUtils.getString(realNum.text.toString(), "")  // 实际人数

                    val driverName = findViewById<ClearEditText>(R.id.et_driverName)
                    val driverNameStr = if (driverName.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(driverName.text.toString(), "")  // 司机

                    val remark = findViewById<ClearEditText>(R.id.et_remark)
                    val remarkStr = if (remark.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(remark.text.toString(), "")  // 备注

                    // Only the text before the first "(" is sent as the schedule code. For example
                    // "A12(x)" splits to "A12", and a value with no "(" is sent unchanged.
                    val busCode = if (busNo.contains("(")) busNo.split("(")[0] else busNo

                    action = "1"
                    mPresenter.onRequest6026(busUploadInfo.submitId,  // 提交id
                            lineId, // 线路
                            busUploadInfo.departureDate,  // 发车时间
                            busCode, // 班次
                            isAddBus,  // 是否加班车
                            startTimeStr,  // 封车时间
                            carNoStr,  // 车牌
                            driverNameStr,  // 司机
                            selectCompanyId,  // 公司
                            realNumStr,  // 实际人数
                            remarkStr,  // 备注
                            "UPD" // 更新
                    )
                }
                R.id.btn_upload_delete -> {  // 删除
                    // A delete skips the update checks. It sends whatever the form currently
                    // holds, with the operation "DEL".
                    val rb_overtime_car = findViewById<RadioButton>(R.id.rb_overtime_car_n)

                    val isAddBus = if (rb_overtime_car.isChecked) "0" else "1"  // 加班车
                    val startTime = findViewById<TextView>(R.id.et_startTime)
                    val startTimeStr = StringUtils.getString(startTime.text.toString(), "")  // 封车时间
                    val carNo = findViewById<ClearEditText>(R.id.et_carNo)
                    val carNoStr = if (carNo.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(carNo.text.toString(), "")   // 车牌号
                    val realNum = findViewById<ClearEditText>(R.id.et_realNum)
                    val realNumStr = StringUtils.getString(realNum.text.toString(), "")  // 实际人数

                    val driverName = findViewById<ClearEditText>(R.id.et_driverName)
                    val driverNameStr = if (driverName.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(driverName.text.toString(), "")  // 司机

                    val remark = findViewById<ClearEditText>(R.id.et_remark)
                    val remarkStr = if (remark.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(remark.text.toString(), "")  // 备注

                    val busCode = if (busNo.contains("(")) busNo.split("(")[0] else busNo

                    action = "2"

                    mPresenter.onRequest6026(busUploadInfo.submitId,  // 提交id
                            lineId, // 线路
                            busUploadInfo.departureDate,  // 发车时间
                            busCode, // 班次
                            isAddBus,  // 是否加班车
                            startTimeStr,  // 封车时间
                            carNoStr,  // 车牌
                            driverNameStr,  // 司机
                            selectCompanyId,  // 公司
                            realNumStr,  // 实际人数
                            remarkStr,  // 备注
                            "DEL" // 删除
                    )
                }
            }
        }
    }

    //线路班次列表   6023
    override fun onResponse6023(root6023: Root) {
        // With a null head, nothing happens and no message is shown.
        if (root6023.head != null) {
            if (AppConstants.RSP_CODE == root6023.head!!.rspCode) {
                // The list is cleared before refilling, so choosing another line replaces its
                // schedules. A comma list such as "A,B" gives two entries, and an empty
                // scheduleArray leaves the list empty, which keeps the chooser closed.
                busNoDatas.clear()
                if (!TextUtils.isEmpty(root6023.body!!.rsP6023!!.scheduleArray)) {
                    val array = root6023.body!!.rsP6023!!.scheduleArray!!.split(",")
                    busNoDatas.addAll(array)
                }
            } else {
                showToast(this, root6023.head!!.rspMsg)
            }
        }
    }

    //修改删除车次信息   6026
    override fun onResponse6026(root6026: com.melmerio.busticketsale.bean.res.res6026.Root) {
        if (root6026.head != null) {
            if (AppConstants.RSP_CODE == root6026.head!!.rspCode) {
                // The toast depends on whether the last request was an update or a delete. Either
                // way the screen then closes with RESULT_OK.
                if (TextUtils.equals("1", action)) {
                    showToast(this, getString(R.string.kouan_upload_update_success))
                }
                if (TextUtils.equals("2", action)) {
                    showToast(this, getString(R.string.kouan_upload_delete_success))
                }
                setResult(Activity.RESULT_OK, Intent())
                finish()
            } else {
                showToast(this, root6026.head!!.rspMsg)
            }
        }
    }

    /**
     * Response to the request sent from initView. It carries the line list as a JSON string inside
     * the body.
     */
    override fun onResponse6020(root6020: com.melmerio.busticketsale.bean.res.res6020.Root) {
        if (root6020.head != null) {
            if (TextUtils.equals(AppConstants.RSP_CODE, root6020.head!!.rspCode)) {
                // The body and rsP6020 are dereferenced with `!!`, so only lineJsonArray being
                // empty is tolerated here.
                if (!TextUtils.isEmpty(root6020.body!!.rsP6020!!.lineJsonArray)) {
                    val gson = Gson()
                    // A TypeToken is needed so Gson builds a list of DictBean and not a list of
                    // generic maps.
                    val list = gson.fromJson<ArrayList<DictBean>>(root6020.body!!.rsP6020!!.lineJsonArray,
                            object : TypeToken<ArrayList<DictBean>>() {
                            }.type)
                    // The form is filled, and schedules are requested, only after a non-empty line
                    // list arrives. With an empty list the fields stay blank and 6023 is never
                    // sent.
                    if (list.isNotEmpty()) {
                        lineDatas.addAll(list)
                        setKouAnBusUploadInfo(busUploadInfo)
                        mPresenter.onRequest6023(lineId)
                    }
                }
            } else {
                showToast(this, root6020.head!!.rspMsg)
            }
        }
    }

    /**
     * Copies the record into the form and into lineId and busNo. Those are the values a later 6026
     * request sends unless the user changes them.
     */
    private fun setKouAnBusUploadInfo(busUploadInfo: SubmitScheduleInfo) {
        lineId = busUploadInfo.lineCode
        busNo = busUploadInfo.scheduleCode

        findViewById<TextView>(R.id.tv_start_bus_line).text = DataUtils.getBusLineName3(lineId)
        findViewById<TextView>(R.id.tv_start_bus_no).text = busNo

        // Only "0" checks the "n" button; any other flag checks "y".
        if (TextUtils.equals("0", busUploadInfo.addBusFlag)) {
            findViewById<RadioButton>(R.id.rb_overtime_car_n).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.rb_overtime_car_y).isChecked = true
        }
        findViewById<TextView>(R.id.et_startTime).text = busUploadInfo.actualDepartTime  // 封车时间
        // Editable.Factory wraps each record string so that setText on ClearEditText gets an
        // editable value.
        findViewById<ClearEditText>(R.id.et_carNo).setText(Editable.Factory.getInstance().newEditable(busUploadInfo.plateNum))  // 车牌号
        findViewById<ClearEditText>(R.id.et_driverName).setText(Editable.Factory.getInstance().newEditable(busUploadInfo.driver))  // 司机
        findViewById<ClearEditText>(R.id.et_realNum).setText(Editable.Factory.getInstance().newEditable(busUploadInfo.actualPeopleNum))  // 实际人数
        findViewById<ClearEditText>(R.id.et_remark).setText(Editable.Factory.getInstance().newEditable(busUploadInfo.remark))  // 备注
        // A company stored on the record replaces the app-wide fallback set in initView.
        if (!TextUtils.isEmpty(busUploadInfo.transportCompany)) {
            selectCompanyId = busUploadInfo.transportCompany
            val viewById = findViewById<TextView>(R.id.tv_company)
            viewById.text = DataUtils.getCompanyName(busUploadInfo.transportCompany)
        }
    }

    /**
     * Shows the line list as a drop-down under the tapped view, as wide as that view. Picking a
     * line updates lineId and its label, closes the popup and requests that line's schedules again
     * through 6023.
     */
    private fun showLineData(view: View) {
        val inflate = LayoutInflater.from(this)
                .inflate(R.layout.adapter_droplist, null)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = lineAdapter
        // The last argument makes the popup focusable. A background drawable is set together with
        // isOutsideTouchable so that touches outside the popup close it.
        val popupWindow = PopupWindow(inflate, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        // The listener is set again each time the popup opens. The newest listener captures the
        // current popupWindow, so dismiss closes the one on screen.
        lineAdapter.setOnTagItemClickListener {
            lineId = it.code
            findViewById<TextView>(R.id.tv_start_bus_line).text = it.name
            popupWindow.dismiss()
            mPresenter.onRequest6023(lineId)
        }
    }

    /**
     * Same drop-down pattern as showLineData, over the schedule strings. Picking an item only sets
     * busNo and its label and does not request anything.
     */
    private fun showBusNoData(view: View) {
        val inflate = LayoutInflater.from(this)
                .inflate(R.layout.adapter_droplist, null)
        val recyclerView = inflate.findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = busNoAdapter
        val popupWindow = PopupWindow(inflate, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        busNoAdapter.setOnTagItemClickListener {
            busNo = it
            findViewById<TextView>(R.id.tv_start_bus_no).text = it
            popupWindow.dismiss()
        }
    }

    private fun showCompanyDialog() {
        // The value from DataUtils.getCompanyId is used as the item selected at first. With no
        // company chosen ("-1"), the first item is selected.
        val selectedIndex = if (!TextUtils.equals("-1", selectCompanyId)) {
            DataUtils.getCompanyId(selectCompanyId)
        } else 0

        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(resources.getString(R.string.choose_company))
                .titleColor(Color.parseColor("#000000"))
                .items(canpanylist)
                .widgetColor(Color.RED)
                .negativeText(resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(selectedIndex, object : MaterialDialog.ListCallbackSingleChoice {

                    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                        val viewById = findViewById<TextView>(R.id.tv_company)
                        viewById.text = text
                        // The chosen position is looked up in companyList, and its dictCode
                        // becomes the company sent in 6026.
                        val dict = BaseApplication.getInstance().companyList[which]
                        selectCompanyId = dict.dictCode
                        // Returning true accepts the single-choice selection.
                        return true
                    }
                }))
                .show()
    }

    private fun showTimePicker() {
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelected(date: Date, v: View) {
                // The chosen time is written in the HHmm format from DateUtils and also shown as a
                // toast.
                val format = DateUtils.HHmm.get()
                val timeStr = DateUtils.date2String(date, format)
                showToast(this@KouAnBusUploadDetailActivity, timeStr)
                findViewById<TextView>(R.id.et_startTime).text = timeStr
            }
        })
                .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                    override fun onTimeSelectChanged(date: Date) {
                        Log.i("pvTime", "onTimeSelectChanged")
                    }
                })
                .setType(TimePickerType.TIME)
                .setTitleText("时间选择")
                .setDate(Calendar.getInstance().apply {
                    time = DateUtils.getNowDate()
                })
                .build()

        pvTime.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from the shared scan request code are handled; cancelled scans
        // change nothing.
        if (requestCode == REQUEST_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            //扫描二维码返回信息
            val result = data!!.extras!!.getString("result")
            when (scanAction) {
                0 -> {
                    // Text that contains "{" is treated as JSON and handed to resetCarInfo, which
                    // falls back to the raw text if parsing fails.
                    if (!TextUtils.isEmpty(result)) {
                        if (result!!.contains("{")) {
                            resetCarInfo(result)
                            return
                        }
                    }
                    // A URL is fetched with GET, and the response body is parsed the same way as
                    // scanned JSON.
                    if (result!!.startsWith("http://") or result.startsWith("https://")) {
                        OkhttpUtil.okHttpGet(result, object : CallBackUtil.CallBackString() {
                            override fun onFailure(call: Call?, e: Exception?) {
                                showToast(this@KouAnBusUploadDetailActivity, "网络请求失败")
                            }

                            override fun onResponse(response: String?) {
                                resetCarInfo(response!!)
                            }
                        })
                        return
                    } else if (DataUtils.isRentalStr(result)) {
                        getRentalHttp(result)
                        return
                    } else if (result.contains("|")) {
                        // For "BV2|X1|7", the last "|" is at index 6, so companyId is "7", and
                        // busNoId is the text between the first and last "|", here "X1". With only
                        // one "|", coerceAtLeast makes the range empty: "BV2|9" gives busNoId ""
                        // and companyId "9".
                        if (result.contains("BV2|")) {
                            val lastCompanyIndex = result.lastIndexOf("|")
                            val companyId = result.substring(lastCompanyIndex + 1)
                            val busNoIndex = result.indexOf("|")
                            val busNoId = result.substring(busNoIndex + 1, lastCompanyIndex.coerceAtLeast(busNoIndex + 1))
                            val carNo = findViewById<ClearEditText>(R.id.et_carNo)
                            carNo.setText(Editable.Factory.getInstance().newEditable(busNoId))
                            if (companyId.isNotEmpty()) {
                                // A company id that is not among the known companies falls back to
                                // "1".
                                selectCompanyId = if (DataUtils.isContainCompany(companyId)) {
                                    companyId
                                } else {
                                    "1"
                                }
                                val viewById = findViewById<TextView>(R.id.tv_company)
                                viewById.text = DataUtils.getCompanyName(selectCompanyId)
                            }
                        } else {
                            // For other text with a pipe, the whole text goes into the plate
                            // field. The part after the last "|" is then looked up on the server:
                            // "P|X1" queries busNo "X1", and resetCompanyId uses the answer to set
                            // the company and the driver.
                            val carNo = findViewById<ClearEditText>(R.id.et_carNo)
                            carNo.setText(Editable.Factory.getInstance().newEditable(result))
                            val carNoStr = result.substring(result.lastIndexOf("|") + 1)
                            OkhttpUtil.okHttpGet(HttpAddress.getBusByNo + "?busNo=" + carNoStr, object : CallBackUtil.CallBackString() {
                                override fun onFailure(call: Call?, e: Exception?) {

                                }

                                override fun onResponse(response: String?) {
                                    resetCompanyId(response!!)
                                }
                            })
                        }
                    } else {
                        // Text that matches none of the formats goes into the plate field
                        // unchanged.
                        val carNo = findViewById<ClearEditText>(R.id.et_carNo)
                        carNo.setText(Editable.Factory.getInstance().newEditable(result))
                    }
                }
                // Driver scans try JSON first, then the isRentalStr lookup. Anything else goes
                // into the driver field as raw text.
                1 -> {
                    if (!TextUtils.isEmpty(result)) {
                        if (result!!.contains("{")) {
                            resetDriverInfo(result)
                            return
                        }
                    }
                    if (DataUtils.isRentalStr(result!!)) {
                        getRentalHttp(result)
                        return
                    }
                    val driverName = findViewById<ClearEditText>(R.id.et_driverName)
                    driverName.setText(Editable.Factory.getInstance().newEditable(result))
                }
            }
        }
    }

    /**
     * Parses a getBusByNo answer. The company is changed only when busCompanyId is present and not
     * -1, and unknown ids fall back to "1". The driver field becomes "name|no" only when driverNo
     * is not empty. Any parse error is printed and the form stays as it was.
     */
    private fun resetCompanyId(busNoStr: String) {
        try {
            val gson = Gson()
            val busByNo = gson.fromJson(busNoStr, BusByNo::class.java)
            busByNo ?: return
            if (busByNo.busCompanyId != null) {
                val busCompanyId = busByNo.busCompanyId
                if (busCompanyId == null || busCompanyId != -1) {
                    selectCompanyId = if (DataUtils.isContainCompany(busCompanyId!!.toString())) {
                        busCompanyId.toString()
                    } else {
                        "1"
                    }
                    val viewById = findViewById<TextView>(R.id.tv_company)
                    viewById.text = DataUtils.getCompanyName(selectCompanyId)
                }
            }
            if (!TextUtils.isEmpty(busByNo.driverNo)) {
                val driverName = findViewById<ClearEditText>(R.id.et_driverName)
                driverName.setText(Editable.Factory.getInstance().newEditable(busByNo.driverName + "|" + busByNo.driverNo))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On parsed JSON, the plate field gets carInfo.l and carInfo.k joined by "|". The company is
     * set to the companyList entry whose dictCode equals carInfo.c. A null parse or an exception
     * puts the raw scanned text into the plate field instead.
     */
    private fun resetCarInfo(scanResult: String) {
        try {
            val gson = Gson()
            val carInfo = gson.fromJson(scanResult, CarInfo::class.java)
            if (carInfo != null) {
                val carNo = findViewById<ClearEditText>(R.id.et_carNo)
                carNo.setText(Editable.Factory.getInstance().newEditable(carInfo.l + "|" + carInfo.k))
                if (BaseApplication.getInstance().companyList.size > 0) {
                    // A linear search that stops at the first matching dictCode. With no match,
                    // the current company stays as it is.
                    for (i in 0 until BaseApplication.getInstance().companyList.size) {
                        val dict = BaseApplication.getInstance().companyList[i]
                        if (TextUtils.equals(dict.dictCode, carInfo.c)) {
                            selectCompanyId = dict.dictCode
                            val viewById = findViewById<TextView>(R.id.tv_company)
                            viewById.text = dict.dictName
                            break
                        }
                    }
                }
            } else {
                val carNo = findViewById<ClearEditText>(R.id.et_carNo)
                carNo.setText(Editable.Factory.getInstance().newEditable(scanResult))
            }
        } catch (e: Exception) {
            val carNo = findViewById<ClearEditText>(R.id.et_carNo)
            carNo.setText(Editable.Factory.getInstance().newEditable(scanResult))
        }
    }

    /**
     * Parsed JSON puts driverInfo.n and driverInfo.k joined by "|" into the driver field. A null
     * parse or an exception puts the raw text there instead.
     */
    private fun resetDriverInfo(scanResult: String) {
        try {
            val gson = Gson()
            val driverInfo = gson.fromJson(scanResult, DriverInfo::class.java)
            if (driverInfo != null) {
                val driverName = findViewById<ClearEditText>(R.id.et_driverName)
                driverName.setText(Editable.Factory.getInstance().newEditable(driverInfo.n + "|" + driverInfo.k))
            } else {
                val driverName = findViewById<ClearEditText>(R.id.et_driverName)
                driverName.setText(Editable.Factory.getInstance().newEditable(scanResult))
            }
        } catch (e: Exception) {
            val driverName = findViewById<ClearEditText>(R.id.et_driverName)
            driverName.setText(Editable.Factory.getInstance().newEditable(scanResult))
        }
    }

    /**
     * Applies a getBusDriver answer field by field. The driver, the plate and the company are each
     * written only when their id is not -1, so a partial answer fills only part of the form. A
     * parse error is printed and ignored.
     */
    private fun resetBusDriver(scanResult: String) {
        try {
            val gson = Gson()
            val busDriverInfo = gson.fromJson(scanResult, BusDriverInfo::class.java)
            if (busDriverInfo != null) {
                if (-1 != busDriverInfo.getDriverId()) {
                    val driverName = findViewById<ClearEditText>(R.id.et_driverName)
                    driverName.setText(Editable.Factory.getInstance().newEditable(busDriverInfo.getDriverName() + "|" + busDriverInfo.getDriverNo()))
                }
                if (-1 != busDriverInfo.getBusId()) {
                    val carNo = findViewById<ClearEditText>(R.id.et_carNo)
                    carNo.setText(Editable.Factory.getInstance().newEditable(busDriverInfo.getBusLicence() + "|" + busDriverInfo.getBusNo()))
                }
                if (-1 != busDriverInfo.getBusCompanyId()) {
                    // Unlike the other scan paths, this company id is used directly, without the
                    // isContainCompany check.
                    selectCompanyId = busDriverInfo.getBusCompanyId().toString()
                    val viewById = findViewById<TextView>(R.id.tv_company)
                    viewById.text = DataUtils.getCompanyName(selectCompanyId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the scanned text as the qr query parameter. A network failure shows a toast, and a
     * reply goes to resetBusDriver.
     */
    private fun getRentalHttp(str: String) {
        OkhttpUtil.okHttpGet(HttpAddress.getBusDriver + "?qr=" + str, object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                showToast(this@KouAnBusUploadDetailActivity, "网络请求失败")
            }

            override fun onResponse(response: String?) {
                resetBusDriver(response!!)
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
