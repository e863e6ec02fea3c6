/*
 * Runs the submit screen for a round-trip or open return bus ticket purchase, from choosing ticket
 * counts through locking seats, paying and printing. initData parses the price JSON into
 * ticketTypes and a list of distinct currency codes, and resetData derives the passenger list and
 * the total price from them. Submitting may first look up member coupons (4006, then 4016), then
 * calls submitOrder, which asks the presenter to lock tickets. The lock response opens an order
 * detail dialog and then a payment choice. The WeChat, ICBC and ACA routes each record external
 * payment fields before cashPay sends the final purchase, and the purchase response prints tickets
 * or closes the screen.
 */
package com.melmerio.busticketsale.ui.activity

import android.annotation.SuppressLint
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
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.bean.json.TicketTypeInfo
import com.melmerio.busticketsale.bean.res.res2006.RSP2006
import com.melmerio.busticketsale.bean.res.res2014.RSP2014
import com.melmerio.busticketsale.bean.res.res2020.BusInfoList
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
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener

import java.lang.reflect.Type
import java.math.BigDecimal

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_double_ticket_submit.*

import org.json.JSONObject

/**
 * Acts as the presenter's view and as an IcbcPayHost, so the presenter and the ICBC pay flow
 * report results back through the overridden callbacks below.
 */
class GAoDoubleTicketSubmitActivity : BaseActivity(),DoubleTicketSubmitContact.View, IcbcPayHost{
    /**
     * Holds the pay-method dialog built in showPayDialog, so the WeChat result, the ACA sale
     * response and the ICBC host side can dismiss it once payment succeeds; it stays null when
     * only one pay type exists.
     */
    override var payDialog: MyMaterialDialog? = null
    companion object {
        /**
         * When the screen is opened with this action value, finishActivity also closes
         * GAoBackTicketActivity.instance.
         */
        var GAO_BACK_TICKET_ACTION = "gaoBackTicket"
            private set
        /**
         * Set in the constructor; Delegates.notNull throws if this is read before any instance has
         * been built.
         */
        var instance:Activity by Delegates.notNull()
        /**
         * Packs the five extras that initData reads back under the same keys; both bus info
         * objects must be Serializable, since they travel through the Intent.
         */
        fun startGAoDoubleTicketSubmitActivity(mContext: Context, action:String,isBuyOpenTicket:Boolean, goBusInfo:com.melmerio.busticketsale.bean.res.res2004.BusInfoList,backBusInfo: BusInfoList,roundTripPrice:String) {
            var intent = Intent(mContext, GAoDoubleTicketSubmitActivity::class.java)
            intent.putExtra("action",action)
            intent.putExtra("isBuyOpenTicket",isBuyOpenTicket)
            intent.putExtra("goBusInfo",goBusInfo)
            intent.putExtra("backBusInfo",backBusInfo)
            intent.putExtra("roundTripPrice",roundTripPrice)
            mContext.startActivity(intent)
        }
    }

    /**
     * Request code for the coupon scanner; its result fills et_couponNo in onActivityResult.
     */
    private val REQUEST_RESULT_CODE = 10000
    /**
     * Request code for ShowPaperActivity; its result replaces totalRealNames and marks the
     * real-name info as filled.
     */
    private val REQUEST_RESULT_CODE_1 = 10001
    private var action = ""
    private var isBuyOpenTicket = false//是否买往返全额单
    private var goBusInfo:com.melmerio.busticketsale.bean.res.res2004.BusInfoList? = null
    private var backBusInfo: BusInfoList? = null
    private var roundTripPrice = ""
    /**
     * Per-type prices parsed from JSON in initData; used with ticketTypes and useCurrency to
     * compute the total price.
     */
    private var ticketPriceList = ArrayList<TicketTypeInfo>()
    private var isPreferentialPower = false//是否有优惠权限
    val ticketTypes = ArrayList<TicketTypeEntity>()
    /**
     * Passenger entries sent as JSON in submitOrder; rebuilt from ticketTypes by resetData, or
     * replaced by the list returned from ShowPaperActivity.
     */
    private var totalRealNames = ArrayList<NameMessage>()
    private var hasRealName = false//是否填写了实名信息
    private val ticketTypeAdapter by lazy { TicketTypeAdapter(this, ticketTypes, R.layout.item_ticket_type) }
    /**
     * Currency code sent with the lock and buy requests; also selects which total
     * DataUtils.getTotalPrice computes and gates the ICBC ("1") and ACA ("2") pay routes.
     */
    private var useCurrency = "2"
    /**
     * Distinct currency codes found in the price list; its size decides whether the currency
     * button cycles through three codes or toggles between two.
     */
    private var totalCurrency = ArrayList<String>()
    /**
     * The four ext fields stay empty for plain cash; WeChat, ICBC and ACA success paths fill them
     * just before cashPay sends them with the purchase.
     */
    private var extPayRefNo = ""
    private var extPayOrderNo = ""
    private var extPayDateTime = ""
    private var extTranDesc = ""
    /**
     * Pay type code chosen in showPayDialog and passed to cashPay and to the print data builder.
     */
    private var payType = "1"
    /**
     * Order number from a successful lock; cancelOrder does nothing while it is still empty.
     */
    private var orderNo = ""
    private val allCoupons = ArrayList<CouponList>()
    /**
     * The lock response body; showTicketsDetail, the pay routes and the print step all read it
     * with !!, so they run only after lockTicket has stored it.
     */
    private var order2014:RSP2014?=null
    private var mPresenter = DoubleTicketSubmitPresenter()

