/*
 * Runs the round-trip boat ticket checkout. It shows the outbound and return sailings passed in by
 * startActivity, lets the operator pick ticket counts per ticket type and attach real-name records
 * for each leg, then locks, pays for, buys and prints both legs. Each network step goes through
 * BoatTicketSubmitPresenter and returns in the lockTicket, singleBuyTicket and cancelTicket
 * callbacks, which both legs share. The isGoLine flag tells each callback which leg it answers, so
 * normally the outbound request goes first and the return request is sent from the outbound
 * callback. Payment is taken once for the combined total, through WxOrderPayUtils,
 * ICBCTransAction, the CommandUtil request flow or no external step. The resulting reference
 * fields are reused for both purchases.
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
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.bean.json.TicketTypeInfo
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2005.RSP2005
import com.melmerio.busticketsale.bean.res.res2005.Root
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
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
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.util.ArrayList
import kotlin.properties.Delegates
import org.json.JSONObject

/**
 * Besides the presenter view, implements IcbcPayHost, whose payDialog, icbcQueryOrder and
 * icbcPayFinish members are overridden further down.
 */
class BoatDoubleTicketSubmitActivity : BaseActivity(), BoatTicketSubmitView, IcbcPayHost {


    /**
     * instance is set in initData; because of Delegates.notNull, reading it before any instance
     * has run initData throws.
     */
    companion object {
        /**
         * 用来存储上一次的Activity
         */
        var instance: Activity by Delegates.notNull()

        /**
         * Puts the two sailings under the extra keys that initData reads back with
         * getSerializableExtra. initData casts them without a null check, so both must be present.
         */
        fun startActivity(
            mContext: Context,
            goBusInfo: BusInfoList,
            backBusInfo: BusInfoList
        ) {
            val intent = Intent(mContext, BoatDoubleTicketSubmitActivity::class.java)
            intent.putExtra("goBusInfo", goBusInfo)
            intent.putExtra("backBusInfo", backBusInfo)
            mContext.startActivity(intent)
        }

    }

    /**
     * Request codes given to ShowPaperActivity so onActivityResult can tell which leg's real-name
     * result came back. They must differ from each other and from
     * WxOrderPayUtils.ORDER_PAY_REQUEST_CODE, which is checked first.
     */
    private val GO_REQUEST_CODE = 10001
    private val BACK_REQUEST_CODE = 10002

    /**
     * Assigned only in initData from the intent extras; later code dereferences them with !! on
     * that basis.
     */
    private var goBusInfo: BusInfoList? = null
    private var backBusInfo: BusInfoList? = null

    /**
     * 去程下单后的信息
     */
    private var goOrderInfo: RSP2005? = null

    /**
     * 返程下单后的信息
     */
    private var backOrderInfo: RSP2005? = null

    /**
     * 请求网络的接口类
     */
    private var mPresenter: BoatTicketSubmitPresenter = BoatTicketSubmitPresenter()

    /**
     * 去程的发车时间
     */
    private var startTime: String = ""
    /**
     * 返程的发车时间
     */
    private var backTime: String = ""


    /**
     * Price entries parsed from goBusInfo.ticketPriceJson. DataUtils derives the selectable ticket
     * types from them and uses them again for every outbound total.
     */
    private var goTicketPriceList: ArrayList<TicketTypeInfo> = arrayListOf()

    /**
     * 去程票种
     */
    val goTicketTypes: ArrayList<TicketTypeEntity> = arrayListOf()

    /**
     * 去程实名信息
     */
    private var goTotalRealNames: ArrayList<NameMessage> = arrayListOf()

    /**
     * Created on first access, which is the notifyDataSetChanged in resetGoData during initData,
     * so it exists before initView attaches it. It holds goTicketTypes itself, so that list is
     * cleared and refilled in place to keep the rows in step with the data.
     */
    private val goTicketTypeAdapter: TicketTypeAdapter by lazy {
        TicketTypeAdapter(this, goTicketTypes, R.layout.item_ticket_type)
    }


    /**
     * Return-leg price entries, parsed from backBusInfo.ticketPriceJson and used the same way as
     * goTicketPriceList.
     */
    private var backTicketPriceList: ArrayList<TicketTypeInfo> = arrayListOf()

    /**
     * 返程票种
     */
    val backTicketTypes: ArrayList<TicketTypeEntity> = arrayListOf()

    /**
     * 返程实名信息
     */
    private var backTotalRealNames: ArrayList<NameMessage> = arrayListOf()


    /**
     * Return-leg adapter, first created by resetBackData in initData and bound to backTicketTypes
     * in place.
     */
    private val backTicketTypeAdapter: TicketTypeAdapter by lazy {
        TicketTypeAdapter(this, backTicketTypes, R.layout.item_ticket_type)
    }


    /**
     * 是否选择去程
     */
    private var isGoLine = true

    /**
     * Currency code sent with every request and used to label prices. initData overwrites the "2"
     * default with DataUtils.getDefaultCurrency. icbcPay proceeds only when it is "1", and acaPay
     * only when it is "2".
     */
    private var useCurrency = "2"

