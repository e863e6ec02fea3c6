/*
 * Lists bus shifts with bus number, remaining tickets, via-ports, price and departure date with
 * time, and passes taps to the registered callback. Two settings shape each row: onStationCode
 * picks which station's time DataUtils.getStartTime takes from viaStations, and isShowViaPort
 * hides the via-port block. Neither setter calls notifyDataSetChanged, so a change only reaches
 * rows bound afterwards.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class BusShiftAdapter(mContext: Context, busInfoList: ArrayList<BusInfoList>, layoutId: Int) : CommonAdapter<BusInfoList>(mContext, busInfoList, layoutId) {
    private var mOnTagItemClick: ((data: BusInfoList) -> Unit)? = null

    /**
     * Passed to DataUtils.getStartTime together with each shift's viaStations.
     */
    private var onStationCode = ""
    private var isShowViaPort = true;

    fun setStationCode(onStationCode: String) {
        this.onStationCode = onStationCode;
    }

    fun setShowViaPort(isShow: Boolean) {
        this.isShowViaPort = isShow;
    }

    fun setOnTagItemClickListener(onTagItemClickListener: (data: BusInfoList) -> Unit) {
        this.mOnTagItemClick = onTagItemClickListener

    }

    override fun bindData(holder: ViewHolder, data: BusInfoList, position: Int) {
        holder.setText(R.id.tv_bus_no, "${data.busNo}")
        //剩余票数
        holder.setText(R.id.tv_surplus_ticket, "${data.surplusTicket}")

        // The via-port text is filled even when its block is hidden below.
        holder.setText(R.id.tv_buyWay_sites, "${data.viaPort}")
        if (isShowViaPort) {
            holder.setViewVisibility(R.id.ll_viaPort, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.ll_viaPort, View.GONE)

        }

        var ticketPriceJson: String = data.getTicketPriceJson();

        // The price text comes from the shift's ticket-price JSON through
        // DataUtils.getTicketPrice2.
        holder.setText(R.id.tv_ticket_price, DataUtils.getTicketPrice2(ticketPriceJson));
        var departureDate = data.departureDate; //发车日期
        // Reformats the date, for example "20210514" to "2021-05-14".
        departureDate = DateUtils.format(departureDate, "yyyyMMdd", "yyyy-MM-dd")
        // The time text is the date, two spaces, then the start time for onStationCode, as in
        // "2021-05-14  " followed by that time.
        var viaStations = data.viaStations;
        holder.setText(R.id.tv_bus_start_time, "${
            departureDate + "  " + DataUtils.getStartTime(viaStations, onStationCode)}")

        // Set again on each bind so the callback gets this row's BusInfoList.
        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.invoke(data)
        })
    }

}
