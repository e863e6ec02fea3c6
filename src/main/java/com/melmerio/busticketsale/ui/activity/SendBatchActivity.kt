/*
 * Shows ticket-send batch records for a chosen date range, filtered either by the configured start
 * station or by the logged-in operator. initView fills both dates with today and wires the clicks;
 * onClick switches the filter, opens the date pickers, checks the input and asks the presenter for
 * request 2058. The presenter answers through onResponse2058, which parses the embedded JSON and
 * fills the list or shows the empty view. Tapping a batch that has ticket lines opens a dialog
 * listing them. The presenter is attached when the activity is built and detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BusVerifyBatchInfo
import com.melmerio.busticketsale.bean.res.res2058.ResponseJson
import com.melmerio.busticketsale.bean.res.res2058.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.SendBatchView
import com.melmerio.busticketsale.mvp.presenter.SendBatchPresenter
import com.melmerio.busticketsale.ui.adapter.SendBatchDetailAdapter
import com.melmerio.busticketsale.ui.adapter.SendBatchInfoAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import kotlinx.android.synthetic.main.activity_send_batch.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class SendBatchActivity : BaseActivity(), SendBatchView {
    /**
     * Created with the activity so it exists before any lifecycle callback can start a request.
     */
    private val mPresenter = SendBatchPresenter()
    private var query_type = "1" //1:该站查询 2：操作员查询
    /**
     * The list the adapter was built with; each non-empty successful response replaces it and
     * pushes it to the adapter.
     */
    private var batchInfos = ArrayList<BusVerifyBatchInfo>()
    /**
     * Built lazily, on first use in initView, with this activity as its context.
     */
    private val batchInfoAdapter: SendBatchInfoAdapter by lazy {
        SendBatchInfoAdapter(this, batchInfos, R.layout.item_send_batch)
    }
    /**
     * Runs at construction, before any callback, so the presenter has its view before the first
     * request.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun initData() {

        setTitleContent(R.string.send_batch_query)
    }

    override fun initView() {
        // Both dates start as today in yyyy-MM-dd; the parse and the digit comparison in onClick
        // depend on this same pattern.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        tv_endTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        tv_startTime.setOnClickListener(this)
        tv_endTime.setOnClickListener(this)

        btn_query_list.setOnClickListener(this)
        rb_query_type1.setOnClickListener(this)
        rb_query_type2.setOnClickListener(this)

        // Resets to station mode so the label and the shown value match query_type when the screen
        // opens.
        query_type = "1" //  1:该站查询 2：操作员查询
        tv_query_type_name.text = this@SendBatchActivity.getString(R.string.the_station) // 该站
        tv_the_station.text = BaseApplication.getInstance().startStationCodeName

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = batchInfoAdapter
        // Batches with an empty ticket list are ignored; any other batch opens the detail dialog.
        batchInfoAdapter.setOnTagItemClickListener { batchInfo ->
            if (batchInfo.ticketSellInfoList.size == 0) {
                return@setOnTagItemClickListener //没有明细
            }
            showTicketInfoDetail(batchInfo)
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Each mode sets query_type and shows the value it will send: the station name here,
            // the user name below.
            R.id.rb_query_type1 -> {
                query_type = "1" //  1:该站查询 2：操作员查询
                tv_query_type_name.text = this@SendBatchActivity.getString(R.string.the_station) // 该站
                tv_the_station.text = BaseApplication.getInstance().startStationCodeName
            }
            R.id.rb_query_type2 -> {
                query_type = "2" //  1:该站查询 2：操作员查询
                tv_query_type_name.text = this@SendBatchActivity.getString(R.string.cur_oper) // 操作员
                tv_the_station.text = BaseApplication.getInstance().userName
            }

            R.id.tv_startTime -> {
                // The current text becomes the picker's first selection, and the picker is bounded
                // from the start of 2000 to the end of 2099; only year, month and day are set on
                // those Calendars.
                val data = SimpleDateFormat("yyyy-MM-dd").parse(tv_startTime.text.toString())
                var startDate = Calendar.getInstance()
                startDate.set(2000, Calendar.JANUARY, 1);
                var endDate = Calendar.getInstance()
                endDate.set(2099, Calendar.DECEMBER, 31);
                MyCalendarMaterialDialog(this, data, startDate, endDate, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_startTime.text = dateStr
                    }
                }).showCalendar()
            }
            // Same as the start picker, but writes into the end field.
            R.id.tv_endTime -> {
                val data = SimpleDateFormat("yyyy-MM-dd").parse(tv_endTime.text.toString())
                var startDate = Calendar.getInstance()
                startDate.set(2000, Calendar.JANUARY, 1);
                var endDate = Calendar.getInstance()
                endDate.set(2099, Calendar.DECEMBER, 31);
                MyCalendarMaterialDialog(this, data, startDate, endDate, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_endTime.text = dateStr
                    }
                }).showCalendar()
            }
            R.id.btn_query_list -> {
                // Removing the hyphens turns yyyy-MM-dd into the number yyyyMMdd, which is
                // year*10000 + month*100 + day, so a later month always outranks any day of an
                // earlier one; equal dates pass.
                val startTimeStamp = tv_startTime.text.toString().replace("-", "").toLong()
                val endTimeStamp = tv_endTime.text.toString().replace("-", "").toLong()
                if (startTimeStamp > endTimeStamp) {

                    showToast(this@SendBatchActivity.getString(R.string.endTime_must_larger_startTime))  //结束时间不能小于开始时间，请重选日期
                    return
                }
                // Each mode needs its own value: a station code for mode 1, a user name for mode
                // 2; a missing one stops here with a toast.
                if (TextUtils.equals("1", query_type)) {  //  1:该站查询 2：操作员查询
                    if (TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)) {

                        showToast(this@SendBatchActivity.getString(R.string.set_default_station)) //请设置默认站点
                        return
                    }
                }
                if (TextUtils.equals("2", query_type)) {  //  1:该站查询 2：操作员查询
                    if (TextUtils.isEmpty(BaseApplication.getInstance().userName)) {

                        showToast(this@SendBatchActivity.getString(R.string.cur_oper_isnot_exits)) //当前操作员不存在，不能查询
                        return
                    }
                }
                // Station mode leaves the operator argument empty and operator mode leaves the
                // station argument empty; the times stretch the range to whole days so the end day
                // is included.
                if (TextUtils.equals("1", query_type)) {  //  1:该站查询 2：操作员查询
                    //获取送票批次记录列表请求
                    mPresenter.onRequest2058("", BaseApplication.getInstance().startStationCode
                            , tv_startTime.text.toString() + " 00:00:00", tv_endTime.text.toString() + " 23:59:59")
                }
                if (TextUtils.equals("2", query_type)) {  //  1:该站查询 2：操作员查询
                    //获取送票批次记录列表请求
                    mPresenter.onRequest2058(BaseApplication.getInstance().userName!!
                            , ""
                            , tv_startTime.text.toString() + " 00:00:00", tv_endTime.text.toString() + " 23:59:59")
                }
            }
        }
    }
    /**
     * A null head is ignored. A failure code only shows a toast and leaves the earlier list on
     * screen. A success with a blank JSON string or an empty batch list shows the empty view.
     */
    override fun onResponse2058(resRSP2058: Root) {
        if (resRSP2058.head != null) {
            if (AppConstants.RSP_CODE == resRSP2058.head.rspCode) { //返回成功代码
                if (!TextUtils.isEmpty(resRSP2058.body.rsP2058.responseJson)) {
                    val responseJson = Gson().fromJson(resRSP2058.body.rsP2058.responseJson, ResponseJson::class.java)
                    if (responseJson.busVerifyBatchInfoList.isNotEmpty()) {
                        ll_emptyView.visibility = View.GONE
                        mRecyclerView.visibility = View.VISIBLE
                        // The field is reassigned so that it keeps pointing at what the adapter
                        // shows.
                        batchInfos = responseJson.busVerifyBatchInfoList
                        batchInfoAdapter.setData(batchInfos)
                    } else {
                        ll_emptyView.visibility = View.VISIBLE
                        mRecyclerView.visibility = View.GONE
                    }
                } else {
                    ll_emptyView.visibility = View.VISIBLE
                    mRecyclerView.visibility = View.GONE
                }
            } else { //错误提示
                showToast(resRSP2058.head.rspMsg)
            }
        }
    }

    /**
     * The dialog title is the batch-number label and its content is the batch number; below it the
     * ticket lines are listed, with only a close button.
     */
    private fun showTicketInfoDetail(batchInfo: BusVerifyBatchInfo) {
        MyMaterialDialog(MaterialDialog.Builder(this@SendBatchActivity)
                .title(resources.getString(R.string.batch_no))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(batchInfo.batchNo)
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.close)
                .adapter(SendBatchDetailAdapter(this, batchInfo.ticketSellInfoList, R.layout.item_ticket_info), LinearLayoutManager(this)))
                .show()
    }
    /**
     * The layout whose views the synthetic properties above resolve to.
     */
    override fun layoutId(): Int = R.layout.activity_send_batch

    override fun onDestroy() {
        super.onDestroy()
        // After the superclass teardown, the presenter stops referring to this activity.
        mPresenter.detachView()
    }
}
