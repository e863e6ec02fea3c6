/*
 * Shows the bill flow for a chosen day range. The two date labels feed a 2010 query through
 * BillFlowPresenter, and its reply fills a statistics list and a trade-record list that can be
 * filtered by order status. Tapping a record loads its tickets (2007) into a dialog. From there
 * the order can be cancelled (2011), or reprinted when its first ticket has type code "c". A
 * successful cancel picks a refund path from the reply's pay type. Printing fetches summary data
 * (2040) and sends it to the built-in POS printer or to BluetoothPrintActivity, and refund
 * outcomes return through onActivityResult, a TransHandler callback, or the host activity's intent
 * read in onResume.
 */
package com.melmerio.busticketsale.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.etps.aca.lib.action.ICommand
import com.etps.aca.lib.activity.CommandActivity
import com.etps.aca.lib.util.CommandUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res2010.Root
import com.melmerio.busticketsale.bean.res.res2010.TransRecord
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.BillFlowContact
import com.melmerio.busticketsale.mvp.model.bean.Statistic
import com.melmerio.busticketsale.mvp.presenter.BillFlowPresenter
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.thirdpay.aca.CommandImpl
import com.melmerio.busticketsale.thirdpay.aca.entity.PrintReq
import com.melmerio.busticketsale.thirdpay.aca.entity.RefundReq
import com.melmerio.busticketsale.thirdpay.aca.entity.SaleResp
import com.melmerio.busticketsale.thirdpay.aca.utils.Utils
import com.melmerio.busticketsale.thirdpay.icbc.ICBCTransAction
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResultUtils
import com.melmerio.busticketsale.thirdpay.wx.WxPayConstants
import com.melmerio.busticketsale.ui.activity.BluetoothPrintActivity
import com.melmerio.busticketsale.ui.adapter.BillDataAdpater
import com.melmerio.busticketsale.ui.adapter.BillDetailAdapter
import com.melmerio.busticketsale.ui.adapter.BillTypeAdapter2
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.meterialdialog.NotifyInfoView
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_bill_flow.*
import org.json.JSONObject

class BillFlowFragment : BaseFragment(), View.OnClickListener, BillFlowContact.View {
    /**
     * Request code used when printDifPay starts the Bluetooth reprint activity for a result.
     */
    private val BLUETOOTH_RESULT_CODE = 9000
    /**
     * Position in R.array.bill_trade_type. It sets both the condition label and the filter in
     * getTradeDate, and it survives new queries, so fresh results are filtered the same way.
     */
    private var index = 0
    /**
     * Statistics parsed from the 2010 reply by getBillTypeData.
     */
    private var billTypes: ArrayList<Statistic> = ArrayList()
    /**
     * Lazy, so the adapter is built only when first used; context!! throws if that happens while
     * the fragment is detached.
     */
    private val billTypeAdapter by lazy { BillTypeAdapter2(context!!, billTypes, R.layout.item_bill_type2) }
    /**
     * Unfiltered records from the last 2010 reply. getTradeDate copies the matching ones into a
     * new list for the adapter, so this list is never shown directly.
     */
    private var tradeRecords: ArrayList<TransRecord> = ArrayList()
    private val tradeRecordAdapter by lazy { BillDataAdpater(context!!, tradeRecords, R.layout.item_bill_data) }
    /**
     * Tickets of the last tapped order. queryTicketList clears and refills this same list, so
     * ticketAdapter, which was built on it, shows the new content without being rebuilt.
     */
    private var selledTickets: ArrayList<SelledTicketInfo> = ArrayList()
    private val ticketAdapter by lazy { BillDetailAdapter(context!!, selledTickets, R.layout.item_bill_detail) }
    /**
     * Assigned in init, so it is set before any view callback can reach it.
     */
    private lateinit var mPresenter: BillFlowPresenter
    /**
     * Order number of the last tapped record, used in the ticket dialog titles and as the key sent
     * to cancelTicket2011.
     */
    var selectOrderNo = ""

