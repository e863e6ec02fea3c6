/*
 * Lets a user attach vehicle and driver details to a rental order and submit them, with each value
 * typed or filled in from a QR scan. The order number comes either from the launching intent or
 * from an input row. Scans come back through onActivityResult and are parsed locally or resolved
 * with extra HTTP lookups before they fill the car and driver fields. Submitting validates the
 * three values and then asks the presenter for the 5014 order details. The onResponse5014 callback
 * stores them in rsp5014, and toRequest5012 combines them with the two fields to send the 5012
 * upload.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BusByNo
import com.melmerio.busticketsale.bean.CarInfo
import com.melmerio.busticketsale.bean.DriverInfo
import com.melmerio.busticketsale.bean.res.BusDriverInfo
import com.melmerio.busticketsale.bean.res.res5014.RSP5014
import com.melmerio.busticketsale.bean.res.res5014.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil
import com.melmerio.busticketsale.mvp.contract.RentCarUploadContact
import com.melmerio.busticketsale.mvp.presenter.RentCarUploadPresenter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.ClearEditText

import okhttp3.Call

class RentCarUploadActivity : BaseActivity(), RentCarUploadContact {

    companion object {
        /**
         * Puts the order number under the "orderNo" extra key, which initData reads back, so both
         * sides must use the same key.
         */
        fun startRentCarUploadActivityWithOrderNo(context: Context, orderNo: String) {
            val intent = Intent()
            intent.setClass(context,RentCarUploadActivity::class.java)
            intent.putExtra("orderNo",orderNo)
            context.startActivity(intent)
        }
    }

    /**
     * 订单号码
     */
    private var orderNo : String? = null
    /**
     * Holds the body of the last successful 5014 reply; it is set only in onResponse5014, just
     * before toRequest5012 reads it with non-null assertions.
     */
    private var rsp5014 : RSP5014? = null
    /**
     * All three scan buttons open the same scanner with the same extras, so only these distinct
     * request codes tell onActivityResult which field a result belongs to.
     */
    private val CAR_REQUEST_CODE = 0x01
    private var ORDER_REQUEST_CODE = 0x00
    private val DRIVER_REQUEST_CODE = 0x02

    private val mPresenter  = RentCarUploadPresenter()

    override fun initData() {
        setTitleContent(R.string.rent_car_upload)
        // The value is null or empty when the activity is started without the companion helper,
        // and initView then shows the editable order row instead.
        orderNo = intent.getStringExtra("orderNo")
    }

    override fun initView() {
        // Paired with detachView in onDestroy.
        mPresenter.attachView(this)
        // With a known order number, the read-only row shows it and the scan button for orders
        // gets no listener; otherwise the input row and its scan button are shown.
        if (!TextUtils.isEmpty(orderNo)){
            findViewById<LinearLayout>(R.id.ll_orderNo_str).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_orderNo).visibility = View.GONE
            findViewById<TextView>(R.id.tv_orderNo).text = orderNo
        }else{
            findViewById<LinearLayout>(R.id.ll_orderNo_str).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_orderNo).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_orderNoScan).setOnClickListener(this)
        }
        findViewById<ImageView>(R.id.iv_carScan).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_driverScan).setOnClickListener(this)
        findViewById<Button>(R.id.b_submit).setOnClickListener(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_rent_car_upload
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){

            R.id.iv_orderNoScan ->{
                val orderNoIntent = Intent(this, MipcaActivityCapture::class.java)
                orderNoIntent.putExtra("action", "scanTicket")
                startActivityForResult(orderNoIntent, ORDER_REQUEST_CODE)
            }
            R.id.iv_carScan ->{
                val carIntent= Intent(this, MipcaActivityCapture::class.java)
                carIntent.putExtra("action", "scanTicket")
                startActivityForResult(carIntent, CAR_REQUEST_CODE)
            }
            R.id.iv_driverScan ->{
                val helmetIntent = Intent(this, MipcaActivityCapture::class.java)
                helmetIntent.putExtra("action", "scanTicket")
                startActivityForResult(helmetIntent, DRIVER_REQUEST_CODE)
            }
            R.id.b_submit -> {
                // The visible input row wins over any intent value, so the typed text replaces
                // orderNo before validation.
                if (findViewById<LinearLayout>(R.id.ll_orderNo).visibility == View.VISIBLE){
                    orderNo = findViewById<ClearEditText>(R.id.et_orderNo).text.toString()
                }
                // Each check shows a toast and returns, so the 5014 request is sent only when
                // order, car and driver values are all non-empty.
                if (TextUtils.isEmpty(orderNo)){
                    showToast(this,"订单号码不能为空")
                    return
                }
                if (findViewById<ClearEditText>(R.id.et_carInfo).text.isNullOrEmpty()){
                    showToast(this,"车辆信息不能为空")
                    return
                }
                if (findViewById<ClearEditText>(R.id.et_driverInfo).text.isNullOrEmpty()){
                    showToast(this,"司机信息不能为空")
                    return
                }
                mPresenter.onRequest5014(orderNo!!)

            }
        }
    }

    /**
     * A reply with a null head is ignored silently; a non-success code shows the server's rspMsg.
     */
    override fun  onResponse5014(resRSP5014: Root) {
        if (resRSP5014.head != null) {
            if (AppConstants.RSP_CODE.equals(resRSP5014.head.rspCode)) {
                rsp5014 = resRSP5014.body.getRSP5014()
                // A non-empty scheduleInfo means the order already has an upload, so only a
                // message is shown and no 5012 request is made.
                if (!TextUtils.isEmpty(rsp5014!!.scheduleInfo)){
                    showToast(this,getString(R.string.has_rent_car_upload))
                }else{
                    toRequest5012()
                }
            }else{
                showToast(this,resRSP5014.head.rspMsg)
            }
        }
    }

    /**
     * Closes the screen only when the rspCode matches AppConstants.RSP_CODE; any other code leaves
     * the form open with the server message.
     */
    override fun onResponse5012(resRSP5012: com.melmerio.busticketsale.bean.res.res5012.Root) {
        if (resRSP5012.head != null) {
            if (AppConstants.RSP_CODE.equals(resRSP5012.head.rspCode)) {
                showToast(this,"提交成功")
                finish()
            }else{
                showToast(this,resRSP5012.head.rspMsg)
            }
        }
    }

    /**
     * Copies most 5012 fields straight from the stored 5014 reply, so it must run only after
     * rsp5014 is set. It URL-encodes the contact name, both addresses and the combined vehicle and
     * driver text.
     */
    private fun toRequest5012() {
        val linkMan = StringUtils.getURLEncodeString(rsp5014!!.linkMan, "")
        val consumerPhone = rsp5014!!.consumerPhone
        val departCityNo: String = rsp5014!!.departCityNo
        val departAddress: String = StringUtils.getURLEncodeString(rsp5014!!.departAddress, "")
        val arriveCityNo: String = rsp5014!!.arriveCityNo
        val arriveAddress: String = StringUtils.getURLEncodeString(rsp5014!!.arriveAddress, "")
        val useVehicleStartDate: String = rsp5014!!.useVehicleStartDate
        val useVehicleStartTime: String = rsp5014!!.useVehicleStartTime
        val useVehicleEndDate: String = rsp5014!!.useVehicleEndDate
        val useVehicleEndTime: String = rsp5014!!.useVehicleEndTime
        val vehicleNo = ""
        val dailyVehicleVolume: String = rsp5014!!.dailyVehicleVolume
        val vehicleCategoryId: String = rsp5014!!.vehicleCategoryId
        val orderAmount: String = rsp5014!!.orderAmount
        val currency: String = rsp5014!!.currency
        // Joins the car field and the driver field with a double pipe before encoding, so car text
        // "ABC|123" and driver text "Li|9" become "ABC|123||Li|9".
        val vehicleDriverInfo = StringUtils.getURLEncodeString(findViewById<ClearEditText>(R.id.et_carInfo).text.toString() + "||" + findViewById<ClearEditText>(R.id.et_driverInfo).text, "")
        val payType: String = rsp5014!!.payType
        val remark: String = rsp5014!!.remark

        // The arguments are positional, so their order has to match the presenter's onRequest5012
        // parameters exactly.
        mPresenter.onRequest5012(
            orderNo!!, linkMan, consumerPhone, departCityNo, departAddress,
            arriveCityNo, arriveAddress, useVehicleStartDate, useVehicleStartTime,
            useVehicleEndDate, useVehicleEndTime,
            vehicleNo, dailyVehicleVolume, vehicleCategoryId,
            orderAmount, currency, vehicleDriverInfo, payType, remark
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent or a result code other than RESULT_OK leaves every field unchanged.
        if (data != null) {
            if (requestCode == ORDER_REQUEST_CODE ){
                if (resultCode == Activity.RESULT_OK) {
                    val refundTicket: String? = data.getStringExtra("result")
                    if (refundTicket.isNullOrEmpty()) {
                        return
                    }
                    // Keeps only the text before the first comma, so "A123,xyz" fills the order
                    // field with "A123"; a result without a comma is used whole.
                    val refundNo = refundTicket.split(",")[0]
                    findViewById<ClearEditText>(R.id.et_orderNo).setText(refundNo)
                }
            }
           else if (requestCode == CAR_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    val scanResult: String  = data.getStringExtra("result")?: return
                    // Results are tested in order: JSON is parsed locally, an http or https link
                    // is fetched and its body parsed the same way, then rental codes, pipe forms,
                    // comma forms and finally raw text.
                    if (!TextUtils.isEmpty(scanResult) && scanResult.contains("{")) {
                        resetCarInfo(scanResult)
                    } else if (scanResult.startsWith("http://") or scanResult.startsWith("https://")) {
                        OkhttpUtil.okHttpGet(
                            scanResult,
                            object : CallBackUtil.CallBackString() {
                                override fun onFailure(call: Call, e: Exception) {
                                    showToast(this@RentCarUploadActivity, "车辆信息获取失败")
                                }
                                override fun onResponse(response: String) {
                                    resetCarInfo(response)
                                }
                            })
                    } else {
                        // Rental codes are sent to the bus-driver lookup, which can fill both the
                        // car and the driver fields.
                        if (DataUtils.isRentalStr(scanResult)) {
                            getRentalHttp(scanResult)
                        } else {
                            if (scanResult.contains("|")) {
                                // The company part is the text after the last pipe, so "X|Y|Z"
                                // gives "Z".
                                val company = scanResult.substring(scanResult.lastIndexOf("|") + 1)
                                if (scanResult.contains("BV2|")) {
                                    // Takes the text between the first and last pipe, so
                                    // "BV2|ABC|Co" fills "ABC". With a single pipe, as in
                                    // "BV2|ABC", coerceAtLeast makes the range empty and the field
                                    // is cleared.
                                    var busNo: String = scanResult.substring(
                                        scanResult.indexOf("|") + 1,
                                        scanResult.lastIndexOf("|").coerceAtLeast(scanResult.indexOf("|") + 1)
                                    )
                                    findViewById<ClearEditText>(R.id.et_carInfo).text = Editable.Factory.getInstance().newEditable(busNo)
                                } else {
                                    // Other pipe strings fill the car field with the whole scan
                                    // and then look up the company part, which may fill the driver
                                    // field; a failed lookup is ignored.
                                    findViewById<ClearEditText>(R.id.et_carInfo).text =
                                        Editable.Factory.getInstance().newEditable(scanResult)

                                    OkhttpUtil.okHttpGet(
                                        HttpAddress.getBusByNo + "?busNo=" + company,
                                        object : CallBackUtil.CallBackString() {
                                            override fun onFailure(call: Call, e: Exception) {}
                                            override fun onResponse(response: String) {
                                                resetCompanyId(response)
                                            }
                                        })
                                }
                            } else if (scanResult.contains(",")) {
                                // "B12,foo" fills the car field with "B12".
                                val busNo: String = scanResult.split(",")[0]
                                findViewById<ClearEditText>(R.id.et_carInfo).setText(busNo)
                            } else {
                                findViewById<ClearEditText>(R.id.et_carInfo).text =
                                    Editable.Factory.getInstance().newEditable(scanResult)
                            }
                        }
                    }
                }
            } else if (requestCode == DRIVER_REQUEST_CODE ) {
                if (resultCode == Activity.RESULT_OK) {
                    val scanResult: String  = data.getStringExtra("result")?: return
                    when {
                        // JSON scans are handled by resetDriverInfo and return at once, so the
                        // rental and comma checks below see only non-JSON text.
                        !TextUtils.isEmpty(scanResult) && scanResult.contains("{") -> {
                            resetDriverInfo(scanResult)
                            return
                        }
                    }
                    when {
                        DataUtils.isRentalStr(scanResult) -> getRentalHttp(scanResult)
                        scanResult.contains(",") -> {
                            val busNo = scanResult.split(",")[0]
                            findViewById<ClearEditText>(R.id.et_driverInfo).setText(busNo)
                        }
                        else -> findViewById<ClearEditText>(R.id.et_driverInfo).text =
                            Editable.Factory.getInstance().newEditable(scanResult)
                    }
                }
            }
        }
    }
    /**
     * Parsed JSON fills the field as l and k joined by a pipe. A null parse result or any parse
     * exception falls back to the raw text, so the field is never left unchanged.
     */
    private fun resetCarInfo(scanResult: String) {
        try{
            val carInfo: CarInfo?  = Gson().fromJson(scanResult, CarInfo::class.java)
            if (carInfo != null) {
                findViewById<ClearEditText>(R.id.et_carInfo).text = Editable.Factory.getInstance()
                    .newEditable(carInfo.l + "|" + carInfo.k)
            } else {
                findViewById<ClearEditText>(R.id.et_carInfo).text =
                    Editable.Factory.getInstance().newEditable(scanResult)
            }
        }catch (e: Exception){
            findViewById<ClearEditText>(R.id.et_carInfo).text = Editable.Factory.getInstance().newEditable(scanResult)
        }
    }

    /**
     * The scanned content is appended to the query string as it is; the response goes to
     * resetBusDriver, and a failure shows a toast.
     */
    private fun getRentalHttp(content: String) {
        OkhttpUtil.okHttpGet(
            HttpAddress.getBusDriver + "?qr=" + content,
            object : CallBackUtil.CallBackString() {
                override fun onFailure(call: Call, e: Exception) {
                    showToast(this@RentCarUploadActivity, "司机车辆信息获取失败")
                }
                override fun onResponse(response: String) {
                    resetBusDriver(response)
                }
            })
    }

    private fun resetBusDriver(scanResult: String)  {
        try {
            val busDriverInfo: BusDriverInfo?  = Gson().fromJson(
                scanResult,
                BusDriverInfo::class.java
            )
            if (busDriverInfo != null) {
                // A driverId of -1 skips the driver field and a busId of -1 skips the car field,
                // so a reply can fill one field, both or neither.
                if (-1 != busDriverInfo.driverId) {
                    findViewById<ClearEditText>(R.id.et_driverInfo).text =
                        Editable.Factory.getInstance()
                            .newEditable(busDriverInfo.driverName + "|" + busDriverInfo.driverNo)
                }
                if (-1 != busDriverInfo.busId) {
                    findViewById<ClearEditText>(R.id.et_carInfo).text =
                        Editable.Factory.getInstance()
                            .newEditable(busDriverInfo.busLicence + "|" + busDriverInfo.busNo)
                }
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()

        }
    }

    private fun resetCompanyId(busNoStr: String) {
        try {
            val bus: BusByNo? =
                Gson().fromJson(busNoStr, BusByNo::class.java)
            // Fills the driver field only when the reply parses and carries a non-empty driverNo;
            // otherwise the field is left as it was.
            if (bus == null || TextUtils.isEmpty(bus.driverNo)){
                return
            }
            findViewById<ClearEditText>(R.id.et_driverInfo).text = Editable.Factory.getInstance().newEditable(bus.driverName + "|" + bus.driverNo)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Same fallback as resetCarInfo, but it writes n and k joined by a pipe into the driver field.
     */
    private fun resetDriverInfo(scanResult: String) {
        try{
            val driverInfo: DriverInfo?  = Gson().fromJson(
                scanResult,
                DriverInfo::class.java
            )
            if (driverInfo != null) {
                findViewById<ClearEditText>(R.id.et_driverInfo).text = Editable.Factory.getInstance()
                    .newEditable(driverInfo.n + "|" + driverInfo.k)
            } else {
                findViewById<ClearEditText>(R.id.et_driverInfo).text =
                    Editable.Factory.getInstance().newEditable(scanResult)
            }
        }catch (e: Exception){
            findViewById<ClearEditText>(R.id.et_driverInfo).text = Editable.Factory.getInstance().newEditable(scanResult)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
