/*
 * Runs the holiday bus upload screen, where an operator records one departure with its cities,
 * schedule, company, start time, plate, driver and passenger count. The record is then either sent
 * at once through the presenter's onRequest6024 or stored through HolidayBusUploadInfoManager.
 * Startup loads the cities and then asks for schedules with checkBus6001. getCheckBusList filters
 * the result, picks a default bus number and fills in driver, plate and company. Scanner results
 * come back through onActivityResult, and scanAction decides whether they fill the plate or
 * driver, or start the ticket check chain 6034 then 6003. busNo, selectCompanyId, curBatchId and
 * curDepartureDate carry the form state between these paths, and clearData resets them. startCity
 * and arriveCity must be set by getStartCity before any schedule query, because every query
 * dereferences them with !!.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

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
import com.melmerio.busticketsale.bean.DriverInfo
import com.melmerio.busticketsale.bean.UnReportNumBean
import com.melmerio.busticketsale.bean.res.BusDriverInfo
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res6001.Root as Root6001
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6003.Root as Root6003
import com.melmerio.busticketsale.bean.res.res6024.Root as Root6024
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.bean.res.res6027.Root as Root6027
import com.melmerio.busticketsale.bean.res.res6031.Root as Root6031
import com.melmerio.busticketsale.bean.res.res6034.Root as Root6034
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.HolidayBusUploadEventBus
import com.melmerio.busticketsale.eventBus.HolidayUploadToCheckEventBus
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.mvp.contract.HolidayBusUploadContact
import com.melmerio.busticketsale.mvp.presenter.HolidayBusUploadPresenter
import com.melmerio.busticketsale.ui.adapter.HolidayBusUploadAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import com.melmerio.busticketsale.view.meterialdialog.BusNoChooseView
import com.melmerio.busticketsale.view.picker.TimePickerBuilder
import com.melmerio.busticketsale.view.picker.TimePickerType
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectChangeListener
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectListener
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.toast.XToastUtils
import com.melmerio.busticketsale.xutils.HolidayBusUploadInfo
import com.melmerio.busticketsale.xutils.HolidayBusUploadInfoManager

import java.net.URLEncoder
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_holiday_bus_upload.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.xutils.ex.DbException

class HolidayBusUploadActivity : BaseActivity(), View.OnClickListener, HolidayBusUploadContact.View {
    /**
     * Holds action_holiday_check or action_more; it decides which scanner action
     * tv_add_verify_check_ticket launches. initData turns a missing or empty extra into
     * action_more.
     */
    private var actionFrom = ""//来源界面，holidayCheck  更多
    /**
     * Filled once from the application city list in getStartCity; arriveCitys is rebuilt from
     * scratch each time the start city changes.
     */
    private val startCitys = arrayListOf<CityList>()
    private val arriveCitys = arrayListOf<CityList>()
    /**
     * Holds the "number(time)" labels built by resetBusNoData; it is cleared whenever a schedule
     * query finds nothing.
     */
    private val busNoDatas = arrayListOf<String>()
    /**
     * Holds the filtered schedules from the last 6001 response; the bus number chooser does
     * nothing while this list is empty.
     */
    private val busInfoList = arrayListOf<ScheduBusInfo>()
    /**
     * All scanner launches share this request code, so onActivityResult cannot tell them apart;
     * scanAction carries that instead.
     */
    private val REQUEST_RESULT_CODE = 10000
    /**
     * Set by getStartCity and getArriveCitys before any 6001 or 6034 request is made; the later
     * calls dereference it with !!.
     */
    private var startCity: CityList? = null
    private var arriveCity: CityList? = null
    private val canpanylist = ArrayList<String>()    //公司列表
    /**
     * The string "1" is the fallback company; "-1" makes doubleListener open the company dialog
     * instead of saving.
     */
    private var selectCompanyId = "1"    //获取当前公司Id
    /**
     * Holds the display label of the chosen schedule; DataUtils.getBusNoSubStr reduces it to the
     * bare schedule number before it is sent.
     */
    private var busNo = ""//班次
    /**
     * Latched to the first bus label shown after a query and only set while still empty; clearData
     * puts busNo back to this value.
     */
    private var defaultBusNo = ""//班次
    /**
     * Departure date of a record loaded from local storage, as yyyy-MM-dd; an empty value means
     * today is used.
     */
    private var curDepartureDate = ""//发车日期
    /**
     * Id of the local record currently loaded into the form, or -1 for a new one. It picks update
     * versus add in saveBusUpload, and after a successful upload it marks which record to delete.
     */
    private var curBatchId = -1
    /**
     * 0 means a plate scan, 1 a driver scan and 4 a ticket check; it is set just before the
     * scanner starts and read when the result returns.
     */
    private var scanAction: Int = 0
    /**
     * Created and attached in initView; every request goes through it, so it must exist before any
     * click handler runs.
     */
    private lateinit var mPresenter: HolidayBusUploadPresenter

    companion object {
        val action_holiday_check = "holidayCheck"
        val action_more = "more"

        /**
         * Puts the source screen into the "actionFrom" extra, which initData reads back.
         */
        fun startHolidayBusUploadActivityWithFrom(context: Context, actionFrom: String) {
            val intent = Intent(context, HolidayBusUploadActivity::class.java)
            intent.putExtra("actionFrom", actionFrom)
            context.startActivity(intent)
        }
    }

    /**
     * Both upload buttons share this listener. It checks company, start time, plate and passenger
     * count in that order and stops at the first failure with a dialog or toast. The button id
     * then picks action "1" (upload now) or "2" (save locally) for saveBusUpload.
     */
    private val doubleListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            //判断是否已选择公司
            if (TextUtils.equals("-1", selectCompanyId)) {
                showCompanyDialog()
                return
            }
            val startTime = et_startTime.text
            if (startTime.isNullOrBlank()) {
                showToast(this@HolidayBusUploadActivity,getString(R.string.time_not_be_empty))
                return
            }
            val carNoStr = et_carNo.text
            if (carNoStr.isNullOrBlank()) {
                showToast(this@HolidayBusUploadActivity,getString(R.string.plate_not_be_empty))
                return
            }
            val realNum = et_realNum.text
            if (realNum.isNullOrBlank()) {
                showToast(this@HolidayBusUploadActivity,getString(R.string.count_not_be_empty))
                return
            }
            // For example, tapping btn_upload_save with every field filled calls
            // saveBusUpload("2"), which stores the record locally instead of sending it.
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

    override fun layoutId(): Int = R.layout.activity_holiday_bus_upload
    /**
     * Rebuilt by setSubmitScheduleInfo after each successful upload as a snapshot of the form; it
     * stays null until the first success.
     */
    internal var scheduleInfo: SubmitScheduleInfo? = null
    /**
     * Sets the title, shows the right icon that opens the locally saved records, and works out
     * where the screen was opened from.
     */
    override fun initData() {
        setTitleContent(R.string.holiday_bus_upload)
        simple_iv_right.visibility = View.VISIBLE
        if(intent.hasExtra("actionFrom")){
            actionFrom = intent.getStringExtra("actionFrom")
        }
        if (TextUtils.isEmpty(actionFrom)) {
            actionFrom = action_more
        }
    }

    /**
     * Attaches the presenter before any request is made. It calls getStartCity before the first
     * checkBus6001, because that call dereferences startCity and arriveCity. The dashes are
     * stripped from the shown date, so yyyy-MM-dd is sent as yyyyMMdd.
     */
    override fun initView() {
        mPresenter = HolidayBusUploadPresenter()
        mPresenter.attachView(this)
        tv_start_city.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        btn_bus_check_ticket.setOnClickListener(this)
        tv_add_verify_check_ticket.setOnClickListener(this)
        iv_refresh.setOnClickListener(this)
        btn_set_now.setOnClickListener(this)
        // Shows today's date as yyyy-MM-dd; the schedule queries reuse this text after removing
        // the dashes.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        getStartCity()
        //获取车次信息
        mPresenter.checkBus6001(startCity!!.cityCode, arriveCity!!.cityCode, tv_startTime.text.toString().replace("-", ""), "", "N", "Y")
        mPresenter.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
        canpanylist.addAll(DataUtils.getCompanyNameList())
        // When the application has no company list, selectCompanyId stays "1" and the company
        // label is left unchanged.
        if (BaseApplication.getInstance().companyList.size > 0) {
            //获取当前公司
            selectCompanyId = BaseApplication.getInstance().selectCompanyId
            tv_company.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
        }
        tv_start_bus_no.setOnClickListener(this)
        tv_company.setOnClickListener(this)
        iv_sao.setOnClickListener(this)
        iv_sao_1.setOnClickListener(this)
        et_startTime.setOnClickListener(this)
        btn_upload_save.setOnClickListener(doubleListener)
        btn_upload_now.setOnClickListener(doubleListener)
        // Opens the locally saved records for editing, or shows a toast when there are none.
        simple_iv_right.setOnClickListener {
            val localUploadBusList = HolidayBusUploadInfoManager.queryHolidayBusUploadInfoList()
            if (localUploadBusList.isEmpty()) {
                showToast(this@HolidayBusUploadActivity,getString(R.string.no_local_kouan_upload_bus_data))
            } else {
                showLocalData(localUploadBusList)
            }
        }
    }

    /**
     * Routes plain clicks; the upload buttons are handled by doubleListener instead.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == null)
            return
        when (v.id) {
            R.id.tv_start_city -> {
                chooseCityList(v, startCitys)
            }
            R.id.tv_arrive_city -> {
                chooseCityList(v, arriveCitys)
            }
            // Queries the schedules again with the current cities and the date shown; changing a
            // city does not trigger this on its own.
            R.id.btn_bus_check_ticket -> {
                //获取车次信息
                mPresenter.checkBus6001(startCity!!.cityCode, arriveCity!!.cityCode, tv_startTime.text.toString().replace("-", ""), "", "N", "Y")
            }
            // The chosen schedule replaces the busNo label and refills driver, plate and company
            // from that schedule.
            R.id.tv_start_bus_no -> {
                if (busInfoList.isEmpty()) {
                    return
                }
                BusNoChooseView.showChooseBusNoView(this, busNo, busInfoList, object : BusNoChooseView.MoreChooseBusListener {
                    override fun choose(scheduBusInfo: ScheduBusInfo) {
                        val busNoStr = DataUtils.getBusNoAndDateTimeStr(scheduBusInfo)
                        busNo = busNoStr
                        tv_start_bus_no.text = busNo
                        //填充司机，车牌，公司信息
                        setBusDriverAndPlatInfo(scheduBusInfo)
                    }
                })
            }
            R.id.tv_company -> {
                //公司信息
                showCompanyDialog()
            }
            // Plate scan: both scanners use the same "scanTicket" action and are told apart only
            // by scanAction.
            R.id.iv_sao -> {
                scanAction = 0
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            // Driver scan: the result is handled under scanAction 1 in onActivityResult.
            R.id.iv_sao_1 -> {
                scanAction = 1
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.et_startTime -> {
                hideSoftInput(v)
                showTimePicker()
            }
            // Ticket check: scanAction is set to 4 first. If actionFrom matches neither constant,
            // no scanner is started.
            R.id.tv_add_verify_check_ticket -> {
                scanAction = 4
                if (TextUtils.equals(actionFrom, action_holiday_check)) {
                    val intent = Intent(this, MipcaActivityCapture::class.java)
                    intent.putExtra("action", "holidayUploadTicket")
                    startActivityForResult(intent, REQUEST_RESULT_CODE)
                }
                if (TextUtils.equals(actionFrom, action_more)) {
                    val intent = Intent(this, MipcaActivityCapture::class.java)
                    intent.putExtra("action", "scanTicket2")
                    startActivityForResult(intent, REQUEST_RESULT_CODE)
                }
            }
            R.id.iv_refresh -> {
                //刷新未上传巡检数据
                mPresenter.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
            }
            // Fills the start time with the current time as HH:mm, the same format the time picker
            // writes.
            R.id.btn_set_now -> {
                //设为当前时间
                val curTime = DateUtils.getCurDate("HH:mm")
                et_startTime.setText(curTime)
            }
        }
    }

    /**
     * Handles the upload response; a missing head is ignored without any message. On success it
     * removes the loaded local record, takes a snapshot of the form, clears it and tells
     * subscribers through EventBus. It then shows the unreported count, queries the schedules
     * again and may offer to print. On failure it shows the server message and keeps the form as
     * it is.
     */
    @Throws(DbException::class)
    override fun onResponse6024(root6024: Root6024) {
        if (root6024.head == null) {
            return
        }
        if (AppConstants.RSP_CODE == root6024.head.getRspCode()) {
            showToast(this@HolidayBusUploadActivity,getString(R.string.kouan_upload_success))
            // Only a record loaded from the local list has curBatchId other than -1; deleting it
            // keeps the same record from being uploaded again from that list.
            if (curBatchId != -1) {
                HolidayBusUploadInfoManager.deleteHolidayBusUploadInfo(curBatchId)
            }
            // Must run before clearData, because it reads the form fields that clearData empties.
            setSubmitScheduleInfo()
            clearData()
            EventBus.getDefault().post(HolidayBusUploadEventBus())
            // unReportNumArray is a JSON array of UnReportNumBean; only the first element's
            // ticketNum is shown.
            if (!TextUtils.isEmpty(root6024.getBODY().getRSP6024().getUnReportNumArray())) {
                val unReportNumArray = Gson().fromJson(root6024.getBODY().getRSP6024().getUnReportNumArray(), object : TypeToken<java.util.ArrayList<UnReportNumBean>>() {}.type) as java.util.ArrayList<UnReportNumBean>
                if (!unReportNumArray.isEmpty()) {
                    ll_unReport_ticketNum.visibility = View.VISIBLE
                    val unReportTicketNum = unReportNumArray[0].ticketNum
                    tv_unReport_ticketNum.text = getUnReportNumStr(unReportTicketNum)
                }
            }
            //获取车次信息
            mPresenter.checkBus6001(startCity!!.cityCode, arriveCity!!.cityCode, tv_startTime.text.toString().replace("-", ""), "", "N", "Y")
            // On the phone build the print prompt appears only when the Bluetooth device
            // preference is true; on other builds it always appears.
            if (AppConstants.isPhoneApk) {
                if (SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean) {
                    showPrintVerifyInfoView()
                }
            } else {
                showPrintVerifyInfoView()
            }
        } else {
            showToast(this@HolidayBusUploadActivity,root6024.head.getRspMsg())
        }
    }

    /**
     * Handles the schedule query. On any failure or empty result it clears busNoDatas, busInfoList
     * and the bus label, so the chooser then refuses to open.
     */
    override fun getCheckBusList(root6001: Root6001) {
        if (root6001.head == null) {
            return
        }
        if (AppConstants.RSP_CODE == root6001.head.rspCode) {
            // The server reports the schedule count as a string, and "0" means no schedules.
            if (root6001.body.rsP6001.getScheduBusNum() == "0") {
                showToast(this@HolidayBusUploadActivity,getString(R.string.no_bus_message))
                busNoDatas.clear()
                busInfoList.clear()
                busNo = ""
                tv_start_bus_no.text = busNo
            } else {
                //过滤车次数据 过滤经过的车站
                val scheduBusInfoList = arrayListOf<ScheduBusInfo>()
                // With a default start station set, only schedules whose via-site text contains
                // that code are kept. This is a substring match, so code "A1" keeps a schedule
                // whose via sites are "A1,B2".
                if(TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)){
                    scheduBusInfoList.addAll(root6001.body.rsP6001.getScheduBusInfo())
                }else{
                    root6001.body.rsP6001.getScheduBusInfo().forEach {
                        val busViaSites = it.getBusViaSites()
                        if(busViaSites.contains(BaseApplication.getInstance().startStationCode)){
                            scheduBusInfoList.add(it)
                        }
                    }
                }
                // If filtering removed every schedule and a station is set, the dialog offers
                // SetDefaultStationActivity, since the station filter is what emptied the list.
                if (scheduBusInfoList.size == 0) {
                    busNoDatas.clear()
                    busInfoList.clear()
                    busNo = ""
                    tv_start_bus_no.text = busNo
                    if(TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)){
                        showToast(this@HolidayBusUploadActivity,getString(R.string.no_bus_message))
                    }else{
                        MaterialDialog.Builder(this)
                            .title(R.string.notice)
                            .content(R.string.check_default_site)
                            .positiveText(R.string.setting)
                            .negativeText(R.string.close)
                            .onPositive { dialog, which ->
                                startActivity(SetDefaultStationActivity::class.java)
                            }.build().show()
                    }
                    return
                }
                //更新班次数据
                busInfoList.clear()
                busInfoList.addAll(scheduBusInfoList)
                // The list is non-empty here, so setDefaultBusNo can take element 0.
                setDefaultBusNo(scheduBusInfoList)
            }
        } else {
            // A server error also clears the schedule state, so no stale schedule stays
            // selectable.
            showToast(this@HolidayBusUploadActivity,root6001.head.rspMsg)
            busNoDatas.clear()
            busInfoList.clear()
            busNo = ""
            tv_start_bus_no.text = busNo
        }
    }

    /**
     * Refreshes the unreported ticket count. If the array is empty or missing, the count row is
     * left as it was, visible or not.
     */
    override fun onResponse6027(root6027: Root6027) {
        if (root6027.head == null) {
            return
        }
        if (AppConstants.RSP_CODE == root6027.head.getRspCode()) {
            //判断数据是否有未上传的
            if (!TextUtils.isEmpty(root6027.body.rsP6027.unReportNumArray)) {
                val unReportNumArray = Gson().fromJson(root6027.body.rsP6027.unReportNumArray, object : TypeToken<java.util.ArrayList<UnReportNumBean>>() {}.type) as java.util.ArrayList<UnReportNumBean>
                if (!unReportNumArray.isEmpty()) {
                    ll_unReport_ticketNum.visibility = View.VISIBLE
                    val unReportTicketNum = unReportNumArray[0].ticketNum
                    tv_unReport_ticketNum.text = getUnReportNumStr(unReportTicketNum)
                }
            }
        } else {
            showToast(this@HolidayBusUploadActivity,root6027.head.getRspMsg())
        }

    }

    /**
     * Fills driver and plate from a schedule lookup. The response's company is used only when
     * DataUtils.isContainCompany knows it; otherwise the application's selected company is used.
     * On failure driver and plate are blanked.
     */
    override fun onResponse6031(root6031: Root6031) {
        if (root6031.head == null) {
            return
        }
        if (AppConstants.RSP_CODE == root6031.head.getRspCode()) {
            //填充司机、车牌
            if (!TextUtils.isEmpty(root6031.body.rsP6031.driverInfo)) {
                et_driverName.text = Editable.Factory.getInstance().newEditable(root6031.body.rsP6031.driverInfo)
            } else {
                et_driverName.text = Editable.Factory.getInstance().newEditable("")
            }
            if (!TextUtils.isEmpty(root6031.body.rsP6031.scheduleInfo)) {
                et_carNo.text = Editable.Factory.getInstance().newEditable(root6031.body.rsP6031.scheduleInfo)
            } else {
                et_carNo.text = Editable.Factory.getInstance().newEditable("")
            }
            //公司Id
            if (!TextUtils.isEmpty(root6031.body.rsP6031.companyId) && DataUtils.isContainCompany(root6031.body.rsP6031.companyId)) {
                selectCompanyId = root6031.body.rsP6031.companyId
                tv_company.text = DataUtils.getCompanyName(root6031.body.rsP6031.companyId)
            } else {
                //获取当前公司
                selectCompanyId = BaseApplication.getInstance().selectCompanyId
                tv_company.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
            }
        } else {
            et_driverName.text = Editable.Factory.getInstance().newEditable("")
            et_carNo.text = Editable.Factory.getInstance().newEditable("")
            //获取当前公司
            selectCompanyId = BaseApplication.getInstance().selectCompanyId
            tv_company.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
        }
    }

    /**
     * The first step of the ticket check: the returned verifyBusNo and today's date are passed
     * with the scanned ticket number to the 6003 single check.
     */
    override fun onResponse6034(ticketNo: String, root6034: Root6034) {
        if (root6034.head == null) {
            return
        }
        if (AppConstants.RSP_CODE == root6034.head.rspCode) {
            //单张验票
            mPresenter.getSingleTicketCheck6003(root6034.body.rsP6034.verifyBusNo, DateUtils.getCurDate("yyyyMMdd"), ticketNo, "")
        } else {
            showToast(this@HolidayBusUploadActivity,root6034.head.rspMsg)
        }
    }

    /**
     * On success it refreshes the unreported count and posts HolidayUploadToCheckEventBus so other
     * screens can update; on failure it shows the server message as a warning.
     */
    override fun onSingleCheckTicket6003(root6003: Root6003) {
        if (root6003.head == null) {
            return
        }
        if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head.rspCode)) {
            XToastUtils.success(this,getString(R.string.ticket_check_success))
            mPresenter.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
            EventBus.getDefault().post(HolidayUploadToCheckEventBus())
        } else {
            XToastUtils.warning(this, root6003.head.rspMsg)
        }
    }

    /**填充公司，司机，车牌信息*/
    private fun setBusDriverAndPlatInfo(scheduBusInfo: ScheduBusInfo) {
        // Does the same filling as onResponse6031, but from a schedule picked locally. The company
        // label comes from the schedule's getCompanyInfo rather than a DataUtils name lookup, and
        // empty driver or plate values blank their fields.
        if (!TextUtils.isEmpty(scheduBusInfo.getDriverInfo())) {
            et_driverName.text = Editable.Factory.getInstance().newEditable(scheduBusInfo.getDriverInfo())
        } else {
            et_driverName.text = Editable.Factory.getInstance().newEditable("")
        }
        if (!TextUtils.isEmpty(scheduBusInfo.getScheduleInfo())) {
            et_carNo.text = Editable.Factory.getInstance().newEditable(scheduBusInfo.getScheduleInfo())
        } else {
            et_carNo.text = Editable.Factory.getInstance().newEditable("")
        }
        if (!TextUtils.isEmpty(scheduBusInfo.getCompanyId()) && DataUtils.isContainCompany(scheduBusInfo.getCompanyId())) {
            selectCompanyId = scheduBusInfo.getCompanyId()
            tv_company.text = scheduBusInfo.getCompanyInfo()
        } else {
            //获取当前公司
            selectCompanyId = BaseApplication.getInstance().selectCompanyId
            tv_company.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
        }
    }

    //获取班次的司机，以及车牌信息
    private fun getBusDriverAndPlatInfo() {
        // Strips the last "(...)" suffix from the label, so "K123(08:30)" becomes "K123", then
        // asks 6031 for today's date. An empty label sends no request.
        if (tv_start_bus_no.text.toString().length > 0) {
            var scheduleCodeStr = tv_start_bus_no.text.toString()
            if (scheduleCodeStr.contains("(")) {
                val startIndex = scheduleCodeStr.lastIndexOf("(")
                scheduleCodeStr = scheduleCodeStr.substring(0, startIndex)
            }
            mPresenter.onRequest6031(scheduleCodeStr, DateUtils.getCurDate("yyyyMMdd"))
        }
    }

    /**
     * The snapshot always uses today as the departure date, not curDepartureDate. The overtime
     * flag is "0" when the "no" radio is checked and "1" otherwise.
     */
    private fun setSubmitScheduleInfo() {
        scheduleInfo = SubmitScheduleInfo()
        //获取线路Code
        scheduleInfo?.setLineCode(AppConstants.HOLIDAY_LINE_CODE)
        //班次编号
        scheduleInfo?.setScheduleCode(DataUtils.getBusNoSubStr(busNo))
        scheduleInfo?.setAddBusFlag(if (rb_overtime_car_n.isChecked) "0" else "1")
        scheduleInfo?.setActualDepartTime(StringUtils.getString(et_startTime.getText().toString(), ""))
        scheduleInfo?.setDepartureDate(DateUtils.getCurDate("yyyy-MM-dd"))
        scheduleInfo?.setActualPeopleNum(StringUtils.getString(et_realNum.getText().toString(), ""))
        //司机信息
        scheduleInfo?.setDriver(StringUtils.getString(et_driverName.getText().toString(), ""))
        //填票人  操作员
        scheduleInfo?.setOperId(BaseApplication.getInstance().userName)
        scheduleInfo?.setPlateNum(StringUtils.getString(et_carNo.getText().toString(), ""))
        //提交时间  默认为当前手机时间
        scheduleInfo?.setSubmitDatetime(DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss"))
        //填写单位  填票单位
        scheduleInfo?.setTransportCompany(selectCompanyId)
    }

    /**
     * 显示打印验票信息的提示框
     */
    private fun showPrintVerifyInfoView() {
        // The print button hands the dialog to PrintVerifyDialogCallback, and close only dismisses
        // it.
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(resources.getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(resources.getString(R.string.print_verify_ticket))
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.close)
                .neutralText(R.string.print)
                .onNeutral(PrintVerifyDialogCallback(this)))
                .show()
    }

    /**
     * Inserts the count text into the un_report_ticket_num format string.
     */
    private fun getUnReportNumStr(unReportTicketNum: String): String {
        return String.format(getString(R.string.un_report_ticket_num), unReportTicketNum)
    }

    /**
     * Needs the application city list to be non-null and DataUtils.getStartCity2 to return a city;
     * otherwise the !! throws during initView. It then derives the arrival cities from the chosen
     * start city.
     */
    private fun getStartCity() {
        startCitys.addAll(BaseApplication.getInstance().cityList!!)
        startCity = DataUtils.getStartCity2(startCitys)
        tv_start_city.text = startCity!!.cityName
        getArriveCitys(startCity!!)
    }

    /**
     * Clears the list first so repeated start city changes do not pile up entries, then picks the
     * default arrival city from the list for the start city's cityTypeCode.
     */
    private fun getArriveCitys(startCity: CityList) {
        arriveCitys.clear()
        arriveCitys.addAll(DataUtils.getArriveCityList(startCity.cityTypeCode))
        this.arriveCity = DataUtils.getArriveCity(arriveCitys)
        tv_arrive_city.text = this.arriveCity!!.cityName
    }

    /**
     * Changing the start city resets the arrival list and arrival city; changing the arrival city
     * only updates arriveCity. Neither change queries the schedules again.
     */
    private fun chooseCityList(clickedView: View, cityLists: java.util.ArrayList<CityList>) {
        return ChooseCityView.chooseCityListLinear(this@HolidayBusUploadActivity, clickedView, cityLists, object : ChooseCityView.CityListListener {
            override fun chooseCity(obj: CityList) {
                when (clickedView.id) {
                    R.id.tv_start_city -> {
                        tv_start_city.text = obj.cityName
                        startCity = obj
                        getArriveCitys(obj)
                    }
                    R.id.tv_arrive_city -> {
                        tv_arrive_city.text = obj.cityName
                        arriveCity = obj
                    }
                }
            }
        })
    }

    /**设置默认班次*/
    private fun setDefaultBusNo(scheduBusList: java.util.ArrayList<ScheduBusInfo>) {
        // Takes the first schedule as the selection. defaultBusNo is latched only the first time,
        // so later queries do not move the value clearData returns to.
        busNo = DataUtils.getBusNoAndDateTimeStr(scheduBusList[0])
        if (TextUtils.isEmpty(defaultBusNo)) {
            defaultBusNo = busNo
        }
        tv_start_bus_no.text = busNo
        setBusDriverAndPlatInfo(scheduBusList[0])
    }

    /**
     * Builds labels as busNo plus "(time)" for each schedule, reusing one StringBuffer that is
     * reset each pass. It prefers the first entry from DataUtils.resetKouBusNoList and falls back
     * to the first label. It then fetches the driver and plate for the chosen schedule.
     */
    private fun resetBusNoData(scheduBusList: java.util.ArrayList<ScheduBusInfo>) {
        busNoDatas.clear()
        val sb = StringBuffer()
        for (info in scheduBusList) {
            sb.setLength(0)
            sb.append(info.getScheduBusNo())
            sb.append("(")
            sb.append(getDepartDateTimeStr(info.getDepartDateTime()))
            sb.append(")")
            busNoDatas.add(sb.toString())
        }
        if (!busNoDatas.isEmpty()) {
            val busNoList = DataUtils.resetKouBusNoList("1", busNoDatas)
            busNo = if (busNoList.isEmpty()) busNoDatas[0] else busNoList[0]
            if (TextUtils.isEmpty(defaultBusNo)) {
                defaultBusNo = busNo
            }
        } else {
            busNo = ""
        }
        tv_start_bus_no.text = busNo
        getBusDriverAndPlatInfo()
    }

    /**
     * Returns the second space-separated token, so "yyyy-MM-dd HH:mm" gives "HH:mm". Input without
     * a space, or with an empty second token, gives "".
     */
    fun getDepartDateTimeStr(departDate: String): String {
        if (!TextUtils.isEmpty(departDate) && departDate.contains(" ")) {
            val dateStr = departDate.split(" ")[1]
            if (TextUtils.isEmpty(dateStr)) {
                return ""
            } else {
                return dateStr
            }
        } else {
            return ""
        }
    }

    /**显示公司信息*/
    private fun showCompanyDialog() {
        //选定的索引
        val selectedIndex = if (!TextUtils.equals("-1", selectCompanyId)) DataUtils.getCompanyId(selectCompanyId) else 0
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.choose_company))
                        .titleColor(Color.parseColor("#000000"))
                        .items(canpanylist)
                        .widgetColor(Color.RED)
                        .negativeText(resources.getString(R.string.cancel))
                        .itemsCallbackSingleChoice(selectedIndex
                        ) { dialog, itemView, which, text ->
                            tv_company.text = text
                            // which indexes companyList directly, so the names in canpanylist must
                            // keep the same order as companyList.
                            val companyId = BaseApplication.getInstance().companyList.get(which).dictCode
                            selectCompanyId = companyId
                            // Returning true lets MaterialDialogs accept the chosen item.
                            true
                        })
                .show()
    }

    /**显示时间选择*/
    private fun showTimePicker() {
        // The picker starts at DateUtils.getNowDate and shows only time fields; the chosen time is
        // written as DateUtils.HHmm into et_startTime.
        val selectedDate = Calendar.getInstance()//系统当前时间
        selectedDate.time = DateUtils.getNowDate()
        TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            var cur_time_str: String? = null
            val curTime = date
            cur_time_str = DateUtils.date2String(curTime, DateUtils.HHmm.get())
            et_startTime.setText(cur_time_str)
        })
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(TimePickerType.TIME).setTitleText("时间选择")
                .setDate(selectedDate)
                .build()
                .show()
    }

    /**展示本地数据*/
    private fun showLocalData(localBusUploadInfoList: java.util.ArrayList<HolidayBusUploadInfo>) {
        // Shows a copy of the stored records. autoDismiss is off, so each button dismisses the
        // dialog itself, and both buttons only do that.
        val dataList = arrayListOf<HolidayBusUploadInfo>()
        dataList.addAll(localBusUploadInfoList)
        val localUploadDialog = MaterialDialog.Builder(this@HolidayBusUploadActivity)
            .title(getString(R.string.kouan_upload_bus_local))
        val customView = LayoutInflater.from(this@HolidayBusUploadActivity).inflate(R.layout.layout_bill_detail, null)
        var rv_bill_detail = customView.findViewById(R.id.rv_bill_detail) as RecyclerView
        rv_bill_detail.layoutManager = LinearLayoutManager(this@HolidayBusUploadActivity)
        val holidayBusUploadAdapter = HolidayBusUploadAdapter(this@HolidayBusUploadActivity,dataList,R.layout.item_kouan_bus_upload)
        rv_bill_detail.adapter = holidayBusUploadAdapter
        localUploadDialog.customView(customView,false)
        localUploadDialog.autoDismiss(false)
        localUploadDialog.canceledOnTouchOutside(false)
        localUploadDialog.positiveText(getString(R.string.cancel)).neutralText(getString(R.string.clear_up))
                .onPositive { dialog, _ -> dialog.dismiss() }
                .onNeutral { dialog, _ -> dialog.dismiss() }
        val localPopView = MyMaterialDialog(localUploadDialog)
        localPopView.show()
        // Tapping a row loads that record into the form and remembers its id, so the next save
        // updates it and a successful upload deletes it.
        holidayBusUploadAdapter.setOnTagItemClickListener {
            //设置选择结果
            curBatchId = it.id
            selectCompanyId = it.companyId
            busNo = it.busNo
            // A record without a departure date maps to "", which later means today.
            curDepartureDate = it.departDate ?: ""
            tv_company.text = DataUtils.getCompanyName(selectCompanyId)
            tv_start_bus_no.text = busNo
            et_startTime.text = it.realStartTime
            // "0" maps to the not-overtime radio, matching how saveBusUpload writes the flag.
            if (TextUtils.equals("0", it.isOverTimeCar)) {
                rb_overtime_car_n.isChecked = true
            } else {
                rb_overtime_car_y.isChecked = true
            }
            et_carNo.text = Editable.Factory.getInstance().newEditable(it.plateNum)
            et_driverName.text = Editable.Factory.getInstance().newEditable(it.driverName)
            et_realNum.text = Editable.Factory.getInstance().newEditable(it.realNum)
            et_remark.text = Editable.Factory.getInstance().newEditable(it.remark ?: "")
            localPopView.dismiss()
        }
    }

    /**保存班次数据*/
    private fun saveBusUpload(action: String) {
        // Copies the form into a HolidayBusUploadInfo. Action "1" sends it through onRequest6024,
        // and action "2" adds or updates it in local storage.
        val busUploadInfo = HolidayBusUploadInfo()
        busUploadInfo.setLineId(AppConstants.HOLIDAY_LINE_CODE)
        busUploadInfo.setBusNo(busNo)
        busUploadInfo.setIsOverTimeCar(if (rb_overtime_car_n.isChecked) "0" else "1")
        busUploadInfo.setRealStartTime(StringUtils.getString(et_startTime.getText().toString(), ""))
        busUploadInfo.setPlateNum(StringUtils.getString(et_carNo.getText().toString(), ""))
        busUploadInfo.setCompanyId(selectCompanyId)
        busUploadInfo.setRealNum(StringUtils.getString(et_realNum.getText().toString(), ""))
        busUploadInfo.setRemark(StringUtils.getString(et_remark.getText().toString(), ""))
        busUploadInfo.setDriverName(StringUtils.getString(et_driverName.getText().toString(), ""))
        // Sends an empty start station code when no default station is set.
        val startCode = if (!TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)) BaseApplication.getInstance().startStationCode else ""
        // Plate, driver and remark are URL-encoded for the request, and blank fields are sent as
        // "".
        val carNoEncode = if (et_carNo.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(et_carNo.text.toString(), "")
        val driverNameEncode = if (et_driverName.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(et_driverName.text.toString(), "")
        val remarkEncode = if (et_remark.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(et_remark.text.toString(), "")
        if (TextUtils.equals("1", action)) {
            //立即上传
            val uploadDepartureDate: String
            // A loaded record keeps its own date with the dashes removed, while a new entry uses
            // today as yyyyMMdd.
            if (TextUtils.isEmpty(curDepartureDate)) {
                uploadDepartureDate = DateUtils.getCurDate("yyyyMMdd")
            } else {
                uploadDepartureDate = curDepartureDate.replace("-", "")
            }
            //班次号
            val busNoStr = DataUtils.getBusNoSubStr(busUploadInfo.getBusNo())
            mPresenter.onRequest6024(busUploadInfo.getLineId(), uploadDepartureDate, busNoStr, busUploadInfo.getIsOverTimeCar(),
                    busUploadInfo.getRealStartTime(), carNoEncode, driverNameEncode, busUploadInfo.getCompanyId(), busUploadInfo.realNum, remarkEncode, startCode)
        } else if (TextUtils.equals("2", action)) {
            //保存到本地
            if (curBatchId == -1) {
                busUploadInfo.setDepartDate(DateUtils.getCurDate("yyyy-MM-dd"))
                HolidayBusUploadInfoManager.addHolidayBusUploadInfo(busUploadInfo)
            } else {
                busUploadInfo.setId(curBatchId)
                if (TextUtils.isEmpty(curDepartureDate)) {
                    busUploadInfo.setDepartDate(DateUtils.getCurDate("yyyy-MM-dd"))
                } else {
                    busUploadInfo.setDepartDate(curDepartureDate)
                }
                HolidayBusUploadInfoManager.updateHolidayBusUploadInfo(busUploadInfo)
            }
            // The form is cleared right after a local save. For an upload, clearing happens only
            // on success in onResponse6024, so a failed upload keeps the entered data.
            clearData()
        }
    }

    /**
     * Resets the edit state. busNo goes back to defaultBusNo rather than to empty, the company
     * falls back to the application's selection, and the not-overtime radio is checked.
     */
    private fun clearData() {
        curBatchId = -1
        busNo = defaultBusNo
        curDepartureDate = ""
        selectCompanyId = "1"
        if (BaseApplication.getInstance().companyList.size > 0) {
            //获取当前公司
            selectCompanyId = BaseApplication.getInstance().selectCompanyId
            tv_company.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
        }
        tv_company.text = DataUtils.getCompanyName(BaseApplication.getInstance().selectCompanyId)
        tv_start_bus_no.text = busNo
        et_startTime.text = ""
        rb_overtime_car_n.isChecked = true
        et_carNo.text = Editable.Factory.getInstance().newEditable("")
        et_driverName.text = Editable.Factory.getInstance().newEditable("")
        et_realNum.text = Editable.Factory.getInstance().newEditable("")
        et_remark.text = Editable.Factory.getInstance().newEditable("")
    }

    /**
     * Acts only on this screen's request code with RESULT_OK; data is dereferenced with !! on that
     * path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            val resultStr = data!!.extras.getString("result")
            // Plate scan handling, tried in order: text containing "{" goes to resetCarInfo; an
            // http(s) URL is fetched and its body parsed as CarInfo; a rental code goes to
            // getRentalHttp; strings containing "|" are split; anything else becomes the plate as
            // is.
            if (scanAction == 0) {
                //扫码车牌
                if (!TextUtils.isEmpty(resultStr) && resultStr.contains("{")) {
                    resetCarInfo(resultStr)
                    return
                }
                // Kotlin's or evaluates both checks; either prefix sends the scanned URL through a
                // GET request.
                if (resultStr.startsWith("http://") or resultStr.startsWith("https://")) {
                    OkhttpUtil.okHttpGet(resultStr, object : CallBackUtil.CallBackString() {
                        override fun onFailure(call: Call, e: Exception) {
                            showToast(this@HolidayBusUploadActivity, "网络请求失败")
                        }

                        override fun onResponse(response: String) {
                            resetCarInfo(response)
                        }
                    })
                } else if (DataUtils.isRentalStr(resultStr)) {
                    getRentalHttp(resultStr)
                } else {
                    if (resultStr.contains("|")) {
                        //BV2 包含公司编号，处理过程不同
                        if (resultStr.contains("BV2|")) {
                            val busNoStartIndex = resultStr.lastIndexOf("|")
                            val driverNo = resultStr.substring(busNoStartIndex + 1)
                            val driverCode = resultStr.substring(resultStr.indexOf("|") + 1, busNoStartIndex.coerceAtLeast(resultStr.indexOf("|") + 1))
                            et_carNo.text = Editable.Factory.getInstance().newEditable(driverCode)
                            if (driverNo.isNotEmpty()) {
                                // A company id the app does not know falls back to "1".
                                if (DataUtils.isContainCompany(driverNo)) {
                                    selectCompanyId = driverNo
                                } else {
                                    selectCompanyId = "1"
                                }
                                tv_company.text = DataUtils.getCompanyName(selectCompanyId)
                            }
                        } else {
                            // The whole string becomes the plate, and the text after the last bar
                            // is looked up as a bus number to set company and driver; a failed
                            // lookup changes nothing.
                            et_carNo.text = Editable.Factory.getInstance().newEditable(resultStr)
                            val busNoStartIndex = resultStr.lastIndexOf("|")
                            val busNo = resultStr.substring(busNoStartIndex + 1)
                            //联网获取公司信息
                            OkhttpUtil.okHttpGet(HttpAddress.getBusByNo + "?busNo=" + URLEncoder.encode(busNo, "UTF-8"), object : CallBackUtil.CallBackString() {
                                override fun onFailure(call: Call, e: Exception) {

                                }

                                override fun onResponse(response: String) {
                                    resetCompanyId(response)
                                }
                            })
                        }
                    } else {
                        et_carNo.text = Editable.Factory.getInstance().newEditable(resultStr)
                    }
                }
            } else if (scanAction == 1) {
                if (!TextUtils.isEmpty(resultStr) && resultStr.contains("{")) {
                    resetDriverInfo(resultStr)
                    return
                }
                if (DataUtils.isRentalStr(resultStr)) {
                    getRentalHttp(resultStr)
                } else {
                    et_driverName.text = Editable.Factory.getInstance().newEditable(resultStr)
                }
            } else if (scanAction == 4) {
                val ticketNoStr = DataUtils.getTickeNoFromResult(resultStr)
                mPresenter.onRequest6034("", ticketNoStr, startCity!!.cityCode, arriveCity!!.cityCode)
            }
        }
    }

    /**
     * Parses CarInfo and writes L + "|" + K into the plate field. The company changes only when C
     * equals a dictCode in the company list. A null result or a parse error puts the raw text into
     * the plate field.
     */
    private fun resetCarInfo(pre_scanResult: String) {
        try {
            val carInfo = Gson().fromJson(pre_scanResult, CarInfo::class.java)
            if (carInfo != null) {
                et_carNo.text = Editable.Factory.getInstance().newEditable(carInfo.getL() + "|" + carInfo.getK())
                if (BaseApplication.getInstance().companyList.size > 0) {
                    for (index in 0 until BaseApplication.getInstance().companyList.size) {
                        val dict = BaseApplication.getInstance().companyList.get(index)
                        if (TextUtils.equals(dict.dictCode, carInfo.getC())) {
                            selectCompanyId = dict.dictCode
                            tv_company.text = dict.dictName
                            break
                        }
                    }
                }
            } else {
                et_carNo.text = Editable.Factory.getInstance().newEditable(pre_scanResult)
            }
        } catch (e: Exception) {
            et_carNo.text = Editable.Factory.getInstance().newEditable(pre_scanResult)
        }
    }

    /**
     * Writes N + "|" + K into the driver field; a null result or a parse error puts the raw text
     * there instead.
     */
    private fun resetDriverInfo(pre_scanResult: String) {
        try {
            val driverInfo = Gson().fromJson(pre_scanResult, DriverInfo::class.java)
            if (driverInfo != null) {
                et_driverName.text = Editable.Factory.getInstance().newEditable(driverInfo.getN() + "|" + driverInfo.getK())
            } else {
                et_driverName.text = Editable.Factory.getInstance().newEditable(pre_scanResult)
            }
        } catch (e: Exception) {
            et_driverName.text = Editable.Factory.getInstance().newEditable(pre_scanResult)
        }
    }

    /**
     * Applies each part only when its id is not -1, so a reply with only a bus fills only plate
     * and company. Parse errors are only printed and leave the form unchanged.
     */
    private fun resetBusDriver(resultStr: String) {
        try {
            val busDriverInfo = Gson().fromJson(resultStr, BusDriverInfo::class.java)
            if (busDriverInfo != null) {
                if (-1 != busDriverInfo.getDriverId()) {
                    et_driverName.text = Editable.Factory.getInstance().newEditable(busDriverInfo.getDriverName() + "|" + busDriverInfo.getDriverNo())
                }
                if (-1 != busDriverInfo.getBusId()) {
                    et_carNo.text = Editable.Factory.getInstance().newEditable(busDriverInfo.getBusLicence() + "|" + busDriverInfo.getBusNo())
                }
                if (-1 != busDriverInfo.getBusCompanyId()) {
                    selectCompanyId = busDriverInfo.getBusCompanyId().toString()
                    tv_company.text = DataUtils.getCompanyName(selectCompanyId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null company id or -1 leaves the company unchanged, and an unknown id falls back to "1".
     * The driver is filled only when driverNo is non-empty. Parse errors are only printed.
     */
    private fun resetCompanyId(busNoStr: String) {
        try {
            val busByNo = Gson().fromJson(busNoStr, BusByNo::class.java)
            if (busByNo != null) {
                //联网获取
                if (busByNo.getBusCompanyId() != null && busByNo.getBusCompanyId().toInt() != -1) {
                    if (DataUtils.isContainCompany(busByNo.getBusCompanyId().toInt().toString())) {
                        selectCompanyId = busByNo.getBusCompanyId().toInt().toString()
                    } else {
                        selectCompanyId = "1"
                    }
                    tv_company.text = DataUtils.getCompanyName(selectCompanyId)
                }
                if (!TextUtils.isEmpty(busByNo.getDriverNo())) {
                    et_driverName.text = Editable.Factory.getInstance().newEditable(busByNo.getDriverName() + "|" + busByNo.getDriverNo())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * URL-encodes the rental QR code as the qr parameter, and resetBusDriver parses the reply; a
     * network failure shows a toast.
     */
    private fun getRentalHttp(qrCode: String) {
        OkhttpUtil.okHttpGet(HttpAddress.getBusDriver+"?qr=" + URLEncoder.encode(qrCode, "UTF-8"), object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call, e: Exception) {
                showToast(this@HolidayBusUploadActivity, "网络请求失败")
            }

            override fun onResponse(response: String) {
                resetBusDriver(response)
            }
        })
    }

    /**
     * Detaches the presenter so late responses are not delivered to this destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
