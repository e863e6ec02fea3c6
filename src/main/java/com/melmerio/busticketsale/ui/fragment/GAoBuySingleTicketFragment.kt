/*
 * Lets the user pick a departure city and station, an arrival city and station and a travel date,
 * asks the presenter for matching buses, and lists them in a dialog from which one bus opens the
 * next screen. initView fills gaoCityList, and onResume then builds defaults from it: arrival
 * cities are every other city sorted by order, and station lists come from DataUtils for the
 * chosen city pair. The chosen codes live in fields that each popup choice rewrites, and the query
 * and the bus click read them back. The presenter answers through getBusList, and EventBus events
 * reset the defaults or the date while a view exists.
 */
package com.melmerio.busticketsale.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2004.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.SetDefaultStationEventBus
import com.melmerio.busticketsale.eventBus.StartTimeEvent
import com.melmerio.busticketsale.mvp.contract.BuyTicketContact
import com.melmerio.busticketsale.mvp.presenter.BuyTicketPresenter
import com.melmerio.busticketsale.ui.activity.GAoBackTicketActivity
import com.melmerio.busticketsale.ui.activity.GAoSingleTicketSubmitActivity
import com.melmerio.busticketsale.ui.adapter.BusShiftAdapter
import com.melmerio.busticketsale.ui.adapter.CityListAdapter
import com.melmerio.busticketsale.ui.adapter.StationListAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.popupview.ChooseStationView
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections

import kotlinx.android.synthetic.main.fragment_single_buy_ticket.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 高铁单程购票界面
 */
class GAoBuySingleTicketFragment : BaseFragment(), View.OnClickListener, BuyTicketContact.View {

    /**
     * 行为 【单程购票&双程购票 用来跳转界面区分】
     */
    private var action: String? = null
        get() = field ?: arguments?.getString("action")

    /**
     * 查询余票 改变选择
     */
    private var isChangeChoose: Boolean = false

    /**
     * 逻辑控制层
     */
    private lateinit var mPresenter: BuyTicketPresenter

    //出发站市列表
    private val cityList = ArrayList<CityList>()
    //站市列表适配器
    private val cityAdapter: CityListAdapter by lazy {
        // Built once on first use and reused by every city popup; it needs the fragment attached,
        // since context!! throws otherwise.
        CityListAdapter(context!!, cityList, R.layout.item_textview)
    }

    //出发站列表
    private var stationList: ArrayList<StationList> = ArrayList()
    /**
     * Built once on first use and shared by both station popups, with the same attachment
     * requirement as cityAdapter.
     */
    private val stationAdapter: StationListAdapter by lazy {
        StationListAdapter(context!!, stationList, R.layout.item_textview)
    }

    //到达站市列表
    private val arriveCityList = ArrayList<CityList>()

    //某一时刻的全站列表 出发站列表
    private val startStationList = ArrayList<StationList>()
    //到达站列表
    private val arriveStationList = ArrayList<StationList>()

    //初始化始发站code
    private var orgiStartStationCode = ""

    //选择站列
    private var startCityCode = ""//出发站市code
    private var arriveCityCode = ""//到达站市code
    private var startStationCode = ""//出发站code
    /**
     * Each code stays "" until a city or station is resolved, and the query sends these fields as
     * they stand.
     */
    private var arriveStationCode = ""//到达站code

    //高铁始发站列表
    private val gaoCityList = ArrayList<CityList>()

    /**
     * Values for action, used as they stand by getInstance callers and by showBusListDialog.
     */
    companion object {
        val singleBugTicket = "singleBugTicket"
        val doubleBugTicket = "doubleBugTicket"

        //创建实例
        fun getInstance(action: String): GAoBuySingleTicketFragment {
            val instance = GAoBuySingleTicketFragment()
            instance.arguments = Bundle()
            // The action getter falls back to this Bundle entry whenever the backing field is
            // null.
            instance.arguments!!.putString("action", action)
            // action is held in this field and in the Bundle. showBusListDialog
            // compares it against singleBugTicket and doubleBugTicket; any other value makes a bus
            // click just close the dialog.
            instance.action = action
            return instance
        }
    }