    /**
     * Summary dialog from showTicketsDetail. It stays open during payment and is dismissed only
     * when the user cancels the orders or after the return purchase succeeds.
     */
    private var orderInfoDialog: MyMaterialDialog? = null
    /**
     * Payment choice dialog, built only when more than one payment mode exists. singleBuyTicket
     * and the SALE_RESP branch of onResume dismiss it.
     */
    override var payDialog: MyMaterialDialog? = null
    /**
     * Sum of both legs' orderSums, computed in showTicketsDetail and passed as a string amount to
     * whichever payment path is chosen.
     */
    private var totalPrice = 0.0


    /**
     * This field and the next three hold external payment details. The icbcPayFinish,
     * onActivityResult or onResume handlers fill them, and both buy requests send them. They stay
     * empty when the chosen pay type has no external step.
     */
    private var extPayRefNo = ""

    private var extPayOrderNo = ""

    private var extPayDateTime = ""

    private var extTranDesc = ""

    /**
     * ptCode of the chosen payment mode. "5", "7" and "13" route to an external payment step, and
     * any other code buys immediately.
     */
    private var payType = "1"

    /**
     * Ticket print data returned by the outbound and return purchases. The print paths blank each
     * entry's portName before printing.
     */
    private var goPrintInfos: ArrayList<PrintTicketInfo> = arrayListOf()
    private var backPrintInfos: ArrayList<PrintTicketInfo> = arrayListOf()

    /**
     * Set when ShowPaperActivity returns real-name records for a leg, and cleared by resetGoData /
     * resetBackData. Submission requires it for any leg whose realNameType is not 0. While it is
     * set, a count change asks for confirmation first.
     */
    private var hasGoRealName = false
    private var hasBackRealName = false

    /**
     * Controls whether cancelTicket shows the server message. It is false for the automatic cancel
     * of the outbound order after a return lock fails, and true when the user cancels both orders.
     */
    private var isShowCancelMsg = true

    /**
     * 去程车票是否已购买成功
     */
    private var goTicketBought = false


