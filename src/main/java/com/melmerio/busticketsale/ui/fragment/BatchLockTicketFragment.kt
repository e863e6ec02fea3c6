/*
 * Lets the user pick a departure and arrival city and station plus a travel date, queries bus
 * shifts through BuyTicketPresenter, lists them in a dialog and opens BatchLockActivity2 for the
 * shift tapped. On each resume setDefaultData seeds the state from BaseApplication and DataUtils,
 * then cascades through setStationData into setStartStationData and setArriveStationData. A new
 * start city goes through setCityData to the arrival list and then the stations, and a new arrival
 * city reloads only the stations. A new station changes only its own code and label. The four
 * lists, the four codes and the on-screen labels are shared state that every step rewrites
 * together, and the query button and the shift dialog read that state back.
 */
package com.melmerio.busticketsale.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2004.Root
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.BuyTicketContact
import com.melmerio.busticketsale.mvp.presenter.BuyTicketPresenter
import com.melmerio.busticketsale.ui.activity.BatchLockActivity2
import com.melmerio.busticketsale.ui.adapter.BusShiftAdapter
import com.melmerio.busticketsale.ui.adapter.CityListAdapter
import com.melmerio.busticketsale.ui.adapter.StationListAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.popupview.ChooseStationView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * Implements the presenter's view contract, so the presenter reports query results back through
 * getBusList.
 */
class BatchLockTicketFragment: BaseFragment(), View.OnClickListener, BuyTicketContact.View {

