/*
 * Collects one bus departure record (line, schedule number, company, plate, driver, passenger
 * count, departure time, remark) and either submits it through the presenter or stores it in a
 * local table for later editing. Startup requests the line list (6020), and each response starts
 * the next request: the first line's response asks for its schedules (6023), and the chosen
 * schedule asks for the driver, plate and company (6031). The mutable fields lineId, busNo,
 * selectCompanyId, curBatchId and curDepartureDate are state shared by the click handlers, the
 * response callbacks and clearData, which resets them. Scanner results return through
 * onActivityResult, where scanAction, set just before the scanner starts, decides whether the text
 * fills the car, fills the driver or starts a ticket check.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import com.afollestad.materialdialogs.GravityEnum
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
import com.melmerio.busticketsale.bean.UnReportNumBean
import com.melmerio.busticketsale.bean.res.BusDriverInfo
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.bean.res.res6023.Root
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.KouAnBusUploadEventBus
import com.melmerio.busticketsale.eventBus.KouAnUploadToCheckEventBus
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.mvp.contract.KouAnBusUploadView
import com.melmerio.busticketsale.mvp.presenter.KouAnBusUploadPresenter
import com.melmerio.busticketsale.ui.adapter.KouAnBusLineAdapter
import com.melmerio.busticketsale.ui.adapter.KouAnBusUploadAdapter
import com.melmerio.busticketsale.ui.adapter.LineInfoAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import com.melmerio.busticketsale.view.meterialdialog.KouBusNosView
import com.melmerio.busticketsale.view.picker.TimePickerBuilder
import com.melmerio.busticketsale.view.picker.TimePickerType
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectChangeListener
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectListener
import com.melmerio.busticketsale.view.toast.XToastUtils
import com.melmerio.busticketsale.xutils.KouAnBusUploadInfo
import com.melmerio.busticketsale.xutils.KouAnBusUploadInfoManager
import java.net.URLEncoder
import java.util.Calendar
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.xutils.ex.DbException

/**
 * Acts as the presenter's view: the presenter reports each request through the matching
 * onResponseXXXX or onSingleCheckTicket6003 method, and those methods update the form and often
 * issue the next request.
 */
class KouAnBusUploadActivity : BaseActivity(), KouAnBusUploadView.View {

    /**
     * Attached at the start of initView and detached in onDestroy, so responses reach this screen
     * only between those two calls.
     */
    private val mPresenter = KouAnBusUploadPresenter()

    /**
     * All three scan buttons start the scanner with this one request code, so scanAction is the
     * only thing that tells their results apart.
     */
    private val REQUEST_RESULT_CODE = 10000
    /**
     * Holds the company names in the order DataUtils.getCompanyNameList returns them.
     * showCompanyDialog maps the clicked position i straight to companyList[i], so the two lists
     * must keep the same order.
     */
    private val canpanylist = ArrayList<String>()
    /**
     * The value "-1" means no company is chosen, and submitting then opens the company picker
     * instead. "1" is the fallback used here and whenever a scanned or returned company id is not
     * known to DataUtils.isContainCompany.
     */
    private var selectCompanyId = "1"
    /**
     * Filled from the 6020 response. The first entry is the line chosen by default and the one
     * clearData goes back to.
     */
    private val lineDatas = ArrayList<DictBean>()
    /**
     * Rebuilt on every successful 6023 response by splitting the comma-separated schedule string.
     * While it is empty, tapping the bus-number field does nothing.
     */
    private val busNoDatas = ArrayList<String>()
    /**
     * Both adapters wrap the same list objects the responses fill, so later changes to lineDatas
     * or busNoDatas show up without building a new adapter.
     */
    private val lineAdapter by lazy { KouAnBusLineAdapter(this, lineDatas, R.layout.item_textview) }
    private val busNoAdapter by lazy { LineInfoAdapter(this, busNoDatas, R.layout.item_textview) }

    /**
     * Set to 0 for the car scan, 1 for the driver scan and 4 for the ticket-check scan.
     * onActivityResult reads it, and any other value ignores the result.
     */
    private var scanAction = 0
    /**
     * Code of the selected line. It stays "1" until the 6020 response or a loaded local record
     * replaces it, and it is sent with 6023, 6024, 6027 and 6034.
     */
    private var lineId = "1"
    /**
     * Holds the text shown in the bus-number field, which may carry a "(...)" suffix. That suffix
     * is removed in getBusDriverAndPlatInfo, and getBusNoSubStr is applied before the upload.
     */
    private var busNo = ""
    /**
     * Set only while it is still empty, from the first 6023 response that yields a bus number.
     * clearData restores busNo to this value instead of asking for schedules again.
     */
    private var defaultBusNo = ""
    /**
     * Saved records hold this date with dashes. The upload request sends a dash-free copy, and
     * this field keeps the dashed form until clearData empties it.
     */
    private var curDepartureDate = "" // 数据库接口排班计划保存的是 yyyy-mm-dd 这种格式的时间

    /**
     * Replaced with a fresh snapshot by setSubmitScheduleInfo after each successful upload. It is
     * built before clearData runs, so it keeps the values that were submitted.
     */
    var scheduleInfo : SubmitScheduleInfo?=null
    /**
     * Holds -1 when the form was not loaded from a local record. Otherwise it holds that record's
     * id: a later save updates the record, and a successful upload deletes it.
     */
    private var curBatchId = -1

    override fun layoutId(): Int = R.layout.activity_kouan_bus_upload_info

    /**
     * Shows the right-hand title icon, which initView wires to open the list of locally saved
     * records.
     */
    override fun initData() {
        setTitleContent(R.string.kouan_upload_bus)
        val ivRight = findViewById<ImageView>(R.id.simple_iv_right)
        ivRight.visibility = View.VISIBLE
    }

