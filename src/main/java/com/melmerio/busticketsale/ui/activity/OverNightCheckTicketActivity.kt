/*
 * Drives overnight ticket checking: the chosen start and arrival cities produce the day's
 * overnight bus list, whose bus numbers then load the sold tickets into the shared
 * OvernightCheckTicketDatas.currentTickets list shown by busCheckTicketAdapter. Tickets come in by
 * scan, typed number, ID card, dynamic code or a long press on the list. A stored setting decides
 * whether each one goes through the presenter's single-ticket request or is matched locally, and
 * every match is marked checked and saved into the current batch. The presenter answers through
 * the View overrides here, and EventBus events from other screens re-enter the same paths. Batch
 * upload runs through UploadBusInfoActivity under REQUEST_CODE, and a RESULT_OK return clears the
 * batch state.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.TicketSellInfo
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.OvernightCheckTicketDatas
import com.melmerio.busticketsale.eventBus.OvernightBusCheckDynamicEventBu
import com.melmerio.busticketsale.eventBus.OvernightBusCheckSpecialEventBus
import com.melmerio.busticketsale.eventBus.OvernightBusCheckTicketEventBus
import com.melmerio.busticketsale.eventBus.OvernightCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.ReLoadOvernightBusTicketEventBus
import com.melmerio.busticketsale.mvp.contract.OverNightCheckTicketView
import com.melmerio.busticketsale.mvp.presenter.OverNightCheckTicketPresenter
import com.melmerio.busticketsale.ui.adapter.BusCheckTicketAdapter
import com.melmerio.busticketsale.ui.adapter.SendBatchDetailAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.meterialdialog.ChooseBusNoView
import com.melmerio.busticketsale.view.meterialdialog.LineInfoView
import com.melmerio.busticketsale.view.meterialdialog.TicketInfoView
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup
import com.melmerio.busticketsale.view.popupview.ChooseCityView
import com.melmerio.busticketsale.view.toast.XToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.annotations.NotNull

/**
 * Description: 过夜检票
 */
class OverNightCheckTicketActivity : BaseActivity(), OverNightCheckTicketView.View {

    /**
     * Request code for every UploadBusInfoActivity launch; onActivityResult acts only when this
     * code comes back together with RESULT_OK.
     */
    private val REQUEST_CODE = 10000
    /**
     * Created and attached in initView; any click or callback that reaches it before initView runs
     * would fail on this lateinit property.
     */
    private lateinit var mPresenter: OverNightCheckTicketPresenter


    //开始城市及结束城市筛选条件
    private var startCity: CityList? = null
    /**
     * Set by getStartCity and getArriveCitys during initView and changed by the city picker;
     * btn_bus_check_ticket dereferences both with !!, so they must be non-null before that button
     * is pressed.
     */
    private var arriveCity: CityList? = null
    /**
     * startCitys is filled once from the application's city list, while arriveCitys is cleared and
     * rebuilt each time a start city is chosen.
     */
    private val startCitys = arrayListOf<CityList>()
    private val arriveCitys = arrayListOf<CityList>()
    /**
     * True while a pull-to-refresh or "keep checking" reload is pending: getSelledTicketList then
     * routes the list through resetOvernightSelledTicket and stops the refresh animation.
     * onRequestError stops the animation but leaves the flag set, so the next successful load
     * still takes the reset path.
     */
    private var isRefresh = false
    //已售车票列表适配器
    val busCheckTicketAdapter by lazy {
        // Built on first access over whatever currentTickets holds at that moment; because
        // getSelledTicketList later swaps in a new list object, every update also calls setData.
        BusCheckTicketAdapter(this, OvernightCheckTicketDatas.currentTickets, R.layout.item_bus_check_ticket)
    }
    /**
     * Bus-number string from getCheckBusList, also stored in shared preferences under
     * selectOvernightBusNo; DataUtils.getBusNoList turns it into the list used to choose a bus,
     * and every ticket-list reload sends it unchanged.
     */
    private var filterBusNo = ""
    //搜索到的班次，有多个，选择的班次
    private var selectBusNo = ""
    /**
     * Filled once in initView with today's date as yyyyMMdd and reused by every list request and
     * upload intent.
     */
    private var startTime = ""


    override fun layoutId(): Int {
        return R.layout.activity_overnight_check_ticket
    }

    /**
     * Only makes the right-hand title icon visible; its popup listener is attached later in
     * initMenuPopup.
     */
    override fun initData() {
        setTitleContent(R.string.overnight_check_ticket)
        val iv_right = findViewById<ImageView>(R.id.simple_iv_right)
        iv_right.visibility = View.VISIBLE


    }

