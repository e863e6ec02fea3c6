/*
 * Shows ticket-number strings for batch ticket issuing, one per row; callers can drop one entry,
 * empty the list or swap in a new one, and each of these redraws every row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

/**
 * @类描述 批量开票
 */
class BatchOpenTicketAdapter(mContext: Context, openTickets: ArrayList<String>, layoutId: Int) : CommonAdapter<String>(mContext, openTickets, layoutId) {

    /**
     * 删除数据项
     */
    fun remove(position: Int){
        // Later items shift up one index, and a position outside the list's range throws instead
        // of being ignored.
        mData.removeAt(position)
        notifyDataSetChanged()
    }

    fun clean() {
        mData.clear()
        notifyDataSetChanged()
    }

    fun setData(openTickets: ArrayList<String>) {
        // The given list is kept as it is, not copied, so later remove and clean calls also change
        // the caller's list.
        mData = openTickets
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: String, position: Int) {
        holder.setText(R.id.id_ticket_no,data)
    }

}
