/*
 * Sells a chosen quantity of one set ticket and records how it was paid. The ticket comes from the
 * launching intent, and the user picks a currency, a count and a pay type. Payment goes through
 * one of several channels: an ACA terminal command, the ICBC AIDL service, a WeChat order-pay
 * activity, or a direct submit. Each channel reports back differently: an ICBC binder callback
 * posted to the main thread, ACA intents read in onResume, and WeChat through onActivityResult.
 * Each fills the ext* fields before cashPay sends them with the presenter's 2015 request.
 * onResponse2015 then prints the tickets on the POS printer, through a Bluetooth print activity,
 * or only lists them in a dialog.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.DialogAction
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
import com.melmerio.busticketsale.bean.res.res2001.PayType
import com.melmerio.busticketsale.bean.res.res2015.Root
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.FreeTicketDetailContact
import com.melmerio.busticketsale.mvp.presenter.FreeTicketDetailPresenter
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
import com.melmerio.busticketsale.ui.adapter.FreeTicketInfoAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import kotlinx.android.synthetic.main.activity_free_ticket_detail.*
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Acts as the presenter's view; the presenter calls back into onResponse2015 once the 2015 request
 * is answered.
 */
class FreeTicketDetailActivity : BaseActivity(), FreeTicketDetailContact.View {

    /**
     * Read from the intent in initData and force-unwrapped from initView onward, so initData must
     * run before initView.
     */
    private var setTicketPro: SetTicketPro? = null

    /**
     * Request code for the Bluetooth print activity, matched again in onActivityResult.
     */
    private val BLUETOOTH_PRINT = 9000

    /**
     * Currency code string, replaced by the default in setCurrency; wxPay and acaPay accept only
     * "2", icbcPay only "1".
     */
    private var useCurrency = "2"

    /**
     * The four ext* fields are filled by a successful external payment, sent by cashPay and then
     * cleared, so they never carry over to a later order.
     */
    private var extPayRefNo = ""        //  外部支付参考号
    private var extPayOrderNo = ""      //  外部支付交易号
    private var extPayDateTime = ""    // 交易返回时间
    private var extTranDesc = ""       // 完整的交易返回
    /**
     * Set from the chosen PayType's ptCode in showPayDialog and sent with both the 2015 request
     * and the print call.
     */
    private var payType = "1"

    /**
     * Number of tickets; every unit price is multiplied by it before display, payment and
     * printing.
     */
    private var freeTypeNum = 1

    private val mPresenter: FreeTicketDetailPresenter = FreeTicketDetailPresenter()

    /**
     * Attached at construction and detached in onDestroy, so presenter callbacks can only arrive
     * while the activity exists.
     */
    init {
        mPresenter.attachView(this)
    }

