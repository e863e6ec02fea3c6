/*
 * Feeds a list adapter with schedule upload summaries, one row per SubmitScheduleInfoSummary
 * showing its line code, schedule code and uploaded passenger count; setData swaps in a new list
 * and redraws.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class KouAnBusUploadSummaryAdapter(mContext: Context, summarys: ArrayList<SubmitScheduleInfoSummary>, layoutId: Int) : CommonAdapter<SubmitScheduleInfoSummary>(mContext, summarys, layoutId) {

    /**
     * Empties the list currently held before pointing mData at the new one, so the old list object
     * is left empty for anyone still holding it.
     */
    fun setData(summarys:ArrayList<SubmitScheduleInfoSummary>) {
        mData.clear()
        mData = summarys
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: SubmitScheduleInfoSummary, position: Int) {
        holder.setText(R.id.tv_line_code_num,data.lineCodeNum+":")
        //班次号
        holder.setText(R.id.tv_schedule_code_num, mContext.getString(R.string.schedule_code_num) + data.scheduleCodeNum)
        //各车上传人数
        holder.setText(R.id.tv_actual_people_num, mContext.getString(R.string.actual_people_num) + data.actualPeopleNum)
    }
}
