/*
 * Queries ticket transfer records for a date range and an optional ticket number, and lists the
 * results on an Android screen. Both date fields start at today's date in yyyy-MM-dd form. Tapping
 * either field opens a calendar dialog limited to the years 2000 through 2099, and the chosen date
 * is written back into that field. The query button checks the range and calls the presenter,
 * which answers through onResponse6030. A scan icon opens a capture screen, and its result fills
 * the ticket number field. The presenter is attached in initView and detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res6030.Root
import com.melmerio.busticketsale.bean.res.res6030.TransferTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.GAoTicketTransferListContact
import com.melmerio.busticketsale.mvp.presenter.GAoTicketTransferListPresenter
import com.melmerio.busticketsale.ui.adapter.TicketTransferAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class GAoTicketTransferListActivity : BaseActivity(),GAoTicketTransferListContact.View {
    override fun initData() {
        setTitleContent(R.string.ticket_transfer_record_query)
    }
    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tv_startTime -> {
                // The field's current text is parsed back into a Date so the dialog opens on the
                // date already shown; this relies on the text keeping the yyyy-MM-dd form set in
                // initView or by the dialog.
                val sf = SimpleDateFormat("yyyy-MM-dd")
                val date:Date = sf.parse(findViewById<TextView>(R.id.tv_startTime).text.toString())
                val startDate = Calendar.getInstance()
                // The selectable range runs from 1 January 2000 through 31 December 2099.
                startDate.set(2000, Calendar.JANUARY, 1)
                val endDate = Calendar.getInstance()
                endDate.set(2099, Calendar.DECEMBER, 31)
                val mb2 = MyCalendarMaterialDialog(this, date, startDate, endDate, object : MyTimePickerListener{
                    // The picked string replaces the start field's text, so both the next dialog
                    // and the next query use it.
                    override fun result(dateStr: String) {
                        findViewById<TextView>(R.id.tv_startTime).text = dateStr
                    }
                })
                mb2.showCalendar()

            }
            // Same flow as the start field, but the result goes to the end field.
            R.id.tv_endTime -> {
                val sf = SimpleDateFormat("yyyy-MM-dd")
                val date:Date = sf.parse(findViewById<TextView>(R.id.tv_endTime).text.toString())
                val startDate = Calendar.getInstance()
                startDate.set(2000, Calendar.JANUARY, 1)
                val endDate = Calendar.getInstance()
                endDate.set(2099, Calendar.DECEMBER, 31)
                val mb2 = MyCalendarMaterialDialog(this,date,startDate, endDate,object : MyTimePickerListener{
                    override fun result(dateStr: String) {
                        findViewById<TextView>(R.id.tv_endTime).text = dateStr
                    }
                })
                mb2.showCalendar()
            }
            R.id.btn_query_list -> {
                // Removing the dashes turns yyyy-MM-dd into an eight-digit yyyyMMdd number, and
                // numeric order of such numbers matches calendar order.
                var start = findViewById<TextView>(R.id.tv_startTime).text.toString().replace("-", "")
                var end = findViewById<TextView>(R.id.tv_endTime).text.toString().replace("-", "")
                // Equal dates pass this check, which gives a single-day query.
                if(java.lang.Long.parseLong(start) > java.lang.Long.parseLong(end)) {
                    showToast(this@GAoTicketTransferListActivity, getString(R.string.endTime_must_larger_startTime));
                    return;
                }
                var ticketNo: String = findViewById<ClearEditText>(R.id.et_ticketNo).text.toString();
                // The suffixes make yyyyMMddHHmmss bounds running from midnight of the start day
                // to the last second of the end day. An empty ticket number is passed through as
                // it is.
                mPresenter.onRequest6030(ticketNo,start + "000000",end + "235959")
            }
        }
    }
    override fun initView() {
        mPresenter.attachView(this)

        findViewById<TextView>(R.id.tv_startTime).text = DateUtils.getCurDate("yyyy-MM-dd")
        findViewById<TextView>(R.id.tv_endTime).text = DateUtils.getCurDate("yyyy-MM-dd")
        findViewById<TextView>(R.id.tv_startTime).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_endTime).setOnClickListener(this)
        // No branch in onClick matches this id, so only super.onClick sees the tap.
        findViewById<ClearEditText>(R.id.et_ticketNo).setOnClickListener(this)
        findViewById<Button>(R.id.btn_query_list).setOnClickListener(this)
        // The anonymous listener set next replaces this one, so a tap on the scan icon starts the
        // capture screen instead of reaching onClick.
        findViewById<ImageView>(R.id.iv_sao).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_sao).setOnClickListener(object :  View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(this@GAoTicketTransferListActivity, MipcaActivityCapture::class.java)
                // The request code is what lets onActivityResult tell this scan's result apart
                // from other results.
                intent.putExtra("action","scanTicket")
                startActivityForResult(intent,REQUEST_RESULT_CODE)
            }
        })


        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        // This first access creates the lazy adapter over the list, which is still empty.
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = ticketTransferAdapter
    }

    /**
     * Lazy creation delays construction until initView first uses it, and the list instance held
     * at that moment is captured.
     */
    private val ticketTransferAdapter by lazy { TicketTransferAdapter(this,ticketTransferList,R.layout.item_ticket_transfer) }

    /**
     * On each non-empty response this list is replaced rather than cleared, and the adapter
     * receives the new list through setData.
     */
    private var ticketTransferList: ArrayList<TransferTicketInfo> = ArrayList<TransferTicketInfo>()

    private val REQUEST_RESULT_CODE = 10000

    private val mPresenter : GAoTicketTransferListPresenter = GAoTicketTransferListPresenter()

    override fun layoutId(): Int = R.layout.activity_gao_ticket_transfer_list
    /**
     * When head is null, nothing on screen changes. With a success code, a non-empty list is shown
     * in the recycler and an empty one shows the empty view. In that empty case the adapter keeps
     * its old rows, hidden. Any other code shows rspMsg as a toast, followed by the empty view.
     */
    override fun onResponse6030(root6030: Root) {

        if(root6030.head != null){
            if(AppConstants.RSP_CODE == root6030.head.rspCode){
                findViewById<FrameLayout>(R.id.fl_upload_list_view).visibility = View.VISIBLE
                var transferList = root6030.body.rsP6030.transferTicketInfo
                if(transferList.isNotEmpty()){
                    findViewById<View>(R.id.ll_emptyView).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
                    ticketTransferList = root6030.body.rsP6030.transferTicketInfo
                    ticketTransferAdapter.setData(ticketTransferList)
                }else{
                    findViewById<View>(R.id.ll_emptyView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
                }
            }else{
                showToast(this@GAoTicketTransferListActivity, root6030.head.rspMsg);
                findViewById<FrameLayout>(R.id.fl_upload_list_view).visibility = View.VISIBLE
                findViewById<View>(R.id.ll_emptyView).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_RESULT_CODE && resultCode == RESULT_OK) {
            // Both !! throw if the result intent or its extras are missing. The "result" string is
            // turned into a ticket number by DataUtils.getTickeNoFromResult before it fills the
            // field.
            val bundle = data!!.extras;
            val scanResult = bundle!!.getString("result");
            findViewById<ClearEditText>(R.id.et_ticketNo).setText(Editable.Factory.getInstance().newEditable(DataUtils.getTickeNoFromResult(scanResult)));
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in initView.
        mPresenter.detachView()
    }
}
