/*
 * Shows one statistics row per item, with separate columns for the item name, three currency
 * amounts, the order count and the ticket count. setData swaps in a new list and redraws every
 * row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.mvp.model.bean.Statistic
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class BillTypeAdapter2(mContext: Context, billTypes: ArrayList<Statistic>, layoutId: Int) : CommonAdapter<Statistic>(mContext, billTypes, layoutId) {

    fun setData(billTypes: ArrayList<Statistic>) {
        // Clearing first empties the old list object itself, so any other holder of it also sees
        // it empty.
        mData.clear()
        mData = billTypes
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Statistic, position: Int) {
        holder.setText(R.id.tv_sItem, data.getsItem() + ":")
        // Every value here is force-unwrapped, so one null amount or count throws a
        // NullPointerException while that row binds, rather than leaving the field blank.
        holder.setText(R.id.tv_RMBAmount, data.rmbAmount!!)
        holder.setText(R.id.tv_HKDAmount, data.hkdAmount!!)
        holder.setText(R.id.tv_AMAmount, data.mopAmount!!)
        holder.setText(R.id.tv_oNum, data.getoNum()!!)
        holder.setText(R.id.tv_tNum, data.gettNum()!!)
    }

}
