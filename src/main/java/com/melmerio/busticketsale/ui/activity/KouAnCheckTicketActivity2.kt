/*
 * Runs the ticket check screen for one fixed route, given by two city codes, on the date shown in
 * tv_startTime. Pressing the bus check button or pulling to refresh requests the scheduled buses
 * (6001). getCheckBusList narrows them to the chosen direction and stores the result in
 * filterBusNo, then requests the sold tickets (6002). Those tickets go into the lists held by
 * KouAnCheckTicketDatas2, which the adapter draws. Tickets are checked by scanner, typed number,
 * ID card or EventBus events that lead to 6003 requests, and the presenter callbacks mark matching
 * rows, update the counters and show a toast. initView must attach the presenter and register with
 * EventBus before any request or event can reach the screen, and onDestroy undoes both.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.CommDataInfo
import com.melmerio.busticketsale.bean.UnReportNumBean
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res6002.StatisticsJson
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas2
import com.melmerio.busticketsale.eventBus.KouAnBusCheckDynamicEventBu
import com.melmerio.busticketsale.eventBus.KouAnBusCheckSpecialEventBus
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus
import com.melmerio.busticketsale.eventBus.KouAnBusUploadEventBus
import com.melmerio.busticketsale.eventBus.KouAnCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.KouAnCheckToRescanEventBus
import com.melmerio.busticketsale.eventBus.KouAnSingleCheck6013EventBus
import com.melmerio.busticketsale.eventBus.KouAnUploadToCheckEventBus
import com.melmerio.busticketsale.eventBus.ReLoadKouAnBusTicketEventBus
import com.melmerio.busticketsale.mvp.contract.KouAnCheckTicketView
import com.melmerio.busticketsale.mvp.presenter.KouAnCheckTicketPresenter
import com.melmerio.busticketsale.ui.adapter.KouAnCheckTicketAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.meterialdialog.ChooseBusNoView
import com.melmerio.busticketsale.view.meterialdialog.LineInfoView
import com.melmerio.busticketsale.view.meterialdialog.TicketInfoView
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup
import com.melmerio.busticketsale.view.popupview.ChooseCommDataView
import com.melmerio.busticketsale.view.toast.XToastUtils

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_kouan_check2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts both as the click listener for every button and tab and as the view the presenter calls
 * back into, so each response arrives in one of the override methods below.
 */
