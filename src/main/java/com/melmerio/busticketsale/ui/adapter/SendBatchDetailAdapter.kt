/*
 * Lists the ticket records of one batch, showing a 1-based row number, the ticket number and the
 * bus number for each.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.TicketSellInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class SendBatchDetailAdapter(mContext: Context, ticketSellInfoList:ArrayList<TicketSellInfo>, layoutId: Int) :
    CommonAdapter<TicketSellInfo>(mContext, ticketSellInfoList, layoutId) {


    override fun bindData(holder: ViewHolder, data: TicketSellInfo, position: Int) {
        // Position plus one, so the first row shows 1.
        holder.setText(R.id.tv_xuhao,"${position+1}")
        holder.setText(R.id.tv_piaojuhao,data.ticketNo.toString())
        holder.setText(R.id.tv_banci_num,data.busNo.toString())
    }


}
