/*
 * Runs the detail step of a batch ticket change: it shows the new departure read from the
 * launching intent, optionally collects a change surcharge, locks seats with request 2005,
 * confirms the change with request 2019, and prints the result. The change button either goes
 * straight to lockSeat or, when the earlier 2019 reply carries code 200910 and a charge list,
 * through two dialogs that pick the currency, amount and pay type, then through WeChat, ICBC or
 * ACA payment. Each payment path stores its order number in chargePayOrderNo and then calls
 * lockSeat, whose presenter reply lands in onResponse2005 and then onRequest2019V2. The surcharge
 * state in currencyCode, chargeAmt, payType and isPayCharge is shared across these callbacks, so
 * on the charged path the dialogs must run before lockSeat. ACA replies return as new intents that
 * onResume handles once, and the Bluetooth surcharge receipt returns through onActivityResult.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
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
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res2009.ChangeCharge
import com.melmerio.busticketsale.bean.res.res2019.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.BatchChangeTicketDetailView
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity
import com.melmerio.busticketsale.mvp.presenter.BatchChangeTicketDetailPresenter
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
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

import java.math.BigDecimal

import kotlin.properties.Delegates

import org.json.JSONObject

/**
 * 批量改签详情页
 */
class BatchChangeTicketDetailActivity : BaseActivity(), BatchChangeTicketDetailView {

    /**
     * Bus number copied from the intent in initView; lockSeat sends it, and the success message
     * shows it.
     */
    private var busNo //班车车次号
            : String? = null
    /**
     * Boarding and alighting station codes, in this and the next field, come from the intent and
     * are read only by lockSeat.
     */
    private var onStationNo //上车站编码
            : String? = null
    private var offStationNo //下车站编码
            : String? = null
    /**
     * Earlier 2019 reply passed in by the caller. Head code 200910 together with a non-empty
     * resignChargeJson is the test, used in both onClick and onResponse2005, for whether a
     * surcharge must be paid.
     */
    private var root2019: Root? = null
    /**
     * Original ticket numbers as one string, forwarded unchanged to the 2019 confirm request.
     */
    private var originalTicketNoArr //原票号数组
            : String? = null
    /**
     * Number of tickets being changed; lockSeat asks for this many seats, and it is 0 when the
     * extra is absent.
     */
    private var changeCount //改签票数
            : Int = 0

    /**
     * Supplies the departure date, time, cities, city codes and currency type for display and for
     * both requests. It is cast without a null check, so the extra must be present.
     */
    private var selledTicketInfo //要改签的车票对象
            : SelledTicketInfo? = null

    /**
     * 需要补款时，用户选择的币种
     */
    private var currencyCode: String? = null

    /**
     * 是否需要补款
     */
    private var isPayCharge = false

    /**
     * Created on first use. initData attaches this activity to it and onDestroy detaches it.
     */
    private val mPresenter: BatchChangeTicketDetailPresenter by lazy{
        BatchChangeTicketDetailPresenter()
    }

    /**
     * Pay-type dialog kept so the payment callbacks can dismiss it after success. It is set only
     * in showChargePayDialog, so each success path expects that dialog to have been shown.
     */
    private var payDialog: MyMaterialDialog? = null

    override fun layoutId(): Int {
        return R.layout.activity_batch_change_ticket_detail
    }

    /**
     * Attaches the view before any request is made, so the 2005 and 2019 replies can reach
     * onResponse2005 and onRequest2019V2.
     */
    override fun initData() {
        mPresenter.attachView(this)
        setTitleContent(R.string.batch_change_ticket)
    }

    /**
     * Request code for the Bluetooth surcharge receipt screen; onActivityResult matches it to
     * continue with the 2019 reply that screen returns.
     */
    private val BLUETOOTH_RESULT_CODE = 9000

