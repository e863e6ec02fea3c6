/*
 * Binds SetTicketInfo rows with voucher number, cities, ticket type, a reformatted effective date
 * and the IsBack marker. It has no setData or click handling, so its content is the constructor
 * list.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class FreeTicketInfoAdapter(
    mContext: Context,
    setTicketInfos: ArrayList<SetTicketInfo>,
    layoutId: Int
) : CommonAdapter<SetTicketInfo>(
    mContext,
    setTicketInfos,
    layoutId
) {

    override fun bindData(holder: ViewHolder, data: SetTicketInfo, position: Int) {
        holder.setText(R.id.tv_ticket_vouch_no, data.voucherNo.toString())
        holder.setText(R.id.tv_shifa, data.departCity.toString())
        holder.setText(R.id.tv_arrive, data.arriveCity.toString())
        holder.setText(R.id.tv_TicketType, data.ticketType.toString())
        // The stored date goes to DateUtils.format with the patterns yyyyMMdd and yyyy-MM-dd, so
        // the eight-digit form is shown in dashed form.
        holder.setText(R.id.tv_youxiaoqi, DateUtils.format(data.effectiveDate, "yyyyMMdd", "yyyy-MM-dd"))

        // Only the exact string "1" shows the marker; null or other values use GONE, so it takes
        // no space.
        holder.setViewVisibility(R.id.IsBack, if (TextUtils.equals(data.isBack, "1")) {
            View.VISIBLE
        } else {
            View.GONE
        })
    }

}
