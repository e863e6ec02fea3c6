/*
 * Lets the user pick a departure city and station, an arrival city and station and a travel date,
 * then asks a presenter for matching buses and shows them in a dialog. Selection state lives in
 * the city and station code fields and the start and arrive station lists. setDefaultData,
 * setCityData and setStationData rebuild that state from BaseApplication defaults and DataUtils
 * lookups, and the picker callbacks overwrite single fields. onResume and a
 * SetDefaultStationEventBus event both reset everything to the defaults. When the presenter calls
 * getBusList back with a success code, tapping a bus copies the current codes and station labels
 * into that bus record. It then opens one of two activities, chosen by the action string.
 */
package com.melmerio.busticketsale.ui.fragment.buyticket

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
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
import com.melmerio.busticketsale.bean.res.res2004.Body
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2004.RSP2004
import com.melmerio.busticketsale.bean.res.res2004.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.SetDefaultStationEventBus
import com.melmerio.busticketsale.eventBus.StartTimeEvent
import com.melmerio.busticketsale.mvp.contract.BuyTicketContact
import com.melmerio.busticketsale.mvp.presenter.BuyTicketPresenter
import com.melmerio.busticketsale.ui.activity.BuyBackTicketActivity
import com.melmerio.busticketsale.ui.activity.SingleTicketSubmitActivity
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
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_single_buy_ticket.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the click listener for its own six views and as the contract view that the presenter
 * calls back through getBusList.
 */
class BuySingleTicketFragment : BaseFragment(), View.OnClickListener,BuyTicketContact.View {

    companion object {
        /**
         * showBusListDialog compares action against these two values to decide which activity a
         * chosen bus opens.
         */
        val singleBugTicket:String = "singleBugTicket"
        val doubleBugTicket:String = "doubleBugTicket"

        /**
         * Puts the action into the arguments bundle under the key "action", which the action
         * getter falls back to.
         */
        fun getInstance(action: String): BuySingleTicketFragment {
            val fragment: BuySingleTicketFragment = BuySingleTicketFragment()
            val bundle: Bundle = Bundle()
            bundle.putString("action", action)
            fragment.arguments =bundle
            // The action is stored on the instance and in the bundle. Any value other than the
            // two constants makes a bus click only close the dialog.
            fragment.action = action
            return fragment
        }
    }

    /**
     * The getter returns the assigned field when it is non-null, and otherwise reads the bundled
     * argument, so an instance whose field was never set still gets the action.
     */
    private var action:String? =null
        get() = field ?: arguments?.getString("action")

    /**
     * Every picker click sets this to true and onResume sets it back to false; setStartStationData
     * uses it to decide how the start station is chosen.
     */
    private var isChangeChoose = false

    private lateinit var mPresenter:BuyTicketPresenter

    private val cityList = ArrayList<CityList>()
    /**
     * The adapter is built lazily on first picker use; context!! throws if the fragment is not
     * attached by then.
     */
    private val cityAdapter: CityListAdapter by lazy {
        CityListAdapter(context!!,cityList,R.layout.item_textview)
    }

    private var stationList =  ArrayList<StationList>()
    private val stationAdapter: StationListAdapter by lazy {
        StationListAdapter(context!!,stationList,R.layout.item_textview)

    }

    /**
     * Holds the arrival cities reachable from the current start city, as returned by
     * DataUtils.getArriveCityList2; its first entry becomes the default arrival city.
     */
    private val arriveCityList = ArrayList<CityList>()

    /**
     * Both lists are filled by filtering the combined station list of the current city pair by
     * city code, and each picker receives a copy.
     */
    private val startStationList =ArrayList<StationList>()
    private val arriveStationList = ArrayList<StationList>()

    /**
     * Holds the start station the user picked by hand, or empty after onResume; it goes into
     * DataUtils.getStartStationCode when isChangeChoose is set.
     */
    private var orgiStartStationCode:String =""

    override fun getLayoutId(): Int {
        return R.layout.fragment_single_buy_ticket
    }

    override fun initView() {
        // The presenter is attached before the listeners are set, so a query click always has a
        // view to report back to.
        mPresenter = BuyTicketPresenter()
        mPresenter.attachView(this)
        tv_start_city.setOnClickListener(this)
        tv_start_station.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        tv_arrive_station.setOnClickListener(this)
        tv_startTime.setOnClickListener(this)
        btn_query_ticket.setOnClickListener(this)
    }

