/*
 * Runs ticket checking for one fixed route: the user picks a direction, which loads filter data,
 * and the check-ticket button then requests schedules (6001), narrows them to a bus-number string
 * and requests that bus's sold tickets (6002). The tickets live in the shared list
 * KouAnCheckTicketDatas.currentTickets and are shown by busCheckTicketAdapter. A ticket can be
 * entered by EventBus event, typed number or ID card, and is then checked either by matching it
 * against that list or by a single-ticket request (6003). Each checked ticket is saved to a batch
 * file, and an unsent batch must be uploaded through UploadBusInfoActivity before another schedule
 * query. The presenter answers through the KouAnCheckTicketView.View callbacks, so it must be
 * attached in initView and detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.CommDataInfo
import com.melmerio.busticketsale.bean.TicketSellInfo
import com.melmerio.busticketsale.bean.UnReportNumBean
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas
import com.melmerio.busticketsale.eventBus.KouAnBusCheckDynamicEventBu
import com.melmerio.busticketsale.eventBus.KouAnBusCheckSpecialEventBus
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus
import com.melmerio.busticketsale.eventBus.KouAnCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.ReLoadKouAnBusTicketEventBus
import com.melmerio.busticketsale.mvp.contract.KouAnCheckTicketView
import com.melmerio.busticketsale.mvp.presenter.KouAnCheckTicketPresenter
import com.melmerio.busticketsale.ui.adapter.BusCheckTicketAdapter
import com.melmerio.busticketsale.ui.adapter.SendBatchDetailAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener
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

import kotlinx.android.synthetic.main.activity_kouan_check.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 口岸检票页
 */
class KouAnCheckTicketActivityCopy : BaseActivity(), View.OnClickListener, KouAnCheckTicketView.View {

    /**
     * Set only when a pull-to-refresh starts a 6018 request, so that onResponse6018 and
     * onRequestError stop the refresh spinner only for refresh-started calls.
     */
    private var isRefresh = false

    /**
     * Both routes to UploadBusInfoActivity use this code, so onActivityResult handles their
     * results the same way.
     */
    private val REQUEST_CODE: Int = 10000

    /**
     * These route codes are passed unchanged as start and end to every 6001 schedule query in this
     * screen.
     */
    private val startCityCode = "K1096"
    private val endCityCode = "G1095"
    /**
     * Passed to DataUtils.getChooseFilterData together with the direction key to build
     * busFilterData.
     */
    private val dictCode = "K1096-G1095"

    /**
     * Created with the activity. It can only deliver results once attachView has run in initView.
     */
    private val mPresenter = KouAnCheckTicketPresenter()
    /**
     * Filter data for the current direction. An empty list blocks the check-ticket button and
     * makes pull-to-refresh end at once. It is also passed to getFilterBusNo to narrow the 6001
     * schedules.
     */
    private var busFilterData = arrayListOf<String>()

    /**
     * filterBusNo stays empty until a 6001 response yields buses, and it is the source for 6002,
     * 6018, the scan list and the send list. selectBusNo holds the bus picked in the send dialog
     * and is reused by postSingleTicket6003.
     */
    private var filterBusNo = ""
    private var selectBusNo = ""

    private var canpanylist = arrayListOf<String>()

    private var selectCompanyId = "1"
    /**
     * Direction options shown by the tv_start_city picker. Each key ("1", "2" or "3") is what
     * getChooseFilterData receives when that option is chosen.
     */
    private val dataInfoList = arrayListOf<CommDataInfo>()

    /**
     * The adapter is built around the list object present at first use. Because
     * getSelledTicketList later reassigns currentTickets, every refresh passes the current list
     * through setData rather than relying on this reference.
     */
    private val busCheckTicketAdapter: BusCheckTicketAdapter by lazy {
        BusCheckTicketAdapter(
            this, KouAnCheckTicketDatas.currentTickets,
            R.layout.item_bus_check_ticket
        )
    }

    override fun layoutId(): Int {
        return R.layout.activity_kouan_check
    }

    override fun initData() {
        // The right icon made visible here is the anchor that initMenuPopup wires to its popup.
        setTitleContent(R.string.kouan_check_ticket)
        simple_iv_right.visibility = View.VISIBLE

    }

    override fun initView() {

        // The presenter is attached and EventBus is registered before any request or event can
        // arrive, because both report back through methods of this activity.
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)

        // The date is shown with hyphens. Every request strips them, so the server always receives
        // the compact yyyyMMdd form.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")

        tv_start_city.setOnClickListener(this)
        btn_bus_check_ticket.setOnClickListener(this)
        btn_open_scan.setOnClickListener(this)
        btn_input_ticketNo.setOnClickListener(this)
        btn_send_ticket.setOnClickListener(this)
        btn_more.setOnClickListener(this)
        btn_reset_check_ticket.setOnClickListener(this)

