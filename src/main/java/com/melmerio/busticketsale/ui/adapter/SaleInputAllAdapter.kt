/*
 * Renders groups of required attributes, where each row holds its own vertical nested list built
 * from one inner list through SaleInputAdapter.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res7003.SetrequiredAttribute
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class SaleInputAllAdapter(mContext: Context, mData: ArrayList<ArrayList<SetrequiredAttribute>>, mLayoutId: Int) :
    CommonAdapter<ArrayList<SetrequiredAttribute>>(mContext, mData, mLayoutId) {

    override fun bindData(holder: ViewHolder, data: ArrayList<SetrequiredAttribute>, position: Int) {
        val rvInput = holder.getView(R.id.rv_input) as RecyclerView
        // A fresh adapter and layout manager are made on every bind, so a recycled row shows only
        // its current group.
        val adapter = SaleInputAdapter(mContext, data, R.layout.item_sale_input)
        rvInput.layoutManager = LinearLayoutManager(mContext)
        rvInput.adapter = adapter
        // The label uses position plus one, so the first row is numbered 1.
        holder.setText(R.id.tv_No,"第${position+1}张")
    }



}