    override fun lazyLoad() {
    }


    /**
     * These four codes are what the query sends; an empty string means nothing is selected on that
     * side.
     */
    private var startCityCode:String =""
    private var arriveCityCode:String = ""
    private var startStationCode:String =""
    private var arriveStationCode:String = ""

    init {
        // Registration happens at construction and is undone in onDestroy, so both subscribers
        // stay active for the whole instance lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onClick(v: View?) {
        if(v?.id == R.id.tv_start_city){
           isChangeChoose = true
           // getCityList()!! throws if the application holds no city list; the picker gets a fresh
           // copy, not the application's list.
           var list :ArrayList<CityList> = ArrayList<CityList>()
            list.addAll(BaseApplication.instance.getCityList()!!)
            chooseCityList(v!!,list)
        }else if (v?.id == R.id.tv_start_station){
            isChangeChoose = true
            var list :ArrayList<StationList> = ArrayList<StationList>()
            list.addAll(startStationList)
            chooseStationList(v!!,list)
        }else  if (v?.id == R.id.tv_arrive_city){
            isChangeChoose = true
            var list :ArrayList<CityList> = ArrayList<CityList>()
            list.addAll(arriveCityList)
            chooseCityList(v!!,list)
        }else  if (v?.id == R.id.tv_arrive_station){
            isChangeChoose = true
            var list :ArrayList<StationList> = ArrayList<StationList>()
            list.addAll(arriveStationList)
            chooseStationList(v!!,list)
        }else if (v?.id == R.id.tv_startTime){
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // The text must be in yyyy-MM-dd form, as onResume and onStartTimeEvent write it;
            // otherwise parse throws ParseException.
            val dateOrder = sdf.parse(tv_startTime.text.toString())

            // start Date
            val startCalendar = Calendar.getInstance()
            // Calendar.set(year, month, day) keeps the current time of day, so the bounds are
            // these dates at the time of the click.
            startCalendar.set(2000, Calendar.JANUARY, 1)

            // end
            val endCalendar = Calendar.getInstance()
            endCalendar.set(2099, Calendar.DECEMBER, 31)

           val mMyCalendarMaterialDialog = MyCalendarMaterialDialog(context!!, dateOrder,startCalendar, endCalendar, object : MyTimePickerListener {
                // The picked date string is written back as-is and becomes the next query date.
                override fun result(dateStr: String) {
                    tv_startTime.setText(dateStr)
                }
            })
            mMyCalendarMaterialDialog.showCalendar()
        }else if (v?.id == R.id.btn_query_ticket){
            //预售车票查询
            var startCode = startCityCode
            var arriveCode  = arriveCityCode
            // Hyphens are stripped, turning yyyy-MM-dd into yyyyMMdd, and the fourth argument is
            // always an empty string; the answer comes back through getBusList.
            mPresenter.queryBusList(startCode ,arriveCode ,tv_startTime.text.toString().replace("-",""),"",startStationCode,arriveStationCode)
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume drops manual station picks, resets the date to today and reloads the
        // defaults, so choices do not survive leaving the screen.
        isChangeChoose = false
        orgiStartStationCode = ""
       tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        setDefaultData()
    }

    override fun getBusList(root2004: Root) {
        // A null head is ignored silently; a head whose rspCode differs from AppConstants.RSP_CODE
        // only shows its rspMsg as a toast.
        if(null !=root2004.head){
            if(AppConstants.RSP_CODE.equals(root2004.head.rspCode)){
                val body:Body = root2004.body
                var rsp2004:RSP2004 = body.rsP2004
               var busList = rsp2004.busInfoList
                showBusListDialog(busList)
            }else{
                showToast(root2004.head.rspMsg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here pairs with attachView in initView, and unregistering pairs with the
        // registration in init.
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so setDefaultData may touch the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(e : SetDefaultStationEventBus){
        setDefaultData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onStartTimeEvent(e :StartTimeEvent){
        // Resets only the date; the city and station selection is left alone.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
    }

    /**
     * 修改默认站点后重新设置默认站点
     */
    private fun setDefaultData(){
        startCityCode = BaseApplication.instance.getStartCityCode()
        startStationCode = BaseApplication.instance.getStartStationCode()
        // With no default start city, the first city in the application list is used, which throws
        // if that list is null or empty.
        if(TextUtils.isEmpty(startCityCode)){
            startCityCode = BaseApplication.instance.getCityList()!!.get(0).cityCode
        }
        var theStartCity = DataUtils.getStartCity(startCityCode,BaseApplication.instance.getCityList()!!)
        arriveCityList.clear()
        arriveCityList.addAll(DataUtils.getArriveCityList2(theStartCity.cityCode))
        // The arrival city always falls back to the first reachable city, or to an empty code when
        // none exists.
        arriveCityCode = if(!arriveCityList.isEmpty())arriveCityList.get(0).cityCode else ""
        tv_start_city.text = theStartCity.cityName
        if(!arriveCityList.isEmpty()){
            tv_arrive_city.text = arriveCityList.get(0).cityName
        }else{
            tv_arrive_city.text = getString(R.string.no_choose_city)
        }
        // Passes the application's default start station, though setStartStationData still picks
        // its own code whenever the start list is non-empty.
        setStationData(theStartCity.cityCode,arriveCityCode,startStationCode)
    }

    /**
     * Runs after the user picks a start city, and resets the arrival city to the first one
     * reachable from it.
     */
    private fun setCityData(theStartCity:CityList){
        arriveCityList.clear()
        arriveCityList.addAll(DataUtils.getArriveCityList2(theStartCity.cityCode))
        tv_start_city.text = theStartCity.cityName
        // The labels are reset here, and the arrival city code, the station codes and the station
        // lists are cleared.
        if(arriveCityList.size ==0){
            arriveCityCode = ""
            startStationCode = ""
            arriveStationCode = ""
            startStationList.clear()
            arriveStationList.clear()
            tv_arrive_city.text = getString(R.string.no_choose_city)
            tv_start_station.text = getString(R.string.no_choose_station)
            tv_arrive_station.text = getString(R.string.no_choose_station)
            return
        }
        arriveCityCode = arriveCityList.get(0).cityCode
        tv_arrive_city.text = arriveCityList.get(0).cityName
        // An empty start station code is passed so that setStartStationData makes the choice
        // itself.
        setStationData(theStartCity.cityCode,arriveCityCode,"")
    }

    /**
     * 根据起始站点城市和到达城市设置站点信息
     */
    private fun setStationData(theStartCityCode:String ,theArriveCityCode:String ,theStartStationCode:String){
        var allSatationList = ArrayList<StationList>()
        // The combined station list for the city pair is split into the start and arrive lists by
        // city code.
        allSatationList.addAll(DataUtils.getAllStationList(theStartCityCode, theArriveCityCode))
        setStartStationData(theStartCityCode,theStartStationCode,allSatationList)
        setArriveStationData(theArriveCityCode,allSatationList)
    }

    /**
     * The passed code is kept only when the start list is empty. Otherwise, after a picker click,
     * DataUtils.getStartStationCode chooses from the app default, the manual pick and the list;
     * without a click, the app default is used, or the first station if the default is empty. For
     * example, an empty default and a list [A, B] give A.
     */
    private fun setStartStationData(theStartCityCode:String ,theStartStationCode:String, allStationList: ArrayList<StationList>){
       startStationList.clear()
        startStationList.addAll(DataUtils.getCityStationList(theStartCityCode, allStationList))
      startStationCode = theStartStationCode
        if(startStationList.size !=0){
            if(isChangeChoose)
            startStationCode = DataUtils.getStartStationCode(BaseApplication.instance.getStartStationCode(),orgiStartStationCode,startStationList)
            else
           startStationCode = if(BaseApplication.instance.getStartStationCode().length ==0)startStationList.get(0).stationCode else BaseApplication.instance.getStartStationCode()
            // The chosen code is then resolved to a station in the list, and its code replaces
            // startStationCode, so the stored code matches the displayed name.
            var theStartStation = DataUtils.getStartStation(startStationCode,startStationList)
            tv_start_station.text = theStartStation.stationName
            startStationCode = theStartStation.stationCode
        }else{
            tv_start_station.text = getString(R.string.no_choose_station)
         }
    }

    private fun setArriveStationData(theArriveCityCode:String, allStationList: ArrayList<StationList>){
        arriveStationList.clear()
        arriveStationList.addAll(DataUtils.getCityStationList(theArriveCityCode, allStationList))
        // With no arrive stations, arriveStationCode is cleared.
        if(arriveStationList.size !=0){
            // The arrival station always defaults to the first station of the arrival city.
            tv_arrive_station.text = arriveStationList.get(0).stationName
            arriveStationCode = arriveStationList.get(0).stationCode
        }else {
            arriveStationCode = ""
            tv_arrive_station.text = getString(R.string.no_choose_station)
        }
    }

    /**
     * The picker is anchored to the clicked view, and the anchor's id decides which side the
     * chosen city updates.
     */
    private fun chooseCityList(anchorView: View,theCityList:ArrayList<CityList>){
        ChooseCityView.chooseCityListLinear3(context!!,anchorView,theCityList,cityAdapter,object : ChooseCityView.CityListListener {
            override fun chooseCity(city: CityList) {
                when(anchorView.id){
                    R.id.tv_start_city ->{
                        startCityCode = city.cityCode
                        setCityData(city)
                    }
                    R.id.tv_arrive_city ->{
                        arriveCityCode = city.cityCode
                        tv_arrive_city.text = city.cityName
                        // Changing the arrival city rebuilds both station lists, keeping the
                        // current start station code as input.
                        setStationData(startCityCode ,arriveCityCode,startStationCode)
                    }
                }
            }
        })
    }

    /**
     * 站点选择
     */
    private fun chooseStationList(anchorView:View,theStationList: ArrayList<StationList>){
        // Only the chosen code and label change here; the lists and the other side stay as they
        // are.
        ChooseStationView.chooseStationListLinear3(context!!,
                anchorView, theStationList, stationAdapter, object : ChooseStationView.StationListListener {
            override fun chooseStation(station:StationList) {
                when(anchorView.id){
                    R.id.tv_start_station ->{
                        startStationCode = station.stationCode
                        // Remembered so that a later rebuild of the start stations during this
                        // visit can take the manual pick into account.
                        orgiStartStationCode = station.stationCode
                        tv_start_station.text = station.stationName
                    }
                    R.id.tv_arrive_station ->{
                        arriveStationCode = station.stationCode
                        tv_arrive_station.text = station.stationName
                    }
                }
            }
        })
    }

    private fun showBusListDialog(busList:ArrayList<BusInfoList>){
        val busListAdapter:BusShiftAdapter = BusShiftAdapter(context!!,busList,R.layout.item_bus_list)
        // The adapter receives the current start station code, and the dialog content shows the
        // two station labels joined by an arrow.
        busListAdapter.setStationCode(startStationCode)
        var dialog = MyMaterialDialog(
                MaterialDialog.Builder(context!!)
                        .title(resources.getString(R.string.bus_shift_info))
                        .titleGravity(GravityEnum.CENTER)
                        .titleColor(Color.parseColor("#000000"))
                        .content(tv_start_station.text.toString()+"  ->  "+tv_arrive_station.text.toString())
                        .contentGravity(GravityEnum.CENTER)
                        .negativeText(R.string.close)
                        .adapter(busListAdapter, LinearLayoutManager(context))
        )
        dialog.show()

        // The click handler dismisses the dialog and writes the current selection into the clicked
        // BusInfoList object itself before passing it on.
        busListAdapter.setOnTagItemClickListener { theBusShfit: BusInfoList ->
                dialog.dismiss()

                // Both branches fill the same six fields, including names from the on-screen
                // labels, and differ only in the activity they open.
                if(TextUtils.equals(action,singleBugTicket)){
                    theBusShfit.departureCityCode = startCityCode
                    theBusShfit.arrivalCityCode = arriveCityCode
                    theBusShfit.departureStationCode = startStationCode
                    theBusShfit.arrivalStationCode = arriveStationCode
                    theBusShfit.departureStationName = tv_start_station.text.toString()
                    theBusShfit.arrivalStationName = tv_arrive_station.text.toString()
                    SingleTicketSubmitActivity.startSingleTicketSubmitActivity(context!!,theBusShfit,SingleTicketSubmitActivity.single_buy_ticket_action)
                }else if(TextUtils.equals(action,doubleBugTicket)){
                    theBusShfit.departureCityCode = startCityCode
                    theBusShfit.arrivalCityCode = arriveCityCode
                    theBusShfit.departureStationCode = startStationCode
                    theBusShfit.arrivalStationCode = arriveStationCode
                    theBusShfit.departureStationName = tv_start_station.text.toString()
                    theBusShfit.arrivalStationName = tv_arrive_station.text.toString()
                    BuyBackTicketActivity.startBuyBackTicketActivity(context!!,theBusShfit)
                }
        }
    }


}
