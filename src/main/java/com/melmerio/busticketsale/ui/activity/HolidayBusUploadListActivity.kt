/*
 * Shows the holiday-line bus schedules submitted on a chosen date, lets the user open a schedule's
 * verified tickets, and prints either a date summary or one schedule. The query button and
 * pull-to-refresh both call queryData, which sends the date to the presenter's 6025 request.
 * onResponse6025 then filters the schedules by bus number and holiday line code and fills the list
 * and summary adapters. Tapping a schedule stores it in scheduleInfo and sends a 6028 request.
 * onResponse6028 opens a dialog whose print button reads that stored schedule. The presenter is
 * attached in initView and detached in onDestroy, and returning from the detail screen runs the
 * query again.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res6025.Root
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary
import com.melmerio.busticketsale.bean.res.res6028.VerifyTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.HolidayBusUploadListContact
import com.melmerio.busticketsale.mvp.presenter.HolidayBusUploadListPresenter
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.ui.adapter.HolidayVerifyInfoAdapter
import com.melmerio.busticketsale.ui.adapter.KouAnBusUploadScheduleAdapter
import com.melmerio.busticketsale.ui.adapter.KouAnBusUploadSummaryAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.NoDoubleClickListener

import kotlinx.android.synthetic.main.activity_holiday_bus_upload_list.*

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 节假日上传数据
 * */
class HolidayBusUploadListActivity : BaseActivity(),HolidayBusUploadListContact.View {

    /**
     * Set by pull-to-refresh so onResponse6025 ends the refresh animation; the shown code does not
     * clear it, so later button queries also call finishRefresh.
     */
    private var isRefresh = false
    /**
     * Schedule whose verify details were last requested; the print action in showVerifyInfo reads
     * it with !!, so both click listeners set it before calling onRequest6028.
     */
    var scheduleInfo: SubmitScheduleInfo? = null
    /**
     * Request code for the detail screen; onActivityResult re-queries whenever this code comes
     * back, whatever the result code.
     */
    val REQUEST_RESULT_CODE = 10000

    val mPresenter = HolidayBusUploadListPresenter()
    /**
     * The adapter is built around this initial list, but onResponse6025 replaces the field with a
     * new list, so new rows reach the adapter only through setData.
     */
    private var submitScheduleList: ArrayList<SubmitScheduleInfo> = ArrayList()
    private val scheduleAdapter : KouAnBusUploadScheduleAdapter by lazy {
        KouAnBusUploadScheduleAdapter(this,submitScheduleList ,R.layout.item_kouan_bus_upload_http)
    }
    /**
     * Server-side totals for the date; the print button needs this list non-empty, and the
     * Bluetooth path serialises it into the bundle.
     */
    private var submitScheduleSummary: ArrayList<SubmitScheduleInfoSummary> = ArrayList()
    private val summaryAdapter : KouAnBusUploadSummaryAdapter by lazy {
        KouAnBusUploadSummaryAdapter(this,submitScheduleSummary ,R.layout.item_kouan_bus_upload_summary)
    }

    override fun layoutId(): Int {
        return R.layout.activity_holiday_bus_upload_list
    }

    override fun initData() {
        setTitleContent(R.string.holiday_bus_upload_list)
        setRightTextData(R.string.print,R.color.Blue)
    }

