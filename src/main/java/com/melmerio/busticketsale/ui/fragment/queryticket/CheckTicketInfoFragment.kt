/*
 * Lets the user look up an e-ticket by number, either typed in or filled from a scan, and shows
 * the first sold ticket of the answer in a dialog. The presenter is created and attached when the
 * object is built and detached in onDestroy. The scan icon starts the capture activity, and its
 * result only fills the number field, so the user must still press query. The query button goes
 * through the debounced listener to the presenter, and the answer comes back through
 * getTicketInfo. A second button opens a web page for further lookups.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.mvp.contract.CheckTicketInfoContact
import com.melmerio.busticketsale.mvp.presenter.CheckTicketInfoPresenter
import com.melmerio.busticketsale.ui.activity.ShowWebViewActivity
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.NoDoubleClickListener
import com.melmerio.busticketsale.view.meterialdialog.TicketInfoView

/**
 * 电子客票信息查询
 */
class CheckTicketInfoFragment : BaseFragment(), View.OnClickListener, CheckTicketInfoContact.View {

    /**
     * Request code that links the scan activity's result back to onActivityResult; any other code
     * is ignored there.
     */
    private val REQUEST_RESULT_CODE = 10000

    private lateinit var mPresenter: CheckTicketInfoPresenter

    /**
     * Runs when the fragment object is built, before any view exists, so the presenter stays
     * attached until onDestroy.
     */
    init {
        mPresenter = CheckTicketInfoPresenter()
        mPresenter.attachView(this)
    }


    override fun initView() {
        requireView().findViewById<ImageView>(R.id.iv_sao).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_query).setOnClickListener(noDoubleClickListener)
        requireView().findViewById<Button>(R.id.btn_more_query).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // TextUtils.isEmpty treats null and an empty string alike, so either one falls
                // back to the fixed HttpAddress page.
                if (TextUtils.isEmpty(BaseApplication.getInstance().ticketUrl)){
                    ShowWebViewActivity.startShowWebViewActivity(context!!, getString(R.string.ticket_info_s), HttpAddress.ticket_info_s)
                }else{
                    ShowWebViewActivity.startShowWebViewActivity(context!!, getString(R.string.ticket_info_s), BaseApplication.getInstance().ticketUrl)
                }
            }
        })

    }

    companion object {
        fun getInstance(): CheckTicketInfoFragment{
            // Arguments are set to an empty bundle, and nothing in this class reads from it.
            val fragment = CheckTicketInfoFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_check_ticket_info
    }

    override fun lazyLoad() {
    }

    override fun onClick(p0: View?) {
        // Only the scan icon is wired to this listener; the query button uses the debounced one
        // below.
        if (p0?.id == R.id.iv_sao){
            val intent = Intent(activity, MipcaActivityCapture::class.java)
            // The capture activity receives the action tag scanTicket along with the request.
            intent.putExtra("action", "scanTicket")
            startActivityForResult(intent, REQUEST_RESULT_CODE)
        }
    }

    /**
     * 点击事件防抖操作
     */
    val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            when(v.id){
                R.id.btn_query -> {
                    val et_ticketNo = requireView().findViewById<ClearEditText>(R.id.et_ticketNo)
                    // Only an empty field is rejected: a single space has length 1 and goes to the
                    // presenter unchanged.
                    if (TextUtils.isEmpty(et_ticketNo.getText().toString())){
                        showToast(getString(R.string.input_data_can_not_null))
                        return
                    }
                    mPresenter.queryTicket2007(et_ticketNo.getText().toString())

                }
            }
        }
    }

    /**
     * 获取到电子客票的Id成功后的展示
     * @param ticketInfo2007 返回的票信息
     */
    override fun getTicketInfo(ticketInfo2007: Root) {
        // A response with no head is dropped without any message.
        if (ticketInfo2007.head != null){
            // The call succeeded when rspCode matches AppConstants.RSP_CODE; any other code shows
            // the server's rspMsg.
            if (AppConstants.RSP_CODE.equals(ticketInfo2007.head.rspCode)){
                val selledTicketInfo = ticketInfo2007.body.rsP2007.selledTicketInfo
                // Only the first sold ticket is shown, and a success with an empty or null list
                // shows nothing.
                if (selledTicketInfo != null && selledTicketInfo.size > 0){
                    TicketInfoView.showTicketInfoDialog(context!!, selledTicketInfo[0],
                            ticketInfo2007.body.rsP2007.orderNo, ticketInfo2007.body.rsP2007.orderDateTime, "")
                }
            }else{
                showToast(ticketInfo2007.head.rspMsg)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A cancelled or failed scan leaves the field as it was.
            REQUEST_RESULT_CODE -> if (resultCode==Activity.RESULT_OK) {
                // With RESULT_OK the returned intent must not be null, or this throws.
                val bundle = data!!.extras
                val et_ticketNo = requireView().findViewById<ClearEditText>(R.id.et_ticketNo)
                // DataUtils reduces the raw scanned string stored under result to a ticket number
                // before it replaces the field text.
                et_ticketNo.setText(Editable.Factory.getInstance().newEditable(DataUtils.getTickeNoFromResult(bundle.getString("result"))))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching here pairs with the attach in init.
        mPresenter.detachView()
    }


}
