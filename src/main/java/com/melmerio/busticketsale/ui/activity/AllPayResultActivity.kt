/*
 * Runs one payment for a given amount through the channel that payType selects, and returns the
 * outcome to the calling activity. initView starts the payment at once. Code "5" goes through
 * WxOrderPayUtils and reports through onActivityResult, "7" uses an ICBC transaction callback
 * posted to the main thread, and "13" sends a JSON sale request whose reply arrives as a new
 * intent read in onResume. Each path ends in paySuccess or payFail, which update the screen and
 * payStatus, and on success the external order number, reference, date and description are kept in
 * fields. The caller gets these back when the user confirms, or payStatus 2 when the user leaves
 * without a completed payment.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.etps.aca.lib.activity.CommandActivity
import com.etps.aca.lib.util.CommandUtil
import com.google.gson.Gson
import com.icbc.smartpos.transservice.aidl.TransHandler
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.thirdpay.aca.CommandImpl
import com.melmerio.busticketsale.thirdpay.aca.entity.PrintReq
import com.melmerio.busticketsale.thirdpay.aca.entity.SaleReq
import com.melmerio.busticketsale.thirdpay.aca.entity.SaleResp
import com.melmerio.busticketsale.thirdpay.aca.utils.Utils
import com.melmerio.busticketsale.thirdpay.icbc.ICBCTransAction
import com.melmerio.busticketsale.thirdpay.icbc.IcbcTransResult
import com.melmerio.busticketsale.thirdpay.icbc.TransResultBean
import com.melmerio.busticketsale.thirdpay.wx.WxPayConstants
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.utils.WxOrderPayUtils

import java.math.BigDecimal

import org.json.JSONObject

class AllPayResultActivity : BaseActivity() {

    private var amount: String? = null
    private var payType: String? = null
    /**
     * Holds 1 after a success and 0 otherwise; 2 is only ever written into the result bundle,
     * never stored here.
     */
    private var payStatus: Int = 0
    /**
     * These ext* fields are filled only by successful payments and are returned empty if none
     * succeeded.
     */
    private var extPayOrderNo = ""
    private var extPayRefNo = ""
    private var extPayDateTime = ""
    private var extTranDesc = ""

    companion object {
        val REQUEST_CODE = 1

        /**
         * The caller reads payStatus and the ext* extras in its own onActivityResult under
         * REQUEST_CODE.
         */
        fun setAllPayResultActivityForResult(context: Activity, amount: String, payType: String) {
            val intent = Intent(context, AllPayResultActivity::class.java)
            intent.putExtra("amount", amount)
            intent.putExtra("payType", payType)
            context.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_pay_result
    }

    override fun initData() {
        amount = intent.getStringExtra("amount")
        payType = intent.getStringExtra("payType")
    }

    override fun initView() {
        setTitleContent(R.string.order_to_pay)
        findViewById<Button>(R.id.btn_pay_result).setOnClickListener(this)
        // Any other payType starts no payment and leaves the screen idle until the user leaves.
        when (payType) {
            "5" -> wxPay()
            "7" -> icbcPay()
            "13" -> acaPay()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Leaving through the back image always reports payStatus 2 and drops any captured
            // payment details.
            R.id.iv_pay_result_back -> {
                val intent = Intent()
                val dataBundle = Bundle()
                dataBundle.putInt("payStatus", 2)
                intent.putExtras(dataBundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            // Returns whatever the last attempt set; before any attempt, payStatus is 0 and the
            // strings are empty.
            R.id.btn_pay_result -> {
                val intent = Intent()
                val dataBundle = Bundle()
                dataBundle.putString("extPayOrderNo", extPayOrderNo)
                dataBundle.putString("extPayRefNo", extPayRefNo)
                dataBundle.putString("extPayDateTime", extPayDateTime)
                dataBundle.putString("extTranDesc", extTranDesc)
                dataBundle.putInt("payStatus", payStatus)
                intent.putExtras(dataBundle)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun wxPay() {
        try {
            // A missing amount extra throws here and lands in the catch, which shows the failure
            // toast.
            WxOrderPayUtils.wxPay(this, amount!!)
        } catch (e: Exception) {
            showToast(this, getString(R.string.wx_pay_fail))
        }
    }

    private fun icbcPay() {
        // Converts the amount to the smallest unit: "12.34" times 100 gives about
        // 1233.9999999999998 as a double, which Math.round turns into 1234.
        val amt = amount!!.toDouble() * 100
        try {
            ICBCTransAction.multiPurchase(ICBCTransAction.count, Math.round(amt), object : TransHandler.Stub() {
                override fun onFinish(baseResult: Bundle, transResult: Bundle, extraInfo: Bundle) {
                    // View updates and field writes are posted to the main looper, because the
                    // transaction callback is not guaranteed to run on the UI thread.
                    Handler(Looper.getMainLooper()).post(Runnable {
                        val bean = TransResultBean()
                        bean.analysisResult(baseResult, transResult, extraInfo)
                        // A result of 0 means success; any other value fails and shows the
                        // transaction's own description.
                        if (bean.result.toInt() == 0) {
                            val icbcTransResultBean = IcbcTransResult.setIcbcTransResult(bean)
                            extPayOrderNo = icbcTransResultBean.transSequence!!
                            extPayRefNo = icbcTransResultBean.refNo!!
                            extPayDateTime = icbcTransResultBean.tradeDate!!
                            extTranDesc = Gson().toJson(icbcTransResultBean)
                            paySuccess()
                        } else {
                            payFail()
                            showToast(this@AllPayResultActivity, bean.description)
                        }
                    })
                }
            })
        } catch (e: Exception) {
            showToast(this, getString(R.string.icbc_pay_fail))
        }
    }

    private fun acaPay() {
        try {
            CommandActivity.setCommand(CommandImpl(this))
            // The amount is built straight from the string rather than through a double, so
            // "12.34" stays exactly 12.34.
            val saleReq = SaleReq("SALE", "", Utils.getTxnId(), BigDecimal("0.00"), BigDecimal(amount))
            val data = Gson().toJson(saleReq)
            CommandUtil.sendRequest(this, data)
        } catch (e: Exception) {
            showToast(this, getString(R.string.N5_pay_fail))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the wallet payment request code is handled here; results for any other request code
        // are ignored.
        when (requestCode) {
            //微信支付结果
            WxOrderPayUtils.ORDER_PAY_REQUEST_CODE -> {
                // A cancelled or non-OK result counts as a failure, just like a payResult that is
                // not the success code.
                if (resultCode == Activity.RESULT_OK) {
                    if (WxPayConstants.SUCCESS_CODE == data!!.getStringExtra("payResult")) {
                        extPayRefNo = data.getStringExtra("referNum")
                        extPayOrderNo = data.getStringExtra("orderNo")
                        // The raw payData value is reformatted by DateUtils before it is returned
                        // to the caller.
                        extPayDateTime = DateUtils.getNDate(data.getStringExtra("payData"))
                        paySuccess()
                    } else {
                        payFail()
                        showToast(this, getString(R.string.pay_failed))
                    }
                } else {
                    payFail()
                    showToast(this, getString(R.string.pay_failed))
                }
            }
        }
    }


    /**
     * onNewIntent stores each incoming response intent, so this method reads the action that
     * arrived most recently.
     */
    override fun onResume() {
        super.onResume()
        val intent: Intent? = intent
        if (intent != null) {
            val action = intent.action
            if ("SALE_RESP" == action) {
                val saleRespJson = intent.getStringExtra("SALE_DATA")
                LogUtils.i("sale response saleRespJson --->>> ${saleRespJson}")
                val jsonObject = JSONObject(saleRespJson)
                //回执status字段 00表示成功
                if ("00" == jsonObject.getString("STATUS")) {
                    val readResultBean = Gson().fromJson(saleRespJson, SaleResp::class.java)
                    extPayOrderNo = readResultBean.tracE_NO
                    extPayRefNo = readResultBean.hosT_REF
                    extPayDateTime = readResultBean.txN_DATE
                    extTranDesc = Gson().toJson(readResultBean)
                    paySuccess()
                    //打印流水
                    val printReq = PrintReq("PRINT", readResultBean.txN_ID, true)
                    val printJson = Gson().toJson(printReq)
                    CommandUtil.sendRequest(this, printJson)
                } else {
                    payFail()
                    ToastUtils.showToast(this, "支付失败，status:" + jsonObject.getString("STATUS"))
                }
                // Clearing the intent stops the same response from being handled again on a later
                // resume.
                setIntent(null)
            }
            if ("PRINT_RESP" == action) {
                val printRespJson = intent.getStringExtra("PRINT_DATA")
                val jsonObject = JSONObject(printRespJson)
                //回执status字段 00表示成功
                if ("00" != jsonObject.getString("STATUS")) {
                    // A print failure only shows a toast, and payStatus stays as the sale left it.
                    ToastUtils.showToast(this, "打印失败，status:" + jsonObject.getString("STATUS"))
                }
                setIntent(null)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            // After a success, the back key acts like the confirm button, so the payment details
            // reach the caller instead of status 2.
            if (payStatus == 1) {
                onClick(findViewById<Button>(R.id.btn_pay_result))
                return true
            }
            val intent = Intent()
            val dataBundle = Bundle()
            dataBundle.putInt("payStatus", 2)
            intent.putExtras(dataBundle)
            setResult(Activity.RESULT_OK, intent)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without replacing the intent, getIntent in onResume would still return the launch intent
        // and miss the response action.
        setIntent(intent)
    }

    fun paySuccess() {
        // payStatus set here is the value the confirm button and the back key report to the
        // caller.
        findViewById<ImageView>(R.id.iv_pay_result).setImageResource(R.mipmap.pay_success)
        findViewById<TextView>(R.id.tv_pay_result).text = getString(R.string.pay_success)
        payStatus = 1
    }

    fun payFail() {
        findViewById<ImageView>(R.id.iv_pay_result).setImageResource(R.mipmap.pay_fail)
        findViewById<TextView>(R.id.tv_pay_result).text = getString(R.string.pay_failed)
        payStatus = 0
    }
}
