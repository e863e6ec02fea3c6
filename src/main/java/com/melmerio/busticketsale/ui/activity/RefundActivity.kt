/*
 * Runs the ticket refund screen: it looks up a sold ticket by the typed or scanned ticket or order
 * number, shows a refund quote, then submits the refund, reverses the payment through its channel
 * and prints a receipt. A lookup goes through getResponse2007, and onResponse2007 chooses the 2018
 * request (order number plus ticket sequence) or the 2008 request (typed text plus date), first
 * with confirm "1" to get a quote shown in a dialog. Confirming the dialog resends with confirm
 * "0", whose response stores the refund fields and calls refundTicket. Channel results come back
 * through onActivityResult, through onNewIntent and onResume, or through a POS callback, and each
 * success ends in printTicket, which reads the fields stored earlier.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.etps.aca.lib.activity.CommandActivity
import com.etps.aca.lib.util.CommandUtil
import com.google.gson.Gson
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.RefundContact
import com.melmerio.busticketsale.mvp.presenter.RefundPresenter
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
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import kotlinx.android.synthetic.main.activity_refund.*
import kotlin.properties.Delegates
import org.json.JSONObject
import java.math.BigDecimal

/**
 *@描述 退票
 */
class RefundActivity : BaseActivity(), RefundContact.View {

    companion object {
        /**
         * Reassigned in init whenever an instance is constructed, so it holds the most recently
         * created activity; Delegates.notNull throws if it is read before any instance exists.
         */
        var instance: Activity by Delegates.notNull()
    }

    private
    /**
     * Request code for the scanner screen; onActivityResult uses it to tell the scan result apart
     * from the refund result of wxRefund.
     */
    val REQUEST_RESULT_CODE = 10000

    /**
     * Set to "0" by btn_refund or "1" by btn_must_refund on every submit, then sent with every
     * 2018 or 2008 request, including the confirming one sent from the dialog.
     */
    private var returnFlag = "0" //退款方式

    /**
     * These three are filled from the last 2007 response and read again when the dialog is
     * confirmed, so they must stay unchanged between the lookup and the confirmation.
     */
    private var ticketTypeCode = "" //票类型
    private var orderNo = "" //订单号
    private var ticketSeq = ""  //车票顺序号

    /**
     * These five are empty until a response with a confirm value other than "1" fills them; every
     * later printTicket call, including those made from asynchronous results, reads them.
     */
    private var refundAmt = ""
    private var handingCharge = ""
    private var payType = ""
    private var currency = ""
    private var extPayDateTime = ""

    /**
     * Created and attached in init, detached in onDestroy.
     */
    private lateinit var mPresenter: RefundPresenter

    /**
     * Runs at construction, before onCreate, so the presenter is attached before any view callback
     * can call it.
     */
    init {
        instance = this
        mPresenter = RefundPresenter()
        mPresenter.attachView(this)
    }

    override fun initView() {
        // The scanner gets the "scanTicket" action extra, and its result is read in
        // onActivityResult under REQUEST_RESULT_CODE.
        iv_sao.setOnClickListener {
            val intent = Intent(this, MipcaActivityCapture::class.java)
            intent.putExtra("action", "scanTicket")
            startActivityForResult(intent, REQUEST_RESULT_CODE)
        }

        // The forced refund button is shown only when the user's bouncePower is exactly "1"; null
        // or any other value hides it.
        if (!TextUtils.equals("1", BaseApplication.instance.userInfo!!.bouncePower)) {
            btn_must_refund.visibility = View.GONE
        }

        // The radio buttons only relabel the input field in onClick; which mode is used is read
        // from isChecked when the user submits.
        rb_channel_ticketNo.setOnClickListener(this)
        rb_channel_orderNo.setOnClickListener(this)

        btn_refund.setOnClickListener(noDoubleClickLisenter)  //退票
        btn_must_refund.setOnClickListener(noDoubleClickLisenter)  //强制退票
    }

