/*
 * Shows one ticket of an order per list row: bindData copies the ticket's number, ticket type,
 * price and seat number into the row's matching views, with no formatting or check for empty
 * values.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2024.OrderTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class AddTicketInfoAdapter(mContext: Context, orderInfos:ArrayList<OrderTicketInfo>, layoutId: Int) : CommonAdapter<OrderTicketInfo>(mContext, orderInfos, layoutId) {
    /**
     * The position argument is not used, so each row is filled from its own OrderTicketInfo alone.
     */
    override fun bindData(holder: ViewHolder, data: OrderTicketInfo, position: Int) {
        // 票号
        val ticketNo = data.ticketNo
        holder.setText(R.id.tv_ticket_no, ticketNo)
        // 票种类型
        val ticketType = data.ticketType
        holder.setText(R.id.tv_ticket_type, ticketType)
        // 票价
        val ticketPrice = data.ticketPrice
        holder.setText(R.id.tv_ticket_price, ticketPrice)
        // 座位号
        val seatNo = data.seatNo
        holder.setText(R.id.tv_seat_no, seatNo)
    }
}
