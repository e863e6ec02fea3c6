/*
 * Lets a user who already holds an outbound bus pick and buy the matching return trip. The
 * outbound BusInfoList arrives in the intent, and its cities are swapped to prefill the return
 * route. City and station candidates come from DataUtils, and pop-up pickers let the user change
 * them. The current choice is kept in the four code fields and the four candidate lists, which
 * setCityData and setStationData keep in step. Each query goes through BuyBackTicketPresenter, and
 * its reply reaches getBackTicket. That method either shows a list of return buses or, for an open
 * return ticket, goes straight to the submit screen.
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
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2020.Root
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

class GAoBackTicketActivity : BaseActivity(), BuyBackTicketContact.View {

    override fun layoutId(): Int {
        return R.layout.activity_buy_back_ticket
    }

    /**
     * The outbound bus read from the intent. Its fields prefill the reversed route, are sent with
     * every query and are copied onto the submitted outbound object.
     */
    private var goBusInfo: BusInfoList? = null
    /**
     * Set just before each query and read when the reply arrives. It picks the open-ticket branch
     * in getBackTicket and decides whether station names are copied in
     * startToDoubleTicketSubmitActivity.
     */
    private var isBuyOpenTicket = false

    private var cityList = ArrayList<CityList>()
    /**
     * Created lazily over cityList on the first picker use, then shared by both city pickers.
     */
    private val cityAdapter: CityListAdapter by lazy {
        CityListAdapter(this, cityList, R.layout.item_textview)
    }
    private var stationList = ArrayList<StationList>()
    private val stationAdapter: StationListAdapter by lazy {
        StationListAdapter(this, stationList, R.layout.item_textview)
    }

    /**
     * Candidates for each picker. arriveCityList depends on the chosen start city, and both
     * station lists are rebuilt by setStationData whenever either city changes.
     */
    private var startCityList = ArrayList<CityList>()
    private var arriveCityList = ArrayList<CityList>()
    private var startStationList = ArrayList<StationList>()
    private var arriveStationList = ArrayList<StationList>()

    /**
     * Current selection. An empty station code means no station is chosen, which is what
     * setStationData leaves when the route has no stations.
     */
    private var startCityCode = ""
    private var arriveCityCode = ""
    private var startStationCode = ""
    private var arriveStationCode = ""

    private lateinit var mPresenter: BuyBackTicketPresenter

    /**
     * Runs at construction, so the presenter and its view exist before any lifecycle callback. The
     * companion's instance also points at this activity from then on.
     */
    init {
        mPresenter = BuyBackTicketPresenter()
        mPresenter.attachView(this)
        instance = this
    }

    override fun initData() {
        // The cast is to a non-null type, so a missing extra throws. The route is reversed: an
        // outbound trip A to B prefills a return from B to A.
        goBusInfo = intent.getSerializableExtra("busInfoList") as BusInfoList
        startCityCode = goBusInfo!!.arrivalCityCode
        arriveCityCode = goBusInfo!!.departureCityCode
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

        // Defaults to today in the same yyyy-MM-dd form that the date click handler parses and
        // queryTicket strips of dashes.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
    }

    override fun start() {
        // Loads the start-city candidates before setDefaultData looks up startCityCode in them.
        // That code was set in initData.
        startCityList.addAll(DataUtils.setGAoCityList())
        setDefaultData(startCityCode, arriveCityCode)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (null == v)
            return
        when (v.id) {
            R.id.tv_start_city -> {
                // Each picker gets a copy, so the field lists themselves are never handed out.
                chooseCityList(v, ArrayList<CityList>().also { it.addAll(startCityList) })
            }
            R.id.tv_start_station -> {
                chooseStationList(v, ArrayList<StationList>().also { it.addAll(startStationList) })
            }
            R.id.tv_arrive_city -> {
                chooseCityList(v, ArrayList<CityList>().also { it.addAll(arriveCityList) })
            }
            R.id.tv_arrive_station -> {
                chooseStationList(v, ArrayList<StationList>().also { it.addAll(arriveStationList) })
            }
            R.id.tv_startTime -> {
                // Parses the current label so the calendar opens on the shown date. Selectable
                // dates run from 2000-01-01 through 2099-12-31, and the listener writes the picked
                // string back into the label.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                var theDate = sdf.parse(tv_startTime.text.toString())
                val minCal = Calendar.getInstance()
                minCal.set(2000, Calendar.JANUARY, 1)
                val maxCal = Calendar.getInstance()
                maxCal.set(2099, Calendar.DECEMBER, 31)
                MyCalendarMaterialDialog(
                        this,
                        theDate!!,
                        minCal,
                        maxCal,
                        object : MyTimePickerListener {
                            override fun result(dateStr: String) {
                                tv_startTime.text = dateStr
                            }

                        }).showCalendar()
            }
            R.id.btn_query_ticket -> {
                isBuyOpenTicket = false
                // A dated return query uses type "0", with the label's dashes removed so that
                // "yyyy-MM-dd" becomes "yyyyMMdd".
                queryTicket("0", tv_startTime.text.toString().replace("-", ""))
            }
            R.id.btn_buy_open_ticket -> {
                isBuyOpenTicket = true
                // An open return ticket uses type "1" and sends no date.
                queryTicket("1", "")
            }
            else -> {
            }
        }
    }

    /**
     * 查询返程票
     */
    private fun queryTicket(secTicketType: String, secDepartureDate: String) {
        // Sends the six outbound-trip fields together with the chosen return station codes, ticket
        // type and date.
        mPresenter.queryBackTicket(
                goBusInfo!!.departureCityCode, goBusInfo!!.arrivalCityCode, goBusInfo!!.busNo, goBusInfo!!.departureStationCode, goBusInfo!!.arrivalStationCode, goBusInfo!!.departureDate,
                startStationCode, arriveStationCode, secTicketType, secDepartureDate
        )
    }

    /**
     * 查询返程票List
     */
    override fun getBackTicket(backTicket2020: Root) {
        // Nothing happens when the reply has no head. Only a code equal to AppConstants.RSP_CODE
        // counts as success; any other code shows rspMsg as a toast.
        backTicket2020.head?.let {
            if (AppConstants.RSP_CODE == it.rspCode) {
                if (isBuyOpenTicket) {
                    // An open ticket has no chosen bus, so an empty return BusInfoList is passed.
                    // Its station codes are filled in later, and the reply's round-trip price
                    // string travels with it.
                    var theBusInfoList = com.melmerio.busticketsale.bean.res.res2020.BusInfoList()
                    startToDoubleTicketSubmitActivity(goBusInfo!!, theBusInfoList, backTicket2020.body.rsP2020.roundTripPriceJson)
                } else {
                    showBusListDialog(backTicket2020.body.rsP2020.busInfoList)
                }
            } else {
                showToast(this, it.rspMsg)
            }
        }
    }

    /**
     * Looks up the start city by code, rebuilds the arrive candidates for it, and then looks up
     * the arrive city by code among those candidates before loading stations.
     */
    private fun setDefaultData(theStartCityCode: String, theArriveCityCode: String) {
        var theStartCity = DataUtils.getStartCity(theStartCityCode, startCityList)
        arriveCityList.clear()
        arriveCityList.addAll(DataUtils.getArriveCityList2(theStartCity.cityCode))
        var theArriveCity = DataUtils.getStartCity(theArriveCityCode, arriveCityList)
        tv_start_city.text = theStartCity.cityName
        tv_arrive_city.text = theArriveCity.cityName
        setStationData(theStartCityCode, theArriveCityCode)
    }

    private fun setCityData(theStartCity: CityList) {
        arriveCityList.clear()
        arriveCityList.addAll(DataUtils.getArriveCityList2(theStartCity.cityCode))
        // A new start city resets the arrive city to the first candidate, so this step expects at
        // least one arrive city.
        arriveCityCode = arriveCityList[0].cityCode
        tv_start_city.text = theStartCity.cityName
        tv_arrive_city.text = arriveCityList[0].cityName
        setStationData(theStartCity.cityCode, arriveCityCode)
    }

    private fun setStationData(theStartCityCode: String, theArriveCityCode: String) {
        var allStationList = ArrayList<StationList>().also {
            it.addAll(DataUtils.getAllStationList(theStartCityCode, theArriveCityCode))
        }
        // Stations are fetched once for the city pair and then split per city. With none at all,
        // both lists and codes are cleared and both labels show the placeholder.
        if (0 != allStationList.size) {
            setStartStationData(theStartCityCode, allStationList)
            setArriveStationData(theArriveCityCode, allStationList)
        } else {
            startStationList.clear()
            arriveStationList.clear()
            startStationCode = ""
            arriveStationCode = ""
            tv_start_station.text = resources.getString(R.string.no_choose_station)
            tv_arrive_station.text = resources.getString(R.string.no_choose_station)
        }
    }

    private fun setStartStationData(theStartCityCode: String, allStationList: ArrayList<StationList>) {
        startStationList.clear()
        startStationList.addAll(DataUtils.getCityStationList(theStartCityCode, allStationList))
        // The first station of the city becomes the default selection.
        if (startStationList.size > 0) {
            tv_start_station.text = startStationList[0].stationName
            startStationCode = startStationList[0].stationCode
        } else {
            tv_start_station.text = getString(R.string.no_choose_station)
        }
    }

    private fun setArriveStationData(theArriveCityCode: String, allStationList: ArrayList<StationList>) {
        arriveStationList.clear()
        arriveStationList.addAll(DataUtils.getCityStationList(theArriveCityCode, allStationList))
        if (arriveStationList.size > 0) {
            tv_arrive_station.text = arriveStationList[0].stationName
            arriveStationCode = arriveStationList[0].stationCode
        } else {
            tv_arrive_station.text = getString(R.string.no_choose_station)
            arriveStationCode = ""
        }
    }

    /**
     * 弹出城市列表
     */
    private fun chooseCityList(clickedView: View, theCityList: ArrayList<CityList>) {
        ChooseCityView.chooseCityListLinear3(this, clickedView, theCityList, cityAdapter,
                object : ChooseCityView.CityListListener {
                    override fun chooseCity(it: CityList) {
                        // Changing the start city also resets the arrive city and the stations.
                        // Changing the arrive city keeps the start city and only rebuilds the
                        // stations.
                        if (clickedView.id == R.id.tv_start_city) {
                            startCityCode = it.cityCode
                            setCityData(it)
                        } else if (clickedView.id == R.id.tv_arrive_city) {
                            arriveCityCode = it.cityCode
                            tv_arrive_city.text = it.cityName
                            setStationData(startCityCode, arriveCityCode)
                        }
                    }
                })
    }

    /**
     * 弹出站点列表
     */
    private fun chooseStationList(clickedView: View, theStationList: ArrayList<StationList>) {
        ChooseStationView.chooseStationListLinear3(this, clickedView, theStationList, stationAdapter,
                object : ChooseStationView.StationListListener {
                    override fun chooseStation(it: StationList) {
                        // A station pick updates only its code and label; no lists are reloaded.
                        when (clickedView.id) {
                            R.id.tv_start_station -> {
                                startStationCode = it.stationCode
                                tv_start_station.text = it.stationName
                            }
                            R.id.tv_arrive_station -> {
                                arriveStationCode = it.stationCode
                                tv_arrive_station.text = it.stationName
                            }
                        }
                    }

                })
    }

    /**
     * 弹出返程班次列表
     */
    private fun showBusListDialog(busInfoList: ArrayList<com.melmerio.busticketsale.bean.res.res2020.BusInfoList>) {
        var adapter = BackBusShiftAdapter(this, busInfoList, R.layout.item_back_bus_list)
        // The adapter is given the chosen start station code as well as the bus list.
        adapter.setStationCode(startStationCode)

        val dialog = MyMaterialDialog(MaterialDialog.Builder(this)
                .title(resources.getString(R.string.bus_shift_info))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(tv_start_station.text.toString() + "  ->  " + tv_arrive_station.text.toString())
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.close)
                .adapter(adapter, LinearLayoutManager(this@GAoBackTicketActivity)))
        dialog.show()
        // Tapping a bus closes the dialog and submits that bus with an empty round-trip price,
        // since only the open-ticket reply carries one.
        adapter.setOnTagItemClickListener {
            dialog.dismiss()
            startToDoubleTicketSubmitActivity(goBusInfo!!, it, "")
        }
    }

    /**
     * 购买返程票  跳转到提交页面
     */
    private fun startToDoubleTicketSubmitActivity(theGoBusInfo: BusInfoList, backBusInfo: com.melmerio.busticketsale.bean.res.res2020.BusInfoList, roundTripPrice: String) {
        // Both callers pass goBusInfo itself, so these assignments write its own codes and names
        // back onto the same object.
        theGoBusInfo.departureCityCode = goBusInfo!!.departureCityCode
        theGoBusInfo.arrivalCityCode = goBusInfo!!.arrivalCityCode
        theGoBusInfo.departureStationCode = goBusInfo!!.departureStationCode
        theGoBusInfo.arrivalStationCode = goBusInfo!!.arrivalStationCode
        theGoBusInfo.departureStationName = goBusInfo!!.departureStationName
        theGoBusInfo.arrivalStationName = goBusInfo!!.arrivalStationName
        // For a dated return, station names come from the labels. For an open ticket, the names on
        // the empty object are left as they are.
        if (!isBuyOpenTicket) {
            backBusInfo.departureStationName = tv_start_station.text.toString()
            backBusInfo.arrivalStationName = tv_arrive_station.text.toString()
        }
        // The return codes always come from the current selection, which may be empty when no
        // station exists.
        backBusInfo.departureStationCode = startStationCode
        backBusInfo.arrivalStationCode = arriveStationCode
        GAoDoubleTicketSubmitActivity.startGAoDoubleTicketSubmitActivity(this, GAoDoubleTicketSubmitActivity.GAO_BACK_TICKET_ACTION,
                isBuyOpenTicket, theGoBusInfo, backBusInfo, roundTripPrice)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in init.
        mPresenter.detachView()
    }

    companion object {
        /**
         * Delegates.notNull throws if this is read before any instance of this activity has been
         * constructed.
         */
        var instance: Activity by Delegates.notNull()

        /**
         * Stores the bus under the "busInfoList" key that initData reads back.
         */
        fun startGAoBackTicketActivity(mContext: Context, busInfoList: BusInfoList) {
            val intent = Intent(mContext, GAoBackTicketActivity::class.java)
            intent.putExtra("busInfoList", busInfoList)
            mContext.startActivity(intent)
        }
    }

}
