/*
 * Fills one row of the other-goods statistics table from a Statistics record. The item name, two
 * counts, and the HKD and RMB amounts are shown exactly as received, with no calculation or
 * formatting in the adapter.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res7007.Statistics
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

/**
 * Description 其他查询统计适配器
 */
class OtherGoodsRecordStatisticsAdapter(mContext: Context, mData: ArrayList<Statistics>, mLayoutId: Int) : CommonAdapter<Statistics>(mContext, mData, mLayoutId) {
    override fun bindData(holder: ViewHolder, data: Statistics, position: Int) {
        holder.setText(R.id.tv_sItem, data.getsItem())
        holder.setText(R.id.tv_oNum, data.getoNum())
        holder.setText(R.id.tv_tNum, data.gettNum())
        holder.setText(R.id.tv_HKDAmount, data.hkdAmount)
        holder.setText(R.id.tv_RMBAmount, data.rmbAmount)
    }
}
