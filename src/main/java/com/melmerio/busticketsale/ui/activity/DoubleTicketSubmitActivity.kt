/*
 * Round-trip ticket ordering screen. It reads the outbound and return bus info from the launch
 * intent, builds the ticket types from a price list in JSON, and lets the user pick ticket counts,
 * currency, real-name details, SMS delivery and a coupon or member discount. On submit, the
 * presenter locks the seats. The lockTicket callback stores order2014 and orderNo and opens a
 * detail dialog. From there the user can pay, move the order to the cart or cancel it. Every
 * payment path fills the ext* reference fields and then calls cashPay, whose doubleBuyTicket
 * callback prints the tickets or closes the screen.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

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
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.bean.json.TicketTypeInfo
import com.melmerio.busticketsale.bean.res.res2014.RSP2014
import com.melmerio.busticketsale.bean.res.res2020.BusInfoList
import com.melmerio.busticketsale.bean.res.res2006.RSP2006
import com.melmerio.busticketsale.bean.res.res4006.CouponList
import com.melmerio.busticketsale.bean.res.res4006.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.DoubleTicketSubmitContact
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity
import com.melmerio.busticketsale.mvp.presenter.DoubleTicketSubmitPresenter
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
import com.melmerio.busticketsale.ui.adapter.SubmitDoubleTicketAdapter
import com.melmerio.busticketsale.ui.adapter.TicketTypeAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener

import java.math.BigDecimal

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_double_ticket_submit.*

import org.json.JSONObject

/**
 * Besides the presenter view callbacks, it implements IcbcPayHost, whose payDialog, icbcQueryOrder
 * and icbcPayFinish members are overridden below.
 */
class DoubleTicketSubmitActivity : BaseActivity(), DoubleTicketSubmitContact.View, IcbcPayHost {

    /**
     * instance is assigned in init, so it holds the most recently constructed activity. Because of
     * Delegates.notNull, reading it before any construction throws IllegalStateException.
     */
    companion object {
        /**
         * 当前Activity的实例
         */
        var instance by Delegates.notNull<Activity>()

        /**
         * The extra keys here must match the ones read in initData. goBusInfo and backBusInfo are
         * read back with getSerializableExtra and a hard cast. roundTripPrice is only parsed when
         * isBuyOpenTicket is true, but backBusInfo is still needed in both cases because
         * submitOrder reads its station codes.
         */
        fun startDoubleTicketSubmitActivity(
            mContext: Context,
            isBuyOpenTicket: Boolean,
            goBusInfo: com.melmerio.busticketsale.bean.res.res2004.BusInfoList,
            backBusInfo: BusInfoList,
            roundTripPrice: String
        ) {
            // The context is used as given, with no FLAG_ACTIVITY_NEW_TASK, so callers are
            // expected to pass an Activity context.
            val intent = Intent(mContext, DoubleTicketSubmitActivity::class.java)
            intent.putExtra("isBuyOpenTicket", isBuyOpenTicket)
            intent.putExtra("goBusInfo", goBusInfo)
            intent.putExtra("backBusInfo", backBusInfo)
            intent.putExtra("roundTripPrice", roundTripPrice)
            mContext.startActivity(intent)
        }
    }

    //是否购买开放式返程票
    private var isBuyOpenTicket = false
    //双程票价信息（json）
    private var roundTripPrice = ""
    //去程的班次信息
    private var goBusInfo: com.melmerio.busticketsale.bean.res.res2004.BusInfoList? = null
    //返程的班次信息
    private var backBusInfo: BusInfoList? = null
    //此次购买的票价列表
    private var ticketPriceList = ArrayList<TicketTypeInfo>()
    //所有的车票信息
    val ticketTypes = ArrayList<TicketTypeEntity>()
    /**
     * The adapter shares the ticketTypes list itself. Changes to that list appear only after
     * notifyDataSetChanged, which resetData calls.
     */
    private val ticketTypeAdapter by lazy {
        //车票类型列表的适配器
        TicketTypeAdapter(this, ticketTypes, R.layout.item_ticket_type)
    }
    //所有的乘车人实名信息
    private var totalRealNames = ArrayList<NameMessage>()
    //是否有实名信息
    private var hasRealName = false
    //2014接口下单返回的信息，下单成功必然有此数据
    private var order2014: RSP2014? = null
    /**
     * Copied from DataUtils in initData. It controls both the visibility of the discount row and
     * whether submitOrder sends a discount value.
     */
    private var isPreferentialPower = false
    //支付币种
    private var useCurrency = "2"
    /**
     * Holds the distinct currency codes in the current price list. If it has more than two
     * entries, the currency button uses a three-way cycle instead of a two-way toggle.
     */
    private val totalCurrency = ArrayList<String>()

    //跳转到扫描二维码界面的请求码
    private val REQUEST_RESULT_CODE = 10000
    //跳转实名证件界面的请求码
    private val REQUEST_RESULT_CODE_1 = 10001