    /**
     * Runs at construction, before onCreate, so the presenter already has its view and instance is
     * set before any callback can arrive; onDestroy detaches it.
     */
    init {
        mPresenter.attachView(this)
        instance = this
    }


    /**
     * Reads the extras with non-null casts, so a missing goBusInfo or backBusInfo extra throws
     * even in open-ticket mode, where backBusInfo still has to be passed.
     */
    override fun initData() {
        action = intent.getStringExtra("action")
        isBuyOpenTicket = intent.getBooleanExtra("isBuyOpenTicket",false)
        roundTripPrice = intent.getStringExtra("roundTripPrice")
        goBusInfo = intent.getSerializableExtra("goBusInfo") as com.melmerio.busticketsale.bean.res.res2004.BusInfoList
        backBusInfo = intent.getSerializableExtra("backBusInfo") as BusInfoList
        setData()
        isPreferentialPower = DataUtils.isPreferentialPower
        if (isPreferentialPower) {
            ll_discount.visibility = View.VISIBLE
        } else {
            ll_discount.visibility = View.GONE
        }
        useCurrency = DataUtils.getDefaultCurrency()
        tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
        // Carrier code "S" shows the pickup choice with SMS preselected; any other code, or an
        // empty one, hides the choice, and submitOrder then always sends "P".
        if (!TextUtils.isEmpty(BaseApplication.getInstance().userInfo!!.ticketCarrierCode)){
            if (TextUtils.equals("S",BaseApplication.getInstance().userInfo!!.ticketCarrierCode)){
                quality_sms.isChecked = true
            }else{
                ll_ticket_quality.visibility = View.GONE
            }
        }else{
            ll_ticket_quality.visibility = View.GONE
        }
        // Open-ticket purchases price from the roundTripPrice JSON passed in; otherwise prices
        // come from the return bus's ticketPriceJson.
        if(isBuyOpenTicket){
            val type: Type = object : TypeToken<ArrayList<TicketTypeInfo?>?>() {}.type
            val count = Gson().fromJson<ArrayList<TicketTypeInfo>>(roundTripPrice, type)
            ticketPriceList.addAll(count)
        }else{
            ticketPriceList.addAll(Gson().fromJson(backBusInfo?.ticketPriceJson,object : TypeToken<ArrayList<TicketTypeInfo?>?>() {}.type))
        }
        // Collects each currency code once; for example codes 1, 2, 1, 4 give a list of size 3,
        // which turns on three-way cycling in onClick.
        for (info in ticketPriceList){
            if(!totalCurrency.contains(info.currencyCode.toString())){
                totalCurrency.add(info.currencyCode.toString())
            }

        }
        ticketTypes.clear()
        ticketTypes.addAll(DataUtils.setTicketTypes(ticketPriceList))
        ticketTypes.reverse()
        resetData()
        // The currency switch button is shown only when the user's useCurr is "3"; otherwise
        // useCurrency stays at the default from DataUtils.
        if (TextUtils.equals("3",BaseApplication.getInstance().userInfo!!.useCurr)){
            btn_change_current.visibility = View.VISIBLE
        }
    }
    /** 点击免双重 */
    val noDoubleClickListener = object : NoDoubleClickListener() {
        // NoDoubleClickListener filters repeated taps, so one tap on submit starts at most one
        // lock or coupon lookup.
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_submit_order -> {
                    // With SMS pickup selected, name and phone must both be filled, because the
                    // tickets are sent by message.
                    if (!(BaseApplication.getInstance().userInfo!!.ticketCarrierCode.isNullOrEmpty()) && TextUtils.equals("S",BaseApplication.getInstance().userInfo!!.ticketCarrierCode)){
                        if (quality_sms.isChecked && (et_user_name.text.toString().isNullOrEmpty() || et_phone.text.toString().isNullOrEmpty())){
                            showToast(resources.getString(R.string.userName_and_phone_must_not_null))
                            return
                        }
                    }
                    // An empty passenger list stops submission before any request is made.
                    if (totalRealNames.isEmpty()) {
                        showToast(resources.getString(R.string.must_more_than_one_ticket))
                        return
                    }
                    // No coupon and no phone: submit without a coupon. Phone but no coupon: look
                    // up member coupons first, and the 4006 then 4016 responses finish the submit.
                    // A typed coupon is submitted as is, and no lookup runs.
                    if (et_couponNo.text.isNullOrEmpty() && et_phone.text.isNullOrEmpty()) {
                        submitOrder("")
                    } else {
                        if (et_couponNo.text.isNullOrEmpty() && !(et_phone.text.isNullOrEmpty())) {
                            //没有输入优惠劵但是输入了手机号，则查询优惠卷
                            allCoupons.clear()
                            // The return date is sent as "" when the return bus has no departure
                            // date.
                            val date = if (backBusInfo?.departureDate == null) "" else backBusInfo!!.departureDate
                            mPresenter.onRequest4006(et_phone.text.toString(), goBusInfo!!.departureStationCode, goBusInfo!!.arrivalStationCode, "D", goBusInfo!!.departureDate, date, "")
                        } else {
                            //输入了优惠劵直接提交订单
                            submitOrder(et_couponNo.text.toString())
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        setTitleContent(R.string.submit_order)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = ticketTypeAdapter
        // A coupon number kept on the application object is prefilled; doubleBuyTicket clears it
        // once an order that used a coupon is paid.
        if (!BaseApplication.getInstance().couponNo.isNullOrEmpty()){
            et_couponNo.setText(BaseApplication.getInstance().couponNo)
        }
        // Both the add and delete buttons of a ticket type go through changeTicketNum, so the
        // real-name confirmation covers either change.
        ticketTypeAdapter.setOnAddImgClickListener { data, num ->
            changeTicketNum(data,num)
        }
        ticketTypeAdapter.setOnDeleteImgClickListener { data, num ->
            changeTicketNum(data,num)
        }
        btn_change_current.setOnClickListener(this)
        btn_submit_order.setOnClickListener(noDoubleClickListener)
        tv_certification.setOnClickListener(this)
        iv_sao.setOnClickListener(this)
    }

    /**
     * When real-name info has been saved, the change runs only after the user confirms in the
     * dialog; without saved info, the action runs at once.
     */
    private fun changeTicketNum(data:String, num:Int){
        val action = ChangeTicketNumAction(this,data,num)
        if (hasRealName) {
            MyMaterialDialog(MaterialDialog.Builder(this)
                    .title("提示")
                    .content("当前购买车票已经绑定实名信息，修改车票数量将会导致已保存的实名信息被清空，是否继续？")
                    .positiveText(R.string.sure)
                    .neutralText(R.string.cancel)
                    .autoDismiss(true)
                    .canceledOnTouchOutside(false)
                    .onPositive { _, _ -> action.invoke() }).show()
        }else{
            action.invoke()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id) {
            R.id.btn_change_current->{
                // With more than two currencies the code cycles 1 to 2 to 4 and back to 1, and any
                // other value also goes to 1; for example "2" becomes "4". The total price is
                // recomputed in the new currency each time.
                if (totalCurrency.size > 2){
                    if (TextUtils.equals("1",useCurrency)){
                        useCurrency = "2"
                    }else if(TextUtils.equals("2",useCurrency)){
                        useCurrency = "4"
                    }else{
                        useCurrency = "1"
                    }
                    tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
                    tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList,ticketTypes,useCurrency).toString()
                }else{
                    // With two or fewer currencies, operationType "2" toggles between "4" and "1",
                    // and any other type toggles between "2" and "1".
                    when (BaseApplication.getInstance().userInfo!!.operationType) {
                        "2" -> {
                            if (TextUtils.equals("4",useCurrency)){
                                useCurrency = "1"
                            }else {
                                useCurrency = "4"
                            }
                        }
                        else -> {
                            if (TextUtils.equals("2",useCurrency)){
                                useCurrency = "1"
                            }else{
                                useCurrency = "2"
                            }
                        }
                    }
                    tv_pay_current.text = DataUtils.getCurrencyStr(useCurrency)
                    tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList,ticketTypes,useCurrency).toString()
                }
            }
            R.id.tv_certification->{
                // The real-name screen receives the current passenger list and phone, and returns
                // through REQUEST_RESULT_CODE_1.
                if (totalRealNames.isEmpty()){
                    var string = resources.getString(R.string.must_more_than_one_ticket)
                    showToast(string)
                    return
                }
                ShowPaperActivity.startShowPaperActivity(this,totalRealNames,et_phone.text.toString(),
                        "action_car_ticket",0,REQUEST_RESULT_CODE_1)
            }
            R.id.iv_sao ->{
                //跳转到扫描界面
                val intent = Intent(this,MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }

        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_double_ticket_submit
    }

    /**
     * Coupons are added only on a success code, but 4016 is always requested next, so a failed
     * coupon lookup still lets the member-discount step and the submit go on.
     */
    override fun onResponse4006(root4006: Root) {
        if (root4006.head != null && AppConstants.RSP_CODE == root4006.head.rspCode) {
            allCoupons.addAll(root4006.body.rsP4006.couponList)
        }
        mPresenter.onRequest4016(
                "",
                et_phone.text.toString(),
                "",
                "",
                goBusInfo!!.operationType
        )
    }
    /**
     * Only the first member account is checked; when it has a levelDiscound, that discount is
     * added as a coupon, preselected and marked effective.
     */
    override fun onResponse4016(root4016: com.melmerio.busticketsale.bean.res.res4016.Root) {
        if (root4016.head != null && AppConstants.RSP_CODE == root4016.head.rspCode) {
            if (root4016.body.rsP4016.memAccInfoList != null && !root4016.body.rsP4016.memAccInfoList.isEmpty()) {
                if (!TextUtils.isEmpty(root4016.body.rsP4016.memAccInfoList.get(0).levelDiscound)) {
                    val coupon = CouponList()
                    coupon.couponName = root4016.body.rsP4016.memAccInfoList.get(0).levelDiscoundName
                    coupon.couponNo = root4016.body.rsP4016.memAccInfoList.get(0).levelDiscound
                    coupon.isEffectCommodity = "1"
                    coupon.isChecked = true
                    allCoupons.add(coupon)
                }
            }
        }
        // The "-1" entry lets the user decline a discount; after reverse() it sits first, before
        // DataUtils.filterCoupon rebuilds the list.
        if (allCoupons.isNotEmpty()){
            val vipCoupon = CouponList()
            vipCoupon.couponName = "不使用会员优惠"
            vipCoupon.couponNo = "-1"
            vipCoupon.isEffectCommodity = "1"
            allCoupons.add(vipCoupon)
            allCoupons.reverse()
            val temCoupons = DataUtils.filterCoupon(allCoupons)
            allCoupons.clear()
            allCoupons.addAll(temCoupons)
        }
        if (allCoupons.isNotEmpty()) {
            // The dialog opens on the index from DataUtils.getNoSelectIndex; choosing the "-1"
            // entry submits with an empty coupon, and any other entry submits its couponNo.
            val noSelectIndex = DataUtils.getNoSelectIndex(allCoupons)
            MyMaterialDialog(MaterialDialog.Builder(this)
                    .title("会员优惠：")
                    .titleColor(Color.parseColor("#000000"))
                    .items(allCoupons.map { it.couponName })
                    .positiveText(R.string.sure)
                    .neutralText(R.string.cancel)
                    .itemsCallbackSingleChoice(noSelectIndex) { _, _, _, _ -> true }
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            val couponNo = allCoupons[dialog.selectedIndex].couponNo
                            if (TextUtils.equals("-1", couponNo)) {
                                submitOrder("")
                            } else {
                                submitOrder(couponNo)
                            }
                        }
                    }), 18f, 14f).show()
        }else{
            // With no coupons found at all, the order is submitted at once without a coupon.
            submitOrder("")
        }
    }

