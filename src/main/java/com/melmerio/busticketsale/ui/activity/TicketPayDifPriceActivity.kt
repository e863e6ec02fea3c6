/*
 * Collects a pending charge on a sold ticket and reports its payment. A ticket number from the
 * launch intent, the text field or a scan goes through the presenter as request 2007;
 * onResponse2007 picks the ticket that carries a charge, and showTicketPayView shows its amount.
 * Confirming leads to showPayDialog, which routes to a payment path by pay type code. Every path
 * ends in cashPay, which sends request 2050 with the fields that path filled in; onResponse2050
 * then prints on the POS printer or a Bluetooth printer, or skips printing.
 * finishTicketPayDifPriceActivity posts an EventBus event chosen by the launch action and closes
 * the screen, while external payment replies return through onActivityResult or, for acaPay, as
 * new intents read in onResume.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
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
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res2009.ChangeCharge
import com.melmerio.busticketsale.bean.res.res2013.ExchangeCharge
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.eventBus.BatchCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.BridgeCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.BusCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.BusCheckPayDifPriceEventBus2
import com.melmerio.busticketsale.eventBus.GAoCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.HolidayCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.KouAnCheckPayDifPriceEventBus
import com.melmerio.busticketsale.eventBus.OvernightCheckPayDifPriceEventBus
import com.melmerio.busticketsale.mvp.contract.TicketPayDifPriceContact
import com.melmerio.busticketsale.mvp.presenter.TicketPayDifPricePresenter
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
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_ticket_pay_dif_price.*
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Implements the presenter's view contract, so the presenter calls back onResponse2007 and
 * onResponse2050 with parsed replies.
 */
class TicketPayDifPriceActivity : BaseActivity() , TicketPayDifPriceContact.View {

    /**
     * Created on first use; attachView in initData and detachView in onDestroy bracket the time it
     * can call this view.
     */
    private val mPresenter by lazy {
        TicketPayDifPricePresenter()
    }

    companion object {

        /**
         * Action strings a caller passes to startTicketPayDifPriceActivity.
         * finishTicketPayDifPriceActivity compares the stored action against the same-named
         * constants of PayTicketDifPriceActivity, not these, to pick the event it posts.
         */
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
         * Puts the ticket number and action into extras that initView reads back; a non-empty
         * ticket number makes the screen query at once.
         */
        fun startTicketPayDifPriceActivity(context: Activity, ticketNo: String,action: String){
            val intent = Intent(context,TicketPayDifPriceActivity::class.java)
            intent.putExtra("ticketNo",ticketNo)
            intent.putExtra("action",action)
            context.startActivity(intent)
        }
    }

    /**
     * Request code for the scanner screen; BLUETOOTH_RESULT_CODE is for the Bluetooth print
     * screen, and the wx payment returns under WxOrderPayUtils.ORDER_PAY_REQUEST_CODE.
     */
    private val REQUEST_RESULT_CODE = 10000
    private val BLUETOOTH_RESULT_CODE = 9000

    private var action: String = ""

    /**
     * Overwritten by showPayDialog from the chosen entry's ptCode, then sent with request 2050 and
     * to the printer.
     */
    private var payType: String = "1" //1-现金  5-微信支付
    /**
     * Set by showTicketPayView from DataUtils.getDefaultCurrency(); wxPay and acaPay require code
     * "2", and icbcPay requires code "1".
     */
    private var currencyCode = ""
    /**
     * Charge amount as a decimal string from the ticket's charge JSON; icbcPay turns it into a
     * Long of hundredths and acaPay into a BigDecimal.
     */
    private var amount: String = ""
    /**
     * Payment reference sent with request 2050, set by the icbc, wx and aca paths; chargePayDesc
     * holds the JSON record of the icbc or aca result.
     */
    private var chargePayOrderNo: String = ""
    private var chargePayDesc: String = ""

    /**
     * Copied from the ticket chosen in onResponse2007 and sent with request 2050.
     */
    private var orderNo = ""
    private var ticketNo = ""
    private var ticketChargeKind = ""

