/*
 * Shows each city as a single row that holds only its name, with no click handling of its own.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.json.CityInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class CityInfoAdapter(mContext: Context, mData: ArrayList<CityInfo>, layoutId: Int) :
    CommonAdapter<CityInfo>(mContext, mData, layoutId) {

    override fun bindData(holder: ViewHolder, data: CityInfo, position: Int) {
        val cityName = data.cityName
        holder.setText(R.id.tv_name,cityName)
    }

}
