/*
 * Runs a member points-exchange screen. A phone search calls request 4016, which fills the account
 * details, the exchangeable products and the coupon list. Picking a product opens a verification
 * dialog: 0101 sends a code and 0102 checks it. Coupon kinds then go through 4005. Other kinds
 * create an order with 2015, which is then exchanged with a signed 4018, printed on a POS or
 * Bluetooth printer, and summarised in a result dialog. A failed 4018 passes the order number to
 * 2011. Each response arrives through the presenter, and the selected product, account and order
 * are shared fields that carry state from one step to the next.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2015.RSP2015
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.bean.res.res4005.CouponList
import com.melmerio.busticketsale.bean.res.res4016.MemAccInfoListBean
import com.melmerio.busticketsale.bean.res.res4016.MemProductInfoListBean
import com.melmerio.busticketsale.bean.res.res4016.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.IntegralExchangeView
import com.melmerio.busticketsale.mvp.presenter.IntegralExchangePresenter
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.ui.adapter.IntegralCouponAdapter
import com.melmerio.busticketsale.ui.adapter.IntegralExchangeResultAdapter
import com.melmerio.busticketsale.ui.adapter.IntegralProductAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.ClearEditText
import kotlinx.android.synthetic.main.activity_integral_exchange.*
import java.io.Serializable
import java.security.MessageDigest
import java.util.Collections

/**
 * Describe: 积分兑换
 */

class IntegralExchangeActivity : BaseActivity(),IntegralExchangeView {

    /**
     * Request code used to start BluetoothPrintActivity. onActivityResult compares against it, so
     * only that activity's OK result shows the exchange result dialog.
     */
    private val BLUETOOTH_PRINT = 9000

    /**
     * Attached in initView and detached in onDestroy; every onResponse callback below arrives
     * through it.
     */
    private var mPresenter : IntegralExchangePresenter = IntegralExchangePresenter()

    /**
     * Set only by onResponse4016, from the first account entry. The edit button, the send-code
     * area check, the 2015 request and the sign all read it, so they assume a search has returned
     * an account.
     */
    private lateinit var accountInfo : MemAccInfoListBean
    /**
     * Taken from the input when a search starts. Later requests and the two launched activities
     * use this stored value, not the current text of the input field.
     */
    private var phone : String = ""
    /**
     * Replaced on every 4016 response. It is empty when no account came back, which makes the
     * product button show its no-product toast.
     */
    private var productList : ArrayList<MemProductInfoListBean> = ArrayList()
    private lateinit var couponAdapter : IntegralCouponAdapter
    private lateinit var productDialog : MaterialDialog
    /**
     * Rebuilt each time a product is picked. Because autoDismiss is off, it closes only when 0102
     * succeeds or the user taps close.
     */
    private lateinit var verifyDialog : MaterialDialog
    /**
     * Holds the order created by 2015. The 4018 handling, the 2011 request and the result dialog
     * all read its order number and ticket info.
     */
    private lateinit var rsp2015 : RSP2015
    private lateinit var selectProductInfo : MemProductInfoListBean
    /**
     * Refers to the send button of the most recently opened verification dialog, so the countdown
     * timer updates that button.
     */
    private lateinit var b_send : Button


    override fun layoutId(): Int {
        return R.layout.activity_integral_exchange
    }

    override fun initData() {
        setTitleContent("积分兑换")
    }

