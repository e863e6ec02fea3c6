/*
 * Drives a batch ticket-checking screen. It lets the user pick a start and arrival city, queries
 * the buses for the chosen date through the presenter and shows either a bus list dialog or a
 * prefix filter dialog. The chosen buses are stored in selectBusNo and persisted, and then the
 * sold tickets for them are loaded. The ticket lists and the current batch live in the shared
 * BatchCheckTicketDatas object, whose currentTickets list also backs the adapter. Tickets are then
 * marked checked from scans, manual input, ID card input or special surveys, arriving through
 * dialogs or EventBus events, either locally or through the 6003 request, and each response
 * handler rebuilds the shown list and the counters. initView must run first because it creates the
 * presenter and registers for events, and onDestroy undoes both.
 */
package com.melmerio.busticketsale.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.FilterBusInfo
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.BatchCheckTicketDatas
import com.melmerio.busticketsale.eventBus.BatchCheckDynamicEventBu
import com.melmerio.busticketsale.eventBus.BatchCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.BatchCheckSpecialEventBus
import com.melmerio.busticketsale.eventBus.BatchCheckTicketEventBus
import com.melmerio.busticketsale.eventBus.ReLoadBatchTicketEventBus
import com.melmerio.busticketsale.eventBus.SetDefaultStationEventBus
import com.melmerio.busticketsale.mvp.contract.BatchCheckTicketContact
import com.melmerio.busticketsale.mvp.presenter.BatchCheckTicketPresenter
import com.melmerio.busticketsale.ui.activity.SetDefaultStationActivity
import com.melmerio.busticketsale.ui.activity.UploadBusInfoActivity
import com.melmerio.busticketsale.ui.adapter.BatchCheckBusNoTreeAdapter
import com.melmerio.busticketsale.ui.adapter.BatchCheckTicketAdapter
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.ui.adapter.BusFilterCheckAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.ResUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.TabControlView
import com.melmerio.busticketsale.view.meterialdialog.ChooseBusNoView
import com.melmerio.busticketsale.view.meterialdialog.LineInfoView
import com.melmerio.busticketsale.view.meterialdialog.TicketInfoView
import com.melmerio.busticketsale.view.popup.XUISimplePopup
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.toast.XToastUtils
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfoManager

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.fragment_bus_check_ticket.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the contract's View so the presenter can deliver each response to the matching
 * override below, and acts as the click listener for every button wired in initView.
 */
class BatchCheckTicketFragment : BaseFragment(), View.OnClickListener, BatchCheckTicketContact.View {

