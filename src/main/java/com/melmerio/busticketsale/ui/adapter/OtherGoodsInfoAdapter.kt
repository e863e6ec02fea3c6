/*
 * Lists products. Each row shows the name, description and stock behind fixed Chinese labels that
 * read product name, product description and stock.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res7002.ProductInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class OtherGoodsInfoAdapter(mContext: Context, mData: ArrayList<ProductInfo>, mLayoutId: Int) : CommonAdapter<ProductInfo>(mContext, mData, mLayoutId) {
    /**
     * Swaps in the caller's list object without copying it and redraws every row.
     */
    fun setData(datas: ArrayList<ProductInfo>){
        this.mData = datas
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: ProductInfo, position: Int) {
        holder.setText(R.id.tv_productName,"产品名称："+data.productName)
        holder.setText(R.id.tv_remark,"产品描述："+data.remark)
        // The inventory value is converted to text before the label is put in front of it.
        holder.setText(R.id.tv_inventory,"库存："+data.inventory.toString())
    }
}
