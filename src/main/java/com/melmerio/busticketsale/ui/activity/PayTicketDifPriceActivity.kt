/*
 * Collects a supplementary fare for a ticket and records it with the server. initData reads the
 * order and ticket extras and takes the amount from the first entry of the charge JSON. The pay
 * button leads to a WeChat, ICBC card, ACA terminal or direct payment. Each path ends in cashPay,
 * which sends request 2050 through the presenter. onResponse2050 then prints a receipt or finishes
 * the screen. ACA replies come back as new intents: onNewIntent stores them and onResume reads
 * them, so the activity must be brought back to the front for that path to finish.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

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
import com.melmerio.busticketsale.bean.res.res2001.PayType
import com.melmerio.busticketsale.bean.res.res2009.ChangeCharge
import com.melmerio.busticketsale.bean.res.res2013.ExchangeCharge
import com.melmerio.busticketsale.bean.res.res2050.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.eventBus.BusCheckPayDifPriceEventBus
import com.melmerio.busticketsale.mvp.contract.PayTicketDifPriceContact
import com.melmerio.busticketsale.mvp.presenter.PayTicketDifPricePresenter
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
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_pay_ticket_dif_price.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 补差额页面
 */
class PayTicketDifPriceActivity : BaseActivity(), PayTicketDifPriceContact.View {

    /**
     * Created and attached in initData, detached in onDestroy; every server call and its
     * onResponse2050 callback goes through it.
     */
    private lateinit var mPresenter: PayTicketDifPricePresenter

    /**
     * Only set when more than one pay type is offered; the WeChat and ICBC success paths dismiss
     * it through a safe call, so it may stay null.
     */
    private var payDialog: MyMaterialDialog? = null

    /**
     * Request code for the Bluetooth print screen; onActivityResult matches it to decide whether
     * to finish.
     */
    private val BLUETOOTH_RESULT_CODE = 9000


    /**
     * Runs before initView so the order and ticket labels have their values. amount stays empty
     * unless the kind is "OC" or "RC" and the JSON list has at least one entry.
     */
    override fun initData() {
        mPresenter = PayTicketDifPricePresenter()
        mPresenter.attachView(this)

        orderNo = intent.getStringExtra("orderNo")
        ticketNo = intent.getStringExtra("ticketNo")
        ticketChargeKind = intent.getStringExtra("ticketChargeKind")
        ticketChargeJson = intent.getStringExtra("ticketChargeJson")
        ticketChargeDesc = intent.getStringExtra("ticketChargeDesc")
        action = intent.getStringExtra("action")

        if (TextUtils.equals("OC", ticketChargeKind)) {
            // The JSON holds a list, but only the first element's exchangeCharge is used. For
            // example, two entries with charges "10" and "20" give amount "10".
            val openCharges: List<ExchangeCharge> = Gson().fromJson(ticketChargeJson, object : TypeToken<List<ExchangeCharge>>() {}.type)
            if (openCharges.isNotEmpty()) amount = openCharges[0].exchangeCharge
        }
        if (TextUtils.equals("RC", ticketChargeKind)) {
            val changeCharges: List<ChangeCharge> = Gson().fromJson(ticketChargeJson, object : TypeToken<List<ChangeCharge>>() {}.type)
            if (changeCharges.isNotEmpty()) amount = changeCharges[0].resignCharge
        }
        // The pay methods check this code: WeChat and ACA accept only "2", ICBC only "1".
        currencyCode = DataUtils.getDefaultCurrency()
    }

    override fun initView() {

        setTitleContent(R.string.pay_dif_price)

        tv_ticket_orderNo.text = orderNo
        tv_ticket_ticketNo.text = ticketNo

        // NoDoubleClickListener filters repeated taps, so one tap cannot open two pay dialogs or
        // start two payments.
        btn_toPay.setOnClickListener(noDoubleClickLisenter)

    }