    /**
     * Assigned only when more than one pay type exists. With a single pay type it stays null, and
     * the ?. calls in the icbc and wx success paths do nothing.
     */
    private var payDialog: MyMaterialDialog? = null

    override fun initData() {
        mPresenter.attachView(this)

        setTitleContent(R.string.ticket_pay_dif_price)
    }

    override fun initView() {
        iv_sao.setOnClickListener(this)
        btn_query.setOnClickListener(noDoubleClickListener)

        ticketNo =  intent.getStringExtra("ticketNo")
        action =  intent.getStringExtra("action")

        // A ticket number handed in by the launcher starts the 2007 query without a tap on the
        // query button.
        if(!TextUtils.isEmpty(ticketNo)){
            et_ticketNo.text = Editable.Factory.getInstance().newEditable(ticketNo)
            mPresenter.getResponse2007(et_ticketNo.text.toString(),"")
        }
        btn_more_query.visibility = View.GONE
    }

    /**
     * Query button handler: an empty field only shows a toast; otherwise the typed text goes to
     * request 2007 with an empty second argument.
     */
    val noDoubleClickListener = object : NoDoubleClickListener(){
        override fun onNoDoubleClick(v: View) {
            if(v.id == R.id.btn_query){
                if(TextUtils.isEmpty(et_ticketNo.text.toString())){
                    showToast(this@TicketPayDifPriceActivity,getString(R.string.input_data_can_not_null))
                    return
                }
                mPresenter.getResponse2007(et_ticketNo.text.toString(),"")
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if(v?.id == R.id.iv_sao){
            //扫描票码
            var intent: Intent = Intent(this,MipcaActivityCapture::class.java)
            // The scanner is started with action "scanTicket", and its result returns to
            // onActivityResult under REQUEST_RESULT_CODE.
            intent.putExtra("action","scanTicket")
            startActivityForResult(intent,REQUEST_RESULT_CODE)
        }
    }

    /**
     * A null head is ignored with no message, and a non-success rspCode shows the server's rspMsg.
     */
    override fun onResponse2007(ticketInfo2007: Root) {

        if(ticketInfo2007.head != null){
            if(AppConstants.RSP_CODE.equals(ticketInfo2007.head.rspCode)){

                var selledTicketInfo: ArrayList<SelledTicketInfo>? = ticketInfo2007.body.rsP2007.selledTicketInfo

                // A null or empty ticket list shows nothing at all.
                if(selledTicketInfo != null && selledTicketInfo.size > 0){

                    // Fallback object; the check below recognises a real match by its non-empty
                    // ticketNo.
                    var selledTicketInfo1: SelledTicketInfo = SelledTicketInfo()

                    // Keeps the last ticket whose ticketChargeFlag is "Y" and whose
                    // ticketChargeJson is non-empty; for flags N, Y, Y the third ticket wins.
                    for (item in selledTicketInfo){
                        if(TextUtils.equals("Y",item.ticketChargeFlag) && !TextUtils.isEmpty(item.ticketChargeJson)){
                            selledTicketInfo1 = item
                        }
                    }

                    // The chosen ticket's orderNo, ticketNo and kind are stored for request 2050
                    // before the amount dialog opens.
                    if (selledTicketInfo1.ticketNo.length > 0) {
                        orderNo = selledTicketInfo1.orderNo
                        ticketNo = selledTicketInfo1.ticketNo
                        ticketChargeKind = selledTicketInfo1.ticketChargeKind

                        showTicketPayView(selledTicketInfo1.ticketChargeKind,selledTicketInfo1.ticketChargeJson)
                    } else {
                        showToast(this,getString(R.string.ticket_no_pay_dif_price))
                    }
                }
            }else{
                showToast(this,ticketInfo2007.head.rspMsg)
            }
        }
    }

    /**
     * The server message is toasted whether or not rspCode signals success, but only success goes
     * on to printing.
     */
    override fun onResponse2050(root2050: com.melmerio.busticketsale.bean.res.res2050.Root) {

        if(root2050.head != null){
            showToast(this,root2050.head.rspMsg)
            if(AppConstants.RSP_CODE.equals(root2050.head.rspCode)){

                val chargeOrderNo = root2050.body.rsP2050.chargeOrderNo
                val chargeAmt = root2050.body.rsP2050.chargeAmt
                val currency = root2050.body.rsP2050.currency

                // On an Android POS with its printer ready, PrintAction prints the receipt. Only a
                // successful print closes the screen; a failure leaves it open with a toast.
                if(BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish){
                    PrintAction.printDifPrice(this, payType,  chargeOrderNo, chargeAmt, currency,"",object : PrintStatusListener{
                        override fun success() {
                            finishTicketPayDifPriceActivity()
                        }

                        override fun failed(msg: String) {
                            showToast(this@TicketPayDifPriceActivity,msg)
                        }

                        // Out of paper reprints with the same values and the same listener, so
                        // this repeats until the print succeeds or fails.
                        override fun noPaper(index: Int) {
                            PrintAction.printDifPrice(this@TicketPayDifPriceActivity, payType,  chargeOrderNo, chargeAmt, currency,"",this)
                        }
                    })
                } else {
                    // A phone build with the Bluetooth preference on hands the receipt fields to
                    // BluetoothPrintActivity. Its RESULT_OK arrives in onActivityResult and closes
                    // the screen, while any other result leaves it open.
                    val useBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice,AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if(AppConstants.isPhoneApk && useBluetoothDevice){
                        var bundle: Bundle = Bundle()
                        bundle.putString("payType",payType)
                        bundle.putString("chargeOrderNo",chargeOrderNo)
                        bundle.putString("chargeAmt",chargeAmt)
                        bundle.putString("currency",currency)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this,BluetoothConstants.bluetooth_action_15,bundle,BLUETOOTH_RESULT_CODE)
                    }else{
                        // With no printer in use, the charge is already recorded and the screen
                        // closes without a receipt.
                        finishTicketPayDifPriceActivity()
                    }
                }
            }
        }
    }

    /**
     * Posts the event whose PayTicketDifPriceActivity constant equals action, so the launching
     * screen can react, then finishes. An action equal to none of them posts nothing but still
     * finishes.
     */
    private fun finishTicketPayDifPriceActivity(){

        if (TextUtils.equals(action, PayTicketDifPriceActivity.action_check_ticket)){
            EventBus.getDefault().post(BusCheckPayDifPriceEventBus())
        }

        if (TextUtils.equals(action, PayTicketDifPriceActivity.action_kouan_check_ticket)){
            EventBus.getDefault().post(KouAnCheckPayDifPriceEventBus())
        }

        if (TextUtils.equals(action, PayTicketDifPriceActivity.action_overnight_check_ticket)){
            EventBus.getDefault().post(OvernightCheckPayDifPriceEventBus())
        }

        if (TextUtils.equals(action, PayTicketDifPriceActivity.action_bridge_check_ticket)){
            EventBus.getDefault().post(BridgeCheckPayDifPriceEventBus())
        }

        if (TextUtils.equals(action, PayTicketDifPriceActivity.action_batch_check_ticket)){
            EventBus.getDefault().post(BatchCheckPayDifPriceEventBus())
        }

        if (TextUtils.equals(action, PayTicketDifPriceActivity.action_check_ticket2)){
            EventBus.getDefault().post(BusCheckPayDifPriceEventBus2())
        }

        if (TextUtils.equals(action, PayTicketDifPriceActivity.action_holiday_check_ticket)){
            EventBus.getDefault().post(HolidayCheckPayDifPriceEventBus())
        }

        if (TextUtils.equals(action, PayTicketDifPriceActivity.action_gao_check_ticket)){
            EventBus.getDefault().post(GAoCheckPayDifPriceEventBus())
        }

        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // in these callbacks, so finish runs on the UI thread 1000 ms later.
        Handler().postDelayed({ this.finish() },1000)
    }

    /**
     * Reads the amount from the first element of the charge JSON list. Kind "OC" parses
     * ExchangeCharge and uses exchangeCharge; kind "RC" parses ChangeCharge and uses resignCharge.
     * An empty list returns with no dialog, and any other kind keeps the earlier amount and a
     * blank label.
     */
    fun showTicketPayView(ticketChargeKind: String,ticketChargeJson: String){

        if(TextUtils.equals("OC",ticketChargeKind)){
            var openCharges: ArrayList<ExchangeCharge> = Gson().fromJson(ticketChargeJson,object : TypeToken<List<ExchangeCharge>>(){}.type)
            if(openCharges.size == 0){
                return
            }

            var openCharge: ExchangeCharge = openCharges[0]
            amount = openCharge.exchangeCharge
        }

        if(TextUtils.equals("RC",ticketChargeKind)){
            var changeCharges: List<ChangeCharge> = Gson().fromJson(ticketChargeJson,object : TypeToken<List<ChangeCharge>>(){}.type)
            if(changeCharges.size == 0){
                return
            }
            amount = changeCharges[0].resignCharge
        }

        // The currency comes from the app default, not from the ticket, and it decides below which
        // payment paths accept the charge.
        currencyCode = DataUtils.getDefaultCurrency()

        var changeOrderNeedPayStr = ""
        if(TextUtils.equals("RC",ticketChargeKind)){
            changeOrderNeedPayStr = "改簽費用:"
        }else if(TextUtils.equals("OC",ticketChargeKind)){
            changeOrderNeedPayStr = "open兌換差價費用:"
        }
        // Example: kind "RC" with amount "20.00" shows the RC label, then 20.00, then the text
        // getCurrencyStr gives for the default code.
        var order_amt = amount
        var currencyStr = "${changeOrderNeedPayStr}${order_amt} ${DataUtils.getCurrencyStr(currencyCode)}"
        // autoDismiss(false) makes each button close the dialog by hand, and cancelable(false)
        // blocks back and outside taps, so only the two buttons leave it; confirming opens
        // showPayDialog.
        MyMaterialDialog(MaterialDialog.Builder(this)
            .title(getString(R.string.need_pay_dif_price_notice))
            .titleGravity(GravityEnum.CENTER)
            .titleColor(Color.parseColor("#000000"))
            .content(currencyStr)
            .cancelable(false)
            .autoDismiss(false)
            .positiveText(R.string.sure)
            .neutralText(R.string.cancel)
            .onNeutral(object : MaterialDialog.SingleButtonCallback{
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    dialog.dismiss()
                }
            })
            .onPositive(object : MaterialDialog.SingleButtonCallback{
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    dialog.dismiss()
                    showPayDialog()
                }
            })).show()
    }

    /**
     * Routes by pay type code: "5" to wxPay, "7" to icbcPay, "13" to acaPay, and any other code
     * straight to cashPay.
     */
    private fun showPayDialog(){
        var payTypes = DataUtils.getPayTypes()

        // With one pay type no choice is shown. Indexes into the DataUtils.getPayTypes() list are
        // used on BaseApplication.instance.payTypes, so both must hold the same entries in the
        // same order.
        if(payTypes.size == 1){

            payType = BaseApplication.instance.payTypes[0].ptCode
            when(payType){
                "5" ->{
                    wxPay()
                }
                "7" ->{
                    icbcPay()
                }
                "13" ->{
                    acaPay()
                }
                else ->{
                    cashPay()
                }
            }

        }else{
            // The dialog starts with crashPosition selected and stays open until a button is
            // pressed.
            payDialog = MyMaterialDialog(MaterialDialog.Builder(this)
                .title(getString(R.string.order_to_pay))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content("${amount}${DataUtils.getCurrencyStr(currencyCode)}")
                .contentGravity(GravityEnum.CENTER)
                .items(payTypes)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.pay)
                .neutralText(R.string.cancel_order)
                .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition, object : MaterialDialog.ListCallbackSingleChoice{
                    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
                        return false
                    }
                }).onAny(object : MaterialDialog.SingleButtonCallback{
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        when (which) {
                            DialogAction.POSITIVE -> {
                                // selectedIndex is the radio choice at the moment the pay button
                                // is pressed.
                                payType = BaseApplication.instance.payTypes[dialog.selectedIndex].ptCode
                                when(payType){
                                    "5" ->{
                                        wxPay()
                                    }
                                    "7" ->{
                                        icbcPay()
                                    }
                                    "13" ->{
                                        acaPay()
                                    }
                                    else ->{
                                        cashPay()
                                    }
                                }

                                // The dialog closes right after the payment call starts, before
                                // any result arrives.
                                dialog.dismiss()
                            }
                            DialogAction.NEUTRAL ->{
                                dialog.dismiss() //取消改签
                            }
                            else -> {}
                        }
                    }
                }),18.0f,14.0f)
            payDialog!!.show()
        }
    }

    /**
     * Accepts only currency code "2"; any other code gives a toast and charges nothing. The result
     * returns through onActivityResult.
     */
    private fun wxPay(){
        if(currencyCode != "2"){
            showToast(this,getString(R.string.wx_pay_must_hkd))
            return
        }
        WxOrderPayUtils.wxPay(this,amount)
    }

    /**
     * Requires currency code "1" and canICBCTrans. With the icbcPay flag off, the charge goes
     * straight to request 2050 with payType still "7".
     */
    private fun icbcPay() {
        if (currencyCode != "1") {
            showToast(this, getString(R.string.icbc_pay_must_rmb))
            return
        }

        if(BaseApplication.instance.canICBCTrans){
            if(BaseApplication.instance.icbcPay){
                // For "12.30", 12.3 * 100 is rounded to 1230, and the rounding absorbs
                // floating-point error from the multiplication.
                val transAmount = Math.round(amount.toDouble() * 100) //交易金额 单位分
                // TransHandler.Stub is a binder callback, so onFinish runs off the main thread and
                // its work is moved onto it with runOnUiThread.
                ICBCTransAction.multiPurchase(ICBCTransAction.count,transAmount,object: TransHandler.Stub(){
                    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                        runOnUiThread {
                            var bean = TransResultBean()
                            bean.analysisResult(baseResult,transResult,extraInfo)
                            var icbcTransResult = IcbcTransResult.setIcbcTransResult(bean)
                            icbcTransResult.oriAmount = transAmount
                            // A result of 0 is success. Any other value shows the description and
                            // asks the terminal whether the transaction went through anyway.
                            if(0L == bean.result){
                                payDialog?.dismiss()
                                icbcPayFinish(icbcTransResult)
                            }else{
                                showToast(this@TicketPayDifPriceActivity,bean.description)
                                icbcQueryOrder(icbcTransResult)
                            }
                        }
                    }
                })
            } else {
                cashPay()
            }
        }else{
            showToast(this,getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Looks up the transaction by the terminal's current count, trace number and reference number,
     * and returns with no query if either number is missing. A success records the charge as a
     * direct success would; any other answer leaves the screen as it is, with no further message.
     */
    internal fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        val transId = ICBCTransAction.count
        val traceNo = icbcTransResult.transSequence?.toLong() ?: return
        val refNo  = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(transId,"",traceNo,refNo,object : TransHandler.Stub(){
            override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {

                runOnUiThread {
                    var bean = TransResultBean()
                    bean.analysisResult(baseResult,transResult,extraInfo)
                    if(0L == bean.result){
                        //成功则继续上一步订单支付
                        icbcPayFinish(icbcTransResult)
                    }
                }
            }
        })
    }

    /**
     * Stores the order or reference number and the whole result as JSON, then sends request 2050
     * with them.
     */
    internal fun icbcPayFinish(icbcTransResult: IcbcTransResult){
            chargePayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
            chargePayDesc = Gson().toJson(icbcTransResult)

        cashPay()
    }

    /**
     * Works only on an HK_N5_POS terminal with currency "2". It registers CommandImpl as the
     * command handler and sends a SALE request with a new transaction id, a fixed 0.00 and the
     * charge as a BigDecimal, so amount must be a plain decimal string. The reply comes back as a
     * new intent with action SALE_RESP.
     */
    private fun acaPay(){

        if(currencyCode != "2"){
            showToast(this,getString(R.string.N5_pay_must_hkd))
            return
        }

        if(PosConstants.HK_N5_POS == BaseApplication.instance.posType){
            CommandActivity.setCommand(CommandImpl(this) as ICommand)
            var saleReq: SaleReq = SaleReq("SALE","",Utils.getTxnId(),BigDecimal("0.00"),BigDecimal(amount))
            var json: String = Gson().toJson(saleReq)
            CommandUtil.sendRequest(this, json)
        }else{
            showToast(this,getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Every payment path ends here. It sends request 2050 with the order, amount, currency,
     * payType, payment reference and record, charge kind and ticket number, and onResponse2050
     * handles the reply.
     */
    private fun cashPay(){

        mPresenter.getResponse2050(orderNo,amount,currencyCode,payType,chargePayOrderNo,ticketChargeKind,"",ticketNo,chargePayDesc)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // DataUtils.getTickeNoFromResult pulls the ticket number from the raw "result" string.
        // This only fills the field; the user still presses query.
        if(requestCode == REQUEST_RESULT_CODE){
            if(resultCode == Activity.RESULT_OK){
                val bundle = data!!.extras

                et_ticketNo.text = Editable.Factory.getInstance().newEditable(DataUtils.getTickeNoFromResult(bundle.getString("result")))
            }
        }else if(requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Success needs both RESULT_OK and a payResult equal to
                // WxPayConstants.SUCCESS_CODE; the returned orderNo becomes the payment reference
                // for request 2050.
                if (WxPayConstants.SUCCESS_CODE.equals(data!!.getStringExtra("payResult"))) {
                    // 成功
                    chargePayOrderNo = data!!.getStringExtra("orderNo")

                    payDialog?.dismiss()

                    cashPay()
                } else {
                    // 失败
                    showToast(this,getString(R.string.pay_failed))
                }
            } else {
                // 失败
                showToast(this,getString(R.string.pay_failed))
            }
        }
        else if(requestCode == BLUETOOTH_RESULT_CODE && resultCode == Activity.RESULT_OK){
            // The Bluetooth receipt printed, so report to the launching screen and close.
            finishTicketPayDifPriceActivity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Handles payment-app replies that onNewIntent stored as this activity's intent.
     */
    override fun onResume() {
        super.onResume()
        val intent: Intent? = getIntent()
        if (intent != null) {
            val action = intent.getAction()
            // STATUS "00" is success: TRACE_NO becomes the payment reference and the reply is kept
            // as JSON. A PRINT request for the same TXN_ID follows, and its reply comes back as
            // PRINT_RESP.
            if ("SALE_RESP" == action) {
                val data = intent.getStringExtra("SALE_DATA")
                val jsonObject = JSONObject(data)
                if ("00" == jsonObject.getString("STATUS")) {
                    var saleResp: SaleResp = Gson().fromJson(data,SaleResp::class.java)
                    chargePayOrderNo = saleResp.getTRACE_NO()
                    chargePayDesc = Gson().toJson(saleResp)
                    var printReq: PrintReq = PrintReq("PRINT", saleResp.getTXN_ID(), true)
                    var json: String = Gson().toJson(printReq)
                    CommandUtil.sendRequest(this, json)
                } else {
                    ToastUtils.showToast(this, "支付失败，status:" + jsonObject.getString("STATUS"))
                }
                // Clearing the intent stops a later onResume from handling the same reply again.
                setIntent(null)
            }
            // Both print outcomes send request 2050, so the charge is recorded even when the
            // receipt fails; the failure only adds a toast with the status.
            if ("PRINT_RESP" == action) {
                val data = intent.getStringExtra("PRINT_DATA")
                val jsonObject = JSONObject(data)
                if ("00" == jsonObject.getString("STATUS")) {

                    cashPay()

                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + jsonObject.getString("STATUS"))
                    cashPay()
                }
                setIntent(null)
            }
        }
    }

    /**
     * Without setIntent, getIntent in onResume would keep returning the intent that first started
     * the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun layoutId(): Int {
        return R.layout.activity_ticket_pay_dif_price
    }
}
