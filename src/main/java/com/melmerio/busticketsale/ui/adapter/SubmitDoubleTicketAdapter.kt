/*
 * Fills one row per double ticket with its number, type and open-ticket details, and the
 * isOpenTicket flag decides which seat and validity text appear.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2014.DoubleTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

/**
 * 双票标的物信息
 */
class SubmitDoubleTicketAdapter(
    mContext: Context,
    ticketInfos: ArrayList<DoubleTicketInfo>,
    layoutId: Int
) : CommonAdapter<DoubleTicketInfo> (mContext, ticketInfos, layoutId)  {

    override fun bindData(holder: ViewHolder, data: DoubleTicketInfo, position: Int) {
        holder.setText(R.id.tv_ticket_no, data.ticketNo)
        holder.setText(R.id.tv_ticket_type, data.ticketType)
        // TextUtils.equals handles null, so only exactly "0" counts as a non-open ticket; null or
        // any other value takes the open branch.
        if (TextUtils.equals("0",data.isOpenTicket)) {
            // Shows "no" for open ticket, the seat number, and a text meaning travel on the same
            // day only.
            holder.setText(R.id.tv_is_open_ticket, "否")
            holder.setText(R.id.tv_seat_no,data.seatNo)
            holder.setText(R.id.tv_youxiaoqi, "仅限当日乘车")
        } else {
            holder.setText(R.id.tv_is_open_ticket, "是")
            // Cleared explicitly so that a rebound row does not keep an earlier ticket's seat
            // number.
            holder.setText(R.id.tv_seat_no, "")
            holder.setText(R.id.tv_youxiaoqi, data.effectDate)
        }
    }
}
