/*
 * Shows each PortBusInfo as a row with the bus name, batch number, departure date and verified
 * ticket count. A row click passes that PortBusInfo to the listener set through
 * setOnTagItemClickListener.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.PortBusInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class PortBusAdapter(mContext: Context, portBusList: ArrayList<PortBusInfo>, layoutId: Int) : CommonAdapter<PortBusInfo>(mContext, portBusList, layoutId) {
    private var mOnTagItemClick: ((PortBusInfo) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: (PortBusInfo) -> Unit) {
        mOnTagItemClick = onTagItemClickListener
    }

    override fun bindData(holder: ViewHolder, data: PortBusInfo, position: Int) {
        holder.setText(R.id.tv_check_bus_no, data.scheduBusName.toString())
        holder.setText(R.id.tv_batch_no, data.batchNo.toString())
        val departTime = data.getDepartTime()
        // DateUtils.format rewrites the raw departure time from the yyyyMMdd pattern into the
        // dashed yyyy-MM-dd pattern for display.
        holder.setText(R.id.tv_departure_time, DateUtils.format(departTime,"yyyyMMdd","yyyy-MM-dd"))
        holder.setText(R.id.tv_verify_ticket_count, data.verifyTicketCount.toString())
        // The listener is looked up at click time, so clicks do nothing until one is set.
        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.invoke(data)
        })
    }
}
