/*
 * Drives the holiday ticket-checking screen: the operator picks start and arrival cities and a
 * date, queries the buses, selects one or more of them, loads their sold tickets and then marks
 * tickets as checked by typed number, ID card, event or special survey. Requests go out through
 * HolidayCheckTicketPresenter and return through the HolidayCheckTicketContact.View callbacks
 * here, each of which compares head.rspCode with AppConstants.RSP_CODE before touching the UI.
 * Ticket lists and the current batch count live in HolidayCheckTicketDatas, which the adapter also
 * reads, so every change there is followed by setData on the adapter and a recount of the
 * counters. selectBusNo, set after a bus choice, is the key that later loads and checks use, and
 * EventBus events trigger the same reload as pull-to-refresh. initView must run first: it creates
 * the presenter, registers for events and fills startCity and arriveCity.
 */
package com.melmerio.busticketsale.ui.fragment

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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.FilterBusInfo
import com.melmerio.busticketsale.bean.UnReportNumBean
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.HolidayCheckTicketDatas
import com.melmerio.busticketsale.eventBus.HolidayBusCheckDynamicEventBu
import com.melmerio.busticketsale.eventBus.HolidayBusCheckSpecialEventBus
import com.melmerio.busticketsale.eventBus.HolidayBusCheckTicketEventBus
import com.melmerio.busticketsale.eventBus.HolidayBusUploadEventBus
import com.melmerio.busticketsale.eventBus.HolidayCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.HolidayUploadToCheckEventBus
import com.melmerio.busticketsale.eventBus.ReLoadHolidayBusTicketEventBus
import com.melmerio.busticketsale.eventBus.SetDefaultStationEventBus
import com.melmerio.busticketsale.mvp.contract.HolidayCheckTicketContact
import com.melmerio.busticketsale.mvp.presenter.HolidayCheckTicketPresenter
import com.melmerio.busticketsale.ui.activity.HolidayBusUploadActivity
import com.melmerio.busticketsale.ui.activity.SetDefaultStationActivity
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.ui.adapter.BusFilterCheckAdapter
import com.melmerio.busticketsale.ui.adapter.HolidayCheckTicketAdapter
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

import kotlinx.android.synthetic.main.fragment_holliday_check_ticket.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：节假日查票
 */
class HolidayCheckTicketFragment : BaseFragment(), View.OnClickListener, HolidayCheckTicketContact.View {