    /**
     * Both refund buttons share this listener, so the flag is set from the view id before the
     * lookup request is built.
     */
    private val noDoubleClickLisenter = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {

            // Blank input stops here, before returnFlag changes or any request is sent.
            if (et_ticketNo.text.isNullOrBlank()) {
                showToast(this@RefundActivity, getString(R.string.ticket_not_empty))
                return
            }

            when (v.id) {
                R.id.btn_refund ->  //退票
                    returnFlag = "0"
                R.id.btn_must_refund ->  //强制退票
                    returnFlag = "1"
            }

            // The two checks are independent; if neither radio button is checked, no request is
            // sent.
            if (rb_channel_ticketNo.isChecked){
                // In ticket mode the text goes in the first argument and the order argument is
                // empty; order mode swaps them.
                mPresenter.getResponse2007(et_ticketNo.text.toString(),"")
            }

            if (rb_channel_orderNo.isChecked){
                mPresenter.getResponse2007("",et_ticketNo.text.toString())
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rb_channel_ticketNo-> changeTicket.setText(getString(R.string.chepiaohao))
            R.id.rb_channel_orderNo ->    changeTicket.setText(getString(R.string.dingdanNum))
        }

    }


    /**
     * A scanned result replaces the input text with the ticket number that
     * DataUtils.getTickeNoFromResult extracts from the "result" string. data is assumed non-null
     * on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val bundle = data!!.extras
                et_ticketNo.setText(Editable.Factory.getInstance().newEditable(DataUtils.getTickeNoFromResult(bundle.getString("result"))))
            }
        } else if (requestCode == WxOrderPayUtils.REFUND_REQUEST_CODE) {   //微信退款结果
            if (resultCode == Activity.RESULT_OK) {
                val payResult = data!!.getStringExtra("payResult")
                if (WxPayConstants.SUCCESS_CODE == payResult) {
                    showToast(this, getString(R.string.refund_success))
                    printTicket(refundAmt, handingCharge,payType, currency, extPayDateTime)
                } else {
                    showToast(this, getString(R.string.refund_failed))
                }
            } else {
                showToast(this, getString(R.string.refund_failed))
            }
        }
    }

    override fun initData() {
        setTitleContent(R.string.refund_ticket)
        if (!TextUtils.equals("1", BaseApplication.instance.userInfo!!.bouncePower)) {
            btn_must_refund.visibility = View.GONE
        }
    }

    /**
     * A null head is ignored without feedback. With a success rspCode, confirm "1" only shows the
     * quote dialog; any other confirm value stores the refund fields and starts the channel
     * refund.
     */
    override fun onResponse2018(confirm: String,root2018: com.melmerio.busticketsale.bean.res.res2018.Root) {
        if (root2018.head != null) {
            if (AppConstants.RSP_CODE == root2018.head.rspCode) {
                val rsp2018 = root2018.body.rsP2018
                if (TextUtils.equals("1", confirm)) {
                    showRefundDialog(rsp2018.handingCharge, rsp2018.returnTicketResult,rsp2018.returnAmount, rsp2018.currency)
                } else {
                    //回执退款信息
                    refundAmt = rsp2018.returnAmount
                    // The fields are stored before refundTicket because refundTicket branches on
                    // payType, and every later print reads all five.
                    handingCharge = rsp2018.handingCharge
                    payType = rsp2018.payType
                    currency = rsp2018.currency
                    extPayDateTime = rsp2018.extPayDateTime

                    refundTicket(rsp2018.extPayRefNo,rsp2018.returnAmount,rsp2018.extTranDesc)
                }
            } else {
                showToast(this, root2018.head.rspMsg)
            }
        }
    }


    /**
     * Follows the same preview-or-commit rule as onResponse2018, for the single-ticket request
     * sent by singleRefundConfirm.
     */
    override fun onResponse2008(confirm: String,root2008: com.melmerio.busticketsale.bean.res.res2008.Root) {
        if (root2008.head != null) {
            if (AppConstants.RSP_CODE == root2008.head.rspCode) {
                val rsp2008 = root2008.body.rsP2008
                if (TextUtils.equals("1", confirm)) {
                    showRefundDialog(rsp2008.handingCharge, rsp2008.returnTicketResult,rsp2008.returnAmount, rsp2008.currency)
                } else {
                    //回执退款信息
                    refundAmt = rsp2008.returnAmount
                    handingCharge = rsp2008.handingCharge
                    payType = rsp2008.payType
                    currency = rsp2008.currency
                    extPayDateTime = rsp2008.extPayDateTime

                    refundTicket(rsp2008.extPayRefNo,rsp2008.returnAmount,rsp2008.extTranDesc)
                }
            } else {
                showToast(this, root2008.head.rspMsg)
            }
        }
    }