    /**
     * Submit handler; the checks run in order. Both legs need at least one ticket, neither may
     * exceed its sailing's surplusTicket, and a leg whose realNameType is not 0 needs submitted
     * real-name records. The first failing check shows a toast and stops. Only after all pass is
     * the outbound order locked, which starts the chained lock flow.
     */
    private val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_submit_order -> {
                    if (goTotalRealNames.isEmpty()) {
                        showToast(this@BoatDoubleTicketSubmitActivity, "去程购票数量不能为0")
                        return
                    }
                    if (backTotalRealNames.isEmpty()) {
                        showToast(this@BoatDoubleTicketSubmitActivity, "返程购票数量不能为0")
                        return
                    }
                    // The real-name list's size is taken as the ticket count. For example, 3
                    // entries against a surplusTicket of "2" are rejected.
                    if (goTotalRealNames.size > goBusInfo!!.surplusTicket.toInt()) {
                        showToast(this@BoatDoubleTicketSubmitActivity, "去程余票不足")
                        return
                    }
                    if (backTotalRealNames.size > backBusInfo!!.surplusTicket.toInt()) {
                        showToast(this@BoatDoubleTicketSubmitActivity, "返程余票不足")
                        return
                    }
                    if (goBusInfo?.realNameType != 0 && !hasGoRealName) {
                        showToast(this@BoatDoubleTicketSubmitActivity, "去程线路需提交实名信息，请先完善实名信息")
                        return
                    }
                    if (backBusInfo?.realNameType != 0 && !hasBackRealName) {
                        showToast(this@BoatDoubleTicketSubmitActivity, "返程线路需提交实名信息，请先完善实名信息")
                        return
                    }
                    submitGoOrder()
                }
            }
        }
    }

    /**
     * Attaches the presenter before any request can call back into this view. Then it reads both
     * sailings, formats their departure strings and builds the per-type ticket lists. resetGoData
     * and resetBackData then compute the initial totals and certification labels.
     */
    override fun initData() {
        mPresenter.attachView(this)
        instance = this
        setTitleContent(R.string.submit_order)
        // Cast without a null check, so a missing extra fails here.
        goBusInfo = intent.getSerializableExtra("goBusInfo") as BusInfoList
        backBusInfo = intent.getSerializableExtra("backBusInfo") as BusInfoList
        // Reformats departureDate from yyyyMMdd to yyyy-MM-dd and appends departureTime passed
        // through StringUtils.insertString with ":" at position 2. The result is shown here and in
        // the summary dialog.
        startTime = "${DateUtils.format(
            goBusInfo?.departureDate!!,
            "yyyyMMdd",
            "yyyy-MM-dd"
        )} ${StringUtils.insertString(goBusInfo?.departureTime, ":", 2)}"

        backTime = "${DateUtils.format(
            backBusInfo?.departureDate!!,
            "yyyyMMdd",
            "yyyy-MM-dd"
        )} ${StringUtils.insertString(backBusInfo?.departureTime, ":", 2)}"

        useCurrency = DataUtils.getDefaultCurrency()
        // The TypeToken keeps the generic element type so Gson builds TicketTypeInfo entries. The
        // price list is appended to, while the type list below is cleared first.
        val goTicketPriceTypeToken = object : TypeToken<ArrayList<TicketTypeInfo>>() {}.type
        goTicketPriceList.addAll(
            Gson().fromJson(
                goBusInfo?.ticketPriceJson,
                goTicketPriceTypeToken
            )
        )
        goTicketTypes.clear()
        goTicketTypes.addAll(DataUtils.setTicketTypes(goTicketPriceList))
        resetGoData()

        val backTicketPriceTypeToken = object : TypeToken<ArrayList<TicketTypeInfo>>() {}.type
        backTicketPriceList.addAll(
            Gson().fromJson(
                backBusInfo?.ticketPriceJson,
                backTicketPriceTypeToken
            )
        )
        backTicketTypes.clear()
        backTicketTypes.addAll(DataUtils.setTicketTypes(backTicketPriceList))
        resetBackData()
    }

    /**
     * Binds both sailings' fields and adapters. Add and delete taps in either adapter report a
     * ticket type code and count to changeGoTicketNum or changeBackTicketNum. The certification
     * labels go through onClick, and the submit button goes through noDoubleClickListener.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_go_bus_no).text = goBusInfo?.busNo
        findViewById<TextView>(R.id.tv_go_start_city).text = goBusInfo?.departureCityName
        findViewById<TextView>(R.id.tv_go_arrive_city).text = goBusInfo?.arrivalCityName
        findViewById<TextView>(R.id.tv_go_start_station).text = goBusInfo?.departureStationName
        findViewById<TextView>(R.id.tv_go_arrive_station).text = goBusInfo?.arrivalStationName
        findViewById<TextView>(R.id.tv_start_time).text = startTime
        findViewById<TextView>(R.id.tv_go_currency).text = DataUtils.getCurrencyStr(useCurrency)
        // Remaining seats are shown as the raw surplusTicket string followed by the R.string.table
        // suffix.
        findViewById<TextView>(R.id.tv_go_last_ticket_num).text =
            "${goBusInfo?.surplusTicket}${resources.getString(R.string.table)}"
        findViewById<RecyclerView>(R.id.rv_go_num).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_go_num).adapter = goTicketTypeAdapter

        goTicketTypeAdapter.setOnAddImgClickListener { selectTicketTypeCode, num ->
            changeGoTicketNum(selectTicketTypeCode, num)
        }
        goTicketTypeAdapter.setOnDeleteImgClickListener { selectTicketTypeCode, num ->
            changeGoTicketNum(selectTicketTypeCode, num)
        }

        findViewById<TextView>(R.id.tv_back_bus_no).text = backBusInfo?.busNo
        findViewById<TextView>(R.id.tv_back_start_city).text = backBusInfo?.departureCityName
        findViewById<TextView>(R.id.tv_back_arrive_city).text = backBusInfo?.arrivalCityName
        findViewById<TextView>(R.id.tv_back_start_station).text = backBusInfo?.departureStationName
        findViewById<TextView>(R.id.tv_back_arrive_station).text = backBusInfo?.arrivalStationName
        findViewById<TextView>(R.id.tv_back_time).text = backTime
        findViewById<TextView>(R.id.tv_back_currency).text = DataUtils.getCurrencyStr(useCurrency)
        findViewById<TextView>(R.id.tv_back_last_ticket_num).text =
            "${backBusInfo?.surplusTicket}${resources.getString(R.string.table)}"
        findViewById<RecyclerView>(R.id.rv_back_num).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_back_num).adapter = backTicketTypeAdapter

        backTicketTypeAdapter.setOnAddImgClickListener { selectTicketTypeCode, num ->
            changeBackTicketNum(selectTicketTypeCode, num)
        }
        backTicketTypeAdapter.setOnDeleteImgClickListener { selectTicketTypeCode, num ->
            changeBackTicketNum(selectTicketTypeCode, num)
        }

        findViewById<TextView>(R.id.tv_go_certification).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_back_certification).setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit_order).setOnClickListener(noDoubleClickListener)
    }


    /**
     * Applies an outbound count change through GoTicketNumSetter. When real-name records are
     * already bound, a dialog first warns that saved real-name data will be cleared. Only its
     * positive button, handled by GoTicketNumConfirm wrapping the same setter, carries the change
     * out. Without bound records, update runs at once.
     */
    private fun changeGoTicketNum(selectTicketTypeCode: String, num: Int) {
        val changeGoTicketNumAction =
            GoTicketNumSetter(this, selectTicketTypeCode, num)

        if (hasGoRealName) {
            MyMaterialDialog(
                MaterialDialog.Builder(this).title("提示")
                    .content("当前购买车票已经绑定实名信息，修改车票数量将会导致已保存的实名信息被清空，是否继续？")
                    .positiveText(R.string.sure)
                    .neutralText(R.string.cancel)
                    .autoDismiss(true)
                    .canceledOnTouchOutside(false)
                    .onPositive(
                        GoTicketNumConfirm(
                            changeGoTicketNumAction
                        )
                    )
            ).show()
        } else {
            changeGoTicketNumAction.update()
        }
    }


    /**
     * Return-leg counterpart of changeGoTicketNum, using BackTicketNumSetter and
     * BackTicketNumConfirm.
     */
    private fun changeBackTicketNum(selectTicketTypeCode: String, num: Int) {
        val changeBackTicketNumAction =
            BackTicketNumSetter(this, selectTicketTypeCode, num)
        if (hasBackRealName) {
            MyMaterialDialog(
                MaterialDialog.Builder(this).title("提示")
                    .content("当前购买车票已经绑定实名信息，修改车票数量将会导致已保存的实名信息被清空，是否继续？")
                    .positiveText(R.string.sure)
                    .neutralText(R.string.cancel)
                    .autoDismiss(true)
                    .canceledOnTouchOutside(false)
                    .onPositive(
                        BackTicketNumConfirm(
                            changeBackTicketNumAction
                        )
                    )

            ).show()
        } else {
            changeBackTicketNumAction.update()
        }
    }

    /**
     * Rebuilds the outbound real-name list from the selected counts, which discards any records
     * returned by ShowPaperActivity, so they must be submitted again. The label turns gray when
     * realNameType is 0, the case submission does not check, and red otherwise. The total is
     * recomputed from prices, selected types and currency.
     */
    fun resetGoData() {
        goTotalRealNames = DataUtils.getChooseTicketInfos(goTicketTypes)
        hasGoRealName = false
        findViewById<TextView>(R.id.tv_go_certification).setText(R.string.need_submit)
        if (goBusInfo != null && goBusInfo?.realNameType == 0) {
            findViewById<TextView>(R.id.tv_go_certification).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.Gray
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_go_certification).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.Red
                )
            )
        }
        findViewById<TextView>(R.id.tv_go_total_price).text =
            DataUtils.getTotalPrice(goTicketPriceList, goTicketTypes, useCurrency).toString()
        goTicketTypeAdapter.notifyDataSetChanged()
    }

    /**
     * Return-leg counterpart of resetGoData, following the same rules.
     */
    fun resetBackData() {
        backTotalRealNames = DataUtils.getChooseTicketInfos(backTicketTypes)
        hasBackRealName = false
        findViewById<TextView>(R.id.tv_back_certification).setText(R.string.need_submit)
        if (backBusInfo != null && backBusInfo?.realNameType == 0) {
            findViewById<TextView>(R.id.tv_back_certification).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.Gray
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_back_certification).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.Red
                )
            )
        }
        findViewById<TextView>(R.id.tv_back_total_price).text =
            DataUtils.getTotalPrice(backTicketPriceList, backTicketTypes, useCurrency).toString()
        backTicketTypeAdapter.notifyDataSetChanged()
    }

    /**
     * Opens ShowPaperActivity for the tapped leg with that leg's current real-name list, the phone
     * number typed so far and the leg's realNameType. The request code identifies the leg in
     * onActivityResult. An empty list shows a toast instead.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_go_certification -> {
                if (goTotalRealNames.isEmpty()) {
                    showToast(this, resources.getString(R.string.must_more_than_one_ticket))
                    return
                }
                ShowPaperActivity.startShowPaperActivity(
                    this,
                    goTotalRealNames,
                    findViewById<ClearEditText>(R.id.et_phone).text.toString(),
                    "action_boat_ticket",
                    goBusInfo!!.realNameType,
                    GO_REQUEST_CODE
                )
            }

            R.id.tv_back_certification -> {
                if (backTotalRealNames.isEmpty()) {
                    showToast(this, resources.getString(R.string.must_more_than_one_ticket))
                    return
                }
                ShowPaperActivity.startShowPaperActivity(
                    this,
                    backTotalRealNames,
                    findViewById<ClearEditText>(R.id.et_phone).text.toString(),
                    "action_boat_ticket",
                    backBusInfo!!.realNameType,
                    BACK_REQUEST_CODE
                )
            }
        }
    }

    /**
     * 去程提交订单
     */
    private fun submitGoOrder() {
        // Locks the outbound sailing with its ticket counts and real-name JSON. Name and phone
        // come from the shared form and are encoded through StringUtils.getURLEncodeString, as in
        // submitBackOrder. The answer arrives in lockTicket while isGoLine is true.
        val ticketNumStr = DataUtils.getTicketNumStr(goTicketTypes)
        val realNameStr = Gson().toJson(goTotalRealNames)
        val userName = StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_user_name).text.toString(), "")
        val userPhone = StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_phone).text.toString(), "")
        mPresenter.lockTicket(
            goBusInfo!!.busNo,
            ticketNumStr,
            goBusInfo!!.departureStationCode,
            goBusInfo!!.arrivalStationCode,
            goBusInfo!!.departureDate,
            useCurrency,
            "",
            BaseApplication.getInstance().orgNo!!,
            goBusInfo!!.departureCityCode,
            goBusInfo!!.arrivalCityCode,
            userName,
            userPhone,
            "",
            realNameStr,
            "P"
        )
    }

    /**
     * 返程提交订单
     */
    @Throws(UnsupportedEncodingException::class)
    private fun submitBackOrder() {
        // Called only from lockTicket after the outbound lock succeeded and isGoLine was set to
        // false, so its answer is read as the return leg's.
        val ticketNumStr = DataUtils.getTicketNumStr(backTicketTypes)
        val realNameStr = Gson().toJson(backTotalRealNames)
        val userName = StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_user_name).text.toString(), "")
        val userPhone = StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_phone).text.toString(), "")
        mPresenter.lockTicket(
            backBusInfo!!.busNo,
            ticketNumStr,
            backBusInfo!!.departureStationCode,
            backBusInfo!!.arrivalStationCode,
            backBusInfo!!.departureDate,
            useCurrency,
            "",
            BaseApplication.getInstance().orgNo!!,
            backBusInfo!!.departureCityCode,
            backBusInfo!!.arrivalCityCode,
            userName,
            userPhone,
            "",
            realNameStr,
            "P"
        )
    }


    /**
     * Presenter callback for both lock requests. Outbound success stores the order and immediately
     * locks the return leg. Return success stores that order and opens the summary dialog. A
     * failed return lock resets isGoLine and cancels the already locked outbound order without a
     * cancel toast. A failed outbound lock only shows the message, leaving isGoLine true for the
     * next submit.
     */
    @Throws(UnsupportedEncodingException::class)
    override fun lockTicket(lockTicket2005: Root) {
        if (lockTicket2005.head != null) {
            if (AppConstants.RSP_CODE == lockTicket2005.head.rspCode) {
                if (isGoLine) {
                    isGoLine = false
                    goOrderInfo = lockTicket2005.body.rsP2005
                    // A freshly locked outbound order is unpaid, so showPayDialog must not take
                    // its retry shortcut for it.
                    goTicketBought = false
                    submitBackOrder()
                } else {
                    isGoLine = true
                    backOrderInfo = lockTicket2005.body.rsP2005
                    showTicketsDetail()
                }
            } else {
                showToast(this, lockTicket2005.head.rspMsg)
                // isGoLine false here means the outbound lock already succeeded and goOrderInfo is
                // set.
                if (!isGoLine) {
                    isGoLine = true
                    isShowCancelMsg = false
                    cancelOrder(goOrderInfo!!.orderNo)
                }
            }
        } else {
            showToast(this, "请求失败")
            if (!isGoLine) {
                isGoLine = true
                isShowCancelMsg = false
                cancelOrder(goOrderInfo!!.orderNo)
            }
        }
    }


    /**
     * 显示单子详情的Dialog
     */
    private fun showTicketsDetail() {
        // Builds the summary view with each order's number, stations, departure time and ticket
        // list.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_boat_double_order_info, null)
        view.findViewById<TextView>(R.id.tv_go_start_station).text =
            goBusInfo?.departureStationName
        view.findViewById<TextView>(R.id.tv_go_arrive_station).text =
            goBusInfo?.arrivalStationName
        view.findViewById<TextView>(R.id.tv_go_order_no).text = goOrderInfo!!.orderNo
        view.findViewById<TextView>(R.id.tv_go_time).text = startTime
        view.findViewById<RecyclerView>(R.id.rv_go).layoutManager = LinearLayoutManager(this)
        val goAdapter = SubmitTicketInfoAdapter(
            this, goOrderInfo!!.orderTicketInfo,
            R.layout.item_submit_ticket_info
        )
        view.findViewById<RecyclerView>(R.id.rv_go).adapter = goAdapter

        view.findViewById<TextView>(R.id.tv_back_start_station).text =
            backBusInfo?.departureStationName
        view.findViewById<TextView>(R.id.tv_back_arrive_station).text =
            backBusInfo?.arrivalStationName
        view.findViewById<TextView>(R.id.tv_back_order_no).text = backOrderInfo!!.orderNo
        view.findViewById<TextView>(R.id.tv_back_time).text = backTime
        view.findViewById<RecyclerView>(R.id.rv_back).layoutManager = LinearLayoutManager(this)
        val backAdapter = SubmitTicketInfoAdapter(
            this, backOrderInfo!!.orderTicketInfo,
            R.layout.item_submit_ticket_info
        )
        view.findViewById<RecyclerView>(R.id.rv_back).adapter = backAdapter

        // For example, orderSums of "30.00" and "25.50" give a totalPrice of 55.5, shown with the
        // currency label.
        totalPrice = goOrderInfo?.orderSums!!.toDouble() + backOrderInfo?.orderSums!!.toDouble()
        view.findViewById<TextView>(R.id.tv_total_price).text =
            "${totalPrice} ${DataUtils.getCurrencyStr(useCurrency)}"

        // autoDismiss(false) keeps the summary open while paying. Go to pay runs showPayDialog.
        // Cancel order dismisses the dialog and cancels both orders with cancel messages shown.
        val mBuilder = MaterialDialog.Builder(this)
            .title(R.string.cart_order_detail)
            .customView(view, true)
            .autoDismiss(false)
            .cancelable(true)
            .canceledOnTouchOutside(false)
            .positiveText(R.string.goto_pay)
            .neutralText(R.string.cancel_order)
            .onPositive { _, _ ->
                showPayDialog()
            }
            .onNeutral { dialog, _ ->
                dialog.dismiss()
                isShowCancelMsg = true
                cancelOrder(goOrderInfo!!.orderNo)
                cancelOrder(backOrderInfo!!.orderNo)
            }

        orderInfoDialog = MyMaterialDialog(mBuilder, 18f, 14f)
        orderInfoDialog?.show()
    }

    /**
     * 显示支付方式的Dialog
     */
    private fun showPayDialog() {
        // goTicketBought still true means the outbound purchase succeeded but the return purchase
        // failed. So payment is skipped and only the return purchase is retried, with the payment
        // details already captured. isGoLine is set false so singleBuyTicket reads the answer as
        // the return leg.
        if (goTicketBought) {
            isGoLine = false
            buyBackTicket()
            return
        }
        // With one payment mode there is no choice dialog, and the first payTypes entry's ptCode
        // is dispatched directly. Codes "5", "7" and "13" start an external payment whose result
        // later calls buyGoTicket. Any other code buys at once.
        val paymentMode = DataUtils.getPayTypes()
        if (paymentMode.size == 1) {
            payType = BaseApplication.getInstance().payTypes[0].ptCode
            when (payType) {
                "5" -> {
                    WxOrderPayUtils.wxPay(this, totalPrice.toString())
                }
                "7" -> {
                    icbcPay(totalPrice.toString())
                }
                "13" -> {
                    acaPay(totalPrice.toString())
                }
                else -> {
                    buyGoTicket()
                }
            }
        } else {
            // With several modes, shows a single-choice list preselected at crashPosition. Pay
            // uses the dialog's selectedIndex directly as an index into BaseApplication payTypes,
            // so the list from DataUtils.getPayTypes and payTypes must be in the same order.
            val mBuilder = MaterialDialog.Builder(this)
                .title(getString(R.string.order_to_pay))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content("${totalPrice} ${DataUtils.getCurrencyStr(useCurrency)}")
                .contentGravity(GravityEnum.CENTER)
                .items(paymentMode)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.pay)
                .neutralText(R.string.cancel)
                .itemsCallbackSingleChoice(
                    BaseApplication.getInstance().crashPosition,
                    PayTypeSingleChoice
                )
                .onPositive { dialog, _ ->
                    payType = BaseApplication.getInstance().payTypes[dialog.selectedIndex].ptCode
                    when (payType) {
                        "5" -> {
                            WxOrderPayUtils.wxPay(this, totalPrice.toString())
                        }
                        "7" -> {
                            icbcPay(totalPrice.toString())
                        }
                        "13" -> {
                            acaPay(totalPrice.toString())
                        }
                        else -> {
                            buyGoTicket()
                        }
                    }
                    // Dismissed right after dispatch. External payments report back later through
                    // onActivityResult, onResume or the handler passed to ICBCTransAction.
                    dialog.dismiss()
                }.onNeutral(PayDialogNeutral)

            payDialog = MyMaterialDialog(mBuilder, 18f, 14f)
            payDialog?.show()
        }
    }


    /**
     * Runs only when canICBCTrans is set, the currency is "1" and icbcPay is enabled. The amount
     * is converted to hundredths and rounded, so "55.5" becomes 5550. IcbcPayTransHandler receives
     * the same figure.
     */
    private fun icbcPay(amount: String) {
        if (BaseApplication.getInstance().canICBCTrans && TextUtils.equals("1", useCurrency)) {
            if (BaseApplication.getInstance().icbcPay) {
                val money = Math.round(amount.toDouble() * 100)
                ICBCTransAction.multiPurchase(
                    ICBCTransAction.count,
                    money,
                    IcbcPayTransHandler(this, money)
                )
            } else {
                showToast(this, "未开启工行E支付")
            }
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }


    /**
     * Runs only on an HK_N5_POS terminal with currency "2". CommandImpl is registered on
     * CommandActivity first, then a SALE request with a new transaction id and the amount is sent
     * as JSON through CommandUtil. The answer comes back as a SALE_RESP intent, handled in
     * onNewIntent and onResume.
     */
    private fun acaPay(amount: String) {
        if (PosConstants.HK_N5_POS == BaseApplication.getInstance().posType && TextUtils.equals(
                "2",
                useCurrency
            )
        ) {
            CommandActivity.setCommand(CommandImpl(this))
            val saleReq =
                SaleReq("SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(amount))
            val reqStr = Gson().toJson(saleReq)
            CommandUtil.sendRequest(this, reqStr)
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * 查询工行交易记录
     */
    override fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        // Both values are required. If either is null, the method returns without querying.
        // transSequence arrives as a string and is converted to Long.
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(
            ICBCTransAction.count,
            "",
            transSequence,
            refNo,
            IcbcQueryOrderHandler(this, icbcTransResult)
        )
    }

    /**
     * 工行支付成功后的回调
     */
    override fun icbcPayFinish(icbcTransResult: IcbcTransResult) {
        // Stores the order or reference number, the reference, the trade date and the whole result
        // as JSON, then starts the outbound purchase. refNo and tradeDate are dereferenced with
        // !!.
        extPayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
        extPayRefNo = icbcTransResult.refNo!!
        extPayDateTime = icbcTransResult.tradeDate!!
        extTranDesc = Gson().toJson(icbcTransResult)
        buyGoTicket()
    }


    /**
     * 购买去程车票
     */
    private fun buyGoTicket() {
        // Buys the locked outbound order with the chosen payType, currency and external payment
        // details. singleBuyTicket receives the answer while isGoLine is true.
        mPresenter.singleBuyTicket(
            goOrderInfo!!.orderNo,
            payType,
            "",
            "0001",
            useCurrency,
            extPayRefNo,
            extPayOrderNo,
            extPayDateTime,
            extTranDesc
        )
    }

    /**
     * 购买回程车票
     */
    private fun buyBackTicket() {
        // Uses the same payment details as the outbound purchase, since one payment covered the
        // combined total.
        mPresenter.singleBuyTicket(
            backOrderInfo!!.orderNo,
            payType,
            "",
            "0001",
            useCurrency,
            extPayRefNo,
            extPayOrderNo,
            extPayDateTime,
            extTranDesc
        )
    }


    /**
     * Presenter callback for both purchases. Outbound success stores its print data, sets
     * goTicketBought and buys the return leg at once. Return success stores its print data, closes
     * both dialogs and starts printing. After a return failure, isGoLine is reset while
     * goTicketBought stays true. The next Go to pay in the still-open summary then retries only
     * the return purchase.
     */
    override fun singleBuyTicket(
        orderNo: String,
        singleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root
    ) {
        if (singleBuyTicket2006.head != null) {
            if (AppConstants.RSP_CODE == singleBuyTicket2006.head.rspCode) {
                if (isGoLine) {
                    isGoLine = false
                    goPrintInfos = singleBuyTicket2006.body.rsP2006.printTicketInfo
                    goTicketBought = true
                    buyBackTicket()
                } else {
                    isGoLine = true
                    backPrintInfos = singleBuyTicket2006.body.rsP2006.printTicketInfo
                    payDialog?.dismiss()
                    orderInfoDialog?.dismiss()
                    printGoTicket()
                }
            } else {
                showToast(this, singleBuyTicket2006.head.rspMsg)
                if (!isGoLine) {
                    isGoLine = true
                }
            }
        } else {
            showToast(this, "请求失败")
            if (!isGoLine) {
                isGoLine = true
            }
        }
    }

    /**
     * 打印去程票据
     */
    private fun printGoTicket() {
        // On an Android POS whose previous print has finished, the outbound tickets print first,
        // and the return tickets print from success. A failure toasts and closes the screen.
        // noPaper restarts the same job with the reported index as the start position and the same
        // listener.
        if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
            for (goInfo in goPrintInfos) {
                goInfo.portName = ""
            }
            showLoading(resources.getString(R.string.printing_ticket))
            PrintAction.boatTicket(
                this,
                goPrintInfos,
                goOrderInfo!!.orderNo,
                payType,
                0,
                object : PrintStatusListener {
                    override fun success() {
                        dismissLoading()
                        printBackTicket()
                    }

                    override fun failed(msg: String) {
                        dismissLoading()
                        showToast(this@BoatDoubleTicketSubmitActivity, msg)
                        finish()
                    }

                    override fun noPaper(index: Int) {
                        dismissLoading()
                        showLoading(resources.getString(R.string.printing_ticket))
                        PrintAction.boatTicket(
                            this@BoatDoubleTicketSubmitActivity,
                            goPrintInfos,
                            goOrderInfo!!.orderNo,
                            payType,
                            index,
                            this
                        )
                    }
                })
        } else {
            // Otherwise, a phone build with the Bluetooth preference on hands both legs' print
            // data, order numbers and payType to BluetoothPrintActivity. When neither condition
            // holds, no printing starts here and the screen stays open.
            val useBluetoothDevice = SpUtils.getSharedPreferences(
                AppConstants.isUseBluetoothDevice,
                AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE
            ) as Boolean
            if (AppConstants.isPhoneApk && useBluetoothDevice) {
                //进到蓝牙打印界面
                for (goInfo in goPrintInfos) {
                    goInfo.portName = ""
                }
                for (backInfo in backPrintInfos) {
                    backInfo.portName = ""
                }
                val bundle = Bundle()
                bundle.putSerializable("goPrintInfos", goPrintInfos)
                bundle.putSerializable("goOrderNo", goOrderInfo!!.orderNo)
                bundle.putSerializable("backPrintInfos", backPrintInfos)
                bundle.putSerializable("backOrderNo", backOrderInfo!!.orderNo)
                bundle.putString("payType", payType)
                BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(
                    this,
                    BluetoothConstants.bluetooth_action_3,
                    bundle
                )
            }
        }
    }


    /**
     * 打印返程票据
     */
    private fun printBackTicket() {
        // Called only after the outbound print succeeds. Success or failure closes the screen, and
        // noPaper resumes from the reported index as on the outbound leg.
        for (backInfo in backPrintInfos) {
            backInfo.portName = ""
        }
        showLoading(resources.getString(R.string.printing_ticket))
        PrintAction.boatTicket(
            this,
            backPrintInfos,
            backOrderInfo!!.orderNo,
            payType,
            0,
            object : PrintStatusListener {
                override fun success() {
                    dismissLoading()
                    finish()
                }

                override fun failed(msg: String) {
                    dismissLoading()
                    showToast(this@BoatDoubleTicketSubmitActivity, msg)
                    finish()
                }

                override fun noPaper(index: Int) {
                    dismissLoading()
                    showLoading(resources.getString(R.string.printing_ticket))
                    PrintAction.boatTicket(
                        this@BoatDoubleTicketSubmitActivity,
                        backPrintInfos,
                        backOrderInfo!!.orderNo,
                        payType,
                        index,
                        this
                    )
                }
            })
    }


    /**
     * 取消订单
     */
    private fun cancelOrder(orderNo: String) {
        // The result arrives in cancelTicket, which reads isShowCancelMsg, so callers set that
        // flag before calling.
        mPresenter.cancelTicket(orderNo)
    }

    /**
     * Shows the server message only when the response has a head and cancel messages are enabled.
     * Counts, real-name data and the leg flags are not touched here.
     */
    override fun cancelTicket(cancelTicket2011: com.melmerio.busticketsale.bean.res.res2011.Root) {
        if (cancelTicket2011.head != null && isShowCancelMsg) {
            showToast(this, cancelTicket2011.head.rspMsg)
        }
    }


    /**
     * Handles responses from the command app, which arrive as new intents stored by onNewIntent.
     * The launch intent matches neither action, so a normal resume does nothing here.
     */
    override fun onResume() {
        super.onResume()
        //获取Intent
        val intent = this.intent
        if (null != intent) {
            val action = intent.action
            // STATUS "00" closes the payment dialog, records the trace number, host reference,
            // date and full response, then sends a PRINT request for that transaction. Any other
            // status only toasts. setIntent(null) keeps a later resume from handling the same
            // response again.
            if ("SALE_RESP" == action) {
                val saleRespData = intent.getStringExtra("SALE_DATA")
                val jsonObject = JSONObject(saleRespData)
                if ("00" == jsonObject.getString("STATUS")) {
                    payDialog?.dismiss()
                    val saleResp = Gson().fromJson(saleRespData, SaleResp::class.java)
                    extPayOrderNo = saleResp.tracE_NO
                    extPayRefNo = saleResp.hosT_REF
                    extPayDateTime = saleResp.txN_DATE
                    extTranDesc = Gson().toJson(saleResp)
                    val printReq = PrintReq("PRINT", saleResp.txN_ID, true)
                    val printReqStr = Gson().toJson(printReq)
                    CommandUtil.sendRequest(this, printReqStr)
                } else {
                    ToastUtils.showToast(
                        this,
                        "支付失败，status:" + jsonObject.getString("STATUS")
                    )
                }
                //清除Intent
                setIntent(null)
            }
            // Either STATUS starts the outbound purchase; a status other than "00" only adds a
            // toast first.
            if ("PRINT_RESP" == action) {
                val saleRespData = intent.getStringExtra("PRINT_DATA")
                val jsonObject = JSONObject(saleRespData)
                if ("00" == jsonObject.getString("STATUS")) {
                    buyGoTicket()
                } else {

                    ToastUtils.showToast(
                        this,
                        "打印失败，status:" + jsonObject.getString("STATUS")
                    )
                    buyGoTicket()
                }
                //清除Intent
                setIntent(null)
            }
        }
    }

    /**
     * Replaces the stored intent so the onResume that follows reads the command app's response.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }


    /**
     * Handles three results. On success, the WxOrderPayUtils payment screen fills the reference,
     * order number and date, then buys the outbound leg; extTranDesc keeps its earlier value. Each
     * leg's ShowPaperActivity result replaces that leg's real-name list, sets its flag and marks
     * the label as submitted in black. A non-OK real-name result leaves the earlier state
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (WxPayConstants.SUCCESS_CODE == data!!.getStringExtra("payResult")) {
                    extPayRefNo = data.getStringExtra("referNum")
                    extPayOrderNo = data.getStringExtra("orderNo")
                    extPayDateTime = DateUtils.getNDate(data.getStringExtra("payData"))
                    buyGoTicket()
                } else {
                    showToast(this, getString(R.string.pay_failed))
                }
            } else {
                showToast(this, getString(R.string.pay_failed))
            }
        } else if (requestCode == GO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val bundle: Bundle? = data?.extras
                bundle?.let {
                    goTotalRealNames =
                        it.getSerializable("realNames") as ArrayList<NameMessage>
                    hasGoRealName = true
                    findViewById<TextView>(R.id.tv_go_certification).setText(R.string.has_submit)

                    findViewById<TextView>(R.id.tv_go_certification).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.Black
                        )
                    )


                }
            }
        } else if (requestCode == BACK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val bundle: Bundle? = data?.extras
                bundle?.let {
                    backTotalRealNames =
                        it.getSerializable("realNames") as ArrayList<NameMessage>
                    hasBackRealName = true
                    findViewById<TextView>(R.id.tv_back_certification).setText(R.string.has_submit)

                    findViewById<TextView>(R.id.tv_back_certification).setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.Black
                        )
                    )


                }
            }
        }
    }

    /**
     * Detaches the view that initData attached to the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * This layout must contain every view id looked up in initView, resetGoData, resetBackData,
     * onClick and the submit paths.
     */
    override fun layoutId(): Int {
        return R.layout.activity_boat_double_ticket_submit
    }
}
