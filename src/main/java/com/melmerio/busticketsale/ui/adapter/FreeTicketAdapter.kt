/*
 * Fills one row per SetTicketPro with its id, name, type, price, count, cities and validity. Rows
 * get alternating backgrounds by position, and the IsBack marker appears only when the flag is
 * "1". setData replaces the held list and redraws.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class FreeTicketAdapter(
    mContext: Context,
    setTicketPros: ArrayList<SetTicketPro>,
    layoutId: Int
) : CommonAdapter<SetTicketPro>(mContext, setTicketPros, layoutId) {

    fun setData(setTicketPros: ArrayList<SetTicketPro>) {
        // Only the reference is replaced; the previous list is not cleared, unlike in
        // CommDataInfoAdapter.setData.
        this.mData = setTicketPros
        this.notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: SetTicketPro, position: Int) {
        // Even positions (0, 2, 4) get item_click_selector and odd ones get item_click_selector2.
        if (position % 2 == 0) {
            holder.setLinearLayoutBg(R.id.ll_bg, R.drawable.item_click_selector)
        } else {
            holder.setLinearLayoutBg(R.id.ll_bg, R.drawable.item_click_selector2)
        }
        holder.setText(R.id.tv_ticket_vouch_no, data.setTicketId.toString())
        holder.setText(R.id.tv_free_type_name, data.setTicketName.toString())
        holder.setText(R.id.tv_TicketType, data.setTicketType.toString())
        // Slashes in the price become spaces, so "12/15" shows as "12 15".
        holder.setText(R.id.tv_money, data.setTicketPrice.replace("/", " "))
        holder.setText(R.id.tv_free_type_nums, data.setTicketNum.toString())
        holder.setText(R.id.tv_shifa, data.departCity.toString())
        holder.setText(R.id.tv_arrive, data.arriveCity.toString())
        holder.setText(R.id.tv_youxiaoqi, data.effectiveDate.toString())

        // TextUtils.equals accepts null, so null or any value other than "1" hides the marker.
        holder.setViewVisibility(R.id.IsBack, if (TextUtils.equals(data.isBack, "1")) {
            View.VISIBLE
        } else {
            View.GONE
        })

    }
}