    /**
     * Reads every launch extra under the same keys that startBatchChangeTicketDetailActivity
     * writes, then fills the new-trip labels.
     */
    override fun initView() {
        busNo = intent.getStringExtra("busNo")
        onStationNo = intent.getStringExtra("onStationNo")
        offStationNo = intent.getStringExtra("offStationNo")
        originalTicketNoArr = intent.getStringExtra("originalTicketNoArr")
        selledTicketInfo = intent.getSerializableExtra("selledTicketInfo") as SelledTicketInfo
        changeCount = intent.getIntExtra("changeCount", 0)
        root2019 = intent.getSerializableExtra("root2019") as Root

        val tv_newBusNo = findViewById<TextView>(R.id.tv_newBusNo)
        tv_newBusNo.text = busNo
        val tv_newTime = findViewById<TextView>(R.id.tv_newTime)
        // The yyyyMMdd date and the HHmm time are joined into one 12-digit string, then
        // reformatted for display as yyyy-MM-dd HH:mm.
        tv_newTime.text = DateUtils.format(selledTicketInfo!!.departureDate + selledTicketInfo!!.departureTime,
                "yyyyMMddHHmm", "yyyy-MM-dd HH:mm")
        val tv_newDepartureCity = findViewById<TextView>(R.id.tv_newDepartureCity)
        tv_newDepartureCity.text = selledTicketInfo!!.departureCity
        val tv_new_start_station = findViewById<TextView>(R.id.tv_new_start_station)
        tv_new_start_station.text = selledTicketInfo!!.loginIn
        val tv_newArrivalCity = findViewById<TextView>(R.id.tv_newArrivalCity)
        tv_newArrivalCity.text = selledTicketInfo!!.arrivalCity
        val tv_new_arrive_station = findViewById<TextView>(R.id.tv_new_arrive_station)
        tv_new_arrive_station.text = selledTicketInfo!!.loginOut
        val btn_change_ticket = findViewById<Button>(R.id.btn_change_ticket)
        // Clicks on the button are routed to onClick in this activity.
        btn_change_ticket.setOnClickListener(this)
    }

    /**
     * The surcharge check here matches the one in onResponse2005. Both must agree so that a
     * charged change is paid before the seat lock and is then confirmed with its payment details.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_change_ticket -> {
                // 改签按钮
                if (root2019!!.head.rspCode == "200910") {
                    if (!TextUtils.isEmpty(root2019!!.body.rsP2019.resignChargeJson)) {
                        val gson = Gson()
                        // The TypeToken keeps the generic List type, so Gson builds ChangeCharge
                        // objects rather than plain maps.
                        val changeCharges: List<ChangeCharge> = gson.fromJson(root2019!!.body.rsP2019.resignChargeJson,
                                object : TypeToken<List<ChangeCharge>>() {}.type)
                        showPayChangeDialog(changeCharges)
                        // Returning here puts off lockSeat until a payment path finishes.
                        return
                    }
                }
                // 锁定座位
                lockSeat()
            }
        }
    }

    /**
     * Order number of the surcharge payment, filled by the WeChat, ICBC or ACA success path. It
     * stays empty when seats are locked without a payment callback.
     */
    private var chargePayOrderNo = ""
    /**
     * Code of the chosen pay type, set from the picked dialog item. It is sent with the charged
     * 2019 request and used for the surcharge receipt.
     */
    private var payType = "1"
    /**
     * Surcharge amount text of the chosen ChangeCharge, used only for the surcharge receipt.
     */
    private var chargeAmt = ""
    /**
     * 锁定座位回调
     */
    override fun onResponse2005(busNo: String, onStationNo: String, offStationNo: String,
                                departureDate: String, root2005: com.melmerio.busticketsale.bean.res.res2005.Root) {
        // Nothing happens when the reply has no head. On a non-success code only its message is
        // shown, and the flow stops.
        if (root2005.head != null) {
            if (AppConstants.RSP_CODE == root2005.head.rspCode) {
                // 锁定座位成功,调用2019
                if (root2019!!.head.rspCode == "200910") {
                    if (!TextUtils.isEmpty(root2019!!.body.rsP2019.resignChargeJson)) {
                        // Marks that the coming 2019 reply must trigger the surcharge receipt
                        // before the success dialog.
                        isPayCharge = true
                        // 需要补款,且用户已支付,则使用补款的币种和金额
                         mPresenter.onRequest2019V2(originalTicketNoArr!!, busNo, onStationNo, offStationNo,
                                selledTicketInfo!!.departureDate, "R", root2005.body.rsP2005.orderNo,
                                currencyCode!!, "PR", payType, chargePayOrderNo)
                        return
                    }
                }
                // 不需要补款
                mPresenter.onRequest2019V2(originalTicketNoArr!!, busNo, onStationNo, offStationNo,
                        selledTicketInfo!!.departureDate, "R", root2005.body.rsP2005.orderNo, "","", "", "")

            } else {
                showToast(this, root2005.head.rspMsg)
            }
        }
    }

