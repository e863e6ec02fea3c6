/*
 * Checks a single ticket: the user enters a bus number and a ticket number, or fills the ticket
 * number by scanning, and picks a travel date. The date and both numbers then go to the presenter
 * as request 6003. The activity attaches itself to the presenter when constructed and detaches in
 * onDestroy. The response message is always toasted, and the screen closes only when the response
 * code equals AppConstants.RSP_CODE.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res6003.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.SingleTicketCheckContact
import com.melmerio.busticketsale.mvp.presenter.SingleTicketCheckPresenter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import kotlinx.android.synthetic.main.activity_single_ticket_check.*
import java.text.SimpleDateFormat
import java.util.Calendar

class SingleTicketCheckActivity : BaseActivity(),SingleTicketCheckContact.View{
    /**
     * Ties the scan launch to its result in onActivityResult.
     */
    private val REQUEST_CODE = 1
    private var mPresenter = SingleTicketCheckPresenter()
    override fun layoutId(): Int = R.layout.activity_single_ticket_check

    init {
        // Attached in init so the presenter already has a view before any click can send a
        // request.
        mPresenter.attachView(this)
    }

    override fun initData() {
       setTitleContent(R.string.ticket_info)
    }

    override fun initView() {
        iv_sao.setOnClickListener(this)
        iv_time.setOnClickListener(this)
        btn_check_ticket.setOnClickListener(this)
        // Starts with today in yyyy-MM-dd, the same pattern chooseDate parses and the request code
        // strips.
        tv_newTime.text = DateUtils.getCurDate("yyyy-MM-dd")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.btn_check_ticket ->{

                // The bus number is checked before the ticket number, so only the first empty
                // field is toasted before returning.
                if (et_bus_no.text.isNullOrBlank()){
                    showToast(getString(R.string.please_input_bus_no))
                    return
                }

                if (et_ticketNo.text.isNullOrBlank()){
                    showToast(getString(R.string.please_input_ticket_no))
                    return
                }
                // Removing the dashes turns yyyy-MM-dd into yyyyMMdd for the request.
                val busDate = tv_newTime.text.toString().replace("-","")
                mPresenter.getResponse6003(busDate,et_bus_no.text.toString(),et_ticketNo.text.toString(),"","","","","","")
            }
            R.id.iv_time ->{
               chooseDate()
            }
            R.id.iv_sao ->{
                var intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent,REQUEST_CODE)
            }
        }
    }

    /**
     * If HEAD is null, nothing is shown and the screen stays open.
     */
    override fun onResponse6003(root6003: Root) {
        root6003.HEAD?.apply {
            showToast(rspMsg)
            if (AppConstants.RSP_CODE == root6003.HEAD?.rspCode){
               finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null != data) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CODE) {
                    val result = data.getStringExtra("result")
                    // The scan result may hold comma-separated parts, and only the first is kept,
                    // so "A,B" fills in "A".
                    if (result.isNotEmpty()) {
                        et_ticketNo.setText(result.split(",")[0])
                    }
                }
            }
        }

    }

    /**
     * 选择日期
     */
    private fun chooseDate() {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val parse = simpleDateFormat.parse(tv_newTime.text.toString())
        val minCalendar = Calendar.getInstance()
        val maxCalendar = Calendar.getInstance()
        // Sets year, month and day together; month index 11 is December because Calendar months
        // start at 0.
        maxCalendar[2099, 11] = 31
        MyCalendarMaterialDialog(this, parse,minCalendar,maxCalendar, object : MyTimePickerListener {
            override fun result(dateStr: String) {
                // The picked string replaces the shown date, which is parsed again the next time
                // the dialog opens.
                tv_newTime.text = dateStr
            }

        }).showCalendar()

    }
}
