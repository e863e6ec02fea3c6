/*
 * Shows line dictionary entries by dictName as tappable rows. A tap passes that row's Dict to the
 * callback set with setOnTagItemClickListener, and nothing happens while none is set.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class BusLineAdapter(mContext: Context, lineInfoList: ArrayList<Dict>, layoutId: Int) : CommonAdapter<Dict>(mContext, lineInfoList, layoutId) {
    private var mOnTagItemClick: ((data: Dict) -> Unit)? = null


    fun setOnTagItemClickListener(onTagItemClickListener: (data: Dict) -> Unit) {
        this.mOnTagItemClick = onTagItemClickListener
    }

    fun setData(lineInfoList: ArrayList<Dict>) {
        // Empties the list currently held before the new one is handed to the base adapter.
        getMData().clear();
        setMData(lineInfoList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Dict, position: Int) {

        val lineName = data.dictName
        holder.setText(R.id.tv_name, lineName)

        // Set again on each bind so a reused row passes its current Dict.
        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.invoke(data)
        })
    }
}