    /**
     * Request code for UploadBusInfoActivity; onActivityResult acts only when the result carries
     * this same code.
     */
    private val REQUEST_CODE = 10000
    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance; getSelledTicketList
         * sets it to the number of loaded tickets not yet sent.
         */
        var mustCheckNum = 0
        /**
         * Returns a new fragment with an empty argument Bundle attached, so arguments is non-null
         * from the start.
         */
        fun getInstance() : BatchCheckTicketFragment{
            return BatchCheckTicketFragment().apply {
                arguments = Bundle()
            }
        }
    }
    /**
     * Created in initView; any request or response handling before initView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: BatchCheckTicketPresenter
    //保存查询到的起始站、结束站
    private val startCitys = arrayListOf<CityList>()
    /**
     * Refilled by getArriveCitys whenever the start city changes, because the arrival choices
     * depend on the start city's cityTypeCode.
     */
    private val arriveCitys = arrayListOf<CityList>()
    /**
     * Null until getStartCity runs; the query paths dereference both cities with !! and throw if
     * they are still null.
     */
    private var startCity:CityList? = null
    private var arriveCity:CityList? = null
    /**
     * Receives the previous selectBusNo just before each new selection overwrites it.
     */
    private var oSelectBusNo = "" // 上一个选择的班次号
    /**
     * May hold several bus numbers at once; showCheckBusList splits it on commas. Every new value
     * is also stored in preferences under selectBatchCheckBusNo.
     */
    var selectBusNo = "" // 当前选择的班次号
    /**
     * True while a load comes from pull-to-refresh or a reload event; the 6002 handler then
     * finishes the refresh animation and keeps the user's show-all switch, and onRequestError
     * finishes the animation too.
     */
    var isRefresh = false
    /**
     * Passed to initAllList when tickets load; set from the prefix dialog and emptied when the
     * response has no prefixes or the user picks "all".
     */
    private var busFilterStr = "" // 筛选条件
    /**
     * When true, getSelledTicketList skips choosing a batch number and keeps
     * BatchCheckTicketDatas.curBatchNo as it is.
     */
    private var isReloadFromCache = false

    override fun lazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bus_check_ticket
    }

    /**
     * The order matters: the presenter is attached and EventBus registered before any button can
     * fire a request or any event can arrive.
     */
    override fun initView() {
        mPresenter = BatchCheckTicketPresenter()
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)
        tv_start_city.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        // The checkbox is the inverse of the stored "show all tickets" preference, which defaults
        // to true, so with no saved value the box starts unchecked and every ticket is shown.
        ticket_check.isChecked = !(SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean)
        //验票日期
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        // The displayed date keeps its dashes; every request strips them so the server gets the
        // yyyyMMdd form.
        btn_bus_check_ticket.setOnClickListener(this)
        btn_open_scan.setOnClickListener(this)
        btn_input_ticketNo.setOnClickListener(this)
        btn_more.setOnClickListener(this)
        btn_send_ticket.setOnClickListener(this)
        ticket_check.setOnClickListener(this)
        //清空当前批次车票
        BatchCheckTicketDatas.curBatchTicketList.clear()
        // Fills both city lists and picks the defaults, so startCity and arriveCity are set before
        // the first query.
        getStartCity()
        mRecyclerView.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        // busCheckTicketAdapter is lazy, so this first use creates it around
        // BatchCheckTicketDatas.currentTickets while the context is available.
        mRecyclerView.adapter = busCheckTicketAdapter
        busCheckTicketAdapter.setOnItemLongClickListener(BatchCheckTicketFragmentItemLongClickListener(this))
        busCheckTicketAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(obj: Any?, position: Int) {
                // The adapter's items are SelledTicketInfo, so the cast holds; the 2007 response
                // is shown by onResponse2007 as a ticket detail dialog.
                val ticketNo = (obj as SelledTicketInfo).ticketNo
                mPresenter.onRequest2007(ticketNo)
            }
        })
        // Only pull-to-refresh is used; it reloads the same buses without choosing a new batch
        // number.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Set before the load so the 6002 handler or onRequestError knows to finish the
                // refresh animation.
                isRefresh = true
                getSelledTicketList(true)
            }
        })
        // The station-switch view belongs to the host activity's layout, not this fragment's, so
        // it is looked up through requireActivity and must exist there.
        requireActivity().findViewById<View>(R.id.tv_sticef_change_station).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                showStationSwitch()
            }
        })
    }

    private fun test(){
        val resultList = BatchCheckTicketInfoManager.findTicketInfoByBusNo("", BatchCheckTicketDatas.dataFrom)
        val size = resultList.size
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_bus_check_ticket -> {//查票 查验车次
                // A local copy, so the !! below reads one snapshot of the field.
                val startCity = startCity
                // Checked tickets still in the current batch trigger a confirmation dialog; its
                // positive button discards the batch and then runs the same 6001 query.
                if (BatchCheckTicketDatas.curBatchTicketList.size > 0){
                    showSaveCrashTicketDialog()
                }else{
                    // The saved route is cleared before querying; getCheckBusList fills it again
                    // only when at least one bus survives filtering.
                    BatchCheckTicketDatas.startCityCode = ""// 起始站编号
                    BatchCheckTicketDatas.startCityName = ""// 起始站名称
                    BatchCheckTicketDatas.arriveCityCode = ""// 到达站编号
                    BatchCheckTicketDatas.arriveCityName = ""// 到达站名称
                    // The show-all flag is taken from the stored preference, not from the
                    // on-screen checkbox, so each new query starts from the saved setting.
                    BatchCheckTicketDatas.isShowAllTicket = SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean
                    // Both cities are dereferenced with !!, so getStartCity must have set them;
                    // the date is sent without dashes and the bus number field may be empty.
                    mPresenter.checkBus6001(
                        startCity!!.cityCode,
                        arriveCity!!.cityCode,
                        tv_startTime.text.toString().replace("-", ""),
                        et_busNo.text.toString(),
                        "N")
                }
            }
            R.id.btn_more -> {
                // The listener class maps the clicked index to an action, so the order of these
                // five labels is part of that mapping.
                XUISimplePopup(
                    getContext()!!,
                    arrayOf(
                        "售票详情",
                        "身份证验票",
                        "增加混检班次",
                        "上送缓存查询",
                        "验票批次查询"
                    )).create(0,BatchCheckTicketFragmentListPopupItemClickListener(this)).setHasDivider(true)
                    .showUp(v)
            }
            R.id.btn_open_scan -> {// 扫描验票
                // The scanner is given the mode tag, the selected buses and the dash-free date.
                MipcaActivityCapture.startMipcaActivityCapture(getContext(), "batchCheckTicket", selectBusNo, tv_startTime.text.toString().replace("-", ""))
            }
            R.id.btn_input_ticketNo -> {// 人工输入
                // The neutral "special survey" button is added only when this preference is on;
                // otherwise the dialog has only the close button and the input.
                val isSpecialSurvey = SpUtils.getSharedPreferences(AppConstants.isShowSpecialCheck, false) as Boolean
                MyMaterialDialog(
                    MaterialDialog.Builder(getContext()!!)
                        .title(R.string.input_ticket_no)
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .canceledOnTouchOutside(false)
                        .inputRange(0, 20)
                        .autoDismiss(false)
                        .negativeText(R.string.close)
                        .apply {
                            if (isSpecialSurvey){
                                neutralText(R.string.goto_special_survey)
                            }
                        }
                        .onNeutral(object:MaterialDialog.SingleButtonCallback{
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                // Empty input only shows a toast and keeps the dialog open, so a
                                // special survey is never started without a number.
                                if (TextUtils.isEmpty(dialog.inputEditText!!.text.toString())){
                                    showToast(this@BatchCheckTicketFragment, getString(R.string.input_data_can_not_null))
                                    return
                                }else{
                                    dialog.dismiss()
                                    // The dialog is dismissed before the survey dialog opens, and
                                    // the typed text becomes that survey's ticket number.
                                    showSpecialVerifyDialog(dialog.inputEditText!!.text.toString())
                                }
                            }
                        })
                        .onNegative(OnClickNegativeCallback)
                        .input(getString(R.string.input_ticket_no_or_var_no), "", false,BatchCheckTicketFragmentOnClickInputCallback(this))
                ).show()
            }
            R.id.btn_send_ticket -> {//上送车票
                // Started for a result; when it returns RESULT_OK, onActivityResult clears the
                // batch for the selected buses and may reload the list.
                val intent = Intent(getContext(), UploadBusInfoActivity::class.java)
                intent.putExtra("busNo", selectBusNo)
                intent.putExtra("startTime", tv_startTime.text.toString().replace("-", ""))
                intent.putExtra("ticketFrom", "batchBusCheck")
                startActivityForResult(intent, REQUEST_CODE)
            }
            R.id.tv_arrive_city -> {
                // Both city fields go through chooseCityList, which uses the clicked view's id to
                // decide which field the choice updates.
                chooseCityList(v, arriveCitys)
            }
            R.id.tv_start_city -> {
                chooseCityList(v, startCitys)
            }
            R.id.ticket_check -> {
                // The stored flag is the inverse of the checkbox; the current list is rebuilt with
                // the new mode and the batch count is refreshed before the adapter gets the new
                // data.
                BatchCheckTicketDatas.isShowAllTicket = !ticket_check.isChecked
                BatchCheckTicketDatas.setCurrentTickets(ticket_check.isChecked)
                setBatchCheckNumText()
                busCheckTicketAdapter.setData(BatchCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
            }
            else -> {
            }
        }
    }

    /**
     * Clears the shared bus list first, so a failed or empty response also leaves it empty. A
     * response without HEAD does nothing more; a non-success code shows the server's message.
     */
    override fun getCheckBusList(root6001: com.melmerio.busticketsale.bean.res.res6001.Root) {
        BatchCheckTicketDatas.scheduBusList.clear()
        if (root6001.HEAD != null){
            if (AppConstants.RSP_CODE == root6001.HEAD!!.rspCode){// 成功
                // The count is compared as the string "0"; only then is the "no buses today" toast
                // shown without looking at the list.
                if (root6001.BODY!!.RSP6001!!.scheduBusNum == "0")// 今日无车次信息
                  showToast(this, getString(R.string.no_bus_message))
                else{
                    val list = arrayListOf<ScheduBusInfo>()
                    //判断默认站是否为空，不为空就根据默认站过滤下班次
                    if (TextUtils.isEmpty(BaseApplication.instance.startStationCode)){
                        list.addAll(root6001.BODY!!.RSP6001!!.scheduBusInfo)
                    }else{
                        root6001.BODY!!.RSP6001!!.scheduBusInfo.forEach {
                            if (it.busViaSites.contains(BaseApplication.instance.startStationCode))
                                list.add(it)
                        }
                    }

                    // An empty result means either no buses at all or none through the default
                    // station; in the second case the user is offered SetDefaultStationActivity
                    // instead of a toast.
                    if (list.size == 0){// 今日无车次信息
                        if (TextUtils.isEmpty(BaseApplication.instance.startStationCode)){
                            showToast(this, getString(R.string.no_bus_message))
                        }else{
                            MaterialDialog.Builder(getContext()!!)
                                .title(R.string.notice)
                                .content(R.string.check_default_site)
                                .positiveText(R.string.setting)
                                .negativeText(R.string.close)
                                .onPositive(object : MaterialDialog.SingleButtonCallback{
                                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                        startOtherActivity(SetDefaultStationActivity::class.java)
                                    }
                                })
                                .build()
                                .show()
                        }
                        return
                    }
                    //走到这说明有车次信息，保存路线
                    BatchCheckTicketDatas.startCityCode = startCity!!.cityCode// 起始站编号
                    BatchCheckTicketDatas.startCityName = startCity!!.cityName// 起始站名称
                    BatchCheckTicketDatas.arriveCityCode = arriveCity!!.cityCode// 到达站编号
                    BatchCheckTicketDatas.arriveCityName = arriveCity!!.cityName// 到达站名称
                    //保存当前车次列表
                    curBusNoList.clear()
                    curBusNoList.addAll(list)
                    BatchCheckTicketDatas.scheduBusList.addAll(list)
                    val filterPrefix = root6001.BODY!!.RSP6001!!.filterPrefix
                    // Without prefix data the full list dialog opens and any old filter is
                    // dropped; with prefixes the user first picks bus prefixes.
                    if (TextUtils.isEmpty(filterPrefix)){//没有筛选数据
                        busFilterStr = ""
                        showBusListDialog(list)
                    }else{
                        showBusFilterDialog(list, filterPrefix)
                    }
                }
            }else{
                showToast(this, root6001.HEAD!!.rspMsg)
            }
        }
    }

    /**
     * Handles the sold-ticket list for the selected buses; both success outcomes close the stored
     * bus list dialog, while a failure code leaves it open and shows the server's message.
     */
    override fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        // Runs before HEAD is checked, so the refresh animation stops even when the response holds
        // no HEAD.
        if (isRefresh)requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        if (root6002.HEAD != null){
            if (AppConstants.RSP_CODE == root6002.HEAD!!.rspCode){// 成功
                val selledTicketList = DataUtils.getSelledTicketList(root6002.BODY!!.RSP6002!!.selledTicketInfo)
                // Both shared lists are emptied before anything else, so an empty result leaves
                // nothing from the previous bus.
                BatchCheckTicketDatas.currentTickets.clear()
                BatchCheckTicketDatas.allTickets.clear()
                if (selledTicketList.isEmpty()){// 没有要验的车票
                    materialDialog?.dismiss()
                    showToast(this, getString(R.string.no_check_ticket))
                    // With no tickets the ticket area stays visible but scanning, manual input and
                    // the more menu are hidden, and all three counters show zero.
                    ll_ticket.visibility = View.VISIBLE
                    btn_open_scan.visibility = View.GONE
                    btn_input_ticketNo.visibility = View.GONE
                    btn_more.visibility = View.GONE
                    ticket_check.isChecked = !BatchCheckTicketDatas.isShowAllTicket
                    tv_checked_num.text = "0"
                    tv_unChecked_num.text = "0"
                    tv_batch_check_num.text = "0"
                    busCheckTicketAdapter.setData(BatchCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                    return
                }

                materialDialog?.dismiss()
                //非刷新时重置显示所有车票的开关
                if (!isRefresh)ticket_check.isChecked = !BatchCheckTicketDatas.isShowAllTicket
                //初始化全部车票列表数据
                BatchCheckTicketDatas.initAllList(getContext()!!, selledTicketList, ticket_check.isChecked, selectBusNo, busFilterStr)
                busCheckTicketAdapter.setData(BatchCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                ll_ticket.visibility = View.VISIBLE
                btn_open_scan.visibility = View.VISIBLE
                btn_input_ticketNo.visibility = View.VISIBLE
                btn_more.visibility = View.VISIBLE
                // Counts follow from the list: with 30 tickets of which 12 are sent, checked shows
                // 12, unchecked shows 18 and mustCheckNum becomes 18.
                val sendTicketNum = DataUtils.getSendTicketNum(BatchCheckTicketDatas.allTickets)
                tv_checked_num.text = sendTicketNum.toString()
                var notCheckNum = BatchCheckTicketDatas.allTickets.size - sendTicketNum
                tv_unChecked_num.text = notCheckNum.toString()// 未验数量
                mustCheckNum = BatchCheckTicketDatas.allTickets.size - sendTicketNum
                setBatchCheckNumText()
                // Shows the application's current station name beside the loaded tickets.
                tv_current_station.text = BaseApplication.instance.startStationCodeName
            }else{
                showToast(this, root6002.HEAD!!.rspMsg)
            }
        }
    }

    /**
     * Handles a single-ticket check response; tTicketNo is the number that was sent. On success
     * the returned number is matched against each ticket's ticketNo, voucherNo or change remark,
     * and every match is marked checked and sent and saved to the current batch.
     */
    override fun onSingleCheckTicket6003(tTicketNo: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root) {
        if (root6003.HEAD != null){
            if (TextUtils.equals(AppConstants.RSP_CODE, root6003.HEAD!!.rspCode)){
                //单张验票成功，按返回的票号标记车票
                if (TextUtils.isEmpty(root6003.BODY!!.RSP6003!!.ticketNo))return
                // Holds the index of the last matching ticket, or stays 0 when nothing matches.
                var position = 0
                var ticketType = ""
                for (index in BatchCheckTicketDatas.allTickets.indices){
                    if (!TextUtils.isEmpty(BatchCheckTicketDatas.allTickets[index].ticketNo)
                        &&BatchCheckTicketDatas.allTickets[index].ticketNo == root6003.BODY!!.RSP6003!!.ticketNo){
                        BatchCheckTicketDatas.allTickets[index].isChecked = true
                        BatchCheckTicketDatas.allTickets[index].isSended = true
                        ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                        BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                        position = index
                    }else if (!TextUtils.isEmpty(BatchCheckTicketDatas.allTickets[index].voucherNo)
                        && BatchCheckTicketDatas.allTickets[index].voucherNo == root6003.BODY!!.RSP6003!!.ticketNo){
                        BatchCheckTicketDatas.allTickets[index].isChecked = true
                        BatchCheckTicketDatas.allTickets[index].isSended = true
                        ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                        BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                        position = index
                    }else if (root6003.BODY!!.RSP6003!!.ticketNo == DataUtils.getTicketChangeRemark(BatchCheckTicketDatas.allTickets[index])){
                        BatchCheckTicketDatas.allTickets[index].isChecked = true
                        BatchCheckTicketDatas.allTickets[index].isSended = true
                        ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                        BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                        position = index
                    }
                }
                //定位到最后一个验过的车票位置
                busCheckTicketAdapter.setData(BatchCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                // Guards an empty allTickets, where position 0 does not exist; a ticket hidden by
                // the current filter gives index -1 and the list is not scrolled.
                if (position < BatchCheckTicketDatas.allTickets.size) {
                    val shownPosition = BatchCheckTicketDatas.currentTickets.indexOf(BatchCheckTicketDatas.allTickets[position])
                    if (shownPosition >= 0)
                        mRecyclerView.scrollToPosition(shownPosition)
                }
                setBatchCheckNumText()
                // Checked shows the sent count and unchecked shows the rest of allTickets, as
                // after loading.
                val sendTicketNum = DataUtils.getSendTicketNum(BatchCheckTicketDatas.allTickets)
                tv_checked_num.text = sendTicketNum.toString()
                tv_unChecked_num.text = (BatchCheckTicketDatas.allTickets.size - sendTicketNum).toString()
                XToastUtils.successByTicketType(getContext(),getString(R.string.ticket_check_success), ticketType)
            }else{
                // On a failure code the server's message is shown first; the ticket may still be
                // marked locally below.
                XToastUtils.warning(getContext(),root6003.HEAD!!.rspMsg)
                //单张验票失败，动态车票号不做本地标记
                if (TextUtils.isEmpty(tTicketNo) || tTicketNo.startsWith("DYNAMIC-"))return
                var ticketType = ""
                var position = 0
                // Same three-way match as the success path, but tickets are only marked checked,
                // not sent, so the sent counters are left unchanged.
                for (index in BatchCheckTicketDatas.allTickets.indices){
                    if (!TextUtils.isEmpty(BatchCheckTicketDatas.allTickets[index].ticketNo)
                        &&BatchCheckTicketDatas.allTickets[index].ticketNo == tTicketNo){
                        BatchCheckTicketDatas.allTickets[index].isChecked = true
                        ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                        BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                        position = index
                    }else if (!TextUtils.isEmpty(BatchCheckTicketDatas.allTickets[index].voucherNo)
                        && BatchCheckTicketDatas.allTickets[index].voucherNo == tTicketNo){
                        BatchCheckTicketDatas.allTickets[index].isChecked = true
                        ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                        BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                        position = index
                    }else if (tTicketNo == DataUtils.getTicketChangeRemark(BatchCheckTicketDatas.allTickets[index])){
                        BatchCheckTicketDatas.allTickets[index].isChecked = true
                        ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                        BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                        position = index
                    }
                }
                // Scrolls by the index in allTickets, before the adapter data is rebuilt.
                mRecyclerView.scrollToPosition(position)
                busCheckTicketAdapter.setData(BatchCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                setBatchCheckNumText()
                XToastUtils.successByTicketType(getContext(),getString(R.string.ticket_check_success), ticketType)
            }
        }
    }

    /**
     * Called when the 6003 request itself fails; it marks matching tickets as checked but not sent
     * and adds them to the batch, so they are counted in the batch without being sent.
     */
    override fun onSingleCheckTicket6003Fail(ticketNo: String) {
        //请求失败时按票号在本地标记车票
        var ticketType = ""
        var position = 0
        // Records whether any ticket matched, so the success toast appears only when something was
        // marked.
        var matched = false
        for (index in BatchCheckTicketDatas.allTickets.indices){
            if (!TextUtils.isEmpty(BatchCheckTicketDatas.allTickets[index].ticketNo)
                &&BatchCheckTicketDatas.allTickets[index].ticketNo == ticketNo){
                BatchCheckTicketDatas.allTickets[index].isChecked = true
                ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                position = index
                matched = true
            }else if (!TextUtils.isEmpty(BatchCheckTicketDatas.allTickets[index].voucherNo)
                && BatchCheckTicketDatas.allTickets[index].voucherNo == ticketNo){
                BatchCheckTicketDatas.allTickets[index].isChecked = true
                ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                position = index
                matched = true
            }else if (ticketNo == DataUtils.getTicketChangeRemark(BatchCheckTicketDatas.allTickets[index])){
                BatchCheckTicketDatas.allTickets[index].isChecked = true
                ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                position = index
                matched = true
            }
        }
        mRecyclerView.scrollToPosition(position)
        busCheckTicketAdapter.setData(BatchCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
        setBatchCheckNumText()
        if (matched) XToastUtils.successByTicketType(getContext(),getString(R.string.ticket_check_success), ticketType)
    }

    /**
     * A success code with a non-empty checkInfo opens the line info view; any other response with
     * a HEAD, success code or not, shows the generic empty-result toast.
     */
    override fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root) {
        if (root6012.HEAD != null){
            if (root6012.BODY != null && root6012.BODY!!.RSP6012!!.checkInfo.isNotEmpty()
                && AppConstants.RSP_CODE == root6012.HEAD!!.rspCode){// 成功
                LineInfoView.showLineInfo(getContext()!!, root6012)
                return
            }
            showToast(this, getString(R.string.http_request_empty))
        }
    }

    /**
     * Only the first ticket of the 2007 response is shown, together with the order number and
     * time; a failure code shows the server's message.
     */
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        if (root2007.HEAD != null){
            if (AppConstants.RSP_CODE == root2007.HEAD!!.rspCode){// 成功
                TicketInfoView.showTicketInfoDialog(
                    getContext()!!,
                    root2007.BODY!!.RSP2007!!.selledTicketInfo[0],
                    root2007.BODY!!.RSP2007!!.orderNo,
                    root2007.BODY!!.RSP2007!!.orderDateTime,
                    getString(R.string.origMessage))
                return
            }else{
                showToast(this, root2007.HEAD!!.rspMsg)
            }
        }
    }

    /**
     * 选择站点
     */
    private fun getStartCity(){
        // Requires BaseApplication's cityList to be loaded, because of the !!; DataUtils picks the
        // default start city from the copy.
        startCitys.clear()
        startCitys.addAll(BaseApplication.instance.cityList!!)
        // Also called by the default-station event, so a station change re-picks both cities and
        // rebuilds the arrival list.
        startCity = DataUtils.getStartCity2(startCitys)
        tv_start_city.text = startCity!!.cityName
        getArriveCitys(startCity!!)
    }

    private fun getArriveCitys(startCity: CityList){
        arriveCitys.clear()
        // Arrival choices come from the start city's cityTypeCode, and the default arrival is
        // picked from that new list.
        arriveCitys.addAll(DataUtils.getArriveCityList(startCity.cityTypeCode))
        arriveCity = DataUtils.getArriveCity(arriveCitys)
        tv_arrive_city.text = arriveCity!!.cityName
    }

    private fun chooseCityList(view:View, cityLists:ArrayList<CityList>){
        ChooseCityView.chooseCityListLinear(getContext()!!, view, cityLists, object : ChooseCityView.CityListListener{
            override fun chooseCity(obj: CityList) {
                // A new start city also rebuilds the arrival list and replaces the arrival city,
                // so the previous arrival choice does not carry over.
                when (view.id) {
                    R.id.tv_start_city -> {//起始站
                        tv_start_city.text = obj.cityName
                        startCity = obj
                        getArriveCitys(obj)
                    }
                    R.id.tv_arrive_city -> {//到达站
                        tv_arrive_city.text = obj.cityName
                        arriveCity = obj
                    }
                    else -> {
                    }
                }
            }

        })
    }

    /**
     * 车次列表
     */
    private fun showBusListDialog(scheduBusList:ArrayList<ScheduBusInfo>){
        val dialogList = arrayListOf<ScheduBusInfo>()
        // The adapter gets its own copy of the list, then setData replaces its data with
        // resetBusList for time value "1", the same first value the filter dialog starts with.
        dialogList.addAll(scheduBusList)
        val view = LayoutInflater.from(getContext()!!).inflate(R.layout.layout_bus_list, null)
        val tcv = view.findViewById<TabControlView>(R.id.tcv_bus_time)
        val rvBusList = view.findViewById<RecyclerView>(R.id.rv_bus_list)
        val cbBusList = view.findViewById<CheckBox>(R.id.cb_bus_list)
        val adapter = BusCheckBusAdapter(getContext()!!, dialogList, R.layout.item_check_bus_no)
        rvBusList.layoutManager = LinearLayoutManager(getContext()!!)
        rvBusList.adapter = adapter
        adapter.setData(DataUtils.resetBusList("1", scheduBusList))
        // A failure while filling the time tabs is only printed; the dialog still opens without
        // them.
        try {
            tcv.setItems(ResUtils.getStringArray(getContext()!!, R.array.three_state_option),
                ResUtils.getStringArray(getContext()!!, R.array.three_state_value))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The tab listener re-filters the original scheduBusList into the adapter whenever the
        // time tab changes.
        tcv.setOnTabSelectionChangedListener(BatchCheckTicketFragmentTabSelectionListener(
            adapter,
            scheduBusList))
        // A Ref object so the checkbox listener and the dialog's neutral button share one
        // select-all flag and stay in step.
        val isAllCheck = Ref.BooleanRef()
        isAllCheck.element = false
        cbBusList.isChecked = false
        cbBusList.setOnClickListener(BatchCheckTicketFragmentCheckAllClickListener(isAllCheck, adapter))
        // Kept in the field so the 6002 handler can dismiss it; with autoDismiss off, pressing
        // sure only starts the load and the dialog closes once the tickets arrive.
        materialDialog = MyMaterialDialog(
            MaterialDialog.Builder(getContext()!!)
                .title(getString(R.string.check_bus_no_list))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .neutralText(R.string.all_check)
                .customView(view, false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        when (which) {
                            DialogAction.POSITIVE -> {// 确定
                                // The previous selection is saved even when nothing is checked and
                                // the handler returns early.
                                oSelectBusNo = selectBusNo
                                if (adapter.getAllCheckedBusList().size == 0) {
                                    ToastUtils.showToast(getContext(), "暂未选择班次")
                                    return
                                }
                                // The checked buses become the new selection, are stored in
                                // preferences and shown before loading their tickets.
                                selectBusNo =
                                    DataUtils.getSelectBusNo(adapter.getAllCheckedBusList())
                                SpUtils.putSharedPreferences(
                                    AppConstants.selectBatchCheckBusNo,
                                    selectBusNo
                                )
                                tv_current_busNo.text = selectBusNo
                                loadSelledTicketList()
                            }
                            DialogAction.NEGATIVE -> {// 关闭
                                dialog.dismiss()
                            }
                            DialogAction.NEUTRAL -> {// 全选
                                // Toggles between selecting and clearing every bus, keeping the
                                // checkbox and the shared flag matched.
                                if (isAllCheck.element) {
                                    isAllCheck.element = false
                                    cbBusList.isChecked = false
                                    adapter.setAllBusUnCheck()
                                } else {
                                    isAllCheck.element = true
                                    cbBusList.isChecked = true
                                    adapter.setAllBusCheck()
                                }
                            }
                        }
                    }

                })
        ).apply {
            show()
            // Tapping a bus tag selects that single bus and loads its tickets at once, without
            // pressing sure.
            adapter.setOnTagItemClickListener { scheduBusInfo: ScheduBusInfo ->
                oSelectBusNo = selectBusNo
                selectBusNo = scheduBusInfo.scheduBusNo
                SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
                this@BatchCheckTicketFragment.tv_current_busNo.text = scheduBusInfo.scheduBusNo
                loadSelledTicketList()
            }
        }
    }

    /**
     * A new selection is a non-fresh load, so getSelledTicketList picks a batch number for it.
     */
    private fun loadSelledTicketList(){
        isRefresh = false
        getSelledTicketList(false)
    }

    /**
     * 查询已售列表
     */
    fun getSelledTicketList(isFresh:Boolean) {
        if (!isFresh && !isReloadFromCache){
            val batchNo = BatchCheckTicketDatas.getBatchNoBySelectBusNo(selectBusNo)
            if (!TextUtils.isEmpty(batchNo)){
                BatchCheckTicketDatas.curBatchNo = batchNo
            }else{
                BatchCheckTicketDatas.curBatchNo = BatchCheckTicketDatas.setNewBatchNo()
            }
        }
        mPresenter.getSelledTicketList6002(selectBusNo, tv_startTime.text.toString().replace("-", ""))
    }

    /**
     * Handles cancelling the check of one ticket; position indexes currentTickets and must still
     * point at the same ticket when the response arrives.
     */
    override fun onResponse6032(ticketInfo: SelledTicketInfo, position: Int, root6032: com.melmerio.busticketsale.bean.res.res6032.Root) {
        if (root6032.HEAD != null){
            if (AppConstants.RSP_CODE == root6032.HEAD!!.rspCode && root6032.BODY != null){
                //请求成功，取消该车票的验票状态
                BatchCheckTicketDatas.currentTickets[position].isSended = false
                BatchCheckTicketDatas.currentTickets[position].isChecked = false
                BatchCheckTicketDatas.cancelAllTicket(ticketInfo)
                BatchCheckTicketDatas.removeFromCurBatchTicket(ticketInfo)
                setBatchCheckNumText()
                busCheckTicketAdapter.setData(BatchCheckTicketDatas.removeFromCurrentTickets(ticket_check.isChecked, BatchCheckTicketDatas.currentTickets[position]))
            }else{
                showToast(this, root6032.HEAD!!.rspMsg)
            }
        }
    }

    /**
     * On success the special ticket built by setSpecialTicket is saved to the current batch, then
     * onSpecialTicketNo is called directly to refresh the list, as the event would.
     */
    override fun specialSurvey6013(ticketNo: String, busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root) {
        if (root6013.HEAD != null){
            if (AppConstants.RSP_CODE == root6013.HEAD!!.rspCode && root6013.BODY != null){
                //走到这说明验票成功
                BatchCheckTicketDatas.setSpecialTicket(ticketNo, busNo).apply {
                    BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, this)//批量车票
                }
                onSpecialTicketNo(BatchCheckSpecialEventBus(ticketNo))
            }else{
                showToast(this, root6013.HEAD!!.rspMsg)
            }
        }
    }

    /**
     * 特殊调查
     */
    var busNoList = arrayListOf<String>()
    var canpanylist = arrayListOf<String>()
    /**
     * Starts at "1" and is replaced by the application's company only when the company list is
     * non-empty.
     */
    var selectCompanyId = "1"
    private fun showSpecialVerifyDialog(ticketNo: String) {
        busNoList = DataUtils.getBusNoList(selectBusNo)
        canpanylist = DataUtils.getCompanyNameList()
        val view = LayoutInflater.from(getContext()!!).inflate(R.layout.layout_special_survey, null)
        val tvBusNo = view.findViewById<TextView>(R.id.tv_bus_no)
        val tvCompanyName = view.findViewById<TextView>(R.id.tv_company_name)
        // Shows the first selected bus, so the selection must yield at least one bus number.
        tvBusNo.text = busNoList[0]
        if (canpanylist.isNotEmpty()){
            selectCompanyId = BaseApplication.instance.selectCompanyId
            tvCompanyName.text = DataUtils.getCompanyName(selectCompanyId)
        }
        // These listeners change the text views; the positive button reads the bus number back
        // from tvBusNo.
        tvBusNo.setOnClickListener(BatchCheckTicketFragmentBusNoClickListener(this, tvBusNo))
        tvCompanyName.setOnClickListener(BatchCheckTicketFragmentCompanyClickListener(this, tvCompanyName))
        MyMaterialDialog(
            MaterialDialog.Builder(getContext()!!)
                .title(getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Red)
                .customView(view, false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.special_survey)
                .negativeText(R.string.close)
                .onPositive(object : MaterialDialog.SingleButtonCallback{

                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // 车次号 + 时间戳 + "-" + 公司编号或默认站编号
                        val busNo = tvBusNo.text.toString()
                        val verifyBatchNo: String
                        val station: String
                        if (TextUtils.isEmpty(BaseApplication.instance.startStationCode)){
                            verifyBatchNo = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + selectCompanyId
                            station = ""
                        }else{
                            verifyBatchNo = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + BaseApplication.instance.startStationCode
                            station = BaseApplication.instance.startStationCode
                        }
                        mPresenter.specialSurvey6013(busNo, ticketNo, tv_startTime.text.toString().replace("-",""),
                            verifyBatchNo, station)
                    }
                })
        ).show()
    }

    /**
     * Each scanned or typed ticket number arrives here on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event:BatchCheckTicketEventBus){
        //单张验票模式走6003接口，否则在本地标记车票
        if (SpUtils.getSharedPreferences(AppConstants.isSingleCheckTicket, AppConstants.DEFAULT_SINGLE_CHECK_TICKET) as Boolean){
            val tvCheckDate = tv_startTime.text.toString().replace("-", "")
            val choseBusNoList = DataUtils.getBusNoList(selectBusNo)
            if (choseBusNoList.size > 1){
                mPresenter.getSingleTicketCheck6003(event.busNo,tvCheckDate, event.ticketNo, "")
            }else if (choseBusNoList.size == 1){
                mPresenter.getSingleTicketCheck6003(choseBusNoList[0],tvCheckDate, event.ticketNo, "")
            }
        }else{
            // Otherwise the ticket is matched locally like the 6003 paths and marked checked but
            // not sent; the success toast is shown even when nothing matched.
            var ticketType = ""
            var position = 0
            for (index in BatchCheckTicketDatas.allTickets.indices){
                if (!TextUtils.isEmpty(BatchCheckTicketDatas.allTickets[index].ticketNo)
                    &&BatchCheckTicketDatas.allTickets[index].ticketNo == event.ticketNo){
                    BatchCheckTicketDatas.allTickets[index].isChecked = true
                    ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                    BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                    position = index
                }else if (!TextUtils.isEmpty(BatchCheckTicketDatas.allTickets[index].voucherNo)
                    && BatchCheckTicketDatas.allTickets[index].voucherNo == event.ticketNo){
                    BatchCheckTicketDatas.allTickets[index].isChecked = true
                    ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                    BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                    position = index
                }else if (event.ticketNo == DataUtils.getTicketChangeRemark(BatchCheckTicketDatas.allTickets[index])){
                    BatchCheckTicketDatas.allTickets[index].isChecked = true
                    ticketType = BatchCheckTicketDatas.allTickets[index].ticketType
                    BatchCheckTicketDatas.saveCurBatchTicket(selectBusNo, BatchCheckTicketDatas.allTickets[index])
                    position = index
                }
            }
            mRecyclerView.scrollToPosition(position)
            busCheckTicketAdapter.setData(BatchCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
            setBatchCheckNumText()
            XToastUtils.successByTicketType(getContext(),getString(R.string.ticket_check_success), ticketType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: BatchCheckSpecialEventBus){
        // Scrolls to the last shown row; the event's ticket number is not read here.
        mRecyclerView.scrollToPosition(BatchCheckTicketDatas.currentTickets.size - 1)
        busCheckTicketAdapter.setData(BatchCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
        tv_checked_num.text = DataUtils.getSendTicketNum(BatchCheckTicketDatas.allTickets).toString()
        setBatchCheckNumText()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTicketNo(event:BatchCheckDynamicEventBu){// 动态车票验证
        // The event's bus number may be empty, in which case postSingleTicket6003 asks the user to
        // choose among the selected buses.
        postSingleTicket6003(event.ticketNo, "", event.busNo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReLoadBatchTicketEventBus){
        // A reload event refreshes the same buses and keeps the current batch number.
        isRefresh = true
        getSelledTicketList(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(setDefaultStationEventBus: SetDefaultStationEventBus){
        // A changed default station re-picks both cities and the arrival list.
        getStartCity()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayDifPriceEventMainThread(event: BatchCheckPayDifPriceEventBus){
        // After a fare-difference payment the list is refreshed the same way as a reload.
        isRefresh = true
        getSelledTicketList(true)
    }

    fun setBatchCheckNumText(){
        // The batch count is the size of curBatchTicketList, which every marking path above adds
        // to.
        tv_batch_check_num.text = BatchCheckTicketDatas.curBatchTicketList.size.toString()
    }

    /**
     * 请求数据6003
     */
    private fun postSingleTicket6003(ticketNo: String, idCardNo: String, busNo: String){
        val tvCheckDate = tv_startTime.text.toString().replace("-", "")
        if (TextUtils.isEmpty(busNo)){
            val choseBusNoList = DataUtils.getBusNoList(selectBusNo)
            if (choseBusNoList.size > 1){
                ChooseBusNoView.showChooseBusNoView(getContext()!!, choseBusNoList, object : ChooseBusNoView.ChooseBusNoListener{
                    override fun show(selectBusNo: String) {
                        mPresenter.getSingleTicketCheck6003(selectBusNo,tvCheckDate, ticketNo, idCardNo)
                    }

                })
            }else if (choseBusNoList.size == 1){
                mPresenter.getSingleTicketCheck6003(choseBusNoList[0],tvCheckDate, ticketNo, idCardNo)
            }
        }else{
            mPresenter.getSingleTicketCheck6003(busNo,tvCheckDate, ticketNo, idCardNo)
        }
    }

    /**
     * 验票时最后一次查询的车次列表
     */
    val curBusNoList = arrayListOf<ScheduBusInfo>()
    /**
     * 列表显示数据
     */
    private var materialDialog: MyMaterialDialog?=null// 车次列表对话框
    /**
     * Lazy, so it is created on first use in initView when the context exists; it wraps
     * BatchCheckTicketDatas.currentTickets, and handlers pass the rebuilt list through setData.
     */
    internal val busCheckTicketAdapter by lazy {BatchCheckTicketAdapter(getContext()!!, BatchCheckTicketDatas.currentTickets, R.layout.item_bus_check_ticket)}
    //车次首字筛选
    private fun showBusFilterDialog(scheduBusList:ArrayList<ScheduBusInfo>, busFilterData:String) {
        // The prefix string is split on "|", and each part becomes an unchecked option; "A|B|C"
        // gives three options.
        val filterBusList = busFilterData.split("|")
        val dataBusFilterList = arrayListOf<FilterBusInfo>()
        filterBusList.forEachIndexed { _, s ->
            dataBusFilterList.add(FilterBusInfo(s, false))
        }
        val view = LayoutInflater.from(getContext()!!).inflate(R.layout.layout_bus_filter_list, null)
        val tcv = view.findViewById<TabControlView>(R.id.tcv_bus_time)
        val rvBusList = view.findViewById<RecyclerView>(R.id.rv_bus_list)
        val adapter = BusFilterCheckAdapter(getContext()!!, dataBusFilterList, R.layout.item_bus_filter_no)
        rvBusList.layoutManager = LinearLayoutManager(getContext()!!)
        rvBusList.adapter = adapter
        // Holds the chosen time tab for the sure button; it starts at "1" and the tab listener
        // updates it.
        val busTime = Ref.ObjectRef<String>()
        busTime.element = "1"
        try {
            tcv.setItems(ResUtils.getStringArray(getContext()!!, R.array.three_state_option),
                ResUtils.getStringArray(getContext()!!, R.array.three_state_value))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tcv.setOnTabSelectionChangedListener(BatchCheckTicketFragmentBusTimeTabListener(busTime))
        // A local dialog, not the field, so the 6002 handler does not close it; its buttons
        // dismiss it themselves.
        val materialDialog = MyMaterialDialog(
            MaterialDialog.Builder(getContext()!!)
                .title(R.string.choose_start_words)
                .titleGravity(GravityEnum.CENTER)
                .customView(view, false)
                .positiveText(R.string.sure)
                .neutralText(R.string.all)
                .autoDismiss(false)
                .onPositive(object : MaterialDialog.SingleButtonCallback{
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        val filterBusList = adapter.getAllCheckedBusList()
                        // With no prefix checked the dialog stays open and only a toast is shown.
                        if (filterBusList.size == 0) {
                            showToast(this@BatchCheckTicketFragment, getString(R.string.no_choose))
                            return
                        }
                        dialog.dismiss()
                        // The chosen prefixes are kept in busFilterStr so the ticket load can
                        // apply the same filter.
                        busFilterStr = DataUtils.getSelectFilterData2(filterBusList)
                        LogUtils.i("busFilterStr:", busFilterStr)
                        oSelectBusNo = selectBusNo
                        //筛选车次列表及首字数据
                        val list = DataUtils.getFilterBusList2(scheduBusList, busTime.element, filterBusList)
                        selectBusNo = DataUtils.getSelectBusNo(list)
                        SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
                        tv_current_busNo.text = selectBusNo
                        // An empty selection shows a toast and loads nothing; the selection and
                        // preference have already been overwritten with the empty value.
                        if (TextUtils.isEmpty(selectBusNo)) showToast(this@BatchCheckTicketFragment, getString(R.string.no_bus_info_now))
                        else loadSelledTicketList()
                    }

                })
                .onNeutral(object : MaterialDialog.SingleButtonCallback{
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        // 选择全部时清空筛选条件
                        busFilterStr = ""
                        showBusListDialog(scheduBusList)
                    }

                })
        )
        materialDialog.show()
    }

    /**
     * 身份证号验票
     */
    fun showIDCardNoDialog(){
        MaterialDialog.Builder(getContext()!!)
            .title("身份证验票")
            .inputType(InputType.TYPE_CLASS_PHONE)
            .canceledOnTouchOutside(false)
            .inputRange(0, 18)
            .autoDismiss(false)
            .negativeText(R.string.close)
            .onNegative(IdCardNoNegativeCallback)
            .input(
                getString(R.string.input_idcard_no), "", false, object : MaterialDialog.InputCallback{
                    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
                        postSingleTicket6003("", input.toString(), "")
                        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                    }

                }
            ).show()
    }

    /**
     * 更换站点
     */
    private fun showStationSwitch() {
        // Reads the locally stored routes for the current data source; with none, a toast is shown
        // and no dialog opens.
        val list = BatchCheckTicketInfoManager.queryCityCodeList(BatchCheckTicketDatas.dataFrom)
        if (list.isEmpty()) {
            showToast(this, getString(R.string.no_unchecked_need_send_ticke))
            return
        }
        for (cityCodeInfo in list) {
            // Each route is keyed as start code, a dash and arrival code, and gets the stored
            // buses for that route.
            cityCodeInfo.parentId = cityCodeInfo.startCityCode + "-" + cityCodeInfo.arriveCityCode
            cityCodeInfo.busInfos = BatchCheckTicketInfoManager.queryBusNos(
                cityCodeInfo.startCityCode,
                cityCodeInfo.arriveCityCode,
                BatchCheckTicketDatas.dataFrom
            )
        }
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.layout_bus_list3, null)
        val rv = view.findViewById<RecyclerView>(R.id.rv_bus_list)
        rv.layoutManager = LinearLayoutManager(getContext())
        val adapter = BatchCheckBusNoTreeAdapter(list)
        rv.adapter = adapter
        MyMaterialDialog(
            MaterialDialog.Builder(getContext()!!)
                .title(resources.getString(R.string.choose_station_switch))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .customView(view, false).autoDismiss(false).cancelable(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onNegative(StationSwitchNegativeCallback)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                        // The sure button needs a chosen route; without one a toast is shown and
                        // the dialog stays open.
                        val selectedData = adapter.selectedData
                        // 未选中班次编号
                        if (selectedData == null) {
                            showToast(this@BatchCheckTicketFragment, "请选中班次号")
                            return
                        }
                        BatchCheckTicketDatas.startCityCode = selectedData.startCityCode// 起始站编号
                        BatchCheckTicketDatas.startCityName = selectedData.startCityName// 起始站名称
                        BatchCheckTicketDatas.arriveCityCode = selectedData.arriveCityCode// 到达站编号
                        BatchCheckTicketDatas.arriveCityName = selectedData.arriveCityName// 到达站名称
                        // Both codes are looked up through the same DataUtils.getStartCity call
                        // against the full city list.
                        val startCity = DataUtils.getStartCity(selectedData.startCityCode, BaseApplication.instance.cityList!!)
                        val arriveCity =
                            DataUtils.getStartCity(selectedData.arriveCityCode, BaseApplication.instance.cityList!!)
                        tv_start_city.text = startCity.cityName
                        this@BatchCheckTicketFragment.startCity = startCity
                        tv_arrive_city.text = arriveCity.cityName
                        this@BatchCheckTicketFragment.arriveCity = arriveCity
                        arriveCitys.clear()
                        // The arrival list is rebuilt for the new start city, as a start city
                        // choice would do.
                        arriveCitys.addAll(DataUtils.getArriveCityList(startCity.cityTypeCode))
                        val busNos = arrayListOf<String>()
                        // Only the buses checked in the tree become the new selection.
                        selectedData.busInfos.forEach {
                            if (it.isChecked)busNos.add(it.busNo)
                        }

                        //切换后隐藏车票列表区域并重新查询
                        ll_ticket.visibility = View.GONE
                        selectBusNo = DataUtils.arrayListToString(busNos)
                        SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
                        tv_current_busNo.text = selectBusNo
                        // A non-fresh load, so the switched buses reuse their stored batch number
                        // or get a new one.
                        isRefresh = false
                        getSelledTicketList(false)
                        dialog.dismiss()
                    }

                })
        ).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on this screen's upload request with RESULT_OK; data is dereferenced with !!,
        // so that result must carry an Intent.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Tickets of the selected buses are dropped from the current batch, and the list is
            // reloaded only when the result carries no "result" string.
            BatchCheckTicketDatas.clearCurBatchTicketByBusNos(selectBusNo)
            val bundle = data!!.extras
            val checkedTicketNo = bundle?.getString("result")
            if (TextUtils.isEmpty(checkedTicketNo)) getSelledTicketList(true)
        }
    }

    /**
     * 查询班次检票信息
     */
    fun getCheckBusInfo(busNo: String){
        // Uses today's date, not the date shown on screen, and passes the default station code
        // only while the checkbox is checked.
        val checkDate = DateUtils.getCurDate("yyyyMMdd")
        var startCityCode = ""
        if (ticket_check.isChecked)
            startCityCode = BaseApplication.instance.startStationCode
        mPresenter.getSelledBusInfo6012(checkDate, busNo, startCityCode)
    }
    /**
     * 存在已验未上送的车票时提示
     */
    private fun showSaveCrashTicketDialog() {
        // Shown when the current batch still holds checked tickets; sure discards the batch number
        // and list and then runs the same 6001 query as the check button.
        MyMaterialDialog(
            MaterialDialog.Builder(getContext()!!)
                .title(getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Red)
                .content(R.string.has_checked_need_send_ticke)
                .contentGravity(GravityEnum.CENTER)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onAny(object :MaterialDialog.SingleButtonCallback{
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        when(which){
                            DialogAction.POSITIVE -> {
                                dialog.dismiss()
                                BatchCheckTicketDatas.curBatchNo = ""
                                BatchCheckTicketDatas.curBatchTicketList.clear()
                                // Unlike the direct path in onClick, the saved route fields are
                                // not cleared before this query.
                                BatchCheckTicketDatas.isShowAllTicket = SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean
                                mPresenter.checkBus6001(
                                    startCity!!.cityCode,
                                    this@BatchCheckTicketFragment.arriveCity!!.cityCode,
                                    tv_startTime.text.toString().replace("-", ""),
                                    et_busNo.text.toString(),
                                    "N")
                            }
                            DialogAction.NEGATIVE ->{
                                dialog.dismiss()
                            }
                            else -> {
                            }
                        }
                    }

                })
        ).show()
    }

    /**
     * 选择当前已选班次中的一个查询检票信息
     */
    fun showCheckBusList(){
        // The selection is split on commas and one bus is picked from a single-choice list,
        // starting at the first item.
        val busNos = selectBusNo.split(",")
        MyMaterialDialog(
            MaterialDialog.Builder(getContext()!!)
                .title(getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(busNos)
                .widgetColor(Color.RED)
                .negativeText(R.string.close)
                .itemsCallbackSingleChoice(0) { _, _, _, text ->
                    getCheckBusInfo(text.toString())
                    true
                }
        ).show()
    }

    /**
     * Stops the refresh animation after a failed request, but only for loads flagged as refreshes.
     */
    override fun onRequestError(errorMsg: String, errorCode: Int) {
        super.onRequestError(errorMsg, errorCode)
        if (isRefresh)
            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the presenter and unregistering from EventBus means no response or event
        // reaches this fragment after it is destroyed.
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }
}
