/*
 * Shows one row per transferable ticket with its ticket and schedule numbers, transfer kind,
 * company, departure and arrival city and station, departure date and remark. The kind code and
 * the company code are turned into display text before binding, and nothing in a row is clickable
 * here.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6030.TransferTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

/**
 * 车票转移信息列表adapter
 */
class TicketTransferAdapter(
    mContext: Context,
    ticketInfoList: ArrayList<TransferTicketInfo>,
    layoutId: Int
) : CommonAdapter<TransferTicketInfo>(mContext, ticketInfoList, layoutId) {


    /**
     * Empties the currently held list object unless it is the given one, then keeps the given list by reference and redraws
     * all rows.
     */
    fun setData(ticketInfoList: ArrayList<TransferTicketInfo>) {
        // Clearing the held list when it is the same object as the argument would empty the new
        // data too, hence the identity check.
        if (mData !== ticketInfoList) mData.clear()
        mData = ticketInfoList
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: TransferTicketInfo, position: Int) {
        holder.setText(R.id.tv_chepiaohao, data.ticketNo.toString())
        holder.setText(R.id.tv_chepaihao, data.scheduleNo.toString())
        holder.setText(R.id.tv_yewuleibie, getTransferKindStr(data.transferType).toString())
        // The company code is shown as whatever name DataUtils.getCompanyName returns for it.
        holder.setText(R.id.tv_start_company, DataUtils.getCompanyName(data.company).toString())
        holder.setText(R.id.tv_start_city, data.departCityName.toString())
        holder.setText(R.id.tv_end_city, data.arriveCityName.toString())
        holder.setText(R.id.tv_start_station, data.departSiteName.toString())
        holder.setText(R.id.tv_end_station, data.arriveSiteName.toString())
        holder.setText(R.id.tv_the_start_time, data.departDate.toString())
        holder.setText(R.id.tv_remarks, data.remark.toString())
    }

    private fun getTransferKindStr(kindCode: String): String {
        // Only codes "1" to "3" map to string resources. Matching is on the exact string, so "01"
        // or " 1" gives the empty result.
        return when (kindCode) {
            "1" -> mContext.getString(R.string.transfer_kind_1)
            "2" -> mContext.getString(R.string.transfer_kind_2)
            "3" -> mContext.getString(R.string.transfer_kind_3)
            else -> ""
        }
    }
}