        // Builds the top-right menu popup before the direction list is filled; the two steps do
        // not depend on each other.
        initMenuPopup()
        dataInfoList.clear()
        dataInfoList.add(CommDataInfo("1", getString(R.string.choose_bus_city_direction)))
        dataInfoList.add(CommDataInfo("2", getString(R.string.choose_bus_airpot_direction)))
        dataInfoList.add(CommDataInfo("3", getString(R.string.choose_bus_dishini_direction)))

        // The default label matches key "1", which is the key used for the initial filter data two
        // lines below.
        tv_start_city.text = getString(R.string.choose_bus_city_direction)

        // Loads filter data for the default direction so the check-ticket button works without the
        // user opening the picker.
        busFilterData = DataUtils.getChooseFilterData("1", dictCode)

        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = busCheckTicketAdapter
        // A tap and a long tap both request 2007 for the row's ticket number, and onResponse2007
        // shows the ticket detail dialog.
        busCheckTicketAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                mPresenter.onRequest2007((obj as SelledTicketInfo).ticketNo)
            }

        })

        busCheckTicketAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(obj: Any?, position: Int) {
                mPresenter.onRequest2007((obj as SelledTicketInfo).ticketNo)
            }
        })

        // Load-more is off, so refresh is the only gesture. It requests 6018 only when filter data
        // exists; otherwise it finishes at once so the spinner does not hang with no request
        // pending.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isRefresh = true
                if (busFilterData.isNotEmpty()) {
                    mPresenter.onRequest6018(filterBusNo)
                } else {
                    mRefreshLayout.finishRefresh()
                    isRefresh = false
                }
            }
        })
    }

    /**
     * Item 0 opens KouAnUploadInfoActivity with the argument "1", and item 1 opens
     * SendBatchActivity. The popup is built once and reused on every tap of the icon.
     */
    private fun initMenuPopup() {
        val items = arrayOf(
            AdapterItem(resources.getString(R.string.kouan_upload_cache)),
            AdapterItem(resources.getString(R.string.send_batch_query))
        )
        val popup = XUISimplePopup(this, items)
            .create(0, object : XUISimplePopup.OnPopupItemClickListener {
                override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, i: Int) {
                    when (i) {
                        0 -> {
                            KouAnUploadInfoActivity.startKouAnUploadInfoActivity(
                                this@KouAnCheckTicketActivityCopy,
                                "1"
                            )
                        }
                        1 -> {
                            startActivity(SendBatchActivity::class.java)
                        }
                    }

                }
            })
        // showDown anchors the popup under the tapped icon view.
        simple_iv_right.setOnClickListener { popup.showDown(it) }
    }

    override fun onClick(v: View?) {

        // The base class handles the click first, then this screen's own buttons are dispatched by
        // id.
        super.onClick(v)

        when (v?.id) {
            // Picking a direction only replaces busFilterData. filterBusNo and the ticket list
            // stay as they are until the next check-ticket press queries the schedules again.
            R.id.tv_start_city -> {
                // 起始城市
                ChooseCommDataView.chooseDataListLinear(this, v, dataInfoList,
                    object : ChooseCommDataView.CommListListener {
                        override fun chooseData(it: CommDataInfo) {
                            tv_start_city.text = it.value
                            busFilterData.clear()
                            busFilterData = DataUtils.getChooseFilterData(it.key, dictCode)
                        }

                    })
            }

            // An empty filterBusNo means no schedule query has succeeded yet, so a toast is shown
            // instead of a 6018 request.
            R.id.btn_reset_check_ticket -> {
                // 获取更多车票数据
                if (TextUtils.isEmpty(filterBusNo)) {
                    showToast("暂无数据")
                } else {
                    mPresenter.onRequest6018(filterBusNo)
                }
            }
            R.id.btn_open_scan -> {
                // The bus list from filterBusNo is reset with mode "0" and joined back into a
                // string for the scanner. The local val shadows the field, so the field itself
                // stays unchanged.
                var busNoList = DataUtils.getBusNoList(filterBusNo)
                val filterBusNo = DataUtils.getBusNoStr(
                    DataUtils.resetBusNoList("0", busNoList)
                )
                MipcaActivityCapture.startMipcaActivityCapture(
                    this,
                    "kouAnCheckTicket",
                    filterBusNo,
                    tv_startTime.text.toString().replace("-", "")
                )
            }
            R.id.btn_input_ticketNo -> {
                showInputTicketNoDialog()
            }
            // Check-ticket flow: it needs filter data, reloads the pending batch from file, and
            // either asks the user about unsent tickets or goes straight to the 6001 schedule
            // query.
            R.id.btn_bus_check_ticket -> {
                if (busFilterData.isEmpty()) {
                    // 没有班次信息了
                    ToastUtils.showToast(this, getString(R.string.no_bus_info_now))
                    return
                }
                //检查当前的中心站检票数据.
                KouAnCheckTicketDatas.getCurBatchTicketFromFile(this)
                if (KouAnCheckTicketDatas.getCurBatchTicketList().size > 0) {
                    //当前检票的数据未上传到中心站.
                    var needUploadNum = KouAnCheckTicketDatas.getCurBatchTicketList().size
                    // Upload uses the bus number that getCheckBusList stored in preferences, which
                    // is the bus those pending tickets were checked on, not whatever filterBusNo
                    // holds now.
                    val saveKouAnBus: String = SpUtils.getSharedPreferences(
                        AppConstants.selectKouAnBusNo,
                        ""
                    ) as String
                    // Lists the pending batch entries, and tapping one requests its 2007 detail.
                    val adapter = SendBatchDetailAdapter(
                        this, KouAnCheckTicketDatas.setCurBatchTicketInfoList(),
                        R.layout.item_ticket_info
                    )
                    adapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(obj: Any?, position: Int) {
                            mPresenter.onRequest2007((obj as TicketSellInfo).ticketNo)
                        }

                    })
                    // autoDismiss is off, so each button callback dismisses the dialog itself.
                    // Positive uploads the batch, neutral keeps the batch and queries schedules
                    // anyway, and negative just closes.
                    MaterialDialog.Builder(this)
                        .title("有 $needUploadNum 张已验的车票未批量上送，请先批量上送！")
                        .titleColor(Color.parseColor("#000000"))
                        .autoDismiss(false)
                        .canceledOnTouchOutside(false)
                        .positiveText(R.string.batch_ticket_upload)
                        .negativeText(R.string.close)
                        .neutralText(R.string.batch_ticket_keep_check)
                        .adapter(adapter, LinearLayoutManager(this))
                        .onPositive(object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                dialog.dismiss()
                                val intent =
                                    Intent(this@KouAnCheckTicketActivityCopy, UploadBusInfoActivity::class.java)
                                intent.putExtra("busNo", saveKouAnBus)
                                intent.putExtra("startTime", tv_startTime.text.toString().replace("-", ""))
                                intent.putExtra("ticketFrom", "kouAnBusCheck")
                                startActivityForResult(intent, REQUEST_CODE)
                            }

                        })
                        .onNeutral { dialog, _ ->
                            dialog.dismiss()
                            // The ticket panel is hidden before the new query so a stale list is
                            // not shown. getSelledTicketList makes it visible again only when
                            // tickets come back.
                            ll_ticket.visibility = View.GONE
                            // The 6001 request gets the route codes, the compact date, an empty
                            // fourth argument and "N".
                            mPresenter.checkBus6001(
                                startCityCode, endCityCode, tv_startTime.text.toString().replace("-", ""),
                                "", "N"
                            )
                        }
                        .onNegative { dialog, _ -> dialog.dismiss() }
                        .show()

                } else {
                    // With no pending batch, it goes straight to the same 6001 query as the
                    // neutral button.
                    ll_ticket.visibility = View.GONE
                    mPresenter.checkBus6001(
                        startCityCode, endCityCode, tv_startTime.text.toString().replace("-", ""),
                        "", "N"
                    )
                }


            }

            // The bus list here is reset with mode "2", unlike the scan path's "0". The bus picked
            // is remembered in selectBusNo and sent with the compact date to
            // UploadBusInfoActivity.
            R.id.btn_send_ticket -> {
                // 选择班次后上送
                val list = DataUtils.resetBusNoList("2", DataUtils.getBusNoList(filterBusNo))
                ChooseBusNoView.showChooseBusNoView(this, list, object : ChooseBusNoView.ChooseBusNoListener {
                    override fun show(busNo: String) {
                        selectBusNo = busNo
                        val intent = Intent(this@KouAnCheckTicketActivityCopy, UploadBusInfoActivity::class.java)
                        intent.putExtra("busNo", selectBusNo)
                        intent.putExtra("startTime", tv_startTime.text.toString().replace("-", ""))
                        intent.putExtra("ticketFrom", "kouAnBusCheck")
                        startActivityForResult(intent, REQUEST_CODE)
                    }
                })

            }
            // Menu index 0 shows the bus list for sale details (6012), and index 1 opens ID-card
            // checking.
            R.id.btn_more -> {

                // 更多操作
                val ss = arrayOf("售票详情", "身份证验票")
                XUISimplePopup(this, ss)
                    .create(0,
                        object : XUISimplePopup.OnPopupItemClickListener {
                            override fun onItemClick(
                                adapter: XUISimpleAdapter?,
                                item: AdapterItem?,
                                i: Int
                            ) {
                                when (i) {
                                    0 -> {
                                        showCheckBusList()
                                    }
                                    1 -> {
                                        showIDCardNoDialog()
                                    }
                                }
                            }

                        })
                    .setHasDivider(true)
                    .showUp(v)


            }

            else -> {

            }
        }
    }


    /**
     * Checks a ticket against the loaded list only, with no server call. Every entry whose ticket
     * number, voucher number or change remark equals the input is marked checked, recorded through
     * saveCheckedTicket and written to the batch file. If entries 3 and 7 both match, both are
     * checked, and the scroll and toast use entry 7, because later matches overwrite position and
     * labels. It sets checked but not sended.
     */
    private fun normalCheckTicket(ticketNo: String) {
        var matched = false
        var position = 0
        var ticketTypeName = ""
        var screenContent = ""
        // The loop does not stop at the first match, so duplicate numbers in the list are all
        // checked.
        for (i in 0 until KouAnCheckTicketDatas.currentTickets.size) {
            val ticketInfo: SelledTicketInfo =
                KouAnCheckTicketDatas.currentTickets.get(i)
            // 票号、凭证号或改签备注匹配
            if (!TextUtils.isEmpty(ticketInfo.ticketNo) && ticketInfo.ticketNo == (ticketNo) ||
                !TextUtils.isEmpty(ticketInfo.voucherNo) && ticketInfo.voucherNo == (ticketNo) ||
                ticketNo == DataUtils.getTicketChangeRemark(ticketInfo)
            ) {
                (ticketInfo).checked = (true)
                ticketTypeName = ticketInfo.ticketType
                screenContent = ticketInfo.offStationName
                position = i
                matched = true
                //保存验票数据.
                KouAnCheckTicketDatas.saveCheckedTicket((ticketInfo).ticketNo)
                //保存当前检票数据到文件
                KouAnCheckTicketDatas.saveCurBatchTicket(this, ticketInfo)
            }
        }

        // With no match, a warning is shown and the list and counters stay untouched.
        if (!matched) {
            XToastUtils.warning(this, "未找到该车票")
            return
        }

        // Only the batch counter is refreshed here. The checked and unchecked totals are left as
        // they were last set by a 6002 or 6018 response.
        mRecyclerView.scrollToPosition(position)
        busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
        tv_batch_check_num.text = KouAnCheckTicketDatas.getCurrentChecked().toString()

        // When the entry has an off-station name, it is appended to the success toast in
        // full-width parentheses. The ticket type is passed so successByTicketType can vary the
        // toast by type.
        if (!TextUtils.isEmpty(screenContent)) {
            XToastUtils.successByTicketType(
                this,
                getString(R.string.ticket_check_success) + "（$screenContent）",
                ticketTypeName
            )
        } else {
            XToastUtils.successByTicketType(
                this,
                getString(R.string.ticket_check_success),
                ticketTypeName
            )
        }
    }

    /**
     * Handles a ticket-number event on the main thread. A preference, falling back to
     * AppConstants.DEFAULT_SINGLE_CHECK_TICKET, decides the route: when true, 6003 is sent with
     * the event's bus, seat and verify fields, and when false, the ticket is matched locally
     * through normalCheckTicket.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: KouAnBusCheckTicketEventBus) {
        // The preference is read on every event, so a change takes effect on the next ticket
        // without restarting the screen.
        val isSingleCheckTicket =
            SpUtils.getSharedPreferences(AppConstants.isSingleCheckTicket, AppConstants.DEFAULT_SINGLE_CHECK_TICKET) as Boolean
        if (isSingleCheckTicket) {
            //车次上送模式.
            mPresenter.getSingleTicketCheck6003(
                event.busNo,
                tv_startTime.text.toString().replace("-", ""),
                event.ticketNo, "", event.seatNo, event.verifyType, event.verifyExemption
            )
        } else {
            //请求存储当前已验证的数据.
            normalCheckTicket(event.ticketNo)
        }
    }

    /**
     * Redraws after a special ticket has been appended to the end of currentTickets, which is why
     * it scrolls to the last index. specialSurvey6013 also calls it directly after its own append.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: KouAnBusCheckSpecialEventBus) {
        // 滚动到最后一条.
        mRecyclerView.scrollToPosition(KouAnCheckTicketDatas.currentTickets.size - 1)
        busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
        // Unlike normalCheckTicket, this also recomputes the checked total from the whole list.
        tv_checked_num.text = DataUtils.getSendTicketNum(KouAnCheckTicketDatas.currentTickets).toString()
        tv_batch_check_num.text = KouAnCheckTicketDatas.getCurrentChecked().toString()
    }

    /**
     * Dynamic tickets always go to 6003 with verifyType_1. If the event carries no bus number,
     * postSingleTicket6003 resolves one itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTicketNo(event: KouAnBusCheckDynamicEventBu) {
        postSingleTicket6003(
            event.ticketNo,
            "",
            event.busNo,
            AppConstants.verifyType_1
        )
    }

    /**
     * Re-requests 6002 for the current filterBusNo. Its handler replaces the whole list and
     * recomputes all three counters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReLoadKouAnBusTicketEventBus) {
        mPresenter.getSelledTicketList6002(
            filterBusNo,
            tv_startTime.text.toString().replace("-", ""), "", "", ""
        )
    }

    /**
     * Reloads the list the same way as reloadBusTicketList once a price-difference event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKouAnPayDifPriceEventMainThread(eventBus: KouAnCheckPayDifPriceEventBus) {
        // 补票成功，刷新列表
        mPresenter.getSelledTicketList6002(
            filterBusNo,
            tv_startTime.text.toString().replace("-", ""), "", "", ""
        )
    }

    /**
     * Handles the 6001 schedule response; a null head is ignored silently. A scheduBusNum of "0"
     * shows the no-bus toast. Otherwise the previous bus choice and the current checked set are
     * cleared before filterBusNo is computed, so they are reset even when filtering finds nothing.
     */
    override fun getCheckBusList(root6001: Root) {
        // 班次列表.
        if (root6001.head != null) {
            if (AppConstants.RSP_CODE == root6001.head.rspCode) {
                if (root6001.body.rsP6001.scheduBusNum == "0") {
                    showToast(getString(R.string.no_bus_message))
                } else {
                    selectBusNo = ""
                    KouAnCheckTicketDatas.getCurrentCheckedTicket().clear()
                    // filterBusNo is overwritten even when the result is empty, which disables the
                    // refresh button until a later query succeeds.
                    filterBusNo = DataUtils.getFilterBusNo(
                        busFilterData, root6001.body.rsP6001.scheduBusInfo
                    )
                    if (TextUtils.isEmpty(filterBusNo)) {
                        showToast(getString(R.string.no_bus_message))
                    } else {
                        // This stored value is what the pending-batch dialog later reads as the
                        // bus to upload.
                        SpUtils.putSharedPreferences(AppConstants.selectKouAnBusNo, filterBusNo)
                        mPresenter.getSelledTicketList6002(
                            filterBusNo,
                            tv_startTime.text.toString().replace("-", ""), "", "", ""
                        )
                    }
                }
            } else {
                showToast(root6001.head.rspMsg)
            }
        }
    }


    /**
     * Handles the 6002 sold-ticket response. An empty result hides the panel but keeps the
     * previous currentTickets. Otherwise the list is replaced, setCurrentTickets runs and the
     * counters are recomputed. For example, 40 tickets with 12 counted by getSendTicketNum show 12
     * checked and 28 unchecked.
     */
    override fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        if (root6002.head != null) {
            if (AppConstants.RSP_CODE == root6002.head.rspCode) {
                var list =
                    DataUtils.getSelledTicketList(root6002.body.rsP6002.selledTicketInfo)
                if (list.isEmpty()) {
                    showToast(getString(R.string.no_check_ticket))
                    ll_ticket.visibility = View.GONE
                } else {
                    ll_ticket.visibility = View.VISIBLE
                    // clear() empties the old list object, the one the adapter was constructed
                    // with, before currentTickets is pointed at the new list.
                    KouAnCheckTicketDatas.currentTickets.clear()
                    KouAnCheckTicketDatas.currentTickets = list
                    // setCurrentTickets runs after the reassignment so that it works on the newly
                    // loaded tickets.
                    KouAnCheckTicketDatas.setCurrentTickets()
                    busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
                    val checkTicketNum =
                        DataUtils.getSendTicketNum(KouAnCheckTicketDatas.currentTickets)
                    //已验
                    tv_checked_num.text = checkTicketNum.toString()
                    //未验
                    tv_unChecked_num.text =
                        (KouAnCheckTicketDatas.currentTickets.size - checkTicketNum).toString()
                    //本批次已验
                    tv_batch_check_num.text =
                        KouAnCheckTicketDatas.getCurrentChecked().toString()
                }
            } else {
                showToast(root6002.head.rspMsg)
            }
        }
    }

    override fun getSelledTicketListV2000(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        TODO("Not yet implemented")
    }

    /**
     * Handles the 6003 response. On success it matches on the ticket number the server returns
     * rather than the tTicketNo that was sent, marks matches checked and sended, and adds the
     * number to the current checked set. On an error code it shows the server message and then
     * matches tTicketNo locally, except when tTicketNo is empty (as in ID-card checks) or starts
     * with "DYNAMIC-".
     */
    override fun onSingleCheckTicket6003(
        tTicketNo: String,
        tScheduBusNo: String,
        tSeatNo: String,
        tVerifyType: String,
        root6003: com.melmerio.busticketsale.bean.res.res6003.Root
    ) {
        if (root6003.head != null) {
            if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head.rspCode)) {
                //检票成功
                val ticketNo = root6003.body.rsP6003.ticketNo
                // An empty returned number ends the handler with no UI change, because there is
                // nothing to match.
                if (TextUtils.isEmpty(ticketNo)) {
                    return
                }
                var position = 0
                var ticketTypeName = ""
                var screenContent = ""
                for (i in 0 until KouAnCheckTicketDatas.currentTickets.size) {
                    val ticketInfo: SelledTicketInfo = KouAnCheckTicketDatas.currentTickets[i]
                    // 根据记录的票号信息确定检票状态
                    if (!TextUtils.isEmpty(ticketInfo.ticketNo)
                        && ticketInfo.ticketNo == (ticketNo)
                        || !TextUtils.isEmpty(ticketInfo.voucherNo)
                        && ticketInfo.voucherNo == (ticketNo)
                        || ticketNo == DataUtils.getTicketChangeRemark(ticketInfo)
                    ) {
                        ticketInfo.checked = (true)
                        ticketInfo.sended = (true)
                        ticketTypeName = ticketInfo.ticketType
                        screenContent = ticketInfo.offStationName
                        position = i
                        // The server-confirmed path records the number in the current checked set
                        // directly, while the local paths go through saveCheckedTicket.
                        KouAnCheckTicketDatas.getCurrentCheckedTicket().add((ticketNo))
                        //保存当前检票数据到文件
                        KouAnCheckTicketDatas.saveCurBatchTicket(this, ticketInfo)
                    }
                }
                mRecyclerView.scrollToPosition(position)
                busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
                tv_batch_check_num.text = KouAnCheckTicketDatas.getCurrentChecked().toString()
                if (!TextUtils.isEmpty(screenContent)) {
                    XToastUtils.successByTicketType(
                        this,
                        getString(R.string.ticket_check_success) + "（$screenContent）",
                        ticketTypeName
                    )
                } else {
                    XToastUtils.successByTicketType(
                        this,
                        getString(R.string.ticket_check_success),
                        ticketTypeName
                    )
                }
            } else {
                //检票失败，尝试本地已售车票验票
                XToastUtils.warning(this, root6003.head.rspMsg)
                // ID-card checks send an empty ticket number, and dynamic codes carry this prefix,
                // so neither can match the sold list and both stop after the warning.
                if (TextUtils.isEmpty(tTicketNo) || tTicketNo.startsWith("DYNAMIC-")) {
                    return
                }
                var position = 0
                var ticketTypeName = ""
                var screenContent = ""
                for (i in 0 until KouAnCheckTicketDatas.currentTickets.size) {
                    val ticketInfo: SelledTicketInfo =
                        KouAnCheckTicketDatas.currentTickets.get(i)
                    // 根据记录的票号信息确定检票状态
                    if (!TextUtils.isEmpty(ticketInfo.ticketNo)
                        && ticketInfo.ticketNo == (tTicketNo)
                        || !TextUtils.isEmpty(ticketInfo.voucherNo)
                        && ticketInfo.voucherNo == (tTicketNo)
                        || tTicketNo == DataUtils.getTicketChangeRemark(ticketInfo)
                    ) {
                        // The fallback marks the entry checked but not sended, just as
                        // normalCheckTicket does.
                        ticketInfo.checked = (true)
                        ticketTypeName = ticketInfo.ticketType
                        screenContent = ticketInfo.offStationName
                        position = i
                        //保存检票的票号！
                        KouAnCheckTicketDatas.saveCheckedTicket((ticketInfo).ticketNo)

                        //保存当前检票数据到文件
                        KouAnCheckTicketDatas.saveCurBatchTicket(this, ticketInfo)
                    }
                }
                mRecyclerView.scrollToPosition(position)
                busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
                tv_batch_check_num.text = KouAnCheckTicketDatas.getCurrentChecked().toString()
                if (!TextUtils.isEmpty(screenContent)) {
                    XToastUtils.successByTicketType(
                        this,
                        getString(R.string.ticket_check_success) + "（$screenContent）",
                        ticketTypeName
                    )
                } else {
                    XToastUtils.successByTicketType(
                        this,
                        getString(R.string.ticket_check_success),
                        ticketTypeName
                    )
                }
            }
        }
    }

    /**
     * Routes the failed ticket number to the local match, so checking can go on when the
     * single-ticket request fails outright.
     */
    override fun onSingleCheckTicket6003Fail(ticketNo: String) {
        normalCheckTicket(ticketNo)
    }


    /**
     * Handles 6012 sale details. A missing body, empty checkInfo or bad response code all give the
     * same generic toast. body is null-checked first in the chain, so the later accesses in that
     * condition are reached only when it exists.
     */
    override fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root) {
        if (root6012.head != null) {
            if (root6012.body == null || root6012.body.rsP6012.checkInfo.isEmpty() || (AppConstants.RSP_CODE != root6012.head.rspCode)) {
                showToast(getString(R.string.http_request_empty))
            } else {
                LineInfoView.showLineInfo(this, root6012)
            }
        }
    }

    /**
     * On success the 2007 response's first sold-ticket entry is shown, together with the order
     * number and time.
     */
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        if (root2007.head != null) {
            if (AppConstants.RSP_CODE == root2007.head.rspCode) {
                TicketInfoView.showTicketInfoDialog(
                    this,
                    root2007.body.rsP2007.selledTicketInfo[0],
                    root2007.body.rsP2007.orderNo,
                    root2007.body.rsP2007.orderDateTime,
                    getString(R.string.origMessage)
                )
            } else {
                showToast(root2007.head.rspMsg)
            }
        }
    }

    /**
     * On success with a body, builds a special ticket entry and appends it to the list, the
     * current checked set and the batch file, bumps the special count, then calls
     * onSpecialTicketNo directly to redraw.
     */
    override fun specialSurvey6013(ticketNo: String, busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root) {
        if (root6013.head != null) {
            if ((AppConstants.RSP_CODE == root6013.head.rspCode) && root6013.body != null) {
                var checkTicket =
                    KouAnCheckTicketDatas.setSpecialTicket(ticketNo, busNo)
                KouAnCheckTicketDatas.currentTickets.add(checkTicket)
                KouAnCheckTicketDatas.getCurrentCheckedTicket().add(ticketNo)
                KouAnCheckTicketDatas.saveCurBatchTicket(this, checkTicket)
                KouAnCheckTicketDatas.addSpecialCheckNum()
                onSpecialTicketNo(KouAnBusCheckSpecialEventBus(ticketNo))
            } else {
                showToast(root6013.head.rspMsg)
            }
        }
    }


    /**
     * The refresh spinner is stopped before the response is inspected, so it ends even on an error
     * code or a null head.
     */
    override fun onResponse6018(root6018: com.melmerio.busticketsale.bean.res.res6018.Root) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
            isRefresh = false
        }
        if (root6018.head != null) {
            if (AppConstants.RSP_CODE == root6018.head.rspCode) {
                if (root6018.body.rsP6018.selledTicketInfo.size > 0) {
                    // setMoreData yields the entries to add. When it is empty, resetCurrentTickets
                    // still runs with the full response and the list is redrawn, but the counters
                    // are left alone.
                    var list =
                        KouAnCheckTicketDatas.setMoreData(root6018.body.rsP6018.selledTicketInfo)
                    if (list.isEmpty()) {
                        showToast("暂无更多数据")
                        KouAnCheckTicketDatas.resetCurrentTickets(root6018.body.rsP6018.selledTicketInfo)
                        busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
                    } else {
                        // New entries are appended before resetCurrentTickets so that the reset
                        // sees them, and the counters are then recomputed from the enlarged list.
                        KouAnCheckTicketDatas.currentTickets.addAll(list)
                        KouAnCheckTicketDatas.resetCurrentTickets(root6018.body.rsP6018.selledTicketInfo)
                        busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
                        val checkTicketNum =
                            DataUtils.getSendTicketNum(KouAnCheckTicketDatas.currentTickets)
                        //已验
                        tv_checked_num.text = checkTicketNum.toString()
                        //未验
                        tv_unChecked_num.text =
                            (KouAnCheckTicketDatas.currentTickets.size - checkTicketNum).toString()
                        tv_batch_check_num.text =
                            KouAnCheckTicketDatas.getCurrentChecked().toString()
                    }
                } else {
                    showToast("暂无更多数据")
                }
            } else {
                showToast(root6018.head.rspMsg)
            }
        }

    }

    /**
     * unReportNumArray is a JSON text decoded with Gson into UnReportNumBean objects. Only the
     * first element's ticketNum is used, and it becomes the batch check count; Integer.parseInt
     * throws NumberFormatException on non-numeric text.
     */
    override fun onResponse6027(root6027: com.melmerio.busticketsale.bean.res.res6027.Root) {
        if (root6027.head != null) {
            if (AppConstants.RSP_CODE == root6027.head.rspCode) {
                if (!TextUtils.isEmpty(root6027.body.rsP6027.unReportNumArray)) {
                    val gson = Gson()
                    val list: ArrayList<UnReportNumBean> = gson.fromJson(
                        root6027.body.rsP6027.unReportNumArray,
                        object : TypeToken<ArrayList<UnReportNumBean>>() {}.type
                    )
                    if (list.isNotEmpty()) {
                        var listBean: UnReportNumBean = list.get(0)
                        var ticketNum = listBean.ticketNum
                        if (!TextUtils.isEmpty(ticketNum)) {
                            var ticketNumInt: Int = Integer.parseInt(ticketNum)
                            KouAnCheckTicketDatas.setCurBatchCheckTicketNum(ticketNumInt)
                        }
                    }
                }
            } else {
                showToast(root6027.head.rspMsg)
            }
        }
    }


    /**
     * The base class handles the error report, and then the spinner is stopped when the failed
     * call came from pull-to-refresh.
     */
    override fun onRequestError(errorMsg: String, errorCode: Int) {
        super.onRequestError(errorMsg, errorCode)
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
        }
    }

    /**
     * Lists the bus numbers from queryBusNoList with index 0 preselected. Picking one requests
     * 6012 for it, and returning true accepts the choice.
     */
    private fun showCheckBusList() {
        val list = KouAnCheckTicketDatas.queryBusNoList()
        MyMaterialDialog(MaterialDialog.Builder(this)
            .title(getString(R.string.choose_bus_no))
            .titleColor(Color.parseColor("#000000"))
            .items(list)
            .widgetColor(Color.RED)
            .negativeText(R.string.close)
            .itemsCallbackSingleChoice(
                0
            ) { _, _, _, sequence ->
                getCheckBusInfo(sequence.toString())
                true
            }
        ).show()
    }

    /**
     * The sale-detail query always uses today's date, not the date shown in tv_startTime.
     */
    private fun getCheckBusInfo(busNo: String) {
        val busDate = DateUtils.getCurDate("yyyyMMdd")
        mPresenter.getSelledBusInfo6012(busDate, busNo, "")
    }

    /**
     * 上送单张车票
     *
     * @param ticketNo
     * @param idType
     * @param busNo
     * @param verifyType
     */
    private fun postSingleTicket6003(
        ticketNo: String,
        idType: String,
        busNo: String,
        verifyType: String
    ) {
        // "-" + "" is just "-", so this yields the same compact date as the other call sites.
        val startDate = tv_startTime.text.toString().replace(
            "-" + "", ""
        )
        // Bus resolution order is the explicit busNo, then selectBusNo, then the mode-"2" list
        // from filterBusNo. With more than one bus the user picks, with exactly one it is used
        // directly, and with none no request is sent.
        if (!TextUtils.isEmpty(busNo)) {
            mPresenter.getSingleTicketCheck6003(
                busNo,
                startDate, ticketNo, idType, "", verifyType, ""
            )
        } else {
            if (TextUtils.isEmpty(selectBusNo)) {
                var busNoList = DataUtils.getBusNoList(filterBusNo)
                var targetList: ArrayList<String> = DataUtils.resetBusNoList("2", busNoList)
                if (targetList.size > 1) {
                    ChooseBusNoView.showChooseBusNoView(
                        this,
                        targetList,
                        object : ChooseBusNoView.ChooseBusNoListener {
                            override fun show(busNo: String) {
                                mPresenter.getSingleTicketCheck6003(
                                    busNo,
                                    startDate,
                                    ticketNo,
                                    idType,
                                    "",
                                    verifyType,
                                    ""
                                )
                            }
                        })
                } else if (targetList.size == 1) {
                    mPresenter.getSingleTicketCheck6003(
                        targetList.get(0), startDate, ticketNo, idType, "", verifyType, ""
                    )
                }
            } else {
                mPresenter.getSingleTicketCheck6003(
                    selectBusNo, startDate, ticketNo, idType, "", verifyType, ""
                )
            }
        }

    }

    /**
     * @Description: 上送时，输入身份证号码
     */
    private fun showIDCardNoDialog() {
        // The entered ID number is sent as idType, with an empty ticket number and bus number.
        // postSingleTicket6003 therefore resolves the bus itself. Input is capped at 18
        // characters, and the field is cleared after each submit so several IDs can be checked
        // without reopening.
        MaterialDialog.Builder(this)
            .title("身份证验票")
            .inputType(InputType.TYPE_CLASS_PHONE)
            .canceledOnTouchOutside(false)
            .inputRange(0, 18)
            .autoDismiss(false)
            .negativeText(R.string.close)
            .onNegative { dialog, _ -> dialog.dismiss() }
            .input(
                getString(R.string.input_idcard_no), "",
                false
            ) { dialog, sequence ->
                val idType = sequence.toString()
                postSingleTicket6003("", idType, "", AppConstants.verifyType_3)
                dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            }.show()
    }

    /**
     * Typed numbers are always matched locally through normalCheckTicket, whatever the
     * single-check preference says. Input is capped at 20 characters and cleared after each submit
     * so the next number can be typed at once.
     */
    private fun showInputTicketNoDialog() {
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(this)
            .title(R.string.input_ticket_no)
            .inputType(InputType.TYPE_CLASS_PHONE)
            .canceledOnTouchOutside(false)
            .inputRange(0, 20)
            .autoDismiss(false)
            .negativeText(R.string.close)
            .onNegative { dialog, _ -> dialog.dismiss() }
            .input(
                getString(R.string.input_ticket_no_or_var_no), "",
                false
            ) { dialog, sequence ->
                normalCheckTicket(sequence.toString())
                dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            }
        // The builder is shown through MyMaterialDialog, just as showCheckBusList does.
        MyMaterialDialog(builder).show()
    }

    /**
     * After an upload returns RESULT_OK, the bus choice, the current checked set, the batch file
     * and the special count are all cleared, so the next check-ticket press finds no pending
     * batch. The list is reloaded only when the "result" extra is empty or absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            selectBusNo = ""
            KouAnCheckTicketDatas.getCurrentCheckedTicket().clear()
            KouAnCheckTicketDatas.clearCurBatchTicketList(this)
            KouAnCheckTicketDatas.clearSpecialCheckNum()
            if (TextUtils.isEmpty(data!!.extras?.getString("result"))) {
                mPresenter.getSelledTicketList6002(
                    filterBusNo,
                    tv_startTime.text.toString().replace("-", ""), "", "", ""
                )
            }
        }
    }

    /**
     * The presenter is detached and EventBus unregistered here, pairing with initView, so no
     * callback or event reaches the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }


}
