/*
 * Collects departure details for a batch of checked tickets and uploads them through the
 * presenter, taking the ticket source from the "ticketFrom" extra. initData binds ticketList to
 * one shared check-ticket holder, getTicketInfo fills the counts and sendList, and initView fills
 * the form and looks up driver and plate. uploadTicket sends request 6004 or 6011. A success
 * finishes with RESULT_OK, unless more tickets were checked than seats plus the allowance and a
 * smaller real number was entered; then only part is sent, removed and recounted, and the screen
 * stays open. Failed 6004 uploads are cached to a file, and "gaoBusCheck" also prints a receipt.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BusByNo
import com.melmerio.busticketsale.bean.CarInfo
import com.melmerio.busticketsale.bean.DriverInfo
import com.melmerio.busticketsale.bean.KouAnUploadBusNo
import com.melmerio.busticketsale.bean.KouAnUploadInfo
import com.melmerio.busticketsale.bean.json.SendTicket
import com.melmerio.busticketsale.bean.res.BusDriverInfo
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res6004.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.BatchCheckTicketDatas
import com.melmerio.busticketsale.datas.BridgeCheckTicketDatas
import com.melmerio.busticketsale.datas.BusCheckTicketDatas
import com.melmerio.busticketsale.datas.BusCheckTicketDatas2
import com.melmerio.busticketsale.datas.GAoCheckTicketDatas
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas
import com.melmerio.busticketsale.datas.OvernightCheckTicketDatas
import com.melmerio.busticketsale.eventBus.ReLoadBusTicketEventBus2
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.mvp.contract.UploadBusInfoView
import com.melmerio.busticketsale.mvp.presenter.UploadBusInfoPresenter
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintUploadInfoBean
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.DensityUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.meterialdialog.ChooseBusNoView
import com.melmerio.busticketsale.view.picker.TimePickerBuilder
import com.melmerio.busticketsale.view.picker.TimePickerType
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectChangeListener
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectListener
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_upload_bus_info.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

/**
 * Implements UploadBusInfoView so the presenter can hand back the results of requests 6004, 6011
 * and 6031 and the 6004 failure. Clicks on the views registered with setOnClickListener(this)
 * arrive in onClick, which calls super first.
 */
class UploadBusInfoActivity : BaseActivity(), UploadBusInfoView {
    /**
     * Attached in initView and detached in onDestroy. Every server result reaches this screen
     * through the overridden response callbacks below.
     */
    private val mPresenter = UploadBusInfoPresenter()
    /**
     * Request code for the scan screen opened from the three scan icons. onActivityResult uses
     * scanAction to decide which field the returned text fills.
     */
    private val REQUEST_RESULT_CODE = 10000
    /**
     * Request code for BluetoothPrintActivity. On RESULT_OK, the bluetoothType stored before
     * launch decides whether print6004Fail or print6004Success runs.
     */
    private val BLUETOOTH_RESULT_CODE = 9000
    /**
     * Set to "31" before printing after a failed upload and to "32" after a successful one. It is
     * read back when the Bluetooth print screen returns.
     */
    private var bluetoothType = ""
    /**
     * Schedule bus number from the intent. It seeds the bus-number choices and keys the saved
     * ticket file that is deleted or rewritten after an upload. uploadTicket uses its own local
     * value taken from tv_start_bus_no instead.
     */
    private var busNo = ""
    /**
     * Departure value from the intent, passed unchanged as the second argument of every upload
     * request. The user-editable actual start time comes from et_startTime instead.
     */
    private var startTime = ""
    /**
     * Every branch in this class compares this against fixed keys. Six sources ("busCheck",
     * "busCheck2", "kouAnBusCheck", "overNightBusCheck", "batchBusCheck", "gaoBusCheck") read
     * their batch from a holder. "bridgeCheck" is counted by getTicketInfo's fallback loop and
     * uploaded with request 6011.
     */
    var ticketFrom = ""
    /**
     * Full ticket list of the chosen source. It is used to count tickets that are checked or
     * already sent and, for the fallback source, to build the batch itself.
     */
    private var ticketList: ArrayList<SelledTicketInfo>? = null
    /**
     * Size of the current batch. Holder sources take it from their curBatchTicketList; the
     * fallback counts checked but unsent tickets. It is compared with busSeatCount + tempSeatCount
     * to decide whether a partial upload is needed.
     */
    internal var currentCheckCount = 0
    /**
     * Tickets that are checked or already sent. getTicketInfo only increments it, so every recount
     * path sets it to 0 first.
     */
    private var allCheckCount = 0
    /**
     * Unchecked tickets, either reported by the holder or counted in the fallback loop. It is
     * shown in tv_uncheckedNum.
     */
    internal var uncheckCount = 0
    /**
     * Batch payload that Gson serializes when the whole batch is uploaded. getTicketInfo clears it
     * before rebuilding, so repeated recounts never duplicate tickets.
     */
    private val sendList = ArrayList<SendTicket>()
    /**
     * Company names shown in the company dialog. onSelection reads BaseApplication's company list
     * at the picked position, so both lists must keep the same order.
     */
    private val canpanylist = ArrayList<String>()
    /**
     * Bus numbers offered by ChooseBusNoView. The first entry becomes the initial selection in
     * initView.
     */
    private val busNoList = ArrayList<String>()
    /**
     * Receipt data built by setUploadBusInfo. The print paths dereference it with !!, so
     * setUploadBusInfo must run before any print call.
     */
    private var bean: PrintUploadInfoBean? = null
    /**
     * Company code sent with the batch. It starts at "1" and is replaced by the app's selected
     * company, a cached or looked-up bus record, a scanned code or the dialog choice. When no
     * start station is configured, it also ends the batch number.
     */
    var selectCompanyId = "1"
    /**
     * Seat count taken from a scanned car code. It stays 0 until a car is scanned and is set back
     * to 0 after each partial send. With tempSeatCount 3, a batch of 50 on a 45-seat bus gives 50
     * > 48, so a partial send becomes possible.
     */
    var busSeatCount = 0
    /**
     * Value k from the last bus/driver lookup. For "gaoBusCheck" it is sent in place of the car
     * number while et_carNo still equals tempPlatNum.
     */
    private var electronicRecord = ""
    /**
     * Car text written by the last bus/driver lookup. uploadTicket compares it with et_carNo to
     * tell whether the user edited the car field afterwards.
     */
    private var tempPlatNum = ""
    /**
     * Driver text written by resetBusDriver at the same time as et_driverName.
     */
    private var tempDriverName = ""
    /**
     * URL-encoded remark3 sent with 6004. The failure callback also copies it into the cached
     * upload record.
     */
    private var remark3 = ""
    /**
     * Raw JSON of the last bus/driver lookup. uploadTicket encodes it into remark3 before each
     * send.
     */
    private var rawRemark3 = ""
    /**
     * Extra passengers tolerated above busSeatCount before a batch counts as over capacity. It
     * defaults to 3 and is replaced in initData by the application setting.
     */
    var tempSeatCount = 3
    /**
     * Tickets chosen for a partial upload by the queryTempBatchTicketList functions. After the
     * response, the subset is removed from its holder and this list is cleared.
     */
    private var tempBatchTicketList = arrayListOf<SelledTicketInfo>()
    /**
     * Number parsed from et_realNum at upload time by the sources that can split. It caps the size
     * of a partial batch and is sent as its ticket count.
     */
    private var batchCheckCount = 0
    /**
     * Batch number of the last upload, kept so setUploadBusInfo can print it on the receipt.
     */
    private var uploadBatchNo = ""
    /**
     * Start and arrival cities for gao receipts. initData reads them from the intent only when the
     * source is "gaoBusCheck".
     */
    private var startCityStr = ""
    private var arriveCityStr = ""
    /**
     * Target of the next scan result. The icons set 0 for car, 1 for driver and 2 for the combined
     * bus/driver lookup.
     */
    private var scanAction = 0
    private val doubleListener = DoubleListener(this)
    override fun layoutId(): Int {
        return R.layout.activity_upload_bus_info
    }

