/*
 * Runs a bus ticket-checking screen. The operator picks start and arrive cities and the fragment
 * asks the presenter for the schedule (6001). The chosen bus numbers then load the sold tickets
 * (6002), and tickets are checked by scan, typed number, ID card or special check (6003/6013).
 * Ticket state lives in the shared GAoCheckTicketDatas object: allTickets holds every loaded
 * ticket, currentTickets is the filtered list the adapter shows, and curBatchTicketList with
 * curBatchNo tracks the current check batch. Presenter responses come back through the
 * BatchCheckTicketContact.View callbacks, and scan and reload signals arrive as EventBus events.
 * initView must attach the presenter and register for events before any request or event, and
 * onDestroy undoes both.
 */
package com.melmerio.busticketsale.ui.fragment

import android.annotation.SuppressLint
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
import com.melmerio.busticketsale.datas.GAoCheckTicketDatas
import com.melmerio.busticketsale.eventBus.GAoCheckDynamicEventBu
import com.melmerio.busticketsale.eventBus.GAoCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.GAoCheckSpecialEventBus
import com.melmerio.busticketsale.eventBus.GAoCheckTicketEventBus
import com.melmerio.busticketsale.eventBus.ReLoadGAoTicketEventBus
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
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener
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
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.toast.XToastUtils
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfoManager
import java.util.Collections
import kotlinx.android.synthetic.main.fragment_bus_check_ticket2.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 检票界面(高安)
 */
class GAoCheckTicketFragment : BaseFragment(), View.OnClickListener, BatchCheckTicketContact.View {
    /**
     * Request code for UploadBusInfoActivity started by btn_send_ticket; onActivityResult only
     * reacts when this code comes back with RESULT_OK.
     */
    private val REQUEST_CODE = 10000

    /**
     * Start cities copied from gaoCityList by getStartCity; shown by the tv_start_city popup.
     */
    private val startCitys = ArrayList<CityList>()
    /**
     * Arrive cities for the current start city, rebuilt whenever the start city changes or a
     * cached station is restored.
     */
    private val arriveCitys = ArrayList<CityList>()

    /**
     * Holds only the bus list dialog from showBusListDialog, so the 6002 response can dismiss it
     * once the ticket list arrives; the other dialogs are not kept here.
     */
    private var materialDialog: MyMaterialDialog? = null
    private var oSelectBusNo = ""
    /**
     * Bus number selection sent to 6002, the scanner, the upload screen and the batch store;
     * showCheckBusList splits it on commas, so several buses are held as one comma-joined string.
     */
    internal var selectBusNo = ""
    /**
     * Bus prefix filter picked in showBusFilterDialog, passed to GAoCheckTicketDatas.initAllList;
     * reset to "" whenever the plain bus list dialog is used instead.
     */
    private var busFilterStr = ""
    /**
     * Created on first access in initView and bound to GAoCheckTicketDatas.currentTickets;
     * context!! means it must not be touched before the fragment is attached.
     */
    internal val busCheckTicketAdapter: BusCheckTicketAdapter by lazy {
        BusCheckTicketAdapter(context!!, GAoCheckTicketDatas.currentTickets, R.layout.item_bus_check_ticket)
    }

    /**
     * Company names and bus numbers feed the special-check dialog; selectCompanyId stays "1"
     * unless the company list is non-empty, and it becomes the suffix of the special-check sign
     * when no station code is set.
     */
    internal var canpanylist = ArrayList<String>()
    internal var busNoList = ArrayList<String>()
    internal var selectCompanyId = "1"
    /**
     * Copy of the last station-filtered schedule list accepted by getCheckBusList.
     */
    internal val curBusNoList = ArrayList<ScheduBusInfo>()

    /**
     * Set by getStartCity, chooseCityList and showStationSwitch; the 6001 requests dereference
     * both with !!, so getStartCity must have produced a city first.
     */
    private var startCity: CityList? = null
    private var arriveCity: CityList? = null

    /**
     * True for pull-to-refresh and event-driven reloads; the 6002 handler then ends the refresh
     * animation and keeps the current checkbox state instead of resetting it.
     */
    internal var isRefresh: Boolean = false
    /**
     * While true, getSelledTicketList(false) keeps the current batch number instead of looking one
     * up or creating one.
     */
    private var isReloadFromCache: Boolean = false
    internal lateinit var mPresenter: BatchCheckTicketPresenter

