/*
 * Runs a ticket-change flow on one screen. A typed or scanned ticket number is looked up with
 * request 2007. Its cities and sites feed a 2004 bus search for the chosen date, and the picked
 * bus is sent in a 2009 change request. Each request goes through the presenter, which answers on
 * the onResponse methods, and fields such as busNo, the station numbers, currencyCode, payType and
 * chargeAmt carry state between those callbacks and the dialogs. When 2009 answers with code
 * 200910 and a charge list, the user picks a charge and a pay type, may pay on an external payment
 * screen, and 2009 is sent again with pay fields; a successful 2009 may print a charge receipt
 * before the success screen opens.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.BaseView
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2004.RSP2004
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.bean.res.res2009.ChangeCharge
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.ChangeTicketView
import com.melmerio.busticketsale.mvp.presenter.ChangeTicketPresenter
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.ui.activity.AllPayResultActivity
import com.melmerio.busticketsale.ui.activity.BluetoothPrintActivity
import com.melmerio.busticketsale.ui.activity.ChangeTicketSuccessActivity
import com.melmerio.busticketsale.ui.adapter.ChangeTicketListAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import kotlinx.android.synthetic.main.fragment_change_ticket.*
import java.text.SimpleDateFormat
import java.util.Calendar

class ChangeTicketFragment : BaseFragment(),ChangeTicketView,View.OnClickListener {


    /**
     * Created on first use. It is attached in initView and detached in onDestroy, so its answers
     * reach this view only between those two calls.
     */
    private val mPresenter by lazy { ChangeTicketPresenter() }
    /**
     * Request codes that onActivityResult uses to tell apart the scanner, payment screen and
     * Bluetooth print screen results, so they must stay distinct.
     */
    private val REQUEST_CODE = 1
    private val REQUEST_RESULT_CODE = 10000
    private val BLUETOOTH_RESULT_CODE = 9000
    /**
     * Currency of the looked-up ticket, taken from the 2007 answer and written into the result by
     * toFinishChange.
     */
    private var currency = "2"
    /**
     * Currency of the change charge, chosen in showPayChangeDialog and sent with the paid 2009
     * request, to printing and to the success screen.
     */
    private var currencyCode = "2"
    private var payType = "1"
    /**
     * The bus picked in the list; cashPay reuses it so the paid request targets the same bus as
     * the first attempt.
     */
    private var busNo = ""
    /**
     * Boarding and alighting site numbers copied from the first sold-ticket entry of the 2007
     * answer and reused in every 2009 request.
     */
    private var newOnStationNo = ""
    private var newOffStationNo = ""
    /**
     * Filled from a successful external payment result just before cashPay runs.
     */
    private var extPayOrderNo=""
    private var extPayRefNo=""
    private var extPayDateTime=""
    private var extTranDesc=""
    /**
     * Amount of the selected charge, printed on the receipt and handed to the Bluetooth print
     * screen.
     */
    private var chargeAmt=""
    /**
     * Set only by cashPay and never cleared here. After the first paid attempt, every later
     * successful 2009 that carries a charge order number takes the printing path.
     */
    private var isPayCharge = false
    /**
     * Kept so that the confirm button and a successful 2009 answer can close the bus list.
     */
    var changeListDialog: MaterialDialog? = null

    companion object {

        /**
         * Returns a new fragment with an empty argument bundle, so no state is passed in.
         */
        fun getInstance(): ChangeTicketFragment {
            val args = Bundle()
            val fragment = ChangeTicketFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_change_ticket

    /**
     * Must run before any request, because presenter answers need the attached view. The date
     * starts at today in yyyy-MM-dd, the format that chooseDate parses and that requests strip
     * dashes from.
     */
    override fun initView() {
        mPresenter.attachView(this)
        iv_sao.setOnClickListener(this)
        iv_time.setOnClickListener(this)
        b_search.setOnClickListener(this)
        tv_newTime.text=DateUtils.getCurDate("yyyy-MM-dd")
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_sao->{
                val intent = Intent(context, MipcaActivityCapture::class.java).apply {
                    putExtra("action", "scanTicket")
                }
                startActivityForResult(intent, REQUEST_CODE)
            }
            R.id.iv_time->{
                chooseDate()
            }
            R.id.b_search->{
                // A blank ticket number only shows a toast and sends no request.
                if (et_ticketNo.text.isNullOrBlank()) {
                    showToast(this,getString(R.string.ticket_not_empty))
                    return
                }
                mPresenter.onRequest2007(et_ticketNo.text.toString())
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun chooseDate() {
        // Opens the calendar at the date now shown and allows today through December 31 five years
        // ahead (month index 11 is December in Calendar). The picked string replaces tv_newTime,
        // so it must stay parseable as yyyy-MM-dd for the next call.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val curYMD = sdf.parse(tv_newTime.text.toString())
        val start = Calendar.getInstance()
        val end = Calendar.getInstance()
        end.set(Calendar.getInstance().get(Calendar.YEAR) + 5, 11, 31)
        MyCalendarMaterialDialog(context!!, curYMD, start, end, object : MyTimePickerListener {
            override fun result(dateStr: String) {
                tv_newTime.text = dateStr
            }
        }).showCalendar()
    }

    override fun onResponse2007(root2007: Root) {
        // A missing head does nothing, and an rspCode other than RSP_CODE only shows its message.
        // Otherwise only the first sold-ticket entry is read, so the list must have at least one
        // entry.
        if (root2007.head == null) return
        root2007.head?.let {
            if (!it.rspCode.equals(AppConstants.RSP_CODE)){
                showToast(this,it.rspMsg)
                return
            }
        }
        val selledTicketInfo = root2007.body.rsP2007.selledTicketInfo
        val departureCityNo = selledTicketInfo[0].departureCityNo
        val arrivalCityNo = selledTicketInfo[0].arrivalCityNo
        val loginInSiteNo = selledTicketInfo[0].loginInSiteNo
        val loginOutSiteNo = selledTicketInfo[0].loginOutSiteNo
        newOnStationNo=loginInSiteNo
        newOffStationNo=loginOutSiteNo
        currency=selledTicketInfo[0].currencyType
        // The date goes out as yyyyMMdd (the shown text with dashes removed), with an empty string
        // in the fifth argument; the answer arrives in onResponse2004.
        mPresenter.onRequest2004(departureCityNo, arrivalCityNo,
                tv_newTime.text.toString().replace("-",""), "",
                loginInSiteNo, loginOutSiteNo,BaseApplication.getInstance().orgNo!!)
    }

    override fun onResponse2004(root2004: com.melmerio.busticketsale.bean.res.res2004.Root) {
        if (root2004.head == null) return
        root2004.head?.let {
            if (!it.rspCode.equals(AppConstants.RSP_CODE)){
                showToast(this,it.rspMsg)
                return
            }
        }
        val rsp2004: RSP2004 = root2004.body.rsP2004
        val list = rsp2004.busInfoList
        // Shows the buses from the 2004 answer in a list dialog; picking one opens a confirm
        // dialog on top of it.
        val adapter = ChangeTicketListAdapter(context!!, list, R.layout.item_change_ticket_list)
        val builder = MaterialDialog.Builder(context!!)
                .title(getString(R.string.choose_new_bus))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .negativeText(R.string.close)
                .canceledOnTouchOutside(false)
                .adapter(adapter, LinearLayoutManager(context))
        changeListDialog = MyMaterialDialog(builder)
        changeListDialog?.show()
        adapter.setOnItemClickListener(object:OnItemClickListener{
            override fun onItemClick(obj: Any?, position: Int) {
                // The adapter hands back a BusInfoList, and the cast throws for any other object.
                obj as BusInfoList
                busNo = obj.busNo
                // Departure date and time are joined into twelve digits, eight for yyyyMMdd and
                // four for HHmm, then reformatted as yyyy-MM-dd HH:mm for the prompt.
                val str = getString(R.string.is_change_ticket) +
                        "\n\n" + getString(R.string.bus_no) + obj.busNo +
                        "\n" + getString(R.string.start_time) +
                        DateUtils.format(obj.departureDate + obj.departureTime, "yyyyMMddHHmm", "yyyy-MM-dd HH:mm")
                val ticketsDialog = MaterialDialog.Builder(context!!)
                        .title(R.string.notice)
                        .content(str)
                        .positiveText(R.string.sure)
                        .negativeText(R.string.close)
                        .canceledOnTouchOutside(false)
                        .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                            changeListDialog!!.dismiss()
                            // First 2009 attempt, with the four trailing pay fields empty. In
                            // onResponse2009, code 200910 with a charge list leads on to the
                            // payment dialogs.
                            mPresenter.onRequest2009(et_ticketNo.text.toString(), obj.busNo,
                                    newOnStationNo, newOffStationNo, tv_newTime.text.toString().replace("-",""),
                                    "", "", "", "")
                        })
                MyMaterialDialog(ticketsDialog).show()
            }
        })
    }

    override fun onResponse2009(root2009: com.melmerio.busticketsale.bean.res.res2009.Root) {
        root2009.head?.let {
            // Success needs both RSP_CODE and a 2009 body. Any other answer falls through to the
            // 200910 check below.
            if (it.rspCode.equals(AppConstants.RSP_CODE)&& root2009.body.rsP2009!=null){
                changeListDialog?.dismiss()
                showToast(this,root2009.head.rspMsg)
                // Printing is tried only after a paid attempt and only when the answer names a
                // charge order.
                if (isPayCharge&&!TextUtils.isEmpty(root2009.body.rsP2009.chargeOrderNo)){
                    // An Android POS whose printer has finished earlier work prints the receipt
                    // directly. Success and failure both go on to the success screen, and failure
                    // also shows its message.
                    if (BaseApplication.getInstance().isAndroidPos&&BaseApplication.getInstance().posPrintFinish){
                        PrintAction.printDifPrice(context!!,payType,root2009.body.rsP2009.chargeOrderNo,chargeAmt,currencyCode,
                                "",object: PrintStatusListener {
                            override fun success() {
                                toFinishChange(root2009)
                            }

                            override fun failed(msg: String) {
                                showToast(this@ChangeTicketFragment,msg)
                                toFinishChange(root2009)
                            }

                            // Out of paper: the same receipt is printed again with this same
                            // listener, so it repeats until success or failure.
                            override fun noPaper(index: Int) {
                                PrintAction.printDifPrice(context!!,payType,root2009.body.rsP2009.chargeOrderNo,chargeAmt,currencyCode,
                                        "",this)
                            }
                        })
                    }else{
                        val useBluetooth = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice,
                                AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                        // Only a phone build with the Bluetooth preference turned on hands
                        // printing to the Bluetooth screen. Otherwise the change finishes without
                        // a receipt.
                        if (AppConstants.isPhoneApk&&useBluetooth){
                            val bundle = Bundle()
                            bundle.putString("payType",payType)
                            bundle.putString("chargeOrderNo", root2009.body.rsP2009.chargeOrderNo)
                            bundle.putString("chargeAmt",chargeAmt)
                            bundle.putString("currency",currencyCode)
                            bundle.putSerializable("rsp2009",root2009)
                            val intent = Intent(activity, BluetoothPrintActivity::class.java)
                            intent.putExtra("type","22")
                            intent.putExtra("bundle",bundle)
                            // Returns without finishing here. The Bluetooth screen sends the 2009
                            // root back, and onActivityResult completes the change.
                            startActivityForResult(intent, BLUETOOTH_RESULT_CODE)
                            return
                        }else{
                            toFinishChange(root2009)
                        }
                    }
                }else{
                    toFinishChange(root2009)
                }
                return
            }
            if (it.rspCode=="200910"&&!TextUtils.isEmpty(root2009.body.rsP2009.resignChargeJson)){
                // Gson parses the charge JSON into ChangeCharge objects; the anonymous TypeToken
                // subclass keeps the generic List type that plain class literals would lose.
                val gson = Gson()
                val list: List<ChangeCharge> = gson.fromJson<List<ChangeCharge>>(root2009.body.rsP2009.resignChargeJson, object : TypeToken<List<ChangeCharge>>() {

                }.type)
                showPayChangeDialog(list)
            }else{
                showToast(this,root2009.head.rspMsg)
            }
        }
    }
    private fun toFinishChange(root2009: com.melmerio.busticketsale.bean.res.res2009.Root){
        // Stamps both currencies into the 2009 body before handing it to the success screen, so
        // the body is changed in place.
        val intent = Intent(context, ChangeTicketSuccessActivity::class.java)
        root2009.body.rsP2009.currency = currency
        root2009.body.rsP2009.chargeCurrency=currencyCode
        intent.putExtra("RSP2009", root2009.body.rsP2009)
        startActivity(intent)
    }

    private fun showPayChangeDialog(changeCharges: List<ChangeCharge>) {
        // The rows come from DataUtils.getChangeChargeStr, and the preselected row is the position
        // DataUtils.getChangeChargePosition finds in them.
        val chargeStr = DataUtils.getChangeChargeStr(changeCharges)
        var position = DataUtils.getChangeChargePosition(chargeStr)
        val builder = MaterialDialog.Builder(context!!)
                .title(getString(R.string.change_charge_remind))
                .titleColor(Color.parseColor("#000000"))
                .content(getString(R.string.need_change_money))
                .contentGravity(GravityEnum.CENTER)
                .items(chargeStr.map { it.resignCharge })
                .positiveText(R.string.sure)
                .neutralText(R.string.cancel)
                .itemsCallbackSingleChoice(position, MaterialDialog.ListCallbackSingleChoice { dialog, itemView, which, text -> false })
                .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                    currencyCode = if (BaseApplication.getInstance().userInfo!!.useCurr =="3"){
                        // With useCurr "3", the currency comes from the row the user picked;
                        // otherwise the user's own currency is used, whatever row is picked.
                        chargeStr[dialog.selectedIndex].currency
                    }else{
                        BaseApplication.getInstance().userInfo!!.useCurr
                    }
                    // The charge is the first entry in that currency, or else the first entry. For
                    // example, with rows in currencies 1 and 2 and the second picked, the entry
                    // whose currency is 2 is used. Both paths need at least one entry.
                    val selectedCharge = if (BaseApplication.getInstance().userInfo!!.useCurr =="3"){
                        changeCharges.firstOrNull { it.currency == currencyCode } ?: changeCharges[0]
                    }else{
                        changeCharges[0]
                    }
                    chargeAmt=selectedCharge.resignCharge
                    // The chosen amount is passed on to the pay-type dialog and to the external
                    // payment screen.
                    showChargePayDialog(selectedCharge.resignCharge)
                })
        MyMaterialDialog(builder,18f, 14f).show()
    }

    private fun showChargePayDialog(amount:String){
        val items=DataUtils.getPayTypes()
        // Lists pay types from DataUtils.getPayTypes with the first one preselected.
        val builder = MaterialDialog.Builder(context!!)
                .title(getString(R.string.change_charge_remind))
                .titleColor(Color.parseColor("#000000"))
                .content(getString(R.string.has_take_change_charge))
                .contentGravity(GravityEnum.CENTER)
                .items(items)
                .positiveText(R.string.sure)
                .neutralText(R.string.cancel)
                .itemsCallbackSingleChoice(0, MaterialDialog.ListCallbackSingleChoice { dialog, itemView, which, text -> false })
                .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                    payType=BaseApplication.getInstance().payTypes[dialog.selectedIndex].ptCode
                    // payType is read from BaseApplication.payTypes at the selected index, so that
                    // list must be in the same order as the dialog items. Codes 5, 7 and 13 each
                    // need a matching terminal or flag and a fixed charge currency before they go
                    // to the external payment screen. Any other code counts as cash and resends
                    // 2009 at once.
                    when (payType){
                        "5"-> {
                            if (PosConstants.COMM_A90_POS==BaseApplication.getInstance().posType
                                    &&TextUtils.equals("2",currencyCode)){
                                startPayResultActivityForResult(amount)
                            }else{
                                showToast(this,getString(R.string.not_support_the_paytype))
                            }
                        }
                        "7" -> {
                            if (BaseApplication.getInstance().canICBCTrans&& TextUtils.equals("1",currencyCode)
                                    &&BaseApplication.getInstance().icbcPay){
                                startPayResultActivityForResult(amount)
                            }else{
                                showToast(this,getString(R.string.not_support_the_paytype))
                            }
                        }
                        "13"->{
                            if (PosConstants.HK_N5_POS==BaseApplication.getInstance().posType
                                    &&TextUtils.equals("2",currencyCode)){
                                startPayResultActivityForResult(amount)
                            }else{
                                showToast(this,getString(R.string.not_support_the_paytype))
                            }
                        }
                        else->{
                            cashPay()
                        }
                    }
                })
        MyMaterialDialog(builder,18f, 14f).show()
    }

    /**
     * 现金支付
     */
    private fun cashPay() {
        // Marks the flow as paid so onResponse2009 takes the print path. It resends 2009 with the
        // first attempt's ticket, bus, stations and date, plus the charge currency, the literal
        // "PR" and the pay type.
        isPayCharge=true
        mPresenter.onRequest2009(et_ticketNo.text.toString(), busNo,
                newOnStationNo, newOffStationNo, tv_newTime.text.toString().replace("-",""),
                currencyCode, "PR", payType, "")
    }

    /**
     * 跳转对应的支付
     */
    private fun startPayResultActivityForResult(amount:String) {
        // The payment screen gets the amount and pay type. Its answer comes back in
        // onActivityResult under REQUEST_RESULT_CODE.
        val intent = Intent(activity, AllPayResultActivity::class.java)
                .apply {
                    putExtra("amount", amount)
                    putExtra("payType", payType)
                }
        startActivityForResult(intent, REQUEST_RESULT_CODE)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Detaches after super so that presenter answers no longer reach this fragment's views.
        mPresenter.detachView()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val scanResult: String = data?.getStringExtra("result") ?: ""
                if (scanResult.isNotEmpty()) {
                    // Only the text before the first comma becomes the ticket number, so "A1,B2"
                    // gives "A1". A result without a comma is used whole.
                    et_ticketNo.setText(scanResult.split(",")[0])
                }
            }
        } else if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                data?.extras?.let {
                    // A missing payStatus reads as 0 and counts as failure. Status 1 stores the
                    // external payment references and sends the paid 2009 through cashPay.
                    // Statuses 0 and 2 only show a toast, and other values do nothing.
                    val payStatus = it.getInt("payStatus")
                    when (payStatus) {
                        0 -> showToast(this,getString(R.string.pay_failed))
                        1 -> {
                            extPayOrderNo = it.getString("extPayOrderNo")
                            extPayRefNo = it.getString("extPayRefNo")
                            extPayDateTime = it.getString("extPayDateTime")
                            extTranDesc = it.getString("extTranDesc")
                            cashPay()
                        }
                        2 -> showToast(this,"取消支付")
                        else -> {}
                    }
                }
            }
        }else if (requestCode == BLUETOOTH_RESULT_CODE){
            if (resultCode == Activity.RESULT_OK) {
                // The Bluetooth screen returns the same 2009 root it was given, so the change
                // finishes exactly as the direct path does.
                val rsp2009 = data!!.getSerializableExtra("rsp2009") as com.melmerio.busticketsale.bean.res.res2009.Root
                toFinishChange(rsp2009)
            }
        }
    }
}