class KouAnCheckTicketActivity2 : BaseActivity(), View.OnClickListener,
    KouAnCheckTicketView.View {
    /**
     * Only a 600306 reply to a check reads this flag: when it is true, the rescan dialog opens
     * here as well. Opening the scanner sets it to false.
     */
    var isCurrentAction = false
    /**
     * Set by pull-to-refresh so that whichever list callback arrives next stops the refresh
     * animation and resets the flag.
     */
    private var isRefresh = false
    /**
     * 0 selects the unchecked tab and 1 the checked tab; most reloads force it back to 0.
     */
    var tabPosition = 0
    /**
     * onActivityResult handles a result only when it carries this request code together with
     * RESULT_OK.
     */
    private val REQUEST_CODE = 10000
    /**
     * Every 6001 and 6002 request sends this code and endCityCode as the route.
     */
    val startCityCode = "K1096"
    val endCityCode = "G1095"
    /**
     * Dictionary key that DataUtils.getChooseFilterData uses, together with a direction key, to
     * build busFilterData.
     */
    private val dictCode = "K1096-G1095"
    val mPresenter = KouAnCheckTicketPresenter()
    /**
     * Bus numbers allowed for the chosen direction. When it is empty, the bus check button only
     * shows a toast.
     */
    private var busFilterData = ArrayList<String>()
    /**
     * Filtered bus number string taken from the last 6001 reply. Later 6002 reloads, the scanner
     * and bus selection in postSingleTicket6003 all reuse it without asking the server for buses
     * again.
     */
    var filterBusNo = ""
    /**
     * Cleared whenever a new bus set is loaded. When it is not empty, postSingleTicket6003 sends
     * checks to this bus without asking.
     */
    private var selectBusNo = ""
    /**
     * Direction choices for tv_start_city. Each key ("1" to "3") is passed to getChooseFilterData.
     */
    private val dataInfoList = ArrayList<CommDataInfo>()
    /**
     * Created on first use with the shared currentTickets list. Later updates replace the list
     * through setData, because currentTickets itself can be reassigned.
     */
    private val busCheckTicketAdapter: KouAnCheckTicketAdapter by lazy {
        KouAnCheckTicketAdapter(this, KouAnCheckTicketDatas2.currentTickets, R.layout.item_bus_check_ticket)
    }

    override fun layoutId(): Int {
        return R.layout.activity_kouan_check2
    }

    override fun initData() {
        setTitleContent(R.string.kouan_check_ticket)
    }

    override fun initView() {
        // Attaching and registering come first, so that presenter callbacks and posted events can
        // reach this instance.
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)

        // The date is shown with dashes. Every request strips them, so the yyyy-MM-dd text is sent
        // as yyyyMMdd.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        tv_start_city.setOnClickListener(this)
        btn_bus_check_ticket.setOnClickListener(this)
        btn_open_scan.setOnClickListener(this)
        btn_input_ticketNo.setOnClickListener(this)
        btn_send_ticket.setOnClickListener(this)
        btn_more.setOnClickListener(this)
        btn_idcard_check_ticket.setOnClickListener(this)
        btn_sell_ticket_detail.setOnClickListener(this)
        tab_no_checked.setOnClickListener(this)
        tab_checked.setOnClickListener(this)
        initMenuPopup()
        switchTab(tabPosition)

        // The label defaults to the key "1" entry, which matches the key "1" used just below to
        // load busFilterData.
        dataInfoList.clear()
        dataInfoList.add(CommDataInfo("1", getString(R.string.choose_bus_city_direction)))
        dataInfoList.add(CommDataInfo("2", getString(R.string.choose_bus_airpot_direction)))
        dataInfoList.add(CommDataInfo("3", getString(R.string.choose_bus_dishini_direction)))
        tv_start_city.text = getString(R.string.choose_bus_city_direction)

        busFilterData = DataUtils.getChooseFilterData("1", dictCode)

        mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = busCheckTicketAdapter
        // A row click casts the item to SelledTicketInfo and requests 2007 details for its ticket
        // number; onResponse2007 shows the result.
        busCheckTicketAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                val ticketNo = (obj as SelledTicketInfo).ticketNo
                mPresenter.onRequest2007(ticketNo)
            }
        })

        // A refresh restarts the whole chain: 6001, then getCheckBusList, then 6002, plus 6027 for
        // the batch count. isRefresh tells whichever list callback answers to stop the animation.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isRefresh = true
                tabPosition = 0
                switchTab(tabPosition)

                mPresenter.checkBus6001(
                    startCityCode, endCityCode, tv_startTime.text.toString().replace("-", ""), "", "N"
                )
                mPresenter.onRequest6027("")
            }
        })

        // Clears the checked set, the batch list and the special count, so each new screen starts
        // a fresh batch.
        KouAnCheckTicketDatas2.currentCheckedTicket.clear()
        KouAnCheckTicketDatas2.clearCurBatchTicketList(this)
        KouAnCheckTicketDatas2.clearSpecialCheckNum()
    }

    /**
     * Attaches a two-entry popup to the right-hand title icon: index 0 opens the upload cache
     * screen with "1", and index 1 opens the send batch screen.
     */
    private fun initMenuPopup() {
        val items = arrayOf(AdapterItem(this.resources.getString(R.string.kouan_upload_cache)),
            AdapterItem(this.resources.getString(R.string.send_batch_query)))
        val popup = XUISimplePopup(this, items).create(0, object : XUISimplePopup.OnPopupItemClickListener {
            override fun onItemClick(adapter: XUISimpleAdapter, item: AdapterItem, i: Int) {
                when (i) {
                    0 -> KouAnUploadInfoActivity.startKouAnUploadInfoActivity(this@KouAnCheckTicketActivity2, "1")
                    1 -> startActivity(SendBatchActivity::class.java)
                }
            }
        })
        simple_iv_right.setOnClickListener(PopupClickListener(popup))
    }

    /**
     * super.onClick runs first, then the view id picks the action. A null view matches no branch.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Switching tabs only changes which shared list the adapter shows; no request is made.
            R.id.tab_no_checked -> {
                tabPosition = 0
                switchTab(tabPosition)
                busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)
            }
            R.id.tab_checked -> {
                tabPosition = 1
                switchTab(tabPosition)
                busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.checkedTickets)
            }
            R.id.btn_idcard_check_ticket -> showIDCardNoDialog()
            R.id.btn_sell_ticket_detail -> showCheckBusList()
            R.id.btn_bus_check_ticket -> {
                // Without any bus numbers for the direction, nothing is requested.
                if (busFilterData.isEmpty()) {
                    ToastUtils.showToast(this, getString(R.string.no_bus_info_now))
                    return
                }
                // The ticket area stays hidden until a 6002 reply makes it visible again.
                ll_ticket.visibility = View.GONE
                tabPosition = 0
                switchTab(tabPosition)
                mPresenter.checkBus6001(
                    startCityCode, endCityCode, tv_startTime.text.toString().replace("-", ""), "", "N"
                )
                mPresenter.onRequest6027("")
            }
            R.id.btn_open_scan -> {
                // Scanner-driven checks must not open the rescan dialog here. The bus numbers are
                // split, reset with mode "0", joined again and passed to the scanner with the
                // date.
                isCurrentAction = false
                val busNoList = DataUtils.getBusNoList(filterBusNo)
                val resetBusNoList = DataUtils.resetBusNoList("0", busNoList)
                val busNoStr = DataUtils.getBusNoStr(resetBusNoList)
                MipcaActivityCapture.startMipcaActivityCapture(
                    this, "kouAnCheckTicket", busNoStr, tv_startTime.text.toString().replace("-", ""))
            }
            R.id.btn_input_ticketNo -> showInputTicketNoDialog()
            R.id.btn_send_ticket -> startActivity(KouAnBusUploadActivity::class.java)
            // Builds a fresh popup on each press, anchored above the button. Its two entries do
            // the same things as the detail button and the ID card button.
            R.id.btn_more -> {
                val menuList = arrayOf("售票详情", "身份证验票")
                XUISimplePopup(this, menuList).create(0, object : XUISimplePopup.OnPopupItemClickListener {
                    override fun onItemClick(adapter: XUISimpleAdapter, item: AdapterItem, i: Int) {
                        when (i) {
                            0 -> showCheckBusList()
                            1 -> showIDCardNoDialog()
                        }
                    }
                }).setHasDivider(true).showUp(v)
            }
            // Choosing a direction only updates the label and busFilterData. The new filter takes
            // effect on the next 6001 reply.
            R.id.tv_start_city -> {
                ChooseCommDataView.chooseDataListLinear(this, v, dataInfoList, object : ChooseCommDataView.CommListListener {
                    override fun chooseData(it: CommDataInfo) {
                        tv_start_city.text = it.value
                        busFilterData.clear()
                        busFilterData = DataUtils.getChooseFilterData(it.key, dictCode)
                    }
                })
            }
        }
    }

    /**
     * Checks a ticket using only the list already loaded; onSingleCheckTicket6003Fail calls it
     * when the 6003 request fails. The input is compared with each row's ticket number, voucher
     * number and change remark. Every matching row is marked and saved, not just the first, and
     * flagPosition ends at the last match. For example, matches at rows 2 and 5 save both tickets
     * and scroll to row 5.
     */
    private fun normalCheckTicket(ticketNo: String) {
        var offStationName = ""
        var ticketTypeCode = ""
        var flagPosition = 0
        var matched = false
        KouAnCheckTicketDatas2.currentTickets.forEachIndexed { index, ticket ->
            var isFindTicket = false
            if (!TextUtils.isEmpty(ticket.ticketNo) && ticket.ticketNo.equals(ticketNo)) {
                isFindTicket = true
            } else if (!TextUtils.isEmpty(ticket.voucherNo) && ticket.voucherNo.equals(ticketNo)) {
                isFindTicket = true
            } else if (ticketNo == DataUtils.getTicketChangeRemark(ticket)) {
                isFindTicket = true
            }
            if (isFindTicket) {
                ticket.isChecked = true
                offStationName = ticket.offStationName
                ticketTypeCode = ticket.ticketType
                flagPosition = index
                matched = true
                KouAnCheckTicketDatas2.saveCheckedTicket(ticket.ticketNo)
                KouAnCheckTicketDatas2.saveCurBatchTicket(this, ticket)
            }
        }

        // With no match, flagPosition stays 0, so the list scrolls to the top and no toast is
        // shown.
        mRecyclerView.scrollToPosition(flagPosition)
        busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)
        tv_batch_check_num.text = KouAnCheckTicketDatas2.curBatchCheckTicketNum.toString()
        // The list and the batch counter are redrawn before this point, so they update even when
        // nothing matched.
        if (!matched) return
        // When known, the alighting station appears in full-width parentheses. The type code of
        // the last match goes to the toast helper.
        if (!TextUtils.isEmpty(offStationName))
            XToastUtils.successByTicketType(this, getString(R.string.ticket_check_success) + "（" + offStationName + "）", ticketTypeCode)
        else XToastUtils.successByTicketType(this, getString(R.string.ticket_check_success), ticketTypeCode)
    }

    /**
     * The dialog uses a phone keypad and accepts 0 to 20 characters. autoDismiss(false) keeps it
     * open after each submission; KouAnInputTicketNoInputCallback2 handles the input.
     */
    private fun showInputTicketNoDialog() {
        MyMaterialDialog(MaterialDialog.Builder(this)
            .title(R.string.input_ticket_no)
            .inputType(InputType.TYPE_CLASS_PHONE)
            .canceledOnTouchOutside(false)
            .inputRange(0, 20)
            .autoDismiss(false)
            .negativeText(R.string.close).onNegative(InputTicketNoNegativeCallback)
            .input(getString(R.string.input_ticket_no_or_var_no), "", false,
                KouAnInputTicketNoInputCallback2(this))).show()
    }

    /**
     * EventBus delivers this on the main thread, and singleTicketTo6003 then moves the work onto a
     * new background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKouAnSingleCheckTicket6013MainThread(eventBus: KouAnSingleCheck6013EventBus) {
        singleTicketTo6003(eventBus.busNo, eventBus.ticketNo, eventBus.seatNo, eventBus.verifyType, eventBus.offStationName, eventBus.ticketTypeCode)
    }

    /**
     * Sends a 6003 check using the event's bus, seat, verify type and exemption, with an empty ID
     * card. The rescan dialog also calls this directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: KouAnBusCheckTicketEventBus) {
        val date = tv_startTime.text.toString().replace("-", "")
        mPresenter.getSingleTicketCheck6003(
            event.busNo, date, event.ticketNo, "", event.seatNo, event.verifyType, event.verifyExemption
        )
    }

    /**
     * Called directly by specialSurvey6013 after it appends the special ticket, so scrolling to
     * size - 1 lands on that new row. The checked count comes from DataUtils.getSendTicketNum over
     * the current list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: KouAnBusCheckSpecialEventBus) {
        mRecyclerView.scrollToPosition(KouAnCheckTicketDatas2.currentTickets.size - 1)
        busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)
        tv_checked_num.text = DataUtils.getSendTicketNum(KouAnCheckTicketDatas2.currentTickets).toString()
        tv_batch_check_num.text = KouAnCheckTicketDatas2.curBatchCheckTicketNum.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTicketNo(event: KouAnBusCheckDynamicEventBu) {
        // The event's bus number may be empty, in which case postSingleTicket6003 chooses the bus.
        postSingleTicket6003(event.ticketNo, "", event.busNo, AppConstants.verifyType_1)
    }

    /**
     * Reloads the tickets for the existing filterBusNo without a new 6001 request, and refreshes
     * the batch count with 6027. The three event handlers below repeat exactly these steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReLoadKouAnBusTicketEventBus) {
        tabPosition = 0
        switchTab(tabPosition)
        mPresenter.getSelledTicketList6002V2000(
            filterBusNo, tv_startTime.text.toString().replace("-", ""), "N", startCityCode, endCityCode)
        mPresenter.onRequest6027("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKouAnPayDifPriceEventMainThread(eventBus: KouAnCheckPayDifPriceEventBus) {
        tabPosition = 0
        switchTab(tabPosition)
        mPresenter.getSelledTicketList6002V2000(
            filterBusNo, tv_startTime.text.toString().replace("-", ""), "N", startCityCode, endCityCode)
        mPresenter.onRequest6027("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKouAnBusUploadMainThread(eventBus: KouAnBusUploadEventBus) {
        tabPosition = 0
        switchTab(tabPosition)
        mPresenter.getSelledTicketList6002V2000(
            filterBusNo, tv_startTime.text.toString().replace("-", ""), "N", startCityCode, endCityCode)
        mPresenter.onRequest6027("")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKouAnUploadToCheckMainThread(eventBus: KouAnUploadToCheckEventBus) {
        tabPosition = 0
        switchTab(tabPosition)
        mPresenter.getSelledTicketList6002V2000(
            filterBusNo, tv_startTime.text.toString().replace("-", ""), "N", startCityCode, endCityCode)
        mPresenter.onRequest6027("")
    }

    /**
     * A missing head is ignored silently. The checks run in order: a successful code, then a bus
     * count other than the string "0", then a non-empty filtered bus set. Only when all pass is
     * the result stored (in shared data and in SharedPreferences under selectKouAnBusNo) and a
     * 6002 request sent with flag "N".
     */
    override fun getCheckBusList(root6001: Root) {
        if (root6001.head != null) {
            if (AppConstants.RSP_CODE == root6001.head.rspCode) {
                if (root6001.body.rsP6001.scheduBusNum == "0") {
                    showToast(this, getString(R.string.no_bus_message))
                    return
                }

                // A new bus set drops the manually chosen bus and the checked numbers from the
                // previous set.
                selectBusNo = ""
                KouAnCheckTicketDatas2.currentCheckedTicket.clear()
                filterBusNo = DataUtils.getFilterBusNo(
                    busFilterData, root6001.body.rsP6001.scheduBusInfo)
                if (TextUtils.isEmpty(filterBusNo)) {
                    showToast(this, getString(R.string.no_bus_message))
                    return
                }

                KouAnCheckTicketDatas2.currentBusNos = filterBusNo
                SpUtils.putSharedPreferences(AppConstants.selectKouAnBusNo, filterBusNo)
                mPresenter.getSelledTicketList6002V2000(
                    filterBusNo, tv_startTime.text.toString().replace("-", ""), "N", startCityCode, endCityCode)
            } else showToast(this, root6001.head.rspMsg)
        }
    }

    /**
     * Stops the refresh animation before looking at the reply, so it stops even when the head is
     * missing or the code fails.
     */
    override fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
            isRefresh = false
        }

        if (root6002.head != null) {
            if (AppConstants.RSP_CODE == root6002.head.rspCode) {
                // Gson returns null for empty JSON. Then statistics?.total == 0 is false,
                // processing continues, and the guard at the counters sets them to "0" instead of
                // dereferencing null.
                val statistics = Gson().fromJson(root6002.body.rsP6002.statisticsJson, StatisticsJson::class.java)
                // A total of 0 returns before the lists are cleared, so the previous tickets stay
                // on screen.
                if (statistics?.total == 0) {
                    showToast(this, getString(R.string.no_check_ticket))
                    return
                }

                // Both shared lists are emptied first. On success currentTickets is replaced by
                // the new list and allCheckTickets receives the same tickets, so the two hold
                // equal contents.
                KouAnCheckTicketDatas2.currentTickets.clear()
                KouAnCheckTicketDatas2.allCheckTickets.clear()
                var selledTicketList = DataUtils.getSelledTicketList(root6002.body.rsP6002.selledTicketInfo)
                // Even when the filtered list is empty, the ticket area is shown, with an empty
                // list.
                if (selledTicketList.isEmpty()) {
                    ll_ticket.visibility = View.VISIBLE
                    busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)
                } else {
                    ll_ticket.visibility = View.VISIBLE
                    KouAnCheckTicketDatas2.currentTickets = selledTicketList
                    KouAnCheckTicketDatas2.setCurrentTickets()
                    busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)
                    KouAnCheckTicketDatas2.allCheckTickets.addAll(selledTicketList)
                }

                if (!TextUtils.isEmpty(root6002.body.rsP6002.statisticsJson)) {
                    tv_checked_num.text = statistics.hasVerify.toString()
                    tv_unChecked_num.text = statistics.unVerify.toString()
                } else {
                    tv_checked_num.text = "0"
                    tv_unChecked_num.text = "0"
                }

                // Runs only after the new list is in place, because the background runnable
                // receives this activity.
                getCheckedTickets()
            } else showToast(this, root6002.head.rspMsg)
        }
    }

    /**
     * Same steps as getSelledTicketList, except that the tickets come from the JSON array string
     * selledTicketJsonArray, parsed with the SelledTicketListType token.
     */
    override fun getSelledTicketListV2000(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
            isRefresh = false
        }

        if (root6002.head != null) {
            if (AppConstants.RSP_CODE == root6002.head.rspCode) {
                val statistics = Gson().fromJson(root6002.body.rsP6002.statisticsJson, StatisticsJson::class.java)
                if (statistics?.total == 0) {
                    showToast(this, getString(R.string.no_check_ticket))
                    return
                }

                KouAnCheckTicketDatas2.currentTickets.clear()
                KouAnCheckTicketDatas2.allCheckTickets.clear()
                val selledInfo = Gson().fromJson<ArrayList<SelledTicketInfo>>(
                    root6002.body.rsP6002.selledTicketJsonArray, SelledTicketListType().getType())
                var selledTicketList = DataUtils.getSelledTicketList(selledInfo)
                if (selledTicketList.isEmpty()) {
                    ll_ticket.visibility = View.VISIBLE
                    busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)
                } else {
                    ll_ticket.visibility = View.VISIBLE
                    KouAnCheckTicketDatas2.currentTickets = selledTicketList
                    KouAnCheckTicketDatas2.setCurrentTickets()
                    busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)
                    KouAnCheckTicketDatas2.allCheckTickets.addAll(selledTicketList)
                }

                if (!TextUtils.isEmpty(root6002.body.rsP6002.statisticsJson)) {
                    tv_checked_num.text = statistics.hasVerify.toString()
                    tv_unChecked_num.text = statistics.unVerify.toString()
                } else {
                    tv_checked_num.text = "0"
                    tv_unChecked_num.text = "0"
                }

                getCheckedTickets()
            } else showToast(this, root6002.head.rspMsg)
        }
    }

    /**
     * On success, rows are matched against the ticket number in the response, not against
     * tTicketNo from the request. Each matching row is marked checked and sent, and is recorded in
     * currentCheckedTicket and the batch. An empty ticket number in the response returns with no
     * UI change. The success toast is shown whether or not any row matched.
     */
    override fun onSingleCheckTicket6003(tTicketNo: String, tScheduBusNo: String, tSeatNo: String,
                                         tVerifyType: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root) {
        if (root6003.head != null) {
            if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head.rspCode)) {
                val ticketNo = root6003.body.rsP6003.ticketNo
                if (TextUtils.isEmpty(ticketNo)) return

                var ticketTypeCode = ""
                var offStationName = ""
                var flagPosition = 0
                KouAnCheckTicketDatas2.currentTickets.forEachIndexed { index, ticket ->
                    var isFindTicket = false
                    if (!TextUtils.isEmpty(ticket.ticketNo) && ticket.ticketNo.equals(ticketNo))
                        isFindTicket = true
                    else if (!TextUtils.isEmpty(ticket.voucherNo) && ticket.voucherNo.equals(ticketNo))
                        isFindTicket = true
                    else if (ticketNo == DataUtils.getTicketChangeRemark(ticket))
                        isFindTicket = true

                    if (isFindTicket) {
                        ticket.isChecked = true
                        ticket.isSended = true
                        ticketTypeCode = ticket.ticketType
                        offStationName = ticket.offStationName
                        flagPosition = index
                        KouAnCheckTicketDatas2.currentCheckedTicket.add(ticketNo)
                        KouAnCheckTicketDatas2.saveCurBatchTicket(this, ticket)
                    }
                }

                mRecyclerView.scrollToPosition(flagPosition)
                busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)
                tv_batch_check_num.text = KouAnCheckTicketDatas2.curBatchCheckTicketNum.toString()
                if (!TextUtils.isEmpty(offStationName))
                    XToastUtils.successByTicketType(
                        this, getString(R.string.ticket_check_success) + "（" + offStationName + "）", ticketTypeCode)
                else XToastUtils.successByTicketType(this, getString(R.string.ticket_check_success), ticketTypeCode)
            } else if (TextUtils.equals("600306", root6003.head.rspCode)) {
                // 600306: the ticket has to be scanned again
                EventBus.getDefault().post(KouAnCheckToRescanEventBus(tTicketNo, tScheduBusNo, tSeatNo,
                    tVerifyType, root6003.head.rspMsg, "1"))
                // The rescan event goes out first for other subscribers. The local dialog opens
                // only when isCurrentAction is true, and the info toast appears either way.
                if (isCurrentAction) showRescanTicketDialog(tTicketNo, tScheduBusNo, tSeatNo, root6003.head.rspMsg)
                XToastUtils.info(this, root6003.head.rspMsg)
            } else XToastUtils.info(this, root6003.head.rspMsg)
        }
    }

    /**
     * When the request fails, the check falls back to matching the requested ticket number against
     * the loaded list.
     */
    override fun onSingleCheckTicket6003Fail(ticketNo: String) {
        normalCheckTicket(ticketNo)
    }

    /**
     * The empty-result toast covers a null body, an empty checkInfo and a failed code alike; a
     * missing head shows nothing.
     */
    override fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root) {
        if (root6012.head != null) {
            if (root6012.body != null && !root6012.body.rsP6012.checkInfo.isEmpty()) {
                if (AppConstants.RSP_CODE == root6012.head.rspCode) {
                    LineInfoView.showLineInfo(this, root6012)
                    return
                }
            }
            showToast(this, getString(R.string.http_request_empty))
        }
    }

    /**
     * Shows only the first ticket in the reply, together with its order number and order time.
     */
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        if (root2007.head != null) {
            if (AppConstants.RSP_CODE == root2007.head.rspCode) {
                TicketInfoView.showTicketInfoDialog(this, root2007.body.rsP2007.selledTicketInfo[0],
                    root2007.body.rsP2007.orderNo, root2007.body.rsP2007.orderDateTime, getString(R.string.origMessage))
            } else showToast(this, root2007.head.rspMsg)
        }
    }

    /**
     * On success, builds a special ticket for the scanned number and bus and appends it to
     * currentTickets. It also records the ticket in the checked set and the batch and raises the
     * special count. Finally it reuses onSpecialTicketNo to redraw, so the append must come first.
     */
    override fun specialSurvey6013(ticketNo: String, busNo: String,
                                   root6013: com.melmerio.busticketsale.bean.res.res6013.Root) {
        if (root6013.head != null) {
            if (AppConstants.RSP_CODE == root6013.head.rspCode && root6013.body != null) {
                val specialTicket = KouAnCheckTicketDatas2.setSpecialTicket(ticketNo, busNo)
                KouAnCheckTicketDatas2.currentTickets.add(specialTicket)
                KouAnCheckTicketDatas2.currentCheckedTicket.add(ticketNo)
                KouAnCheckTicketDatas2.saveCurBatchTicket(this, specialTicket)
                KouAnCheckTicketDatas2.addSpecialCheckNum()
                onSpecialTicketNo(KouAnBusCheckSpecialEventBus(ticketNo))
            } else showToast(this, root6013.head.rspMsg)
        }
    }

    /**
     * Uses the new tickets that setMoreData returns from the reply. When there are none, it shows
     * a toast but still resets and redraws the list. Otherwise it appends them and recomputes the
     * counters. For example, 30 rows of which 12 are sent show 12 checked and 18 unchecked.
     */
    override fun onResponse6018(root6018: com.melmerio.busticketsale.bean.res.res6018.Root) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
            isRefresh = false
        }

        if (root6018.head != null) {
            if (AppConstants.RSP_CODE == root6018.head.rspCode) {
                if (root6018.body.rsP6018.selledTicketInfo.size > 0) {
                    val moreData = KouAnCheckTicketDatas2.setMoreData(root6018.body.rsP6018.selledTicketInfo)
                    if (moreData.isEmpty()) {
                        showToast(this, "暂无更多数据")
                        KouAnCheckTicketDatas2.resetCurrentTickets(root6018.body.rsP6018.selledTicketInfo)
                        busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)
                        return
                    }

                    KouAnCheckTicketDatas2.currentTickets.addAll(moreData)
                    KouAnCheckTicketDatas2.resetCurrentTickets(root6018.body.rsP6018.selledTicketInfo)
                    busCheckTicketAdapter.setData(KouAnCheckTicketDatas2.currentTickets)

                    val checkedTicketNum = DataUtils.getSendTicketNum(KouAnCheckTicketDatas2.currentTickets)
                    tv_checked_num.text = checkedTicketNum.toString()
                    tv_unChecked_num.text = (KouAnCheckTicketDatas2.currentTickets.size - checkedTicketNum).toString()
                    tv_batch_check_num.text = KouAnCheckTicketDatas2.curBatchCheckTicketNum.toString()
                } else showToast(this, "暂无更多数据")
            } else showToast(this, root6018.head.rspMsg)
        }
    }

    /**
     * Only the first entry of the parsed array is used, and an empty ticketNum leaves the batch
     * counter unchanged.
     */
    override fun onResponse6027(root6027: com.melmerio.busticketsale.bean.res.res6027.Root) {
        if (root6027.head != null) {
            if (AppConstants.RSP_CODE == root6027.head.rspCode) {
                if (!TextUtils.isEmpty(root6027.body.rsP6027.unReportNumArray)) {
                    val arrays = Gson().fromJson<ArrayList<UnReportNumBean>>(
                        root6027.body.rsP6027.unReportNumArray, UnReportNumBeanList().getType())
                    if (!arrays.isEmpty()) {
                        val number = arrays[0].ticketNum
                        if (!TextUtils.isEmpty(number)) {
                            KouAnCheckTicketDatas2.curBatchCheckTicketNum = number.toInt()
                            tv_batch_check_num.text = KouAnCheckTicketDatas2.curBatchCheckTicketNum.toString()
                        }
                    }
                }
            } else showToast(this, root6027.head.rspMsg)
        }
    }

    /**
     * Stops the refresh animation on any request error, after the base class has handled the
     * error.
     */
    override fun onRequestError(errorMsg: String, errorCode: Int) {
        super.onRequestError(errorMsg, errorCode)
        if (isRefresh) mRefreshLayout.finishRefresh()
    }

    /**
     * Lists the bus numbers from queryBusNoList with the first entry preselected. Choosing one
     * requests 6012 details, and returning true accepts the choice.
     */
    private fun showCheckBusList() {
        MyMaterialDialog(MaterialDialog.Builder(this)
            .title(getString(R.string.choose_bus_no))
            .titleColor(Color.parseColor("#000000"))
            .items(KouAnCheckTicketDatas2.queryBusNoList())
            .widgetColor(Color.RED)
            .negativeText(R.string.close)
            .itemsCallbackSingleChoice(0, object : MaterialDialog.ListCallbackSingleChoice {
                override fun onSelection(dialog: MaterialDialog, view: View?, which: Int, text: CharSequence?): Boolean {
                    getCheckBusInfo(text.toString())
                    return true
                }
            })).show()
    }

    /**
     * Uses the device's current date, not the date in tv_startTime.
     */
    private fun getCheckBusInfo(busNo: String) {
        val dateNo = DateUtils.getCurDate("yyyyMMdd")
        mPresenter.getSelledBusInfo6012(dateNo, busNo, "")
    }

    /**
     * Picks the bus in this order: the busNo argument, then selectBusNo, then the bus numbers from
     * filterBusNo after a reset with mode "2". With several candidates a chooser dialog opens,
     * with exactly one the check goes straight out, and with none no request is sent. For example,
     * empty busNo and selectBusNo with three buses opens the chooser.
     */
    private fun postSingleTicket6003(ticketNo: String, idCardNo: String, busNo: String, verifyType: String) {
        val date = tv_startTime.text.toString().replace("-", "")
        if (TextUtils.isEmpty(busNo)) {
            if (TextUtils.isEmpty(selectBusNo)) {
                var busList = DataUtils.getBusNoList(filterBusNo)
                busList = DataUtils.resetBusNoList("2", busList)
                if (busList.size > 1) {
                    ChooseBusNoView.showChooseBusNoView(this, busList, object : ChooseBusNoView.ChooseBusNoListener {
                        override fun show(busNo: String) {
                            mPresenter.getSingleTicketCheck6003(busNo, date, ticketNo, idCardNo,
                                "", verifyType, "")
                        }
                    })
                } else if (busList.size == 1)
                    mPresenter.getSingleTicketCheck6003(busList[0], date, ticketNo, idCardNo, "", verifyType, "")
            } else mPresenter.getSingleTicketCheck6003(selectBusNo, date, ticketNo, idCardNo, "", verifyType, "")
        } else mPresenter.getSingleTicketCheck6003(busNo, date, ticketNo, idCardNo, "", verifyType, "")
    }

    /**
     * Accepts up to 18 characters on a phone keypad. Each submission sends a check of verifyType_3
     * with no ticket number or bus, then clears the field so the still-open dialog can take the
     * next ID.
     */
    private fun showIDCardNoDialog() {
        MaterialDialog.Builder(this).title("身份证验票")
            .inputType(InputType.TYPE_CLASS_PHONE)
            .canceledOnTouchOutside(false)
            .inputRange(0, 18)
            .autoDismiss(false)
            .negativeText(R.string.close).onNegative(IdCardNoNegativeCallback)
            .input(getString(R.string.input_idcard_no), "", false,
                MaterialDialog.InputCallback { materialDialog, cs ->
                    val idCardNo = cs.toString()
                    postSingleTicket6003("", idCardNo, "", AppConstants.verifyType_3)
                    // The input field must exist here because the dialog was built with
                    // .input(...).
                    materialDialog.inputEditText!!.text.delete(
                        0, materialDialog.inputEditText!!.text.length)
                }).show()
    }

    /**
     * The message shows a ticket number label, the number, a line break and the server text.
     * Pressing the positive button resends the check through onReceiverTicketNo with verifyType_2
     * and exemption "VE".
     */
    private fun showRescanTicketDialog(ticketNo: String, busNo: String, seatNo: String, content: String) {
        val sb = StringBuffer()
        sb.append("车票号:").append(ticketNo).append("\n").append(content)
        MaterialDialog.Builder(this)
            .title(R.string.notice)
            .content(sb.toString())
            .positiveText(R.string.btn_release)
            .negativeText(R.string.close)
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    onReceiverTicketNo(KouAnBusCheckTicketEventBus(ticketNo, busNo, seatNo,
                        AppConstants.verifyType_2, "VE"))
                }
            }).build().show()
    }

    /**
     * Resets the batch state as initView does. data!! requires the result intent to be present.
     * Tickets reload, with an empty flag instead of "N", only when the result string is empty.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            selectBusNo = ""
            KouAnCheckTicketDatas2.currentCheckedTicket.clear()
            KouAnCheckTicketDatas2.clearCurBatchTicketList(this)
            KouAnCheckTicketDatas2.clearSpecialCheckNum()

            val jsonStr = data!!.extras?.getString("result")
            if (TextUtils.isEmpty(jsonStr)) {
                mPresenter.getSelledTicketList6002V2000(
                    filterBusNo, tv_startTime.text.toString().replace("-", ""), "", startCityCode, endCityCode)
            }
        }
    }

    /**
     * Only 0 selects the unchecked tab; any other value selects the checked tab.
     */
    internal fun switchTab(position: Int) {
        if (position == 0) {
            tab_no_checked.isSelected = true
            tab_no_checked.setTextColor(resources.getColor(R.color.White))
            tab_checked.isSelected = false
            tab_checked.setTextColor(resources.getColor(R.color.DimGray))
        } else {
            tab_no_checked.isSelected = false
            tab_no_checked.setTextColor(resources.getColor(R.color.DimGray))
            tab_checked.isSelected = true
            tab_checked.setTextColor(resources.getColor(R.color.White))
        }
    }

    private fun getCheckedTickets() {
        // Each call starts a new thread and hands it this activity.
        Thread(CheckedTicketsRunnable(this@KouAnCheckTicketActivity2)).start()
    }

    private fun singleTicketTo6003(busNo: String, ticketNo: String, seatNo: String,
                                   verifyType: String, offStationName: String, ticketTypeCode: String) {
        // Note the argument order: seatNo moves from third place here to last place in the
        // Runnable's constructor.
        Thread(SingleTicketTo6003Runnable(this, busNo, ticketNo, verifyType,
            offStationName, ticketTypeCode, seatNo)).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the presenter attach and the EventBus registration made in initView, so the
        // destroyed screen receives no more callbacks or events.
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }
}