    /**
     * Gathers the request fields and calls presenter.lockTicket; the result arrives in lockTicket.
     * Name and phone are URL-encoded, with "" passed as the second argument to
     * StringUtils.getURLEncodeString.
     */
    private fun submitOrder(couponNo:String) {
        val ticketNums = DataUtils.getTicketNumStr(ticketTypes)
        val userName = StringUtils.getURLEncodeString(et_user_name.text.toString(),"")
        val phone = StringUtils.getURLEncodeString(et_phone.text.toString(),"")
        val realNameInfo = Gson().toJson(totalRealNames)//实名信息
        var discount = "" //用户输入的优惠金额
        // The discount is sent only by users with preferential power. "Price down" sends the typed
        // amount as is, and "price up" prefixes a minus, so typing 5 with rb_price_up gives "-5";
        // an empty field or neither button sends "".
        if (isPreferentialPower) {
            if (!TextUtils.isEmpty(et_discount.text.toString())){
                if (rb_price_down.isChecked){
                    discount = et_discount.text.toString()
                }else if(rb_price_up.isChecked){
                    discount = "-" + et_discount.text
                }
            }
        }
        // Sends "S" only when the carrier code is "S" and SMS is checked; every other case sends
        // "P".
        var ticketQuality = ""
        if (!(BaseApplication.getInstance().userInfo!!.ticketCarrierCode.isNullOrEmpty()) && TextUtils.equals("S",BaseApplication.getInstance().userInfo!!.ticketCarrierCode)){
            ticketQuality = if (quality_sms.isChecked) "S" else "P"
        }else{
            ticketQuality = "P"
        }
        // An open-ticket order sends an empty return bus number and return date but still sends
        // the return leg's station codes.
        if (isBuyOpenTicket){
            mPresenter.lockTicket(
                    goBusInfo!!.busNo,
                    "",
                    ticketNums,
                    goBusInfo!!.departureCityCode,
                    goBusInfo!!.arrivalCityCode,
                    goBusInfo!!.departureStationCode,
                    goBusInfo!!.arrivalStationCode,
                    backBusInfo!!.departureStationCode,
                    backBusInfo!!.arrivalStationCode,
                    goBusInfo!!.departureDate,
                    "",
                    useCurrency,
                    userName,
                    phone,
                    ticketQuality,
                    realNameInfo,
                    discount,
                    couponNo,
                    isBuyOpenTicket)
        }else{
            mPresenter.lockTicket(
                    goBusInfo!!.busNo,
                    backBusInfo!!.busNo,
                    ticketNums,
                    goBusInfo!!.departureCityCode,
                    goBusInfo!!.arrivalCityCode,
                    goBusInfo!!.departureStationCode,
                    goBusInfo!!.arrivalStationCode,
                    backBusInfo!!.departureStationCode,
                    backBusInfo!!.arrivalStationCode,
                    goBusInfo!!.departureDate,
                    backBusInfo!!.departureDate,
                    useCurrency,
                    userName,
                    phone,
                    ticketQuality,//车票取票类型
                    realNameInfo,
                    discount,
                    couponNo,
                    isBuyOpenTicket)
        }
    }


