/*
 * Shows a tappable list of buses for sale and sells and prints tickets for the one the user picks.
 * setData parses a JSON list of KouAnBusEntity from a dictionary entry into the RecyclerView.
 * Confirming a count calls the presenter's lockTicket; a successful 2005 reply triggers
 * singleBuyTicket, and a successful 2006 reply prints on the POS printer or through
 * BluetoothPrintActivity. Separately, queryTicketNum requests today's 2061 statistics, which are
 * rendered into tv_totalNum. The name and currency fields carry the tapped bus's values from the
 * click into these later callbacks.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2005.Root
import com.melmerio.busticketsale.bean.res.res2061.CurrStatisticsInfo
import com.melmerio.busticketsale.bean.res.res2061.SaleStatistics
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.KouAnSellTicketContact
import com.melmerio.busticketsale.mvp.model.bean.KouAnBusEntity
import com.melmerio.busticketsale.mvp.presenter.KouAnSellTicketPresenter
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.ui.adapter.KouAnSellBusNoAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils

import kotlinx.android.synthetic.main.activity_kouan_sell.*
import kotlinx.android.synthetic.main.layout_ticket_num.view.*

import java.math.BigDecimal

class KouAnSellTicketActivity : BaseActivity(), KouAnSellTicketContact.View {
    /**
     * setData replaces this list, and the click listener indexes it by adapter position, so it
     * must stay the same list the adapter shows.
     */
    private var kouAnBuses = arrayListOf<KouAnBusEntity>()
    /**
     * Created lazily with the list as it is at first use; later lists reach it through
     * sellBusAdapter.setData, not through this reference.
     */
    private val sellBusAdapter by lazy {
        KouAnSellBusNoAdapter(this, kouAnBuses, R.layout.item_kouan_bus)
    }

    /**
     * Chosen by the "type" extra in initData; it selects the title and which application-wide
     * dictionary list is loaded.
     */
    private var type = "1"//1:扣安、2：过夜
    private var busDict = arrayListOf<Dict>()
    /**
     * Set on each item click and later passed to the print calls in singleBuyTicket.
     */
    private var name = ""
    /**
     * Set on each item click and read in the lockTicket callback when the purchase request is
     * sent.
     */
    private var currency = "2"
    override fun initData() {
        type = intent.getStringExtra("type")
        busDict.clear()
        // Any type other than "1" or "2" leaves busDict empty and the title unset, so setData
        // shows the empty view.
        if (TextUtils.equals("1", type)) {
            setTitleContent(R.string.kouan_sell_ticket)
            busDict.addAll(BaseApplication.instance.kouAnBus)
        } else if (TextUtils.equals("2", type)) {
            setTitleContent(R.string.overnight_sell_ticket)
            busDict.addAll(BaseApplication.instance.overnightBus)
        }
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = sellBusAdapter
        sellBusAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // position comes from the adapter and is valid only while kouAnBuses matches the
                // adapter's data.
                val bus = kouAnBuses[position]
                name = bus.name
                currency = bus.curency
                showBuyTicketDialog(bus)
            }
        })


        // The first load comes from dictionaries already held by BaseApplication; no request is
        // made here.
        setData(busDict)

        mRefreshLayout.setEnableLoadMore(false)
        // Refreshing only re-parses busDict; isRefresh tells setData to stop the refresh
        // animation.
        mRefreshLayout.setOnRefreshListener {
            isRefresh = true
            setData(busDict)
        }


        btn_query_totalNum.setOnClickListener {
            queryTicketNum()
        }

        // Fills tv_totalNum with today's totals as soon as the screen opens.
        queryTicketNum()

    }

    /**
     * 购票
     */
    private fun showBuyTicketDialog(bus: KouAnBusEntity) {
        // The count starts at 1. The total is built from the price's text form as a BigDecimal and
        // shown with toPlainString, e.g. price 12.5 × 3 gives "37.5".
        var ticketNum = 1
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.layout_ticket_num, null)
        inflate.tv_bus_no.text = bus.busNo
        inflate.tv_ticket_total_price.text = BigDecimal(bus.ticketPrice.toString()).multiply(BigDecimal(ticketNum)).toPlainString() + ""
        inflate.iv_sub.setOnClickListener {
            // The count cannot go below 1; the add button has no upper limit.
            if (ticketNum == 1) {
                return@setOnClickListener
            }
            ticketNum--
            inflate.tv_ticketNum.text = ticketNum.toString()
            inflate.tv_ticket_total_price.text =
                BigDecimal(bus.ticketPrice.toString()).multiply(BigDecimal(ticketNum)).toPlainString() + ""
        }
        inflate.iv_add.setOnClickListener {
            ticketNum++
            inflate.tv_ticketNum.text = ticketNum.toString()
            inflate.tv_ticket_total_price.text =
                BigDecimal(bus.ticketPrice.toString()).multiply(BigDecimal(ticketNum)).toPlainString() + ""
        }
        // The preset buttons replace the count rather than adding to it.
        inflate.btn_select_5.setOnClickListener {
            ticketNum = 5
            inflate.tv_ticketNum.text = ticketNum.toString()
            inflate.tv_ticket_total_price.text =
                BigDecimal(bus.ticketPrice.toString()).multiply(BigDecimal(ticketNum)).toPlainString() + ""
        }
        inflate.btn_select_10.setOnClickListener {
            ticketNum = 10
            inflate.tv_ticketNum.text = ticketNum.toString()
            inflate.tv_ticket_total_price.text =
                BigDecimal(bus.ticketPrice.toString()).multiply(BigDecimal(ticketNum)).toPlainString() + ""
        }
        inflate.btn_select_20.setOnClickListener {
            ticketNum = 20
            inflate.tv_ticketNum.text = ticketNum.toString()
            inflate.tv_ticket_total_price.text =
                BigDecimal(bus.ticketPrice.toString()).multiply(BigDecimal(ticketNum)).toPlainString() + ""
        }
        // The departure date is fixed when the dialog opens, not when the user confirms.
        val departureDate = DateUtils.getCurDate("yyyyMMdd")
        // With autoDismiss(false), each button handler must dismiss the dialog itself.
        MaterialDialog.Builder(this)
            .title(R.string.notice)
            .titleGravity(GravityEnum.CENTER)
            .titleColor(Color.parseColor("#000000"))
            .customView(inflate, false)
            .autoDismiss(false)
            .canceledOnTouchOutside(false)
            .positiveText(R.string.sure)
            .negativeText(R.string.close)
            .onPositive { dialog, _ ->
                // 锁票
                mPresenter.lockTicket(
                    bus.busNo,
                    DataUtils.getTicketNumStr2(ticketNum),
                    bus.onStation,
                    bus.offStation,
                    departureDate,
                    bus.curency,
                    "",
                    BaseApplication.instance.orgNo!!,
                    bus.startCity,
                    bus.endCity,
                    "",
                    "",
                    "",
                    "",
                    "P"
                )
                // The dialog closes right after the request is sent; the result arrives later in
                // lockTicket.
                dialog.dismiss()

            }
            .onNegative { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }


    override fun layoutId(): Int = R.layout.activity_kouan_sell
    /**
     * Created as a field so the init block below can attach this view; Kotlin runs initializers in
     * textual order, so that block must stay below this declaration.
     */
    private var mPresenter = KouAnSellTicketPresenter()

    init {
        mPresenter.attachView(this)
    }

    /**
     * An empty reply is ignored, so the list already shown stays in place.
     */
    override fun getDict6016(dicts: ArrayList<Dict>) {
        if (dicts.size > 0) {
            setData(dicts)
        }

    }

    /**
     * A reply with no head is dropped silently; otherwise its message is always shown as a toast.
     */
    override fun lockTicket(lockTicket2005: Root) {
        if (lockTicket2005.head != null) {
            showToast(this, lockTicket2005.head.rspMsg)
            if (AppConstants.RSP_CODE == lockTicket2005.head.rspCode) {
                // The orderNo from the lock reply is what the purchase request refers to.
                val rsP2005 = lockTicket2005.body.rsP2005
                mPresenter.singleBuyTicket(
                    rsP2005.orderNo,
                    "1",
                    "",
                    "0001",
                    currency,
                    "",
                    "",
                    "",
                    ""
                )
            }
        }
    }

    /**
     * 扣安购票
     */
    override fun singleBuyTicket(
        orderNo: String,
        singleBuyTicket2006: com.melmerio.busticketsale.bean.res.res2006.Root
    ) {
        if (singleBuyTicket2006.head != null) {
            showToast(this, singleBuyTicket2006.head.rspMsg)
            if (AppConstants.RSP_CODE == singleBuyTicket2006.head.rspCode) {

                // The built-in POS printer is used only when the device is a POS and its previous
                // print has finished.
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    val hxPrint = resources.getString(R.string.printing_ticket)
                    showLoading(hxPrint)

                    // Printing starts at ticket index 0.
                    PrintAction.kouAnTicket(this, singleBuyTicket2006.body.rsP2006.printTicketInfo, orderNo, "1", name, 0, object : PrintStatusListener {
                        override fun success() {
                            dismissLoading()
                        }

                        override fun failed(msg: String) {
                            dismissLoading()
                            showToast(this@KouAnSellTicketActivity, msg)
                        }

                        // On a paper-out, printing restarts from the given index with the same
                        // listener, so it can repeat until the print succeeds or fails.
                        override fun noPaper(index: Int) {
                            dismissLoading()
                            showLoading(resources.getString(R.string.printing_ticket))
                            // 从缺纸的那张票继续打印
                            PrintAction.kouAnTicket(this@KouAnSellTicketActivity, singleBuyTicket2006.body.rsP2006.printTicketInfo, orderNo, "1", name, index, this)

                        }

                    })

                } else {
                    // Reads the stored Bluetooth-printer preference, falling back to the app
                    // default.
                    val printBluetooth = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    // Outside a POS, a ticket is printed only in the phone build with Bluetooth
                    // enabled; otherwise the sale completes with no print.
                    if (AppConstants.isPhoneApk && printBluetooth) {
                        val bundle=Bundle()
                        bundle.putSerializable("printTicketInfo",singleBuyTicket2006.body.rsP2006.printTicketInfo)
                        bundle.putString("orderNo",orderNo)
                        bundle.putString("payType","1")
                        bundle.putString("name",name)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this,BluetoothConstants.bluetooth_action_6,bundle)
                    }

                }


            }
        }
    }

    /**
     * Set by the refresh listener and cleared by setData once the refresh animation is finished.
     */
    private var isRefresh = false

    /**
     * 统计
     */
    override fun onResponse2061(root2061: com.melmerio.busticketsale.bean.res.res2061.Root) {
        if (root2061.head != null) {
            if (AppConstants.RSP_CODE == root2061.head.rspCode) {
                // saleStatistics arrives as a JSON string inside the reply and is parsed into
                // SaleStatistics here.
                val gson = Gson()
                val typeTokenStatistics = object :
                    TypeToken<SaleStatistics>() {}.type
                val statistics = gson.fromJson<SaleStatistics>(
                    root2061.body.rsP2061.saleStatistics,
                    typeTokenStatistics
                )
                val builder = StringBuilder()
                builder.append("今日售出：${statistics.totalTicNum} 张")
                builder.append("\n")

                // One line per currency, with newlines between lines but not after the last; e.g.
                // two currencies give three lines including the total line.
                for (i in 0 until statistics.currStatistics.size) {
                    val currStatistic = statistics.currStatistics[i]
                    val currCode = currStatistic.currCode
                    val currencyStr = DataUtils.getCurrencyStr(currCode)
                    builder.append("${currencyStr}:${currStatistic.amount} 元,${currStatistic.ticNum} 张")
                    if (i != statistics.currStatistics.size - 1) {
                        builder.append("\n")
                    }
                }
                tv_totalNum.text = builder.toString()
            } else {
                // When the reply fails, zero totals are shown along with the server message.
                tv_totalNum.text = "今日售出：${0} 张,共计：${0} 元"
                showToast(this, root2061.head.rspMsg)
            }
        }
    }

    /**
     * 查询售票信息
     */
    private fun queryTicketNum() {
        // The range runs from curDate + "000000" to curDate + "235959", covering the whole current
        // day as yyyyMMddHHmmss.
        val curDate = DateUtils.getCurDate("yyyyMMdd")
        val start = "${curDate}000000"
        val end = "${curDate}235959"
        val orgNo = BaseApplication.instance.orgNo!!
        val operId = BaseApplication.instance.operId!!

        mPresenter.onRequest2061(start, end, orgNo, operId)
    }

    /**
     * Sums every currency amount as a BigDecimal; a null or empty list yields 0, and amounts
     * "10.5" and "4" give 14.5.
     */
    private fun getTotalAmount(currStatistics: List<CurrStatisticsInfo>?): BigDecimal {
        var total: BigDecimal = BigDecimal("0")
        if (currStatistics != null && currStatistics.size > 0) {
            for (statisticsInfo in currStatistics) {
                total = total.add(BigDecimal(statisticsInfo.amount))
            }
        }
        return total
    }


    /**
     * 设置数据
     */
    private fun setData(dicts: ArrayList<Dict>) {
        // dictName of the entry with dictCode "1" holds the bus list as a JSON array; if several
        // entries match, the last one wins.
        var dictName = ""
        dicts.forEach {
            if (TextUtils.equals("1", it.dictCode)) {
                dictName = it.dictName
            }
        }
        // The refresh is finished before parsing, whatever the parse finds.
        if (isRefresh) {
            //刷新
            mRefreshLayout.finishRefresh()
            isRefresh = false
        }
        // With no matching entry only the empty view is shown; kouAnBuses keeps its previous
        // contents.
        if (!TextUtils.isEmpty(dictName)) {
            mRecyclerView.visibility = View.VISIBLE
            ll_emptyView.visibility = View.GONE
            val gson = Gson()
            val busTypeToken = object : TypeToken<List<KouAnBusEntity>>() {}.type
            kouAnBuses = gson.fromJson<ArrayList<KouAnBusEntity>>(dictName, busTypeToken)
            sellBusAdapter.setData(kouAnBuses)
        } else {
            mRecyclerView.visibility = View.GONE
            ll_emptyView.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here keeps late presenter replies from reaching a destroyed activity.
        mPresenter.detachView()
    }

    companion object {
        /**
         * 扣安、过夜班次售票界面
         * @param type 1：扣安 2：过夜
         */
        fun startKouAnSellTicketActivity(context: Activity, type: String) {
            // initData reads the "type" extra to pick the title and bus list.
            val intent = Intent(context, KouAnSellTicketActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
