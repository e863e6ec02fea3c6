/*
 * Shows each CommDataInfo's value as a one-line name and passes a tapped entry to a callback the
 * screen registers; setData swaps in a new list and redraws.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.CommDataInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class CommDataInfoAdapter(
    mContext: Context,
    cityList: ArrayList<CommDataInfo>,
    layoutId: Int
) : CommonAdapter<CommDataInfo>(mContext, cityList, layoutId) {


    /**
     * Stays null until setOnTagItemClickListener runs, so taps before then do nothing.
     */
    private var mOnTagItemClick: ((CommDataInfo) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: ((CommDataInfo) -> Unit)) {
        this.mOnTagItemClick = onTagItemClickListener
    }

    fun setData(dateInfos: ArrayList<CommDataInfo>) {
        this.mData.clear()
        // The old list is emptied first, then the field holds the caller's list itself.
        this.mData = dateInfos
        this.notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: CommDataInfo, position: Int) {
        holder.setText(R.id.tv_name, data.value.toString())
        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.invoke(data)
        })
    }
}