    override fun initView() {
        mPresenter.attachView(this)
        b_search.setOnClickListener(this)
        b_product.setOnClickListener(this)
        b_record.setOnClickListener(this)
        b_edit.setOnClickListener(this)
        // The coupon adapter starts with an empty list; onResponse4016 swaps its data in.
        couponRecycler.layoutManager = LinearLayoutManager(this)
        couponAdapter = IntegralCouponAdapter(this, ArrayList())
        couponRecycler.adapter = couponAdapter
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.b_search -> {
                // Empty input stops here with a toast. The text is not trimmed, so a value of only
                // spaces passes this check.
                if (TextUtils.isEmpty(et_phone.text)){
                    showToast(this,"请输入手机号码")
                    return
                }
                mPresenter.onRequest4016("", et_phone.text.toString(), "", "", "")
                // Stored when the request is sent, so the value is kept even if the search
                // response reports an error.
                phone = et_phone.text.toString()
            }
            R.id.b_product -> {
                if (productList.isNotEmpty()){
                    val productAdapter = IntegralProductAdapter(this, productList)
                    productAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(obj: Any?, position: Int) {
                            // The choice is kept in a field because the 0102, 2015 and 4018
                            // handlers read it later.
                            selectProductInfo = obj as MemProductInfoListBean
                            showVerifyDialog()
                        }
                    })
                    // This dialog stays open while verification and the exchange run;
                    // onResponse4018 dismisses it on success.
                    productDialog = MaterialDialog.Builder(this)
                            .title("兑换商品")
                            .titleGravity(GravityEnum.CENTER)
                            .titleColor(Color.BLACK)
                            .negativeText(R.string.close)
                            .onNegative { materialDialog, _ -> materialDialog.dismiss() }
                            .canceledOnTouchOutside(false)
                            .autoDismiss(false)
                            .adapter(productAdapter, LinearLayoutManager(this))
                            .show()
                }else{
                    showToast(this,"暂无可兑换商品")
                }
            }
            R.id.b_record -> {
                val intent = Intent(this, IntegralExchangeRecordActivity::class.java)
                // Passes the last searched phone, or an empty string if no search has run.
                intent.putExtra("phone",phone)
                startActivity(intent)
            }
            R.id.b_edit -> {
                val intent = Intent(this, IntegralEditInfoActivity::class.java)
                intent.putExtra("phone",phone)
                // Requires accountInfo, which only a search returning at least one account sets.
                intent.putExtra("memId",accountInfo.memId)
                startActivity(intent)
            }
        }
    }

    override fun onResponse4016(root4016: Root) {
        // A response without a head is ignored completely: no toast and no change to the views.
        if (root4016.head != null){
            if (AppConstants.RSP_CODE == root4016.head.rspCode){
                val rsp4016 = root4016.body.rsP4016
                if (rsp4016.memAccInfoList == null || rsp4016.memAccInfoList.size == 0){
                    showToast(this,"未获取到账户信息")
                    ll_accountInfo.visibility = View.GONE
                }else{
                    // Only the first account entry is shown and used; any further entries are
                    // ignored.
                    accountInfo = rsp4016.memAccInfoList[0]
                    tv_balance.text = accountInfo.balance
                    tv_level.text = accountInfo.memLevel
                    tv_levelDiscount.text = accountInfo.levelDiscoundName
                    tv_status.text = accountInfo.statusName
                    ll_accountInfo.visibility = View.VISIBLE
                }
                // Products are kept only when an account came back. For example, an account list
                // of size 0 gives an empty productList even if the response contains products.
                productList = if (rsp4016.memAccInfoList == null || rsp4016.memAccInfoList.size == 0) ArrayList() else root4016.body.rsP4016.memProductInfoList
                val couponInfoList = root4016.body.rsP4016.memCouponInfoList
                // With no coupons the section is hidden but the adapter keeps its old data; the
                // next non-empty response replaces it.
                if (couponInfoList == null || couponInfoList.size == 0){
                    ll_coupon.visibility = View.GONE
                }else{
                    ll_coupon.visibility = View.VISIBLE
                    couponAdapter.mData = couponInfoList
                    couponAdapter.notifyDataSetChanged()
                }
            }else{
                showToast(this, root4016.head.rspMsg)
                ll_accountInfo.visibility = View.GONE
                ll_coupon.visibility = View.GONE
            }
        }
    }

    /**
     * Each call inflates a new layout and reassigns b_send and verifyDialog.
     */
    private fun showVerifyDialog() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.layout_send_code, null)
        val et_phone = inflate.findViewById<EditText>(R.id.et_phone)
        val et_code = inflate.findViewById<ClearEditText>(R.id.et_code)
        b_send = inflate.findViewById<Button>(R.id.b_send)

        // The phone is shown prefilled, but the requests below use the stored phone, so edits to
        // this field are not sent.
        et_phone.setText(phone)
        b_send.setOnClickListener {
            // Areas "1" and "3" put fixed digits in front of the phone, and any other area sends
            // it unchanged. For example, phone 61234567 with area "1" is sent as "85261234567".
            if (accountInfo.area.equals("1")){
                mPresenter.onRequest0101("852$phone")
            }else if (accountInfo.area.equals("3")){
                mPresenter.onRequest0101("853$phone")
            }else{
                mPresenter.onRequest0101(phone)
            }
        }

        verifyDialog = MaterialDialog.Builder(this)
                .title("身份验证")
                .titleGravity(GravityEnum.CENTER)
                .customView(inflate,false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onPositive { _, _ ->
                    if (et_code.text.toString().isEmpty()){
                        showToast(this,"请输入验证码")
                    }else{
                        // Code verification always uses the unprefixed phone, whatever the area.
                        mPresenter.onRequest0102(phone, et_code.text.toString())
                    }
                }
                .onNegative { materialDialog, _ -> materialDialog.dismiss() }
                .show()

    }

    override fun onResponse0101(root0101: com.melmerio.busticketsale.bean.res.res0101.Root) {
        if (root0101.head != null){
            if (AppConstants.RSP_CODE == root0101.head.rspCode){
                // The countdown starts only on success, while the response message is shown as a
                // toast in both cases.
                timer.start()
            }
            showToast(this, root0101.head.rspMsg)
        }
    }

    override fun onResponse0102(root0102: com.melmerio.busticketsale.bean.res.res0102.Root) {
        if (root0102.head != null){
            if (AppConstants.RSP_CODE == root0102.head.rspCode){
                verifyDialog.dismiss()
                // Kinds "2" and "3" take the coupon path and end in the coupon dialog; any other
                // kind creates an order through 2015 and is then exchanged through 4018.
                if (selectProductInfo.exchangeKind == "2" || selectProductInfo.exchangeKind == "3"){
                    mPresenter.onRequest4005(phone,selectProductInfo.productId,"")
                }else{
                    mPresenter.onRequest2015(selectProductInfo.productId, accountInfo.currencyCode, "9", "", "", "", "", phone)
                }
            }else{
                showToast(this, root0102.head.rspMsg)
            }
        }
    }

    override fun onResponse4005(root4005: com.melmerio.busticketsale.bean.res.res4005.Root) {
        if (root4005.head != null){
            if (AppConstants.RSP_CODE == root4005.head.rspCode){
                val rsp4005 = root4005.body.rsP4005
                // Only the first coupon in the list is shown.
                val couponList = rsp4005.couponList[0] as CouponList
                MaterialDialog.Builder(this)
                        .title("兑换成功")
                        .titleGravity(GravityEnum.CENTER)
                        .titleColor(Color.BLACK)
                        .content("优惠券名称：${couponList.couponName}\n券号：${couponList.couponNo}\n有效期：${couponList.effectDate}")
                        .negativeText(R.string.sure)
                        .onNegative { materialDialog, _ -> materialDialog.dismiss() }
                        .canceledOnTouchOutside(false)
                        .autoDismiss(false)
                        .show()
                //兑换成功刷新会员信息
                mPresenter.onRequest4016("", phone, "", "", "")
            }else{
                showToast(this, root4005.head.rspMsg)
            }
        }
    }

    override fun onResponse2015(root2015: com.melmerio.busticketsale.bean.res.res2015.Root) {
        if (root2015.head != null){
            if (AppConstants.RSP_CODE == root2015.head.rspCode){
                // Stored first because the sign, 4018, 2011 and the result dialog all need this
                // order.
                rsp2015 = root2015.body.rsP2015
                //接口验签
                val signArray = arrayOf(accountInfo.memId, selectProductInfo.productId, rsp2015.orderNo)
                var listSort = signArray.toMutableList()
                // The three values are sorted in reverse natural String order, compared character
                // by character, and then joined. For example, memId "M1", productId "P9" and
                // orderNo "O5" sort to P9, O5, M1 and join to "P9O5M1". Likewise "9" comes before
                // "10", because '9' > '1'.
                Collections.sort(listSort, Collections.reverseOrder())
                val sb = StringBuilder()
                for (s in listSort) {
                    sb.append(s)
                }
                // The sign is the Base64 text of the 16-byte MD5 digest of the joined string,
                // taken in the platform default charset. The DEFAULT flag ends the Base64 output
                // with a line break.
                val digest = MessageDigest.getInstance("MD5")
                val base64Str = digest.digest(sb.toString().toByteArray())
                val sign = Base64.encodeToString(base64Str, Base64.DEFAULT)

                //兑换
                mPresenter.onRequest4018(accountInfo.memId, phone, rsp2015.orderNo, selectProductInfo.productId, StringUtils.getURLEncodeString(selectProductInfo.productName,""), selectProductInfo.exchangeKind, "", sign)
            }else{
                showToast(this, root2015.head.rspMsg)
            }
        }
    }

    override fun onResponse4018(root4018: com.melmerio.busticketsale.bean.res.res4018.Root) {
        if (root4018.head != null){
            if (AppConstants.RSP_CODE == root4018.head.rspCode) {
                // The product dialog is closed only on success; on failure it stays open for
                // another try.
                productDialog.dismiss()
                // Describes the exchanged product for printing: product id and name, kind name as
                // the type, points as the price, and the ticket count returned by 2015.
                val setTicketPro = SetTicketPro()
                setTicketPro.setSetTicketId(selectProductInfo.productId)
                setTicketPro.setSetTicketName(selectProductInfo.productName)
                setTicketPro.setSetTicketType(selectProductInfo.exchangeKindName)
                setTicketPro.setSetTicketPrice(selectProductInfo.exchangePoints)
                setTicketPro.setSetTicketNum(rsp2015.setTicketNum)
                // The POS printer is used only when both application flags are true.
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    //如果是安卓pos机打印
                    val string = resources.getString(R.string.printing_ticket)
                    showLoading(string)
                    PrintAction.freeTypeTicket(this, rsp2015.setTicketInfo, setTicketPro, rsp2015.orderNo, "9", 0, object : PrintStatusListener {
                        override fun success() {
                            dismissLoading()
                            showPrintSuccessDialog(root4018.body.rsP4018.finalAmount)
                        }

                        override fun failed(msg: String) {
                            dismissLoading()
                            // A print failure is shown as a toast, and the flow still continues to
                            // the result dialog.
                            showToast(this@IntegralExchangeActivity, msg)
                            //如果打印失败，直接显示兑换结果
                            showPrintSuccessDialog(root4018.body.rsP4018.finalAmount)
                        }

                        // On paper-out, the same print call is repeated from the index the printer
                        // reports, with this same listener. Repeated paper-outs therefore keep
                        // retrying until success or failure is reported.
                        override fun noPaper(index: Int) {
                            dismissLoading()
                            showLoading(resources.getString(R.string.printing_ticket))
                            PrintAction.freeTypeTicket(this@IntegralExchangeActivity, rsp2015.setTicketInfo, setTicketPro, rsp2015.orderNo, "9", index, this)
                        }
                    })
                } else {
                    //如果是蓝牙连接打印
                    val bluetoothPrinter = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    // Bluetooth printing needs a phone build with the stored preference on. In
                    // that case the result dialog is shown later, from onActivityResult.
                    if (AppConstants.isPhoneApk && bluetoothPrinter) {
                        val bundle = Bundle()
                        bundle.putSerializable("setTicketInfo", rsp2015.setTicketInfo as Serializable)
                        bundle.putSerializable("setTicketPro", setTicketPro as Serializable)
                        bundle.putString("orderNo", rsp2015.orderNo)
                        // onActivityResult reads "finalAmount" back from the result intent, so the
                        // key must match on both sides.
                        bundle.putString("finalAmount",root4018.body.rsP4018.finalAmount)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundleForResult(this, BluetoothConstants.bluetooth_action_9, bundle, BLUETOOTH_PRINT)
                    } else {
                        //直接显示兑换结果
                        showPrintSuccessDialog(root4018.body.rsP4018.finalAmount)
                    }
                }
            }else{
                showToast(this, root4018.head.rspMsg)
                // After a failed exchange, the order from 2015 is passed to 2011, whose handler
                // only logs the outcome.
                mPresenter.onRequest2011(rsp2015.orderNo)
            }
        }
    }

    override fun onResponse2011(root2011: com.melmerio.busticketsale.bean.res.res2011.Root) {
        if (root2011.head != null){
            if (AppConstants.RSP_CODE == root2011.head.rspCode){
                LogUtils.i("取消订单成功")
            }else{
                LogUtils.i(root2011.head.rspMsg)
            }
        }
    }

    /**
     * Shows the order number, the price and the ticket list. It then requests 4016 again so the
     * balance, products and coupons on screen reflect the exchange.
     */
    private fun showPrintSuccessDialog(price: String) {
        val rspAdapter = IntegralExchangeResultAdapter(this, rsp2015.setTicketInfo)
        MaterialDialog.Builder(this)
                .title("兑换成功")
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.BLACK)
                .content("订单号：${rsp2015.orderNo}\n价格：$price")
                .negativeText(R.string.sure)
                .onNegative { materialDialog, _ -> materialDialog.dismiss() }
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .adapter(rspAdapter, LinearLayoutManager(this))
                .show()

        //兑换成功刷新会员信息
        mPresenter.onRequest4016("", phone, "", "", "")
    }

    /**
     * A 60-second countdown with 1-second ticks. It is created with the activity and started only
     * by a successful 0101 response.
     */
    private val timer = object : CountDownTimer(60000, 1000){
        override fun onTick(millisUntilFinished: Long) {
            b_send.isEnabled = false
            b_send.setBackgroundResource(R.drawable.orange_button_shape_disenable)
            // Seconds come from integer division, so 42500 ms remaining shows 42.
            b_send.text = "重发("+millisUntilFinished / 1000+"秒)"
        }

        // Re-enables the button and restores its normal look and label when the countdown ends.
        override fun onFinish() {
            b_send.isEnabled = true
            b_send.setBackgroundResource(R.drawable.orange_button_selector)
            b_send.text = "获取验证码"
            cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        // Stops the countdown so no further ticks touch the button after the activity is
        // destroyed.
        timer.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result that is not OK, shows nothing.
        if (requestCode == BLUETOOTH_PRINT && resultCode == Activity.RESULT_OK){
            val finalAmount = data!!.getStringExtra("finalAmount")
            showPrintSuccessDialog(finalAmount)
        }
    }
}
