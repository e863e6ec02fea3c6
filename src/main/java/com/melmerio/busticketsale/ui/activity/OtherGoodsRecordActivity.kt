/*
 * Shows a daily sales list of goods orders for a date range, along with its statistics, and lets
 * the user print it or act on single orders. On start and on each search, the presenter's 7007
 * request runs, and its callback fills two lists: statistics above and orders below. The
 * `statistics` field is shared: the lists display it, and printing reads it either on the built-in
 * POS printer or by handing it to the Bluetooth print screen. Tapping an order can fetch its
 * coupon through 4004, which shows a dialog built partly from the stored `couponInfo`. For "ZC"
 * orders, the tap also offers upload or cancellation through 5013. The presenter is attached in
 * `initView` and detached in `onDestroy`.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res4004.EnableCity
import com.melmerio.busticketsale.bean.res.res7004.CouponInfo
import com.melmerio.busticketsale.bean.res.res7007.MallOrderRecord
import com.melmerio.busticketsale.bean.res.res7007.Root
import com.melmerio.busticketsale.bean.res.res7007.Statistics
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.OtherGoodsRecordView
import com.melmerio.busticketsale.mvp.presenter.OtherGoodsRecordPresenter
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.ui.adapter.OtherGoodsRecordOrderAdapter
import com.melmerio.busticketsale.ui.adapter.OtherGoodsRecordStatisticsAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener

import kotlinx.android.synthetic.main.activity_other_goods_record.*

import java.util.Calendar

class OtherGoodsRecordActivity : BaseActivity(), OtherGoodsRecordView {

    /**
     * Receives requests from this screen and answers through the `onResponse` methods below. It is
     * only usable between `attachView` in `initView` and `detachView` in `onDestroy`.
     */
    var mPresenter: OtherGoodsRecordPresenter = OtherGoodsRecordPresenter()
    /**
     * Holds the last successful 7007 statistics. `onResponse7007` replaces it wholesale, a search
     * clears it, and the print action refuses to run while it is empty.
     */
    private var statistics: ArrayList<Statistics> = arrayListOf()

    /**
     * The coupon parsed from the most recently tapped order. `onResponse4004` reads `num`,
     * `remark` and `couponNo` from it, so a coupon dialog always pairs with the last tap rather
     * than with the request that produced it.
     */
    var couponInfo: CouponInfo = CouponInfo()

    override fun layoutId(): Int {
        return R.layout.activity_other_goods_record
    }

    override fun initData() {
        setTitleContent("日售清单")
        setRightTextData(R.string.print, R.color.Blue)
    }

    /**
     * Both date buttons hold text in yyyy-MM-dd form. `onClick` later splits that text on "-" and
     * strips the dashes for requests, so any text written into them must keep this form.
     */
    override fun initView() {
        mPresenter.attachView(this)
        statistics_recyclerView.layoutManager = LinearLayoutManager(this)
        order_recyclerView.layoutManager = LinearLayoutManager(this)
        b_startDate.setOnClickListener(this)
        b_endDate.setOnClickListener(this)
        b_search.setOnClickListener(this)
        b_startDate.text = DateUtils.getCurDate("yyyy-MM-dd")
        b_endDate.text = DateUtils.getCurDate("yyyy-MM-dd")
        // The first load covers today only, with start and end both set to the current yyyyMMdd.
        mPresenter.onRequest7007(DateUtils.getCurDate("yyyyMMdd"), DateUtils.getCurDate("yyyyMMdd"))
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            //开始日期
            R.id.b_startDate -> {
                // The start picker is bounded from year 2000, January 1 up to the date currently
                // on the end button. `Calendar` months are zero-based, so month text "03" becomes
                // index 2.
                val startCalendar = Calendar.getInstance()
                startCalendar.set(2000,Calendar.JANUARY,1)
                val endDateLocal = b_endDate.text.toString().split("-")
                val endCalendar = Calendar.getInstance()
                endCalendar.set(endDateLocal[0].toInt(),endDateLocal[1].toInt()-1,endDateLocal[2].toInt())
                chooseDate(b_startDate,startCalendar,endCalendar)
            }
            //结束日期
            R.id.b_endDate -> {
                // The end picker is bounded from the date on the start button up to the current
                // moment, which keeps the chosen range ordered.
                val startDateLocal = b_startDate.text.toString().split("-")
                val startCalendar = Calendar.getInstance()
                startCalendar.set(startDateLocal[0].toInt(),startDateLocal[1].toInt()-1,startDateLocal[2].toInt())
                val endCalendar = Calendar.getInstance()
                chooseDate(b_endDate,startCalendar,endCalendar)
            }
            R.id.b_search -> {
                // Clearing first means that if the new query fails or returns nothing, printing is
                // refused instead of printing the previous range's totals. `onResponse7007` only
                // refills this list on success.
                statistics.clear()
                // Strips the dashes so that, for example, "2000-01-01" is sent as "20000101",
                // matching the format used in `initView`.
                mPresenter.onRequest7007(b_startDate.text.toString().replace("-",""), b_endDate.text.toString().replace("-",""))
            }
            R.id.simple_tv_right -> {
                if (statistics.isEmpty()) {
                    showToast(this, "未查询到流水记录")
                    return
                }
                // The built-in POS printer is used only on an Android POS whose previous print has
                // finished. Otherwise, the Bluetooth path below is tried.
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    showLoading(resources.getString(R.string.printing_ticket))
                    PrintAction.OtherGoodsRecordPrint(this, b_startDate.text.toString(),b_endDate.text.toString(), statistics, object : PrintStatusListener {
                        override fun success() {
                            dismissLoading()
                            showToast(this@OtherGoodsRecordActivity, "打印成功")
                        }

                        override fun failed(msg: String) {
                            dismissLoading()
                            showToast(this@OtherGoodsRecordActivity, msg)
                        }

                        // On a no-paper report, the same print is started again with this same
                        // listener. The loading indicator stays up, and this repeats on every
                        // no-paper callback until success or failure.
                        override fun noPaper(index: Int) {
                            PrintAction.OtherGoodsRecordPrint(this@OtherGoodsRecordActivity, b_startDate.text.toString(),b_endDate.text.toString(), statistics, this)
                        }
                    })
                } else {
                    // Bluetooth printing happens only in the phone build with the saved preference
                    // on. In any other case, tapping print does nothing.
                    val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                        var bundle = Bundle()
                        // The list is passed as a `Serializable` together with the date texts as
                        // shown. The Bluetooth screen is opened with `bluetooth_action_14` to
                        // select this report.
                        bundle.putSerializable("statistics", statistics)
                        bundle.putString("startDate", b_startDate.text.toString())
                        bundle.putString("endDate", b_endDate.text.toString())
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this, BluetoothConstants.bluetooth_action_14, bundle)
                    }
                }
            }
        }
    }

    /**
     * Parses the button's own text as the dialog's initial date. If parsing yields null, a toast
     * appears and no dialog opens. The chosen `dateStr` is written straight back to the same
     * button.
     */
    private fun chooseDate(button: Button,startCalendar: Calendar,endCalendar: Calendar) {
        val date = DateUtils.stringToDate(button.text.toString(), "yyyy-MM-dd")
        if (date != null) {
            MyCalendarMaterialDialog(this,date,startCalendar,endCalendar,object:MyTimePickerListener{
                override fun result(dateStr: String) {
                    button.text = dateStr
                }
            }).showCalendar()
        } else {
            showToast(this, "日期选择异常")
        }
    }

    /**
     * A response with a null head is ignored silently. On a success code with a body, the
     * statistics arrive as a JSON string and are parsed with Gson, while the order list is passed
     * to its adapter as received. If the statistics are empty, the whole scroll area is hidden
     * even when orders exist.
     */
    override fun onResponse7007(root7007: Root) {
        if (root7007.head != null) {
            if (AppConstants.RSP_CODE == root7007.head.rspCode && root7007.body != null) {
                var gson = Gson()
                statistics = gson.fromJson(root7007.body.rsP7007.statistics,object : TypeToken<ArrayList<Statistics>>() {}.type)
                if (statistics.isNotEmpty()) {
                    scrollView.visibility = View.VISIBLE
                    val statisticsAdapter = OtherGoodsRecordStatisticsAdapter(this, statistics, R.layout.item_other_goods_record_statistics)
                    statistics_recyclerView.adapter = statisticsAdapter

                    val orderAdapter = OtherGoodsRecordOrderAdapter(this, root7007.body.rsP7007.mallOrderRecord, R.layout.item_other_goods_record_order)
                    order_recyclerView.adapter = orderAdapter
                    // A fresh adapter and click listener are created for every response, replacing
                    // those from the previous query.
                    orderAdapter.setOnItemClickListener(object :OnItemClickListener{
                        override fun onItemClick(obj: Any?, position: Int) {
                            var order = obj as MallOrderRecord
                            // Only orders carrying coupon JSON trigger a 4004 lookup. Because this
                            // check and the "ZC" check below are independent, one tap can both
                            // open the order dialog and later the coupon dialog.
                            if (TextUtils.isEmpty(order.couponInfo).not()) {
                                couponInfo = gson.fromJson(order.couponInfo,object : TypeToken<CouponInfo>() {}.type) as CouponInfo
                                mPresenter.onRequest4004(couponInfo.couponNo)
                            }
                            if (TextUtils.equals("ZC", order.orderKind)) {
                                // Positive opens the upload screen for this order number. Neutral
                                // sends cancellation 5013. Negative only closes the dialog.
                                MaterialDialog.Builder(this@OtherGoodsRecordActivity)
                                        .title(R.string.notice)
                                        .positiveText(R.string.rent_car_upload)
                                        .neutralText(R.string.cancel_order)
                                        .negativeText(R.string.close)
                                        .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                                            RentCarUploadActivity.startRentCarUploadActivityWithOrderNo(this@OtherGoodsRecordActivity, order.orderNo)
                                        })
                                        .onNeutral(MaterialDialog.SingleButtonCallback { dialog, action ->
                                            mPresenter.onRequest5013(order.orderNo)
                                        })
                                        .show()
                            }
                        }
                    })
                } else {
                    scrollView.visibility = View.GONE
                }
            } else {
                scrollView.visibility = View.GONE
                showToast(this, root7007.head.rspMsg)
            }
        }
    }

    /**
     * Builds the coupon view from the 4004 body, with quantity and remark taken from `couponInfo`.
     * A dialog appears only for status "0" or "1". Any other status fills the view but shows
     * nothing.
     */
    override fun onResponse4004(root4004: com.melmerio.busticketsale.bean.res.res4004.Root) {
        if (root4004.head != null) {
            if (AppConstants.RSP_CODE == root4004.head.rspCode && root4004.body != null) {
                val view = LayoutInflater.from(this).inflate(R.layout.layout_coupon_info, null)
                val tv_couponName = view.findViewById<TextView>(R.id.tv_couponName)
                val tv_couponNo = view.findViewById<TextView>(R.id.tv_couponNo)
                val tv_num = view.findViewById<TextView>(R.id.tv_num)
                val tv_remark = view.findViewById<TextView>(R.id.tv_remark)
                val tv_discount = view.findViewById<TextView>(R.id.tv_discount)
                val tv_couponType = view.findViewById<TextView>(R.id.tv_couponType)
                val tv_takeDate = view.findViewById<TextView>(R.id.tv_takeDate)
                val tv_valiDate = view.findViewById<TextView>(R.id.tv_valiDate)
                val tv_status = view.findViewById<TextView>(R.id.tv_status)
                val tv_useLine = view.findViewById<TextView>(R.id.tv_useLine)
                val tv_startCity = view.findViewById<TextView>(R.id.tv_startCity)
                val tv_endCity = view.findViewById<TextView>(R.id.tv_endCity)
                val iv_canBack = view.findViewById<ImageView>(R.id.iv_canBack)
                val bodyJson = root4004.body
                val coupon4004Info = bodyJson.rsP4004
                tv_couponName.text = "优惠券名称：" + coupon4004Info.couponName
                tv_couponNo.text = "券号：" + coupon4004Info.couponNo
                tv_couponType.text = "优惠券类型：" + coupon4004Info.couponTypeDesc
                tv_num.text = "数量：" + couponInfo.num
                tv_takeDate.text = "领取日期：${DateUtils.format(coupon4004Info.takeDate, "yyyyMMdd", "yyyy-MM-dd")}"
                tv_valiDate.text = "有效期：${DateUtils.format(coupon4004Info.startDate, "yyyyMMdd", "yyyy-MM-dd")}至${DateUtils.format(coupon4004Info.endDate, "yyyyMMdd", "yyyy-MM-dd")}"
                tv_remark.text = "备注：" + couponInfo.remark
                var gson = Gson()
                // The coupon's usable cities come as a JSON string. Its `isBack` value of "1"
                // selects the round-trip icon, and any other value selects the one-way icon.
                var enableCity = gson.fromJson<EnableCity>(coupon4004Info.enableCityJson, object : TypeToken<EnableCity>() {}.type) as EnableCity
                tv_startCity.text = enableCity.sCitys
                tv_endCity.text = enableCity.eCitys
                if (enableCity.isBack.equals("1")) {
                    iv_canBack.setImageResource(R.mipmap.go_back)
                } else {
                    iv_canBack.setImageResource(R.mipmap.go)
                }
                //优惠券类型1显示面额,2显示折扣
                if (coupon4004Info.couponType.equals("1")) {
                    tv_discount.text = "面额：${coupon4004Info.couponAmount}"
                } else if (coupon4004Info.couponType.equals("2")) {
                    // A discount amount is a fraction shown in tenths. For example, "0.85" becomes
                    // 8.5折. If the type is neither "1" nor "2", the discount line keeps its layout
                    // default.
                    tv_discount.text = "折扣：${coupon4004Info.couponAmount.toFloat() * 10}折"
                }
                //优惠券状态(0未使用,1已使用)
                if (coupon4004Info.status.equals("0")) {
                    tv_status.text = "状态：未使用"
                    // Only an unused coupon offers "去购票", which starts `MainActivity` with the
                    // coupon number as the "couponNo" extra.
                    MaterialDialog.Builder(this)
                            .title("优惠券信息")
                            .titleGravity(GravityEnum.CENTER)
                            .customView(view, true)
                            .canceledOnTouchOutside(false)
                            .autoDismiss(true)
                            .positiveText("去购票")
                            .negativeText(R.string.close)
                            .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                                startActivity(Intent(this@OtherGoodsRecordActivity, MainActivity::class.java).apply {
                                    putExtra("couponNo",couponInfo.couponNo)
                                })
                            })
                            .show()
                } else if (coupon4004Info.status.equals("1")) {
                    tv_status.text = "状态：已使用"
                    MaterialDialog.Builder(this)
                            .title("优惠券信息")
                            .titleGravity(GravityEnum.CENTER)
                            .customView(view, true)
                            .canceledOnTouchOutside(false)
                            .autoDismiss(true)
                            .negativeText(R.string.close)
                            .show()
                }
            } else {
                showToast(this, root4004.head.rspMsg)
            }
        }
    }

    /**
     * Only the head's code is checked here. On success, 7007 is re-queried for today's date, as in
     * `initView`, and the date buttons keep their text.
     */
    override fun onResponse5013(resRSP5013: com.melmerio.busticketsale.bean.res.res5013.Root) {
        if (resRSP5013.head != null) {
            if (AppConstants.RSP_CODE == resRSP5013.head.rspCode) {
                showToast(this, "取消订单成功")
                mPresenter.onRequest7007(DateUtils.getCurDate("yyyyMMdd"), DateUtils.getCurDate("yyyyMMdd"))
            } else {
                showToast(this, resRSP5013.head.rspMsg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches after the superclass teardown, so any response arriving afterwards is not
        // delivered to this activity.
        mPresenter.detachView()
    }

}
