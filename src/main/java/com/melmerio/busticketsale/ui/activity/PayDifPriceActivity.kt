/*
 * Runs a screen that charges a price difference on bus tickets or on an order, takes payment
 * through one of several channels, submits the charge and prints a receipt. Click handlers and the
 * no-double-click submit listener gather tickets, amount and currency into shared fields, then
 * call PayDifPricePresenter, whose onResponse callbacks write results back into those fields and
 * the views. Each external payment ends in cashPay, which submits the charge with the external
 * reference. WeChat reports back through onActivityResult, ICBC through handler callbacks, and the
 * ACA terminal through new intents read in onResume. The presenter is attached at construction and
 * detached in onDestroy; EventBus registration in initView is paired with unregister in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.etps.aca.lib.activity.CommandActivity
import com.etps.aca.lib.util.CommandUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo
import com.melmerio.busticketsale.bean.BatchPayDifPriceResponse2050
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.bean.res.res2059.ChargeJson
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.eventBus.BatchPayDifPriceEventBus
import com.melmerio.busticketsale.mvp.contract.PayDifPriceContact
import com.melmerio.busticketsale.mvp.presenter.PayDifPricePresenter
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
import com.melmerio.busticketsale.thirdpay.wx.WxPayConstants
import com.melmerio.busticketsale.ui.adapter.BatchOpenTicketAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import kotlinx.android.synthetic.main.activity_pay_dif_price.*

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 补差价
 */
