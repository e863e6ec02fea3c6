/*
 * Shows an order built from the RSP2005 extra and lets the user cancel it (request 2011) or redeem
 * the voucher (request 2013), which is followed by ticket issue (request 2006). When 2013 answers
 * 201399 with exchange-charge JSON, a dialog takes payment of the difference by WeChat (activity
 * result), ICBC (AIDL transaction callback), ACA (a command app whose answers arrive as new
 * intents read in onResume) or a plain pay type. Each successful payment stores chargePayOrderNo
 * and calls printDifPay, which prints a difference receipt on the POS or over Bluetooth, or skips
 * printing. It then retries 2013 with flag "PO". The charge fields are shared state written by
 * showPayChangeDialog and the pay routes, and read by toPay2013 and printDifPay, so the dialog has
 * to run before any "PO" retry.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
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
import com.melmerio.busticketsale.bean.res.res2005.RSP2005
import com.melmerio.busticketsale.bean.res.res2013.ExchangeCharge
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.VoucherPayView
import com.melmerio.busticketsale.mvp.presenter.VoucherPayPresenter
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
import com.melmerio.busticketsale.ui.adapter.VoucherPayOrderListAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import java.math.BigDecimal
import org.json.JSONObject
import android.content.Intent

class VoucherPayActivity : BaseActivity(), VoucherPayView {


    /**
     * Order shown on screen; its orderNo is used for cancel and issue, and its first ticket is
     * used for 2013.
     */
    private var rsp2005: RSP2005? = null

    private var startStationCode = ""

    private var endStationCode = ""

    private var voucherNo = ""


    /**
     * Filled from exchangeOrderNo of the first exchange charge and sent with every later 2013
     * request.
     */
    private var chargeOrderNo = ""

    /**
     * Set to DataUtils.getDefaultCurrency() when the charge dialog opens; icbcPay and acaPay
     * accept only certain values of it.
     */
    private var chargeCurrency = ""

    /**
     * The ptCode of the pay type chosen in the charge dialog; it picks the route in onPositive and
     * is passed to the receipt print.
     */
    private var chargePayType = ""

    /**
     * Payment reference from whichever route took the charge, or empty for plain pay types; it is
     * printed on the receipt and sent with 2013.
     */
    var chargePayOrderNo = ""

    /**
     * Charge amount as the server's string, printed on the receipt and passed to Bluetooth
     * printing.
     */
    private var changeCharge = ""


    /**
     * Kept so the ICBC, WeChat and ACA success paths can dismiss the charge dialog after their
     * asynchronous results arrive.
     */
    var payDialog: MyMaterialDialog? = null


    private val mPresenter by lazy {
        VoucherPayPresenter()
    }

    /**
     * Request code for BluetoothPrintActivity, matched in onActivityResult to continue with 2013.
     */
    private val BLUETOOTH_RESULT_CODE = 9000

    override fun layoutId(): Int = R.layout.activity_voucher_pay

    override fun initData() {
        rsp2005 = intent.getSerializableExtra("RSP2005") as RSP2005?
        startStationCode = intent.getStringExtra("startStationCode")
        endStationCode = intent.getStringExtra("endStationCode")
        voucherNo = intent.getStringExtra("voucherNo")
    }

    override fun initView() {
        mPresenter.attachView(this)
        setTitleContent(R.string.order_to_pay)

        findViewById<TextView>(R.id.tv_orderNo).text = rsp2005?.orderNo

        findViewById<TextView>(R.id.tv_orderTime).text = rsp2005?.tranDateTime

        findViewById<TextView>(R.id.tv_orderPrice).text = rsp2005?.orderSums

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // Uses !!, so the RSP2005 extra must carry a ticket list or the screen throws here.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = VoucherPayOrderListAdapter(this, rsp2005?.orderTicketInfo!!, R.layout.item_voucher_pay)

        findViewById<Button>(R.id.b_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.b_pay).setOnClickListener(this)
        findViewById<Button>(R.id.b_print).setOnClickListener(this)
    }

    /**
     * Cancel asks for confirmation before sending 2011. Pay sends a first 2013 with an empty
     * charge flag, and that request is what may produce a charge.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.b_cancel -> {
                //取消订单
                MyMaterialDialog(MaterialDialog
                        .Builder(this)
                        .title(R.string.notice)
                        .content(R.string.cancel_order_now)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .canceledOnTouchOutside(false)
                        .onPositive { dialog, which -> mPresenter.onRequest2011(rsp2005?.orderNo!!) })
                        .show()
            }
            R.id.b_pay -> {
                toPay2013("")
            }
            else -> {

            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Shared by the cancel button and the charge dialog's neutral button; only the success code
     * closes the screen, and other codes just show the message.
     */
    override fun onResponse2011(root2011: com.melmerio.busticketsale.bean.res.res2011.Root) {
        if (root2011.head != null) {
            showToast(root2011.head.rspMsg)
            if (root2011.head.rspCode == AppConstants.RSP_CODE) {
                finish()
            }
        }
    }

    /**
     * On success, tickets are issued through 2006 for the same order and voucher. On code 201399
     * with non-empty exchangeChargeJson, the charge dialog opens. Any other failure only shows the
     * toast.
     */
    override fun onResponse2013(root2013: com.melmerio.busticketsale.bean.res.res2013.Root) {
        if (root2013.head != null) {
            showToast(root2013.head.rspMsg)
            if (root2013.head.rspCode == AppConstants.RSP_CODE) {
                mPresenter.onRequest2006(rsp2005?.orderNo!!,"3",voucherNo,"","","","","","")
            } else {
                if (TextUtils.equals("201399", root2013.head.rspCode)) {
                    val rsP2013 = root2013.body.rsP2013
                    if (!TextUtils.isEmpty(rsP2013.exchangeChargeJson)) {
                        val exchangeChargeJson = root2013.body.rsP2013.exchangeChargeJson
                        showPayChangeDialog(exchangeChargeJson)
                    }
                }

            }
        }
    }

    override fun onResponse2006(root2006: com.melmerio.busticketsale.bean.res.res2006.Root) {
        if (root2006.head != null) {
            showToast(root2006.head.rspMsg)
            if (root2006.head.rspCode == AppConstants.RSP_CODE) {
                // For two tickets A and B the text reads "已出票!\n出票总数量:2\n售票票号:A/B", with a slash
                // only between numbers.
                val builder = StringBuilder()
                builder.append("已出票!").append("\n").append("出票总数量:" + root2006.body.rsP2006.totalCount)
                if (root2006.body.rsP2006.printTicketInfo.size > 0) {
                    builder.append("\n")
                    builder.append("售票票号:")
                    for (i in 0 until root2006.body.rsP2006.printTicketInfo.size) {
                        builder.append(root2006.body.rsP2006.printTicketInfo.get(i).ticketNo)
                        if (i != root2006.body.rsP2006.printTicketInfo.size - 1) {
                            builder.append("/")
                        }
                    }
                }
                MaterialDialog
                        .Builder(this)
                        .content(builder.toString())
                        .positiveText(R.string.sure)
                        .onPositive { dialog, action ->
                            dialog.dismiss()
                            // The outer activity is qualified because the lambda's dialog
                            // parameter would otherwise be what finish() is looked up against.
                            this@VoucherPayActivity.finish()
                        }
                        .show()
            }
        }
    }

    /**
     * Sends the first ticket's number together with all stored charge fields. Before any charge
     * they are still empty strings. An empty flag is used for the first try and "PO" once the
     * difference has been paid.
     */
    private fun toPay2013(paymentChargeFlag: String){
        val ticketNo = rsp2005?.orderTicketInfo?.get(0)?.ticketNo!!
        mPresenter.onRequest2013(endStationCode, startStationCode, ticketNo, voucherNo,
                chargeOrderNo, chargeCurrency, chargePayType, chargePayOrderNo,paymentChargeFlag)
    }


    private
    fun showPayChangeDialog(changeChargeStr: String) {
        // The JSON is read as a list. Only the first entry is used, and an empty list returns
        // without showing a dialog.
        val exchangeCharges = Gson().fromJson<Any>(changeChargeStr,
                object : TypeToken<List<ExchangeCharge>>() {

                }.type) as ArrayList<ExchangeCharge>
        if (exchangeCharges.size == 0) {
            return
        }
        val exchangeCharge = exchangeCharges[0]
        changeCharge = exchangeCharge.exchangeCharge
        chargeCurrency = DataUtils.getDefaultCurrency()
        chargeOrderNo = exchangeCharge.exchangeOrderNo
        // For exchangeCharge "12.50" the dialog shows "12.50 " followed by the label DataUtils
        // returns for the currency.
        val showText = exchangeCharge.exchangeCharge + " " + DataUtils.getCurrencyStr(chargeCurrency!!)

        val payTypes = DataUtils.getPayTypes()
        payDialog = MyMaterialDialog(MaterialDialog.Builder(this)
                .title(getString(R.string.ex_charge_pay_remind))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(showText)
                .contentGravity(GravityEnum.CENTER)
                .items(payTypes)
                .positiveText(R.string.sure)
                .neutralText(R.string.cancel)
                .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition) { dialog, view, which, text -> false }
                .onPositive { dialog, which ->

                    chargePayType = BaseApplication.instance.payTypes[dialog.selectedIndex].ptCode

                    // The selected index is read against BaseApplication.instance.payTypes, so
                    // that list has to line up with the items from DataUtils.getPayTypes(). Codes
                    // 5, 7 and 13 go to WeChat, ICBC and ACA. Any other code has no payment
                    // reference and goes straight to the receipt.
                    when (chargePayType) {
                        "5" -> WxOrderPayUtils.wxPay(this@VoucherPayActivity, exchangeCharge.exchangeCharge)
                        "7" -> icbcPay(chargeCurrency!!, exchangeCharge.exchangeCharge)
                        "13" -> acaPay(chargeCurrency!!, exchangeCharge.exchangeCharge)
                        else -> {
                            chargePayOrderNo = ""
                            printDifPay()
                        }
                    }
                }
                .onNeutral { _, _ -> mPresenter.onRequest2011(rsp2005?.orderNo!!) })

        payDialog!!.show()
    }


    /**
     * Every branch ends in toPay2013("PO"), either directly, through the print listener, or
     * through the Bluetooth activity's RESULT_OK. A failed POS print still continues with 2013
     * after showing the message.
     */
    fun printDifPay() {
        if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
            PrintAction.printDifPrice(this, chargePayType, chargePayOrderNo, changeCharge,
                    chargeCurrency, "", object : PrintStatusListener {
                override fun success() {
                    toPay2013("PO")
                }

                override fun failed(msg: String) {
                    showToast(msg)
                    toPay2013("PO")
                }

                // Reprints with the same listener, so printing repeats as long as the printer
                // reports no paper.
                override fun noPaper(index: Int) {
                    //如果是pos 机，那么直接再次打印
                    PrintAction.printDifPrice(this@VoucherPayActivity, chargePayType, chargePayOrderNo, changeCharge,
                            chargeCurrency, "", this)
                }
            })
        } else {

            // The stored flag is read with AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE as its
            // default.
            val useBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean

            if (AppConstants.isPhoneApk && useBluetoothDevice) {
                //是蓝牙打印
                val bundle = Bundle().apply {
                    putString("payType", chargePayType)
                    putString("chargeOrderNo", chargePayOrderNo)
                    putString("chargeAmt", changeCharge)
                    putString("currency", chargeCurrency)
                }
                //跳转蓝牙打印
                BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this@VoucherPayActivity, BluetoothConstants.bluetooth_action_21, bundle, BLUETOOTH_RESULT_CODE)

            } else {
                toPay2013("PO")
            }


        }
    }

    /**
     * Runs only when ICBC transactions are enabled and the currency is "1". If ICBC payment is
     * switched off, the charge is treated like a plain pay type with no reference.
     */
    private fun icbcPay(useCurrency: String, amount: String) {
        if (!BaseApplication.instance.canICBCTrans || !TextUtils.equals("1", useCurrency)) {
            showToast(getString(R.string.not_support_the_paytype))
            return
        }

        if (!BaseApplication.instance.icbcPay) {

            chargePayOrderNo = ""

            printDifPay()

            return
        }

        // Converts the amount into fen: "12.50" becomes 1250. toLong drops any remainder, so
        // "1.234" becomes 123.
        val fen = BigDecimal(amount).multiply(BigDecimal(100)).toLong()

        ICBCTransAction.multiPurchase(ICBCTransAction.count, fen, object : TransHandler.Stub() {
            override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                // The handler is an AIDL stub whose onFinish can run on a binder thread, so UI
                // work and state changes are moved to the main thread.
                runOnUiThread {
                    val icbcRsp = TransResultBean()
                    icbcRsp.analysisResult(baseResult, transResult, extraInfo)

                    val icbcTransResult = IcbcTransResult.setIcbcTransResult(icbcRsp)
                    icbcTransResult.oriAmount = fen

                    // A result of 0 means success. Any other result shows the description and asks
                    // ICBC again in case the transaction did complete.
                    if (0L == icbcRsp.result) {//交易成功
                        payDialog!!.dismiss()

                        chargePayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
                        printDifPay()

                    } else {//交易失败
                        showToast(icbcRsp.description)
                        icbcQueryOrder(icbcTransResult)
                    }
                }
            }
        })

    }


    /**
     * Returns without a message when transSequence is not a number or refNo is null. Only a
     * successful query continues to printing, and a failed query changes nothing.
     */
    fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        val excNo = ICBCTransAction.count
        val transSequence = icbcTransResult.transSequence?.toLongOrNull() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(excNo, "", transSequence, refNo!!, object : TransHandler.Stub() {
            override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                runOnUiThread {
                    val icbcRsp = TransResultBean()
                    icbcRsp.analysisResult(baseResult, transResult, extraInfo)
                    //交易成功
                    if (0L == icbcRsp.result) {
                        chargePayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
                        printDifPay()
                    }
                }
            }

        })
    }


    /**
     * Accepted only on the HK N5 POS type with currency "2". The sale request is sent as JSON to
     * the command app, and its answer comes back as a new intent with action SALE_RESP that
     * onResume handles.
     */
    private fun acaPay(useCurrency: String, amount: String) {
        if (PosConstants.HK_N5_POS == BaseApplication.instance.posType && TextUtils.equals("2", useCurrency)) {//仅香港n5系列支持该币种支付
            // The command handler is registered before the request goes out.
            CommandActivity.setCommand(CommandImpl(this))
            // The charge amount is passed as a BigDecimal built from the server's string.
            val saleReq = SaleReq("SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(amount))
            val json = Gson().toJson(saleReq)
            CommandUtil.sendRequest(this, json)
        } else {
            showToast(getString(R.string.not_support_the_paytype))
        }
    }


    /**
     * Handles the WeChat result. A missing intent with RESULT_OK would throw on data!!, and any
     * non-success result only shows a failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val payResult = data!!.getStringExtra("payResult")
                if (WxPayConstants.SUCCESS_CODE == payResult) {
                    // The WeChat order number becomes the payment reference on the receipt and in
                    // 2013.
                    chargePayOrderNo = data.getStringExtra("orderNo")
                    payDialog!!.dismiss()
                    printDifPay()
                } else {
                    showToast(getString(R.string.pay_failed))
                }

            } else {
                showToast(getString(R.string.pay_failed))
            }
        } else if (requestCode == BLUETOOTH_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            toPay2013("PO")
        }
    }


    //处理三方应用返回的支付和打印结果
    override fun onResume() {
        super.onResume()
        val intent = intent
        if (intent != null) {
            val action = intent.action
            if ("SALE_RESP" == action) {
                val saleRespJson = intent.getStringExtra("SALE_DATA")
                LogUtils.i("sale response saleRespJson --->>> $saleRespJson")

                // JSONObject.getString throws if STATUS is missing. The response string is parsed
                // again with Gson only when STATUS is "00".
                val json = JSONObject(saleRespJson)
                val status = json.getString("STATUS")
                if ("00" == status) {
                    //支付成功

                    payDialog!!.dismiss()

                    val saleResp = Gson().fromJson(saleRespJson, SaleResp::class.java)

                    // The trace number from the sale response becomes chargePayOrderNo.
                    chargePayOrderNo = saleResp.tracE_NO

                    //调用三方打印
                    val printReq = PrintReq("PRINT", saleResp.txN_ID, true)
                    val printReqStr = Gson().toJson(printReq)
                    CommandUtil.sendRequest(this, printReqStr)

                } else {
                    ToastUtils.showToast(this@VoucherPayActivity, "支付失败，status:" + json.getString("STATUS"))
                }
                //=====处理完这个Intent数据后，请将本Intent数据清空
                this.intent = null
            }

            // The command app's print status does not change the flow: both success and failure go
            // on to printDifPay, and so to the "PO" retry.
            if ("PRINT_RESP" == action) {
                val printRespJson = intent.getStringExtra("PRINT_DATA")
                val json = JSONObject(printRespJson)
                val status = json.getString("STATUS")
                if ("00" == status) {
                    printDifPay()

                } else {
                    ToastUtils.showToast(this@VoucherPayActivity, "打印失败，status:" + json.getString("STATUS"))
                    printDifPay()
                }
                //=====处理完这个Intent数据后，请将本Intent数据清空
                this.intent = null
            }
        }
    }

    /**
     * Replaces the stored intent so the following onResume sees the command app's SALE_RESP or
     * PRINT_RESP data.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

}
