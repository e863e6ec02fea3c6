/*
 * Runs the KouAn bus ticket-check screen. A 6001 request fetches the day's buses, and the chosen
 * direction's filter narrows them into filterBusNo. That value drives 6002, which fills the shared
 * KouAnCheckTicketDatas.currentTickets list that the adapter shows. Tickets are checked through
 * 6003, started by events, typed numbers or ID cards, and normalCheckTicket matches the ticket
 * locally when 6003 fails; 6013 adds special entries, 6018 merges extra tickets on refresh or
 * reset, and 6027 sets the batch count. initView must run first: it attaches the presenter,
 * registers for EventBus and clears the check caches, and onDestroy undoes both registrations.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.CommDataInfo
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

import kotlinx.android.synthetic.main.activity_kouan_check.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 口岸班车检票
 */
class KouAnCheckTicketActivity : BaseActivity(), View.OnClickListener, KouAnCheckTicketView.View {

    /**
     * Set true only when a pull-to-refresh starts, so that onResponse6018 and onRequestError know
     * to stop the refresh animation. A 6018 request from the reset button leaves it false.
     */
    private var isRefresh = false
    /**
     * Request code for UploadBusInfoActivity, started from the send button; onActivityResult acts
     * only when this code comes back with RESULT_OK.
     */
    private val REQUEST_CODE = 10000

    /**
     * Fixed route codes passed as start and end to 6001. dictCode is the key that
     * DataUtils.getChooseFilterData combines with a direction key to build busFilterData.
     */
    private val startCityCode = "K1096"
    private val endCityCode = "G1095"
    private val dictCode = "K1096-G1095"


    /**
     * Created with the activity, but it only reaches this view between attachView in initView and
     * detachView in onDestroy.
     */
    private val mPresenter = KouAnCheckTicketPresenter()

    /**
     * Bus numbers allowed for the current direction. When it is empty, the check button stops with
     * a toast and a pull-to-refresh ends at once without any 6018 request.
     */
    private var busFilterData = arrayListOf<String>()
    /**
     * Set only by getCheckBusList from the 6001 result and the direction filter, and empty until
     * that succeeds. It is the bus argument for 6002 and 6018, and DataUtils.getBusNoList splits
     * it for the scan, send and ID-card bus choices.
     */
    private var filterBusNo = ""
    /*手动选择的班次*/
    private var selectBusNo = ""

    private var canpanylist = arrayListOf<String>()
    private var selectCompanyId = "1"

    /*乘车方向*/
    private val dataInfoList = arrayListOf<CommDataInfo>()

    //车票适配器
    internal val busCheckTicketAdapter: KouAnCheckTicketAdapter by lazy {
        // Built lazily over the list held in currentTickets at first access. Later code puts a new
        // list into currentTickets and calls setData, so the adapter follows the replacement.
        KouAnCheckTicketAdapter(this, KouAnCheckTicketDatas.currentTickets, R.layout.item_bus_check_ticket)
    }


    override fun layoutId(): Int {
        return R.layout.activity_kouan_check
    }

    override fun initData() {
        setTitleContent(R.string.kouan_check_ticket)
    }