class PayDifPriceActivity : BaseActivity(), PayDifPriceContact.View, IcbcPayHost {
    /**
     * Switching channel resets difPriceTypeIndex to -1, so the submit checks force a fresh type
     * choice. The order-number channel hides every ticket-list view because it submits a single
     * order typed or scanned into et_ticketNo.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.rb_channel_ticketNo -> {
                ll_dif_price_type.visibility = View.VISIBLE
                ll_ticketNo_data.visibility = View.VISIBLE
                openRecyclerView.visibility = View.VISIBLE
                ll_charge_detail.visibility = View.VISIBLE
                difPriceTypeIndex = -1
                tv_dif_price_type.text = ""
                tv_ticketNo.text = getString(R.string.chepiaohao)
            }
            R.id.rb_channel_orderNo -> {
                ll_dif_price_type.visibility = View.GONE
                ll_to_ticket_type.visibility = View.GONE
                ll_ticketNo_data.visibility = View.GONE
                openRecyclerView.visibility = View.GONE
                ll_charge_detail.visibility = View.GONE
                difPriceTypeIndex = -1
                tv_dif_price_type.text = ""
                tv_ticketNo.text = getString(R.string.dingdanNum)
            }
            // Choosing a type clears the amount, returns the currency to the saved default and
            // drops chargeJsonArrs, so a query result cannot be paid under a different type. Index
            // 0 shows the target ticket type and preselects it, index 1 shows the price-query
            // icon, and any other index hides the ticket list and empties the adapter.
            R.id.tv_dif_price_type -> {
                MaterialDialog.Builder(this).title("差價類型")
                        .items(difPriceTypeList)
                        .negativeText(R.string.close).autoDismiss(true)
                        .itemsCallbackSingleChoice(difPriceTypeIndex, { dialog, view, which, text ->
                            difPriceTypeIndex = which
                            tv_dif_price_type.text = text
                            et_orderAmount.setText(Editable.Factory.getInstance().newEditable(""))
                            tv_currency.isEnabled = true
                            currencyIndex = defaultCurrencyIndex
                            tv_currency.text = currencyNameList[currencyIndex]
                            tv_charge_ticket_detail.text = ""
                            if (difPriceTypeIndex == 0) {
                                ll_to_ticket_type.visibility = View.VISIBLE
                                iv_query_price.visibility = View.GONE
                                ll_ticketNo_data.visibility = View.VISIBLE
                                openRecyclerView.visibility = View.VISIBLE
                                ll_charge_detail.visibility = View.VISIBLE
                                setTicketType()
                            } else if (difPriceTypeIndex == 1) {
                                ll_to_ticket_type.visibility = View.GONE
                                iv_query_price.visibility = View.VISIBLE
                                ll_ticketNo_data.visibility = View.VISIBLE
                                openRecyclerView.visibility = View.VISIBLE
                                ll_charge_detail.visibility = View.VISIBLE
                            } else {
                                ll_to_ticket_type.visibility = View.GONE
                                iv_query_price.visibility = View.GONE
                                ll_ticketNo_data.visibility = View.GONE
                                openRecyclerView.visibility = View.GONE
                                ll_charge_detail.visibility = View.GONE
                                ticketNoAdapter.clean()
                            }
                            // With this null, the submit checks demand a new query before types 0
                            // and 1 can be paid.
                            chargeJsonArrs = null
                            true
                        }).show()
            }
            // The scanned tickets are sent comma-joined, so ["A1","B2"] becomes "A1,B2"; this
            // button and iv_query_price differ only in the third argument, empty here and "CL"
            // there. The answer arrives in onResponse2059.
            R.id.tv_query_dif_price -> {
                if (ticketNoList.isEmpty()) {
                    showToast(this, getString(R.string.ticket_not_empty))
                    return
                }
                val tickets = TextUtils.join(",", ticketNoList)
                mPresenter.getResponse2059(tickets, toTicketType, "")
            }
            R.id.iv_query_price -> {
                if (ticketNoList.isEmpty()) {
                    showToast(this, getString(R.string.ticket_not_empty))
                    return
                }
                val tickets = TextUtils.join(",", ticketNoList)
                mPresenter.getResponse2059(tickets, toTicketType, "CL")
            }
            // The dialog index is also the position in BaseApplication's ticketTypes list, so
            // dictCode and dictName are read from the same entry.
            R.id.tv_to_ticket_type -> {
                val ticketTypes = BaseApplication.instance.ticketTypes
                MaterialDialog.Builder(this)
                        .title("目標票種")
                        .items(ticketTypes.map { t -> t.dictName })
                        .negativeText(R.string.close).autoDismiss(true)
                        .itemsCallbackSingleChoice(toTicketTypeIndex, { dialog, view, which, text ->
                            toTicketTypeIndex = which
                            toTicketType = ticketTypes[which].dictCode
                            tv_to_ticket_type.text = ticketTypes[which].dictName
                            true
                        }).show()
            }
            R.id.tv_clean_data -> {
                ticketNoAdapter.clean()
                tv_charge_ticket_detail.text = ""
            }
            // The chosen index selects both the display name and, later, the code sent to the
            // server, from the two parallel currency lists.
            R.id.tv_currency -> {
                MaterialDialog.Builder(this).title("幣種")
                        .items(currencyNameList)
                        .negativeText(R.string.close).autoDismiss(true)
                        .itemsCallbackSingleChoice(currencyIndex, { dialog, view, which, text ->
                            currencyIndex = which
                            tv_currency.text = text
                            true
                        }).show()
            }
        }
    }

    /**
     * Reached only after the submit flow asks for an order for the "other" type; on success the
     * server order number is kept for cashPay's single-charge request and the pay dialog opens. A
     * null HEAD is ignored silently.
     */
    override fun onResponse2007(root2007: Root) {
        if (root2007.HEAD != null) {
            if (AppConstants.RSP_CODE == root2007.HEAD!!.rspCode) {
                orderNo = root2007.BODY!!.RSP2007!!.orderNo!!
                showPayDialog()
            } else {
                showToast(this, root2007.HEAD!!.rspMsg!!)
            }
        }
    }


