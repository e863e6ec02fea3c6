/*
 * Lists NameMessage entries as numbered rows and highlights one selected row in IndianRed while
 * the rest stay White. setSelectPosition moves the highlight by storing the index and rebinding
 * every row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.net.URLDecoder

class PaperAdapter(mContext: Context, paperNames: ArrayList<NameMessage>, layoutId: Int) : CommonAdapter<NameMessage>(mContext, paperNames, layoutId) {
    /**
     * Starts at 0, so the first row is highlighted before any selection is made. An index outside
     * the list highlights no row.
     */
    private var selectPosition = 0
    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: NameMessage, position: Int) {
        if (position == selectPosition) {
            holder.setLinearLayoutBg(R.id.ll_item, R.color.IndianRed)
        } else {
            holder.setLinearLayoutBg(R.id.ll_item, R.color.White)
        }
        // Numbering is 1-based, so position 0 shows "1".
        holder.setText(R.id.tv_position, (position + 1).toString())
        // The names are stored URL-encoded and decoded as UTF-8, so "A%20B" or "A+B" displays as
        // "A B".
        holder.setText(R.id.tv_paper_name, URLDecoder.decode(data.getTicketTypeName(), "UTF-8"))
        // A null or empty name falls back to first and last name joined by a space, and that
        // fallback is shown without decoding.
        if (TextUtils.isEmpty(data.getName())) {
            holder.setText(R.id.tv_real_user_name, data.getFstName() + " " + data.getLstName())
        } else {
            holder.setText(R.id.tv_real_user_name, URLDecoder.decode(data.getName(), "UTF-8"))
        }
        holder.setText(R.id.tv_paper_type, URLDecoder.decode(data.getIdTypeName(), "UTF-8"))
        holder.setText(R.id.tv_paper_no, data.getIdNo())
    }
}
