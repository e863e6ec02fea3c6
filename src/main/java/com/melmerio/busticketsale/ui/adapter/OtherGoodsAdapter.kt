/*
 * Lists mall categories, showing each category's name in one text view per row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res7001.MallCategoryInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class OtherGoodsAdapter(mContext: Context, mData: ArrayList<MallCategoryInfo>, mLayoutId: Int) : CommonAdapter<MallCategoryInfo>(mContext, mData, mLayoutId) {
    /**
     * Swaps in the caller's list object without copying it and redraws every row, so the rows then
     * follow that list.
     */
    fun setData(datas: ArrayList<MallCategoryInfo>){
        this.mData = datas
        notifyDataSetChanged()
    }
    override fun bindData(holder: ViewHolder, data: MallCategoryInfo, position: Int) {
        holder.setText(R.id.tv_categoryName,data.categoryName)
    }
}
