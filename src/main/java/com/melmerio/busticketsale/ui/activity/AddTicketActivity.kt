/*
 * Lets the user pick a departure and arrival city and station plus a travel date, asks
 * BuyTicketPresenter for the matching bus shifts, and passes the shift tapped in the result dialog
 * on to another screen. The "action" extra chooses the title, whether the date can be changed, and
 * whether the chosen shift goes to SingleTicketSubmitActivity or BatchLockActivity2. The four code
 * fields and four city/station lists are shared state. onResume rebuilds them from BaseApplication
 * defaults, the picker popups overwrite them, and a new departure city cascades into the arrival
 * city and both station lists. The query and the final hand-off read whatever the codes and labels
 * hold at that moment.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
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
import com.melmerio.busticketsale.bean.res.res2004.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.BuyTicketContact
import com.melmerio.busticketsale.mvp.presenter.BuyTicketPresenter
import com.melmerio.busticketsale.ui.adapter.BusShiftAdapter
import com.melmerio.busticketsale.ui.adapter.CityListAdapter
import com.melmerio.busticketsale.ui.adapter.StationListAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.popupview.ChooseStationView
import kotlinx.android.synthetic.main.activity_add_ticket.*
import java.text.SimpleDateFormat
import java.util.Calendar

class AddTicketActivity : BaseActivity(), BuyTicketContact.View {

    /**
     * Built with the activity, attached in initView and detached in onDestroy; query results come
     * back through getBusList.
     */
    private val mPresenter = BuyTicketPresenter()
    override fun layoutId(): Int {
        return R.layout.activity_add_ticket
    }

    override fun initData() {
        // An action matching neither constant leaves the title unset, and later the date click and
        // the shift click do nothing.
        action = intent.getStringExtra("action")
        if (TextUtils.equals(action, action_add_ticket)) {
            setTitleContent(R.string.add_ticket)
        }
        if (TextUtils.equals(action, action_batch_lock)) {
            setTitleContent(R.string.lock_ticket)
        }
    }

    override fun initView() {
        mPresenter.attachView(this)
        tv_start_city.setOnClickListener(this)
        tv_start_station.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        tv_arrive_station.setOnClickListener(this)
        tv_startTime.setOnClickListener(this)
        btn_query_ticket.setOnClickListener(this)

    }

    private var action = ""
    /**
     * Set by any of the four picker clicks and cleared in onResume; only setStartStationData reads
     * it, to choose how the departure station code is resolved.
     */
    private var isChangeChoose: Boolean = false //是否手动改变了选择  默认自动选择都是第一个

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            R.id.tv_start_city -> {
                isChangeChoose = true
                // A new ArrayList with the same elements is passed, so adding to or removing from
                // the popup's list leaves startCityList as it is.
                val startCityList = ArrayList<CityList>()
                startCityList.addAll(this@AddTicketActivity.startCityList)
                chooseCityList(
                    v,
                    startCityList
                )
            }
            R.id.tv_start_station -> {
                isChangeChoose = true
                val cList = ArrayList<StationList>()
                cList.addAll(startStationList)
                chooseStationList(
                    v, cList
                )
            }
            R.id.tv_arrive_city -> {
                isChangeChoose = true
                val cList = ArrayList<CityList>()
                cList.addAll(arriveCityList)
                chooseCityList(
                    v, cList
                )
            }
            R.id.tv_arrive_station -> {
                isChangeChoose = true
                val cList = ArrayList<StationList>()
                cList.addAll(arriveStationList)
                chooseStationList(
                    v, cList
                )
            }
            R.id.tv_startTime -> {
                // In add-ticket mode the date stays at today's value set in onResume; tapping only
                // shows a hint.
                if (TextUtils.equals(action, action_add_ticket)) {
                    showToast(this, getString(R.string.re_buy_right_day))
                }
                if (TextUtils.equals(action, action_batch_lock)) {
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    //如果用户操作过 就显示之前选择的时间
                    val date = format.parse(tv_startTime.text.toString())
                    val startDate: Calendar = Calendar.getInstance()
                    startDate.set(2000,Calendar.JANUARY, 1);
                    val endDate: Calendar = Calendar.getInstance()
                    endDate.set(2099,Calendar.DECEMBER, 31);
                    MyCalendarMaterialDialog(this, date, startDate, endDate, object : MyTimePickerListener {
                        override fun result(dateStr: String) {
                            tv_startTime.text = dateStr
                        }
                    }).showCalendar()
                }
            }
            R.id.btn_query_ticket -> {
                // The date loses its dashes, so yyyy-MM-dd is sent as yyyyMMdd. All codes are sent
                // as they stand, including empty strings left by the no-city and no-station cases.
                mPresenter.queryBusList(
                    startCityCode,
                    arriveCityCode, tv_startTime.text.toString().replace("-", ""),
                    "", startStationCode, arriveStationCode
                )
            }
        }
    }

    /**
     * The server message is shown as a toast whether or not the call succeeded; the shift dialog
     * opens only when rspCode equals AppConstants.RSP_CODE. A null head shows nothing.
     */
    override fun getBusList(root2004: Root) {
        if (root2004.head != null) {
            showToast(this, root2004.head.rspMsg)
            if (AppConstants.RSP_CODE == root2004.head.rspCode) {
                val rsp2004 = root2004.body.rsP2004
                val busInfoList = rsp2004.busInfoList
                showBusListDialog(busInfoList)
            }
        }
    }


    /**
     * Runs on every return to the screen, so earlier picks and a changed date are dropped in
     * favour of today and the application defaults.
     */
    override fun onResume() {
        super.onResume()
        isChangeChoose = false
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        setDefaultData()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }


    /**
     * Needs BaseApplication.instance.cityList to be non-null. When no default start city code is
     * stored, that list must also be non-empty, because its first entry is used.
     */
    private fun setDefaultData() {
        startCityList.clear()
        startCityList.addAll(BaseApplication.instance.cityList!!) //获取所有的cityList
        startCityCode = BaseApplication.instance.startCityCode
        startStationCode = BaseApplication.instance.startStationCode
        if (TextUtils.isEmpty(startCityCode)) {
            startCityCode = startCityList[0].cityCode
        }

        val theStartCity = DataUtils.getStartCity(startCityCode, startCityList)
        //设置到达城市
        arriveCityList.clear()
        // Arrival cities depend on the departure city, so they are fetched only after the
        // departure city is resolved; the first one becomes the selection, or "" when none exists.
        arriveCityList.addAll(DataUtils.getArriveCityList2(theStartCity.cityCode))//需要根据首站来获取
        arriveCityCode = if (arriveCityList.isNotEmpty()) arriveCityList[0].cityCode else ""

        tv_start_city.text = theStartCity.cityName
        if (arriveCityList.isNotEmpty()) {
            tv_arrive_city.text = arriveCityList[0].cityName
        } else {
            tv_arrive_city.text = getString(R.string.no_choose_city)
        }
        //设置车站
        setStationData(theStartCity.cityCode, arriveCityCode, startStationCode)

    }

    //更新车站数据
    private fun setStationData(
        theStartCityCode: String,
        theArriveCityCode: String,
        theStartStationCode: String
    ) {
        //设置站点动态显示
        val allStationList = ArrayList<StationList>()
        // One station list covers both cities; each side then filters it by its own city code.
        allStationList.addAll(DataUtils.getAllStationList(theStartCityCode, theArriveCityCode))
        setStartStationData(theStartCityCode, theStartStationCode, allStationList)
        setArriveStationData(theArriveCityCode, allStationList)
    }

    //设置首站数据
    private fun setStartStationData(
        theStartCityCode: String,
        theStartStationCode: String,
        allStationList: ArrayList<StationList>
    ) {
        startStationList.clear()
        //设置首站
        startStationList.addAll(DataUtils.getCityStationList(theStartCityCode, allStationList))
        // Assigned before the empty check, so with no stations for the city the passed code is
        // kept while the label shows the no-station text.
        startStationCode = theStartStationCode
        if (startStationList.size == 0) {
            tv_start_station.text = getString(R.string.no_choose_station)
        } else {
            // After a manual pick in a popup the code comes from DataUtils.getStartStationCode,
            // which prefers the passed-in code, then the application default; otherwise the
            // application default is used directly, falling back to the first station of the city.
            if (isChangeChoose) {
                startStationCode = DataUtils.getStartStationCode(
                    BaseApplication.instance.startStationCode,theStartStationCode,
                    startStationList
                )
            } else {
                // Example: no stored default, so the first station of the departure city is
                // selected.
                startStationCode = if (BaseApplication.instance.startStationCode.isEmpty()) {
                    startStationList[0].stationCode
                } else {
                    BaseApplication.instance.startStationCode
                }
            }
            // The label shows the name that DataUtils finds for the resolved code in
            // startStationList.
            val theStartStation = DataUtils.getStartStation(startStationCode, startStationList)
            tv_start_station.text = theStartStation.stationName
        }
    }

    //设置终点站数据
    private fun setArriveStationData(
        theArriveCityCode: String,
        allStationList: ArrayList<StationList>
    ) {
        // The arrival station always resets to the first station of the arrival city, so any
        // earlier manual arrival pick is lost whenever this runs.
        arriveStationList.clear()
        //设置终点站
        arriveStationList.addAll(DataUtils.getCityStationList(theArriveCityCode, allStationList))
        // With no arrival stations, arriveStationCode is cleared.
        if (arriveStationList.size == 0) {
            arriveStationCode = ""
            tv_arrive_station.text = getString(R.string.no_choose_station)
        } else {
            tv_arrive_station.text = arriveStationList[0].stationName
            arriveStationCode = arriveStationList[0].stationCode
        }
    }

    //首站和终点站列表
    private val startCityList = ArrayList<CityList>()
    private val arriveCityList = ArrayList<CityList>()

    private val startStationList = ArrayList<StationList>()
    private val arriveStationList = ArrayList<StationList>()

    /**
     * Handed to the lazily built adapter once, so the adapter keeps this first instance even
     * though the field is a var.
     */
    private var cityList = ArrayList<CityList>()
    /**
     * One adapter is shared by the departure and arrival city popups; only the list passed to the
     * popup differs.
     */
    private val cityAdapter: CityListAdapter by lazy {
        CityListAdapter(
            this,
            cityList,
            R.layout.item_textview
        )
    }

    private var stationList = ArrayList<StationList>()
    private val stationAdapter: StationListAdapter by lazy {
        StationListAdapter(
            this,
            stationList,
            R.layout.item_textview
        )
    }
    //选择城市列表
    private fun chooseCityList(v: View, theCityList: ArrayList<CityList>) {
        ChooseCityView.chooseCityListLinear3(this, v, theCityList,
            cityAdapter,
            object : ChooseCityView.CityListListener {
                override fun chooseCity(it: CityList) {

                    // The clicked view's id tells whether the departure or the arrival side opened
                    // the popup.
                    when (v.id) {
                        R.id.tv_start_city -> {
                            startCityCode = it.cityCode
                            // A new departure city cascades: the arrival city, arrival station and
                            // departure station are all recomputed.
                            setCityData(it)
                        }
                        R.id.tv_arrive_city -> {
                            arriveCityCode = it.cityCode
                            tv_arrive_city.text = it.cityName
                            // The current departure station code is kept as the preferred code,
                            // while the arrival station resets to the first one.
                            setStationData(startCityCode, arriveCityCode,startStationCode)
                        }
                    }
                }
            })
    }

    //选择站点数据
    private fun chooseStationList(v: View, theStationList: ArrayList<StationList>) {
        ChooseStationView.chooseStationListLinear3(this, v, theStationList,
            stationAdapter,
            object : ChooseStationView.StationListListener {
                override fun chooseStation(it: StationList) {
                    // A station pick changes only its own code and label; nothing else is
                    // recomputed.
                    when (v.id) {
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


    //设置起点城市数据  始发城市改变了 就改变到达城市和车站数据
    private fun setCityData(theStartCity: CityList) {
        // Arrival cities depend on the new departure city, so they are replaced before any station
        // work.
        arriveCityList.clear()
        arriveCityList.addAll(
            DataUtils.getArriveCityList2(theStartCity.cityCode)
        )//需要根据首站来获取
        tv_start_city.text = theStartCity.cityName
        // With no reachable arrival city the labels are reset and the arrival city code, the
        // station codes and the station lists are cleared.
        if(arriveCityList.size==0){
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
        arriveCityCode = arriveCityList[0].cityCode
        tv_arrive_city.text = arriveCityList[0].cityName
        //设置车站
        setStationData(theStartCity.cityCode, arriveCityCode, "")
    }

    private var startCityCode = ""//始发城市
    private var arriveCityCode = ""//目的地城市
    private var startStationCode = ""//首站车站
    private var arriveStationCode = ""//终点站车站


    /**
     * The adapter gets the current departure station code; the dialog header shows the two station
     * labels as they currently read.
     */
    private fun showBusListDialog(busInfoList: ArrayList<BusInfoList>) {

        val adapter = BusShiftAdapter(this, busInfoList, R.layout.item_bus_list)
        adapter.let {
            it.setStationCode(startStationCode)
        }
        val dialog = MaterialDialog.Builder(this).title(resources.getString(R.string.bus_shift_info))
            .titleGravity(GravityEnum.CENTER).titleColor(Color.parseColor("#000000"))
            .content(
                tv_start_station.text.toString() + "  ->  " +
                        tv_arrive_station.text.toString()
            )
            .contentGravity(GravityEnum.CENTER).negativeText(R.string.close)
            .adapter(adapter, LinearLayoutManager(this)).build()
        dialog.show()
        // The listener is attached after show. A tap closes the dialog and writes the current
        // codes and station labels into the tapped shift, replacing any values it already had,
        // before handing it on.
        adapter.setOnTagItemClickListener {
            dialog.dismiss()
            it.departureCityCode = startCityCode
            it.arrivalCityCode = arriveCityCode
            it.departureStationCode = startStationCode
            it.arrivalStationCode = arriveStationCode
            it.departureStationName = tv_start_station.text.toString()
            it.arrivalStationName= tv_arrive_station.text.toString()
            if (TextUtils.equals(action, action_add_ticket)) {
                SingleTicketSubmitActivity.startSingleTicketSubmitActivity(
                    this, it, SingleTicketSubmitActivity.add_ticket_action
                )
            } else if (TextUtils.equals(action, action_batch_lock)) {
                // Batch lock also receives the chosen date, still in yyyy-MM-dd form.
                BatchLockActivity2.startBatchLockActivity(this, it, tv_startTime.text.toString())
            }
        }
    }

    companion object {
        /**
         * Values compared against the "action" extra in initData, in the date click and in the
         * shift click.
         */
        val action_add_ticket = "addTicket"
        val action_batch_lock = "batchLock"
        fun startAddTicketActivity(mContext: Context, action: String) {
            val intent = Intent(mContext, AddTicketActivity::class.java)
            // Stored under the "action" key that initData reads.
            intent.putExtra("action", action)
            mContext.startActivity(intent)
        }
    }




}