    companion object {
        /**
         * Returns a fragment whose arguments bundle is empty, so no arguments are read anywhere in
         * the fragment.
         */
        fun getInstance(): BatchLockTicketFragment {
            val bundle = Bundle()
            val fragment = BatchLockTicketFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Reset to false in onResume and set to true when any city or station picker opens.
     * setStartStationData reads it to choose how the start station code is resolved.
     */
    private var isChangeChoose = false
    /**
     * Attached in initView and detached in onDestroy, so getBusList is only called back between
     * those two points.
     */
    private val mPresenter = BuyTicketPresenter()

    override fun initView() {
        // Attached before the click listeners are set, so a query from the button always has a
        // view to report back to.
        mPresenter.attachView(this)
        view!!.findViewById<TextView>(R.id.tv_start_city).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_start_station).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_arrive_city).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_arrive_station).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_startTime).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.btn_query_ticket).setOnClickListener(this)
    }

    /**
     * Left empty because the default data is loaded in onResume instead.
     */
    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_batch_lock_ticket
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.tv_startTime -> {
                // Parses the label with the same pattern that onResume writes, so the calendar
                // opens on the date currently shown.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val currentDate = sdf.parse(view!!.findViewById<TextView>(R.id.tv_startTime).text.toString())
                val minDate = Calendar.getInstance()
                // The picker is bounded from the first day of 2000 to the last day of 2099. Only
                // the date fields of each Calendar are set, so each keeps the current time of day.
                minDate.set(2000, Calendar.JANUARY, 1)
                val maxDate = Calendar.getInstance()
                maxDate.set(2099, Calendar.DECEMBER, 31)
                MyCalendarMaterialDialog(context!!, currentDate, minDate, maxDate, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        // The picked string goes straight into the label. The query strips the
                        // dashes from this text, and the shift activity receives it as it stands.
                        view!!.findViewById<TextView>(R.id.tv_startTime).text = dateStr
                    }
                }).showCalendar()
            }
            R.id.tv_start_city -> {
                // Each picker branch marks a user change and hands the popup a new list copied
                // from the field. Later clear-and-refill calls on the field therefore do not alter
                // the list the popup holds.
                isChangeChoose = true
                val startCityList = ArrayList<CityList>()
                startCityList.addAll(this.startCityList)
                chooseCityList(v, startCityList)
            }
            R.id.tv_start_station -> {
                isChangeChoose = true
                val startStationList = ArrayList<StationList>()
                startStationList.addAll(this.startStationList)
                chooseStationList(v, startStationList)
            }
            R.id.tv_arrive_city -> {
                isChangeChoose = true
                val arriveCityList = ArrayList<CityList>()
                arriveCityList.addAll(this.arriveCityList)
                chooseCityList(v, arriveCityList)
            }
            R.id.tv_arrive_station -> {
                isChangeChoose = true
                val arriveStationList = ArrayList<StationList>()
                arriveStationList.addAll(this.arriveStationList)
                chooseStationList(v, arriveStationList)
            }
            R.id.btn_query_ticket -> {
                // The date goes out as yyyyMMdd because the dashes are removed, and the fourth
                // argument is always an empty string. Any code may still be an empty string when
                // no arrival city or station exists.
                mPresenter.queryBusList(startCityCode,
                        arriveCityCode, view!!.findViewById<TextView>(R.id.tv_startTime).text.toString().replace("-", ""), "", startStationCode, arriveStationCode)
            }
        }
    }

    override fun getBusList(root2004: Root) {
        // A null head does nothing, not even a toast. Any response with a head shows its message,
        // but the shift dialog opens only when rspCode equals AppConstants.RSP_CODE.
        root2004.head?.run {
            showToast(this.rspMsg)
            if(AppConstants.RSP_CODE == root2004.head.rspCode) {
                showBusListDialog(root2004.body.rsP2004.busInfoList)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag makes setStartStationData restore the station saved in
        // BaseApplication. The date is reset to today on every resume, so a date picked earlier is
        // dropped.
        isChangeChoose = false
        view!!.findViewById<TextView>(R.id.tv_startTime).text = DateUtils.getCurDate("yyyy-MM-dd")
        setDefaultData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * 初始化默认配置
     */
    private fun setDefaultData() {
        // Throws if the application's city list is null. It also throws further down if that list
        // is empty and no start city code is saved.
        val cityList = BaseApplication.instance.cityList
        this.startCityList.clear()
        this.startCityList.addAll(cityList!!)

        // Saved codes from BaseApplication take priority, and an empty start city code falls back
        // to the first city in the list.
        this.startCityCode = BaseApplication.instance.startCityCode
        this.startStationCode = BaseApplication.instance.startStationCode


        if(TextUtils.isEmpty(this.startCityCode)) {
            //默认第一个城市为起始城市
            this.startCityCode = this.startCityList[0].cityCode
        }

        // Resolves the code to a city object, and both its name and its code drive the rest of the
        // defaults.
        val startCity = DataUtils.getStartCity(this.startCityCode, this.startCityList)
        this.arriveCityList.clear()
        this.arriveCityList.addAll(DataUtils.getArriveCityList2(startCity.cityCode))

        // The arrival city defaults to the first city reachable from the start city, or to an
        // empty code when none is reachable.
        this.arriveCityCode = if(this.arriveCityList.isNotEmpty()) {
            //默认第一个城市为目的城市
            this.arriveCityList[0].cityCode
        } else {
            ""
        }

        view!!.findViewById<TextView>(R.id.tv_start_city).text = startCity.cityName
        if(this.arriveCityList.isNotEmpty()) {
            view!!.findViewById<TextView>(R.id.tv_arrive_city).text = this.arriveCityList[0].cityName
        } else {
            view!!.findViewById<TextView>(R.id.tv_arrive_city).setText(R.string.no_choose_city)

        }

        //设置站点数据
        this.setStationData(startCity.cityCode, this.arriveCityCode, this.startStationCode)
    }

    //更新起始城市数据
    private fun setCityData(theStartCity: CityList) {
        //更新目的数据
        this.arriveCityList.clear()
        // Called after chooseCity has already stored the new startCityCode, because this method
        // never sets it itself.
        this.arriveCityList.addAll(DataUtils.getArriveCityList2(theStartCity.cityCode))

        view!!.findViewById<TextView>(R.id.tv_start_city).text = theStartCity.cityName
        // With no arrival cities, all three labels show placeholders and the arrival city code,
        // the station codes and the station lists are cleared.
        if(this.arriveCityList.size == 0) {
            this.arriveCityCode = ""
            this.startStationCode = ""
            this.arriveStationCode = ""
            this.startStationList.clear()
            this.arriveStationList.clear()
            view!!.findViewById<TextView>(R.id.tv_arrive_city).setText(R.string.no_choose_city)
            view!!.findViewById<TextView>(R.id.tv_start_station).setText(R.string.no_choose_station)
            view!!.findViewById<TextView>(R.id.tv_arrive_station).setText(R.string.no_choose_station)
            // Returning here skips setStationData, so both station lists stay empty until a start
            // city with arrival cities is chosen.
            return
        }

        // Otherwise the first reachable arrival city is taken. Stations reload with an empty start
        // station code, so the previous city's station is not carried over.
        this.arriveCityCode = this.arriveCityList[0].cityCode
        view!!.findViewById<TextView>(R.id.tv_arrive_city).text = this.arriveCityList[0].cityName

        //更新站点数据
        this.setStationData(theStartCity.cityCode, this.arriveCityCode, "")
    }

    /**
     * 更新站点数据
     */
    private fun setStationData(theStartCityCode: String, theArriveCityCode: String, theStartStationCode: String) {
        // Fetches the stations for the city pair once, and each setter below filters that one list
        // down to its own city's stations.
        val allStationList = ArrayList<StationList>()

        allStationList.addAll(DataUtils.getAllStationList(theStartCityCode, theArriveCityCode))
        this.setStartStationData(theStartCityCode, theStartStationCode, allStationList)
        this.setArriveStationData(theArriveCityCode, allStationList)
    }

    /**
     * 设置起始站点数据
     */
    private fun setStartStationData(theStartCityCode: String, theStartStationCode: String, allStationList: ArrayList<StationList>) {
        //更新站点数据
        this.startStationList.clear()
        this.startStationList.addAll(DataUtils.getCityStationList(theStartCityCode, allStationList))
        // The passed code is kept even when the filtered list turns out empty. The label then
        // shows the placeholder while the code may still hold a value.
        this.startStationCode = theStartStationCode

        if(this.startStationList.size == 0) {
            view!!.findViewById<TextView>(R.id.tv_start_station).setText(R.string.no_choose_station)
            return
        }

        // After a user pick, DataUtils.getStartStationCode chooses from the saved code, the passed
        // code and the list. On a fresh resume the saved code is used as is, or the first station
        // when nothing is saved.
        if(isChangeChoose) {
            this.startStationCode = DataUtils.getStartStationCode(BaseApplication.instance.startStationCode, theStartStationCode, this.startStationList)
        } else {
            this.startStationCode = if(BaseApplication.instance.startStationCode.isEmpty()) {
                this.startStationList[0].stationCode
            } else {
                BaseApplication.instance.startStationCode
            }
        }

        // The label shows the name of the station that the resolved code maps to in the filtered
        // list.
        val station = DataUtils.getStartStation(this.startStationCode, this.startStationList)
        view!!.findViewById<TextView>(R.id.tv_start_station).text = station.stationName
    }

    /**
     * 设置目的站点数据
     */
    private fun setArriveStationData(theArriveCityCode: String, allStationList: ArrayList<StationList>) {
        //更新站点数据
        this.arriveStationList.clear()
        // The arrival station always resets to the first station of the arrival city, so an
        // earlier arrival pick is not kept across reloads.
        this.arriveStationList.addAll(DataUtils.getCityStationList(theArriveCityCode, allStationList))

        if(this.arriveStationList.size == 0) {
            this.arriveStationCode = ""
            view!!.findViewById<TextView>(R.id.tv_arrive_station).setText(R.string.no_choose_station)
            return
        }

        view!!.findViewById<TextView>(R.id.tv_arrive_station).text = this.arriveStationList[0].stationName
        this.arriveStationCode = this.arriveStationList[0].stationCode
    }

    /**
     * 选中起始或目的城市
     */
    private fun chooseCityList(view: View, theCityList: ArrayList<CityList>) {

        // The same cityAdapter serves both pickers, and the id of the tapped view decides which
        // side a selection updates.
        ChooseCityView.chooseCityListLinear3(context!!, view, theCityList, this.cityAdapter,
            object : ChooseCityView.CityListListener {
                override fun chooseCity(it: CityList) {
                    when(view.id) {
                        R.id.tv_arrive_city -> {
                            // A new arrival city reloads both station lists and passes the current
                            // start station code along, so that code can survive the reload.
                            this@BatchLockTicketFragment.arriveCityCode = it.cityCode
                            this@BatchLockTicketFragment.view!!.findViewById<TextView>(R.id.tv_arrive_city).text = it.cityName

                            //更新站点数据
                            setStationData(startCityCode, this@BatchLockTicketFragment.arriveCityCode, startStationCode)
                        }

                        R.id.tv_start_city -> {
                            // Stored before setCityData runs, because later steps such as the
                            // query read this field.
                            this@BatchLockTicketFragment.startCityCode = it.cityCode

                            //更新目的数据、站点数据
                            this@BatchLockTicketFragment.setCityData(it)
                        }
                    }
                }
            })
    }

    /**
     * 选择起始或目的站点
     */
    private fun chooseStationList(view: View, theStationList: ArrayList<StationList>) {

        ChooseStationView.chooseStationListLinear3(context!!, view, theStationList, this.stationAdapter,
            object : ChooseStationView.StationListListener {
                override fun chooseStation(it: StationList) {
                    when(view.id) {
                        R.id.tv_start_station -> {
                            // A station pick changes only its own code and label and reloads
                            // nothing else.
                            this@BatchLockTicketFragment.startStationCode = it.stationCode
                            this@BatchLockTicketFragment.view!!.findViewById<TextView>(R.id.tv_start_station).text = it.stationName

                        }
                        R.id.tv_arrive_station -> {
                            this@BatchLockTicketFragment.arriveStationCode = it.stationCode
                            this@BatchLockTicketFragment.view!!.findViewById<TextView>(R.id.tv_arrive_station).text = it.stationName
                        }
                    }
                }
            })
    }

    /**
     * The adapters are built on first use from these empty lists, so a picker must not open before
     * the fragment has a context.
     */
    private var cityList = ArrayList<CityList>()
    private val cityAdapter by lazy {
        CityListAdapter(context!!, cityList, R.layout.item_textview)
    }

    private var stationList = ArrayList<StationList>()
    private val stationAdapter by lazy {
        StationListAdapter(context!!, stationList, R.layout.item_textview)
    }

    //起始城市List
    private val startCityList = ArrayList<CityList>()
    //目的城市List
    private val arriveCityList = ArrayList<CityList>()
    //起始站点List
    private val startStationList = ArrayList<StationList>()
    //目的站点List
    private val arriveStationList = ArrayList<StationList>()
    //起始城市Code
    private var startCityCode: String = ""
    //目的城市Code
    private var arriveCityCode = ""
    //起始站点Code
    private var startStationCode: String = ""
    //目的站点Code
    private var arriveStationCode: String = ""


    /**
     * 获取车次信息弹窗
     */
    private fun showBusListDialog(busInfoList: ArrayList<BusInfoList>) {
        // The shift adapter receives the start station code that is current when the dialog is
        // built.
        val shiftAdapter = BusShiftAdapter(context!!, busInfoList, R.layout.item_bus_list).apply {
            setStationCode(startStationCode)
        }

        val dialog = MaterialDialog.Builder(context!!)
                .title(resources.getString(R.string.bus_shift_info))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(view!!.findViewById<TextView>(R.id.tv_start_station).text.toString() + "  ->  " + view!!.findViewById<TextView>(R.id.tv_arrive_station).text.toString())
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.close)
                .adapter(shiftAdapter, LinearLayoutManager(context!!))
                .build()

        dialog.show()
        // The listener is attached after show. A tap dismisses the dialog and copies the current
        // codes and station labels into the tapped shift. It then starts the batch lock activity
        // with the date label, which still contains its dashes.
        shiftAdapter.setOnTagItemClickListener {
            dialog.dismiss()
            it.departureCityCode = startCityCode
            it.arrivalCityCode = arriveCityCode
            it.departureStationCode = startStationCode
            it.arrivalStationCode = arriveStationCode
            it.departureStationName = view!!.findViewById<TextView>(R.id.tv_start_station).text.toString()
            it.arrivalStationName = view!!.findViewById<TextView>(R.id.tv_arrive_station).text.toString()
            BatchLockActivity2.startBatchLockActivity(context!!, it, view!!.findViewById<TextView>(R.id.tv_startTime).text.toString())
        }
    }
}
