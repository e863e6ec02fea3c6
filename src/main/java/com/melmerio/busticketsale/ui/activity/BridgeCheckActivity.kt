/*
 * Runs the ticket check screen for one of two directions of a bridge line. Choosing a direction
 * and searching sends request 6001, whose response sets selectBusNo, which then drives request
 * 6002 for the sold-ticket list. Tickets are marked checked by scan, typed number or posted event.
 * Each change is held in the shared BridgeCheckTicketDatas.selledTicketList and in the pending
 * crashCheckedTicketList, and the pending list is written to a file named by getFileNameBusNo.
 * Every 6002 response reads that file back and merges it into the server list, so checks made on
 * this device survive a reload or a restart.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res6001.Root
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.BridgeCheckTicketDatas
import com.melmerio.busticketsale.eventBus.BridgeCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.BridgeCheckTicketEventBus
import com.melmerio.busticketsale.eventBus.ReloadBridgeTicketEventBus
import com.melmerio.busticketsale.mvp.contract.BridgeCheckContact
import com.melmerio.busticketsale.mvp.presenter.BridgeCheckPresenter
import com.melmerio.busticketsale.ui.adapter.BridgeCheckTicketAdapter
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.ui.adapter.SaleTicketAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.meterialdialog.TicketInfoView
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

import kotlinx.android.synthetic.main.activity_bridge_check.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the view side of BridgeCheckContact, so the presenter calls the onResponse methods
 * below. Each button registers this activity as its click listener, so every tap arrives in
 * onClick.
 */
class BridgeCheckActivity : BaseActivity(),BridgeCheckContact.View {

    /**
     * Request code for UploadBusInfoActivity; onActivityResult reloads the list only when both
     * this code and RESULT_OK match.
     */
    private val REQUEST_CODE = 10000
    /**
     * Used as the start or end station number in searchTicketInfo, paired with GZACODE in the
     * order that currentPosition selects.
     */
    private val HKCODE = "G1095"
    private val GZACODE = "K1146"
    /**
     * Filled from R.array.bridge_lines in initView, and indexed by currentPosition, where indexes
     * 0 and 1 pick the two directions.
     */
    private var cityStartNames = ArrayList<String>()
    /**
     * Selected line index. 0 hides ll_busNo, sends "Y" to 6001, picks the "westLine" file and
     * refuses single-bus selection in showBusListDialog; 1 picks the "eastLine" file.
     */
    private var currentPosition: Int = 0
    private var checkStartCityNo = ""
    private var checkEndCityNo = ""
    /**
     * Previous value of selectBusNo, kept so that pending checks can be saved to, or cleared from,
     * the file of the bus being left.
     */
    private var oSelectBusNo = ""
    /**
     * May hold several bus numbers joined by commas; btn_ticket_sell_info and showCheckBusList
     * split it on ",". The same value is passed to 6002, the scanner and the upload screen.
     */
    internal var selectBusNo = ""
    /**
     * Built on first use over the shared list. onResponse6002 replaces that list object, so every
     * refresh passes the current list through setData instead of relying on the one given here.
     */
    internal val busCheckTicketAdapter: BridgeCheckTicketAdapter by lazy {
        BridgeCheckTicketAdapter(this,BridgeCheckTicketDatas.selledTicketList,R.layout.item_bus_check_ticket)
    }
    /**
     * Tickets checked on this device, pending. onResponse6002 replaces it with the file contents,
     * each check appends to it, and it is written back to the file after each change.
     */
    internal var crashCheckedTicketList = ArrayList<SelledTicketInfo>()

    /**
     * Attached in init and detached in onDestroy; its responses come back through the onResponse
     * methods.
     */
    private var mPresenter = BridgeCheckPresenter()
    /**
     * Set by pull-to-refresh so that onResponse6002 ends the refresh animation.
     */
    private var isRefresh = false

    /**
     * Runs at construction, before onCreate, so the presenter and the EventBus subscription exist
     * before any view is set up; onDestroy undoes both.
     */
    init {
        mPresenter.attachView(this)
        EventBus.getDefault().register(this)
    }

    override fun layoutId(): Int =R.layout.activity_bridge_check

    override fun initData() {
        setTitleContent(R.string.bridge_check_ticket)
    }

