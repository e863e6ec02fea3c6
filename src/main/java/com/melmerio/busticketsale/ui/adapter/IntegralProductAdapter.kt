/*
 * Renders exchangeable products in item_integral_product rows, showing the name with the exchange
 * kind in parentheses, so a product "Cup" of kind "Gift" reads "Cup(Gift)", and putting the points
 * cost into the price view.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res4016.MemProductInfoListBean
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class IntegralProductAdapter(mContext: Context, mData: ArrayList<MemProductInfoListBean>) :
    CommonAdapter<MemProductInfoListBean>(mContext, mData, R.layout.item_integral_product) {
    override fun bindData(holder: ViewHolder, data: MemProductInfoListBean, position: Int) {
        holder.setText(R.id.tv_name, "${data.productName}(${data.exchangeKindName})")
        holder.setText(R.id.tv_price, data.exchangePoints)
    }
}
