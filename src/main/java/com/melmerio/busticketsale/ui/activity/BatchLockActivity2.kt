/*
 * Runs a screen that collects open vouchers, checks them with the server, turns them into ticket
 * counts by type and locks seats on the bus passed in the launching intent. Voucher numbers come
 * from et_voucherNo or from BatchVoucherEventBus events, and both go through request 2017;
 * accepted numbers land in openTicketList under one shared currency. The voucher check (2051)
 * fills verifyVouchersData, exchangeCharge, isNeedPay, ticketTypes and totalRealNames, which
 * lockTicket and the 2005 reply then read, so a clean check must come before a lock can send any
 * tickets. A successful lock opens BatchVoucherActivity2 with the new order, and the cancel path
 * (2011) ends the screen.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BatchVoucherBean
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.bean.json.TicketTypeInfo
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2005.RSP2005
import com.melmerio.busticketsale.bean.res.res2005.Root
import com.melmerio.busticketsale.bean.res.res2051.ChargeJson
import com.melmerio.busticketsale.bean.res.res2051.VerifyVoucher
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.BatchVoucherEventBus
import com.melmerio.busticketsale.mvp.contract.BatchLockContact
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity
import com.melmerio.busticketsale.mvp.presenter.BatchLockPresenter
import com.melmerio.busticketsale.ui.adapter.BatchOpenTicketAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.StringUtils

import java.math.BigDecimal

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_batch_lock2.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The presenter hands each server reply back through one of the onResponse methods below, which
 * update the shared fields and the views.
 */
class BatchLockActivity2 : BaseActivity(), BatchLockContact.View {

    /**
     * Attached in init and detached in onDestroy, so replies reach this view only while it is
     * alive.
     */
    private val mPresenter = BatchLockPresenter()
    /**
     * Passed to ShowPaperActivity; onActivityResult reads the returned names only for this code
     * together with RESULT_OK.
     */
    private val REQUEST_CODE = 10001

    override fun layoutId(): Int = R.layout.activity_batch_lock2

    /**
     * Date text from the "startTime" extra, shown in front of the formatted departure time in
     * initView.
     */
    private var startTime = ""
    /**
     * Read from the "busInfoList" extra in initData; the click and lock code uses it with !!, so
     * it must be set before any of them runs.
     */
    private var busInfoList: BusInfoList? = null

    /**
     * Every ticket type and price the bus sells, parsed from ticketPriceJson; setTicketTypeData
     * keeps only voucher types found here.
     */
    private var ticketInfoList = arrayListOf<TicketTypeInfo>()
    /**
     * Passenger list sent as JSON with the lock; replaced after each clean check and again by the
     * names ShowPaperActivity returns.
     */
    private var totalRealNames = arrayListOf<NameMessage>()
    /**
     * Ticket counts per type from the last clean check; emptied whenever the voucher list changes,
     * and lockTicket refuses to run while the total is zero.
     */
    private val ticketTypes = arrayListOf<TicketTypeEntity>()
    /**
     * Set once ShowPaperActivity returns names and reset to false in getTicketTypeData.
     */
    private var hasRealName = false

    /**
     * Voucher numbers accepted by 2017, in the order added and without duplicates; the adapter
     * shows this same list.
     */
    private var openTicketList = arrayListOf<String>()
    private val openTicketAdapter: BatchOpenTicketAdapter by lazy { BatchOpenTicketAdapter(this, openTicketList, R.layout.item_port_ticket) }
    /**
     * Order from the last successful 2005 reply; while it is null the cancel button just closes
     * the screen.
     */
    private var rsp2005: RSP2005? = null

    /**
     * Total exchange charge of the last clean check as a decimal string; "0" until a check has
     * run.
     */
    private var exchangeCharge = "0"

    companion object {
        /**
         * Holds the most recently constructed instance; Delegates.notNull makes a read throw if no
         * instance has been created yet.
         */
        var instance: Activity by Delegates.notNull()

        /**
         * The two extra keys written here must match the ones initData reads.
         */
        fun startBatchLockActivity(mContext: Context, busInfoList: BusInfoList, startTime: String) {
            val intent = Intent(mContext, BatchLockActivity2::class.java)
            intent.putExtra("busInfoList", busInfoList)
            intent.putExtra("startTime", startTime)
            mContext.startActivity(intent)
        }
    }

