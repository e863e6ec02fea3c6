/*
 * Drives the order-submission screen for one bus run, from choosing ticket counts to payment and
 * ticket output. initData reads a BusInfoList and an action flag from the intent and builds the
 * ticket types from the run's ticketPriceJson. The submit button then either adds tickets or locks
 * a new order, optionally after a member-coupon lookup chained through the 4006 and 4016
 * responses. Presenter replies come back through the SingleTicketSubmitContact.View callbacks,
 * which open order-detail and payment dialogs. Each payment route stores external payment
 * references in the ext* fields and then calls cashPay, whose singleBuyTicket reply prints or
 * finishes the screen.
 */
package com.melmerio.busticketsale.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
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
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.bean.SeatInfoBean
import com.melmerio.busticketsale.bean.json.TicketTypeInfo
import com.melmerio.busticketsale.bean.req.req2026.TicketSeat
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2005.RSP2005
import com.melmerio.busticketsale.bean.res.res2024.RSP2024
import com.melmerio.busticketsale.bean.res.res2025.BusSeatInfo
import com.melmerio.busticketsale.bean.res.res2043.GroupCoupon
import com.melmerio.busticketsale.bean.res.res4006.CouponList
import com.melmerio.busticketsale.bean.res.res4006.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.SingleTicketSubmitContact
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity
import com.melmerio.busticketsale.mvp.presenter.SingleTicketSubmitPresenter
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
import com.melmerio.busticketsale.ui.adapter.AddTicketInfoAdapter
import com.melmerio.busticketsale.ui.adapter.ChangeSeatAdapter
import com.melmerio.busticketsale.ui.adapter.SubmitTicketInfoAdapter
import com.melmerio.busticketsale.ui.adapter.TicketTypeAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import com.melmerio.trans.api.SystemApi

import java.math.BigDecimal
import java.util.ArrayList

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_single_ticket_submit.*

import org.json.JSONObject

/**
 * Acts as the View for SingleTicketSubmitPresenter: the activity issues requests through
 * mPresenter, and the presenter calls back into the overrides below with parsed response roots.
 */
class SingleTicketSubmitActivity : BaseActivity(),SingleTicketSubmitContact.View {
    /**
     * Set from the intent extras in initData; most later code dereferences it with !!, so initData
     * has to run before initView and before any click handler.
     */
    private var busInfoList: BusInfoList? = null
    /**
     * Held so the changeSeat callback can dismiss the seat dialog after a successful seat change,
     * because that dialog is built with autoDismiss(false).
     */
    private var chooseSeatDialog: MyMaterialDialog? = null
    /**
     * Filled from the first entry of the 2043 reply; ll_group_coupon becomes visible only once
     * this is set, and showGroupCoupon dereferences it with !!.
     */
    private var groupCoupon: GroupCoupon? = null
    /**
     * True once ShowPaperActivity has returned real-name data; resetData sets it back to false,
     * and changeTicketNum asks for confirmation while it is true.
     */
    private var hasRealName = false
    /**
     * Copied from DataUtils in initData; it decides whether the discount panel is shown and
     * whether et_discount is read when the order is locked.
     */
    private var isPreferentialPower = false
    /**
     * Order returned by the lock (2005) reply; the detail dialog, the seat change and
     * showPayDialog all read it.
     */
    private var order2005: RSP2005? = null
    /**
     * Order returned by the add-ticket (2024) reply; only showTicketsDetailNoNeutral and
     * showPayDialogNoNeutral read it.
     */
    private var order2024: RSP2024? = null
    /**
     * Kept so that the external-sale and wxPay success paths can close the multi-choice payment
     * dialog before completing the order.
     */
    var payDialog: MyMaterialDialog? = null
    private var ticketInfoAdapter: SubmitTicketInfoAdapter? = null
    /**
     * Request code for the scanner launched from iv_sao; its result fills et_couponNo in
     * onActivityResult.
     */
    private val REQUEST_RESULT_CODE = 10000
    /**
     * Request code for ShowPaperActivity; its result replaces totalRealNames in onActivityResult.
     */
    private val REQUEST_RESULT_CODE_1 = 10001
    /**
     * Departure date and time formatted once in initData and reused by the header and both detail
     * dialogs.
     */
    private var startTime = ""
    /**
     * Either single_buy_ticket_action or add_ticket_action from the companion; it decides which
     * submit path runs and which panels are visible.
     */
    private var action = ""
    /**
     * Price entries parsed from busInfoList.ticketPriceJson; DataUtils.getTotalPrice combines them
     * with ticketTypes and useCurrency to compute the displayed total.
     */
    private val ticketPriceList = ArrayList<TicketTypeInfo>()
    /**
     * Backing list of ticketTypeAdapter; the counts are changed in place by changeTicketNum, so
     * the list object itself must not be replaced.
     */
    val ticketTypes = ArrayList<TicketTypeEntity>()
    /**
     * One entry per chosen ticket; it is rebuilt by resetData and replaced by the
     * ShowPaperActivity result, and its size is the ticket count validated on submit.
     */
    private var totalRealNames = ArrayList<NameMessage>()
    /**
     * Created lazily so that it binds to ticketTypes after the activity exists; both the add and
     * delete buttons report the new count to changeTicketNum.
     */
    private val ticketTypeAdapter by lazy {
        TicketTypeAdapter(this, ticketTypes, R.layout.item_ticket_type)
            .apply { setOnAddImgClickListener { type, num -> changeTicketNum(type, num) } }
            .apply { setOnDeleteImgClickListener { type, num -> changeTicketNum(type, num) } }
    }
    override fun layoutId() = R.layout.activity_single_ticket_submit

    /**
     * Currency code sent with every request and used for totals; it starts from
     * DataUtils.getDefaultCurrency and btn_change_current cycles it.
     */
    private var useCurrency = "2"
    /**
     * Distinct currencyCode strings present in the price list, in first-seen order; when it holds
     * more than two entries, btn_change_current uses three-way cycling.
     */
    private val totalCurrency = ArrayList<String>()
    /**
     * extPayRefNo, extPayOrderNo, extPayDateTime and extTranDesc start empty and are filled only
     * by a successful external payment, then forwarded by cashPay and into cart orders.
     */
    private var extPayRefNo = ""
    private var extPayOrderNo = ""
    private var extPayDateTime = ""
    private var extTranDesc = ""
    /**
     * Payment type code chosen in the pay dialog; the buy request and the POS and Bluetooth print
     * paths also use it.
     */
    private var payType = "1"
    /**
     * Set from the lock or add-ticket reply; cancelOrder does nothing while it is still empty.
     */
    private var orderNo = ""
    /**
     * Number of seat segments reported by the 2025 reply; the seat dialog and changeSeat handle
     * values 1 and 2.
     */
    private var lineCount = 1
    /**
     * Rebuilt by every changeSeatRequest and kept afterwards, because changeSeat copies the
     * confirmed seat numbers back to orderTicketInfo by the same index.
     */
    private val requestNewSeatList = ArrayList<TicketSeat>()
    /**
     * Collects coupons across the 4006 and 4016 replies; the submit handler clears it before each
     * 4006 request so that repeated presses do not pile up entries.
     */
    private val allCoupons = ArrayList<CouponList>()
    private var mPresenter = SingleTicketSubmitPresenter()