    /**
     * Reads the intent and binds the source list. initView then relies on busNo and on the counts
     * computed here by getTicketInfo.
     */
    override fun initData() {
        busNo = intent.getStringExtra("busNo")
        startTime = intent.getStringExtra("startTime")
        ticketFrom = intent.getStringExtra("ticketFrom")
        // Each source takes its list from a different holder. "bridgeCheck" uses the holder's
        // sold-ticket list, kouAn and overnight use their current tickets, and the rest use
        // allTickets.
        if (TextUtils.equals(ticketFrom,"busCheck")){
            ticketList = BusCheckTicketDatas.allTickets
        }else if (TextUtils.equals(ticketFrom,"bridgeCheck")){
            ticketList = BridgeCheckTicketDatas.selledTicketList
        }else if (TextUtils.equals(ticketFrom,"kouAnBusCheck")){
            ticketList = KouAnCheckTicketDatas.currentTickets
        }else if (TextUtils.equals(ticketFrom,"overNightBusCheck")){
            ticketList = OvernightCheckTicketDatas.currentTickets
        }else if (TextUtils.equals(ticketFrom,"batchBusCheck")){
            ticketList = BatchCheckTicketDatas.allTickets
        }else if (TextUtils.equals(ticketFrom,"busCheck2")){
            ticketList = BusCheckTicketDatas2.allTickets
        }else if (TextUtils.equals(ticketFrom,"gaoBusCheck")){
            ticketList = GAoCheckTicketDatas.allTickets
            // Only gao receipts show cities, so only this source reads these two extras.
            startCityStr = intent.getStringExtra("startCityStr")
            arriveCityStr = intent.getStringExtra("arriveCityStr")
        }
        // The application's temporary seat allowance, converted to Int. A setting of 3 lets a
        // batch exceed the scanned seat count by three before a split is considered.
        tempSeatCount = BaseApplication.getInstance().getBusTempSeatCount().toInt()
        // Counts and sendList must exist before initView writes the labels and before any upload.
        getTicketInfo()
    }

