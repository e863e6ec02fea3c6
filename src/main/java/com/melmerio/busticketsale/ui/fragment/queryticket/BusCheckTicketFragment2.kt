/*
 * Runs the ticket check screen for bus schedules. The user picks a start city, an arrival city and
 * a date, then asks for the schedule list (6001). Buses are picked in a list dialog or a prefix
 * filter dialog, and the sold tickets for the chosen buses are loaded (6002). Tickets are checked
 * by scan, typed number, ID card or special survey, either through the presenter (6003, 6013) or
 * locally when EventBus events arrive. Ticket lists, batch number and counters live in the shared
 * BusCheckTicketDatas2 object. initView must attach the presenter and register with EventBus
 * before any callback, and onDestroy undoes both.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.FilterBusInfo
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.BusCheckTicketDatas2
import com.melmerio.busticketsale.eventBus.BusCheckDynamicEventBu2
import com.melmerio.busticketsale.eventBus.BusCheckPayDifPriceEventBus2
import com.melmerio.busticketsale.eventBus.BusCheckSpecialEventBus2
import com.melmerio.busticketsale.eventBus.BusCheckTicketEventBus2
import com.melmerio.busticketsale.eventBus.ReLoadBusTicketEventBus2
import com.melmerio.busticketsale.eventBus.SetDefaultStationEventBus
import com.melmerio.busticketsale.mvp.contract.BatchCheckTicketContact
import com.melmerio.busticketsale.mvp.presenter.BatchCheckTicketPresenter
import com.melmerio.busticketsale.ui.activity.SetDefaultStationActivity
import com.melmerio.busticketsale.ui.activity.UploadBusInfoActivity
import com.melmerio.busticketsale.ui.adapter.BatchCheckBusNoTreeAdapter
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.ui.adapter.BusCheckTicketAdapter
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
import com.melmerio.busticketsale.xutils.BatchCheckBusInfo
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfoManager
import kotlinx.android.synthetic.main.fragment_bus_check_ticket2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BusCheckTicketFragment2 : BaseFragment(), View.OnClickListener, BatchCheckTicketContact.View {

    /**
     * Companion state is shared by every instance of this fragment. orgType is rewritten on each
     * 6001 result, and mustCheckNum on each non-empty 6002 result.
     */
    companion object {
        var orgType = "1"
        val org_type_shiqu = "1"//市区
        val org_type_kouan = "2"//口岸
        var mustCheckNum = 0

        /**
         * Returns a new fragment whose arguments are an empty Bundle.
         */
        fun getInstance(): BusCheckTicketFragment2 {
            val fragment = BusCheckTicketFragment2()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in initView; a presenter callback or click that arrives before initView would hit an
     * uninitialised lateinit.
     */
    lateinit var mPresenter: BatchCheckTicketPresenter
    /**
     * Holds only the bus-list dialog built in showBusListDialog. getSelledTicketList(root)
     * dismisses it once tickets arrive, because that dialog has autoDismiss off and its positive
     * button does not close it.
     */
    private var materialDialog: MyMaterialDialog? = null
    private var arriveCity: CityList? = null
    private var startCity: CityList? = null
    /**
     * Request code for UploadBusInfoActivity; onActivityResult acts only on results that carry
     * this code.
     */
    private val REQUEST_CODE = 10000

    /**
     * Backing lists for the two city pickers. getStartCity and getArriveCitys clear and refill
     * them, so the popups always show the latest lists.
     */
    private val startCitys = arrayListOf<CityList>()
    private val arriveCitys = arrayListOf<CityList>()
    /**
     * Set to the previous selectBusNo just before each new bus selection.
     */
    private var oSelectBusNo = ""
    /**
     * Bus numbers currently being checked, as returned by DataUtils.getSelectBusNo or
     * arrayListToString. showCheckBusList splits it on commas, and it is saved under
     * selectBatchCheckBusNo on every change.
     */
    var selectBusNo = ""
    /**
     * Set only by the filter dialog's positive button and cleared for the plain list or the "all"
     * button. It is passed to initAllList when tickets load.
     */
    private var busFilterStr = ""//过滤班次的字符串
    /**
     * Bound to the shared currentTickets list. Lazy creation needs a non-null context, which holds
     * because initView touches it first.
     */
    val busCheckTicketAdapter by lazy {
        BusCheckTicketAdapter(
            context!!,
            BusCheckTicketDatas2.currentTickets,
            R.layout.item_bus_check_ticket
        )
    }
    /**
     * Company and bus number lists for the special survey dialog, refilled each time that dialog
     * opens. selectCompanyId stays "1" unless the company list is non-empty.
     */
    var canpanylist = arrayListOf<String>()
    var busNoList = arrayListOf<String>()
    var selectCompanyId = "1"
    /**
     * Copy of the station-filtered buses from the last successful 6001 response.
     */
    public val curBusNoList = ArrayList<ScheduBusInfo>()
    /**
     * True for pull-to-refresh and event-driven reloads, false for fresh selections.
     * getSelledTicketList(root) reads it to stop the refresh spinner and to decide whether to
     * reset the checkbox.
     */
    var isRefresh = false
    /**
     * When true, getSelledTicketList(Boolean) skips choosing a batch number even on a non-refresh
     * load.
     */
    private var isReloadFromCache = false
    override fun getLayoutId(): Int = R.layout.fragment_bus_check_ticket2

    /**
     * Sets up the presenter, EventBus, click handlers, default cities and the ticket list. The
     * in-memory batch list is cleared here, so each new view starts counting its batch from zero.
     */
    override fun initView() {
        mPresenter = BatchCheckTicketPresenter()
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)

        tv_start_city.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        btn_bus_check_ticket.setOnClickListener(this)

        // The checkbox is the inverse of the stored isShowAllTicket flag, which defaults to true.
        // With no saved value the box starts unchecked and all tickets are shown.
        ticket_check.isChecked = !(SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean)
        //设置当前日期
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")

        btn_open_scan.setOnClickListener(this)
        btn_input_ticketNo.setOnClickListener(this)
        btn_more.setOnClickListener(this)
        btn_send_ticket.setOnClickListener(this)

        ticket_check.setOnClickListener(this)

        BusCheckTicketDatas2.curBatchTicketList.clear()
        getStartCity()

        mRecyclerView.run {
            layoutManager = LinearLayoutManager(this@BusCheckTicketFragment2.context, LinearLayoutManager.VERTICAL, false)
            adapter = busCheckTicketAdapter
        }
        // A tap asks for 2007 ticket details, which onResponse2007 shows. The cast assumes the
        // adapter passes a SelledTicketInfo item.
        busCheckTicketAdapter.onItemLongClickListener = TicketItemLongClickListener(this)
        busCheckTicketAdapter.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(`object`: Any?, position: Int) {
                mPresenter.onRequest2007((`object` as SelledTicketInfo).ticketNo)
            }
        }
        // Load-more is off, since the full list arrives in one 6002 reply. Pulling to refresh
        // reloads the same buses and keeps the current batch number.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isRefresh = true
                getSelledTicketList(true)
            }
        })
        // Opens the dialog for switching to buses that still have locally stored check records.
        iv_to_uncheck_ticket.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showStationSwitch()
            }
        })
    }

    override fun lazyLoad() {

    }

    /**
     * Routes every click registered in initView to its action.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ticket_check -> {
                //是否显示已验票
                BusCheckTicketDatas2.isShowAllTicket = !ticket_check.isChecked
                BusCheckTicketDatas2.setCurrentTickets(ticket_check.isChecked)
                setBatchCheckNumText()
                busCheckTicketAdapter.setData(BusCheckTicketDatas2.resetCurrentTickets(ticket_check.isChecked))
            }
            R.id.tv_start_city//起始城市
            -> chooseCityList(v, startCitys)
            R.id.tv_arrive_city//到达城市
            -> chooseCityList(v, arriveCitys)
            R.id.btn_bus_check_ticket//班次检票
            -> {
                // If the current batch already holds checked tickets, a confirmation dialog must
                // discard it before a new schedule query. Otherwise the show-all flag is reloaded
                // from preferences and 6001 is sent at once.
                if (BusCheckTicketDatas2.curBatchTicketList.size > 0) {
                    showSaveCrashTicketDialog()
                } else {
                    BusCheckTicketDatas2.isShowAllTicket =
                        SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean

                    // The yyyy-MM-dd date text loses its dashes to become an eight-digit yyyyMMdd
                    // string. startCity and arriveCity must be non-null, which getStartCity
                    // ensures.
                    mPresenter.checkBus6001(
                        startCity!!.cityCode,
                        arriveCity!!.cityCode,
                        tv_startTime.text.toString().replace("-", ""),
                        et_busNo.text.toString(),
                        "N"
                    )
                }
            }
            R.id.btn_open_scan//开启扫描
            -> {
                // Starts the scanner in "checkTicket2" mode with the selected buses and date. No
                // result comes back into this method.
                MipcaActivityCapture.startMipcaActivityCapture(
                    context,
                    "checkTicket2",
                    selectBusNo,
                    tv_startTime.text.toString().replace("-", "")
                )
            }
            R.id.btn_input_ticketNo//输入票号
            -> {
                // The neutral "special survey" button appears only when that preference is on.
                // autoDismiss is off, so the dialog stays open between entries, and close is
                // handled by DismissDialogCallback.
                val isShowSpecialCheck = SpUtils.getSharedPreferences(AppConstants.isShowSpecialCheck, false) as Boolean
                val builder = MaterialDialog.Builder(context!!).title(R.string.input_ticket_no)
                    .inputType(InputType.TYPE_CLASS_PHONE)
                    .canceledOnTouchOutside(false)
                    .inputRange(0, 20)
                    .autoDismiss(false)
                    .negativeText(R.string.close)
                    .apply {
                        if (isShowSpecialCheck)
                            neutralText(R.string.goto_special_survey)
                    }
                    .onNeutral(object : MaterialDialog.SingleButtonCallback {
                        // The special survey needs a typed number; on empty input only a toast is
                        // shown and the dialog stays open.
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            if (TextUtils.isEmpty(dialog.inputEditText!!.text.toString())) {
                                showToast(this@BusCheckTicketFragment2, getString(R.string.input_data_can_not_null))
                            } else {
                                dialog.dismiss()
                                showSpecialVerifyDialog(dialog.inputEditText!!.text.toString())
                            }
                        }
                    })
                    .onNegative(DismissDialogCallback)
                    .input(
                        getString(R.string.input_ticket_no_or_var_no), "",
                        false, InputTicketNoListener(this)
                    )
                MyMaterialDialog(builder).show()
            }
            R.id.btn_more//更多
            -> {
                // PopupItemClickListener receives the tapped index, 0 to 4, in this array's order.
                val popupItems = arrayOf("售票详情", "身份证验票", "增加混检班次", "上送缓存查询", "验票批次查询")
                XUISimplePopup(
                    context!!,
                    popupItems
                ).create(0, PopupItemClickListener(this)).setHasDivider(true).showUp(v)
            }
            R.id.btn_send_ticket//手动上送车辆信息
            -> {
                // The upload screen gets the selected buses, the yyyyMMdd date and a source tag,
                // and its result is handled in onActivityResult.
                val intent = Intent(context, UploadBusInfoActivity::class.java)
                intent.putExtra("busNo", selectBusNo)
                intent.putExtra("startTime", tv_startTime.text.toString().replace("-", ""))
                intent.putExtra("ticketFrom", "busCheck2")
                startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    //班次列表
    override fun getCheckBusList(root6001: Root) {
        // The shared schedule list is cleared first, so any early return below leaves it empty
        // instead of holding stale buses.
        BusCheckTicketDatas2.getScheduBusList().clear()
        // A missing head ends quietly with no message.
        if (root6001.head == null)
            return
        if (AppConstants.RSP_CODE != root6001.head!!.rspCode) {
            showToast(this, root6001.head!!.rspMsg)
            return
        }
        // A bus count of "0" from the server is treated as no buses.
        if (root6001.body!!.rsP6001!!.scheduBusNum == "0") {
            showToast(this, getString(R.string.no_bus_message))
            return
        }
        val busList = ArrayList<ScheduBusInfo>()
        // With no default station every bus is kept. Otherwise only buses whose busViaSites
        // contains the station code are kept.
        if (TextUtils.isEmpty(BaseApplication.instance!!.startStationCode))
            busList.addAll(root6001.body!!.rsP6001!!.scheduBusInfo!!)
        else {
            for (busInfo in root6001.body!!.rsP6001!!.scheduBusInfo!!) {
                if (busInfo.busViaSites!!.contains(BaseApplication.instance!!.startStationCode!!))
                    busList.add(busInfo)
            }
        }
        // An empty result with a default station set suggests the station may be wrong and offers
        // to open SetDefaultStationActivity instead of a plain toast.
        if (busList.size == 0) {
            if (TextUtils.isEmpty(BaseApplication.instance!!.startStationCode)) {
                showToast(this, getString(R.string.no_bus_message))
            } else
                MaterialDialog.Builder(context!!)
                    .title(R.string.notice)
                    .content(R.string.check_default_site)
                    .positiveText(R.string.setting)
                    .negativeText(R.string.close)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            startOtherActivity(SetDefaultStationActivity::class.java)
                        }
                    })
                    .build().show()
            return
        }

        // Cities are written to the shared data only after a usable bus list exists, so a failed
        // query leaves the previous cities in place.
        BusCheckTicketDatas2.startCityCode = startCity!!.cityCode
        BusCheckTicketDatas2.startCityName = startCity!!.cityName
        BusCheckTicketDatas2.arriveCityCode = arriveCity!!.cityCode
        BusCheckTicketDatas2.arriveCityName = arriveCity!!.cityName

        this.curBusNoList.clear()
        this.curBusNoList.addAll(busList)
        BusCheckTicketDatas2.getScheduBusList().addAll(busList)
        // An empty filterPrefix selects city mode and the full bus list dialog. Any prefix selects
        // port mode and the prefix filter dialog, which splits the prefix on "|".
        if (TextUtils.isEmpty(root6001!!.body!!.rsP6001!!.filterPrefix)) {
            busFilterStr = ""
            orgType = org_type_shiqu
            showBusListDialog(busList)
        } else {
            orgType = org_type_kouan
            showBusFilterDialog(busList, root6001!!.body!!.rsP6001!!.filterPrefix)
        }
    }

    /**获取已售车票列表*/
    override fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        // The spinner is stopped before the head checks, so an error response does not leave it
        // running.
        if (isRefresh)
            mRefreshLayout.finishRefresh()
        if (root6002.head == null)
            return
        if (AppConstants.RSP_CODE != root6002.head!!.rspCode) {
            showToast(this, root6002.head!!.rspMsg)
            return
        }
        // Both shared lists are emptied before rebuilding, so the screen never mixes tickets from
        // an earlier bus selection.
        val selledTicketList = DataUtils.getSelledTicketList(root6002.body!!.rsP6002!!.selledTicketInfo)
        BusCheckTicketDatas2.currentTickets.clear()//显示数据
        BusCheckTicketDatas2.allTickets.clear()//全部数据
        // With no tickets the panel stays visible but the scan, input and more buttons are hidden
        // and all counters read "0", so nothing can be checked against an empty list.
        if (selledTicketList.isEmpty()) {
            materialDialog?.dismiss()
            showToast(this, getString(R.string.no_check_ticket))

            ll_ticket.visibility = View.VISIBLE
            btn_open_scan.visibility = View.GONE
            btn_input_ticketNo.visibility = View.GONE
            btn_more.visibility = View.GONE

            ticket_check.isChecked = BusCheckTicketDatas2.isShowAllTicket.not()
            tv_checked_num.text = "0"
            tv_unChecked_num.text = "0"
            tv_batch_check_num.text = "0"
            busCheckTicketAdapter.setData(BusCheckTicketDatas2.resetCurrentTickets(ticket_check.isChecked))
            return
        }
        materialDialog?.dismiss()
        // The checkbox is reset from isShowAllTicket only on a first load. A pull-to-refresh keeps
        // whatever the user toggled.
        if (isRefresh.not())
            ticket_check.isChecked = BusCheckTicketDatas2.isShowAllTicket.not()
        // initAllList fills the shared lists from the reply, the checkbox state, the selected
        // buses and the filter string, and resetCurrentTickets then gives the subset to display.
        BusCheckTicketDatas2.initAllList(context!!, selledTicketList, ticket_check.isChecked, selectBusNo, busFilterStr)
        busCheckTicketAdapter.setData(BusCheckTicketDatas2.resetCurrentTickets(ticket_check.isChecked))
        ll_ticket.visibility = View.VISIBLE
        btn_open_scan.visibility = View.VISIBLE
        btn_input_ticketNo.visibility = View.VISIBLE
        btn_more.visibility = View.VISIBLE

        // Counts come from allTickets, not the shown subset. For example, 40 tickets with 12 sent
        // show 12 checked and 28 unchecked, and mustCheckNum becomes 28.
        val sendTicketNum = DataUtils.getSendTicketNum(BusCheckTicketDatas2.allTickets)

        tv_checked_num.text = "${sendTicketNum}"
        tv_unChecked_num.text = "${BusCheckTicketDatas2.allTickets.size - sendTicketNum}"
        mustCheckNum = BusCheckTicketDatas2.allTickets.size - sendTicketNum
        setBatchCheckNumText()
        tv_current_station.text = BaseApplication.instance!!.startStationCodeName
    }

    /**单次验票返回信息*/
    override fun onSingleCheckTicket6003(tTicketNo: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root) {
        if (root6003.head == null)
            return
        if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head!!.rspCode)) {
            val ticketNo = root6003.body!!.rsP6003!!.ticketNo
            if (TextUtils.isEmpty(ticketNo))
                return
            var position = 0
            var ticketType = ""
            // A ticket matches by ticket number, by voucher number (both only when non-empty) or
            // by its change remark. The loop does not stop, so every match is marked and position
            // ends on the last one.
            for (i in BusCheckTicketDatas2.allTickets.indices) {
                if ((TextUtils.isEmpty(BusCheckTicketDatas2.allTickets[i]!!.ticketNo).not()
                            && BusCheckTicketDatas2.allTickets[i]!!.ticketNo == ticketNo)
                    || (TextUtils.isEmpty(BusCheckTicketDatas2.allTickets[i]!!.voucherNo).not()
                            && BusCheckTicketDatas2.allTickets[i]!!.voucherNo == ticketNo)
                    || ticketNo == DataUtils.getTicketChangeRemark(BusCheckTicketDatas2.allTickets[i])
                ) {
                    BusCheckTicketDatas2.allTickets[i].isChecked = true
                    BusCheckTicketDatas2.allTickets[i].isSended = true
                    ticketType = BusCheckTicketDatas2.allTickets[i].ticketType
                    BusCheckTicketDatas2.saveCurBatchTicket(selectBusNo, BusCheckTicketDatas2.allTickets[i])
                    position = i
                }
            }
            busCheckTicketAdapter.setData(BusCheckTicketDatas2.resetCurrentTickets(ticket_check.isChecked))
            // position indexes allTickets but the scroll needs its index in the shown list. When
            // hidden-checked mode leaves the ticket out, indexOf returns -1 and no scroll happens.
            // The guard also skips an empty allTickets, where position 0 is out of range.
            if (position < BusCheckTicketDatas2.allTickets.size) {
                val shownPosition = BusCheckTicketDatas2.currentTickets.indexOf(BusCheckTicketDatas2.allTickets[position])
                if (shownPosition >= 0)
                    mRecyclerView.scrollToPosition(shownPosition)
            }
            setBatchCheckNumText()
            val sendTicketNum = DataUtils.getSendTicketNum(BusCheckTicketDatas2.allTickets)
            tv_checked_num.text = "${sendTicketNum}"
            tv_unChecked_num.text = "${BusCheckTicketDatas2.allTickets.size - sendTicketNum}"
            XToastUtils.successByTicketType(context, getString(R.string.ticket_check_success), ticketType)
        } else {
            XToastUtils.warning(context, root6003.head!!.rspMsg)
            // Empty numbers and numbers with the DYNAMIC- prefix stop after the warning, so a
            // rejected dynamic code never changes local state.
            if (TextUtils.isEmpty(tTicketNo) || tTicketNo.startsWith("DYNAMIC-")) {
                return
            }
            var position = 0
            var ticketType = ""
            for (i in BusCheckTicketDatas2.allTickets.indices) {
                if ((TextUtils.isEmpty(BusCheckTicketDatas2.allTickets[i]!!.ticketNo).not()
                            && BusCheckTicketDatas2.allTickets[i]!!.ticketNo == tTicketNo)
                    || (TextUtils.isEmpty(BusCheckTicketDatas2.allTickets[i]!!.voucherNo).not()
                            && BusCheckTicketDatas2.allTickets[i]!!.voucherNo == tTicketNo)
                    || tTicketNo == DataUtils.getTicketChangeRemark(BusCheckTicketDatas2.allTickets[i])
                ) {
                    BusCheckTicketDatas2.allTickets[i].isChecked = true
                    ticketType = BusCheckTicketDatas2.allTickets[i].ticketType
                    BusCheckTicketDatas2.saveCurBatchTicket(selectBusNo, BusCheckTicketDatas2.allTickets[i])
                    position = i
                }
            }
            // Here the scroll uses the allTickets index directly, and it is 0 when nothing
            // matched.
            mRecyclerView.scrollToPosition(position)
            busCheckTicketAdapter.setData(BusCheckTicketDatas2.resetCurrentTickets(ticket_check.isChecked))
            setBatchCheckNumText()
            XToastUtils.successByTicketType(context, getString(R.string.ticket_check_success), ticketType)
        }
    }

    /**
     * Runs when the 6003 request itself fails. The ticket is marked checked locally and added to
     * the batch, not marked sent, and the success toast appears only if some ticket matched.
     */
    override fun onSingleCheckTicket6003Fail(ticketNo: String) {
        var position = 0
        var ticketType = ""
        var matched = false
        for (i in BusCheckTicketDatas2.allTickets.indices) {
            if ((TextUtils.isEmpty(BusCheckTicketDatas2.allTickets[i]!!.ticketNo).not()
                        && BusCheckTicketDatas2.allTickets[i]!!.ticketNo == ticketNo)
                || (TextUtils.isEmpty(BusCheckTicketDatas2.allTickets[i]!!.voucherNo).not()
                        && BusCheckTicketDatas2.allTickets[i]!!.voucherNo == ticketNo)
                || ticketNo == DataUtils.getTicketChangeRemark(BusCheckTicketDatas2.allTickets[i])
            ) {
                BusCheckTicketDatas2.allTickets[i].isChecked = true
                ticketType = BusCheckTicketDatas2.allTickets[i].ticketType
                BusCheckTicketDatas2.saveCurBatchTicket(selectBusNo, BusCheckTicketDatas2.allTickets[i])
                position = i
                matched = true
            }
        }
        mRecyclerView.scrollToPosition(position)
        busCheckTicketAdapter.setData(BusCheckTicketDatas2.resetCurrentTickets(ticket_check.isChecked))
        setBatchCheckNumText()
        if (matched) XToastUtils.successByTicketType(context, getString(R.string.ticket_check_success), ticketType)
    }

    /**查询车辆信息返回*/
    override fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root) {
        if (root6012.head == null)
            return
        // "?.isEmpty() != false" is true when checkInfo is null or empty, so a missing body, no
        // check info or a non-success code all show the same empty-result toast.
        if (root6012.body == null || root6012.body!!.rsP6012?.checkInfo?.isEmpty() != false || AppConstants.RSP_CODE != root6012.head!!.rspCode) {
            showToast(this, getString(R.string.http_request_empty))
            return
        }
        LineInfoView.showLineInfo(context!!, root6012)
    }

    /**二级票号跳转票详情*/
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        // A missing head ends quietly; a non-success code shows the server message.
        if (root2007.head == null)
            return

        if (AppConstants.RSP_CODE != root2007.head!!.rspCode) {
            showToast(this, root2007.head!!.rspMsg)
            return
        }
        // Shows the first ticket in the 2007 reply together with the order number and time.
        TicketInfoView.showTicketInfoDialog(context!!, root2007.body!!.rsP2007!!.selledTicketInfo!!.get(0),
            root2007.body!!.rsP2007!!.orderNo, root2007.body!!.rsP2007!!.orderDateTime, getString(R.string.origMessage)
        )
    }

    /**验票回调*/
    override fun specialSurvey6013(ticketNo: String, busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root) {
        // Handles the special survey answer.
        if (root6013.head == null)
            return
        // On success with a body, setSpecialTicket builds a ticket entry for the number and bus,
        // which joins the current batch. The UI refresh handler is then called directly, not
        // posted through EventBus.
        if (AppConstants.RSP_CODE == root6013.head!!.rspCode
            && root6013.body != null
        ) {
            val ticket = BusCheckTicketDatas2.setSpecialTicket(ticketNo, busNo)
            BusCheckTicketDatas2.saveCurBatchTicket(selectBusNo, ticket)
            onSpecialTicketNo(BusCheckSpecialEventBus2(ticketNo))
        } else {
            showToast(this, root6013.head!!.rspMsg)
        }

    }

    /**
     * Handles a cancelled check. position indexes currentTickets, the list shown in the adapter,
     * so it must come from that list.
     */
    override fun onResponse6032(ticketInfo: SelledTicketInfo, position: Int, root6032: com.melmerio.busticketsale.bean.res.res6032.Root) {
        if (root6032.head == null)
            return

        if (AppConstants.RSP_CODE == root6032.head!!.rspCode && root6032.body != null) {
            // Flags are cleared on the shown item before cancelAllTicket and removal from the
            // batch, then the adapter gets the list returned by removeFromCurrentTickets.
            BusCheckTicketDatas2.currentTickets[position].isSended = false
            BusCheckTicketDatas2.currentTickets[position].isChecked = false
            BusCheckTicketDatas2.cancelAllTicket(ticketInfo)
            BusCheckTicketDatas2.removeFromCurBatchTicket(ticketInfo)
            setBatchCheckNumText()
            busCheckTicketAdapter.setData(BusCheckTicketDatas2.removeFromCurrentTickets(ticket_check.isChecked, ticketInfo))
        } else {
            showToast(this, root6032.head!!.rspMsg)
        }
    }

    /**
     * Request failures also stop a running pull-to-refresh, the only cleanup this screen adds to
     * the base handling.
     */
    override fun onRequestError(errorMsg: String, errorCode: Int) {
        super.onRequestError(errorMsg, errorCode)
        if (isRefresh)
            mRefreshLayout.finishRefresh()
    }

    /**接收票号验票*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: BusCheckTicketEventBus2) {
        // With the single-check preference on, the number goes to 6003. Several selected buses use
        // the bus carried by the event, one bus uses that bus, and zero buses send nothing.
        val isSingleCheckTicket =
            SpUtils.getSharedPreferences(AppConstants.isSingleCheckTicket, AppConstants.DEFAULT_SINGLE_CHECK_TICKET) as Boolean
        if (isSingleCheckTicket) {
            val startOrderTime = tv_startTime.text.toString().replace("-", "")
            val busNoList = DataUtils.getBusNoList(selectBusNo)
            if (busNoList.size > 1)
                mPresenter.getSingleTicketCheck6003(event.busNo, startOrderTime, event.ticketNo, "")
            else if (busNoList.size == 1)
                mPresenter.getSingleTicketCheck6003(busNoList[0], startOrderTime, event.ticketNo, "")
        } else {
            // Without the preference the ticket is checked only locally: marked checked, not sent,
            // and added to the batch using the same three-way matching as the 6003 handler.
            var position = 0
            var ticketType = ""
            for (i in BusCheckTicketDatas2.allTickets.indices) {
                if ((TextUtils.isEmpty(BusCheckTicketDatas2.allTickets[i]!!.ticketNo).not()
                            && BusCheckTicketDatas2.allTickets[i]!!.ticketNo == event.ticketNo)
                    || (TextUtils.isEmpty(BusCheckTicketDatas2.allTickets[i]!!.voucherNo).not()
                            && BusCheckTicketDatas2.allTickets[i]!!.voucherNo == event.ticketNo)
                    || event.ticketNo == DataUtils.getTicketChangeRemark(BusCheckTicketDatas2.allTickets[i])
                ) {
                    BusCheckTicketDatas2.allTickets[i].isChecked = true
                    ticketType = BusCheckTicketDatas2.allTickets[i].ticketType
                    BusCheckTicketDatas2.saveCurBatchTicket(selectBusNo, BusCheckTicketDatas2.allTickets[i])
                    position = i
                }
            }
            mRecyclerView.scrollToPosition(position)
            busCheckTicketAdapter.setData(BusCheckTicketDatas2.resetCurrentTickets(ticket_check.isChecked))
            setBatchCheckNumText()
            XToastUtils.successByTicketType(context, getString(R.string.ticket_check_success), ticketType)
        }
    }

    /**验票后数据刷新*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: BusCheckSpecialEventBus2) {
        mRecyclerView.scrollToPosition(BusCheckTicketDatas2.currentTickets.size - 1)
        busCheckTicketAdapter.setData(BusCheckTicketDatas2.resetCurrentTickets(ticket_check.isChecked))
        tv_checked_num.text = "${DataUtils.getSendTicketNum(BusCheckTicketDatas2.allTickets)}"
        setBatchCheckNumText()
    }

    /**动态票号验票*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTicketNo(event: BusCheckDynamicEventBu2) {
        postSingleTicket6003(event.ticketNo, "", event.busNo)
    }

    /**重新刷新列表*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReLoadBusTicketEventBus2) {
        isRefresh = true
        getSelledTicketList(true)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(setDefaultStationEventBus: SetDefaultStationEventBus) {
        getStartCity()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayDifPriceEventMainThread(event: BusCheckPayDifPriceEventBus2) {
        isRefresh = true
        getSelledTicketList(true)
    }

    /**更新本批次已验票数量*/
    internal fun setBatchCheckNumText() {
        tv_batch_check_num.text = "${BusCheckTicketDatas2.curBatchTicketList.size}"
    }

    /**单张票验票*/
    private fun postSingleTicket6003(ticketNo: String, idCardNo: String, busNo: String) {
        val startOrderTime = tv_startTime.text.toString().replace("-", "")
        if (TextUtils.isEmpty(busNo)) {
            val busNoList = DataUtils.getBusNoList(selectBusNo)
            if (busNoList.size > 1) {
                ChooseBusNoView.showChooseBusNoView(context!!, busNoList, object : ChooseBusNoView.ChooseBusNoListener {
                    override fun show(busNo: String) {
                        mPresenter.getSingleTicketCheck6003(busNo, startOrderTime, ticketNo, idCardNo)
                    }
                })
            } else if (busNoList.size == 1) {
                mPresenter.getSingleTicketCheck6003(busNoList[0], startOrderTime, ticketNo, idCardNo)
            }
        } else {
            mPresenter.getSingleTicketCheck6003(busNo, startOrderTime, ticketNo, idCardNo)
        }
    }

    /**
     * Copies the app's city list, lets DataUtils.getStartCity2 pick the default start city and
     * then builds the arrival list for it. cityList and the picked city must be non-null.
     */
    private fun getStartCity() {
        startCitys.clear()
        startCitys.addAll(BaseApplication.instance!!.cityList!!)
        startCity = DataUtils.getStartCity2(startCitys)

        tv_start_city.text = startCity!!.cityName
        getArriveCitys(startCity!!)
    }

    /**查询目的城市*/
    private fun getArriveCitys(startCity: CityList) {
        arriveCitys.clear()
        arriveCitys.addAll(DataUtils.getArriveCityList(startCity.cityTypeCode))
        arriveCity = DataUtils.getArriveCity(arriveCitys)
        tv_arrive_city.text = arriveCity!!.cityName
    }

    /**
     * Choosing a start city also rebuilds the arrival list and its default. Choosing an arrival
     * city changes only arriveCity.
     */
    private fun chooseCityList(view: View, cityLists: ArrayList<CityList>) {
        ChooseCityView.chooseCityListLinear(context!!, view, cityLists, object : ChooseCityView.CityListListener {
            override fun chooseCity(cityList: CityList) {
                when (view.id) {
                    R.id.tv_start_city -> {
                        tv_start_city.text = cityList.cityName
                        startCity = cityList
                        getArriveCitys(cityList)
                    }
                    R.id.tv_arrive_city -> {
                        tv_arrive_city.text = cityList.cityName
                        arriveCity = cityList
                    }
                    else -> {
                    }
                }

            }
        })
    }

    //展示班次列表
    private fun showBusListDialog(scheduBusList: ArrayList<ScheduBusInfo>) {
        val mBusList = arrayListOf<ScheduBusInfo>()//存储当前显示的数据
        mBusList.addAll(scheduBusList)
        //初始化布局
        val tviewContent = LayoutInflater.from(context!!).inflate(R.layout.layout_bus_list, null)
        val tabBusTime = tviewContent.findViewById<TabControlView>(R.id.tcv_bus_time)
        val recyclerView = tviewContent.findViewById<RecyclerView>(R.id.bus_list_recycler)
        val cbBusList = tviewContent.findViewById<CheckBox>(R.id.cb_bus_list)

        val busCheckBusAdapter = BusCheckBusAdapter(
            context!!,
            mBusList,
            R.layout.item_check_bus_no
        )
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@BusCheckTicketFragment2.context!!)
            adapter = busCheckBusAdapter
        }
        // The adapter is first filled with resetBusList("1", ...), the same starting value the
        // filter dialog uses for busTime.
        busCheckBusAdapter.setData(DataUtils.resetBusList("1", scheduBusList))
        try {
            tabBusTime.setItems(
                ResUtils.getStringArray(context!!, R.array.three_state_option),
                ResUtils.getStringArray(context!!, R.array.three_state_value)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tabBusTime.setOnTabSelectionChangedListener(BusListTabSelectionListener(busCheckBusAdapter, scheduBusList))
        // isAllCheck is captured by both the checkbox and the neutral button, so the two stay in
        // step. The checkbox click does not set isChecked itself because the tap already toggles
        // it.
        var isAllCheck = false
        cbBusList.isChecked = false
        cbBusList.setOnClickListener {
            if (isAllCheck) {
                isAllCheck = false
                busCheckBusAdapter.setAllBusUnCheck()
            } else {
                isAllCheck = true
                busCheckBusAdapter.setAllBusCheck()
            }
        }

        // autoDismiss is off, so only "close" closes the dialog here. After "sure" it stays up
        // until getSelledTicketList(root) dismisses it through materialDialog.
        val builder = MaterialDialog.Builder(context!!)
            .title(getString(R.string.check_bus_no_list))
            .titleGravity(GravityEnum.CENTER)
            .titleColorRes(R.color.Black)
            .positiveText(R.string.sure)
            .negativeText(R.string.close)
            .neutralText(R.string.all_check)
            .customView(tviewContent, false)
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onAny(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    when (which) {
                        DialogAction.NEGATIVE//关闭弹窗
                        -> dialog.dismiss()
                        DialogAction.NEUTRAL//全选
                        -> {
                            if (isAllCheck) {
                                isAllCheck = false
                                cbBusList.isChecked = false
                                busCheckBusAdapter.setAllBusUnCheck()
                            } else {
                                isAllCheck = true
                                cbBusList.isChecked = true
                                busCheckBusAdapter.setAllBusCheck()
                            }
                        }
                        DialogAction.POSITIVE//确定
                        -> {
                            oSelectBusNo = selectBusNo
                            // A selection with no checked bus is rejected; the return exits only
                            // this callback.
                            if (busCheckBusAdapter!!.getAllCheckedBusList().size == 0) {
                                ToastUtils.showToast(context, "暂未选择班次")
                                return
                            }
                            // Checked buses become selectBusNo, which is saved to preferences
                            // before the ticket load so the saved value matches what is loaded.
                            selectBusNo = DataUtils.getSelectBusNo(busCheckBusAdapter!!.getAllCheckedBusList())
                            SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
                            tv_current_busNo.text = selectBusNo
                            loadSelledTicketList()
                        }
                        else -> {

                        }
                    }
                }
            })
        materialDialog = MyMaterialDialog(builder)
        materialDialog!!.show()
        // Tapping one bus's tag selects just that bus and loads its tickets without the positive
        // button.
        busCheckBusAdapter.setOnTagItemClickListener {
            oSelectBusNo = selectBusNo
            selectBusNo = it.scheduBusNo
            SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
            tv_current_busNo.text = it.scheduBusNo
            loadSelledTicketList()
        }
    }

    /**
     * Marks a fresh selection, so the checkbox is reset from the show-all flag and a batch number
     * is chosen.
     */
    private fun loadSelledTicketList() {
        isRefresh = false
        getSelledTicketList(false)
    }

    //加载选中班次的已售车票列表
    fun getSelledTicketList(isFresh: Boolean) {
        //如果不是刷新，也不是从本地缓存中加载数据
        if (isFresh.not() && isReloadFromCache.not()) {
            // A fresh load reuses the batch number stored for this bus selection, or creates a new
            // one. Refreshes keep curBatchNo as it is.
            val tBatchNo = BusCheckTicketDatas2.getBatchNoBySelectBusNo(selectBusNo)
            if (TextUtils.isEmpty(tBatchNo).not()) {
                BusCheckTicketDatas2.curBatchNo = tBatchNo
            } else {
                BusCheckTicketDatas2.curBatchNo = BusCheckTicketDatas2.setNewBatchNo()
            }
        }
        mPresenter.getSelledTicketList6002(selectBusNo, tv_startTime.text.toString().replace("-", ""))
    }

    /**特殊验票弹窗*/
    private fun showSpecialVerifyDialog(ticketNo: String) {
        busNoList = DataUtils.getBusNoList(selectBusNo)
        canpanylist = DataUtils.getCompanyNameList()

        //初始化布局
        val tviewContent = LayoutInflater.from(context!!).inflate(R.layout.layout_special_survey, null)
        val tvBusNo = tviewContent.findViewById<TextView>(R.id.tv_special_busno)
        val tvCompanyName = tviewContent.findViewById<TextView>(R.id.tv_companyname)
        tvBusNo.text = busNoList!![0]
        if (!canpanylist.isEmpty()) {
            selectCompanyId = BaseApplication.instance!!.selectCompanyId
            tvCompanyName.text = DataUtils.getCompanyName(selectCompanyId)
        }
        tvBusNo.setOnClickListener(BusNoClickListener(this, tvBusNo))
        tvCompanyName.setOnClickListener(CompanyClickListener(this, tvCompanyName))
        val builder = MaterialDialog.Builder(context!!)
            .title(getString(R.string.notice))
            .titleGravity(GravityEnum.CENTER)
            .titleColorRes(R.color.Red)
            .customView(tviewContent, false)
            .canceledOnTouchOutside(false)
            .positiveText(R.string.special_survey)
            .negativeText(R.string.close)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                // traceNo is bus number, a 17-digit yyyyMMddHHmmssSSS time, "-" and either the
                // company id or the default station code. For example bus K12 with company "1"
                // gives K12 + timestamp + "-1". The station code is sent only when a default
                // station exists.
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    val busNo = tvBusNo.text.toString()
                    var traceNo: String
                    val stationCode: String
                    if (TextUtils.isEmpty(BaseApplication.instance!!.startStationCode)) {

                        traceNo = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + selectCompanyId
                        stationCode = ""
                    } else {
                        traceNo = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + BaseApplication.instance!!.startStationCode
                        stationCode = BaseApplication.instance!!.startStationCode!!
                    }
                    mPresenter.specialSurvey6013(busNo, ticketNo, tv_startTime.text.toString().replace("-", ""), traceNo, stationCode)
                }
            })
        MyMaterialDialog(builder).show()
    }

    /**当前已有待发送的缓存*/
    private fun showSaveCrashTicketDialog() {
        val builder = MaterialDialog.Builder(context!!)
            .title(getString(R.string.notice))
            .titleGravity(GravityEnum.CENTER)
            .titleColorRes(R.color.Red)
            .content(R.string.has_checked_need_send_ticke)
            .contentGravity(GravityEnum.CENTER)
            .canceledOnTouchOutside(false)
            .autoDismiss(false)
            .positiveText(R.string.sure)
            .negativeText(R.string.close)
            .onAny(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    when (which) {
                        DialogAction.NEGATIVE//关闭弹窗
                        -> dialog.dismiss()
                        // Confirming clears the batch number and the in-memory batch list, then
                        // sends the same 6001 query as the direct path in onClick.
                        DialogAction.POSITIVE//确定
                        -> {
                            dialog.dismiss()
                            BusCheckTicketDatas2.curBatchNo = ""
                            BusCheckTicketDatas2.curBatchTicketList.clear()
                            BusCheckTicketDatas2.isShowAllTicket =
                                    SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean
                            mPresenter.checkBus6001(
                                startCity!!.cityCode,
                                arriveCity!!.cityCode,
                                tv_startTime.text.toString().replace("-", ""),
                                et_busNo.text.toString(),
                                "N"
                            )
                        }
                        else -> {

                        }
                    }
                }
            })
        MyMaterialDialog(builder).show()
    }

    /**当前可选择的班次列表*/
    internal fun showCheckBusList() {
        val mBusArr = selectBusNo.split(",")
        val builder = MaterialDialog.Builder(context!!).title(getString(R.string.choose_bus_no))
            .titleColor(Color.parseColor("#000000"))
            .items(mBusArr)
            .widgetColor(Color.RED)
            .negativeText(R.string.close)
            .itemsCallbackSingleChoice(
                0,
                object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                        //which是你选择的索引值，text是对应的值
                        getCheckBusInfo(text.toString())
                        return true
                    }
                }
            )
        MyMaterialDialog(builder).show()
    }

    /**班次需要过滤时选择车次*/
    private fun showBusFilterDialog(scheduBusList: ArrayList<ScheduBusInfo>, busFilterData: String) {
        val mBusFilterArr = busFilterData.split("|")
        var busTime = "1"
        val mBusFilterList = arrayListOf<FilterBusInfo>()
        for (filterBusNo in mBusFilterArr) {
            mBusFilterList.add(FilterBusInfo(filterBusNo, false))
        }
        //初始化布局
        val tviewContent = LayoutInflater.from(context!!).inflate(R.layout.layout_bus_filter_list, null)
        val tabBusTime = tviewContent.findViewById<TabControlView>(R.id.tcv_bus_time)
        val recyclerView = tviewContent.findViewById<RecyclerView>(R.id.bus_list_recycler)
        val filterBusAdapter = BusFilterCheckAdapter(
            context!!,
            mBusFilterList,
            R.layout.item_bus_filter_no
        )
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@BusCheckTicketFragment2.context!!)
            adapter = filterBusAdapter
        }
        try {
            tabBusTime.setItems(
                ResUtils.getStringArray(context!!, R.array.three_state_option),
                ResUtils.getStringArray(context!!, R.array.three_state_value)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tabBusTime.setOnTabSelectionChangedListener(object : TabControlView.OnTabSelectionChangedListener {
            override fun newSelection(title: String, value: String) {
                busTime = value
            }
        })

        val builder = MaterialDialog.Builder(context!!)
            .title(R.string.choose_start_words)
            .titleGravity(GravityEnum.CENTER)
            .customView(tviewContent, false)
            .positiveText(R.string.sure)
            .neutralText(R.string.all)
            .autoDismiss(false)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    // At least one prefix must be checked. The filter string and the bus selection
                    // are then derived from the checked prefixes and the chosen time slot.
                    val list = filterBusAdapter!!.getAllCheckedBusList()
                    if (list.size == 0) {
                        showToast(this@BusCheckTicketFragment2, getString(R.string.no_choose))
                        return
                    }
                    dialog.dismiss()
                    busFilterStr = DataUtils.getSelectFilterData2(list)
                    LogUtils.i("busFilterStr:", busFilterStr)
                    oSelectBusNo = selectBusNo
                    selectBusNo = DataUtils.getSelectBusNo(DataUtils.getFilterBusList2(scheduBusList, busTime, list))
                    SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
                    tv_current_busNo.text = selectBusNo
                    // The empty selection is saved and shown before this check, so an empty match
                    // leaves selectBusNo empty and only shows a toast.
                    if (TextUtils.isEmpty(selectBusNo)) {
                        showToast(this@BusCheckTicketFragment2, getString(R.string.no_bus_info_now))
                        return
                    }

                    loadSelledTicketList()
                }
            })
            .onNeutral(object : MaterialDialog.SingleButtonCallback {
                // "All" drops the prefix filter and falls back to the plain bus list dialog for
                // the same buses.
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    dialog.dismiss()
                    busFilterStr = ""
                    showBusListDialog(scheduBusList)
                }
            })
        MyMaterialDialog(builder).show()
    }

    //手动身份证验票
    internal fun showIDCardNoDialog() {
        MaterialDialog.Builder(context!!).title("身份证验票")
            .inputType(InputType.TYPE_CLASS_PHONE)
            .canceledOnTouchOutside(false)
            .inputRange(0, 18)
            .autoDismiss(false)
            .negativeText(R.string.close)
            .onNegative(IdCardNoDialogCallback)
            .input(
                getString(R.string.input_idcard_no), "",
                false, object : MaterialDialog.InputCallback {
                    override fun onInput(dialog: MaterialDialog, sequence: CharSequence?) {
                        val idCardNo = sequence.toString()
                        postSingleTicket6003("", idCardNo, "")
                        dialog.inputEditText!!.text.delete(
                            0, dialog.inputEditText!!.text.length
                        )
                    }
                }
            )
            .show()
    }

    /**站切选择弹窗*/
    private fun showStationSwitch() {
        val batchCheckCityCodeList = BatchCheckTicketInfoManager.queryCityCodeList(BusCheckTicketDatas2.dataFrom)
        if (batchCheckCityCodeList.isEmpty()) {
            showToast(this, getString(R.string.no_unchecked_need_send_ticke))
            return
        }
        for (cityInfo in batchCheckCityCodeList) {
            // Each node's parentId joins the two city codes with "-", for example "101-202", and
            // its buses are queried for that city pair.
            cityInfo.parentId = cityInfo.startCityCode + "-" + cityInfo.arriveCityCode
            cityInfo.busInfos = BatchCheckTicketInfoManager.queryBusNos(
                cityInfo.startCityCode!!,
                cityInfo.arriveCityCode!!,
                BusCheckTicketDatas2.dataFrom
            )
        }
        //初始化布局
        val tviewContent = LayoutInflater.from(context).inflate(R.layout.layout_bus_list3, null)
        val recyclerView = tviewContent.findViewById<RecyclerView>(R.id.bus_list_recycler)
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@BusCheckTicketFragment2.context)
        }
        val busTreeAdapter = BatchCheckBusNoTreeAdapter(
            batchCheckCityCodeList
        )
        recyclerView.adapter = busTreeAdapter

        val builder = MaterialDialog.Builder(context!!)
            .title(resources.getString(R.string.choose_station_switch))
            .titleGravity(GravityEnum.CENTER)
            .titleColor(Color.parseColor("#000000"))
            .customView(tviewContent, false)
            .autoDismiss(false)
            .cancelable(false)
            .positiveText(R.string.sure)
            .negativeText(R.string.close)
            .onNegative(StationSwitchCallback)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                    val selectedData = busTreeAdapter.selectedData
                    // A selected city node is required; otherwise a toast asks for a bus number
                    // and the dialog stays open.
                    if (selectedData == null) {
                        showToast(this@BusCheckTicketFragment2, "请选中班次号")
                        return
                    }
                    BusCheckTicketDatas2.startCityCode = selectedData.startCityCode
                    BusCheckTicketDatas2.startCityName = selectedData.startCityName
                    BusCheckTicketDatas2.arriveCityCode = selectedData.arriveCityCode
                    BusCheckTicketDatas2.arriveCityName = selectedData.arriveCityName
                    // Both cities are looked up by code with DataUtils.getStartCity in the app's
                    // city list. The arrival picker list is rebuilt for the new start city.
                    val startCityInfo = DataUtils.getStartCity(selectedData.startCityCode, BaseApplication.instance!!.cityList!!)
                    val arriveCityInfo = DataUtils.getStartCity(selectedData.arriveCityCode, BaseApplication.instance!!.cityList!!)
                    tv_start_city.text = startCityInfo.cityName
                    startCity = startCityInfo
                    tv_arrive_city.text = arriveCityInfo.cityName
                    arriveCity = arriveCityInfo
                    arriveCitys.clear()
                    arriveCitys.addAll(DataUtils.getArriveCityList(startCity!!.cityTypeCode!!))
                    //获得选中的班次
                    val checkedBatchCheckBusInfoList = ArrayList<BatchCheckBusInfo>()
                    // Only the checked buses of the selected node go into the new selection.
                    for (busInfo in selectedData.busInfos!!) {
                        if (busInfo.isChecked)
                            checkedBatchCheckBusInfoList.add(busInfo)
                    }
                    val busnos = ArrayList<String>()
                    for (busInfo in checkedBatchCheckBusInfoList) {
                        busnos.add(busInfo.busNo)
                    }
                    // The ticket panel is hidden until the load finishes, and this non-refresh
                    // load reuses any batch number stored for these buses.
                    ll_ticket.setVisibility(View.GONE)
                    selectBusNo = DataUtils.arrayListToString(busnos)
                    SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
                    tv_current_busNo.setText(selectBusNo)
                    isRefresh = false
                    getSelledTicketList(false)
                    dialog.dismiss()
                }
            })
        MyMaterialDialog(builder).show()
    }

    /**
     * After a successful upload, batch records for the selected buses are cleared. The list
     * reloads only when the returned "result" extra is missing or empty, and data must be
     * non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            BusCheckTicketDatas2.clearCurBatchTicketByBusNos(selectBusNo)
            val bundle = data!!.extras
            if (TextUtils.isEmpty(bundle?.getString("result"))) {
                getSelledTicketList(true)
            }
        }
    }

    /**
     * Detaching the presenter and unregistering from EventBus match the setup in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    /**获得车辆详情*/
    internal fun getCheckBusInfo(busNo: String) {
        val tdate = DateUtils.getCurDate("yyyyMMdd")
        var tstation = ""
        if (ticket_check.isChecked) {
            tstation = BaseApplication.instance!!.startStationCode
        }
        mPresenter.getSelledBusInfo6012(tdate, busNo, tstation)
    }

}
