/*
 * Lists operation records, one row per OperateDetail, and fills four text views with its time,
 * organisation name, person and info text.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2049.OperateDetail
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class OperateAdapter(mContext: Context, operateList: ArrayList<OperateDetail>, layoutId: Int) : CommonAdapter<OperateDetail>(mContext, operateList, layoutId) {
    /**
     * Each call fills one view, found by id, in the row layout given to the constructor.
     */
    override fun bindData(holder: ViewHolder, data: OperateDetail, position: Int) {
        holder.setText(R.id.tv_operate_time,data.operateDateTime.toString())
        holder.setText(R.id.tv_operate_org,data.operateOrgName.toString())
        holder.setText(R.id.tv_operate_person,data.operatePerson.toString())
        holder.setText(R.id.tv_operate_info,data.operateInfo.toString())
    }
}
