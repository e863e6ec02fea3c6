/*
 * Shows stations as a list with one text row per entry holding only the station name, with no
 * click handling or data swapping of its own.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.json.StationInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class StationInfoAdapter(mContext: Context, mData: ArrayList<StationInfo>, layoutId: Int) :
    CommonAdapter<StationInfo>(mContext, mData, layoutId) {

    override fun bindData(holder: ViewHolder, data: StationInfo, position: Int) {
        val stationName = data.stationName
        holder.setText(R.id.tv_name,stationName)

    }



}
