/*
 * Lists submitted bus schedules with the line name, schedule code, passenger count, plate,
 * company, driver, departure time, operator and submit time, marks added buses, and forwards a
 * tapped schedule to an optional callback. Line codes go through getBusLineName, which maps one
 * reserved code to a fixed label and looks up every other code in the application's busLines.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class KouAnBusUploadScheduleAdapter(
        mContext: Context,
        busUploadInfos: ArrayList<SubmitScheduleInfo>,
        layoutId: Int
) :
        CommonAdapter<SubmitScheduleInfo>(mContext, busUploadInfos, layoutId) {

    /**
     * This is null until setOnTagItemClickListener is called. The click handler reads it at tap
     * time, so a listener set after binding still receives taps.
     */
    private var mOnTagItemClick: ((SubmitScheduleInfo) -> Unit?)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: (dataBean: SubmitScheduleInfo) -> Unit) {
        mOnTagItemClick = onTagItemClickListener
    }

    fun setData(busUploadInfos: ArrayList<SubmitScheduleInfo>) {
        // Elements are copied into the existing list, so the adapter does not hold on to the
        // caller's list.
        mData.clear()
        mData.addAll(busUploadInfos)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: SubmitScheduleInfo, position: Int) {
        holder.setText(
                R.id.tv_bus_line,
                getBusLineName(
                        data.lineCode
                ).toString()
        )
        holder.setText(R.id.tv_bus_no, data.scheduleCode.toString())
        holder.setText(R.id.tv_send_batch_real_num, data.actualPeopleNum.toString())
        holder.setText(R.id.tv_chepiaohao, data.plateNum.toString())
        holder.setText(
                R.id.tv_start_company,
                DataUtils.getCompanyName(data.transportCompany).toString()
        )
        holder.setText(R.id.tv_driver_name, data.driver.toString())

        holder.setText(R.id.tv_bus_start_time, data.actualDepartTime.toString())
        holder.setText(R.id.tv_operId, data.operId.toString())
        holder.setText(R.id.tv_bus_upload_time, data.submitDatetime.toString())

        // Only the exact string "1" shows the badge. Null or any other value hides it with
        // INVISIBLE, which keeps its space so the row layout stays the same.
        if(TextUtils.equals("1",data.addBusFlag)){
            holder.getView<TextView>(R.id.tv_is_add_bus).visibility = View.VISIBLE
        }else{
            holder.getView<TextView>(R.id.tv_is_add_bus).visibility = View.INVISIBLE
        }
        holder.setLinearLayoutOnClickListener(R.id.ll_bill_data, object : View.OnClickListener {
            override fun onClick(view: View?) {
                mOnTagItemClick?.invoke(data)
            }
        })
    }

    private fun getBusLineName(lineCode: String): String? {
        // The reserved code is matched exactly, so it never reaches the busLines lookup.
        if(TextUtils.equals("-99990", lineCode)){
            return "繁忙报班"
        }else{
            return DataUtils.getBusLineName(
                    lineCode,
                    BaseApplication.instance.busLines
            )
        }

    }
}
