/*
 * Drives the sale of tickets for one bus departure, from choosing counts per ticket type through
 * locking an order, paying and issuing the tickets. The BusInfoList passed in the intent supplies
 * the price JSON, which becomes ticketPriceList and the ticketTypes list shown by
 * ticketTypeAdapter. The submit button validates the choice and may first run a member-coupon
 * lookup (4006 then 4016). It then calls submitOrder, whose lockTicket reply stores order2005 and
 * orderNo and opens the order-detail and pay dialogs. Each pay channel fills the shared extPay*
 * fields before cashPay submits the order, and the singleBuyTicket reply prints, hands off to
 * Bluetooth printing or finishes. A separate seat-change flow rewrites the seat numbers inside
 * order2005 after the server confirms them.
 */
package com.melmerio.busticketsale.ui.activity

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
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener

import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.util.ArrayList

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_gao_single_ticket_submit.*
import kotlinx.android.synthetic.main.layout_buy_ticket_detail.view.*

import org.json.JSONObject

/**
 * Acts as the presenter's view, so the presenter calls back into lockTicket, cancelTicket,
 * singleBuyTicket, addTicket, groupCoupon, searchSeatStatus, changeSeat and onResponse4006/4016.
 * As IcbcPayHost it exposes payDialog and receives icbcQueryOrder and icbcPayFinish.
 */
class GAoSingleTicketSubmitActivity : BaseActivity(), SingleTicketSubmitContact.View, IcbcPayHost {

    /**
     * Read from the intent in initData. Nearly every later step dereferences it with !!, so it
     * must be set before any view or click handler runs.
     */
    private var busInfoList: BusInfoList? = null
    /**
     * Kept after showChangeSeatDialog so that changeSeat can dismiss it once the server accepts
     * the new seats. The dialog uses autoDismiss(false) and never closes on its own.
     */
    private var chooseSeatDialog: MyMaterialDialog? = null

    private var startTime = ""
    /**
     * Copied from DataUtils once in initData. It controls whether the discount row is visible and
     * whether submitOrder sends a price difference.
     */
    private var isPreferentialPower: Boolean = false
    private var ticketInfoAdapter: SubmitTicketInfoAdapter? = null
    /**
     * Request code for the scanner; onActivityResult writes the scanned text into the coupon
     * field.
     */
    private val REQUEST_RESULT_CODE = 10000
    /**
     * Request code for the real-name screen started from tv_certification; its result replaces
     * totalRealNames.
     */
    private val REQUEST_RESULT_CODE_1 = 10001
    /**
     * The value of the intent extra "action". Only when it equals single_buy_ticket_action are the
     * discount row, coupon row, group coupon query, surplus-count check and seat change enabled.
     */
    private var action = ""
    /**
     * Parsed from busInfoList.ticketPriceJson and never replaced. It is the source for the
     * ticket-type rows, the currency list and every total-price calculation.
     */
    private var ticketPriceList = ArrayList<TicketTypeInfo>()
    /**
     * The adapter receives this same list instance. Code therefore refills it with clear/addAll,
     * because assigning a new list would leave the adapter showing stale rows.
     */
    val ticketTypes = ArrayList<TicketTypeEntity>()
    /**
     * Rebuilt from ticketTypes by resetData and replaced by the real-name screen's result.
     * submitOrder sends it as JSON. Empty means no ticket has been chosen, which blocks submission
     * and certification.
     */
    private var totalRealNames = ArrayList<NameMessage>()
    /**
     * Set by the lockTicket reply. The detail dialog, pay dialog, seat change and coupon clean-up
     * all read it.
     */
    private var order2005: RSP2005? = null
    /**
     * Set by the addTicket reply and read only by the add-ticket detail and pay dialogs.
     */
    private var order2024: RSP2024? = null
    /**
     * Mirrors cb_all_tickets. When true, printing uses the rental variants
     * (singleTicketWithRental, Bluetooth action 33).
     */
    private var isAllTickets = false
    /**
     * The coupon text captured just before the all-tickets checkbox changes. It is restored if the
     * user cancels the confirmation dialog.
     */
    private var couponBeforeAllTickets = ""

    private val ticketTypeAdapter: TicketTypeAdapter by lazy {
        TicketTypeAdapter(this, ticketTypes, R.layout.item_ticket_type)
    }

    /**
     * Shared with IcbcPayHost. It holds the multi-choice pay dialog so the WeChat and ACA success
     * paths can dismiss it; it stays null when only one pay type exists.
     */
    override var payDialog: MyMaterialDialog? = null
    /**
     * Currency code sent with lockTicket, addTicket and singleBuyTicket. icbcPay only proceeds
     * when it is "1", and acaPay only when it is "2".
     */
    private var useCurrency = "2"
    /**
     * Distinct currency codes found in ticketPriceList. A size above two switches the currency
     * button to a three-way cycle.
     */
    private var totalCurrency = ArrayList<String>()
    /**
     * This field and the three below stay empty until WeChat, ICBC or ACA fills them. cashPay
     * sends them exactly as they stand, so they must be set before cashPay is called.
     */
    private var extPayRefNo = ""
    private var extPayOrderNo = ""
    private var extPayDateTime = ""
    private var extTranDesc = ""
    /**
     * Pay channel code chosen in the pay dialog (ptCode). It is sent to singleBuyTicket and passed
     * to the print calls.
     */
    private var payType: String = "1"
    /**
     * Filled from the 2005 or 2024 reply. cancelOrder does nothing while it is empty, so
     * cancelling before an order exists sends no request.
     */
    private var orderNo: String = ""
    /**
     * Set true only when the real-name screen returns, and cleared by resetData. While true,
     * changing ticket counts first asks for confirmation, because resetData discards the bound
     * names.
     */
    private var hasRealName: Boolean = false
    /**
     * Number of route segments in the seat-status reply. Only the values 1 and 2 are handled when
     * building and applying seats.
     */
    private var lineCount: Int = 1
    /**
     * One TicketSeat per ticket of order2005, in the same order. changeSeat applies it back by
     * index, so both lists must stay aligned.
     */
    private val requestNewSeatList = ArrayList<TicketSeat>()
    /**
     * First entry of the 2043 reply, or null if that reply never succeeds or is empty.
     * showGroupCoupon unchecks the box while it is null.
     */
    private var groupCoupon: GroupCoupon? = null
    /**
     * Collects the coupons from 4006 and the level discount from 4016 for a single submit attempt.
     * It is cleared just before 4006 is requested so repeated submits do not pile up.
     */
    private val allCoupons = ArrayList<CouponList>()
    private var mPresenter = SingleTicketSubmitPresenter()

    /**
     * Runs at construction, before onCreate. The presenter is bound here and released in
     * onDestroy, and the companion's instance always points to the latest activity created.
     */
    init {
        mPresenter.attachView(this)
        instance = this
    }

