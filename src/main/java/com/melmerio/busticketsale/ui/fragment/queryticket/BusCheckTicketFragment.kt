/*
 * Runs a bus ticket-checking screen. The user picks start and arrival cities and a date, asks the
 * presenter for scheduled buses, and picks one or more of them in a dialog. The sold tickets for
 * those buses are then loaded, and tickets are marked checked as numbers arrive from the scanner,
 * typed input, ID-card input or EventBus events. Presenter callbacks write results into the shared
 * BusCheckTicketDatas object, which holds all tickets, the shown subset and the current batch, and
 * the adapter and counters are then rebuilt from it. initView must run first because it creates
 * the presenter and registers for EventBus, and onDestroy undoes both.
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
import com.melmerio.busticketsale.bean.CheckedTicketInfo
import com.melmerio.busticketsale.bean.FilterBusInfo
import com.melmerio.busticketsale.bean.TicketSellInfo
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.bean.res.res6002.Root as Root2
import com.melmerio.busticketsale.bean.res.res6003.Root as Root3
import com.melmerio.busticketsale.bean.res.res6012.Root as Root12
import com.melmerio.busticketsale.bean.res.res2007.Root as Root7
import com.melmerio.busticketsale.bean.res.res6013.Root as Root13
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.BusCheckTicketDatas
import com.melmerio.busticketsale.eventBus.BusCheckDynamicEventBu
import com.melmerio.busticketsale.eventBus.BusCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.BusCheckSpecialEventBus
import com.melmerio.busticketsale.eventBus.BusCheckTicketEventBus
import com.melmerio.busticketsale.eventBus.ReLoadBusTicketEventBus
import com.melmerio.busticketsale.eventBus.SetDefaultStationEventBus
import com.melmerio.busticketsale.mvp.contract.BusCheckTicketContact
import com.melmerio.busticketsale.mvp.presenter.BusCheckTicketPresenter
import com.melmerio.busticketsale.ui.activity.SetDefaultStationActivity
import com.melmerio.busticketsale.ui.activity.UploadBusInfoActivity
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.ui.adapter.BusCheckTicketAdapter
import com.melmerio.busticketsale.ui.adapter.BusFilterCheckAdapter
import com.melmerio.busticketsale.ui.adapter.SendBatchDetailAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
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

import kotlinx.android.synthetic.main.fragment_bus_check_ticket.*
import kotlinx.android.synthetic.main.layout_special_survey.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view side of BusCheckTicketContact. Every button registers this fragment as its
 * click listener, so all taps pass through onClick and are routed by view id.
 */
class BusCheckTicketFragment : BaseFragment(), View.OnClickListener, BusCheckTicketContact.View {

    /**
     * Created and attached in initView. Any presenter call made before initView throws, because
     * the property is lateinit.
     */
    private lateinit var mPresenter: BusCheckTicketPresenter
    /**
     * Both launches of UploadBusInfoActivity use this request code, and onActivityResult only
     * reacts to this code with RESULT_OK.
     */
    private val REQUEST_CODE = 10000
    /**
     * Holds the bus-list dialog from showBusListDialog. getSelledTicketList(Root2) closes it only
     * after a non-empty ticket list arrives, so the dialog stays open when the chosen buses have
     * no tickets.
     */
    private var materialDialog: MyMaterialDialog? = null
    /**
     * Set by getStartCity and by the city picker. The check-bus button dereferences it with !!, so
     * getStartCity in initView must have filled it before the user taps.
     */
    private var startCity: CityList? = null
    private var arriveCity: CityList? = null
    /**
     * Backs the start-city picker. It is refilled from BaseApplication.cityList each time
     * getStartCity runs.
     */
    private val startCitys = java.util.ArrayList<CityList>()
    /**
     * Backs the arrival picker. getArriveCitys clears and refills it whenever the start city
     * changes.
     */
    private val arriveCitys = java.util.ArrayList<CityList>()
    /**
     * Takes a copy of selectBusNo just before each new selection in the bus-list dialog, in the
     * filter dialog and on a tag click.
     */
    var oSelectBusNo = ""
    /**
     * The current bus selection. showCheckBusList splits it on commas, so it can hold several bus
     * numbers. It is also saved to preferences under selectCheckBusNo every time it changes.
     */
    var selectBusNo = ""
    /**
     * The prefix filter chosen in showBusFilterDialog. Every other path resets it to empty. It is
     * passed with selectBusNo to initAllList, checkTicket and getTicketFileName.
     */
    var busFilterStr = ""
    /**
     * Lazily bound to BusCheckTicketDatas.currentTickets and uses context!!. Its first access is
     * in initView, so the fragment is attached by then.
     */
    val busCheckTicketAdapter by lazy {
        BusCheckTicketAdapter(
            context!!, BusCheckTicketDatas.currentTickets,
            R.layout.item_bus_check_ticket
        )
    }
    /**
     * Refilled each time showSpecialVerifyDialog opens, together with busNoList.
     */
    var canpanylist = java.util.ArrayList<String>()
    var busNoList = java.util.ArrayList<String>()
    /**
     * Defaults to "1" and is replaced by the application's selectCompanyId when the company list
     * is not empty. When no start station is set, it is appended to collectBusNo.
     */
    var selectCompanyId = "1"
    /**
     * Set to true for pull-to-refresh and event reloads, and to false by loadSelledTicketList.
     * getSelledTicketList(Root2) reads it to stop the refresh animation and to decide whether to
     * keep the checkbox state and currentCheckedTicket.
     */
    var isRefresh: Boolean = false
    /**
     * Replaced with the station-filtered schedule list each time getCheckBusList gets a non-empty
     * result.
     */
    val curBusNoList = java.util.ArrayList<ScheduBusInfo>()

    /**
     * The companion's orgType and mustCheckNum are static, so every instance and any outside
     * reader share one value.
     */
    companion object {
        // Returns a new fragment with an empty arguments bundle.
        fun getInstance(): BusCheckTicketFragment {
            val fragment = BusCheckTicketFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        val org_type_shiqu = "1"
        val org_type_kouan = "2"
        // Switched by getCheckBusList: org_type_kouan when the response carries a filterPrefix,
        // org_type_shiqu when it does not.
        var orgType = org_type_shiqu
        // Set in getSelledTicketList to the total number of tickets minus those already sent. For
        // example, 40 tickets with 25 sent gives 15.
        var mustCheckNum = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bus_check_ticket
    }

    override fun lazyLoad() {

    }

    /**
     * The order matters here: the presenter and EventBus registration come first, then listeners,
     * then the default cities, then the list and refresh setup.
     */
    override fun initView() {
        mPresenter = BusCheckTicketPresenter()
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)
        tv_start_city.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)

