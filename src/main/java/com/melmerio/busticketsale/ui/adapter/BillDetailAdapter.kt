/*
 * Fills each row of a sold-ticket list with ticket, bus, type, seat and status text. The price is
 * joined with a currency label picked from the record's currency code.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class BillDetailAdapter(mContext: Context, selledTickets: ArrayList<SelledTicketInfo>, layoutId: Int) : CommonAdapter<SelledTicketInfo>(mContext, selledTickets, layoutId) {

    override fun bindData(holder: ViewHolder, data: SelledTicketInfo, position: Int) {
        holder.setText(R.id.tv_ticket_no, data.ticketNo.toString())
        holder.setText(R.id.tv_bus_no, data.busNo.toString())
        holder.setText(R.id.tv_ticket_type, data.ticketType.toString())
        // For example, a price of 50 with code "1" shows as 50, a space, then the R.string.rmb
        // text.
        holder.setText(R.id.tv_ticket_priseandtyc, data.ticketPrice + " " + getCurrencyType(mContext, data.currencyType))
        holder.setText(R.id.tv_zuoweihao, data.seatNo.toString())
        holder.setText(R.id.tv_ticket_status, DataUtils.getTicketStatus(mContext, data.ticketStatus))
    }

    /**
     * Only "1" and "4" are matched, and every other code, null included, falls through to the
     * R.string.hkd label.
     */
    private fun getCurrencyType(mContext: Context, currencyType: String): String{
        return if (TextUtils.equals("1",currencyType)){
            mContext.getString(R.string.rmb)
        }else if (TextUtils.equals("4",currencyType)){
            mContext.getString(R.string.amb)
        } else {
            mContext.getString(R.string.hkd)
        }
    }

}
