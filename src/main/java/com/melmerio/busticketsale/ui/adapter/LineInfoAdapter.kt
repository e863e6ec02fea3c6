/*
 * Lists line names as text rows, marking in red those that begin with the selected bus number and
 * passing a tapped name to the callback set by setOnTagItemClickListener.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class LineInfoAdapter(mContext: Context, lineInfoList: ArrayList<String>, layoutId: Int) : CommonAdapter<String>(mContext, lineInfoList, layoutId) {

    /**
     * Starts empty, and every string starts with "", so all rows are red until setData supplies a
     * bus number.
     */
    private var defaultBusNo = ""
    private var mOnTagItemClick: ((String) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: ((String) -> Unit)) {
        mOnTagItemClick = onTagItemClickListener
    }
    fun setData(selectBusNo: String, lineInfoList: ArrayList<String>) {
        mData = lineInfoList
        defaultBusNo = selectBusNo
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: String, position: Int) {
        //以选中车次开头的线路标红
        if (data.startsWith(defaultBusNo)) {
            holder.setTextColor(R.id.tv_name, mContext, R.color.Red)
        } else {
            holder.setTextColor(R.id.tv_name, mContext, R.color.Black)
        }

        holder.setText(R.id.tv_name, data)

        holder.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnTagItemClick?.invoke(data)
            }
        })

    }


}