    /**
     * A toast with the server message is shown whenever a head is present. Only the success code
     * goes on to printing or finishing; on any other code the user stays here and can pay again.
     */
    override fun onResponse2050(root2050: Root) {
        if (root2050.head != null) {
            showToast(this, root2050.head.rspMsg)
            if (AppConstants.RSP_CODE.equals(root2050.head.rspCode)) {
                val chargeOrderNo = root2050.body.rsP2050.chargeOrderNo
                val chargeAmt = root2050.body.rsP2050.chargeAmt
                val currency = root2050.body.rsP2050.currency

                // On an Android POS the print callbacks finish the screen whether printing
                // succeeds or fails. noPaper reprints with the same listener, so it keeps trying
                // until success or failure is reported.
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    PrintAction.printDifPrice(this, payType, chargeOrderNo, chargeAmt, currency, "",
                        object : PrintStatusListener {
                            override fun success() {
                                finishPayTicketDifPriceActivity()
                            }

                            override fun failed(msg: String) {
                                showToast(this@PayTicketDifPriceActivity, msg)
                                finishPayTicketDifPriceActivity()

                            }

                            override fun noPaper(index: Int) {
                                PrintAction.printDifPrice(this@PayTicketDifPriceActivity, payType, chargeOrderNo, chargeAmt, currency, "", this)
                            }
                        })
                } else {
                    // The stored preference is cast to Boolean, so the value saved under this key
                    // must be a Boolean.
                    val isUseBluetoothDevice = SpUtils.getSharedPreferences(
                        AppConstants.isUseBluetoothDevice,
                        AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE
                    ) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                        val bundle = Bundle()
                        bundle.putString("payType", payType)
                        bundle.putString("chargeOrderNo", chargeOrderNo)
                        bundle.putString("chargeAmt", chargeAmt)
                        bundle.putString("currency", currency)
                        // Hands the charge details to the Bluetooth print screen under action 18.
                        // This screen finishes only when that one returns RESULT_OK.
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(
                            this,
                            BluetoothConstants.bluetooth_action_18,
                            bundle,
                            BLUETOOTH_RESULT_CODE
                        )
                    } else {
                        // With no printer to use, the charge is already recorded, so the screen
                        // closes at once.
                        finishPayTicketDifPriceActivity()
                    }
                }
            }
        }

    }

    /**
     * Only action_check_ticket posts an event to the caller. The other listed actions, and any
     * action not listed, only call finish.
     */
    private fun finishPayTicketDifPriceActivity() {
        if (TextUtils.equals(action, action_check_ticket)) {
            EventBus.getDefault().post(BusCheckPayDifPriceEventBus())
        } else if (TextUtils.equals(action, action_kouan_check_ticket)) {

        } else if (TextUtils.equals(action, action_overnight_check_ticket)) {

        } else if (TextUtils.equals(action, action_bridge_check_ticket)) {

        }
        finish()
    }

    /**
     * Starts as "1". It is overwritten with the chosen ptCode before any payment; codes other than
     * "5", "7" and "13" go straight to cashPay.
     */
    private var payType = "1"
    private var currencyCode = ""
    private var amount = ""
    /**
     * Stay empty for direct payments. They are filled by the WeChat, ICBC or ACA result and then
     * sent to the server by cashPay.
     */
    private var chargePayOrderNo = ""
    private var chargePayDesc = ""

    private var orderNo = ""
    private var ticketNo = ""
    private var ticketChargeKind = ""
    private var ticketChargeJson = ""
    private var ticketChargeDesc = ""

    private var action = ""

    /**
     * Callers pass one of these as the action extra; finishPayTicketDifPriceActivity compares
     * against it to decide whether to post an event.
     */
    companion object {
        val action_check_ticket = "checkTicket"
        val action_check_ticket2 = "checkTicket2"
        val action_kouan_check_ticket = "kouAnCheckTicket"
        val action_overnight_check_ticket = "overnightCheckTicket"
        val action_bridge_check_ticket = "bridgeCheckTicket"
        val action_normal = "normal"

        val action_batch_check_ticket = "batchCheckTicket"
        val action_holiday_check_ticket = "holidayCheckTicket"
        val action_gao_check_ticket = "gaoCheckTicket"

        /**
         * 启动的方法
         */
        fun startPayTicketDifPriceActivity(
            context: Activity,
            orderNo: String,
            ticketNo: String,
            ticketChargeKind: String,
            ticketChargeJson: String,
            ticketChargeDesc: String,
            action: String
        ) {
            // Starts without a result; the extra keys must match those read in initData.
            val intent = Intent(context, PayTicketDifPriceActivity::class.java)
            intent.putExtra("orderNo", orderNo)
            intent.putExtra("ticketNo", ticketNo)
            intent.putExtra("ticketChargeKind", ticketChargeKind)
            intent.putExtra("ticketChargeJson", ticketChargeJson)
            intent.putExtra("ticketChargeDesc", ticketChargeDesc)
            intent.putExtra("action", action)
            context.startActivity(intent)
        }
    }


    /**
     * 点击事件
     */
    private val noDoubleClickLisenter = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_toPay -> showPayDialog()
            }
        }
    }


    /**
     * DataUtils.getPayTypes gives the labels, but the code comes from
     * BaseApplication.instance.payTypes at the same index. The two lists must therefore line up:
     * choosing label 2 uses payTypes[2].ptCode.
     */
    private fun showPayDialog() {
        var payTypes: MutableList<String>

        payTypes = DataUtils.getPayTypes()
        // With one pay type there is no dialog, so payDialog stays null and payment starts at
        // once.
        if (payTypes.size == 1) {
            payType = (BaseApplication.instance.payTypes[0] as PayType).ptCode
            when (payType) {
                "5" -> wxPay(amount)
                "7" -> icbcPay(amount)
                "13" -> acaPay(amount)
                else -> cashPay()
            }
        } else {
            // autoDismiss(false) and cancelable(false) mean only the buttons close the dialog. Pay
            // dismisses it after starting the chosen method, and a success path may also dismiss
            // it.
            val builder = MaterialDialog.Builder(this)
                .title(getString(R.string.order_to_pay))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content("$amount${DataUtils.getCurrencyStr(currencyCode)}")
                .contentGravity(GravityEnum.CENTER)
                .items(payTypes)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.pay).neutralText(R.string.cancel_order)
                .itemsCallbackSingleChoice(
                    BaseApplication.instance.crashPosition,
                    object : MaterialDialog.ListCallbackSingleChoice {
                        override fun onSelection(
                            dialog: MaterialDialog?,
                            itemView: View?,
                            which: Int,
                            text: CharSequence?
                        ): Boolean {

                            return false
                        }
                    })
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        when (which) {
                            DialogAction.POSITIVE -> {
                                // selectedIndex starts at crashPosition and follows the user's
                                // choice; it indexes the application's pay type list.
                                payType =
                                    (BaseApplication.instance.payTypes[dialog.selectedIndex] as PayType).ptCode

                                when (payType) {
                                    "5" -> wxPay(amount)
                                    "7" -> icbcPay(amount)
                                    "13" -> acaPay(amount)
                                    else -> cashPay()
                                }
                                dialog.dismiss()
                            }
                            // Cancel only closes the dialog; the order is left as it is and the
                            // user stays on this screen.
                            DialogAction.NEUTRAL -> dialog.dismiss()
                            else -> return
                        }
                    }
                })
            payDialog = MyMaterialDialog(builder, 18f, 14f)
            payDialog!!.show()
        }
    }

    /**
     * The currency check runs first. The payment result comes back in onActivityResult under
     * ORDER_PAY_REQUEST_CODE.
     */
    private fun wxPay(amount: String) {
        if (currencyCode != "2") {
            showToast(this, getString(R.string.wx_pay_must_hkd))
            return
        }
        WxOrderPayUtils.wxPay(this, amount)
    }


    /**
     * There are three checks: the currency, canICBCTrans and icbcPay. When ICBC transactions are
     * allowed but icbcPay is off, the charge is recorded through cashPay with no card transaction.
     */
    private fun icbcPay(amount: String) {
        if (currencyCode != "1") {
            showToast(this, getString(R.string.icbc_pay_must_rmb))
            return
        }
        if (BaseApplication.instance.canICBCTrans) {
            if (BaseApplication.instance.icbcPay) {
                // amount in cents, rounded to avoid losing the fractional part
                val totalAmount = Math.round(amount.toDouble() * 100)
                ICBCTransAction.multiPurchase(
                    ICBCTransAction.count,
                    totalAmount,
                    object : TransHandler.Stub() {
                        override fun onFinish(
                            baseResult: Bundle,
                            transResult: Bundle,
                            extraInfo: Bundle
                        ) {
                            // The terminal calls back through a binder stub, so the work is moved
                            // to the UI thread before toasts, dialogs or presenter calls.
                            runOnUiThread {
                                val transResultBean = TransResultBean()
                                transResultBean.analysisResult(baseResult, transResult, extraInfo)

                                val icbcTransResult =
                                    IcbcTransResult.setIcbcTransResult(transResultBean)
                                // Stored in cents, the same value that was sent to the terminal.
                                icbcTransResult.oriAmount = totalAmount

                                // Result 0 means success. Any other result shows the terminal's
                                // description and then queries the transaction, because the
                                // payment may still have gone through.
                                if (0L == transResultBean.result) {
                                    //交易成功
                                    payDialog?.dismiss()
                                    icbcPayFinish(icbcTransResult)
                                } else {
                                    showToast(
                                        this@PayTicketDifPriceActivity,
                                        transResultBean.description
                                    )
                                    //交易失败，查询交易记录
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
     * 查询工行交易结果
     */
    fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        // Both the sequence and the reference number are needed. If either is null the method
        // returns quietly and no charge is recorded.
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(
            ICBCTransAction.count, "",
            transSequence,
            refNo,
            object : TransHandler.Stub() {
                override fun onFinish(
                    baseResult: Bundle,
                    transResult: Bundle,
                    extraInfo: Bundle
                ) {
                    runOnUiThread {
                        val transResultBean = TransResultBean()
                        transResultBean.analysisResult(baseResult, transResult, extraInfo)

                        // Only a confirmed transaction records the charge. Any other query result
                        // does nothing, so the user has to try again.
                        if (0L == transResultBean.result) {
                            icbcPayFinish(icbcTransResult)
                        }
                    }
                }
            })
    }

    /**
     * The order or reference number becomes the external order number. The whole result,
     * serialised as JSON, is kept as the description sent with request 2050.
     */
    fun icbcPayFinish(icbcTransResult: IcbcTransResult) {
        chargePayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
        chargePayDesc = Gson().toJson(icbcTransResult)

        cashPay()
    }

    /**
     * Only an HK_N5 POS supports this path. The SALE request goes out as JSON, and the terminal's
     * reply arrives as a new intent with action SALE_RESP, handled in onResume.
     */
    private fun acaPay(amount: String) {
        if (currencyCode != "2") {
            showToast(this, getString(R.string.N5_pay_must_hkd))
            return
        }
        if (PosConstants.HK_N5_POS == BaseApplication.instance.posType) {
            // The command handler is registered before sending, so the library has a handler for
            // this activity.
            CommandActivity.setCommand(CommandImpl(this))

            val saleReq = SaleReq(
                "SALE",
                "",
                Utils.getTxnId(),
                BigDecimal("0.00"),
                BigDecimal(amount)
            )
            CommandUtil.sendRequest(this, Gson().toJson(saleReq))
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }

    }

    /**
     * This is the last step for every payment method, not only cash. It sends the amount,
     * currency, pay type and any external order number and description, and the reply arrives in
     * onResponse2050.
     */
    private fun cashPay() {
        mPresenter.getResponse2050(orderNo,amount,currencyCode,payType,chargePayOrderNo,ticketChargeKind,"",ticketNo,chargePayDesc)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            WxOrderPayUtils.ORDER_PAY_REQUEST_CODE -> {
                // A WeChat payment counts as done only when the result is RESULT_OK and payResult
                // equals the success code; anything else shows a payment-failed toast.
                if (resultCode == Activity.RESULT_OK && WxPayConstants.SUCCESS_CODE.equals(
                        data!!.getStringExtra("payResult")
                    )
                ) {
                    // The WeChat order number is kept before recording, so the server can link the
                    // charge to the external payment.
                    chargePayOrderNo = data.getStringExtra("orderNo")
                    payDialog?.dismiss()
                    //现金
                    cashPay()

                } else {
                    showToast(this, getString(R.string.pay_failed))
                }
            }
            // Any other result code leaves the screen open, even though the charge is already
            // recorded.
            BLUETOOTH_RESULT_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    finishPayTicketDifPriceActivity()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun layoutId(): Int {
        return R.layout.activity_pay_ticket_dif_price
    }


    /**
     * Reads ACA replies saved by onNewIntent. A SALE_RESP with status "00" stores the trace number
     * and the response JSON, then asks the terminal to print. A PRINT_RESP then records the
     * charge.
     */
    override fun onResume() {
        super.onResume()
        val intent = intent
        if (intent != null) {
            val action = intent.action
            if ("SALE_RESP" == action) {
                val data = intent.getStringExtra("SALE_DATA")
                val jsonObject = JSONObject(data)
                if ("00" == jsonObject.getString("STATUS")) {
                    val saleResp = Gson().fromJson<SaleResp>(data, SaleResp::class.java)
                    chargePayOrderNo = saleResp.tracE_NO
                    chargePayDesc = Gson().toJson(saleResp)

                    val printReq = PrintReq("PRINT", saleResp.txN_ID, true)
                    CommandUtil.sendRequest(this, Gson().toJson(printReq))
                } else {
                    ToastUtils.showToast(
                        this@PayTicketDifPriceActivity,
                        "支付失败，status:" + jsonObject.getString("STATUS")
                    )
                }
                // Clearing the intent stops a later onResume from handling the same reply twice.
                setIntent(null)
            }

            if ("PRINT_RESP" == action) {
                val data = intent.getStringExtra("PRINT_DATA")
                val jsonObject = JSONObject(data)
                if ("00" == jsonObject.getString("STATUS")) {
                    //现金
                    cashPay()
                } else {
                    ToastUtils.showToast(
                        this@PayTicketDifPriceActivity,
                        "打印失败，status:" + jsonObject.getString("STATUS")
                    )
                    // A print failure still records the charge, because the sale itself has
                    // already succeeded.
                    cashPay()
                }
                setIntent(null)
            }

        }
    }

    /**
     * onNewIntent runs before onResume when the activity comes back to the front. Storing the
     * intent here lets onResume read the terminal's reply action.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }
}
