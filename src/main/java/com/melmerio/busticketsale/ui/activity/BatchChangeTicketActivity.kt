/*
 * Runs a batch ticket change in three server steps: the user types or scans a sold ticket number
 * and picks a new date, then request 2007 looks up the sold ticket, request 2004 lists buses for
 * that date, and request 2005 locks seats on the chosen bus before the submit screen opens. Each
 * response moves forward only when its head's rspCode equals AppConstants.RSP_CODE; otherwise
 * rspMsg is toasted, and a null head is silently ignored. The presenter is attached in initData
 * and detached in onDestroy, so callbacks only reach this screen while it exists.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.BatchChangeTicketView
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity
import com.melmerio.busticketsale.mvp.presenter.BatchChangeTicketPresenter
import com.melmerio.busticketsale.ui.adapter.ChangeTicketListAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import com.melmerio.busticketsale.view.meterialdialog.BatchChangeTicketInfoView
import kotlinx.android.synthetic.main.activity_batch_change_ticket.*
import java.text.SimpleDateFormat
import java.util.Calendar

class BatchChangeTicketActivity : BaseActivity(), BatchChangeTicketView {

    val mPresenter: BatchChangeTicketPresenter by lazy { BatchChangeTicketPresenter() }
    /**
     * Tags the scanner launch so onActivityResult can tell its result apart from others.
     */
    private val REQUEST_CODE = 1

    override fun layoutId(): Int {
        return R.layout.activity_batch_change_ticket
    }

    override fun initData() {
        mPresenter .attachView(this)
        setTitleContent(R.string.batch_change_ticket)
    }

    override fun initView() {
        iv_sao.setOnClickListener(this)
        iv_time.setOnClickListener(this)
        b_search.setOnClickListener(this)
        // The default date is today in yyyy-MM-dd form; the date picker branch parses this exact
        // pattern back, and onResponse2007 strips its hyphens.
        tv_newTime.text = DateUtils.getCurDate("yyyy-MM-dd")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_sao -> {
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_CODE)
            }
            R.id.iv_time -> {
                // The field's current text seeds the picker, so it must stay in yyyy-MM-dd form or
                // parse throws.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val date = sdf.parse(tv_newTime.text.toString())
                val minDate = Calendar.getInstance()
                val maxDate = Calendar.getInstance()
                // Selectable dates run from now to the last day of December five years after the
                // current year.
                maxDate.set(Calendar.getInstance().get(Calendar.YEAR)+5,Calendar.DECEMBER,31)
                MyCalendarMaterialDialog(this,date,minDate,maxDate,object:MyTimePickerListener{
                    override fun result(dateStr: String) {
                        tv_newTime.text = dateStr
                    }
                }).showCalendar()
            }
            R.id.b_search -> {
                // A blank ticket field stops here with a toast, so request 2007 never goes out
                // with an empty number.
                if (et_ticketNo.text.isNullOrBlank()){
                    showToast(this,getString(R.string.ticket_not_empty))
                    return
                }
                mPresenter.onRequest2007("${et_ticketNo.text}")
            }
        }
    }

    override fun onResponse2007(root2007: Root) {
        val head = root2007.head
        if (head != null) {
            if (root2007.head.rspCode.equals(AppConstants.RSP_CODE)) {
                // Only the first sold ticket in the 2007 list is used. The date is sent with its
                // hyphens removed, giving yyyyMMdd, and a null orgNo throws here.
                mPresenter.onRequest2004(root2007.body.rsP2007.selledTicketInfo[0],tv_newTime.text.toString().replace("-",""),"",BaseApplication.instance.orgNo!!)
            } else {
                showToast(this,root2007.head.rspMsg)
            }
        }
    }

    override fun onResponse2004(root2004: com.melmerio.busticketsale.bean.res.res2004.Root,selledTicketInfo:SelledTicketInfo) {
        val head = root2004.head
        if (head != null) {
            if (root2004.head.rspCode.equals(AppConstants.RSP_CODE)){
                // The selledTicketInfo parameter arrives with the response, which lets the lock
                // request below reuse the stations, cities and currency of the original ticket.
                val lsBusInfo = root2004.body.rsP2004.busInfoList
                val adapter = ChangeTicketListAdapter(this,lsBusInfo,R.layout.item_change_ticket_list)
                val builderLs = MaterialDialog.Builder(this)
                        .title(getString(R.string.choose_new_bus))
                        .titleGravity(GravityEnum.CENTER)
                        .titleColorRes(R.color.Black)
                        .negativeText(R.string.close)
                        .canceledOnTouchOutside(false)
                        .adapter(adapter, LinearLayoutManager(this))
                val dialog = MyMaterialDialog(builderLs)
                dialog.show()
                // The click listener is set after the dialog is shown; a tap opens the change-info
                // view for that bus rather than locking seats at once.
                adapter.setOnItemClickListener(object : OnItemClickListener{
                    override fun onItemClick(obj: Any?, position: Int) {
                        val item = obj as BusInfoList
                        val busNo = item.busNo
                        // Date and time strings are joined and reformatted, for example
                        // 202401021530 becomes 2024-01-02 15:30, for display only; the raw
                        // departureDate is what goes to request 2005.
                        BatchChangeTicketInfoView.showChangeInfoView(this@BatchChangeTicketActivity,selledTicketInfo,busNo,DateUtils.format(item.departureDate+item.departureTime,"yyyyMMddHHmm","yyyy-MM-dd HH:mm"),object :BatchChangeTicketInfoView.BatchChangeTicketListener{
                            // Closes the bus list and sends every seat as one ticket-type entry
                            // with type code 4. totalCount.toInt throws if the text is not a whole
                            // number.
                            override fun batchLock(totalCount: String) {
                                dialog.dismiss()
                                val ticketNumLs = ArrayList<TicketTypeEntity>()
                                ticketNumLs.add(TicketTypeEntity("成人",totalCount.toInt(),"4"))
                                // obj is already cast to BusInfoList above, so departureDate here
                                // is the chosen bus's raw date.
                                mPresenter.onRequest2005(busNo,DataUtils.getTicketNumStr(ticketNumLs),selledTicketInfo.loginInSiteNo,selledTicketInfo.loginOutSiteNo,obj.departureDate,selledTicketInfo.currencyType,
                                        "",BaseApplication.instance.orgNo!!,selledTicketInfo.departureCityNo,selledTicketInfo.arrivalCityNo,"","",""
                                        ,"","P")
                            }

                        })
                    }

                })

            } else {
                showToast(this,root2004.head.rspMsg)
            }
        }
    }
    override fun onResponse2005(busNo: String, departureDate: String, root2005: com.melmerio.busticketsale.bean.res.res2005.Root) {
        val head = root2005.head
        if (head != null) {
            if (AppConstants.RSP_CODE.equals(root2005.head.rspCode)){
                // The ticket number is read from the field at this moment, not taken from the 2007
                // request, and is passed along with the locked-seat body.
                BatchChangeTicketSubmitActivity.startBatchChangeTicketSubmitActivity(this,busNo,departureDate,root2005.body.rsP2005,et_ticketNo.text.toString())
            } else {
                showToast(this,root2005.head.rspMsg)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy stops late network callbacks from reaching this
        // destroyed screen.
        mPresenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results with no data are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE -> {
                    // A missing result extra yields null, and the assertion below then throws.
                    val scanResult = data.getStringExtra("result")
                    // the scanned text may hold several comma-separated parts; the first one is the ticket number
                    if (scanResult!!.isNotEmpty()){
                        et_ticketNo.setText(scanResult.split(",")[0])
                    }
                }
            }
        }
    }
}
