/*
 * Lets the user move a sold ticket to one of a given set of buses and, when the server asks for
 * it, collect a change charge before confirming. The ticket and allowed bus numbers come from the
 * starting intent. start() asks the presenter for request 2004 with the ticket's cities and
 * stations, and the list shows only buses whose number begins with an allowed number. Picking a
 * bus sends request 2009 without payment; a 200910 reply carries charge options that lead through
 * a currency dialog and a pay-type dialog, and every payment route ends in cashPay resending 2009
 * with payment fields. A successful 2009 may print a charge receipt, then posts a reload event
 * chosen by the launch action and returns the new ticket details to the caller.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.etps.aca.lib.activity.CommandActivity
import com.etps.aca.lib.util.CommandUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2004.Root
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res2009.ChangeCharge
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.eventBus.ReLoadBatchTicketEventBus
import com.melmerio.busticketsale.eventBus.ReLoadBusTicketEventBus
import com.melmerio.busticketsale.eventBus.ReLoadBusTicketEventBus2
import com.melmerio.busticketsale.eventBus.ReLoadGAoTicketEventBus
import com.melmerio.busticketsale.eventBus.ReLoadHolidayBusTicketEventBus
import com.melmerio.busticketsale.eventBus.ReLoadKouAnBusTicketEventBus
import com.melmerio.busticketsale.eventBus.ReLoadOvernightBusTicketEventBus
import com.melmerio.busticketsale.mvp.contract.ChangeTicketView
import com.melmerio.busticketsale.mvp.presenter.ChangeTicketPresenter
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.thirdpay.aca.CommandImpl
import com.melmerio.busticketsale.thirdpay.aca.entity.PrintReq
import com.melmerio.busticketsale.thirdpay.aca.entity.SaleReq
import com.melmerio.busticketsale.thirdpay.aca.entity.SaleResp
import com.melmerio.busticketsale.thirdpay.aca.utils.Utils
import com.melmerio.busticketsale.thirdpay.icbc.ICBCTransAction
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResultUtils
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean
import com.melmerio.busticketsale.thirdpay.wx.WxPayConstants
import com.melmerio.busticketsale.ui.adapter.ChangeTicketListAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

import java.io.Serializable
import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_change_ticket.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 改签界面
 */
class ChangeTicketActivity : BaseActivity(), ChangeTicketView {
    /**
     * Allowed bus-number prefixes from the intent; getMatchBuses keeps only buses whose busNo
     * starts with one of them.
     */
    private var busNoList: ArrayList<String>? = null
    /**
     * Set to true only by cashPay and never reset, so onResponse2009 considers receipt printing
     * only after a paid 2009 request has been sent.
     */
    private var isPayCharge = false
    private var sellTicketInfo: SelledTicketInfo? = null


    /**
     * Values for the "action" extra. toFinishChange posts a matching reload event and returns the
     * value as backAction; any value without a branch there posts no event but is still returned.
     */
    companion object {
        val action_check_ticket = "checkTicket"
        val action_check_ticket2 = "checkTicket2"
        val action_kouan_check_ticket = "kouAnCheckTicket"
        val action_overnight_check_ticket = "overnightCheckTicket"
        val action_bridge_check_ticket = "bridgeCheckTicket"
        val action_batch_check_ticket = "batchCheckTicket"
        val action_holiday_check_ticket = "holidayCheckTicket"
        val action_gao_check_ticket = "gaoCheckTicket"

        /**
         * @param sellTicketInfo 要改签的订单的对象
         * @param  busNoList 要改签的车次号集合，
         */
        fun startChangeTicketActivityForResult(
            context: Activity, sellTicketInfo: SelledTicketInfo,
            busNoList: ArrayList<String>, action: String,
            resultCode: Int
        ) {
            // The extra keys must match the ones initData reads back. The resultCode argument is
            // used as the request code for startActivityForResult.
            val intent = Intent(context, ChangeTicketActivity::class.java)
            intent.putExtra("sellTicketInfo", sellTicketInfo)
            intent.putExtra("busNoList", busNoList)
            intent.putExtra("action", action)
            context.startActivityForResult(intent, resultCode)
        }
    }

    /**
     * Created lazily on first access, which happens in the init block during construction, so the
     * view is attached before any lifecycle callback; onDestroy detaches it.
     */
    val mPresenter: ChangeTicketPresenter by lazy {
        ChangeTicketPresenter()
    }