    companion object {
        /**
         * Passes the ticket as a Serializable extra under "setTicketPro", the same key initData
         * reads back.
         */
        fun startFreeTicketDetailActivity(mContext: Context, setTicketPro: SetTicketPro) {
            val intent = Intent(mContext, FreeTicketDetailActivity::class.java)
            intent.putExtra("setTicketPro", setTicketPro)
            mContext.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_free_ticket_detail
    }

    override fun initData() {
        setTitleContent(R.string.free_ticket_submit)
        // The cast throws if the extra is absent, so this activity must be started through
        // startFreeTicketDetailActivity.
        setTicketPro = intent.getSerializableExtra("setTicketPro") as SetTicketPro
    }

    override fun initView() {
        tv_free_type_id.text = setTicketPro?.setTicketId
        tv_free_type_name.text = setTicketPro?.setTicketName
        // The price may hold several "name:price" entries joined by "/", shown here separated by
        // spaces.
        tv_ticketPrice.text = setTicketPro!!.setTicketPrice.replace("/", " ")
        tv_ticket_num.text = freeTypeNum.toString()

        setCurrency()

        // Flips between two codes that depend on operationType: "4"/"1" for type "2", otherwise
        // "2"/"1". Example: with another type, "2" becomes "1", and pressing again returns "2";
        // any code other than the pair's first value moves to it.
        btn_change_current.setOnClickListener {
            when(BaseApplication.instance.userInfo!!.operationType){
                "2" ->{
                    if (TextUtils.equals("4", useCurrency)) {
                        useCurrency = "1"
                    } else {
                        useCurrency = "4"
                    }
                }
                else ->{
                    if (TextUtils.equals("2", useCurrency)) {
                        useCurrency = "1"
                    } else {
                        useCurrency = "2"
                    }
                }
            }

            tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
        }

        btn_submit_order.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View) {
                // Builds the dialog text by scaling each entry by the count. Example: "A:10/B:20"
                // with 3 tickets gives "A:30 B:60 ". An entry without ":" throws on arr[1].
                val buffer = StringBuffer()
                var name: String
                var price: String
                if (setTicketPro!!.setTicketPrice.contains("/")) {
                    for (str in setTicketPro!!.setTicketPrice.split("/")) {
                        val arr = str.split(":")
                        name = arr[0]
                        price = (BigDecimal(arr[1]) * BigDecimal(freeTypeNum.toString())).toString()
                        buffer.append(name).append(":").append(price)
                                .append(" ")
                    }
                } else {
                    name = setTicketPro!!.setTicketPrice.split(":")[0]
                    price = (BigDecimal(setTicketPro!!.setTicketPrice.split(":")[1]) * BigDecimal(freeTypeNum.toString())).toString()
                    buffer.append(name).append(":").append(price).append(" ")
                }

                showPayDialog(buffer.toString())
            }
        })

        iv_ticket_delete.setOnClickListener {
            // Keeps the count at 1 or more.
            if (freeTypeNum > 1) {
                freeTypeNum--
                tv_ticket_num.text = freeTypeNum.toString()
            }
        }

        iv_ticket_add.setOnClickListener {
            // No upper bound is applied to the count.
            freeTypeNum++
            tv_ticket_num.text = freeTypeNum.toString()
        }
    }

    private fun setCurrency() {
        useCurrency = DataUtils.getDefaultCurrency()
        tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
    }

    /**
     * Nothing happens when head is null; a non-success code only shows rspMsg.
     */
    override fun onResponse2015(payType: String, root2015: Root) {
        if (root2015.head != null){
            if (AppConstants.RSP_CODE == root2015.head.rspCode) {
                val rsp2015 = root2015.body.rsP2015
                // The built-in printer is used only on an Android POS whose previous print has
                // finished.
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    showLoading(resources.getString(R.string.printing_ticket))
                    // The helper returns "name:amount" for the current currency; the amount is
                    // scaled by the count and stored as totalTicketPrice. Example: "X:5" with 2
                    // tickets gives "X:10".
                    val freeTicketTypeTotal = DataUtils.getFreeTypeTicketTotalString(useCurrency, setTicketPro!!).split(":")
                    val total = (BigDecimal(freeTicketTypeTotal[1]) * BigDecimal(freeTypeNum)).toString()
                    setTicketPro!!.totalTicketPrice = StringBuffer().append(freeTicketTypeTotal[0]).append(":").append(total).toString()
                    // Printing starts at index 0; noPaper restarts from the index it reports with
                    // the same listener, so printing resumes after paper is loaded and repeats
                    // until success or failure.
                    PrintAction.freeTypeTicket(this, rsp2015.setTicketInfo, setTicketPro!!, rsp2015.orderNo, payType, 0, object : PrintStatusListener {
                        override fun success() {
                            dismissLoading()
                            showPayResultDialog(rsp2015.setTicketInfo)
                        }

                        // The order has already been placed, so the ticket list is still shown
                        // after a print failure.
                        override fun failed(msg: String) {
                            dismissLoading()
                            showToast(this@FreeTicketDetailActivity, msg)
                            showPayResultDialog(rsp2015.setTicketInfo)
                        }

                        override fun noPaper(index: Int) {
                            dismissLoading()
                            showLoading(resources.getString(R.string.printing_ticket))
                            PrintAction.freeTypeTicket(this@FreeTicketDetailActivity, rsp2015.setTicketInfo, setTicketPro!!, rsp2015.orderNo, payType, index, this)
                        }
                    })
                } else {
                    // Bluetooth printing applies only to phone builds with the stored preference
                    // on; its result returns through BLUETOOTH_PRINT in onActivityResult.
                    val useBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && useBluetoothDevice) {
                        val bundle = Bundle()
                        bundle.putSerializable("setTicketInfo", rsp2015.setTicketInfo)
                        bundle.putSerializable("setTicketPro", setTicketPro!!)
                        bundle.putString("orderNo", rsp2015.orderNo)
                        bundle.putString("payType", payType)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this@FreeTicketDetailActivity, BluetoothConstants.bluetooth_action_8, bundle, BLUETOOTH_PRINT)
                    } else {
                        // Without any printer the issued tickets are only listed.
                        showPayResultDialog(rsp2015.setTicketInfo)
                    }
                }
            } else {
                showToast(this@FreeTicketDetailActivity, root2015.head.rspMsg)
            }
        }
    }

    /**
     * Detaches the presenter so late responses do not reach a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * 点击选择支付方式
     */
    private fun showPayDialog(content: String) {
        // getPayTypes supplies the item labels, but the choice is looked up by index in
        // BaseApplication's payTypes, so both lists must share the same order.
        val payTypes = DataUtils.getPayTypes()
        // A single pay type skips the dialog and pays with the first entry at once.
        if (payTypes.size == 1) {
            payType = ( BaseApplication.instance.payTypes[0] as PayType).ptCode
            // "13" goes to ACA, "7" to ICBC, "5" to WeChat; every other code submits the order
            // directly.
            when(payType){
                "13"->{
                    acaPay()
                }
                "7"->{
                    icbcPay()
                }
                "5"->{
                    wxPay()
                }
                else->{
                    cashPay()
                }
            }
        } else {
            // autoDismiss is off and the item callback returns false, so choosing an item only
            // marks it; the starting selection is crashPosition.
            MyMaterialDialog(MaterialDialog.Builder(this)
                    .title(getString(R.string.order_to_pay))
                    .titleGravity(GravityEnum.CENTER)
                    .titleColor(Color.parseColor("#000000"))
                    .content(content)
                    .contentGravity(GravityEnum.CENTER)
                    .items(payTypes)
                    .cancelable(false)
                    .autoDismiss(false)
                    .positiveText(R.string.pay)
                    .negativeText(R.string.close)
                    .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition) { dialog, view, which, text -> false }
                    .onAny { dialog, which ->
                        when (which) {
                            // Only the pay button starts a payment; close just dismisses.
                            DialogAction.POSITIVE -> {
                                // selectedIndex is read when pay is pressed, so the last marked
                                // item decides payType.
                                payType = ( BaseApplication.instance.payTypes[dialog.selectedIndex] as PayType).ptCode
                                when(payType){
                                    "13"->{
                                        acaPay()
                                    }
                                    "7"->{
                                        icbcPay()
                                    }
                                    "5"->{
                                        wxPay()
                                    }
                                    else->{
                                        cashPay()
                                    }
                                }
                            }
                            else ->{

                            }
                        }
                        // Needed because autoDismiss is off; dismisses after either button.
                        dialog.dismiss()
                    }).show()
        }
    }

    private fun wxPay(){
        // Takes the part after ":" when present, then scales by the count; the decimal string is
        // passed to the WeChat order activity, whose result comes back in onActivityResult.
        var price = DataUtils.getFreeTypeTicketTotal("2",setTicketPro!!)
        if (price.contains(":")) {
            price = price.split(":")[1]
        }
        if (TextUtils.equals("2",useCurrency)) {
            val freeTicketTypeTotal = (BigDecimal(price) * BigDecimal(freeTypeNum)).toString()
            WxOrderPayUtils.wxPay(this, freeTicketTypeTotal)
        } else {
            showToast(this@FreeTicketDetailActivity, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Requires ICBC to be available and currency "1"; when icbcPay is off it falls back to cashPay
     * with empty external references.
     */
    private fun icbcPay() {
        var price = DataUtils.getFreeTypeTicketTotal("1",setTicketPro!!)
        if (BaseApplication.instance.canICBCTrans && TextUtils.equals("1",useCurrency)) {
            if (BaseApplication.instance.icbcPay) {
                if (price.contains(":")) {
                    price = price.split(":")[1]
                }
                // Example: 6.25 per ticket times 2 gives 12.50, which the next line turns into
                // 1250 fen; toLong drops any fraction below one fen.
                val freeTicketTypeTotal = (BigDecimal(price) * BigDecimal(freeTypeNum)).toString()
                // 金额换算为分
                val amount = (BigDecimal(freeTicketTypeTotal) * BigDecimal(100)).toLong()
                // The service answers on a binder thread, so the result is posted to the main
                // looper before the UI or the ext* fields are touched.
                ICBCTransAction.multiPurchase(ICBCTransAction.count, amount, object : TransHandler.Stub() {
                    @Throws(RemoteException::class)
                    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                        Handler(Looper.getMainLooper()).post {
                            val transResulttBean = TransResultBean()
                            transResulttBean.analysisResult(baseResult, transResult, extraInfo)
                            val icbcTransResult = IcbcTransResult.setIcbcTransResult(transResulttBean)
                            icbcTransResult.oriAmount = amount
                            // Result 0 means paid; otherwise the description is shown and the
                            // transaction is queried, since it may still have gone through.
                            if (transResulttBean.result.toInt() == 0) {
                                icbcPayFinish(icbcTransResult)
                            } else {
                                showToast(this@FreeTicketDetailActivity, transResulttBean.description)
                                icbcQueryOrder(icbcTransResult)
                            }
                        }
                    }
                })
            } else {
                cashPay()
            }
        } else {
            showToast(this@FreeTicketDetailActivity, getString(R.string.not_support_the_paytype))
        }
    }

    private fun acaPay() {
        var price = DataUtils.getFreeTypeTicketTotal("2",setTicketPro!!)
        if (price.contains(":")) {
            price = price.split(":")[1]
        }
        if (PosConstants.HK_N5_POS == BaseApplication.instance.posType && TextUtils.equals("2",useCurrency)) {
            CommandActivity.setCommand(CommandImpl(this))
            val freeTicketTypeTotal = (BigDecimal(price) * BigDecimal(freeTypeNum)).toString()
            val saleReq = SaleReq("SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(freeTicketTypeTotal))
            val msg = Gson().toJson(saleReq)
            CommandUtil.sendRequest(this, msg)
        } else {
            showToast(this@FreeTicketDetailActivity, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * The current field values are passed as arguments and only then cleared, so the request
     * carries this payment's references while the next submit starts empty.
     */
    private fun cashPay() {
        mPresenter.getResponse2015(setTicketPro!!.setTicketId, freeTypeNum.toString(),
                useCurrency, payType, extPayOrderNo, extPayRefNo, extPayDateTime, extTranDesc)
        extPayOrderNo = ""
        extPayRefNo = ""
        extPayDateTime = ""
        extTranDesc = ""
    }

    /**
     * Lists the issued tickets in a dialog that is closed only with its button.
     */
    private fun showPayResultDialog(setTicketInfos: ArrayList<SetTicketInfo>) {
        val adapter = FreeTicketInfoAdapter(this, setTicketInfos, R.layout.item_free_ticket_info)
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(getString(R.string.free_ticket_info))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .canceledOnTouchOutside(false)
                .adapter(adapter, LinearLayoutManager(this@FreeTicketDetailActivity))
                .positiveText(R.string.sure)).show()
    }

    internal fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        // Without a sequence number or reference number it returns silently and no order is
        // submitted; a sequence that is not numeric throws in toLong.
        val extTransactionId: Long = icbcTransResult.transSequence?.toLong() ?: return
        val merchantNo: String = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(ICBCTransAction.count, "", extTransactionId, merchantNo, object : TransHandler.Stub() {
            @Throws(RemoteException::class)
            override fun onFinish(baseResult: Bundle, transResult: Bundle,
                                  extraInfo: Bundle) {
                // Moves to the UI thread because icbcPayFinish changes shared fields and starts
                // the presenter request.
                runOnUiThread {
                    val transResulttBean = TransResultBean()
                    transResulttBean.analysisResult(baseResult, transResult, extraInfo)
                    // Only a confirmed transaction submits the order; any other result is dropped
                    // with no message.
                    if (transResulttBean.result.toInt() == 0) {
                        icbcPayFinish(icbcTransResult)
                    }
                }
            }
        })
    }

    /**
     * refNo and tradeDate are force-unwrapped, so both must be present for the order to be
     * submitted; the whole result is kept as JSON in extTranDesc.
     */
    internal fun icbcPayFinish(icbcTransResult: IcbcTransResult) {
        extPayOrderNo = IcbcTransResultUtils
                .getOrderOrRefNo(icbcTransResult)
        extPayRefNo = icbcTransResult.refNo!!
        extPayDateTime = icbcTransResult.tradeDate!!
        extTranDesc = Gson().toJson(icbcTransResult)
        cashPay()
    }

    /**
     * Reads the intent stored by onNewIntent. For ACA, a SALE_RESP with status "00" keeps the
     * payment references and asks the terminal to print; a PRINT_RESP then submits the order.
     */
    override fun onResume() {
        super.onResume()
        val intent = intent
        if (intent != null) {
            val action = intent.action
            if ("SALE_RESP" == action) {
                val data = intent.getStringExtra("SALE_DATA")
                // JSONObject throws if the extra is missing or is not JSON.
                val jo = JSONObject(data)
                if ("00" == jo.getString("STATUS")) {
                    val result = Gson().fromJson(data, SaleResp::class.java)
                    extPayOrderNo = result.tracE_NO
                    extPayRefNo = result.hosT_REF
                    extPayDateTime = result.txN_DATE
                    extTranDesc = Gson().toJson(result)
                    val req = PrintReq("PRINT", result.txN_ID, true)
                    val msg = Gson().toJson(req)
                    CommandUtil.sendRequest(this, msg)
                } else {
                    ToastUtils.showToast(this, "支付失败，status:" + jo.getString("STATUS"))
                }
                // Clearing the intent stops the same response from being handled again on a later
                // resume.
                setIntent(null)
            }
            // Both branches submit, because payment has already succeeded; a print failure only
            // shows a toast.
            if ("PRINT_RESP" == action) {
                val data = intent.getStringExtra("PRINT_DATA")
                val jo = JSONObject(data)
                if ("00" == jo.getString("STATUS")) {
                    cashPay()
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + jo.getString("STATUS"))
                    cashPay()
                }
                setIntent(null)
            }
        }
    }

    /**
     * Stores the new intent so onResume, which runs afterwards, sees the ACA response.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The WeChat result carries payResult, referNum, orderNo and payData; extTranDesc is not
        // set here and stays empty.
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (WxPayConstants.SUCCESS_CODE == data!!.getStringExtra("payResult")) {
                    //微信交易流水号
                    extPayRefNo = data.getStringExtra("referNum")
                    //对账流水
                    extPayOrderNo = data.getStringExtra("orderNo")
                    //交易时间
                    extPayDateTime = DateUtils.getNDate(data.getStringExtra("payData"))
                    // Submits only after the three references are stored.
                    cashPay()
                } else {
                    showToast(this@FreeTicketDetailActivity, getString(R.string.pay_failed))
                }
            } else {
                showToast(this@FreeTicketDetailActivity, getString(R.string.pay_failed))
            }
        } else if (requestCode == BLUETOOTH_PRINT) {
            // The Bluetooth print activity returns the ticket list in its extras; other result
            // codes are ignored.
            if (resultCode == RESULT_OK) {
                showPayResultDialog(data!!.extras!!.getSerializable("setTicketInfo") as ArrayList<SetTicketInfo>)
            }
        }
    }
}
