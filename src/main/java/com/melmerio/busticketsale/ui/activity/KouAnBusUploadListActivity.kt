/*
 * Shows the uploaded schedules and a summary for one chosen date, filters them on the device by
 * typed plate text and a chosen line, and prints either the summary or one schedule's verification
 * details. The query button and pull-to-refresh both go through queryData, which asks the
 * presenter for that date's records; onResponse6025 filters the result and fills both lists.
 * Tapping a schedule row stores it in scheduleInfo and requests its verification info, and
 * onResponse6028 opens a dialog whose print action reads that stored schedule. Printing uses the
 * built-in POS printer when it is ready, otherwise a Bluetooth print screen.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.bean.res.res6025.Root
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary
import com.melmerio.busticketsale.bean.res.res6028.VerifyTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.KouAnBusUploadListView
import com.melmerio.busticketsale.mvp.presenter.KouAnBusUploadListPresenter
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.ui.adapter.BusLineAdapter
import com.melmerio.busticketsale.ui.adapter.HolidayVerifyInfoAdapter
import com.melmerio.busticketsale.ui.adapter.KouAnBusUploadScheduleAdapter
import com.melmerio.busticketsale.ui.adapter.KouAnBusUploadSummaryAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.NoDoubleClickListener

import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_kouan_bus_upload_list.*

class KouAnBusUploadListActivity : BaseActivity(), KouAnBusUploadListView.View {

    // Request code for the detail screen. onActivityResult re-runs the query whenever this code
    // comes back, whatever the result code is.
    private val REQUEST_RESULT_CODE = 10000
    // Attached in initView before any request can be sent, and detached in onDestroy.
    private val mPresenter = KouAnBusUploadListPresenter()

    // Set by the pull-to-refresh listener. onResponse6025 reads it to end the refresh animation
    // after a successful reply.
    private var isRefresh = false

    // 网络请求班次
    var scheduleInfo: SubmitScheduleInfo? = null

    // Replaced by a new filtered list on every successful reply, so the adapter gets each new list
    // through setData and not through the reference it was built with.
    private var submitScheduleList = ArrayList<SubmitScheduleInfo>()
    // Created on first access with whatever list submitScheduleList holds at that moment, which is
    // the initial empty list in initView.
    private val scheduleAdapter by lazy {
        KouAnBusUploadScheduleAdapter(this@KouAnBusUploadListActivity, submitScheduleList, R.layout.item_kouan_bus_upload_http)
    }
    // Summary rows from the last successful reply. The print action requires this list and the
    // schedule list to both be non-empty.
    private var submitScheduleSummary = ArrayList<SubmitScheduleInfoSummary>()
    private val summaryAdapter by lazy {
        KouAnBusUploadSummaryAdapter(this@KouAnBusUploadListActivity, submitScheduleSummary, R.layout.item_kouan_bus_upload_summary)
    }

    // 班线数据
    private val lineDatas = ArrayList<Dict>()
    // Built once for the line dropdown and reused by every popup that showLineData opens.
    private val lineAdapter by lazy { BusLineAdapter(this@KouAnBusUploadListActivity, lineDatas, R.layout.item_textview) }
    // The selected line code. An empty string means all lines, and matchByBusNo then applies no
    // line filter.
    private var lineId = ""

    override fun layoutId() = R.layout.activity_kouan_bus_upload_list

    // The right-hand title text acts as the print button; its clicks reach onClick under
    // simple_tv_right.
    override fun initData() {
        setTitleContent(R.string.kouan_upload_bus_http)
        setRightTextData(R.string.print, R.color.Blue)
    }

    override fun initView() {
        mPresenter.attachView(this)
        // 班线数据
        val dict = Dict()
        // A synthetic entry with an empty code goes first, so picking it clears the line filter.
        dict.dictName = "全部"
        dict.dictCode = ""
        lineDatas.add(dict)
        // The synthetic entry guarantees the list is never empty here, so lineId always starts as
        // that entry's empty code.
        lineDatas.addAll(BaseApplication.getInstance().busLines)
        if (lineDatas.isNotEmpty()) {
            lineId = lineDatas[0].dictCode
        }
        // Shows the name that matches the starting lineId, which is the synthetic first entry.
        tv_start_bus_line.text = DataUtils.getBusLineName(lineId, lineDatas)
        // 下拉刷新
        mRefreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh re-queries with the current date, plate text and line, the same as the
        // query button.
        mRefreshLayout.setOnRefreshListener {
            isRefresh = true
            // 发请求
            queryData()
        }
        // 记录列表
        mRecyclerView.layoutManager = LinearLayoutManager(this@KouAnBusUploadListActivity)
        mRecyclerView.adapter = scheduleAdapter
        // When orgType is "1", a tap opens a three-choice dialog: confirm opens the detail screen
        // and the neutral button requests verification info. Every other org type requests
        // verification info as soon as the row is tapped.
        if (TextUtils.equals("1", BaseApplication.getInstance().orgType)) {
            scheduleAdapter.setOnTagItemClickListener {
                MaterialDialog.Builder(this)
                    .content(R.string.is_kouan_upload_bus_update)
                    .contentColor(Color.parseColor("#000000"))
                    .positiveText(R.string.sure)
                    .negativeText(R.string.close)
                    .neutralText(R.string.detail)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        // Started for result, so returning from the detail screen triggers a fresh
                        // query in onActivityResult.
                        KouAnBusUploadDetailActivity.startKouAnBusUploadDetailActivityForResult(this@KouAnBusUploadListActivity, it, REQUEST_RESULT_CODE)
                    }
                    .onNeutral { dialog, _ ->
                        dialog.dismiss()
                        // 请求节假日
                        this@KouAnBusUploadListActivity.scheduleInfo = it
                        // The row is stored before the request because the print action in
                        // showVerifyInfo reads scheduleInfo, not the response.
                        mPresenter.onRequest6028(it.scheduleCode, it.submitId)
                    }
                    .show()
            }
        } else {
            scheduleAdapter.setOnTagItemClickListener {
                // 节假日
                this@KouAnBusUploadListActivity.scheduleInfo = it
                mPresenter.onRequest6028(it.scheduleCode, it.submitId)
            }
        }
        // 汇总
        total_RecyclerView.layoutManager = LinearLayoutManager(this@KouAnBusUploadListActivity)
        total_RecyclerView.adapter = summaryAdapter
        // 初始化开始时间
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        // 点击
        tv_startTime.setOnClickListener(this)
        tv_start_bus_line.setOnClickListener(this)
        btn_query_list.setOnClickListener(doubleListener)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The view id picks the action: the date field opens a calendar, the line field opens a
        // dropdown, and the title's right text prints the summary.
        when (v?.id) {
            // 日期
            R.id.tv_startTime -> {
                // Parses the shown text back to a Date so the calendar opens on it. The text
                // written in initView uses this same pattern.
                val format = SimpleDateFormat("yyyy-MM-dd")
                val date = format.parse(tv_startTime.text.toString())
                val startTime = Calendar.getInstance()
                // The selectable range runs from the start of 2000 to the end of 2099. Only the
                // date fields are set, so both Calendars keep the current time of day.
                startTime.set(2000, Calendar.JANUARY, 1)
                val endTime = Calendar.getInstance()
                endTime.set(2099, Calendar.DECEMBER, 31)
                val mySelectTime = object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_startTime.text = dateStr
                    }
                }
                MyCalendarMaterialDialog(
                    this@KouAnBusUploadListActivity, date, startTime, endTime, mySelectTime
                ).showCalendar()
            }
            // 线路
            R.id.tv_start_bus_line -> showLineData(v)
            // 打印
            R.id.simple_tv_right -> {
                // 判断数据
                if (submitScheduleList.isEmpty() || submitScheduleSummary.isEmpty()) {
                    // Printing stops with a toast unless both the schedule list and the summary
                    // list hold data.
                    showToast(this@KouAnBusUploadListActivity, "暂无数据")
                    return
                }
                // 报班日期
                val startDate = tv_startTime.text.toString()
                // The POS printer is used only when the device is an Android POS and its printer
                // reports it has finished the last job.
                if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
                    // 调用Pos打印
                    PrintAction.printScheduleInfoTotal(this@KouAnBusUploadListActivity, startDate, submitScheduleSummary, object : PrintStatusListener {
                        override fun failed(msg: String) {
                            showToast(this@KouAnBusUploadListActivity, msg)
                        }

                        override fun noPaper(index: Int) {
                            // On a paper-out callback the whole summary is printed again with this
                            // same listener, so each further paper-out starts another attempt.
                            PrintAction.printScheduleInfoTotal(
                                this@KouAnBusUploadListActivity,
                                startDate,
                                submitScheduleSummary,
                                this
                            )
                        }

                        override fun success() {

                        }
                    })
                } else {
                    // Bluetooth printing needs a phone build and the stored Bluetooth setting
                    // turned on. If either is missing, nothing is printed and no message appears.
                    val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetoothDevice) { // 蓝牙
                        val bundle = Bundle()
                        bundle.putString("startDate", startDate)
                        // The summary list goes to the print screen as a Serializable under this
                        // key, with the date under startDate.
                        bundle.putSerializable("submitScheduleSummary", submitScheduleSummary)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this, BluetoothConstants.bluetooth_action_30, bundle)
                    }
                }
            }
        }
    }

    private val doubleListener = object : NoDoubleClickListener() {
        // The debounced handler only reacts to the query button.
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                // 查询
                R.id.btn_query_list -> {
                    queryData()
                }
            }
        }
    }

    // 查询数据
    private fun queryData() {
        // The yyyy-MM-dd text becomes yyyyMMdd once the hyphens are removed. The line and plate
        // filters are not sent; they are applied later to the reply.
        val busDate = tv_startTime.text.toString().replace("-", "")
        // 查询数据
        mPresenter.onRequest6025(busDate)
    }

    // Nothing happens when head is null. A success code fills the lists, and any other code shows
    // the server's rspMsg.
    override fun onResponse6025(root6025: Root) {
        if (root6025.head != null) {
            if (AppConstants.RSP_CODE == root6025.head.rspCode) {
                fl_upload_list_view.visibility = View.VISIBLE
                if (isRefresh) mRefreshLayout.finishRefresh()
                // Filtering uses the plate text and line selected when the reply arrives, not when
                // the request was sent.
                submitScheduleList = matchByBusNo(root6025.body.rsP6025.submitScheduleList)
                submitScheduleSummary = root6025.body.rsP6025.submitScheduleSummary
                // An empty filtered list shows the empty view. Both adapters are refreshed only
                // when rows remain.
                if (submitScheduleList.isEmpty()) {
                    ll_emptyView.visibility = View.VISIBLE
                    ll_upload_data.visibility = View.GONE
                } else {
                    ll_emptyView.visibility = View.GONE
                    ll_upload_data.visibility = View.VISIBLE
                    scheduleAdapter.setData(submitScheduleList)
                    summaryAdapter.setData(resetSubmitScheduleSummary(submitScheduleSummary))
                }
            } else {
                showToast(this@KouAnBusUploadListActivity, root6025.head.rspMsg)
            }
        }
    }

    // An empty verification list on success shows nothing. The busNo argument only goes into the
    // dialog title.
    override fun onResponse6028(busNo: String, root6028: com.melmerio.busticketsale.bean.res.res6028.Root) {
        if (root6028.head != null) {
            if (AppConstants.RSP_CODE == root6028.head.rspCode) {
                if (root6028.body.rsP6028.verifyTicketInfo.isNotEmpty()) {
                    showVerifyInfo(busNo, root6028.body.rsP6028.ticketCount, root6028.body.rsP6028.verifyTicketInfo)
                }
            } else {
                showToast(this@KouAnBusUploadListActivity, root6028.head.rspMsg)
            }
        }
    }

    // 显示节假日界面
    private fun showVerifyInfo(busNo: String, ticketCount: String, verifyInfoList: ArrayList<VerifyTicketInfo>) {
        // The ticket count from the reply is appended to a fixed label to form the dialog body.
        val content = getString(R.string.verify_ticket_num) + ticketCount
        val adapter = HolidayVerifyInfoAdapter(
            this@KouAnBusUploadListActivity,
            verifyInfoList,
            R.layout.item_verify_ticket_info
        )
        // The verification rows show as a list inside the dialog, with a print button in the
        // neutral slot.
        val myDialog = MyMaterialDialog(MaterialDialog.Builder(this@KouAnBusUploadListActivity)
            .title(resources.getString(R.string.bus_no) + busNo)
            .titleGravity(GravityEnum.CENTER)
            .titleColor(Color.parseColor("#000000"))
            .content(content)
            .contentGravity(GravityEnum.CENTER)
            .negativeText(R.string.close)
            .neutralText(R.string.print)
            .adapter(adapter, LinearLayoutManager(this@KouAnBusUploadListActivity))
            .onNeutral { dialog, _ ->
                dialog.dismiss()
                // Uses the same POS-or-Bluetooth choice as the summary print, but it prints the
                // single schedule stored in scheduleInfo.
                if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
                    // 调用Pos打印
                    PrintAction.printScheduleInfo(this@KouAnBusUploadListActivity, scheduleInfo!!, object : PrintStatusListener {
                        override fun failed(msg: String) {
                            showToast(this@KouAnBusUploadListActivity, msg)
                        }

                        override fun noPaper(index: Int) {
                            // A paper-out retries the same schedule with this listener, just as
                            // the summary print does.
                            PrintAction.printScheduleInfo(this@KouAnBusUploadListActivity, scheduleInfo!!, this)
                        }

                        override fun success() {

                        }
                    })
                } else {
                    val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetoothDevice) { // 蓝牙
                        val bundle = Bundle()
                        // The Bluetooth print screen gets the stored schedule under the key
                        // scheduleInfo, with its own action code.
                        bundle.putSerializable("scheduleInfo", scheduleInfo!!)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this, BluetoothConstants.bluetooth_action_29, bundle)
                    }
                }
            })
        myDialog.show()
    }

    // 重置汇总
    private fun resetSubmitScheduleSummary(submitScheduleList: ArrayList<SubmitScheduleInfoSummary>): ArrayList<SubmitScheduleInfoSummary> {
        // Changes the items in place and returns the same list. An empty lineCodeNum gets a fixed
        // label, and because the same objects sit in submitScheduleSummary, the printed summary
        // shows that label too.
        submitScheduleList.forEach {
            if (TextUtils.isEmpty(it.lineCodeNum)) {
                it.lineCodeNum = "繁忙报班"
            }
        }
        return submitScheduleList
    }

    // 按照车牌号和编班码匹配
    private fun matchByBusNo(scheduleList: ArrayList<SubmitScheduleInfo>): ArrayList<SubmitScheduleInfo> {
        // The typed plate text. It is matched as a substring of scheduleCode.
        val busNo /* 车牌号 */ = et_start_busNo.text.toString()
        // 查询结果
        val resultList = ArrayList<SubmitScheduleInfo>()
        // With no plate text and no line, entries whose lineCode equals HOLIDAY_LINE_CODE are
        // removed from the input list itself, and that list is returned.
        if (busNo.isEmpty() && TextUtils.isEmpty(lineId)) {
            val iterator = scheduleList.iterator()
            while(iterator.hasNext()) {
                if (TextUtils.equals(AppConstants.HOLIDAY_LINE_CODE, iterator.next().lineCode)) {
                    iterator.remove()
                }
            }
            return scheduleList
        }
        // Each item is checked against whichever filters are set. For example, plate text "123"
        // with no line keeps an item whose scheduleCode is "A12345", whatever its line. The match
        // is case-sensitive.
        scheduleList.forEach { item ->
            // 车牌号不为空 线路为空
            if (busNo.isNotEmpty() && TextUtils.isEmpty(lineId)) {
                if (item.scheduleCode.contains(busNo)) {
                    resultList.add(item)
                }
            } else if (busNo.isEmpty() && !TextUtils.isEmpty(lineId)) {
                if (TextUtils.equals(item.lineCode, lineId)) {
                    resultList.add(item)
                }
            } else if (busNo.isNotEmpty() && !TextUtils.isEmpty(lineId)) {
                if (item.scheduleCode.contains(busNo) && TextUtils.equals(item.lineCode, lineId)) {
                    resultList.add(item)
                }
            }
        }
        // Holiday-line entries are also removed from the filtered copy, so they never reach the
        // list, whatever the filters are.
        val iterator = resultList.iterator()
        while(iterator.hasNext()) {
            if (TextUtils.equals(AppConstants.HOLIDAY_LINE_CODE, iterator.next().lineCode)) {
                iterator.remove()
            }
        }
        return resultList
    }

    private fun showLineData(view: View) {
        // Inflated with no parent because the view becomes the popup's content.
        val lineView = LayoutInflater.from(this@KouAnBusUploadListActivity)
            .inflate(R.layout.adapter_droplist, null)
        val lineRecyclerView = lineView.findViewById<RecyclerView>(R.id.mRecyclerView)
        lineRecyclerView.layoutManager = LinearLayoutManager(
            this@KouAnBusUploadListActivity,
            LinearLayoutManager.VERTICAL, false
        )
        lineRecyclerView.adapter = lineAdapter
        // The popup matches the width of the tapped view and is focusable, so it takes touches and
        // the back key.
        val window = PopupWindow(lineView, view.width, WindowManager.LayoutParams.WRAP_CONTENT, true)
        window.isOutsideTouchable = true
        // A background drawable is set so that touching outside the popup dismisses it.
        window.setBackgroundDrawable(BitmapDrawable())
        window.showAsDropDown(view)

        // The click handler is set again on each call so it dismisses the popup just created. It
        // updates lineId and the label but does not start a query.
        lineAdapter.setOnTagItemClickListener {
            lineId = it.dictCode
            tv_start_bus_line.text = it.dictName
            window.dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the detail screen reloads the list, since its data may have changed.
        if (requestCode == REQUEST_RESULT_CODE) {
            queryData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached after super.onDestroy so the presenter stops calling back into a destroyed
        // activity.
        mPresenter.detachView()
    }
}
