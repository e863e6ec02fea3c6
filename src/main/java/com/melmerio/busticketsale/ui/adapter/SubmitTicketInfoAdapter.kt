/*
 * Shows the ticket number, type, price and seat for each ticket of an order, one row each, with no
 * click handling; notifyDataChanged swaps in a new list.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class SubmitTicketInfoAdapter(
    mContext: Context,
    orderInfos: ArrayList<OrderTicketInfo>,
    layoutId: Int
) : CommonAdapter<OrderTicketInfo>(mContext, orderInfos, layoutId) {

    fun notifyDataChanged(newData: ArrayList<OrderTicketInfo>) {
        // The new list is held by reference and the old one is left untouched, so later edits to
        // newData appear after the next notify.
        this.mData = newData
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: OrderTicketInfo, position: Int) {
        holder.setText(R.id.tv_ticket_no, data.ticketNo)
        holder.setText(R.id.tv_ticket_type, data.ticketType)
        holder.setText(R.id.tv_ticket_price, data.ticketPrice)
        holder.setText(R.id.tv_seat_no, data.seatNo)
    }

}