    /**
     * The checks run in order and each failing check shows a toast and stops: name and phone for
     * SMS tickets, at least one ticket, the surplus count, then the type-5-needs-type-4 rule.
     */
    val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            if (v.id == R.id.btn_submit_order) {
                //电子票须填写乘车人姓名和手机号
                if (BaseApplication.instance.userInfo!!.run {
                            !TextUtils.isEmpty(ticketCarrierCode)
                                    && TextUtils.equals("S", ticketCarrierCode)
                                    && quality_sms.isChecked
                                    && (TextUtils.isEmpty(et_user_name.text.toString())
                                    || TextUtils.isEmpty(et_phone.text.toString()))
                        }) {
                    showToast(resources.getString(R.string.userName_and_phone_must_not_null))
                    return
                }

                if (totalRealNames.isEmpty()) {
                    showToast(resources.getString(R.string.must_more_than_one_ticket))
                    return
                }

                // Applies only to single buy. For example, a surplus of "3" with 4 passenger
                // entries is rejected. surplusTicket must be numeric for toInt.
                if (TextUtils.equals(action, single_buy_ticket_action) && totalRealNames.size > busInfoList!!.surplusTicket.toInt()) {
                    showToast(resources.getString(R.string.ticket_more_than_total_num))
                    return
                }

                if (!checkTicketsWithMan()) {
                    showToast(getString(R.string.buy_ticket_must_with_man))
                    return
                }

                // Three routes. With both coupon and phone empty, the order is submitted without a
                // coupon. With a phone but no coupon, the 4006→4016 member lookup runs and ends in
                // submitOrder. With a coupon entered, that coupon is used directly and no lookup
                // runs.
                if (TextUtils.isEmpty(et_couponNo.text) && TextUtils.isEmpty(et_phone.text)) {
                    submitOrder("")
                } else {
                    if (TextUtils.isEmpty(et_couponNo.text) && !TextUtils.isEmpty(et_phone.text)) {
                        //根据电话号码查询会员优惠
                        allCoupons.clear()
                        mPresenter.onRequest4006(et_phone.text.toString(), busInfoList!!.departureStationCode,
                                busInfoList!!.arrivalStationCode, "S", busInfoList!!.departureDate, "", "")
                    } else {
                        submitOrder(et_couponNo.text.toString())
                    }
                }
            }
        }
    }

    /**
     * Everything here depends on busInfoList, so it is read first. resetData runs only after
     * ticketTypes is filled so that the names and total price reflect the parsed prices.
     */
    override fun initData() {
        setTitleContent(R.string.submit_order)
        busInfoList = intent.extras.getSerializable("busInfoList") as BusInfoList
        action = intent.extras.getString("action")
        startTime = "${DateUtils.format(busInfoList?.departureDate!!, "yyyyMMdd", "yyyy-MM-dd")} ${StringUtils.insertString(busInfoList?.departureTime, ":", 2)}"
        isPreferentialPower = DataUtils.isPreferentialPower
        // The discount row needs both the preferential permission and the single-buy action.
        // Otherwise it stays hidden, and submitOrder still checks isPreferentialPower on its own.
        if (isPreferentialPower && TextUtils.equals(action, single_buy_ticket_action)) {
            ll_discount.visibility = View.VISIBLE
        } else {
            ll_discount.visibility = View.GONE
        }

        useCurrency = DataUtils.getDefaultCurrency()
        tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
        // The paper/SMS choice only appears for ticket carrier code "S", where SMS is preselected.
        // For any other code, submitOrder always sends "P".
        if (TextUtils.isEmpty(BaseApplication.instance.userInfo!!.ticketCarrierCode)
                || !TextUtils.equals("S", BaseApplication.instance.userInfo!!.ticketCarrierCode)) {
            ll_ticket_quality.visibility = View.GONE
        } else {
            quality_sms.isChecked = true
        }
        //初始化票价
        ticketPriceList.addAll(Gson().fromJson(busInfoList?.ticketPriceJson, object : TypeToken<ArrayList<TicketTypeInfo>>() {}.type))
        //统计票价中的所有币种
        ticketPriceList.forEach {
            if (!totalCurrency.contains(it.currencyCode.toString())) {
                totalCurrency.add(it.currencyCode.toString())
            }
        }
        // Refills the list in place because ticketTypeAdapter already references this instance.
        ticketTypes.clear()
        ticketTypes.addAll(DataUtils.setTicketTypes(ticketPriceList))
        resetData()
        // The currency switch button is only offered when the user's useCurr is "3".
        if (TextUtils.equals("3", BaseApplication.instance.userInfo!!.useCurr)) {
            btn_change_current.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        tv_bus_no.text = busInfoList?.busNo
        tv_start_city.text = busInfoList?.departureCityName
        tv_arrive_city.text = busInfoList?.arrivalCityName
        tv_start_station.text = busInfoList?.departureStationName
        tv_arrive_station.text = busInfoList?.arrivalStationName
        tv_start_time.text = startTime
        // Shows the surplus count followed by a unit string. The same surplusTicket value limits
        // the ticket total on submit and sets the all-tickets count.
        tv_last_ticket_num.text = busInfoList?.surplusTicket.toString() + resources.getString(R.string.table)

        // Prefills any coupon held by the application. singleBuyTicket clears that shared value
        // after a successful purchase that used a coupon.
        if (!TextUtils.isEmpty(BaseApplication.instance.couponNo)) {
            et_couponNo.setText(BaseApplication.instance.couponNo)
        }

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = ticketTypeAdapter
        // Both the add and delete buttons report the type code and the new count, and both go
        // through changeTicketNum so the real-name confirmation applies to each.
        ticketTypeAdapter.setOnAddImgClickListener { typeCode, num ->
            changeTicketNum(typeCode, num)
        }

        ticketTypeAdapter.setOnDeleteImgClickListener { typeCode, num ->
            changeTicketNum(typeCode, num)
        }

        btn_change_current.setOnClickListener(this)
        cb_group_coupon.setOnClickListener(this)
        btn_submit_order.setOnClickListener(noDoubleClickListener)
        tv_certification.setOnClickListener(this)
        iv_sao.setOnClickListener(this)

        // The coupon row and the group-coupon query exist only for single buy. The groupCoupon
        // callback decides whether the group-coupon row appears.
        if (TextUtils.equals(action, single_buy_ticket_action)) {
            ll_couponNo.visibility = View.VISIBLE

            mPresenter.groupCoupon(
                    busInfoList!!.departureDate,
                    busInfoList!!.departureStationCode,
                    busInfoList!!.arrivalStationCode
            )
        }
        // The click has already toggled the checkbox. Checked fills every surplus seat with
        // default types and the rental coupon, while unchecked restores the normal type list and
        // clears the coupon. A null surplusTicket throws immediately.
        cb_all_tickets.setOnClickListener {
            couponBeforeAllTickets = et_couponNo.text.toString()
            isAllTickets = cb_all_tickets.isChecked
            if (isAllTickets) {
                setAllTicketsNum(false, DataUtils.setDefaultTicketTypes(Integer.parseInt(busInfoList?.surplusTicket
                        ?: throw NullPointerException()), ticketPriceList))
                et_couponNo.setText(BaseApplication.instance.rentalCouponNo)
            } else {
                setAllTicketsNum(true, DataUtils.setTicketTypes(ticketPriceList))
                et_couponNo.setText("")
            }
        }
    }

    /**
     * 已绑定实名信息时，修改票数前先确认
     */
    private fun changeTicketNum(typeCode: String, num: Int) {
        val changeTicketNumAction = ChangeTicketNumAction(this@GAoSingleTicketSubmitActivity, typeCode, num)
        if (hasRealName) {
            MyMaterialDialog(MaterialDialog.Builder(this@GAoSingleTicketSubmitActivity)
                    .title("提示")
                    .content("当前购买车票已经绑定实名信息，修改车票数量将会导致已保存的实名信息被清空，是否继续？")
                    .positiveText(R.string.sure)
                    .neutralText(R.string.cancel)
                    .autoDismiss(true)
                    .canceledOnTouchOutside(false)
                    .onPositive(ChangeTicketNumCallback(changeTicketNumAction))
            ).show()
        } else {
            changeTicketNumAction()
        }
    }

    /**
     * Same confirmation pattern as changeTicketNum. Because the checkbox was toggled before this
     * call, cancel flips it back and restores both isAllTickets and the saved coupon text.
     */
    private fun setAllTicketsNum(isShow: Boolean, theTicketTypes: java.util.ArrayList<TicketTypeEntity>) {
        val setAllTicketsNumAction = SetAllTicketsNumAction(this, isShow, theTicketTypes)
        if (hasRealName) {
            MyMaterialDialog(
                    MaterialDialog.Builder(this)
                            .title("提示")
                            .content("当前购买车票已经绑定实名信息，修改车票数量将会导致已保存的实名信息被清空，是否继续？")
                            .positiveText(R.string.sure)
                            .neutralText(R.string.cancel)
                            .autoDismiss(true)
                            .canceledOnTouchOutside(false)
                            .onPositive(SetAllTicketsNumCallback(setAllTicketsNumAction))
                            .onNeutral { _, _ ->
                                run {
                                    cb_all_tickets.isChecked = !cb_all_tickets.isChecked
                                    isAllTickets = cb_all_tickets.isChecked
                                    et_couponNo.setText(couponBeforeAllTickets)
                                }
                            }
            ).show()
        } else {
            setAllTicketsNumAction()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // With more than two currencies, the code cycles "1"→"2"→"4"→"1", and any other value
            // returns to "1". Otherwise it toggles "4"/"1" for operationType "2" and "2"/"1" for
            // everything else. The total is then recalculated in the new currency.
            R.id.btn_change_current -> {
                if (totalCurrency.size > 2) {
                    useCurrency = when {
                        TextUtils.equals("1", useCurrency) -> "2"
                        TextUtils.equals("2", useCurrency) -> "4"
                        else -> "1"
                    }
                    tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
                    tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()
                } else {
                    when (BaseApplication.instance.userInfo!!.operationType) {
                        "2" -> {
                            useCurrency = if (TextUtils.equals("4", useCurrency)) "1" else "4"
                        }
                        else -> {
                            useCurrency = if (TextUtils.equals("2", useCurrency)) "1" else "2"
                        }
                    }
                    tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
                    tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()
                }
            }
            R.id.cb_group_coupon -> {
                showGroupCoupon()
            }
            // Needs at least one ticket so the real-name screen has entries to fill. The edited
            // list comes back under REQUEST_RESULT_CODE_1.
            R.id.tv_certification -> {
                if (totalRealNames.isEmpty()) {
                    showToast(resources.getString(R.string.must_more_than_one_ticket))
                    return
                }
                ShowPaperActivity.startShowPaperActivity(
                        this@GAoSingleTicketSubmitActivity,
                        totalRealNames, et_phone.text.toString(),
                        "action_car_ticket",
                        0,
                        REQUEST_RESULT_CODE_1
                )
            }
            // Opens the scanner; its "result" extra ends up in the coupon field.
            R.id.iv_sao -> {
                val scanIntent = Intent(this@GAoSingleTicketSubmitActivity, MipcaActivityCapture::class.java)
                scanIntent.putExtra("action", "scanTicket")
                startActivityForResult(scanIntent, REQUEST_RESULT_CODE)
            }
        }
    }

    /**
     * Coupons are added only on a success code, but 4016 is requested in every case, so a failed
     * 4006 still continues the submit chain.
     */
    override fun onResponse4006(root4006: Root) {
        if (root4006.head != null && AppConstants.RSP_CODE.equals(root4006.head!!.rspCode)) {
            allCoupons.addAll(root4006.body.rsP4006.couponList)
        }
        mPresenter.onRequest4016("", et_phone.text.toString(), "", "", busInfoList!!.operationType)
    }

    /**
     * A non-empty levelDiscound becomes a preselected pseudo-coupon. When anything was collected,
     * a "no member discount" entry with number "-1" is appended and the list reversed. For
     * example, 4006 coupons A and B plus level discount L give [A, B, L, -1], which becomes [-1,
     * L, B, A] before DataUtils.filterCoupon.
     */
    override fun onResponse4016(root4016: com.melmerio.busticketsale.bean.res.res4016.Root) {
        if (root4016.head != null && AppConstants.RSP_CODE.equals(root4016.head!!.rspCode)
                && root4016.body.rsP4016.memAccInfoList != null
                && root4016.body.rsP4016.memAccInfoList.isNotEmpty()
                && !TextUtils.isEmpty(root4016.body.rsP4016.memAccInfoList[0].levelDiscound)) {
            var levelDiscound = CouponList()
            levelDiscound.couponName = root4016.body.rsP4016.memAccInfoList[0].levelDiscoundName
            levelDiscound.couponNo = root4016.body.rsP4016.memAccInfoList[0].levelDiscound
            levelDiscound.isEffectCommodity = "1"
            levelDiscound.isChecked = true
            allCoupons.add(levelDiscound)
        }
        if (allCoupons.isNotEmpty()) {
            allCoupons.add(CouponList().apply {
                couponName = "不使用会员优惠"
                couponNo = "-1"
                isEffectCommodity = "1"
            })
            allCoupons.reverse()
            val theFilteredCoupons = DataUtils.filterCoupon(allCoupons)
            allCoupons.clear()
            allCoupons.addAll(theFilteredCoupons)
        }
        // The choice dialog appears only if filtering left entries. Its positive button maps "-1"
        // to an empty coupon, and an empty list submits with no coupon at once.
        if (allCoupons.isNotEmpty()) {
            MyMaterialDialog(MaterialDialog.Builder(this@GAoSingleTicketSubmitActivity)
                    .title("会员优惠：")
                    .titleColor(Color.parseColor("#000000"))
                    .items(allCoupons.map { it.couponName })
                    .positiveText(R.string.sure)
                    .neutralText(R.string.cancel)
                    .itemsCallbackSingleChoice(DataUtils.getNoSelectIndex(allCoupons), Response4016ChoiceCallback)
                    .onPositive { dialog, _ ->
                        val couponNo = allCoupons[dialog.selectedIndex].couponNo
                        if (TextUtils.equals("-1", couponNo)) {
                            submitOrder("")
                        } else {
                            submitOrder(couponNo)
                        }
                    }, 18f, 14f).show()
        } else {
            submitOrder("")
        }
    }

    /**
     * Gathers the form into one lockTicket call. The price difference is sent as typed for
     * price-down and prefixed with "-" for price-up; for example, 5 with price-up becomes "-5". It
     * is empty without the permission or a radio choice. Name and phone are URL-encoded first, and
     * the reply arrives in lockTicket.
     */
    private fun submitOrder(couponNo: String) {
        val ticketNumStr = DataUtils.getTicketNumStr(ticketTypes)
        val passengerPagerJson = Gson().toJson(totalRealNames)
        var priceDiff = ""
        if (isPreferentialPower) {
            if (!TextUtils.isEmpty(et_discount.text.toString()) && rb_price_down.isChecked) {
                priceDiff = et_discount.text.toString()
            } else if (!TextUtils.isEmpty(et_discount.text.toString()) && rb_price_up.isChecked) {
                priceDiff = "-${et_discount.text}"
            }
        }
        //购票方式: P纸票，S电子票
        val ticketQualityStr = if (BaseApplication.instance.userInfo!!.run {
                    !TextUtils.isEmpty(ticketCarrierCode) && TextUtils.equals("S", ticketCarrierCode)
                }) {
            if (quality_sms.isChecked) "S" else "P"
        } else "P"
        val encodeName = StringUtils.getURLEncodeString(et_user_name.text.toString(), "")
        val encodePhone = StringUtils.getURLEncodeString(et_phone.text.toString(), "")
        mPresenter.lockTicket(busInfoList?.busNo!!, ticketNumStr,
                busInfoList!!.departureStationCode, busInfoList!!.arrivalStationCode,
                busInfoList!!.departureDate, useCurrency, priceDiff,
                BaseApplication.instance.orgNo ?: throw NullPointerException(), busInfoList!!.departureCityCode,
                busInfoList!!.arrivalCityCode, encodeName, encodePhone, couponNo, passengerPagerJson, ticketQualityStr)
    }

    @Throws(UnsupportedEncodingException::class)
    private fun addTicket() {
        val ticketNumStr = DataUtils.getTicketNumStr(ticketTypes)
        val encodeName = StringUtils.getURLEncodeString(et_user_name.text.toString(), "")
        val encodePhone = StringUtils.getURLEncodeString(et_phone.text.toString(), "")
        mPresenter.addTicket(busInfoList?.busNo!!, ticketNumStr,
                busInfoList!!.departureStationCode, busInfoList!!.arrivalStationCode,
                busInfoList!!.departureDate, useCurrency, busInfoList!!.departureCityCode,
                busInfoList!!.arrivalCityCode, encodeName, encodePhone)
    }

    /**
     * The server message is shown whatever the outcome. Only a success code stores the order and
     * opens the detail dialog, which is the gate to payment.
     */
    override fun lockTicket(lockTicket2005: com.melmerio.busticketsale.bean.res.res2005.Root) {
        if (lockTicket2005.head != null) {
            showToast(lockTicket2005.head!!.rspMsg)
            if (AppConstants.RSP_CODE.equals(lockTicket2005.head!!.rspCode)) {
                order2005 = lockTicket2005.body.rsP2005
                orderNo = order2005!!.orderNo
                showTicketsDetail()
            }
        }
    }

    /**
     * The activity closes only when the cancel succeeds and the caller asked for it. The pay
     * dialogs pass true, and the detail dialog passes false so the user can change the choice and
     * resubmit.
     */
    override fun cancelTicket(cancelTicket2011: com.melmerio.busticketsale.bean.res.res2011.Root, isFinishActivity: Boolean) {
        if (cancelTicket2011.head != null) {
            showToast(cancelTicket2011.head!!.rspMsg)
            if (AppConstants.RSP_CODE.equals(cancelTicket2011.head!!.rspCode) && isFinishActivity) {
                finish()
            }
        }
    }

    /**
     * After a successful purchase the coupon cleanup runs first. Then exactly one delivery path is
     * taken: SMS (finish), on-device POS printing, Bluetooth printing, or a plain success toast
     * (finish).
     */
    override fun singleBuyTicket(orderNo: String, singleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root) {
        if (singleBuyTicket2006.head != null) {
            showToast(singleBuyTicket2006.head!!.rspMsg)
            if (AppConstants.RSP_CODE.equals(singleBuyTicket2006.head!!.rspCode)) {
                //成功后清除优惠券码
                if (!TextUtils.isEmpty(order2005?.usedCouponNo)) {
                    BaseApplication.instance.couponNo = ""
                }
                // Electronic tickets are sent by SMS. The method closes the activity here without
                // printing.
                if (BaseApplication.instance.userInfo!!.run {
                            !TextUtils.isEmpty(ticketCarrierCode) && TextUtils.equals("S", ticketCarrierCode) && quality_sms.isChecked
                        }) {
                    showToast(getString(R.string.message_has_send))
                    finish()
                    return
                }
                // On-device printing requires both an Android POS and the posPrintFinish flag.
                // Success and failure both finish the activity, while noPaper shows the loading
                // state again and reprints with the same listener.
                if (BaseApplication.instance.isAndroidPos() && BaseApplication.instance.posPrintFinish) {
                    showLoading(resources.getString(R.string.printing_ticket))
                    if (isAllTickets) {
                        PrintAction.singleTicketWithRental(this, singleBuyTicket2006.body.rsP2006.printTicketInfo,
                                orderNo, payType, object : PrintStatusListener {
                            override fun success() {
                                dismissLoading()
                                finish()
                            }
                            override fun failed(msg: String) {
                                dismissLoading()
                                showToast(msg)
                                finish()
                            }
                            override fun noPaper(index: Int) {
                                dismissLoading()
                                showLoading(resources.getString(R.string.printing_ticket))
                                PrintAction.singleTicketWithRental(this@GAoSingleTicketSubmitActivity, singleBuyTicket2006.body.rsP2006.printTicketInfo,
                                        orderNo, payType, this)
                            }
                        })
                    } else {
                        // The normal print starts at index 0. On noPaper it resumes from the index
                        // the printer reports, so tickets already printed are not repeated.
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

                            override fun noPaper(index: Int) {
                                dismissLoading()
                                showLoading(resources.getString(R.string.printing_ticket))
                                PrintAction.singleTicket(this@GAoSingleTicketSubmitActivity, singleBuyTicket2006.body.rsP2006.printTicketInfo, orderNo, payType, index, this)
                            }
                        })
                    }
                } else {
                    // Bluetooth printing is used only in the phone build with the preference on.
                    // The print data moves to BluetoothPrintActivity, with action 33 for
                    // all-tickets (rental) and 34 otherwise, and this activity is not finished
                    // here.
                    val useBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && useBluetoothDevice) {
                        if (isAllTickets) {
                            val extras = Bundle()
                            extras.putSerializable("printTicketInfo", singleBuyTicket2006.body.rsP2006.printTicketInfo)
                            extras.putString("orderNo", orderNo)
                            extras.putString("payType", payType)
                            BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this@GAoSingleTicketSubmitActivity, BluetoothConstants.bluetooth_action_33, extras)
                        } else {
                            val extras = Bundle()
                            extras.putSerializable("printTicketInfo", singleBuyTicket2006.body.rsP2006.printTicketInfo)
                            extras.putString("orderNo", orderNo)
                            extras.putString("payType", payType)
                            BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this@GAoSingleTicketSubmitActivity, BluetoothConstants.bluetooth_action_34, extras)
                        }
                    } else {
                        showToast(getString(R.string.buy_ticket_success))
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Mirrors lockTicket for the add-ticket order. It stores order2024 and orderNo and opens the
     * add-ticket detail dialog.
     */
    override fun addTicket(root2024: com.melmerio.busticketsale.bean.res.res2024.Root) {
        if (root2024.head != null) {
            showToast(root2024.head!!.rspMsg)
            if (AppConstants.RSP_CODE.equals(root2024.head!!.rspCode)) {
                order2024 = root2024.body.rsP2024
                orderNo = order2024!!.orderNo
                showTicketsDetailNoNeutral()
            }
        }
    }

    /**
     * On success the group-coupon row becomes visible even when the parsed list is empty. In that
     * case groupCoupon stays null and checking the box just unchecks it again.
     */
    override fun groupCoupon(root2043: com.melmerio.busticketsale.bean.res.res2043.Root) {
        if (root2043.head != null) {
            if (AppConstants.RSP_CODE.equals(root2043.head!!.rspCode)) {
                ll_group_coupon.visibility = View.VISIBLE
                val groupCouponList: java.util.ArrayList<GroupCoupon> = Gson().fromJson(root2043.body.rsP2043.groupCoupon, object : TypeToken<ArrayList<GroupCoupon>>() {}.type)
                if (groupCouponList.isNotEmpty()) {
                    groupCoupon = groupCouponList[0]
                }
            }
        }
    }

    /**
     * The segment count is recorded before the dialog is built, because both the dialog and the
     * later changeSeat reply branch on it.
     */
    override fun searchSeatStatus(root2025: com.melmerio.busticketsale.bean.res.res2025.Root) {
        if (root2025.head != null) {
            if (AppConstants.RSP_CODE.equals(root2025.head!!.rspCode)) {
                lineCount = root2025.body.rsP2025.busSeatInfo.size
                showChangeSeatDialog(root2025.body.rsP2025.busSeatInfo)
            } else {
                showToast(root2025.head!!.rspMsg)
            }
        }
    }

    /**
     * 已选中的座位状态标记为 "2"
     */
    private fun showChangeSeatDialog(oldAllSeatInfoList: List<BusSeatInfo>) {
        val inflate = LayoutInflater.from(this@GAoSingleTicketSubmitActivity).inflate(R.layout.layout_change_seat, null)
        val rgLine = inflate.findViewById<RadioGroup>(R.id.rg_line)
        val rbFirst = inflate.findViewById<RadioButton>(R.id.rb_first)
        val rbSecond = inflate.findViewById<RadioButton>(R.id.rb_second)
        val mRecyclerView = inflate.findViewById<RecyclerView>(2131296779)
        mRecyclerView.layoutManager = GridLayoutManager(this@GAoSingleTicketSubmitActivity, 4)

        val fstChoseSeatList = ArrayList<String>()
        val secChoseSeatList = ArrayList<String>()
        // A ticket's seatNo holds one seat per segment joined by "-". For example, "03-12" puts
        // "03" in the first list and "12" in the second, while "05" fills only the first.
        order2005?.orderTicketInfo!!.forEach {
            val split = it.seatNo.split("-")
            when (split.size) {
                1 -> fstChoseSeatList.add(split[0])
                2 -> {
                    fstChoseSeatList.add(split[0])
                    secChoseSeatList.add(split[1])
                }
            }
        }

        val newAllSeatInfoBean = SeatInfoBean()
        // Any lineCount other than 1 or 2 leaves the bean's seat lists unset.
        if (lineCount == 1) {
            rbSecond.visibility = View.GONE
            rbFirst.text = oldAllSeatInfoList[0].busNo
            val fstSeatList = ArrayList<SeatInfoBean.SeatDataBean>()
            oldAllSeatInfoList[0].seatStatusStr.forEachIndexed { index, c ->
                val seatDataBean = SeatInfoBean.SeatDataBean()
                seatDataBean.seatNo = if (index + 1 < 10) "0${index + 1}" else "${index + 1}"
                if (fstChoseSeatList.contains(seatDataBean.seatNo)) {
                    seatDataBean.status = "2"
                } else {
                    seatDataBean.status = c.toString()
                }
                fstSeatList.add(seatDataBean)
            }
            newAllSeatInfoBean.firstBusNo = oldAllSeatInfoList[0].busNo
            newAllSeatInfoBean.firstSeatInfos = fstSeatList
        } else if (lineCount == 2) {
            rbSecond.visibility = View.VISIBLE
            rbFirst.text = oldAllSeatInfoList[0].busNo
            rbSecond.text = oldAllSeatInfoList[1].busNo
            val fstSeatList = ArrayList<SeatInfoBean.SeatDataBean>()
            oldAllSeatInfoList[0].seatStatusStr.forEachIndexed { index, c ->
                val seatDataBean = SeatInfoBean.SeatDataBean()
                seatDataBean.seatNo = if (index + 1 < 10) "0${index + 1}" else "${index + 1}"
                if (fstChoseSeatList.contains(seatDataBean.seatNo)) {
                    seatDataBean.status = "2"
                } else {
                    seatDataBean.status = c.toString()
                }
                fstSeatList.add(seatDataBean)
            }
            val secSeatList = ArrayList<SeatInfoBean.SeatDataBean>()
            oldAllSeatInfoList[1].seatStatusStr.forEachIndexed { index, c ->
                val seatDataBean = SeatInfoBean.SeatDataBean()
                seatDataBean.seatNo = if (index + 1 < 10) "0${index + 1}" else "${index + 1}"
                if (secChoseSeatList.contains(seatDataBean.seatNo)) {
                    seatDataBean.status = "2"
                } else {
                    seatDataBean.status = c.toString()
                }
                secSeatList.add(seatDataBean)
            }
            newAllSeatInfoBean.firstBusNo = oldAllSeatInfoList[0].busNo
            newAllSeatInfoBean.secondBusNo = oldAllSeatInfoList[1].busNo
            newAllSeatInfoBean.firstSeatInfos = fstSeatList
            newAllSeatInfoBean.secondSeatInfos = secSeatList
        }
        //默认显示第一段线路
        val mAdapter = ChangeSeatAdapter(this@GAoSingleTicketSubmitActivity,
                newAllSeatInfoBean.firstSeatInfos, order2005?.orderTicketInfo?.size!!, R.layout.item_change_seat
        )
        // The dialog starts on the first segment's seats. The radio group listener swaps the
        // adapter between segments.
        mRecyclerView.adapter = mAdapter
        val builder = MaterialDialog.Builder(this@GAoSingleTicketSubmitActivity)
                .title("修改座位")
                .positiveText(R.string.sure)
                .neutralText(R.string.cancel)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .customView(inflate, false)
                .onPositive { _, _ -> changeSeatRequest(newAllSeatInfoBean) }
                .onNeutral(ChangeSeatDismissCallback)
        chooseSeatDialog = MyMaterialDialog(builder)
        chooseSeatDialog?.show()

        rgLine.setOnCheckedChangeListener(ChangeSeatCheckedListener(mAdapter, newAllSeatInfoBean))

    }

    /**
     * Requires exactly as many status-"2" seats on each segment as there are tickets. Seats are
     * assigned in list order, which is ascending seat number, and not matched to each ticket's old
     * seat. For example, tickets T1 and T2 with marked seats "04" and "07" give T1→04 and T2→07.
     */
    private fun changeSeatRequest(newAllSeatInfoBean: SeatInfoBean) {
        //改签后获取到的新座位，用于记录
        requestNewSeatList.clear()
        order2005?.orderTicketInfo!!.forEach {
            val ticketSeat = TicketSeat()
            ticketSeat.ticketNo = it.ticketNo
            requestNewSeatList.add(ticketSeat)
        }

        val newFirstSeat = newAllSeatInfoBean.firstSeatInfos.filter { it.status == "2" }.toList()
        if (newFirstSeat.size == order2005?.orderTicketInfo?.size) {
            //有票数就会循环多少次，正好取出等数的新的第一段数据，刚好与新的第二段数据相对应
            newFirstSeat.forEachIndexed { index, seatDataBean ->
                requestNewSeatList[index].fstSeatNo = seatDataBean.seatNo
            }
            if (lineCount == 2) {
                val newSecSeat = newAllSeatInfoBean.secondSeatInfos.filter { it.status == "2" }.toList()
                // The first-segment numbers are already written at this point, but returning here
                // sends no request, and the next attempt rebuilds the list.
                if (newSecSeat.size != order2005?.orderTicketInfo?.size) {
                    showToast("第二段线路已选座位数量不足${order2005?.orderTicketInfo?.size}个")
                    return
                }
                newSecSeat.forEachIndexed { index, seatDataBean ->
                    requestNewSeatList[index].secSeatNo = seatDataBean.seatNo
                }
            }
            val newSeatJson = Gson().toJson(requestNewSeatList)
            LogUtils.i(newSeatJson)
            mPresenter.changeSeat(busInfoList?.departureDate
                    ?: throw NullPointerException(), newSeatJson)
        } else {
            showToast("第一段线路已选座位数量不足${order2005?.orderTicketInfo?.size}个")
        }
    }

    /**
     * Only result "0000" writes the new seats into order2005 by index, joining the two segments
     * with "-", then refreshes the detail list and closes the seat dialog. resMsg is shown for any
     * head success.
     */
    override fun changeSeat(root2026: com.melmerio.busticketsale.bean.res.res2026.Root) {
        if (root2026.head != null) {
            if (AppConstants.RSP_CODE.equals(root2026.head!!.rspCode)) {
                if (root2026.body.rsP2026.result == "0000") {
                    requestNewSeatList.forEachIndexed { index, ticketSeat ->
                        when (lineCount) {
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
                showToast(root2026.head!!.rspMsg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Handles replies from the ACA command flow, which arrive through onNewIntent. Inside run,
     * action is the Intent's own action, not the activity's action field. Each handled intent is
     * set to null so the next onResume does not process it again.
     */
    override fun onResume() {
        super.onResume()
        intent?.run {
            when (action) {
                "SALE_RESP" -> {
                    getStringExtra("SALE_DATA").let { saleRespJson ->
                        LogUtils.i("sale response saleRespJson --->>> $saleRespJson")
                        val jsonObject = JSONObject(saleRespJson)
                        // STATUS "00" means the sale succeeded. The pay dialog closes and the
                        // reply fields are stored before the PRINT request goes out.
                        if ("00" == jsonObject.getString("STATUS")) {
                            payDialog?.dismiss()
                            val saleResp = Gson().fromJson(saleRespJson, SaleResp::class.java)
                            // The ACA trace number, host reference and date are kept so that
                            // cashPay can send them with the order. A PRINT request for the same
                            // transaction id then follows. The order is submitted when that print
                            // replies, also after a failed print (the card is already charged).
                            extPayOrderNo = saleResp.tracE_NO
                            extPayRefNo = saleResp.hosT_REF
                            extPayDateTime = saleResp.txN_DATE
                            extTranDesc = Gson().toJson(saleResp)
                            val printReq = PrintReq("PRINT",
                                    saleResp.txN_ID, true)
                            val printReqJson = Gson().toJson(printReq)
                            CommandUtil.sendRequest(this@GAoSingleTicketSubmitActivity, printReqJson)
                        } else {
                            ToastUtils.showToast(this@GAoSingleTicketSubmitActivity, "支付失败，status:" + jsonObject.getString("STATUS"))
                        }
                    }
                    intent = null
                }
                "PRINT_RESP" -> {
                    getStringExtra("PRINT_DATA").let { printRespJson ->
                        val jsonObject = JSONObject(printRespJson)
                        // The order is submitted through cashPay whatever the print status; a
                        // non-"00" status only adds a toast.
                        if ("00" == jsonObject.getString("STATUS")) {
                            cashPay()
                        } else {
                            ToastUtils.showToast(this@GAoSingleTicketSubmitActivity, "打印失败，status:" + jsonObject.getString("STATUS"))
                            cashPay()
                        }
                    }
                    intent = null
                }
            }
        }
    }

    /**
     * Replacing the stored intent is what lets onResume see the ACA reply; otherwise the original
     * launch intent would remain.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun layoutId(): Int {
        return R.layout.activity_gao_single_ticket_submit
    }

    /**
     * Called after any count change. It rebuilds the passenger list from the counts and clears the
     * real-name binding, so previously bound names are discarded.
     */
    internal fun resetData() {
        totalRealNames = DataUtils.getChooseTicketInfos(ticketTypes)
        hasRealName = false
        tv_certification.setText(R.string.need_submit)
        tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()
        ticketTypeAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the locked order with seat change for single buy only. "Go to pay" opens the pay
     * dialog, and cancel cancels the order without closing the activity.
     */
    private fun showTicketsDetail() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_buy_ticket_detail, null)
        contentView.tv_order_no.text = order2005!!.orderNo
        contentView.tv_order_price.text = order2005!!.orderSums
        contentView.tv_start_time.text = startTime
        contentView.tv_start_station.text = busInfoList?.departureStationName
        contentView.tv_arrive_station.text = busInfoList?.arrivalStationName

        if (action == single_buy_ticket_action) {
            contentView.tv_changeSeat.visibility = View.VISIBLE
            contentView.tv_changeSeat.setOnClickListener {
                mPresenter.searchSeatStatus(busInfoList?.departureCityCode ?: throw NullPointerException(),
                        busInfoList?.arrivalCityCode ?: throw NullPointerException(),
                        busInfoList?.busNo ?: throw NullPointerException(),
                        busInfoList?.departureDate ?: throw NullPointerException(),
                        BaseApplication.instance.orgNo ?: throw NullPointerException()
                )
            }
        }

        contentView.mRecyclerView.run {
            ticketInfoAdapter = SubmitTicketInfoAdapter(this@GAoSingleTicketSubmitActivity, order2005!!.orderTicketInfo, R.layout.item_submit_ticket_info)
            layoutManager = LinearLayoutManager(this@GAoSingleTicketSubmitActivity)
            adapter = ticketInfoAdapter
        }

        MyMaterialDialog(MaterialDialog.Builder(this@GAoSingleTicketSubmitActivity)
                .title(R.string.cart_order_detail)
                .customView(contentView, false)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.goto_pay)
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
                        else -> {
                        }
                    }
                }, 18f, 14f).show()

    }

    /**
     * With only one pay type, no dialog appears and its ptCode is used directly. The dialog's
     * selected index is looked up in BaseApplication.instance.payTypes, so that list must match
     * the order of DataUtils.getPayTypes.
     */
    private fun showPayDialog() {
        val payTypes = DataUtils.getPayTypes()
        if (payTypes.size == 1) {
            payType = BaseApplication.instance.payTypes[0].ptCode
            when (payType) {
                //微信
                "5" -> wxPay(order2005!!.orderSums)
                //工行
                "7" -> icbcPay(order2005!!.orderSums)
                //ACA
                "13" -> acaPay(order2005!!.orderSums)
                else -> cashPay()
            }
        } else {
            payDialog = MyMaterialDialog(MaterialDialog.Builder(this)
                    .title(getString(R.string.order_to_pay))
                    .titleGravity(GravityEnum.CENTER)
                    .titleColor(Color.parseColor("#000000"))
                    .content(order2005?.orderSums + tv_pay_current.text.toString())
                    .contentGravity(GravityEnum.CENTER)
                    .items(payTypes)
                    .autoDismiss(false)
                    .cancelable(false)
                    .positiveText(R.string.pay)
                    .neutralText(R.string.cancel_order)
                    .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition, PayDialogChoiceCallback)
                    .onAny { dialog, which ->
                        when (which!!) {
                            DialogAction.POSITIVE -> {
                                payType = BaseApplication.instance.payTypes[dialog.selectedIndex].ptCode
                                when (payType) {
                                    //微信
                                    "5" -> wxPay(order2005!!.orderSums)
                                    //工行
                                    "7" -> icbcPay(order2005!!.orderSums)
                                    //ACA
                                    "13" -> acaPay(order2005!!.orderSums)
                                    "999" -> showVoucherPayDialog()
                                    else -> cashPay()
                                }
                                dialog.dismiss()
                            }
                            // Cancelling here also closes the activity once the cancel succeeds.
                            DialogAction.NEUTRAL -> {
                                dialog.dismiss()
                                cancelOrder(true)
                            }
                            else -> {
                            }
                        }
                    }, 18f, 14f)
            payDialog!!.show()
        }
    }

    /**
     * Add-ticket variant of the detail dialog without seat change. It keeps autoDismiss at the
     * builder default, unlike showTicketsDetail.
     */
    private fun showTicketsDetailNoNeutral() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.layout_buy_ticket_detail, null)
        contentView.tv_order_no.text = order2024!!.orderNo
        contentView.tv_order_price.text = order2024!!.orderSums
        contentView.tv_start_time.text = startTime
        contentView.tv_start_station.text = busInfoList?.departureStationName
        contentView.tv_arrive_station.text = busInfoList?.arrivalStationName

        contentView.mRecyclerView.run {
            val ticketInfoAdapter = AddTicketInfoAdapter(this@GAoSingleTicketSubmitActivity, order2024!!.orderTicketInfo, R.layout.item_submit_ticket_info)
            layoutManager = LinearLayoutManager(this@GAoSingleTicketSubmitActivity)
            adapter = ticketInfoAdapter
        }
        MyMaterialDialog(MaterialDialog.Builder(this@GAoSingleTicketSubmitActivity)
                .title(R.string.cart_order_detail)
                .customView(contentView, false)
                .cancelable(false)
                .positiveText(R.string.add_ticket)
                .neutralText(R.string.cancel)
                .onAny { dialog, which ->
                    when (which!!) {
                        DialogAction.POSITIVE -> showPayDialogNoNeutral()
                        DialogAction.NEUTRAL -> cancelOrder(false)
                        else -> {
                        }
                    }
                }, 18f, 14f).show()
    }

    private fun showVoucherPayDialog() {
        showToast("使用套票券号支持")
    }

    /**
     * Same routing as showPayDialog for order2024, except that "999" has no branch and cancel is
     * on the negative button.
     */
    private fun showPayDialogNoNeutral() {
        val payTypes = DataUtils.getPayTypes()
        if (payTypes.size == 1) {
            payType = BaseApplication.instance.payTypes[0].ptCode
            when (payType) {
                //微信
                "5" -> wxPay(order2024!!.orderSums)
                //工行
                "7" -> icbcPay(order2024!!.orderSums)
                //ACA
                "13" -> acaPay(order2024!!.orderSums)
                else -> cashPay()
            }
        } else {
            payDialog = MyMaterialDialog(MaterialDialog.Builder(this@GAoSingleTicketSubmitActivity)
                    .title(getString(R.string.order_to_pay))
                    .titleGravity(GravityEnum.CENTER)
                    .titleColor(Color.parseColor("#000000"))
                    .content(order2024?.orderSums + tv_pay_current.text.toString())
                    .contentGravity(GravityEnum.CENTER)
                    .items(payTypes)
                    .autoDismiss(false)
                    .cancelable(false)
                    .positiveText(R.string.add_ticket)
                    .negativeText(R.string.cancel)
                    .itemsCallbackSingleChoice(BaseApplication.instance.crashPosition, PayDialogNoNeutralChoiceCallback)
                    .onAny { dialog, which ->
                        when (which!!) {
                            DialogAction.POSITIVE -> {
                                payType = BaseApplication.instance.payTypes[dialog.selectedIndex].ptCode
                                when (payType) {
                                    //微信
                                    "5" -> wxPay(order2024!!.orderSums)
                                    //工行
                                    "7" -> icbcPay(order2024!!.orderSums)
                                    //ACA
                                    "13" -> acaPay(order2024!!.orderSums)
                                    else -> cashPay()
                                }
                                dialog.dismiss()
                            }
                            DialogAction.NEGATIVE -> {
                                dialog.dismiss()
                                cancelOrder(true)
                            }
                            else -> {
                            }
                        }
                    })
            payDialog!!.show()
        }
    }

    /**
     * 微信支付
     */
    private fun wxPay(amount: String) {
        WxOrderPayUtils.wxPay(this@GAoSingleTicketSubmitActivity, amount)
    }

    /**
     * 工行支付
     */
    private fun icbcPay(amount: String) {
        if (BaseApplication.instance.canICBCTrans && TextUtils.equals("1", useCurrency)) {
            if (BaseApplication.instance.icbcPay) {
                //金额转换为分
                val price: Long = Math.round(java.lang.Double.parseDouble(amount) * 100)
                ICBCTransAction.multiPurchase(ICBCTransAction.count, price,
                        IcbcPayTransHandler(this, price))
            } else {
                cashPay()
            }
        } else {
            showToast(getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * ACA支付
     */
    private fun acaPay(amount: String) {
        if (PosConstants.HK_N5_POS == BaseApplication.instance.posType && TextUtils.equals("2", useCurrency)) {
            CommandActivity.setCommand(CommandImpl(this))
            val saleReq = SaleReq("SALE", "", Utils.getTxnId(),
                    BigDecimal("0.00"), BigDecimal(amount))
            val saleReqJson = Gson().toJson(saleReq)
            CommandUtil.sendRequest(this@GAoSingleTicketSubmitActivity, saleReqJson)
        } else {
            showToast(getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * 提交支付信息并出票
     */
    private fun cashPay() {
        mPresenter.singleBuyTicket(
                orderNo,
                payType,
                "",
                "0001",
                useCurrency,
                extPayRefNo,
                extPayOrderNo,
                extPayDateTime,
                extTranDesc)
    }

    private fun cancelOrder(isFinishActivity: Boolean) {
        if (!TextUtils.isEmpty(orderNo)) {
            mPresenter.cancelTicket(orderNo, isFinishActivity)
        }
    }

    override fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        // parseLong throws if transSequence is not numeric; a null sequence or refNo sends no query.
        ICBCTransAction.queryTransRec(ICBCTransAction.count, "", java.lang.Long.parseLong(icbcTransResult.transSequence
                ?: return), icbcTransResult.refNo
                ?: return, IcbcQueryTransHandler(this, icbcTransResult))
    }

    /**
     * A null refNo or tradeDate throws before cashPay, so the order is not submitted in that case.
     */
    override fun icbcPayFinish(icbcTransResult: IcbcTransResult) {
        extPayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
        extPayRefNo = icbcTransResult.refNo ?: throw NullPointerException()
        extPayDateTime = icbcTransResult.tradeDate ?: throw NullPointerException()
        extTranDesc = Gson().toJson(icbcTransResult)
        cashPay()
    }

    /**
     * Checking needs a loaded group coupon and enough tickets from DataUtils.getManTicketNum. For
     * example, a ticketNum of "5" with 3 counted tickets shows a toast and leaves the box checked
     * with the coupon field unchanged. Unchecking clears the coupon field.
     */
    internal fun showGroupCoupon() {
        if (cb_group_coupon.isChecked) {
            if (groupCoupon == null) {
                cb_group_coupon.isChecked = false
                return
            }
            val manTicketNum = DataUtils.getManTicketNum(ticketTypes)
            if (manTicketNum < groupCoupon!!.ticketNum.toInt()) {
                showToast("未达到成人团购票张数")
                return
            }
            et_couponNo.setText(groupCoupon!!.couponNo)
        } else {
            et_couponNo.setText("")
        }
    }

    /**
     * Collects the type codes that have a count above zero. Type 5 alone gives false, types 4 and
     * 5 give true, and an empty list or any set without 5 gives true.
     */
    private fun checkTicketsWithMan(): Boolean {
        if (ticketTypes.isEmpty()) {
            return true
        }
        val typeCodes = ArrayList<String>()
        ticketTypes.forEach {
            if (it.num > 0 && !typeCodes.contains(it.typeCode)) {
                typeCodes.add(it.typeCode)
            }
        }
        //票种5须与票种4一同购买
        return if (typeCodes.contains("5")) typeCodes.contains("4")
        else true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> {
                    // Success requires both RESULT_OK and the WeChat success code. The reference
                    // number, order number and converted pay date are stored before cashPay
                    // submits the order.
                    if (WxPayConstants.SUCCESS_CODE.equals(data!!.getStringExtra("payResult"))) {
                        extPayRefNo = data.getStringExtra("referNum")
                        extPayOrderNo = data.getStringExtra("orderNo")
                        extPayDateTime = DateUtils.getNDate(data.getStringExtra("payData"))
                        payDialog?.dismiss()
                        cashPay()
                    } else {
                        showToast(getString(R.string.pay_failed))
                    }
                }
                else -> {
                    showToast(getString(R.string.pay_failed))
                }
            }
        } else if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == RESULT_OK) {
                val scanResult = if (data != null) data.extras?.getString("result") else null
                et_couponNo.setText(Editable.Factory.getInstance().newEditable(scanResult))
            }
        } else if (requestCode == REQUEST_RESULT_CODE_1) {
            if (resultCode == RESULT_OK) {
                // The returned list replaces the one resetData built, and the bound state stays
                // until the next count change resets it.
                data?.extras?.run {
                    totalRealNames = getSerializable("realNames") as ArrayList<NameMessage>
                    hasRealName = true
                    tv_certification.setText(R.string.has_submit)
                }
            }
        }
    }

    companion object {
        /**
         * Compared with the intent's "action" extra to enable the single-buy features.
         */
        val single_buy_ticket_action = "single_buy_ticket_action"

        /**
         * Reassigned in the init block of every new instance, so it refers to the most recently
         * constructed activity.
         */
        var instance: Activity by Delegates.notNull()

        /**
         * The extra keys "busInfoList" and "action" must match the ones initData reads.
         */
        fun startGAoSingleTicketSubmitActivity(mContext: Context, busInfoList: BusInfoList, action: String) {
            val intent = Intent(mContext, GAoSingleTicketSubmitActivity::class.java)
            intent.putExtra("busInfoList", busInfoList as Serializable)
            intent.putExtra("action", action)
            mContext.startActivity(intent)
        }
    }
}
