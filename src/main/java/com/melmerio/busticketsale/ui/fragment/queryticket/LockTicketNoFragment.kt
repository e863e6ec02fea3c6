/*
 * Looks up a ticket voucher by number, typed or scanned, and then books a bus trip against it.
 * Button and popup clicks go through onClick, which asks LockTicketPresenter for requests 2017,
 * 2004 or 2005, and the answers come back through the matching onResponse callbacks. A successful
 * 2017 answer fills rsp2017 and the departure and arrival city lists through setData. Only then
 * can the pickers open and the bus query work. A successful 2004 answer shows a bus list; picking
 * a bus opens submitOrder, whose confirm button sends 2005, and a successful 2005 answer opens
 * VoucherPayActivity. The city lists, station lists, codes, idType and voucherNo are fields shared
 * by all these steps, so each step reads what the earlier ones left.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.bean.json.CityInfo
import com.melmerio.busticketsale.bean.json.StationInfo
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2017.RSP2017
import com.melmerio.busticketsale.bean.res.res2017.RealNameInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.LockTicketView
import com.melmerio.busticketsale.mvp.model.bean.PaperEntity
import com.melmerio.busticketsale.mvp.presenter.LockTicketPresenter
import com.melmerio.busticketsale.ui.activity.VoucherPayActivity
import com.melmerio.busticketsale.ui.adapter.BusShiftAdapter
import com.melmerio.busticketsale.ui.adapter.CityInfoAdapter
import com.melmerio.busticketsale.ui.adapter.CredentialsListAdapter
import com.melmerio.busticketsale.ui.adapter.StationInfoAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.popupview.ChooseCityInfoView
import com.melmerio.busticketsale.view.popupview.ChooseStationInfoView

import kotlinx.android.synthetic.main.fragment_lock_ticket_no.*

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class LockTicketNoFragment : BaseFragment(), LockTicketView , View.OnClickListener{
    /**
     * Marks the scanner launch so onActivityResult handles only results that come back from that
     * activity.
     */
    private val REQUEST_CODE = 1

    /**
     * Built on first use; initView attaches the view before any click can fire a request, and
     * onDestroy detaches it.
     */
    private val mPresenter: LockTicketPresenter by lazy {
        LockTicketPresenter()
    }

    private var submitDialog: MaterialDialog? = null
    /**
     * Starts as an empty object and is replaced only when a 2017 answer carries
     * AppConstants.RSP_CODE; the date picker and submitOrder read it later.
     */
    private var rsp2017 : RSP2017 = RSP2017()

    /**
     * The city lists are replaced as whole lists by setData, which swaps them for the return
     * direction, while the station lists are cleared and refilled in place by setData and
     * chooseCityList.
     */
    private var startCityList = arrayListOf<CityInfo>()
    private var startStationList = arrayListOf<StationInfo>()
    private var endCityList = arrayListOf<CityInfo>()
    private var endStationList = arrayListOf<StationInfo>()
    /**
     * An empty code means no choice; the bus query and the order send these codes exactly as they
     * stand.
     */
    private var startCityCode = ""
    private var startStationCode = ""
    private var endCityCode = ""
    private var endStationCode = ""
    /**
     * idType is set by the ID type popup or by the default in submitOrder; voucherNo is set by a
     * search or a scan and is passed on to the pay screen.
     */
    private var idType = ""
    private var voucherNo = ""


    companion object {
        /**
         * Each instance gets an empty Bundle as its arguments.
         */
        fun getInstance(): LockTicketNoFragment {
            val fg = LockTicketNoFragment()
            val bundle = Bundle()
            fg.arguments = bundle
            return fg
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_lock_ticket_no

    /**
     * Registers this fragment for every click it handles except tv_IDType, which sits in the
     * submitOrder dialog and is registered there; the departure date starts as today.
     */
    override fun initView() {
        mPresenter.attachView(this)
        iv_sao.setOnClickListener(this)
        b_searchTicketInfo.setOnClickListener(this)
        tv_start_city.setOnClickListener(this)
        tv_start_station.setOnClickListener(this)
        tv_end_city.setOnClickListener(this)
        tv_end_station.setOnClickListener(this)
        iv_time.setOnClickListener(this)
        b_buyTicket.setOnClickListener(this)
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
    }



    override fun lazyLoad() {
    }

    override fun onClick(v: View?) {
        // A null view returns at once, so no branch runs.
        when((v ?: return).id){
            R.id.iv_sao -> {
                val intent = Intent(context, MipcaActivityCapture::class.java)
                // The scanner gets the action "scanTicket"; its answer arrives in onActivityResult
                // under REQUEST_CODE.
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_CODE)
            }
            R.id.b_searchTicketInfo -> {
                // voucherNo changes only after the field is found not blank, so a failed check
                // leaves the last searched number in place.
                if (et_ticketNo.text.isNullOrBlank()) {
                    val msg = getString(R.string.ticket_not_empty)
                    showToast(this,msg)
                    return
                }
                voucherNo = et_ticketNo.text.toString()
                mPresenter.onRequest2017(voucherNo)
            }
            R.id.tv_start_city -> {
                // The four pickers open only when their list has entries, which first happens
                // after a successful 2017 lookup.
                if (startCityList.isNotEmpty()){
                    chooseCityList(v,startCityList)
                }
            }
            R.id.tv_start_station -> {
                if (startStationList.isNotEmpty()){
                    chooseStationList(v,startStationList)
                }
            }
            R.id.tv_end_city -> {
                if (endCityList.isNotEmpty()){
                    chooseCityList(v,endCityList)
                }
            }
            R.id.tv_end_station -> {
                if (endStationList.isNotEmpty()){
                    chooseStationList(v,endStationList)
                }
            }
            R.id.iv_time -> {
                val effectDate = rsp2017.effectDate
                // effectDate is split on dashes into year, month and day. The month gets minus 1
                // because Calendar months start at zero, so a month part "03" becomes Calendar
                // month 2. The picker range runs from now up to that date, and the date first
                // shown is parsed from tv_startTime.
                val list = effectDate.split("-")
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val sysDate = sdf.parse(tv_startTime.text.toString())
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                end.set(list[0].toInt(), list[1].toInt() - 1, list[2].toInt())
                MyCalendarMaterialDialog(context!!, sysDate, start, end,
                        object : MyTimePickerListener {
                            override fun result(dateStr: String) {
                                tv_startTime.text = dateStr
                            }
                        }).showCalendar()
            }
            R.id.b_buyTicket -> {
                val departCityCode = startCityCode
                val arriveCityCode = endCityCode
                // Removing the dashes turns the shown yyyy-MM-dd text into yyyyMMdd; the time
                // window "00:00-24:00" asks for the whole day.
                val calendar = tv_startTime.text.toString().replace("-", "")
                val departTime = "00:00-24:00"
                val departStation = startStationCode
                val arriveStation = endStationCode
                // The codes are sent as they stand; empty codes are sent as empty strings.
                val orgNo = BaseApplication.getInstance().orgNo!!
                mPresenter.onRequest2004(departCityCode, arriveCityCode, calendar, departTime, departStation, arriveStation, orgNo)
            }

            // This view is inflated in submitOrder, which sets this fragment as its click
            // listener.
            R.id.tv_IDType -> {
                chooseCredentialsList(v)
            }
        }
    }

    /**
     * Shows a city popup. Picking a city sets its name and code, rebuilds that side's station list
     * and picks the first station as the default.
     */
    private fun chooseCityList(anchor: View, cityLists: ArrayList<CityInfo>) {
        val adapter = CityInfoAdapter(context!!, cityLists, R.layout.item_textview)
        ChooseCityInfoView.chooseCityListLinearCommon(context!!, anchor, adapter, object : ChooseCityInfoView.CityInfoListener {
            override fun chooseCityInfo(it: CityInfo) {
                when (anchor.id){
                    R.id.tv_start_city->{
                        tv_start_city.text = it.getCityName()
                        startCityCode = it.getCityCode()
                        startStationList.clear()
                        // Departure stations leave out site kind "2"; arrival stations below leave
                        // out site kind "1".
                        it.getStationList().forEach { station->
                            if (station.getSiteKind() != "2"){
                                startStationList.add(station)
                            }
                        }

                        // When no station is left, the code is cleared so the previous city's
                        // station code is not sent.
                        if (startStationList.isEmpty()){
                            tv_start_station.text = getString(R.string.no_choose_station)
                            startStationCode = ""
                        }else{
                            tv_start_station.text = startStationList[0].getStationName()
                            startStationCode = startStationList[0].getStationCode()
                        }
                    }
                    R.id.tv_end_city->{
                        tv_end_city.text = it.getCityName()
                        endCityCode = it.getCityCode()
                        endStationList.clear()
                        // The allowed arrival codes come from the current startCityCode and the
                        // new endCityCode; an arrival station stays only if it also appears in
                        // that list.
                        val arriveStationCodeList = getArriveStationCodeList()
                        it.getStationList().forEach { station->
                            if (station.getSiteKind()!="1" && arriveStationCodeList.contains(station.getStationCode())) {
                                endStationList.add(station)
                            }
                        }
                        if (endStationList.isEmpty()){
                            tv_end_station.text = getString(R.string.no_choose_station)
                            endStationCode = ""
                        }else{
                            tv_end_station.text = endStationList[0].getStationName()
                            endStationCode = endStationList[0].getStationCode()
                        }
                    }
                }
            }
        })
    }

    /**
     * Gets the DataUtils station list for the start and end city pair, narrows it to endCityCode
     * and collects the station codes. An empty result gives an empty list, and then every arrival
     * station is filtered out.
     */
    private fun getArriveStationCodeList():ArrayList<String>{
        val listFilter : ArrayList<StationList> = ArrayList()
        listFilter.addAll(DataUtils.getAllStationList(startCityCode,endCityCode))
        val result = DataUtils.getCityStationList(endCityCode, listFilter)
        val arriveStationCodeList = arrayListOf<String>()
        if (result.isNotEmpty()) {
            for(i in 0 until result.size){
                arriveStationCodeList.add(result[i].stationCode)
            }
        }
        return arriveStationCodeList
    }

    /**
     * Changes only the chosen station's name and code; the station lists themselves stay as they
     * are.
     */
    private fun chooseStationList(anchor: View, stationLists: ArrayList<StationInfo>) {
        val adapter = StationInfoAdapter(context!!, stationLists, R.layout.item_textview)
        ChooseStationInfoView.chooseStationListLinearCommon(context!!, anchor, adapter, object : ChooseStationInfoView.StationInfoListener {
            override fun chooseStationInfo(it: StationInfo) {
                when(anchor.id){
                    R.id.tv_start_station->{
                        tv_start_station.text = it.getStationName()
                        startStationCode = it.getStationCode()
                    }
                    R.id.tv_end_station->{
                        tv_end_station.text = it.getStationName()
                        endStationCode = it.getStationCode()
                    }
                }
            }
        })
    }

    /**
     * Shows a drop list of ID types from BaseApplication papers, as wide as the anchor. The popup
     * takes focus and can be closed by a touch outside it.
     */
    private fun chooseCredentialsList(anchor: View) {
        val adapter = CredentialsListAdapter(context!!, BaseApplication.getInstance().papers, R.layout.item_textview)
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_droplist,null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rlv_droplist)
        recyclerView.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        recyclerView.adapter = adapter
        val width = anchor.width
        val pop = PopupWindow(view,width,ViewGroup.LayoutParams.WRAP_CONTENT,true)
        pop.isOutsideTouchable = true
        pop.setBackgroundDrawable(BitmapDrawable())
        pop.showAsDropDown(anchor)
        adapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(obj: Any?, position: Int) {
                pop.dismiss()
                // The chosen item is a PaperEntity; its name goes into the anchor text and its
                // type into idType, which the order uses.
                val it = obj as PaperEntity
                (anchor as TextView).text = it.paperName
                idType = it.paperType
            }
        })
    }

    /**
     * Shows the order dialog for one chosen bus. It is filled from the real name JSON in rsp2017,
     * checks the form on confirm and then sends request 2005.
     */
    fun submitOrder(busInfo: BusInfoList){
        val inflaterView = LayoutInflater.from(context).inflate(R.layout.layout_submit_voucher_order,null)
        val rgPassengerType = inflaterView.findViewById<RadioGroup>(R.id.rg_passengerType)
        val rbAdult = inflaterView.findViewById<RadioButton>(R.id.rb_adult)
        val rbChild = inflaterView.findViewById<RadioButton>(R.id.rb_child)
        val rbOld = inflaterView.findViewById<RadioButton>(R.id.rb_old)
        val cbRealName = inflaterView.findViewById<CheckBox>(R.id.cb_realName)
        val llRealName = inflaterView.findViewById<LinearLayout>(R.id.ll_realName)
        val etRealName = inflaterView.findViewById<ClearEditText>(R.id.et_realName)
        val tvIDType = inflaterView.findViewById<TextView>(R.id.tv_IDType)
        val etIDNumber = inflaterView.findViewById<ClearEditText>(R.id.et_IDNo)

        // A tap on the ID type goes through onClick to chooseCredentialsList, which writes idType.
        tvIDType.setOnClickListener(this)

        // With no realName text a blank RealNameInfo is used. ticketType "W1" checks the child
        // button, "W2" the old button and anything else the adult button, so one button is always
        // checked.
        val realNameInfo: RealNameInfo = if (!TextUtils.isEmpty(rsp2017.realName)) Gson().fromJson(rsp2017.realName, RealNameInfo::class.java) else RealNameInfo()
        when (realNameInfo.ticketType) {
            "W1" -> rbChild.isChecked = true
            "W2" -> rbOld.isChecked = true
            // 成人票
            else -> rbAdult.isChecked = true
        }
        etRealName.setText(realNameInfo.name)
        etIDNumber.setText(realNameInfo.idNo)
        // Uses the first paper whose type matches the saved idType, or else the first paper, so
        // papers must hold at least one entry.
        val paperName = BaseApplication.getInstance().papers.firstOrNull { it.paperType == realNameInfo.idType }
                ?: BaseApplication.getInstance().papers.get(0)
        tvIDType.text = paperName.paperName
        idType = paperName.paperType

        // The checkbox only shows or hides the fields; what decides whether they are checked and
        // sent is cbRealName.isChecked on confirm.
        cbRealName.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                llRealName.visibility = View.VISIBLE
            } else {
                llRealName.visibility = View.GONE
            }
        }

        // autoDismiss(false) keeps the dialog open when a check fails; the positive handler closes
        // it itself only after the checks pass.
        val builder = MaterialDialog.Builder(context!!)
                .title(resources.getString(R.string.submit_order))
                .titleGravity(GravityEnum.CENTER)
                .customView(inflaterView, false)//添加自定義佈局
                .autoDismiss(false)// 防止彈窗被立馬關閉
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .canceledOnTouchOutside(false)//點擊外部不可取消
                .onPositive { dialog, _ ->
                    var depTicket = ""
                    val nameMessage = NameMessage()
                    // Each button gives a ticket string and a matching ticketType: adult "4-1" and
                    // "4", child "1-1" and "1", old "2-1" and "2". With no button checked,
                    // depTicket stays empty.
                    when (rgPassengerType.checkedRadioButtonId) {
                        R.id.rb_adult -> {
                            depTicket = "4-1"
                            nameMessage.ticketType = "4"
                        }
                        R.id.rb_child -> {
                            depTicket = "1-1"
                            nameMessage.ticketType = "1"
                        }
                        R.id.rb_old -> {
                            depTicket = "2-1"
                            nameMessage.ticketType = "2"
                        }
                    }
                    var nameJson = ""
                    // With the box unchecked nameJson stays empty. Otherwise it is a JSON array
                    // with one NameMessage, holding the URL-encoded name, idType and ID number.
                    if (cbRealName.isChecked) {
                        if (etRealName.text.isNullOrBlank()) {
                            val msg = getString(R.string.input_real_name)
                            showToast(this, msg)
                            return@onPositive
                        }
                        if (etIDNumber.text.isNullOrBlank()) {
                            val msg = getString(R.string.input_paper_no)
                            showToast(this, msg)
                            return@onPositive
                        }
                        nameMessage.name = (StringUtils.getURLEncodeString(etRealName.text.toString(), ""))
                        nameMessage.idType = (idType)
                        nameMessage.idNo = (etIDNumber.text.toString())
                        val realNameList = arrayListOf<NameMessage>()
                        realNameList.add(nameMessage)
                        nameJson = Gson().toJson(realNameList)
                    }
                    // Blank or null useCurr becomes "2"; "3" resolves to "1" when operationType is
                    // "2", else "2"; any other value is sent unchanged, so currency is never null at
                    // the call.
                    var currency = BaseApplication.getInstance().userInfo?.useCurr
                    if (BaseApplication.getInstance().userInfo?.useCurr.isNullOrBlank()) {
                        currency = "2"
                    } else {
                        if (BaseApplication.getInstance().userInfo?.useCurr == "3") {
                            currency = if ("2" == BaseApplication.getInstance().userInfo?.operationType) "1" else "2"
                        }
                    }
                    // The dialog closes before the request goes out; the answer is handled in
                    // onResponse2005.
                    val referentialAmount = ""
                    dialog.dismiss()
                    // Uses the station and city codes from the fields as they are now, not as they
                    // were when the bus list was fetched.
                    mPresenter.onRequest2005(busInfo.getBusNo(),depTicket,startStationCode,endStationCode,busInfo.getDepartureDate(),
                            currency!!,referentialAmount,BaseApplication.getInstance().orgNo!!,startCityCode,  endCityCode,"","","",nameJson,
                            "P")
                }
                .onNegative { dialog, _ ->
                    // 关闭
                    dialog.dismiss()
                }

        MyMaterialDialog(builder).show()
    }

    /**
     * Acts only on a successful scan that carries this fragment's request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE){
            val str: String = data.getStringExtra("result")
            // Only the text before the first comma is kept, for example "A1,B2" gives "A1". The
            // number is filled in but not searched until the search button is pressed.
            if (str.isNotEmpty()){
                et_ticketNo.setText(str.split(",")[0])
                voucherNo = str.split(",")[0]
            }
        }
    }

    /**
     * Hides the ticket panel each time the fragment starts, so coming back from the pay screen
     * needs a new lookup to show it again; the fields keep their values.
     */
    override fun onStart() {
        super.onStart()
        ll_ticketInfo.visibility = View.GONE
    }

    /**
     * Detaches the view so later presenter answers are not delivered to a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * 凭证信息 2017
     */
    override fun onResponse2017(root2017: com.melmerio.busticketsale.bean.res.res2017.Root) {
        // With no head nothing happens. Otherwise the server message is always shown, with "</br>"
        // turned into line breaks.
        if (root2017.head != null) {
            val msg = root2017.head.rspMsg
            if (msg.contains("</br>")) {
                showToast(this,msg.replace("</br>","\n"))
            }else{
                showToast(this,msg)
            }
            // On success the answer is stored and the panel is shown; on failure the panel stays
            // hidden and rsp2017 keeps its earlier value.
            if (root2017.head.rspCode == AppConstants.RSP_CODE) {
                rsp2017 = root2017.body.rsP2017
                ll_ticketInfo.visibility = View.VISIBLE
                TicketId.text = rsp2017.ticketId
                EffectDate.text = rsp2017.effectDate

                var voucherType = rsp2017.voucherType
                var isReturn = false

                // isBack "1" adds the round trip label to the voucher type and shows the direction
                // toggle.
                if (rsp2017.isBack == "1") {
                    voucherType += getString(R.string.wangfan)
                    iv_return.visibility = View.VISIBLE
                } else {
                    iv_return.visibility = View.GONE
                }
                VoucherType.text = voucherType


                // Both city lists are parsed once. isReturn is local and captured by the toggle,
                // so each tap flips it and calls setData with the lists swapped. The first tap
                // takes departures from arriveCityJson.
                val gson = Gson()
                val startCityLists = gson.fromJson<ArrayList<CityInfo>>(rsp2017.startCityJson, object : TypeToken<ArrayList<CityInfo>>() {}.type) as ArrayList<CityInfo>
                val arriveCityLists = gson.fromJson<ArrayList<CityInfo>>(rsp2017.arriveCityJson, object : TypeToken<ArrayList<CityInfo>>() {}.type) as ArrayList<CityInfo>
                setData(isReturn, startCityLists, arriveCityLists)
                iv_return.setOnClickListener {
                    isReturn = !isReturn
                    setData(isReturn, startCityLists, arriveCityLists)
                }
            } else {
                ll_ticketInfo.visibility = View.GONE
            }
        }
    }

    /**
     * bus 2004
     */
    override fun onResponse2004(root2004: com.melmerio.busticketsale.bean.res.res2004.Root) {
        // On success the buses are listed in a dialog headed with the chosen stations; otherwise
        // only the message is shown.
        if (root2004.head != null){
            val head = root2004.head
            if (head.rspCode== AppConstants.RSP_CODE) {
                val listInfo = root2004.body.rsP2004.busInfoList
                val adapter = BusShiftAdapter(context!!, listInfo, R.layout.item_bus_list)
                // The adapter is given the departure station code as it stands when the answer
                // arrives.
                adapter.setStationCode(startStationCode)
                // 班次信息Popup
                val busInfoDialog = MyMaterialDialog(MaterialDialog.Builder(context!!)
                                .title(resources.getString(R.string.bus_shift_info))
                                .titleGravity(GravityEnum.CENTER)
                                .content(tv_start_station.text.toString() + "  =>  " + tv_end_station.text.toString())
                                .negativeText(R.string.close)
                                .canceledOnTouchOutside(false)
                                .adapter(adapter, LinearLayoutManager(context)))
                busInfoDialog.show()
                // BusShiftAdapter hands a row press to its tag listener only.
                adapter.setOnTagItemClickListener { info ->
                        busInfoDialog.dismiss()
                        submitOrder(info)
                }
            } else {
                val msg = root2004.head.rspMsg
                showToast(this,msg)
            }
        }
    }

    /**
     * bus 2005
     */
    override fun onResponse2005(root2005: com.melmerio.busticketsale.bean.res.res2005.Root) {
        // The message is shown for every answer that has a head; only on success does the pay
        // screen open, with the response body, both station codes and voucherNo.
        if (root2005.head != null){
            val head = root2005.head
            val msg = head.rspMsg
            showToast(this, msg)
            if (head.rspCode == AppConstants.RSP_CODE) {
                submitDialog?.dismiss()
                val intent = Intent(context, VoucherPayActivity::class.java)
                intent.putExtra("RSP2005", root2005.body.rsP2005 as Serializable)
                intent.putExtra("startStationCode",startStationCode)
                intent.putExtra("endStationCode",endStationCode)
                intent.putExtra("voucherNo",voucherNo)
                startActivity(intent)
            }
        }
    }

    /**
     * Sets the city lists for one direction, rebuilds both station lists, shows the joined city
     * names and picks the first city and first station on each side.
     */
    private fun setData(isReturn: Boolean, tempStartCity: ArrayList<CityInfo>, tempArriveCity: ArrayList<CityInfo>) {
        if (isReturn) {
            startCityList = tempArriveCity
            endCityList = tempStartCity
        } else {
            startCityList = tempStartCity
            endCityList = tempArriveCity
        }

        var DepartCityName = ""
        var ArriveCityName = ""
        startStationList.clear()
        endStationList.clear()

        // Names are joined with no separator, so cities "A" and "B" show as "AB".
        for (cityInfo in startCityList) {
            DepartCityName += cityInfo.getCityName()
        }
        for (cityInfo1 in endCityList) {
            ArriveCityName += cityInfo1.getCityName()
        }
        this.DepartCityName.text = DepartCityName
        this.ArriveCityName.text = ArriveCityName

        // With no cities the placeholder is shown but startCityCode keeps its last value. The
        // start block runs before the end block because getArriveStationCodeList reads the
        // startCityCode set here.
        if (startCityList.isEmpty()){
            tv_start_city.text = getString(R.string.no_choose_station)
        }else {
            startCityList[0].getStationList().forEach {
                if (it.getSiteKind()!="2") {
                    startStationList.add(it)
                }
            }
            tv_start_city.text = startCityList[0].getCityName()
            startCityCode = startCityList[0].getCityCode()
        }
        if (endCityList.isEmpty()) {
            tv_end_city.text = getString(R.string.no_choose_station)
        }else {
            tv_end_city.text = endCityList[0].getCityName()
            endCityCode = endCityList[0].getCityCode()
            val arriveStationCodeList = getArriveStationCodeList()
            endCityList[0].getStationList().forEach {
                if (it.getSiteKind() !="1" && arriveStationCodeList.contains(it.getStationCode())) {
                    endStationList.add(it)
                }
            }
        }

        // The default stations are set only after both lists are filled; an empty list shows the
        // placeholder and keeps the old station code.
        if (startStationList.isEmpty()){
            tv_start_station.text = getString(R.string.no_choose_station)
        }else {
            tv_start_station.text = startStationList[0].getStationName()
            startStationCode = startStationList[0].getStationCode()
        }
        if (endStationList.isEmpty()){
            tv_end_station.text = getString(R.string.no_choose_station)
        }else {
            tv_end_station.text = endStationList[0].getStationName()
            endStationCode = endStationList[0].getStationCode()
        }
    }
}
