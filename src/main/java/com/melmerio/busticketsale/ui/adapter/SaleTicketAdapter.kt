/*
 * Shows check and sale counts and seat numbers per station. setTicketType chooses which of two
 * prefixes the station line gets, and setData swaps the list.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6012.CheckInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class SaleTicketAdapter(context: Context, data: ArrayList<CheckInfo>, layoutId: Int) :
    CommonAdapter<CheckInfo>(context, data, layoutId) {

    /**
     * Only "startStation" and "arriveStation" are matched. Setting it does not call
     * notifyDataSetChanged, so rows already shown change only when rebound.
     */
    private var ticketType = "startStation"
    fun setTicketType(ticketType: String) {
        this.ticketType = ticketType
    }

    override fun bindData(holder: ViewHolder, data: CheckInfo, position: Int) {
        // For any other ticketType, tv_upside is not set, so a recycled row keeps its earlier
        // text.
        if (TextUtils.equals("startStation", ticketType)) {
            holder.setText(R.id.tv_upside, "上車點：" + data.onStationName)
        } else if (TextUtils.equals("arriveStation", ticketType)) {
            holder.setText(R.id.tv_upside, "落車點：" + data.onStationName)
        }
        holder.setText(R.id.tv_checkCount, "已檢人數：${data.checkCount}")
        holder.setText(R.id.tv_saleCount, "已售人數：${data.sellCount}")
        holder.setText(R.id.tv_checkSeatNo, "已檢座位：${data.checkSeatNos}")
        holder.setText(R.id.tv_saleSeatNo, "已售座位：${data.seatNos}")
    }

    fun setData(checkInfos: ArrayList<CheckInfo>) {
        // Replaces the list reference without clearing the old list, unlike the other adapters'
        // setData.
        mData = checkInfos
        notifyDataSetChanged()
    }

}
