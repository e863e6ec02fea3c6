/*
 * A fragment for changing several sold bus tickets to a new bus in one batch. Ticket numbers are
 * collected into ticketNoList by typing, or by EventBus events that carry scanned numbers.
 * Searching sends the first ticket to the presenter's 2007 request, and its answer fills
 * sellTicketInfo and the station lists and shows the station and date panel. The batch-change
 * button then asks for the 2004 bus list, and picking a bus sends every ticket number to the 2019
 * request. A successful 2019 answer opens the detail activity and resets the form, so 2007 must
 * succeed before the batch-change button is pressed.
 */
package com.melmerio.busticketsale.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.BatchChangeTicketEventBus
import com.melmerio.busticketsale.eventBus.BatchChangeTicketNosEventBus
import com.melmerio.busticketsale.mvp.contract.BatchChangeTicketView2
import com.melmerio.busticketsale.mvp.presenter.BatchChangeTicketPresenter2
import com.melmerio.busticketsale.ui.activity.BatchChangeTicketDetailActivity
import com.melmerio.busticketsale.ui.adapter.BatchOpenTicketAdapter
import com.melmerio.busticketsale.ui.adapter.ChangeTicketListAdapter
import com.melmerio.busticketsale.ui.adapter.StationListAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.popupview.ChooseStationView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 批量改签
 */
class BatchChangeTicketFragment : BaseFragment(), View.OnClickListener, BatchChangeTicketView2{
    /**
     * Created on first use; initView attaches this fragment as its view and onDestroy detaches it.
     */
    private val mPresenter: BatchChangeTicketPresenter2 by lazy { BatchChangeTicketPresenter2() }

    /**
     * Holds the first ticket returned by 2007 and is null until then; the batch-change click and
     * the 2019 success path dereference it with !!.
     */
    private var sellTicketInfo: SelledTicketInfo? = null
    /**
     * The same list object is handed to the adapter through setData. addTicketNo and the scan
     * event handler skip numbers already in it, so entries stay unique.
     */
    private var ticketNoList = ArrayList<String>()
    /**
     * Lazy, so context is read only when the adapter is first used, which happens in initView;
     * context!! throws if the fragment is not attached.
     */
    private val ticketNoAdapter: BatchOpenTicketAdapter by lazy { BatchOpenTicketAdapter(context!!, ticketNoList, R.layout.item_port_ticket) }

    /**
     * Backs stationAdapter, which is reused by every station popup; setStationDate uses a local
     * list of the same name, not this field.
     */
    private var stationList = ArrayList<StationList>()
    private val stationAdapter: StationListAdapter by lazy { StationListAdapter(context!!, stationList, R.layout.item_textview) }
    /**
     * Filled by setStationDate from the departure and arrival cities of the searched ticket; the
     * station clicks pass a copy to the popup, not these lists.
     */
    private var startStationList = ArrayList<StationList>()
    private var endStationList = ArrayList<StationList>()
    /**
     * nBusNo and startTime are set when a bus is picked in the 2004 dialog and later passed on
     * after 2019.
     */
    private var nBusNo = ""
    /**
     * The ticket numbers joined with "," and sent with 2019; the same string is passed to the
     * detail activity.
     */
    private var originalTicketNoArr = ""
    /**
     * The station codes are empty until setStationDate presets them or the user picks a station;
     * setStationDate also clears them when a city has no stations.
     */
    private var startStationCode = ""
    private var endStationCode = ""
    private var startTime = ""

    override fun initView() {
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)