    /**
     * Only the first entry of selledTicketInfo is read, so an empty list throws here.
     */
    override fun onResponse2007(root2007: com.melmerio.busticketsale.bean.res.res2007.Root) {
        if (root2007.head != null) {
            if (AppConstants.RSP_CODE == root2007.head.rspCode) {
                ticketTypeCode = root2007.body.rsP2007.selledTicketInfo[0].ticketTypeCode  //票种编码
                orderNo = root2007.body.rsP2007.orderNo  //订单号
                ticketSeq = root2007.body.rsP2007.selledTicketInfo[0].ticketSeq  //票号
                // Ticket type codes "3", "W1" and "W2" take the order-plus-sequence 2018 path, and
                // all others take the 2008 path. Both paths start with confirm "1", which asks
                // only for the quote. For example, type "W1" leads to doubleRefundConfirm(orderNo,
                // ticketSeq, "1").
                if (TextUtils.equals("3", ticketTypeCode) || TextUtils.equals("W1", ticketTypeCode) || TextUtils.equals("W2", ticketTypeCode)) {
                    doubleRefundConfirm(orderNo, ticketSeq, "1")
                } else {
                    singleRefundConfirm("1")
                }

            } else {
                showToast(this, root2007.head.rspMsg)
            }
        }
    }

    override
    fun layoutId() = R.layout.activity_refund