    /**
     * Wires every control before it sends the first request (6020), so the chain of responses that
     * follows finds its views ready. When the application's companyList is empty, selectCompanyId
     * keeps its "1" default and the company label is left untouched.
     */
    override fun initView() {
        mPresenter.attachView(this)

        canpanylist.addAll(DataUtils.getCompanyNameList())
        if (BaseApplication.getInstance().companyList.isNotEmpty()) {
            selectCompanyId = BaseApplication.getInstance().selectCompanyId
            val tvCompany = findViewById<TextView>(R.id.tv_company)
            tvCompany.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
        }

        val tvLine = findViewById<TextView>(R.id.tv_start_bus_line).apply {
            setOnClickListener(this@KouAnBusUploadActivity)
        }

        findViewById<TextView>(R.id.tv_start_bus_no).apply {
            setOnClickListener(this@KouAnBusUploadActivity)
        }

        findViewById<TextView>(R.id.tv_company).apply {
            setOnClickListener(this@KouAnBusUploadActivity)
        }

        findViewById<ImageView>(R.id.iv_sao).apply {
            setOnClickListener(this@KouAnBusUploadActivity)
        }

        findViewById<ImageView>(R.id.iv_sao_1).apply {
            setOnClickListener(this@KouAnBusUploadActivity)
        }

        findViewById<TextView>(R.id.et_startTime).apply {
            setOnClickListener(this@KouAnBusUploadActivity)
        }

        val btnAddVerifyTicket = findViewById<Button>(R.id.tv_add_verify_check_ticket).apply {
            setOnClickListener(this@KouAnBusUploadActivity)
        }

        val btnSetNow = findViewById<Button>(R.id.btn_set_now).apply {
            setOnClickListener(this@KouAnBusUploadActivity)
        }

        val btnUploadSave = findViewById<Button>(R.id.btn_upload_save)
        // Both upload buttons share doubleListener, which tells them apart by view id. The
        // property is initialised while the activity is constructed, so it already exists when
        // initView runs.
        btnUploadSave.setOnClickListener(doubleListener)

        val btnUploadNow = findViewById<Button>(R.id.btn_upload_now)
        btnUploadNow.setOnClickListener(doubleListener)

        val ivRefresh = findViewById<ImageView>(R.id.iv_refresh).apply {
            setOnClickListener(this@KouAnBusUploadActivity)
        }

        val ivRight = findViewById<ImageView>(R.id.simple_iv_right).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Queries the local table on every tap, so the dialog reflects saves, updates
                    // and deletions made since it was last opened.
                    val dataList = KouAnBusUploadInfoManager.queryKouAnBusUploadInfoList()
                   if (dataList.isEmpty()){
                       val toast = getString(R.string.no_local_kouan_upload_bus_data)
                       showToast(this@KouAnBusUploadActivity, toast)
                   }else{
                       showLocalData(dataList)
                   }
                }

            })
        }
        // A login must have set operId before this screen opens, because the `!!` throws
        // otherwise.
        val operId = BaseApplication.getInstance().operId!!
        mPresenter.onRequest6020(operId)
    }

    /**
     * Handles the plain clicks; the upload buttons go through doubleListener instead. Ids not
     * listed here pass through with no effect beyond the base class call.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        v ?: return
        when (v.id) {
            R.id.tv_start_bus_line -> {
                showLineData(v)
            }
            R.id.tv_start_bus_no -> {
                // Returns silently before any 6023 response has arrived, or when the last one
                // carried no schedules.
                if (busNoDatas.isEmpty()) return
                KouBusNosView.showChooseBusNoView(
                    this,
                    busNo,
                    busNoDatas,
                    object : KouBusNosView.MoreChooseBusListener {
                        // Picking a bus number refreshes the driver, plate and company through
                        // 6031, so whatever the user typed in those fields is overwritten when the
                        // response arrives.
                        override fun choose(selectBusNo: String) {
                            busNo = selectBusNo
                            val tvBusNo = findViewById<TextView>(R.id.tv_start_bus_no)
                            tvBusNo.text = busNo
                            getBusDriverAndPlatInfo()
                        }
                    })
            }
            R.id.tv_company -> {
                showCompanyDialog()
            }
            R.id.iv_sao -> {
                // 扫描添加经营主体
                scanAction = 0
                // Uses the same scanner action as the driver scan; only the scanAction value set
                // above separates the two results.
                val intent = Intent(this@KouAnBusUploadActivity, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.iv_sao_1 -> {
                // 添加司机扫码
                scanAction = 1
                val intent = Intent(this@KouAnBusUploadActivity, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.et_startTime -> {
                // 实际发车时间
                hideSoftInput(v)
                showTimePicker()
            }

            R.id.tv_add_verify_check_ticket -> {
                // The ticket check starts the scanner with a different action extra, and its
                // result goes to 6034 rather than into the form.
                scanAction = 4
                val intent = Intent(this@KouAnBusUploadActivity, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket2")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.iv_refresh -> {
                // Re-requests 6027 for the current line, whose response only updates the
                // unreported-ticket count.
                mPresenter.onRequest6027(lineId)
            }
            R.id.btn_set_now -> {
                // 点击设为当前时间
                val curTime = DateUtils.getCurDate("HH:mm")
                val tvStartTime = findViewById<TextView>(R.id.et_startTime)
                tvStartTime.text = curTime
            }
        }
    }

    /**
     * 手动上传
     */
    private val doubleListener= object : NoDoubleClickListener(){
        // Checks the company first, then the time, the plate and the passenger count, and stops at
        // the first one that fails. The driver name and remark may be empty.
        override fun onNoDoubleClick(v: View) {
            if (TextUtils.equals("-1",selectCompanyId)) {
                showCompanyDialog()
                return
            }
            val tvStartTime = findViewById<TextView>(R.id.et_startTime)
            if (tvStartTime.text.isNullOrBlank()) {
                val toast = getString(R.string.time_not_be_empty)
                showToast(this@KouAnBusUploadActivity, toast)
                return
            }
            val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
            if (etCarNo.text.isNullOrBlank()) {
                val toast = getString(R.string.plate_not_be_empty)
                showToast(this@KouAnBusUploadActivity, toast)
                return
            }
            val etCount = findViewById<ClearEditText>(R.id.et_realNum)
            if (etCount.text.isNullOrBlank()) {
                val toast = getString(R.string.count_not_be_empty)
                showToast(this@KouAnBusUploadActivity, toast)
                return
            }
            // Action "1" uploads at once and "2" stores the record locally. saveBusUpload does
            // nothing for any other value.
            when (v.id) {
                R.id.btn_upload_now -> {
                    saveBusUpload("1")
                }
                R.id.btn_upload_save -> {
                    saveBusUpload("2")
                }
            }
        }
    }

    /**
     * 手动上传或者保存数据
     */
    private fun saveBusUpload(action: String) {
        // Builds a KouAnBusUploadInfo from the form. For action "1" the object only supplies
        // values to the 6024 request and is not stored, and the form is cleared only once
        // onResponse6024 reports success. For action "2" the record is written to the local table
        // and the form is cleared at once.
        val uploadInfo = KouAnBusUploadInfo()
        uploadInfo.lineId = this.lineId
        uploadInfo.busNo = this.busNo

        val rbIsOverTimeCar = findViewById<RadioButton>(R.id.rb_overtime_car_n)
        // Only the "n" radio button is read: when it is checked the value is "0", and in every
        // other case it is "1".
        uploadInfo.isOverTimeCar = if (rbIsOverTimeCar.isChecked) "0" else "1"

        val tvStartTime = findViewById<TextView>(R.id.et_startTime)
        uploadInfo.realStartTime = StringUtils.getString(tvStartTime.text.toString(), "")

        val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
        uploadInfo.plateNum = StringUtils.getString(etCarNo.text.toString(), "")

        uploadInfo.companyId = selectCompanyId

        val realNum = findViewById<ClearEditText>(R.id.et_realNum)
        uploadInfo.realNum = StringUtils.getString(realNum.text.toString(), "")

        val etRemark = findViewById<ClearEditText>(R.id.et_remark)
        uploadInfo.remark = StringUtils.getString(etRemark.text.toString(), "")

        val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
        uploadInfo.driverName = StringUtils.getString(etDriverName.text.toString(), "")

        // Falls back to an empty station code when the application has none.
        val stationCode=if(!TextUtils.isEmpty(BaseApplication.getInstance().startStationCode))  BaseApplication.getInstance().startStationCode else ""

        val tempPlateNo = findViewById<ClearEditText>(R.id.et_carNo)

        // The plate, driver name and remark are sent URL-encoded, while the stored record keeps
        // the plain text in uploadInfo. A blank field is sent as "" without encoding.
        val scanPlate = if (tempPlateNo.text.toString().isNullOrBlank()) {
            ""
        } else {
            val carNo = findViewById<ClearEditText>(R.id.et_carNo)
            StringUtils.getURLEncodeString(carNo.text.toString(),"")
        }
        val etDrivername = findViewById<ClearEditText>(R.id.et_driverName)
        val scanDriverName = if (etDrivername.text.toString().isNullOrBlank()) {
            ""
        } else {
            val ddrivername = findViewById<ClearEditText>(R.id.et_driverName)
            StringUtils.getURLEncodeString(ddrivername.text.toString(),"")
        }

        val etRemarks = findViewById<ClearEditText>(R.id.et_remark)
        val scanRemarks = if (etRemarks.text.toString().isNullOrBlank()) {
            ""
        } else {
            val remrk = findViewById<ClearEditText>(R.id.et_remark)
            StringUtils.getURLEncodeString(remrk.text.toString(),"")
        }

        if (TextUtils.equals("1", action)) {
            // With no record loaded, today's date in yyyyMMdd is sent.
            val requestDepartureDate = if (TextUtils.isEmpty(curDepartureDate)) {
                DateUtils.getCurDate("yyyyMMdd")
            } else {
                // Only the request value is dash-free. The field keeps its yyyy-MM-dd form.
                curDepartureDate.replace("-", "")
            }
            // The selected bus number passes through DataUtils.getBusNoSubStr before it is sent,
            // the same conversion setSubmitScheduleInfo applies.
            val realBusNo =DataUtils.getBusNoSubStr(uploadInfo.busNo)

            mPresenter.onRequest6024(
                uploadInfo.lineId,
                requestDepartureDate,
                realBusNo,
                uploadInfo.isOverTimeCar,
                uploadInfo.realStartTime,
                scanPlate,
                scanDriverName,
                uploadInfo.companyId,
                uploadInfo.realNum,
                scanRemarks,
                stationCode
                )

        } else if (TextUtils.equals("2", action)) {
            // A new record is stamped with today's date and inserted. A loaded record is updated
            // under its id and keeps the date it already had, falling back to today only when that
            // date is empty.
            if (curBatchId == -1) {
                uploadInfo.departDate = DateUtils.getCurDate("yyyy-MM-dd")
                KouAnBusUploadInfoManager.addKouAnBusUploadInfo(uploadInfo)
            } else {
                uploadInfo.id = curBatchId
                if (TextUtils.isEmpty(curDepartureDate)) {
                    uploadInfo.departDate = DateUtils.getCurDate("yyyy-MM-dd")
                } else {
                    uploadInfo.departDate = curDepartureDate
                }

                KouAnBusUploadInfoManager.updateKouAnBusUploadInfo(uploadInfo)
            }
            // Clearing sets curBatchId back to -1, so the next save inserts a new record instead
            // of overwriting this one.
            clearData()
        }
    }

    /**
     * Ignores a response with no head. On success it rebuilds busNoDatas and preselects the first
     * entry of DataUtils.resetKouBusNoList("1", busNoDatas), or the first raw entry if that list
     * is empty. It then asks for the driver and plate of that bus and shows the unreported count.
     * An empty schedule string clears busNo, so the 6031 lookup is skipped.
     */
    override fun onResponse6023(root6023: Root) {
        root6023.head ?: return
        if (AppConstants.RSP_CODE == root6023.head.rspCode) {
            busNoDatas.clear()
            val rsp6023 = root6023.body.rsP6023
            if (!TextUtils.isEmpty(rsp6023.scheduleArray)) {
                val scheduleArray = root6023.body.rsP6023.scheduleArray
                with(scheduleArray) {
                    // Splitting keeps empty pieces: "205,206" gives two entries, and "205," gives
                    // "205" plus an empty one.
                    val busNoArray = split(",")
                    busNoDatas.addAll(busNoArray)
                }
                if (busNoDatas.isNotEmpty()) {
                    val busNoList = DataUtils.resetKouBusNoList("1", busNoDatas)
                    busNo = if (busNoList.isEmpty()) busNoDatas[0] else busNoList[0]
                    // Only the first bus number ever chosen here becomes the default that
                    // clearData restores.
                    if (TextUtils.isEmpty(defaultBusNo)) defaultBusNo = busNo
                }
            } else {
                busNo = ""
            }
            val tvCheckedBusNo = findViewById<TextView>(R.id.tv_start_bus_no)
            tvCheckedBusNo.text = busNo
            getBusDriverAndPlatInfo()
            // Parses the JSON array of unreported counts with Gson. The count row is made visible
            // only when the list has entries, and nothing in this class hides it again.
            if (!TextUtils.isEmpty(root6023.body.rsP6023.unReportNumArray)) {
                val gson = Gson()
                val list: ArrayList<UnReportNumBean>
                val rsp60231 = root6023.body.rsP6023
                list = gson.fromJson(
                    rsp60231.unReportNumArray, object : TypeToken<ArrayList<UnReportNumBean>>() {}.type
                )
                if (list.isNotEmpty()) {
                    val llUnReportTicketNum =
                        findViewById<LinearLayout>(R.id.ll_unReport_ticketNum).apply {
                            visibility = View.VISIBLE
                        }
                    val unReportTicketNum =
                        DataUtils.getUnReportTicketNumByLine(lineId, list)
                    val tvUnReportTicketNum = findViewById<TextView>(R.id.tv_unReport_ticketNum)
                    tvUnReportTicketNum.text = getUnReportNumStr(unReportTicketNum)
                }
            }
        } else {
            // On a failure code the server message is shown, and both busNoDatas and busNo keep
            // their earlier values.
            showToast(this@KouAnBusUploadActivity, root6023.head.rspMsg)
        }
    }

    /**
     * Deleting the local record can throw DbException, and the annotation declares that to Java
     * callers.
     */
    @Throws(DbException::class)
    override fun onResponse6024(root6024: com.melmerio.busticketsale.bean.res.res6024.Root) {
        root6024.head ?: return
        if (AppConstants.RSP_CODE == root6024.head.rspCode) {
            val toast = getString(R.string.kouan_upload_success)
            showToast(this@KouAnBusUploadActivity, toast)
            // SUCCESS 手动上传成功,删除本地数据
            if (curBatchId != -1) {
                KouAnBusUploadInfoManager.deleteKouAnBusUploadInfo(curBatchId)
            }
            setSubmitScheduleInfo()
            // 2. 清空当前数据
            clearData()
            // 3. 通知刷新数据
            EventBus.getDefault().post(KouAnBusUploadEventBus())
            val body = root6024.body
            val rsp6024 = body.rsP6024
            if (!TextUtils.isEmpty(rsp6024.unReportNumArray)) {
                val gson = Gson()
                val list: ArrayList<UnReportNumBean>
                val rsp60241 = root6024.body.rsP6024
                list = gson.fromJson(
                    rsp60241.unReportNumArray, object : TypeToken<ArrayList<UnReportNumBean>>() {}.type
                )
                if (list.isNotEmpty()) {
                    val llUnReportTicketNum =
                        findViewById<LinearLayout>(R.id.ll_unReport_ticketNum).apply {
                            visibility = View.VISIBLE
                        }
                    val unReportTicketNum =
                        DataUtils.getUnReportTicketNumByLine(lineId, list)
                    val tvUnReportTicketNum = findViewById<TextView>(R.id.tv_unReport_ticketNum)
                    tvUnReportTicketNum.text = getUnReportNumStr(unReportTicketNum)
                }
            }
            // Non-phone builds always offer to print. Phone builds offer it only when the stored
            // Bluetooth-device preference is true.
            if (!AppConstants.isPhoneApk) {
                showPrintVerifyInfoView()
            } else {
                val sp = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                if (sp) showPrintVerifyInfoView()
            }
        } else {
            showToast(this@KouAnBusUploadActivity, root6024.head.rspMsg)
        }
    }

    /**
     * Any response overwrites what the user typed. On success the driver and plate take the server
     * values, or are cleared when those are empty. The company is taken from the response only
     * when it is non-empty and DataUtils.isContainCompany accepts it; otherwise the application's
     * selected company is used. On a failure code all three are reset to the cleared and default
     * state.
     */
    override fun onResponse6031(root6031: com.melmerio.busticketsale.bean.res.res6031.Root) {
        root6031.head ?: return
        if (AppConstants.RSP_CODE == root6031.head.rspCode) {
            if (!TextUtils.isEmpty(root6031.body.rsP6031.driverInfo)) {
                val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
                etDriverName.setText(
                    Editable.Factory.getInstance().newEditable(
                        root6031.body.rsP6031.driverInfo
                    )
                )
            } else {
                val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
                etDriverName.setText(Editable.Factory.getInstance().newEditable(""))
            }
            if (!TextUtils.isEmpty(root6031.body.rsP6031.scheduleInfo)) {
                val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
                etCarNo.setText(
                    Editable.Factory.getInstance().newEditable(
                        root6031.body.rsP6031.scheduleInfo
                    )
                )
            } else {
                val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
                etCarNo.setText(Editable.Factory.getInstance().newEditable(""))
            }
            if (!TextUtils.isEmpty(root6031.body.rsP6031.companyId) && DataUtils.isContainCompany(
                    root6031.body.rsP6031.companyId
                )
            ) {
                selectCompanyId = root6031.body.rsP6031.companyId
                val tvCompany = findViewById<TextView>(R.id.tv_company)
                tvCompany.text = DataUtils.getCompanyName(root6031.body.rsP6031.companyId)
            } else {
                selectCompanyId = BaseApplication.getInstance().selectCompanyId
                val tvCompany = findViewById<TextView>(R.id.tv_company)
                tvCompany.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
            }
        } else {
            val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
            etDriverName.setText(Editable.Factory.getInstance().newEditable(""))
            val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
            etCarNo.setText(Editable.Factory.getInstance().newEditable(""))
            selectCompanyId = BaseApplication.getInstance().selectCompanyId
            val tvCompany = findViewById<TextView>(R.id.tv_company)
            tvCompany.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
        }
    }

    /**
     * Only refreshes the unreported-ticket count. The form fields and the selected line are not
     * touched.
     */
    override fun onResponse6027(root6027: com.melmerio.busticketsale.bean.res.res6027.Root) {
        root6027.head ?: return
        if (AppConstants.RSP_CODE == root6027.head.rspCode) {

            if (!TextUtils.isEmpty(root6027.body.rsP6027.unReportNumArray)) {
                val gson = Gson()
                val list: ArrayList<UnReportNumBean>
                val rsp60271 = root6027.body.rsP6027
                list = gson.fromJson(
                    rsp60271.unReportNumArray, object : TypeToken<ArrayList<UnReportNumBean>>() {}.type
                )
                if (list.isNotEmpty()) {
                    val llUnReportTicketNum =
                        findViewById<LinearLayout>(R.id.ll_unReport_ticketNum).apply {
                            visibility = View.VISIBLE
                        }
                    val unReportTicketNum =
                        DataUtils.getUnReportTicketNumByLine(lineId, list)
                    val tvUnReportTicketNum = findViewById<TextView>(R.id.tv_unReport_ticketNum)
                    tvUnReportTicketNum.text = getUnReportNumStr(unReportTicketNum)
                }
            }
        } else {
            showToast(this@KouAnBusUploadActivity, root6027.head.rspMsg)
        }
    }

    /**
     * Continues a ticket check: the bus number comes from the response, the date is today in
     * yyyyMMdd, and the scanned ticket number passes through to 6003 unchanged.
     */
    override fun onResponse6034(
        ticketNo: String,
        root6034: com.melmerio.busticketsale.bean.res.res6034.Root
    ) {
        root6034.head ?: return
        if (AppConstants.RSP_CODE == root6034.head.rspCode) {
            val busNO = root6034.body.rsP6034.verifyBusNo
            val departDate = DateUtils.getCurDate("yyyyMMdd")
            mPresenter.getSingleTicketCheck6003(
                busNO,
                departDate,
                ticketNo,
                "",
                AppConstants.verifyType_1,
                ""
            )
        } else {
            showToast(this@KouAnBusUploadActivity, root6034.head.rspMsg)
        }

    }

    /**
     * Success shows a toast, reloads the unreported count through 6027 and posts an event.
     * Response code "600306" opens the release dialog together with a warning, and every other
     * code only warns.
     */
    override fun onSingleCheckTicket6003(
        ticketNo: String,
        busNo: String,
        departDate: String,
        root6003: com.melmerio.busticketsale.bean.res.res6003.Root
    ) {
        root6003.head ?: return
        if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head.rspCode)) {
            // The result is shown with XToastUtils rather than showToast, which the other
            // responses use.
            XToastUtils.success(this, getString(R.string.ticket_check_success))
            // 实时刷新界面
            mPresenter.onRequest6027(lineId)
            EventBus.getDefault().post(KouAnUploadToCheckEventBus()) // 单独验票通知
        } else if (TextUtils.equals("600306", root6003.head.rspCode)) {
            // 重复验票,提供放票功能
            showRescanTicketDialog(ticketNo, busNo, departDate, root6003.head.rspMsg)
            XToastUtils.warning(this, root6003.head.rspMsg)
        } else {
            XToastUtils.warning(this, root6003.head.rspMsg)
        }
    }

    /**
     * 获取线路
     */
    override fun onResponse6020(root6020: com.melmerio.busticketsale.bean.res.res6020.Root) {
        // Ignores a response with no head. The parsed lines are appended, and initView is the only
        // caller shown, so they are added once. An empty list selects nothing: lineId stays "1"
        // and no schedule request is sent.
        root6020.head ?: return
        if (TextUtils.equals(AppConstants.RSP_CODE, root6020.head.rspCode)) {
            val rsp6020 = root6020.body.rsP6020
            if (!TextUtils.isEmpty(rsp6020.lineJsonArray)) {
                val gson = Gson()
                val list: ArrayList<DictBean>
                val rsp60201 = root6020.body.rsP6020
                list = gson.fromJson(
                    rsp60201.lineJsonArray, object : TypeToken<ArrayList<DictBean>>() {}.type
                )
                if (!list.isEmpty()) {

                    lineDatas.addAll(list)
                    // 默认选中第一条数据
                    lineId = lineDatas[0].code
                    val tvLine = findViewById<TextView>(R.id.tv_start_bus_line)
                    tvLine.text = lineDatas[0].name
                    mPresenter.onRequest6023(lineId)
                }
            }
        } else {
            showToast(this@KouAnBusUploadActivity, root6020.head.rspMsg)
        }
    }

    /**
     * Reads the bus-number label rather than busNo and cuts it at the last "(": "205(X)" gives
     * index 3 and sends "205", while text without "(" is sent whole. An empty label sends nothing.
     */
    private fun getBusDriverAndPlatInfo() {
        if (findViewById<TextView>(R.id.tv_start_bus_no).text.toString().length > 0) {
            val tvSelectedBusNo = findViewById<TextView>(R.id.tv_start_bus_no).text.toString() // 例如 205(车牌号)
            val realBusNo = if (tvSelectedBusNo.contains("(")) {
                val index = tvSelectedBusNo.lastIndexOf("(")
                tvSelectedBusNo.substring(0, index)
            } else {
                tvSelectedBusNo
            }
            // The lookup always uses today's date in yyyyMMdd, even when a loaded record carries
            // another date.
            mPresenter.onRequest6031(realBusNo, DateUtils.getCurDate("yyyyMMdd"))
        }
    }

    /**
     * Copies the form into a new SubmitScheduleInfo and must run before clearData. departureDate
     * is always today in yyyy-MM-dd, not curDepartureDate, and operId is filled from the
     * application's userName.
     */
    private fun setSubmitScheduleInfo() {
        scheduleInfo = SubmitScheduleInfo()
        scheduleInfo?.lineCode = lineId
        scheduleInfo?.scheduleCode =  DataUtils.getBusNoSubStr(busNo)
        val radioFlagN = findViewById<RadioButton>(R.id.rb_overtime_car_n)
        scheduleInfo?.addBusFlag= if (radioFlagN.isChecked) "0" else "1"
        val tvStartTime = findViewById<TextView>(R.id.et_startTime)
        scheduleInfo?.actualDepartTime= StringUtils.getString(tvStartTime.text.toString(), "")
        scheduleInfo?.departureDate= DateUtils.getCurDate("yyyy-MM-dd")
        val ctRealPeopleNum = findViewById<ClearEditText>(R.id.et_realNum)
        scheduleInfo?.actualPeopleNum= StringUtils.getString(ctRealPeopleNum.text.toString(), "")
        val ctDriver = findViewById<ClearEditText>(R.id.et_driverName)
        scheduleInfo?.driver = StringUtils.getString(ctDriver.text.toString(), "")
        scheduleInfo?.operId = BaseApplication.getInstance().userName
        val etPlateNum = findViewById<ClearEditText>(R.id.et_carNo)
        scheduleInfo?.plateNum = StringUtils.getString(etPlateNum.text.toString(), "")
        scheduleInfo?.submitDatetime = DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
        scheduleInfo?.transportCompany = selectCompanyId
    }

    /**
     * "Close" only dismisses the dialog. The print button is handled by
     * KouAnPrintVerifyDialogCallback, which receives this activity.
     */
    private fun showPrintVerifyInfoView() {
        val dialog = MaterialDialog.Builder(this).title(resources.getString(R.string.notice))
            .titleGravity(GravityEnum.CENTER)
            .titleColor(Color.parseColor("#000000"))
            .content(resources.getString(R.string.print_verify_ticket))
            .contentGravity(GravityEnum.CENTER)
            .negativeText(R.string.close)
            .neutralText(R.string.print)
            .onNeutral(KouAnPrintVerifyDialogCallback(this))
        MyMaterialDialog(dialog).show()
    }

    /**
     * Opens a drop-down as wide as the tapped field. The click listener is set again on each
     * opening, so it always dismisses the current popup. Choosing a line updates lineId and its
     * label and requests 6023, whose response picks that line's bus number and driver.
     */
    private fun showLineData(view: View) {
        val contentView =
            LayoutInflater.from(this@KouAnBusUploadActivity).inflate(R.layout.adapter_droplist, null)
        val rvList = contentView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager =
                LinearLayoutManager(this@KouAnBusUploadActivity, LinearLayoutManager.VERTICAL, false)
            adapter = lineAdapter
        }
        val pw =
            PopupWindow(contentView, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isOutsideTouchable = true
            }
        //设置一个透明的背景，不然无法实现点击弹窗外，弹窗消失
        pw.setBackgroundDrawable(BitmapDrawable())
        pw.showAsDropDown(view)

        lineAdapter.setOnTagItemClickListener {
            lineId = it.code
            val tvLine = findViewById<TextView>(R.id.tv_start_bus_line)
            tvLine.text = it.name
            pw.dismiss()
            mPresenter.onRequest6023(lineId)
        }
    }

    /**
     * Works like showLineData for bus numbers, but choosing one only updates busNo and its label
     * and does not request 6031.
     */
    private fun showBusNoData(view: View) {
        val contentView =
            LayoutInflater.from(this@KouAnBusUploadActivity).inflate(R.layout.adapter_droplist, null)
        val rvList = contentView.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager =
                LinearLayoutManager(this@KouAnBusUploadActivity, LinearLayoutManager.VERTICAL, false)
            adapter = busNoAdapter
        }
        val pw =
            PopupWindow(contentView, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isOutsideTouchable = true
            }
        //设置一个透明的背景，不然无法实现点击弹窗外，弹窗消失
        pw.setBackgroundDrawable(BitmapDrawable())
        pw.showAsDropDown(view)

        busNoAdapter.setOnTagItemClickListener {
            busNo = it
            val tvCheckedBusNo = findViewById<TextView>(R.id.tv_start_bus_no)
            tvCheckedBusNo.text = it
            pw.dismiss()
        }
    }

    /**
     * Preselects the current company's position from DataUtils.getCompanyId, or position 0 when
     * selectCompanyId is "-1". The chosen position i indexes the application's companyList
     * directly, and returning true accepts the choice.
     */
    private fun showCompanyDialog() {
        var canpanyindex = 0
        if (!TextUtils.equals("-1", selectCompanyId)) {
            canpanyindex = DataUtils.getCompanyId(selectCompanyId)
        }
        val canpany_dialog = MaterialDialog.Builder(this).title(resources.getString(R.string.choose_company))
            .titleColor(Color.parseColor("#000000")).items(canpanylist)
            .widgetColor(Color.RED).negativeText(resources.getString(R.string.cancel))
            .itemsCallbackSingleChoice(
                canpanyindex,
                object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(
                        materialDialog: MaterialDialog,
                        view: View?,
                        i: Int,
                        charSequence: CharSequence?
                    ): Boolean {
                        val tvCompany = findViewById<TextView>(R.id.tv_company)
                        tvCompany.text = charSequence
                        selectCompanyId = (BaseApplication.getInstance().companyList[i] as Dict).dictCode
                        return true
                    }
                })
        MyMaterialDialog(canpany_dialog).show()
    }

    /**
     * Lists a copy of the saved records in a dialog that does not close by itself; both of its
     * buttons only dismiss it. Tapping a record loads every field into the form and stores its id
     * in curBatchId, so the next save updates that record and a successful upload deletes it.
     */
    private fun showLocalData(localBusUploadInfoList: ArrayList<KouAnBusUploadInfo>) {
        val dataList = ArrayList<KouAnBusUploadInfo>()
        dataList.addAll(localBusUploadInfoList)

        val localBusUploadInfoAdapter = KouAnBusUploadAdapter(
            this@KouAnBusUploadActivity,
            dataList,
            R.layout.item_kouan_bus_upload
        )

        val contentView = LayoutInflater.from(this@KouAnBusUploadActivity)
            .inflate(R.layout.layout_bill_detail, null)
        val rvBillDetail = contentView.findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager =
                LinearLayoutManager(this@KouAnBusUploadActivity)
            adapter = localBusUploadInfoAdapter
        }
        val dialog = MaterialDialog.Builder(this@KouAnBusUploadActivity)
            .title(getString(R.string.kouan_upload_bus_local))
            .customView(contentView, false).autoDismiss(false)
            .canceledOnTouchOutside(false)
            .positiveText(R.string.cancel)
            .neutralText(R.string.clear_up)
            .onPositive { materialDialog, _ -> materialDialog.dismiss() }
            .onNeutral { materialDialog, _ -> materialDialog.dismiss() }
        val materialDialog = MyMaterialDialog(dialog)
        materialDialog.show()
        localBusUploadInfoAdapter.setOnTagItemClickListener {
            curBatchId = it.id
            selectCompanyId = it.companyId
            lineId = it.lineId
            busNo = it.busNo
            // A record with no stored date gets "", so both save and upload fall back to today's
            // date.
            curDepartureDate = if (it.departDate != null) it.departDate else ""

            val tvCompany = findViewById<TextView>(R.id.tv_company)
            tvCompany.text = DataUtils.getCompanyName(selectCompanyId)
            val tvLine = findViewById<TextView>(R.id.tv_start_bus_line)
            // The line label is found by looking lineId up in lineDatas through
            // DataUtils.getBusLineName2.
            tvLine.text = DataUtils.getBusLineName2(lineId, lineDatas)
            val tvCheckedBusNo = findViewById<TextView>(R.id.tv_start_bus_no)
            tvCheckedBusNo.text = busNo
            val tvStartTime = findViewById<TextView>(R.id.et_startTime)
            tvStartTime.text = it.realStartTime
            if (TextUtils.equals("0", it.isOverTimeCar)) { // 0-正班车 1-加班车
                val etNo = findViewById<RadioButton>(R.id.rb_overtime_car_n)
                etNo.isChecked = true
            } else {
                val etYes = findViewById<RadioButton>(R.id.rb_overtime_car_y)
                etYes.isChecked = true
            }
            val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
            etCarNo.setText(Editable.Factory.getInstance().newEditable(it.plateNum))
            val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
            etDriverName.setText(Editable.Factory.getInstance().newEditable(it.driverName))
            val actualCount = findViewById<ClearEditText>(R.id.et_realNum)
            actualCount.setText(Editable.Factory.getInstance().newEditable(it.realNum))
            val etRemark = findViewById<ClearEditText>(R.id.et_remark)
            etRemark.setText(
                Editable.Factory.getInstance().newEditable(if (it.remark != null) it.remark else "")
            )
            materialDialog.dismiss()
        }
    }

    /**
     * Opens a time-only picker set to the current time and writes the choice to the start-time
     * field in DateUtils.HHmm format. The change listener is left empty.
     */
    private fun showTimePicker() {
        val curTime = Calendar.getInstance().apply {
            time = DateUtils.getNowDate()
        }

        TimePickerBuilder(this@KouAnBusUploadActivity, OnTimeSelectListener { date, _ ->
            val startTime = DateUtils.date2String(date, DateUtils.HHmm.get())
            val tvStartTime = findViewById<TextView>(R.id.et_startTime)
            tvStartTime.text = startTime
        }).setTimeSelectChangeListener(OnTimeSelectChangeListener { })
            .setType(TimePickerType.TIME)
            .setTitleText("时间选择")
            .setDate(curTime)
            .build().show()
    }

    /**
     * Restores the form to its startup state. lineId goes to the first loaded line, or "1", and
     * busNo goes to defaultBusNo without a new 6023 request, so busNoDatas still holds the last
     * line's schedules. The company label at the end is set from the application's selected
     * company even when companyList is empty.
     */
    private fun clearData() {
        curBatchId = -1
        lineId = if (lineDatas.isNotEmpty()) lineDatas[0].code else "1"
        busNo = defaultBusNo
        curDepartureDate = ""
        selectCompanyId = "1"
        if (BaseApplication.getInstance().companyList.isNotEmpty()) {
            selectCompanyId = BaseApplication.getInstance().selectCompanyId
            val tvCompany = findViewById<TextView>(R.id.tv_company)
            tvCompany.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
        }

        val tvCompany = findViewById<TextView>(R.id.tv_company)
        tvCompany.text = DataUtils.getCompanyName( BaseApplication.getInstance().selectCompanyId)
        val tvLine = findViewById<TextView>(R.id.tv_start_bus_line)
        tvLine.text = DataUtils.getBusLineName2(lineId, lineDatas)
        val tvCheckedBusNo = findViewById<TextView>(R.id.tv_start_bus_no)
        tvCheckedBusNo.text = busNo
        val tvStartTime = findViewById<TextView>(R.id.et_startTime)
        tvStartTime.text = ""
        val etNo = findViewById<RadioButton>(R.id.rb_overtime_car_n)
        etNo.isChecked = true
        val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
        etCarNo.setText(Editable.Factory.getInstance().newEditable(""))
        val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
        etDriverName.setText(Editable.Factory.getInstance().newEditable(""))
        val actualCount = findViewById<ClearEditText>(R.id.et_realNum)
        actualCount.setText(Editable.Factory.getInstance().newEditable(""))
        val etRemark = findViewById<ClearEditText>(R.id.et_remark)
        etRemark.setText(Editable.Factory.getInstance().newEditable(""))
    }

    /**
     * Shows the ticket number and the server's reason. Release repeats the 6003 call with the same
     * bus, date and ticket but passes "VE" as the last argument, and its answer returns through
     * onSingleCheckTicket6003 again.
     */
    private fun showRescanTicketDialog(
        ticketNo: String,
        busNo: String,
        departDate: String,
        rescanReason: String
    ) {
        val contentStrBuilder = StringBuffer()
        contentStrBuilder.append("车票号:").append(ticketNo).append("\n").append(rescanReason)
        MaterialDialog.Builder(this@KouAnBusUploadActivity).title(R.string.notice)
            .content(contentStrBuilder.toString())
            .positiveText(R.string.btn_release)
            .negativeText(R.string.close)
            .onPositive(
                MaterialDialog.SingleButtonCallback { _, _ ->
                    mPresenter.getSingleTicketCheck6003(
                        busNo,
                        departDate,
                        ticketNo,
                        "",
                        AppConstants.verifyType_1,
                        "VE"
                    )
                }).build().show()
    }


    /**
     * Acts only on this screen's request code with RESULT_OK. The `!!` calls require the scanner
     * to return an intent whose extras exist.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            val scanResult = data!!.getExtras()!!.getString("result")
            // Car scans are tried in this order: text containing "{" is parsed as JSON, an http or
            // https address is fetched and its body parsed the same way, a rental string is looked
            // up, text containing "|" is split, and anything else goes into the plate field as it
            // is.
            if (scanAction == 0) {
                if (!TextUtils.isEmpty(scanResult) && scanResult.contains("{")) {
                    resetCarInfo(scanResult)
                } else {
                    if (scanResult.startsWith("http://") || scanResult.startsWith("https://")) {
                        // The fetched body goes to resetCarInfo, so the address must return the
                        // same JSON that a direct scan would carry.
                        OkhttpUtil.okHttpGet(scanResult, object : CallBackUtil.CallBackString() {
                            // A failed request shows a toast, and the form keeps whatever it held
                            // before.
                            override fun onFailure(call: Call, e: Exception) {
                                showToast(this@KouAnBusUploadActivity, "网络请求失败")
                            }

                            override fun onResponse(response: String) {
                                resetCarInfo(response)
                            }
                        })
                    } else if (DataUtils.isRentalStr(scanResult)) {
                        getRentalHttp(scanResult)
                    } else {
                        if (scanResult.contains("|")) {
                            // For "BV2|ABC|7" the first "|" is at 3 and the last at 7, so the
                            // plate is "ABC" and the company is "7". For "BV2|ABC" both indexes
                            // are 3, so the company is "ABC" and the plate is "", because
                            // coerceAtLeast keeps the end at or after the start.
                            if (scanResult.contains("BV2|")) {
                                val splitIndex = scanResult.lastIndexOf("|")
                                val companyId_BV2 = scanResult.substring(splitIndex + 1)
                                val plateNo_BV2 = scanResult.substring(
                                    scanResult.indexOf("|") + 1, splitIndex.coerceAtLeast(scanResult.indexOf("|") + 1)
                                )
                                val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
                                etCarNo.setText(Editable.Factory.getInstance().newEditable(plateNo_BV2))
                                // An empty company part leaves the company unchanged. An id that
                                // DataUtils.isContainCompany does not know falls back to "1".
                                if (companyId_BV2.isNotEmpty()) {
                                    if (DataUtils.isContainCompany(companyId_BV2)) {
                                        selectCompanyId = companyId_BV2
                                    } else {
                                        selectCompanyId = "1"
                                    }
                                    val tvCompany = findViewById<TextView>(R.id.tv_company)
                                    tvCompany.text = DataUtils.getCompanyName(selectCompanyId)
                                }
                            } else {
                                // For other "|" formats the whole scan goes into the plate field,
                                // and the text after the last "|" is looked up through getBusByNo.
                                // A failed lookup changes nothing else, and a successful one may
                                // set the company and driver through resetCompanyId.
                                val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
                                etCarNo.setText(Editable.Factory.getInstance().newEditable(scanResult))
                                val busNo = scanResult.substring( scanResult.lastIndexOf("|") + 1)
                                OkhttpUtil.okHttpGet(HttpAddress.getBusByNo+ "?busNo=" + URLEncoder.encode(busNo, "UTF-8"),
                                    object : CallBackUtil.CallBackString() {
                                        override fun onFailure(call: Call, e: Exception) {
                                        }

                                        override fun onResponse(response: String) {
                                            resetCompanyId(response)
                                        }
                                    })
                            }
                        } else {
                            val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
                            etCarNo.setText(
                                Editable.Factory.getInstance().newEditable(scanResult)
                            )
                        }
                    }
                }
            } else if (scanAction == 1) {
                // 根据返回的格式解析 1: json ,2:二维码
                if (!TextUtils.isEmpty(scanResult) && scanResult.contains("{")) {
                    resetDriverInfo(scanResult)
                } else {
                    if (DataUtils.isRentalStr(scanResult)) {
                        getRentalHttp(scanResult)
                    } else {
                        val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
                        etDriverName.setText(
                            Editable.Factory.getInstance().newEditable(
                                scanResult
                            )
                        )
                    }
                }
            } else if (scanAction == 4) {
                // The ticket number is pulled from the scan and checked against the current line
                // with 6034, whose response then sends 6003.
                val realTicketNo = DataUtils.getTickeNoFromResult(scanResult)
                mPresenter.onRequest6034(lineId, realTicketNo, "", "")
            }
        }
    }

    /**
     * Parses the scan as CarInfo and writes fields l and k, joined with "|", to the plate field.
     * The company changes only when some entry's dictCode equals field c; the loop returns at the
     * first match, and with no match or an empty list the company stays as it was. A null result
     * or a parse error puts the raw text in the plate field instead.
     */
    private fun resetCarInfo(scanResult: String) {
        try {
            val carInfo: CarInfo? = Gson().fromJson(
                scanResult, CarInfo::class.java
            )
            if (carInfo != null) {
                val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
                etCarNo.setText(Editable.Factory.getInstance().newEditable(carInfo.l + "|" + carInfo.k))
                if (BaseApplication.getInstance().companyList.isNotEmpty()) {
                    for (i in 0 until BaseApplication.getInstance().companyList.size) {
                        val dict: Dict = BaseApplication.getInstance().companyList[i] as Dict
                        if (TextUtils.equals(dict.dictCode, carInfo.c)) {
                            selectCompanyId = dict.dictCode
                            val tvCompany = findViewById<TextView>(R.id.tv_company)
                            tvCompany.text = dict.dictName
                            return
                        } else {
                            continue
                        }
                    }
                } else {
                    return
                }
            } else {
                val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
                etCarNo.setText(
                    Editable.Factory.getInstance().newEditable(scanResult)
                )
            }
        } catch (e: java.lang.Exception) {
            val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
            etCarNo.setText(Editable.Factory.getInstance().newEditable(scanResult))
        }
    }

    /**
     * 添加司机扫码, 格式 json
     */
    private fun resetDriverInfo(scanResult: String) {
        // Parses the scan as DriverInfo and writes fields n and k, joined with "|", to the driver
        // field. A null result or any exception puts the raw scan text there instead.
        try {
            val driverInfo: DriverInfo? = Gson().fromJson(
                scanResult, DriverInfo::class.java
            )
            if (driverInfo != null) {
                val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
                etDriverName.setText(
                    Editable.Factory.getInstance().newEditable(
                        driverInfo.n + "|" + driverInfo.k
                    )
                )
            } else {
                val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
                etDriverName.setText(
                    Editable.Factory.getInstance().newEditable(
                        scanResult
                    )
                )
            }
        } catch (e: java.lang.Exception) {
            val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
            etDriverName.setText(
                Editable.Factory.getInstance().newEditable(
                    scanResult
                )
            )
        }
    }

    /**
     * Each part of the response is applied only when its id is not -1, so the driver, plate and
     * company can change independently. A parse error is printed and the form is left as it was.
     */
    private fun resetBusDriver(scanResult: String) {
        try {
            val busDriverInfo: BusDriverInfo? = Gson().fromJson(
                scanResult, BusDriverInfo::class.java
            )
            if (busDriverInfo != null) {
                if (-1 != busDriverInfo.driverId) {
                    val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
                    etDriverName.setText(
                        Editable.Factory.getInstance().newEditable(
                            busDriverInfo.driverName + "|" + busDriverInfo.driverNo
                        )
                    )
                }
                if (-1 != busDriverInfo.busId) {
                    val etCarNo = findViewById<ClearEditText>(R.id.et_carNo)
                    etCarNo.setText(
                        Editable.Factory.getInstance().newEditable(
                            busDriverInfo.busLicence + "|" + busDriverInfo.busNo
                        )
                    )
                }
                if (-1 != busDriverInfo.busCompanyId) {
                    selectCompanyId = busDriverInfo.busCompanyId.toString()
                    val tvCompany = findViewById<TextView>(R.id.tv_company)
                    tvCompany.text = DataUtils.getCompanyName(selectCompanyId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Changes the company only when busCompanyId is neither null nor -1, using "1" when
     * DataUtils.isContainCompany rejects it. It fills the driver only when driverNo is non-empty.
     * The plate field is left as the caller set it.
     */
    private fun resetCompanyId(busNoStr: String) {
        try {
            val busNo = Gson().fromJson(busNoStr, BusByNo::class.java)
            if (busNo != null) {
                if (busNo.busCompanyId != null && busNo.busCompanyId != -1) {
                    if (DataUtils.isContainCompany(busNo.busCompanyId.toString())) {
                        selectCompanyId = busNo.busCompanyId.toString()
                    } else {
                        selectCompanyId = "1"
                    }
                    val tvCompany = findViewById<TextView>(R.id.tv_company)
                    tvCompany.text = DataUtils.getCompanyName(selectCompanyId)
                }
                if (!TextUtils.isEmpty(busNo.driverNo)) {
                    val etDriverName = findViewById<ClearEditText>(R.id.et_driverName)
                    etDriverName.setText(
                        Editable.Factory.getInstance().newEditable(
                            busNo.driverName + "|" + busNo.driverNo
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the scanned text URL-encoded as the qr parameter. A failure shows a toast, and a
     * response goes to resetBusDriver, which may fill the driver, plate and company.
     */
    private fun getRentalHttp(realNo: String) {
        OkhttpUtil.okHttpGet(HttpAddress.getBusDriver + "?qr=" + URLEncoder.encode(realNo, "UTF-8"),
            object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    showToast(this@KouAnBusUploadActivity, "网络请求失败")
                }

                override fun onResponse(response: String) {
                    resetBusDriver(response)
                }
            })
    }

    /**
     * Inserts the count text into the un_report_ticket_num string resource, which must hold one
     * format placeholder.
     */
    private fun getUnReportNumStr(unReportTicketNum: String): String {
        return String.format(getString(R.string.un_report_ticket_num), unReportTicketNum)
    }

    /**
     * Detaches the presenter so responses that arrive after destruction no longer reach this view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