    init {
        mPresenter.attachView(this)
    }

    /**
     * Request code for BluetoothPrintActivity, matched in onActivityResult to finish the change
     * after a receipt print.
     */
    private val BLUETOOTH_RESULT_CODE = 9000


    override fun initData() {
        setTitleContent(R.string.change_to_buses)

        // The cast fails if the extra is missing, and the !! on ticketNo throws if the ticket has
        // no number.
        sellTicketInfo = intent.getSerializableExtra("sellTicketInfo") as SelledTicketInfo
        busNoList = intent.getStringArrayListExtra("busNoList")
        action = intent.getStringExtra("action")
        // Formatted as yyyyMMdd and sent as the date in both the 2004 and 2009 requests.
        today = DateUtils.getCurDate("yyyyMMdd")
        ticketNo = sellTicketInfo?.ticketNo!!
    }

    override fun layoutId(): Int {
        return R.layout.activity_change_ticket
    }

    private var action = ""
    private var today = ""
    private var ticketNo = ""
    /**
     * Set when a bus is picked in the list; cashPay reuses it so the paid 2009 request targets the
     * same bus as the unpaid one.
     */
    private var busNo = ""
    /**
     * start() copies the ticket's own stations here and nothing else changes them, so the change
     * keeps the original boarding and alighting stations.
     */
    private var newOnStationNo = ""//  新乘车人上车站。
    private var newOffStationNo = ""//  新乘车人下车站。

    /**
     * Replaced in onResponse2004. The adapter is built lazily from the empty initial list and
     * receives the new list through setData.
     */
    private var busList = ArrayList<BusInfoList>()
    private val changeTicketAdapter: ChangeTicketListAdapter by lazy {
        ChangeTicketListAdapter(this, busList, R.layout.item_change_ticket_list)
    }


    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = changeTicketAdapter
        // Each click stores the bus number and asks for confirmation before any request is sent.
        changeTicketAdapter.setOnItemClickListener { obj, position ->
            busNo = (obj as BusInfoList).busNo
            val title = getString(R.string.is_change_ticket)
            // Departure date and time are concatenated and parsed as yyyyMMddHHmm, so the date
            // needs 8 digits and the time 4 to reformat into yyyy-MM-dd HH:mm.
            val content = "$title\n\n${getString(R.string.bus_no)}${obj.busNo}" +
                    "\n${getString(R.string.start_time)}${
                    DateUtils.format(
                        obj.departureDate + obj.departureTime,
                        "yyyyMMddHHmm", "yyyy-MM-dd HH:mm"
                    )
                    }"