    /**
     * Runs at construction, before onCreate, so presenter and EventBus registration last for the
     * whole life of the activity until onDestroy undoes both.
     */
    init {
        mPresenter.attachView(this)
        instance = this
        EventBus.getDefault().register(this)
    }

    /**
     * Reassigned from each 2051 reply and cleared on start and on every removal, so results of an
     * old check never stand for a changed voucher set.
     */
    private var verifyVouchersData = arrayListOf<VerifyVoucher>()

    override fun initData() {
        setTitleContent(R.string.batch_lock_ticket)
        busInfoList = intent.extras.getSerializable("busInfoList") as BusInfoList
        startTime = intent.extras.getString("startTime")
        verifyVouchersData.clear()
        getTicketTypeData()
    }

    override fun initView() {
        tv_bus_no.text = busInfoList?.busNo
        tv_start_city.text = busInfoList?.departureCityName
        tv_arrive_city.text = busInfoList?.arrivalCityName
        tv_start_station.text = busInfoList?.departureStationName
        tv_arrive_station.text = busInfoList?.arrivalStationName
        tv_start_time.text = startTime + " " + StringUtils.insertString(busInfoList?.departureTime, ":", 2)
        tv_last_ticket_num.text = busInfoList?.surplusTicket + resources.getString(R.string.table)
        tv_certification.setOnClickListener(this)
        btn_add_voucher_no.setOnClickListener(this)
        btn_open_voucher_check.setOnClickListener(this)
        tv_certification.setOnClickListener(this)
        iv_sao.setOnClickListener(this)
        btn_batch_lock_ticket.setOnClickListener(this)
        openRecyclerView.layoutManager = GridLayoutManager(this, 2)
        openRecyclerView.adapter = openTicketAdapter
        // Removing a voucher drops all check results, so the user must run the check again; until
        // then lockTicket sees no tickets.
        openTicketAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(obj: Any?, position: Int): Boolean {
                openTicketAdapter.remove(position)
                ticketTypes.clear()
                verifyVouchersData.clear()
                // With no vouchers left the currency lock is lifted, so the next accepted voucher
                // sets the currency anew.
                if (openTicketList.isEmpty()) {
                    currency = ""
                }
                return true
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_certification -> {
                // Real names can be entered only after a clean check has produced at least one
                // passenger entry.
                if (totalRealNames.isEmpty()) {
                    val string = resources.getString(R.string.must_more_than_one_ticket)
                    showToast(this, string)
                    return
                }
                ShowPaperActivity.startShowPaperActivity(this, totalRealNames, "", "action_batch_lock", busInfoList!!.realNameType, REQUEST_CODE)
            }
            R.id.iv_sao -> {
                MipcaActivityCapture.startMipcaActivityCapture(this, "batch_voucher", "", "")
            }
            R.id.btn_add_voucher_no -> {
                // The typed number is sent unchecked; duplicates and currency are checked in
                // onResponse2017, which empties the field on every reply that has a HEAD.
                mPresenter.getRequest2017(et_voucherNo.text.toString())
            }
            R.id.btn_batch_lock_ticket -> {
                lockTicket()
            }
            R.id.btn_open_voucher_check -> {
                // All voucher numbers are joined into one string by DataUtils and checked together
                // against this bus, date and route.
                val openTicketCodes = DataUtils.getStringListToString(openTicketList)
                val busNo = busInfoList!!.busNo
                val departureDate = busInfoList!!.departureDate
                val startStationCode = busInfoList!!.departureStationCode
                val stopStationCode = busInfoList!!.arrivalStationCode
                mPresenter.onRequest2051(openTicketCodes, busNo, departureDate, startStationCode, stopStationCode)
            }

            // Once an order is locked it is cancelled through 2011 and the screen waits for that
            // reply; otherwise it closes at once.
            R.id.btn_cancle -> {
                if (rsp2005 != null) {
                    val orderNo = rsp2005!!.orderNo
                    mPresenter.getResponse2011(orderNo)
                } else {
                    finish()
                }
            }
        }
    }

