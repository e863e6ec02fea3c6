/*
 * Shows each PortTicketInfo's tNo as a single text row. The displayed list can be swapped through
 * setData.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.PortTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class PortTicketAdapter(mContext: Context, ticketList: ArrayList<PortTicketInfo>, layoutId: Int) : CommonAdapter<PortTicketInfo>(mContext, ticketList, layoutId) {

    /**
     * Assigns the caller's list itself to mData instead of a copy, then rebinds every row, so
     * later edits to that list appear on the next notify.
     */
    fun setData(ticketList: ArrayList<PortTicketInfo>) {
        mData = ticketList
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: PortTicketInfo, position: Int) {
        holder.setText(R.id.id_ticket_no, data.tNo.toString())
    }
}
