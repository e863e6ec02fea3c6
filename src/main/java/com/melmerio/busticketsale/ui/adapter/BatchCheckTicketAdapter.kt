/*
 * Lists sold tickets for batch checking, one per row, numbered from 1 by position. setData sorts
 * the tickets by busNo so that tickets of one bus sit together. bindData then shows the tv_statu
 * header only where busNo differs from the previous row in mData. setData2 keeps the incoming
 * order, so that header groups only rows that are already adjacent. Each row shows the departure
 * time, ticket, voucher and old ticket numbers, seat, a pay-difference mark, a gray background for
 * sent tickets, and a special, checked or unchecked status.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.BatchCheckTicketDatas
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class BatchCheckTicketAdapter(mContext: Context, sellecTickets: ArrayList<SelledTicketInfo>, layoutId: Int) : CommonAdapter<SelledTicketInfo>(mContext, sellecTickets, layoutId) {
    fun setData(sellecTickets: ArrayList<SelledTicketInfo>) {
        // The passed list is sorted in place. Two tickets are compared by busNo. Collections.sort is
        // stable, so equal tickets keep their incoming order.
        Collections.sort(sellecTickets, object : Comparator<SelledTicketInfo> {
            override fun compare(o1: SelledTicketInfo, o2: SelledTicketInfo): Int {
                return o1.busNo.compareTo(o2.busNo)
            }
        })
        // Assignment shares the sorted list itself, not a copy.
        this.mData = sellecTickets
        notifyDataSetChanged()
    }

    /**
     * Replaces the data without sorting; use it when the list is already in the wanted order.
     */
    fun setData2(sellecTickets: ArrayList<SelledTicketInfo>){
        this.mData = sellecTickets
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: SelledTicketInfo, position: Int) {
        holder.setText(R.id.tv_order, (position + 1).toString())
        holder.setText(R.id.tv_bus_no, data.busNo.toString())
        val departDate = data.departDate
        val busStartTime = data.busStartTime
        holder.setText(R.id.tv_depart_date, getStartTime(departDate, busStartTime))

        // For example, busNos A, A, B show the header on rows 1 and 3 only.
        if (position != 0) {
            if (TextUtils.equals(mData[position - 1].busNo, data.busNo)) {
                holder.setViewVisibility(R.id.tv_statu, View.GONE)
            } else {
                holder.setViewVisibility(R.id.tv_statu, View.VISIBLE)
            }
        } else {
            holder.setViewVisibility(R.id.tv_statu, View.VISIBLE)
        }
        // Empty values still set an empty text, so a reused row never keeps a previous ticket's
        // number.
        if (!TextUtils.isEmpty(data.ticketNo)) {
            holder.setText(R.id.tv_ticket_no, data.ticketNo.toString())
        }
        else {
            holder.setText(R.id.tv_ticket_no, "")
        }
        if (!TextUtils.isEmpty(data.voucherNo)) {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.VISIBLE)
            holder.setText(R.id.tv_voucherNo_no, data.voucherNo.toString())
        }
        else {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.GONE)
        }

        // The old-ticket block is hidden whenever this remark is empty.
        var oldTicketNo = DataUtils.getTicketChangeRemark(data)

        if (!TextUtils.isEmpty(oldTicketNo)) {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.VISIBLE)
            holder.setText(R.id.tv_old_ticket_no, oldTicketNo)
        }
        else {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.GONE)
        }

        // Here "Y" marks a needed price difference. INVISIBLE rather than GONE keeps the mark's
        // space, so row layouts stay aligned.
        if (TextUtils.equals("Y", data.ticketChargeFlag)) {
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.VISIBLE)
        }
        else {
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.INVISIBLE)
        }
        if (!TextUtils.isEmpty(data.seatNo)) {
            holder.setText(R.id.tv_seat_no, data.seatNo.toString())
        }
        else {
            holder.setText(R.id.tv_seat_no, "")
        }

        // Sent tickets get a flat gray background instead of the clickable selector.
        if (data.isSended) {
            holder.setLinearLayoutBg(R.id.ll_check_item, R.color.DarkGray)
        }
        else {
            holder.setLinearLayoutBg(R.id.ll_check_item, R.drawable.item_click_selector)
        }

        // Special status takes priority over the checked flag, and only unchecked tickets are
        // shown in red.
        if (data.isSpecialTicekt) {
            holder.setText(R.id.tv_check_status, mContext.getString(R.string.special_status))
            holder.setTextColor(R.id.tv_check_status, mContext, R.color.Black)
        } else {
            if (data.isChecked) {
                holder.setText(R.id.tv_check_status, mContext.getString(R.string.has_check_status))
                holder.setTextColor(R.id.tv_check_status, mContext, R.color.Black)
            } else {
                holder.setText(R.id.tv_check_status, mContext.getString(R.string.has_no_check_status))
                holder.setTextColor(R.id.tv_check_status, mContext, R.color.Red)
            }
        }
    }

    /**
     * With BatchCheckTicketDatas.isShowAllTicket set, a non-empty busStartTime is returned as is;
     * otherwise the time taken from departDate is used. For example, "X 08:30:00" with an empty
     * busStartTime gives "08:30".
     */
    fun getStartTime(departDate: String, busStartTime: String): String {

        var departtime: String = getDepartDateStr(departDate)
        if (BatchCheckTicketDatas.isShowAllTicket) {
            return if (!TextUtils.isEmpty(busStartTime!!)) {
                busStartTime
            } else departtime
        } else {
            return departtime
        }
    }

    /**
     * The result is the text after the first space, cut before its last colon when it has two:
     * "X 08:30:00" gives "08:30" and "X 08:30" gives "08:30". Without a space, or with nothing
     * after the space, the result is "".
     */
    fun getDepartDateStr(departDate: String): String {
        var departtime: String = ""
        if (!TextUtils.isEmpty(departDate) && departDate!!.contains(" ")) {
            // Only the second space-separated part is kept, so in "a b c" the "c" is dropped.
            departtime = departDate!!.split(" ") [1]
            if (TextUtils.isEmpty(departtime)) {
                return ""
            }
            var indexStart = departtime!!.lastIndexOf(":")
            // The last colon lies after the first only when there are at least two. Then only the
            // part after the last colon is dropped, so "1:2:3:4" gives "1:2:3".
            if (indexStart > departtime.indexOf(":")) {
                departtime = departtime!!.substring(0, indexStart)
            }
        }
        return departtime
    }
}
