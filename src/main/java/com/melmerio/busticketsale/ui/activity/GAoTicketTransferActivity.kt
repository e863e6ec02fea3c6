/*
 * Records a ticket transfer: the user scans or types a ticket number, picks a transfer kind, start
 * and arrive city and station, a date, a company and a bus number, then saves through presenter
 * request 6029. initView attaches the presenter, fills defaults and wires clicks, and onDestroy
 * detaches it. Presenter responses come back through getBusList and onResponse6029. City and
 * station picks cascade through shared fields: the start city decides the arrive city list, and
 * that pair decides both station lists and the codes sent with the query and the save request.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.TransferKindInfo
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2004.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.GAoTicketTransferContact
import com.melmerio.busticketsale.mvp.presenter.GAoTicketTransferPresenter
import com.melmerio.busticketsale.ui.adapter.BusShiftAdapter
import com.melmerio.busticketsale.ui.adapter.CityListAdapter
import com.melmerio.busticketsale.ui.adapter.StationListAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.NoDoubleClickListener
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.popupview.ChooseStationView
import kotlinx.android.synthetic.main.activity_gao_ticket_transfer.*
import java.text.SimpleDateFormat
import java.util.Calendar

class GAoTicketTransferActivity : BaseActivity() , View.OnClickListener, GAoTicketTransferContact.View {

    /**
     * Created and attached in initView and detached in onDestroy. The bus query and the save
     * request go through it, and their results return through the view callbacks getBusList and
     * onResponse6029.
     */
    private lateinit var mPresenter: GAoTicketTransferPresenter

    /**
     * Request code for the scanner activity. onActivityResult only reads a ticket number when the
     * returned code matches this value.
     */
    private val REQUEST_RESULT_CODE = 10000
    /**
     * Filled by setTransferKindData. Its order must match the dialog items, because
     * transferKindIndex indexes this list to get the kindCode that is saved.
     */
    private val transferKindList = ArrayList<TransferKindInfo>()
    /**
     * -1 means no kind is chosen yet. Save is refused while it stays -1, and the kind dialog opens
     * with nothing checked.
     */
    private var transferKindIndex = -1

    private val cityList = ArrayList<CityList>()
    /**
     * Built on first use over cityList. This class adds nothing to cityList itself; the picker
     * receives its own list of cities separately.
     */
    private val cityAdapter by lazy {
        CityListAdapter(this, cityList, R.layout.item_textview)
    }

    private var stationList = ArrayList<StationList>(0)
    private val stationAdapter by lazy {
        StationListAdapter(this, stationList, R.layout.item_textview)
    }

    /**
     * These three lists are rebuilt by setDefaultData, setCityData and setStationData. onClick
     * hands the pickers copies, so clearing these lists later leaves an open popup's list
     * unchanged.
     */
    private val arriveCityList = ArrayList<CityList>()
    private val startStationList = ArrayList<StationList>()
    private val arriveStationList = ArrayList<StationList>()

    /**
     * An empty string means nothing is selected. These codes are passed unchanged to both the bus
     * query and the save request.
     */
    private var startCityCode = ""
    private var arriveCityCode = ""
    private var startStationCode = ""
    private var arriveStationCode = ""

    /**
     * Company names from DataUtils, shown in the company dialog.
     */
    private val canpanylist = ArrayList<String>()
    /**
     * "1" unless the application holds companies, in which case initView takes the application's
     * selected id. The value "-1" makes save open the company dialog instead of sending.
     */
    private var selectCompanyId = "1"

    override fun layoutId(): Int = R.layout.activity_gao_ticket_transfer

    override fun initView() {
        mPresenter = GAoTicketTransferPresenter()
        mPresenter.attachView(this)

        tv_ticket_transfer_kind.setOnClickListener(this)
        tv_start_city.setOnClickListener(this)
        tv_start_station.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        tv_arrive_station.setOnClickListener(this)
        tv_startTime.setOnClickListener(this)
        tv_company.setOnClickListener(this)
        btn_bus_check_ticket.setOnClickListener(this)
        // Save uses noDoubleClickListener instead of this onClick. That property is initialized at
        // construction, so it already exists when initView runs.
        btn_save.setOnClickListener(noDoubleClickListener)
        // The scanner is started for a result with action "scanTicket". The ticket number is
        // filled in later by onActivityResult.
        iv_sao.setOnClickListener {
            val open = Intent(this, MipcaActivityCapture::class.java)
            open.putExtra("action", "scanTicket")
            startActivityForResult(open, REQUEST_RESULT_CODE)
        }

        // Today's date in yyyy-MM-dd. The calendar dialog parses this exact format. The query and
        // save both strip the dashes, so yyyy-MM-dd becomes yyyyMMdd.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")

        canpanylist.addAll(DataUtils.getCompanyNameList())
        // The stored company id and name replace the defaults only when the application's company
        // list is non-empty.
        if (BaseApplication.instance.companyList.size > 0) {
            selectCompanyId = BaseApplication.instance.selectCompanyId
            tv_company.text = DataUtils.getCompanyName(BaseApplication.instance.selectCompanyId)
        }

        // Transfer kinds are set before the defaults. setDefaultData requires
        // BaseApplication.instance.cityList to be non-null, and non-empty when no start city code
        // is stored.
        setTransferKindData()
        setDefaultData()
    }

    override fun initData() {
        setTitleContent(R.string.ticket_transfer_record)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == R.id.tv_ticket_transfer_kind) {
            val kindList = ArrayList<String>(transferKindList.size)
            transferKindList.forEach {
                kindList.add(it.kindName)
            }
            // Returning true from the single-choice callback accepts the pick. The chosen position
            // is kept as transferKindIndex and the item text becomes the label.
            MaterialDialog.Builder(this)
                    .title(getString(R.string.ticket_transfer_kind_2))
                    .items(kindList)
                    .negativeText(R.string.close)
                    .autoDismiss(true)
                    .itemsCallbackSingleChoice(transferKindIndex) { dialog, itemView, which, text ->
                        transferKindIndex = which
                        tv_ticket_transfer_kind.text = text
                        true
                    }
                    .show()
        } else if (v?.id == R.id.tv_start_city) {
            val list = ArrayList<CityList>(0)
            // Start city choices are the application's full city list. Arrive choices are only the
            // cities derived from the current start city.
            list.addAll(BaseApplication.instance.cityList!!)
            chooseCityList(v, list)
        } else if (v?.id == R.id.tv_start_station) {
            val list = ArrayList<StationList>(0)
            list.addAll(startStationList)
            chooseStationList(v, list)
        } else if (v?.id == R.id.tv_arrive_city) {
            val list = ArrayList<CityList>(0)
            list.addAll(arriveCityList)
            chooseCityList(v, list)
        } else if (v?.id == R.id.tv_arrive_station) {
            val list = ArrayList<StationList>(0)
            list.addAll(arriveStationList)
            chooseStationList(v, list)
        } else if (v?.id == R.id.tv_startTime) {
            // The date is parsed from the label itself, so the label must stay in yyyy-MM-dd. The
            // picker is bounded by the min and max calendars set below.
            val sdf =  SimpleDateFormat("yyyy-MM-dd")
            val startDate = sdf.parse(tv_startTime.text.toString())
            var minDate = Calendar.getInstance()
            minDate.set(2000, Calendar.JANUARY, 1)
            var maxDate = Calendar.getInstance()
            maxDate.set(2099, Calendar.DECEMBER,  31)
            MyCalendarMaterialDialog(this, startDate, minDate, maxDate, object : MyTimePickerListener {

                override fun result(dateStr: String) {
                    tv_startTime.text = dateStr
                }

            }).showCalendar()

        } else if (v?.id == R.id.tv_company) {  //选择公司
            showCompanyDialog()
        } else if (v?.id == R.id.btn_bus_check_ticket) {  //车次查询
            // The query uses city codes, the dashless date, an empty fourth argument and the
            // current station codes. Its result arrives in getBusList.
            val from = startCityCode
            val to = arriveCityCode
            val starttime = tv_startTime.text.toString().replace("-", "")

            mPresenter.queryBusList(from, to, starttime, "", startStationCode, arriveStationCode)
        }
    }

    val noDoubleClickListener = object : NoDoubleClickListener() {

        // Checks run in this order: ticket number, transfer kind, bus number, then company. The
        // first failure shows a toast (or the company dialog) and returns without sending
        // anything.
        override fun onNoDoubleClick(v: View) {

            if (v.id == R.id.btn_save) {
                if(et_ticketNo.text.isNullOrBlank()) {
                    showToast(this@GAoTicketTransferActivity, getString(R.string.ticket_not_empty))
                    return
                }
                if(transferKindIndex == -1) {
                    showToast(this@GAoTicketTransferActivity, getString(R.string.choose_ticket_transfer_kind))
                    return
                }
                if(et_scheduleNo.text.isNullOrBlank()) {
                    showToast(this@GAoTicketTransferActivity, getString(R.string.please_input_bus_no))
                    return
                }

                // "-1" means no company is set, so the chooser opens and the user must press save
                // again after choosing.
                if (TextUtils.equals("-1", selectCompanyId)) {
                    showCompanyDialog()
                    return
                }

                // The remark is URL-encoded only when it is not blank; otherwise an empty string
                // is sent. The date is sent without dashes, the same as in the bus query.
                mPresenter.onRequest6029(et_ticketNo.text.toString(),
                        transferKindList[transferKindIndex].kindCode, startCityCode, arriveCityCode,
                        startStationCode, arriveStationCode, et_scheduleNo.text.toString(),
                        tv_startTime.text.toString().replace("-", ""), selectCompanyId,
                        if(et_remark.text.toString().isBlank()) "" else StringUtils.getURLEncodeString(et_remark.text.toString(), ""))
            }
        }
    }

    /**
     * Nothing happens when head is null. A rspCode equal to AppConstants.RSP_CODE opens the bus
     * list dialog; any other code shows rspMsg.
     */
    override fun getBusList(root2004: Root) {
        root2004.head?.run {
            if (AppConstants.RSP_CODE == this.rspCode) {
                root2004.body.rsP2004.run {
                    showBusListDialog(this.busInfoList)
                }

            } else {
                showToast(this@GAoTicketTransferActivity, this.rspMsg)
            }
        }
    }

    /**
     * On success the submitRes text is shown and the activity finishes. On any other code the form
     * stays filled so the user can retry.
     */
    override fun onResponse6029(root6029: com.melmerio.busticketsale.bean.res.res6029.Root) {
        root6029.head?.run {
            if(AppConstants.RSP_CODE == this.rspCode) {
                root6029.body.rsP6029.run {
                    showToast(this@GAoTicketTransferActivity, this.submitRes)
                    finish()
                }
            } else {
                showToast(this@GAoTicketTransferActivity, this.rspMsg)
            }
        }
    }

    /**
     * Three fixed kinds with codes "1", "2" and "3". Clearing first keeps a repeated call from
     * adding duplicates.
     */
    private fun setTransferKindData() {
        var t1 = TransferKindInfo("1", "内部换乘")
        var t2 = TransferKindInfo("2", "外部转入")
        var t3 = TransferKindInfo("3", "外部转出")

        transferKindList.clear()
        transferKindList.add(t1)
        transferKindList.add(t2)
        transferKindList.add(t3)
    }

    /**
     * 选择车站公司
     */
    private fun showCompanyDialog() {

        // The dialog opens with the current company's index from DataUtils.getCompanyId, or index
        // 0 when none is set. The chosen position is looked up in
        // BaseApplication.instance.companyList to get dictCode, so canpanylist must keep that
        // list's order.
        val checkedId = if(!TextUtils.equals("-1", selectCompanyId)) DataUtils.getCompanyId(selectCompanyId) else 0
        var builder = MyMaterialDialog(MaterialDialog.Builder(this)
                .title(resources.getString(R.string.choose_company)).titleColor(Color.parseColor("#000000"))
                .items(canpanylist)
                .widgetColor(Color.RED)
                .negativeText(resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(checkedId) { _, _, which, text ->
                    tv_company.text = text
                    selectCompanyId = BaseApplication.instance.companyList[which].dictCode
                    true
                })
        builder.show()
    }

    /**
     * Starts from the application's stored start city and station. An empty city code falls back
     * to the first city. The arrive city becomes the first one derived from the start city, or ""
     * when there are none. The stored start station is then passed on to setStationData.
     */
    private fun setDefaultData() {
        startCityCode = BaseApplication.instance.startCityCode
        startStationCode = BaseApplication.instance.startStationCode

        if (TextUtils.isEmpty(startCityCode)) {
            startCityCode = BaseApplication.instance.cityList!![0].cityCode
        }

        val startCity = DataUtils.getStartCity(startCityCode, BaseApplication.instance.cityList!!)
        arriveCityList.clear()
        arriveCityList.addAll(DataUtils.getArriveCityList2(startCity.cityCode))
        arriveCityCode = if (arriveCityList.isNotEmpty()) arriveCityList[0].cityCode else ""

        tv_start_city.text = startCity.cityName

        if (arriveCityList.isNotEmpty()) {
            tv_arrive_city.text = arriveCityList[0].cityName
        } else {
            tv_arrive_city.text = getString(R.string.no_choose_city)
        }

        setStationData(startCity.cityCode, arriveCityCode, startStationCode)
    }

    /**
     * Runs when the user picks a new start city. The arrive city jumps to the first derived city,
     * and stations are rebuilt with no preferred start station.
     */
    private fun setCityData(theStartCity: CityList) {
        arriveCityList.clear()
        arriveCityList.addAll(DataUtils.getArriveCityList2(theStartCity.cityCode))
        tv_start_city.text = theStartCity.cityName

        // With no arrive cities, the labels, the stored arrive city and station codes and the
        // station lists are reset.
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

    /**
     * The station list for the city pair is fetched once and then split per city for the start and
     * arrive sides.
     */
    private fun setStationData(theStartCityCode : String, theArriveCityCode : String, theStartStationCode : String) {
        val allStationList = ArrayList<StationList>()
        allStationList.addAll(DataUtils.getAllStationList(theStartCityCode, theArriveCityCode))

        setStartStationData(theStartCityCode, theStartStationCode, allStationList)

        setArriveStationData(theArriveCityCode, allStationList)
    }

    /**
     * Rebuilds the start stations for the start city and sets startStationCode from the given
     * code. When the city has no stations, that code is left as given and the label says nothing
     * is chosen.
     */
    private fun setStartStationData(theStartCityCode: String, theStartStationCode: String, allStationList: ArrayList<StationList>) {
        startStationList.clear()
        startStationList.addAll(DataUtils.getCityStationList(theStartCityCode, allStationList))
        startStationCode = theStartStationCode

        if (startStationList.size != 0) {
            // When the start city has stations, theStartStationCode is used if given. Otherwise the
            // application-wide start station is used, and the first station is the fallback when that
            // is empty.
            startStationCode = if (theStartStationCode.isNotEmpty()) {
                theStartStationCode
            } else if  (BaseApplication.instance.startStationCode.length == 0) {
                startStationList[0].stationCode
            } else {
                BaseApplication.instance.startStationCode
            }

            // The station is resolved within the list, and startStationCode is reread from the
            // result so the stored code matches the shown name.
            val startStation = DataUtils.getStartStation(startStationCode, startStationList)
            tv_start_station.text = startStation.stationName
            startStationCode = startStation.stationCode
        } else {
            tv_start_station.text = getString(R.string.no_choose_station)
        }
    }

    /**
     * The arrive station is always reset to the first station of the arrive city, or to "" when
     * that city has none.
     */
    private fun setArriveStationData(theArriveCityCode: String, allStationList: ArrayList<StationList>) {
        arriveStationList.clear()
        arriveStationList.addAll(DataUtils.getCityStationList(theArriveCityCode, allStationList))

        if (arriveStationList.size != 0) {
            tv_arrive_station.text = arriveStationList[0].stationName
            arriveStationCode = arriveStationList[0].stationCode
        } else {
            arriveStationCode = ""
            tv_arrive_station.text = getString(R.string.no_choose_station)
        }
    }

    /**
     * The anchor's id decides which side updates. A start city cascades through setCityData. An
     * arrive city only rebuilds the stations and keeps the current start station code.
     */
    private fun chooseCityList(anchor: View, theCityList: ArrayList<CityList>) {

        ChooseCityView.chooseCityListLinear3(this, anchor, theCityList, cityAdapter,
                object : ChooseCityView.CityListListener {
                    override fun chooseCity(it: CityList) {
                        when (anchor.id) {
                            R.id.tv_start_city -> {
                                startCityCode = it.cityCode
                                setCityData(it)
                            }

                            R.id.tv_arrive_city -> {
                                arriveCityCode = it.cityCode
                                tv_arrive_city.text = it.cityName
                                setStationData(startCityCode, arriveCityCode, startStationCode)
                            }
                        }
                    }
                })
    }

    /**
     * Station picks set just the code and label for the anchor's side. Nothing else is recomputed.
     */
    private fun chooseStationList(anchor: View, theStationList: ArrayList<StationList>) {
        ChooseStationView.chooseStationListLinear3(this, anchor, theStationList,
                stationAdapter, object : ChooseStationView.StationListListener {

            override fun chooseStation(it: StationList) {
                when (anchor.id) {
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
     * The adapter gets the start station code, and the dialog content shows the start and arrive
     * station labels. Tapping a bus closes the dialog and puts its busNo into the bus number
     * field.
     */
    private fun showBusListDialog(busInfoList: ArrayList<BusInfoList>) {

        var busListAdapter = BusShiftAdapter(this@GAoTicketTransferActivity, busInfoList, R.layout.item_bus_list)
        busListAdapter.setStationCode(startStationCode)
        val builder = MaterialDialog.Builder(this@GAoTicketTransferActivity)
                .title(resources.getString(R.string.bus_shift_info)).titleGravity(GravityEnum.CENTER).titleColor(Color.parseColor("#000000"))
                .content("${tv_start_station.text.toString()}  ->  ${tv_arrive_station.text.toString()}").contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.close)
                .adapter(busListAdapter, LinearLayoutManager(this@GAoTicketTransferActivity))

        val dialog = MyMaterialDialog(builder)
        dialog.show()

        busListAdapter.setOnTagItemClickListener { busInfo ->
            dialog.dismiss()
            et_scheduleNo.text = Editable.Factory.getInstance().newEditable(busInfo.busNo)
        }
    }

    /**
     * Reads the scan only for this request code with RESULT_OK. The ticket number is extracted
     * from the "result" extra by DataUtils.getTickeNoFromResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                var bundle = data!!.extras
                et_ticketNo.text = Editable.Factory.getInstance().newEditable(DataUtils.getTickeNoFromResult(bundle.getString("result")))
            }
        }
    }

    /**
     * Pairs with attachView in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