    /**
     * The four ext* fields stay empty until a payment result fills them. cashPay forwards them to
     * doubleBuyTicket, and the cart option copies them into the saved cart order.
     */
    private var extPayRefNo = ""
    private var extPayOrderNo = ""
    private var extPayDateTime = ""
    private var extTranDesc = ""
    /**
     * Overwritten by showPayDialog before any payment starts. It is also passed into the print
     * ticket infos after a successful purchase.
     */
    private var payType = "1"
    //下单成功后的订单编号
    private var orderNo = ""

    //支付方式选择框
    override var payDialog: MyMaterialDialog? = null
    //可用的优惠券
    private val allCoupons = ArrayList<CouponList>()

    /**
     * The presenter attaches during construction, before onCreate, and detaches in onDestroy.
     */
    private val mPresenter = DoubleTicketSubmitPresenter().apply { attachView(this@DoubleTicketSubmitActivity) }

    /**
     * Runs at construction time, so instance is set before the activity's own lifecycle starts.
     */
    init {
        instance = this
    }

    /**
     * The `as` casts throw if either bus info extra is missing or has the wrong type. setData
     * reads goBusInfo and backBusInfo, so it must run after they are assigned.
     */
    override fun initData() {
        //获取上个界面传入的数据
        isBuyOpenTicket = intent.getBooleanExtra("isBuyOpenTicket", false)
        roundTripPrice = intent.getStringExtra("roundTripPrice")
        goBusInfo = intent.getSerializableExtra("goBusInfo") as com.melmerio.busticketsale.bean.res.res2004.BusInfoList
        backBusInfo = intent.getSerializableExtra("backBusInfo") as BusInfoList
        //设置行程信息
        setData()
        // When the preferential flag is off, the discount row is hidden and submitOrder sends an
        // empty discount.
        isPreferentialPower = DataUtils.isPreferentialPower
        if (isPreferentialPower) {
            ll_discount.visibility = View.VISIBLE
        } else {
            ll_discount.visibility = View.GONE
        }

        // The starting currency comes from DataUtils, and the label next to it is refreshed to
        // match.
        useCurrency = DataUtils.getDefaultCurrency()
        tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
        //设置取票方式的可见性
        if (!TextUtils.isEmpty(BaseApplication.instance.userInfo!!.ticketCarrierCode) && TextUtils.equals("S", BaseApplication.instance.userInfo!!.ticketCarrierCode)) {
            // The SMS option is pre-checked only when the user's ticketCarrierCode is "S".
            // Otherwise the whole delivery section is hidden, and submitOrder then always sends
            // "P".
            quality_sms.isChecked = true
        } else {
            ll_ticket_quality.visibility = View.GONE
        }

        // An open return ticket uses the price JSON passed in by the caller. A fixed return trip
        // uses the return bus's own ticketPriceJson.
        if (isBuyOpenTicket) {
            //开放票使用传入的双程票价
            ticketPriceList.addAll(Gson().fromJson<ArrayList<TicketTypeInfo>>(roundTripPrice, object : TypeToken<ArrayList<TicketTypeInfo>>() {}.type))
        } else {
            //使用返程班次的票价
            ticketPriceList.addAll(Gson().fromJson<ArrayList<TicketTypeInfo>>(backBusInfo?.ticketPriceJson, object : TypeToken<ArrayList<TicketTypeInfo>>() {}.type))
        }
        // Collects the distinct codes in order of first appearance. For example, entries with
        // codes 1, 2, 1 give ["1", "2"], which is size 2, so the currency button uses the two-way
        // toggle.
        for (tmp in ticketPriceList) {
            if (!totalCurrency.contains(tmp.currencyCode.toString())) {
                totalCurrency.add(tmp.currencyCode.toString())
            }
        }

        // The list is cleared before refilling because the adapter holds this same instance.
        ticketTypes.clear()
        ticketTypes.addAll(DataUtils.setTicketTypes(ticketPriceList))
        //反转车票类型的显示顺序
        ticketTypes.reverse()
        // resetData derives the real-name list and the total price from the freshly built ticket
        // types, and then refreshes the list view.
        resetData()

        // This is the only place that makes the currency switch button visible, and it does so
        // only when useCurr is "3".
        if (TextUtils.equals("3", BaseApplication.instance.userInfo!!.useCurr)) {
            btn_change_current.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        setTitleContent(R.string.submit_order)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = ticketTypeAdapter

        // The coupon field is prefilled from the app-wide couponNo. doubleBuyTicket clears that
        // value after a successful purchase that used a coupon.
        if (!TextUtils.isEmpty(BaseApplication.instance.couponNo)) {
            et_couponNo.setText(BaseApplication.instance.couponNo)
        }

        // Both the add and the delete callbacks pass the ticket type and its new count to the same
        // handler.
        ticketTypeAdapter.setOnAddImgClickListener { type, num ->
            changeTicketNum(type, num)
        }
        ticketTypeAdapter.setOnDeleteImgClickListener { type, num ->
            changeTicketNum(type, num)
        }

        btn_change_current.setOnClickListener(this)
        // Only the submit button goes through NoDoubleClickListener. The other clickable views
        // share onClick.
        btn_submit_order.setOnClickListener(noDoubleClickListener)
        tv_certification.setOnClickListener(this)
        iv_sao.setOnClickListener(this)
    }

    /**
     * When real names have already been saved, the change waits behind a confirmation dialog and
     * runs only through ChangeTicketNumCallback on the positive button. The neutral button just
     * dismisses the dialog. Without saved real names, the action runs at once.
     */
    private fun changeTicketNum(ticketType: String, ticketNum: Int) {
        val action = ChangeTicketNumAction(this, ticketType, ticketNum)
        if (hasRealName) {
            MyMaterialDialog(MaterialDialog.Builder(this).let {
                it.title("提示")
                it.content("当前购买车票已经绑定实名信息，修改车票数量将会导致已保存的实名信息被清空，是否继续？")
                it.positiveText(R.string.sure)
                it.neutralText(R.string.cancel)
                it.autoDismiss(true)
                it.canceledOnTouchOutside(false)
                it.onPositive(ChangeTicketNumCallback(action))
            }).show()
        } else {
            action()
        }
    }

    /**
     * Every currency change recomputes the total price with DataUtils.getTotalPrice for the same
     * price list and ticket types.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_change_current -> {
                // With three or more currencies, the code cycles "1" to "2" to "4" and back to
                // "1". Any other starting value jumps to "1".
                if (totalCurrency.size > 2) {
                    useCurrency = when {
                        TextUtils.equals("1", useCurrency) -> "2"
                        TextUtils.equals("2", useCurrency) -> "4"
                        else -> "1"
                    }
                    tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
                    tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()
                } else {
                    // With two or fewer currencies, operationType "2" toggles between "4" and "1",
                    // and any other operationType toggles between "2" and "1". For example, "2"
                    // with operationType "1" becomes "1", and the next click makes it "2" again.
                    useCurrency = when (BaseApplication.instance.userInfo!!.operationType) {
                        "2" -> {
                            if (TextUtils.equals("4", useCurrency)) "1"
                            else "4"
                        }
                        else -> {
                            if (TextUtils.equals("2", useCurrency)) "1"
                            else "2"
                        }
                    }
                    tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
                    tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()
                }
            }
            // totalRealNames is built by resetData from the chosen ticket types, so an empty list
            // means no tickets have been chosen. The edited names come back through
            // onActivityResult with REQUEST_RESULT_CODE_1.
            R.id.tv_certification -> {
                if (totalRealNames.isEmpty()) {
                    this.showToast(resources.getString(R.string.must_more_than_one_ticket))
                    return
                }
                ShowPaperActivity.startShowPaperActivity(
                        this, totalRealNames, et_phone.text.toString(), "action_car_ticket", 0, REQUEST_RESULT_CODE_1
                )
            }
            // The scanned text comes back through onActivityResult with REQUEST_RESULT_CODE and is
            // written into the coupon field.
            R.id.iv_sao -> {
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
        }
    }

    /**
     * The checks run in order. Name and phone are required only when SMS delivery is available and
     * checked, and at least one ticket must be chosen. After that, a typed coupon is used as it
     * is. A phone number without a coupon starts the 4006 and 4016 lookups. With neither, the
     * order is submitted with no coupon.
     */
    val noDoubleClickListener: NoDoubleClickListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            if (v.id == R.id.btn_submit_order) {
                if (!TextUtils.isEmpty(BaseApplication.instance.userInfo!!.ticketCarrierCode) && TextUtils.equals("S", BaseApplication.instance.userInfo!!.ticketCarrierCode)) {
                    if (quality_sms!!.isChecked) {
                        if (TextUtils.isEmpty(et_user_name.text.toString()) ||
                                TextUtils.isEmpty(et_phone.text.toString())
                        ) {
                            this@DoubleTicketSubmitActivity.showToast(resources.getString(R.string.userName_and_phone_must_not_null))
                            return
                        }
                    }
                }
                if (totalRealNames.isEmpty()) {
                    this@DoubleTicketSubmitActivity.showToast(resources.getString(R.string.must_more_than_one_ticket))
                    return
                }

                //未填写优惠券码时，根据手机号查询会员优惠
                if (TextUtils.isEmpty(et_couponNo.text) && TextUtils.isEmpty(et_phone.text)) {
                    submitOrder("")
                } else if (TextUtils.isEmpty(et_couponNo.text) && !TextUtils.isEmpty(et_phone.text)) {
                    // The list is cleared so coupons from an earlier submit attempt do not pile
                    // up. onResponse4006 and onResponse4016 refill it.
                    allCoupons.clear()
                    // If backBusInfo is null, an empty string is sent as the second date.
                    val secCheckDate = backBusInfo?.departureDate ?: ""
                    mPresenter.onRequest4006(
                        et_phone.text.toString(),
                        goBusInfo!!.departureStationCode,
                        goBusInfo!!.arrivalStationCode,
                        "D",
                        goBusInfo!!.departureDate,
                        secCheckDate,
                        "")
                } else {
                    submitOrder(et_couponNo!!.text.toString())
                }
            }
        }
    }

    /**
     * Coupons are added only when the response code matches RSP_CODE. Whatever the outcome, the
     * 4016 request always follows, so the choice dialog is decided in onResponse4016.
     */
    override fun onResponse4006(root4006: Root) {
        if (root4006.head != null) {
            if (AppConstants.RSP_CODE == root4006.head.rspCode) {
                allCoupons.addAll(root4006.body.rsP4006.couponList)
            }
        }
        mPresenter.onRequest4016("", et_phone.text.toString(), "", "", goBusInfo!!.operationType)
    }

    /**
     * Only the first member account is looked at. If its levelDiscound is non-empty, it becomes a
     * pre-checked entry whose couponNo is that value.
     */
    override fun onResponse4016(root4016: com.melmerio.busticketsale.bean.res.res4016.Root) {
        if (root4016.head != null) {
            if (AppConstants.RSP_CODE == root4016.head.rspCode) {
                val rsp4016 = root4016.body.rsP4016
                if (rsp4016.memAccInfoList != null && !rsp4016.memAccInfoList.isEmpty()) {
                    val memAccInfo = rsp4016.memAccInfoList[0]
                    if (!TextUtils.isEmpty(memAccInfo.levelDiscound)) {
                        //会员优惠
                        val coupon = CouponList().apply {
                            couponName = memAccInfo.levelDiscoundName
                            couponNo = memAccInfo.levelDiscound
                            isEffectCommodity = "1"
                            isChecked = true
                        }
                        allCoupons.add(coupon)
                    }
                }
            }
        }
        // A "-1" entry is added for the no-discount option, and the list is reversed so that entry
        // comes first. For example, [a, member] becomes [a, member, none] and then [none, member,
        // a]. DataUtils.filterCoupon then decides which entries remain.
        if (!allCoupons.isEmpty()) {
            //添加一个不使用优惠券的选项
            val noInCoupon = CouponList().apply {
                couponNo = "-1"
                isEffectCommodity = "1"
                couponName = "不使用会员优惠"
            }
            allCoupons.add(noInCoupon)
            allCoupons.reverse()
            //有可用的优惠券的情况
            //第一步，剔除不满足条件的优惠券
            val filterCoupons = DataUtils.filterCoupon(allCoupons)
            //第二步，用过滤后的优惠券替换原集合
            allCoupons.clear()
            // The list is checked for emptiness again below, because the filter can remove every
            // entry.
            allCoupons.addAll(filterCoupons)
        }
        //显示优惠券选择框
        if (!allCoupons.isEmpty()) {
            //第三步，获取默认选中的位置
            val checkedIndex = DataUtils.getNoSelectIndex(allCoupons)
            // Cancelling this dialog places no order. Only the positive button goes on to
            // submitOrder.
            MyMaterialDialog(
                MaterialDialog.Builder(this).let {
                    it.title("会员优惠：").titleColor(Color.parseColor("#000000"))
                    it.items(allCoupons.map {
                        it.couponName
                    })
                    it.positiveText(R.string.sure)
                    it.neutralText(R.string.cancel)
                    it.itemsCallbackSingleChoice(checkedIndex, CouponSingleChoiceCallback)
                    // The selected index points into allCoupons. The "-1" sentinel is turned back
                    // into an empty coupon code.
                    it.onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                        val checkedCoupon = allCoupons[dialog.selectedIndex]
                        val couponNo = checkedCoupon.couponNo
                        if (TextUtils.equals("-1", couponNo)) {
                            submitOrder("")
                        } else {
                            submitOrder(couponNo)
                        }
                    })
                },
                18f,
                14f
            ).show()

        } else {
            // With no coupons and no member discount, the order is submitted without one.
            submitOrder("")
        }
    }

    /**
     * This builds every argument for the seat lock. The name and phone are URL-encoded, and the
     * real-name list is sent as Gson JSON.
     */
    private fun submitOrder(couponNo:String) {
        val ticketNumStr = DataUtils.getTicketNumStr(ticketTypes)
        val userName = StringUtils.getURLEncodeString(et_user_name.text.toString(), "")
        val phone = StringUtils.getURLEncodeString(et_phone.text.toString(), "")
        //获取所有的实名信息
        val realNames = Gson().toJson(totalRealNames)
        // The discount is sent only when the preferential flag is on and the field is non-empty.
        // rb_price_down sends the value as typed, and rb_price_up prefixes "-", so "5" becomes
        // "-5". If neither button is checked, it stays empty.
        var discount = ""
        if (isPreferentialPower) {
            if (!TextUtils.isEmpty(et_discount.text.toString())) {
                if (rb_price_down.isChecked) {
                    discount = et_discount.text.toString()
                } else if (rb_price_up.isChecked) {
                    discount = "-" + et_discount.text.toString()
                }
            }
        }

        // The same rule as in initData: "S" only when the carrier code is "S" and the SMS box is
        // checked, otherwise "P".
        val deliverType = if (!TextUtils.isEmpty(BaseApplication.instance.userInfo!!.ticketCarrierCode) && TextUtils.equals("S", BaseApplication.instance.userInfo!!.ticketCarrierCode)) {
            if (quality_sms.isChecked) {
                "S"
            } else "P"
        } else "P"

        // For an open return, the return bus number and return date are sent empty. The return
        // station codes still come from backBusInfo.
        if (isBuyOpenTicket) {
            mPresenter.lockTicket(
                    goBusInfo!!.busNo,          //去程班次号
                    "",                         //返程班次号
                    ticketNumStr,               //车票类型和数量
                    goBusInfo!!.departureCityCode,      //去票出发城市
                    goBusInfo!!.arrivalCityCode,        //去票到达城市
                    goBusInfo!!.departureStationCode,   //去票出发站点代码
                    goBusInfo!!.arrivalStationCode,     //去票到达站点代码
                    backBusInfo!!.departureStationCode, //返票出发站点代码
                    backBusInfo!!.arrivalStationCode,   //返票到达站点代码
                    goBusInfo!!.departureDate,  //去票出发时间
                    "",                         //返票出发时间
                    useCurrency,                //操作币种
                    userName,                   //用户姓名
                    phone,                      //手机号码
                    deliverType,                //取票方式
                    realNames,                  //车票实名
                    discount,                     //优惠金额
                    couponNo,                    //优惠券码
                    isBuyOpenTicket)
        } else {
            mPresenter.lockTicket(
                    goBusInfo!!.busNo,          //去程班次号
                    backBusInfo!!.busNo,        //返程班次号
                    ticketNumStr,               //车票类型和数量
                    goBusInfo!!.departureCityCode,      //去票出发城市
                    goBusInfo!!.arrivalCityCode,        //去票到达城市
                    goBusInfo!!.departureStationCode,   //去票出发站点代码
                    goBusInfo!!.arrivalStationCode,     //去票到达站点代码
                    backBusInfo!!.departureStationCode, //返票出发站点代码
                    backBusInfo!!.arrivalStationCode,   //返票到达站点代码
                    goBusInfo!!.departureDate,  //去票出发时间
                    backBusInfo!!.departureDate,//返票出发时间
                    useCurrency,                //操作币种
                    userName,                   //用户姓名
                    phone,                      //手机号码
                    deliverType,                //取票方式
                    realNames,                  //车票实名
                    discount,                   //优惠金额
                    couponNo,                       //优惠券码
                    isBuyOpenTicket)
        }
    }

    /**
     * The server message is shown whenever a head is present. Only a success code stores the order
     * and opens the detail dialog, and cancelOrder and the payment methods depend on that stored
     * order.
     */
    override fun lockTicket(lockTicket2014: com.melmerio.busticketsale.bean.res.res2014.Root) {
        if (lockTicket2014.head != null) {
            this.showToast(lockTicket2014.head.rspMsg)
            if (AppConstants.RSP_CODE == lockTicket2014.head.rspCode) {
                order2014 = lockTicket2014.body.rsP2014
                orderNo = order2014!!.orderNo
                showTicketsDetail()
            }
        }
    }

    /**
     * This runs after cashPay. Only a success code continues. SMS delivery ends the flow at once.
     * Otherwise, the tickets are printed on an Android POS when posPrintFinish is set, or sent to
     * Bluetooth printing on phone builds, or the screen simply closes.
     */
    override fun doubleBuyTicket(doubleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root) {
        if (doubleBuyTicket2006.head != null) {
            showToast(doubleBuyTicket2006.head.rspMsg)
            if (AppConstants.RSP_CODE == doubleBuyTicket2006.head.rspCode) {
                // The app-wide coupon is cleared only when the locked order reports that a coupon
                // was used.
                if (!TextUtils.isEmpty(order2014?.usedCouponNo)) {
                    BaseApplication.instance.couponNo = ""
                }
                if (!TextUtils.isEmpty(BaseApplication.instance.userInfo!!.ticketCarrierCode) && TextUtils.equals("S", BaseApplication.instance.userInfo!!.ticketCarrierCode)) {
                    if (quality_sms.isChecked) {
                        //购买成功，车票信息已通过短信发送
                        showToast(getString(R.string.message_has_send))
                        finishActivity()
                        return
                    }
                }
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    showLoading(resources.getString(R.string.printing_ticket))
                    val nPrintTicketInfos = RSP2006.getPrintTicketInfoList(
                        doubleBuyTicket2006.body.rsP2006.printTicketInfo, order2014!!.orderNo, payType)
                    // On noPaper, printing restarts from the reported index with the same
                    // listener, so tickets that already printed are not repeated. Both success and
                    // failure close the screens.
                    PrintAction.doubleBuyTicket(this, nPrintTicketInfos, 0, object : PrintStatusListener {
                        override fun noPaper(index: Int) {
                            dismissLoading()
                            showLoading(resources.getString(R.string.printing_ticket))
                            PrintAction.doubleBuyTicket(this@DoubleTicketSubmitActivity, nPrintTicketInfos, index, this)
                        }
                        override fun success() {
                            dismissLoading()
                            finishActivity()
                        }

                        override fun failed(msg: String) {
                            dismissLoading()
                            showToast(msg)
                            finishActivity()
                        }
                    })
                } else {
                    // Read from shared preferences as a Boolean, with the app default used when
                    // the setting is unset.
                    val isUseBluetoothDevice = SpUtils.getSharedPreferences(
                        AppConstants.isUseBluetoothDevice,
                        AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE
                    ) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                        val nPrintTicketInfos = RSP2006.getPrintTicketInfoList(
                            doubleBuyTicket2006.body.rsP2006.printTicketInfo, order2014!!.orderNo, payType)
                        val bundle = Bundle()
                        bundle.putSerializable("nPrintTicketInfos", nPrintTicketInfos)
                        bundle.putSerializable("actionFrom", "doubleTicketSubmit")
                        // This path hands the tickets to BluetoothPrintActivity and does not
                        // finish this screen here.
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(
                            this, BluetoothConstants.bluetooth_action_2, bundle)
                    } else {
                        showToast(getString(R.string.buy_ticket_success))
                        finishActivity()
                    }
                }
            }
        }
    }

    /**
     * The screens close only when the cancel succeeds. On failure, the user stays on this screen
     * with the message shown.
     */
    override fun cancelTicket(cancelTicket2011: com.melmerio.busticketsale.bean.res.res2011.Root) {
        if (cancelTicket2011.head != null) {
            this.showToast(cancelTicket2011.head.rspMsg)
            if (AppConstants.RSP_CODE == cancelTicket2011.head.rspCode) {
                finishActivity()
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_double_ticket_submit
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching is needed because the presenter was attached in the constructor and holds this
        // view.
        mPresenter.detachView()
    }

    /**
     * Dates are converted from yyyyMMdd to yyyy-MM-dd. Departure times pass through
     * StringUtils.insertString with ":" and 2.
     */
    private fun setData() {
        //获取去程线路信息
        tv_start_city.text = goBusInfo?.departureCityName
        tv_arrive_city.text = goBusInfo?.arrivalCityName
        tv_start_station.text = goBusInfo?.departureStationName
        tv_arrive_station.text = goBusInfo?.arrivalStationName
        tv_bus_num.text = goBusInfo?.busNo
        tv_start_time.text = StringBuilder()
            .append(DateUtils.format(goBusInfo!!.departureDate, "yyyyMMdd", "yyyy-MM-dd")).append(" ")
            .append(StringUtils.insertString(goBusInfo?.departureTime, ":", 2))
            .toString()
        //获取返程线路信息
        if (isBuyOpenTicket) {
            ll_back_info.visibility = View.GONE
            tv_use_open_ticket.visibility = View.VISIBLE
        } else {
            ll_back_info.visibility = View.VISIBLE
            tv_use_open_ticket.visibility = View.GONE

            tv_back_start_city.text = backBusInfo?.departureCityName
            tv_back_arrive_city.text = backBusInfo?.arrivalCityName
            tv_back_start_station.text = backBusInfo?.departureStationName
            tv_back_arrive_station.text = backBusInfo?.arrivalStationName
            tv_back_bus_num.text = backBusInfo?.busNo
            tv_back_start_time.text = StringBuilder()
                .append(DateUtils.format(backBusInfo!!.departureDate, "yyyyMMdd", "yyyy-MM-dd"))
                .append(" ")
                .append(StringUtils.insertString(backBusInfo?.departureTime, ":", 2))
                .toString()
        }
    }

    /**
     * This rebuilds totalRealNames from the current ticket types and resets hasRealName, so any
     * saved real names are dropped and must be entered again. It also recomputes the total with
     * the current currency and refreshes the list.
     */
    internal fun resetData() {
        totalRealNames = DataUtils.getChooseTicketInfos3(ticketTypes)
        hasRealName = false
        tv_certification.setText(R.string.need_submit)

        tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList, ticketTypes, useCurrency).toString()
        ticketTypeAdapter.notifyDataSetChanged()
    }

    /**
     * 显示车票详情
     */
    private fun showTicketsDetail() {
        // The detail layout is inflated with no parent because the dialog hosts it as a custom
        // view.
        val view = LayoutInflater.from(this).inflate(R.layout.layout_buy_double_ticket_detail, null)
        //单号
        (view.findViewById<View>(R.id.tv_order_no) as TextView).text = order2014!!.orderNo//订单号
        //总金额
        (view.findViewById<View>(R.id.tv_order_price) as TextView).text = order2014!!.orderSums
        (view.findViewById<View>(R.id.tv_dingdandate) as TextView).text = order2014!!.tranDateTime

        val recyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        val infos = order2014!!.doubleTicketInfo
        val adapter = SubmitDoubleTicketAdapter(this, infos, R.layout.item_submit_double_ticket_info)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // autoDismiss is false and the dialog cannot be cancelled, so each button dismisses it
        // explicitly and the user has to pick one of the three actions.
        MyMaterialDialog(
                MaterialDialog.Builder(this).let {
                    it.title(R.string.cart_order_detail)
                    it.customView(view, false)
                    it.autoDismiss(false)
                    it.cancelable(false)
                    it.positiveText(R.string.goto_pay)
                    it.negativeText(R.string.cart)
                    it.neutralText(R.string.cancel_order)
                    it.onAny { dialog, which ->
                        when (which) {
                            DialogAction.POSITIVE -> {
                                dialog.dismiss()
                                showPayDialog()
                            }
                            DialogAction.NEGATIVE -> {
                                dialog.dismiss()
                                showToast(resources.getString(R.string.cart_ticket_pay_in_10m))
                                // The cart list is copied, extended and then reassigned through
                                // the property. It is also saved to file so the cart keeps the
                                // order after the app restarts. The ext* fields are usually still
                                // empty at this point.
                                val cartTicketOrders = ArrayList<CartTicketOrder>()
                                cartTicketOrders.addAll(BaseApplication.instance.cartTicketOrders)
                                cartTicketOrders.add(
                                    RSP2014.getCartTicketOrder(
                                        order2014!!, useCurrency, extPayRefNo, extPayOrderNo, extPayDateTime
                                    )
                                )
                                BaseApplication.instance.cartTicketOrders = cartTicketOrders
                                FileDataUtils.saveCartTicketOrderToFile(this, BaseApplication.instance.cartTicketOrders)
                                finishActivity()
                            }
                            DialogAction.NEUTRAL -> {
                                dialog.dismiss()
                                cancelOrder()
                            }
                        }
                    }
                },
                18f,
                14f
        ).show()
    }

    /**
     * With exactly one pay type, the dialog is skipped and that type's ptCode is used directly.
     * Codes "5", "7" and "13" go to their payment methods, and any other code submits the purchase
     * through cashPay.
     */
    private fun showPayDialog() {
        val payTypes = DataUtils.getPayTypes()
        if (payTypes.size == 1) {
            payType = BaseApplication.instance.payTypes[0].ptCode
            when (payType) {
                "5" -> wxPay(order2014!!.orderSums)
                "7" -> icbcPay(order2014!!.orderSums)
                "13" -> acaPay(order2014!!.orderSums)
                else -> cashPay()
            }
            return
        }

        // payDialog is kept so the WX result in onActivityResult and the SALE_RESP handler in
        // onResume can dismiss it. The selected index is applied to
        // BaseApplication.instance.payTypes, so the labels from DataUtils.getPayTypes are expected
        // in that same order.
        payDialog = MyMaterialDialog(
                MaterialDialog.Builder(this).let {
                    it.title(getString(R.string.order_to_pay)).titleGravity(GravityEnum.CENTER).titleColor(
                            Color.parseColor("#000000")
                    )
                    // The dialog text is the order total followed by the currency label currently
                    // shown.
                    it.content(order2014?.orderSums + tv_pay_current.text.toString()).contentGravity(GravityEnum.CENTER)
                    it.items(payTypes)
                    it.autoDismiss(false)
                    it.cancelable(false)
                    it.positiveText(R.string.pay)
                    it.neutralText(R.string.cancel_order)
                    // The initial selection comes from BaseApplication.instance.crashPosition.
                    it.itemsCallbackSingleChoice(BaseApplication.instance.crashPosition, PayTypeSingleChoiceCallback)
                    it.onAny { dialog, which ->
                        when (which) {
                            DialogAction.POSITIVE -> {
                                payType = BaseApplication.instance.payTypes[dialog.selectedIndex].ptCode
                                when (payType) {
                                    "5" -> wxPay(order2014!!.orderSums)
                                    "7" -> icbcPay(order2014!!.orderSums)
                                    "13" -> acaPay(order2014!!.orderSums)
                                    else -> cashPay()
                                }
                                dialog.dismiss()
                            }
                            DialogAction.NEUTRAL -> {
                                dialog.dismiss()
                                cancelOrder()
                            }
                            else -> {}
                        }
                    }
                },
                18f, 14f
        )
        payDialog!!.show()
    }

    /**
     * The result comes back in onActivityResult under WxOrderPayUtils.ORDER_PAY_REQUEST_CODE.
     */
    private fun wxPay(amount: String) {
        WxOrderPayUtils.wxPay(this, amount)
    }

    /**
     * This is allowed only when canICBCTrans is set and the currency is "1". If the icbcPay flag
     * is off, it falls back to cashPay with no external reference.
     */
    private fun icbcPay(amount: String) {
        if (BaseApplication.instance.canICBCTrans && TextUtils.equals("1", useCurrency)) {
            if (BaseApplication.instance.icbcPay) {
                //金额转换为分
                val amountInCent = Math.round(amount.toDouble() * 100)
                // The handler receives this activity together with the amount in cents.
                ICBCTransAction.multiPurchase(ICBCTransAction.count, amountInCent, IcbcPayTransHandler(this, amountInCent))
            } else {
                cashPay()
            }
        } else {
            showToast(getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * This is allowed only on an HK_N5_POS device with currency "2". CommandImpl is registered
     * before the SALE request is sent.
     */
    private fun acaPay(amount: String) {
        if (PosConstants.HK_N5_POS == BaseApplication.instance.posType && TextUtils.equals("2", useCurrency)) {
            CommandActivity.setCommand(CommandImpl(this))
            // Each sale gets a new transaction id from Utils.getTxnId. BigDecimal(amount) throws
            // NumberFormatException on a non-numeric total.
            val saleReq = SaleReq(
                "SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(amount)
            )
            val tmp = Gson().toJson(saleReq)
            CommandUtil.sendRequest(this, tmp)
        } else {
            this@DoubleTicketSubmitActivity.showToast(getString(R.string.not_support_the_paytype))
        }
    }

    private fun cashPay() {
        // Every payment path ends here to complete the purchase of the locked order. The ext*
        // fields carry any external payment references that were recorded.
        mPresenter.doubleBuyTicket(order2014!!.orderNo, payType, "", "0001", useCurrency, extPayRefNo, extPayOrderNo, extPayDateTime, extTranDesc)
    }

    private fun cancelOrder() {
        // If no order has been locked yet, nothing is sent.
        if (!TextUtils.isEmpty(orderNo)) {
            mPresenter.cancelTicket(orderNo)
        }
    }

    private fun finishActivity() {
        // The BuyBackTicketActivity behind this screen is closed too, so the user returns past the
        // whole booking flow.
        BuyBackTicketActivity.instance.finish()
        this.finish()
    }

    override fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        val count = ICBCTransAction.count
        // The query is skipped silently when the sequence or reference number is missing. toLong
        // throws on a non-numeric sequence.
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(count, "", transSequence, refNo, IcbcQueryOrderTransHandler(this, icbcTransResult))
    }

    /**
     * The `!!` operators throw if refNo or tradeDate is null. The whole result is kept as JSON in
     * extTranDesc.
     */
    override fun icbcPayFinish(icbcTransResult: IcbcTransResult) {
        extPayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
        extPayRefNo = icbcTransResult.refNo!!
        extPayDateTime = icbcTransResult.tradeDate!!
        extTranDesc = Gson().toJson(icbcTransResult)
        cashPay()
    }

    /**
     * Intents with action SALE_RESP or PRINT_RESP arrive through onNewIntent. setIntent(null)
     * keeps the same response from being handled again on a later resume.
     */
    override fun onResume() {
        super.onResume()
        val intent = intent
        if (intent != null) {
            val action = intent.action
            if ("SALE_RESP" == action) {
                val saleRespJsonStr = intent.getStringExtra("SALE_DATA")
                val json = JSONObject(saleRespJsonStr)
                // On a "00" status, the sale references are recorded and a PRINT request is sent
                // for the same transaction id. Any other status only shows a toast, so the order
                // stays locked and unpaid.
                if ("00" == json.getString("STATUS")) {
                    payDialog?.dismiss()
                    val saleResp = Gson().fromJson(saleRespJsonStr, SaleResp::class.java)
                    extPayOrderNo = saleResp.tracE_NO
                    extPayRefNo = saleResp.hosT_REF
                    extPayDateTime = saleResp.txN_DATE
                    extTranDesc = Gson().toJson(saleResp)
                    val printReq = PrintReq("PRINT", saleResp.txN_ID, true)
                    val tmp = Gson().toJson(printReq)
                    CommandUtil.sendRequest(this, tmp)
                } else {
                    ToastUtils.showToast(this, "支付失败，status:" + json.getString("STATUS"))
                }
                setIntent(null)
            }
            // The local intent still holds the original action, so only one of the two branches
            // runs on each resume. The purchase is submitted whether or not printing succeeded.
            if ("PRINT_RESP" == action) {
                val printRespJsonStr = intent.getStringExtra("PRINT_DATA")
                val json = JSONObject(printRespJsonStr)
                if ("00" == json.getString("STATUS")) {
                    cashPay()
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + json.getString("STATUS"))
                    cashPay()
                }
                setIntent(null)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this call, getIntent in onResume would keep returning the launch intent, and the
        // payment responses would never be seen.
        setIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Payment counts as done only with RESULT_OK and a payResult equal to SUCCESS_CODE. The
        // payData value is converted with DateUtils.getNDate before cashPay.
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (WxPayConstants.SUCCESS_CODE == data!!.getStringExtra("payResult")) {
                    extPayRefNo = data.getStringExtra("referNum")
                    extPayOrderNo = data.getStringExtra("orderNo")
                    extPayDateTime = DateUtils.getNDate(data.getStringExtra("payData"))
                    payDialog?.dismiss()
                    cashPay()
                } else {
                    showToast(getString(R.string.pay_failed))
                }
            } else {
                showToast(getString(R.string.pay_failed))
            }
        } else if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val bundle = data?.extras
                // A null bundle or a null result gives an empty Editable.
                et_couponNo.setText(
                    Editable.Factory.getInstance().newEditable(
                        bundle?.getString("result")
                    )
                )
            }
        } else if (requestCode == REQUEST_RESULT_CODE_1) {
            if (resultCode == Activity.RESULT_OK) {
                val params = data?.extras
                if (params != null) {
                    // The returned list replaces totalRealNames and sets hasRealName. A later call
                    // to resetData throws the list away again.
                    totalRealNames = params.getSerializable("realNames") as ArrayList<NameMessage>
                    hasRealName = true
                    tv_certification.setText(R.string.has_submit)
                }
            }
        }
    }
}