    /**
     * Attaches the presenter and registers for EventBus before any request can start; onDestroy
     * reverses both steps.
     */
    override fun initView() {
        mPresenter = OverNightCheckTicketPresenter()
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)

        val tv_curTime = findViewById<TextView>(R.id.tv_curTime)
        // The label shows yyyy-MM-dd, while startTime keeps yyyyMMdd for requests.
        tv_curTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        startTime = DateUtils.getCurDate("yyyyMMdd")

        val tv_start_city = findViewById<TextView>(R.id.tv_start_city)
        tv_start_city.setOnClickListener(this)
        val tv_arrive_city = findViewById<TextView>(R.id.tv_arrive_city)
        tv_arrive_city.setOnClickListener(this)

        val btn_bus_check_ticket = findViewById<Button>(R.id.btn_bus_check_ticket)
        btn_bus_check_ticket.setOnClickListener(this)
        val btn_open_scan = findViewById<Button>(R.id.btn_open_scan)
        btn_open_scan.setOnClickListener(this)
        val btn_input_ticketNo = findViewById<Button>(R.id.btn_input_ticketNo)
        btn_input_ticketNo.setOnClickListener(this)
        val btn_send_ticket = findViewById<Button>(R.id.btn_send_ticket)
        btn_send_ticket.setOnClickListener(this)
        val btn_more = findViewById<Button>(R.id.btn_more)
        btn_more.setOnClickListener(this)


