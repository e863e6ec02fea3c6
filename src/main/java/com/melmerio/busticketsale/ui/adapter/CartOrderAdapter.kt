/*
 * Shows each cart ticket order as a row with its number, transaction time, currency-prefixed total
 * and a localized order-type label. Callers register click and long-click callbacks, and each
 * bound row forwards its own order to them. setData replaces the whole list and redraws every row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class CartOrderAdapter(mContext: Context, cartTicketOrders: ArrayList<CartTicketOrder>, layoutId: Int) :
    CommonAdapter<CartTicketOrder>(mContext, cartTicketOrders, layoutId) {
    /**
     * Called with the tapped row's order; while it is null, taps do nothing.
     */
    private var mOnTagItemClick: ((CartTicketOrder) -> Unit)? = null

    private var mOnTagItemLongClick: ((CartTicketOrder) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: ((CartTicketOrder) -> Unit)) {
        mOnTagItemClick = onTagItemClickListener
    }

    fun setOnTagItemLongClickListener(onTagItemLongClickListener: ((CartTicketOrder) -> Unit)) {
        mOnTagItemLongClick = onTagItemLongClickListener
    }

    /**
     * Adopts the caller's list object itself rather than a copy, then refreshes all rows.
     */
    fun setData(cartTicketOrders: ArrayList<CartTicketOrder>) {
        mData = cartTicketOrders
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: CartTicketOrder, position: Int) {
        holder.setText(R.id.tv_order_no,data.orderNo.toString())
        holder.setText(R.id.tv_tran_date_time,data.tranDateTime.toString())
        // The string DataUtils derives from useCurrency is joined directly before the amount, with
        // no separator.
        holder.setText(R.id.tv_order_sums,DataUtils.getCurrencyStr(data.useCurrency)+data.orderSums)
        holder.setText(R.id.tv_order_type,getOrderType(mContext!!,data.orderType))

        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.let { it1 -> it1(data) }
        })

        holder.setOnItemLongClickListener(View.OnLongClickListener {

            mOnTagItemLongClick?.let { it1 -> it1(data) }
            // Returning true consumes the long press, so the normal click callback does not also
            // fire.
            true
        })
    }

    /**
     * Maps "doubleOrder" to the double-ticket label; "singleOrder" and any other value, including
     * an empty one, fall back to the single-ticket label.
     */
    private fun getOrderType(context: Context, orderType: String): String {
        if (TextUtils.equals("singleOrder",orderType)) {
            return context.resources.getString(R.string.single_ticket_type)
        } else if (TextUtils.equals("doubleOrder",orderType)) {
            return context.resources.getString(R.string.double_ticket_type)
        } else
        {
            return context.resources.getString(R.string.single_ticket_type)
        }

    }

}
