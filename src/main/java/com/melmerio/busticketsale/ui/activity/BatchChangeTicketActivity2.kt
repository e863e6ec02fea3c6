/*
 * Collects ticket numbers, typed in or delivered by event, and drives a three-step ticket change
 * through the presenter. A 2007 query on the first number loads the sold ticket's cities and
 * stations; a 2004 query lists buses for the chosen stations and date; and picking a bus sends a
 * 2019V2 request carrying every number. The view callbacks share state through fields:
 * sellTicketInfo comes from 2007, the station codes from the ticket or the pickers, and nBusNo,
 * startTime and originalTicketNoArr from the bus choice. A 2019V2 reply that passes its checks
 * hands this state to BatchChangeTicketDetailActivity. The companion keeps only a weak reference
 * to the running activity.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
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
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.BatchChangeTicketEventBus
import com.melmerio.busticketsale.mvp.contract.BatchChangeTicketView2
import com.melmerio.busticketsale.mvp.presenter.BatchChangeTicketPresenter2
import com.melmerio.busticketsale.ui.adapter.BatchOpenTicketAdapter
import com.melmerio.busticketsale.ui.adapter.ChangeTicketListAdapter
import com.melmerio.busticketsale.ui.adapter.StationListAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.popupview.ChooseStationView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BatchChangeTicketActivity2 :BaseActivity(),BatchChangeTicketView2{

    /**
     * Created on first use; attached in initData and detached in onDestroy, so responses reach
     * this view only in between.
     */
    private val mPresenter:BatchChangeTicketPresenter2 by lazy { BatchChangeTicketPresenter2() }
    /**
     * Unique ticket numbers in entry order, because addTicketNo rejects repeats. Only the first
     * entry is sent in the 2007 query, while all of them go into the 2019V2 request.
     */
    private var ticketNoList:ArrayList<String> = ArrayList()
    /**
     * Shows the same ticketNoList in a two-column grid; addTicketNo refreshes it after each
     * addition.
     */
    private val ticketNoAdapter by lazy { BatchOpenTicketAdapter(this, ticketNoList, R.layout.item_port_ticket) }
    companion object {
        private var instanceRef: WeakReference<Activity>? = null
        var instance :Activity
            get() = instanceRef?.get() ?: throw IllegalStateException("Property instance should be initialized before get.")
            set(value) { instanceRef = WeakReference(value) }
    }
    override fun initData() {
        mPresenter.attachView(this)
        setTitleContent(R.string.batch_change_ticket)
        // instance is held weakly, so reading it before initData has run, or after the activity is collected, throws.
        instance = this
    }

    override fun layoutId(): Int =  R.layout.activity_batch_change_ticket_2

    override fun initView() {
        findViewById<ImageView>(R.id.iv_sao).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_time).setOnClickListener(this)
        findViewById<Button>(R.id.btn_add_ticket_no).setOnClickListener(this)
        findViewById<Button>(R.id.b_search).setOnClickListener(this)
        // The date field starts at today as yyyy-MM-dd; requests strip the dashes and send it as
        // yyyyMMdd.
        findViewById<TextView>(R.id.tv_newTime).text = DateUtils.getCurDate("yyyy-MM-dd")
        findViewById<TextView>(R.id.tv_start_station).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_end_station).setOnClickListener(this)
        findViewById<Button>(R.id.b_batch_change_ticket).setOnClickListener(this)

        findViewById<RecyclerView>(R.id.openRecyclerView).layoutManager = GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.openRecyclerView).adapter= ticketNoAdapter
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            // sellTicketInfo is set only by a successful 2007 reply, and orgNo is read with !!, so
            // both must be non-null before this button is used. The date goes out without dashes
            // and the fifth argument is empty.
            R.id.b_batch_change_ticket->mPresenter.onRequest2004(sellTicketInfo!!,startStationCode,endStationCode,findViewById<TextView>(R.id.tv_newTime).text.toString().replace("-",""),"",BaseApplication.instance.orgNo!!)
            R.id.tv_start_station->{
                // The picker gets a fresh copy, so whatever it does to its list leaves
                // startStationList as setStationDate loaded it.
                val starts = ArrayList<StationList>()
                starts.addAll(startStationList)
                chooseStationList(v,starts)
            }
            R.id.tv_end_station->{
                val ends=ArrayList<StationList>()
                ends.addAll(endStationList)
                chooseStationList(v,ends)
            }
            R.id.iv_sao->{
                // Opens the scanner with the tag batch_changeTicket; numbers arriving as
                // BatchChangeTicketEventBus events are added by onBatchChangeTicket.
                MipcaActivityCapture.startMipcaActivityCapture(this,"batch_changeTicket","","")
            }
            R.id.iv_time->{
                // The calendar opens on the date currently in the field, which must parse as
                // yyyy-MM-dd.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val date = sdf.parse(findViewById<TextView>(R.id.tv_newTime).text.toString())
                val calendar = Calendar.getInstance()
                val  max = Calendar.getInstance()
                // Calendar months count from 0, so 11 is December and the limit is 31 December
                // five years after the current year.
                max.set(Calendar.getInstance().get(Calendar.YEAR) + 5, 11, 31)
                var myCalendarMaterialDialog = MyCalendarMaterialDialog(this,date,calendar,max,object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        findViewById<TextView>(R.id.tv_newTime).text = dateStr
                    }
                })
                myCalendarMaterialDialog.showCalendar()
            }
            R.id.btn_add_ticket_no->{
                // Blank input is ignored without any message.
                if(TextUtils.isEmpty(findViewById<ClearEditText>(R.id.et_ticketNo).text.toString())){
                    return
                }
                addTicketNo(findViewById<ClearEditText>(R.id.et_ticketNo).text.toString())
            }
            R.id.b_search ->{
                // At least one number is required. Only the first is queried, and its cities and
                // stations stand for the whole batch.
                if(ticketNoList.size ==0){
                    showToast(this,getString(R.string.inputTicketNo))
                    return
                }
                mPresenter.onRequest2007(ticketNoList[0])
            }
        }
    }

    //2007
    override fun onResponse2007(root2007: Root) {
        // A reply with no head is dropped with no feedback.
        if(root2007.head != null){
            val head =root2007.head
            if (head.rspCode.equals(AppConstants.RSP_CODE)) {
                // Only the first sold-ticket entry is kept. It becomes the base for the 2004
                // request and for the detail screen.
                sellTicketInfo = root2007.body.rsP2007.selledTicketInfo[0]
                findViewById<LinearLayout>(R.id.ll_station_date).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_start_city).text = sellTicketInfo!!.departureCity
                findViewById<TextView>(R.id.tv_end_city).text = sellTicketInfo!!.arrivalCity
                setStationDate(sellTicketInfo!!)
            }else{
                showToast(this,root2007.head.rspMsg)
            }
        }
    }
    //2004
    override fun onResponse2004(root2004: com.melmerio.busticketsale.bean.res.res2004.Root) {
        if(root2004.head != null){
            val head =root2004.head
            if (head.rspCode.equals(AppConstants.RSP_CODE)) {
                //展示可改签的车次列表
                val changeTicketListAdapter = ChangeTicketListAdapter(this,root2004.body.rsP2004.busInfoList,R.layout.item_change_ticket_list)
                // Touching outside does not close the dialog; only the close button or picking a
                // bus dismisses it.
                val builder = MaterialDialog.Builder(this)
                    .title(getString(R.string.choose_new_bus))
                    .titleGravity(GravityEnum.CENTER)
                    .titleColorRes(R.color.Black)
                    .negativeText(R.string.close)
                    .canceledOnTouchOutside(false)
                    .adapter(changeTicketListAdapter, LinearLayoutManager(this))
                val changeTicketDialog = MyMaterialDialog(builder)
                changeTicketDialog.show()
                // The listener is attached after show(); a row click closes the dialog before
                // sending the request.
                changeTicketListAdapter.setOnItemClickListener(object : OnItemClickListener {
                    override fun onItemClick(o: Any?, position: Int) {
                        changeTicketDialog.dismiss()
                        // The chosen row is cast to BusInfoList. Its bus number and departure time
                        // are kept for the 2019V2 reply and the detail screen.
                        nBusNo = (o as BusInfoList).busNo
                        startTime = o.departureTime
                        originalTicketNoArr =DataUtils.getSplitString( ticketNoList ,",") //所有的原票拼成字符串
                        // Uses the station codes and date field as they are at the moment of the
                        // click, so edits made after the 2004 query are sent here. The type
                        // argument is Q and the trailing fields are blank.
                        mPresenter.onRequest2019V2(originalTicketNoArr,nBusNo,startStationCode,endStationCode,findViewById<TextView>(R.id.tv_newTime).text.toString().replace("-",""),"Q","","","","","")
                    }
                })
            }else{
                showToast(this,root2004.head.rspMsg)
            }
        }
    }


    override fun onRequest2019V2(root2019: com.melmerio.busticketsale.bean.res.res2019.Root) {
        if(root2019.head != null ){
            // sellTicketInfo is updated in place with the new date, departure time and station
            // names before the result code is checked, so a failed reply still leaves these values
            // overwritten.
            if(sellTicketInfo!=null){
                sellTicketInfo!!.departureDate = findViewById<TextView>(R.id.tv_newTime).text.toString().replace("-","")
            }
            if(sellTicketInfo!=null){
                sellTicketInfo!!.departureTime = startTime
            }
            if(sellTicketInfo!=null){
                sellTicketInfo!!.loginIn = findViewById<TextView>(R.id.tv_start_station).text.toString()
            }
            if(sellTicketInfo!=null){
                sellTicketInfo!!.loginOut = findViewById<TextView>(R.id.tv_end_station).text.toString()
            }
            // Both a success code and code 200910 with a non-empty resignChargeJson open the
            // detail screen with the same arguments, including the number of tickets. Any other
            // outcome only shows the server message.
            if (root2019.head.rspCode.equals(AppConstants.RSP_CODE)) {
                BatchChangeTicketDetailActivity.startBatchChangeTicketDetailActivity(this,nBusNo,startStationCode,endStationCode,originalTicketNoArr,sellTicketInfo!!,ticketNoList.size,root2019)
            }else{
                if(root2019.head.rspCode.equals("200910")&&!TextUtils.isEmpty(root2019.body.rsP2019.resignChargeJson)){
                    BatchChangeTicketDetailActivity.startBatchChangeTicketDetailActivity(this,nBusNo,startStationCode,endStationCode,originalTicketNoArr,sellTicketInfo!!,ticketNoList.size,root2019)
                }else{
                    showToast(this,root2019.head.rspMsg)
                }
            }
        }
    }
    /**
     * Null until a successful 2007 reply; replaced on each new search.
     */
    private var sellTicketInfo: SelledTicketInfo?=null

    /**
     * Backing list for stationAdapter, the one adapter both station pickers share.
     */
    private var stationList:ArrayList<StationList> = ArrayList()
    private val stationAdapter by lazy { StationListAdapter(this, stationList, R.layout.item_textview) }
    /**
     * Filled by setStationDate from the searched ticket's departure and arrival cities; empty
     * before any search.
     */
    private var startStationList:ArrayList<StationList> = ArrayList()
    private var endStationList:ArrayList<StationList> = ArrayList()
    /**
     * nBusNo, originalTicketNoArr and startTime stay empty until a bus is picked from the 2004
     * list.
     */
    private var nBusNo: String = ""
    private var originalTicketNoArr: String = "" //原票张拼成字符串
    /**
     * Station codes come from the ticket in setStationDate or from the pickers, and are sent in
     * the 2004 and 2019V2 requests.
     */
    private var startStationCode: String =""
    private var endStationCode: String =""
    private var startTime: String=""

    /**
     * The picked station's code and name go to the start or end field, depending on which view
     * opened the picker; any other view id is ignored.
     */
    private fun chooseStationList(view: View, theStationList:ArrayList<StationList>){
        ChooseStationView.chooseStationListLinear3(this,view,theStationList,stationAdapter,object :ChooseStationView.StationListListener{
            override fun chooseStation(station: StationList) {
                when(view.id){
                    R.id.tv_start_station->{
                        startStationCode=station.stationCode
                        findViewById<TextView>(R.id.tv_start_station).text = station.stationName
                    }
                    R.id.tv_end_station->{
                        endStationCode=station.stationCode
                        findViewById<TextView>(R.id.tv_end_station).text = station.stationName
                    }

                }
            }
        })
    }

    /**
     * Loads all stations for both cities once, then splits them by city number into the start and
     * end lists.
     */
    private fun setStationDate(selledTicketInfo: SelledTicketInfo){
        val tempStationList = ArrayList<StationList>()
        tempStationList.addAll(DataUtils.getAllStationList(selledTicketInfo.departureCityNo,selledTicketInfo.arrivalCityNo))
        startStationList.clear()
        startStationList.addAll(DataUtils.getCityStationList(selledTicketInfo.departureCityNo,tempStationList))
        endStationList.clear()
        endStationList.addAll(DataUtils.getCityStationList(selledTicketInfo.arrivalCityNo,tempStationList))
        // Name and code are prefilled from the ticket only when that city has stations. Otherwise
        // they are cleared.
        if(startStationList.size!=0){
            findViewById<TextView>(R.id.tv_start_station).text = selledTicketInfo.loginIn
            startStationCode=selledTicketInfo.loginInSiteNo
        }else{
            findViewById<TextView>(R.id.tv_start_station).text = ""
            startStationCode=""
        }
        if(endStationList.size!=0){
            findViewById<TextView>(R.id.tv_end_station).text = selledTicketInfo.loginOut
            endStationCode=selledTicketInfo.loginOutSiteNo
        }else{
            findViewById<TextView>(R.id.tv_end_station).text = ""
            endStationCode=""
        }

    }

    //接收扫码信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatchChangeTicket(event : BatchChangeTicketEventBus) {
        // Scanned numbers pass the same duplicate check as typed ones.
        addTicketNo(event.ticketNo)

    }
    /**
     * A repeat shows a toast and changes nothing. Otherwise the number is appended, and the
     * adapter is handed the same list to redraw.
     */
    private fun addTicketNo(ticketNo:String){
        if(ticketNoList.contains(ticketNo)){
            showToast(this,getString(R.string.ticket_has_scan))
            return
        }
        showToast(this,getString(R.string.scan_success))
        ticketNoList.add(ticketNo)
        ticketNoAdapter.setData(ticketNoList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached after the superclass teardown, so replies arriving after this point are not
        // delivered to this activity.
        mPresenter.detachView()
    }


}