        // getStartCity has to run here so that startCity and arriveCity are set before the
        // check-bus button can use them.
        initMenuPopup()
        getStartCity()
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.adapter = busCheckTicketAdapter
        // A long press checks the ticket locally with no server call; consuming the event
        // (returning true) keeps it from also counting as a plain click.
        busCheckTicketAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(obj: Any?, position: Int): Boolean {
                normalCheckTicket((obj as SelledTicketInfo).ticketNo)
                return true
            }
        })
        // A plain tap only asks the presenter for the ticket's details, which come back in
        // onResponse2007.
        busCheckTicketAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                val ticket = (obj as SelledTicketInfo).ticketNo
                mPresenter.onRequest2007(ticket)
            }
        })
        val mRefreshLayout = findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        mRefreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh repeats the last query with the same bus filter and date; load-more is
        // disabled because the whole list arrives in one response.
        mRefreshLayout.setOnRefreshListener {
            isRefresh = true
            mPresenter.getSelledTicketList6022(filterBusNo, startTime)
        }
    }

    private fun initMenuPopup(){
        val mItems = arrayOf(AdapterItem(resources.getString(R.string.kouan_upload_cache)),
                AdapterItem(resources.getString(R.string.send_batch_query))
        )
        // Position 0 opens the upload-cache screen with the argument "3", and position 1 opens the
        // batch query screen; any other position does nothing.
        val popup = XUISimplePopup(this, mItems).create(0, XUISimplePopup.OnPopupItemClickListener { adapter, item, position ->
            when (position) {
                0 -> {
                    KouAnUploadInfoActivity.startKouAnUploadInfoActivity(this@OverNightCheckTicketActivity,"3")
                }
                1 -> {
                    startActivity(SendBatchActivity::class.java)
                }
                else -> {
                }
            }
        })

        val iv_right = findViewById<ImageView>(R.id.simple_iv_right)
        iv_right.setOnClickListener { popup.showDown(it) }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_start_city -> {
                chooseCityList(v, startCitys)
            }
            R.id.tv_arrive_city -> {
                chooseCityList(v, arriveCitys)
            }
            R.id.btn_open_scan -> {
                // Hands the scanner the tag "overnightCheckTicket", the bus numbers rebuilt from
                // filterBusNo and the query date.
                val busNos = DataUtils.getBusNoList(filterBusNo)
                MipcaActivityCapture.startMipcaActivityCapture(this, "overnightCheckTicket", DataUtils.getBusNoStr(busNos), startTime)
            }
            R.id.btn_input_ticketNo -> {
                showInputTicketNoDialog()
            }
            R.id.btn_send_ticket -> {
                val busList = DataUtils.getBusNoList(filterBusNo)
                // With exactly one bus it goes straight to upload; otherwise, including an empty
                // list, the bus chooser opens, and the choice is kept in selectBusNo before the
                // same intent is sent.
                if (busList.size == 1){
                    selectBusNo = busList[0]
                    val intent = Intent(this@OverNightCheckTicketActivity, UploadBusInfoActivity::class.java)
                    intent.putExtra("busNo", selectBusNo)
                    intent.putExtra("startTime", startTime)
                    intent.putExtra("ticketFrom", "overNightBusCheck")
                    startActivityForResult(intent, REQUEST_CODE)
                }else{
                    ChooseBusNoView.showChooseBusNoView(this,busList,object : ChooseBusNoView.ChooseBusNoListener{
                        override fun show(busNo: String) {
                            selectBusNo = busNo
                            val intent = Intent(this@OverNightCheckTicketActivity, UploadBusInfoActivity::class.java)
                            intent.putExtra("busNo", selectBusNo)
                            intent.putExtra("startTime", startTime)
                            intent.putExtra("ticketFrom", "overNightBusCheck")
                            startActivityForResult(intent, REQUEST_CODE)
                        }
                    })
                }
            }
            R.id.btn_bus_check_ticket -> {
                // Reloads the pending batch from its file first, so checks left unsent from an
                // earlier session still block a new bus query.
                OvernightCheckTicketDatas.getCurBatchTicketFromFile(this)
                //如果当前已检票列表大于0，提示不能发送批量
                if (OvernightCheckTicketDatas.curBatchTicketList.size > 0){
                    //如果此时有检票未发送批量，则需要提示用户继续检票或发送批量
                    val curNum = OvernightCheckTicketDatas.curBatchTicketList.size
                    // The bus filter is restored from preferences because the unsent batch may
                    // belong to a query made before this activity existed.
                    filterBusNo = SpUtils.getSharedPreferences(AppConstants.selectOvernightBusNo,"") as String
                    // Each row in the pending-batch dialog opens the same ticket-detail request as
                    // a tap on the main list.
                    val adapter = SendBatchDetailAdapter(this, OvernightCheckTicketDatas.setCurBatchTicketInfoList(), R.layout.item_ticket_info)
                    adapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(obj: Any?, position: Int) {
                            val ticket = (obj as TicketSellInfo).ticketNo
                            mPresenter.onRequest2007(ticket)

                        }
                    })
                    // With autoDismiss off, each button dismisses the dialog itself: positive
                    // uploads the batch, neutral reloads the list to keep checking, negative only
                    // closes.
                    MaterialDialog.Builder(this)
                            .title("有 $curNum 张已验的车票未批量上送，请先批量上送！")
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
                                    val intent = Intent(this@OverNightCheckTicketActivity, UploadBusInfoActivity::class.java)
                                    intent.putExtra("busNo", filterBusNo)
                                    intent.putExtra("startTime", startTime)
                                    intent.putExtra("ticketFrom", "overNightBusCheck")
                                    startActivityForResult(intent, REQUEST_CODE)
                                }
                            })
                            .onNeutral(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    dialog.dismiss()
                                    // Hides the ticket panel until the reload answers;
                                    // getSelledTicketList shows it again only when tickets come
                                    // back.
                                    findViewById<LinearLayout>(R.id.ll_ticket).visibility = View.GONE
                                    isRefresh = true
                                    mPresenter.getSelledTicketList6022(filterBusNo, startTime)
                                }
                            })
                            .onNegative { dialog, _ -> dialog.dismiss() }
                            .show()
                }else{
                    //获取已检查班次列表
                    mPresenter.checkBus6021(startCity!!.cityCode, arriveCity!!.cityCode, startTime, "", "N")
                }

            }

            R.id.btn_more -> {
                // Position 0 lists the checked buses for their sale details, and position 1 opens
                // ID-card checking.
                val items = arrayOf<String>("售票详情","身份证验票")
                XUISimplePopup(this, items).create(0,object : XUISimplePopup.OnPopupItemClickListener{
                    override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, position: Int) {
                        when (position){
                            0 -> {
                                showCheckBusList()
                            }

                            1 -> {
                                showIDCardNoDialog()
                            }
                        }
                    }
                }).setHasDivider(true).showUp(v)
            }
        }
    }


    /**
     * Does nothing when the head is missing; a non-success code only shows the server message.
     */
    override fun getCheckBusList(@NotNull root6021: com.melmerio.busticketsale.bean.res.res6021.Root) {
        if (root6021.head != null) {
            if (AppConstants.RSP_CODE == root6021.head!!.rspCode) {
                // The bus count arrives as a string, so it is compared with "0" rather than with a
                // number.
                if (root6021.body!!.rsP6021!!.scheduBusNum == "0") {
                    showToast(getString(R.string.no_bus_message))
                    return
                } else {
                    // 保存全部过夜班次号后查询已售车票列表
                    selectBusNo = ""
                    filterBusNo = DataUtils.getAllOvernightBusNo(root6021.body!!.rsP6021!!.scheduBusInfo)
                    SpUtils.putSharedPreferences(AppConstants.selectOvernightBusNo,filterBusNo)
                    mPresenter.getSelledTicketList6022(filterBusNo, startTime)

                }

            } else {
                showToast(root6021.head!!.rspMsg)
            }
        }
    }

    /**
     * 获取已售车票列表
     */
    override fun getSelledTicketList(@NotNull root6022: com.melmerio.busticketsale.bean.res.res6022.Root) {
        // Handles the sold-ticket list for every load path: the first query, refresh,
        // keep-checking and the reloads after EventBus events.
        if (root6022.head != null) {
            if (AppConstants.RSP_CODE == root6022.head!!.rspCode) {
                val selledTicketList = DataUtils.getSelledTicketList(root6022.body!!.rsP6022!!.selledTicketInfo)
                // An empty result hides the panel and returns early, so the counters and adapter
                // keep their previous values.
                if (selledTicketList.isEmpty()) {
                    showToast(getString(R.string.no_check_ticket))
                    findViewById<LinearLayout>(R.id.ll_ticket).visibility = View.GONE
                    return
                }
                findViewById<LinearLayout>(R.id.ll_ticket).visibility = View.VISIBLE
                if (isRefresh) {
                    isRefresh = false
                    // Only refreshes pass the new tickets through resetOvernightSelledTicket; the
                    // isRefresh flag is cleared first so later loads take the plain path.
                    val curList = OvernightCheckTicketDatas.resetOvernightSelledTicket(selledTicketList)
                    // The old list object is emptied before the reference is replaced, and setData
                    // below points the adapter at the new list.
                    OvernightCheckTicketDatas.currentTickets.clear()
                    OvernightCheckTicketDatas.currentTickets = curList
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                } else {
                    OvernightCheckTicketDatas.currentTickets.clear()
                    OvernightCheckTicketDatas.currentTickets = selledTicketList
                }
                busCheckTicketAdapter.setData(OvernightCheckTicketDatas.currentTickets)
                // Counts come from the same list; for example, 30 tickets with 12 sent show 12
                // checked and 18 unchecked, while the batch counter reads
                // OvernightCheckTicketDatas.currentChecked.
                val hasSendNum = DataUtils.getSendTicketNum(OvernightCheckTicketDatas.currentTickets)
                //设置当前检票数量
                findViewById<TextView>(R.id.tv_checked_num).text = hasSendNum.toString()
                //设置未检票数量
                findViewById<TextView>(R.id.tv_unChecked_num).text = (OvernightCheckTicketDatas.currentTickets.size - hasSendNum).toString()
                //设置批量检票数量
                findViewById<TextView>(R.id.tv_batch_check_num).text = OvernightCheckTicketDatas.currentChecked.toString()

            } else {
                showToast(root6022.head!!.rspMsg)
            }
        }
    }

    /**
     * 查验车票状态
     */
    override fun onSingleCheckTicket6003(@NotNull tTicketNo: String, @NotNull root6003: com.melmerio.busticketsale.bean.res.res6003.Root) {
        // On success, matching uses the ticket number returned by the server, not the one that was
        // sent; an empty returned number ends the method with no UI change.
        if (root6003.head != null) {
            if (TextUtils.equals(AppConstants.RSP_CODE, root6003.head!!.rspCode)) {
                val ticketNo = root6003.body!!.rsP6003!!.ticketNo
                if (TextUtils.isEmpty(ticketNo)) return
                // If nothing matches, tickType stays empty and index stays 0, so the list scrolls
                // to the top.
                var tickType = ""
                var index = 0
                for (i in 0 until OvernightCheckTicketDatas.currentTickets.size) {
                    // A row matches on its ticket number, on its voucher number (both only when
                    // non-empty), or on the change remark that DataUtils derives from it; every
                    // matching row is marked, and index ends at the last match.
                    var flag = !TextUtils.isEmpty(OvernightCheckTicketDatas.currentTickets[i].ticketNo) && OvernightCheckTicketDatas.currentTickets[i].ticketNo == ticketNo
                    flag = flag || !TextUtils.isEmpty(OvernightCheckTicketDatas.currentTickets[i].voucherNo) && OvernightCheckTicketDatas.currentTickets[i].voucherNo == ticketNo
                    flag = flag || ticketNo == DataUtils.getTicketChangeRemark(OvernightCheckTicketDatas.currentTickets[i])
                    if (flag) {
                        index = i
                        OvernightCheckTicketDatas.currentTickets[i].isChecked = true
                        // Only the success path marks the row as sent and adds the number to
                        // currentCheckedTicket; the failure path below records it through
                        // saveCheckedTicket instead.
                        OvernightCheckTicketDatas.currentTickets[i].isSended = true
                        tickType = OvernightCheckTicketDatas.currentTickets[i].ticketType
                        OvernightCheckTicketDatas.currentCheckedTicket.add(ticketNo)
                        OvernightCheckTicketDatas.saveCurBatchTicket(this, OvernightCheckTicketDatas.currentTickets[index])
                    }
                }
                findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(index)
                busCheckTicketAdapter.setData(OvernightCheckTicketDatas.currentTickets)
                findViewById<TextView>(R.id.tv_batch_check_num).text = OvernightCheckTicketDatas.currentChecked.toString()
                XToastUtils.successByTicketType(this,  getString(R.string.ticket_check_success), tickType)

            } else {
                XToastUtils.warning(this, root6003.head!!.rspMsg)
                // After the server's warning, empty numbers and numbers starting with "DYNAMIC-"
                // stop here; any other number is still matched and marked in the local list.
                if (TextUtils.isEmpty(tTicketNo) || tTicketNo.startsWith("DYNAMIC-")) return
                var tickType = ""
                var index = 0
                //在本地车票列表中查找该票并标记为已检
                for (i in 0 until OvernightCheckTicketDatas.currentTickets.size) {
                    var flag = !TextUtils.isEmpty(OvernightCheckTicketDatas.currentTickets[i].ticketNo) && OvernightCheckTicketDatas.currentTickets[i].ticketNo == tTicketNo
                    flag = flag || !TextUtils.isEmpty(OvernightCheckTicketDatas.currentTickets[i].voucherNo) && OvernightCheckTicketDatas.currentTickets[i].voucherNo == tTicketNo
                    flag = flag || tTicketNo == DataUtils.getTicketChangeRemark(OvernightCheckTicketDatas.currentTickets[i])
                    if (flag) {
                        index = i
                        OvernightCheckTicketDatas.currentTickets[i].isChecked = true
                        tickType = OvernightCheckTicketDatas.currentTickets[i].ticketType
                        OvernightCheckTicketDatas.saveCheckedTicket(OvernightCheckTicketDatas.currentTickets[i].ticketNo)
                        OvernightCheckTicketDatas.saveCurBatchTicket(this, OvernightCheckTicketDatas.currentTickets[index])
                    }
                }
                findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(index)
                busCheckTicketAdapter.setData(OvernightCheckTicketDatas.currentTickets)
                findViewById<TextView>(R.id.tv_batch_check_num).text = OvernightCheckTicketDatas.currentChecked.toString()
                // The success toast is shown in this branch even when no row matched, in which
                // case tickType is empty.
                XToastUtils.successByTicketType(this,  getString(R.string.ticket_check_success), tickType)
            }
        }
    }

    /**
     * 单票检票请求失败时，按本地车票列表正常检票
     */
    override fun onSingleCheckTicket6003Fail(@NotNull ticketNo: String) {
        //正常检票
        normalCheckTicket(ticketNo)
    }


    /**
     * 获取购票班次详情
     */
    override fun getSelledBusInfo(@NotNull root6012: com.melmerio.busticketsale.bean.res.res6012.Root) {
        if (root6012.head != null) {
            // The detail dialog needs a body, a non-empty checkInfo list and the success code;
            // anything else, including an error code, shows the generic empty-response toast.
            if (root6012.body != null && root6012.body!!.rsP6012!!.checkInfo.isNotEmpty() && AppConstants.RSP_CODE == root6012.head!!.rspCode) {
                // 调用班次详情弹出框
                LineInfoView.showLineInfo(this, root6012)
            } else {
                showToast(getString(R.string.http_request_empty))
            }
        }
    }

    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        if (root2007.head != null) {
            if (AppConstants.RSP_CODE == root2007.head!!.rspCode) {
                // Only the first sold-ticket entry in the response is shown, together with the
                // order number and order time.
                TicketInfoView.showTicketInfoDialog(this,root2007.body!!.rsP2007!!.selledTicketInfo[0], root2007.body!!.rsP2007!!.orderNo, root2007.body!!.rsP2007!!.orderDateTime, getString(R.string.origMessage))
            } else {
                showToast(root2007.head!!.rspMsg)
            }
        }
    }

    /**
     * 特殊处理接口
     */
    override fun specialSurvey6013(@NotNull ticketNo: String, @NotNull busNo: String, @NotNull root6013: com.melmerio.busticketsale.bean.res.res6013.Root) {
        // After a successful special handling, a ticket built from the number and bus is appended
        // to the list, recorded, saved to the batch and counted.
        if (root6013.head != null) {
            if (AppConstants.RSP_CODE == root6013.head!!.rspCode && root6013.body != null) {
                val selledTicketInfo = OvernightCheckTicketDatas.setSpecialTicket(ticketNo, busNo)
                OvernightCheckTicketDatas.currentTickets.add(selledTicketInfo)
                OvernightCheckTicketDatas.currentCheckedTicket.add(ticketNo)
                //保存当前检票信息，供批量发送
                OvernightCheckTicketDatas.saveCurBatchTicket(this, selledTicketInfo)
                OvernightCheckTicketDatas.addSpecialCheckNum()
                // Calls the EventBus handler directly to redraw the list and counters without
                // posting an event.
                onSpecialTicketNo(OvernightBusCheckSpecialEventBus(ticketNo))
            } else {
                showToast(root6013.head!!.rspMsg)
            }
        }
    }

    /**
     * Stops the refresh spinner so a failed pull-to-refresh does not keep spinning.
     */
    override fun onRequestError(@NotNull errorMsg: String, errorCode: Int) {
        super.onRequestError(errorMsg, errorCode)
        if (isRefresh) {
            findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
        }
    }


    //--------------------------------------------------------------------------------
    //EventBus相关

    //检票接收到二维码数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: OvernightBusCheckTicketEventBus) {
        // A stored setting chooses the mode: true sends the ticket to the server check, and false
        // matches it against the local list only.
        val isSingleCheckTicket = SpUtils.getSharedPreferences(AppConstants.isSingleCheckTicket, AppConstants.DEFAULT_SINGLE_CHECK_TICKET)
        if (isSingleCheckTicket as Boolean) {
            // The departure string loses its dashes and keeps its first eight characters, so a
            // value in yyyy-MM-dd HH:mm form becomes yyyyMMdd; at least eight characters must
            // remain. An empty value falls back to today.
            val dateStr = if (TextUtils.isEmpty(event.departDateStr)) DateUtils.getCurDate("yyyyMMdd") else event.departDateStr.replace("-", "").substring(0, 8)
            mPresenter.getSingleTicketCheck6003(event.busNo, dateStr, event.ticketNo, "")
        } else {
            normalCheckTicket(event.ticketNo)
        }
    }


    // 当进行过特殊处理方式后，更改UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: OvernightBusCheckSpecialEventBus) {
        // Special tickets are appended at the end of the list, so the view scrolls to the last
        // row; only the checked and batch counters are refreshed here, not the unchecked one.
        findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(OvernightCheckTicketDatas.currentTickets.size-1)
        busCheckTicketAdapter.setData(OvernightCheckTicketDatas.currentTickets)
        findViewById<TextView>(R.id.tv_checked_num).text = DataUtils.getSendTicketNum(OvernightCheckTicketDatas.currentTickets).toString()
        findViewById<TextView>(R.id.tv_batch_check_num).text = OvernightCheckTicketDatas.currentChecked.toString()

    }

    // 动态码检票
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDynamicTicketNo(event: OvernightBusCheckDynamicEventBu) {
        // Dynamic codes always go to the server with no ID card; an empty bus number on the event
        // makes postSingleTicket6003 choose one.
        postSingleTicket6003(event.ticketNo, "", event.busNo, event.departDateStr)
    }


    //上送批量成功，返回重新查询，重新显示剩余车票
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReLoadOvernightBusTicketEventBus) {
        // Runs after a batch upload and reloads with the saved filter and date, leaving isRefresh
        // unchanged.
        mPresenter.getSelledTicketList6022(filterBusNo, startTime)
    }

    //上送补差票成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOvernightPayDifPriceEventMainThread(eventBus: OvernightCheckPayDifPriceEventBus) {
        mPresenter.getSelledTicketList6022(filterBusNo, startTime)
    }

    //-------------------------------------------------------------------------------------

    /**
     * 查询单个票检票接口
     *
     * @param ticketNo   票号
     * @param departDate 发车日期
     */
    private fun postSingleTicket6003(ticketNo: String, idCardNo: String, busNo: String, departDate: String) {
        // Chooses the bus in this order: an explicit busNo, then selectBusNo, then the only bus in
        // filterBusNo, and otherwise the chooser. When the filter yields no buses, no request is
        // sent.
        if (TextUtils.isEmpty(busNo)) {
            if (TextUtils.isEmpty(selectBusNo)) {
                val busList = DataUtils.getBusNoList(filterBusNo)
                if (busList.size > 1) {
                    // The bus picked here is used only for this request and is not stored in
                    // selectBusNo.
                    ChooseBusNoView.showChooseBusNoView(this,busList,object : ChooseBusNoView.ChooseBusNoListener{
                        override fun show(busNo: String) {
                            mPresenter.getSingleTicketCheck6003(busNo, departDate, ticketNo, idCardNo)
                        }
                    })
                } else if (busList.size == 1) {
                    mPresenter.getSingleTicketCheck6003(busList[0], departDate, ticketNo, idCardNo)
                }
            } else {
                mPresenter.getSingleTicketCheck6003(selectBusNo, departDate, ticketNo, idCardNo)
            }
        } else {
            mPresenter.getSingleTicketCheck6003(busNo, departDate, ticketNo, idCardNo)
        }
    }

    /**
     * 正常检票
     */
    private fun normalCheckTicket(ticketNo: String) {
        // Works only on the local list, with no server call; the matched flag ensures the success
        // toast appears only when at least one row was found.
        var tickType = ""
        var index = 0
        var matched = false
        for (i in 0 until OvernightCheckTicketDatas.currentTickets.size) {
            var flag = !TextUtils.isEmpty(OvernightCheckTicketDatas.currentTickets[i].ticketNo) && OvernightCheckTicketDatas.currentTickets[i].ticketNo == ticketNo
            flag = flag || !TextUtils.isEmpty(OvernightCheckTicketDatas.currentTickets[i].voucherNo) && OvernightCheckTicketDatas.currentTickets[i].voucherNo == ticketNo
            flag = flag || ticketNo == DataUtils.getTicketChangeRemark(OvernightCheckTicketDatas.currentTickets[i])
            if (flag) {
                index = i
                matched = true
                OvernightCheckTicketDatas.currentTickets[i].isChecked = true
                tickType = OvernightCheckTicketDatas.currentTickets[i].ticketType
                // Each match is recorded as checked and saved to the current batch file, so it
                // counts toward the batch that is later uploaded.
                OvernightCheckTicketDatas.saveCheckedTicket(OvernightCheckTicketDatas.currentTickets[i].ticketNo)
                OvernightCheckTicketDatas.saveCurBatchTicket(this, OvernightCheckTicketDatas.currentTickets[index])
            }
        }
        // With no match, index stays 0 and the list scrolls to the top, but it is still redrawn.
        findViewById<RecyclerView>(R.id.mRecyclerView).scrollToPosition(index)
        busCheckTicketAdapter.setData(OvernightCheckTicketDatas.currentTickets)
        findViewById<TextView>(R.id.tv_batch_check_num).text = OvernightCheckTicketDatas.currentChecked.toString()
        if (matched) XToastUtils.successByTicketType(this,  getString(R.string.ticket_check_success), tickType)
    }

    /**
     * 获取可以查询的城市
     */
    private fun getStartCity() {
        // Requires the application's city list to be loaded already, since it is dereferenced with
        // !!; the start city and the first arrival list are derived from it.
        startCitys.addAll(BaseApplication.instance.cityList!!)
        startCity = DataUtils.getStartCity2(startCitys)
        findViewById<TextView>(R.id.tv_start_city).text = startCity!!.cityName
        getArriveCitys(startCity!!)
    }

    /**
     * 获取终点站
     */
    private fun getArriveCitys(startCity: CityList) {
        // Cleared first so that the arrival choices reflect only the cities for the new start
        // city's type code.
        arriveCitys.clear()
        arriveCitys.addAll(DataUtils.getArriveCityList(startCity.cityTypeCode))
        arriveCity = DataUtils.getArriveCity(arriveCitys)
        findViewById<TextView>(R.id.tv_arrive_city).text = arriveCity!!.cityName
    }

    /**
     * 选择始发站或终点站
     */
    private fun chooseCityList(view: View?, cityLists: ArrayList<CityList>) {
        // One listener serves both pickers and tells them apart by the id of the view that opened
        // the picker.
        ChooseCityView.chooseCityListLinear(this, view!!, cityLists, object : ChooseCityView.CityListListener {
            override fun chooseCity(@NotNull obj: CityList) {
                when (view?.id) {
                    R.id.tv_start_city -> {
                        findViewById<TextView>(R.id.tv_start_city).text = obj.cityName
                        startCity = obj
                        // Choosing a new start city also resets the arrival list and the selected
                        // arrival city.
                        getArriveCitys(obj)
                    }
                    R.id.tv_arrive_city -> {
                        findViewById<TextView>(R.id.tv_arrive_city).text = obj.cityName
                        arriveCity = obj
                    }
                }
            }
        })
    }


    /**
     * 显示车次列表
     */
    private fun showCheckBusList() {
        //获取要查询车次信息列表
        val busNoInfoList = OvernightCheckTicketDatas.queryBusNoList()
        // Dialog items are the bus numbers from queryBusNoList, so the selected index maps
        // straight back to that list.
        val builder = MaterialDialog.Builder(this)
                .title(getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(busNoInfoList.map { it.busNo })
                .widgetColor(Color.RED)
                .negativeText(R.string.close)
                .itemsCallbackSingleChoice(0, object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(dialog: MaterialDialog?, view: View?, which: Int, text: CharSequence?): Boolean {
                        // Returning true accepts the selection, and the bus's details then arrive
                        // in getSelledBusInfo.
                        getCheckBusInfo(busNoInfoList[which].busNo, busNoInfoList[which].departDateStr)
                        return true
                    }

                })
        MyMaterialDialog(builder).show()
    }

    /**
     * 获取车次详情
     */
    private fun getCheckBusInfo(busNo: String, departDateStr: String) {
        // Same reformatting as the scan path: remove the dashes and keep eight characters, so the
        // string must have at least eight left.
        val departDate = departDateStr.replace("-", "").substring(0, 8)
        mPresenter.getSelledBusInfo6012(departDate, busNo, "")
    }

    /**
     * 身份证号验票
     */
    private fun showIDCardNoDialog() {
        // Sends the ID card number with empty ticket and bus numbers, so postSingleTicket6003
        // picks the bus and today's date is used.
        MaterialDialog.Builder(this)
                .title("身份证验票")
                .inputType(InputType.TYPE_CLASS_PHONE)
                .canceledOnTouchOutside(false)
                .inputRange(0, 18)
                .autoDismiss(false)
                .negativeText(R.string.close)
                .onNegative { dialog, _ -> dialog.dismiss() }
                .input(getString(R.string.input_idcard_no), "", false,
                    object : MaterialDialog.InputCallback {
                        override fun onInput(@NotNull dialog: MaterialDialog, input: CharSequence?) {
                            val idCardNo = input.toString()
                            val dateStr = DateUtils.getCurDate("yyyyMMdd")
                            postSingleTicket6003("", idCardNo, "", dateStr)
                            // Because autoDismiss is off, the dialog stays open and the field is
                            // emptied for the next card.
                            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                        }
                    })
                .show()
    }

    /**
     * 显示手动输入票号输入框
     */
    private fun showInputTicketNoDialog() {
        // Typed ticket or voucher numbers of up to 20 characters go through the same bus choice as
        // dynamic codes, with today's date.
        val dialog = MaterialDialog.Builder(this)
                .title(R.string.input_ticket_no)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .canceledOnTouchOutside(false)
                .inputRange(0, 20)
                .autoDismiss(false)
                .negativeText(R.string.close)
                .onNegative { dialog, _ -> dialog.dismiss() }
                .input(getString(R.string.input_ticket_no_or_var_no), "", false) { inputDialog, input ->
                    val dateStr = DateUtils.getCurDate("yyyyMMdd")
                    postSingleTicket6003(input.toString(), "", "", dateStr)
                    // Empties the field after each submission so several tickets can be typed
                    // without reopening the dialog.
                    inputDialog.inputEditText!!.text.delete(0, inputDialog.inputEditText!!.text.length)
                }
        MyMaterialDialog(dialog).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful upload clears the chosen bus, the checked-number set, the batch file and
        // the special-check count before any reload.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            //上送批量成功后，清理当前选择班次
            selectBusNo = ""
            OvernightCheckTicketDatas.currentCheckedTicket.clear()
            OvernightCheckTicketDatas.clearCurBatchTicketList(this)
            OvernightCheckTicketDatas.clearSpecialCheckNum()
            if (TextUtils.isEmpty(data!!.extras?.getString("result")))
            mPresenter.getSelledTicketList6022(filterBusNo, startTime)
        }
    }


    /**
     * Detaches the presenter and unregisters from EventBus so that late responses and events no
     * longer reach this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }
}