    /**
     * Chosen start and arrival cities; getStartCity fills both during initView, and the query
     * button dereferences them with !!, so they are expected to be set from then on.
     */
    private var startCity: CityList? = null
    private var arriveCity: CityList? = null
    /**
     * Created and attached in initView and detached in onDestroy; every request of the screen goes
     * through it.
     */
    internal lateinit var mPresenter: HolidayCheckTicketPresenter
    /**
     * Holds the bus-list dialog from showBusListDialog, which does not auto-dismiss; it is closed
     * in getSelledTicketList only once a non-empty ticket list arrives, so an empty result leaves
     * the operator in the dialog to pick another bus.
     */
    private var materialDialog: MyMaterialDialog? = null
    /**
     * Candidate lists handed to the city pickers; arriveCitys is rebuilt from the start city's
     * cityTypeCode whenever the start city changes.
     */
    private val startCitys = ArrayList<CityList>()
    private val arriveCitys = ArrayList<CityList>()
    /**
     * Receives the previous selectBusNo each time a new bus selection is made.
     */
    private var oSelectBusNo = ""
    /**
     * True while a reload came from pull-to-refresh or a reload event; the ticket-list response
     * then ends the refresh animation and keeps the operator's current checkbox state instead of
     * resetting it from HolidayCheckTicketDatas.isShowAllTicket.
     */
    internal var isRefresh = false
    /**
     * Bus number(s) of the current selection, also saved under
     * AppConstants.selectHolidayCheckBusNo; readers split it on commas, so one value may name
     * several buses. Ticket loads and typed-number checks are sent for this whole value.
     */
    internal var selectBusNo = ""
    /**
     * Prefix filter chosen in showBusFilterDialog and passed to
     * HolidayCheckTicketDatas.initAllList; reset to empty whenever the plain bus list is used
     * instead.
     */
    private var busFilterStr = ""
    /**
     * Built on first access, which happens in initView, so requireContext finds an attached
     * context; it starts on HolidayCheckTicketDatas.currentTickets and is later fed through
     * setData.
     */
    private val busCheckTicketAdapter: HolidayCheckTicketAdapter by lazy {
        HolidayCheckTicketAdapter(requireContext(), HolidayCheckTicketDatas.currentTickets,
                R.layout.item_bus_check_ticket)
    }
    /**
     * Internal rather than private, so other code in the module can reach them;
     * showSpecialVerifyDialog refills both lists from DataUtils each time it opens, and
     * selectCompanyId is overwritten from BaseApplication when the company list is non-empty.
     */
    internal var canpanylist = ArrayList<String>()
    internal var busNoList = ArrayList<String>()
    internal var selectCompanyId = "1"
    /**
     * Buses of the last bus query that passed the boarding-station filter; replaced as a whole on
     * each successful query.
     */
    internal val curBusNoList = ArrayList<ScheduBusInfo>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_holliday_check_ticket
    }

    /**
     * Nothing is loaded lazily; all setup happens in initView.
     */
    override fun lazyLoad() {

    }

    /**
     * Order matters: the presenter must exist before any click or event reaches it, EventBus
     * registration is paired with the unregister in onDestroy, and getStartCity must set startCity
     * and arriveCity before the query button dereferences them.
     */
    override fun initView() {
        mPresenter = HolidayCheckTicketPresenter()
        mPresenter!!.attachView(this)
        EventBus.getDefault().register(this)
        tv_start_city!!.setOnClickListener(this)
        tv_arrive_city!!.setOnClickListener(this)
        // The checkbox means show only unchecked tickets, so it is the inverse of the
        // isShowAllTicket preference, which defaults to true (all tickets shown, box cleared).
        ticket_check!!.isChecked = !(SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean)
        // Shown with dashes; every request strips them, turning the yyyy-MM-dd text into yyyyMMdd.
        tv_startTime!!.text = DateUtils.getCurDate("yyyy-MM-dd")
        btn_bus_check_ticket.setOnClickListener(this)
        btn_open_scan.setOnClickListener(this)
        btn_input_ticketNo.setOnClickListener(this)
        btn_more.setOnClickListener(this)
        btn_idcard_check_ticket.setOnClickListener(this)
        ticket_check.setOnClickListener(this)
        getStartCity()
        mRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRecyclerView.adapter = busCheckTicketAdapter
        busCheckTicketAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(any: Any?, position: Int) {
                // The adapter hands the item back as Any; the cast requires it to be a
                // SelledTicketInfo. The full record arrives in onResponse2007.
                val selledTicketInfo = any as SelledTicketInfo
                mPresenter!!.onRequest2007(selledTicketInfo.ticketNo)
            }
        })
        busCheckTicketAdapter.setOnItemLongClickListener(ItemLongClickListener(this))
        // Only pull-to-refresh is used: it reloads the tickets of selectBusNo and re-requests the
        // batch count, with isRefresh set so the response closes the refresh indicator.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener {
            isRefresh = true
            getSelledTicketList(true)
            mPresenter!!.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
        }
    }

    /**
     * Dispatches every button of the screen; the two city labels open the picker with their own
     * candidate list.
     */
    override fun onClick(view: View) {
        when (view.id) {
            //开始城市
            R.id.tv_start_city -> chooseCityList(view, startCitys)
            //目的城市
            R.id.tv_arrive_city -> chooseCityList(view, arriveCitys)
            // Copies the isShowAllTicket preference into HolidayCheckTicketDatas, overriding any
            // checkbox toggle made since, then queries buses for the chosen cities, the date
            // without dashes and the typed bus number, and refreshes the batch count;
            // getCheckBusList handles the answer.
            R.id.btn_bus_check_ticket -> {
                //班次检票
                HolidayCheckTicketDatas.isShowAllTicket = SpUtils.getSharedPreferences(AppConstants.isShowAllTicket, true) as Boolean
                mPresenter!!.checkBus6001(startCity!!.cityCode,
                        arriveCity!!.cityCode,
                        tv_startTime!!.text.toString().replace("-", ""),
                        et_busNo!!.text.toString(),
                        "N")
                mPresenter!!.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
            }
            // Opens HolidayBusUploadActivity with the holiday-check action; nothing is awaited
            // here.
            R.id.btn_idcard_check_ticket -> HolidayBusUploadActivity.startHolidayBusUploadActivityWithFrom(requireContext(),
                    HolidayBusUploadActivity.action_holiday_check)
            //录入票号
            R.id.btn_input_ticketNo -> {
                // The special-survey button appears only when the isShowSpecialCheck preference is
                // on (default off); the neutral callback is attached either way but can only fire
                // when the button exists.
                val isShow = SpUtils.getSharedPreferences(AppConstants.isShowSpecialCheck, false) as Boolean
                // autoDismiss(false) keeps the dialog open after each entry so numbers can be
                // typed one after another; up to 20 characters are accepted, and the close button
                // is handled by NegativeCallback.
                val materialDialog = MaterialDialog.Builder(requireContext())
                        .title(R.string.input_ticket_no)
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .canceledOnTouchOutside(false)
                        .inputRange(0, 20)
                        .autoDismiss(false)
                        .negativeText(R.string.close)
                if (isShow) {
                    materialDialog.neutralText(R.string.goto_special_survey)
                }
                materialDialog.onNeutral(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // An empty field is refused before the survey dialog opens, since the
                        // survey is built around a ticket number.
                        if (TextUtils.isEmpty(dialog.inputEditText!!.text.toString())) {
                            showToast(this@HolidayCheckTicketFragment, getString(R.string.input_data_can_not_null))
                            return
                        }
                        dialog.dismiss()
                        showSpecialVerifyDialog(dialog.inputEditText!!.text.toString())
                    }
                })
                        .onNegative(NegativeCallback)
                        .input(getString(R.string.input_ticket_no_or_var_no), "", false, object : MaterialDialog.InputCallback {
                            // Checks the typed number against selectBusNo as a whole with no ID
                            // card number, then empties the field for the next ticket; the result
                            // arrives in onSingleCheckTicket6003.
                            override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
                                mPresenter!!.getSingleTicketCheck6003(
                                        selectBusNo,
                                        tv_startTime!!.text.toString().replace("-", ""),
                                        input.toString(),
                                        ""
                                )
                                dialog!!.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                            }
                        })
                MyMaterialDialog(materialDialog).show()
            }
            //更多功能
            R.id.btn_more -> {
                // The labels are fixed here; the chosen entry is handled by
                // ListPopupItemClickListener, built with this fragment.
                val functionList = arrayOf("售票详情", "身份证验票", "增加混检班次")
                XUISimplePopup(requireContext(), functionList).create(0, ListPopupItemClickListener(this)).setHasDivider(true).showUp(view)
            }
        // 二维码检票
            R.id.btn_open_scan -> MipcaActivityCapture.startMipcaActivityCapture(context,
                    "holidayCheckTicket",
                    selectBusNo,
                    tv_startTime!!.text.toString().replace("-", ""))
        //查看未检票据
            R.id.ticket_check -> {
                //是：查询所有未检票据，否：查询所有票据
                HolidayCheckTicketDatas.isShowAllTicket = !ticket_check!!.isChecked
                //查看未检票据
                HolidayCheckTicketDatas.setCurrentTickets(ticket_check!!.isChecked)
                // Toggling the box flips the show-all flag in HolidayCheckTicketDatas (the
                // preference is not written here), rebuilds the current ticket list and redisplays
                // it; the batch count is only redrawn.
                setBatchCheckNumText()
                busCheckTicketAdapter.setData(HolidayCheckTicketDatas.resetCurrentTickets(ticket_check!!.isChecked))
            }
        }
    }

    /**
     * Handles the bus query. A bus count of "0" ends with a toast; otherwise, when a default
     * boarding station is set, only buses whose busViaSites contains its code are kept, and
     * survivors replace curBusNoList before a selection dialog opens.
     */
    override fun getCheckBusList(root6001: Root) {
            if (root6001.head != null) {
                if (root6001.head!!.rspCode.equals(AppConstants.RSP_CODE)) {
                    if (root6001.body!!.rsP6001!!.scheduBusNum.equals("0")) {
                        showToast(this@HolidayCheckTicketFragment, getString(R.string.no_bus_message))
                    } else {
                        val scheduBusInfoes = ArrayList<ScheduBusInfo>()
                        // Without a default boarding station every returned bus is kept.
                        if (TextUtils.isEmpty(BaseApplication.instance!!.startStationCode)) {
                            scheduBusInfoes.addAll(root6001.body!!.rsP6001!!.scheduBusInfo)
                        } else {
                            for (busInfo in root6001.body!!.rsP6001!!.scheduBusInfo) {
                                if (busInfo.busViaSites.contains(BaseApplication.instance!!.startStationCode)) {
                                    scheduBusInfoes.add(busInfo)
                                }
                            }
                        }
                        // With a station set, an empty result points at the station setting, so
                        // the dialog offers SetDefaultStationActivity instead of the plain no-bus
                        // toast.
                        if (scheduBusInfoes.size == 0) {
                            if (TextUtils.isEmpty(BaseApplication.instance!!.startStationCode)) {
                                showToast(this@HolidayCheckTicketFragment, getString(R.string.no_bus_message))
                            } else {
                                MaterialDialog.Builder(requireContext())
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
                            }

                            return
                        }
                        curBusNoList.clear()
                        curBusNoList.addAll(scheduBusInfoes)
                        // A non-empty filterPrefix is a "|"-separated list of prefixes for
                        // showBusFilterDialog; an empty one resets busFilterStr so an old filter
                        // does not carry into the next load.
                        val filterData = root6001.body!!.rsP6001!!.filterPrefix
                        if (TextUtils.isEmpty(filterData)) {
                            //显示班次列表
                            busFilterStr = ""
                            showBusListDialog(scheduBusInfoes)
                        } else {
                            //显示班次过滤
                            showBusFilterDialog(scheduBusInfoes, filterData!!)
                        }
                    }
                } else {
                    showToast(this@HolidayCheckTicketFragment, root6001.head!!.rspMsg)
                }
            }


    }

    override fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        // Ends the refresh animation only for refresh-driven loads; other loads never started one.
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
        }
        if (root6002.head != null) {
            if (root6002.head!!.rspCode.equals(AppConstants.RSP_CODE)) {
                val list = DataUtils.getSelledTicketList(
                        root6002.body!!.rsP6002!!.selledTicketInfo
                )
                // An empty list hides the ticket panel and returns before the bus dialog is
                // dismissed, leaving it open for another choice.
                if (list.isEmpty()) {
                    showToast(this@HolidayCheckTicketFragment, getString(R.string.no_check_ticket))
                    ll_ticket!!.visibility = View.GONE
                    return
                }
                if (materialDialog != null) {
                    materialDialog!!.dismiss()
                }
                // A load from a fresh bus choice resets the checkbox from the show-all flag; a
                // refresh keeps whatever the operator has set.
                if (!isRefresh) {
                    ticket_check!!.isChecked = !HolidayCheckTicketDatas.isShowAllTicket
                }
                // Rebuilds all ticket lists in HolidayCheckTicketDatas for the chosen buses and
                // filter; the shown list and the current batch list are then reset before the
                // counters are drawn.
                HolidayCheckTicketDatas.initAllList(requireContext(),
                        list,
                        ticket_check!!.isChecked,
                        selectBusNo,
                        busFilterStr)
                busCheckTicketAdapter.setData(HolidayCheckTicketDatas.resetCurrentTickets(ticket_check!!.isChecked))
                HolidayCheckTicketDatas.resetCurBatchTicketList()
                ll_ticket!!.visibility = View.VISIBLE
                // With 10 tickets of which 4 are sent, the checked label shows 4, the unchecked
                // label 6, and the shared mustCheckNum and allTicketNum become 6 and 10.
                val sendTicketNum = DataUtils.getSendTicketNum(HolidayCheckTicketDatas.allTickets)
                tv_checked_num!!.text = sendTicketNum.toString()
                tv_unChecked_num!!.text = (HolidayCheckTicketDatas.allTickets.size - sendTicketNum).toString()
                mustCheckNum = HolidayCheckTicketDatas.allTickets.size - sendTicketNum
                allTicketNum = HolidayCheckTicketDatas.allTickets.size
                setBatchCheckNumText()
                tv_current_station.setText(BaseApplication.instance!!.startStationCodeName)
            } else {
                showToast(this@HolidayCheckTicketFragment, root6002.head!!.rspMsg)
            }
        }

    }

    /**
     * Handles a single-ticket check. The returned number is compared with every loaded ticket's
     * ticketNo, then voucherNo, then its change remark from DataUtils; the loop does not stop at
     * the first hit, so every match is marked checked and sent and added to the current batch, and
     * the last match supplies the ticket type, alighting station and position used afterwards.
     */
    override fun onSingleCheckTicket6003(ticketNo: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root) {
        if (root6003.head != null) {
            if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head!!.rspCode)) {
                // A success without a ticket number ends the handler without any message.
                if (TextUtils.isEmpty(root6003.body!!.rsP6003!!.ticketNo)) {
                    return
                }
                var stationName = ""
                var ticketType = ""
                var postion = 0
                for (index in 0 until HolidayCheckTicketDatas.allTickets.size) {
                    var isFind = false
                    if (!TextUtils.isEmpty(HolidayCheckTicketDatas.allTickets[index].ticketNo)) {
                        if (HolidayCheckTicketDatas.allTickets[index].ticketNo!!.equals(root6003.body!!.rsP6003!!.ticketNo)) {
                            isFind = true
                        }
                    }
                    if (!isFind) {
                        if (!TextUtils.isEmpty(HolidayCheckTicketDatas.allTickets[index].voucherNo)) {
                            if (HolidayCheckTicketDatas.allTickets[index].voucherNo!!.equals(root6003.body!!.rsP6003!!.ticketNo)) {
                                isFind = true
                            }
                        }
                    }
                    // The change remark is compared only when neither number matched; a ticket
                    // matching none of the three is skipped.
                    if (!isFind) {
                        if (!root6003.body!!.rsP6003!!.ticketNo.equals(DataUtils.getTicketChangeRemark(HolidayCheckTicketDatas.allTickets[index]))) {
                            continue
                        }
                    }
                    HolidayCheckTicketDatas.allTickets[index].isChecked = true
                    HolidayCheckTicketDatas.allTickets[index].isSended = true
                    ticketType = HolidayCheckTicketDatas.allTickets[index].ticketType!!
                    stationName = HolidayCheckTicketDatas.allTickets[index].offStationName!!
                    postion = index
                    HolidayCheckTicketDatas.saveCurBatchTicket(HolidayCheckTicketDatas.allTickets[index])
                }
                // The shown list is rebuilt first so the position is looked up in the list the
                // adapter now holds; a ticket hidden by the unchecked-only view gives -1 and no
                // scroll.
                busCheckTicketAdapter.setData(HolidayCheckTicketDatas.resetCurrentTickets(ticket_check!!.isChecked))
                if (postion < HolidayCheckTicketDatas.allTickets.size) {
                    val shownPostion = HolidayCheckTicketDatas.currentTickets.indexOf(HolidayCheckTicketDatas.allTickets[postion])
                    if (shownPostion >= 0)
                        mRecyclerView.scrollToPosition(shownPostion)
                }
                setBatchCheckNumText()
                val sendTicketNum = DataUtils.getSendTicketNum(HolidayCheckTicketDatas.allTickets)
                tv_checked_num!!.text = sendTicketNum.toString()
                tv_unChecked_num!!.text = (HolidayCheckTicketDatas.allTickets.size - sendTicketNum).toString()
                // The success toast names the alighting station in full-width brackets when it is
                // known, and XToastUtils is passed the ticket type.
                if (!TextUtils.isEmpty(stationName)) {
                    XToastUtils.successByTicketType(context,
                            getString(R.string.ticket_check_success) + "（" + stationName + "）",
                            ticketType)
                } else {
                    XToastUtils.successByTicketType(context, getString(R.string.ticket_check_success), ticketType)
                }
            } else {
                // Failures show the server message as an info toast rather than a plain toast.
                XToastUtils.info(context, root6003.head!!.rspMsg)
            }
        }

    }

    /**
     * 获取班次信息
     */
    override fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root) {
        // Shows the line-info dialog only for a successful response with a body whose checkInfo is
        // non-empty; any other response with a head gives the same empty-result toast, whatever
        // its code.
        if (root6012.head != null) {
            if (root6012.body != null && root6012.body!!.rsP6012!!.checkInfo.isNotEmpty() && root6012.head!!.rspCode.equals(AppConstants.RSP_CODE)) {
                LineInfoView.showLineInfo(requireContext(), root6012)
            } else {
                showToast(this@HolidayCheckTicketFragment, getString(R.string.http_request_empty))
            }
        }

    }

    /**
     * 2007
     */
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        // Only the first selledTicketInfo entry is shown, together with the order number and time.
        if (root2007.head != null) {
            if (root2007.head!!.rspCode.equals(AppConstants.RSP_CODE)) {
                TicketInfoView.showTicketInfoDialog(requireContext(),
                        root2007.body!!.rsP2007!!.selledTicketInfo[0],
                        root2007.body!!.rsP2007!!.orderNo,
                        root2007.body!!.rsP2007!!.orderDateTime,
                        getString(R.string.origMessage)
                )
            } else {
                showToast(this@HolidayCheckTicketFragment, root2007.head!!.rspMsg)
            }
        }

    }

    /**
     * On success builds a ticket record for the surveyed number and bus, adds it to the current
     * batch and then calls onSpecialTicketNo directly, reusing that handler to refresh list and
     * counters without posting an event.
     */
    override fun specialSurvey6013(ticketNo: String,
                                   busNo: String,
                                   root6013: com.melmerio.busticketsale.bean.res.res6013.Root) {
        if (root6013.head != null) {
            if (AppConstants.RSP_CODE == root6013.head!!.rspCode && root6013.body != null) {
                val checkTicket = HolidayCheckTicketDatas.setSpecialTicket(ticketNo, busNo)
                HolidayCheckTicketDatas.saveCurBatchTicket(checkTicket)
                onSpecialTicketNo(HolidayBusCheckSpecialEventBus(ticketNo))
            } else {
                showToast(this@HolidayCheckTicketFragment, root6013.head!!.rspMsg)
            }
        }

    }

    /**
     * Reads the batch count: unReportNumArray is a JSON array of UnReportNumBean and only the
     * first element's ticketNum is used, parsed as an integer. An empty string, an empty array or
     * an empty ticketNum leaves curBatchCheckTicketNum unchanged, and a non-numeric ticketNum
     * makes parseInt throw NumberFormatException. The value is drawn by the next
     * setBatchCheckNumText call, not here.
     */
    override fun onResponse6027(root6027: com.melmerio.busticketsale.bean.res.res6027.Root) {
        if (root6027.head != null) {
            if (root6027.head!!.rspCode.equals(AppConstants.RSP_CODE)) {
                if (!TextUtils.isEmpty(root6027.body!!.rsP6027!!.unReportNumArray)) {
                    var unReportNumList = Gson().fromJson<ArrayList<UnReportNumBean>>(
                            root6027.body!!.rsP6027!!.unReportNumArray,
                            object : TypeToken<ArrayList<UnReportNumBean>>() {}.type)
                    if (!unReportNumList.isEmpty()) {
                        if (!TextUtils.isEmpty(unReportNumList[0].ticketNum)) {
                            HolidayCheckTicketDatas.curBatchCheckTicketNum = Integer.parseInt(unReportNumList[0].ticketNum)
                        }
                    }
                }
            } else {
                showToast(this@HolidayCheckTicketFragment, root6027.head!!.rspMsg)
            }
        }
    }

    /**
     * Removes one ticket from the batch: it leaves the current and batch lists and the batch count
     * drops by one per response. The counters are recomputed as after a load, and the adapter gets
     * currentTickets as it stands rather than a rebuilt list.
     */
    override fun onResponse6032(root6032: com.melmerio.busticketsale.bean.res.res6032.Root) {
        if (root6032.head != null) {
            if (root6032.head!!.rspCode.equals(AppConstants.RSP_CODE)) {
                val ticketNo = root6032.body!!.rsP6032!!.ticketNo!!
                HolidayCheckTicketDatas.removeFromCurrentTicket(
                        ticket_check!!.isChecked, ticketNo)
                HolidayCheckTicketDatas.removeFromCurBatchTicket(ticketNo)
                HolidayCheckTicketDatas.curBatchCheckTicketNum = HolidayCheckTicketDatas.curBatchCheckTicketNum - 1
                val sendTicketNum = DataUtils.getSendTicketNum(HolidayCheckTicketDatas.allTickets)
                tv_checked_num!!.text = sendTicketNum.toString()
                tv_unChecked_num!!.text = (HolidayCheckTicketDatas.allTickets.size - sendTicketNum).toString()
                mustCheckNum = HolidayCheckTicketDatas.allTickets.size - sendTicketNum
                allTicketNum = HolidayCheckTicketDatas.allTickets.size
                setBatchCheckNumText()
                busCheckTicketAdapter.setData(HolidayCheckTicketDatas.currentTickets)
            } else {
                showToast(this@HolidayCheckTicketFragment, root6032.head!!.rspMsg)
            }
        }
    }

    /**
     * 检票
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: HolidayBusCheckTicketEventBus) {
        // The event carries its own bus number, so selectBusNo is not used; the date still comes
        // from the screen.
        mPresenter!!.getSingleTicketCheck6003(event.busNo, tv_startTime!!.text.toString().replace("-", ""), event.ticketNo, "")
    }

    /**
     * 特征增强
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: HolidayBusCheckSpecialEventBus) {
        //滚动至最下面
        mRecyclerView!!.scrollToPosition(HolidayCheckTicketDatas.currentTickets.size - 1)
        // The scroll above uses the size of currentTickets from before this rebuild. Only the
        // checked count is redrawn; the unchecked label keeps its old value.
        busCheckTicketAdapter.setData(HolidayCheckTicketDatas.resetCurrentTickets(ticket_check!!.isChecked))
        tv_checked_num!!.text = DataUtils.getSendTicketNum(HolidayCheckTicketDatas.allTickets).toString()
        setBatchCheckNumText()
    }

    /**
     * 动态码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTicketNo(event: HolidayBusCheckDynamicEventBu) {
        // The bus number may be empty; postSingleTicket6003 then resolves it from selectBusNo.
        postSingleTicket6003(event.ticketNo, "", event.busNo)
    }


    /**
     * 接收重新查询票据信息事件，进行刷新信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReLoadHolidayBusTicketEventBus) {
        // Same reload as pull-to-refresh: tickets for selectBusNo with isRefresh set, plus the
        // batch count.
        isRefresh = true
        getSelledTicketList(true)
        mPresenter!!.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
    }

    /**
     * 设置登车站变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(setDefaultStationEventBus: SetDefaultStationEventBus) {
        // Recomputes the default start city, its arrival list and the arrival city, discarding any
        // manual city choice.
        getStartCity()
    }

    /**
     * 接收补票成功事件，进行刷新信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayDifPriceEventMainThread(event: HolidayCheckPayDifPriceEventBus) {
        // Reloads exactly like reloadBusTicketList.
        isRefresh = true
        getSelledTicketList(true)
        mPresenter!!.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
    }

    /**
     * 补录成功事件（上传自带）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHolidayBusUpload(event: HolidayBusUploadEventBus) {
        // Reloads exactly like reloadBusTicketList.
        isRefresh = true
        getSelledTicketList(true)
        mPresenter!!.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
    }

    /**
     * 补录成功事件（补检）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHolidayUploadToCheck(event: HolidayUploadToCheckEventBus) {
        // Reloads exactly like reloadBusTicketList.
        isRefresh = true
        getSelledTicketList(true)
        mPresenter!!.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
    }

    /**
     * 设置已检票据的数量
     */
    private fun setBatchCheckNumText() {
        // Draws the count held in HolidayCheckTicketDatas; callers change the count first and then
        // call this.
        tv_batch_check_num.setText(HolidayCheckTicketDatas.curBatchCheckTicketNum.toString())
    }

    /**
     * 验票
     * @param ticketNo
     * @param idCardNo
     * @param busNo
     */
    private fun postSingleTicket6003(ticketNo: String, idCardNo: String, busNo: String) {
        // With busNo empty and selectBusNo naming two buses, the operator picks one in
        // ChooseBusNoView before the request goes out; with one bus it is sent at once; if
        // DataUtils yields none, nothing is sent and no message is shown.
        val departDate = tv_startTime!!.text.toString().replace("-", "")
        if (TextUtils.isEmpty(busNo)) {
            var busNoErray = DataUtils.getBusNoList(selectBusNo)
            if (busNoErray.size > 1) {
                ChooseBusNoView.showChooseBusNoView(requireContext(), busNoErray, object : ChooseBusNoView.ChooseBusNoListener {
                    override fun show(selectedBusNo: String) {
                        mPresenter!!.getSingleTicketCheck6003(selectedBusNo, departDate, ticketNo, idCardNo)
                    }

                })
            } else if (busNoErray.size == 1) {
                mPresenter!!.getSingleTicketCheck6003(busNoErray[0], departDate, ticketNo, idCardNo)
            }
        } else {
            mPresenter!!.getSingleTicketCheck6003(busNo, departDate, ticketNo, idCardNo)
        }
    }

    /**
     * Undoes the two registrations made in initView: the presenter is detached and EventBus stops
     * delivering to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter!!.detachView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 始发站
     */
    private fun getStartCity() {
        // Rebuilt from the application's city list on each call so a changed default station is
        // picked up; DataUtils chooses the start city, and the arrival list and arrival city
        // follow from it.
        startCitys.clear()
        startCitys.addAll(BaseApplication.instance!!.cityList!!)
        startCity = DataUtils.getStartCity2(startCitys)
        tv_start_city!!.text = startCity!!.cityName
        getArriveCitys(startCity!!)
    }

    /**
     * 目的城市列表
     * @param startCity
     */
    private fun getArriveCitys(startCity: CityList) {
        // Candidates are the cities for the start city's cityTypeCode; DataUtils picks the default
        // among them.
        arriveCitys.clear()
        arriveCitys.addAll(DataUtils.getArriveCityList(startCity.cityTypeCode))
        arriveCity = DataUtils.getArriveCity(arriveCitys)
        tv_arrive_city!!.text = arriveCity!!.cityName
    }

    /**
     * 城市选择列表
     * @param view
     * @param cityLists
     */
    private fun chooseCityList(view: View, cityLists: ArrayList<CityList>) {
        // Both labels share one callback that branches on the clicked view; a new start city also
        // replaces the arrival list and arrival city, while a new arrival city changes nothing
        // else.
        ChooseCityView.chooseCityListLinear(requireContext(), view, cityLists, object : ChooseCityView.CityListListener {
            override fun chooseCity(item: CityList) {
                when (view.id) {
                //开始城市
                    R.id.tv_start_city -> {
                        tv_start_city!!.text = item.cityName
                        startCity = item
                        getArriveCitys(item)
                    }
                //目的城市
                    R.id.tv_arrive_city -> {
                        tv_arrive_city!!.text = item.cityName
                        arriveCity = item
                    }
                }
            }
        })
    }

    /**
     * 显示班次列表
     * @param scheduBusList
     */
    private fun showBusListDialog(scheduBusList: ArrayList<ScheduBusInfo>) {
        // A new list holding the same ScheduBusInfo objects, so marking isChecked below also marks
        // the entries of scheduBusList that the adapter is given next.
        val tempBusList = ArrayList<ScheduBusInfo>()
        tempBusList.addAll(scheduBusList)
        // Buses chosen last time are pre-checked: a saved value such as "X,Y" is split on commas
        // and each bus whose scheduBusNo equals one part is marked.
        val busno = SpUtils.getSharedPreferences(AppConstants.selectHolidayCheckBusNo, "") as String
        if (!TextUtils.isEmpty(busno) && !tempBusList.isEmpty()) {
            val array = busno.split(",")
            for (item in tempBusList) {
                if (array.contains(item.scheduBusNo)) {
                    item.isChecked = true
                }
            }
        }
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_bus_list4, null)
        val tcvBusTime = view.findViewById<TabControlView>(R.id.tcv_bus_time)
        val busRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        val cb_bus_list = view.findViewById<CheckBox>(R.id.cb_bus_list)
        val tv_cancel_selected = view.findViewById<TextView>(R.id.tv_cancel_selected)
        val busAdapter = BusCheckBusAdapter(requireContext(), tempBusList, R.layout.item_check_bus_no)
        busRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        busRecyclerView.adapter = busAdapter
        // The adapter starts on time slot "1", the value resetBusList gets until the operator
        // switches the tab.
        busAdapter.setData(DataUtils.resetBusList("1", scheduBusList))
        try {
            // A failure to load the tab labels is printed and ignored so the dialog is still
            // built.
            tcvBusTime.setItems(ResUtils.getStringArray(requireContext(), R.array.three_state_option_2), ResUtils.getStringArray(requireContext(), R.array.three_state_value_2))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tcvBusTime.setOnTabSelectionChangedListener(TabControlView.OnTabSelectionChangedListener { selectedText, selectedValue ->
            busAdapter.setData(DataUtils.resetBusList(selectedValue, scheduBusList))
        })
        // One flag shared by the checkbox, the cancel label and the neutral button; each of the
        // three flips it and checks or unchecks every bus, so they stay in agreement.
        var isAllCheck = false
        cb_bus_list.isChecked = isAllCheck
        cb_bus_list.setOnClickListener(View.OnClickListener {
            if (isAllCheck) {
                isAllCheck = false
                cb_bus_list.isChecked = isAllCheck
                busAdapter.setAllBusUnCheck()
            } else {
                isAllCheck = true
                cb_bus_list.isChecked = isAllCheck
                busAdapter.setAllBusCheck()
            }
        })
        tv_cancel_selected.setOnClickListener(View.OnClickListener {
            if (isAllCheck) {
                isAllCheck = false
                cb_bus_list.isChecked = isAllCheck
                busAdapter.setAllBusUnCheck()
            } else {
                isAllCheck = true
                cb_bus_list.isChecked = isAllCheck
                busAdapter.setAllBusCheck()
            }
        })
        // autoDismiss(false): the sure button leaves the dialog open; it is kept in materialDialog
        // and closed when a non-empty ticket list arrives.
        val builder = MaterialDialog.Builder(requireContext())
                .title(getString(R.string.check_bus_no_list))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .neutralText(R.string.all_check)
                .customView(view, false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false).onAny { dialog, action ->
                    when (action) {
                        // Requires at least one checked bus, then stores their joined numbers as
                        // selectBusNo, saves them for pre-checking next time, shows them and loads
                        // their tickets.
                        DialogAction.POSITIVE -> {
                            oSelectBusNo = selectBusNo
                            val selectBusList = busAdapter.getAllCheckedBusList()
                            if (selectBusList.size == 0) {
                                ToastUtils.showToast(context, "暂未选择班次")
                                return@onAny
                            }
                            selectBusNo = DataUtils.getSelectBusNo(selectBusList)
                            SpUtils.putSharedPreferences(AppConstants.selectHolidayCheckBusNo, selectBusNo)
                            tv_current_busNo!!.text = selectBusNo
                            loadSelledTicketList()
                        }
                        DialogAction.NEGATIVE -> {
                            dialog.dismiss()
                        }
                        DialogAction.NEUTRAL -> {
                            //全选
                            if (isAllCheck) {
                                isAllCheck = false
                                cb_bus_list.isChecked = isAllCheck
                                busAdapter.setAllBusUnCheck()
                            } else {
                                isAllCheck = true
                                cb_bus_list.isChecked = isAllCheck
                                busAdapter.setAllBusCheck()
                            }
                        }
                        else -> {
                        }
                    }
                }
        materialDialog = MyMaterialDialog(builder)
        materialDialog!!.show()
        // Tapping a bus tag selects that single bus directly, bypassing the checkboxes, and loads
        // its tickets the same way.
        busAdapter.setOnTagItemClickListener { bean ->
            oSelectBusNo = selectBusNo
            selectBusNo = bean.scheduBusNo!!
            SpUtils.putSharedPreferences(AppConstants.selectHolidayCheckBusNo, selectBusNo)
            tv_current_busNo.text = bean.scheduBusNo
            loadSelledTicketList()
        }
    }

    /**
     * 获取售票信息
     */
    private fun loadSelledTicketList() {
        // Clears isRefresh so the response resets the checkbox and leaves the refresh indicator
        // alone.
        isRefresh = false
        getSelledTicketList(false)
    }

    /**
     * 获取售票列表
     * @param isFresh
     */
    fun getSelledTicketList(isFresh: Boolean) {
        // Requests the sold tickets of every bus in selectBusNo for the shown date without dashes;
        // the answer arrives in getSelledTicketList(root6002).
        mPresenter!!.getSelledTicketList6002(selectBusNo,
                tv_startTime!!.text.toString().replace("-", ""),
                "Y")
    }

    /**
     * Opens the special-survey dialog for a typed number. The bus defaults to the first of
     * selectBusNo and the company to the application's selected company when any company exists;
     * both labels open pickers through listener classes built with this fragment.
     */
    private fun showSpecialVerifyDialog(ticketNo: String) {
        busNoList = DataUtils.getBusNoList(selectBusNo)
        canpanylist = DataUtils.getCompanyNameList()
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_special_survey, null)
        val tv_bus_no = view!!.findViewById<TextView>(R.id.tv_bus_no)
        val tv_company_name = view!!.findViewById<TextView>(R.id.tv_company_name)
        tv_bus_no.setText(busNoList[0])
        if (!canpanylist.isEmpty()) {
            selectCompanyId = BaseApplication.instance!!.selectCompanyId!!
            tv_company_name.text = DataUtils.getCompanyName(selectCompanyId)
        }
        tv_bus_no.setOnClickListener(SpecialVerifyBusNoListener(this, tv_bus_no))
        tv_company_name.setOnClickListener(SpecialVerifyCompanyListener(this, tv_company_name))
        val materialDialog = MaterialDialog.Builder(requireContext())
                .title(getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Red)
                .customView(view, false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.special_survey)
                .negativeText(R.string.close).onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // The unique id joins the bus number, the current time to the millisecond
                        // and, after a "-", the boarding station code when set, otherwise the
                        // company id; for bus "B1", no station and company "1" it is "B1", 17 time
                        // digits, then "-1". The station code is sent only when set; the answer
                        // arrives in specialSurvey6013.
                        var uniqueID = ""
                        var stationCode = ""
                        var busNo = tv_bus_no.text.toString()
                        if (TextUtils.isEmpty(BaseApplication.instance!!.startStationCode)) {
                            uniqueID = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + selectCompanyId
                        } else {
                            uniqueID = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + BaseApplication.instance!!.startStationCode
                            stationCode = BaseApplication.instance!!.startStationCode!!
                        }
                        val ticketInfo = ticketNo
                        mPresenter!!.specialSurvey6013(busNo, ticketInfo, tv_startTime!!.text.toString().replace("-", ""), uniqueID, stationCode)
                    }
                })
        MyMaterialDialog(materialDialog).show()
    }

    /**
     * Lists each bus of selectBusNo, split on commas, with the first preselected; choosing one
     * asks for its line info through getCheckBusInfo, shown by getSelledBusInfo.
     */
    internal fun showCheckBusList() {
        val busNoList = selectBusNo.split(",")
        ///显示班次列表
        val builder = MaterialDialog.Builder(requireContext())
                .title(getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(busNoList)
                .widgetColor(Color.RED)
                .negativeText(R.string.close)
                .itemsCallbackSingleChoice(0, MaterialDialog.ListCallbackSingleChoice { dialog, itemView, which, text ->
                    getCheckBusInfo(text.toString())
                    // Returning true accepts the choice.
                    true
                })
        MyMaterialDialog(builder).show()
    }

    /**
     * 显示班次过滤列表
     * @param scheduBusList
     */
    private fun showBusFilterDialog(scheduBusList: ArrayList<ScheduBusInfo>, busFilterData: String) {

        // busFilterData "A|B" yields two unchecked entries, one per prefix.
        val mFilterBusList: ArrayList<FilterBusInfo>
        // Time slot passed to DataUtils.getFilterBusList2; starts at "1" and follows the tab
        // selection.
        var busTime = "1"
        val items: Array<String> = busFilterData.split("|").toTypedArray()
        mFilterBusList = ArrayList()
        for (item in items) {
            val info = FilterBusInfo(item, false)
            mFilterBusList.add(info)
        }
        val view: View = LayoutInflater.from(requireContext()).inflate(R.layout.layout_bus_filter_list, null)
        val tcvBusTime: TabControlView = view.findViewById<TabControlView>(R.id.tcv_bus_time)
        val busRecyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView) as RecyclerView
        val busAdapter: BusFilterCheckAdapter = BusFilterCheckAdapter(requireContext(), mFilterBusList, R.layout.item_bus_filter_no)
        busRecyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        busRecyclerView.setAdapter(busAdapter)
        try {
            tcvBusTime.setItems(ResUtils.getStringArray(requireContext(), R.array.three_state_option),
                    ResUtils.getStringArray(requireContext(), R.array.three_state_value))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tcvBusTime.setOnTabSelectionChangedListener(object : TabControlView.OnTabSelectionChangedListener {
            override fun newSelection(selectedText: String?, selectedValue: String) {
                busTime = selectedValue
            }
        })
        // autoDismiss(false): the dialog closes only after a valid choice or the all button.
        val builder = MaterialDialog.Builder(requireContext())
                .title(R.string.choose_start_words)
                .titleGravity(GravityEnum.CENTER)
                .customView(view, false)
                .positiveText(R.string.sure)
                .neutralText(R.string.all)
                .autoDismiss(false)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // At least one prefix must be chosen. The chosen prefixes become
                        // busFilterStr and selectBusNo becomes the buses of scheduBusList matching
                        // both the prefixes and the time slot; if none match, the empty selection
                        // is still saved and shown but no tickets are loaded.
                        val selectBusList = busAdapter.getAllCheckedBusList()
                        if (selectBusList.size == 0) {
                            showToast(this@HolidayCheckTicketFragment, getString(R.string.no_choose))
                            return
                        } else {
                            dialog.dismiss()
                        }
                        //车次过滤处理
                        busFilterStr = DataUtils.getSelectFilterData2(selectBusList)
                        LogUtils.i("busFilterStr:", busFilterStr)
                        oSelectBusNo = selectBusNo
                        //获取当前需要检票的班次列表
                        selectBusNo = DataUtils.getSelectBusNo(DataUtils.getFilterBusList2(scheduBusList, busTime, selectBusList))
                        SpUtils.putSharedPreferences(AppConstants.selectHolidayCheckBusNo, selectBusNo)
                        tv_current_busNo.text = selectBusNo
                        if (TextUtils.isEmpty(selectBusNo)) {
                            showToast(this@HolidayCheckTicketFragment, getString(R.string.no_bus_info_now))
                        } else {
                            loadSelledTicketList()
                        }
                    }
                })
                .onNeutral(object : MaterialDialog.SingleButtonCallback {
                    // The all button drops the filter and falls back to the plain list of the same
                    // buses.
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        busFilterStr = ""
                        showBusListDialog(scheduBusList)
                    }
                })
        MyMaterialDialog(builder).show()
    }


    /**
     * Each submitted ID card number (up to 18 characters) is checked with empty ticket and bus
     * numbers, so postSingleTicket6003 takes the bus from selectBusNo; the field is then cleared
     * and the dialog stays open for the next card.
     */
    internal fun showIDCardNoDialog() {
        MaterialDialog.Builder(requireContext())
                .title("身份证验票")
                .inputType(InputType.TYPE_CLASS_PHONE)
                .canceledOnTouchOutside(false)
                .inputRange(0, 18)
                .autoDismiss(false)
                .negativeText(R.string.close)
                .onNegative(IdCardNoNegativeCallback)
                .input(getString(R.string.input_idcard_no), "", false, object : MaterialDialog.InputCallback {
                    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
                        val idcard = input.toString()
                        postSingleTicket6003("", idcard, "")
                        dialog!!.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                    }
                })
                .show()
    }

    /**
     * 查班次
     * @param busNo
     */
    private fun getCheckBusInfo(busNo: String) {
        // Uses today's date rather than the date on screen; the boarding station code is sent only
        // while the unchecked-only box is ticked, otherwise the area code is empty.
        val departDate = DateUtils.getCurDate("yyyyMMdd")
        var departAreaCode = ""
        if (ticket_check.isChecked) {
            departAreaCode = BaseApplication.instance!!.startStationCode!!
        }
        mPresenter!!.getSelledBusInfo6012(departDate, busNo, departAreaCode)
    }

    companion object {
        /**
         * Shared by every instance and set after each ticket load and removal: the tickets still
         * to check and the tickets loaded.
         */
        var mustCheckNum = 0
        var allTicketNum = 0

        /**
         * Builds the fragment with an empty argument bundle.
         */
        fun getInstance(): HolidayCheckTicketFragment {
            val fragment = HolidayCheckTicketFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

}