    override fun initView() {

        mPresenter.attachView(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = scheduleAdapter
        // When orgType is "1", tapping a schedule first shows a dialog: sure opens the detail
        // screen for a result, detail fetches verified tickets, and close only dismisses. Other
        // org types go straight to the ticket lookup.
        if(TextUtils.equals("1",BaseApplication.getInstance().orgType)){
            scheduleAdapter.setOnTagItemClickListener { submitBean ->
                MaterialDialog.Builder(this)
                        .content(R.string.is_kouan_upload_bus_update)
                        .contentColor(Color.parseColor("#000000"))
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .neutralText(R.string.detail)
                        .onPositive(object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                dialog.dismiss()
                                // The detail screen's result comes back with REQUEST_RESULT_CODE,
                                // which makes onActivityResult run queryData again.
                                HolidayBusUploadDetailActivity.startHolidayBusUploadDetailActivityForResult(this@HolidayBusUploadListActivity,submitBean,REQUEST_RESULT_CODE)
                            }

                        })
                        .onNeutral(object : MaterialDialog.SingleButtonCallback{
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                dialog.dismiss()
                                scheduleInfo = submitBean
                                mPresenter.onRequest6028(submitBean.scheduleCode,submitBean.submitId)
                            }
                        })
                        .show()
            }
        }else{
            scheduleAdapter.setOnTagItemClickListener { submitBean ->
                scheduleInfo = submitBean
                mPresenter.onRequest6028(submitBean.scheduleCode,submitBean.submitId)
            }
        }

        // Only pull-to-refresh is enabled; each refresh re-runs the same date query instead of
        // loading another page.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isRefresh = true
                queryData()
            }
        })
        total_RecyclerView.layoutManager = LinearLayoutManager(this)
        total_RecyclerView.adapter = summaryAdapter
        // The date text always uses the yyyy-MM-dd pattern, because onClick parses it back with
        // that pattern and queryData strips the dashes to get yyyyMMdd.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        tv_startTime.setOnClickListener(this)
        // The query button uses NoDoubleClickListener to absorb repeated taps, while the date view
        // goes through this activity's onClick.
        btn_query_list.setOnClickListener(doubleListener)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_startTime -> {
                // The current text is parsed to preset the picker, so it must still match
                // yyyy-MM-dd here.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val date = sdf.parse(tv_startTime.text.toString())
                var mMinCalendar: Calendar = Calendar.getInstance()
                // Calendar.set changes only year, month and day, so both bounds keep the current
                // time of day.
                mMinCalendar.set(2000, Calendar.JANUARY, 1)
                var mMaxCalendar: Calendar = Calendar.getInstance()
                mMaxCalendar.set(2099, Calendar.DECEMBER, 31)

                MyCalendarMaterialDialog(this, date, mMinCalendar, mMaxCalendar, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        // Picking a date only updates the text; nothing is queried until the
                        // button or a refresh.
                        tv_startTime.text = dateStr
                    }

                }).showCalendar()
            }
            R.id.simple_tv_right ->{
                // Both lists are checked because the summary comes unfiltered from the server and
                // can be non-empty even when no schedule passes the bus-number filter.
                if(submitScheduleList.isEmpty() || submitScheduleSummary.isEmpty()){
                    showToast("暂无数据")
                    return
                }
                var startDate = tv_startTime.text.toString()
                // The built-in POS printer is used only when the device is an Android POS and the
                // previous print has finished. Otherwise printing goes to the Bluetooth screen
                // only on the phone build with Bluetooth enabled in preferences. In any other case
                // nothing is printed.
                if(BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish){
                    PrintAction.printScheduleInfoTotal(this, startDate, submitScheduleSummary, object : PrintStatusListener{
                        override fun success() {
                        }

                        // On a no-paper report the same summary is printed again with this same
                        // listener, so it retries each time the printer reports no paper.
                        override fun noPaper(index: Int) {
                            PrintAction.printScheduleInfoTotal(this@HolidayBusUploadListActivity, startDate, submitScheduleSummary, this)
                        }

                        override fun failed(msg: String) {
                            showToast(msg)
                        }
                    })

                }else{
                    val isBlueToothPrinter = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if(AppConstants.isPhoneApk && isBlueToothPrinter) {
                        val bundle = Bundle()
                        bundle.putString("startDate", startDate)
                        bundle.putSerializable("submitScheduleSummary", submitScheduleSummary)
                        // Action 30 prints the date summary; showVerifyInfo uses action 29 for a
                        // single schedule.
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this, BluetoothConstants.bluetooth_action_30, bundle)
                    }
                }
            }
        }
    }

    private val doubleListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_query_list -> {
                    queryData()
                }
            }
        }
    }

    private fun queryData() {
        // The server request takes the date without separators, so a yyyy-MM-dd text becomes
        // yyyyMMdd.
        var date = tv_startTime.text.toString().replace("-","")
        mPresenter.onRequest6025(date)
    }

    override fun onResponse6025(root6025: Root) {
        // If head is null nothing happens, not even finishRefresh, so a pull-to-refresh spinner
        // would keep running.
        root6025.head?.apply {
            if(AppConstants.RSP_CODE == rspCode) {
                fl_upload_list_view.visibility = View.VISIBLE
                if(isRefresh){
                    mRefreshLayout.finishRefresh()
                }
                // The schedules are filtered on the client, but the summary is kept as the server
                // sent it, so totals may include schedules hidden by the bus-number filter.
                submitScheduleList = matchByBusNo(root6025.body.rsP6025.submitScheduleList)
                submitScheduleSummary = root6025.body.rsP6025.submitScheduleSummary
                // When the filtered list is empty the adapters are not updated; their old rows
                // stay, hidden behind the empty view.
                if(submitScheduleList.isEmpty()){
                    ll_emptyView.visibility = View.VISIBLE
                    ll_upload_data.visibility = View.GONE
                }else {
                    ll_emptyView.visibility = View.GONE
                    ll_upload_data.visibility = View.VISIBLE
                    scheduleAdapter.setData(submitScheduleList)
                    // resetSubmitScheduleSummary changes the list in place and returns it, so the
                    // stored field and the displayed rows are the same objects.
                    summaryAdapter.setData(resetSubmitScheduleSummary(submitScheduleSummary))
                }
            }else{
                showToast(rspMsg)
            }
        }
    }

    /**
     * busNo is handed back by the presenter and used only for the dialog title. An empty verify
     * list opens no dialog and shows no message.
     */
    override fun onResponse6028(busNo:String,root6028: com.melmerio.busticketsale.bean.res.res6028.Root) {
        root6028.head?.apply {
            if(AppConstants.RSP_CODE == rspCode) {
                if(root6028.body.rsP6028.verifyTicketInfo.isNotEmpty()){
                    showVerifyInfo(busNo,root6028.body.rsP6028.ticketCount,root6028.body.rsP6028.verifyTicketInfo)
                }
            }else{
                showToast(rspMsg)
            }
        }
    }

    /**
     * Any summary row with an empty lineCodeNum gets the fixed busy-shift label in place, so later
     * prints of submitScheduleSummary also carry the label.
     */
    private fun resetSubmitScheduleSummary(submitScheduleList:ArrayList<SubmitScheduleInfoSummary>):ArrayList<SubmitScheduleInfoSummary>{
        submitScheduleList.forEach {
            if(TextUtils.isEmpty(it.lineCodeNum)){
                it.lineCodeNum = "繁忙报班"
            }
        }
        return submitScheduleList
    }

    /**
     * Both branches keep only schedules whose lineCode equals HOLIDAY_LINE_CODE. A non-empty key
     * adds a substring test on scheduleCode: key "12" keeps both "A123" and "812". An empty key
     * keeps every holiday-line schedule.
     */
    private fun matchByBusNo(scheduleList:ArrayList<SubmitScheduleInfo>):ArrayList<SubmitScheduleInfo>{
        val key = et_start_busNo.text.toString()
        var newList = ArrayList<SubmitScheduleInfo>()
        scheduleList.forEach {
            if (key.length != 0) {
                if(it.scheduleCode.contains(key) && TextUtils.equals(it.lineCode,AppConstants.HOLIDAY_LINE_CODE)) {
                    newList.add(it)
                }
            } else {
                if(TextUtils.equals(it.lineCode,AppConstants.HOLIDAY_LINE_CODE)){
                    newList.add(it)
                }
            }
        }
        return newList
    }

    private fun showVerifyInfo(busNo:String,ticketCount:String,verifyInfoList:ArrayList<VerifyTicketInfo>){
        // The dialog content is the label text followed by the count from the 6028 response.
        val verifyNum = getString(R.string.verify_ticket_num) + ticketCount
        val adapter = HolidayVerifyInfoAdapter(this,verifyInfoList,R.layout.item_verify_ticket_info)
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(resources.getString(R.string.bus_no) + busNo)
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(verifyNum)
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.close)
                .neutralText(R.string.print)
                .adapter(adapter,LinearLayoutManager(this))
                .onNeutral(object : MaterialDialog.SingleButtonCallback{
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        if(BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish){
                            // scheduleInfo was set by the tap listener before the 6028 request, so
                            // it is non-null here unless it has since been cleared.
                            PrintAction.printScheduleInfo(this@HolidayBusUploadListActivity, scheduleInfo!!, object : PrintStatusListener{
                                override fun success() {
                                }

                                override fun noPaper(index: Int) {
                                    // A no-paper report re-prints the same schedule with the same
                                    // listener, as for the summary print.
                                    PrintAction.printScheduleInfo(this@HolidayBusUploadListActivity, scheduleInfo!!, this)
                                }

                                override fun failed(msg: String) {
                                    showToast(msg)
                                }

                            })

                        }else{
                            val isBlueToothPrinter = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                            if(AppConstants.isPhoneApk && isBlueToothPrinter) {
                                val bundle = Bundle()
                                bundle.putSerializable("scheduleInfo", scheduleInfo!!)
                                // Action 29 prints this one schedule on the Bluetooth printer,
                                // taken from the serialised scheduleInfo.
                                BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this@HolidayBusUploadListActivity, BluetoothConstants.bluetooth_action_29, bundle)
                            }
                        }

                    }

                })).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked, so a cancelled detail screen also causes a re-query.
        if(requestCode == REQUEST_RESULT_CODE){
            queryData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached here, after the base class finishes its own teardown.
        mPresenter.detachView()
    }
}
