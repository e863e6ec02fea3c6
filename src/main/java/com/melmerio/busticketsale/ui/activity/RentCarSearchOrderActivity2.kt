/*
 * Lets a user look up a rental order by typing or scanning its number, shows the order's details,
 * and lets them edit or cancel it. Searches go through the presenter's onRequest5014, and the
 * answer comes back to onResponse5014, which stores the order in rsp5014 and fills the views. The
 * edit and cancel buttons both read rsp5014, so they act only after a successful lookup.
 * Cancelling calls onRequest5013, and its answer in onResponse5013 updates the status in place.
 * The presenter is attached in initView and detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res5013.Root
import com.melmerio.busticketsale.bean.res.res5014.RSP5014
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.RentCarSearchOrder2View
import com.melmerio.busticketsale.mvp.presenter.RentCarSearchOrder2Presenter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import kotlinx.android.synthetic.main.activity_rent_car_search_order.*
import java.io.Serializable

class RentCarSearchOrderActivity2 : BaseActivity(), RentCarSearchOrder2View {
    /**
     * These request codes tell the two child screens apart in onActivityResult: 0x101 is for the
     * scanner and 0x102 is for the edit screens.
     */
    private val SCAN_REQUEST_CODE = 0x101
    private val EDIT_REQUEST_CODE = 0x102
    private var orderNo: String? = null
    private val mPresenter = RentCarSearchOrder2Presenter()
    /**
     * Set only by a successful 5014 response. The edit branch does nothing while it is null, and
     * the cancel branch reads its rentOrderNo.
     */
    private var rsp5014: RSP5014? = null
    override fun layoutId(): Int {
        return R.layout.activity_rent_car_search_order
    }

    override fun initView() {
        mPresenter.attachView(this)
        setTitleContent(R.string.rent_car_search_order)
        iv_sao.setOnClickListener(this)
        b_search.setOnClickListener(this)
        b_edit.setOnClickListener(this)
        b_cancelOrder.setOnClickListener(this)
        // When the launching intent carries a non-empty orderNo, the field is filled in and the
        // lookup starts at once, with no button press needed.
        orderNo = intent?.getStringExtra("orderNo")
        if (!TextUtils.isEmpty(orderNo)) {
            et_orderNo.setText(orderNo)
            // The details panel stays hidden until onResponse5014 gets a success code, so details
            // from an earlier order are not shown while this request is pending.
            orderInfo.visibility = View.GONE
            mPresenter.onRequest5014(et_orderNo.text.toString())
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.b_search -> {
                val orderNo = et_orderNo.text
                // isNullOrBlank rejects both empty and whitespace-only input. In that case a toast
                // is shown and no request is sent.
                if (orderNo.isNullOrBlank()) {
                    showToast("请输入订单号")
                    return
                }
                orderInfo.visibility = View.GONE
                mPresenter.onRequest5014(et_orderNo.text.toString())
            }
            R.id.iv_sao -> {
                // The scanner is started with the action "scanTicket", and its text comes back
                // under SCAN_REQUEST_CODE.
                startActivityForResult(Intent(this, MipcaActivityCapture::class.java).apply {
                    putExtra("action", "scanTicket")
                }, SCAN_REQUEST_CODE)
            }
            R.id.b_edit -> {
                // The screen is chosen by orderType. An empty type, "1", "2" or "ZC" opens
                // RentCarSubmitOrderActivity2, and "3" opens JiCarSubmitOrderActivity. Any other
                // type starts nothing.
                if (rsp5014 != null) {
                    if (TextUtils.isEmpty(rsp5014!!.orderType) ||
                            TextUtils.equals("1", rsp5014?.orderType) ||
                            TextUtils.equals("2", rsp5014?.orderType) ||
                            TextUtils.equals("ZC", rsp5014?.orderType)) {
                        startActivityForResult(Intent(this, RentCarSubmitOrderActivity2::class.java).apply {
                            // The whole order object is passed, so the cast needs RSP5014 to
                            // implement Serializable.
                            putExtra("rsp5014", rsp5014 as Serializable)
                        }, EDIT_REQUEST_CODE)
                    } else if (TextUtils.equals("3", rsp5014?.orderType)) {
                        startActivityForResult(Intent(this, JiCarSubmitOrderActivity::class.java).apply {
                            putExtra("rsp5014", rsp5014 as Serializable)
                        }, EDIT_REQUEST_CODE)
                    }
                }
            }
            R.id.b_cancelOrder -> {
                // Only the positive button of this confirmation sends the 5013 cancel request. The
                // order number comes from rsp5014, which onResponse5014 may have filled in from
                // the text field.
                MaterialDialog.Builder(this@RentCarSearchOrderActivity2)
                        .title(R.string.notice)
                        .content(R.string.cancel_order_now)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .onPositive { _, _ ->
                            mPresenter.onRequest5013(rsp5014?.rentOrderNo!!)
                        }.show()
            }
        }
    }

    /**
     * If the head is null, nothing happens. On a success code the status label and buttons change
     * in place with no new lookup. Any other code shows the server message.
     */
    override fun onResponse5013(resRSP5013: Root) {
        if (resRSP5013.head != null) {
            if (AppConstants.RSP_CODE == resRSP5013.head.rspCode) {
                showToast("取消订单成功")
                tv_orderStatus.text = "订单取消"
                b_edit.visibility = View.GONE
                b_cancelOrder.visibility = View.GONE
            } else {
                showToast(resRSP5013.head.rspMsg)
            }
        }
    }

    /**
     * If the head is null, nothing happens. On a failed code only the message is shown, so the
     * panel stays hidden and rsp5014 keeps its earlier value.
     */
    override fun onResponse5014(resRSP5014: com.melmerio.busticketsale.bean.res.res5014.Root) {
        if (resRSP5014.head != null) {
            if (AppConstants.RSP_CODE == resRSP5014.head.rspCode) {
                this.rsp5014 = resRSP5014.body.rsP5014
                // When the server leaves rentOrderNo empty, the typed number is used instead, so
                // that cancelling still has an order number to send.
                if (this.rsp5014?.rentOrderNo.isNullOrEmpty()) {
                    this.rsp5014?.rentOrderNo = et_orderNo.text.toString()
                }
                orderInfo.visibility = View.VISIBLE
                // An empty orderType gets the same label as "2" and hides the status and consumer
                // rows. Codes not in the list below are shown as raw text.
                if (TextUtils.isEmpty(resRSP5014.body.rsP5014.orderType)) {
                    tv_orderType.text = "现场预约"
                    ll_orderStatus.visibility = View.GONE
                    ll_consumerID.visibility = View.GONE
                } else {
                    ll_orderStatus.visibility = View.VISIBLE
                    ll_consumerID.visibility = View.VISIBLE
                    tv_orderType.text = when (resRSP5014.body.rsP5014.orderType) {
                        "1" -> "现场下单"
                        "2" -> "现场预约"
                        "3" -> "吉单"
                        else -> resRSP5014.body.rsP5014.orderType
                    }
                }
                tv_consumerID.text = resRSP5014.body.rsP5014.consumerID
                tv_linkMan.text = resRSP5014.body.rsP5014.linkMan
                tv_consumerPhone.text = resRSP5014.body.rsP5014.consumerPhone
                tv_departCity.text = resRSP5014.body.rsP5014.departCityName
                tv_departAddress.text = resRSP5014.body.rsP5014.departAddress
                tv_arriveCity.text = resRSP5014.body.rsP5014.arriveCityName
                tv_arriveAddress.text = resRSP5014.body.rsP5014.arriveAddress

                tv_viaPort.text = resRSP5014.body.rsP5014.viaPort

                //开始日期
                if (!TextUtils.isEmpty(resRSP5014.body.rsP5014.useVehicleStartDate)) {
                    // Converts the server's yyyyMMdd form to yyyy-MM-dd. The field has its
                    // text cleared when the value is empty.
                    tv_startDate.text = DateUtils.format(resRSP5014.body.rsP5014.useVehicleStartDate, "yyyyMMdd", "yyyy-MM-dd")
                } else {
                    tv_startDate.text = ""
                }
                //开始时间
                if (!TextUtils.isEmpty(resRSP5014.body.rsP5014.useVehicleStartTime)) {
                    tv_startTime.text = resRSP5014.body.rsP5014.useVehicleStartTime
                } else {
                    tv_startTime.text = ""
                }
                // The end date is converted from yyyyMMdd to yyyy-MM-dd like the start date, so
                // for example 20240105 becomes 2024-01-05.
                if (!TextUtils.isEmpty(resRSP5014.body.rsP5014.useVehicleEndDate)) {
                    tv_endDate.text = DateUtils.format(resRSP5014.body.rsP5014.useVehicleEndDate, "yyyyMMdd", "yyyy-MM-dd")
                } else {
                    tv_endDate.text = ""
                }
                if (!TextUtils.isEmpty(resRSP5014.body.rsP5014.useVehicleEndTime)) {
                    tv_endTime.text = resRSP5014.body.rsP5014.useVehicleEndTime
                } else {
                    tv_endTime.text = ""
                }


                tv_carCount.text = resRSP5014.body.rsP5014.dailyVehicleVolume
                tv_carType.text = resRSP5014.body.rsP5014.vehicleCategoryName
                // The amount is followed by a fixed suffix and then the currency text that
                // DataUtils.getCurrencyStr gives for the currency code.
                tv_orderAmount.text = "${resRSP5014.body.rsP5014.orderAmount}元 ${DataUtils.getCurrencyStr(resRSP5014.body.rsP5014.currency)}"

                // When payType is empty, the label is not set, so it keeps any text left from an
                // earlier lookup.
                if (!resRSP5014.body.rsP5014.payType.isNullOrEmpty()) {
                    tv_payType.text = DataUtils.getPayType(resRSP5014.body.rsP5014.payType)
                }
                tv_scheduleDetails.text = resRSP5014.body.rsP5014.scheduleDetails
                tv_scheduleInfo.text = resRSP5014.body.rsP5014.scheduleInfo
                tv_remark.text = resRSP5014.body.rsP5014.remark
                // The external order number row is shown only when extOrderNo has a value.
                if (resRSP5014.body.rsP5014.extOrderNo.isNullOrEmpty()) {
                    ll_payOrderNo.visibility = View.GONE
                } else {
                    ll_payOrderNo.visibility = View.VISIBLE
                    tv_payOrderNo.text = resRSP5014.body.rsP5014.extOrderNo
                }


                // The cancel button is first shown only when scheduleInfo is empty. The status
                // switch below runs afterwards and hides it again for statuses "2", "3" and "9",
                // so this order of steps matters.
                if (TextUtils.isEmpty(rsp5014?.scheduleInfo)) {
                    b_cancelOrder.visibility = View.VISIBLE
                } else {
                    b_cancelOrder.visibility = View.GONE
                }

                // Statuses "0" and "1" show the edit button and keep the cancel choice made above.
                // A status outside the listed codes leaves the status text and both buttons as
                // they already were.
                when (resRSP5014.body.rsP5014.orderStatus) {
                    "0" -> {
                        tv_orderStatus.text = "订单未处理"
                        b_edit.visibility = View.VISIBLE
                    }
                    "1" -> {
                        tv_orderStatus.text = "处理中"
                        b_edit.visibility = View.VISIBLE
                    }
                    "2" -> {
                        tv_orderStatus.text = "已完成"
                        b_edit.visibility = View.GONE
                        b_cancelOrder.visibility = View.GONE
                    }
                    "3" -> {
                        tv_orderStatus.text = "已结算"
                        b_edit.visibility = View.GONE
                        b_cancelOrder.visibility = View.GONE
                    }
                    "9" -> {
                        tv_orderStatus.text = "订单取消"
                        b_edit.visibility = View.GONE
                        b_cancelOrder.visibility = View.GONE
                    }
                }
            } else {
                showToast(resRSP5014.head.rspMsg)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that carry no intent or are not RESULT_OK are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SCAN_REQUEST_CODE -> {
                    val result = data.getStringExtra("result")
                    if (result.isNullOrEmpty()) {
                        return
                    }
                    // Only the text before the first comma is kept, so "A123,xyz" becomes "A123".
                    // No search starts here; the user still presses the search button.
                    et_orderNo.setText(result!!.split(",")[0])
                }
                EDIT_REQUEST_CODE -> {
                    // The edit screen sends back the order number under "RentOrderNo", and a new
                    // lookup with it refreshes the details shown.
                    val rentOrderNo = data.getStringExtra("RentOrderNo")
                    mPresenter.onRequest5014(rentOrderNo)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This detaches the presenter that initView attached, so that later callbacks do not reach
        // this activity after it is destroyed.
        mPresenter.detachView()
    }
}