        // The stored preference means "show all tickets", while the checkbox means the opposite,
        // hence the negation. With no stored value the default is true, so the box starts
        // unchecked.
        ticket_check.isChecked = !(SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean)
        // Shows the date as yyyy-MM-dd. Every request strips the dashes, so the server receives
        // yyyyMMdd.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        btn_bus_check_ticket.setOnClickListener(this)
        btn_open_scan.setOnClickListener(this)
        btn_input_ticketNo.setOnClickListener(this)
        btn_more.setOnClickListener(this)
        btn_send_ticket.setOnClickListener(this)
        ticket_check.setOnClickListener(this)
        // Fills startCity and arriveCity, which the check-bus button requires.
        getStartCity()

        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = busCheckTicketAdapter
        busCheckTicketAdapter.setOnItemLongClickListener(BusCheckTicketLongClickListener(this))
        busCheckTicketAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(item: Any?, position: Int) {
                // Casts the tapped item to SelledTicketInfo and asks for its details. The reply is
                // shown in onResponse2007.
                mPresenter.onRequest2007((item as SelledTicketInfo).ticketNo)
            }
        })
        // Only pull-to-refresh is enabled. A refresh sets isRefresh and reloads with isFresh=true,
        // so the special-ticket list survives.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isRefresh = true
                getSelledTicketList(true)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_start_city -> {
                chooseCityList(v, startCitys)
            }
            R.id.tv_arrive_city -> {
                chooseCityList(v, arriveCitys)
            }
            R.id.ticket_check -> {
                // The checkbox and isShowAllTicket are kept as opposites. The current-ticket list
                // is then rebuilt for the new state and passed to the adapter.
                BusCheckTicketDatas.isShowAllTicket = !ticket_check.isChecked
                BusCheckTicketDatas.setCurrentTickets(ticket_check.isChecked)
                setBatchCheckNumText()
                busCheckTicketAdapter.setData(BusCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
            }
            R.id.btn_bus_check_ticket -> {
                // Reads the batch cache from file first. If any checked tickets there have not
                // been uploaded, a new bus search is blocked until the user uploads or resumes.
                BusCheckTicketDatas.getCurBatchTicketFromFile(context!!)
                if (BusCheckTicketDatas.curBatchTicketList.size > 0) {
                    var ticketSize = BusCheckTicketDatas.curBatchTicketList.size
                    // The bus selection saved when the pending batch was checked. It is used both
                    // for the upload and for resuming.
                    val checkBusNos = SpUtils.getSharedPreferences(AppConstants.selectCheckBusNo, "") as String
                    val list = BusCheckTicketDatas.setCurBatchTicketInfoList()
                    val sendBatchDetailAdapter = SendBatchDetailAdapter(context!!, list, R.layout.item_ticket_info)
                    sendBatchDetailAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(item: Any?, position: Int) {
                            mPresenter.onRequest2007((item as TicketSellInfo).ticketNo)
                        }
                    })
                    // autoDismiss(false) keeps the dialog open on any button, so each handler
                    // below dismisses it itself.
                    MaterialDialog.Builder(context!!)
                        .title("有 " + ticketSize + " 张已验的车票未批量上送，请先批量上送！")
                        .titleColor(Color.parseColor("#000000"))
                        .autoDismiss(false)
                        .canceledOnTouchOutside(false)
                        .positiveText(R.string.batch_ticket_upload)
                        .negativeText(R.string.close)
                        .neutralText(R.string.batch_ticket_keep_check)
                        .adapter(sendBatchDetailAdapter, LinearLayoutManager(context!!))
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            // Uploads the pending batch for the saved buses. A RESULT_OK return
                            // clears the batch in onActivityResult.
                            val intent = Intent(context, UploadBusInfoActivity::class.java)
                            intent.putExtra("busNo", checkBusNos)
                            intent.putExtra("startTime", tv_startTime.text.toString().replace("-", ""))
                            intent.putExtra("ticketFrom", "busCheck")
                            startActivityForResult(intent, REQUEST_CODE)
                        }
                        .onNeutral { dialog, _ ->
                            dialog.dismiss()
                            // Resumes checking on the saved buses. It restores them as the
                            // selection, and the refresh-mode reload keeps the checkbox state and
                            // the checked list.
                            ll_ticket.visibility = View.GONE
                            selectBusNo = checkBusNos
                            SpUtils.putSharedPreferences(AppConstants.selectCheckBusNo, selectBusNo)
                            tv_current_busNo.text = selectBusNo
                            isRefresh = true
                            getSelledTicketList(true)
                        }
                        .onNegative(CloseDialogCallback)
                        .show()
                    return
                }
                // Only reached when no batch is pending. It resets the show-all flag from
                // preferences, and getSelledTicketList then syncs the checkbox to it on a fresh
                // load.
                BusCheckTicketDatas.isShowAllTicket = SpUtils.getSharedPreferences(
                    AppConstants.isShowAllTicket,
                    true
                ) as Boolean
                val startCode = startCity!!.cityCode
                val arriveCode = arriveCity!!.cityCode
                val startTime = tv_startTime.text.toString().replace("-", "")
                // This local shadows the field. It holds the bus number typed into et_busNo, not
                // the current selection.
                val selectBusNo = et_busNo.text.toString()
                mPresenter.checkBus6001(startCode, arriveCode, startTime, selectBusNo, "N")
            }
            R.id.btn_open_scan -> {
                val busNo = this.selectBusNo
                val startTime = tv_startTime.text.toString().replace("-", "")
                // Starts the scanner with the current selection and the date without dashes.
                MipcaActivityCapture.startMipcaActivityCapture(context, "checkTicket", busNo, startTime)
            }
            R.id.btn_input_ticketNo -> {
                // The special-survey button appears only when this preference is true. The default
                // is false.
                val isShowSpecialCheck = SpUtils.getSharedPreferences(AppConstants.isShowSpecialCheck, false) as Boolean
                val inputDialog = MaterialDialog.Builder(context!!)
                    .title(R.string.input_ticket_no)
                    .inputType(InputType.TYPE_CLASS_PHONE)
                    .canceledOnTouchOutside(false)
                    .inputRange(0, 20)
                    .autoDismiss(false)
                    .negativeText(R.string.close)
                if (isShowSpecialCheck)
                    inputDialog.neutralText(R.string.goto_special_survey)
                // The neutral handler is attached either way, but it can only fire when the
                // neutral text above was set.
                inputDialog.onNeutral { dialog, _ ->
                    val inputEdit = dialog.inputEditText!!
                    // Empty input shows a toast and, because autoDismiss is false, leaves the
                    // dialog open for another try.
                    if (TextUtils.isEmpty(inputEdit.text.toString())) {
                        showToast(this@BusCheckTicketFragment, getString(R.string.input_data_can_not_null))
                        return@onNeutral
                    }
                    dialog.dismiss()
                    showSpecialVerifyDialog(dialog.inputEditText!!.text.toString())
                }.onNegative(CloseDialogCallback2)
                    .input(
                        getString(R.string.input_ticket_no_or_var_no),
                        "",
                        false,
                        SpecialTicketInputCallback(this)
                    )
                MyMaterialDialog(inputDialog).show()
            }
            R.id.btn_more -> {
                // Five menu labels. The tapped index goes to BusCheckTicketPopupItemClickListener,
                // which receives this fragment.
                val moreTicketName = arrayOf(
                    "售票详情",
                    "身份证验票",
                    "增加混检班次",
                    "上送缓存查询",
                    "验票批次查询"
                )
                XUISimplePopup(context!!, moreTicketName)
                    .create(0, BusCheckTicketPopupItemClickListener(this))
                    .setHasDivider(true)
                    .showUp(v)
            }
            R.id.btn_send_ticket -> {
                // Uploads for the current selection rather than the saved one. The result comes
                // back through onActivityResult under the same request code.
                val intent = Intent(context, UploadBusInfoActivity::class.java)
                intent.putExtra("busNo", selectBusNo)
                intent.putExtra("startTime", tv_startTime.text.toString().replace("-", ""))
                intent.putExtra("ticketFrom", "busCheck")
                startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    /**
     * Handles the bus search. A null head is ignored silently, and an error code shows rspMsg.
     * Otherwise the buses are filtered by the default station, empty results are handled, and the
     * bus-list or filter dialog is chosen by filterPrefix.
     */
    override fun getCheckBusList(root6001: Root) {
        if (root6001.head != null) {
            if (AppConstants.RSP_CODE == root6001.head.rspCode) {
                // scheduBusNum is compared as the string "0", so the server must send zero in that
                // exact form.
                if (root6001.body.rsP6001.scheduBusNum == "0") {
                    showToast(this, getString(R.string.no_bus_message))
                } else {
                    val scheduledBusInfoList = java.util.ArrayList<ScheduBusInfo>()
                    // With no default station every bus is kept. Otherwise only buses whose
                    // busViaSites contains the station code are kept, so a station code "A1" drops
                    // buses that do not list it.
                    if (TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)) {
                        scheduledBusInfoList.addAll(root6001.body.rsP6001.scheduBusInfo)
                    } else {
                        for (busInfo in root6001.body.rsP6001.scheduBusInfo) {
                            if (busInfo.busViaSites.contains(BaseApplication.getInstance().startStationCode)) {
                                scheduledBusInfoList.add(busInfo)
                            }
                        }
                    }
                    // When no default station is set, an empty list simply means there are no
                    // buses. When one is set, the list became empty through the station filter, so
                    // the user is offered the page to change the default station.
                    if (scheduledBusInfoList.size == 0) {
                        if (TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)) {
                            showToast(this, getString(R.string.no_bus_message))
                        } else {
                            MaterialDialog.Builder(context!!)
                                .title(R.string.notice)
                                .content(R.string.check_default_site)
                                .positiveText(R.string.setting)
                                .negativeText(R.string.close)
                                .onPositive { _, _ ->
                                    startOtherActivity(SetDefaultStationActivity::class.java)
                                }
                                .build().show()
                        }
                        return
                    }
                    curBusNoList.clear()
                    curBusNoList.addAll(scheduledBusInfoList)
                    // A non-empty filterPrefix switches to the prefix filter dialog, which splits
                    // it on "|". An empty one goes straight to the plain bus list.
                    val filterPrefix = root6001.body.rsP6001.filterPrefix
                    if (TextUtils.isEmpty(filterPrefix)) {
                        //市区验票,广播验票
                        busFilterStr = ""
                        orgType = org_type_shiqu
                        showBusListDialog(scheduledBusInfoList)
                    } else {
                        //口岸模式
                        orgType = org_type_kouan
                        showBusFilterDialog(scheduledBusInfoList, filterPrefix)
                    }
                }
            } else {
                showToast(this, root6001.head.rspMsg)
            }
        }
    }

    /**
     * Stops the refresh animation before any check, so it also stops on a null head, an error or
     * an empty list.
     */
    override fun getSelledTicketList(root6002: Root2) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
        }
        if (root6002.head != null) {
            if (AppConstants.RSP_CODE == root6002.head.rspCode) {
                val onLineTickets = DataUtils.getSelledTicketList(root6002.body.rsP6002.selledTicketInfo)
                // On an empty list the earlier ticket data stays in place, the ticket panel is
                // hidden and the bus dialog is left open.
                if (onLineTickets.isEmpty()) {
                    showToast(this, getString(R.string.no_check_ticket))
                    ll_ticket.visibility = View.GONE
                    return
                }
                if (materialDialog != null) {
                    materialDialog!!.dismiss()
                }
                // On a fresh load the checkbox is synced to isShowAllTicket and the checked list
                // is cleared. On a refresh both are kept.
                if (!isRefresh) {
                    ticket_check.isChecked = !BusCheckTicketDatas.isShowAllTicket
                    BusCheckTicketDatas.currentCheckedTicket.clear()
                }
                BusCheckTicketDatas.initAllList(
                    context!!,
                    onLineTickets,
                    ticket_check.isChecked,
                    selectBusNo,
                    busFilterStr
                )
                // The shown list is rebuilt from the new data before the counters, so the counters
                // and the rows describe the same load.
                busCheckTicketAdapter.setData(BusCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                ll_ticket.visibility = View.VISIBLE
                // Both counters come from allTickets, not from the filtered view. For example, 40
                // tickets with 25 sent shows 25 checked and 15 unchecked.
                val sendTicketNum = DataUtils.getSendTicketNum(BusCheckTicketDatas.allTickets)
                tv_checked_num.text = sendTicketNum.toString()
                tv_unChecked_num.text = (BusCheckTicketDatas.allTickets.size - sendTicketNum).toString()
                mustCheckNum = BusCheckTicketDatas.allTickets.size - sendTicketNum
                setBatchCheckNumText()
                tv_current_station.text = BaseApplication.getInstance().startStationCodeName
            } else {
                showToast(this, root6002.head.rspMsg)
            }
        }
    }

    /**
     * On success the ticket number returned by the server is marked. On failure the scanned number
     * tTicketNo is marked locally instead, unless it is empty or starts with "DYNAMIC-".
     */
    override fun onSingleCheckTicket6003(tTicketNo: String, root6003: Root3) {
        if (root6003.head != null) {
            if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head.rspCode)) {
                val tNo = root6003.body.rsP6003.ticketNo
                if (TextUtils.isEmpty(tNo)) {
                    return
                }
                BusCheckTicketDatas.checkTicket(context!!, tNo, selectBusNo, busFilterStr)
                var ticketType = ""
                var currentPosition = 0
                // A ticket matches when its ticketNo, its voucherNo or its change remark equals
                // tNo. The loop never breaks, so every matching ticket is marked, counted, added
                // and saved. A number matching two entries raises currentCount by 2.
                for (index in 0 until BusCheckTicketDatas.allTickets.size) {
                    if (TextUtils.isEmpty(BusCheckTicketDatas.allTickets[index].ticketNo) ||
                        BusCheckTicketDatas.allTickets[index].ticketNo != tNo
                    ) {
                        if (TextUtils.isEmpty(BusCheckTicketDatas.allTickets[index].voucherNo) ||
                            BusCheckTicketDatas.allTickets[index].voucherNo != tNo
                        ) {
                            if (tNo != DataUtils.getTicketChangeRemark(BusCheckTicketDatas.allTickets[index]))
                                continue
                        }
                    }
                    currentPosition = index
                    BusCheckTicketDatas.allTickets[index].isChecked = true
                    // Only this server-confirmed path also sets isSended. The local fallbacks
                    // below set isChecked alone.
                    BusCheckTicketDatas.allTickets[index].isSended = true
                    ticketType = BusCheckTicketDatas.allTickets[index].ticketType
                    BusCheckTicketDatas.currentCount++
                    BusCheckTicketDatas.currentCheckedTicket.add(
                        CheckedTicketInfo(
                            tNo,
                            selectBusNo,
                            BusCheckTicketDatas.allTickets[index].onStationCode
                        )
                    )
                    // Each matched ticket is written to the batch file straight away. That file is
                    // what the check-bus button later finds as pending.
                    BusCheckTicketDatas.saveCurBatchTicket(context!!, BusCheckTicketDatas.allTickets[index])
                }
                busCheckTicketAdapter.setData(BusCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                // currentPosition stays 0 when nothing matched. The ticket is looked up in the
                // shown list because the checkbox filter can hide it, and indexOf returns -1 for a
                // hidden ticket, which skips the scroll.
                if (currentPosition < BusCheckTicketDatas.allTickets.size) {
                    val shownPosition = BusCheckTicketDatas.currentTickets.indexOf(BusCheckTicketDatas.allTickets[currentPosition])
                    if (shownPosition >= 0)
                        mRecyclerView.scrollToPosition(shownPosition)
                }
                setBatchCheckNumText()
                val sendTicketNum = DataUtils.getSendTicketNum(BusCheckTicketDatas.allTickets)
                tv_checked_num.text = sendTicketNum.toString()
                tv_unChecked_num.text = (BusCheckTicketDatas.allTickets.size - sendTicketNum).toString()
                XToastUtils.successByTicketType(context, getString(R.string.ticket_check_success), ticketType)
            } else {
                XToastUtils.warning(context, root6003.head.rspMsg)
                // Numbers with the "DYNAMIC-" prefix get no local fallback, so a server rejection
                // leaves them unmarked.
                if (!TextUtils.isEmpty(tTicketNo) && !tTicketNo.startsWith("DYNAMIC-")) {
                    BusCheckTicketDatas.checkTicket(context!!, tTicketNo, selectBusNo, busFilterStr)
                    var ticketType = ""
                    var currentPosition = 0
                    for (index in 0 until BusCheckTicketDatas.allTickets.size) {
                        if (TextUtils.isEmpty(BusCheckTicketDatas.allTickets[index].ticketNo) ||
                            BusCheckTicketDatas.allTickets[index].ticketNo != tTicketNo
                        ) {
                            if (TextUtils.isEmpty(BusCheckTicketDatas.allTickets[index].voucherNo) ||
                                BusCheckTicketDatas.allTickets[index].voucherNo != tTicketNo
                            ) {
                                if (tTicketNo != DataUtils.getTicketChangeRemark(BusCheckTicketDatas.allTickets[index]))
                                    continue
                            }
                        }
                        currentPosition = index
                        BusCheckTicketDatas.allTickets[index].isChecked = true
                        ticketType = BusCheckTicketDatas.allTickets[index].ticketType
                        BusCheckTicketDatas.currentCount++
                        BusCheckTicketDatas.currentCheckedTicket.add(
                            CheckedTicketInfo(
                                BusCheckTicketDatas.allTickets[index].ticketNo,
                                BusCheckTicketDatas.allTickets[index].busNo,
                                BusCheckTicketDatas.allTickets[index].onStationCode
                            )
                        )
                        BusCheckTicketDatas.saveCurBatchTicket(context!!, BusCheckTicketDatas.allTickets[index])
                    }
                    mRecyclerView.scrollToPosition(currentPosition)
                    busCheckTicketAdapter.setData(BusCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                    setBatchCheckNumText()
                    XToastUtils.successByTicketType(context, getString(R.string.ticket_check_success), ticketType)
                }
            }
        }
    }

    /**
     * Runs the same local marking as the fallback in onSingleCheckTicket6003, but without the
     * "DYNAMIC-" check. The success toast appears only when at least one ticket matched.
     */
    override fun onSingleCheckTicket6003Fail(ticketNo: String) {
        BusCheckTicketDatas.checkTicket(context!!, ticketNo, selectBusNo, busFilterStr)
        var ticketType = ""
        var currentPosition = 0
        var matched = false
        for (index in 0 until BusCheckTicketDatas.allTickets.size) {
            if (TextUtils.isEmpty(BusCheckTicketDatas.allTickets[index].ticketNo) ||
                BusCheckTicketDatas.allTickets[index].ticketNo != ticketNo
            ) {
                if (TextUtils.isEmpty(BusCheckTicketDatas.allTickets[index].voucherNo) ||
                    BusCheckTicketDatas.allTickets[index].voucherNo != ticketNo
                ) {
                    if (ticketNo != DataUtils.getTicketChangeRemark(BusCheckTicketDatas.allTickets[index]))
                        continue
                }
            }
            currentPosition = index
            matched = true
            BusCheckTicketDatas.allTickets[index].isChecked = true
            ticketType = BusCheckTicketDatas.allTickets[index].ticketType
            BusCheckTicketDatas.currentCount++
            BusCheckTicketDatas.currentCheckedTicket.add(
                CheckedTicketInfo(
                    BusCheckTicketDatas.allTickets[index].ticketNo,
                    BusCheckTicketDatas.allTickets[index].busNo,
                    BusCheckTicketDatas.allTickets[index].onStationCode
                )
            )
            BusCheckTicketDatas.saveCurBatchTicket(context!!, BusCheckTicketDatas.allTickets[index])
        }
        mRecyclerView.scrollToPosition(currentPosition)
        busCheckTicketAdapter.setData(BusCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
        setBatchCheckNumText()
        if (matched) XToastUtils.successByTicketType(context, getString(R.string.ticket_check_success), ticketType)
    }

    /**
     * Line info is shown only when the body is present, checkInfo is not empty and the code is
     * success. Every other case with a head shows the same generic empty-result toast.
     */
    override fun getSelledBusInfo(root6012: Root12) {
        if (root6012.head != null) {
            if (root6012.body != null && root6012.body.rsP6012.checkInfo.isNotEmpty()
                && AppConstants.RSP_CODE == root6012.head.rspCode
            ) {
                LineInfoView.showLineInfo(context!!, root6012)
            } else {
                showToast(this, getString(R.string.http_request_empty))
            }
        }
    }

    /**
     * Only the first ticket in selledTicketInfo is shown, together with the order number and order
     * time.
     */
    override fun onResponse2007(root2007: Root7) {
        if (root2007.head != null) {
            if (AppConstants.RSP_CODE == root2007.head.rspCode) {
                val ticketInfo = root2007.body.rsP2007.selledTicketInfo[0]
                val orderNo = root2007.body.rsP2007.orderNo
                val orderDatetime = root2007.body.rsP2007.orderDateTime
                val origMessage = getString(R.string.origMessage)
                TicketInfoView.showTicketInfoDialog(context!!, ticketInfo, orderNo, orderDatetime, origMessage)
            } else {
                showToast(this, root2007.head.rspMsg)
            }
        }
    }

    /**
     * On success a special ticket is created and counted, then recorded with an empty station code
     * and the flag set to true. It is saved to the batch file. onSpecialTicketNo is then called
     * directly, not through EventBus, to refresh the list and save the special tickets.
     */
    override fun specialSurvey6013(ticketNo: String, busNo: String, root6013: Root13) {
        if (root6013.head != null) {
            if (AppConstants.RSP_CODE == root6013.head.rspCode && root6013.body != null) {
                val ticketInfo = BusCheckTicketDatas.setSpecialTicket(ticketNo, busNo)
                BusCheckTicketDatas.currentCount++
                BusCheckTicketDatas.currentCheckedTicket.add(CheckedTicketInfo(ticketNo, busNo, "", true))
                BusCheckTicketDatas.saveCurBatchTicket(context!!, ticketInfo)
                onSpecialTicketNo(BusCheckSpecialEventBus(ticketNo))
            } else {
                showToast(this, root6013.head.rspMsg)
            }
        }
    }

    /**
     * Uses today's date rather than the date in tv_startTime. The station code is sent only while
     * ticket_check is checked; otherwise it is empty.
     */
    internal fun getCheckBusInfo(busNo: String) {
        val curDate = DateUtils.getCurDate("yyyyMMdd")
        var stationCode = ""
        if (ticket_check.isChecked) {
            stationCode = BaseApplication.getInstance().startStationCode
        }
        mPresenter.getSelledBusInfo6012(curDate, busNo, stationCode)
    }

    /**
     * The preference chooses between online checking through the presenter and purely local
     * marking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: BusCheckTicketEventBus) {

        val isSingleCheckTicket = SpUtils.getSharedPreferences(
            AppConstants.isSingleCheckTicket,
            AppConstants.DEFAULT_SINGLE_CHECK_TICKET
        ) as Boolean
        if (isSingleCheckTicket) {
            val startTime = tv_startTime.text.toString().replace("-", "")
            var busNos = DataUtils.getBusNoList(selectBusNo)
            // With several selected buses, the bus number in the event is used. With one, that bus
            // is used. With none, the number is dropped.
            when {
                busNos.size > 1 -> {
                    mPresenter.getSingleTicketCheck6003(event.busNo, startTime, event.ticketNo, "")
                }
                busNos.size == 1 -> {
                    mPresenter.getSingleTicketCheck6003(busNos[0], startTime, event.ticketNo, "")
                }
            }
        } else {
            // The local path uses the same three-way match as the server path, but records the
            // event's bus number and station code instead of the ticket's own.
            BusCheckTicketDatas.checkTicket(context!!, event.ticketNo, selectBusNo, busFilterStr)
            var ticketType = ""
            var currentPosition = 0
            for (index in 0 until BusCheckTicketDatas.allTickets.size) {
                if (TextUtils.isEmpty(BusCheckTicketDatas.allTickets[index].ticketNo) ||
                    BusCheckTicketDatas.allTickets[index].ticketNo != event.ticketNo
                ) {
                    if (TextUtils.isEmpty(BusCheckTicketDatas.allTickets[index].voucherNo) ||
                        BusCheckTicketDatas.allTickets[index].voucherNo != event.ticketNo
                    ) {
                        if (event.ticketNo != DataUtils.getTicketChangeRemark(BusCheckTicketDatas.allTickets[index]))
                            continue
                    }
                }
                currentPosition = index
                BusCheckTicketDatas.allTickets[index].isChecked = true
                ticketType = BusCheckTicketDatas.allTickets[index].ticketType
                BusCheckTicketDatas.currentCount++
                BusCheckTicketDatas.currentCheckedTicket.add(
                    CheckedTicketInfo(
                        event.ticketNo,
                        event.busNo,
                        event.onStationCode
                    )
                )
                BusCheckTicketDatas.saveCurBatchTicket(context!!, BusCheckTicketDatas.allTickets[index])
            }
            mRecyclerView.scrollToPosition(currentPosition)
            busCheckTicketAdapter.setData(BusCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
            setBatchCheckNumText()
            XToastUtils.successByTicketType(context, getString(R.string.ticket_check_success), ticketType)
        }
    }

    /**
     * Scrolls to the last row before the rebuild, then updates only the checked counter. It then
     * writes the special tickets to the file named from the current selection and filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: BusCheckSpecialEventBus) {
        mRecyclerView.scrollToPosition(BusCheckTicketDatas.currentTickets.size - 1)
        busCheckTicketAdapter.setData(BusCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
        tv_checked_num.text = DataUtils.getSendTicketNum(BusCheckTicketDatas.allTickets).toString()
        setBatchCheckNumText()
        BusCheckTicketDatas.saveSpecialTicketToFile(
            context!!,
            FileDataUtils.getTicketFileName(selectBusNo, busFilterStr)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTicketNo(event: BusCheckDynamicEventBu) {
        postSingleTicket6003(event.ticketNo, "", event.busNo)
    }

    /**
     * Detaches the presenter and unregisters from EventBus, both of which initView set up.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReLoadBusTicketEventBus) {
        isRefresh = true
        getSelledTicketList(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(setDefaultStationEventBus: SetDefaultStationEventBus) {
        getStartCity()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayDifPriceEventMainThread(event: BusCheckPayDifPriceEventBus) {
        isRefresh = true
        getSelledTicketList(true)
    }

    /**
     * An explicit busNo is used directly. Otherwise the selection decides: several buses open a
     * chooser, one bus is used as is, and none sends nothing. The date comes from tv_startTime
     * without dashes.
     */
    private fun postSingleTicket6003(ticketNo: String, idCardNo: String, busNo: String) {
        val departDate = tv_startTime.text.toString().replace("-", "")
        if (TextUtils.isEmpty(busNo)) {
            var busNos = DataUtils.getBusNoList(selectBusNo)
            when {
                busNos.size > 1 -> {
                    //选择班次
                    ChooseBusNoView.showChooseBusNoView(context!!, busNos, object : ChooseBusNoView.ChooseBusNoListener {
                        override fun show(selectBusNo: String) {
                            mPresenter.getSingleTicketCheck6003(selectBusNo, departDate, ticketNo, idCardNo)
                        }
                    })
                }
                busNos.size == 1 -> {
                    mPresenter.getSingleTicketCheck6003(busNos[0], departDate, ticketNo, idCardNo)
                }
            }
        } else {
            //查询到车次
            mPresenter.getSingleTicketCheck6003(busNo, departDate, ticketNo, idCardNo)
        }
    }

    /**
     * Shows BusCheckTicketDatas.currentChecked. It is called after every change to the checked
     * tickets.
     */
    internal fun setBatchCheckNumText() {
        tv_batch_check_num.text = BusCheckTicketDatas.currentChecked.toString()
    }

    /**
     * Requires BaseApplication.cityList to be loaded, because of the !!. The start city comes from
     * DataUtils.getStartCity2, and picking it then drives the arrival list.
     */
    private fun getStartCity() {
        startCitys.clear()
        startCitys.addAll(BaseApplication.getInstance().cityList!!)
        startCity = DataUtils.getStartCity2(startCitys)
        tv_start_city.text = startCity!!.cityName
        getArriveCitys(startCity!!)
    }

    /**
     * The arrival list depends on the start city's cityTypeCode, and the arrival city is picked
     * from that list by DataUtils.getArriveCity.
     */
    private fun getArriveCitys(startCity: CityList) {
        arriveCitys.clear()
        arriveCitys.addAll(DataUtils.getArriveCityList(startCity.cityTypeCode))
        arriveCity = DataUtils.getArriveCity(arriveCitys)
        tv_arrive_city.text = arriveCity!!.cityName
    }

    /**
     * One picker serves both fields. The clicked view's id decides which field is updated, and
     * picking a start city also rebuilds the arrival list.
     */
    private fun chooseCityList(view: View, cityList2Show: java.util.ArrayList<CityList>) {
        ChooseCityView.chooseCityListLinear(context!!, view, cityList2Show, object : ChooseCityView.CityListListener {
            override fun chooseCity(city: CityList) {
                when (view.id) {
                    R.id.tv_start_city -> {
                        tv_start_city.text = city.cityName
                        startCity = city
                        getArriveCitys(city)
                    }
                    R.id.tv_arrive_city -> {
                        tv_arrive_city.text = city.cityName
                        arriveCity = city
                    }
                }
            }
        })
    }

    /**
     * The adapter works on a copy of the schedule list. It starts from DataUtils.resetBusList("1",
     * ...), and BusListTabListener refilters from the full list when the tab changes.
     */
    private fun showBusListDialog(scheduBusList: java.util.ArrayList<ScheduBusInfo>) {
        val selectCheckedBusList = java.util.ArrayList<ScheduBusInfo>()
        selectCheckedBusList.addAll(scheduBusList)
        val view = LayoutInflater.from(context!!).inflate(R.layout.layout_bus_list, null)
        val tabControlView = view.findViewById<TabControlView>(R.id.tcv_bus_time)
        val mCheckBusRecyclerView = view.findViewById<RecyclerView>(R.id.mCheckBusRecyclerView)
        val cbBusList = view.findViewById<CheckBox>(R.id.cb_bus_list)
        val busCheckBusAdapter = BusCheckBusAdapter(context!!, selectCheckedBusList, R.layout.item_check_bus_no)
        mCheckBusRecyclerView.layoutManager = LinearLayoutManager(context)
        mCheckBusRecyclerView.adapter = busCheckBusAdapter
        busCheckBusAdapter.setData(DataUtils.resetBusList("1", scheduBusList))
        // If the tab options fail to load, the error is only logged and the dialog still opens.
        try {
            val options = ResUtils.getStringArray(context!!, R.array.three_state_option)
            val values = ResUtils.getStringArray(context!!, R.array.three_state_value)
            tabControlView.setItems(options, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tabControlView.setOnTabSelectionChangedListener(
            BusListTabListener(
                busCheckBusAdapter, scheduBusList
            )
        )

        // This one flag is captured by both the checkbox and the neutral button, so either can
        // toggle select-all and they stay in step.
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

        val builder = MaterialDialog.Builder(context!!)
            .title(getString(R.string.check_bus_no_list))
            .titleGravity(GravityEnum.CENTER)
            .titleColorRes(R.color.Black)
            .positiveText(R.string.sure)
            .negativeText(R.string.close)
            .neutralText(R.string.all_check)
            .customView(view, false)
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .onAny { dialog, which ->
                when (which) {
                    // If no bus is checked, a toast appears and the dialog stays open. Otherwise
                    // the selection is saved and tickets are loaded, and the dialog closes only
                    // when that load returns tickets.
                    DialogAction.POSITIVE -> {
                        oSelectBusNo = selectBusNo
                        val allBusList: java.util.ArrayList<String> = busCheckBusAdapter.getAllCheckedBusList()
                        if (allBusList.size == 0) {
                            ToastUtils.showToast(context, "暂未选择班次")
                            return@onAny
                        }
                        selectBusNo = DataUtils.getSelectBusNo(allBusList)
                        SpUtils.putSharedPreferences(AppConstants.selectCheckBusNo, selectBusNo)
                        tv_current_busNo.text = selectBusNo
                        loadSelledTicketList()
                    }
                    DialogAction.NEGATIVE -> dialog.dismiss()
                    DialogAction.NEUTRAL -> {
                        if (isAllCheck) {
                            isAllCheck = false
                            cbBusList.isChecked = false//设置CheckBox未选中
                            busCheckBusAdapter.setAllBusUnCheck()
                        } else {
                            isAllCheck = true
                            cbBusList.isChecked = true//设置CheckBox选中
                            busCheckBusAdapter.setAllBusCheck()
                        }
                    }
                }
            }
        // Kept in materialDialog so getSelledTicketList can close it after a successful load.
        materialDialog = MyMaterialDialog(builder)
        materialDialog!!.show()
        //单个班次点击后直接加载该班次车票
        busCheckBusAdapter.setOnTagItemClickListener {
            oSelectBusNo = selectBusNo
            selectBusNo = it.scheduBusNo
            SpUtils.putSharedPreferences(AppConstants.selectCheckBusNo, selectBusNo)
            tv_current_busNo.text = it.scheduBusNo
            loadSelledTicketList()
        }
    }

    /**
     * Resets currentCount to totalNum, adds the tickets already checked in the previous allTickets
     * to currentCheckedTicket, and clears the cached tickets. It then starts a non-refresh load.
     */
    private fun loadSelledTicketList() {
        BusCheckTicketDatas.currentCount = BusCheckTicketDatas.totalNum
        BusCheckTicketDatas.currentCheckedTicket.addAll(DataUtils.getCheckTicketList(BusCheckTicketDatas.allTickets))
        LogUtils.i("loadSelledTicketList ----> " + BusCheckTicketDatas.currentCount)
        //清空缓存车票
        BusCheckTicketDatas.cashTickets.clear()
        isRefresh = false
        getSelledTicketList(false)
    }

    /**
     * Only a fresh load, where isFresh is false, clears the special-ticket list. Refreshes keep
     * it.
     */
    fun getSelledTicketList(isFresh: Boolean) {
        //清空缓存特殊车票列表
        if (!isFresh) {
            BusCheckTicketDatas.specialCheckedTicketList.clear()
        }
        mPresenter.getSelledTicketList6002(selectBusNo, tv_startTime.text.toString().replace("-", ""))
    }

    /**
     * Prefills the first bus of the current selection and, when the company list is not empty, the
     * company name. The two labels open their own pickers through listeners that hold this
     * fragment.
     */
    private fun showSpecialVerifyDialog(ticketNo: String) {
        busNoList = DataUtils.getBusNoList(selectBusNo)
        canpanylist = DataUtils.getCompanyNameList()
        val view = LayoutInflater.from(context!!).inflate(R.layout.layout_special_survey, null)
        val tvBusNo = view.tv_busNo
        val tvUserName = view.tv_userName
        tvBusNo.text = busNoList[0]
        if (!canpanylist.isEmpty()) {
            selectCompanyId = BaseApplication.getInstance().selectCompanyId
            tvUserName.text = DataUtils.getCompanyName(selectCompanyId)
        }
        tvBusNo.setOnClickListener(BusNoClickListener(this, tvBusNo))
        tvUserName.setOnClickListener(CompanyClickListener(this, tvUserName))

        val builder = MaterialDialog.Builder(context!!)
            .title(getString(R.string.notice))
            .titleGravity(GravityEnum.CENTER)
            .titleColorRes(R.color.Red)
            .customView(view, false)
            .canceledOnTouchOutside(false)
            .positiveText(R.string.special_survey)
            .negativeText(R.string.close)
            .onPositive { _, _ ->
                val busNo = tvBusNo.text.toString()
                // collectBusNo is the bus number plus a yyyyMMddHHmmssSSS timestamp, a dash, and
                // either the company id when no station is set or the station code. For example,
                // bus "B1" with no station and company "1" gives "B1" + 17 digits + "-1".
                var stationCode = ""
                var collectBusNo = ""
                if (TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)) {//无站，公司验票
                    collectBusNo = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + selectCompanyId
                } else {
                    stationCode = BaseApplication.getInstance().startStationCode
                    collectBusNo = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + stationCode
                }
                mPresenter.specialSurvey6013(
                    busNo,
                    ticketNo,
                    tv_startTime.text.toString().replace("-", ""),
                    collectBusNo,
                    stationCode
                )
            }
        MyMaterialDialog(builder).show()
    }

    /**
     * Both buttons go to SaveCrashTicketCallback, which receives this fragment.
     */
    private fun showSaveCrashTicketDialog() {
        val builder = MaterialDialog.Builder(context!!)
            .title(getString(R.string.notice))
            .titleGravity(GravityEnum.CENTER)
            .titleColorRes(R.color.Red)
            .content(R.string.has_checked_no_send_ticket_to_crash)
            .contentGravity(GravityEnum.CENTER)
            .canceledOnTouchOutside(false)
            .positiveText(R.string.sure_crash)
            .negativeText(R.string.cancel_crash)
            .onAny(SaveCrashTicketCallback(this))
        MyMaterialDialog(builder).show()
    }

    /**
     * Writes the cached tickets to the ticket file named from the selection and filter on a new
     * thread, then clears the cache there.
     */
    fun saveCrashCheckTicketList(selectBusNo: String, filterData: String) {
        Thread(object : Runnable {
            override fun run() {
                LogUtils.i("saveCrashTicket", FileDataUtils.getTicketFileName(selectBusNo, filterData))
                FileDataUtils.saveTicketToFile(
                    context!!,
                    FileDataUtils.getNewCrashData(BusCheckTicketDatas.cashTickets),
                    AppConstants.TICKET_DIR_NAME,
                    FileDataUtils.getTicketFileName(selectBusNo, filterData)
                )
                //保存后清空缓存
                BusCheckTicketDatas.cashTickets.clear()
            }
        }).start()
    }

    /**
     * Splits the selection on commas and opens a single-choice list with the first bus
     * preselected. Choosing a bus requests its line info, and returning true accepts the choice.
     */
    internal fun showCheckBusList() {
        val busNos = selectBusNo.split(",")
        val builder = MaterialDialog.Builder(context!!)
            .title(getString(R.string.choose_bus_no))
            .titleColor(Color.parseColor("#000000"))
            .items(busNos)
            .widgetColor(Color.RED)
            .negativeText(R.string.close)
            .itemsCallbackSingleChoice(0) { _, _, _, text ->
                getCheckBusInfo(text.toString())
                true
            }
        MyMaterialDialog(builder).show()
    }

    /**
     * Splits the prefix string on "|" into unchecked options, so "A|B" gives two rows. busTime
     * starts at "1" and follows the tab selection.
     */
    private fun showBusFilterDialog(scheduBusList: java.util.ArrayList<ScheduBusInfo>, busFilterData: String) {
        val splits = busFilterData.split("|")
        val listFilter = java.util.ArrayList<FilterBusInfo>()
        for (item in splits) listFilter.add(FilterBusInfo(item, false))
        val view = LayoutInflater.from(context!!).inflate(R.layout.layout_bus_filter_list, null)
        val tabControlView = view.findViewById<TabControlView>(R.id.tcv_bus_time)
        val mCheckBusFilterRecyclerView = view.findViewById<RecyclerView>(R.id.mCheckBusRecyclerView)
        val filterBusAdapter = BusFilterCheckAdapter(context!!, listFilter, R.layout.item_bus_filter_no)
        mCheckBusFilterRecyclerView.layoutManager = LinearLayoutManager(context)
        mCheckBusFilterRecyclerView.adapter = filterBusAdapter
        var busTime = "1"
        try {
            val options = ResUtils.getStringArray(context!!, R.array.three_state_option)
            val values = ResUtils.getStringArray(context!!, R.array.three_state_value)
            tabControlView.setItems(options, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tabControlView.setOnTabSelectionChangedListener(object : TabControlView.OnTabSelectionChangedListener {
            override fun newSelection(title: String, value: String) {
                busTime = value
            }
        })
        val builder = MaterialDialog.Builder(context!!)
            .title(R.string.choose_start_words)
            .titleGravity(GravityEnum.CENTER)
            .customView(view, false)
            .positiveText(R.string.sure)
            .neutralText(R.string.all)
            .autoDismiss(false)
            .onPositive { dialog, _ ->
                val allBusList: java.util.ArrayList<String> = filterBusAdapter.getAllCheckedBusList()
                // At least one prefix must be checked; otherwise a toast appears and the dialog
                // stays open.
                if (allBusList.size == 0) {
                    showToast(this@BusCheckTicketFragment, getString(R.string.no_choose))
                    return@onPositive
                }
                dialog.dismiss()
                busFilterStr = DataUtils.getSelectFilterData2(allBusList)
                LogUtils.i("busFilterStr:", busFilterStr)
                oSelectBusNo = selectBusNo
                // Filters the schedule by busTime and the checked prefixes. The result becomes the
                // selection and is saved even when empty, in which case a toast appears and no
                // tickets are loaded.
                val filterBusInfoList = DataUtils.getFilterBusList2(scheduBusList, busTime, allBusList)
                selectBusNo = DataUtils.getSelectBusNo(filterBusInfoList)
                SpUtils.putSharedPreferences(AppConstants.selectCheckBusNo, selectBusNo)
                tv_current_busNo.text = selectBusNo
                if (TextUtils.isEmpty(selectBusNo)) {
                    showToast(this@BusCheckTicketFragment, getString(R.string.no_bus_info_now))
                } else {
                    loadSelledTicketList()
                }
            }
            .onNeutral { dialog, _ ->
                dialog.dismiss()
                busFilterStr = ""
                showBusListDialog(scheduBusList)
            }
        MyMaterialDialog(builder).show()
    }

    /**
     * The dialog stays open after each entry, because autoDismiss is false and the field is
     * cleared, so ID numbers can be entered one after another. Each is sent with no ticket number
     * and no bus, so the bus comes from the selection.
     */
    internal fun showIDCardNoDialog() {
        MaterialDialog.Builder(context!!)
            .title("身份证验票")
            .inputType(InputType.TYPE_CLASS_PHONE)
            .canceledOnTouchOutside(false)
            .inputRange(0, 18)
            .autoDismiss(false)
            .negativeText(R.string.close)
            .onNegative(CloseIdCardDialogCallback)
            .input(getString(R.string.input_idcard_no), "", false, object : MaterialDialog.InputCallback {
                override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
                    val idCardNo = input.toString()
                    postSingleTicket6003("", idCardNo, "")
                    dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                }
            }).show()
    }

    /**
     * On a successful upload the order is: clear the batch, mark the saved special tickets as
     * sent, then reload only when no "result" extra is present. data!! requires the activity to
     * return an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //1.清空当前批次已验车票数据
            BusCheckTicketDatas.clearCurBatchTicketList(context!!)
            //2.将保存的特殊车票全部置为已送
            BusCheckTicketDatas.setAllSpecialTicketSended(
                context!!,
                FileDataUtils.getTicketFileName(selectBusNo, busFilterStr)
            )
            val bundle = data!!.extras
            if (TextUtils.isEmpty(bundle?.getString("result"))) {
                //3.重新请求数据
                getSelledTicketList(true)
            }
        }
    }

}
