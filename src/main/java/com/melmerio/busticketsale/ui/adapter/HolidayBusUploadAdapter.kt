/*
 * Lists uploaded holiday bus departures, one row per HolidayBusUploadInfo, and reports a tap on a
 * row's ll_bill_data area to a registered callback. Line and company names come from DataUtils,
 * and the line name is looked up in the bus lines held by BaseApplication's instance. setData
 * refills the existing list in place rather than swapping the reference.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder
import com.melmerio.busticketsale.xutils.HolidayBusUploadInfo

import java.util.ArrayList

class HolidayBusUploadAdapter(
    mContext: Context,
    busUploadInfos: ArrayList<HolidayBusUploadInfo>,
    layoutId: Int
) : CommonAdapter<HolidayBusUploadInfo>(
    mContext,
    busUploadInfos,
    layoutId
) {

    /**
     * Stays null until a listener is set, and taps are ignored until then.
     */
    private var mOnTagItemClick: ((HolidayBusUploadInfo) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: ((HolidayBusUploadInfo) -> Unit)) {
        this.mOnTagItemClick = onTagItemClickListener
    }

    fun setData(busUploadInfos: ArrayList<HolidayBusUploadInfo>) {
        // Clearing before addAll keeps the same list object; passing that same object back would
        // leave it empty, since it is cleared before it is copied from.
        this.mData.clear()
        this.mData.addAll(busUploadInfos)
        this.notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: HolidayBusUploadInfo, position: Int) {
        holder.setText(R.id.tv_bus_line_name,
                DataUtils.getBusLineName(data.lineId, BaseApplication.getInstance().busLines).toString()
        )
        holder.setText(R.id.tv_bus_num, data.busNo.toString())
        holder.setText(R.id.tv_send_batch_real_num, data.realNum.toString())
        holder.setText(R.id.tv_chepiaohao, data.plateNum.toString())
        holder.setText(R.id.tv_start_company, DataUtils.getCompanyName(data.companyId).toString())
        holder.setText(R.id.tv_driver_name, data.driverName.toString())
        // Shows the depart date and the actual start time joined by one space.
        holder.setText(R.id.tv_bus_start_time, (data.departDate + " " + data.realStartTime).toString())
        // Only the ll_bill_data layout reacts to taps, and the callback receives the item bound
        // here.
        holder.setLinearLayoutOnClickListener(R.id.ll_bill_data,
                View.OnClickListener { _ -> mOnTagItemClick?.invoke(data) })
    }
}
