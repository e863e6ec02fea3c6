/*
 * Lists the buses offered for a ticket change, one row per bus with its number, departure and
 * arrival cities, remaining tickets and departure time. setData replaces the list and redraws
 * every row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class ChangeTicketListAdapter(
    mContext: Context,
    scheduBusList: ArrayList<BusInfoList>,
    layoutId: Int
) :  CommonAdapter<BusInfoList>(mContext, scheduBusList, layoutId) {

    fun setData(busList: ArrayList<BusInfoList>) {
        setMData(busList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: BusInfoList, position: Int) {
        val busNo = data.busNo
        holder.setText(R.id.tv_busNo,busNo)
        val departureCityName = data.departureCityName
        holder.setText(R.id.tv_departureCityName,departureCityName)
        val arrivalCityName = data.arrivalCityName
        holder.setText(R.id.tv_arrivalCityName,arrivalCityName)
        val surplusTicket = data.surplusTicket
        holder.setText(R.id.tv_surplusTicket,surplusTicket)
        // Departure date and time are joined into one twelve-digit yyyyMMddHHmm string, which
        // DateUtils rewrites as yyyy-MM-dd HH:mm for display.
        holder.setText(R.id.tv_departureDateTime, DateUtils.format("${data.departureDate}${data.departureTime}","yyyyMMddHHmm","yyyy-MM-dd HH:mm"))
    }

}
