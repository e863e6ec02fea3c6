/*
 * Lets the user pick a return trip for an outbound bus received as an intent extra, then hands
 * both legs to DoubleTicketSubmitActivity. initData reverses the outbound cities, so the return
 * leg starts where the outbound one arrives. start then fills the city lists and picks default
 * stations through DataUtils, and the city and station popups rewrite the codes held in fields.
 * Both query buttons send the outbound leg plus those codes to the presenter. Its callback
 * getBackTicket branches on isBuyOpenTicket: it either shows a list of return buses or goes
 * straight to submission with a round-trip price.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.BuyBackTicketContact
import com.melmerio.busticketsale.mvp.presenter.BuyBackTicketPresenter
import com.melmerio.busticketsale.ui.adapter.BackBusShiftAdapter
import com.melmerio.busticketsale.ui.adapter.CityListAdapter
import com.melmerio.busticketsale.ui.adapter.StationListAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.popupview.ChooseStationView
import kotlinx.android.synthetic.main.activity_buy_back_ticket.*
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.properties.Delegates

class BuyBackTicketActivity : BaseActivity(),BuyBackTicketContact.View{

    //去程车次
    private var goBusInfo:BusInfoList?=null
    //是否购买返程预约票
    private var isBuyOpenTicket=false
    //城市弹框适配器数据
    private var cityList= ArrayList<CityList>()
    /**
     * Lazily built adapter shared by both city popups; it is created on first use, after the
     * activity exists.
     */
    private val  cityAdapter:CityListAdapter by lazy { CityListAdapter(this,cityList,R.layout.item_textview) }
    //站点弹框适配器数据
    private var stationList= ArrayList<StationList>()
    /**
     * Lazily built adapter shared by both station popups, the same way as cityAdapter.
     */
    private val  stationAdapter:StationListAdapter by lazy { StationListAdapter(this,stationList,R.layout.item_textview) }

    //出发城市集合
    private val startCityList= ArrayList<CityList>()
    //到达城市集合
    private val arriveCityList= ArrayList<CityList>()
    //出发城市下属站点集合
    private val startStationList=ArrayList<StationList>()
    //到达城市下属站点集合
    private val arriveStationList=ArrayList<StationList>()
    //出发城市编码
    private var startCityCode=""
    //到达城市编码
    private var arriveCityCode=""
    //出发站点编码
    private var startStationCode=""
    //到达站点编码
    private var arriveStationCode=""

    private lateinit var mPresenter: BuyBackTicketPresenter

    /**
     * Runs during construction, before any lifecycle callback, so the presenter is attached to
     * this view before initData or start can trigger a request.
     */
    init {
        mPresenter= BuyBackTicketPresenter()
        mPresenter.attachView(this)
        // Each new instance overwrites this static reference.
        instance=this
    }

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if this is read before any
         * BuyBackTicketActivity has been constructed.
         */
        var instance: Activity by Delegates.notNull()

        /**
         * The only shown way to start this screen; it puts the outbound bus under the key
         * "busInfoList", which initData reads back.
         */
        fun startBuyBackTicketActivity(mContext:Context,busInfoList:BusInfoList){
            val intent= Intent(mContext,BuyBackTicketActivity::class.java)
            intent.putExtra("busInfoList",busInfoList)
            mContext.startActivity(intent)
        }
    }

    override fun initData() {
        // The cast is non-nullable, so starting this activity without the "busInfoList" extra
        // throws here.
        goBusInfo=intent.getSerializableExtra("busInfoList") as BusInfoList
        // Swapped on purpose: the return trip departs from the outbound arrival city and arrives
        // at the outbound departure city.
        startCityCode=goBusInfo!!.arrivalCityCode
        arriveCityCode=goBusInfo!!.departureCityCode

    }

    override fun initView() {
        setTitleContent(R.string.back_ticket)
        tv_start_city.setOnClickListener(this)
        tv_start_station.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        tv_arrive_station.setOnClickListener(this)
        tv_startTime.setOnClickListener(this)
        btn_query_ticket.setOnClickListener(this)
        btn_buy_open_ticket.setOnClickListener(this)
        // Defaults the return date to today, in the same yyyy-MM-dd pattern that the calendar
        // handler parses back.
        tv_startTime.text=DateUtils.getCurDate("yyyy-MM-dd")
    }

    override fun layoutId(): Int=R.layout.activity_buy_back_ticket

    override fun start() {
        // Uses the application-wide city list, which must already be loaded; the !! throws if it
        // is null. It relies on initData having already set both city codes.
        startCityList.addAll(BaseApplication.instance.cityList!!)
        setDefaultData(startCityCode,arriveCityCode)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.btn_query_ticket->{
                isBuyOpenTicket=false
                // Dated query with ticket type "0": the dashes are stripped, so the label's
                // yyyy-MM-dd text is sent as yyyyMMdd.
                queryTicket("0",tv_startTime.text.toString().replace("-",""))
            }
            R.id.btn_buy_open_ticket->{
                isBuyOpenTicket=true
                // Open return ticket with type "1" and no date; the response is expected to carry
                // a round-trip price rather than a bus list.
                queryTicket("1","")
            }
            R.id.tv_startTime->{ //日历控件
                val sdf= SimpleDateFormat("yyyy-MM-dd")
                // Parses the label back with the pattern used when setting it, so the calendar
                // opens on the currently shown date.
                val date=sdf.parse(tv_startTime.text.toString())
                val start= Calendar.getInstance()
                start.set(2000,Calendar.JANUARY,1)
                val end= Calendar.getInstance()
                end.set(2099,Calendar.DECEMBER,31)
                // The picker is limited to the range between start and end; the chosen string is
                // written straight into the label that the next query reads.
                MyCalendarMaterialDialog(this,date,start,end,object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_startTime.text=dateStr
                    }
                }).showCalendar()
            }

            R.id.tv_start_city->{ //弹出城市框
                val list=ArrayList<CityList>()
                // Copies the field into a new list, so the popup receives a separate list and
                // changes it makes do not alter startCityList.
                list.addAll(startCityList)
                chooseCityList(v,list)
            }
            R.id.tv_arrive_city->{ //弹出城市框
                val list=ArrayList<CityList>()
                list.addAll(arriveCityList)
                chooseCityList(v,list)
            }

            R.id.tv_start_station->{
                val list=ArrayList<StationList>()
                list.addAll(startStationList)
                chooseStationList(v,list)
            }
            R.id.tv_arrive_station->{
                val list=ArrayList<StationList>()
                list.addAll(arriveStationList)
                chooseStationList(v,list)
            }
        }
    }

    /**
     * Sends the outbound leg's cities, bus number, stations and date, together with the chosen
     * return station codes. The return cities are not passed, since they are the outbound ones
     * reversed.
     */
    private fun queryTicket(secTicketType:String,secDepartureDate:String) {
        mPresenter.queryBackTicket(goBusInfo!!.departureCityCode,goBusInfo!!.arrivalCityCode,goBusInfo!!.busNo,goBusInfo!!.departureStationCode,goBusInfo!!.arrivalStationCode,goBusInfo!!.departureDate,startStationCode,arriveStationCode,secTicketType,secDepartureDate)
    }

    override fun getBackTicket(backTicket2020: com.melmerio.busticketsale.bean.res.res2020.Root) { //往返查询
        // A response with a null head is silently ignored.
        if (backTicket2020.head!=null){
            if (AppConstants.RSP_CODE == backTicket2020.head.rspCode){ //返回成功
                if (isBuyOpenTicket){ //是否购买返程预约票
                    // The open-ticket path has no specific return bus, so a blank res2020
                    // BusInfoList is passed on, to be filled with station codes later.
                    val busInfoList=com.melmerio.busticketsale.bean.res.res2020.BusInfoList()
                    val roundTripPriceJson=backTicket2020.body.rsP2020.roundTripPriceJson
                    startToDoubleTicketSubmitActivity(goBusInfo!!,busInfoList,roundTripPriceJson)
                }else{
                    val busInfoList= backTicket2020.body.rsP2020.busInfoList
                    showBusListDialog(busInfoList)
                }
            }else{ //返回失败
                showToast(backTicket2020.head.rspMsg)
            }
        }
    }

    /**
     * Resolves both codes to city objects via DataUtils.getStartCity, rebuilding the arrival list
     * for the start city first so the arrival code is looked up among the cities reachable from
     * it.
     */
    private fun setDefaultData(theStartCityCode:String,theArriveCityCode:String){
        val startCity=DataUtils.getStartCity(theStartCityCode,startCityList)
        arriveCityList.clear()
        arriveCityList.addAll(DataUtils.getArriveCityList2(startCity.cityCode))
        val arriveCity=DataUtils.getStartCity(theArriveCityCode,arriveCityList)
        tv_start_city.text=startCity.cityName
        tv_arrive_city.text=arriveCity.cityName
        setStationData(theStartCityCode,theArriveCityCode)
    }

    /**
     * Called when the start city changes: the arrival city is reset to the first reachable city,
     * so this relies on getArriveCityList2 returning at least one entry.
     */
    private fun setCityData(theStartCity:CityList){ //设置出发和到达城市
        arriveCityList.clear()
        arriveCityList.addAll(DataUtils.getArriveCityList2(theStartCity.cityCode))
        arriveCityCode=arriveCityList[0].cityCode
        tv_start_city.text=theStartCity.cityName
        tv_arrive_city.text=arriveCityList[0].cityName
        setStationData(theStartCity.cityCode,arriveCityCode)
    }

    /**
     * Fetches the stations once for the city pair, then splits them per city in the two helpers
     * below.
     */
    private fun setStationData(theStartCityCode:String,theArriveCityCode:String){
        val allStationList=ArrayList<StationList>()
        allStationList.addAll(DataUtils.getAllStationList(theStartCityCode,theArriveCityCode))
        // With no stations for the pair, both labels show the placeholder text and the station
        // lists and codes are cleared.
        if (allStationList.size!=0){ //车站列表是有车站数据
            setStartStationData(theStartCityCode,allStationList)
            setArriveStationData(theArriveCityCode,allStationList)
        }else{ //车站列表无车站数据
            startStationList.clear()
            arriveStationList.clear()
            startStationCode=""
            arriveStationCode=""
            tv_start_station.text=resources.getString(R.string.no_choose_station)
            tv_arrive_station.text=resources.getString(R.string.no_choose_station)
        }
    }


    /**
     * Picks the first station of the start city as the default selection.
     */
    private fun setStartStationData(theStartCityCode:String,allStationList:ArrayList<StationList>){
        startStationList.clear()
        startStationList.addAll(DataUtils.getCityStationList(theStartCityCode,allStationList))
        if (startStationList.size>0){
            tv_start_station.text=startStationList[0].stationName
            startStationCode=startStationList[0].stationCode
        }else{
            tv_start_station.text=getString(R.string.no_choose_station)
        }
    }

    /**
     * Like setStartStationData, but when the city has no stations it also clears the code, so a
     * stale arrival code is not sent.
     */
    private fun setArriveStationData(theArriveCityCode:String,allStationList:ArrayList<StationList>){
        arriveStationList.clear()
        arriveStationList.addAll(DataUtils.getCityStationList(theArriveCityCode,allStationList))
        if (arriveStationList.size>0){
            tv_arrive_station.text=arriveStationList[0].stationName
            arriveStationCode=arriveStationList[0].stationCode
        }else{
            arriveStationCode=""
            tv_arrive_station.text=getString(R.string.no_choose_station)
        }
    }

    private fun chooseCityList(view:View,theCityList:ArrayList<CityList>){
        ChooseCityView.chooseCityListLinear3(this,view,theCityList,cityAdapter,object : ChooseCityView.CityListListener{
            override fun chooseCity(it:CityList) {
                // The click view's id decides which side is being edited, because both labels
                // share this listener.
                if (view.id== R.id.tv_start_city){ //出发城市
                    startCityCode=it.cityCode
                    // setCityData also resets the arrival city and both stations, since the old
                    // arrival may not be reachable from the new start.
                    setCityData(it)
                }else if (view.id==R.id.tv_arrive_city){ //到达城市
                    arriveCityCode=it.cityCode
                    tv_arrive_city.text=it.cityName
                    // Recomputes both station lists, because the stations come from
                    // getAllStationList for the pair, not for the arrival city alone.
                    setStationData(startCityCode, arriveCityCode)
                }
            }

        })
    }

    private fun chooseStationList(view:View,theStationList:ArrayList<StationList>){
        ChooseStationView.chooseStationListLinear3(this,view,theStationList,stationAdapter,object : ChooseStationView.StationListListener{
            override fun chooseStation(it: StationList) {
                when(view.id){
                    // Changing a station updates only the code and label; the city and the other
                    // station stay as they are.
                    R.id.tv_start_station->{ //出发站点
                        startStationCode=it.stationCode
                        tv_start_station.text=it.stationName
                    }
                    R.id.tv_arrive_station->{ //到达站点
                        arriveStationCode=it.stationCode
                        tv_arrive_station.text=it.stationName
                    }
                }
            }

        })
    }

    private fun showBusListDialog( busInfoList:ArrayList<com.melmerio.busticketsale.bean.res.res2020.BusInfoList>){
        val adapter = BackBusShiftAdapter(this,busInfoList,R.layout.item_back_bus_list)
        // The adapter receives the chosen start station code alongside the buses.
        adapter.setStationCode(startStationCode)
        val builder = MaterialDialog.Builder(this)
                .title(resources.getString(R.string.bus_shift_info))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(tv_start_station.text.toString() + "  ->  " + tv_arrive_station.text.toString() )
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.close)
                .adapter(adapter,LinearLayoutManager(this))
        val dialog= MyMaterialDialog(builder)
        dialog.show()
        // Tapping a bus closes the dialog and continues with that bus; the dated path passes an
        // empty round-trip price.
        adapter.setOnTagItemClickListener {
            dialog.dismiss()
            startToDoubleTicketSubmitActivity(goBusInfo!!,it,"")
        }
    }



    /**
     * Copies the outbound leg's city and station fields from goBusInfo onto theGoBusInfo, then
     * stamps the chosen return station codes onto backBusInfo before starting the submit screen.
     */
    private fun startToDoubleTicketSubmitActivity(theGoBusInfo:BusInfoList,backBusInfo:com.melmerio.busticketsale.bean.res.res2020.BusInfoList,roundTripPrice:String) {
        theGoBusInfo.departureCityCode=goBusInfo!!.departureCityCode
        theGoBusInfo.arrivalCityCode=goBusInfo!!.arrivalCityCode
        theGoBusInfo.departureStationCode=goBusInfo!!.departureStationCode
        theGoBusInfo.arrivalStationCode=goBusInfo!!.arrivalStationCode
        theGoBusInfo.departureStationName=goBusInfo!!.departureStationName
        theGoBusInfo.arrivalStationName=goBusInfo!!.arrivalStationName
        // Station names are copied from the labels only for a dated return. A blank open-ticket
        // object keeps its default names but still receives the codes below.
        if (!isBuyOpenTicket){
            backBusInfo.departureStationName=tv_start_station.text.toString()
            backBusInfo.arrivalStationName=tv_arrive_station.text.toString()
        }
        backBusInfo.departureStationCode=startStationCode
        backBusInfo.arrivalStationCode=arriveStationCode
        DoubleTicketSubmitActivity.startDoubleTicketSubmitActivity(this,isBuyOpenTicket,theGoBusInfo,backBusInfo,roundTripPrice)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in the init block.
        mPresenter.detachView()
    }


}