    override fun initView() {
        tv_chooseLine.setOnClickListener(this)
        btn_check.setOnClickListener(this)
        btn_open_scan.setOnClickListener(this)
        btn_input_ticketNo.setOnClickListener(this)
        btn_ticket_sell_info.setOnClickListener(this)
        btn_send_ticket.setOnClickListener(this)
        tv_current_date.text = DateUtils.getCurDate("yyyy-MM-dd")
        cityStartNames.addAll(resources.getStringArray(R.array.bridge_lines))
        // Restores the last line index, defaulting to 0; the stored value must be a valid index
        // into cityStartNames or the next line throws.
        currentPosition = SpUtils.getSharedPreferences(AppConstants.BRIDGE_LINE,0) as Int
        tv_chooseLine.text = cityStartNames[currentPosition]
        setLayoutVisible()
        mRecyclerView.layoutManager = LinearLayoutManager(this,OrientationHelper.VERTICAL,false)
        mRecyclerView.adapter = busCheckTicketAdapter
        // Acts only on a ticket that is checked but not yet sent. It always returns true, so the
        // long press is consumed even when no dialog opens.
        busCheckTicketAdapter.setOnItemLongClickListener(object : OnItemLongClickListener{
            override fun onItemLongClick(obj: Any?, position: Int): Boolean {
                var info = obj as SelledTicketInfo
                if (!info.isSended && info.isChecked) {
                    MyMaterialDialog(MaterialDialog.Builder(this@BridgeCheckActivity)
                            .title(R.string.notice)
                            .content(R.string.check_ticket_cancel)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.close)
                            .onPositive(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    // The shared list entry is cleared by position, while the
                                    // pending list is matched by ticket number, so every pending
                                    // copy of that ticket is cleared too.
                                    var selectInfo = BridgeCheckTicketDatas.selledTicketList[position]
                                    selectInfo.isChecked = false
                                    busCheckTicketAdapter.setData(BridgeCheckTicketDatas.selledTicketList)
                                    // Pending entries stay in the list with isChecked false, so
                                    // the file written below records the uncheck rather than
                                    // dropping the ticket.
                                    if (crashCheckedTicketList.size != 0) {
                                        for (checkedTicket in crashCheckedTicketList) {
                                            if (checkedTicket.ticketNo == info.ticketNo) {
                                                checkedTicket.isChecked = false
                                            }
                                        }
                                    }
                                    // totalNum is read again after each change so the counter
                                    // follows the shared list.
                                    tv_batch_check_num.text = BridgeCheckTicketDatas.totalNum.toString()
                                    // Writes the pending list, which now holds the unchecked
                                    // state, to the file and keeps it in memory, so later
                                    // checks are added to it.
                                    FileDataUtils.saveTicketToFile(this@BridgeCheckActivity, FileDataUtils.getNewCrashData(crashCheckedTicketList), AppConstants.BIRDGE_TICKET_DIR_NAME, getFileNameBusNo(selectBusNo))
                                }
                            })).show()
                }
                return true
            }
        })

        // A tap requests 2007 for that ticket number, and onResponse2007 shows the details in a
        // dialog.
        busCheckTicketAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                var ticketNo = ((obj as SelledTicketInfo).ticketNo)
                mPresenter.onRequest2007(ticketNo)
            }
        })



        // Only pull-to-refresh is enabled; it reloads the 6002 list for the current selectBusNo.
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                isRefresh = true
                getSelledTicketList(true)
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
           R.id.tv_chooseLine->{
               chooseLineDialog()
           }
            R.id.btn_check->{
                searchTicketInfo()
            }
            R.id.btn_open_scan->{
                // The scanner gets a tag, the current bus numbers and the shown date with its
                // dashes stripped, turning yyyy-MM-dd into yyyyMMdd.
                MipcaActivityCapture.startMipcaActivityCapture(this,"bridgeCheckTicket",selectBusNo,tv_current_date.text.toString().replace("-", ""))
            }
            R.id.btn_input_ticketNo->{
                // autoDismiss(false) keeps the dialog open after each entry, so several numbers
                // can be typed in a row; the field is cleared after every attempt, and input is
                // limited to 0 to 20 characters.
                MyMaterialDialog(MaterialDialog.Builder(this)
                        .title(R.string.input_ticket_no)
                        .inputType(InputType.TYPE_CLASS_PHONE)
                        .canceledOnTouchOutside(false)
                        .autoDismiss(false)
                        .inputRange(0, 20)
                        .negativeText(R.string.close)
                        .onNegative(object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                dialog.dismiss()
                            }
                        })
                        .input(getString(R.string.input_ticket_no_or_var_no), "", false, MaterialDialog.InputCallback { dialog, input ->
                            var ticketList = DataUtils.getTicketFromSelledTicket(input.toString(),4,BridgeCheckTicketDatas.selledTicketList)
                            // No match warns and clears the field. One match is checked directly,
                            // and several matches open a chooser that applies the same rules.
                            if (ticketList.isEmpty()) {
                                XToastUtils.warning(this,getString(R.string.no_find_ticket_or_input_all_data))
                                dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                                return@InputCallback
                            }
                            if(ticketList.size==1){
                                if (ticketList[0].isChecked) {
                                    XToastUtils.error(this,getString(R.string.ticket_has_checked))
                                } else {
                                    // Only a ticket owing no price difference is checked here. The
                                    // check is done by calling the subscriber directly rather than
                                    // posting an event.
                                    if(!BridgeCheckTicketDatas.ticketIsNeedPayDifPrice(this,ticketList[0].ticketNo)){
                                        onReceiverTicketNo(BridgeCheckTicketEventBus(ticketList[0].ticketNo))
                                    }
                                }
                            }else{
                                // The chooser hands back one ticket; an already checked one is
                                // refused, and one owing a price difference is not checked here.
                                SoldTicketListView.showSoldTicketListDialog(this,ticketList, 0,object : SoldTicketListView.SoldTicketSureListener {
                                    override fun selected(ticketInfo: SelledTicketInfo) {
                                        if (ticketInfo.isChecked) {
                                            XToastUtils.error(this@BridgeCheckActivity,getString(R.string.ticket_has_checked))
                                        } else {
                                            if(!BridgeCheckTicketDatas.ticketIsNeedPayDifPrice(this@BridgeCheckActivity,ticketInfo.ticketNo)){
                                                onReceiverTicketNo(BridgeCheckTicketEventBus(ticketInfo.ticketNo))
                                            }
                                        }
                                    }
                                })
                            }
                            // Cleared after a single or multiple match, so the next number starts
                            // from an empty field.
                            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                        })).show()
            }
            // Several bus numbers make the user pick one first; a single number goes straight to
            // request 6012.
            R.id.btn_ticket_sell_info->{
                if (selectBusNo.contains(",")) {
                    showCheckBusList()
                } else {
                    getCheckBusInfo(selectBusNo)
                }
            }
            R.id.btn_send_ticket->{
                // Passes the bus numbers, the date as yyyyMMdd and a source tag; the result comes
                // back through onActivityResult.
                var intent = Intent(this,UploadBusInfoActivity::class.java)
                intent.putExtra("busNo", selectBusNo)
                intent.putExtra("startTime",tv_current_date.text.toString().replace("-", ""))
                intent.putExtra("ticketFrom", "bridgeCheck")
                startActivityForResult(intent, REQUEST_CODE)
            }
        }
    }

    /**
     * A null head is ignored. A zero bus count or an empty bus list only shows a toast; otherwise
     * the bus numbers are derived from the list and the ticket list is loaded.
     */
    override fun onResponse6001(root6001: Root) {
        if (root6001.head != null) {
            if (AppConstants.RSP_CODE == root6001.head.rspCode) {
                if (root6001.body.rsP6001.scheduBusNum.equals("0")) {
                    showToast(this,getString(R.string.no_bus_message))
                    return
                }
                var busInfoList = ArrayList<ScheduBusInfo>()
                busInfoList.addAll(root6001.body.rsP6001.scheduBusInfo)
                if (busInfoList.size == 0) {
                    showToast(this,getString(R.string.check_default_site))
                    return
                }
                selectBusNo = DataUtils.getSelectBusNo2(busInfoList)
                // Shows the line name, not the bus numbers; showBusListDialog writes the numbers
                // here instead.
                tv_current_busNo.text = tv_chooseLine.text.toString()
                getSelledTicketList(false)
            } else {
                showToast(this,root6001.head.rspMsg)
            }
        }
    }

    /**
     * Merges the server's sold tickets with the locally saved pending checks into a new shared
     * list, then updates the counters.
     */
    override fun onResponse6002(root6002: com.melmerio.busticketsale.bean.res.res6002.Root) {
        if(isRefresh){
            mRefreshLayout.finishRefresh()
        }
        if (AppConstants.RSP_CODE == root6002.head.rspCode) {
            // The file is read before the list is built, because getBridgeSelledTicketList takes
            // these saved tickets as input.
            var ticketList = FileDataUtils.getTicketFromFile(this, AppConstants.BIRDGE_TICKET_DIR_NAME, getFileNameBusNo(selectBusNo))
            // Replacing the pending list keeps memory and file the same, so later checks are
            // appended to the saved ones.
            crashCheckedTicketList = ticketList
            BridgeCheckTicketDatas.selledTicketList = DataUtils.getBridgeSelledTicketList(root6002.body.rsP6002.selledTicketInfo, ticketList)
            busCheckTicketAdapter.setData(BridgeCheckTicketDatas.selledTicketList)
            // With no tickets, the ticket area is hidden and the counters keep their old values.
            if (BridgeCheckTicketDatas.selledTicketList.isEmpty()) {
                showToast(this,getString(R.string.no_check_ticket))
                ll_ticket.visibility = View.GONE
                return
            } else {
                ll_ticket.visibility = View.VISIBLE
            }
            // For example, 40 tickets of which 25 are sent show 25 in tv_checked_num and 15 in
            // tv_unChecked_num.
            var sendTicketNum = DataUtils.getSendTicketNum(BridgeCheckTicketDatas.selledTicketList)
            tv_checked_num.text = sendTicketNum.toString()
            tv_unChecked_num.text = (BridgeCheckTicketDatas.selledTicketList.size - sendTicketNum).toString()
            tv_batch_check_num.text = BridgeCheckTicketDatas.totalNum.toString()
        } else {
            showToast(this,root6002.head.rspMsg)
        }
    }

    /**
     * Builds a summary dialog for one bus from the 6012 response, with its number, route, date,
     * checked and sold totals, and a per-item list shown by SaleTicketAdapter.
     */
    override fun onResponse6012(root6012: com.melmerio.busticketsale.bean.res.res6012.Root) {
        if (AppConstants.RSP_CODE == root6012.head.rspCode) {
            var view = LayoutInflater.from(this).inflate(R.layout.layout_lineinfo, null)
            val tv_busNo = view.findViewById<TextView>(R.id.tv_busNo)
            val tv_line = view.findViewById<TextView>(R.id.tv_line)
            val tv_date = view.findViewById<TextView>(R.id.tv_date)
            val tv_allCheckCount = view.findViewById<TextView>(R.id.tv_allCheckCount)
            val tv_allSaleCount = view.findViewById<TextView>(R.id.tv_allSaleCount)
            val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
            tv_busNo.text = "班次號：" + root6012.body.rsP6012.busScheduleNo
            tv_line.text = "班次線路：" + root6012.body.rsP6012.departCityName + "=>" + root6012.body.rsP6012.arriveCityName
            // The server date comes as yyyyMMdd and is shown as yyyy-MM-dd.
            tv_date.text = "班次日期：" + DateUtils.format(root6012.body.rsP6012.departDate, "yyyyMMdd", "yyyy-MM-dd");
            tv_allCheckCount.text = "已檢人數：" + root6012.body.rsP6012.totalCheckCount
            tv_allSaleCount.text = "已售人數：" + root6012.body.rsP6012.totalSellCount
            (view.findViewById<View>(R.id.tv_start_statistical) as TextView).visibility = View.GONE
            (view.findViewById<View>(R.id.tv_arrive_statistical) as TextView).visibility = View.GONE
            val tv_arrive_statistical = view.findViewById<TextView>(R.id.tv_arrive_statistical)
            var checkInfo = root6012.body.rsP6012.checkInfo
             val adapter = SaleTicketAdapter(this, checkInfo, R.layout.item_sale_info)
            mRecyclerView.layoutManager = LinearLayoutManager(this)
            mRecyclerView.adapter = adapter
            val builder = MaterialDialog.Builder(this)
                    .customView(view, false)
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.sure)
            MyMaterialDialog(builder).show()
        } else {
            showToast(this,root6012.head.rspMsg)
        }
    }

    /**
     * Shows only the first entry of selledTicketInfo, so a success response must hold at least one
     * ticket; a null head is ignored.
     */
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        if (root2007.head != null) {
            if (AppConstants.RSP_CODE == root2007.head.rspCode) {
                TicketInfoView.showTicketInfoDialog(this,root2007.body.rsP2007.selledTicketInfo[0] ,root2007.body.rsP2007.orderNo,root2007.body.rsP2007.orderDateTime,getString(R.string.origMessage))
            } else {
                showToast(this,root2007.head.rspMsg)
            }
        }
    }

    /**
     * Index 0 and index 1 set the codes in opposite orders. Any other index leaves the previous
     * values, which are empty at first, so the toast below stops the search.
     */
    private fun searchTicketInfo() {
        if (currentPosition == 0) {
            checkStartCityNo = HKCODE
            checkEndCityNo = GZACODE
        } else if (currentPosition == 1) {
            checkStartCityNo = GZACODE
            checkEndCityNo = HKCODE
        }
        if (TextUtils.isEmpty(checkStartCityNo) || TextUtils.isEmpty(checkEndCityNo)) {
            showToast(this,getString(R.string.the_chooseLine_wrong_reChoose))
            return
        }
        val autoByCurrentTime = if (currentPosition == 0) "Y" else "N"// 從 HKCODE 出發的線路傳 Y，其餘傳 N
        // The bus number field is sent even when ll_busNo is hidden for index 0.
        mPresenter.getResponse6001(checkStartCityNo,checkEndCityNo,tv_current_date.text.toString().replace("-", ""),et_bus_no.text.toString(), autoByCurrentTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: BridgeCheckTicketEventBus) {
        var ticketType = ""
        var position = 0
        for(i in 0 until BridgeCheckTicketDatas.selledTicketList.size){
            // The empty checks keep an entry without a ticket or voucher number from matching on
            // that field.
            if ((!TextUtils.isEmpty(BridgeCheckTicketDatas.selledTicketList[i].ticketNo) && BridgeCheckTicketDatas.selledTicketList[i].ticketNo == event.ticketNo)
                    || (!TextUtils.isEmpty(BridgeCheckTicketDatas.selledTicketList[i].voucherNo) && BridgeCheckTicketDatas.selledTicketList[i].voucherNo == event.ticketNo)
                    || event.ticketNo == DataUtils.getTicketChangeRemark(BridgeCheckTicketDatas.selledTicketList[i])) { //匹配票號、憑證號或改簽備註

                BridgeCheckTicketDatas.selledTicketList[i].isChecked = true
                ticketType = BridgeCheckTicketDatas.selledTicketList[i].ticketType
                crashCheckedTicketList.add(BridgeCheckTicketDatas.selledTicketList[i])
                FileDataUtils.saveTicketToFile(this, FileDataUtils.getNewCrashData(crashCheckedTicketList), AppConstants.BIRDGE_TICKET_DIR_NAME, getFileNameBusNo(selectBusNo))
                position = i
            }
        }
        mRecyclerView.scrollToPosition(position)
        busCheckTicketAdapter.setData(BridgeCheckTicketDatas.selledTicketList)
        tv_batch_check_num.text = BridgeCheckTicketDatas.totalNum.toString()
        XToastUtils.successByTicketType(this,getString(R.string.ticket_check_success),ticketType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadBusTicketList(eventBus: ReloadBridgeTicketEventBus) {
        getSelledTicketList(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBridgePayDifPriceEventMainThread(eventBus:BridgeCheckPayDifPriceEventBus){
        getSelledTicketList(true)
    }



    /**
     * The bus number row is shown only for lines other than index 0.
     */
    private fun setLayoutVisible() {
        if (currentPosition == 0) ll_busNo.visibility = View.GONE else ll_busNo.visibility = View.VISIBLE
    }

    /**
     * A selection updates the index, the label and the bus number row, but neither stores the
     * index in preferences nor starts a search; returning true accepts the choice.
     */
    private fun chooseLineDialog() {
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(resources.getString(R.string.the_chooseLine))
                .titleColor(Color.parseColor("#000000"))
                .items(cityStartNames)
                .widgetColor(Color.RED)
                .itemsCallbackSingleChoice(currentPosition, object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(dialog: MaterialDialog, view: View, i: Int, sequence: CharSequence): Boolean {
                        currentPosition = i
                        tv_chooseLine.text = sequence
                        setLayoutVisible()
                        return true
                    }
                })).show()
    }

    /**
     * Writes the pending list to the file for busNo and then empties memory. For indexes 0 and 1
     * the file name ignores busNo.
     */
    internal fun saveCrashCheckTicketList(busNo: String) {
        FileDataUtils.saveTicketToFile(this, FileDataUtils.getNewCrashData(crashCheckedTicketList), AppConstants.BIRDGE_TICKET_DIR_NAME, getFileNameBusNo(busNo))
        crashCheckedTicketList.clear()
    }

    /**
     * The positive button replaces selectBusNo with every ticked bus, joined by
     * DataUtils.getSelectBusNo, and reloads. A tag tap picks one bus, but only off index 0, and
     * first asks about any pending checks.
     */
    private fun showBusListDialog(scheduBusList: ArrayList<ScheduBusInfo>) {
        val busCheckBusAdapter = BusCheckBusAdapter(this,scheduBusList,R.layout.item_check_bus_no)
        val builder = MaterialDialog.Builder(this)
                .title(getString(R.string.check_bus_no_list))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .adapter(busCheckBusAdapter, LinearLayoutManager(this))
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        when (which) {
                            DialogAction.POSITIVE -> {
                                dialog.dismiss()
                                // The old value is kept so that showSaveCrashTicketDialog can file
                                // pending checks under the bus being left.
                                oSelectBusNo = selectBusNo
                                selectBusNo = DataUtils.getSelectBusNo(busCheckBusAdapter.getAllCheckedBusList())
                                tv_current_busNo.text = selectBusNo
                                getSelledTicketList(false)
                            }
                            DialogAction.NEGATIVE -> {
                                dialog.dismiss()
                            }
                            else -> {}
                        }
                    }
                })
        var dialog = MyMaterialDialog(builder)
        dialog.show()
        busCheckBusAdapter.setOnTagItemClickListener{ scheduBusInfo ->
            dialog.dismiss()
            if (currentPosition == 0) {
                showToast(this,getString(R.string.not_support_westLine))
                return@setOnTagItemClickListener
            }
            oSelectBusNo = selectBusNo
            selectBusNo = scheduBusInfo.scheduBusNo
            tv_current_busNo.text = scheduBusInfo.scheduBusNo
            if (crashCheckedTicketList.size > 0) {
                showSaveCrashTicketDialog()
            } else {
                crashCheckedTicketList.clear()
                getSelledTicketList(false)
            }
        }
    }

    /**
     * Requests 6002 for selectBusNo and the shown date as yyyyMMdd; the response arrives in
     * onResponse6002.
     */
    private fun getSelledTicketList(isFresh:Boolean) {
        mPresenter.getResponse6002(selectBusNo,tv_current_date.text.toString().replace("-",""))
    }

    private fun getCheckBusInfo(busNo: String) {
        // Uses today's date from the clock, not the date shown in tv_current_date.
        var curDate = DateUtils.getCurDate("yyyyMMdd")
        mPresenter.getResponse6012(curDate, busNo)
    }

    fun showCheckBusList() {
        // For example, "X1,X2" gives two items, with the first preselected; the chosen one is sent
        // to 6012.
        var busListArray = selectBusNo.split(",")
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(busListArray)
                .widgetColor(Color.RED)
                .negativeText(R.string.close)
                .itemsCallbackSingleChoice(0, object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(dialog: MaterialDialog, view: View, i: Int, sequence: CharSequence): Boolean {
                        getCheckBusInfo(sequence.toString())
                        return true
                    }
                })).show()
    }

    /**
     * Confirm saves the pending checks to the previous bus's file. Cancel clears them and writes
     * an empty list to that file. Either way the new bus is loaded afterwards, which must come
     * last because onResponse6002 replaces the pending list from the file.
     */
    fun showSaveCrashTicketDialog() {
        val builder = MaterialDialog.Builder(this)
                .title(getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Red)
                .content(R.string.has_checked_no_send_ticket_to_crash)
                .contentGravity(GravityEnum.CENTER)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.sure_crash)
                .negativeText(R.string.cancel_crash)
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        when (which) {
                            DialogAction.POSITIVE -> {
                                saveCrashCheckTicketList(oSelectBusNo)
                            }
                            DialogAction.NEGATIVE -> {
                                crashCheckedTicketList.clear()
                                FileDataUtils.saveTicketToFile(this@BridgeCheckActivity, FileDataUtils.getNewCrashData(crashCheckedTicketList), AppConstants.BIRDGE_TICKET_DIR_NAME, getFileNameBusNo(oSelectBusNo))
                            }
                            else -> {}
                        }
                        getSelledTicketList(false)
                    }
                })
        MyMaterialDialog(builder).show()
    }

    /**
     * 按當前線路取得保存已檢票據的文件名，其他情況用班次號
     *
     * @param busNo
     * @return
     */
    private fun getFileNameBusNo(busNo: String): String {
        // With index 0, any busNo gives "westLine", so switching buses on one line shares one
        // file.
        if (currentPosition == 0) {
            return "westLine"
        } else if (currentPosition == 1) {
            return "eastLine"
        } else {
            return busNo
        }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only after an upload that returned RESULT_OK for this request code.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            getSelledTicketList(true)
        }
    }
}