    /**
     * Runs at construction, before any lifecycle callback; the matching detachView happens in
     * onDestroy.
     */
    init {
        mPresenter = BillFlowPresenter()
        mPresenter.attachView(this)
    }

    override fun initView() {
        // Both labels start at today's date in yyyy-MM-dd, the format that onClick later parses
        // and strips of hyphens.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        tv_endTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        tv_startTime.setOnClickListener(this)
        tv_endTime.setOnClickListener(this)
        btn_query_bill_flow.setOnClickListener(this)
        tv_condition.setOnClickListener(this)
        btn_print_bill.setOnClickListener(this)

        total_RecyclerView.layoutManager = LinearLayoutManager(context)
        total_RecyclerView.adapter = billTypeAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = tradeRecordAdapter
        // The order number is stored before the 2007 query so that the dialog opened from
        // queryTicketList can show it and cancel that order.
        tradeRecordAdapter.setOnTagItemClickListener {
            selectOrderNo = it.orderNo
            mPresenter.queryTicket2007(it.orderNo)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bill_flow
    }

    override fun lazyLoad() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_startTime -> { //查询开始时间
                val format = SimpleDateFormat("yyyy-MM-dd")
                // The label text is parsed back into a Date so the calendar opens on the current
                // choice; parse throws ParseException if the text is not yyyy-MM-dd.
                val date = format.parse(tv_startTime.text.toString())
                val startDate = Calendar.getInstance()
                // Picks are limited to the start of 2000 through the end of 2099; set changes only
                // year, month and day, so the time of day stays at the current time.
                startDate.set(2000, Calendar.JANUARY, 1)
                val endDate = Calendar.getInstance()
                endDate.set(2099, Calendar.DECEMBER, 31)
                MyCalendarMaterialDialog(context!!, date, startDate, endDate, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_startTime.text = dateStr
                    }

                }).showCalendar()
            }
            R.id.tv_endTime -> { //查询结束时间
                val format = SimpleDateFormat("yyyy-MM-dd")
                val date = format.parse(tv_endTime.text.toString())
                val startDate = Calendar.getInstance()
                startDate.set(2000, Calendar.JANUARY, 1)
                val endDate = Calendar.getInstance()
                endDate.set(2099, Calendar.DECEMBER, 31)
                MyCalendarMaterialDialog(context!!, date, startDate, endDate, object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_endTime.text = dateStr
                    }

                }).showCalendar()
            }
            R.id.btn_query_bill_flow -> { //查询账单
                // Removing the hyphens turns yyyy-MM-dd into an eight-digit yyyyMMdd number, whose
                // numeric order matches calendar order. A start later than the end is refused with
                // a toast, while equal days are accepted.
                val start = tv_startTime.text.toString().replace("-", "")
                val end = tv_endTime.text.toString().replace("-", "")
                if (java.lang.Long.parseLong(start) > java.lang.Long.parseLong(end)) {
                    val string = getString(R.string.endTime_must_larger_startTime)
                    showToast(this, string)
                    return
                }
                // The compact dates are stored only after validation, so queryTrade and the print
                // dialog reuse the last accepted range rather than whatever the labels now show.
                startTime = start
                endTime = end
                queryTrade()
            }
            R.id.tv_condition -> { //查询类型
                showTradeType()
            }
            R.id.btn_print_bill -> { //打印
                // The print dialog opens on an Android POS only when posPrintFinish is set.
                // Otherwise it opens only on a phone build with the Bluetooth preference on, and
                // every other case does nothing.
                if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
                    showPrintType()
                } else {
                    // The preference falls back to DEFAULT_USE_BLUETOOTH_DEVICE, and the cast
                    // throws ClassCastException if a non-Boolean value is stored under that key.
                    val isUseBluetoothDevice =  SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice,AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if(AppConstants.isPhoneApk && isUseBluetoothDevice){
                        showPrintType()
                    }
                }
            }
        }
    }
    /**
     * yyyyMMdd of the last accepted query. Both fields stay empty until the query button passes
     * validation.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Widens the stored days to whole days: appending 000000 and 235959 gives yyyyMMddHHmmss
     * bounds from midnight of the start day to the last second of the end day. The !! on orgNo and
     * userName throws if the application has not set them.
     */
    fun queryTrade() {
        val startTime = startTime + "000000"
        val endTime = endTime + "235959"
        val orgNo = BaseApplication.getInstance().orgNo
        val userName = BaseApplication.getInstance().userName
        mPresenter!!.queryTrade2010(startTime, endTime, orgNo!!, userName!!)
    }

    /**
     * On success the bill block is shown and the records are refiltered with the current index. On
     * a failure code the block is hidden and the server message is toasted, and a reply with a
     * null head changes nothing.
     */
    override fun queryTradeDetail(trade2010: Root) {
        if (trade2010.head != null) {
            if (AppConstants.RSP_CODE == trade2010.head.rspCode && trade2010.body != null) {
                ll_bill_info.visibility = View.VISIBLE
                // index is always a position taken from the same string array, so this lookup
                // stays in range.
                tv_condition.text = resources.getStringArray(R.array.bill_trade_type)[index]
                // The field is replaced with the reply's list rather than filled in place;
                // getTradeDate then builds the displayed subset from it.
                tradeRecords = trade2010.body.rsP2010.transRecord
                getBillTypeData(trade2010.body.rsP2010.statistics)
                getTradeDate(index)
            } else {
                ll_bill_info.visibility = View.GONE
                showToast(this, trade2010.head.rspMsg)
            }
        }
    }

    /**
     * The index parameter is the print type chosen in showPrintType, and it hides the field of the
     * same name. A value of 1 adds the individual sale records to the printout.
     */
    override fun queryBillFollow(index: Int, trade2040: com.melmerio.busticketsale.bean.res.res2040.Root) {
        if (trade2040.head != null) {
            if (AppConstants.RSP_CODE == trade2040.head.rspCode && trade2040.body != null) {
                // Both statistics come as JSON strings inside the reply and are parsed here; the
                // cast to ArrayList holds because Gson builds an ArrayList for a List type.
                val payTypeStaticses = Gson().fromJson<Any>(trade2040.body.rsP2040.payTypeStatistics, object : TypeToken<List<PayTypeStatics>>() {}.type) as ArrayList<PayTypeStatics>
                val saleTypeStaticses = Gson().fromJson<Any>(trade2040.body.rsP2040.saleTypeStatistics, object : TypeToken<List<SaleTypeStatics>>() {}.type) as ArrayList<SaleTypeStatics>
                val saleRecords = trade2040.body.rsP2040.saleRecord
                val isPrintRecord = index==1

                if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
                    val printing = getString(R.string.printing)
                    showLoading(printing)

                    // On no-paper, the listener dismisses the loading view, shows it again and
                    // restarts the same print with itself as listener. The job therefore repeats
                    // until the printer reports success or failure.
                    PrintAction.printBillFlow(context!!, startTime, endTime, payTypeStaticses, saleTypeStaticses, isPrintRecord, saleRecords, object : PrintStatusListener {
                        override fun success() {
                            dismissLoading()
                        }

                        override fun noPaper(index: Int) {
                            dismissLoading()
                            val printing = getString(R.string.printing)
                            showLoading(printing)
                            PrintAction.printBillFlow(context!!, startTime, endTime, payTypeStaticses, saleTypeStaticses, isPrintRecord, saleRecords, this)
                        }


                        override fun failed(msg: String) {
                            dismissLoading()
                            showToast(this@BillFlowFragment, msg)
                        }

                    })

                } else {
                    // Without the built-in printer, a phone build with Bluetooth enabled passes
                    // the same data as Serializable extras under fixed keys with
                    // bluetooth_action_5; any other setup prints nothing.
                    val isUseBluetoothDevice =  SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice,AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if(AppConstants.isPhoneApk && isUseBluetoothDevice){
                        val bundle = Bundle()
                        bundle.putSerializable("payTypeStaticses",payTypeStaticses)
                        bundle.putSerializable("saleTypeStaticses",saleTypeStaticses)
                        bundle.putSerializable("saleRecords",saleRecords)
                        bundle.putString("startTime",startTime)
                        bundle.putString("endTime",endTime)
                        bundle.putBoolean("isPrintRecord",isPrintRecord)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(context!!,BluetoothConstants.bluetooth_action_5,bundle)

                    }
                }
            } else {
                showToast(this, trade2040.head.rspMsg)
            }
        }
    }

    /**
     * Refills the ticket list, then only the first ticket's type code picks the dialog. An empty
     * list opens the cancellable dialog, and a failure code toasts the server message.
     */
    override fun queryTicketList(queryTicket2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        if (queryTicket2007.head != null) {
            if (AppConstants.RSP_CODE == queryTicket2007.head.rspCode && queryTicket2007.body != null) {
                selledTickets.clear()
                selledTickets.addAll(queryTicket2007.body.rsP2007.selledTicketInfo)
                if (!selledTickets.isEmpty() && TextUtils.equals("c", selledTickets[0].ticketTypeCode)) {   //补差订单  不可取消
                    showPayDifTicketDialog()
                } else {
                    showTicketListDialog()
                }
            } else {
                showToast(this, queryTicket2007.head.rspMsg)
            }
        }

    }

    /**
     * After a successful cancel, the pay type picks the refund path: "5" goes to wxRefund, "7" to
     * icbcRefund, "13" to acaRefund, and any other value only reloads the list.
     */
    @Throws(RemoteException::class)
    override fun cancelTicket(cancel2011: com.melmerio.busticketsale.bean.res.res2011.Root) {
        if (cancel2011.head != null) {
            if (AppConstants.RSP_CODE == cancel2011.head.rspCode && cancel2011.body != null) {
                val extPayRefNo = cancel2011.body.rsP2011.extPayRefNo
                val extTranDesc = cancel2011.body.rsP2011.extTranDesc
                val returnAmount = cancel2011.body.rsP2011.returnAmount
                // extTranDesc is converted once here, and each helper receives the result as its
                // transactionId, with extPayRefNo as outTradeNo and returnAmount as amount.
                val extTranDesc1 = IcbcTransResultUtils.getExtTranDesc(extTranDesc)
                when (cancel2011.body.rsP2011.payType) {
                    "5" ->   //微信退款
                        wxRefund(extPayRefNo, returnAmount, extTranDesc1)
                    "7" ->                    //工行退款
                        icbcRefund(extPayRefNo, returnAmount, extTranDesc1)
                    "13" ->
                        acaRefund(extPayRefNo, returnAmount, extTranDesc1)
                    else -> queryTrade()
                }
            } else {
                showToast(this, cancel2011.head.rspMsg)
            }
        }
    }

    private fun wxRefund(outTradeNo: String, amount: String, transactionId: String) {
        // The refund outcome is read in onActivityResult under
        // WxOrderPayUtils.REFUND_REQUEST_CODE, which reloads the list on success.
        WxOrderPayUtils.wxRefundFragment(this@BillFlowFragment, amount, outTradeNo, transactionId)
    }

    @Throws(RemoteException::class)
    private fun icbcRefund(outTradeNo: String, amount: String, transactionId: String) {
        // There are three outcomes. A terminal that cannot do the transaction reloads and toasts a
        // failure. With icbcPay off or no stored payment data, it only reloads. Otherwise it
        // starts a POS refund.
        if (BaseApplication.getInstance().canICBCTrans) {
            if (BaseApplication.getInstance().icbcPay&&!TextUtils.isEmpty(transactionId)) {
                val gson = Gson()
                // transactionId holds the stored payment result as JSON, and it is deserialized
                // here and passed with the amount to posRefund.
                val result = gson.fromJson<IcbcTransResult>(transactionId, IcbcTransResult::class.java)
                val count = ICBCTransAction.count
                ICBCTransAction.posRefund(count, DataUtils.getLongAmount(amount), result, object : TransHandler.Stub() {
                    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                        // RESULT is read as a Long and narrowed to Int; 0 counts as a successful
                        // refund and any other value toasts DESCRIPTION.
                        val resultCode = baseResult.getLong("RESULT").toInt()
                        val descrption = baseResult.getString("DESCRIPTION")
                        // onFinish is an AIDL stub callback and runs on a binder thread, so the
                        // toast and reload are posted to the main looper.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            if (resultCode == 0) {
                                showToast(this@BillFlowFragment, getString(R.string.refund_success))
                                queryTrade()
                            } else {
                                showToast(this@BillFlowFragment, descrption)
                            }
                        }
                    }
                })
            } else {
                queryTrade()
            }
        } else {
            queryTrade()
            val string = getString(R.string.refund_failed)
            showToast(this, string)
        }
    }
    /**
     * Runs only on an HK_N5_POS terminal; other terminals get a not-supported toast. The refund
     * request is sent as JSON through CommandUtil, and onResume reads a REFUND_RESP intent on the
     * host activity.
     */
    private fun acaRefund(outTradeNo: String, amount: String, transactionId: String) {
        if (PosConstants.HK_N5_POS == BaseApplication.getInstance().posType) {

            if(!TextUtils.isEmpty(transactionId)){
                // The command handler is bound to the host activity before the request is sent.
                CommandActivity.setCommand(CommandImpl(activity) as ICommand?)
                val gson = Gson()
                val saleResp: SaleResp = gson.fromJson(transactionId, SaleResp::class.java)
                LogUtils.i("refund saleResp refund :" + saleResp.PAYMENT_TYPE + " -- hosT_REF:" + saleResp.HOST_REF)
                // The refund method follows the original sale's PAYMENT_TYPE. A "QRC" sale refers
                // back by TRACE_NO and a "CC" sale by HOST_REF, both placed in QRC_VALUE, and any
                // other id sends neither.
                val paymentAppId = Utils.getPaymentAppId(saleResp.PAYMENT_TYPE)
                // Each refund gets a new id from Utils.getTxnId(); BigDecimal(amount) throws
                // NumberFormatException if the amount string is not numeric.
                val refundReq = RefundReq(
                        "REFUND",
                        paymentAppId,
                        Utils.getTxnId(),
                        BigDecimal(amount)
                )
                if ("QRC" == paymentAppId) {
                    refundReq.QRC_VALUE = saleResp.TRACE_NO
                }
                if ("CC" == paymentAppId) {
                    refundReq.QRC_VALUE = saleResp.HOST_REF
                }
                val reqJson = gson.toJson(refundReq)
                CommandUtil.sendRequest(context, reqJson)
            } else {
                queryTrade()
            }
        } else {
            val string = getString(R.string.not_support_the_paytype)
            showToast(this, string)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Detaching here pairs with attachView in init, so late presenter replies do not reach a
        // destroyed view.
        mPresenter.detachView()
    }

    /**
     * Handles a two-step aca flow carried on the host activity's intent. A REFUND_RESP with status
     * "00" sends a PRINT request for its TXN_ID, and a PRINT_RESP with status "00" reports success
     * and reloads the list.
     */
    override fun onResume() {
        super.onResume()
        val intent = activity!!.intent
        if (intent != null) {
            val action = intent.action
            if ("REFUND_RESP" == action) {
                val refundData = intent.getStringExtra("REFUND_DATA")
                // JSONObject throws JSONException if the extra is not valid JSON, and getString
                // throws if STATUS is missing.
                val jsonObject = JSONObject(refundData)
                val status = jsonObject.getString("STATUS")
                if ("00" == status) {  //退款成功
                    val txnId = jsonObject.getString("TXN_ID")
                    val printReq = PrintReq("PRINT", txnId, true)
                    val gson = Gson()
                    val reqJson = gson.toJson(printReq)
                    CommandUtil.sendRequest(context, reqJson)
                } else {   //退款失败
                    ToastUtils.showToast(context, "退款失败，status:$status")
                }
                // The intent is cleared after handling so the same response is not processed again
                // on the next resume.
                activity!!.intent=null
            }

            if ("PRINT_RESP" == action) {
                val printData = intent.getStringExtra("PRINT_DATA")
                val jsonObject = JSONObject(printData)
                val status = jsonObject.getString("STATUS")
                if ("00" == status) {
                    showToast(this, getString(R.string.refund_success))
                    queryTrade()
                } else {
                    ToastUtils.showToast(context, "打印失败，status:$status")
                }
                activity!!.intent=null
            }
        }
    }
    private fun showTradeType() {
        // Preselects the current index. Choosing an item updates the label and the field and
        // refilters the loaded records locally, with no new request.
        val builder = MaterialDialog.Builder(context!!)
                .title(resources.getString(R.string.query_bill_flow))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .items(R.array.bill_trade_type)
                .itemsCallbackSingleChoice(index
                ) { dialog, itemView, which, text ->
                    tv_condition.text = text
                    // Stored so a later 2010 reply is filtered and labelled with the same choice.
                    index = which
                    getTradeDate(which)
                    true
                }
        MyMaterialDialog(builder).show()
    }

    private fun showPrintType() {
        // The first item is preselected, and the print type is read from the dialog's
        // selectedIndex when the print button is pressed.
        val builder = MaterialDialog.Builder(context!!)
                .title(resources.getString(R.string.print_bill_flow))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .items(R.array.bill_print_type)
                .positiveText(R.string.print)
                .negativeText(R.string.close)
                .itemsCallbackSingleChoice(0
                ) { dialog, view, i, text -> false }
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        val type = dialog.selectedIndex
                        // Builds the same whole-day bounds as queryTrade, so the printout covers
                        // the last accepted range.
                        val startTime = startTime + "000000"
                        val endTime = endTime + "235959"
                        val orgNo = BaseApplication.getInstance().orgNo
                        val userName = BaseApplication.getInstance().userName
                        // The reply arrives in queryBillFollow together with this type.
                        mPresenter!!.queryBillFollow2040(type, startTime, endTime, orgNo!!, userName!!)

                    }
                })
        MyMaterialDialog(builder).show()
    }

    /**
     * 解析交易流水中的头部统计信息
     */
    private fun getBillTypeData(billType: String) {
        // Replaces billTypes with the parsed list and hands that new list to the adapter.
        billTypes = Gson().fromJson(billType, object : TypeToken<List<Statistic>>() {}.type)
        billTypeAdapter.setData(billTypes)
    }

    /**
     * 按查询类型筛选交易流水
     */
    private fun getTradeDate(index: Int) {
        // The index maps to status codes: 0 keeps all records, 1 keeps "2", 2 keeps "3" or "6", 3
        // keeps "5", 4 keeps "1", and 5 keeps "4". Any other index shows an empty list. For
        // example, records with codes 2, 3, 6 and 2 under index 2 leave the records coded 3 and 6.
        val currentTrade = ArrayList<TransRecord>()
        when (index) {
            0 -> currentTrade.addAll(tradeRecords)
            1 -> for (transRecord in tradeRecords) {
                if (TextUtils.equals("2", transRecord.orderStatusCode)) {
                    currentTrade.add(transRecord)
                }
            }
            2 -> for (transRecord in tradeRecords) {
                if (TextUtils.equals("3", transRecord.orderStatusCode) || TextUtils.equals("6", transRecord.orderStatusCode)) {
                    currentTrade.add(transRecord)
                }
            }
            3 -> for (transRecord in tradeRecords) {
                if (TextUtils.equals("5", transRecord.orderStatusCode)) {
                    currentTrade.add(transRecord)
                }
            }
            4 -> for (transRecord in tradeRecords) {
                if (TextUtils.equals("1", transRecord.orderStatusCode)) {
                    currentTrade.add(transRecord)
                }
            }
            5 -> for (transRecord in tradeRecords) {
                if (TextUtils.equals("4", transRecord.orderStatusCode)) {
                    currentTrade.add(transRecord)
                }
            }
            else -> {
            }
        }
        tradeRecordAdapter.setData(currentTrade)
    }

    /**
     * 显示订单内的详细信息
     */
    private fun showTicketListDialog() {
        // A new view is inflated each time, but it reuses ticketAdapter, so the dialog shows
        // whatever queryTicketList last loaded.
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_bill_detail, null)
        val mRecyclerView = inflate.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = ticketAdapter
        // The dialog cannot be dismissed by touching outside. Cancel asks for confirmation first,
        // and only sure sends 2011 for selectOrderNo, whose reply goes to cancelTicket.
        val build = MaterialDialog.Builder(context!!)
                .title(getString(R.string.dingdanNum) + selectOrderNo)
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .customView(inflate, false)
                .cancelable(false)
                .positiveText(R.string.back)
                .neutralText(R.string.cancel_order)
                .onNeutral(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        NotifyInfoView.showNotifyInfoView(context!!,"是否需要取消订单？",dialog,object :NotifyInfoView.NotifyInfoListener{
                            override fun sure() {
                                mPresenter!!.cancelTicket2011(selectOrderNo)
                            }

                            override fun cancel() {
                            }

                        } )
                    }
                })
        MyMaterialDialog(build).show()
    }

    /**
     * Same layout as the ticket dialog, but the neutral button reprints the difference payment and
     * no cancel is offered.
     */
    private fun showPayDifTicketDialog() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_bill_detail, null)
        val mRecyclerView = inflate.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = ticketAdapter
        val build = MaterialDialog.Builder(context!!)
                .title(getString(R.string.dingdanNum) + selectOrderNo)
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .customView(inflate, false)
                .cancelable(false)
                .positiveText(R.string.back)
                .neutralText(R.string.rePrint)
                .onNeutral(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // The list is non-empty here, because this dialog opens only when the
                        // first ticket has code "c".
                        val selledTicketInfo = selledTickets[0]
                        printDifPay(selledTicketInfo.payTypeCode, selledTicketInfo.orderNo, selledTicketInfo.ticketPrice, selledTicketInfo.currencyType)
                    }
                })
        MyMaterialDialog(build).show()
    }

    /**
     * Uses the built-in printer when it is available, retrying with the same listener on no paper
     * and toasting failures, with success left silent. Otherwise a phone build with Bluetooth
     * enabled starts bluetooth_action_26 for a result, with the order's fields as extras.
     */
    private fun printDifPay(payType: String, orderNo: String, difPrice: String, currency: String
    ) {
        if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
            PrintAction.printDifPrice(context!!, payType, orderNo, difPrice, currency, "", object : PrintStatusListener {
                override fun noPaper(index: Int) {
                    PrintAction.printDifPrice(context!!, payType, orderNo, difPrice, currency, "", this)
                }

                override fun success() {

                }

                override fun failed(msg: String) {
                    showToast(this@BillFlowFragment, msg)
                }

            })
        } else {
            val isUseBluetoothDevice =  SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice,AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
            if(AppConstants.isPhoneApk && isUseBluetoothDevice){
                val bundle = Bundle()
                bundle.putString("payType", payType)
                bundle.putString("chargeOrderNo", orderNo)
                bundle.putString("chargeAmt", difPrice)
                bundle.putString("currency", currency)
                BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(activity!! as Activity, BluetoothConstants.bluetooth_action_26, bundle,BLUETOOTH_RESULT_CODE);
            }
        }
    }


    /**
     * Only the wx refund request code is handled. RESULT_OK with payResult equal to SUCCESS_CODE
     * toasts success and reloads the list, while any other payResult or result code toasts a
     * failure. data!! throws if RESULT_OK arrives without an intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WxOrderPayUtils.REFUND_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                when (data!!.getStringExtra("payResult")) {
                    WxPayConstants.SUCCESS_CODE -> {
                        showToast(this, getString(R.string.refund_success))

                        queryTrade()
                    }
                    else -> showToast(this, getString(R.string.refund_failed))
                }
            } else {
                showToast(this, getString(R.string.refund_failed))
            }
        }
    }

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle, since it reads no arguments.
         */
        fun getInstance(): BillFlowFragment {
            val fragment = BillFlowFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
