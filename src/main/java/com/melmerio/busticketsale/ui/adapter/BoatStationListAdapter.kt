/*
 * Lists port names from turbojet route entries, one per row in the item_textview layout, so the
 * same data can back either a departure list or an arrival list.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2053.TurbojetList
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

/**
 * @类描述 开始的和到达的港口
 */
class BoatStationListAdapter(mContext: Context, mData: ArrayList<TurbojetList>, private val isStartStation:Boolean) : CommonAdapter<TurbojetList>(mContext, mData, R.layout.item_textview) {

    override fun bindData(holder: ViewHolder, data: TurbojetList, position: Int) {
        // isStartStation is fixed when the adapter is built: true shows fromPortName and false
        // shows toPortName. Entries that share a port show it again, because nothing is
        // deduplicated.
        if (isStartStation){
            holder.setText(R.id.tv_name,data.fromPortName)
        }else{
            holder.setText(R.id.tv_name,data.toPortName)
        }
    }
}
