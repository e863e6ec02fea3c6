/*
 * Lists uploaded bus departure records and passes the tapped record to an optional callback,
 * turning line and company ids into names and joining the departure date and time. setData
 * replaces the contents in place and redraws all rows. Line names are resolved against the
 * application's busLines on every bind.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder
import com.melmerio.busticketsale.xutils.KouAnBusUploadInfo

import java.util.ArrayList

class KouAnBusUploadAdapter(
    mContext: Context,
    busUploadInfos: ArrayList<KouAnBusUploadInfo>,
    layoutId: Int
) :
    CommonAdapter<KouAnBusUploadInfo>(mContext, busUploadInfos, layoutId) {

    /**
     * This stays null until setOnTagItemClickListener runs, so taps on the row area are ignored
     * until then.
     */
    private var mOnTagItemClick: ((KouAnBusUploadInfo) -> Unit?)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: (dataBean: KouAnBusUploadInfo) -> Unit) {
        mOnTagItemClick = onTagItemClickListener
    }

    fun setData(busUploadInfos: ArrayList<KouAnBusUploadInfo>) {
        // Clearing and then copying keeps the same list object the base adapter was built with,
        // rather than swapping the reference.
        mData.clear()
        mData.addAll(busUploadInfos)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: KouAnBusUploadInfo, position: Int) {
        holder.setText(
            R.id.tv_bus_line,
            DataUtils.getBusLineName(
                data.lineId,
                BaseApplication.instance.busLines
            ).toString()
        )
        holder.setText(R.id.tv_bus_no, data.busNo.toString())
        holder.setText(R.id.tv_send_batch_real_num, data.realNum.toString())
        holder.setText(R.id.tv_chepiaohao, data.plateNum.toString())
        holder.setText(
            R.id.tv_start_company,
            DataUtils.getCompanyName(data.companyId).toString()
        )
        holder.setText(R.id.tv_driver_name, data.driverName.toString())
        // The date and start time are joined by a single space into one start-time text.
        holder.setText(R.id.tv_bus_start_time, data.departDate + " " + data.realStartTime)
        holder.setLinearLayoutOnClickListener(R.id.ll_bill_data, object : View.OnClickListener {
            override fun onClick(view: View?) {
                mOnTagItemClick?.invoke(data)
            }
        })
    }
}
