/*
 * Binds four text fields per order ticket, namely number, type, price and seat, and has no click
 * handling. setData swaps the list and redraws every row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

/**
 * 电子凭证支付，预登记信息列表 adapter
 */
class VoucherPayOrderListAdapter(
    mContext: Context,
    orderTickets: ArrayList<OrderTicketInfo>,
    layoutId: Int
) : CommonAdapter<OrderTicketInfo>(mContext, orderTickets, layoutId) {

    fun setData(orderTickets: ArrayList<OrderTicketInfo>) {
        // The old list is dropped without being cleared, and the given list is kept by reference,
        // so the caller's later changes to it appear after the next notify.
        this.mData = orderTickets
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: OrderTicketInfo, position: Int) {
        holder.setText(R.id.tv_ticketNo, data.ticketNo)
        holder.setText(R.id.tv_ticketType, data.ticketType)
        holder.setText(R.id.tv_ticketPrice, data.ticketPrice)
        holder.setText(R.id.tv_seatNo, data.seatNo)
    }

}