    override fun onResponse2017(voucherNo: String, root2017: com.melmerio.busticketsale.bean.res.res2017.Root) {
        if (root2017.HEAD != null) {
            et_voucherNo.setText("")
            // An empty currency means nothing has been accepted yet, so the first accepted voucher
            // fixes the currency and each later one must carry the same code.
            if (AppConstants.RSP_CODE == root2017.HEAD.rspCode) {
                if (!TextUtils.isEmpty(currency)) {
                    if (!TextUtils.equals(currency, root2017.BODY.RSP2017.currency)) {
                        val string = getString(R.string.open_currency_diffent)
                        showToast(this, string)
                        return
                    }
                }
                // A voucher already in the list is not added a second time.
                if (ticketIsExist(voucherNo, openTicketList)) {
                    showToast(this, getString(R.string.ticket_has_scan))
                    return
                }
                //只有卡券的币种跟当前选中的币种一直才能加入该列表
                openTicketList.add(voucherNo)
                // Nothing new reaches this line unless the duplicate check above passed.
                openTicketAdapter.setData(openTicketList)
                // Written on every accepted voucher, but it can only change for the first one,
                // because a differing currency returned earlier.
                currency = root2017.BODY.RSP2017.currency
            } else {
                //该卡券无法开票
                showToast(this, getString(R.string.diyongquanNum) + voucherNo + getString(R.string.no_useful))
            }
        }
    }

    override fun onResponse2051(root2051: com.melmerio.busticketsale.bean.res.res2051.Root) {
        if (root2051.HEAD != null) {
            // An empty rspCode is treated like the success code: the else branch below does the
            // same work on the voucher list.
            if (!TextUtils.isEmpty(root2051.HEAD.rspCode)) {
                if (AppConstants.RSP_CODE == root2051.HEAD.rspCode) {
                    verifyVouchersData = root2051.BODY.RSP2051.verifyVoucherList
                    // Any refused voucher hides the lock panel and leaves ticketTypes as it was;
                    // the user has to remove the refused voucher and check again.
                    val refuseVoucher = getRefuseVoucher(verifyVouchersData)
                    if (!TextUtils.isEmpty(refuseVoucher)) {
                        ll_lock_ticket.visibility = View.GONE
                        MaterialDialog.Builder(this)
                                .title(R.string.open_voucher_refuse)
                                .titleGravity(GravityEnum.CENTER)
                                .content(refuseVoucher)
                                .positiveText(R.string.sure)
                                .onPositive { dialog, which -> dialog.dismiss() }
                                .show()
                    } else {
                        ll_lock_ticket.visibility = View.VISIBLE
                        // Reached only when no voucher is refused, so every charge summed here
                        // belongs to an accepted set.
                        exchangeCharge = getExchangeChargePrice(verifyVouchersData)
                        // The charge is compared by numeric value, so any zero total from
                        // getExchangeChargePrice, with or without decimals, means no payment.
                        isNeedPay = BigDecimal(exchangeCharge).signum() != 0
                        setLockTicketData(verifyVouchersData)
                    }
                } else {
                    showToast(this, root2051.HEAD.rspMsg)
                }
            } else {
                verifyVouchersData = root2051.BODY.RSP2051.verifyVoucherList
                val refuseVoucher = getRefuseVoucher(verifyVouchersData)
                if (!TextUtils.isEmpty(refuseVoucher)) {
                    ll_lock_ticket.visibility = View.GONE
                    MaterialDialog.Builder(this)
                            .title(R.string.open_voucher_refuse)
                            .titleGravity(GravityEnum.CENTER)
                            .content(refuseVoucher)
                            .positiveText(R.string.sure)
                            .onPositive { dialog, which -> dialog.dismiss() }
                            .show()
                } else {
                    ll_lock_ticket.visibility = View.VISIBLE
                    exchangeCharge = getExchangeChargePrice(verifyVouchersData)
                    isNeedPay = BigDecimal(exchangeCharge).signum() != 0
                    setLockTicketData(verifyVouchersData)
                }
            }
        }
    }

