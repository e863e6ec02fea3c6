/*
 * Lets an operator look up tickets by number, typed or scanned, tick some and refund them through
 * a presenter that sends request 7006 (lookup) and 7005 (refund) and answers through
 * onResponse7006 and onResponse7005. A search stores its number as pending, and a successful 7006
 * replaces the list and commits that number. A refund joins the checked ticket numbers, asks for
 * confirmation and sends 7005. A successful 7005 reloads the list with the committed number and
 * shows the refund details. The presenter is attached in initView and detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res7006.Root
import com.melmerio.busticketsale.bean.res.res7006.TicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.OtherGoodsRefundView
import com.melmerio.busticketsale.mvp.presenter.OtherGoodsRefundPresenter
import com.melmerio.busticketsale.ui.adapter.OtherGoodsRefundAdapter
import com.melmerio.busticketsale.utils.DataUtils
import kotlinx.android.synthetic.main.activity_other_goods_refund.*

/**其他商品相关服务-退票界面*/
class OtherGoodsRefundActivity : BaseActivity(),OtherGoodsRefundView {

    //扫描二维码的请求码
    private val REQUEST_CODE=1

    // Attached to this view in initView and detached in onDestroy, so its callbacks arrive only
    // between those two calls.
    private var mPresenter = OtherGoodsRefundPresenter()

    // Replaced by each successful 7006 response and handed to the adapter; the refund button reads
    // isChecked from these same objects.
    private var datas=ArrayList<TicketInfo>()
    // Holds the number of the last search that loaded, not the field's current text, so the list
    // refreshed after a refund matches the one on screen.
    private var searchTicketNo=""
    // Number of the search in progress; becomes searchTicketNo once its list loads.
    private var pendingTicketNo=""


    override fun layoutId() = R.layout.activity_other_goods_refund

    // Each listener is this activity, so all three clicks are handled in onClick.
    override fun initView() {
        mPresenter.attachView(this)
        iv_sao.setOnClickListener(this)
        b_search.setOnClickListener(this)
        b_refund.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.iv_sao->{
                // The scanner's answer comes back in onActivityResult under REQUEST_CODE.
                val intent = Intent(this@OtherGoodsRefundActivity, MipcaActivityCapture::class.java)
                intent.putExtra("action","scanTicket")
                startActivityForResult(intent, REQUEST_CODE)
            }
            R.id.b_search->{
                if (TextUtils.isEmpty(et_ticketNo.text)) {
                    showToast(context = this@OtherGoodsRefundActivity,content = getString(R.string.hint_input_tikectNo))
                    return
                }
                // Only stored as pending here; searchTicketNo changes only when this search
                // succeeds, so a failed search leaves the refresh target unchanged.
                pendingTicketNo=et_ticketNo.text.toString()
                mPresenter.onRequest7006(pendingTicketNo)
            }
            R.id.b_refund->{
                // Joins the checked numbers with "|", e.g. A and C checked gives "A|C|", trimmed
                // below to "A|C".
                var ticketNo=""
                for(info:TicketInfo in datas){
                    if(info.isChecked)
                    ticketNo+=info.ticketNo+"|"
                }
                // An empty string means no ticket was checked.
                if(!TextUtils.isEmpty(ticketNo)){
                    ticketNo=ticketNo.substring(0,ticketNo.length-1)
                    MaterialDialog.Builder(this@OtherGoodsRefundActivity)
                            .content("确定要退票吗？")
                            .canceledOnTouchOutside(true)
                            .autoDismiss(true)
                            .negativeText(R.string.close)
                            .positiveText(R.string.sure)
                            .onPositive { dialog, which ->
                                mPresenter.onRequest7005(ticketNo)
                            }.show()
                }else{
                    showToast(this@OtherGoodsRefundActivity,"请选择车票")
                }
            }
        }
    }

    override fun initData() {
        setTitleContent("退票")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores results from other requests, cancelled scans and empty intents.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            val result = data.getStringExtra("result")
            if (result!=null&&result.isNotEmpty()) {
                // Keeps the text before the first comma, e.g. "T1,x" gives "T1"; without a comma
                // the whole result is used.
                et_ticketNo.setText(result.split(",")[0])
            }
        }
    }

    override fun onResponse7006(root7006: Root) {
        // A response without a head is silently ignored.
        if(root7006.head!=null){
            if(AppConstants.RSP_CODE==root7006.head.rspCode){
                searchTicketNo=pendingTicketNo
                // A new layout manager and adapter are created each time, so the list shows only
                // the latest result.
                datas = root7006.body.rsP7006.ticketInfo
                if(!datas.isEmpty()){
                    ll_ticketInfo.visibility= View.VISIBLE
                    recyclerView.layoutManager=LinearLayoutManager(this@OtherGoodsRefundActivity)
                    val adapter = OtherGoodsRefundAdapter(context = this@OtherGoodsRefundActivity, datas = datas,
                            layoutId = R.layout.item_other_goods_refund)
                    recyclerView.adapter=adapter
                }else{
                    // The list is now empty, so a later refund attempt shows the select-ticket
                    // toast.
                    ll_ticketInfo.visibility=View.GONE
                }
            }else{
                showToast(this@OtherGoodsRefundActivity,root7006.head.rspMsg)
            }
        }
    }

    override fun onResponse7005(root7005: com.melmerio.busticketsale.bean.res.res7005.Root) {
        if(root7005.head!=null){
            if(AppConstants.RSP_CODE==root7005.head.rspCode){
                // Setting pending to the committed number lets the refresh's success commit the
                // same number again.
                pendingTicketNo=searchTicketNo
                mPresenter.onRequest7006(searchTicketNo)
                var symbol=""
                // The currency symbol is appended only when the response names a currency.
                if(!TextUtils.isEmpty(root7005.body.rsP7005.currency))
                    symbol=DataUtils.getCurrencyStr(root7005.body.rsP7005.currency)
                val content=
                        "退票结果："+root7005.body.rsP7005.returnTicketResult+"\n" +
                        "退款金额："+root7005.body.rsP7005.returnAmount+symbol+"\n" +
                        "手续费："+root7005.body.rsP7005.handingCharge+symbol
                MaterialDialog.Builder(this@OtherGoodsRefundActivity)
                        .title("退款详情")
                        .titleGravity(GravityEnum.CENTER)
                        .content(content)
                        .canceledOnTouchOutside(true)
                        .autoDismiss(true)
                        .positiveText(R.string.sure)
                        .show()
            }
            // Shown for every response with a head, so on success it appears alongside the details
            // dialog.
            showToast(this@OtherGoodsRefundActivity,root7005.head.rspMsg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detached so presenter callbacks stop once the screen is gone.
        mPresenter.detachView()
    }
}
