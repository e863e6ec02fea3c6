/*
 * Looks up a sold ticket by number, typed in or scanned, and shows its details in a dialog. The
 * query button passes the number to CheckTicketInfoPresenter, which answers through getTicketInfo.
 * The scan icon opens the capture screen, and onActivityResult puts the returned number into the
 * input field for the user to query. The presenter is attached when the object is built and
 * detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.mvp.contract.CheckTicketInfoContact
import com.melmerio.busticketsale.mvp.presenter.CheckTicketInfoPresenter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.NoDoubleClickListener
import com.melmerio.busticketsale.view.meterialdialog.TicketInfoView
import kotlinx.android.synthetic.main.activity_ticket_info.*

class TicketInfoActivity : BaseActivity(), CheckTicketInfoContact.View{
    private lateinit var mPresenter: CheckTicketInfoPresenter

    // This request code lets onActivityResult pick out the scan result from other results.
    private val REQUEST_RESULT_CODE = 0x2710

    init {
        // The presenter is attached at construction, before any lifecycle method, so the view is
        // set before any query can run.
        mPresenter = CheckTicketInfoPresenter()
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_ticket_info
    }

    override fun initData() {
        setTitleContent(R.string.ticket_info_s)
    }

    override fun initView() {
        iv_sao.setOnClickListener(this)
        // The query button uses noDoubleClickListener. The scan icon goes through the activity's
        // onClick.
        btn_query.setOnClickListener(noDoubleClickListener)
        btn_more_query.setOnClickListener {
            // An empty ticketUrl falls back to the fixed address HttpAddress.ticket_info_s.
            if (TextUtils.isEmpty(BaseApplication.instance.ticketUrl)){
                ShowWebViewActivity.startShowWebViewActivity(this@TicketInfoActivity, getString(R.string.ticket_info_s), HttpAddress.ticket_info_s)
            }else{
                ShowWebViewActivity.startShowWebViewActivity(this@TicketInfoActivity, getString(R.string.ticket_info_s), BaseApplication.instance.ticketUrl)
            }
        }
    }

    val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when (v.id) {
                R.id.btn_query -> {
                    // Only fully empty input is rejected here. Text made of spaces is passed on to
                    // the presenter.
                    if (TextUtils.isEmpty(et_ticketNo.text.toString())) {
                        showToast(this@TicketInfoActivity, getString(R.string.input_data_can_not_null))
                    }else{
                        mPresenter.queryTicket2007(et_ticketNo.text.toString())
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The base class handles the click first, then the scan icon is checked.
        super.onClick(v)
        when(v?.id){
            R.id.iv_sao ->{
                val openCameraIntent = Intent(this, MipcaActivityCapture::class.java)
                openCameraIntent.putExtra("action", "scanTicket")
                startActivityForResult(openCameraIntent, REQUEST_RESULT_CODE)
            }
        }
    }

    override fun getTicketInfo(ticketInfo2007: Root) {
        // A null head, or a success with no sold tickets, shows nothing. Only the first ticket in
        // the list is shown.
        if (ticketInfo2007.head != null){
            if (AppConstants.RSP_CODE == ticketInfo2007.head.rspCode){
                //数据正常
                var selledTicketInfo = ticketInfo2007.body.rsP2007.selledTicketInfo
                if (selledTicketInfo != null && selledTicketInfo.size > 0){
                    TicketInfoView.showTicketInfoDialog(this, selledTicketInfo.get(0), ticketInfo2007.body.rsP2007.orderNo, ticketInfo2007.body.rsP2007.orderDateTime, "")
                }
            }else{
                //具体错误信息提示
                showToast(this, ticketInfo2007.head.rspMsg)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_RESULT_CODE){
            // A cancelled scan leaves the field unchanged.
            if (resultCode == Activity.RESULT_OK){
                // 获取扫描结果
                val bundle = data!!.extras
                // The raw "result" string is turned into a ticket number. Filling the field does
                // not start a query.
                et_ticketNo.setText(Editable.Factory.getInstance().newEditable(DataUtils.getTickeNoFromResult(bundle.getString("result"))))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into a destroyed activity.
        mPresenter.detachView()
    }
}
