/*
 * Binds one ticket of a cart order to a row, showing its number, seat and price. The open-ticket
 * marker and the effective-date row are shown only for open tickets.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.CartOrderTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class CartOrderInfoAdapter(mContext: Context, cartOrderTicketInfos: ArrayList<CartOrderTicketInfo>, layoutId: Int) :
    CommonAdapter<CartOrderTicketInfo>(mContext, cartOrderTicketInfos, layoutId) {

    override fun bindData(holder: ViewHolder, data: CartOrderTicketInfo, position: Int) {
        holder.setText(R.id.tv_ticket_no,data.ticketNo.toString())
        holder.setText(R.id.tv_seat_no,data.seatNo.toString())
        holder.setText(R.id.tv_ticket_price,data.ticketPrice.toString())
        // Both branches set visibility because a reused row may still show the views of an earlier
        // open ticket. The date text is written only when it is visible.
        if (data.isOpenTicket) {
            holder.setViewVisibility(R.id.tv_is_open_ticket,View.VISIBLE)
            holder.setViewVisibility(R.id.ll_effect_date,View.VISIBLE)
            holder.setText(R.id.tv_effect_date,data.effectDate.toString())
        } else
        {
            holder.setViewVisibility(R.id.tv_is_open_ticket,View.GONE)
            holder.setViewVisibility(R.id.ll_effect_date,View.GONE)
        }
    }



}
