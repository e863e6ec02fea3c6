/*
 * Fills each verification row from one VerifyTicketInfo, copying ticket number, order number, bus
 * number, operator number and verify date-time as text into five views.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6028.VerifyTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

/**
 * The row layout is passed in by the caller, so it must contain all five view ids that bindData
 * writes to.
 */
class HolidayVerifyInfoAdapter(mContext: Context, verifyInfoList: ArrayList<VerifyTicketInfo>, layoutId: Int) :
    CommonAdapter<VerifyTicketInfo>(mContext, verifyInfoList, layoutId) {
    override fun bindData(holder: ViewHolder, data: VerifyTicketInfo, position: Int) {
        holder.setText(R.id.tv_ticket_no, data.ticketNo)
        holder.setText(R.id.tv_bus_order_no, data.orderNo)
        holder.setText(R.id.tv_bus_no, data.busNo)
        holder.setText(R.id.tv_operId, data.operNo)
        holder.setText(R.id.tv_verify_Date_Time, data.verifyDatetime)
    }
}