    override fun initView() {

        // The presenter is attached and EventBus registered before any listener can fire a request
        // or an event arrive; onDestroy reverses both.
        mPresenter = BatchCheckTicketPresenter()
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)
        tv_start_city.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        // The checkbox is the inverse of the isShowAllTicket preference: with the default true it
        // starts unchecked, meaning all tickets are shown.
        ticket_check.isChecked = !(SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean)
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        btn_bus_check_ticket.setOnClickListener(this)
        btn_open_scan.setOnClickListener(this)
        btn_input_ticketNo.setOnClickListener(this)
        btn_more.setOnClickListener(this)
        btn_send_ticket.setOnClickListener(this)
        ticket_check.setOnClickListener(this)
        // Each new view starts with an empty batch list, so the batch counter and the save prompt
        // in btn_bus_check_ticket begin from zero.
        GAoCheckTicketDatas.curBatchTicketList.clear()
        // Fills the city lists and default cities before any click can reach the 6001 request.
        getStartCity()
        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = busCheckTicketAdapter
        // Long press cancels a check through 6032; the position is an index into currentTickets,
        // which onResponse6032 reads back, so the list must not change between press and response.
        busCheckTicketAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(`object`: Any?, position: Int): Boolean {
                mPresenter.onRequest6032(`object` as SelledTicketInfo, position)
                return true
            }
        })
        // Tap loads the ticket details through 2007 using the ticket number of the tapped row.
        busCheckTicketAdapter.setOnItemClickListener(object :OnItemClickListener {
            override fun onItemClick(`object`: Any?, position: Int) {
                mPresenter.onRequest2007((`object` as SelledTicketInfo).ticketNo)
            }
        })
        mRefreshLayout.setEnableLoadMore(false)
        // Refresh passes isFresh = true, so the current batch number is kept and only the ticket
        // list is reloaded.
        mRefreshLayout.setOnRefreshListener {
            isRefresh = true
            getSelledTicketList(true)
        }

        iv_to_uncheck_ticket.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showStationSwitch()
            }
        })
    }

    override fun lazyLoad() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_start_city -> chooseCityList(v, startCitys)
            R.id.tv_arrive_city -> chooseCityList(v, arriveCitys)

            // A non-empty batch means checked tickets are still unsent; the confirm dialog clears
            // that batch before querying again, otherwise 6001 is queried directly.
            R.id.btn_bus_check_ticket -> {
                if (GAoCheckTicketDatas.curBatchTicketList.size > 0) {
                    showSaveCrashTicketDialog()
                } else {
                    // Re-read from preferences so a new query starts from the saved show-all
                    // setting rather than the last checkbox toggle.
                    GAoCheckTicketDatas.isShowAllTicket =
                            SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean
                    // The date text is kept as yyyy-MM-dd for display and sent as yyyyMMdd by
                    // removing the dashes; the last argument is passed as "N".
                    mPresenter.checkBus6001(startCity!!.cityCode, arriveCity!!.cityCode,
                            tv_startTime.text.toString().replace("-", ""), et_busNo.text.toString(), "N")
                }
            }

            // Hands the scanner the tag, the selected bus numbers and the compact date.
            R.id.btn_open_scan -> MipcaActivityCapture.startMipcaActivityCapture(context, "gaoCheckTicket",
                        selectBusNo, tv_startTime.text.toString().replace("-", ""))
            R.id.btn_input_ticketNo -> {
                // The neutral special-check button is only added when this preference is on,
                // although its callback is always registered.
                val isShowSpecialCheck = SpUtils.getSharedPreferences(AppConstants.isShowSpecialCheck, false) as Boolean
                val builder = MaterialDialog.Builder(context!!).title(R.string.input_ticket_no)
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .canceledOnTouchOutside(false).inputRange(0, 20).autoDismiss(false).negativeText(R.string.close)
                if (isShowSpecialCheck) {
                    builder.neutralText(R.string.goto_special_survey)
                }
                // Special check needs a typed ticket number; with an empty field it only shows a
                // toast and keeps the dialog open.
                builder.onNeutral { dialog, _ ->
                    val inputD = dialog.inputEditText
                    if (TextUtils.isEmpty(inputD!!.text.toString())) {
                        showToast(getString(R.string.input_data_can_not_null))
                        return@onNeutral
                    }
                    dialog.dismiss()
                    showSpecialVerifyDialog(dialog.inputEditText!!.text.toString())
                }.onNegative { dialog, _ -> dialog.dismiss() }
                        .input(getString(R.string.input_ticket_no_or_var_no), "", false) { dialog, input ->
                            postSingleTicket6003(input.toString().trim(), "", "")
                            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                        }
                val materialDialog = MyMaterialDialog(builder)
                materialDialog.show()
            }
            // Position 0 opens the bus picker for bus details and position 1 opens ID card
            // checking; the other positions have no action in the when.
            R.id.btn_more -> {
                val listPopup = XUISimplePopup(context!!, arrayOf<String>("售票详情", "身份证验票", "增加混检班次", "上送缓存查询", "验票批次查询"))
                        .create(0, object : XUISimplePopup.OnPopupItemClickListener {
                            override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, itemPosition: Int) {
                                when (itemPosition) {
                                    0 -> showCheckBusList()
                                    1 -> showIDCardNoDialog()
                                }
                            }
                        })
                listPopup.setHasDivider(true)
                listPopup.showUp(v)
            }
            R.id.btn_send_ticket -> {
                // Starts the upload screen for the selected buses and date; its result is handled
                // in onActivityResult under REQUEST_CODE.
                val intent = Intent(context, UploadBusInfoActivity::class.java)
                intent.putExtra("busNo", selectBusNo)
                intent.putExtra("startTime", tv_startTime.text.toString().replace("-", ""))
                intent.putExtra("startCityStr", tv_start_city.text.toString())
                intent.putExtra("arriveCityStr", tv_arrive_city.text.toString())
                intent.putExtra("ticketFrom", "gaoBusCheck")
                startActivityForResult(intent, REQUEST_CODE)
            }
            R.id.ticket_check -> {
                // Checked means only unchecked tickets are shown, so the global flag is the
                // inverse; the visible list is then rebuilt from allTickets with the new mode.
                GAoCheckTicketDatas.isShowAllTicket = !ticket_check.isChecked
                GAoCheckTicketDatas.setCurrentTickets(ticket_check.isChecked)
                setBatchCheckNumText()
                busCheckTicketAdapter.setData(GAoCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
            }
        }
    }

    /**
     * 获取班次列表
     */
    override fun getCheckBusList(root6001: Root) {
        // Cleared first so a failed or empty answer leaves no schedule from an earlier query.
        GAoCheckTicketDatas.scheduBusList.clear()
        if (root6001.head != null) {
            if (AppConstants.RSP_CODE == root6001.head!!.rspCode) {
                // The server reports the count as a string; "0" means no buses.
                if (root6001.body!!.rsP6001!!.scheduBusNum == "0") {
                    showToast(getString(R.string.no_bus_message))
                } else {
                    val list = ArrayList<ScheduBusInfo>()
                    // Without a default station every bus is kept; with one, only buses whose
                    // busViaSites string contains the station code, as a substring test.
                    if (TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)) {
                        list.addAll(root6001.body!!.rsP6001!!.scheduBusInfo)
                    } else {
                        for (bus in root6001.body!!.rsP6001!!.scheduBusInfo) {
                            if (bus.busViaSites.contains(BaseApplication.getInstance().startStationCode)) {
                                list.add(bus)
                            }
                        }
                    }
                    // City names and codes are stored globally only once at least one bus survives
                    // the station filter.
                    if (list.size != 0) {
                        GAoCheckTicketDatas.startCityCode = startCity!!.cityCode
                        GAoCheckTicketDatas.startCityName = startCity!!.cityName
                        GAoCheckTicketDatas.arriveCityCode = arriveCity!!.cityCode
                        GAoCheckTicketDatas.arriveCityName = arriveCity!!.cityName
                        curBusNoList.clear()
                        curBusNoList.addAll(list)
                        GAoCheckTicketDatas.scheduBusList.addAll(list)
                        // An empty filterPrefix selects city checking (orgType "1") and the plain
                        // bus list; a non-empty one selects port checking (orgType "2") and the
                        // prefix filter dialog.
                        val filterBusInfo = root6001.body!!.rsP6001!!.filterPrefix
                        if (TextUtils.isEmpty(filterBusInfo)) {
                            busFilterStr = ""
                            orgType = org_type_shiqu
                            showBusListDialog(list)
                        } else {
                            orgType = org_type_kouan
                            showBusFilterDialog(list, filterBusInfo)
                        }
                    } else {
                        // Buses existed but none passed through the default station, so the
                        // operator is offered the default-station settings instead of a bare
                        // toast.
                        if (TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)) {
                            showToast(getString(R.string.no_bus_message))
                        } else {
                            MaterialDialog.Builder(context!!)
                                    .title(R.string.notice)
                                    .content(R.string.check_default_site)
                                    .positiveText(R.string.setting)
                                    .negativeText(R.string.close)
                                    .onPositive { _, _ -> startOtherActivity(SetDefaultStationActivity::class.java) }
                                    .build().show()
                        }
                    }
                }
            } else {
                showToast(root6001.head!!.rspMsg)
            }
        }
    }

    /**
     * 获取已售车票列表
     */
    override fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        // Runs before any checks so the refresh spinner stops even on an error response.
        if (isRefresh) mRefreshLayout.finishRefresh()
        if (root6002.head != null) {
            if (root6002.head!!.rspCode != AppConstants.RSP_CODE) {
                showToast(root6002.head!!.rspMsg)
                return
            }
            // Both lists are cleared before being rebuilt, so a failed response above keeps the
            // old tickets while an empty one leaves none.
            val ticketList = DataUtils.getSelledTicketList(root6002.body!!.rsP6002!!.selledTicketInfo!!)
            GAoCheckTicketDatas.currentTickets.clear()
            GAoCheckTicketDatas.allTickets.clear()
            // Empty list: counters are zeroed and scan, input and more buttons are hidden, leaving
            // only the list area visible.
            if (ticketList.isEmpty()) {
                if (materialDialog != null) materialDialog!!.dismiss()
                showToast(getString(R.string.no_check_ticket))
                ll_ticket.visibility = View.VISIBLE
                btn_open_scan.visibility = View.GONE
                btn_input_ticketNo.visibility = View.GONE
                btn_more.visibility = View.GONE
                ticket_check.isChecked = !GAoCheckTicketDatas.isShowAllTicket
                tv_checked_num.text = "0"
                tv_unChecked_num.text = "0"
                tv_batch_check_num.text = "0"
                busCheckTicketAdapter.setData(GAoCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
            } else {
                if (materialDialog != null) materialDialog!!.dismiss()
                // Only a fresh load resets the checkbox from the global flag; a refresh keeps
                // whatever the operator toggled.
                if (!isRefresh) {
                    ticket_check.isChecked = !GAoCheckTicketDatas.isShowAllTicket
                }
                GAoCheckTicketDatas.initAllList(context!!, ticketList, ticket_check.isChecked, selectBusNo, busFilterStr)
                busCheckTicketAdapter.setData(GAoCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                ll_ticket.visibility = View.VISIBLE
                btn_open_scan.visibility = View.VISIBLE
                btn_input_ticketNo.visibility = View.VISIBLE
                btn_more.visibility = View.VISIBLE

                // Counts come from sent tickets: with 40 loaded and 15 sent, checked shows 15,
                // unchecked shows 25 and mustCheckNum becomes 25.
                val sendTicketNum = DataUtils.getSendTicketNum(GAoCheckTicketDatas.allTickets)
                tv_checked_num.text = sendTicketNum.toString()
                tv_unChecked_num.text = (GAoCheckTicketDatas.allTickets.size - sendTicketNum).toString()
                mustCheckNum = GAoCheckTicketDatas.allTickets.size - sendTicketNum
                setBatchCheckNumText()
                tv_current_station.text = BaseApplication.getInstance().startStationCodeName
            }
        }
    }

    override fun onSingleCheckTicket6003(tTicketNo: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root) {
        if (root6003.head != null) {
            var ticketType = ""
            var index = 0
            // On success the number returned by the server is matched, not the one that was
            // scanned or typed.
            if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head!!.rspCode)) {
                val ticketNo = root6003.body!!.rsP6003!!.ticketNo
                if (TextUtils.isEmpty(ticketNo)) return
                // A ticket matches by ticket number, voucher number or its change remark; every
                // match is marked checked and sent and added to the batch, and index ends on the
                // last match.
                for (i in GAoCheckTicketDatas.allTickets.indices) {
                    var checkSuc = false
                    val selledTicketInfo = GAoCheckTicketDatas.allTickets[i]
                    if (!TextUtils.isEmpty(selledTicketInfo.ticketNo) && selledTicketInfo.ticketNo == ticketNo) {
                        checkSuc = true
                    } else if (!TextUtils.isEmpty(selledTicketInfo.voucherNo) && selledTicketInfo.voucherNo == ticketNo) {
                        checkSuc = true
                    } else if (ticketNo == DataUtils.getTicketChangeRemark(selledTicketInfo)) {
                        checkSuc = true
                    }
                    if (checkSuc) {
                        index = i
                        GAoCheckTicketDatas.allTickets[i].isChecked = true
                        GAoCheckTicketDatas.allTickets[i].isSended = true
                        ticketType = GAoCheckTicketDatas.allTickets[i].ticketType
                        GAoCheckTicketDatas.saveCurBatchTicket(selectBusNo, GAoCheckTicketDatas.allTickets[i])
                    }
                }
                busCheckTicketAdapter.setData(GAoCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                // index starts at 0, so with an empty allTickets this guard skips the lookup; the
                // ticket is located in the filtered list because the show-unchecked mode may hide
                // it.
                if (index < GAoCheckTicketDatas.allTickets.size) {
                    val shownIndex = GAoCheckTicketDatas.currentTickets.indexOf(GAoCheckTicketDatas.allTickets[index])
                    if (shownIndex >= 0)
                        mRecyclerView.scrollToPosition(shownIndex)
                }
                setBatchCheckNumText()
                val sendTicketNum = DataUtils.getSendTicketNum(GAoCheckTicketDatas.allTickets)
                tv_checked_num.text = sendTicketNum.toString()
                tv_unChecked_num.text = (GAoCheckTicketDatas.allTickets.size - sendTicketNum).toString()
                XToastUtils.successByTicketType(context,getString(R.string.ticket_check_success), ticketType)
            } else {
                XToastUtils.warning(context,root6003.head!!.rspMsg)
                if (TextUtils.isEmpty(tTicketNo) || tTicketNo.startsWith("DYNAMIC-")) {
                    return
                }
                for (i in GAoCheckTicketDatas.allTickets.indices) {
                    var checkSuc = false
                    val selledTicketInfo = GAoCheckTicketDatas.allTickets[i]
                    if (!TextUtils.isEmpty(selledTicketInfo.ticketNo) && selledTicketInfo.ticketNo == tTicketNo) {
                        checkSuc = true
                    } else if (!TextUtils.isEmpty(selledTicketInfo.voucherNo) && selledTicketInfo.voucherNo == tTicketNo) {
                        checkSuc = true
                    } else if (tTicketNo == DataUtils.getTicketChangeRemark(selledTicketInfo)) {
                        checkSuc = true
                    }
                    if (checkSuc) {
                        index = i
                        GAoCheckTicketDatas.allTickets[i].isChecked = true
                        ticketType = GAoCheckTicketDatas.allTickets[i].ticketType
                        GAoCheckTicketDatas.saveCurBatchTicket(selectBusNo, GAoCheckTicketDatas.allTickets[i])
                    }
                }
                // Here index refers to allTickets and is 0 when nothing matched.
                mRecyclerView.scrollToPosition(index)
                busCheckTicketAdapter.setData(GAoCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
                setBatchCheckNumText()
                XToastUtils.successByTicketType(context,getString(R.string.ticket_check_success), ticketType)
            }
        }
    }

    /**
     * Marks a ticket locally from the number that was sent: checked and added to the batch but not
     * flagged as sent; the success toast only appears when a ticket matched, and with no match the
     * list scrolls to the top.
     */
    override fun onSingleCheckTicket6003Fail(ticketNo: String) {
        var ticketType = ""
        var index = 0
        var matched = false
        for (i in GAoCheckTicketDatas.allTickets.indices) {
            var checkSuc = false
            val selledTicketInfo = GAoCheckTicketDatas.allTickets[i]
            if (!TextUtils.isEmpty(selledTicketInfo.ticketNo) && selledTicketInfo.ticketNo == ticketNo) {
                checkSuc = true
            } else if (!TextUtils.isEmpty(selledTicketInfo.voucherNo) && selledTicketInfo.voucherNo == ticketNo) {
                checkSuc = true
            } else if (ticketNo == DataUtils.getTicketChangeRemark(selledTicketInfo)) {
                checkSuc = true
            }
            if (checkSuc) {
                index = i
                matched = true
                GAoCheckTicketDatas.allTickets[i].isChecked = true
                ticketType = GAoCheckTicketDatas.allTickets[i].ticketType
                GAoCheckTicketDatas.saveCurBatchTicket(selectBusNo, GAoCheckTicketDatas.allTickets[i])
            }
        }
        mRecyclerView.scrollToPosition(index)
        busCheckTicketAdapter.setData(GAoCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
        setBatchCheckNumText()
        if (matched) XToastUtils.successByTicketType(context,getString(R.string.ticket_check_success), ticketType)
    }

    override fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root) {
        if (root6012.head != null) {
            // The body null test comes first so the following !! only runs on a present body; a
            // missing body, an empty checkInfo or a bad code all give the same toast.
            if (root6012.body == null || root6012.body!!.rsP6012!!.checkInfo.isEmpty() || AppConstants.RSP_CODE != root6012.head!!.rspCode) {
                showToast(getString(R.string.http_request_empty))
            } else {
                LineInfoView.showLineInfo(context!!, root6012)
            }
        }
    }

    /**
     * 显示车票信息
     */
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        if (root2007.head != null) {
            if (AppConstants.RSP_CODE == root2007.head!!.rspCode) {
                // Only the first ticket in the 2007 list is shown, with the order number and time.
                TicketInfoView.showTicketInfoDialog(context!!,
                        root2007.body!!.rsP2007!!.selledTicketInfo[0],
                        root2007.body!!.rsP2007!!.orderNo,
                        root2007.body!!.rsP2007!!.orderDateTime,
                        getString(R.string.origMessage))
            } else {
                showToast(root2007.head!!.rspMsg)
            }
        }
    }

    /**
     * 特殊检票
     */
    override fun specialSurvey6013(ticketNo: String, busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root) {
        if (root6013.head != null) {
            // On success a local ticket is created for the number and bus, added to the batch, and
            // the list refreshed through the same handler the special-check event uses.
            if (AppConstants.RSP_CODE == root6013.head!!.rspCode && root6013.body != null) {
                val info = GAoCheckTicketDatas.setSpecialTicket(ticketNo, busNo)
                GAoCheckTicketDatas.saveCurBatchTicket(selectBusNo, info)
                onSpecialTicketNo(GAoCheckSpecialEventBus(ticketNo))
            } else {
                showToast(root6013.head!!.rspMsg)
            }
        }
    }

    /**
     * 取消检票
     */
    override fun onResponse6032(ticketInfo: SelledTicketInfo, position: Int, root6032: com.melmerio.busticketsale.bean.res.res6032.Root) {
        if (root6032.head != null) {
            if (AppConstants.RSP_CODE == root6032.head!!.rspCode && root6032.body != null) {
                // Clears both flags on the row the long press hit, then removes the ticket from
                // the global tracking and the batch before the visible list is rebuilt without
                // that row.
                GAoCheckTicketDatas.currentTickets[position].isSended = false
                GAoCheckTicketDatas.currentTickets[position].isChecked = false
                GAoCheckTicketDatas.cancelAllTicket(ticketInfo)
                GAoCheckTicketDatas.removeFromCurBatchTicket(ticketInfo)
                setBatchCheckNumText()
                busCheckTicketAdapter.setData(GAoCheckTicketDatas.
                        removeFromCurrentTickets(ticket_check.isChecked, GAoCheckTicketDatas.currentTickets[position]))
            } else {
                showToast(root6032.head!!.rspMsg)
            }
        }
    }

    override fun onRequestError(errorMsg: String, errorCode: Int) {
        super.onRequestError(errorMsg, errorCode)
        // Network errors also stop the refresh spinner, which the 6002 handler would otherwise
        // end.
        if (isRefresh) mRefreshLayout.finishRefresh()
    }

    /**
     * 接收扫码信息,扫码流程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: GAoCheckTicketEventBus) {
        //单票检票
        val isSingleCheckTicket = SpUtils.getSharedPreferences(AppConstants.isSingleCheckTicket, AppConstants.DEFAULT_SINGLE_CHECK_TICKET) as Boolean
        // Single-check mode asks the server through 6003: with several selected buses the bus from
        // the event is used, with one that bus, and with none nothing is sent.
        if (isSingleCheckTicket) {
            val departDate = tv_startTime.text.toString().replace("-", "")
            val busNoList = DataUtils.getBusNoList(selectBusNo)
            if (busNoList.size > 1) {
                mPresenter.getSingleTicketCheck6003(event.busNo, departDate, event.ticketNo, "")
            } else if (busNoList.size == 1) {
                mPresenter.getSingleTicketCheck6003(busNoList[0], departDate, event.ticketNo, "")
            }
        } else {
            // Otherwise the ticket is checked only locally: matches are marked checked and added
            // to the batch without the sent flag, and the success toast shows even when nothing
            // matched, with an empty ticket type.
            var mTicketType = ""
            var index = 0
            for (i in GAoCheckTicketDatas.allTickets.indices) {
                var checkSuc = false
                val selledTicketInfo = GAoCheckTicketDatas.allTickets[i]
                if (!TextUtils.isEmpty(selledTicketInfo.ticketNo) && selledTicketInfo.ticketNo == event.ticketNo) {
                    checkSuc = true
                } else if (!TextUtils.isEmpty(selledTicketInfo.voucherNo) && selledTicketInfo.voucherNo == event.ticketNo) {
                    checkSuc = true
                } else if (event.ticketNo == DataUtils.getTicketChangeRemark(selledTicketInfo)) {
                    checkSuc = true
                }
                if (checkSuc) {
                    index = i
                    GAoCheckTicketDatas.allTickets[i].isChecked = true
                    mTicketType = GAoCheckTicketDatas.allTickets[i].ticketType
                    GAoCheckTicketDatas.saveCurBatchTicket(selectBusNo, GAoCheckTicketDatas.allTickets[i])
                }
            }
            mRecyclerView.scrollToPosition(index)
            busCheckTicketAdapter.setData(GAoCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
            setBatchCheckNumText()
            XToastUtils.successByTicketType(context,getString(R.string.ticket_check_success), mTicketType)
        }
    }

    /**
     * 特殊检票后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: GAoCheckSpecialEventBus) {
        // Scrolls to the last row of the list as it stands before the rebuild; only the checked
        // counter and the batch count are updated, not the unchecked one.
        mRecyclerView.scrollToPosition(GAoCheckTicketDatas.currentTickets.size - 1)
        busCheckTicketAdapter.setData(GAoCheckTicketDatas.resetCurrentTickets(ticket_check.isChecked))
        tv_checked_num.text = DataUtils.getSendTicketNum(GAoCheckTicketDatas.allTickets).toString()
        setBatchCheckNumText()
    }

    /**
     * 接收扫码信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTicketNo(event: GAoCheckDynamicEventBu) {
        // Dynamic codes carry their own bus number, so postSingleTicket6003 skips the bus chooser.
        postSingleTicket6003(event.ticketNo, "",event.busNo)
    }

    /**
     * 重新加载ticket
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReLoadGAoTicketEventBus) {
        // Reloads as a refresh, so the current batch number is kept.
        isRefresh = true
        getSelledTicketList(true)
    }

    /**
     * 设置默认车站
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(setDefaultStationEventBus: SetDefaultStationEventBus) {
        // Rebuilds the city lists so a new default station takes effect.
        getStartCity()
    }

    /**
     * 补款重新刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayDifPriceEventMainThread(event: GAoCheckPayDifPriceEventBus) {
        // Reloads as a refresh after a price top-up so the ticket state matches the server.
        isRefresh = true
        getSelledTicketList(true)
    }

    fun setBatchCheckNumText() {
        // The batch counter is the number of tickets in the current batch list.
        tv_batch_check_num.text = GAoCheckTicketDatas.curBatchTicketList.size.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bus_check_ticket2
    }

    /**
     * 单票检票
     */
    private fun postSingleTicket6003(ticketNo: String, idCardNo: String, busNo: String) {
        // Typed, scanned and ID card checks arrive with an empty bus number: several selected
        // buses open a chooser, one is used directly, and with none no request is made.
        val departDate = tv_startTime.text.toString().replace("-", "")
        //扫码、输入检票的Busno为空
        if (TextUtils.isEmpty(busNo)) {
            val busNoList = DataUtils.getBusNoList(selectBusNo)
            if (busNoList.size > 1) {
                ChooseBusNoView.showChooseBusNoView(context!!, busNoList, object :ChooseBusNoView.ChooseBusNoListener {
                    override fun show(selectBusNo: String) {
                        mPresenter.getSingleTicketCheck6003(selectBusNo, departDate, ticketNo, idCardNo)
                    }
                })
            } else if (busNoList.size == 1) {
                mPresenter.getSingleTicketCheck6003(busNoList[0], departDate, ticketNo, idCardNo)
            }
        } else { //动态码检票
            mPresenter.getSingleTicketCheck6003(busNo, departDate, ticketNo, idCardNo)
        }
    }

    /**
     * 获取出发城市
     */
    private fun getStartCity() {
        // gaoCityList is rebuilt on every call so a changed default station is picked up;
        // startCity!! requires DataUtils to return a city.
        gaoCityList.clear()
        startCitys.clear()
        gaoCityList.addAll(DataUtils.setGAoCityList())
        startCitys.addAll(gaoCityList)
        startCity = DataUtils.getStartCity2(startCitys)
        tv_start_city.text = startCity!!.cityName
        getArriveCitys(startCity!!)
    }

    /**
     * 获取到达城市
     */
    private fun getArriveCitys(startCity: CityList) {
        // The arrive list depends on the start city's type code; the default arrive city is then
        // taken from it.
        arriveCitys.clear()
        arriveCitys.addAll(getArriveCityList(startCity.cityTypeCode))
        arriveCity = DataUtils.getArriveCity(arriveCitys)
        tv_arrive_city.text = arriveCity!!.cityName
    }

    /**
     * Full city list both popups are built from; getArriveCityList filters it by type code.
     */
    private val gaoCityList = ArrayList<CityList>()

    /**
     * 选择城市
     */
    private fun chooseCityList(view: View, cityLists: ArrayList<CityList>) {
        // A new start city rebuilds the arrive list and resets the arrive city; a new arrive city
        // changes only itself.
        ChooseCityView.chooseCityListLinear(context!!, view, cityLists, object : ChooseCityView.CityListListener {
            override fun chooseCity(mcityList: CityList) {
                when (view.id) {
                    R.id.tv_start_city -> {
                        tv_start_city.text = mcityList.cityName
                        startCity = mcityList
                        getArriveCitys(startCity!!)
                    }
                    R.id.tv_arrive_city -> {
                        tv_arrive_city.text = mcityList.cityName
                        arriveCity = mcityList
                    }
                }
            }
        })
    }

    /**
     * 显示班次列表
     */
    private fun showBusListDialog(scheduBusList: ArrayList<ScheduBusInfo>) {
        // "1" is the starting time tab value; tab changes refilter from the full schedule list,
        // not from the previous result.
        val busTime = "1"
        val busList = ArrayList<ScheduBusInfo>()
        busList.addAll(scheduBusList)
        val inflate = LayoutInflater.from(context!!).inflate(R.layout.layout_bus_list, null)
        val tcv_bus_time = inflate.findViewById<TabControlView>(R.id.tcv_bus_time)
        val bus_list_RecyclerView = inflate.findViewById<RecyclerView>(R.id.bus_list_RecyclerView)
        val cb_bus_list = inflate.findViewById<CheckBox>(R.id.cb_bus_list)
        // This local adapter shows buses and shadows the fragment's ticket adapter of the same
        // name inside this method.
        val busCheckTicketAdapter = BusCheckBusAdapter(context!!, busList, R.layout.item_check_bus_no)
        bus_list_RecyclerView.layoutManager = LinearLayoutManager(context!!)
        bus_list_RecyclerView.adapter = busCheckTicketAdapter
        busCheckTicketAdapter.setData(DataUtils.resetBusList(busTime, scheduBusList))
        // Tab setup failures are only printed, so the dialog still opens without time tabs.
        try {
            tcv_bus_time.setItems(ResUtils.getStringArray(context!!, R.array.three_state_option),
                    ResUtils.getStringArray(context!!, R.array.three_state_value))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tcv_bus_time.setOnTabSelectionChangedListener(object : TabControlView.OnTabSelectionChangedListener {
            override fun newSelection(title: String, value: String) {
                busCheckTicketAdapter.setData(DataUtils.resetBusList(value, scheduBusList))
            }
        })

        // isAllCheck is shared by the checkbox and the neutral button, so either one toggles
        // select-all and the other stays in step.
        var isAllCheck = false
        cb_bus_list.isChecked = false
        cb_bus_list.setOnClickListener {
            if (isAllCheck) {
                isAllCheck = false
                busCheckTicketAdapter.setAllBusUnCheck()
            } else {
                isAllCheck = true
                busCheckTicketAdapter.setAllBusCheck()
            }
        }
        val builder = MaterialDialog.Builder(context!!)
                .title(getString(R.string.check_bus_no_list))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .neutralText(R.string.all_check)
                .customView(inflate, false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onAny(object : MaterialDialog.SingleButtonCallback{
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        when (which) {
                            DialogAction.POSITIVE -> {
                                // The dialog stays open after confirming (autoDismiss false); it
                                // is kept in materialDialog so the 6002 response can dismiss it.
                                oSelectBusNo = selectBusNo
                                if (busCheckTicketAdapter.getAllCheckedBusList().size == 0) {
                                    ToastUtils.showToast(context, "暂未选择班次")
                                    return
                                }
                                // The checked buses become selectBusNo and are saved to
                                // preferences before the ticket list is loaded.
                                selectBusNo = DataUtils.getSelectBusNo(busCheckTicketAdapter.getAllCheckedBusList())
                                SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
                                requireView().findViewById<TextView>(R.id.tv_current_busNo).text = selectBusNo
                                loadSelledTicketList()
                            }
                            DialogAction.NEGATIVE -> dialog.dismiss()
                            DialogAction.NEUTRAL -> {
                                if (isAllCheck) {
                                    isAllCheck = false
                                    cb_bus_list.isChecked = false
                                    busCheckTicketAdapter.setAllBusUnCheck()
                                } else {
                                    isAllCheck = true
                                    cb_bus_list.isChecked = true
                                    busCheckTicketAdapter.setAllBusCheck()
                                }
                            }
                        }
                    }
                })
        materialDialog = MyMaterialDialog(builder)
        materialDialog!!.show()
        // Tapping a single bus tag selects only that bus and loads its tickets, bypassing the
        // checkboxes.
        busCheckTicketAdapter.setOnTagItemClickListener { mBus ->
            oSelectBusNo = selectBusNo
            selectBusNo = mBus.scheduBusNo
            SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
            requireView().findViewById<TextView>(R.id.tv_current_busNo).text = mBus.scheduBusNo
            loadSelledTicketList()
        }
    }

    /**
     * 调用售票接口
     */
    private fun loadSelledTicketList() {
        // A fresh load, so getSelledTicketList picks or creates the batch number for the new bus
        // selection.
        isRefresh = false
        getSelledTicketList(false)
    }

    /**
     * 加载已售车票列表，非刷新时先设置当前批次号
     */
    fun getSelledTicketList(isFresh: Boolean) {
        // Fresh loads reuse the batch number already stored for these bus numbers or create a new
        // one; refreshes and cache reloads keep curBatchNo as it is.
        if (!isFresh && !isReloadFromCache) {
            val tempBatchNo = GAoCheckTicketDatas.getBatchNoBySelectBusNo(selectBusNo)
            if (!TextUtils.isEmpty(tempBatchNo)) {
                GAoCheckTicketDatas.curBatchNo = tempBatchNo!!
            } else {
                GAoCheckTicketDatas.curBatchNo = GAoCheckTicketDatas.setNewBatchNo()
            }
        }
        mPresenter.getSelledTicketList6002(selectBusNo, tv_startTime.text.toString().replace("-", ""))
    }

    /**
     * 车辆过滤，展示车辆列表
     */
    private fun showBusFilterDialog(scheduBusList: ArrayList<ScheduBusInfo>, busFilterData: String) {
        // busTime is captured by the tab listener and read on confirm; the prefix data is split on
        // "|", so "A|B" gives two unchecked entries.
        var busTime = "1"
        val busFilterList = busFilterData.split("|")
        val list = ArrayList<FilterBusInfo>()
        for (str in busFilterList) {
            list.add(FilterBusInfo(str, false))
        }
        val inflate = LayoutInflater.from(context!!).inflate(R.layout.layout_bus_filter_list, null)
        val tcv_bus_time = inflate.findViewById<TabControlView>(R.id.tcv_bus_time)
        val bus_list_RecyclerView = inflate.findViewById<RecyclerView>(R.id.bus_list_RecyclerView)
        val busFilterAdapter = BusFilterCheckAdapter(context!!, list, R.layout.item_bus_filter_no)
        bus_list_RecyclerView.layoutManager = LinearLayoutManager(context!!)
        bus_list_RecyclerView.adapter = busFilterAdapter
        try {
            tcv_bus_time.setItems(ResUtils.getStringArray(context!!, R.array.three_state_option),
                    ResUtils.getStringArray(context!!, R.array.three_state_value))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tcv_bus_time.setOnTabSelectionChangedListener(object : TabControlView.OnTabSelectionChangedListener {
            override fun newSelection(title: String, value: String) {
                busTime = value
            }
        })

        MyMaterialDialog(MaterialDialog.Builder(context!!)
                .title(R.string.choose_start_words)
                .titleGravity(GravityEnum.CENTER)
                .customView(inflate, false)
                .positiveText(R.string.sure)
                .neutralText(R.string.all)
                .autoDismiss(false).onPositive { dialog, which ->
                    run {
                        val selectBusNoList = busFilterAdapter.getAllCheckedBusList()
                        if (selectBusNoList.size == 0) {
                            showToast(getString(R.string.no_choose))
                            return@onPositive
                        }
                        dialog.dismiss()
                        // The checked prefixes and time tab select buses from the full schedule
                        // list; selectBusNo and the preference are updated even when that yields
                        // no bus, in which case only a toast is shown.
                        busFilterStr = DataUtils.getSelectFilterData2(selectBusNoList)
                        LogUtils.i("busFilterStr:", busFilterStr)
                        oSelectBusNo = selectBusNo
                        selectBusNo = DataUtils.getSelectBusNo(DataUtils.getFilterBusList2(scheduBusList,busTime, selectBusNoList))
                        SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
                        requireView().findViewById<TextView>(R.id.tv_current_busNo).text = selectBusNo
                        if (TextUtils.isEmpty(selectBusNo)) showToast(getString(R.string.no_bus_info_now))
                        else{
                            loadSelledTicketList()
                        }
                    }

                }.onNeutral { dialog, _ ->
                    run {
                        dialog.dismiss()
                        busFilterStr = ""
                        showBusListDialog(scheduBusList)
                    }
                }).show()
    }

    /**
     * 展示特殊检票弹窗
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showSpecialVerifyDialog(ticketNo: String) {
        // busNoList[0] needs at least one selected bus number.
        busNoList = DataUtils.getBusNoList(selectBusNo)
        canpanylist = DataUtils.getCompanyNameList()
        val inflate = LayoutInflater.from(context!!).inflate(R.layout.layout_special_survey, null)
        val tvBusNo = inflate.findViewById<TextView>(R.id.tv_busNo)
        val tvCompany = inflate.findViewById<TextView>(R.id.tv_company)
        tvBusNo.text = busNoList[0]
        // selectCompanyId is only taken from the application when a company list exists; picking a
        // company in the popup changes only the label.
        if (!canpanylist.isEmpty()) {
            selectCompanyId = BaseApplication.getInstance().selectCompanyId
            tvCompany.text = DataUtils.getCompanyName(selectCompanyId)
        }
        tvBusNo.setOnClickListener {
            busNoList = DataUtils.getBusNoList(selectBusNo)
            ChooseBusNoView.showChooseBusNoView(context!!, busNoList, object : ChooseBusNoView.ChooseBusNoListener {
                override fun show(busNo: String) {
                    tvBusNo.text = busNo
                }
            })
        }
        tvCompany.setOnClickListener {
            canpanylist = DataUtils.getCompanyNameList()
            MaterialDialog.Builder(context!!)
                    .items(canpanylist)
                    .itemsCallback { _, _, _, text -> tvCompany.text = text }
                    .show()
        }
        val builder = MaterialDialog.Builder(context!!)
                .title(getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Red)
                .customView(inflate, false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.special_survey)
                .negativeText(R.string.close)
                .onPositive { _, _ ->
                    val mBusNo = tvBusNo.text.toString()
                    val mStationCode: String
                    val mSign: String
                    // The sign is bus number + millisecond timestamp + "-" + company id when no
                    // station is set, otherwise + station code; for bus "K12" and company "1" it
                    // is "K12", then 17 timestamp digits, then "-1".
                    if (TextUtils.isEmpty(BaseApplication.getInstance().startStationCode)) {
                        mSign = mBusNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + selectCompanyId
                        mStationCode = ""
                    } else {
                        mSign = mBusNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" +
                                BaseApplication.getInstance().startStationCode
                        mStationCode = BaseApplication.getInstance().startStationCode
                    }
                    mPresenter.specialSurvey6013(mBusNo, ticketNo, tv_startTime.text.toString().replace("-", ""),
                            mSign, mStationCode)
                }
        MyMaterialDialog(builder).show()
    }

    /**
     * show crash ticket
     */
    private fun showSaveCrashTicketDialog() {
        val builder = MaterialDialog.Builder(context!!).title(getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Red)
                .content(R.string.has_checked_need_send_ticke)
                .contentGravity(GravityEnum.CENTER)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .positiveText(R.string.sure).negativeText(R.string.close)
                .onAny { dialog, which ->
                    when (which) {
                        DialogAction.POSITIVE -> {
                            dialog.dismiss()
                            // Confirming discards the unsent batch (number and tickets) before the
                            // new 6001 query.
                            GAoCheckTicketDatas.curBatchNo = ""
                            GAoCheckTicketDatas.curBatchTicketList.clear()
                            GAoCheckTicketDatas.isShowAllTicket =
                                    SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean
                            mPresenter.checkBus6001(startCity!!.cityCode, arriveCity!!.cityCode,
                                    tv_startTime.text.toString().replace("-", ""), et_busNo.text.toString(), "N")
                        }
                        DialogAction.NEGATIVE -> dialog.dismiss()
                        else -> {}
                    }
                }
        MyMaterialDialog(builder).show()
    }

    internal fun showCheckBusList() {
        // selectBusNo is split on commas; the picked bus is looked up through 6012, and returning
        // true lets the choice be accepted.
        val busList = selectBusNo.split(",")
        val builder = MaterialDialog.Builder(context!!)
                .title(getString(R.string.choose_bus_no))
                .titleColor((Color.parseColor("#000000")))
                .items(busList)
                .widgetColor(Color.RED)
                .negativeText(R.string.close)
                .itemsCallbackSingleChoice(0) { _, _, _, text ->
                    getCheckBusInfo(text.toString())
                    true
                }
        MyMaterialDialog(builder).show()
    }

    /**
     * Start type "1" keeps only type "2" cities. Start type "2" keeps every city, because type "2"
     * cities fall through to the last branch and the rest match the second. Any other start type
     * keeps only type "2" cities.
     */
    fun getArriveCityList(startCityTypeCode: String): ArrayList<CityList> {
        val arriveCitys = ArrayList<CityList>()
        if (gaoCityList.size > 0) {
            for (i in gaoCityList.indices) {
                if ("1" == startCityTypeCode && "2" == gaoCityList[i].cityTypeCode) {
                    arriveCitys.add(gaoCityList[i])
                } else if ("2" == startCityTypeCode && "2" != gaoCityList[i].cityTypeCode) {
                    arriveCitys.add(gaoCityList[i])
                } else if ("2" == gaoCityList[i].cityTypeCode) {
                    arriveCitys.add(gaoCityList[i])
                }
            }
        }
        //按城市名排序
        if (arriveCitys.size > 1) Collections.sort(arriveCitys, Comparator<CityList> { o1, o2 ->
            o1.cityName.compareTo(o2.cityName)
        })
        return arriveCitys
    }


    /**
     * ID card check: the number goes through postSingleTicket6003 with empty ticket and bus
     * numbers, and the field is cleared after each submit so the dialog can take the next card.
     */
    internal fun showIDCardNoDialog() {
        MaterialDialog.Builder(context!!)
                .title("身份证验票")
                .inputType(InputType.TYPE_CLASS_PHONE)
                .canceledOnTouchOutside(false)
                .inputRange(0, 18)
                .autoDismiss(false)
                .negativeText(R.string.close)
                .onNegative { dialog, _ -> dialog.dismiss() }
                .input(getString(R.string.input_idcard_no), "",
                        false,object : MaterialDialog.InputCallback{
                    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
                        val cardNo = input.toString()
                        postSingleTicket6003("", cardNo,"")
                        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                    }
                })
                .show()
    }

    private fun showStationSwitch() {
        // Reads the cached batch records for this data source; with none a toast is shown and no
        // dialog opens.
        val cityCodeInfoList = BatchCheckTicketInfoManager.queryCityCodeList(GAoCheckTicketDatas.dataFrom)
        if (cityCodeInfoList.isEmpty()) {
            showToast(getString(R.string.no_unchecked_need_send_ticke))
            return
        } else {
            // set data
            for (cityCodeInfo in cityCodeInfoList) {
                // Each route becomes a tree parent keyed "startCode-arriveCode" with its cached
                // bus numbers as children.
                cityCodeInfo.parentId = cityCodeInfo.startCityCode + "-" + cityCodeInfo.arriveCityCode
                cityCodeInfo.busInfos = BatchCheckTicketInfoManager.queryBusNos(
                    cityCodeInfo.startCityCode,
                    cityCodeInfo.arriveCityCode,
                    GAoCheckTicketDatas.dataFrom
                )
            }
        }

        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_bus_list3, null)
        val busTreeRecyclerView = inflate.findViewById<RecyclerView>(R.id.bus_list_RecyclerView)
        val context = context
        busTreeRecyclerView.layoutManager = LinearLayoutManager(context)
        val busTreeAdapter = BatchCheckBusNoTreeAdapter(cityCodeInfoList)
        busTreeRecyclerView.adapter = busTreeAdapter
        MyMaterialDialog(MaterialDialog.Builder(context!!)
            .title(resources.getString(R.string.choose_station_switch))
            .titleGravity(GravityEnum.CENTER).titleColor(Color.parseColor("#000000"))
            .customView(inflate, false)
            .autoDismiss(false)
            .cancelable(false).positiveText(R.string.sure).negativeText(R.string.close)
            .onNegative { dialog: MaterialDialog, _: DialogAction -> dialog.dismiss() }
            .onPositive { dialog: MaterialDialog, _: DialogAction ->
                val selectionInfo = busTreeAdapter.getSelectedData()
                if (selectionInfo == null) {
                    showToast("请选中班次号")
                    return@onPositive
                }

                // The selected route restores the global and on-screen cities; the city objects
                // are looked up in the application's city list, whose !! requires it to be loaded.
                GAoCheckTicketDatas.startCityCode = selectionInfo.startCityCode
                GAoCheckTicketDatas.startCityName = selectionInfo.startCityName
                GAoCheckTicketDatas.arriveCityCode = selectionInfo.arriveCityCode
                GAoCheckTicketDatas.arriveCityName = selectionInfo.arriveCityName
                val city1 = DataUtils.getStartCity(
                    selectionInfo.startCityCode,
                    BaseApplication.getInstance().cityList!!
                )
                val city2 = DataUtils.getStartCity(
                    selectionInfo.arriveCityCode,
                    BaseApplication.getInstance().cityList!!
                )
                tv_start_city.text = city1.cityName
                startCity = city1
                tv_arrive_city.text = city2.cityName
                arriveCity = city2
                arriveCitys.clear()
                // The arrive list is rebuilt through DataUtils here, not through this fragment's
                // getArriveCityList.
                arriveCitys.addAll(DataUtils.getArriveCityList(city1.cityTypeCode))

                val busNoList = ArrayList<String>()
                for (info in selectionInfo.busInfos) {
                    if (info.isChecked) {
                        busNoList.add(info.busNo)
                    }
                }
                // The ticket area stays hidden until the 6002 response makes it visible again.
                ll_ticket.visibility = View.GONE
                selectBusNo = DataUtils.arrayListToString(busNoList)
                SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, selectBusNo)
                requireView().findViewById<TextView>(R.id.tv_current_busNo).text = selectBusNo
                // A fresh load, so the batch number stored for the restored bus numbers is reused
                // when one exists.
                isRefresh = false
                getSelledTicketList(false)
                dialog.dismiss()
            }
        ).show()
    }

    /**
     * 获取单个班次信息
     */
    @SuppressLint("SetTextI18n")
    internal fun getCheckBusInfo(busNo: String) {
        // Uses the device's current date rather than the date shown in tv_startTime; the station
        // code is sent only when the unchecked-only mode is on.
        val travelDate = DateUtils.getCurDate("yyyyMMdd")
        var stationCode = ""
        if (ticket_check.isChecked) stationCode = BaseApplication.getInstance().startStationCode
        mPresenter.getSelledBusInfo6012(travelDate, busNo, stationCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful upload the batch for the selected buses is cleared; the list is
        // reloaded only when no "result" extra came back, and data!! requires an Intent.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //验票完成后重新刷新
            GAoCheckTicketDatas.clearCurBatchTicketByBusNos(selectBusNo)
            val result = data!!.extras?.getString("result")
            if (TextUtils.isEmpty(result)) {
                getSelledTicketList(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attach and register calls in initView so the presenter and EventBus stop
        // calling back into this fragment.
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Shared by every instance; getCheckBusList sets it to org_type_shiqu or org_type_kouan
         * depending on whether a bus prefix filter is returned.
         */
        var orgType = "1"//1 市区检票  2 口岸检票
        val org_type_shiqu = "1"
        val org_type_kouan = "2"
        /**
         * Unchecked ticket count stored by the 6002 handler as total minus sent.
         */
        var mustCheckNum:Int = 0
        /**
         * Creates the fragment with an empty arguments bundle; nothing is read from it in this
         * class.
         */
        fun getInstance(): GAoCheckTicketFragment {
            val fragment = GAoCheckTicketFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }
}