        view!!.findViewById<ImageView>(R.id.iv_sao).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_time).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.btn_add_ticket_no).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.b_search).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_newTime).text = DateUtils.getCurDate("yyyy-MM-dd")
        view!!.findViewById<TextView>(R.id.tv_start_station).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_end_station).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.b_batch_change_ticket).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_clean_data).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_up_back).setOnClickListener(this)

        view!!.findViewById<RecyclerView>(R.id.openRecyclerView).layoutManager = GridLayoutManager(context, 2)
        view!!.findViewById<RecyclerView>(R.id.openRecyclerView).adapter = ticketNoAdapter
        // A long press removes that ticket number from the list through the adapter; returning
        // true consumes the event.
        ticketNoAdapter.setOnItemLongClickListener { obj, position ->
            ticketNoAdapter.remove(position)
            true
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_batch_change_ticket_2
    }

    override fun lazyLoad(){

    }

    override fun onClick(v: View) {
        when (v.id) {
            // Needs a successful 2007 first, because sellTicketInfo!! throws while it is null. The
            // shown date loses its dashes, so yyyy-MM-dd is sent as eight digits, yyyyMMdd.
            R.id.b_batch_change_ticket -> {
                //查询可改签的车次列表
                mPresenter.onRequest2004(sellTicketInfo!!, startStationCode, endStationCode,
                        view!!.findViewById<TextView>(R.id.tv_newTime).text.toString().replace("-", ""), "",
                        BaseApplication.instance.orgNo!!)
            }
            R.id.tv_clean_data -> {
                ticketNoAdapter.clean()
            }
            R.id.iv_sao -> {
                //扫一扫
                MipcaActivityCapture.startMipcaActivityCapture(context!!,"batch_changeTicket","","")

            }
            R.id.iv_time ->{
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // Parses the shown date so the calendar opens on it; SimpleDateFormat.parse throws
                // ParseException if the text is not in yyyy-MM-dd form.
                val myLastDate = sdf.parse(view!!.findViewById<TextView>(R.id.tv_newTime).text.toString())
                val myCurDate = Calendar.getInstance()

                val maxDay = Calendar.getInstance()
                // Calendar months count from zero, so 11 is December and the latest choosable day
                // is 31 December five years after the current year.
                maxDay.set(Calendar.getInstance().get(Calendar.YEAR)+5,11,31)
                MyCalendarMaterialDialog(context!!, myLastDate, myCurDate, maxDay, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        view!!.findViewById<TextView>(R.id.tv_newTime).text = dateStr
                    }
                }).showCalendar()

            }
            R.id.tv_start_station -> {
                // The popup gets a fresh copy of the list each time the start or end station is
                // tapped.
                val tempStationList = ArrayList<StationList>()
                tempStationList.addAll(startStationList)
                chooseStationList(v, tempStationList)
            }
            R.id.tv_end_station -> {
                val tempStationList = ArrayList<StationList>()
                tempStationList.addAll(endStationList)
                chooseStationList(v, tempStationList)
            }
            R.id.b_search -> {
                // At least one ticket is needed. Only the first number goes to 2007, and its data
                // serves as the template for the whole batch.
                if (ticketNoList.size == 0) {
                    showToast(this, getString(R.string.inputTicketNo))
                    return
                }
                mPresenter.onRequest2007(ticketNoList[0]!!)
            }
            R.id.tv_up_back -> {
                // Returns to the ticket entry panel without clearing the ticket list or the chosen
                // stations.
                view!!.findViewById<LinearLayout>(R.id.ll_station_date).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_view1).visibility = View.VISIBLE
            }

            R.id.btn_add_ticket_no -> {
                // Empty input is ignored. The text is not trimmed, so input made only of spaces
                // still reaches addTicketNo.
                if (TextUtils.isEmpty(view!!.findViewById<ClearEditText>(R.id.et_ticketNo).text.toString())) {
                    return
                }
                addTicketNo(view!!.findViewById<ClearEditText>(R.id.et_ticketNo).text.toString())
            }
        }
    }

    /**
     *2007 接口请求结束后
     */
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        // A null head makes the response do nothing, with no toast.
        if (root2007.head != null) {
            if (root2007.head.rspCode.equals(AppConstants.RSP_CODE)) {
                // Only the first returned ticket is used; an empty selledTicketInfo list would
                // throw here.
                sellTicketInfo = root2007.body.rsP2007.selledTicketInfo[0]

                view!!.findViewById<LinearLayout>(R.id.ll_station_date).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_view1).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tv_start_city).text = sellTicketInfo!!.departureCity
                view!!.findViewById<TextView>(R.id.tv_end_city).text = sellTicketInfo!!.arrivalCity

                setStationDate(sellTicketInfo!!)

            } else {
                showToast(this, root2007.head.rspMsg)
            }
        }
    }

    /**
     * 请求2004响应完成后
     */
    override fun onResponse2004(root2004: com.melmerio.busticketsale.bean.res.res2004.Root) {
        if (root2004.head != null) {
            if (root2004.head.rspCode.equals(AppConstants.RSP_CODE)) {
                val busInfoList = root2004.body.rsP2004.busInfoList
                // A new adapter and dialog are built for each 2004 response. The dialog closes
                // only through its close button or an item pick, because touches outside are
                // ignored.
                val adapter = ChangeTicketListAdapter(context!!, busInfoList, R.layout.item_change_ticket_list)
                val changeTicketDialog = MyMaterialDialog(MaterialDialog.Builder(context!!)
                        .title(getString(R.string.choose_new_bus))
                        .titleGravity(GravityEnum.CENTER)
                        .titleColorRes(R.color.Black)
                        .negativeText(R.string.close)
                        .canceledOnTouchOutside(false)
                        .adapter(adapter, LinearLayoutManager(context!!) as RecyclerView.LayoutManager?))
                changeTicketDialog.show()
                // Picking a bus closes the dialog, records its number and departure time, then
                // requests 2019 for all collected tickets using the stations and the date already
                // chosen.
                adapter.setOnItemClickListener { obj, position ->
                    changeTicketDialog.dismiss()
                    obj as BusInfoList
                    this.nBusNo = obj.busNo!!
                    startTime = obj.departureTime
                    //调用2019
                    originalTicketNoArr = DataUtils.getSplitString(ticketNoList, ",")
                    mPresenter.onRequest2019V2(originalTicketNoArr, nBusNo, startStationCode, endStationCode, view!!.findViewById<TextView>(R.id.tv_newTime).text.toString().replace("-", ""), "Q", "", "","","","")
                }

            } else {
                showToast(this, root2004.head.rspMsg)
            }
        }

    }


    /**
     * 2019 响应后进入批量改签详情
     */
    override fun onRequest2019V2(root2019: com.melmerio.busticketsale.bean.res.res2019.Root) {
        if (root2019.head != null) {
            // These four fields are written before rspCode is checked, so any 2019 response with a
            // head replaces the date, time and station names in sellTicketInfo, even one that ends
            // in a toast.
            sellTicketInfo?.let { it.departureDate = view!!.findViewById<TextView>(R.id.tv_newTime).text.toString().replace("-","") }
            sellTicketInfo?.let { it.departureTime = startTime }
            sellTicketInfo?.let { it.loginIn = view!!.findViewById<TextView>(R.id.tv_start_station).text.toString() }
            sellTicketInfo?.let { it.loginOut = view!!.findViewById<TextView>(R.id.tv_end_station).text.toString() }
            if (root2019.head.rspCode.equals(AppConstants.RSP_CODE)) {
                BatchChangeTicketDetailActivity.startBatchChangeTicketDetailActivity(context!!, nBusNo, startStationCode,
                        endStationCode, originalTicketNoArr, sellTicketInfo!!, ticketNoList.size, root2019)
                closeView()
            } else {
                // Code "200910" is handled like success only when the body carries a non-empty
                // resignChargeJson; any other code just shows the server message.
                if(root2019.head.rspCode.equals("200910") && !TextUtils.isEmpty(root2019.body.rsP2019.resignChargeJson)) {
                    BatchChangeTicketDetailActivity.startBatchChangeTicketDetailActivity(context!!, nBusNo, startStationCode,
                            endStationCode, originalTicketNoArr, sellTicketInfo!!, ticketNoList.size, root2019)
                    closeView()
                }else{
                    showToast(this, root2019.head.rspMsg)
                }
            }
        }

    }


    /**
     * Resets the form after the detail activity is opened: the date returns to today, the entry
     * panel is shown and the ticket list is emptied. sellTicketInfo and the station codes are left
     * as they are.
     */
    private fun closeView(){
        view!!.findViewById<TextView>(R.id.tv_newTime).text = DateUtils.getCurDate("yyyy-MM-dd")
        view!!.findViewById<LinearLayout>(R.id.ll_station_date).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.ll_view1).visibility = View.VISIBLE
        ticketNoList.clear()
        ticketNoAdapter.setData(ticketNoList)
    }


    /**
     * 选择起点站 终点站
     */
    private fun chooseStationList(view: View, theStationList: ArrayList<StationList>) {
        // The parameter view hides the fragment's view property, which is why the callback uses
        // this@BatchChangeTicketFragment. The tapped view's id decides whether the start or the
        // end station is updated.
        ChooseStationView
                .chooseStationListLinear3(context!!, view, theStationList, stationAdapter, object : ChooseStationView.StationListListener {
                    override fun chooseStation(theStationList: StationList) {
                        when (view.id) {
                            R.id.tv_start_station -> {
                                this@BatchChangeTicketFragment.startStationCode = theStationList.stationCode!!
                                this@BatchChangeTicketFragment.view!!.findViewById<TextView>(R.id.tv_start_station).text = theStationList.stationName
                            }
                            R.id.tv_end_station -> {
                                this@BatchChangeTicketFragment.endStationCode = theStationList.stationCode!!
                                this@BatchChangeTicketFragment.view!!.findViewById<TextView>(R.id.tv_end_station).text = theStationList.stationName
                            }
                        }
                    }
                })
    }

    //关于站点的 把 start_station end_station中设置起始 终点站信息
    private fun setStationDate(selledTicketInfo: SelledTicketInfo) {
        // Loads stations for both cities at once, then splits them by city number into the start
        // and end lists.
        val stationList = ArrayList<StationList>()
        stationList.addAll(DataUtils.getAllStationList(selledTicketInfo.departureCityNo, selledTicketInfo.arrivalCityNo))
        startStationList.clear()
        startStationList.addAll(DataUtils.getCityStationList(selledTicketInfo.departureCityNo, stationList))
        endStationList.clear()
        endStationList.addAll(DataUtils.getCityStationList(selledTicketInfo.arrivalCityNo, stationList))

        // The station name and code are preset only when that city has stations. Otherwise the
        // name and code are cleared.
        if (startStationList.size != 0) {
            view!!.findViewById<TextView>(R.id.tv_start_station).text = selledTicketInfo.loginIn
            // When the departure city has stations, loginInSiteNo!! throws if the ticket carries
            // no station number; the same holds for loginOutSiteNo below.
            startStationCode = selledTicketInfo.loginInSiteNo!!
        } else {
            view!!.findViewById<TextView>(R.id.tv_start_station).text = ""
            startStationCode = ""
        }

        if (endStationList.size != 0) {
            view!!.findViewById<TextView>(R.id.tv_end_station).text = selledTicketInfo.loginOut
            endStationCode = selledTicketInfo.loginOutSiteNo!!
        } else {
            view!!.findViewById<TextView>(R.id.tv_end_station).text = ""
            endStationCode = ""
        }
    }

    /**
     * 录入改签ticket
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatchChangeTicketNos(batchChangeTicketEventBus: BatchChangeTicketNosEventBus) {
        // Strips AppConstants.Rental_Ticket from the scanned text and splits it on commas. For
        // example, "A,B" with A already listed adds only B. Repeated numbers are skipped silently,
        // and the success toast shows in every case.
        val ticketNos = batchChangeTicketEventBus.ticketNos.replace(AppConstants.Rental_Ticket, "")
                .split(",")
        for (i in ticketNos) {
            if (!ticketNoList.contains(i))
                ticketNoList.add(i)
        }

        ticketNoAdapter.setData(ticketNoList)
        showToast(this, getString(R.string.scan_success))

    }

    /**
     * Handles one scanned number through addTicketNo, so the duplicate check and its toast apply.
     * MAIN thread mode lets the handlers touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatchChangeTicket(batchChangeTicketEventBus: BatchChangeTicketEventBus) {
        addTicketNo(batchChangeTicketEventBus.ticketNo)


    }

    /**
     * A repeated number only shows a toast and is not added. Otherwise the success toast shows,
     * then the number is appended and the adapter refreshed.
     */
    private fun addTicketNo(ticketNo: String) {
        if (ticketNoList.contains(ticketNo)) {
            showToast(this, getString(R.string.ticket_has_scan))
            return
        }
        showToast(this, getString(R.string.scan_success))
        ticketNoList.add(ticketNo)
        ticketNoAdapter.setData(ticketNoList)
    }

    /**
     * Undoes both registrations made in initView, so the presenter and EventBus stop calling into
     * this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Attaches an empty Bundle; the fragment reads no arguments from it.
         */
        fun getInstance():BatchChangeTicketFragment{
            val fragment = BatchChangeTicketFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

}
