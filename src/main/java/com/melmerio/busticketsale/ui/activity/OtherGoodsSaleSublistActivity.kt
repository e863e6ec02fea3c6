/*
 * Sells other goods. Products from the RSP7003 intent extra are split into three lists by currency
 * code, and the radio group picks which list the RecyclerView shows. getInputInfo turns the
 * entered counts into SKU JSON and opens a dialog with one copy of the required-attribute form per
 * unit. getInputJson checks that form and sends a 7004 request through the presenter.
 * onResponse7004 may then ask for coupon details (4004) and prints on a POS or Bluetooth printer,
 * and onResponse4004 shows the coupon dialog. The fields currency, proInfoJson, allDatas, dialog
 * and couponInfo carry state from one of these steps to the next, so the steps must run in that
 * order.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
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
import com.melmerio.busticketsale.bean.json.SaleOtherGoodsInfo
import com.melmerio.busticketsale.bean.json.SaleOtherGoodsInputInfo
import com.melmerio.busticketsale.bean.res.res4004.EnableCity
import com.melmerio.busticketsale.bean.res.res7003.RSP7003
import com.melmerio.busticketsale.bean.res.res7003.SetProductPro
import com.melmerio.busticketsale.bean.res.res7003.SetrequiredAttribute
import com.melmerio.busticketsale.bean.res.res7004.CouponInfo
import com.melmerio.busticketsale.bean.res.res7004.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.OtherGoodsSaleSublistView
import com.melmerio.busticketsale.mvp.presenter.OtherGoodsSaleSublistPresenter
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.ui.adapter.OtherGoodsSaleAdapter
import com.melmerio.busticketsale.ui.adapter.SaleInputAllAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.utils.StringUtils
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_other_goods_sale_sublist.*

class OtherGoodsSaleSublistActivity : BaseActivity(), OtherGoodsSaleSublistView, OtherGoodsSaleAdapter.OnEditTextChangeListener {
    // Assigned only in getInputInfo; onResponse7004 dismisses it on success, so a 7004 response is
    // expected only after that dialog has been shown.
    private lateinit var dialog: MaterialDialog
    private var rsp7003: RSP7003? = null
    // Template attributes parsed from the JSON string in rsp7003; getInputInfo copies them once
    // per unit sold.
    private var requiredList = ArrayList<SetrequiredAttribute>()
    // One attribute list per selected unit, e.g. 3 units with 2 required attributes give 3 lists
    // of 2; SaleInputAllAdapter edits these objects and getInputJson reads them back.
    private val allDatas = ArrayList<ArrayList<SetrequiredAttribute>>()
    // Active currency code; the radio listener pairs rb_RMB with "1", rb_HKD with "2" and rb_MOP
    // with "4", and "1" matches the RMB list shown first.
    private var currency = "1"
    // These lists are kept for the activity's lifetime and handed to the adapter. getInputInfo and
    // refreshTotalMoney read count and subTotalMoney from these same objects.
    private var RMBDatas = ArrayList<SetProductPro>()
    private var HKDDatas = ArrayList<SetProductPro>()
    private var MOPDatas = ArrayList<SetProductPro>()
    private var mPresenter = OtherGoodsSaleSublistPresenter()
    // Written by getInputInfo and sent later by getInputJson, so it always holds the selection
    // from the last dialog that was opened.
    private var proInfoJson = ""
    // Replaced in onResponse7004 and read by onResponse4004 for num, remark and couponNo, which
    // the 4004 response does not supply.
    private var couponInfo = CouponInfo()

    override fun layoutId(): Int {
        return R.layout.activity_other_goods_sale_sublist
    }

    override fun initData() {
        setTitleContent(R.string.other_goods)
        // The extra must be present and must be an RSP7003; the non-null cast throws otherwise.
        rsp7003 = intent.getSerializableExtra("rsp7003") as RSP7003
        requiredList = Gson().fromJson<ArrayList<SetrequiredAttribute>>(rsp7003?.setrequiredAttribute, object : TypeToken<ArrayList<SetrequiredAttribute>>() {}.type)
        // Products whose currency matches none of these three codes end up in no list and are
        // never shown.
        RMBDatas = getProductByCurrency("1")
        HKDDatas = getProductByCurrency("2")
        MOPDatas = getProductByCurrency("4")
        initAdapter(RMBDatas)
    }

    // Builds a new adapter on every currency switch and registers this activity as its
    // OnEditTextChangeListener, which is the refreshTotalMoney below. Because the list objects are
    // reused, counts typed earlier in a currency are still there when the user switches back.
    private fun initAdapter(datas: ArrayList<SetProductPro>) {
        val adapter = OtherGoodsSaleAdapter(this, datas, R.layout.item_sale_goods_info)
        adapter.bindEditTextChangeListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun initView() {
        mPresenter.attachView(this)
        rg_currency.setOnCheckedChangeListener { group, checkedId ->
            tv_totalMoney.text = "0"
            when(checkedId) {
                R.id.rb_RMB -> {
                    currency = "1"
                    initAdapter(RMBDatas)
                }
                R.id.rb_HKD -> {
                    currency = "2"
                    initAdapter(HKDDatas)
                }
                R.id.rb_MOP -> {
                    currency = "4"
                    initAdapter(MOPDatas)
                }
            }
        }
        b_sale.setOnClickListener {
            getInputInfo()
        }
    }

    private fun getInputInfo() {
        val info = ArrayList<SaleOtherGoodsInfo>()
        var num = 0
        var datas = ArrayList<SetProductPro>()
        // An unmatched code leaves the empty list, so num stays 0 and only the toast appears.
        when(currency) {
            "1" -> datas = RMBDatas
            "2" -> datas = HKDDatas
            "4" -> datas = MOPDatas
        }
        datas.forEach {
            // Counts must parse as Int; an empty or non-positive count skips the product.
            if (!TextUtils.isEmpty(it.count) && it.count.toInt() > 0) {
                val goodsInfo = SaleOtherGoodsInfo()
                goodsInfo.skuId = it.sku
                goodsInfo.tNum = it.count
                info.add(goodsInfo)
                // num counts units, not products: counts 2 and 1 give two info entries and num 3.
                num += it.count.toInt()
            }
        }
        if (num == 0) {
            showToast(this, "未选择商品")
            return
        }
        val infoJson = Gson().toJson(info)
        proInfoJson = infoJson
        // Cleared so that reopening the dialog does not append new groups to the ones from a
        // previous attempt.
        allDatas.clear()
        // One set of required attributes to fill in per selected item
        for (x in 0 until num) {
            // With no required attributes, allDatas stays empty and getInputJson sends an empty
            // array.
            if (!requiredList.isEmpty()) {
                val data = ArrayList<SetrequiredAttribute>()
                requiredList.forEach {
                    // A new object for each unit, so every unit's typed value is stored apart;
                    // shared objects would make all groups show the same value.
                    val required = SetrequiredAttribute()
                    required.ATTRIBUTE_ID = it.ATTRIBUTE_ID
                    required.ATTRIBUTE_NAME = it.ATTRIBUTE_NAME
                    required.IS_REQUIRED = it.IS_REQUIRED
                    data.add(required)
                }
                allDatas.add(data)
            }
        }
        val dialogView = LayoutInflater.from(this).inflate(R.layout.layout_sale_input_paytype, null)
        val inputRecyclerView = dialogView.findViewById<RecyclerView>(R.id.inputRecyclerView)
        val saleAdapter = SaleInputAllAdapter(this, allDatas, R.layout.item_sale_input_all)
        inputRecyclerView.layoutManager = LinearLayoutManager(this)
        inputRecyclerView.adapter = saleAdapter
        // autoDismiss(false) keeps the dialog open after the positive button, so a failed check or
        // a failed request leaves the form filled. It closes through onNegative or a successful
        // onResponse7004.
        dialog = MaterialDialog.Builder(this)
                .title("购票信息")
                .titleGravity(GravityEnum.CENTER)
                .customView(dialogView, false)
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onPositive { _dialog, which ->
                    getInputJson()
                }
                .onNegative { _dialog, which ->
                    _dialog.dismiss()
                }
                .show()
    }

    private fun getInputJson() {
        val inputInfo = ArrayList<SaleOtherGoodsInputInfo>()
        for (x in 0 until allDatas.size) {
            if (!allDatas[x].isEmpty()) {
                allDatas[x].forEach {
                    val info = SaleOtherGoodsInputInfo()
                    info.ATTRIBUTE_ID = it.ATTRIBUTE_ID
                    info.ATTRIBUTE_NAME = it.ATTRIBUTE_NAME
                    // forEach is inline, so this return leaves getInputJson itself. The first
                    // empty required attribute stops the whole request, not just its group.
                    if (TextUtils.isEmpty(it.value) && it.IS_REQUIRED == "1") {
                        showToast(this, "${it.ATTRIBUTE_NAME}不能为空")
                        return
                    }
                    info.ATTRIBUTE_VALUE = it.value
                    // The group is the unit's index, e.g. every attribute of the second unit gets
                    // "1".
                    info.ATTRIBUTE_GROUP = x.toString()
                    inputInfo.add(info)
                }
            }
        }
        val inputJson = Gson().toJson(inputInfo)
        // The JSON is encoded through StringUtils.getURLEncodeString before it is passed to the
        // presenter.
        val inputJsonUtf = StringUtils.getURLEncodeString(inputJson, "")
        mPresenter.onRequest7004(proInfoJson, "1", currency, inputJsonUtf)
    }

    override fun onResponse7004(root7004: Root) {
        if (root7004.head != null) {
            // The server message is shown for success and failure alike; the steps below run only
            // when rspCode equals AppConstants.RSP_CODE.
            showToast(this, root7004.head.rspMsg)
            if (AppConstants.RSP_CODE.equals(root7004.head.rspCode)) {
                dialog.dismiss()
                // A non-empty couponInfo string starts the 4004 lookup, whose response opens the
                // coupon dialog in onResponse4004.
                if (!TextUtils.isEmpty(root7004.body.rsP7004.couponInfo)) {
                    couponInfo = Gson().fromJson(root7004.body.rsP7004.couponInfo, object : TypeToken<CouponInfo>() {}.type) as CouponInfo
                    val couponNo = couponInfo.couponNo
                    mPresenter.onRequest4004(couponNo)
                }
                // The POS printer is used when isAndroidPos and posPrintFinish are both true.
                // Otherwise Bluetooth printing runs only if isPhoneApk and the stored preference
                // are both true; in any other case nothing is printed.
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    val noticeStr = resources.getString(R.string.printing_ticket)
                    showLoading(noticeStr)
                    PrintAction.SaleOtherGoodsPrint(this, root7004.body.rsP7004, 0, object : PrintStatusListener {
                        override fun success() {
                            dismissLoading()
                            showToast(this@OtherGoodsSaleSublistActivity, "打印成功")
                        }

                        override fun failed(msg: String) {
                            dismissLoading()
                            showToast(this@OtherGoodsSaleSublistActivity, msg)
                        }

                        // Calls the print again with the index the printer reports, reusing this
                        // same listener, so a later noPaper repeats the cycle.
                        override fun noPaper(index: Int) {
                            PrintAction.SaleOtherGoodsPrint(this@OtherGoodsSaleSublistActivity, root7004.body.rsP7004, index, this)
                        }
                    })
                } else {
                    // Reads the Bluetooth preference, falling back to DEFAULT_USE_BLUETOOTH_DEVICE
                    // when it is unset.
                    val isChecked = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && isChecked) {
                        val extraPar = Bundle()
                        extraPar.putSerializable("rsp7004", root7004.body.rsP7004)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this, BluetoothConstants.bluetooth_action_13, extraPar)
                    }
                }
            }
        }
    }

    override fun onResponse4004(root4004: com.melmerio.busticketsale.bean.res.res4004.Root) {
        if (root4004.head != null) {
            // Both a success code and a body are needed to build the dialog; otherwise only rspMsg
            // is shown.
            if (AppConstants.RSP_CODE.equals(root4004.head.rspCode) && root4004.body != null) {
                val dialogView = LayoutInflater.from(this).inflate(R.layout.layout_coupon_info, null)
                val tv_couponName = dialogView.findViewById<TextView>(R.id.tv_couponName)
                val tv_couponNo = dialogView.findViewById<TextView>(R.id.tv_couponNo)
                val tv_num = dialogView.findViewById<TextView>(R.id.tv_num)
                val tv_remark = dialogView.findViewById<TextView>(R.id.tv_remark)
                val tv_discount = dialogView.findViewById<TextView>(R.id.tv_discount)
                val tv_couponType = dialogView.findViewById<TextView>(R.id.tv_couponType)
                val tv_takeDate = dialogView.findViewById<TextView>(R.id.tv_takeDate)
                val tv_valiDate = dialogView.findViewById<TextView>(R.id.tv_valiDate)
                val tv_status = dialogView.findViewById<TextView>(R.id.tv_status)
                val tv_useLine = dialogView.findViewById<TextView>(R.id.tv_useLine)
                val tv_startCity = dialogView.findViewById<TextView>(R.id.tv_startCity)
                val tv_endCity = dialogView.findViewById<TextView>(R.id.tv_endCity)
                val iv_canBack = dialogView.findViewById<ImageView>(R.id.iv_canBack)
                tv_couponName.text = "优惠券名称：${root4004.body.rsP4004.couponName}"
                tv_couponNo.text = "券号：${root4004.body.rsP4004.couponNo}"
                tv_couponType.text = "优惠券类型：${root4004.body.rsP4004.couponTypeDesc}"
                tv_num.text = "数量：${couponInfo.num}"
                // DateUtils.format changes these dates from yyyyMMdd to yyyy-MM-dd text.
                tv_takeDate.text = "领取日期：${DateUtils.format(root4004.body.rsP4004.takeDate, "yyyyMMdd", "yyyy-MM-dd")}"
                val start = DateUtils.format(root4004.body.rsP4004.startDate, "yyyyMMdd", "yyyy-MM-dd")
                val end = DateUtils.format(root4004.body.rsP4004.endDate, "yyyyMMdd", "yyyy-MM-dd")
                tv_valiDate.text = "有效期：${start}至$end"
                tv_remark.text = "备注：${couponInfo.remark}"
                // Type "1" shows the amount as a face value. Type "2" multiplies it by 10, so
                // "0.8" shows as 8.0折. Any other type leaves the layout's default text.
                if (root4004.body.rsP4004.couponType.equals("1")) {
                    tv_discount.text = "面额：${root4004.body.rsP4004.couponAmount}"
                } else if (root4004.body.rsP4004.couponType.equals("2")) {
                    tv_discount.text = "折扣：${root4004.body.rsP4004.couponAmount.toFloat() * 10}折"
                }
                // Status values other than "0" and "1" leave the layout's default text.
                if (root4004.body.rsP4004.status.equals("0")) {
                    tv_status.text = "状态：未使用"
                } else if (root4004.body.rsP4004.status.equals("1")) {
                    tv_status.text = "状态：已使用"
                }
                // The isBack flag "1" selects the go_back icon; every other value selects go.
                val enableCity = Gson().fromJson(root4004.body.rsP4004.enableCityJson, object : TypeToken<EnableCity>() {}.type) as EnableCity
                tv_startCity.text = enableCity.sCitys
                tv_endCity.text = enableCity.eCitys
                if (enableCity.isBack.equals("1")) {
                    iv_canBack.setImageResource(R.mipmap.go_back)
                } else {
                    iv_canBack.setImageResource(R.mipmap.go)
                }
                // With autoDismiss(true) either button closes the dialog. The positive button also
                // opens MainActivity with the coupon number as the couponNo extra.
                MaterialDialog.Builder(this)
                        .title("优惠券信息")
                        .titleGravity(GravityEnum.CENTER)
                        .customView(dialogView, true)
                        .canceledOnTouchOutside(false)
                        .autoDismiss(true)
                        .positiveText("去购票")
                        .negativeText(R.string.close)
                        .onPositive { _dialog, which ->
                            val intent = Intent(this@OtherGoodsSaleSublistActivity, MainActivity::class.java)
                            intent.putExtra("couponNo", couponInfo.couponNo)
                            startActivity(intent)
                        }
                        .show()
            } else {
                showToast(this, root4004.head.rspMsg)
            }
        }
    }

    // Adds up subTotalMoney over the active currency's list, e.g. 12.5 and 7.5 show "20.0" plus
    // the currency suffix. A zero total shows "0" rather than "0.0".
    override fun refreshTotalMoney() {
        var total = 0.0f
        var datas = ArrayList<SetProductPro>()
        when(currency) {
            "1" -> datas = RMBDatas
            "2" -> datas = HKDDatas
            "4" -> datas = MOPDatas
        }
        datas.forEach {
            if (!TextUtils.isEmpty(it.subTotalMoney) && it.subTotalMoney.toFloat() != 0.0f) {
                total += it.subTotalMoney.toFloat()
            }
        }
        if (total == 0.0f) {
            tv_totalMoney.text = "0${DataUtils.getCurrencyStr(currency)}"
        } else {
            tv_totalMoney.text = "$total${DataUtils.getCurrencyStr(currency)}"
        }
    }

    // Products from rsp7003 priced in the given currency code
    private fun getProductByCurrency(currency: String): ArrayList<SetProductPro> {
        // No schedulers are set, so the subscription runs on the calling thread and datas is
        // filled before the return. fromIterable needs setproductPro to be non-null.
        val datas = ArrayList<SetProductPro>()
        Observable.fromIterable(rsp7003?.setproductPro)
                .filter { it.currency == currency }
                .subscribe {
                    datas.add(it)
                }
        return datas
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initView, so the presenter does not call back into a destroyed
        // activity.
        mPresenter.detachView()
    }
}
