/*
 * Runs the screen where a clerk picks ticket counts for one boat trip, locks the seats as an
 * order, pays for it and prints the tickets. initData reads the trip from the intent and builds
 * the ticket types, the adapter's count callbacks go through changeTicketNum and resetData, and
 * the submit button calls the presenter's lockTicket. A successful lock stores order2005 and opens
 * the order dialog. Its pay button dispatches on the pay type code to an external payment path or
 * straight to printTicket, which submits the purchase. The singleBuyTicket callback then prints
 * through PrintAction or hands off to BluetoothPrintActivity. order2005 must be set before any
 * dialog, pay, print or cancel step runs, and each payment path fills the extPay fields before it
 * calls printTicket.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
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
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.bean.json.TicketTypeInfo
import com.melmerio.busticketsale.bean.res.res2001.PayType
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2005.RSP2005
import com.melmerio.busticketsale.bean.res.res2005.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.BoatTicketSubmitView
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity
import com.melmerio.busticketsale.mvp.presenter.BoatTicketSubmitPresenter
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
import com.melmerio.busticketsale.ui.adapter.SubmitTicketInfoAdapter
import com.melmerio.busticketsale.ui.adapter.TicketTypeAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList
import kotlin.properties.Delegates
import org.json.JSONObject

class BoatTicketSubmitActivity : BaseActivity(), BoatTicketSubmitView {

    companion object {

        /**
         * Holds the most recently constructed instance, assigned in the init block. Because of
         * Delegates.notNull, reading it before any instance exists throws IllegalStateException,
         * and nothing clears it when the activity is destroyed.
         */
        var instance: Activity by Delegates.notNull()

        /**
         * Stores the trip under the "busInfoList" key, the same key initData reads back. The cast
         * needs BusInfoList to be Serializable.
         */
        fun startActivity(mContext: Context, busInfoList: BusInfoList) {
            val intent = Intent(mContext, BoatTicketSubmitActivity::class.java)
            intent.putExtra("busInfoList", busInfoList as Serializable)
            mContext.startActivity(intent)
        }
    }

    private var mPresenter: BoatTicketSubmitPresenter = BoatTicketSubmitPresenter()

    private var busInfoList: BusInfoList? = null

    /**
     * Request code for ShowPaperActivity, matched again in onActivityResult.
     */
    private val REQUEST_CODE = 10001

    private var startTime: String = ""

    //所有票价类型
    private var ticketPriceList: ArrayList<TicketTypeInfo> = ArrayList()

    /**
     * This list is shared with ticketTypeAdapter and is only changed in place (clear/addAll and
     * per-entity num), so the adapter sees every change after notifyDataSetChanged in resetData.
     */
    val ticketTypes = ArrayList<TicketTypeEntity>()


    /**
     * The submit check treats its size as the ticket count. resetData rebuilds it from the counts,
     * and a successful ShowPaperActivity result replaces it.
     */
    private var totalRealNames = ArrayList<NameMessage>()

    private var order2005: RSP2005? = null

    /**
     * True only after ShowPaperActivity returns RESULT_OK. resetData sets it back to false, and
     * while it is true changeTicketNum asks for confirmation first.
     */
    private var hasRealName = false


    /**
     * Built on first use in initView, after initData has filled ticketTypes, and it keeps a
     * reference to that same list.
     */
    private val ticketTypeAdapter by lazy {
        TicketTypeAdapter(this, ticketTypes, R.layout.item_ticket_type)
    }


    override fun initData() {
        mPresenter.attachView(this)
        setTitleContent(R.string.submit_order)
        // Casting a missing extra to the non-null BusInfoList type throws, so this screen can only
        // be opened with a trip.
        busInfoList = intent.getSerializableExtra("busInfoList") as BusInfoList

        // Converts departureDate from the yyyyMMdd pattern to yyyy-MM-dd and appends the departure
        // time after a space. The !! throws if the trip has no date.
        startTime = DateUtils.format(busInfoList?.departureDate!!, "yyyyMMdd", "yyyy-MM-dd") + " " + StringUtils.insertString(busInfoList?.departureTime, ":", 2)

        // Replaces the "2" default before the currency label and the total price are computed.
        useCurrency = DataUtils.getDefaultCurrency()

        findViewById<TextView>(R.id.tv_pay_current).text = DataUtils.getCurrencyStr(useCurrency)

        ticketPriceList.addAll(Gson().fromJson(busInfoList?.ticketPriceJson, object : TypeToken<List<TicketTypeInfo>>() {}.type))

        // Cleared first so that running initData again cannot duplicate the types.
        ticketTypes.clear()
        ticketTypes.addAll(DataUtils.setTicketTypes(ticketPriceList))

        // Computes the first total price and real-name list from the starting counts.
        resetData()


    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_bus_no).text = busInfoList?.busNo
        findViewById<TextView>(R.id.tv_start_city).text = busInfoList?.departureCityName
        findViewById<TextView>(R.id.tv_arrive_city).text = busInfoList?.arrivalCityName
        findViewById<TextView>(R.id.tv_start_station).text = busInfoList?.departureStationName
        findViewById<TextView>(R.id.tv_arrive_station).text = busInfoList?.arrivalStationName
        findViewById<TextView>(R.id.tv_start_time).text = startTime
        findViewById<TextView>(R.id.tv_last_ticket_num).text = "${busInfoList?.surplusTicket}${resources.getString(R.string.table)}"

        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = ticketTypeAdapter

        // The add and delete callbacks share one handler. num is the new absolute count for that
        // type, not a delta.
        ticketTypeAdapter.setOnAddImgClickListener { typeCode, num ->
            changeTicketNum(typeCode, num)
        }

        ticketTypeAdapter.setOnDeleteImgClickListener { typeCode, num ->
            changeTicketNum(typeCode, num)

        }

        // Submit goes through noDoubleClickListener rather than through onClick.
        findViewById<Button>(R.id.btn_submit_order).setOnClickListener(noDoubleClickListener)

        // This label is handled in the activity's onClick override.
        findViewById<TextView>(R.id.tv_certification).setOnClickListener(this)
    }

    /**
     * @param typeCode 票种编码
     * @param num      数量
     */
    private fun changeTicketNum(typeCode: String, num: Int) {

        // Deferred in a lambda so it can run right away or from the dialog's positive button. It
        // writes num into every entity whose typeCode matches, then resetData discards any saved
        // real-name data.
        val setNum = {
            for (ticketTypeEntity in ticketTypes) {
                if (typeCode == ticketTypeEntity.typeCode) {
                    ticketTypeEntity.num = num
                }
            }
            resetData()
        }

        // Only the positive button applies the change. The neutral button leaves ticketTypes and
        // the saved real names as they are.
        if (hasRealName) {
            val dialog = MyMaterialDialog(MaterialDialog.Builder(this@BoatTicketSubmitActivity)
                    .title("提示")
                    .content("当前购买车票已经绑定实名信息，修改车票数量将会导致已保存的实名信息被清空，是否继续？")
                    .positiveText(R.string.sure)
                    .neutralText(R.string.cancel)
                    .autoDismiss(true)
                    .canceledOnTouchOutside(false)
                    .onPositive { dialog, which ->
                        setNum.invoke()
                    })
            dialog.show()
        } else {
            setNum.invoke()
        }
    }

    /**
     * Recomputes everything derived from the counts. It rebuilds totalRealNames, resets the
     * real-name flag and label, and recalculates the total in useCurrency. The label turns gray
     * only when realNameType is 0, and red for any other value or when busInfoList is null.
     */
    fun resetData() {
        totalRealNames = DataUtils.getChooseTicketInfos2(ticketTypes)
        hasRealName = false
        findViewById<TextView>(R.id.tv_certification).setText(R.string.need_submit)
        if (busInfoList != null && busInfoList?.realNameType == 0) {
            findViewById<TextView>(R.id.tv_certification).setTextColor(ContextCompat.getColor(this@BoatTicketSubmitActivity, R.color.Gray))
        } else {
            findViewById<TextView>(R.id.tv_certification).setTextColor(ContextCompat.getColor(this@BoatTicketSubmitActivity, R.color.Red))
        }
        findViewById<TextView>(R.id.tv_total_price).text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()
        ticketTypeAdapter.notifyDataSetChanged()
    }


    /**
     * Validates before locking. An empty list shows a toast, and a list longer than surplusTicket
     * is rejected; for example, 4 entries against 3 remaining tickets. Otherwise it calls
     * submitOrder.
     */
    private val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_submit_order -> {
                    if (totalRealNames.isEmpty()) {
                        showToast(this@BoatTicketSubmitActivity, resources.getString(R.string.must_more_than_one_ticket))
                    } else if (totalRealNames.size > busInfoList!!.surplusTicket.toInt()) {
                        showToast(this@BoatTicketSubmitActivity, resources.getString(R.string.ticket_more_than_total_num))
                    } else {
                        submitOrder()
                    }
                }
            }
        }

    }

    /**
     * Opens ShowPaperActivity with the current real-name list, the phone text and the trip's
     * realNameType, and requires at least one ticket. The result comes back to onActivityResult
     * under REQUEST_CODE.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_certification -> {
                if (totalRealNames.isEmpty()) {
                    showToast(this@BoatTicketSubmitActivity, resources.getString(R.string.must_more_than_one_ticket))
                } else {
                    ShowPaperActivity.startShowPaperActivity(this@BoatTicketSubmitActivity, totalRealNames, findViewById<ClearEditText>(R.id.et_phone).text.toString(), "action_boat_ticket", busInfoList!!.realNameType, REQUEST_CODE)
                }
            }
        }
    }

    /**
     * Sends the lock request with the ticket-count string, the real-name list as JSON and
     * URL-encoded name and phone. The response arrives in lockTicket(Root).
     */
    private fun submitOrder() {
        //票种编码和数量
        val ticketNumInfos = DataUtils.getTicketNumStr(ticketTypes)
        val realsInfo = Gson().toJson(totalRealNames)
        val userName = StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_user_name).text.toString(), "")
        val userPhone = StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_phone).text.toString(), "")

        mPresenter.lockTicket(busInfoList!!.busNo,
                ticketNumInfos,
                busInfoList!!.departureStationCode,
                busInfoList!!.arrivalStationCode,
                busInfoList!!.departureDate,
                useCurrency,
                "",
                BaseApplication.instance.orgNo!!,
                busInfoList!!.departureCityCode,
                busInfoList!!.arrivalCityCode,
                userName,
                userPhone,
                "",
                realsInfo,
                "P")


    }

    /**
     * Shows rspMsg whenever a head is present. Only when rspCode equals AppConstants.RSP_CODE does
     * it store the order and open the detail dialog; otherwise order2005 keeps its earlier value.
     */
    override fun lockTicket(lockTicket2005: Root) {
        if (lockTicket2005.head != null) {
            showToast(this, lockTicket2005.head.rspMsg)
            if (AppConstants.RSP_CODE == lockTicket2005.head.rspCode) {
                order2005 = lockTicket2005.body.rsP2005
                showTicketsDetail()
            }
        }

    }


    /**
     * Builds the order summary dialog from order2005. autoDismiss is false, so pressing pay leaves
     * it open, and it closes only when the purchase or the cancel request succeeds.
     */
    private fun showTicketsDetail() {
        val mLayoutInflater = LayoutInflater.from(this)
        val view = mLayoutInflater.inflate(R.layout.layout_buy_ticket_detail, null)
        view.findViewById<TextView>(R.id.tv_order_no).text = order2005!!.orderNo
        view.findViewById<TextView>(R.id.tv_order_price).text = order2005!!.orderSums
        view.findViewById<TextView>(R.id.tv_start_time).text = startTime
        view.findViewById<TextView>(R.id.tv_start_station).text = busInfoList?.departureStationName
        view.findViewById<TextView>(R.id.tv_arrive_station).text = busInfoList?.arrivalStationName
        view.findViewById<RecyclerView>(R.id.mOrderTicketInfoRecyclerView).apply {
            var adapter = SubmitTicketInfoAdapter(this@BoatTicketSubmitActivity, order2005!!.orderTicketInfo, R.layout.item_submit_ticket_info)
            layoutManager = LinearLayoutManager(this@BoatTicketSubmitActivity)
            this.adapter = adapter
        }

        val dialogBuilder = MaterialDialog.Builder(this@BoatTicketSubmitActivity)
                .title(R.string.cart_order_detail)
                .customView(view, false)
                .autoDismiss(false)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.goto_pay)
                .neutralText(R.string.cancel_order)
                .onPositive { dialog, which ->
                    showPayDialog()
                }
                .onNeutral { dialog, which ->
                    cancelOrder()
                }

        orderInfoDialog = MyMaterialDialog(dialogBuilder, 18f, 14f)
        orderInfoDialog?.show()
    }

    /**
     * Kept so that singleBuyTicket and cancelTicket can dismiss the order dialog later.
     */
    private var orderInfoDialog: MyMaterialDialog? = null

    /**
     * Defaults to "1" until showPayDialog stores the chosen ptCode. It is then sent with the
     * purchase and to the printer.
     */
    private var payType: String = "1"

    private var payDialog: MyMaterialDialog? = null

    /**
     * With exactly one pay item it skips the picker and uses payTypes[0]. Codes "5", "7" and "13"
     * start wxPay, icbcPay and acaPay; any other code calls printTicket at once. Picker items come
     * from DataUtils.getPayTypes(), but codes are read from BaseApplication.instance.payTypes by
     * the same index.
     */
    private fun showPayDialog() {
        var payItems = DataUtils.getPayTypes()
        if (payItems.size == 1) {
            payType = (BaseApplication.instance.payTypes[0] as PayType).ptCode
            when (payType) {
                "5" ->
                    WxOrderPayUtils.wxPay(this, order2005!!.orderSums)
                "7" ->
                    icbcPay(order2005!!.orderSums)
                "13" ->
                    acaPay(order2005!!.orderSums)
                else ->
                    printTicket()
            }
        } else {
            // The dialog cannot be cancelled or auto-dismissed. It closes only through its cancel
            // button, after a successful purchase, or on a SALE_RESP with status "00".
            val dialogBuilder = MaterialDialog.Builder(this@BoatTicketSubmitActivity)
                    .title(getString(R.string.order_to_pay))
                    .titleGravity(GravityEnum.CENTER)
                    .titleColor(Color.parseColor("#000000"))
                    .content(order2005?.orderSums + findViewById<TextView>(R.id.tv_pay_current).text.toString())
                    .contentGravity(GravityEnum.CENTER)
                    .items(payItems)
                    .autoDismiss(false)
                    .cancelable(false)
                    .positiveText(R.string.pay)
                    .neutralText(R.string.cancel)
                    .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition) { dialog, itemView, which, text -> false }
                    .onPositive { dialog, which ->
                        payType = (BaseApplication.instance.payTypes[dialog.selectedIndex] as PayType).ptCode

                        // For example, payTypes with codes ["1", "7"] and index 1 selected starts
                        // icbcPay.
                        when (payType) {
                            "5" ->
                                WxOrderPayUtils.wxPay(this@BoatTicketSubmitActivity, order2005!!.orderSums)
                            "7" ->
                                icbcPay(order2005!!.orderSums)
                            "13" ->
                                acaPay(order2005!!.orderSums)
                            else ->
                                printTicket()
                        }
                    }
                    .onNeutral { dialog, which ->
                        dialog.dismiss()
                    }

            payDialog = MyMaterialDialog(dialogBuilder, 18f, 14f)
            payDialog?.show()

        }


    }

    /**
     * Runs only when ICBC transactions are allowed and useCurrency is "1", and then only if the
     * icbcPay flag is on. Otherwise it shows a toast.
     */
    private fun icbcPay(amount: String) {
        if (BaseApplication.instance.canICBCTrans && TextUtils.equals("1", useCurrency)) {//工行
            if (BaseApplication.instance.icbcPay) {
                // 金额换算为分
                val l = Math.round(amount.toDouble() * 100)
                // The AIDL callback may arrive off the main thread, so its handling is posted with
                // runOnUiThread.
                ICBCTransAction.multiPurchase(ICBCTransAction.count, l, object : TransHandler.Stub() {
                    override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                        runOnUiThread {
                            val transResultBean = TransResultBean()
                            transResultBean.analysisResult(baseResult, transResult, extraInfo)
                            var icbcTransResult = IcbcTransResult.setIcbcTransResult(transResultBean)
                            icbcTransResult.oriAmount = l
                            // A result of 0 means paid. Any other result shows the description and
                            // then queries the transaction to find out whether it still went
                            // through.
                            if (0L == transResultBean.result) {
                                icbcPayFinish(icbcTransResult)
                            } else {
                                showToast(this@BoatTicketSubmitActivity, transResultBean.description)
                                icbcQueryOrder(icbcTransResult)
                            }

                        }
                    }
                })
            } else {
                showToast(this@BoatTicketSubmitActivity, "未开启工行E支付")
            }
        } else {
            //状态不支持支付
            showToast(this@BoatTicketSubmitActivity, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Runs only on an HK_N5_POS terminal with useCurrency "2". It registers CommandImpl with
     * CommandActivity before sending the SALE request. BigDecimal(amount) throws
     * NumberFormatException on a non-numeric sum. onResume handles the reply intent with action
     * SALE_RESP.
     */
    private fun acaPay(amount: String) {
        if (PosConstants.HK_N5_POS == BaseApplication.instance.posType && TextUtils.equals("2", useCurrency)) {//N5终端
            CommandActivity.setCommand(CommandImpl(this))
            var saleReq = SaleReq("SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(amount))

            val json = Gson().toJson(saleReq)
            CommandUtil.sendRequest(this@BoatTicketSubmitActivity, json)
        } else {
            //状态不支持支付
            showToast(this@BoatTicketSubmitActivity, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Returns without doing anything if the sequence or refNo is missing. Only a result of 0
     * finishes the payment; any other result is silently dropped.
     */
    fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(ICBCTransAction.count, "", transSequence, refNo, object : TransHandler.Stub() {
            override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                runOnUiThread {
                    val transResultBean = TransResultBean()
                    transResultBean.analysisResult(baseResult, transResult, extraInfo)
                    if (0L == transResultBean.result) {
                        icbcPayFinish(icbcTransResult)
                    }
                }
            }
        })
    }

    /**
     * Submits the purchase for the locked order, together with the extPay fields. Those hold
     * whatever the last payment path stored, or empty strings if none has run.
     */
    private fun printTicket() {
        var orderNo = order2005!!.orderNo
        mPresenter.singleBuyTicket(orderNo,
                payType,
                "",
                "0001",
                useCurrency,
                extPayRefNo,
                extPayOrderNo,
                extPayDateTime,
                extTranDesc)
    }

    /**
     * On success it closes both dialogs and then chooses a print route. Android POS devices print
     * with PrintAction starting at ticket index 0. Phone builds with the Bluetooth setting on hand
     * the tickets to BluetoothPrintActivity. Otherwise nothing is printed and the screen stays
     * open.
     */
    override fun singleBuyTicket(orderNo: String, singleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root) {
        if (singleBuyTicket2006.head != null) {
            showToast(this, singleBuyTicket2006.head.rspMsg)
            if (AppConstants.RSP_CODE == singleBuyTicket2006.head.rspCode) {
                payDialog?.dismiss()
                orderInfoDialog?.dismiss()

                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    // portName is blanked on every ticket before the POS print.
                    singleBuyTicket2006.body.rsP2006.printTicketInfo.forEach {
                        it.portName = ""
                    }

                    showLoading(resources.getString(R.string.printing_ticket))
                    PrintAction.boatTicket(this@BoatTicketSubmitActivity,
                            singleBuyTicket2006.body.rsP2006.printTicketInfo,
                            orderNo,
                            payType,
                            0,
                            object : PrintStatusListener {
                                // Success and failure both close the screen, so a print failure
                                // does not leave the order open here.
                                override fun success() {
                                    dismissLoading()
                                    finish()
                                }

                                override fun failed(msg: String) {
                                    dismissLoading()
                                    showToast(this@BoatTicketSubmitActivity, msg)
                                    finish()
                                }

                                // When paper runs out, printing restarts at the reported index
                                // with the same listener, so retries can repeat until success or
                                // failure.
                                override fun noPaper(index: Int) {
                                    dismissLoading()
                                    showLoading(resources.getString(R.string.printing_ticket))
                                    PrintAction.boatTicket(this@BoatTicketSubmitActivity,
                                            singleBuyTicket2006.body.rsP2006.printTicketInfo,
                                            orderNo,
                                            payType,
                                            index,
                                            this)
                                }

                            })
                } else {
                    // The stored preference comes back untyped and is cast to Boolean.
                    val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetoothDevice) {//是phone版本 并且使用蓝牙设备
                        var bundle = Bundle()
                        bundle.putSerializable("printTicketInfos", singleBuyTicket2006.body.rsP2006.printTicketInfo as Serializable)
                        bundle.putString("orderNo", orderNo)
                        bundle.putString("payType", payType)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this, BluetoothConstants.bluetooth_action_25, bundle)
                    }

                }


            }
        }

    }


    /**
     * Needs order2005 to be set. The result arrives in cancelTicket.
     */
    private fun cancelOrder() {
        var orderNo = order2005!!.orderNo
        mPresenter.cancelTicket(orderNo)

    }

    /**
     * On success it dismisses only the order dialog. order2005 is not cleared.
     */
    override fun cancelTicket(cancelTicket2011: com.melmerio.busticketsale.bean.res.res2011.Root) {
        if (cancelTicket2011.head != null) {
            showToast(this, cancelTicket2011.head.rspMsg)
            if (AppConstants.RSP_CODE == cancelTicket2011.head.rspCode) {
                orderInfoDialog?.dismiss()
            }
        }

    }

    /**
     * These four values are filled by whichever payment path succeeds and are read by printTicket.
     */
    private var extPayRefNo: String = ""//交易单号
    private var extPayOrderNo: String = ""//交易流水
    private var extPayDateTime: String = ""//交易完成时间
    private var extTranDesc: String = ""//其他描述信息
    private var useCurrency = "2"

    /**
     * Runs at construction, so instance always points to the newest activity object.
     */
    init {
        instance = this
    }

    /**
     * Shared by direct ICBC success and by the follow-up query. The !! calls throw if refNo or
     * tradeDate are absent.
     */
    fun icbcPayFinish(icbcTransResult: IcbcTransResult) {
        extPayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
        extPayRefNo = icbcTransResult.refNo!!
        extPayDateTime = icbcTransResult.tradeDate!!
        extTranDesc = Gson().toJson(icbcTransResult)
        printTicket()
    }


    /**
     * Handles the payment replies that onNewIntent stores as the current intent. JSONObject and
     * getString throw if the data or STATUS is missing.
     */
    override fun onResume() {
        super.onResume()

        val intent = intent
        if (intent != null) {
            var action: String? = intent.action
            if ("SALE_RESP" == action) {
                var saleRespData = intent.getStringExtra("SALE_DATA")
                val jsonObject = JSONObject(saleRespData)
                val status = jsonObject.getString("STATUS")
                // On status "00" it records the sale fields and sends a PRINT request for the same
                // txN_ID. The PRINT_RESP reply is handled further down.
                if ("00" == status) {
                    payDialog?.dismiss()
                    //付款成功时：
                    val saleResp = Gson().fromJson<SaleResp>(saleRespData, SaleResp::class.java!!)
                    extPayOrderNo = saleResp.tracE_NO
                    extPayRefNo = saleResp.hosT_REF
                    extPayDateTime = saleResp.txN_DATE
                    extTranDesc = Gson().toJson(saleResp)

                    //这里走的流程就是打印
                    var json = Gson().toJson(PrintReq("PRINT", saleResp.txN_ID, true))
                    CommandUtil.sendRequest(this@BoatTicketSubmitActivity, json)

                } else {
                    ToastUtils.showToast(this, "支付失败，status:" + status)
                }
                // Clearing the intent stops a later onResume from processing the same reply again.
                // The local action still holds SALE_RESP, so the PRINT_RESP branch is not entered.
                setIntent(null)
            }

            if ("PRINT_RESP" == action) {
                var printRespData = intent.getStringExtra("PRINT_DATA")
                val jsonObject = JSONObject(printRespData)
                val status = jsonObject.getString("STATUS")
                // Both a successful and a failed print status go on to submit the purchase; a
                // failure only adds a toast.
                if ("00" == status) {
                    printTicket()
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + status)
                    printTicket()
                }

                setIntent(null)
            }

        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the current intent so that the following onResume sees the reply's action.
        setIntent(intent);
    }

    /**
     * Handles two request codes. WxOrderPayUtils' code with RESULT_OK and a SUCCESS_CODE payResult
     * stores the reference, order number and converted pay date, then calls printTicket; anything
     * else is reported as failed. This path does not set extTranDesc. REQUEST_CODE with RESULT_OK
     * replaces the real-name list and marks it submitted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The !! throws if a RESULT_OK reply carries no data.
                val resultInfo = data!!.getStringExtra("payResult")
                val refNo = data.getStringExtra("referNum")
                if (WxPayConstants.SUCCESS_CODE == resultInfo) {
                    extPayRefNo = refNo
                    extPayOrderNo = data.getStringExtra("orderNo")
                    extPayDateTime = DateUtils.getNDate(data.getStringExtra("payData"))
                    printTicket()
                } else {
                    showToast(this, getString(R.string.pay_failed))
                }
            } else {
                showToast(this, getString(R.string.pay_failed))
            }
        } else {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
                val bundle = data?.extras
                bundle?.let {
                    totalRealNames = bundle.getSerializable("realNames") as ArrayList<NameMessage>
                    hasRealName = true
                    findViewById<TextView>(R.id.tv_certification).setText(R.string.has_submit)
                    findViewById<TextView>(R.id.tv_certification).setTextColor(ContextCompat.getColor(this@BoatTicketSubmitActivity, R.color.Black))

                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in initData.
        mPresenter.detachView()
    }

    override fun layoutId(): Int = R.layout.activity_boat_ticket_submit
}
