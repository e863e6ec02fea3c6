/*
 * Shows each PayType's ptName in a row and hands the clicked PayType to a listener set through
 * setOnTagItemClickListener.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2001.PayType
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class PayTypeAdapter(mContext: Context, payTypes: ArrayList<PayType>, layoutId: Int) : CommonAdapter<PayType>(mContext, payTypes, layoutId){
    /**
     * Stays null until a listener is set, and clicks before then do nothing.
     */
    private var mOnTagItemClick: ((PayType) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: (PayType) -> Unit) {
        mOnTagItemClick = onTagItemClickListener
    }

    override fun bindData(holder: ViewHolder, data: PayType, position: Int) {
        holder.setText(R.id.tv_name, data.ptName.toString())
        // The field is read when the click happens, so a listener set after the rows are bound
        // still receives clicks.
        holder.setOnItemClickListener(View.OnClickListener { view -> mOnTagItemClick?.invoke(data) })
    }
}