    override fun initView() {
        //set presenter
        mPresenter.attachView(this)
        setTitleContent(R.string.upload_bus)
        // DataUtils derives the choices from the intent bus number. If it returns none,
        // tv_start_bus_no stays blank and getBusDriverAndPlatInfo looks nothing up.
        busNoList.addAll(DataUtils.getBusNoList(busNo))
        canpanylist.addAll(DataUtils.getCompanyNameList())
        if (busNoList.size > 0) {
            tv_start_bus_no.text = busNoList[0]
        }
        // The default company is applied only when the app has a company list. Otherwise
        // selectCompanyId keeps its initial "1".
        if ( BaseApplication.getInstance().getCompanyList().size > 0) {
            selectCompanyId =  BaseApplication.getInstance().getSelectCompanyId()
            tv_company.text = DataUtils.getCompanyName( BaseApplication.getInstance().getSelectCompanyId())
        }
        tv_start_bus_no.setOnClickListener(this)
        tv_company.setOnClickListener(this)
        iv_sao.setOnClickListener(this)
        iv_sao_1.setOnClickListener(this)
        iv_sao_2.setOnClickListener(this)
        tv_choose_remark.setOnClickListener(this)
        tv_add_verify_check_ticket.setOnClickListener(this)
        // Only the two plain bus sources make the re-check button visible here. For the others it
        // keeps whatever visibility the layout gives it.
        if (TextUtils.equals(ticketFrom,"busCheck2") || TextUtils.equals(ticketFrom,"busCheck")){
            tv_add_verify_check_ticket.visibility = View.VISIBLE
        }
        // The remark picker is offered only for gao uploads; every other source hides it.
        if (TextUtils.equals(ticketFrom,"gaoBusCheck")){
            tv_choose_remark.visibility = View.VISIBLE
        }else{
            tv_choose_remark.visibility = View.GONE
        }
        // The start time defaults to now in full date-time form. showTimePicker later replaces
        // only the time part and keeps today's date.
        et_startTime.text = DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
        et_startTime.setOnClickListener(this)
        tv_operator.text = BaseApplication.getInstance().getUserName()
        // Batch size with the per-batch people suffix, total checked and unchecked counts. Recount
        // paths repeat these three assignments after getTicketInfo.
        tv_upNum.text = "${currentCheckCount} 人(本批次)"
        tv_checkedNum.text = allCheckCount.toString()
        tv_uncheckedNum.text = uncheckCount.toString()
        // The submit button goes through doubleListener rather than this activity's onClick.
        ok_btn.setOnClickListener(doubleListener)
        // Fills driver, plate and company for the first bus number as soon as the form is shown.
        getBusDriverAndPlatInfo()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_start_bus_no -> {
                // Picking a different bus number refetches driver, plate and company for it,
                // overwriting what was typed.
                ChooseBusNoView.showChooseBusNoView(this, busNoList, object : ChooseBusNoView.ChooseBusNoListener {
                    override fun show(busNo: String) {
                        tv_start_bus_no.text = busNo
                        getBusDriverAndPlatInfo()
                    }
                })
            }
            R.id.tv_company -> {
                showCompanyDialog()
            }
            // All three scan icons open the same screen with action "scanTicket"; only scanAction
            // differs. onActivityResult uses it to route the result: 0 to the car field, 1 to the
            // driver field, 2 to the bus/driver lookup.
            R.id.iv_sao -> {
                scanAction = 0
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.iv_sao_1 -> {
                scanAction = 1
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.iv_sao_2 -> {
                scanAction = 2
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.tv_choose_remark -> {
                // Remark choices come from the application's dictionary, and nothing opens when it
                // is empty. Picking an item replaces the whole et_remark text with that item's
                // name.
                if (BaseApplication.getInstance().getBusUploadRemarks().isNotEmpty()){
                var list = arrayListOf<String>()
                for (dict in BaseApplication.getInstance().getBusUploadRemarks()){
                    list.add(dict.dictName)
                }
                val items = list.toTypedArray()
                // The popup width is 200dp converted to pixels for this screen.
                val popup = XUISimplePopup(this,items)
                        .create(
                            DensityUtils.dp2px(this, 200f), 0,
                            object : XUISimplePopup.OnPopupItemClickListener {
                                override fun onItemClick(adapter: XUISimpleAdapter, item: AdapterItem, i: Int) {
                                    et_remark.setText(Editable.Factory.getInstance().newEditable(items[i]))
                                }
                            })
                    popup.setHasDivider(true)
                    popup.showUp(v)
                }
            }
            R.id.tv_add_verify_check_ticket -> {
                            // Opens the verify-ticket scan for the same source, keyed by the
                            // intent bus number and today's yyyyMMdd date. "bridgeCheck" has no
                            // branch, so the click does nothing for it. onRestart recounts the
                            // batch afterwards.
                            var curDate = DateUtils.getCurDate("yyyyMMdd")
                        if (TextUtils.equals(ticketFrom,"kouAnBusCheck")){
                            MipcaActivityCapture.startMipcaActivityCapture(this, "kouAnCheckTicket",busNo,curDate)
                        }else if (TextUtils.equals(ticketFrom,"busCheck")){
                            MipcaActivityCapture.startMipcaActivityCapture(this, "checkTicket",busNo,curDate)
                        }else if (TextUtils.equals(ticketFrom,"overNightBusCheck")){
                            MipcaActivityCapture.startMipcaActivityCapture(this, "overnightCheckTicket",busNo,curDate)
                        }else if (TextUtils.equals(ticketFrom,"batchBusCheck")){
                            MipcaActivityCapture.startMipcaActivityCapture(this, "batchCheckTicket",busNo,curDate)
                        }else if (TextUtils.equals(ticketFrom,"busCheck2")){
                            // The reload event is posted before the scan screen opens, so
                            // ReLoadBusTicketEventBus2 subscribers receive it first.
                            EventBus.getDefault().post(ReLoadBusTicketEventBus2())
                            MipcaActivityCapture.startMipcaActivityCapture(this, "checkTicket2",busNo,curDate)
                        }else if (TextUtils.equals(ticketFrom,"gaoBusCheck")){
                            MipcaActivityCapture.startMipcaActivityCapture(this, "gaoCheckTicket",busNo,curDate)
                        }
                    }
            R.id.et_startTime -> {
                // The keyboard is hidden before the time picker appears.
                hideSoftInput(v)
                showTimePicker()
            }
        }
    }

    /**
     * Fills driver, plate and company for the bus number shown. For busCheck2, gao and batch
     * sources, the holder's cached schedule record is tried first and used directly if it carries
     * a company id. Otherwise, and for every other source, request 6031 is sent with today's date,
     * and onResponse6031 fills the fields.
     */
    private fun getBusDriverAndPlatInfo() {
        // With no bus number selected, nothing is looked up and the fields keep their current
        // text.
        if (tv_start_bus_no.text.toString().isNotEmpty()) {
            var busInfo: ScheduBusInfo? = null
            if (TextUtils.equals(ticketFrom,"busCheck2")){
                busInfo = BusCheckTicketDatas2.queryBusInfoByBusNo(tv_start_bus_no.text.toString())
            }else if (TextUtils.equals(ticketFrom,"gaoBusCheck")){
                busInfo = GAoCheckTicketDatas.queryBusInfoByBusNo(tv_start_bus_no.text.toString())
            }else if (TextUtils.equals(ticketFrom,"batchBusCheck")){
                busInfo = BatchCheckTicketDatas.queryBusInfoByBusNo(tv_start_bus_no.text.toString())
            }
            // A cached record without a company id counts as missing, so the server lookup runs
            // instead.
            if (busInfo!=null && !TextUtils.isEmpty(busInfo.companyId)){
                if (!TextUtils.isEmpty(busInfo.driverInfo)) {
                    // Empty cached values clear the field, so text from the previously selected
                    // bus does not remain.
                    et_driverName.text = Editable.Factory.getInstance().newEditable(busInfo.driverInfo)
                }else {
                    et_driverName.text = Editable.Factory.getInstance().newEditable("")
                }
                if (!TextUtils.isEmpty(busInfo.scheduleInfo)) {
                    et_carNo.text = Editable.Factory.getInstance().newEditable(busInfo.scheduleInfo)
                }else {
                    et_carNo.text = Editable.Factory.getInstance().newEditable("")
                }
                // The cached company id is used only if DataUtils knows it; otherwise the app's
                // selected company is used. This path shows the record's own companyInfo text,
                // while the server path shows the name DataUtils resolves.
                if (!TextUtils.isEmpty(busInfo.companyId) && DataUtils.isContainCompany(busInfo.companyId!!)) {
                    selectCompanyId = busInfo.companyId!!
                    tv_company.text = busInfo.companyInfo
                } else {
                    selectCompanyId =  BaseApplication.getInstance().getSelectCompanyId()
                    tv_company.text = DataUtils.getCompanyName( BaseApplication.getInstance().getSelectCompanyId())
                }
            }else{
                mPresenter.onRequest6031(tv_start_bus_no.text.toString(), DateUtils.getCurDate("yyyyMMdd"))
            }
        }
    }

    /**
     * 处理上送业务.
     */
    fun uploadTicket() {
        // Builds one request from the form and the batch, then dispatches by ticketFrom:
        // "bridgeCheck" goes to 6011 and every other key to 6004. For busCheck, kouAn, busCheck2
        // and gao, when the batch exceeds seats plus tempSeatCount and the typed real number is
        // smaller, only a chosen subset is sent and its count is that real number.
        val busNo = tv_start_bus_no.text.toString()
        val companyName = tv_company.text.toString()
        // The company name is URL-encoded before sending. The car number, driver and remark below
        // are encoded the same way.
        val busCompany = StringUtils.getURLEncodeString(companyName, "")
        var batchNo = ""
        var onStationId = ""
        // The batch number is the bus number, a millisecond timestamp, "-", then the start station
        // code, or the company id when no station is set. For bus "K101" with no station and
        // company "1", that gives "K101", seventeen timestamp digits, then "-1". onStationId stays
        // empty in the no-station case.
        if (TextUtils.isEmpty( BaseApplication.getInstance().getStartStationCode())) {
            batchNo = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" + selectCompanyId
        } else {
            batchNo = busNo + DateUtils.getCurDate("yyyyMMddHHmmssSSS") + "-" +  BaseApplication.getInstance().getStartStationCode()
            onStationId =  BaseApplication.getInstance().getStartStationCode()
        }
        // Stored for the receipt built after the response.
        uploadBatchNo = batchNo
        val gson = Gson()
        // By default the payload is the whole batch prepared by getTicketInfo. The split branches
        // replace it with the chosen subset.
        var batchTickets = gson.toJson(sendList)
        val realStartTime = StringUtils.getString(et_startTime.text.toString(),"")
        var carNo = ""
        // Blank fields are sent as an empty string instead of encoding whitespace.
        if (et_carNo.text.toString().isBlank()) {
            carNo = ""
        } else {
            carNo = StringUtils.getURLEncodeString(et_carNo.text.toString(), "")
        }
        var driverName = ""
        if (et_driverName.text.toString().isBlank()) {
            driverName = ""
        } else {
            driverName = StringUtils.getURLEncodeString(et_driverName.text.toString(), "")
        }
        var remark = ""
        if (et_remark.text.toString().isBlank()) {
            remark = ""
        } else {
            remark = StringUtils.getURLEncodeString(et_remark.text.toString(), "")
        }
        // Raw real-number text, sent as typed. The splitting sources also parse it to an Int
        // below.
        var realNum = StringUtils.getString(et_realNum.text.toString(),"")
        // Encoding from rawRemark3 rather than remark3 means a second upload does not encode an
        // already encoded value. With no lookup, remark3 keeps its previous value.
        if (rawRemark3.length>0) remark3 = StringUtils.getURLEncodeString(rawRemark3,"")
        if (TextUtils.equals(ticketFrom,"busCheck")){
            // The parsed value is compared with the batch size and, in a partial send, becomes
            // both the subset size and the reported count.
            batchCheckCount = realNum.toInt()
            // Example: 45 seats, tempSeatCount 3, batch 50, real number 45 gives 50 > 48 and 45 <
            // 50, so 45 tickets are chosen and sent with count "45". A real number of 50 or more
            // sends the full batch with count 50.
            if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                queryTempBatchTicketList()
                val list = arrayListOf<SendTicket>()
                for (ticket in tempBatchTicketList){
                    list.add(setSendTicket(ticket))
                }
                batchTickets = gson.toJson(list)
                // The subset replaces the full payload. The response callback later removes
                // exactly these tickets from the holder, so the rest remain for the next upload.
                mPresenter.onRequest6004(batchTickets,startTime,busNo,batchNo,batchCheckCount.toString(),busCompany,realStartTime,onStationId,carNo,driverName,remark,realNum,remark3,ticketFrom)
            }else {
                mPresenter.onRequest6004(batchTickets, startTime, busNo, batchNo, currentCheckCount.toString(), busCompany, realStartTime, onStationId, carNo, driverName, remark, realNum,remark3)
            }
        }else if (TextUtils.equals(ticketFrom,"bridgeCheck")){
            // Bridge uploads use request 6011, which takes no remark3 or source key. On success,
            // onResponse6011 deletes the bridge ticket file.
            mPresenter.onRequest6011(batchTickets, startTime, busNo, batchNo, currentCheckCount.toString(), busCompany, realStartTime, onStationId, carNo, driverName, remark, realNum)
        }else if (TextUtils.equals(ticketFrom,"kouAnBusCheck")){
            batchCheckCount = realNum.toInt()
            if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                queryTempBatchTicketList2()
                val list = arrayListOf<SendTicket>()
                for (ticket in tempBatchTicketList){
                    list.add(setSendTicket(ticket))
                }
                batchTickets = gson.toJson(list)
                // Same split rule as busCheck, applied to the kouAn holder's batch.
                mPresenter.onRequest6004(batchTickets,startTime,busNo,batchNo,batchCheckCount.toString(),busCompany,realStartTime,onStationId,carNo,driverName,remark,realNum,remark3,ticketFrom)
            }else {
                mPresenter.onRequest6004(batchTickets, startTime, busNo, batchNo, currentCheckCount.toString(), busCompany, realStartTime, onStationId, carNo, driverName, remark, realNum,remark3,ticketFrom)
            }
        }else if (TextUtils.equals(ticketFrom,"overNightBusCheck")){
            mPresenter.onRequest6004(batchTickets, startTime, busNo, batchNo, currentCheckCount.toString(), busCompany, realStartTime, onStationId, carNo, driverName, remark, realNum,remark3,ticketFrom)
        }else if (TextUtils.equals(ticketFrom,"batchBusCheck")){
            mPresenter.onRequest6004(batchTickets, startTime, busNo, batchNo, currentCheckCount.toString(), busCompany, realStartTime, onStationId, carNo, driverName, remark, realNum,remark3,ticketFrom)
        }else if (TextUtils.equals(ticketFrom,"busCheck2")){
            batchCheckCount = realNum.toInt()
            if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                queryTempBatchTicketList3()
                val list = arrayListOf<SendTicket>()
                for (ticket in tempBatchTicketList){
                    list.add(setSendTicket(ticket))
                }
                batchTickets = gson.toJson(list)
                mPresenter.onRequest6004(batchTickets,startTime,busNo,batchNo,batchCheckCount.toString(),busCompany,realStartTime,onStationId,carNo,driverName,remark,realNum,remark3,ticketFrom)
            }else {
                mPresenter.onRequest6004(batchTickets, startTime, busNo, batchNo, currentCheckCount.toString(), busCompany, realStartTime, onStationId, carNo, driverName, remark, realNum,remark3,ticketFrom)
            }
        }else if (TextUtils.equals(ticketFrom,"gaoBusCheck")){
            batchCheckCount = realNum.toInt()
            //车号与扫码所得一致时改为上送电子档案
            if (!TextUtils.isEmpty(electronicRecord) && TextUtils.equals(et_carNo.text.toString(),tempPlatNum)){
                carNo = electronicRecord
            }
            if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                queryTempBatchTicketList4()
                val list = arrayListOf<SendTicket>()
                for (ticket in tempBatchTicketList){
                    list.add(setSendTicket(ticket))
                }
                batchTickets = gson.toJson(list)
                // Gao requests insert "Y" before the source key. The split choice mirrors the
                // other sources but uses the gao holder's batch.
                mPresenter.onRequest6004(batchTickets,startTime,busNo,batchNo,batchCheckCount.toString(),busCompany,realStartTime,onStationId,carNo,driverName,remark,realNum,remark3,"Y",ticketFrom)
            }else {
                mPresenter.onRequest6004(batchTickets, startTime, busNo, batchNo, currentCheckCount.toString(), busCompany, realStartTime, onStationId, carNo, driverName, remark, realNum,remark3,"Y",ticketFrom)
            }

        }
    }


    /**
     * 上送6004成功回调.
     */
    override fun onResponse6004(root6004: Root) {
        // Acts only when a head is present. It always shows the server message, and only the
        // success code leads to further steps. Overnight and batch sources simply finish with
        // RESULT_OK, while the others may split or print first.
        root6004.head?.let {
            showToast(root6004.head.rspMsg)
            if (AppConstants.RSP_CODE == root6004.head.rspCode) {
                if (TextUtils.equals(ticketFrom,"busCheck")){
                    // Checked before busSeatCount and batchCheckCount are reset, so it repeats the
                    // exact decision uploadTicket made for this request.
                    if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                        // After removal, the seat count, real number and car field are cleared.
                        // The next split therefore needs a new car scan: with busSeatCount 0 and
                        // tempSeatCount 3, any remaining batch over 3 with a smaller real number
                        // splits again.
                        batchSendAndResetCheckData()
                        busSeatCount = 0
                        batchCheckCount = 0
                        tempBatchTicketList.clear()
                        et_realNum.text = Editable.Factory.getInstance().newEditable("")
                        et_carNo.text = Editable.Factory.getInstance().newEditable("")
                        et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
                        val dialog = MyMaterialDialog(
                            MaterialDialog.Builder(this)
                                .title(R.string.notice)
                                .content(getString(R.string.has_need_send_tickets))
                                .positiveText(R.string.sure)
                        )
                        dialog.show()
                    }else{
                        // When the whole busCheck batch went up, the saved ticket file for the
                        // intent bus number is deleted before returning.
                        FileDataUtils.deleteOneTicketFile(this, AppConstants.TICKET_DIR_NAME,busNo)
                        val intent = Intent()
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                if (TextUtils.equals(ticketFrom,"busCheck2")) {
                    if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                        batchSendAndResetCheckData3()
                        busSeatCount = 0
                        batchCheckCount = 0
                        tempBatchTicketList.clear()
                        et_realNum.text = Editable.Factory.getInstance().newEditable("")
                        et_carNo.text = Editable.Factory.getInstance().newEditable("")
                        et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
                        val dialog = MyMaterialDialog(
                            MaterialDialog.Builder(this)
                                .title(R.string.notice)
                                .content(getString(R.string.has_need_send_tickets))
                                .positiveText(R.string.sure)
                        )
                        dialog.show()
                    }else{
                        val intent = Intent()
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                if (TextUtils.equals(ticketFrom,"kouAnBusCheck")){
                    // Plate and date are captured before the split branch clears et_carNo. Both
                    // are needed to find the cached kouAn record.
                    val plateNum = StringUtils.getString(et_carNo.text.toString(),"")
                    val departDate =  DateUtils.getCurDate("yyyyMMdd")
                    if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                        batchSendAndResetCheckData2()
                        busSeatCount = 0
                        batchCheckCount = 0
                        tempBatchTicketList.clear()
                        et_realNum.text = Editable.Factory.getInstance().newEditable("")
                        et_carNo.text = Editable.Factory.getInstance().newEditable("")
                        et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
                        val dialog = MyMaterialDialog(
                            MaterialDialog.Builder(this)
                                .title(R.string.notice)
                                .content(getString(R.string.has_need_send_tickets))
                                .positiveText(R.string.sure)
                        )
                        dialog.show()
                    }else{
                        // Deletes the cached kouAn upload record that matches the bus number, the
                        // plate typed at upload time and today's date.
                        FileDataUtils.deleteKouAnUploadByBusNoAndPlatNum(this,AppConstants.KOUAN_UPLOAD_DIR_NAME,busNo,plateNum,departDate)
                        val intent = Intent()
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                if (TextUtils.equals(ticketFrom,"overNightBusCheck")){
                    val intent = Intent()
                    setResult(RESULT_OK, intent)
                    finish()
                }
                if (TextUtils.equals(ticketFrom,"batchBusCheck")){
                    val intent = Intent()
                    setResult(RESULT_OK, intent)
                    finish()
                }
                if (TextUtils.equals(ticketFrom,"gaoBusCheck")){
                    // Report count, off-site array, schedule number and depart date from the
                    // server response go into the receipt.
                    val reportCount = root6004.body.rsP6004.reportCount
                    val offSiteArray = root6004.body.rsP6004.offSiteArray
                    val scheduleNo = root6004.body.rsP6004.scheduleBusNo
                    val departDate = root6004.body.rsP6004.departDate
                    setUploadBusInfo(reportCount,offSiteArray,scheduleNo,departDate)
                    //打印
                    if (BaseApplication.getInstance().isAndroidPos() && BaseApplication.getInstance().getPosPrintFinish()){
                        PrintAction.printUploadInfo(this, bean!!, object: PrintStatusListener {
                            override fun success() {
                                print6004Success()
                            }

                            override fun failed(msg: String) {
                                showToast(msg)
                                print6004Success()
                            }

                            // An out-of-paper report reprints the same bean with the same
                            // listener, so the print repeats on each such report.
                            override fun noPaper(index: Int) {
                                PrintAction.printUploadInfo(this@UploadBusInfoActivity,bean!!,this)
                            }

                        })
                    }else{
                        // The stored preference is read and cast to Boolean to decide whether
                        // Bluetooth printing is used.
                        val useBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                        if (AppConstants.isPhoneApk && useBluetoothDevice){
                            val bundle = Bundle()
                            bundle.putSerializable("printUploadInfoBean", bean!!)
                            bluetoothType = "32"
                            BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this, bluetoothType, bundle, BLUETOOTH_RESULT_CODE)
                        }else {
                            print6004Success()
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the same values the presenter sent and caches them as a KouAnUploadBusNo key plus a
     * KouAnUploadInfo record in the kouAn upload directory for later resending. It then applies
     * the same split-or-finish logic as a success. Unlike the success path, the final finish
     * carries result "0".
     */
    override fun onResponse6004Fail(verifyResJson: String, departDate: String,
                                    scheduBusNo: String, verifyBatchNo: String, verifyTicketCount: String,
                                    busCompany: String, actualDepartTime: String, onStationId: String, plateNum: String,
                                    dirverName: String, remark1: String, remark2: String, action: String) {
        // The cache key uses today's yyyyMMdd date, not the departDate parameter.
        val curDate =  DateUtils.getCurDate("yyyyMMdd")
        //失败 保存该批次，等网络稳定后再次上送.
        val uploadBusNo = KouAnUploadBusNo(scheduBusNo, actualDepartTime, verifyBatchNo, plateNum, remark2,  curDate)
        // dataForm is chosen by the action argument: "2" for both plain bus sources, "1" kouAn,
        // "3" overnight, "4" batch and "6" gao. Any other action leaves the value set by the
        // KouAnUploadBusNo constructor.
        if (TextUtils.equals(action,"busCheck")) {
            uploadBusNo.dataForm = "2"
        }
        if (TextUtils.equals(action,"busCheck2")){
            uploadBusNo.dataForm = "2"
        }
        if (TextUtils.equals(action,"kouAnBusCheck")) {
            uploadBusNo.dataForm = "1"
        }
        if (TextUtils.equals(action,"overNightBusCheck")){
            uploadBusNo.dataForm = "3"
        }
        if (TextUtils.equals(action,"batchBusCheck")){
            uploadBusNo.dataForm = "4"
        }
        if (TextUtils.equals(action,"gaoBusCheck")){
            uploadBusNo.dataForm = "6"
        }
        val kouAnUploadIfo = KouAnUploadInfo(verifyResJson, departDate, scheduBusNo, verifyBatchNo,
                verifyTicketCount, busCompany, actualDepartTime, onStationId, plateNum,
                dirverName, remark1, remark2)
        // remark3 is taken from the field at failure time, not from a parameter. It matches this
        // upload as long as no new lookup ran in between.
        kouAnUploadIfo.remark3 = remark3
        FileDataUtils.saveKouAnUploadInfo(this,
                AppConstants.KOUAN_UPLOAD_DIR_NAME, uploadBusNo, kouAnUploadIfo)
       ToastUtils.showToast(this, "网络异常，已将上送信息缓存到本地，等待网络稳定再上送!")
        // The special check numbers of the kouAn and overnight holders are cleared only on this
        // failure path.
        if (TextUtils.equals(ticketFrom,"kouAnBusCheck")){
            KouAnCheckTicketDatas.clearSpecialCheckNum()
        }
        if (TextUtils.equals(ticketFrom,"overNightBusCheck")){
            OvernightCheckTicketDatas.clearSpecialCheckNum()
        }
        // Each split branch returns so that the finish at the end of the method does not run; the
        // screen stays open for the remaining tickets.
        if (TextUtils.equals(ticketFrom,"kouAnBusCheck")){
            if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                batchSendAndResetCheckData2()
                busSeatCount = 0
                batchCheckCount = 0
                tempBatchTicketList.clear()
                et_realNum.text = Editable.Factory.getInstance().newEditable("")
                et_carNo.text = Editable.Factory.getInstance().newEditable("")
                et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
                val dialog = MyMaterialDialog(
                    MaterialDialog.Builder(this)
                        .title(R.string.notice)
                        .content(getString(R.string.has_need_send_tickets))
                        .positiveText(R.string.sure)
                )
                dialog.show()
                return
            }
        }
        if (TextUtils.equals(ticketFrom,"busCheck")){
            if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                batchSendAndResetCheckData()
                busSeatCount = 0
                batchCheckCount = 0
                tempBatchTicketList.clear()
                et_realNum.text = Editable.Factory.getInstance().newEditable("")
                et_carNo.text = Editable.Factory.getInstance().newEditable("")
                et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
                val dialog = MyMaterialDialog(
                    MaterialDialog.Builder(this)
                        .title(R.string.notice)
                        .content(getString(R.string.has_need_send_tickets))
                        .positiveText(R.string.sure)
                )
                dialog.show()
                return
            }
        }
        if (TextUtils.equals(ticketFrom,"busCheck2")){
            if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
                batchSendAndResetCheckData3()
                busSeatCount = 0
                batchCheckCount = 0
                tempBatchTicketList.clear()
                et_realNum.text = Editable.Factory.getInstance().newEditable("")
                et_carNo.text = Editable.Factory.getInstance().newEditable("")
                et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
                val dialog = MyMaterialDialog(
                    MaterialDialog.Builder(this)
                        .title(R.string.notice)
                        .content(getString(R.string.has_need_send_tickets))
                        .positiveText(R.string.sure)
                )
                dialog.show()
                return
            }
        }
        if (TextUtils.equals(ticketFrom,"gaoBusCheck")){
            // There is no server body, so the receipt is built with empty report fields.
            setUploadBusInfo("","","","")
            //打印
            if (BaseApplication.getInstance().isAndroidPos() && BaseApplication.getInstance().getPosPrintFinish()){
                PrintAction.printUploadInfo(this, bean!!, object: PrintStatusListener {
                    override fun success() {
                       print6004Fail()
                    }

                    override fun failed(msg: String) {
                       showToast(msg)
                       print6004Fail()
                    }

                    override fun noPaper(index: Int) {
                        PrintAction.printUploadInfo(this@UploadBusInfoActivity,bean!!,this)
                    }

                })
                // The return skips the shared finish below, because print6004Fail finishes once
                // printing is done.
                return
            }else{
                val useBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                if (AppConstants.isPhoneApk && useBluetoothDevice){
                    val bundle = Bundle()
                    bundle.putSerializable("printUploadInfoBean", bean!!)
                    bluetoothType = "31"
                    // "31" makes onActivityResult call print6004Fail when the Bluetooth screen
                    // returns RESULT_OK.
                    BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this, bluetoothType, bundle, BLUETOOTH_RESULT_CODE)
                    return
                }else{
                    print6004Fail()
                    return
                }
            }
        }
        // Reached by sources with no split in progress, other than gao. The "0" result extra
        // separates this cached-upload finish from the success finishes, which put no extras.
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("result", "0")
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * 上送闸机数据成功回调.
     */
    override fun onResponse6011(root6011: com.melmerio.busticketsale.bean.res.res6011.Root) {
        // A success deletes the saved bridge ticket file for the intent bus number and finishes.
        // Other codes only show the message and keep the screen open.
        root6011.head?.let {
            showToast(root6011.head.rspMsg)
            if (AppConstants.RSP_CODE == root6011.head.rspCode) {
                    FileDataUtils.deleteOneTicketFile(this, AppConstants.BIRDGE_TICKET_DIR_NAME,busNo)
                    val intent = Intent()
                    setResult(RESULT_OK, intent)
                    finish()
            }
        }
    }

    /**
     * 请求查询车辆驾驶员信息回调.
     */
    override fun onResponse6031(root6031: com.melmerio.busticketsale.bean.res.res6031.Root) {
        // Fills the form from the lookup, and empty server values clear the matching field. A
        // non-success code clears driver and plate and falls back to the app's selected company. A
        // missing head changes nothing.
        root6031.head?.let {
            if (AppConstants.RSP_CODE == root6031.head.rspCode) {
                if (!TextUtils.isEmpty(root6031.body.rsP6031.driverInfo)) {
                    et_driverName.text = Editable.Factory.getInstance().newEditable(root6031.body.rsP6031.driverInfo)
                } else {
                    et_driverName.text = Editable.Factory.getInstance().newEditable("")
                }
                if (!TextUtils.isEmpty(root6031.body.rsP6031.scheduleInfo)) {
                    et_carNo.text = Editable.Factory.getInstance().newEditable(root6031.body.rsP6031.scheduleInfo)
                } else {
                    et_carNo.text = Editable.Factory.getInstance().newEditable("")
                }
                // The server company is used only if DataUtils knows it, so the dialog and the
                // upload never carry an unknown code.
                if (!TextUtils.isEmpty(root6031.body.rsP6031.companyId) && DataUtils.isContainCompany(root6031.body.rsP6031.companyId)) {
                    selectCompanyId = root6031.body.rsP6031.companyId
                    tv_company.text = DataUtils.getCompanyName(root6031.body.rsP6031.companyId)
                } else {
                    selectCompanyId =  BaseApplication.getInstance().getSelectCompanyId()
                    tv_company.text = DataUtils.getCompanyName( BaseApplication.getInstance().getSelectCompanyId())
                }
            } else {
                et_driverName.text = Editable.Factory.getInstance().newEditable("")
                et_carNo.text = Editable.Factory.getInstance().newEditable("")
                selectCompanyId =  BaseApplication.getInstance().getSelectCompanyId()
                tv_company.text = DataUtils.getCompanyName( BaseApplication.getInstance().getSelectCompanyId())
            }
        }
    }

    /**
     * 选择公司dialog.
     */
    fun showCompanyDialog() {
        // The preselected position comes from DataUtils.getCompanyId for the current code. A code
        // of "-1" leaves the first entry selected.
        var selectIndex = 0
        if (!TextUtils.equals("-1", selectCompanyId)) {
            selectIndex = DataUtils.getCompanyId(selectCompanyId)

        }
        MyMaterialDialog(
                MaterialDialog.Builder(this)
                        .title(resources.getString(R.string.choose_company))
                        .titleColor(Color.parseColor("#000000"))
                        .items(canpanylist)
                        .widgetColor(-0x10000)
                        .negativeText(resources.getString(R.string.cancel))
                        .itemsCallbackSingleChoice(selectIndex, object : MaterialDialog.ListCallbackSingleChoice {
                            // which indexes BaseApplication's company list, so canpanylist must
                            // list companies in the same order. Returning true accepts the choice.
                            override fun onSelection(dialog: MaterialDialog, itemView: View, which: Int, text: CharSequence): Boolean {
                                tv_company.text = text
                                selectCompanyId = BaseApplication.getInstance().getCompanyList()[which].dictCode
                                return true
                            }
                        })
        ).show()
    }

    /**
     * Builds a fresh PrintUploadInfoBean from the form as it stands now plus the server values
     * passed in. Both print paths dereference bean with !!, so this must run first.
     */
    private fun setUploadBusInfo(reportCount: String,offSiteArray: String,scheduleNo: String,departDate: String) {
        bean = PrintUploadInfoBean()
        val head = DataUtils.getGAoPrintHead()
        bean?.setHeadStr("")
        bean?.setLicenceStr("")
        // A header of the form "X,Y" prints X as the head and Y as the licence. Without a comma
        // both stay empty, and parts after a second comma are ignored.
        if (head.isNotEmpty() && head.contains(",")){
            bean?.setHeadStr(head.split(",")[0])
            bean?.setLicenceStr(head.split(",")[1])
        }
        bean?.setBatchNo(uploadBatchNo)
        bean?.setStartCity(startCityStr)
        bean?.setArriveCity(arriveCityStr)
        // The receipt shows the raw field texts, not the URL-encoded values that were uploaded.
        bean?.setDriverStr(if (et_driverName.text.toString().isBlank()) "" else et_driverName.text.toString())
        bean?.setCarCompany(StringUtils.getString(tv_company.text.toString(),""))
        bean?.setCarNum(StringUtils.getString(et_carNo.text.toString(),""))
        bean?.setRealStartTime(StringUtils.getString(et_startTime.text.toString(),""))
        bean?.setRealNum(StringUtils.getString(et_realNum.text.toString(),""))
        bean?.setReportCount(reportCount)
        bean?.setOffSiteArray(offSiteArray)
        bean?.setScheduleBusNo(scheduleNo)
        bean?.setDepartDate(departDate)
    }

    /**
     * Runs after the gao success receipt is printed or skipped. A split batch removes the sent
     * subset from GAoCheckTicketDatas, resets the form and stays open; otherwise the screen
     * finishes with RESULT_OK.
     */
    private fun print6004Success() {
        if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
            batchSendAndResetCheckData4()
            busSeatCount = 0
            batchCheckCount = 0
            tempBatchTicketList.clear()
            et_realNum.text = Editable.Factory.getInstance().newEditable("")
            et_carNo.text = Editable.Factory.getInstance().newEditable("")
            et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
            val dialog = MyMaterialDialog(
                MaterialDialog.Builder(this)
                    .title(R.string.notice)
                    .content(getString(R.string.has_need_send_tickets))
                    .positiveText(R.string.sure)
            )
            dialog.show()
            return
        }
        val intent = Intent()
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Same as print6004Success but for a cached upload, so the final finish adds result "0".
     */
    private fun print6004Fail() {
        if (currentCheckCount > busSeatCount + tempSeatCount&& batchCheckCount<currentCheckCount){
            batchSendAndResetCheckData4()
            busSeatCount = 0
            batchCheckCount = 0
            tempBatchTicketList.clear()
            et_realNum.text = Editable.Factory.getInstance().newEditable("")
            et_carNo.text = Editable.Factory.getInstance().newEditable("")
            et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
            val dialog = MyMaterialDialog(
                MaterialDialog.Builder(this)
                    .title(R.string.notice)
                    .content(getString(R.string.has_need_send_tickets))
                    .positiveText(R.string.sure)
            )
            dialog.show()
            return
        }
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("result", "0")
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * To get check ticket num .
     */
    private fun getTicketInfo() {
        // Recomputes the counts and rebuilds sendList. Holder sources supply the batch size and
        // unchecked count directly, and their curBatchTicketList becomes the payload.
        // allCheckCount is only ever incremented, so callers zero it beforehand. The fallback loop
        // also increments the other two counts, which is why onRestart zeroes all three.
        sendList.clear()
        if (TextUtils.equals(ticketFrom,"kouAnBusCheck")){
            currentCheckCount = KouAnCheckTicketDatas.curBatchTicketList.size
            uncheckCount = KouAnCheckTicketDatas.currentUnCheck
            for (ticket in ticketList!!) {
                if (ticket.isChecked || ticket.isSended){
                    allCheckCount ++
                }
            }
            for (ticket in KouAnCheckTicketDatas.curBatchTicketList){
                val sendTicket = setSendTicket(ticket)
                sendList.add(sendTicket)
            }
        }else if (TextUtils.equals(ticketFrom,"busCheck")){
            currentCheckCount = BusCheckTicketDatas.curBatchTicketList.size
            uncheckCount = BusCheckTicketDatas.getCurrentUnCheck()
            for (ticket in ticketList!!) {
                if (ticket.isChecked || ticket.isSended){
                    allCheckCount ++
                }
            }
            for (ticket in BusCheckTicketDatas.curBatchTicketList){
                val sendTicket = setSendTicket(ticket)
                sendList.add(sendTicket)
            }
        }else if (TextUtils.equals(ticketFrom,"overNightBusCheck")){
            currentCheckCount = OvernightCheckTicketDatas.curBatchTicketList.size
            uncheckCount = OvernightCheckTicketDatas.getCurrentUnCheck()
            for (ticket in ticketList!!) {
                if (ticket.isChecked || ticket.isSended){
                    allCheckCount ++
                }
            }
            for (ticket in OvernightCheckTicketDatas.curBatchTicketList){
                val sendTicket = setSendTicket(ticket)
                sendList.add(sendTicket)
            }
        }else if (TextUtils.equals(ticketFrom,"batchBusCheck")){
            currentCheckCount = BatchCheckTicketDatas.curBatchTicketList.size
            uncheckCount = BatchCheckTicketDatas.getCurrentUnCheck()
            for (ticket in ticketList!!) {
                if (ticket.isChecked || ticket.isSended){
                    allCheckCount ++
                }
            }
            for (ticket in BatchCheckTicketDatas.curBatchTicketList){
                val sendTicket = setSendTicket(ticket)
                sendList.add(sendTicket)
            }
        }else if (TextUtils.equals(ticketFrom,"busCheck2")){
            currentCheckCount = BusCheckTicketDatas2.curBatchTicketList.size
            uncheckCount = BusCheckTicketDatas2.getCurrentUnCheck()
            for (ticket in ticketList!!) {
                if (ticket.isChecked || ticket.isSended){
                    allCheckCount ++
                }
            }
            for (ticket in BusCheckTicketDatas2.curBatchTicketList){
                val sendTicket = setSendTicket(ticket)
                sendList.add(sendTicket)
            }
        }else if (TextUtils.equals(ticketFrom,"gaoBusCheck")){
            currentCheckCount = GAoCheckTicketDatas.curBatchTicketList.size
            uncheckCount = GAoCheckTicketDatas.getCurrentUnCheck()
            for (ticket in ticketList!!) {
                if (ticket.isChecked || ticket.isSended){
                    allCheckCount ++
                }
            }
            for (ticket in GAoCheckTicketDatas.curBatchTicketList){
                val sendTicket = setSendTicket(ticket)
                sendList.add(sendTicket)
            }
        } else{
            // Fallback example: A checked and unsent, B unchecked and unsent, C checked and
            // already sent gives batch 1, unchecked 1 and total 2. sendList receives A and C, and
            // setSendTicket marks C as already sent.
            for (ticket in ticketList!!) {
                if (ticket.isChecked && !ticket.isSended) {
                    currentCheckCount++
                }else if (!ticket.isChecked && !ticket.isSended) {
                    uncheckCount++
                }
                if (ticket.isChecked || ticket.isSended) {
                    allCheckCount ++
                }
                if (ticket.isChecked) {
                    val sendTicket = setSendTicket(ticket)
                    sendList.add(sendTicket)
                }
            }
        }

    }

    /**
     * Maps a ticket to its upload record, and res is always "1". A verifyType of "1" is kept, and
     * any other value, including null, becomes "2". For example, an unsent ticket with verifyType
     * "0" goes out as "2".
     */
    private fun setSendTicket(ticketInfo: SelledTicketInfo): SendTicket {
        val ticket = SendTicket()
        ticket.settNo(ticketInfo.ticketNo)
        ticket.setsNo(ticketInfo.seatNo)
        ticket.setbNo(ticketInfo.busNo)
        ticket.setdFlag(ticketInfo.directFlag)
        ticket.settKind(ticketInfo.ticketKind)
        ticket.res = "1"
        if (TextUtils.equals(ticketInfo.verifyType,"1")) {
            ticket.setvType(ticketInfo.verifyType)
        }else{
            ticket.setvType("2")
        }
        //已上送过的票：特殊票为 "4"，其余为 "3"
        if (ticketInfo.isSended) {
            if (ticketInfo.isSpecialTicekt) {
                ticket.setvType("4")
            }else{
                ticket.setvType("3")
            }
        }
        return ticket
    }

    /**
     * Chooses up to batchCheckCount busCheck tickets, first unsent special ones, then non-special
     * ones, each in list order. For a batch of 50 with 2 unsent specials and real number 45, it
     * picks both specials and then the first 43 others. Sent specials are never picked. Because
     * the size check follows each add, a count of 0 or less still takes the first unsent special.
     */
    private fun queryTempBatchTicketList() {
        tempBatchTicketList.clear()
        for (ticket in BusCheckTicketDatas.curBatchTicketList){
            if (ticket.isSpecialTicekt && !ticket.isSpecialTicketIsSend){
                tempBatchTicketList.add(ticket)
                if (tempBatchTicketList.size >= batchCheckCount)break
            }
        }
        if (tempBatchTicketList.size < batchCheckCount){
            for (ticket in BusCheckTicketDatas.curBatchTicketList){
                if (!ticket.isSpecialTicekt){
                    tempBatchTicketList.add(ticket)
                    if (tempBatchTicketList.size >= batchCheckCount)break
                }
            }
        }
    }
    /**
     * Same selection as queryTempBatchTicketList, over BusCheckTicketDatas2's current batch.
     */
    private fun queryTempBatchTicketList3() {
        tempBatchTicketList.clear()
        for (ticket in BusCheckTicketDatas2.curBatchTicketList){
            if (ticket.isSpecialTicekt && !ticket.isSpecialTicketIsSend){
                tempBatchTicketList.add(ticket)
                if (tempBatchTicketList.size >= batchCheckCount)break
            }
        }
        if (tempBatchTicketList.size < batchCheckCount){
            for (ticket in BusCheckTicketDatas2.curBatchTicketList){
                if (!ticket.isSpecialTicekt){
                    tempBatchTicketList.add(ticket)
                    if (tempBatchTicketList.size >= batchCheckCount)break
                }
            }
        }
    }

    /**
     * Same selection as queryTempBatchTicketList, over GAoCheckTicketDatas's current batch.
     */
    private fun queryTempBatchTicketList4() {
        tempBatchTicketList.clear()
        for (ticket in GAoCheckTicketDatas.curBatchTicketList){
            if (ticket.isSpecialTicekt && !ticket.isSpecialTicketIsSend){
                tempBatchTicketList.add(ticket)
                if (tempBatchTicketList.size >= batchCheckCount)break
            }
        }
        if (tempBatchTicketList.size < batchCheckCount){
            for (ticket in GAoCheckTicketDatas.curBatchTicketList){
                if (!ticket.isSpecialTicekt){
                    tempBatchTicketList.add(ticket)
                    if (tempBatchTicketList.size >= batchCheckCount)break
                }
            }
        }
    }

    /**
     * Same selection as queryTempBatchTicketList, over KouAnCheckTicketDatas's current batch.
     */
    private fun queryTempBatchTicketList2() {
        tempBatchTicketList.clear()
        for (ticket in KouAnCheckTicketDatas.curBatchTicketList){
            if (ticket.isSpecialTicekt && !ticket.isSpecialTicketIsSend){
                tempBatchTicketList.add(ticket)
                if (tempBatchTicketList.size >= batchCheckCount)break
            }
        }
        if (tempBatchTicketList.size < batchCheckCount){
            for (ticket in KouAnCheckTicketDatas.curBatchTicketList){
                if (!ticket.isSpecialTicekt){
                    tempBatchTicketList.add(ticket)
                    if (tempBatchTicketList.size >= batchCheckCount)break
                }
            }
        }
    }

    /**
     * Runs after a busCheck partial send. It removes the sent subset from the holder, rewrites the
     * saved ticket file with the remaining checked but unsent tickets, then recounts and refreshes
     * the labels.
     */
    private fun batchSendAndResetCheckData() {
        BusCheckTicketDatas.removeBatchTicketFromCurBatchTicket(this,tempBatchTicketList)
        // The old file is deleted under the intent bus number. The new one is saved under the bus
        // number of the remaining tickets, so its name can differ from the old one.
        FileDataUtils.deleteOneTicketFile(this, AppConstants.TICKET_DIR_NAME,busNo)
        var busNoList = ArrayList<String>()
        val saveTicketList = ArrayList<SelledTicketInfo>()
        for (ticket in BusCheckTicketDatas.curBatchTicketList) {
            if (ticket.isChecked && !ticket.isSended) {
                saveTicketList.add(ticket)
                if (!busNoList.contains(ticket.busNo)){
                    busNoList.add(ticket.busNo)
                }
            }
        }
        // If one bus remains, its number names the file. Remaining tickets from buses "A1" and
        // "A2" use the string DataUtils.busNoListToBuNoStr builds instead. Nothing is saved when
        // no checked but unsent ticket remains.
        if (saveTicketList.size > 0 && busNoList.size > 0) {
            var busNo = ""
            if (busNoList.size == 1) {
                busNo = busNoList[0]
            }else {
                busNo = DataUtils.busNoListToBuNoStr(busNoList)
            }
            FileDataUtils.saveTicketToFile(this, saveTicketList,
                    AppConstants.TICKET_DIR_NAME, busNo)
        }
        allCheckCount = 0
        getTicketInfo()
        tv_upNum.text = "${currentCheckCount} 人(本批次)"
        tv_checkedNum.text = allCheckCount.toString()
        tv_uncheckedNum.text = uncheckCount.toString()
    }
    /**
     * busCheck2 variant: removes the subset and recounts, without touching any saved ticket file.
     */
    private fun batchSendAndResetCheckData3() {
        BusCheckTicketDatas2.removeBatchTicketFromCurBatchTicket(tempBatchTicketList)
        allCheckCount = 0
        getTicketInfo()
        tv_upNum.text = "${currentCheckCount} 人(本批次)"
        tv_checkedNum.text = allCheckCount.toString()
        tv_uncheckedNum.text = uncheckCount.toString()
    }

    /**
     * Gao variant used by both print callbacks: removes the subset from GAoCheckTicketDatas and
     * recounts.
     */
    private fun batchSendAndResetCheckData4() {
        GAoCheckTicketDatas.removeBatchTicketFromCurBatchTicket(tempBatchTicketList)
        allCheckCount = 0
        getTicketInfo()
        tv_upNum.text = "${currentCheckCount} 人(本批次)"
        tv_checkedNum.text = allCheckCount.toString()
        tv_uncheckedNum.text = uncheckCount.toString()
    }

    /**
     * kouAn variant: the holder's removal takes this context, and the cached kouAn record is left
     * alone.
     */
    private fun batchSendAndResetCheckData2() {
        KouAnCheckTicketDatas.removeBatchTicketFromCurBatchTicket(this,tempBatchTicketList)
        allCheckCount = 0
        getTicketInfo()
        tv_upNum.text = "${currentCheckCount} 人(本批次)"
        tv_checkedNum.text = allCheckCount.toString()
        tv_uncheckedNum.text = uncheckCount.toString()
    }

    /**
     * 选择起始时间.
     */
    private fun showTimePicker() {
        // The picker opens at the current time and selects a time only. The result keeps today's
        // date, joined with the picked time formatted by DateUtils.HHmmss. The change listener
        // does nothing.
        val selectedDate = Calendar.getInstance()
        selectedDate.time = DateUtils.getNowDate()

        //时间选择器
        val pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelected(date: Date, v: View?) {//选中事件回调
                val startTime =  DateUtils.date2String(date, DateUtils.HHmmss.get())
                et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd ") + startTime
            }
        })
                .setTimeSelectChangeListener(OnTimeSelectChangeListener { })
                .setType(TimePickerType.TIME)
                .setTitleText("时间选择")
                .setDate(selectedDate)
                .build()
        pvTime.show()
    }

    /**
     * 处理车辆信息二维码.
     */
    private fun resetCarInfo(scanResult: String) {
        // Parses a car code as CarInfo JSON. s feeds busSeatCount and the real number, l and k
        // joined by "|" fill the car field, and c is matched against company codes. A null result
        // or any exception, including a non-numeric s, puts the raw text into the car field
        // instead.
        try {
            val gson = Gson()
            val carInfo = gson.fromJson<CarInfo>(scanResult, CarInfo::class.java)
            if (carInfo != null) {
                // Example: s "45", batch 50 and tempSeatCount 3 give 50 > 48, so the real number
                // is prefilled with 45 for the splitting sources. Otherwise the real number is
                // left as typed.
                busSeatCount = carInfo.s.toInt()
                if (TextUtils.equals(ticketFrom,"kouAnBusCheck") && currentCheckCount > busSeatCount + tempSeatCount){
                    et_realNum.text = Editable.Factory.getInstance().newEditable(carInfo.s)
                }
                if (TextUtils.equals(ticketFrom,"busCheck") && currentCheckCount > busSeatCount + tempSeatCount){
                    et_realNum.text = Editable.Factory.getInstance().newEditable(carInfo.s)
                }
                if (TextUtils.equals(ticketFrom,"busCheck2") && currentCheckCount > busSeatCount + tempSeatCount){
                    et_realNum.text = Editable.Factory.getInstance().newEditable(carInfo.s)
                }
                if (TextUtils.equals(ticketFrom,"gaoBusCheck") && currentCheckCount > busSeatCount + tempSeatCount){
                    et_realNum.text = Editable.Factory.getInstance().newEditable(carInfo.s)
                }
                // Every successful car scan also resets the start time to now.
                et_startTime.text =  DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")
                et_carNo.text = Editable.Factory.getInstance().newEditable(carInfo.l + "|" + carInfo.k)
                // The company changes only when c equals a code in the app's list, and the loop
                // stops at the first match.
                if (BaseApplication.getInstance().getCompanyList().size > 0) {
                    for (i in 0..BaseApplication.getInstance().getCompanyList().size - 1) {
                        val dict = BaseApplication.getInstance().getCompanyList()[i]
                        if (TextUtils.equals(dict.dictCode, carInfo.c)) {
                            selectCompanyId = dict.dictCode
                            tv_company.text = dict.dictName
                            break
                        }
                    }
                }
            } else {
                et_carNo.text = Editable.Factory.getInstance().newEditable(scanResult)
            }
        } catch (e: Exception) {
            et_carNo.text = Editable.Factory.getInstance().newEditable(scanResult)
        }
    }

    /**
     * 处理驾驶员信息二维码.
     */
    private fun resetDriverInfo(scanResult: String) {
        // Parses a driver code as DriverInfo JSON, joining n and k with "|". A null result or a
        // parse error puts the raw text into the driver field.
        try {
            val gson = Gson()
            val driverInfo = gson.fromJson<DriverInfo>(scanResult, DriverInfo::class.java)
            if (driverInfo != null) {
                et_driverName.text = Editable.Factory.getInstance().newEditable(driverInfo.n+ "|" + driverInfo.k)
            } else {
                et_driverName.text = Editable.Factory.getInstance().newEditable(scanResult)
            }
        } catch (e: Exception) {
            et_driverName.text = Editable.Factory.getInstance().newEditable(scanResult)
        }
    }

    /**
     * Applies a bus/driver lookup response. It stores the raw JSON for remark3 and fills driver,
     * car and company only when the matching id is not -1. An empty response parses to null and
     * changes nothing, and parse errors are only printed.
     */
    private fun resetBusDriver(scanResult: String) {
        try {
            val busDriverInfo = Gson().fromJson<BusDriverInfo>(scanResult, BusDriverInfo::class.java)
            if (busDriverInfo != null){
                remark3 = scanResult
                rawRemark3 = scanResult
                if (-1 != busDriverInfo.driverId){
                    et_driverName.text = Editable.Factory.getInstance().newEditable(busDriverInfo.driverName +  "|" + busDriverInfo.driverNo)
                    tempDriverName = busDriverInfo.driverName +  "|" + busDriverInfo.driverNo
                }
                if (-1 != busDriverInfo.busId){
                    et_carNo.text = Editable.Factory.getInstance().newEditable(busDriverInfo.busLicence + "|" + busDriverInfo.busNo)
                    // tempPlatNum is set to exactly the text placed in et_carNo, so uploadTicket
                    // can tell whether the user edited the car field afterwards.
                    tempPlatNum = busDriverInfo.busLicence+ "|" +  busDriverInfo.busNo
                    electronicRecord = busDriverInfo.k
                }
                if (-1 != busDriverInfo.busCompanyId) {
                    selectCompanyId = busDriverInfo.busCompanyId.toString()
                    tv_company.text = DataUtils.getCompanyName(selectCompanyId)
                }
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * Applies a bus-by-number response. A company id that is null or -1 leaves the company as it
     * is, and an id DataUtils does not know becomes "1". The driver is filled only when driverNo
     * is not empty, and parse errors are only printed.
     */
    private fun resetCompanyId(busNoStr: String) {
        try{
            val busInfo = Gson().fromJson<BusByNo>(busNoStr, BusByNo::class.java)
            if (busInfo != null){
                if (busInfo?.busCompanyId != null && busInfo?.busCompanyId != -1) {
                    if (DataUtils.isContainCompany(busInfo!!.busCompanyId.toString())) {
                        selectCompanyId = busInfo!!.busCompanyId.toString()
                    }else{
                        selectCompanyId = "1"
                    }
                    tv_company.text = DataUtils.getCompanyName(selectCompanyId)
                }
                if (!TextUtils.isEmpty(busInfo.driverNo)){
                    et_driverName.text = Editable.Factory.getInstance().newEditable(busInfo.driverName + "|" +busInfo.driverNo)
                }
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
    }

    /**
     * Sends a GET to getBusDriver with the scanned text URL-encoded as the qr parameter and passes
     * the response text to resetBusDriver. The failure callback does nothing, so the fields stay
     * unchanged.
     */
    private fun getRentalHttp(url: String) {
        OkhttpUtil.okHttpGet(HttpAddress.getBusDriver + "?qr="+ URLEncoder.encode(url, "UTF-8") , object : CallBackUtil.CallBackString(){
            override fun onFailure(call: Call, e: java.lang.Exception) {

            }

            override fun onResponse(result: String) {
                resetBusDriver(result)
            }
        })
    }

    /**
     * Routes scan results by scanAction and Bluetooth print results by bluetoothType. A scan that
     * does not return RESULT_OK changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                val scanResult = data!!.extras!!.getString("result")
                if (scanAction == 0) {
                // Car scans are tried in order: text containing "{" goes to resetCarInfo; an http
                // or https URL is fetched and its response parsed as a car code; a rental string
                // starts the bus/driver lookup; text with "|" sets plate and company; anything
                // else becomes the car number.
                if (!TextUtils.isEmpty(scanResult) && scanResult.contains("{")){
                    resetCarInfo(scanResult)
                    return
                }
                if (scanResult.startsWith("http://") || scanResult.startsWith("https://")) {
                    OkhttpUtil.okHttpGet(scanResult , object : CallBackUtil.CallBackString(){
                        override fun onFailure(call: Call, e: java.lang.Exception) {

                        }
                        override fun onResponse(result: String) {
                            resetCarInfo(result)
                        }
                    })
                    return
                }else if(DataUtils.isRentalStr(scanResult)){
                    getRentalHttp(scanResult)
                    return
                }
                if (scanResult.contains("|")){
                    // Example: "BV2|ABC123|5" gives company "5" after the last "|" and plate
                    // "ABC123" between the first and last. With a single "|", as in "BV2|5",
                    // coerceAtLeast makes the plate empty and the company "5". An unknown company
                    // becomes "1".
                    if (scanResult.contains("BV2|")){
                        val index =  scanResult.lastIndexOf("|")
                        val companyId = scanResult.substring(index+1)
                        var plateNum = scanResult.substring(scanResult.indexOf("|") + 1,index.coerceAtLeast(scanResult.indexOf("|") + 1))
                        et_carNo.text = Editable.Factory.getInstance().newEditable(plateNum)
                        if (companyId.isNotEmpty()){
                            if (DataUtils.isContainCompany(companyId)) {
                                selectCompanyId = companyId
                            }else{
                                selectCompanyId = "1"
                            }
                            tv_company.text = DataUtils.getCompanyName(selectCompanyId)
                        }
                    }else {
                        // Other "|" text goes into the car field whole, and its last segment is
                        // looked up with getBusByNo. For "ABC123|K101", bus "K101" is queried, and
                        // resetCompanyId applies the reply.
                        et_carNo.text = Editable.Factory.getInstance().newEditable(scanResult)
                        val busNo = scanResult.substring(scanResult.lastIndexOf("|") + 1)
                        OkhttpUtil.okHttpGet(HttpAddress.getBusByNo + "?busNo=" + URLEncoder.encode(busNo, "UTF-8"), object : CallBackUtil.CallBackString() {
                            override fun onFailure(call: Call, e: Exception) {

                            }

                            override fun onResponse(result: String) {
                                resetCompanyId(result)
                            }
                        })
                    }
                }else{
                    et_carNo.text = Editable.Factory.getInstance().newEditable(scanResult)
                }
            }else if (scanAction == 1){
                // Driver scans: JSON goes to resetDriverInfo, a rental string starts the
                // bus/driver lookup, and any other text becomes the driver name.
                if (!TextUtils.isEmpty(scanResult) && scanResult.contains("{")){
                    resetDriverInfo(scanResult)
                    return
                }
                if(DataUtils.isRentalStr(scanResult)){
                    getRentalHttp(scanResult)
                    return
                }else{
                    et_driverName.text = Editable.Factory.getInstance().newEditable(scanResult)
                }
            }else if (scanAction == 2){
                // The combined icon always runs the bus/driver lookup, whatever the scanned
                // format.
                getRentalHttp(scanResult)
            }else if (scanAction == 3){
                et_remark.text = Editable.Factory.getInstance().newEditable(scanResult)
            }
        }
    }else if (requestCode == BLUETOOTH_RESULT_CODE  && resultCode == RESULT_OK){
            // These values match the ones set before launching BluetoothPrintActivity in the
            // failure and success paths. If that screen does not return RESULT_OK, neither runs
            // and this screen stays open.
            if (TextUtils.equals("31",bluetoothType)){
                print6004Fail()
            }else if (TextUtils.equals("32",bluetoothType)){
                print6004Success()
            }
        }
    }

    /**
     * Returning to this screen, for example from the verify-ticket scan, recounts from the holders
     * so tickets checked meanwhile join the batch. All three counters are zeroed because
     * getTicketInfo adds to them.
     */
    override fun onRestart() {
        super.onRestart()
        currentCheckCount = 0
        allCheckCount = 0
        uncheckCount = 0
        getTicketInfo()
        tv_upNum.text = "${currentCheckCount} 人(本批次)"
        tv_checkedNum.text = allCheckCount.toString()
        tv_uncheckedNum.text = uncheckCount.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initView.
        mPresenter.detachView()
    }
}