    /**
     * Result of a single charge: the server message is always shown. On success the currency
     * resets, then the receipt goes to the POS printer when one is ready, else to the Bluetooth
     * print screen on a phone build with Bluetooth enabled, else the screen just closes.
     */
    override fun onResponse2050(root2050: com.melmerio.busticketsale.bean.res.res2050.Root) {
        if (root2050.HEAD != null) {
            showToast(this, root2050.HEAD!!.rspMsg!!)
            if (AppConstants.RSP_CODE == root2050.HEAD!!.rspCode) {
                tv_currency.isEnabled = true
                currencyIndex = defaultCurrencyIndex
                tv_currency.text = currencyNameList[currencyIndex]
                val chargeOrderNo = root2050.BODY!!.RSP2050!!.chargeOrderNo
                val chargeAmt = root2050.BODY!!.RSP2050!!.chargeAmt
                val currency = root2050.BODY!!.RSP2050!!.currency
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    // On noPaper the same print is started again with this same listener, so it
                    // repeats until success or failure; only success closes the screen.
                    PrintAction.printDifPrice(this, payType, chargeOrderNo, chargeAmt, currency, chargeKindStr, object : PrintStatusListener {
                        override fun success() {
                            finish()
                        }

                        override fun failed(msg: String) {
                            showToast(this@PayDifPriceActivity, msg)
                        }

                        override fun noPaper(index: Int) {
                            PrintAction.printDifPrice(this@PayDifPriceActivity, payType, chargeOrderNo, chargeAmt, currency, chargeKindStr, this)
                        }
                    })
                } else {
                    val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                        val bundle = Bundle()
                        bundle.putString("payType", payType)
                        bundle.putString("chargeOrderNo", chargeOrderNo)
                        bundle.putString("chargeAmt", chargeAmt)
                        bundle.putString("currency", currency)
                        bundle.putString("feeDesc", chargeKindStr)
                        // The result returns under BLUETOOTH_RESULT_CODE, and onActivityResult
                        // closes this screen on RESULT_OK.
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this, BluetoothConstants.bluetooth_action_16, bundle, BLUETOOTH_RESULT_CODE)
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Only a "success" result is handled. noTickets holds the tickets whose charge failed; they
     * are listed one per line, and the successful charges print only after the user confirms.
     */
    override fun onResponse2050Total(result: BatchPayDifPriceResponse2050) {
        if (TextUtils.equals("success", result.result)) {
            if (result.noTickets.isNotEmpty()) {
                val sb = StringBuffer()
                sb.append("部分车票补差价失败:")
                sb.append("\n")
                for (s in result.noTickets) {
                    sb.append(s)
                    sb.append("\n")
                }
                MyMaterialDialog(MaterialDialog.Builder(this).title(R.string.notice)
                        .titleGravity(GravityEnum.CENTER).titleColorRes(R.color.Red)
                        .content(sb.toString())
                        .positiveText(R.string.sure)
                        .onPositive { dialog, which ->
                            printBatchDifPrice(result.chargeInfos)
                        }).show()
            } else {
                showToast(this, getString(R.string.charge_pay_success))
                printBatchDifPrice(result.chargeInfos)
            }
        }
    }

    /**
     * chargeJson is a JSON array in a string, parsed by Gson into ChargeJson entries. The amount
     * is the sum of their priceDiff, while fee type, fee description and currency come from the
     * first entry only. A null HEAD is ignored.
     */
    override fun onResponse2059(root2059: com.melmerio.busticketsale.bean.res.res2059.Root) {
        if (root2059.HEAD != null) {
            if (AppConstants.RSP_CODE == root2059.HEAD!!.rspCode) {
                if (root2059.BODY!!.RSP2059!!.chargeJson.isNotEmpty()) {
                    val chargeJsonArr = root2059.BODY!!.RSP2059!!.chargeJson
                    val chargeJsonArrList: List<ChargeJson> = Gson().fromJson(chargeJsonArr, object : TypeToken<List<ChargeJson>>() {

                    }.type)
                    if (chargeJsonArrList.isNotEmpty()) {
                        chargeJsonArrs = chargeJsonArrList
                        // BigDecimal addition keeps the decimal scale: priceDiff "10.5" and "4.5"
                        // fill the amount field with "15.0".
                        val amount = getTotalAmount(chargeJsonArrList)
                        et_orderAmount.setText(Editable.Factory.getInstance().newEditable(amount.toString()))
                        chargeKind = chargeJsonArrList.get(0).feeType
                        chargeKindStr = chargeJsonArrList.get(0).feeDesc
                        // A first-entry currency that is neither empty nor "3" locks the picker to
                        // that currency; otherwise the picker is unlocked and set back to the
                        // default.
                        if (!TextUtils.isEmpty(chargeJsonArrList[0].currency) && !TextUtils.equals("3", chargeJsonArrList[0].currency)) {
                            tv_currency.isEnabled = false
                            currencyIndex = getCurrencyIndex(chargeJsonArrList[0].currency)
                            tv_currency.text = currencyNameList[currencyIndex]
                        } else {
                            tv_currency.isEnabled = true
                            currencyIndex = defaultCurrencyIndex
                            tv_currency.text = currencyNameList[currencyIndex]
                        }
                        // Builds one "ticketNo : priceDiff" line per entry with no trailing
                        // newline, for example "T1 : 10.5\nT2 : 4.5".
                        var sb = StringBuffer()
                        for (i in chargeJsonArrList.indices) {
                            sb.append(chargeJsonArrList[i].ticketNo + " : " + chargeJsonArrList[i].priceDiff)
                            if (i != chargeJsonArrList.size - 1) {
                                sb.append("\n")
                            }
                        }
                        tv_charge_ticket_detail.text = sb.toString()
                    }
                }
            } else {
                showToast(this, root2059.HEAD!!.rspMsg!!)
            }
        }

    }

    /**
     * Request codes: REQUEST_RESULT_CODE for the single order scan, BLUETOOTH_RESULT_CODE for the
     * Bluetooth print screen.
     */
    private val REQUEST_RESULT_CODE = 10000
    private val BLUETOOTH_RESULT_CODE = 9000
    /**
     * orderNo comes from the order lookup reply or from the order-number field in cashPay;
     * ticketNo is set only when the "other" type is submitted.
     */
    private var orderNo = ""
    private var ticketNo = ""

    /**
     * The two lists are parallel by index, and currencyIndex reads both: index 1 pairs the second
     * name with code "2".
     */
    private val currencyNameList = listOf("人民币", "港币", "澳门币")
    private val currencyCodeList = listOf("1", "2", "4")

    /**
     * Both are overwritten in initView from the saved default; a saved code other than "1", "2" or
     * "4" leaves both at 1.
     */
    private var currencyIndex = 1
    private var defaultCurrencyIndex = 1

    /**
     * difPriceTypeIndex is -1 until a type is picked. Types 0 and 1 go through a server query and
     * a batch charge, while any other type goes through an order lookup and a single charge.
     */
    private val difPriceTypeList = listOf("长童补差价", "九龙转港岛", "其他")
    private var difPriceTypeIndex = -1
    /**
     * setTicketType looks up this same default code to show its name.
     */
    private var toTicketType = "4"
    private var toTicketTypeIndex = -1

    override fun layoutId(): Int {
        return R.layout.activity_pay_dif_price
    }

    /**
     * payType is set from the chosen pay option before each payment and is read again when
     * printing. chargePayOrderNo and chargePayDesc hold an external payment's reference and JSON
     * record, and stay empty for a plain cash payment.
     */
    private var payType = "1"
    private var chargePayOrderNo = ""
    private var chargePayDesc = ""
    /**
     * Null until a query succeeds; cashPay dereferences it for types 0 and 1, and the submit
     * checks block that case while it is null.
     */
    private var chargeJsonArrs: List<ChargeJson>? = null
    /**
     * Taken from the first queried entry and left empty when no query ran, as in the order
     * channel; sent as the fee kind and printed as the fee description.
     */
    private var chargeKind = ""
    private var chargeKindStr = ""
    override fun initData() {
        setTitleContent(R.string.ticket_pay_dif_price2)
    }

    /**
     * Shared with the adapter: scan events add to it, long presses remove from it, and the query
     * joins it. The lazy adapter is built on first use in initView.
     */
    private var ticketNoList = ArrayList<String>()
    private val ticketNoAdapter: BatchOpenTicketAdapter by lazy { BatchOpenTicketAdapter(this, ticketNoList, R.layout.item_port_ticket) }

    /**
     * The ticket channel's scanner posts BatchPayDifPriceEventBus events handled by
     * onBatchPayDifPrice. The order channel's scanner returns a single result under
     * REQUEST_RESULT_CODE.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        iv_sao.setOnClickListener({ v ->
            if (rb_channel_ticketNo.isChecked) {
                MipcaActivityCapture.startMipcaActivityCapture(this, "batch_payDifPrice", "", "")
            }
            if (rb_channel_orderNo.isChecked) {
                val openCameraIntent = Intent(this, MipcaActivityCapture::class.java)
                openCameraIntent.putExtra("action", "scanTicket")
                startActivityForResult(openCameraIntent, REQUEST_RESULT_CODE)
            }
        })

        rb_channel_ticketNo.setOnClickListener(this)
        rb_channel_orderNo.setOnClickListener(this)
        btn_query.setOnClickListener(noDoubleClickLisenter)
        tv_currency.setOnClickListener(this)
        // Maps the saved currency code to its position in the parallel lists, which becomes both
        // the current and the default index.
        val saveDefaultCurrency = SpUtils.getSharedPreferences(AppConstants.defaultCurrency, "1") as String
        if (TextUtils.equals("1", saveDefaultCurrency)) {
            currencyIndex = 0
            defaultCurrencyIndex = 0
        } else if (TextUtils.equals("2", saveDefaultCurrency)) {
            currencyIndex = 1
            defaultCurrencyIndex = 1
        } else if (TextUtils.equals("4", saveDefaultCurrency)) {
            currencyIndex = 2
            defaultCurrencyIndex = 2
        }
        tv_currency.text = currencyNameList[currencyIndex]

        tv_dif_price_type.setOnClickListener(this)
        tv_query_dif_price.setOnClickListener(this)
        tv_to_ticket_type.setOnClickListener(this)
        iv_query_price.setOnClickListener(this)
        tv_clean_data.setOnClickListener(this)

        openRecyclerView.layoutManager = GridLayoutManager(this, 2)
        openRecyclerView.adapter = ticketNoAdapter
        // A long press removes that ticket and consumes the event.
        ticketNoAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(obj: Any?, position: Int): Boolean {
                ticketNoAdapter.remove(position)
                return true
            }
        })
    }


    /**
     * Selects the entry whose dictCode is "4"; if several match the last one wins, and an empty
     * list leaves the selection unchanged.
     */
    private fun setTicketType() {
        if (BaseApplication.instance.ticketTypes.size == 0) {
            return
        }
        for (i in BaseApplication.instance.ticketTypes.indices) {
            if (TextUtils.equals("4", BaseApplication.instance.ticketTypes[i].dictCode)) {
                tv_to_ticket_type.text = BaseApplication.instance.ticketTypes[i].dictName
                toTicketTypeIndex = i
            }
        }
    }

    /**
     * Submit checks run in order: number present, type chosen on the ticket channel, amount
     * present, and a completed query for types 0 and 1. The "other" type on the ticket channel
     * first requests an order, and onResponse2007 opens the pay dialog; every other case opens it
     * directly.
     */
    private val noDoubleClickLisenter = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_query -> {
                    if (et_ticketNo.text.isNullOrBlank()) {
                        showToast(this@PayDifPriceActivity, getString(R.string.ticket_not_empty))
                        return
                    }
                    if (rb_channel_ticketNo.isChecked && difPriceTypeIndex == -1) {
                        showToast(this@PayDifPriceActivity, getString(R.string.choose_dif_price_type))
                        return
                    }
                    if (et_orderAmount.text.isNullOrBlank()) {
                        showToast(this@PayDifPriceActivity, getString(R.string.pay_dif_price_not_empty))
                        return
                    }
                    if (rb_channel_ticketNo.isChecked && (difPriceTypeIndex == 0 || difPriceTypeIndex == 1) && chargeJsonArrs == null) {
                        showToast(this@PayDifPriceActivity, "请先查询差价")
                        return
                    }
                    if (rb_channel_ticketNo.isChecked && difPriceTypeIndex != 0 && difPriceTypeIndex != 1) {
                        ticketNo = et_ticketNo.text.toString()
                        mPresenter.getResponse2007(et_ticketNo.text.toString(), "")
                    } else {
                        showPayDialog()
                    }
                }

            }
        }
    }

    /**
     * Held so the WeChat result handler can close the dialog before submitting.
     */
    override var payDialog: MyMaterialDialog? = null

    /**
     * With only one pay type it pays at once with it. Otherwise the dialog shows the amount and
     * currency name, preselects crashPosition, and maps the chosen row to BaseApplication's
     * payTypes by position. The dialog cannot be cancelled or dismissed automatically: Pay
     * dismisses it after starting the payment, and Cancel only dismisses it.
     */
    private fun showPayDialog() {
        val payAmount = et_orderAmount.text.toString()
        val item: MutableList<String> = DataUtils.getPayTypes()
        if (item.size == 1) {
            payType = BaseApplication.instance.payTypes.get(0).ptCode
            when (payType) {
                "5" -> wxPay(payAmount)
                "7" -> icbcPay(payAmount)
                "13" -> acaPay(payAmount)
                else -> cashPay()
            }
        } else {
            var builder = MaterialDialog.Builder(this).title(getString(R.string.order_to_pay)).titleGravity(GravityEnum.CENTER)
                    .titleColor(Color.parseColor("#000000"))
                    .content(payAmount + tv_currency.text.toString())
                    .contentGravity(GravityEnum.CENTER).items(item)
                    .autoDismiss(false).cancelable(false)
                    .positiveText(R.string.pay)
                    .neutralText(R.string.cancel_order)
                    .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition, { dialog, itemView, which, text -> true }).onAny { dialog, which ->
                        when (which) {
                            DialogAction.POSITIVE -> {
                                payType = BaseApplication.instance.payTypes.get(dialog.selectedIndex).ptCode
                                when (payType) {
                                    "5" -> wxPay(payAmount)
                                    "7" -> icbcPay(payAmount)
                                    "13" -> acaPay(payAmount)
                                    else -> cashPay()
                                }
                                dialog.dismiss()
                            }
                            DialogAction.NEUTRAL -> {
                                dialog.dismiss()
                            }
                            else -> {

                            }
                        }
                    }
            payDialog = MyMaterialDialog(builder, 18f, 14f)
            payDialog!!.show()
        }
    }

    /**
     * Allowed only with currency code "2"; the outcome returns in onActivityResult under
     * ORDER_PAY_REQUEST_CODE.
     */
    private fun wxPay(payAmount: String) {
        if (currencyCodeList[currencyIndex] != "2") {
            showToast(this, getString(R.string.wx_pay_must_hkd))
            return
        }
        WxOrderPayUtils.wxPay(this, payAmount)
    }

    /**
     * Allowed only with currency code "1". If ICBC transactions are disabled a toast is shown; if
     * icbcPay is off, the charge is submitted directly with the current payType.
     */
    private fun icbcPay(payAmount: String) {
        if (currencyCodeList[currencyIndex] != "1") {
            showToast(this, getString(R.string.icbc_pay_must_rmb))
            return
        }
        if (BaseApplication.instance.canICBCTrans) {
            if (BaseApplication.instance.icbcPay) {
                //交易金额, 单位为分
                val lOutAmt = Math.round(java.lang.Double.parseDouble(payAmount) * 100)
                ICBCTransAction.multiPurchase(ICBCTransAction.count, lOutAmt, IcbcPayTransHandler(this, lOutAmt))
            } else {
                cashPay()
            }
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Returns without querying when transSequence or refNo is null.
     */
    override fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(ICBCTransAction.count, "", transSequence, refNo, IcbcQueryOrderTransHandler(this, icbcTransResult))
    }

    /**
     * Keeps the ICBC order or reference number and the whole result as JSON, then submits the
     * charge.
     */
    override fun icbcPayFinish(icbcTransResult: IcbcTransResult) {
        chargePayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
        chargePayDesc = Gson().toJson(icbcTransResult)
        cashPay()
    }

    /**
     * Requires currency code "2" and the HK_N5_POS terminal. It sends a SALE request with a new
     * transaction id and the typed amount, and the reply comes back as a "SALE_RESP" intent read
     * in onResume.
     */
    private fun acaPay(payAmount: String) {
        if (currencyCodeList[currencyIndex] != "2") {
            showToast(this, getString(R.string.N5_pay_must_hkd))
            return
        }
        if (PosConstants.HK_N5_POS == BaseApplication.instance.posType) {
            CommandActivity.setCommand(CommandImpl(this))
            val sale = SaleReq("SALE", "", Utils.getTxnId(), "0.00".toBigDecimal(), payAmount.toBigDecimal())
            var jsonSale = Gson().toJson(sale)
            CommandUtil.sendRequest(this, jsonSale)
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * The final submit for every payment route. On the ticket channel, types 0 and 1 send the
     * queried charges as a batch and other types send one charge on the looked-up order. On the
     * order channel, the field text is the order number. Replies arrive in onResponse2050Total or
     * onResponse2050.
     */
    private fun cashPay() {
        if (rb_channel_ticketNo.isChecked) {
            if (difPriceTypeIndex == 0 || difPriceTypeIndex == 1) {
                mPresenter.getResponse2050Total(this, chargeJsonArrs!!, currencyCodeList[currencyIndex], payType, chargePayOrderNo, et_remark.text.toString(), chargePayDesc)
            } else {
                mPresenter.getResponse2050(orderNo, et_orderAmount.text.toString(), currencyCodeList[currencyIndex], payType, chargePayOrderNo, chargeKind, et_remark.text.toString(), ticketNo, chargePayDesc)
            }
        }
        if (rb_channel_orderNo.isChecked) {
            orderNo = et_ticketNo.text.toString()
            mPresenter.getResponse2050(orderNo, et_orderAmount.text.toString(), currencyCodeList[currencyIndex], payType, chargePayOrderNo, chargeKind, et_remark.text.toString(), ticketNo, chargePayDesc)
        }
    }

    /**
     * Uses the same printer routing as onResponse2050 for a batch; an empty list does nothing and
     * the screen stays open.
     */
    private fun printBatchDifPrice(chargeInfos: ArrayList<BatchPayDifPriceChargeInfo>) {
        if (chargeInfos.isNotEmpty()) {
            if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                PrintAction.printDifPriceTotal(this, payType,chargeInfos, chargeKindStr, object : PrintStatusListener {
                    override fun success() {
                        finish()
                    }

                    override fun failed(msg: String) {
                        showToast(this@PayDifPriceActivity, msg)
                    }

                    override fun noPaper(index: Int) {
                        PrintAction.printDifPriceTotal(this@PayDifPriceActivity, payType,chargeInfos, chargeKindStr, this)
                    }
                })
            } else {
                val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                    val bundle = Bundle()
                    bundle.putString("payType", payType)
                    bundle.putSerializable("chargeInfos", chargeInfos)
                    bundle.putString("feeDesc", chargeKindStr)
                    BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this, BluetoothConstants.bluetooth_action_36, bundle, BLUETOOTH_RESULT_CODE)
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Searches the code list in order, so "4" gives 2; an unknown code gives 1.
     */
    private fun getCurrencyIndex(currency: String): Int {
        for (i in currencyCodeList.indices) {
            if (TextUtils.equals(currencyCodeList[i], currency)) {
                return i
            }
        }
        return 1
    }

    /**
     * Sums priceDiff exactly with BigDecimal starting from zero; an empty list gives 0.
     */
    private fun getTotalAmount(chargeJsonArrs: List<ChargeJson>): BigDecimal {
        var amount = BigDecimal("0")
        chargeJsonArrs.forEach {
            amount = amount.add(BigDecimal(it.priceDiff))
        }
        return amount
    }

    /**
     * Delivered on the main thread. A repeated ticket is rejected with a toast, and the latest
     * scan is also written into et_ticketNo, so the submit check for a blank number passes after
     * scanning.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatchPayDifPrice(event: BatchPayDifPriceEventBus) {
        val ticketNo = event.ticketNo
        if (ticketNoList.contains(ticketNo)) {
            showToast(this, getString(R.string.ticket_has_scan))
            return
        }
        showToast(this, getString(R.string.scan_success))
        et_ticketNo.setText(Editable.Factory.getInstance().newEditable(ticketNo))
        ticketNoList.add(ticketNo)
        ticketNoAdapter.setData(ticketNoList)
    }

    /**
     * Handles the three request codes: a single scan fills the number field, a WeChat success
     * keeps the order number, closes the dialog and submits the charge, and a Bluetooth print with
     * RESULT_OK closes the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val bundle = data!!.getExtras()
                et_ticketNo.setText(Editable.Factory.getInstance().newEditable(DataUtils.getTickeNoFromResult(bundle.getString("result"))))
            }
        } else if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            // 成功之后返回订单号
            if (resultCode == Activity.RESULT_OK) {
                //获取回参（SUCCESS是成功标志）
                if (WxPayConstants.SUCCESS_CODE == data!!.getStringExtra("payResult")) {
                    chargePayOrderNo = data.getStringExtra("orderNo")
                    payDialog?.dismiss()
                    cashPay()
                } else {
                    showToast(this, getString(R.string.pay_failed))
                }
            } else {
                showToast(this, getString(R.string.pay_failed))
            }
        }else if(requestCode == BLUETOOTH_RESULT_CODE){
            if(resultCode == Activity.RESULT_OK){
                finish()
            }
        }

    }


    /**
     * Attached when the activity object is constructed, so the view is bound before any lifecycle
     * call.
     */
    private var mPresenter = PayDifPricePresenter()

    init {
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reads the intent stored by onNewIntent. A SALE_RESP with STATUS "00" keeps TRACE_NO and the
     * reply JSON, then asks the terminal to print; a PRINT_RESP submits the charge whatever its
     * status. Clearing the intent afterwards stops a later resume from handling it again.
     */
    override fun onResume() {
        super.onResume()
        val intent = intent
        if (intent != null) {
            var action = intent.action
            if ("SALE_RESP" == action) {
                val saleData = intent.getStringExtra("SALE_DATA")
                val `object` = JSONObject(saleData)
                if ("00" == `object`.getString("STATUS")) {
                    val saleResp = Gson().fromJson(saleData, SaleResp::class.java)
                    chargePayOrderNo = saleResp.TRACE_NO
                    chargePayDesc = Gson().toJson(saleResp)

                    val print = PrintReq("PRINT", saleResp.TXN_ID, true)

                    var jsonPrint = Gson().toJson(print)
                    CommandUtil.sendRequest(this, jsonPrint)
                } else {
                    ToastUtils.showToast(this, "支付失败，status:" + `object`.getString("STATUS"))
                }
                setIntent(null)
            }
            if ("PRINT_RESP" == action) {
                val printData: String = intent.getStringExtra("PRINT_DATA")
                val `object` = JSONObject(printData)
                if ("00" == `object`.getString("STATUS")) {
                    cashPay()
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + `object`.getString("STATUS"))
                    cashPay()
                }
                setIntent(null)
            }
        }
    }

    /**
     * Android calls onResume after onNewIntent, so storing the intent here lets onResume read the
     * terminal's reply.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }
}
