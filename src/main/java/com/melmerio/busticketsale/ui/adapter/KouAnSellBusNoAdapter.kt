/*
 * Lists bus numbers for sale, each row showing busNo and its ticketPrice followed by a currency
 * label that DataUtils derives from that same price.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.mvp.model.bean.KouAnBusEntity
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

/**
 * 描述：口岸车次显示
 */
class KouAnSellBusNoAdapter(mContext: Context, busEntitys: ArrayList<KouAnBusEntity>, layoutId: Int) : CommonAdapter<KouAnBusEntity>(mContext, busEntitys, layoutId) {
    /**
     * Replaces the held list reference without copying or clearing it, then redraws.
     */
    fun setData(data: ArrayList<KouAnBusEntity>) {
        mData=data
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: KouAnBusEntity, position: Int) {
        holder.setText(R.id.tv_bus_no, data.busNo.toString())
        holder.setText(R.id.tv_ticket_price, data.ticketPrice + " " + DataUtils.getCurrencyStr(data.ticketPrice))
    }
}