    /**
     * Registration runs at construction, before any view exists, so both subscribers check view
     * before touching widgets; onDestroy unregisters.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * onResume relies on gaoCityList being filled here, because setDefaultData reads its first
     * entry.
     */
    override fun initView() {
        //初始化控制层
        mPresenter = BuyTicketPresenter()
        mPresenter.attachView(this)

        //响应控制
        tv_start_city.setOnClickListener(this)
        tv_start_station.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        tv_arrive_station.setOnClickListener(this)
        tv_startTime.setOnClickListener(this)
        btn_query_ticket.setOnClickListener(this)

        //初始化高铁站列表
        gaoCityList.addAll(DataUtils.setGAoCityList())
    }

    /**
     * A null view has a null id, so no branch runs and the click is ignored.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_start_city) {
            // Set before the popup opens, so even a popup closed without a choice makes later
            // start station defaults go through DataUtils.getStartStationCode until the next
            // onResume clears the flag.
            isChangeChoose = true
            val list = ArrayList<CityList>()
            // The popup gets a copy of the full city list rather than gaoCityList itself.
            list.addAll(gaoCityList)//换成高铁的车站列表
            chooseCityList(v, list)

        } else if (v?.id == R.id.tv_start_station) {
            isChangeChoose = true
            val list = ArrayList<StationList>()
            list.addAll(startStationList)
            chooseStationList(v, list)

        } else if (v?.id == R.id.tv_arrive_city) {
            isChangeChoose = true
            val list = ArrayList<CityList>()
            // Arrival choices are the cities built by setDefaultData or setCityData, which always
            // leave out the start city.
            list.addAll(arriveCityList)
            chooseCityList(v, list)

        } else if (v?.id == R.id.tv_arrive_station) {
            isChangeChoose = true
            val list = ArrayList<StationList>()
            list.addAll(arriveStationList)
            chooseStationList(v, list)

        } else if (v?.id == R.id.tv_startTime) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val currentDate = tv_startTime.text.toString()
            // The label text comes from onResume or from the picker result; text in any other
            // pattern makes parse throw ParseException.
            val date = dateFormat.parse(currentDate)

            val startDate = Calendar.getInstance()
            startDate.set(2000, Calendar.JANUARY, 1)
            val endDate = Calendar.getInstance()
            endDate.set(2099, Calendar.DECEMBER, 31)
            val myTimePickerListener = object : MyTimePickerListener {
                override fun result(dateStr: String) {
                    // The picker result replaces the label as given; only the query strips its
                    // dashes.
                    tv_startTime.text = dateStr
                }
            }
            MyCalendarMaterialDialog(context!!, date, startDate, endDate, myTimePickerListener)
                .showCalendar()

        } else if (v?.id == R.id.btn_query_ticket) {
            // Sends the current selection codes; the date label loses its dashes, so a label in
            // yyyy-MM-dd form is sent as yyyyMMdd.
            mPresenter.queryBusList(
                    startCityCode,
                    arriveCityCode,
                    tv_startTime.text.toString().replace("-", ""),
                    "",
                    startStationCode,
                    arriveStationCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_single_buy_ticket
    }

    override fun lazyLoad() {
    }

    override fun onResume() {
        super.onResume()

        //界面初始化数据
        isChangeChoose = false
        // With the flag false and the last picked station cleared, setStartStationData takes the
        // app-wide station code, or the first station when that is empty, instead of an earlier
        // pick.
        orgiStartStationCode = ""
        // The date resets to today on every resume, so a date chosen before leaving the screen is
        // not kept.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        setDefaultData()
    }

    /**
     * 返回查询班次信息
     */
    override fun getBusList(root2004: Root) {
        // A reply without a head is dropped with no message.
        if (root2004.head == null) return
        // Only a reply whose rspCode equals AppConstants.RSP_CODE opens the bus dialog; any other
        // code shows rspMsg as a toast.
        if (AppConstants.RSP_CODE == root2004.head.rspCode) {
            //查询成功 返回班次信息
            val busInfoList = root2004.body.rsP2004.busInfoList

            showBusListDialog(busInfoList)
        } else {
            showToast(root2004.head.rspMsg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initView and with the registration in init.
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(setDefaultStationEventBus: SetDefaultStationEventBus) {
        // Reapplies the defaults but keeps the current startCityCode. Without a view there is
        // nothing to show them in; onResume applies them when the view is back.
        if (view == null) return
        setDefaultData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartTimeEvent(startTimeEvent: StartTimeEvent) {
        // Resets the travel date to today and leaves the station choices alone; onResume does the
        // same for a view that is not there yet.
        if (view == null) return
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
    }

    /**
     * 设置默认值
     */
    private fun setDefaultData() {
        // Only the first call, or a call while startCityCode is still empty, picks the first city;
        // gaoCityList must not be empty or the index throws.
        if (TextUtils.isEmpty(startCityCode)) {
            startCityCode = gaoCityList[0].cityCode
        }

        val startCity = DataUtils.getStartCity(startCityCode, gaoCityList)
        arriveCityList.clear()
        // Example: with cities A, B and C and start city B, the arrival list is A and C ordered by
        // cityOrder, and the first of them becomes the arrival city.
        arriveCityList.addAll(getGAoArriveCityList(startCity.cityCode))//高铁专用设置到达市列表的方式

        //没有到达站市时置空
        arriveCityCode = if (arriveCityList.isNotEmpty()) arriveCityList[0].cityCode else ""

        //界面显示
        tv_start_city.text = startCity.cityName
        if (arriveCityList.isNotEmpty()) tv_arrive_city.text = arriveCityList[0].cityName
        else tv_arrive_city.text = getString(R.string.no_choose_city)

        // Passes the current startStationCode, which setStartStationData replaces whenever the
        // start city has stations.
        setStationData(startCity.cityCode, arriveCityCode, startStationCode)

    }

    //重置选择站列
    private fun setCityData(theStartCity: CityList) {

        // Unlike setDefaultData, this path resets the arrival city to the first entry and rebuilds
        // stations with an empty start station code.
        arriveCityList.clear()
        arriveCityList.addAll(getGAoArriveCityList(theStartCity.cityCode))

        tv_start_city.text = theStartCity.cityName

        // With no arrival city the labels change, and arriveCityCode, both station codes and the
        // station lists are cleared.
        if (arriveCityList.size == 0) {
            arriveCityCode = ""
            startStationCode = ""
            arriveStationCode = ""
            startStationList.clear()
            arriveStationList.clear()
            tv_arrive_city.text = getString(R.string.no_choose_city)
            tv_start_station.text = getString(R.string.no_choose_station)
            tv_arrive_station.text = getString(R.string.no_choose_station)
        } else {
            arriveCityCode = arriveCityList[0].cityCode
            tv_arrive_city.text = arriveCityList[0].cityName

            setStationData(theStartCity.cityCode, arriveCityCode, "")
        }
    }

    //重置站点值
    private fun setStationData(
            theStartCityCode: String,
            theArriveCityCode: String,
            theStartStationCode: String
    ) {
        // Both station lists are cut from this one list for the city pair, so start and arrival
        // stations come from the same data.
        val allStationList = ArrayList<StationList>()
        allStationList.addAll(DataUtils.getAllStationList(theStartCityCode, theArriveCityCode))

        setStartStationData(theStartCityCode, theStartStationCode, allStationList)
        setArriveStationData(theArriveCityCode, allStationList)
    }

    //重置出发站列
    private fun setStartStationData(
            theStartCityCode: String,
            theStartStationCode: String,
            allStationList: ArrayList<StationList>
    ) {
        startStationList.clear()
        startStationList.addAll(DataUtils.getCityStationList(theStartCityCode, allStationList))

        // If the start city has no stations, the passed code stays in startStationCode while the
        // label shows that no station is chosen.
        startStationCode = theStartStationCode
        if (startStationList.size != 0) {

            // After a popup was opened, DataUtils chooses among the app-wide code, the station the
            // user last picked and the list; otherwise the app-wide code wins, and the first
            // station is used only when that code is empty.
            if (isChangeChoose) {
                startStationCode =
                        DataUtils.getStartStationCode(
                                BaseApplication.instance.startStationCode,
                                orgiStartStationCode,
                                startStationList
                        )
            } else {
                startStationCode = if (BaseApplication.instance.startStationCode.isEmpty()) {
                    startStationList[0].stationCode
                } else {
                    BaseApplication.instance.startStationCode
                }
            }

            // Resolving through DataUtils.getStartStation and writing its code back keeps
            // startStationCode and the label on the same station.
            val stationList = DataUtils.getStartStation(startStationCode, startStationList)
            tv_start_station.text = stationList.stationName
            startStationCode = stationList.stationCode
        } else {
            tv_start_station.text = getString(R.string.no_choose_station)
        }
    }

    //重置达到站列
    private fun setArriveStationData(
            theArriveCityCode: String,
            allStationList: ArrayList<StationList>
    ) {
        arriveStationList.clear()
        arriveStationList.addAll(DataUtils.getCityStationList(theArriveCityCode, allStationList))

        // With no stations, arriveStationCode is cleared.
        if (arriveStationList.size != 0) {
            // The arrival station always resets to the first one of the city, so a station picked
            // earlier is not kept across rebuilds.
            tv_arrive_station.text = arriveStationList[0].stationName
            arriveStationCode = arriveStationList[0].stationCode
        } else {
            arriveStationCode = ""
            tv_arrive_station.text = getString(R.string.no_choose_station)
        }
    }

    private fun chooseCityList(anchor: View, cityList: ArrayList<CityList>) {

        // The listener compares the anchor id, so one method serves both the start and the arrival
        // city labels.
        ChooseCityView.chooseCityListLinear3(
                context!!,
                anchor,
                cityList,
                cityAdapter,
                object : ChooseCityView.CityListListener {
                    override fun chooseCity(cityList: CityList) {
                        if (anchor.id == R.id.tv_start_city) {
                            startCityCode = cityList.cityCode
                            // Choosing a start city resets the arrival city and both stations
                            // through setCityData.
                            setCityData(cityList)
                        } else if (anchor.id == R.id.tv_arrive_city) {
                            arriveCityCode = cityList.cityCode
                            tv_arrive_city.text = cityList.cityName

                            // Choosing an arrival city keeps the start city and passes the current
                            // start station, which setStartStationData may still replace under the
                            // isChangeChoose rules.
                            setStationData(startCityCode, arriveCityCode, startStationCode)
                        }
                    }
                })
    }

    /**
     * 选择站点控制
     */
    private fun chooseStationList(anchor: View, stationList: ArrayList<StationList>) {
        // Like chooseCityList, the anchor id decides which code and label the chosen station
        // updates.
        ChooseStationView.chooseStationListLinear3(
                context!!,
                anchor,
                stationList,
                stationAdapter,
                object : ChooseStationView.StationListListener {
                    override fun chooseStation(stationList: StationList) {
                        if (anchor.id == R.id.tv_start_station) {
                            startStationCode = stationList.stationCode
                            // Remembered so later rebuilds with isChangeChoose set can hand it to
                            // DataUtils.getStartStationCode; onResume clears it.
                            orgiStartStationCode = stationList.stationCode

                            tv_start_station.text = stationList.stationName
                        } else if (anchor.id == R.id.tv_arrive_station) {
                            arriveStationCode = stationList.stationCode
                            // Picking a station changes only the code and label; no other list is
                            // rebuilt.
                            tv_arrive_station.text = stationList.stationName
                        }
                    }
                })
    }

    /**
     * 班次列表显示
     */
    private fun showBusListDialog(busInfoList: ArrayList<BusInfoList>) {

        val busShiftAdapter = BusShiftAdapter(context!!, busInfoList, R.layout.item_bus_list)
        busShiftAdapter.setStationCode(startStationCode)

        val dialog = MyMaterialDialog(
                MaterialDialog.Builder(context!!)
                        .title(resources.getString(R.string.bus_shift_info))
                        .titleGravity(GravityEnum.CENTER)
                        .titleColor(Color.parseColor("#000000"))
                        .content(tv_start_station.text.toString() + "  ->  " + tv_arrive_station.text.toString())
                        .contentGravity(GravityEnum.CENTER)
                        .negativeText(R.string.close)
                        .adapter(busShiftAdapter as RecyclerView.Adapter<ViewHolder>, LinearLayoutManager(context))
        )

        dialog.show()

        // The listener is attached after show(); each click closes the dialog before anything is
        // launched.
        busShiftAdapter.setOnTagItemClickListener { busInfoData ->

            dialog.dismiss()

            // Both branches copy the same city and station codes and the label names into
            // busInfoData; they differ only in the screen opened, the submit screen with the
            // single-ticket action or the return-ticket screen.
            if (TextUtils.equals(action, singleBugTicket)) {
                busInfoData.departureCityCode = startCityCode
                busInfoData.arrivalCityCode = arriveCityCode
                busInfoData.departureStationCode = startStationCode
                busInfoData.arrivalStationCode = arriveStationCode

                busInfoData.departureStationName = tv_start_station.text.toString()
                busInfoData.arrivalStationName = tv_arrive_station.text.toString()
                GAoSingleTicketSubmitActivity.startGAoSingleTicketSubmitActivity(context!!, busInfoData, GAoSingleTicketSubmitActivity.single_buy_ticket_action)
            } else if (TextUtils.equals(action, doubleBugTicket)) {
                busInfoData.departureCityCode = startCityCode
                busInfoData.arrivalCityCode = arriveCityCode
                busInfoData.departureStationCode = startStationCode
                busInfoData.arrivalStationCode = arriveStationCode

                busInfoData.departureStationName = tv_start_station.text.toString()
                busInfoData.arrivalStationName = tv_arrive_station.text.toString()

                GAoBackTicketActivity.startGAoBackTicketActivity(context!!, busInfoData)
            }
        }
    }

    /**
     * 高铁到达站
     */
    private fun getGAoArriveCityList(startCityCode: String): List<CityList> {
        val orgiArriveCityList = ArrayList<CityList>()

        if (gaoCityList.isNotEmpty()) {
            for (cityList in this.gaoCityList) {
                // The start city is left out by exact code match; every other city stays, in
                // gaoCityList order until sorted.
                if (!TextUtils.equals(cityList.cityCode, startCityCode)) {
                    orgiArriveCityList.add(cityList)
                }
            }
        }

        //按站市顺序排序
        if (orgiArriveCityList.size > 1) {
            // Sorted ascending by cityOrder parsed as an integer, so orders "3", "1", "2" come out
            // 1, 2, 3; a non-numeric order makes parseInt throw NumberFormatException.
            Collections.sort(orgiArriveCityList) { cityList1, cityList2 ->
                Integer.parseInt(cityList1.cityOrder) - Integer.parseInt(cityList2.cityOrder)
            }
        }

        // An empty list means no arrival city, which the callers show as the no-city text.
        return orgiArriveCityList
    }
}