    /**
     * The order matters: the presenter is attached and EventBus registered before any request or
     * event can arrive. The check caches are cleared last, so each new screen starts with no
     * checked tickets, an empty batch list and a zero special count.
     */
    override fun initView() {

        mPresenter.attachView(this)

        // Without this registration the @Subscribe handlers below receive nothing. It is paired
        // with unregister in onDestroy so that the bus drops its reference to the activity.
        EventBus.getDefault().register(this)

        // Shown as yyyy-MM-dd, and every request strips the dashes, so the server gets an
        // eight-digit yyyyMMdd value. Nothing else in this class changes this text afterwards.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")

        tv_start_city.setOnClickListener(this)
        btn_bus_check_ticket.setOnClickListener(this)
        btn_open_scan.setOnClickListener(this)
        btn_input_ticketNo.setOnClickListener(this)
        btn_send_ticket.setOnClickListener(this)
        btn_more.setOnClickListener(this)
        btn_idcard_check_ticket.setOnClickListener(this)
        btn_sell_ticket_detail.setOnClickListener(this)
        btn_reset_check_ticket.setOnClickListener(this)

        //开启菜单
        initMenuPopup()

        //默认选择的乘车方向
        dataInfoList.clear()
        // Keys "1" to "3" are the direction keys later passed to getChooseFilterData. The label
        // and filter set below both use key "1", so the screen starts in that direction without a
        // user choice.
        dataInfoList.add(CommDataInfo("1", getString(R.string.choose_bus_city_direction)))
        dataInfoList.add(CommDataInfo("2", getString(R.string.choose_bus_airpot_direction)))
        dataInfoList.add(CommDataInfo("3", getString(R.string.choose_bus_dishini_direction)))
        tv_start_city.text = getString(R.string.choose_bus_city_direction)
        busFilterData = DataUtils.getChooseFilterData("1", dictCode)

        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = busCheckTicketAdapter
        // A tapped row is cast to SelledTicketInfo, and its ticket number goes to 2007;
        // onResponse2007 then shows the ticket details dialog.
        busCheckTicketAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                val ticketNo = (obj as SelledTicketInfo).ticketNo
                mPresenter.onRequest2007(ticketNo)
            }
        })

        // Long presses are handled by the separate ItemLongClickListener, which is given this
        // activity.
        busCheckTicketAdapter.setOnItemLongClickListener(ItemLongClickListener(this))

        mRefreshLayout.setEnableLoadMore(false)
        // When busFilterData has buses, the refresh stays open until onResponse6018 or
        // onRequestError ends it; otherwise it is closed here at once. The 6027 request below runs
        // in both cases.
        mRefreshLayout.setOnRefreshListener { it ->
            isRefresh = true
            if (!busFilterData.isEmpty()) {
                mPresenter.onRequest6018(filterBusNo)
            } else {
                mRefreshLayout.finishRefresh()
                isRefresh = false
            }
            //获取未上送记录
            mPresenter.onRequest6027("")
        }


        //清空当前检票缓存
        KouAnCheckTicketDatas.currentCheckedTicket.clear()
        // Clears the saved batch list, which takes the context, presumably for its file storage.
        // curBatchCheckTicketNum shown later therefore starts from this cleared state until 6027
        // or a new check updates it.
        KouAnCheckTicketDatas.clearCurBatchTicketList(this)
        KouAnCheckTicketDatas.clearSpecialCheckNum()
    }

    /**
     * The popup opens from the right title icon. Item 0 opens the upload screen with argument "1",
     * and item 1 opens the send-batch query.
     */
    private fun initMenuPopup() {
        val items = arrayOf(
                AdapterItem(resources.getString(R.string.kouan_upload_cache))
                , AdapterItem(resources.getString(R.string.send_batch_query))
        )
        val xuiSimplePopup = XUISimplePopup(this, items).create(0, object : XUISimplePopup.OnPopupItemClickListener {
            override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, position: Int) {
                when (position) {
                    0 -> KouAnUploadInfoActivity.startKouAnUploadInfoActivity(this@KouAnCheckTicketActivity, "1")
                    1 -> startActivity(SendBatchActivity::class.java)
                }
            }
        })
        simple_iv_right.setOnClickListener(MenuClickListener(xuiSimplePopup))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            //切换方向
            R.id.tv_start_city -> {
                // Choosing a direction only changes the label and rebuilds busFilterData.
                // filterBusNo and the ticket list keep their old values until the check button
                // runs 6001 again.
                ChooseCommDataView.chooseDataListLinear(this, v, dataInfoList, object : ChooseCommDataView.CommListListener {
                    override fun chooseData(it: CommDataInfo) {
                        tv_start_city.text = it.value
                        busFilterData.clear()
                        busFilterData = DataUtils.getChooseFilterData(it.key, dictCode)
                    }
                })
            }
            /*检票*/
            R.id.btn_bus_check_ticket -> {
                // With no buses for the direction, nothing is fetched and the current list stays
                // as it is.
                if (busFilterData.isEmpty()) {
                    ToastUtils.showToast(this@KouAnCheckTicketActivity, getString(R.string.no_bus_info_now))
                    return
                }
                // Reloads the saved batch list from file before the new fetch, so the batch
                // counter shown after 6002 reflects earlier checks. The ticket panel stays hidden
                // until 6002 returns tickets.
                KouAnCheckTicketDatas.getCurBatchTicketFromFile(this)
                ll_ticket.visibility = View.GONE
                // The date goes without dashes; the last two arguments, "" and "N", are passed
                // through unchanged to the presenter.
                mPresenter.checkBus6001(startCityCode, endCityCode, tv_startTime.text.toString().replace("-", ""), "", "N")

                mPresenter.onRequest6027("")
            }
            /*手动输入票号*/
            R.id.btn_input_ticketNo -> {
                showInputTicketNoDialog()
            }
            /*打开二维码*/
            R.id.btn_open_scan -> {
                // The capture screen gets the buses from filterBusNo after resetBusNoList with
                // flag "0", joined by getBusNoStr, together with the dash-free date. With no
                // successful 6001 the list comes from an empty filterBusNo.
                val busNoList = DataUtils.getBusNoList(filterBusNo)
                val resetBusNoList = DataUtils.resetBusNoList("0", busNoList)
                MipcaActivityCapture.startMipcaActivityCapture(this, "kouAnCheckTicket", DataUtils.getBusNoStr(resetBusNoList),
                        tv_startTime.text.toString().replace("-", ""))
            }
            /*补录身份证*/
            R.id.btn_idcard_check_ticket -> {
                showIDCardNoDialog()
            }
            R.id.btn_reset_check_ticket -> {
                // Needs the filterBusNo set by a successful 6001. This 6018 request does not set
                // isRefresh, so onResponse6018 leaves the refresh layout alone.
                if (TextUtils.isEmpty(filterBusNo)) {
                    showToast("暂无数据")
                    return
                }
                /*获取更多出票*/
                mPresenter.onRequest6018(filterBusNo)
            }
            R.id.btn_sell_ticket_detail -> {
                showCheckBusList()
            }
            R.id.btn_more -> {
                // Both entries lead to the same actions as the sell-detail and ID-card buttons.
                val menuList = arrayOf("售票详情", "身份证验票")
                XUISimplePopup(this, menuList).create(0,
                        object : XUISimplePopup.OnPopupItemClickListener {
                            override fun onItemClick(adapter: XUISimpleAdapter, item: AdapterItem, position: Int) {
                                // The positions match the order of menuList.
                                when (position) {
                                    0 -> showCheckBusList()
                                    1 -> showIDCardNoDialog()
                                }
                            }
                        }).setHasDivider(true).showUp(v)

            }
            /*发车*/
            R.id.btn_send_ticket -> {
                // Uses flag "2", the same as postSingleTicket6003. The chosen bus is kept in
                // selectBusNo, so later ID-card or supplementary checks use it without asking; it
                // is cleared again by getCheckBusList and onActivityResult.
                val busNoList = DataUtils.getBusNoList(filterBusNo)
                val resetBusNoList = DataUtils.resetBusNoList("2", busNoList)
                ChooseBusNoView.showChooseBusNoView(this, resetBusNoList, object : ChooseBusNoView.ChooseBusNoListener {
                    override fun show(busNo: String) {
                        selectBusNo = busNo
                        val intent = Intent(this@KouAnCheckTicketActivity, UploadBusInfoActivity::class.java)
                        intent.putExtra("busNo", selectBusNo)
                        intent.putExtra("startTime", tv_startTime.text.toString().replace("-", ""))
                        intent.putExtra("ticketFrom", "kouAnBusCheck")
                        startActivityForResult(intent, REQUEST_CODE)
                    }
                })
            }
        }
    }


    /*检票操作*/
    private fun normalCheckTicket(ticketNo: String) {
        /*校验录入的操作*/
        var ticketType = ""
        var ticketOnStationName = ""
        var checkedPosition = 0
        var matched = false

        for ((ticketPosition, bean) in KouAnCheckTicketDatas.currentTickets.withIndex()) {
            // The emptiness checks keep an empty input from matching rows whose ticket or voucher
            // field is empty. The change remark comparison has no such check.
            if ((!TextUtils.isEmpty(bean.ticketNo) && bean.ticketNo == ticketNo) ||
                    (!TextUtils.isEmpty(bean.voucherNo) && bean.voucherNo == ticketNo) ||
                    ticketNo == DataUtils.getTicketChangeRemark(bean)
            ) {
                bean.isChecked = true
                ticketType = bean.ticketType
                ticketOnStationName = bean.offStationName

                KouAnCheckTicketDatas.saveCheckedTicket(bean.ticketNo)

                KouAnCheckTicketDatas.saveCurBatchTicket(this, bean)
                checkedPosition = ticketPosition
                matched = true
            }
        }
        //滚动到录入成功的位置处
        mRecyclerView.scrollToPosition(checkedPosition)
        busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
        tv_batch_check_num.text = KouAnCheckTicketDatas.curBatchCheckTicketNum.toString()

        // matched only decides whether the success toast appears; the list and batch counter above
        // are refreshed either way.
        if (!matched) {
            return
        }

        // When the off-station name is known it is added in full-width parentheses; the ticket
        // type picks the toast style.
        if (!TextUtils.isEmpty(ticketOnStationName)) {
            XToastUtils.successByTicketType(this, getString(R.string.ticket_check_success) + "（${ticketOnStationName}）", ticketType)
        } else {
            XToastUtils.successByTicketType(this, getString(R.string.ticket_check_success), ticketType)
        }
    }

    /*检票*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: KouAnBusCheckTicketEventBus) {
        // Checks a ticket that arrives as an event. The bus, seat, verify type and exemption come
        // from the event, the ID-card argument is empty, and the result arrives in
        // onSingleCheckTicket6003.
        val shiftDate = tv_startTime.text.toString().replace("-", "")
        mPresenter.getSingleTicketCheck6003(event.busNo, shiftDate, event.ticketNo,
                "", event.seatNo, event.verifyType, event.verifyExemption)
    }


    /*录入操作*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: KouAnBusCheckSpecialEventBus) {
        // Also called directly by specialSurvey6013 after it appends a special ticket, so
        // scrolling to the last row shows that new entry; the event's own data is not read.
        mRecyclerView.scrollToPosition(KouAnCheckTicketDatas.currentTickets.size - 1)
        busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)

        /*已检人数*/
        val checkedNum = DataUtils.getSendTicketNum(KouAnCheckTicketDatas.currentTickets)
        tv_checked_num.text = checkedNum.toString()
        tv_batch_check_num.text = KouAnCheckTicketDatas.curBatchCheckTicketNum.toString()
    }

    /*补录*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTicketNo(event: KouAnBusCheckDynamicEventBu) {
        // No ID card is sent and verifyType_1 is used. An empty event busNo makes
        // postSingleTicket6003 fall back to selectBusNo or the bus chooser.
        postSingleTicket6003(event.ticketNo, "", event.busNo, AppConstants.verifyType_1)
    }

    /*重新拉取检票信息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReLoadKouAnBusTicketEventBus) {
        // Refetches 6002 for the current filterBusNo and date. The pay-difference event below does
        // the same, so either event replaces the whole list through getSelledTicketList.
        mPresenter.getSelledTicketList6002(filterBusNo, tv_startTime.text.toString().replace("-", ""), "", "", "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKouAnPayDifPriceEventMainThread(eventBus: KouAnCheckPayDifPriceEventBus) {
        mPresenter.getSelledTicketList6002(filterBusNo, tv_startTime.text.toString().replace("-", ""), "", "", "")
    }

    /**
     * Handles 6001. A null head does nothing. A scheduBusNum of the string "0" stops with a toast.
     * On success the manual bus choice and the checked-ticket cache are reset before filterBusNo
     * is rebuilt, so checks from an earlier bus set are not carried over.
     */
    override fun getCheckBusList(root6001: Root) {
        if (root6001.head != null) {
            if (AppConstants.RSP_CODE == root6001.head.rspCode) {
                if (root6001.body.rsP6001.scheduBusNum == "0") {
                    showToast(getString(R.string.no_bus_message))
                    return
                }

                //手动选择的班次置空
                selectBusNo = ""

                //重新拉取班次信息清空当前检票缓存
                KouAnCheckTicketDatas.currentCheckedTicket.clear()

                val selledTicketList = root6001.body.rsP6001.scheduBusInfo
                // An empty result means none of the returned buses passed the direction filter.
                // filterBusNo then stays empty, so the reset button shows no data and 6002 is not
                // requested.
                filterBusNo = DataUtils.getFilterBusNo(busFilterData, selledTicketList)

                if (TextUtils.isEmpty(filterBusNo)) {
                    showToast(getString(R.string.no_bus_message))
                    return
                }

                // Stores the bus set in shared preferences under selectKouAnBusNo before 6002 is
                // requested.
                SpUtils.putSharedPreferences(AppConstants.selectKouAnBusNo, filterBusNo)
                //获取检票信息
                mPresenter.getSelledTicketList6002(filterBusNo, tv_startTime.text.toString().replace("-", ""), "", "", "")
            } else {
                showToast(root6001.head.rspMsg)
            }


        }
    }

    /**
     * 车票列表
     */
    override fun getSelledTicketList(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        // Handles 6002. A null head does nothing; an error code shows the server message.
        if (root6002.head != null) {
            if (AppConstants.RSP_CODE == root6002.head.rspCode) {
                val selledTicketInfo = root6002.body.rsP6002.selledTicketInfo
                val selledTicketList = DataUtils.getSelledTicketList(selledTicketInfo)

                // An empty result hides the panel but leaves the old currentTickets and the
                // adapter unchanged.
                if (selledTicketList.isEmpty()) {
                    showToast(getString(R.string.no_check_ticket))
                    ll_ticket.visibility = View.GONE
                    return
                }

                ll_ticket.visibility = View.VISIBLE
                // The shared list is cleared before it is replaced, so the adapter, which holds
                // the same list, never shows old and new tickets together.
                KouAnCheckTicketDatas.currentTickets.clear()
                KouAnCheckTicketDatas.currentTickets = selledTicketList
                KouAnCheckTicketDatas.setCurrentTickets()
                busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)

                /*已检人数*/
                val checkedNum = DataUtils.getSendTicketNum(KouAnCheckTicketDatas.currentTickets)
                tv_checked_num.text = checkedNum.toString()

                /*未检人数*/
                val unCheckedNum = KouAnCheckTicketDatas.currentTickets.size - checkedNum
                tv_unChecked_num.text = unCheckedNum.toString()

                //批检人数
                tv_batch_check_num.text = KouAnCheckTicketDatas.curBatchCheckTicketNum.toString()
            } else {
                showToast(root6002.head.rspMsg)
            }
        }
    }

    override fun getSelledTicketListV2000(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        TODO("Not yet implemented")
    }



    /**
     * 6003
     */
    override fun onSingleCheckTicket6003(tTicketNo: String, tScheduBusNo: String, tSeatNo: String, tVerifyType: String, root6003: com.melmerio.busticketsale.bean.res.res6003.Root) {
        if (root6003.head != null) {
            if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head.rspCode)) {
                //票号
                val ticketNo = root6003.body.rsP6003.ticketNo
                if (TextUtils.isEmpty(ticketNo)) {
                    return
                }
                /*校验录入的操作*/
                var ticketType = ""
                var ticketOnStationName = ""
                var checkedPosition = 0
                for ((ticketPosition, bean) in KouAnCheckTicketDatas.currentTickets.withIndex()) {
                    if ((!TextUtils.isEmpty(bean.ticketNo) && bean.ticketNo == ticketNo) ||
                            (!TextUtils.isEmpty(bean.voucherNo) && bean.voucherNo == ticketNo) ||
                            ticketNo == DataUtils.getTicketChangeRemark(bean)
                    ) {
                        bean.isChecked = true
                        bean.isSended = true
                        ticketType = bean.ticketType
                        ticketOnStationName = bean.offStationName
                        KouAnCheckTicketDatas.currentCheckedTicket.add(ticketNo)
                        KouAnCheckTicketDatas.saveCurBatchTicket(this, bean)
                        checkedPosition = ticketPosition
                    }
                }
                //滚动到录入成功的位置处
                mRecyclerView.scrollToPosition(checkedPosition)
                busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
                tv_batch_check_num.text = KouAnCheckTicketDatas.curBatchCheckTicketNum.toString()
                if (!TextUtils.isEmpty(ticketOnStationName))
                    XToastUtils.successByTicketType(this, getString(R.string.ticket_check_success) + "（${ticketOnStationName}）", ticketType)
                else
                    XToastUtils.successByTicketType(this, getString(R.string.ticket_check_success), ticketType)

            } else {
                XToastUtils.info(this, root6003.head.rspMsg)
            }
        }
    }

    /**
     * When 6003 fails, the ticket is matched against the local list instead.
     */
    override fun onSingleCheckTicket6003Fail(ticketNo: String) {
        normalCheckTicket(ticketNo)
    }

    /**
     * The line dialog opens only when the body is present, checkInfo is non-empty and the code is
     * success. Any other reply, including an error code, shows the generic empty toast, and a null
     * head shows nothing.
     */
    override fun getSelledBusInfo(root6012: com.melmerio.busticketsale.bean.res.res6012.Root) {

        if (root6012.head != null) {
            if (root6012.body != null && !root6012.body.rsP6012.checkInfo.isEmpty() &&
                    AppConstants.RSP_CODE == root6012.head.rspCode
            ) {
                LineInfoView.showLineInfo(this, root6012)
                return
            }
            showToast(getString(R.string.http_request_empty))
        }
    }

    /**
     * 2007
     */
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        if (root2007.head != null) {
            if (AppConstants.RSP_CODE == root2007.head.rspCode) {
                TicketInfoView.showTicketInfoDialog(this, root2007.body.rsP2007.selledTicketInfo[0],
                        root2007.body.rsP2007.orderNo, root2007.body.rsP2007.orderDateTime, getString(R.string.origMessage))
            } else {
                showToast(root2007.head.rspMsg)
            }
        }
    }

    /**
     * 6013
     */
    override fun specialSurvey6013(ticketNo: String, busNo: String, root6013: com.melmerio.busticketsale.bean.res.res6013.Root) {
        if (root6013.head != null) {
            if (AppConstants.RSP_CODE == root6013.head.rspCode && root6013.body != null) {
                val selledTicketInfo = KouAnCheckTicketDatas.setSpecialTicket(ticketNo, busNo)
                //添加到列表中
                KouAnCheckTicketDatas.currentTickets.add(selledTicketInfo)
                KouAnCheckTicketDatas.currentCheckedTicket.add(ticketNo)
                KouAnCheckTicketDatas.saveCurBatchTicket(this, selledTicketInfo)
                //录入数加1
                KouAnCheckTicketDatas.addSpecialCheckNum()
                onSpecialTicketNo(KouAnBusCheckSpecialEventBus(ticketNo))
            } else {
                showToast(root6013.head.rspMsg)
            }
        }
    }


    /**
     * 6018获取更多数据
     */
    override fun onResponse6018(root6018: com.melmerio.busticketsale.bean.res.res6018.Root) {
        // The refresh animation ends before the reply is inspected, so it stops whatever the
        // outcome.
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
            isRefresh = false
        }

        if (root6018.head != null) {
            if (AppConstants.RSP_CODE == root6018.head.rspCode) {
                if (root6018.body.rsP6018.selledTicketInfo.size > 0) {


                    val selledTicketInfo = root6018.body.rsP6018.selledTicketInfo
                    // setMoreData gives the entries to append. When it gives none, the "no more
                    // data" toast still appears, and resetCurrentTickets still runs with the full
                    // reply, so existing rows are updated from it.
                    val selledTicketList = KouAnCheckTicketDatas.setMoreData(selledTicketInfo)

                    if (selledTicketList.isEmpty()) {
                        showToast("暂无更多数据")
                        KouAnCheckTicketDatas.resetCurrentTickets(selledTicketInfo)
                        busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
                        return
                    }

                    // The new rows are appended before resetCurrentTickets applies the full reply,
                    // so the reset covers both the old and the added rows.
                    KouAnCheckTicketDatas.currentTickets.addAll(selledTicketList)

                    KouAnCheckTicketDatas.resetCurrentTickets(selledTicketInfo)
                    busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)

                    /*已检人数*/
                    val checkedNum = DataUtils.getSendTicketNum(KouAnCheckTicketDatas.currentTickets)
                    tv_checked_num.text = checkedNum.toString()

                    /*未检人数*/
                    val unCheckedNum = KouAnCheckTicketDatas.currentTickets.size - checkedNum
                    tv_unChecked_num.text = unCheckedNum.toString()
                    //批检人数
                    tv_batch_check_num.text = KouAnCheckTicketDatas.curBatchCheckTicketNum.toString()
                } else {
                    showToast("暂无更多数据")
                }
            } else {
                showToast(root6018.head.rspMsg)
            }
        }
    }

    /*未上送记录*/
    override fun onResponse6027(root6027: com.melmerio.busticketsale.bean.res.res6027.Root) {
        if (root6027.head != null) {
            if (AppConstants.RSP_CODE == root6027.head.rspCode) {
                if (TextUtils.isEmpty(root6027.body.rsP6027.unReportNumArray)) {
                    return
                }
                val gson = Gson()
                val arrayList = gson.fromJson<ArrayList<UnReportNumBean>>(root6027.body.rsP6027.unReportNumArray,
                        object : TypeToken<ArrayList<UnReportNumBean>>() {}.type)
                if (arrayList.isEmpty()) {
                    return
                }
                val lastArrayList = arrayList[0]
                val ticketNum = lastArrayList.ticketNum
                if (!TextUtils.isEmpty(ticketNum)) {
                    // No view is updated here; tv_batch_check_num shows the new value the next
                    // time a list or check handler writes it.
                    KouAnCheckTicketDatas.curBatchCheckTicketNum = ticketNum.toInt()
                }
            } else {
                showToast(root6027.head.rspMsg)
            }
        }
    }


    /**
     * Besides the base handling, a running pull-to-refresh is stopped so the spinner does not stay
     * on after a failed request.
     */
    override fun onRequestError(errorMsg: String, errorCode: Int) {
        super.onRequestError(errorMsg, errorCode)
        if (isRefresh) {
            mRefreshLayout.finishRefresh()
        }
    }

    /**
     * Lists the buses from queryBusNoList with the first one preselected. Picking one requests
     * 6012, whose reply opens the line dialog in getSelledBusInfo. Returning true from the
     * callback lets the selection take effect.
     */
    private fun showCheckBusList() {
        val currentBusNo = KouAnCheckTicketDatas.queryBusNoList()
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(currentBusNo)
                .widgetColor(Color.RED)
                .negativeText(R.string.close)
                .itemsCallbackSingleChoice(0) { dialog, itemView, which, select ->
                    getCheckBusInfo(select.toString())

                    true
                })
                .show()

    }

    private fun getCheckBusInfo(busNo: String) {
        // Uses today's date, the same day that initView puts in tv_startTime.
        val curDate = DateUtils.getCurDate("yyyyMMdd")
        mPresenter.getSelledBusInfo6012(curDate, busNo, "")
    }

    /*verifyType 验证方式（身份证：3）*/
    private fun postSingleTicket6003(ticketNo: String, idCardNo: String, busNo: String, verifyType: String) {
        val shiftDate = tv_startTime.text.toString().replace("-", "")

        if (TextUtils.isEmpty(busNo)) {
            if (TextUtils.isEmpty(selectBusNo)) {
                val busNoList = DataUtils.getBusNoList(filterBusNo)
                val resetBusNoList = DataUtils.resetBusNoList("2", busNoList)
                if (resetBusNoList.size > 1) {
                    ChooseBusNoView.showChooseBusNoView(this, resetBusNoList, object : ChooseBusNoView.ChooseBusNoListener {
                        override fun show(busNo: String) {
                            mPresenter.getSingleTicketCheck6003(busNo, shiftDate, ticketNo, idCardNo, "", verifyType, "")
                        }
                    })
                } else if (resetBusNoList.size == 1) {
                    mPresenter.getSingleTicketCheck6003(resetBusNoList[0], shiftDate, ticketNo, idCardNo, "", verifyType, "")
                }
            } else {
                mPresenter.getSingleTicketCheck6003(selectBusNo, shiftDate, ticketNo, idCardNo, "", verifyType, "")
            }
        } else {
            mPresenter.getSingleTicketCheck6003(busNo, shiftDate, ticketNo, idCardNo, "", verifyType, "")
        }
    }

    /**
     * 身份证验票输入框
     */
    private fun showIDCardNoDialog() {
        // autoDismiss(false) keeps the dialog open after each submit, so several ID cards can be
        // checked in a row, and only the close button ends it. Input is limited to 18 characters,
        // and empty input is not accepted.
        MaterialDialog.Builder(this)
                .title("身份证验票")
                .inputType(InputType.TYPE_CLASS_PHONE)
                .canceledOnTouchOutside(false)
                .inputRange(0, 18)
                .autoDismiss(false)
                .negativeText(R.string.close)
                .onNegative(IdCardNegativeCallback)
                .input(getString(R.string.input_idcard_no), "",
                        false) { dialog, input -> //请求通过身份证检票_6003
                    postSingleTicket6003("", input.toString(), "", AppConstants.verifyType_3)
                    // Clears the field after each request so that the next ID can be typed at
                    // once.
                    dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                }
                .show()
    }

    private fun showInputTicketNoDialog() {
        // Works like the ID-card dialog but allows up to 20 characters; submit and close are
        // handled by InputTicketNoCallback and InputTicketNoNegativeCallback.
        val builder = MaterialDialog
                .Builder(this)
                .title(R.string.input_ticket_no)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .canceledOnTouchOutside(false)
                .inputRange(0, 20)                     //输入范围设置
                .autoDismiss(false)
                .negativeText(R.string.close)
                .onNegative(InputTicketNoNegativeCallback)
                .input(getString(R.string.input_ticket_no_or_var_no), "",
                        false, InputTicketNoCallback(this))

        MyMaterialDialog(builder).show()
    }

    /**
     * After a successful send from UploadBusInfoActivity, the manual bus choice, checked cache,
     * batch list and special count are all reset, as in initView. The returned Intent is read with
     * !!, so a RESULT_OK reply must carry data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            /*置空班次切换判断，重新拉取班次信息*/
            selectBusNo = ""

            //重新拉取班次信息清空当前检票缓存
            KouAnCheckTicketDatas.currentCheckedTicket.clear()
            //重置批量验票信息
            KouAnCheckTicketDatas.clearCurBatchTicketList(this)
            //清空录入数
            KouAnCheckTicketDatas.clearSpecialCheckNum()

            // A missing or empty "result" extra triggers a 6002 reload of the current buses; a
            // non-empty result skips the reload.
            if (TextUtils.isEmpty(data!!.extras?.getString("result"))) {
                /*发车成功，重新拉取检票信息*/
                mPresenter.getSelledTicketList6002(filterBusNo, tv_startTime.text.toString().replace("-", ""), "", "", "")
            }
        }


    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching and unregistering here stop presenter callbacks and EventBus events from
        // reaching the destroyed activity.
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

}
