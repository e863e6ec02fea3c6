/*
 * Runs a batch voucher screen where scanned or typed voucher numbers are collected and then used
 * to lock the tickets of one order, or the order is cancelled. Order data arrives as intent extras
 * set by startBatchVoucherActivity. Each voucher number goes through mPresenter.getRequest2017,
 * whether it comes from the text field or from a BatchVoucherEventBus event, and onResponse2017
 * adds it to openTicketList only if the check passes and it is not already there. Locking calls
 * batchVoucher2013 with the ticket and voucher lists. A successful lock or cancel closes both this
 * screen and BatchLockActivity.instance.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BatchVoucherInfo
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import com.melmerio.busticketsale.bean.res.res2005.RSP2005
import com.melmerio.busticketsale.bean.res.res2011.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.BatchVoucherEventBus
import com.melmerio.busticketsale.mvp.contract.BatchVoucherContact
import com.melmerio.busticketsale.mvp.presenter.BatchVoucherPresenter
import com.melmerio.busticketsale.ui.adapter.BatchOpenTicketAdapter
import com.melmerio.busticketsale.ui.adapter.VoucherPayOrderListAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import kotlinx.android.synthetic.main.activity_batch_voucher.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BatchVoucherActivity : BaseActivity(), BatchVoucherContact.View {

    /**
     * busNo and departureDate are used only in the success dialog; departureDate must be in
     * yyyyMMdd form for DateUtils.format there.
     */
    private var busNo: String? = null
    private var departureDate :String? = null
    private var rsp2005 :RSP2005? = null
    private var startStationCode :String = ""
    private var arriveStationCode :String = ""
    /**
     * Tickets of the order, replaced in initData by the list from rsp2005.
     */
    private var orderTicketList = ArrayList<OrderTicketInfo>()
    /**
     * The lazy adapter takes whichever list orderTicketList holds when it is first used, so
     * reassigning the field later does not reach an adapter that already exists.
     */
    private val orderTicketAdapter: VoucherPayOrderListAdapter by lazy {   VoucherPayOrderListAdapter(this,orderTicketList,R.layout.item_voucher_pay)   }

    /**
     * Voucher numbers accepted so far, in the order they were accepted, with no duplicates,
     * because onResponse2017 adds an entry only after ticketIsExist returns false.
     */
    private var openTicketList = ArrayList<String>()
    private val openTicketAdapter: BatchOpenTicketAdapter by lazy {   BatchOpenTicketAdapter(this,openTicketList,R.layout.item_port_ticket)   }


    private lateinit var mPresenter: BatchVoucherPresenter

    /**
     * The presenter is attached while the activity is being constructed, before any lifecycle
     * callback, and is detached in onDestroy.
     */
    init {
        mPresenter = BatchVoucherPresenter()
        mPresenter.attachView(this)
    }

    override fun initData() {
        setTitleContent(R.string.lock_ticket)
        busNo = intent.getStringExtra("busNo")
        departureDate = intent.getStringExtra("departureDate")
        // The launching intent must carry all five extras; a missing rsp2005 makes this cast
        // throw.
        rsp2005 = intent.getSerializableExtra("rsp2005") as RSP2005
        startStationCode = intent.getStringExtra("startStationCode")
        arriveStationCode = intent.getStringExtra("arriveStationCode")
        orderTicketList = rsp2005!!.orderTicketInfo

    }

    override fun layoutId(): Int = R.layout.activity_batch_voucher

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = orderTicketAdapter
        openRecyclerView.layoutManager = GridLayoutManager(this,3)
        openRecyclerView.adapter = openTicketAdapter
        btn_cancel_order.setOnClickListener(this)
        btn_lock_ticket.setOnClickListener(this)
        btn_add_voucher_no.setOnClickListener(this)
        iv_sao.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id){
            2131296833 -> mPresenter.getResponse2011(rsp2005!!.orderNo)
            R.id.iv_sao ->   MipcaActivityCapture.startMipcaActivityCapture(this,"batch_voucher","","")
            R.id.btn_add_voucher_no ->   mPresenter.getRequest2017(et_voucherNo.text.toString())
            R.id.btn_cancel_order -> mPresenter.getResponse2011(rsp2005!!.orderNo)
            R.id.btn_lock_ticket -> {
                // Locking needs exactly one voucher per ticket. For example, with 3 tickets and 2
                // vouchers the dialog appears, confirming it clears every scanned voucher, and
                // nothing is sent.
                if (openTicketList.size!=orderTicketList.size){
                    MyMaterialDialog(MaterialDialog.Builder(this)
                            .title(R.string.notice)
                            .titleGravity(GravityEnum.CENTER)
                            .titleColorRes(R.color.Red)
                            .content(R.string.vouchers_more_than_tickets)
                            .positiveText(R.string.sure)
                            .onPositive(object : MaterialDialog.SingleButtonCallback {
                                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                    openTicketList.clear()
                                    openTicketAdapter.setData(openTicketList)
                                }
                            })).show()
                    return
                }
                // Both lists are passed to the presenter in their current order.
                mPresenter.batchVoucher2013(this,arriveStationCode,startStationCode,rsp2005!!.orderNo,"3",orderTicketList,openTicketList)
            }
        }
    }

    override fun onResponse2011(root2011: Root) {
        // A response with no head is ignored. Otherwise its message is always shown, and only the
        // success code closes the screens.
        if (root2011.head!=null){
            showToast(this,root2011.head.rspMsg)
            if (AppConstants.RSP_CODE == root2011.head.rspCode){
                BatchLockActivity.instance.finish()
                finish()
            }
        }
    }

    override fun onResponse2017(voucherNo: String, root2017: com.melmerio.busticketsale.bean.res.res2017.Root) {
        if (root2017.head!=null){
            // The input field is cleared for any response that has a head, whether the voucher is
            // accepted or rejected.
            et_voucherNo.setText("")
            if (AppConstants.RSP_CODE == root2017.head.rspCode){
                // A voucher already in the list is not added a second time.
                if (ticketIsExist(voucherNo, openTicketList)) {
                    showToast(this, getString(R.string.ticket_has_scan))
                } else {
                    openTicketList.add(voucherNo)
                    // The adapter is given the whole list again after each change.
                    openTicketAdapter.setData(openTicketList)
                }
            }else{
                // The rejected number is placed between two string resources in the toast.
                showToast(this,getString(R.string.diyongquanNum)+voucherNo+getString(R.string.no_useful))
            }
        }
    }

    override fun batchVoucher2013(resultStr: String) {
        // The toast is followed by a dialog showing the bus number and the departure date
        // reformatted from yyyyMMdd to yyyy-MM-dd. Its positive button closes
        // BatchLockActivity.instance and then this activity.
        showToast(this,getString(R.string.all_ticket_has_lock))
            MyMaterialDialog(MaterialDialog.Builder(this)
                .title(R.string.notice)
                .content(resources.getString(R.string.start_bus_no)+busNo+"\n"+resources.getString(R.string.start_data_and_time)+
                        DateUtils.format(departureDate!!, "yyyyMMdd","yyyy-MM-dd"))
                .positiveText(R.string.sure)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        BatchLockActivity.instance.finish()
                        finish()
                    }
                })).show()
    }
    override fun batchVoucher2013V2(resultStr: String) {
    }

    //失败信息弹框
    override fun showBatchErrorMsg(errorMsg: String) {
       // The dialog has no title, and its only button dismisses it.
       MyMaterialDialog(MaterialDialog.Builder(this)
               .content(errorMsg)
               .positiveText(R.string.sure)).show()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The presenter is detached after super.onDestroy, so no later response can reach this
        // view.
        mPresenter.detachView()
    }

    //跳转
    companion object {
        /**
         * The extra keys must match the ones read in initData.
         */
        fun startBatchVoucherActivity(mContext: Context,busNo:String,departureDate:String,rsP2005:RSP2005,startStationCode:String,arriveStationCode:String){
            var intent = Intent(mContext,BatchVoucherActivity::class.java)
            intent.putExtra("busNo",busNo)
            intent.putExtra("departureDate",departureDate)
            intent.putExtra("rsp2005",rsP2005)
            intent.putExtra("startStationCode",startStationCode)
            intent.putExtra("arriveStationCode",arriveStationCode)
            mContext.startActivity(intent)
        }
    }

    //监听兑乘券号码
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpecialTicketNo(event: BatchVoucherEventBus) {
        //判断当前票号是否已扫
        if (ticketIsExist(event.voucherNo, openTicketList)) {
            showToast(this, getString(R.string.ticket_has_scan))
        }else{
            // Only numbers that are not yet in the list are sent for checking, which saves a
            // request for repeated scans.
            mPresenter.getRequest2017(event.voucherNo)
        }
    }

    //提示需开票数量和未开票弹框
    private fun showNoFinishVoucher(batchList :ArrayList<BatchVoucherInfo>) {
        //获取需要兑码的车票信息
        val newOrderTicketList = ArrayList<OrderTicketInfo>()
        //获取需要兑码的兑乘券号码
        val newOpenTicketList = ArrayList<String>()
        // Builds two lists in parallel from batchList, so the ticket and the voucher number at
        // each index come from the same BatchVoucherInfo.
        for (info in batchList) {
            newOrderTicketList.add(info.ticketInfo)
            newOpenTicketList.add(info.voucherNo)
        }
        // orderTicketAdapter is also the adapter of mRecyclerView, so the main list switches to
        // the unfinished tickets as well as the dialog.
        orderTicketAdapter.setData(newOrderTicketList)
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(getString(R.string.no_lock_tickets))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .autoDismiss(true)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.lock_ticket)
                .negativeText(R.string.close)
                .adapter(orderTicketAdapter, LinearLayoutManager(this))
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // Sends only the unfinished pairs, not the full order lists.
                        mPresenter.batchVoucher2013(this@BatchVoucherActivity,arriveStationCode,startStationCode,rsp2005!!.orderNo,"3",newOrderTicketList,newOpenTicketList)
                    }

                })).show()
    }

    //判断票号在列表中是否存在
    private fun ticketIsExist(ticketNo: String, openTickets: ArrayList<String>): Boolean {
        // An empty list returns false at once, which gives the same result the loop would give.
        if (openTickets.size == 0) {
            return false
        }

        val size = openTickets.size
        for (i in 0 until size) {
            // Linear scan with TextUtils.equals, which treats two nulls as equal. For example,
            // searching for "B" in ["A","B"] returns true at index 1.
            if (TextUtils.equals(openTickets[i], ticketNo)) {
                return true
            }
        }
        return false
    }
}
