/*
 * Shows line dictionary entries as name rows and reports the tapped DictBean through an optional
 * callback; setData swaps in a new list and redraws every row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.DictBean
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class KouAnBusLineAdapter(
    mContext: Context,
    lineInfoList: ArrayList<DictBean>,
    layoutId: Int
) :
    CommonAdapter<DictBean>(mContext, lineInfoList, layoutId) {

    /**
     * This stays null until setOnTagItemClickListener is called, so taps before that do nothing.
     */
    private var mOnTagItemClick: ((DictBean) -> Unit?)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: (dataBean: DictBean) -> Unit) {
        mOnTagItemClick = onTagItemClickListener
    }

    fun setData(lineInfoList: ArrayList<DictBean>) {
        mData.clear()
        // The adapter now holds the passed list itself, so later changes the caller makes to it
        // appear on the next refresh.
        this.mData = lineInfoList
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: DictBean, position: Int) {
        holder.setText(R.id.tv_name, data.name)
        holder.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mOnTagItemClick?.invoke(data)
            }
        })
    }
}