    /**
     * The response message is always shown; only a success code stores the order and opens its
     * detail dialog.
     */
    override fun lockTicket(lockTicket2014: com.melmerio.busticketsale.bean.res.res2014.Root) {
        if (lockTicket2014.head != null) {
            showToast(lockTicket2014.head.rspMsg)
            if (AppConstants.RSP_CODE == lockTicket2014.head.rspCode) {
                order2014 = lockTicket2014.body.rsP2014
                orderNo = order2014!!.orderNo
                showTicketsDetail()
            }
        }
    }

    /**
     * Runs after cashPay's purchase request. On success it clears the stored coupon if one was
     * used, then finishes directly for SMS tickets, or prints on the POS, or hands off to
     * Bluetooth printing, or finishes with a success toast.
     */
    override fun doubleBuyTicket(doubleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root) {
        if (doubleBuyTicket2006.head != null) {
            showToast(doubleBuyTicket2006.head.rspMsg)
            if (AppConstants.RSP_CODE == doubleBuyTicket2006.head.rspCode) {
                if (!TextUtils.isEmpty(order2014?.usedCouponNo)){
                    BaseApplication.getInstance().couponNo = ""
                }
                //选择以短信形式发送车票，提示用户
                if (!(BaseApplication.getInstance().userInfo!!.ticketCarrierCode.isNullOrEmpty()) && TextUtils.equals("S",BaseApplication.getInstance().userInfo!!.ticketCarrierCode)){
                    if (quality_sms.isChecked){
                        showToast(getString(R.string.message_has_send))
                        finishActivity()
                        return
                    }
                }
                // POS printing starts at index 0. The screen closes after success and also after
                // failure, where the message is shown first.
                if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish){
                    showLoading(resources.getString(R.string.printing_ticket))
                    val nPrintTicketInfos = RSP2006.getPrintTicketInfoList(doubleBuyTicket2006.body.rsP2006.printTicketInfo,order2014!!.orderNo,payType)
                    PrintAction.doubleBuyTicket(this,nPrintTicketInfos,0,object : PrintStatusListener{
                        override fun success() {
                            dismissLoading()
                            finishActivity()
                        }

                        override fun failed(msg:String) {
                            dismissLoading()
                            showToast(msg)
                            finishActivity()
                        }

                        // On a paper-out report, printing restarts from the reported index with
                        // the same listener, so later tickets are not printed twice.
                        override fun noPaper(index:Int) {
                            dismissLoading()
                            showLoading(resources.getString(R.string.printing_ticket))
                            PrintAction.doubleBuyTicket(this@GAoDoubleTicketSubmitActivity, nPrintTicketInfos,index,this)
                        }
                    })
                }else{
                    // Bluetooth printing hands the print list to BluetoothPrintActivity, and this
                    // screen is not finished on that path.
                    val useBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && useBluetoothDevice){
                        //调用蓝牙打印
                        val nPrintTicketInfos = RSP2006.getPrintTicketInfoList(doubleBuyTicket2006.body.rsP2006.printTicketInfo,order2014!!.orderNo,payType)
                        val bundle = Bundle()
                        bundle.putSerializable("nPrintTicketInfos",nPrintTicketInfos)
                        bundle.putSerializable("actionFrom","doubleTicketSubmit")
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this, BluetoothConstants.bluetooth_action_35,bundle)
                    }else {
                        showToast(getString(R.string.buy_ticket_success))
                        finishActivity()
                    }
                }
            }
        }
    }

    /**
     * A successful cancel closes the screen; a failed one only shows the message.
     */
    override fun cancelTicket(cancelTicket2011: com.melmerio.busticketsale.bean.res.res2011.Root) {
        if (cancelTicket2011.head != null) {
            showToast(cancelTicket2011.head.rspMsg)
            if (AppConstants.RSP_CODE == cancelTicket2011.head.rspCode) {
                finishActivity()
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
    /**
     * Reformats departureDate from yyyyMMdd to yyyy-MM-dd and joins it with departureTime, which
     * StringUtils.insertString gives a colon at index 2. The return block is hidden for open
     * tickets.
     */
    @SuppressLint("SetTextI18n")
    private fun setData(){
        tv_start_city.text = goBusInfo?.departureCityName
        tv_arrive_city.text = goBusInfo?.arrivalCityName
        tv_start_station.text = goBusInfo?.departureStationName
        tv_arrive_station.text = goBusInfo?.arrivalStationName
        tv_bus_num.text = goBusInfo?.busNo
        tv_start_time.text = DateUtils.format(goBusInfo!!.departureDate, "yyyyMMdd", "yyyy-MM-dd") + " " +
                StringUtils.insertString(goBusInfo?.departureTime, ":", 2)
        if(isBuyOpenTicket){
            ll_back_info.visibility = View.GONE
            tv_use_open_ticket.visibility = View.VISIBLE
        }else{
            ll_back_info.visibility = View.VISIBLE
            tv_use_open_ticket.visibility = View.GONE
            tv_back_start_city.text = backBusInfo?.departureCityName
            tv_back_arrive_city.text = backBusInfo?.arrivalCityName
            tv_back_start_station.text = backBusInfo?.departureStationName
            tv_back_arrive_station.text = backBusInfo?.arrivalStationName
            tv_back_bus_num.text = backBusInfo?.busNo
            tv_back_start_time.text = DateUtils.format(backBusInfo!!.departureDate, "yyyyMMdd", "yyyy-MM-dd") + " " +
                    StringUtils.insertString(backBusInfo?.departureTime, ":", 2)
        }
    }
    /**
     * Rebuilds the passenger list from the current ticket counts and clears the real-name flag and
     * label, so saved real-name data has to be entered again after any recount.
     */
    fun resetData() {
        totalRealNames = DataUtils.getChooseTicketInfos3(ticketTypes)
        hasRealName = false
        tv_certification.setText(R.string.need_submit)
        tv_total_price.text = DataUtils.getTotalPrice(ticketPriceList,ticketTypes,useCurrency).toString()
        ticketTypeAdapter.notifyDataSetChanged()
    }

    //弹出订单的详情，是否确认支付
    private fun showTicketsDetail(){
        // Fills the order number, sum, transaction time and the per-leg ticket list from
        // order2014, which lockTicket has set.
        val inflate = LayoutInflater.from(this).inflate(R.layout.layout_buy_double_ticket_detail, null)
        inflate.findViewById<TextView>(R.id.tv_order_no).setText(order2014!!.orderNo)
        inflate.findViewById<TextView>(R.id.tv_order_price).setText(order2014!!.orderSums)
        inflate.findViewById<TextView>(R.id.tv_dingdandate).setText(order2014!!.tranDateTime)
        val mRecycler = inflate.findViewById<RecyclerView>(R.id.mRecyclerView)
        val doubleTicketInfo = order2014!!.doubleTicketInfo
        val submitDoubleTicketAdapter = SubmitDoubleTicketAdapter(this,doubleTicketInfo, R.layout.item_submit_double_ticket_info)
        mRecycler.layoutManager = LinearLayoutManager(this)
        mRecycler.adapter = submitDoubleTicketAdapter
        // autoDismiss and cancelable are off, so the dialog closes only through its buttons: pay
        // opens the pay dialog, and cancel sends a cancel request for the locked order.
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(R.string.cart_order_detail)
                .customView(inflate,false)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.goto_pay)
                .neutralText(R.string.cancel_order)
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        when(which){
                            DialogAction.POSITIVE->{
                                dialog.dismiss()
                                showPayDialog()
                            }
                            DialogAction.NEUTRAL->{
                                dialog.dismiss()
                                cancelOrder()
                            }
                            else -> {}
                        }
                    }
                }), 18f,14f).show()
    }

    /**
     * With exactly one pay type, payment starts at once without a choice; the routes are WeChat
     * "5", ICBC "7", ACA "13", and every other code goes straight to cashPay.
     */
    private fun showPayDialog() {
        //在订单详情弹出前首先需要判断是否只有一种支付方式，如果时一种支付方式，则直接支付，省去支付方式选择。
        val payTypes = DataUtils.getPayTypes()
        if (payTypes.size == 1){
            //只有一种支付方式，直接下单支付
            payType = BaseApplication.getInstance().payTypes[0].ptCode
            when (payType){
                "5" ->{
                    //如果是微信支付
                    wxPay(order2014!!.orderSums)
                }
                "7"->{
                    //如果是工行支付
                    icbcPay(order2014!!.orderSums)
                }
                "13"->{
                    //如果是ACA支付
                    acaPay(order2014!!.orderSums)
                }
                else ->{
                    cashPay()
                }
            }
        }else{
            // The content shows the order sum followed by the current currency label; the
            // preselected row is BaseApplication crashPosition.
            payDialog = MyMaterialDialog(MaterialDialog.Builder(this)
                    .title(getString(R.string.order_to_pay))
                    .titleGravity(GravityEnum.CENTER)
                    .titleColor(Color.parseColor("#000000"))
                    .content(order2014?.orderSums+tv_pay_current.text.toString())
                    .contentGravity(GravityEnum.CENTER)
                    .items(payTypes)
                    .autoDismiss(false)
                    .cancelable(false)
                    .positiveText(R.string.pay)
                    .neutralText(R.string.cancel_order)
                    .itemsCallbackSingleChoice(BaseApplication.getInstance().crashPosition) { _, _, _, _ -> true }
                    .onAny(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            when(which){
                                DialogAction.POSITIVE->{
                                    // selectedIndex is used directly on BaseApplication payTypes,
                                    // so the display list from DataUtils.getPayTypes must be in
                                    // the same order.
                                    payType = BaseApplication.getInstance().payTypes[dialog.selectedIndex].ptCode
                                    when (payType){
                                        "5" ->{
                                            //如果是微信支付
                                            wxPay(order2014!!.orderSums)
                                        }
                                        "7"->{
                                            //如果是工行支付
                                            icbcPay(order2014!!.orderSums)
                                        }
                                        "13"->{
                                            //如果是ACA支付
                                            acaPay(order2014!!.orderSums)
                                        }
                                        else ->{
                                            cashPay()
                                        }
                                    }
                                    dialog.dismiss()
                                }
                                DialogAction.NEUTRAL->{
                                    dialog.dismiss()
                                    cancelOrder()
                                }
                                else -> {}
                            }
                        }
                    }), 18f, 14f)
            payDialog!!.show()
        }
    }

    //微信支付
    private fun wxPay(orderSums: String) {
        WxOrderPayUtils.wxPay(this,orderSums)
    }

    /**
     * ICBC runs only when the device allows it and useCurrency is "1"; when the icbcPay flag is
     * off, the order is bought as cash, and any other currency shows an unsupported toast.
     */
    private fun icbcPay(orderSums: String) {
        if (BaseApplication.getInstance().canICBCTrans && TextUtils.equals("1", useCurrency)) {
            if (BaseApplication.getInstance().icbcPay){
                // Converts the sum to whole cents, for example "12.34" becomes 1234.
                val sums = Math.round(orderSums.toDouble()*100)
                ICBCTransAction.multiPurchase(ICBCTransAction.count,sums, IcbcPayHandler(this,sums))
            }else{
                cashPay()
            }
        } else {
            showToast(getString(R.string.not_support_the_paytype))
        }
    }

    //ACA支付
    private fun acaPay(orderSums: String){
        // ACA needs the HK N5 POS type and useCurrency "2". The sale request goes out through
        // CommandUtil, and its result returns as a new Intent that onResume handles.
        if (PosConstants.HK_N5_POS == BaseApplication.getInstance().posType && TextUtils.equals("2", useCurrency)){
            CommandActivity.setCommand(CommandImpl(this))
            val sale = SaleReq("SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(orderSums))
            var js = Gson().toJson(sale)
            CommandUtil.sendRequest(this, js)
        }else{
            showToast(getString(R.string.not_support_the_paytype))
        }
    }

    //现金支付 other pay 直接以现金提交
    private fun cashPay(){
        // Sends the final purchase for the locked order with whatever ext payment fields the pay
        // route has filled; doubleBuyTicket receives the response.
        mPresenter.doubleBuyTicket(order2014!!.orderNo,payType,"","0001",useCurrency,extPayRefNo,extPayOrderNo,extPayDateTime,extTranDesc)
    }

    /**
     * Without a lock there is no order number, so nothing is sent.
     */
    private fun cancelOrder() {
        if (!TextUtils.isEmpty(orderNo)){
            mPresenter.cancelTicket(orderNo)
        }
    }
    /**
     * When opened with GAO_BACK_TICKET_ACTION it also closes GAoBackTicketActivity, whose instance
     * must have been set by then.
     */
    private fun finishActivity() {
        if (TextUtils.equals(action,GAO_BACK_TICKET_ACTION)){
            GAoBackTicketActivity.instance.finish()
        }
        finish()
    }

    /**
     * Returns quietly when the sequence or the reference number is missing; otherwise it queries
     * the transaction record with an IcbcQueryOrderHandler.
     */
    override fun icbcQueryOrder(icbcTransResult: IcbcTransResult) {
        val transSequence = icbcTransResult.transSequence?.toLong() ?: return
        val refNo = icbcTransResult.refNo ?: return
        ICBCTransAction.queryTransRec(ICBCTransAction.count,"",transSequence,refNo,IcbcQueryOrderHandler(this,icbcTransResult))
    }

    /**
     * Copies the ICBC result into the ext fields and the whole result as JSON, then buys; the !!
     * calls throw if refNo or tradeDate is null.
     */
    override fun icbcPayFinish(icbcTransResult: IcbcTransResult) {
        extPayOrderNo = IcbcTransResultUtils.getOrderOrRefNo(icbcTransResult)
        extPayRefNo = icbcTransResult.refNo!!
        extPayDateTime = icbcTransResult.tradeDate!!
        extTranDesc = Gson().toJson(icbcTransResult)
        cashPay()
    }

    /**
     * The ACA app answers through onNewIntent. Each action is handled once, because
     * setIntent(null) clears it, so a later resume does not process it again.
     */
    override fun onResume() {
        super.onResume()
        val intent = this.intent
        if (intent != null){
            if ("SALE_RESP" == intent.getAction()){
                var result = intent.getStringExtra("SALE_DATA")
                var jsonObject = JSONObject(result)
                // STATUS "00" is success. The sale's trace, host reference and date fill the ext
                // fields, then a PRINT request is sent, and buying waits for PRINT_RESP.
                if ("00" == jsonObject.getString("STATUS")) {//支付成功
                    payDialog?.dismiss()
                    val saleResp = Gson().fromJson(result, SaleResp::class.java)
                    extPayOrderNo = saleResp.tracE_NO
                    extPayRefNo = saleResp.hosT_REF
                    extPayDateTime = saleResp.txN_DATE
                    extTranDesc = Gson().toJson(saleResp)
                    val printReq = PrintReq("PRINT", saleResp.txN_ID,true)
                    val json: String = Gson().toJson(printReq)
                    CommandUtil.sendRequest(this, json)
                }else{
                    ToastUtils.showToast(this, "支付失败，status:" + jsonObject.getString("STATUS"))
                }
                //重置intent
                setIntent(null)
            }
            // The order is bought whether or not the slip print succeeds; a failed print only adds
            // a toast with the status.
            if ("PRINT_RESP" == intent.getAction()) {//打印响应
                var result = intent.getStringExtra("PRINT_DATA")
                var jsonObject = JSONObject(result)
                if ("00" == jsonObject.getString("STATUS")) {
                    cashPay()
                } else {
                    ToastUtils.showToast(this, "打印失败，status:" + jsonObject.getString("STATUS"))
                    cashPay()
                }
                //重置intent
                setIntent(null)
            }
        }
    }

    /**
     * Stores the new Intent so that onResume, which runs next, can read the ACA response.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    //使用微信支付调用onActivityResult
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A WeChat result fills the ext fields and buys only when the result is RESULT_OK and
        // payResult equals the success code; every other outcome shows pay failed and the order
        // stays locked.
        if (requestCode == WxOrderPayUtils.ORDER_PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK){
                if (WxPayConstants.SUCCESS_CODE == data!!.getStringExtra("payResult")){
                    extPayRefNo = data.getStringExtra("referNum")
                    extPayOrderNo = data.getStringExtra("orderNo")
                    extPayDateTime = DateUtils.getNDate(data.getStringExtra("payData"))
                    payDialog?.dismiss()
                    cashPay()
                }else{
                    showToast(getString(R.string.pay_failed))
                }
            }else{
                showToast(getString(R.string.pay_failed))
            }
        } else {
            // The scanned text goes into the coupon field, and it is used on the next submit.
            if (requestCode == REQUEST_RESULT_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = data?.extras
                    val scanResult = bundle?.getString("result")
                    et_couponNo.setText(Editable.Factory.getInstance().newEditable(scanResult))
                }
            }else if(requestCode == REQUEST_RESULT_CODE_1){
                if (resultCode == Activity.RESULT_OK) {
                    val bundle = data?.extras
                    if (bundle != null){
                        // The returned list replaces the passenger list and sets hasRealName, so
                        // any later change to ticket counts asks for confirmation first.
                        totalRealNames = bundle.getSerializable("realNames") as ArrayList<NameMessage>
                        hasRealName = true
                        tv_certification.setText(R.string.has_submit)
                    }
                }
            }
        }
    }
}
