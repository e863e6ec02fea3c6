/*
 * Lists ticket types, each with a count and plus and minus buttons. The buttons do not change the
 * count themselves. They report the type code and the proposed new count through two callbacks. A
 * row's number changes only after the data is updated and rebound, for example through setData.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class TicketTypeAdapter(
    mContext: Context,
    ticketTypes: ArrayList<TicketTypeEntity>,
    layoutId: Int
) : CommonAdapter<TicketTypeEntity>(mContext, ticketTypes, layoutId) {

    /**
     * Both callbacks take the type code and the new count, and they stay null until set, so taps
     * before then are ignored.
     */
    private var mOnAddImgClick:((String,Int)->Unit)? = null

    private var mOnDeleteImgClick:((String,Int)->Unit)? = null


    fun setOnAddImgClickListener(mOnAddImgClick:(String,Int)->Unit) {
        this.mOnAddImgClick=mOnAddImgClick
    }

    fun setOnDeleteImgClickListener(mOnDeleteImgClick:(String,Int)->Unit) {
        this.mOnDeleteImgClick=mOnDeleteImgClick
    }

    fun setData(ticketTypes: ArrayList<TicketTypeEntity>){
        // Skips clearing when the caller passes back the held list, which would otherwise empty
        // the data being set.
        if (mData !== ticketTypes) mData.clear()
        mData = ticketTypes
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: TicketTypeEntity, position: Int) {
        holder.setText(R.id.tv_ticket_type, data.typeName.toString())
        holder.setText(R.id.tv_ticket_num, data.num.toString())
        holder.setImgOnClickListener(R.id.iv_plus_num_ticket,object : View.OnClickListener{
            override fun onClick(v: View?) {
                // No upper bound is applied here; for example, a count of 3 reports (typeCode, 4).
                mOnAddImgClick?.invoke(data.typeCode,data.num + 1)
            }
        })
        holder.setImgOnClickListener(R.id.iv_minus_num_ticket, object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Keeps the reported count from going negative: a count of 2 reports 1, and a
                // count of 0 reports nothing.
                if (data.num>0) {
                    mOnDeleteImgClick?.invoke(data.typeCode,data.num - 1)
                }
            }
        })
    }
}