    /**
     * Runs in the constructor, before onCreate, so the presenter already holds this view when
     * initData and initView issue requests; it also publishes this activity through the
     * companion's instance.
     */
    init {
        mPresenter.attachView(this)
        instance = this
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The intent must carry both "busInfoList" and "action", as written by
        // startSingleTicketSubmitActivity; the cast and the getString call are not null-guarded.
        setTitleContent(R.string.submit_order)
        busInfoList = intent.extras?.getSerializable("busInfoList") as BusInfoList
        action = intent.extras.getString("action")
        // Reformats departureDate from yyyyMMdd to yyyy-MM-dd and joins it with departureTime,
        // into which StringUtils.insertString puts a ":" at position 2.
        startTime = "${DateUtils.format(
            busInfoList!!.departureDate,
            "yyyyMMdd",
            "yyyy-MM-dd"
        )} ${StringUtils.insertString(busInfoList?.departureTime, ":", 2)}"

        isPreferentialPower = DataUtils.isPreferentialPower
        // The discount panel appears only when preferential power is granted and the screen is in
        // single-buy mode; in add-ticket mode it stays hidden.
        if (isPreferentialPower && TextUtils.equals(action, single_buy_ticket_action)) {
            ll_discount.visibility = View.VISIBLE
        } else {
            ll_discount.visibility = View.GONE
        }
        useCurrency = DataUtils.getDefaultCurrency()
        tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)

        // When the user's ticketCarrierCode is "S", quality_sms starts checked; for any other
        // code, including an empty one, the whole ticket-quality section is hidden.
        if (!TextUtils.isEmpty(BaseApplication.instance.userInfo!!.ticketCarrierCode) && TextUtils.equals(
                "S",
                BaseApplication.instance.userInfo!!.ticketCarrierCode
            )
        ) {
            quality_sms.isChecked = true
        } else {
            ll_ticket_quality.visibility = View.GONE
        }

        // Gson needs the TypeToken here so that the list elements are built as TicketTypeInfo
        // objects rather than generic maps.
        ticketPriceList.addAll(
            Gson().fromJson(
                busInfoList?.ticketPriceJson,
                object : TypeToken<ArrayList<TicketTypeInfo>>() {}.type
            )
        )
        // De-duplicates the currency codes while keeping their first-seen order; the resulting
        // count selects the toggle mode in onClick.
        ticketPriceList.forEach {
            if (!totalCurrency.contains(it.currencyCode.toString())) {
                totalCurrency.add(it.currencyCode.toString())
            }
        }

        // The list is cleared before refilling because the adapter holds this same list instance;
        // resetData then recomputes the real names and the total and redraws the list.
        ticketTypes.clear()
        ticketTypes.addAll(DataUtils.setTicketTypes(ticketPriceList))
        resetData()

        // The change-currency button stays hidden unless the user's useCurr is "3".
        if (TextUtils.equals("3", BaseApplication.instance.userInfo!!.useCurr)) btn_change_current.visibility = View.VISIBLE
    }

    override fun initView() {
        // Uses busInfoList and startTime, which initData set, so the base activity must call
        // initData before initView.
        tv_bus_no.text = busInfoList?.busNo
        tv_start_city.text = busInfoList?.departureCityName
        tv_arrive_city.text = busInfoList?.arrivalCityName
        tv_start_station.text = busInfoList?.departureStationName
        tv_arrive_station.text = busInfoList?.arrivalStationName
        tv_start_time.text = startTime
        tv_last_ticket_num.text = "${busInfoList?.surplusTicket}${resources.getString(R.string.table)}"

        // Pre-fills a coupon number held application-wide; singleBuyTicket clears that value after
        // a purchase whose order used a coupon.
        if (!TextUtils.isEmpty(BaseApplication.instance.couponNo))
            et_couponNo.setText(BaseApplication.instance.couponNo)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = ticketTypeAdapter

        btn_change_current.setOnClickListener(this)
        cb_group_coupon.setOnClickListener(this)
        // The submit button alone goes through noDoubleClickListener; the other controls share
        // onClick.
        btn_submit_order.setOnClickListener(noDoubleClickListener)
        tv_certification.setOnClickListener(this)
        iv_sao.setOnClickListener(this)

        // Coupon input and the group-coupon query exist only for single buying; the 2043 reply
        // arrives in groupCoupon.
        if (TextUtils.equals(action, single_buy_ticket_action)) {
            ll_couponNo.visibility = View.VISIBLE
            mPresenter.groupCoupon(busInfoList!!.departureDate, busInfoList!!.departureStationCode, busInfoList!!.arrivalStationCode)
        }
    }

    /**
     * Validation runs in this order and stops at the first failure: name and phone when the SMS
     * option is checked, at least one ticket, then, for single buying, no more tickets than
     * surplusTicket.
     */
    val noDoubleClickListener = object : NoDoubleClickListener() {
        @SuppressLint("SetTextI18n")
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_submit_order -> {
                    if (!TextUtils.isEmpty(BaseApplication.instance.userInfo!!.ticketCarrierCode) && TextUtils.equals(
                            "S",
                            BaseApplication.instance.userInfo!!.ticketCarrierCode
                        ) && quality_sms.isChecked
                    ) {
                        if (TextUtils.isEmpty(et_user_name.text.toString()) || TextUtils.isEmpty(et_phone.text.toString())) {
                            showToast(resources.getString(R.string.userName_and_phone_must_not_null))
                            return
                        }
                    }
                    if (totalRealNames.isEmpty()) {
                        showToast(resources.getString(R.string.must_more_than_one_ticket))
                        return
                    }
                    if (TextUtils.equals(action, single_buy_ticket_action)) {
                        // surplusTicket is a string parsed with toInt; for example, 3 chosen
                        // tickets against "2" left is rejected with a toast.
                        if (totalRealNames.size > busInfoList!!.surplusTicket.toInt()) {
                            showToast(resources.getString(R.string.ticket_more_than_total_num))
                            return
                        }
                    }

                    // Adding tickets skips the coupon logic and goes straight to the 2024 request.
                    if (TextUtils.equals(action, add_ticket_action))
                        addTicket()
                    else {
                        // Three cases: with neither coupon nor phone, the order is locked without
                        // a coupon; with a phone only, member coupons are looked up first (4006,
                        // then 4016, then a chooser); a typed coupon is used directly, whatever
                        // the phone field holds.
                        if (TextUtils.isEmpty(et_couponNo.text) && TextUtils.isEmpty(et_phone.text)) {
                            submitOrder("")
                        } else if (TextUtils.isEmpty(et_couponNo.text) && !TextUtils.isEmpty(et_phone.text)) {
                            allCoupons.clear()
                            mPresenter.onRequest4006(
                                et_phone.text.toString(),
                                busInfoList!!.departureStationCode,
                                busInfoList!!.arrivalStationCode,
                                "S",
                                busInfoList!!.departureDate,
                                "",
                                ""
                            )
                        } else {
                            submitOrder(et_couponNo.text.toString())
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Calls the base handler first so that clicks it handles still work; this method adds only
        // the screen's own buttons.
        super.onClick(v)
        when (v?.id) {
            // The scanner is started with action "scanTicket"; its "result" extra is written into
            // et_couponNo.
            R.id.iv_sao -> {
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.tv_certification -> {
                // Real names can only be entered after at least one ticket is chosen;
                // ShowPaperActivity gets the current list and phone and returns the edited list.
                if (totalRealNames.isEmpty()) {
                    showToast(resources.getString(R.string.must_more_than_one_ticket))
                    return
                }
                ShowPaperActivity.startShowPaperActivity(
                    this,
                    totalRealNames,
                    et_phone.text.toString(),
                    "action_car_ticket",
                    0,
                    REQUEST_RESULT_CODE_1
                )
            }
            R.id.cb_group_coupon -> {
                showGroupCoupon()
            }
            R.id.btn_change_current -> {
                // With more than two currencies the code cycles "1" → "2" → "4" → "1", and any
                // other current value falls back to "1"; for example, "2" becomes "4" and the
                // total is recomputed in that currency.
                if (totalCurrency.size > 2) {
                    useCurrency = when {
                        TextUtils.equals("1", useCurrency) -> "2"
                        TextUtils.equals("2", useCurrency) -> "4"
                        else -> "1"
                    }
                    tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
                    tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()
                } else {
                    // With two or fewer currencies the code toggles between "1" and a partner
                    // chosen by operationType: "4" when it is "2", otherwise "2". For example,
                    // with operationType "2", "1" becomes "4" and pressing again returns "1".
                    useCurrency = when (BaseApplication.instance.userInfo!!.operationType) {
                        "2" -> {
                            if (TextUtils.equals("4", useCurrency)) {
                                "1"
                            } else {
                                "4"
                            }
                        }
                        else -> {
                            if (TextUtils.equals("2", useCurrency)) {
                                "1"
                            } else {
                                "2"
                            }
                        }
                    }
                    tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
                    tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()
                }
            }
        }
    }

    /**
     * Applies a new count for one ticket type, then resets the derived data; when real names are
     * bound, the user must confirm first because resetData discards them.
     */
    private fun changeTicketNum(type: String, num: Int) {
        // Sets num on each entry whose typeCode matches; return@forEach only skips to the next
        // element, so the loop still visits the whole list.
        fun subCallback() {
            ticketTypes.forEach {
                if (TextUtils.equals(it.typeCode, type)) {
                    it.num = num
                    return@forEach
                }

            }
            resetData()
        }

        // The confirmation dialog applies the count only on its positive button; cancelling leaves
        // ticketTypes and the bound real names untouched.
        if (hasRealName)
            MyMaterialDialog(
                MaterialDialog.Builder(this)
                    .title("提示")
                    .content("当前购买车票已经绑定实名信息，修改车票数量将会导致已保存的实名信息被清空，是否继续？")
                    .positiveText(R.string.sure)
                    .neutralText(R.string.cancel)
                    .autoDismiss(true)
                    .canceledOnTouchOutside(false)
                    .onPositive { dialog, which -> subCallback() })
                .show()
        else
            subCallback()

    }

    /**
     * Sends the add-ticket request for the current counts and currency; name and phone pass
     * through StringUtils.getURLEncodeString, and the reply arrives in the addTicket(root2024)
     * override.
     */
    private fun addTicket() {
        mPresenter.addTicket(
            busInfoList!!.busNo,
            DataUtils.getTicketNumStr(ticketTypes),
            busInfoList!!.departureStationCode,
            busInfoList!!.arrivalStationCode,
            busInfoList!!.departureDate,
            useCurrency,
            busInfoList!!.departureCityCode,
            busInfoList!!.arrivalCityCode,
            StringUtils.getURLEncodeString(et_user_name.text.toString(), ""),
            StringUtils.getURLEncodeString(et_phone.text.toString(), "")
        )
    }

    /**
     * Builds and sends the lock (2005) request for a single purchase; couponNo is an empty string
     * when no coupon applies, and the reply arrives in lockTicket.
     */
    private fun submitOrder(couponNo: String) {

        // Counts per ticket type, serialised by DataUtils.getTicketNumStr from the same
        // ticketTypes list the adapter edits.
        val buyNum = DataUtils.getTicketNumStr(ticketTypes)


        // Real-name entries are sent as a JSON array; before ShowPaperActivity has run, these are
        // the entries resetData derived from the counts.
        val realNamesJsonStr = Gson().toJson(totalRealNames)

        // The discount is empty unless preferential power is on and et_discount has text;
        // rb_price_down sends the value as typed and rb_price_up negates it, so "5" becomes "-5".
        // With neither button checked, it is empty.
        val ticketDiscountStr = if (isPreferentialPower) {
            when {
                !TextUtils.isEmpty(et_discount.text.toString()) -> {
                    when {
                        rb_price_down.isChecked -> {
                            et_discount.text.toString()
                        }
                        rb_price_up.isChecked -> {
                            "-${et_discount.text}"
                        }
                        else -> ""
                    }
                }
                else -> ""
            }
        } else {
            ""
        }

        // certificationWay is "S" only when the user's carrier code is "S" and quality_sms is
        // checked; every other case sends "P".
        val certificationWay = if (!TextUtils.isEmpty(BaseApplication.instance.userInfo!!.ticketCarrierCode) && TextUtils.equals(
                "S",
                BaseApplication.instance.userInfo!!.ticketCarrierCode
            )
        ) {
            if (quality_sms.isChecked) {
                "S"
            } else {
                "P"
            }
        } else {
            "P"
        }

        // BaseApplication.instance.orgNo is dereferenced with !! and must be set before an order
        // is locked.
        mPresenter.lockTicket(
            busInfoList!!.busNo,
            buyNum,
            busInfoList!!.departureStationCode,
            busInfoList!!.arrivalStationCode,
            busInfoList!!.departureDate,
            useCurrency,
            ticketDiscountStr,
            BaseApplication.instance.orgNo!!,
            busInfoList!!.departureCityCode,
            busInfoList!!.arrivalCityCode,
            StringUtils.getURLEncodeString(et_user_name.text.toString(), ""),
            StringUtils.getURLEncodeString(et_phone.text.toString(), ""),
            couponNo,
            realNamesJsonStr,
            certificationWay
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse4006(root4006: Root) {
        root4006.let {
            if (it.head != null && AppConstants.RSP_CODE == it.head.rspCode) {
                val rsp4006 = root4006.body.rsP4006
                allCoupons.addAll(rsp4006.couponList)
            }
        }

        mPresenter.onRequest4016(
            "",
            et_phone.text.toString(),
            "",
            "",
            busInfoList!!.operationType
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse4016(root4016: com.melmerio.busticketsale.bean.res.res4016.Root) {
        root4016.let {
            if (it.head != null && AppConstants.RSP_CODE == it.head.rspCode) {
                val rsp4016 = root4016.body.rsP4016
                if(rsp4016.memAccInfoList != null) {
                    if (rsp4016.memAccInfoList.isNotEmpty()) {
                        val memAccInfoList = root4016.body.rsP4016.memAccInfoList[0]
                        if (!TextUtils.isEmpty(memAccInfoList.levelDiscound)) {
                            val memberCoupon = CouponList().apply {
                                couponName = root4016.body.rsP4016.memAccInfoList[0].levelDiscoundName
                                couponNo = root4016.body.rsP4016.memAccInfoList[0].levelDiscound
                                isEffectCommodity = "1"
                                isChecked = true
                            }

                            allCoupons.add(memberCoupon)
                        }
                    }
                }
            }
        }

        // A "-1" entry is appended for declining the member discount, and the list is then
        // reversed so that it comes first; for example, [A, B, member, "-1"] becomes ["-1",
        // member, B, A] before DataUtils.filterCoupon runs.
        if (allCoupons.isNotEmpty()) {

            val noUseMemberCoupon = CouponList().apply {
                couponName = "不使用会员优惠"
                couponNo = "-1"
                isEffectCommodity = "1"
            }
            allCoupons.add(noUseMemberCoupon)

            allCoupons.reverse()

            val filterCoupons = DataUtils.filterCoupon(allCoupons)
            allCoupons.clear()
            allCoupons.addAll(filterCoupons)
        }

        // The chooser's positive button locks the order with the selected couponNo, mapping "-1"
        // to no coupon; cancelling sends nothing, and with no coupons at all the order is locked
        // straight away without one.
        if (allCoupons.isNotEmpty())
            MyMaterialDialog(
                MaterialDialog.Builder(this)
                    .title("会员优惠：")
                    .titleColor(Color.parseColor("#000000"))
                    .items(allCoupons.map { it.couponName })
                    .positiveText(R.string.sure)
                    .neutralText(R.string.cancel)
                    .itemsCallbackSingleChoice(
                        DataUtils.getNoSelectIndex(allCoupons)
                    ) { dialog, view, which, text ->
                        false
                    }
                    .onPositive { dialog, which ->
                        val couponNo = allCoupons[dialog.selectedIndex].couponNo
                        if (TextUtils.equals("-1", couponNo))
                            submitOrder("")
                        else
                            submitOrder(couponNo)
                    }, 18f, 14f
            ).show()
        else
            submitOrder("")
    }

    /**
     * The reply message is shown whenever a head is present; only a success code stores order2005
     * and orderNo and opens the detail dialog.
     */
    override fun lockTicket(lockTicket2005: com.melmerio.busticketsale.bean.res.res2005.Root) {
        lockTicket2005.let {
            if (it.head != null) {
                showToast(it.head.rspMsg)
                if (AppConstants.RSP_CODE == it.head.rspCode) {
                    order2005 = it.body.rsP2005
                    orderNo = order2005!!.orderNo
                    showTicketsDetail()
                }
            }
        }
    }

    /**
     * The screen closes only when cancellation succeeds and the caller asked for it; cancelling
     * from the detail dialog passes false, so the user stays on this screen.
     */
    override fun cancelTicket(cancelTicket2011: com.melmerio.busticketsale.bean.res.res2011.Root, isFinishActivity: Boolean) {
        cancelTicket2011.let {
            if (it.head != null) {
                showToast(it.head.rspMsg)
                if (AppConstants.RSP_CODE == it.head.rspCode && isFinishActivity) {
                    finish()
                }
            }
        }
    }

    /**
     * Final step after any payment route; on success it clears a used coupon, then, depending on
     * the device, finishes after an SMS notice, prints on the POS, hands off to Bluetooth
     * printing, or finishes with a success toast.
     */
    override fun singleBuyTicket(orderNo: String, singleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root) {
        singleBuyTicket2006.let {
            if (it.head == null) return
            showToast(it.head.rspMsg)
            if (AppConstants.RSP_CODE == it.head.rspCode) {
                // The application-wide coupon is cleared only when the locked order reports
                // usedCouponNo, so an unused pre-filled coupon survives for the next order.
                if (!TextUtils.isEmpty(order2005?.usedCouponNo)) {
                    BaseApplication.instance.couponNo = ""
                }
                // 短信取票时只提示短信已发送
                if (!TextUtils.isEmpty(BaseApplication.instance.userInfo!!.ticketCarrierCode) && TextUtils.equals(
                        "S",
                        BaseApplication.instance.userInfo!!.ticketCarrierCode
                    ) && quality_sms.isChecked
                ) {
                    showToast(getString(R.string.message_has_send))
                    finish()
                    return
                }
                // 是pos机先打印
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    showLoading(resources.getString(R.string.printing_ticket))
                    PrintAction.singleTicket(this, singleBuyTicket2006.body.rsP2006.printTicketInfo,
                        orderNo, payType, 0, object : PrintStatusListener {
                            override fun success() {
                                dismissLoading()
                                finish()
                            }

                            override fun failed(msg: String) {
                                dismissLoading()
                                showToast(msg)
                                finish()
                            }

                            // When paper runs out, printing restarts from the index the printer
                            // reports, with this same listener, so the retries repeat until
                            // success or failure.
                            override fun noPaper(index: Int) {
                                dismissLoading()
                                showLoading(resources.getString(R.string.printing_ticket))
                                PrintAction.singleTicket(this@SingleTicketSubmitActivity,
                                    singleBuyTicket2006.body.rsP2006.printTicketInfo, orderNo, payType, index,
                                    this)
                            }
                        })
                } else {
                    // Without POS printing, a phone build with Bluetooth printing enabled in
                    // shared preferences passes the print data, orderNo and payType to
                    // BluetoothPrintActivity.
                    val isUseBluetooth = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetooth) {
                        val bundle = Bundle()
                        bundle.putSerializable("printTicketInfo", singleBuyTicket2006.body.rsP2006.printTicketInfo)
                        bundle.putString("orderNo", orderNo)
                        bundle.putString("payType", payType)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(
                            this,
                            BluetoothConstants.bluetooth_action_1,
                            bundle
                        )
                    } else {
                        showToast(getString(R.string.buy_ticket_success))
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Mirror of lockTicket for adding tickets: on success it stores order2024 and orderNo and
     * opens the detail dialog that has no cart option.
     */
    override fun addTicket(root2024: com.melmerio.busticketsale.bean.res.res2024.Root) {
        root2024.let {
            if (it.head != null) {
                showToast(it.head.rspMsg)
                if (AppConstants.RSP_CODE == it.head.rspCode) {
                    order2024 = it.body.rsP2024
                    orderNo = order2024!!.orderNo
                    showTicketsDetailNoNeutral()
                }
            }
        }
    }

    /**
     * rsP2043.groupCoupon is itself a JSON array string; only its first coupon is kept, and the
     * checkbox row appears only when the array is not empty.
     */
    override fun groupCoupon(root2043: com.melmerio.busticketsale.bean.res.res2043.Root) {
        root2043.let {
            if (it.head != null && AppConstants.RSP_CODE == it.head.rspCode) {
                val rsp2043 = root2043.body.rsP2043
                val coupons: ArrayList<GroupCoupon> = Gson().fromJson(rsp2043.groupCoupon, object : TypeToken<ArrayList<GroupCoupon>>() {}.type)
                if (coupons.isNotEmpty()) {
                    groupCoupon = coupons[0]
                    ll_group_coupon.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * lineCount is set from the number of seat segments before the dialog is built, because both
     * the dialog and changeSeatRequest branch on it.
     */
    override fun searchSeatStatus(root2025: com.melmerio.busticketsale.bean.res.res2025.Root) {
        root2025.let {
            if (it.head == null) return
            if (AppConstants.RSP_CODE == it.head.rspCode) {
                lineCount = root2025.body.rsP2025.busSeatInfo.size
                showChangeSeatDialog(root2025.body.rsP2025.busSeatInfo)
            } else
                showToast(root2025.head.rspMsg)
        }
    }

    /**
     * 修改座位对话框，支持一段或两段线路
     */
    private fun showChangeSeatDialog(oldAllSeatInfoList: ArrayList<BusSeatInfo>) {
        // The view is inflated without a parent because the dialog's customView attaches it.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_change_seat, null)
        val rg_line: RadioGroup = view.findViewById(R.id.rg_line)
        val rb_first: RadioButton = view.findViewById(R.id.rb_first)
        val rb_second: RadioButton = view.findViewById(R.id.rb_second)
        val mRecyclerView: RecyclerView = view.findViewById(R.id.mRecyclerView)
        mRecyclerView.layoutManager = GridLayoutManager(this, 4)

        // Splits each ticket's current seatNo on "-" into per-segment seat numbers; for example,
        // "03-07" gives "03" for the first segment and "07" for the second. Values with more than
        // one "-" are ignored.
        val firstOrder2005SelectedSeatNums = ArrayList<String>()
        val secondOrder2005SelectedSeatNums = ArrayList<String>()
        order2005?.orderTicketInfo!!.forEach {
            val ss = it.seatNo.split("-")
            if (ss.size == 1) {
                firstOrder2005SelectedSeatNums.add(ss[0])
            } else if (ss.size == 2) {
                firstOrder2005SelectedSeatNums.add(ss[0])
                secondOrder2005SelectedSeatNums.add(ss[1])
            }
        }

        val newAllSeatInfoBean = SeatInfoBean()
        // Each character of seatStatusStr is one seat: the seat number is index+1, zero-padded to
        // two digits (index 0 → "01", index 11 → "12"). Seats already held by this order get
        // status "2"; the rest keep the status character.
        if (lineCount == 1) {
            rb_second.visibility = View.GONE
            rb_first.text = oldAllSeatInfoList[0].busNo
            val blocks = ArrayList<SeatInfoBean.SeatDataBean>()
            oldAllSeatInfoList[0].seatStatusStr.forEachIndexed { index, c ->
                val seatData = SeatInfoBean.SeatDataBean()
                seatData.seatNo = if (index + 1 < 10) "0${(index + 1)}" else "${index + 1}"
                if (firstOrder2005SelectedSeatNums.contains(seatData.seatNo)) {
                    seatData.status = "2"
                } else {
                    seatData.status = c.toString()
                }
                blocks.add(seatData)
            }

            newAllSeatInfoBean.firstBusNo = oldAllSeatInfoList[0].busNo
            newAllSeatInfoBean.firstSeatInfos = blocks
        } else if (lineCount == 2) {
            rb_second.visibility = View.VISIBLE
            rb_first.text = oldAllSeatInfoList[0].busNo
            rb_second.text = oldAllSeatInfoList[1].busNo

            val firstSeatData = ArrayList<SeatInfoBean.SeatDataBean>()
            oldAllSeatInfoList[0].seatStatusStr.forEachIndexed { index, c ->
                val seatData = SeatInfoBean.SeatDataBean()
                seatData.seatNo = if (index + 1 < 10) "0${(index + 1)}" else "${index + 1}"
                if (firstOrder2005SelectedSeatNums.contains(seatData.seatNo)) {
                    seatData.status = "2"
                } else {
                    seatData.status = c.toString()
                }
                firstSeatData.add(seatData)
            }

            val secondSeatData = ArrayList<SeatInfoBean.SeatDataBean>()
            oldAllSeatInfoList[1].seatStatusStr.forEachIndexed { index, c ->
                val seatData = SeatInfoBean.SeatDataBean()
                seatData.seatNo = if (index + 1 < 10) "0${(index + 1)}" else "${index + 1}"
                if (secondOrder2005SelectedSeatNums.contains(seatData.seatNo)) {
                    seatData.status = "2"
                } else {
                    seatData.status = c.toString()
                }
                secondSeatData.add(seatData)
            }

            newAllSeatInfoBean.firstBusNo = oldAllSeatInfoList[0].busNo
            newAllSeatInfoBean.secondBusNo = oldAllSeatInfoList[1].busNo
            newAllSeatInfoBean.firstSeatInfos = firstSeatData
            newAllSeatInfoBean.secondSeatInfos = secondSeatData
        }

        // The adapter starts on the first segment and also receives the order's ticket count.
        val adapter = ChangeSeatAdapter(this, newAllSeatInfoBean.firstSeatInfos, order2005?.orderTicketInfo?.size!!, R.layout.item_change_seat)
        mRecyclerView.adapter = adapter
        // autoDismiss(false) keeps the dialog open after the positive button, so it closes only on
        // the neutral button or when changeSeat dismisses it after success.
        val builder = MaterialDialog.Builder(this)
            .title("修改座位")
            .positiveText(R.string.sure)
            .neutralText(R.string.cancel)
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .customView(view, false)
            .onPositive { dialog, which ->
                changeSeatRequest(newAllSeatInfoBean)
            }
            .onNeutral{ dialog, which ->
                dialog.dismiss()
            }
        chooseSeatDialog = MyMaterialDialog(builder)
        chooseSeatDialog?.show()
        // Switching the radio button swaps the adapter between the two segment lists of
        // newAllSeatInfoBean; changeSeatRequest later reads status "2" from these same lists.
        rg_line.setOnCheckedChangeListener { group, checkedId ->
            var index = 0
            if (R.id.rb_first == checkedId) {
                index = 0
            } else if (R.id.rb_second == checkedId) {
                index = 1
            }
            adapter.setNewData(when (index) {
                0 -> newAllSeatInfoBean.firstSeatInfos
                else -> newAllSeatInfoBean.secondSeatInfos
            })
        }
    }

    /**
     * Pairs the order's tickets with the seats marked "2", in list order; for example, with two
     * tickets and seats "04" and "05" marked, ticket 0 gets "04" and ticket 1 gets "05". Each
     * segment must have exactly as many marked seats as there are tickets, otherwise a toast is
     * shown and nothing is sent.
     */
    private fun changeSeatRequest(newAllSeatInfoBean: SeatInfoBean) {
        requestNewSeatList.clear()
        order2005?.orderTicketInfo!!.forEach {
            val seat = TicketSeat()
            seat.ticketNo = it.ticketNo
            requestNewSeatList.add(seat)
        }
        val firstNewFstSeatNos = newAllSeatInfoBean.firstSeatInfos.filter { it.status == "2" }
        if (firstNewFstSeatNos.size == order2005?.orderTicketInfo?.size) {
            firstNewFstSeatNos.forEachIndexed { index, firstSeatBean ->
                requestNewSeatList[index].fstSeatNo = firstSeatBean.seatNo
            }

            // For two-segment runs, the second segment is checked the same way; on a count
            // mismatch it returns before any request, even though the first-segment numbers were
            // already written into requestNewSeatList.
            if (lineCount == 2) {
                val secondNewFstSeatNos = newAllSeatInfoBean.secondSeatInfos.filter { it.status == "2" }
                if (secondNewFstSeatNos.size != order2005?.orderTicketInfo?.size) {
                    showToast("第二段线路已选座位数量不足${order2005?.orderTicketInfo?.size}个")
                    return
                }
                secondNewFstSeatNos.forEachIndexed { index, secondSeatBean ->
                    requestNewSeatList[index].secSeatNo = secondSeatBean.seatNo
                }
            }

            val requestJsonStr = Gson().toJson(requestNewSeatList)
            LogUtils.i(requestJsonStr)

            // The request carries the departure date and the JSON list of TicketSeat entries; the
            // reply arrives in changeSeat.
            mPresenter.changeSeat(busInfoList?.departureDate!!, requestJsonStr)
        } else {
            showToast("第一段线路已选座位数量不足${order2005?.orderTicketInfo?.size}个")
        }
    }

    /**
     * Writes the confirmed seats back into order2005 in the same "first" or "first-second" format
     * that showChangeSeatDialog parses, for example "04" or "04-09", then refreshes the detail
     * list and closes the seat dialog.
     */
    override fun changeSeat(root2026: com.melmerio.busticketsale.bean.res.res2026.Root) {
        root2026.let {
            if (root2026.head == null) return
            if (AppConstants.RSP_CODE == root2026.head.rspCode) {
                // A success rspCode alone is not enough; the body result must also be "0000"
                // before local seats change. resMsg is shown in both cases.
                if ("0000" == root2026.body.rsP2026.result) {
                    requestNewSeatList.forEachIndexed { index, ticketSeat ->
                        when(lineCount) {
                            1 -> {
                                order2005?.orderTicketInfo?.get(index)?.seatNo = ticketSeat.fstSeatNo
                            }
                            2 -> {
                                order2005?.orderTicketInfo?.get(index)?.seatNo = "${ticketSeat.fstSeatNo}-${ticketSeat.secSeatNo}"
                            }
                        }
                    }

                    ticketInfoAdapter?.notifyDataChanged(order2005?.orderTicketInfo!!)

                    chooseSeatDialog?.dismiss()
                }
                showToast(root2026.body.rsP2026.resMsg)
            } else {
                showToast(root2026.head.rspMsg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super releases the presenter's reference to this view once the activity
        // is destroyed.
        mPresenter.detachView()
    }

    /**
     * Handles replies from the external command flow, which arrive through onNewIntent: a
     * SALE_RESP with STATUS "00" records the payment and requests a receipt print, and a
     * PRINT_RESP completes the purchase through cashPay whatever its status.
     */
    override fun onResume() {
        super.onResume()
        intent?.let {
            val action = it.action
            if ("SALE_RESP" == action) {
                val saleRespJson = it.getStringExtra("SALE_DATA")
                LogUtils.i("sale response saleRespJson --->>> $saleRespJson")
                val jsonObj = JSONObject(saleRespJson)
                val status = jsonObj.getString("STATUS")
                if ("00" == status) {
                    payDialog?.dismiss()
                    val saleResp = Gson().fromJson(saleRespJson, SaleResp::class.java)

                    // These SaleResp fields become the external payment references that cashPay
                    // forwards, and the whole response is stored as JSON in extTranDesc.
                    extPayOrderNo = saleResp.tracE_NO
                    extPayRefNo = saleResp.hosT_REF
                    extPayDateTime = saleResp.txN_DATE
                    extTranDesc = Gson().toJson(saleResp)

                    // The print request reuses the sale's txN_ID; its reply comes back later as a
                    // PRINT_RESP intent.
                    val printReq = PrintReq("PRINT", saleResp.txN_ID, true)
                    val printReqJson = Gson().toJson(printReq)

                    CommandUtil.sendRequest(this, printReqJson)

                } else {
                    ToastUtils.showToast(this, "支付失败，status:${jsonObj.getString("STATUS")}")
                }

                // Clearing the intent stops the same result from being processed again on the next
                // onResume.
                setIntent(null)
            }

            if ("PRINT_RESP" == action) {
                val printRespJson = it.getStringExtra("PRINT_DATA")
                val jsonObj = JSONObject(printRespJson)
                val status = jsonObj.getString("STATUS")
                // Both branches call cashPay, so a failed receipt print only adds a toast and does
                // not block the purchase.
                if ("00" == status) {
                    cashPay()
                } else {
                    ToastUtils.showToast(this, "打印失败，status:${jsonObj.getString("STATUS")}")
                    cashPay()
                }
                setIntent(null)
            }

        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets onResume, which runs after this, read the new action
        // and its extras.
        setIntent(intent)
    }

    @SuppressLint("SetTextI18n")
    fun resetData() {
        totalRealNames = DataUtils.getChooseTicketInfos(ticketTypes)
        hasRealName = false
        tv_certification.setText(R.string.need_submit)

        tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()

        ticketTypeAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    private fun showTicketsDetail() {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_buy_ticket_detail, null)
        view.findViewById<TextView>(R.id.tv_order_no).text = order2005!!.orderNo
        view.findViewById<TextView>(R.id.tv_order_price).text = order2005!!.orderSums
        view.findViewById<TextView>(R.id.tv_start_time).text = startTime
        view.findViewById<TextView>(R.id.tv_start_station).text =
            busInfoList?.departureStationName
        view.findViewById<TextView>(R.id.tv_arrive_station).text =
            busInfoList?.arrivalStationName

        if (action == single_buy_ticket_action) {
            val tv_changeSeat: TextView = view.findViewById(R.id.tv_changeSeat)
            tv_changeSeat.visibility = View.VISIBLE
            tv_changeSeat.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mPresenter.searchSeatStatus(busInfoList!!.departureCityCode, busInfoList!!.arrivalCityCode
                            , busInfoList!!.busNo, busInfoList!!.departureDate, BaseApplication.instance.orgNo!!)
                }

            })
        }

        val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Held in a field so that changeSeat can push updated seat numbers into the open detail
        // list.
        ticketInfoAdapter = SubmitTicketInfoAdapter(
            this,
            order2005!!.orderTicketInfo,
            R.layout.item_submit_ticket_info
        )
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = ticketInfoAdapter
        // autoDismiss(false) and cancelable(false) mean the dialog closes only through the
        // explicit dismiss() in each branch.
        val builder = MaterialDialog.Builder(this)
            .title(R.string.cart_order_detail)
            .customView(view, false)
            .autoDismiss(false)
            .cancelable(false)
            .positiveText(R.string.goto_pay)
            .negativeText(R.string.cart)
            .neutralText(R.string.cancel)
            .onAny { dialog, which ->
                when (which!!) {
                    DialogAction.POSITIVE -> {
                        dialog.dismiss()
                        showPayDialog()
                    }
                    DialogAction.NEUTRAL -> {
                        dialog.dismiss()
                        cancelOrder(false)
                    }
                    DialogAction.NEGATIVE -> {
                        dialog.dismiss()
                        showToast(resources.getString(R.string.cart_ticket_pay_in_10m))

                        // Builds a new list from the stored cart plus this order and reassigns it,
                        // then writes the list to a file before finishing, so the cart persists
                        // beyond this screen.
                        val cartOrders = ArrayList<CartTicketOrder>()
                        cartOrders.addAll(BaseApplication.instance.cartTicketOrders)
                        cartOrders.add(
                            RSP2005.getCartTicketOrder(
                                order2005!!,
                                useCurrency,
                                extPayRefNo,
                                extPayOrderNo,
                                extPayDateTime
                            )
                        )
                        BaseApplication.instance.cartTicketOrders = cartOrders
                        FileDataUtils.saveCartTicketOrderToFile(
                            this@SingleTicketSubmitActivity,
                            BaseApplication.instance.cartTicketOrders
                        )

                        finish()
                    }
                }
            }


        MyMaterialDialog(builder, 18f, 14f).show()
    }

    @SuppressLint("SetTextI18n")
    private fun showPayDialog() {

        val payTypeList = DataUtils.getPayTypes()
        if (payTypeList.size == 1) {
            // The position in DataUtils.getPayTypes is assumed to match the same position in
            // BaseApplication.instance.payTypes, because the code is read from the latter.
            payType = BaseApplication.instance.payTypes[0].ptCode
            when (payType) {
                "5" -> {
                    wxPay(order2005!!.orderSums)
                }
                "7" -> {
                    icbcPay(order2005!!.orderSums)
                }
                "13" -> {
                    acaPay(order2005!!.orderSums)
                }
                else -> {
                    cashPay()
                }
            }
        } else {
            val builder = MaterialDialog.Builder(this)
                .title(getString(R.string.order_to_pay))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content("${order2005?.orderSums}${tv_pay_current.text}")
                .contentGravity(GravityEnum.CENTER)
                .items(payTypeList)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.pay)
                .neutralText(R.string.cancel_order)
                .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition) { _: MaterialDialog?, _: View?, _: Int, _: CharSequence? -> false }
                .onAny { dialog, which ->
                    when (which!!) {
                        DialogAction.POSITIVE -> {
                            payType = BaseApplication.instance.payTypes[dialog.selectedIndex].ptCode
                            when (payType) {
                                "5" -> {
                                    wxPay(order2005!!.orderSums)
                                }
                                "7" -> {
                                    icbcPay(order2005!!.orderSums)
                                }
                                "13" -> {
                                    acaPay(order2005!!.orderSums)
                                }
                                "999" -> {
                                    showVoucherPayDialog()
                                }
                                else -> {
                                    cashPay()
                                }
                            }

                            // The dialog is dismissed after routing, even though wxPay, icbcPay
                            // and acaPay finish asynchronously through onActivityResult,
                            // TransHandler callbacks or onResume.
                            dialog.dismiss()
                        }
                        // Cancelling here passes true, so after a successful cancellation the
                        // whole screen closes.
                        DialogAction.NEUTRAL -> {
                            dialog.dismiss()
                            cancelOrder(true)
                        }
                        else -> {}
                    }
                }

            // Stored in payDialog so that the asynchronous success paths can dismiss it.
            payDialog = MyMaterialDialog(builder, 18f, 14f)
            payDialog!!.show()
        }


    }

    @SuppressLint("SetTextI18n")
    private fun showTicketsDetailNoNeutral() {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_buy_ticket_detail, null)
        view.findViewById<TextView>(R.id.tv_order_no).text = order2024!!.orderNo
        view.findViewById<TextView>(R.id.tv_order_price).text = order2024!!.orderSums
        view.findViewById<TextView>(R.id.tv_start_time).text = startTime
        view.findViewById<TextView>(R.id.tv_start_station).text =
            busInfoList?.departureStationName
        view.findViewById<TextView>(R.id.tv_arrive_station).text =
            busInfoList?.arrivalStationName
        val mRecyclerView =
            view.findViewById<RecyclerView>(R.id.mRecyclerView)
        val addTicketInfoAdapter =
            AddTicketInfoAdapter(
                this,
                order2024!!.orderTicketInfo,
                R.layout.item_submit_ticket_info
            )
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = addTicketInfoAdapter
        val builder = MaterialDialog.Builder(this)
            .title(R.string.cart_order_detail)
            .customView(view, false)
            .cancelable(false)
            .positiveText(R.string.add_ticket)
            .neutralText(R.string.cancel)
            .onAny { dialog, which ->
                when (which!!) {
                    DialogAction.POSITIVE -> {
                        showPayDialogNoNeutral()
                    }
                    DialogAction.NEUTRAL -> {
                        cancelOrder(false)
                    }
                    else -> {}
                }
            }


        MyMaterialDialog(builder, 18f, 14f).show()
    }

    private fun showVoucherPayDialog() {
        showToast("使用套票券号支持")
    }

    @SuppressLint("SetTextI18n")
    private fun showPayDialogNoNeutral() {

        val payTypeList = DataUtils.getPayTypes()
        if (payTypeList.size == 1) {
            payType = BaseApplication.instance.payTypes[0].ptCode
            when (payType) {
                "5" -> {
                    wxPay(order2024!!.orderSums)
                }
                "7" -> {
                    icbcPay(order2024!!.orderSums)
                }
                "13" -> {
                    acaPay(order2024!!.orderSums)
                }
                else -> {
                    cashPay()
                }
            }
        } else {
            val builder = MaterialDialog.Builder(this)
                .title(getString(R.string.order_to_pay))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content("${order2024?.orderSums}${tv_pay_current.text}")
                .contentGravity(GravityEnum.CENTER)
                .items(payTypeList)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.add_ticket)
                .negativeText(R.string.close)
                .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition) { _: MaterialDialog?, _: View?, _: Int, _: CharSequence? -> false }
                .onAny { dialog, which ->
                    when (which!!) {
                        DialogAction.POSITIVE -> {
                            payType = BaseApplication.instance.payTypes[dialog.selectedIndex].ptCode
                            when (payType) {
                                "5" -> {
                                    wxPay(order2024!!.orderSums)
                                }
                                "7" -> {
                                    icbcPay(order2024!!.orderSums)
                                }
                                "13" -> {
                                    acaPay(order2024!!.orderSums)
                                }
                                else -> {
                                    cashPay()
                                }
                            }
                            dialog.dismiss()
                        }
                        DialogAction.NEGATIVE -> {
                            dialog.dismiss()
                            cancelOrder(true)
                        }
                        else -> {}
                    }
                }
            payDialog = MyMaterialDialog(builder)
            payDialog!!.show()
        }
    }

    private fun wxPay(orderSums: String) {
        // WxOrderPayUtils starts the payment; the result comes back in onActivityResult under
        // WxOrderPayUtils.ORDER_PAY_REQUEST_CODE.
        WxOrderPayUtils.wxPay(this, orderSums)
    }

    private fun icbcPay(orderSums: String) {
        // Refused unless canICBCTrans is set and the currency is "1".
        if (!BaseApplication.instance.canICBCTrans || !TextUtils.equals(
                "1",
                useCurrency
            )
        ) {
            showToast(getString(R.string.not_support_the_paytype))
            return
        }

        // When the icbcPay flag is off, the purchase completes directly through cashPay with the
        // ext* fields left as they are.
        if (!BaseApplication.instance.icbcPay) {
            cashPay()
            return
        }

        // 金额换算为分
        val amountInCent: Long = Math.round(java.lang.Double.parseDouble(orderSums) * 100)
        // Math.round is needed because of floating-point error: "0.29" * 100 gives
        // 28.999999999999996, which rounds to 29 cents. The amount is also given to IcbcPay for a
        // possible cancellation.
        ICBCTransAction.multiPurchase(
            ICBCTransAction.count,
            amountInCent,
            IcbcPay(amountInCent)
        )
    }

    /**
     * Binder callback for a purchase: it copies the parsed reply into a fresh IcbcTransResult,
     * lets IcbcTransResultUtils.checkIcbcResultTmp classify it, and then finishes, queries,
     * reports or cancels the transaction.
     */
    private inner class IcbcPay(private val amountInCent: Long) : TransHandler.Stub() {
        override fun responseHandler(transResult: String?) {
            val icbcTransResultTmp = IcbcTransResult()

            try {
                // Fields are copied one by one into icbcTransResultTmp, so a parse failure still
                // leaves a usable object whose errOrMsg holds the raw reply.
                val icbcTransResult = DataUtils.toICBCTransResultInfo(transResult)

                icbcTransResultTmp.srvProCde = icbcTransResult.srvProCde
                icbcTransResultTmp.tranNo = icbcTransResult.tranNo
                icbcTransResultTmp.timeoutFlag = icbcTransResult.timeoutFlag
                icbcTransResultTmp.tranCode = icbcTransResult.tranCode
                icbcTransResultTmp.merchId = icbcTransResult.merchId
                icbcTransResultTmp.transSequence = icbcTransResult.transSequence
                icbcTransResultTmp.refundTransSequence = icbcTransResult.refundTransSequence
                icbcTransResultTmp.tradeDate = icbcTransResult.tradeDate
                icbcTransResultTmp.operatorNo = icbcTransResult.operatorNo
                icbcTransResultTmp.agenOperatorNo = icbcTransResult.agenOperatorNo
                icbcTransResultTmp.operatorSeq = icbcTransResult.operatorSeq
                icbcTransResultTmp.termNo = icbcTransResult.termNo
                icbcTransResultTmp.trainNo = icbcTransResult.trainNo
                icbcTransResultTmp.txamt = icbcTransResult.txamt
                icbcTransResultTmp.refundFee = icbcTransResult.refundFee
                icbcTransResultTmp.notifyUrl = icbcTransResult.notifyUrl
                icbcTransResultTmp.device = icbcTransResult.device
                icbcTransResultTmp.operSys = icbcTransResult.operSys
                icbcTransResultTmp.version = icbcTransResult.version
                icbcTransResultTmp.errOrMsg = icbcTransResult.errOrMsg
                icbcTransResultTmp.refNo = icbcTransResult.refNo
                icbcTransResultTmp.state = icbcTransResult.state
                icbcTransResultTmp.voucherNo = icbcTransResult.voucherNo
                icbcTransResultTmp.originDate = icbcTransResult.originDate
                icbcTransResultTmp.originSeq = icbcTransResult.originSeq
                icbcTransResultTmp.batchNo = icbcTransResult.batchNo
            } catch (e: Exception) {
                // On a parse failure the raw reply becomes errOrMsg, the buzzer sounds, and a
                // toast is built from it; the result is still classified below.
                icbcTransResultTmp.errOrMsg = transResult
                e.printStackTrace()
                SystemApi.StartBuzzer(100)
                showToast(IcbcTransResultUtils.getErrorMsg(icbcTransResultTmp))
            }

            // All three success outcomes, pay_success, query_success and query_finish, complete
            // through icbcPayFinish. need_query and query_loop start a query, and query_failed
            // only shows a toast.
            when (IcbcTransResultUtils.checkIcbcResultTmp(icbcTransResultTmp)) {
                IcbcTransResultUtils.ICBCResultTmpAction.pay_success -> {
                    icbcPayFinish(icbcTransResultTmp)
                }
                IcbcTransResultUtils.ICBCResultTmpAction.need_query -> {
                    icbcQueryOrder(icbcTransResultTmp)
                }

                IcbcTransResultUtils.ICBCResultTmpAction.query_success -> {
                    icbcPayFinish(icbcTransResultTmp)
                }
                IcbcTransResultUtils.ICBCResultTmpAction.query_failed -> {
                    showToast("交易失败!")
                }
                IcbcTransResultUtils.ICBCResultTmpAction.query_loop -> {
                    showToast(getString(R.string.query_order_timeout_and_reapeat))
                    icbcQueryOrder(icbcTransResultTmp)
                }
                IcbcTransResultUtils.ICBCResultTmpAction.query_finish -> {
                    icbcPayFinish(icbcTransResultTmp)
                }
                IcbcTransResultUtils.ICBCResultTmpAction.need_cancel -> {
                    // The cancellation string is comma-separated: srvProCde, transSequence, refNo,
                    // the device TPDU, the amount zero-padded to 12 digits (1235 becomes
                    // "000000001235"), and "0".
                    val cancelStrBuilder: StringBuilder = StringBuilder()
                    cancelStrBuilder.append(icbcTransResultTmp.srvProCde)
                    cancelStrBuilder.append(",")
                    cancelStrBuilder.append(icbcTransResultTmp.transSequence)
                    cancelStrBuilder.append(",")
                    cancelStrBuilder.append(icbcTransResultTmp.refNo)
                    cancelStrBuilder.append(",")
                    cancelStrBuilder.append(SystemApi.GetTpdu())
                    cancelStrBuilder.append(",")
                    cancelStrBuilder.append(String.format("%012d", amountInCent))
                    cancelStrBuilder.append(",")
                    cancelStrBuilder.append("0")
                    ICBCTransAction.cancelICBCTran(ICBCTransAction.count, cancelStrBuilder.toString())
                }
            }

        }
    }

    /**
     * Allowed only on the HK_N5_POS type with currency "2". It registers CommandImpl as the
     * command handler, then sends a SALE JSON request with a new transaction id, 0.00 and the
     * order sum. The reply returns as a SALE_RESP intent handled in onResume.
     */
    private fun acaPay(orderSums: String) {
        if (PosConstants.HK_N5_POS != BaseApplication.instance.posType || !TextUtils.equals(
                "2",
                useCurrency
            )
        ) {
            showToast(getString(R.string.not_support_the_paytype))
            return
        }

        CommandActivity.setCommand(CommandImpl(this))
        val saleReq = SaleReq(
            "SALE",
            "",
            Utils.getTxnId(),
            BigDecimal("0.00"),
            BigDecimal(orderSums)
        )

        val saleReqJson = Gson().toJson(saleReq)
        CommandUtil.sendRequest(this, saleReqJson)

    }

    /**
     * Every payment route ends here: it sends the buy request for orderNo with the chosen payType,
     * the currency and whatever external payment references were recorded, and the reply arrives
     * in singleBuyTicket.
     */
    private fun cashPay() {

        mPresenter.singleBuyTicket(orderNo, payType, "", "0001", useCurrency, extPayRefNo,
                extPayOrderNo, extPayDateTime, extTranDesc)
    }

    private fun cancelOrder(isFinishActivity: Boolean) {
        // Does nothing when no order has been locked or added yet.
        if (!TextUtils.isEmpty(orderNo)) {
            mPresenter.cancelTicket(orderNo, isFinishActivity)
        }
    }

    /**
     * Queries an earlier purchase by transSequence and refNo and returns quietly if either is
     * missing. The reply is classified the same way as in IcbcPay, but a parse failure shows no
     * toast here.
     */
    private fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(
            ICBCTransAction.count,
            "",
            transSequence,
            refNo,
            object : TransHandler.Stub() {
                override fun responseHandler(transResult: String?) {
                    val icbcTransResultTmp = IcbcTransResult()

                    try {
                        val icbcTransResult = DataUtils.toICBCTransResultInfo(transResult)

                        icbcTransResultTmp.srvProCde = icbcTransResult.srvProCde
                        icbcTransResultTmp.tranNo = icbcTransResult.tranNo
                        icbcTransResultTmp.timeoutFlag = icbcTransResult.timeoutFlag
                        icbcTransResultTmp.tranCode = icbcTransResult.tranCode
                        icbcTransResultTmp.merchId = icbcTransResult.merchId
                        icbcTransResultTmp.transSequence = icbcTransResult.transSequence
                        icbcTransResultTmp.refundTransSequence = icbcTransResult.refundTransSequence
                        icbcTransResultTmp.tradeDate = icbcTransResult.tradeDate
                        icbcTransResultTmp.operatorNo = icbcTransResult.operatorNo
                        icbcTransResultTmp.agenOperatorNo = icbcTransResult.agenOperatorNo
                        icbcTransResultTmp.operatorSeq = icbcTransResult.operatorSeq
                        icbcTransResultTmp.termNo = icbcTransResult.termNo
                        icbcTransResultTmp.trainNo = icbcTransResult.trainNo
                        icbcTransResultTmp.txamt = icbcTransResult.txamt
                        icbcTransResultTmp.refundFee = icbcTransResult.refundFee
                        icbcTransResultTmp.notifyUrl = icbcTransResult.notifyUrl
                        icbcTransResultTmp.device = icbcTransResult.device
                        icbcTransResultTmp.operSys = icbcTransResult.operSys
                        icbcTransResultTmp.version = icbcTransResult.version
                        icbcTransResultTmp.errOrMsg = icbcTransResult.errOrMsg
                        icbcTransResultTmp.refNo = icbcTransResult.refNo
                        icbcTransResultTmp.state = icbcTransResult.state
                        icbcTransResultTmp.voucherNo = icbcTransResult.voucherNo
                        icbcTransResultTmp.originDate = icbcTransResult.originDate
                        icbcTransResultTmp.originSeq = icbcTransResult.originSeq
                        icbcTransResultTmp.batchNo = icbcTransResult.batchNo
                    } catch (e: Exception) {
                        icbcTransResultTmp.errOrMsg = transResult
                        e.printStackTrace()
                        SystemApi.StartBuzzer(100)
                    }

                    when (IcbcTransResultUtils.checkIcbcResultTmp(icbcTransResultTmp)) {
                        IcbcTransResultUtils.ICBCResultTmpAction.pay_success -> {
                            icbcPayFinish(icbcTransResultTmp)
                        }

                        IcbcTransResultUtils.ICBCResultTmpAction.need_query -> {

                            icbcQueryOrder(icbcTransResultTmp)
                        }

                        IcbcTransResultUtils.ICBCResultTmpAction.query_success -> {
                            icbcPayFinish(icbcTransResultTmp)
                        }
                        IcbcTransResultUtils.ICBCResultTmpAction.query_failed -> {
                            showToast("交易失败")
                        }
                        IcbcTransResultUtils.ICBCResultTmpAction.query_loop -> {
                            showToast(getString(R.string.query_order_timeout_and_reapeat))
                            icbcQueryOrder(icbcTransResult)
                        }
                        IcbcTransResultUtils.ICBCResultTmpAction.query_finish -> {
                            icbcPayFinish(icbcTransResultTmp)
                        }
                        // Unlike the purchase callback, this cancellation string carries the
                        // amount as txamt from the query reply instead of a padded cent value.
                        IcbcTransResultUtils.ICBCResultTmpAction.need_cancel -> {
                            val cancelStrBuilder = StringBuilder()
                            cancelStrBuilder.append(icbcTransResultTmp.srvProCde)
                            cancelStrBuilder.append(",")
                            cancelStrBuilder.append(icbcTransResultTmp.transSequence)
                            cancelStrBuilder.append(",")
                            cancelStrBuilder.append(icbcTransResultTmp.refNo)
                            cancelStrBuilder.append(",")
                            cancelStrBuilder.append(SystemApi.GetTpdu())
                            cancelStrBuilder.append(",")
                            cancelStrBuilder.append(icbcTransResultTmp.txamt)
                            cancelStrBuilder.append(",")
                            cancelStrBuilder.append("0")
                            ICBCTransAction.cancelICBCTran(ICBCTransAction.count, cancelStrBuilder.toString())
                        }
                    }
                }
            })
    }

    /**
     * Records the transaction as external payment data before completing the purchase; refNo and
     * tradeDate are dereferenced with !!, and the whole result is stored as JSON.
     */
    private fun icbcPayFinish(icbcTransResult: IcbcTransResult) {
        extPayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
        extPayRefNo = icbcTransResult.refNo!!
        extPayDateTime = icbcTransResult.tradeDate!!
        extTranDesc = Gson().toJson(icbcTransResult)

        cashPay()
    }

    /**
     * When the box is checked, the group coupon fills the coupon field only if the adult ticket
     * count reaches the coupon's ticketNum; otherwise a toast is shown while the box stays
     * checked. Unchecking clears the field.
     */
    internal fun showGroupCoupon() {
        if (cb_group_coupon.isChecked) {
            if (DataUtils.getManTicketNum(ticketTypes) < groupCoupon!!.ticketNum.toInt()) {
                showToast("未达到成人团购票张数")
            } else
                et_couponNo.setText(groupCoupon!!.couponNo)
        } else
            et_couponNo.setText("")
    }

    /**
     * Handles three request codes: the wxPay result, the coupon scan and the real-name entry.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {

            // On a successful wxPay, the reference, order number and converted payment time become
            // the external payment data, the pay dialog closes, and the purchase completes.
            if (resultCode == Activity.RESULT_OK && WxPayConstants.SUCCESS_CODE == data!!.getStringExtra("payResult")) {

                extPayRefNo = data.getStringExtra("referNum")
                extPayOrderNo = data.getStringExtra("orderNo")

                extPayDateTime = DateUtils.getNDate(data.getStringExtra("payData"))

                payDialog?.dismiss()

                cashPay()
            } else {
                showToast(getString(R.string.pay_failed))
            }
        } else if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val singleCode = data?.extras?.getString("result")
                // The scanned text replaces whatever was typed in the coupon field.
                et_couponNo.setText(Editable.Factory.getInstance().newEditable(singleCode))
            }
        } else if (requestCode == REQUEST_RESULT_CODE_1) {
            if (resultCode == Activity.RESULT_OK && data?.extras != null) {
                // The returned list replaces the one derived in resetData, and hasRealName makes
                // later count changes ask for confirmation.
                totalRealNames =
                    data.extras!!.getSerializable("realNames") as ArrayList<NameMessage>
                hasRealName = true
                tv_certification.setText(R.string.has_submit)
            }
        }
    }

    companion object {
        /**
         * Values passed as "action" by callers; initData and the click handlers compare against
         * them.
         */
        val single_buy_ticket_action = "single_buy_ticket_action"
        val add_ticket_action = "add_ticket_action"

        /**
         * Set in each instance's init block; Delegates.notNull throws if it is read before any
         * instance has been constructed.
         */
        var instance: Activity by Delegates.notNull()

        /**
         * Starts this screen with the two extras initData requires, "busInfoList" and "action".
         */
        fun startSingleTicketSubmitActivity(
            mContext: Context,
            busInfoList: BusInfoList,
            action: String
        ) {
            val intent = Intent(mContext, SingleTicketSubmitActivity::class.java)
            intent.putExtra("busInfoList", busInfoList)
            intent.putExtra("action", action)
            mContext.startActivity(intent)
        }
    }
}