    /**
     * Currency shared by every voucher in openTicketList; setTicketTypeData also counts only
     * ticket types priced in this code.
     */
    private var currency = ""

    override fun onResponse2011(root2011: com.melmerio.busticketsale.bean.res.res2011.Root) {
        if (root2011.HEAD != null) {
            showToast(this, root2011.HEAD.rspMsg)
            // The message is shown either way, but the screen closes only on the success code.
            if (AppConstants.RSP_CODE == root2011.HEAD.rspCode) {
                finish()
            }
        }
    }


    /**
     * True when exchangeCharge is non-zero; passed on to BatchVoucherActivity2 with the order.
     */
    private var isNeedPay = false
    /**
     * Rebuilds the counts from scratch on each check and then derives the passenger list from
     * them, which discards names submitted earlier.
     */
    private fun setLockTicketData(verifyVoucherList: ArrayList<VerifyVoucher>) {
        ticketTypes.clear()
        setTicketTypeData(verifyVoucherList)
        totalRealNames = DataUtils.getChooseTicketInfos3(ticketTypes)
    }

    override fun onResponse2005(busNo: String, departureDate: String, root2005: Root) {
        if (root2005.HEAD != null) {
            if (AppConstants.RSP_CODE == root2005.HEAD.rspCode) {
                // Stored before leaving, so toBatchVoucher and the cancel button both find the
                // order.
                rsp2005 = root2005.BODY.RSP2005
                toBatchVoucher()
            } else {
                showToast(this, root2005.HEAD.rspMsg)
            }
        }

    }

    private fun toBatchVoucher() {
        // Pairs the verified vouchers with the tickets of the new order through DataUtils; needs
        // both rsp2005 and busInfoList to be set.
        val macherList = DataUtils.setTicketVoucherData(verifyVouchersData, rsp2005!!.orderTicketInfo)
        val bean = BatchVoucherBean(busInfoList!!.busNo, busInfoList!!.departureDate,
                busInfoList!!.departureStationCode, busInfoList!!.arrivalStationCode, "", "", "", "")
        bean.orderNo = rsp2005!!.orderNo
        bean.macherList = macherList
        bean.orderTicketList = rsp2005!!.orderTicketInfo
        bean.isNeedPay = isNeedPay
        bean.exchangeCharge = exchangeCharge
        BatchVoucherActivity2.startBatchVoucherActivity2(this, bean)
    }

    private fun lockTicket() {
        // A zero total covers no check yet, a removal since the last check, or every voucher type
        // filtered out by bus or currency.
        if (DataUtils.getTotalNum(ticketTypes) == 0) {
            val string = resources.getString(R.string.must_more_than_one_ticket)
            showToast(this, string)
            return
        }
        val ticketNumJson = DataUtils.getTicketNumStr(ticketTypes)
        val realNameJson = Gson().toJson(totalRealNames)
        // The vouchers' currency goes with the lock; BaseApplication must hold an orgNo, or the !!
        // throws.
        mPresenter.getResponse2005(
                busInfoList!!.busNo,
                ticketNumJson,
                busInfoList!!.departureStationCode,
                busInfoList!!.arrivalStationCode,
                busInfoList!!.departureDate,
                currency,
                "", BaseApplication.instance.orgNo!!,
                busInfoList!!.departureCityCode,
                busInfoList!!.arrivalCityCode, "", "", "", realNameJson, "P")
    }