            MyMaterialDialog(MaterialDialog.Builder(this@ChangeTicketActivity)
                .title(R.string.notice)
                .content(content)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .canceledOnTouchOutside(false)
                .onPositive { dialog, which ->
                    dialog.dismiss()
                    // The first 2009 request leaves currency, payment marker, pay type and order
                    // number empty; a charge reply (200910) leads on to the payment dialogs.
                    mPresenter.onRequest2009(
                        ticketNo,
                        obj.busNo,
                        newOnStationNo,
                        newOffStationNo,
                        today, "", "", "", ""
                    )
                }).show()

        }
    }


    override fun start() {
        val departureCityNo = sellTicketInfo?.departureCityNo
        val arrivalCityNo = sellTicketInfo?.arrivalCityNo
        // These !! checks, and those on the cities and orgNo below, throw if the ticket or the
        // application has no value.
        val onStationNo = sellTicketInfo?.loginInSiteNo!!
        val offStationNo = sellTicketInfo?.loginOutSiteNo!!
        newOnStationNo = onStationNo
        newOffStationNo = offStationNo

        mPresenter.onRequest2004(
            departureCityNo!!, arrivalCityNo!!, today, "", onStationNo, offStationNo
            , BaseApplication.getInstance().orgNo!!
        )
    }

    /**
     * A reply with a null head is ignored silently; only AppConstants.RSP_CODE counts as success,
     * and any other code shows rspMsg.
     */
    override fun onResponse2004(root2004: Root) {
        if (root2004?.head != null) {
            if (root2004?.head!!.rspCode == AppConstants.RSP_CODE) {
                // An empty match, for example when no returned bus starts with any allowed prefix,
                // leaves the list unchanged and shows a toast instead.
                busList = getMatchBuses(busNoList!!, root2004.body!!.getRSP2004()?.busInfoList!!)
                if (!busList.isNullOrEmpty()) {
                    changeTicketAdapter.setData(busList)
                } else {
                    showToast(this, getString(R.string.cannot_change_to_this_bus))
                }
            } else {
                showToast(this, root2004?.head!!.rspMsg)
            }
        }

    }

    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {

    }

    /**
     * Handles both the unpaid and the paid 2009 replies; only a successful paid reply carrying a
     * chargeOrderNo can lead to a receipt print.
     */
    override fun onResponse2009(root2009: com.melmerio.busticketsale.bean.res.res2009.Root) {
        if (root2009?.head != null) {
            if (root2009?.head!!.rspCode == AppConstants.RSP_CODE) {
                if (isPayCharge && !TextUtils.isEmpty(root2009.body!!.getRSP2009()!!.chargeOrderNo)) {
                    //判断是android Pos机 才去调用pos打印接口
                    if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
                        // On an Android POS that has finished printing, the charge receipt is
                        // printed first. Success and failure both complete the change, and the
                        // early return below keeps toFinishChange from running twice.
                        PrintAction.printDifPrice(
                            this, payType,
                            root2009.body!!.getRSP2009()?.chargeOrderNo!!, chargeAmt, currencyCode, "", object : PrintStatusListener {
                                override fun success() {
                                    toFinishChange(root2009)
                                }

                                override fun failed(msg: String) {
                                    showToast(this@ChangeTicketActivity, msg)
                                    toFinishChange(root2009)
                                }

                                override fun noPaper(index: Int) {
                                    // When the printer reports no paper, the same print is
                                    // requested again with this same listener, so completion waits
                                    // until a later success or failure.
                                    PrintAction.printDifPrice(
                                        this@ChangeTicketActivity, payType,
                                        root2009.body!!.getRSP2009()?.chargeOrderNo!!, chargeAmt, currencyCode, "", this
                                    )
                                }

                            })
                        return
                    } else if (AppConstants.isPhoneApk && SpUtils.getSharedPreferences(
                            AppConstants.isUseBluetoothDevice,
                            AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE
                        ) as Boolean
                    ) {
                        // On the phone app with the Bluetooth device setting on, printing is
                        // handed to BluetoothPrintActivity. The 2009 reply travels in the bundle
                        // and comes back in onActivityResult to finish the change.
                        val bundle = Bundle()
                        bundle.putString("payType", payType)
                        bundle.putString("chargeOrderNo", root2009.body!!.getRSP2009()?.chargeOrderNo!!)
                        bundle.putString("chargeAmt", chargeAmt)
                        bundle.putString("currency", currencyCode)
                        bundle.putSerializable("rsp2009", root2009 as Serializable)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(
                            this,
                            BluetoothConstants.bluetooth_action_20, bundle, BLUETOOTH_RESULT_CODE
                        )
                        return
                    }
                }
                // Reached when the request was unpaid, there is no charge order number, or no
                // printer path applies.
                toFinishChange(root2009)
            } else {
                // A 200910 reply with a non-empty resignChargeJson means a charge is owed; the
                // JSON list of charges drives the dialog. Without the JSON it falls through to the
                // toast.
                if (root2009.head!!.rspCode == "200910") {
                    if (!TextUtils.isEmpty(root2009.body!!.getRSP2009()!!.resignChargeJson)) {
                        val resignChargeJson = root2009.body!!.getRSP2009()?.resignChargeJson!!
                        // The TypeToken keeps the generic element type so Gson builds ChangeCharge
                        // objects rather than maps.
                        val list: List<ChangeCharge> = Gson().fromJson(
                            resignChargeJson,
                            object : TypeToken<List<ChangeCharge?>?>() {}.type
                        )
                        showPayChangeDialog(list)
                        return
                    }
                }
                showToast(this, root2009?.head!!.rspMsg)
            }
        }
    }

    /**
     * Both tasks are posted to a Handler on the calling thread's looper. The reload event goes out
     * at 500 ms, before the result is set and the activity finishes at 1000 ms, so the launching
     * screen is told to refresh before this screen closes.
     */
    private fun toFinishChange(root2009: com.melmerio.busticketsale.bean.res.res2009.Root) {
        Handler().postDelayed({
            if (TextUtils.equals(action, action_check_ticket)) {
                EventBus.getDefault().post(ReLoadBusTicketEventBus())
            }
            if (TextUtils.equals(action, action_kouan_check_ticket)) {
                EventBus.getDefault().post(ReLoadKouAnBusTicketEventBus())
            }
            if (TextUtils.equals(action, action_overnight_check_ticket)) {
                EventBus.getDefault().post(ReLoadOvernightBusTicketEventBus())
            }
            if (TextUtils.equals(action, action_batch_check_ticket)) {
                EventBus.getDefault().post(ReLoadBatchTicketEventBus())
            }
            if (TextUtils.equals(action, action_check_ticket2)) {
                EventBus.getDefault().post(ReLoadBusTicketEventBus2())
            }
            if (TextUtils.equals(action, action_holiday_check_ticket)) {
                EventBus.getDefault().post(ReLoadHolidayBusTicketEventBus())
            }
            if (TextUtils.equals(action, action_gao_check_ticket)) {
                EventBus.getDefault().post(ReLoadGAoTicketEventBus())
            }
        }, 500)
        Handler().postDelayed({
            val intent = Intent()
            val bundle = Bundle()
            // The caller reads the changed ticket from these keys; onStationCode carries the
            // reply's loginIn value.
            bundle.putString("ticketNo", root2009.body!!.getRSP2009()!!.ticketNo)
            bundle.putString("seatNo", root2009.body!!.getRSP2009()!!.seatNo)
            bundle.putString("busNo", root2009.body!!.getRSP2009()!!.busNo)
            bundle.putString("onStationCode", root2009.body!!.getRSP2009()!!.loginIn)
            bundle.putString("backAction", action)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, 1000)
    }


    /**
     * @param changeCharges 改签 需要重新支付的费用的数组。
     */
    private fun showPayChangeDialog(changeCharges: List<ChangeCharge>) {

        // The DataUtils helper yields entries with resignCharge and currency, and the second call
        // picks the index that is preselected in the dialog.
        var items = DataUtils.getChangeChargeStr(changeCharges)
        var changeChargePosition = DataUtils.getChangeChargePosition(items)
        MaterialDialog.Builder(this)
            .title(getString(R.string.change_charge_remind))
            .titleColor(Color.parseColor("#000000"))
            .content(getString(R.string.need_change_money))
            .contentGravity(GravityEnum.CENTER)
            .items(items.map {
                it.resignCharge
            }).positiveText(R.string.sure)
            .neutralText(R.string.cancel)
            .itemsCallbackSingleChoice(changeChargePosition) { dialog, view, which, text ->
                false
            }
            .onPositive { dialog, which ->
                currencyCode = if (BaseApplication.getInstance().userInfo!!.useCurr == "3") {
                    items[dialog.selectedIndex].currency
                } else {
                    BaseApplication.getInstance().userInfo!!.useCurr
                }
                var resignCharge = if (BaseApplication.getInstance().userInfo!!.useCurr == "3") {
                    (changeCharges.firstOrNull { it.currency == currencyCode } ?: changeCharges[0]).resignCharge
                } else {
                    changeCharges[0].resignCharge
                }
                // Kept for the receipt printed after the paid 2009 reply.
                chargeAmt = resignCharge
                showChargePayDialog(resignCharge)
            }.let {
                MyMaterialDialog(it, 18f, 14f)
            }.show()
    }

    /**
     * Defaults until the charge dialogs run. currencyCode also gates payment routes: "2" for the
     * WxOrderPayUtils and ACA routes, "1" for ICBC.
     */
    private var currencyCode = "2"
    private var payType = "1"

    /**
     * @param resignCharge 改签手续费
     */
    private fun showChargePayDialog(resignCharge: String) {
        // The chosen index is looked up in BaseApplication's payTypes, so that list must have the
        // same order as these labels.
        var payTypes = DataUtils.getPayTypes()
        MaterialDialog.Builder(this)
            .title(getString(R.string.change_charge_remind))
            .titleColor(Color.parseColor("#000000"))
            .content(getString(R.string.has_take_change_charge))
            .contentGravity(GravityEnum.CENTER)
            .items(payTypes)
            .positiveText(R.string.sure)
            .neutralText(R.string.cancel)
            .itemsCallbackSingleChoice(0) { dialog, view, which, text ->
                false
            }
            .onPositive { dialog, which ->
                payType = BaseApplication.getInstance().payTypes[dialog.selectedIndex].ptCode
                // Codes "5", "13" and "7" start an external payment, and each of those routes
                // later calls cashPay itself. Any other code sends the paid request at once, with
                // no order number.
                when (payType) {
                    "5" -> {
                        if (PosConstants.COMM_A90_POS == BaseApplication.getInstance().posType && TextUtils.equals("2", currencyCode)) {
                            WxOrderPayUtils.wxPay(this, resignCharge)
                            return@onPositive
                        } else {
                            showToast(this, getString(R.string.not_support_the_paytype))
                            return@onPositive
                        }
                    }
                    "13" -> {
                        acaPay(resignCharge)
                        return@onPositive
                    }
                    "7" -> {
                        icbcPay(resignCharge)
                        return@onPositive
                    }
                }
                chargePayOrderNo = ""
                cashPay()
            }.let { materialDialog ->
                MyMaterialDialog(materialDialog, 18f, 14f)
            }.show()
    }

    /**
     * Filled by each external payment result before cashPay sends it as the charge order number.
     */
    private var chargePayOrderNo = ""
    private var chargeAmt = ""
    /**
     * Sole sender of the paid 2009 request, with marker "PR". Setting isPayCharge first makes the
     * reply eligible for receipt printing.
     */
    private fun cashPay() {
        isPayCharge = true
        mPresenter.onRequest2009(
            ticketNo,
            busNo, newOnStationNo, newOffStationNo, today, currencyCode, "PR", payType, chargePayOrderNo
        )
    }

    /**
     * 工行pos机刷卡
     */
    private fun icbcPay(amount: String) {
        // Needs ICBC support and currency "1". When icbcPay is off, the paid request is sent
        // without a card transaction.
        if (BaseApplication.getInstance().canICBCTrans && TextUtils.equals("1", currencyCode)) {
            if (BaseApplication.getInstance().icbcPay) {
                // The amount is scaled to the smallest unit and rounded: "0.29" times 100 is
                // 28.999999999999996 as a double, which rounds to 29.
                val amt =
                    Math.round(amount.toDouble() * 100)/*工行金额单位为分*/
                ICBCTransAction.multiPurchase(
                    ICBCTransAction.count,
                    amt,
                    object : TransHandler.Stub() {
                        override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                            // The AIDL callback arrives on a binder thread, so its result handling
                            // and the presenter call are moved to the UI thread.
                            runOnUiThread {
                                val transResultBean = TransResultBean()
                                transResultBean.analysisResult(baseResult, transResult, extraInfo)
                                val icbcTransResult = IcbcTransResult.setIcbcTransResult(transResultBean)
                                // The failure branch passes this object on to icbcQueryOrder.
                                icbcTransResult.oriAmount = amt/*设置原始交易金额*/
                                // Result 0 means success, and the order or reference number taken
                                // from the result becomes the charge order number.
                                if (0L == transResultBean.result) {
                                    val orderNo: String = IcbcTransResultUtils.getOrderOrRefNo(
                                        icbcTransResult
                                    )
                                    chargePayOrderNo = orderNo
                                    cashPay()
                                } else {
                                    showToast(this@ChangeTicketActivity, transResultBean.description)
                                    // After a reported failure, the transaction is queried in case
                                    // it went through anyway.
                                    icbcQueryOrder(icbcTransResult)
                                }
                            }
                        }
                    })
            } else {
                cashPay()
            }
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * 消费失败,查询当前订单状态
     */
    private fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        // Returns without querying when the sequence or reference number is null.
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(
            ICBCTransAction.count,
            "",
            transSequence,
            refNo, object : TransHandler.Stub() {
                override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                    runOnUiThread {
                        val transResultBean = TransResultBean()
                        transResultBean.analysisResult(baseResult, transResult, extraInfo)
                        // Only a successful query sends the paid request, using the transaction
                        // sequence as the order number; otherwise nothing further happens.
                        if (0L == transResultBean.result) {
                            chargePayOrderNo = icbcTransResult.transSequence!!
                            cashPay()
                        }
                    }
                }
            })
    }


    /*aca pay for hk*/
    private fun acaPay(amount: String) {
        if (PosConstants.HK_N5_POS == BaseApplication.getInstance().posType && TextUtils.equals("2", currencyCode)) {
            // The command is registered before sending. The payment app answers with a new intent
            // that onResume handles, and BigDecimal(amount) throws NumberFormatException on a
            // non-numeric charge.
            CommandActivity.setCommand(CommandImpl(this))
            val req = SaleReq("SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(amount))
            val jsonObj = Gson().toJson(req).toString()
            CommandUtil.sendRequest(this, jsonObj)
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // Only a RESULT_OK result whose payResult equals WxPayConstants.SUCCESS_CODE goes
                // on to the paid request; every other outcome shows pay_failed.
                if (WxPayConstants.SUCCESS_CODE == data!!.getStringExtra("payResult")) {
                    chargePayOrderNo = data!!.getStringExtra("orderNo")
                    cashPay()
                } else {
                    showToast(this, getString(R.string.pay_failed))
                }
            } else {
                showToast(this, getString(R.string.pay_failed))
            }
        } else if (requestCode == BLUETOOTH_RESULT_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                // Gets back the 2009 reply that onResponse2009 placed in the bundle, so the change
                // finishes with the same ticket data.
                toFinishChange(data!!.getSerializableExtra("rsp2009") as com.melmerio.busticketsale.bean.res.res2009.Root)
            }
        }
    }


    /**
     * Output order follows busNoList, and a bus matching several prefixes is added once per
     * prefix. For prefixes ["K12"] and buses K120, K121 and K3, the result is K120 and K121; an
     * empty prefix list yields an empty result.
     */
    private fun getMatchBuses(busNoList: ArrayList<String>, busList: ArrayList<BusInfoList>): ArrayList<BusInfoList> {
        val tempList = ArrayList<BusInfoList>()
        busNoList.forEach { s ->
            busList.forEach {
                if (it.busNo.startsWith(s)) {
                    tempList.add(it)
                }
            }
        }
        return tempList
    }


    /**
     * The ACA payment app answers through new intents, which onNewIntent stores. SALE_RESP with
     * STATUS "00" keeps TRACE_NO as the charge order number and asks for a print. PRINT_RESP then
     * sends the paid 2009 request, also after a failed print (the card is already charged).
     */
    override fun onResume() {
        super.onResume()
        // Reads the intent stored by onNewIntent, or null after a response has been consumed.
        val intent = getIntent()
        if (intent != null) {
            val action = intent.getAction()
            if ("SALE_RESP" == action) {// 消费
                val saleRespJson = intent.getStringExtra("SALE_DATA")
                LogUtils.i("sale response saleRespJson --->>> $saleRespJson")
                // JSONObject throws JSONException if the extra is not a JSON object, and getString
                // throws if STATUS is absent.
                val json = JSONObject(saleRespJson)
                if ("00" == json.getString("STATUS")) {
                    val resp: SaleResp = Gson().fromJson(saleRespJson, SaleResp::class.java)
                    // The trace number is kept so the later PRINT_RESP can send it through
                    // cashPay.
                    chargePayOrderNo = resp.getTRACE_NO()
                    val req = PrintReq(
                        "PRINT", resp.getTXN_ID(), true
                    )
                    val jsonObj = Gson().toJson(req).toString()
                    CommandUtil.sendRequest(this, jsonObj)
                } else {
                    ToastUtils.showToast(this, "支付失败，status:" + json.getString("STATUS"))
                }
                // Clearing the intent keeps a later onResume from handling the same response
                // again.
                setIntent(null)
            }
            if ("PRINT_RESP" == action) {// 打印
                val printRespJson = intent.getStringExtra("PRINT_DATA")
                val json = JSONObject(printRespJson)
                if ("00" == json.getString("STATUS")) {
                    // Both outcomes send the paid request, because the sale already succeeded
                    // before printing.
                    cashPay()
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + json.getString("STATUS"))
                    cashPay()
                }
                setIntent(null)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, getIntent in onResume, which runs after this call, would still return the
        // launch intent.
        setIntent(intent)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching pairs with the attach in the init block.
        mPresenter.detachView()
    }
}
