/*
 * Collects ticket numbers for rebooking every ticket of one order in a single batch, then submits
 * them. A caller starts the screen through the companion helper, which packs the bus number,
 * departure date, the RSP2005 order data and a first ticket number into intent extras; initView
 * reads them back. Typed numbers and scanned numbers delivered over EventBus both pass through
 * addTicketNo, which rejects duplicates and refreshes the grid. Submitting needs exactly one
 * number per order ticket and sends request 2019 through the presenter. Cancel or back sends
 * request 2011, and the presenter attach and EventBus registration made in initData are undone in
 * onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import com.melmerio.busticketsale.bean.res.res2005.RSP2005
import com.melmerio.busticketsale.bean.res.res2011.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.eventBus.BatchChangeTicketEventBus
import com.melmerio.busticketsale.mvp.contract.BatchChangeTicketSubmitContact
import com.melmerio.busticketsale.mvp.presenter.BatchChangeTicketSubmitPresenter
import com.melmerio.busticketsale.ui.adapter.BatchOpenTicketAdapter
import com.melmerio.busticketsale.ui.adapter.VoucherPayOrderListAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import kotlinx.android.synthetic.main.activity_batch_change_ticket_submit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BatchChangeTicketSubmitActivity : BaseActivity(), BatchChangeTicketSubmitContact.View {
    /**
     * Created lazily, so the same presenter instance is attached in initData and detached in
     * onDestroy.
     */
    private val mPresenter: BatchChangeTicketSubmitPresenter by lazy {
        BatchChangeTicketSubmitPresenter()
    }

    override fun initData() {
        mPresenter.attachView(this)
        setTitleContent(R.string.batch_change_ticket)
        EventBus.getDefault().register(this)
    }

    private var busNo: String? = null
    private var departureDate: String? = null
    private var rsp2005: RSP2005? = null
    private var ticketNo = ""
    /**
     * The extra keys read here must match the ones written in
     * startBatchChangeTicketSubmitActivity.
     */
    override fun initView() {
        busNo = intent.getStringExtra("busNo")
        departureDate = intent.getStringExtra("departureDate")
        rsp2005 = intent.getSerializableExtra("rsp2005") as RSP2005
        ticketNo = intent.getStringExtra("ticketNo")
        orderTicketList = rsp2005!!.orderTicketInfo
        // The ticket number passed in counts as the first collected entry toward the match with
        // the order's ticket count.
        ticketNoList.add(ticketNo)

        btn_cancel_order.setOnClickListener(this)
        iv_sao.setOnClickListener(this)
        btn_add_ticket_no.setOnClickListener(this)
        btn_change_ticket.setOnClickListener(this)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = orderTicketAdapter

        openRecyclerView.layoutManager = GridLayoutManager(this, 3)
        openRecyclerView.adapter = ticketNoAdapter
    }

    override fun layoutId(): Int = R.layout.activity_batch_change_ticket_submit

    override fun onClick(v: View?) {
        super.onClick(v)

        when (v?.id) {
            // Both the cancel button and the back icon only send request 2011 for the order; the
            // screen closes later in onResponse2011, and only when the response code matches.
            R.id.btn_cancel_order, R.id.iv_back -> mPresenter.getResponse2011(rsp2005!!.orderNo)
            // A scan result posted as a BatchChangeTicketEventBus event is handled by
            // onBatchChangeTicket.
            R.id.iv_sao -> MipcaActivityCapture.startMipcaActivityCapture(this, "batch_changeTicket", "", "")
            R.id.btn_add_ticket_no -> {
                //新增票号
                if (TextUtils.isEmpty(et_ticketNo.getText()
                        .toString())
                ) {
                    // Empty input is ignored without a message.
                    return
                }
                addTicketNo(et_ticketNo.getText().toString())
            }
            R.id.btn_change_ticket -> {
                //批量改签
                if (orderTicketList.size != ticketNoList.size) {
                    showToast(this, getString(R.string.tickets_no_equals_nos))
                    return
                }
                val ticketList = DataUtils.getSplitString(ticketNoList, ",")
                // The collected numbers go to request 2019 as one comma-joined string, and the
                // four empty strings fill the presenter's remaining parameters.
                mPresenter.getResponse2019(ticketList, rsp2005!!.orderNo, "", "", "", "")
            }
        }
    }

    /**
     * The server message is shown whenever HEAD is present, but a null HEAD gives no feedback at
     * all.
     */
    override fun onResponse2011(root2011: Root) {
        if (root2011.HEAD != null) {
            showToast(this, root2011.HEAD.rspMsg)
            if (AppConstants.RSP_CODE == root2011.HEAD.rspCode) {
                finish()
            }
        }
    }

    /**
     * 订单车票信息
     */
    private var orderTicketList = ArrayList<OrderTicketInfo>()
    private val orderTicketAdapter by lazy {
        VoucherPayOrderListAdapter(this, orderTicketList, R.layout.item_voucher_pay)
    }

    /**
     * 票号
     */
    private var ticketNoList = arrayListOf<String>()
    private val ticketNoAdapter by lazy { BatchOpenTicketAdapter(this, ticketNoList, R.layout.item_port_ticket) }

    override fun onResponse2019(root2019: com.melmerio.busticketsale.bean.res.res2019.Root) {
        if (root2019.HEAD != null) {
            showToast(this, root2019.HEAD.rspMsg)
            if (AppConstants.RSP_CODE == root2019.HEAD.rspCode) {
                // The notice shows the bus number and the departure date, converted from yyyyMMdd
                // to yyyy-MM-dd.
                var str = resources.getString(R.string.start_bus_no) + busNo + "\n" + resources.getString(R.string.start_data_and_time) + DateUtils.format(departureDate!!, "yyyyMMdd", "yyyy-MM-dd")
                // The screen closes only when the positive button is pressed, not when the request
                // succeeds.
                MyMaterialDialog(MaterialDialog.Builder(this)
                        .title(R.string.notice)
                        .content(str)
                        .positiveText(R.string.sure)
                        .onPositive { dialog, which ->
                            finish()
                        })
                        .show()
            }
        }
    }

    /**
     * Delivered on the main thread, so addTicketNo can change the list and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBatchChangeTicket(event: BatchChangeTicketEventBus) {
        addTicketNo(event.ticketNo)
    }

    /**
     * Duplicates are found by exact string match, so "A1" and " A1" are both accepted; a duplicate
     * shows a toast and leaves the list unchanged.
     */
    private fun addTicketNo(ticketNo: String) {
        if (ticketNoList.contains(ticketNo)) {
            showToast(this, getString(R.string.ticket_has_scan))
            return
        }

        showToast(this, getString(R.string.scan_success))
        ticketNoList.add(ticketNo)
        ticketNoAdapter.setData(ticketNoList)
    }

    companion object {
        /**
         * Fills the extras that initView reads; the RSP2005 object is passed as a Serializable
         * extra.
         */
        fun startBatchChangeTicketSubmitActivity(context: Context, busNo: String, departureDate: String, rsP2005: RSP2005, ticketNo: String) {
            val intent = Intent(context, BatchChangeTicketSubmitActivity::class.java)
            intent.putExtra("busNo", busNo)
            intent.putExtra("departureDate", departureDate)
            intent.putExtra("rsp2005", rsP2005)
            intent.putExtra("ticketNo", ticketNo)
            context.startActivity(intent)
        }
    }

    /**
     * Unregistering here pairs with the registration in initData, so no events reach the activity
     * after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        EventBus.getDefault().unregister(this)
    }
}
