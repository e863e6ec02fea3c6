/*
 * Shows each station's name in a list row and passes the tapped StationList item to a single
 * callback registered through setOnTagItemClickListener. setData swaps the backing list and
 * redraws every row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class StationListAdapter(
    mContext: Context,
    stationLists: ArrayList<StationList>,
    layoutId: Int
) : CommonAdapter<StationList>(mContext, stationLists, layoutId) {


    /**
     * Stays null until a listener is set, so taps before that do nothing.
     */
    private var mOnTagItemClick: ((StationList) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: (StationList) -> Unit) {
        mOnTagItemClick=onTagItemClickListener
    }

    fun setData(stationLists: ArrayList<StationList>) {
        mData.clear()
        mData = stationLists
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: StationList, position: Int) {
        holder.setText(R.id.tv_name, data.stationName.toString())
        // The listener captures this row's item, so the callback gets the station that is shown
        // rather than one looked up by position later.
        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.invoke(data)
        })
    }
}
