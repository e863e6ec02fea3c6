/*
 * Looks up a rental-car order and lets the user edit or cancel it. The order number can be typed,
 * scanned as a QR code, or passed in the "orderNo" intent extra, and it is sent to the presenter
 * as request 5004. The reply arrives in onResponse5004, which stores the order in rsp5004 and
 * fills the orderInfo panel. Edit and cancel both read rsp5004, so they depend on a prior
 * successful lookup. The presenter is attached in initView before any request and detached in
 * onDestroy. Edits reload the order when their activity returns, and cancellation goes out as
 * request 5003.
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
import com.melmerio.busticketsale.bean.res.res5004.RSP5004
import com.melmerio.busticketsale.bean.res.res5004.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.RentCarSearchOrderView
import com.melmerio.busticketsale.mvp.presenter.RentCarSearchOrderPresenter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import kotlinx.android.synthetic.main.activity_rent_car_search_order.*

class RentCarSearchOrderActivity : BaseActivity(), RentCarSearchOrderView {

    // Attaches the presenter before any request is issued so that responses reach this view. If an
    // order number came in the launch intent, it fills the field and queries at once, without
    // waiting for the user.
    override fun initView() {
        mPresenter.attachView(this)
        setTitleContent(R.string.rent_car_search_order)

        iv_sao.setOnClickListener(this)
        b_search.setOnClickListener(this)
        b_edit.setOnClickListener(this)
        b_cancelOrder.setOnClickListener(this)


        orderNo = intent.getStringExtra("orderNo")
        if (!TextUtils.isEmpty(orderNo)) {
            et_orderNo.setText(orderNo)
            // Hides the details panel until a response arrives, so the previous order's data is
            // not shown during the lookup.
            orderInfo.visibility = View.GONE
            mPresenter.onRequest5004(et_orderNo.text.toString())
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

            R.id.iv_sao -> {//扫一扫
                // Opens the scanner with action "scanTicket". The scanned text comes back through
                // onActivityResult under SCAN_REQUEST_CODE.
                val intent = Intent(this,
                        MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, SCAN_REQUEST_CODE)
            }

            R.id.b_search -> {//查询
                val orderNo = et_orderNo.text
                // Empty or whitespace-only input shows a toast and returns without sending a
                // request.
                if (orderNo.isNullOrBlank()) {
                    showToast(this, "请输入订单号")
                    return
                }
                orderInfo.visibility = View.GONE
                mPresenter.onRequest5004(et_orderNo.text.toString())
            }

            R.id.b_edit -> {//修改订单
                // Does nothing until a 5004 response has been stored. Order types "1" and "2" open
                // RentCarSubmitOrderActivity, "3" opens JiCarSubmitOrderActivity, and any other
                // type does nothing. The whole RSP5004 object travels as the "rsp5004" extra.
                if (rsp5004 != null) {
                    var type = rsp5004?.orderType
                    if (TextUtils.equals("1", type) || TextUtils.equals("2", type)) {
                        val intent = Intent(this,
                                RentCarSubmitOrderActivity::class.java)
                        intent.putExtra("rsp5004", rsp5004)
                        startActivityForResult(intent, EDIT_REQUEST_CODE)
                    } else if (TextUtils.equals("3", type)) {
                        val intent = Intent(this,
                                JiCarSubmitOrderActivity::class.java)
                        intent.putExtra("rsp5004", rsp5004)
                        startActivityForResult(intent, EDIT_REQUEST_CODE)
                    }
                }
            }

            R.id.b_cancelOrder -> {//取消订单
                // The cancel request is sent only from the positive button of this confirmation
                // dialog. It uses the rentOrderNo of the last loaded order, not the text currently
                // in the input field.
                MaterialDialog.Builder(this)
                        .title(R.string.notice)
                        .content(R.string.cancel_order_now)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .onPositive { dialog, which ->
                            mPresenter.onRequest5003(rsp5004?.rentOrderNo!!)
                        }.show()
            }


        }
    }


    // Last successfully loaded order, written only by onResponse5004 and read by the edit and
    // cancel handlers.
    private var rsp5004: RSP5004? = null
    // Acts only when a HEAD is present. When rspCode equals AppConstants.RSP_CODE it stores and
    // displays the order; any other code shows HEAD.rspMsg as a toast and leaves the panel hidden.
    override fun onResponse5004(resRSP5004: Root) {
        if (null != resRSP5004?.getHEAD()) {
            if (AppConstants.RSP_CODE.equals(resRSP5004?.getHEAD()?.rspCode)) {
                rsp5004 = resRSP5004?.getBODY()?.getRSP5004()
                // Falls back to the number in the input field when the response has no
                // rentOrderNo, so edit and cancel still have a number. For example, typing "A1"
                // and getting a blank rentOrderNo stores "A1".
                if (rsp5004?.rentOrderNo.isNullOrEmpty()) {
                    rsp5004?.rentOrderNo = et_orderNo.text.toString()
                }
                orderInfo.visibility = View.VISIBLE

                // Maps order types "1", "2" and "3" to their display labels. Any other code is
                // shown as the raw value.
                tv_orderType.setText(when (resRSP5004?.getBODY()?.getRSP5004()?.orderType) {
                    "1" -> "现场下单"
                    "2" -> "现场预约"
                    "3" -> "吉单"
                    else -> resRSP5004?.getBODY()?.getRSP5004()?.orderType
                })
                tv_consumerID.text = resRSP5004?.getBODY()?.getRSP5004()?.consumerID//下单人昵称
                tv_linkMan.text = resRSP5004?.getBODY()?.getRSP5004()?.linkMan//乘车人姓名
                tv_consumerPhone.text = resRSP5004?.getBODY()?.getRSP5004()?.consumerPhone//乘车人手机号
                tv_departCity.text = resRSP5004?.getBODY()?.getRSP5004()?.departCityName//出发城市名
                tv_departAddress.text = resRSP5004?.getBODY()?.getRSP5004()?.departAddress//出发地址
                tv_arriveCity.text = resRSP5004?.getBODY()?.getRSP5004()?.arriveCityName//到达城市名
                tv_arriveAddress.text = resRSP5004?.getBODY()?.getRSP5004()?.arriveAddress//到达地址
                tv_viaPort.text = resRSP5004?.getBODY()?.getRSP5004()?.viaPort//途径点
                // DateUtils.format is given the source pattern yyyyMMdd and the target pattern
                // yyyy-MM-dd. The same conversion is applied to the end date below.
                tv_startDate.text = DateUtils.format(resRSP5004?.getBODY()?.getRSP5004()?.useVehicleStartDate!!, "yyyyMMdd", "yyyy-MM-dd")
                tv_startTime.text = resRSP5004?.getBODY()?.getRSP5004()?.useVehicleStartTime
                tv_endDate.text = DateUtils.format(resRSP5004?.getBODY()?.getRSP5004()?.useVehicleEndDate!!, "yyyyMMdd", "yyyy-MM-dd")
                tv_endTime.text = resRSP5004?.getBODY()?.getRSP5004()?.useVehicleEndTime
                tv_carCount.text = resRSP5004?.getBODY()?.getRSP5004()?.dailyVehicleVolume
                tv_carType.text = resRSP5004?.getBODY()?.getRSP5004()?.vehicleCategoryName//车型描述
                // Shows the amount, then the yuan label, then the currency text that
                // DataUtils.getCurrencyStr derives from the currency code.
                tv_orderAmount.text = resRSP5004?.getBODY()?.getRSP5004()?.orderAmount + "元 " + DataUtils.getCurrencyStr(resRSP5004?.getBODY()?.getRSP5004()?.currency!!)//订单金额
                // Written only when payType is non-empty. Otherwise the view keeps whatever text
                // it already had, which may come from an earlier query in the same screen.
                if (!resRSP5004?.getBODY()?.getRSP5004()?.payType.isNullOrEmpty()) {
                    tv_payType.text = DataUtils.getPayType(resRSP5004?.getBODY()?.getRSP5004()?.payType!!)//支付方式
                }
                tv_scheduleDetails.text = resRSP5004?.getBODY()?.getRSP5004()?.scheduleDetails
                tv_scheduleInfo.text = resRSP5004?.getBODY()?.getRSP5004()?.scheduleInfo
                tv_remark.text = resRSP5004?.getBODY()?.getRSP5004()?.remark
                // The sub-order row appears only when extOrderNo is neither null nor empty.
                if (null == resRSP5004?.getBODY()?.getRSP5004()?.extOrderNo ||
                        TextUtils.isEmpty(resRSP5004?.getBODY()?.getRSP5004()?.extOrderNo)) {
                    ll_payOrderNo.visibility = View.GONE
                } else {
                    ll_payOrderNo.visibility = View.VISIBLE
                    tv_payOrderNo.text = resRSP5004?.getBODY()?.getRSP5004()?.extOrderNo//子订单号
                }

                // Status "0" (unprocessed) and "1" (in progress) show both the edit and cancel
                // buttons. Statuses "2", "3" and "9" hide both. Any other status leaves the status
                // text and buttons as they were.
                when (resRSP5004?.getBODY()?.getRSP5004()?.orderStatus) {
                    //订单状态(订单状态，0：未处理 1处理中 2已完成 3已结算 9已取消 )
                    "0" -> {
                        tv_orderStatus.text = "订单未处理"
                        b_edit.visibility = View.VISIBLE
                        b_cancelOrder.visibility = View.VISIBLE
                    }
                    "1" -> {
                        tv_orderStatus.text = "处理中"
                        b_edit.visibility = View.VISIBLE
                        b_cancelOrder.visibility = View.VISIBLE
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
                    else -> {
                        resRSP5004?.getBODY()?.getRSP5004()?.orderStatus
                    }
                }
            } else {
                showToast(this, resRSP5004?.getHEAD()?.rspMsg!!)
            }
        }
    }

    // On success, marks the order cancelled locally, using the same text as status "9", and hides
    // both buttons without re-querying. On failure it toasts rspMsg.
    override fun onResponse5003(resRSP5003: com.melmerio.busticketsale.bean.res.res5003.Root) {
        if (null != resRSP5003?.getHEAD()) {
            if (AppConstants.RSP_CODE.equals(resRSP5003?.getHEAD()?.rspCode)) {
                showToast(this, "取消订单成功")
                tv_orderStatus.text = "订单取消"
                b_edit.visibility = View.GONE
                b_cancelOrder.visibility = View.GONE
            } else {
                showToast(this, resRSP5003?.getHEAD()?.rspMsg!!)
            }
        }
    }


    // Ignores results that have no data or a result code other than RESULT_OK.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null == data) {
            return
        }
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    SCAN_REQUEST_CODE -> {//二维码扫描
                        val result = data.getStringExtra("result")
                        if (!result.isNullOrEmpty()) {
                            // Keeps only the text before the first comma; for example, "R123,xyz"
                            // becomes "R123". It only fills the field, so the user must still
                            // press search.
                            et_orderNo.setText(result!!.split(",")[0])
                        }
                    }

                    EDIT_REQUEST_CODE -> {
                        // The edit screen returns the order number as "RentOrderNo", and the order
                        // is queried again so the panel shows the edited values.
                        val result = data.getStringExtra("RentOrderNo")
                        mPresenter.onRequest5004(result)
                    }
                }
            }
        }
    }


    // Nothing to load here; all setup happens in initView.
    override fun initData() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_rent_car_search_order
    }

    private var orderNo: String? = null
    // Distinct request codes tell the scanner result apart from the edit-screen result in
    // onActivityResult.
    private val SCAN_REQUEST_CODE = 0x101
    private val EDIT_REQUEST_CODE = 0x102

    // Created along with the activity, but attached only in initView, so no request may be issued
    // before that.
    private val mPresenter = RentCarSearchOrderPresenter()

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view from the presenter once the activity is destroyed, pairing with
        // attachView in initView.
        mPresenter.detachView()
    }
}