    /**
     * 2019校验回调
     */
    override fun onRequest2019V2(data: Root) {
        // The server message is shown on success and on failure alike; only the success code
        // continues.
        if (data.head != null) {
            showToast(this, data.head.rspMsg)
            if (AppConstants.RSP_CODE == data.head.rspCode) {
                // 支持补款，并且需要补款
                if (isPayCharge && !TextUtils.isEmpty(data.body.rsP2019.chargeOrderNo)) {
                    // 是android pos
                    if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                        // Success and failure both go on to toFinishChange, so a failed receipt
                        // does not block the change. On no paper the same receipt is sent again
                        // with this listener.
                        PrintAction.printDifPrice(this@BatchChangeTicketDetailActivity, payType, data.body.rsP2019.chargeOrderNo,
                                chargeAmt, currencyCode!!, "", object: PrintStatusListener {
                            override fun success() {
                                toFinishChange(data)
                            }

                            override fun failed(msg: String) {
                                showToast(this@BatchChangeTicketDetailActivity, msg)
                                toFinishChange(data)
                            }

                            override fun noPaper(index: Int) {
                                PrintAction.printDifPrice(this@BatchChangeTicketDetailActivity, payType,
                                        data.body.rsP2019.chargeOrderNo, chargeAmt, currencyCode!!,
                                        "", this)
                            }

                        })
                    } else {
                        // Stored preference for Bluetooth printing, read with a default and cast
                        // to Boolean.
                        val isUseBluetoothDevice = (SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice,
                                AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean)
                        // 如果连接蓝牙设备，则打印蓝牙小票
                        // 连接蓝牙打印机并且安卓手机打印
                        if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                            // The bundle carries the whole 2019 reply under rsp2019, so
                            // onActivityResult can rebuild it and open the success dialog after
                            // printing.
                            val bundle = Bundle()
                            bundle.putString("payType", payType)
                            bundle.putString("chargeOrderNo", data.body.rsP2019.chargeOrderNo)
                            bundle.putString("chargeAmt", chargeAmt)
                            bundle.putString("currency", currencyCode!!)
                            bundle.putSerializable("rsp2019", data)
                            BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this@BatchChangeTicketDetailActivity,
                                    BluetoothConstants.bluetooth_action_17, bundle, BLUETOOTH_RESULT_CODE)
                        } else {
                            // With no printer path available, the receipt is skipped.
                            toFinishChange(data)
                        }
                    }
                } else {
                    toFinishChange(data)
                }

            }
        }
    }

    /**
     * 显示改签成功提示框
     */
    private fun toFinishChange(data:Root) {
        // The message reuses the departure text already shown in tv_newTime instead of formatting
        // the date again.
        var msg = resources.getString(R.string.batch_ticket_success) + '\n' +
                resources.getString(R.string.start_bus_no) + busNo + '\n' +
                resources.getString(R.string.start_data_and_time) + findViewById<TextView>(R.id.tv_newTime).text.toString()
        MyMaterialDialog(MaterialDialog.Builder(this).title(R.string.notice)
                .content(msg)
                .positiveText(R.string.sure)
                .onPositive(object : MaterialDialog.SingleButtonCallback{
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // Only the first ticket's resignNum is checked. Any value other than 1
                        // prints at once, while 1 first asks whether to print, and Close finishes
                        // the activity without printing.
                        if (!TextUtils.equals("1",data.body.rsP2019.resignTicketInfo[0].resignNum)) {
                            printBatchChangeTicket(data)
                        } else {
                            // autoDismiss is off, so each button callback dismisses the dialog
                            // itself before it acts.
                            MaterialDialog.Builder(this@BatchChangeTicketDetailActivity).title(R.string.notice)
                                    .content("是否打印车票")
                                    .autoDismiss(false)
                                    .canceledOnTouchOutside(false)
                                    .positiveText(R.string.sure)
                                    .negativeText(R.string.close)
                                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                            dialog.dismiss()
                                            //打印车票
                                            printBatchChangeTicket(data)
                                        }

                                    })
                                    .onNegative(object : MaterialDialog.SingleButtonCallback {
                                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                            dialog.dismiss()
                                            finish()
                                        }

                                    })
                                    .show()
                        }
                    }
                })).show()
    }

    /**
     * 锁定座位
     */
    fun lockSeat() {
        // A single entity of type 4 carrying changeCount tickets; DataUtils turns it into the
        // ticket-count string for request 2005.
        val ticketTypeEntities: ArrayList<TicketTypeEntity> = ArrayList()
        ticketTypeEntities.add(TicketTypeEntity("成人", changeCount, "4"))

        // The reply arrives in onResponse2005. The empty strings and the final P are fixed request
        // fields.
        mPresenter.onRequest2005(busNo!!, DataUtils.getTicketNumStr(ticketTypeEntities),
                onStationNo!!, offStationNo!!, selledTicketInfo!!.departureDate,
                selledTicketInfo!!.currencyType, "", BaseApplication.instance.orgNo!!,
                selledTicketInfo!!.departureCityNo,
                selledTicketInfo!!.arrivalCityNo, "", "", "",
                "", "P")
    }

    //打印批量改签车票
    fun printBatchChangeTicket(data: Root) {
        // An Android POS whose printer is ready prints through PrintAction. Otherwise the
        // Bluetooth phone path is used, or the activity simply finishes.
        if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
            // Copies the chosen surcharge currency into the reply so the print can use it; it is
            // null when no charge was chosen.
            data.body.rsP2019.chargeCurrency = currencyCode
            showLoading(getString(R.string.printing_ticket))
            // Printing starts at index 0. noPaper hands back an index, and printing resumes from
            // that ticket instead of starting over.
            PrintAction.batchChangeTicket(this@BatchChangeTicketDetailActivity, data.body.rsP2019, 0, object : PrintStatusListener{
                override fun success() {
                    dismissLoading()
                    showToast(this@BatchChangeTicketDetailActivity, getString(R.string.print_success))
                    finish()
                }

                override fun failed(msg: String) {
                    // On failure the loading view is cleared and the activity stays open; only
                    // success finishes it.
                    dismissLoading()
                    showToast(this@BatchChangeTicketDetailActivity, msg)
                }

                override fun noPaper(index: Int) {
                    PrintAction.batchChangeTicket(this@BatchChangeTicketDetailActivity, data.body.rsP2019, index, this)
                }
            })
        }else {
            val isUseBluetoothDevice = (SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice,
                    AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean)
            // 如果连接蓝牙设备，则打印蓝牙小票
            // 连接蓝牙打印机并且安卓手机打印
            if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                // Bluetooth printing starts without waiting for a result, and this path does not
                // finish the activity.
                val bundle = Bundle()
                bundle.putSerializable("rsP2019", data.body.rsP2019)
                BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this@BatchChangeTicketDetailActivity,
                        BluetoothConstants.bluetooth_action_7, bundle)
            } else {
                finish()
            }
        }
    }

    /**
     * 补款提示框
     */
    private fun showPayChangeDialog(changeCharges:List<ChangeCharge>) {
        // 显示票面金额(原币)
        val showChangeCharges = DataUtils.getChangeChargeStr(changeCharges)
        // 获取默认选中项目的下标
        val selectedIndex = DataUtils.getChangeChargePosition(showChangeCharges)

        // Items are the resignCharge texts of the display list. The selection callback does
        // nothing, and the picked index is read from dialog.selectedIndex when the positive button
        // is pressed.
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(getString(R.string.change_charge_remind))
                .titleColor(Color.parseColor("#000000"))
                .content(getString(R.string.need_change_money))
                .contentGravity(GravityEnum.CENTER)
                .items(showChangeCharges.map { it.resignCharge })
                .positiveText(R.string.sure)
                .neutralText(R.string.cancel)
                .itemsCallbackSingleChoice(selectedIndex, object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                        return false
                    }
                })
                .onPositive(object: MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // 选择币种金额
                        val userInfo = BaseApplication.instance.userInfo
                        // The list must not be empty, because entry 0 is the default charge.
                        var selectedCharge = changeCharges[0]
                        // For useCurr 3 the currency comes from the picked display item, and the
                        // charge is the first one with that currency. Example: picking currency 2
                        // from charges in currencies 1 and 2 gives the second charge; with no
                        // match, entry 0 is used. Any other useCurr becomes the currency itself,
                        // with entry 0 as the charge.
                        if (userInfo!!.useCurr == "3") { // 双币
                            // 补款的币种
                            currencyCode = showChangeCharges[dialog.selectedIndex].currency
                            selectedCharge = changeCharges.firstOrNull { it.currency == currencyCode } ?: changeCharges[0]
                        } else {
                            // 补款的币种
                            currencyCode = BaseApplication.instance.userInfo!!.useCurr
                        }
                        // 应补款
                        chargeAmt = selectedCharge.resignCharge
                        // Passes on the raw resignCharge text of the matched charge.
                        showChargePayDialog(currencyCode!!, selectedCharge.resignCharge)
                    }

                })

        ,18f,14f).show()

    }

    /**
     * 补款支付类型选择框
     */
    private fun showChargePayDialog(currencyCode: String, resignCharge: String) {
        // The picked index is also looked up in BaseApplication.instance.payTypes, so that list
        // must be in the same order as these items.
        val items = DataUtils.getPayTypes()
        // 显示选中的位置
        payDialog = MyMaterialDialog(MaterialDialog.Builder(this)
                .title(getString(R.string.change_charge_remind))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(getString(R.string.has_take_change_charge))
                .contentGravity(GravityEnum.CENTER)
                .items(items)
                .positiveText(R.string.sure)
                .neutralText(R.string.cancel)
                .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition, object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {


                        return false
                    }

                })
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // Only the positive button acts; any other button does nothing here.
                        when (which) {
                            DialogAction.POSITIVE -> {
                                // 用户选择的支付方式
                                payType = BaseApplication.instance
                                        .payTypes[dialog.selectedIndex].ptCode
                                // Code 5 goes to WeChat, 7 to ICBC and 13 to ACA, and each reaches
                                // lockSeat only after its payment succeeds. Any other code locks
                                // seats at once with no payment order number.
                                when(payType) {
                                    "5" -> {
                                        WxOrderPayUtils.wxPay(this@BatchChangeTicketDetailActivity, resignCharge)
                                    }

                                    "7" -> {
                                        icbcPay(currencyCode, resignCharge)
                                    }
                                    "13" -> {
                                        acaPay(currencyCode, resignCharge)
                                    }
                                    else -> {
                                        // 锁定座位
                                        lockSeat()
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }

                }))
                // The dialog is stored before it is shown, so a later payment callback can dismiss
                // it.
                payDialog!!.show()
    }

    /**
     * 工行支付
     * @param useCurrency 使用的币种
     * @param amount 应补差金额
     */
    private fun icbcPay(useCurrency:String, amount:String) {
        // ICBC needs the terminal flag and currency code 1. Otherwise a not-supported message is
        // shown and nothing else happens.
        if (BaseApplication.instance.canICBCTrans && TextUtils.equals("1", useCurrency)) {
            // 工行支付
            if (BaseApplication.instance.icbcPay) {
                // Converts the amount text to hundredths: 12.34 becomes 1234.0, which rounds to
                // 1234.
                val money = Math.round(amount.toDouble() * 100)
                ICBCTransAction.multiPurchase(ICBCTransAction.count,
                        money, object : TransHandler.Stub(){
                    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                        // The handler is a binder callback, so the dialog dismissal and the next
                        // request are moved to the main thread.
                        runOnUiThread({
                            val result = TransResultBean()
                            result.analysisResult(baseResult, transResult, extraInfo)
                            val icbcTransResult = IcbcTransResult.setIcbcTransResult(result)
                            icbcTransResult.oriAmount = money
                            // A result of 0 means the purchase succeeded.
                            if (0L == result.result) {
                                // 支付成功
                                payDialog!!.dismiss()
                                chargePayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
                                lockSeat()
                            } else {
                                // On a non-zero result the transaction is queried, and that query
                                // can still lock the seat.
                                showToast(this@BatchChangeTicketDetailActivity, result.description)
                                // 查询一下订单
                                icbcQueryOrder(icbcTransResult)
                            }
                        })
                    }
                })
            } else {
                // With the icbcPay flag off, seats are locked without a payment, and
                // chargePayOrderNo keeps whatever value it already holds.
                lockSeat()
            }
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * 工行支付查询订单状态
     */
    fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        // Without a sequence number or a reference number the query is skipped, and the flow stops
        // with no further message.
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(ICBCTransAction.count,"",
                transSequence,
                refNo
                ,object : TransHandler.Stub() {
            override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                runOnUiThread({
                    val result = TransResultBean()
                    result.analysisResult(baseResult, transResult, extraInfo)
                    // Only a confirmed success continues; any other result is dropped with no
                    // message.
                    if (0L == result.result) {
                        // 支付成功
                        chargePayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
                        lockSeat()
                    }
                })
            }
        })
    }

    /**
     * ACA支付
     */
    private fun acaPay(useCurrency:String, amount:String) {
        // ACA is allowed only on the HK_N5 POS type with currency code 2.
        if (PosConstants.HK_N5_POS == BaseApplication.instance.posType
                && TextUtils.equals("2", useCurrency)) {
            // aca支付
            CommandActivity.setCommand(CommandImpl(this))
            // The sale request gets a fresh transaction id, a fixed 0.00 first amount and the
            // surcharge as the second amount.
            val saleReq = SaleReq("SALE", "", Utils.getTxnId(),
                    BigDecimal("0.00"),BigDecimal(amount))
            val requestJson = Gson().toJson(saleReq)
            CommandUtil.sendRequest(this, requestJson)
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The WeChat result needs RESULT_OK and the expected payResult code. Anything else only
        // shows a pay-failed message and leaves the pay dialog open.
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && WxPayConstants.SUCCESS_CODE == data!!.getStringExtra("payResult")) {
                chargePayOrderNo = data.getStringExtra("orderNo")
                // 支付成功
                payDialog!!.dismiss()
                lockSeat()
            } else {
                showToast(this, getString(R.string.pay_failed))
            }

        } else if (requestCode == BLUETOOTH_RESULT_CODE) {
            // For the Bluetooth receipt screen, only RESULT_OK continues, using the 2019 reply it
            // returns under rsp2019.
            if (resultCode == Activity.RESULT_OK) {
                val data = data!!.getSerializableExtra("rsp2019")
                toFinishChange(data as Root)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into this activity once it is destroyed.
        mPresenter.detachView()
    }


    /**
     * Handles ACA replies delivered through onNewIntent. Each branch clears intent afterwards, so
     * a later resume does not handle the same reply again.
     */
    override fun onResume() {
        super.onResume()
        if (intent != null) {
            // The action is read once into a local, so clearing intent in the first branch cannot
            // make the second branch run.
            val action = intent.action
            if ("SALE_RESP" == action) {
                val saleRespJson = intent.getStringExtra("SALE_DATA")
                LogUtils.i("sale response saleRespJson --->>> $saleRespJson")
                val jsonObject = JSONObject(saleRespJson)
                val status = jsonObject.getString("STATUS")
                // STATUS 00 means paid. The trace number becomes the payment order number, and a
                // PRINT request for the same transaction id is sent; its reply comes back as
                // PRINT_RESP.
                if ("00" == status) {
                    payDialog!!.dismiss()
                    val saleResp = Gson().fromJson(saleRespJson, SaleResp::class.java)
                    // 获取订单号
                    chargePayOrderNo = saleResp.tracE_NO
                    // 调用打印
                    val printReq = PrintReq("PRINT", saleResp.getTXN_ID(), true)
                    val requestJson = Gson().toJson(printReq)
                    CommandUtil.sendRequest(this, requestJson)
                } else {
                    ToastUtils.showToast(this, "支付失败，status:" + jsonObject.getString("STATUS"))
                }
                intent = null
            }
            if ("PRINT_RESP" == action) {
                val printRespJson = intent.getStringExtra("PRINT_DATA")
                val jsonObject = JSONObject(printRespJson)
                val status = jsonObject.getString("STATUS")
                // Seats are locked whether or not the print succeeded; a failed print only adds a
                // message.
                if ("00" == status) {
                    lockSeat()
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + jsonObject.getString("STATUS"))
                    lockSeat()
                }
                intent = null
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that onResume, which runs after this call, reads the ACA reply
        // from it.
        this.intent = intent
    }


    companion object {

        /**
         * Holds the most recently constructed instance. Reading it before any instance exists
         * throws, because of Delegates.notNull.
         */
        var instance: Activity by Delegates.notNull()

        /**
         * 启动方法
         */
        fun startBatchChangeTicketDetailActivity(context: Context, busNo:String, onStationNo:String, offStationNo:String,
                                                 originalTicketNoArr:String, selledTicketInfo: SelledTicketInfo,
                                                 changeCount: Int, root2019: Root) {
            // Builds the intent under the keys initView reads. Both Serializable extras must be
            // given, because initView casts them without a null check.
            val intent = Intent(context, BatchChangeTicketDetailActivity::class.java)
            intent.putExtra("busNo", busNo)
            intent.putExtra("onStationNo", onStationNo)
            intent.putExtra("offStationNo", offStationNo)
            intent.putExtra("originalTicketNoArr", originalTicketNoArr)
            intent.putExtra("selledTicketInfo", selledTicketInfo)
            intent.putExtra("changeCount", changeCount)
            intent.putExtra("root2019", root2019)
            context.startActivity(intent)
        }
    }

    init {
        // Runs during construction, before onCreate.
        instance = this
    }

}
