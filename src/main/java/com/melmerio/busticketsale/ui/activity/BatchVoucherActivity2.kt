/*
 * Shows the ticket orders carried by a batch bean from the intent, then either cancels the order
 * through the presenter's 2011 request or submits batch ticket checking through its 2013 V2
 * request. When the bean says a price difference is owed, a single-choice dialog picks a payment
 * type first. Each payment branch (an activity result, a terminal transaction callback, or a sale
 * response delivered as a new intent and read in onResume) fills chargePayOrderNo and ends in
 * toBatchVoucherByPayDif. The presenter answers through the View callbacks, and on V2 success
 * after a payment printDifPay prints a receipt before this screen and BatchLockActivity2.instance
 * are finished. The charge fields are shared state: payment code writes them and both the 2013
 * request and the print calls read them.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.etps.aca.lib.activity.CommandActivity
import com.etps.aca.lib.util.CommandUtil
import com.google.gson.Gson
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BatchVoucherBean
import com.melmerio.busticketsale.bean.res.res2001.PayType
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import com.melmerio.busticketsale.bean.res.res2011.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.BatchVoucherContact
import com.melmerio.busticketsale.mvp.presenter.BatchVoucherPresenter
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
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import kotlinx.android.synthetic.main.activity_batch_voucher2.*
import java.math.BigDecimal
import org.json.JSONObject

class BatchVoucherActivity2 : BaseActivity(), BatchVoucherContact.View {
    override fun layoutId(): Int = R.layout.activity_batch_voucher2

    companion object {
        /**
         * Passes the bean as a serializable extra under "batchVoucherBean", the same key initData
         * reads back.
         */
        fun startBatchVoucherActivity2(mContext: Context, batchVoucherBean: BatchVoucherBean) {
            val intent = Intent(mContext, BatchVoucherActivity2::class.java)
            intent.putExtra("batchVoucherBean", batchVoucherBean)
            mContext.startActivity(intent)
        }
    }

    private var batchVoucherBean: BatchVoucherBean? = null
    /**
     * Copied from the bean in initData; it decides whether the lock button pays first and whether
     * V2 success prints a receipt.
     */
    private var isNeedPay = false
    var payDialog: MyMaterialDialog? = null
    private val BLUETOOTH_RESULT_CODE = 9000

    /**
     * The charge fields are sent in every 2013 V2 request; until a payment branch fills them they
     * keep these initial empty values.
     */
    private var chargePayType = ""
    var chargePayOrderNo = ""
    private var chargeCurrency = ""
    private var paymentChargeFlag = ""
    /**
     * Amount owed, kept as a string; toPay treats only "0" and "0.00" as nothing to pay.
     */
    private var exchangeCharge = "0"

    private var orderTicketList: ArrayList<OrderTicketInfo> = arrayListOf()
    /**
     * Built lazily on first access in initView, which runs after initData has replaced
     * orderTicketList, so the adapter receives the bean's list rather than the empty initial one.
     */
    private val orderTicketAdapter: VoucherPayOrderListAdapter by lazy {
        VoucherPayOrderListAdapter(this, orderTicketList, R.layout.item_voucher_pay)
    }

    private val mPresenter = BatchVoucherPresenter()


    /**
     * Attaching in init makes the view available to the presenter before any lifecycle callback;
     * onDestroy detaches it.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun initData() {
        setTitleContent(R.string.lock_ticket)
        // Needs the extra to be present, and every later !! on batchVoucherBean relies on this
        // assignment.
        batchVoucherBean = intent.getSerializableExtra("batchVoucherBean") as BatchVoucherBean
        orderTicketList = batchVoucherBean!!.orderTicketList
        isNeedPay = batchVoucherBean!!.isNeedPay
        exchangeCharge = batchVoucherBean!!.exchangeCharge
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = orderTicketAdapter
        btn_cancel_order.setOnClickListener(this)
        btn_lock_ticket.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The title back arrow also sends the cancel request instead of just closing the
            // screen.
            R.id.btn_cancel_order, R.id.title_back_iv -> {
                // 取消订单
                mPresenter.getResponse2011(batchVoucherBean!!.orderNo)
            }
            R.id.btn_lock_ticket -> {
                // 锁票或者支付差价
                toLockOrPay()
            }
        }
    }


    /**
     * The server message is toasted in every case, but only a matching RSP_CODE closes this screen
     * together with the batch-lock screen behind it.
     */
    override fun onResponse2011(root2011: Root) {
        root2011.head?.let {
            showToast(this, it.rspMsg)
            if (AppConstants.RSP_CODE == it.rspCode) {
                BatchLockActivity2.instance.finish()
                finish()
            }
        }
    }

    override fun onResponse2017(voucherNo: String, root2017: com.melmerio.busticketsale.bean.res.res2017.Root) {
    }


    override fun batchVoucher2013(resultStr: String) {
        showToast(this, getString(R.string.all_ticket_has_lock))
        // The departure date is reformatted from the compact yyyyMMdd pattern to yyyy-MM-dd for
        // display; pressing the button closes both screens.
        MyMaterialDialog(
            MaterialDialog.Builder(this)
                .title(R.string.notice)
                .content(resources.getString(R.string.start_bus_no) + batchVoucherBean!!.busNo + "\n"
                        + resources.getString(R.string.start_data_and_time) + DateUtils.format(
                    batchVoucherBean!!.departureDate,
                    "yyyyMMdd",
                    "yyyy-MM-dd"
                ))
                .positiveText(R.string.sure)
                .onPositive { _, _ ->
                    BatchLockActivity2.instance.finish()
                    finish()
                }
        ).show()
    }


    override fun showBatchErrorMsg(errorMsg: String) {
        MyMaterialDialog(
            MaterialDialog.Builder(this)
                .content(errorMsg)
                .positiveText(R.string.sure)
        ).show()
    }

    /**
     * V2版的批量检票成功
     */
    override fun batchVoucher2013V2(resultStr: String) {
        showToast(this, getString(R.string.all_ticket_has_lock))
        // When a difference was paid, the receipt must be printed first, and printDifPay decides
        // when the screens close.
        if (isNeedPay) {
            printDifPay()
        } else {
            BatchLockActivity2.instance.finish()
            finish()
        }
    }


    /**
     * 锁票或者补价
     */
    private
    fun toLockOrPay() {
        // isNeedPay comes from the bean, so the same button either starts payment or checks
        // tickets directly.
        if (isNeedPay) {
            toPay()
        } else {
            toBatchVoucher()
        }
    }


    /**
     * 批量检票
     */
    private
    fun toBatchVoucher() {
        // Sends the charge fields as they stand, which on this path are still the initial values,
        // including an empty paymentChargeFlag.
        mPresenter.batchVoucher2013V2(
            this, batchVoucherBean!!.arriveStationCode,
            batchVoucherBean!!.startStationCode,
            batchVoucherBean!!.orderNo,
            "3", chargeCurrency, chargePayType, chargePayOrderNo, paymentChargeFlag,
            batchVoucherBean!!.macherList
        )
    }

    /**
     * 支付：调取支付界面
     */
    private
    fun toPay() {
        // Returning here means neither the dialog nor any 2013 request happens for a zero charge.
        if ("0" == exchangeCharge || "0.00" == exchangeCharge) {
            // 不需要支付
            return
        }
        chargeCurrency = DataUtils.getDefaultCurrency()
        // The dialog content is the amount, a space, then the label of the default currency.
        val ex = exchangeCharge + " " + DataUtils.getCurrencyStr(chargeCurrency)
        var payTypes = DataUtils.getPayTypes()

        payDialog = MyMaterialDialog(MaterialDialog.Builder(this)
            .title(getString(R.string.ex_charge_pay_remind))
            .titleGravity(GravityEnum.CENTER)
            .titleColor(Color.parseColor("#000000"))
            .content(ex)
            .contentGravity(GravityEnum.CENTER)
            .items(payTypes)
            .positiveText(R.string.sure)
            .neutralText(R.string.cancel)
            .itemsCallbackSingleChoice(
                BaseApplication.getInstance().crashPosition
            ) { dialog, view, which, text -> false }
            .onPositive { dialog, which ->

                val payType = BaseApplication.getInstance().payTypes[dialog.selectedIndex] as PayType
                chargePayType = payType.ptCode

                // Code "5" opens the payment screen whose result returns in onActivityResult, "7"
                // goes to icbcPay and "13" goes to acaPay; every other code is submitted at once.
                when (chargePayType) {
                    "5" -> {
                        // 微信支付
                        WxOrderPayUtils.wxPay(this, exchangeCharge)
                    }
                    "7" -> {
                        icbcPay(chargeCurrency, exchangeCharge)
                    }
                    "13" -> {
                        acaPay(chargeCurrency, exchangeCharge)
                    }

                    else -> {
                        // 其他支付方式没有支付单号，直接补价检票
                        chargePayOrderNo = ""
                        toBatchVoucherByPayDif()
                    }
                }
            })
        payDialog!!.show()
    }

    /**
     * The common end point of every payment branch; it differs from toBatchVoucher only in setting
     * the flag to "PO", and since the field persists, every later request also sends "PO".
     */
    fun toBatchVoucherByPayDif() {
        // 支付差价后，将paymentChargeFlag设为PO，然后重新调取2013接口
        paymentChargeFlag = "PO"
        mPresenter.batchVoucher2013V2(
            this, batchVoucherBean!!.arriveStationCode,
            batchVoucherBean!!.startStationCode,
            batchVoucherBean!!.orderNo,
            "3", chargeCurrency, chargePayType, chargePayOrderNo, paymentChargeFlag,
            batchVoucherBean!!.macherList
        )
    }

    /**
     * 批量检票后进行差价打印
     */
    private
    fun printDifPay() {
        // Prints on the POS itself only when the app runs on an Android POS and its previous print
        // has finished; otherwise it falls back to Bluetooth or to closing at once.
        if (BaseApplication.getInstance()
                .isAndroidPos && BaseApplication.getInstance().posPrintFinish
        ) {
            PrintAction.printDifPrice(
                this,
                chargePayType!!,
                chargePayOrderNo!!,
                exchangeCharge!!,
                chargeCurrency!!,
                "",
                object : PrintStatusListener {
                    // Both screens close only after a successful print.
                    override fun success() {
                        BatchLockActivity2.instance.finish()
                        finish()
                    }

                    // A failed print only shows the message, and the screens stay open.
                    override fun failed(errorMsg: String) {
                        showToast(this@BatchVoucherActivity2, errorMsg)
                    }

                    // Reprints with the same listener, so every out-of-paper event starts another
                    // attempt until success or failure is reported.
                    override fun noPaper(index: Int) {
                        PrintAction.printDifPrice(
                            this@BatchVoucherActivity2, chargePayType!!, chargePayOrderNo!!,
                            exchangeCharge!!, chargeCurrency!!, "", this
                        )
                    }
                })
        } else {
            val isUseBluetoothDevice = SpUtils.getSharedPreferences(
                AppConstants.isUseBluetoothDevice,
                AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE
            ) as Boolean

            // The bundle keys carry the charge fields to the Bluetooth print screen, whose result
            // comes back in onActivityResult under BLUETOOTH_RESULT_CODE.
            if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                val bundle = Bundle()
                bundle.putString("payType", chargePayType)
                bundle.putString("chargeOrderNo", chargePayOrderNo)
                bundle.putString("chargeAmt", exchangeCharge)
                bundle.putString("currency", chargeCurrency)

                BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(
                    this,
                    BluetoothConstants.bluetooth_action_19,
                    bundle,
                    BLUETOOTH_RESULT_CODE
                )
            } else {
                // With no print route available, the screens close without a receipt.
                BatchLockActivity2.instance.finish()
                finish()
            }

        }
    }


    /**
     * 工行支付
     */
    private
    fun icbcPay(useCurrency: String, amount: String) {
        // Allowed only when the application permits this transaction type and the currency code is
        // "1"; otherwise an unsupported-type toast is shown.
        if (BaseApplication.getInstance().canICBCTrans
            && TextUtils.equals("1", useCurrency)
        ) {
            // When the icbcPay flag is off, the terminal is skipped and tickets are checked with
            // an empty order number.
            if (BaseApplication.getInstance().icbcPay) {
                // 金额转换为分
                val amountL = Math.round(amount.toDouble() * 100)
                ICBCTransAction.multiPurchase(
                    ICBCTransAction.count,
                    amountL,
                    object : TransHandler.Stub() {
                        override fun onFinish(
                            baseResult: Bundle,
                            transResult: Bundle,
                            extraInfo: Bundle
                        ) {
                            // The stub's callback comes in on a binder thread, so the dialog and
                            // presenter calls are moved to the UI thread.
                            runOnUiThread {
                                val transResultBean = TransResultBean()
                                transResultBean.analysisResult(
                                    baseResult,
                                    transResult,
                                    extraInfo
                                )
                                val icbcTransResult =
                                    IcbcTransResult.setIcbcTransResult(transResultBean)
                                // The terminal result records the requested amount in cents
                                // alongside the parsed fields.
                                icbcTransResult.oriAmount = amountL
                                // On success the dialog is closed and the order or reference
                                // number from the result becomes the charge order number.
                                if (0L == transResultBean.result) {
                                    // 交易成功
                                    payDialog!!.dismiss()
                                    chargePayOrderNo =
                                        IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
                                    toBatchVoucherByPayDif()
                                } else {
                                    // 交易失败，查询交易
                                    showToast(this@BatchVoucherActivity2, transResultBean.description)
                                    // A failed result is not final; the transaction is queried
                                    // once more before giving up.
                                    icbcQueryOrder(icbcTransResult)
                                }
                            }
                        }
                    })
            } else {
                chargePayOrderNo = ""
                toBatchVoucherByPayDif()
            }
        } else {
            // 不支持工行支付
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Gives up silently when the sequence or reference number is missing; on a zero query result
     * it uses the transaction sequence as the order number, and any other result does nothing.
     */
    fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(ICBCTransAction.count,
            "", transSequence, refNo
            , object : TransHandler.Stub() {
                override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                    runOnUiThread {
                        val transResultBean = TransResultBean()
                        transResultBean.analysisResult(baseResult, transResult, extraInfo)

                        if (0L == transResultBean.result) {
                            // 交易成功
                            chargePayOrderNo = icbcTransResult.transSequence!!
                            toBatchVoucherByPayDif()
                        }
                    }
                }
            })
    }


    /**
     * ACA刷卡，只支持N5 POS
     * @param: useCurrency 币种
     * @param: amount 金额
     */
    private fun acaPay(useCurrency: String, amount: String) {
        // Allowed only on the N5 POS type with currency code "2"; any other combination shows the
        // unsupported-type toast.
        if (PosConstants.HK_N5_POS == BaseApplication.getInstance().posType
            && TextUtils.equals("2", useCurrency)
        ) {
            // The command handler is registered before the request is sent; the sale response
            // arrives later as a new intent with action "SALE_RESP", handled in onResume.
            CommandActivity.setCommand(CommandImpl(this))
            // Uses a fresh transaction id, a zero first amount and the charge as a BigDecimal
            // built from the string, so "12.50" stays exactly 12.50.
            val req = SaleReq(
                "SALE",
                "",
                Utils.getTxnId(),
                BigDecimal("0.00"),
                BigDecimal(amount)
            )
            val reqJson = Gson().toJson(req)
            CommandUtil.sendRequest(this, reqJson)
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK together with the success code continues to ticket checking; both other
        // outcomes show the pay-failed toast.
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val payResult = data!!.getStringExtra("payResult")
                if (WxPayConstants.SUCCESS_CODE == payResult) {
                    chargePayOrderNo = data.getStringExtra("orderNo")
                    payDialog!!.dismiss()
                    toBatchVoucherByPayDif()
                } else {
                    showToast(this, getString(R.string.pay_failed))
                }
            } else {
                showToast(this, getString(R.string.pay_failed))
            }
        } else if (requestCode == BLUETOOTH_RESULT_CODE) {
            // Any result other than RESULT_OK leaves both screens open.
            if (resultCode == Activity.RESULT_OK) {
                BatchLockActivity2.instance.finish()
                finish()
            }
        }
    }

    /**
     * Handles responses from the card-payment flow; the sale succeeds first, then a print request
     * is sent, and the print response triggers ticket checking.
     */
    override fun onResume() {
        super.onResume()
        val intent = getIntent()
        // 处理刷卡支付和打印的返回结果
        if (intent != null) {

            val action = intent.getAction()

            if ("SALE_RESP" == action) {
                val saleRespJson = intent.getStringExtra("SALE_DATA")
                LogUtils.i("sale response saleRespJson --->>> $saleRespJson")
                val resultJson = JSONObject(saleRespJson)
                // Status "00" counts as a paid sale; the trace number becomes the charge order
                // number and a receipt print is requested for the same transaction id.
                if ("00" == resultJson.getString("STATUS")) {
                    payDialog!!.dismiss()
                    val saleResp = Gson().fromJson<SaleResp>(saleRespJson, SaleResp::class.java)

                    chargePayOrderNo = saleResp.tracE_NO
                    val printReq = PrintReq("PRINT", saleResp.txN_ID, true)

                    val reqJson = Gson().toJson(printReq)
                    CommandUtil.sendRequest(this, reqJson)
                } else {
                    ToastUtils.showToast(
                        this,
                        "支付失败，status:" + resultJson.getString("STATUS")
                    )
                }
                // Clearing the intent stops a later resume from handling the same response again.
                setIntent(null)
            }

            // Kept as a separate check because the print response arrives in its own intent after
            // the sale has been handled.
            if ("PRINT_RESP" == action) {
                val printRespJson = intent.getStringExtra("PRINT_DATA")
                val resultJson = JSONObject(printRespJson)
                if ("00" == resultJson.getString("STATUS")) {
                    toBatchVoucherByPayDif()
                } else {
                    ToastUtils.showToast(
                        this,
                        "打印失败，status:" + resultJson.getString("STATUS")
                    )
                    // Ticket checking goes ahead even when printing fails, because the payment
                    // itself has already succeeded.
                    toBatchVoucherByPayDif()
                }
                setIntent(null)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent lets the following onResume read the sale or print response
        // through getIntent.
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here pairs with attachView in init, so presenter callbacks no longer reach a
        // destroyed activity.
        mPresenter.detachView()
    }
}