    /**
     * Delivered on the main thread because it shows toasts and calls the presenter; a number
     * already listed is rejected here, before any request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: BatchVoucherEventBus) {
        if (ticketIsExist(event.voucherNo, openTicketList)) {
            val string = getString(R.string.ticket_has_scan)
            showToast(this, string)
            return
        }
        mPresenter.getRequest2017(event.voucherNo)
    }

    /**
     * Linear scan; TextUtils.equals also treats two nulls as equal, and an empty list returns
     * false at once.
     */
    private fun ticketIsExist(ticketNo: String, openTickets: ArrayList<String>): Boolean {
        if (openTickets.size == 0) return false
        for (i in openTickets.indices) {
            if (TextUtils.equals(openTickets[i], ticketNo)) {
                return true
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        // Needed because init registered this instance; without it EventBus would keep a reference
        // to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && Activity.RESULT_OK == resultCode) {
            val extras = data?.extras
            if (extras != null) {
                // The returned list replaces the current one whole, so names chosen on the other
                // screen are what the lock sends.
                totalRealNames = extras.getSerializable("realNames") as ArrayList<NameMessage>
                hasRealName = true
                tv_certification.setText(R.string.has_submit)
                tv_certification.setTextColor(ContextCompat.getColor(this, R.color.Black))
            }
        }
    }

    private fun getTicketTypeData() {
        // addAll appends, so a second call would list every type twice; only initData calls it,
        // and the TypeToken gives Gson the element type.
        ticketInfoList.addAll(Gson().fromJson(busInfoList?.ticketPriceJson, object : TypeToken<List<TicketTypeInfo>>() {}.type))
        hasRealName = false
        tv_certification.setText(R.string.need_submit)
    }


    private fun setTicketTypeData(verifyVoucherList: ArrayList<VerifyVoucher>) {
        //将卡券的信息 车票类型统计好分类
        val map = HashMap<String, Int>()
        // Counts vouchers per ticket type; for example types A, A, B give {A=2, B=1}.
        verifyVoucherList.forEach {
            val ticketType = it.ticketType
            if (map.containsKey(ticketType)) {
                val count = map[ticketType]
                map[ticketType] = (count!! + 1)
            } else {
                map[ticketType] = 1
            }
        }

        //判断从用户卡券上面扣取的车票类型是否是该张车次支持的
        ticketInfoList.forEach {
            // Types this bus does not sell are dropped, though their vouchers stay in
            // verifyVouchersData.
            if (!map.containsKey(it.typeCode)) return@forEach
            if (!TextUtils.equals(currency, it.currencyCode.toString())) return@forEach
            // With {A=2, B=1} and only A sold in the current currency, one entity A with count 2
            // is added and B gets none.
            val entity = TicketTypeEntity(it.typeName, map[it.typeCode]!!, it.typeCode)
            ticketTypes.add(entity)
        }
    }

    /**
     * An empty result means no voucher is refused; a non-empty one becomes the dialog text, one
     * number and reason per refused voucher.
     */
    private fun getRefuseVoucher(verifyVoucherList: ArrayList<VerifyVoucher>): String {
        if (verifyVoucherList.isNotEmpty()) {
            var builder = StringBuilder()
            verifyVoucherList.forEach {
                // Vouchers with code 201399 are left out even when their useFlag is "N";
                // getExchangeChargePrice counts their charge instead.
                if (TextUtils.equals("N", it.useFlag) && !TextUtils.equals("201399", it.refuseCode)) {
                    builder.append("券号:").append(it.voucherNo).append("不可用,").append("\n")
                            .append("原因:").append(it.refuseReason).append("\n")
                }
            }
            return builder.toString()
        } else {
            return ""
        }
    }

    /**
     * Sums the first exchangeCharge of each 201399 voucher with a chargeJson; charges "1.50" and
     * "2" give "3.50", and none gives "0".
     */
    private fun getExchangeChargePrice(verifyVoucherList: ArrayList<VerifyVoucher>): String {
        if (verifyVoucherList.isNotEmpty()) {
            var total = BigDecimal("0")
            verifyVoucherList.forEach {
                if (TextUtils.equals("201399", it.refuseCode) && !TextUtils.isEmpty(it.chargeJson)) {
                    // Only the first entry of each list is read; a value that is not a number
                    // makes the BigDecimal constructor throw NumberFormatException.
                    val chargeJson = Gson().fromJson<Any>(it.chargeJson, object : TypeToken<List<ChargeJson>>() {}.type) as ArrayList<ChargeJson>
                    if (chargeJson.size > 0) {
                        total = total.add(BigDecimal(chargeJson[0].exchangeCharge))
                    }
                }
            }
            // BigDecimal keeps the larger scale of the added values, so the string may carry
            // decimals such as "3.50" or "0.00".
            return total.toString()
        } else {
            return "0"
        }
    }
}