    /**
     * 提交阿卡超退款返回结果
     */
    override fun onResume() {
        super.onResume()
        // onNewIntent stores any newly delivered intent, so this handles results sent back to the
        // running activity under the REFUND_RESP or PRINT_RESP actions.
        val intent = intent
        if (intent != null) {
            val action = intent.action
            LogUtils.i("refundActivity action --->>> $action")
            if ("REFUND_RESP" == action) {
                val refundRespJson = intent.getStringExtra("REFUND_DATA")
                LogUtils.i("refundActivity refundRespJson --->>> $refundRespJson")
                val jSONObject = JSONObject(refundRespJson)
                // STATUS "00" or "02" counts as a successful refund and sends a PRINT command for
                // the returned TXN_ID. Its reply arrives as PRINT_RESP.
                if ("00" == jSONObject.getString("STATUS") || "02" == jSONObject.getString("STATUS")) {

                    val txnId = jSONObject.getString("TXN_ID")
                    val req = PrintReq("PRINT", txnId, true)
                    val json = Gson().toJson(req)
                    CommandUtil.sendRequest(this@RefundActivity,json)
                } else {
                    ToastUtils.showToast(this, "退款失败，status:" + jSONObject.getString("STATUS"))
                }
                // Clearing the intent stops a later resume from handling the same result again.
                setIntent(null)
            }

            if ("PRINT_RESP" == action) {
                val printRespJson = intent.getStringExtra("PRINT_DATA")
                val jSONObject = JSONObject(printRespJson)
                // Only STATUS "00" continues to the receipt printout with the fields stored from
                // the commit response.
                if ("00" == jSONObject.getString("STATUS")) {
                    showToast(this, getString(R.string.refund_success))
                    printTicket(refundAmt, handingCharge,payType, currency, extPayDateTime)
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + jSONObject.getString("STATUS"))
                }
                setIntent(null)
            }

        }

    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Android calls onResume after onNewIntent, so replacing the intent here is what lets
        // onResume see the new action.
        setIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * showRefundDialog 退款弹出框
     */
    private fun showRefundDialog(handingCharge: String, returnTicketResult: String, returnAmount:String, currency:String) {
        // The message has a result line, then the refund amount with its currency suffix, then a
        // fee line only when handingCharge is non-empty. For example, amount "10" and fee "2" give
        // two money lines, while an empty fee leaves only the amount.
        val sb = StringBuffer()
        sb.append(returnTicketResult)
        sb.append("\n")
        sb.append(getString(R.string.refund_money))
        sb.append(returnAmount)
        sb.append(DataUtils.getCurrencyStr(currency))
        sb.append("\n")
        if (!TextUtils.isEmpty(handingCharge)) {
            sb.append(getString(R.string.poundage))
            sb.append(handingCharge)
            sb.append(DataUtils.getCurrencyStr(currency))
        }
        val builder = MaterialDialog.Builder(this)
                .title(R.string.refund_ticket)
                .content(sb.toString())
                .canceledOnTouchOutside(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
        //定义消息框按钮点击事件
        builder.onAny { dialog, which ->
            run {
                when (which) {
                    // The dialog is confirmed with the same type-code routing as onResponse2007,
                    // now with confirm "0". It relies on the ticketTypeCode, orderNo and ticketSeq
                    // kept from the lookup.
                    DialogAction.POSITIVE -> {//确定退票
                        if (TextUtils.equals("3", ticketTypeCode) || TextUtils.equals("W1", ticketTypeCode) || TextUtils.equals("W2", ticketTypeCode)) {
                            doubleRefundConfirm(orderNo, ticketSeq, "0")
                        } else {
                            singleRefundConfirm("0")
                        }
                    }
                    DialogAction.NEGATIVE -> {//不退票
                        // Declining only clears the input, so nothing is submitted.
                        et_ticketNo.setText("")
                    }
                    else -> {}
                }
            }
        }
        MyMaterialDialog(builder).show()
    }


    /**
     * doubleRefundConfirm 单订单多票退款提交
     */
    private fun doubleRefundConfirm(orderNo: String, ticketSeq: String, confirm: String) {
        // The current returnFlag is passed, so the button last pressed decides whether the refund
        // is normal or forced.
        mPresenter.getResponse2018(orderNo,ticketSeq,confirm,returnFlag)
    }

    /**
     * singleRefundConfirm 单订单单票退款提交
     */
    private fun singleRefundConfirm(confirm: String) {
        // The typed text and today's date formatted as yyyyMMdd are sent, for both the quote call
        // and the commit call.
        mPresenter.getResponse2008(et_ticketNo.text.toString(),DateUtils.getCurDate("yyyyMMdd"),confirm, returnFlag)
    }

    /**
     * 网络数据返回进行退款逻辑
     */
    private fun refundTicket(payRefNo: String, amount: String, extTranDesc: String) {
        // Every channel receives extTranDesc after IcbcTransResultUtils.getExtTranDesc converts
        // it. Pay type "7" goes to icbcRefund, "13" to acaRefund and "5" to wxRefund; any other
        // type skips the channel step and prints at once.
        val tranDesc = IcbcTransResultUtils.getExtTranDesc(extTranDesc)
        when (payType) {
            "7" -> icbcRefund(amount, tranDesc)
            "13" -> acaRefund(amount, tranDesc)
            "5" ->  wxRefund(payRefNo, amount, tranDesc)
            else -> printTicket(refundAmt, handingCharge,payType, currency, extPayDateTime)
        }
    }

    /**
     * 微信退款流程
     */
    private fun wxRefund(payRefNo: String,amount: String, tranDesc: String) {
        // onActivityResult handles the outcome under WxOrderPayUtils.REFUND_REQUEST_CODE.
        WxOrderPayUtils.wxRefund(this,amount,payRefNo,tranDesc)
    }

    /**
     * 工行退款流程
     */
    private fun icbcRefund(amount: String, tranDesc: String) {
        // If canICBCTrans is false, a toast is shown and nothing is printed. If icbcPay is off or
        // tranDesc is empty, printing starts with no POS reversal. Otherwise tranDesc is parsed as
        // the original IcbcTransResult and the amount is converted by DataUtils.getLongAmount.
        if (BaseApplication.instance.canICBCTrans) {
            if (BaseApplication.instance.icbcPay && !TextUtils.isEmpty(tranDesc)) {
                val ibcctranResult = Gson().fromJson(tranDesc, IcbcTransResult::class.java)
                ICBCTransAction.posRefund(ICBCTransAction.count,
                        DataUtils.getLongAmount(amount), ibcctranResult, object : TransHandler.Stub() {
                    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                        // This AIDL callback can run on a binder thread, so the result is posted
                        // to the main looper before any UI is touched. RESULT 0 means success; any
                        // other value shows DESCRIPTION.
                        val resultCode = baseResult.getLong("RESULT")
                        val statusMessage = baseResult.getString("DESCRIPTION")
                        val mHandler = Handler(Looper.getMainLooper())
                        mHandler.post(Runnable     {
                            if (resultCode.toInt() == 0) {
                                showToast(this@RefundActivity,getString(R.string.refund_success))
                                printTicket(refundAmt, handingCharge,payType, currency, extPayDateTime)
                            } else {
                                showToast(this@RefundActivity,statusMessage)
                            }
                        })
                    }

                })
            } else {
                printTicket(refundAmt, handingCharge,payType, currency, extPayDateTime)
            }
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * 阿卡超退款流程
     */
    private fun acaRefund(amount: String, tranDesc: String) {
        // 阿卡超退款
        if (PosConstants.HK_N5_POS == BaseApplication.instance.posType) { //阿卡超ACA退款
            // Only the HK_N5_POS type can do this refund. An empty tranDesc prints directly, and
            // the result of a sent request comes back as a REFUND_RESP intent handled in onResume.
            if (!TextUtils.isEmpty(tranDesc)) { //阿卡超退款
                // The command handler is registered before sendRequest is called.
                CommandActivity.setCommand(CommandImpl(this))
                val saleResp = Gson().fromJson(tranDesc, SaleResp::class.java)
                LogUtils.i("refund saleResp refund :" + saleResp.PAYMENT_TYPE + " -- hosT_REF:" + saleResp.HOST_REF)
                val payId = Utils.getPaymentAppId(saleResp.PAYMENT_TYPE)
                // The amount is parsed with BigDecimal, which throws on non-numeric text.
                val refundReq = RefundReq("REFUND", payId, Utils.getTxnId(), BigDecimal(amount))
                // A QRC payment puts TRACE_NO into QRC_VALUE and a CC payment puts HOST_REF there;
                // for any other payId QRC_VALUE stays unset.
                if ("QRC" == payId) {
                    refundReq.QRC_VALUE = saleResp.TRACE_NO
                }
                if ("CC" == payId) {
                    refundReq.QRC_VALUE = saleResp.HOST_REF
                }
                val json = Gson().toJson(refundReq)
                CommandUtil.sendRequest(this@RefundActivity, json)
            } else {
                printTicket(refundAmt, handingCharge,payType, currency, extPayDateTime)
            }
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }


    /**
     * 打印小票
     */
    fun  printTicket(refundAmt: String, handingCharge: String, payType: String, currency: String,extPayDateTime: String) {
        // There are three branches. Android POS hardware with posPrintFinish prints through
        // PrintAction; a phone build with Bluetooth printing enabled hands the data to
        // BluetoothPrintActivity without finishing this screen; anything else only reports success
        // and finishes.
        if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) { //手持机使用POS打印机
            PrintAction.refundPrint(this, refundAmt, handingCharge,currency,payType,extPayDateTime,object : PrintStatusListener {
                override fun success() {
                    showToast(this@RefundActivity,getString(R.string.refund_success))
                    finish()
                }

                // A failure leaves the screen open, so the user can see the message and retry.
                override fun failed(msg: String) {
                    showToast(this@RefundActivity,msg)
                }

                override fun noPaper(index: Int) {
                    // Out of paper starts the same print again with this listener, so success or
                    // failure is still reported the same way.
                    PrintAction.refundPrint(this@RefundActivity, refundAmt, handingCharge,currency,payType,extPayDateTime,this)
                }
            })
        } else {
            // The stored preference is cast to Boolean, which throws if a non-boolean value was
            // saved under this key.
            val useBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
            if(AppConstants.isPhoneApk && useBluetoothDevice){
                val bundle = Bundle()
                bundle.putString("refundAmt",refundAmt)
                bundle.putString("handingCharge",handingCharge)
                bundle.putString("currency",currency)
                bundle.putString("payType",payType)
                bundle.putString("extPayDateTime",extPayDateTime)
                // The bundle keys passed here are the names the Bluetooth print screen receives
                // for the five refund values.
                BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this@RefundActivity,BluetoothConstants.bluetooth_action_10,bundle)
            }else{
                showToast(this@RefundActivity,getString(R.string.refund_success))
                finish()
            }

        }
    }
}
