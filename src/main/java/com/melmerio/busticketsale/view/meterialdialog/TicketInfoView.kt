/*
 * Builds and shows a detail view for one sold ticket. getTicketInfoView inflates a layout and
 * fills it from a SelledTicketInfo, revealing optional sections by ticket status and by which
 * contact fields are present. showTicketInfoDialog puts that view in a dialog whose neutral button
 * requests the ticket's operation records through MyModel.getResponse2049. On success,
 * showTicketOperateDetailView lists the records in a second dialog. A tap on the phone row goes
 * through callPhoneUi to the dialer.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.bean.Bean
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res2049.OperateDetail
import com.melmerio.busticketsale.bean.res.res2049.Root
import com.melmerio.busticketsale.http.HttpRequestListener
import com.melmerio.busticketsale.mvp.model.MyModel
import com.melmerio.busticketsale.ui.adapter.OperateAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

/**
 * Holds no state, so every call builds fresh views from its arguments.
 */
object TicketInfoView {
    fun getTicketInfoView(context: Context, selledTicketInfo: SelledTicketInfo, orderNo: String, tradeTime: String, remark: String): View {
        // The view is inflated with no parent because it is later given to a dialog as its custom
        // view.
        val ticketInfoView = LayoutInflater.from(context).inflate(R.layout.layout_ticket_info, null)
        ticketInfoView.findViewById<TextView>(R.id.tv_ticket_no).text = selledTicketInfo.ticketNo
        ticketInfoView.findViewById<TextView>(R.id.tv_dingdanNum).text = orderNo//订单流水号
        // tradeTime must be a 14-digit compact timestamp; it is rewritten with dashes, a space and
        // colons.
        ticketInfoView.findViewById<TextView>(R.id.tv_order_trade_time).text = DateUtils.format(tradeTime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss")
        ticketInfoView.findViewById<TextView>(R.id.tv_ticket_types).text = selledTicketInfo.ticketType
        // The currency text is appended with no separator. For example, price "12" is followed
        // directly by whatever DataUtils returns for currencyType.
        ticketInfoView.findViewById<TextView>(R.id.tv_ticketPrice).text = selledTicketInfo.ticketPrice + DataUtils.getCurrencyStr(selledTicketInfo.currencyType)
        ticketInfoView.findViewById<TextView>(R.id.tv_pay_type).text = DataUtils.getPayType(selledTicketInfo.payTypeCode)
        ticketInfoView.findViewById<TextView>(R.id.tv_bus_no).text = selledTicketInfo.busNo
        ticketInfoView.findViewById<TextView>(R.id.tv_zuoweihao).text = selledTicketInfo.seatNo
        ticketInfoView.findViewById<TextView>(R.id.tv_on_station).text = selledTicketInfo.loginIn
        ticketInfoView.findViewById<TextView>(R.id.tv_buyWay_sites).text = selledTicketInfo.portName
        ticketInfoView.findViewById<TextView>(R.id.tv_off_station).text = selledTicketInfo.loginOut
        ticketInfoView.findViewById<TextView>(R.id.tv_start_time).text = selledTicketInfo.departureDate + " " + selledTicketInfo.departureTime
        // Both fields must equal "1" (TextUtils.equals also treats two nulls as equal). In that
        // case the changetickets string is appended to the status, the change section is shown,
        // and the remark label gets origMessage, so the caller's remark is never shown.
        if (TextUtils.equals(selledTicketInfo.ticketStatus, "1") && TextUtils.equals(selledTicketInfo.isRegsin, "1")) {
            ticketInfoView.findViewById<TextView>(R.id.tv_ticket_status).text = DataUtils.getTicketStatus(context, selledTicketInfo.ticketStatus) + context.getString(R.string.changetickets)
            ticketInfoView.findViewById<LinearLayout>(R.id.chang_message).visibility = View.VISIBLE
            ticketInfoView.findViewById<TextView>(R.id.remark).text = context.getString(R.string.origMessage)
            ticketInfoView.findViewById<TextView>(R.id.change_remark).text = selledTicketInfo.changeRemark
        } else {
            // If the remark is empty or null, the layout's own text for remark stays in place.
            if (!TextUtils.isEmpty(remark)) {
                ticketInfoView.findViewById<TextView>(R.id.remark).text = remark
            }
            ticketInfoView.findViewById<TextView>(R.id.tv_ticket_status).text = DataUtils.getTicketStatus(context, selledTicketInfo.ticketStatus)
        }

        // This check is separate from the one above. Status "3" first goes through the else
        // branch, then here it shows the change section and overwrites any caller remark with
        // origMessage.
        if (TextUtils.equals("3", selledTicketInfo.ticketStatus)) {
            ticketInfoView.findViewById<LinearLayout>(R.id.chang_message).visibility = View.VISIBLE
            ticketInfoView.findViewById<TextView>(R.id.remark).text = context.getString(R.string.origMessage)
            ticketInfoView.findViewById<TextView>(R.id.change_remark).text = selledTicketInfo.changeRemark
        }

        // Only statuses "5" and "7" reveal the four verification rows. Other statuses leave those
        // rows at their layout visibility.
        if (TextUtils.equals("5", selledTicketInfo.ticketStatus) || TextUtils.equals("7", selledTicketInfo.ticketStatus)) {
            ticketInfoView.findViewById<LinearLayout>(R.id.ll_check_s1).visibility = View.VISIBLE
            ticketInfoView.findViewById<LinearLayout>(R.id.ll_check_s2).visibility = View.VISIBLE
            ticketInfoView.findViewById<LinearLayout>(R.id.ll_check_e1).visibility = View.VISIBLE
            ticketInfoView.findViewById<LinearLayout>(R.id.ll_check_e2).visibility = View.VISIBLE
            ticketInfoView.findViewById<TextView>(R.id.verify_time_s).setText(selledTicketInfo.verifyTimeS)
            ticketInfoView.findViewById<TextView>(R.id.verify_OperNo_s).setText(selledTicketInfo.verifyOperNoS)
            ticketInfoView.findViewById<TextView>(R.id.verify_time_e).setText(selledTicketInfo.verifyTimeE)
            ticketInfoView.findViewById<TextView>(R.id.verify_OperNo_e).setText(selledTicketInfo.verifyOperNoE)
        }

        // The nickname row appears only when the nickname is non-null and non-empty.
        if (!TextUtils.isEmpty(selledTicketInfo.userNickName)) {
            ticketInfoView.findViewById<LinearLayout>(R.id.ll_user_nick_name).visibility = View.VISIBLE
            ticketInfoView.findViewById<TextView>(R.id.tv_user_nick_name).text = selledTicketInfo.userNickName
        }
        if (!TextUtils.isEmpty(selledTicketInfo.userTelNo)) {
            ticketInfoView.findViewById<LinearLayout>(R.id.ll_user_tel_no).visibility = View.VISIBLE
            val tvUserTelNo = ticketInfoView.findViewById<TextView>(R.id.tv_user_tel_no)
            tvUserTelNo.text = selledTicketInfo.userTelNo
            // The number is read from selledTicketInfo when the row is tapped, not when the view
            // is built.
            tvUserTelNo.setOnClickListener {
                val userTelNo = selledTicketInfo.userTelNo
                callPhoneUi(userTelNo, context)
            }
        }

        return ticketInfoView
    }
    /**
     * The same arguments are passed straight to getTicketInfoView, so the dialog shows exactly
     * that view.
     */
    fun showTicketInfoDialog(context: Context, selledTicketInfo: SelledTicketInfo, orderNo: String, tradeTime: String, remark: String) {
        val ticketInfoView = getTicketInfoView(context, selledTicketInfo, orderNo, tradeTime, remark)

        // Because the dialog is not cancelable, back or outside taps do not close it. Only its
        // buttons can. The positive button has no callback here.
        MyMaterialDialog(MaterialDialog.Builder(context).title(context.getString(R.string.ticket_info_detail)).titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .customView(ticketInfoView, false)
                .cancelable(false)
                .positiveText(R.string.sure)
                .neutralText(R.string.ticket_operate)
                .onNeutral { _, _ ->
                    (context as BaseActivity).showLoading(context.getString(R.string.loading))
                    // The context must be a BaseActivity, because showing and dismissing the
                    // loading indicator both go through that cast. Each callback below dismisses
                    // the indicator before it shows a toast or the next dialog.
                    val model = MyModel()
                    // Operation records are fetched by ticket number, and the result arrives only
                    // through this listener.
                    model.getResponse2049(selledTicketInfo.ticketNo, object : HttpRequestListener {
                        // On failure, the server or request message is shown as a toast, and the
                        // detail dialog stays open.
                        override fun fail(errorMsg: String) {
                            context.dismissLoading()
                            ToastUtils.showToast(context, errorMsg)
                        }

                        override fun success(data: Bean) {
                            context.dismissLoading()
                            // The success result is expected to be a Root. This cast lets the next
                            // line read body.rsP2049 from it.
                            data as Root
                            val operateList = data.body.rsP2049.operateList
                            // The operation dialog opens on top of the ticket dialog, which
                            // remains open beneath it.
                            showTicketOperateDetailView(context,selledTicketInfo.ticketNo,operateList)
                        }
                    })
                }).show()
    }

    /**
     * Each OperateDetail becomes one item_operate_detail row in a vertical list. If the list is
     * empty, the dialog shows only the title, the ticket-number line and the close button.
     */
    fun showTicketOperateDetailView(context: Context,ticketNo: String,operateList: ArrayList<OperateDetail>){
        val adapter = OperateAdapter(context, operateList, R.layout.item_operate_detail)
        MaterialDialog.Builder(context)
                .title(context.getString(R.string.ticket_operate))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content("车票号:" + ticketNo)
                .contentGravity(GravityEnum.CENTER)
                .negativeText(R.string.close)
                .adapter(adapter, LinearLayoutManager(context))
                .build().show()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it places no call. If no app
     * can handle the intent, the tap does nothing, which avoids the exception startActivity would
     * throw.
     */
    internal fun callPhoneUi(phoneStr: String, context: Context) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneStr"))
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent)
        }
    }

    private fun isHaveCallPhonePermission(context: Context): Boolean {
        return true
    }
}
