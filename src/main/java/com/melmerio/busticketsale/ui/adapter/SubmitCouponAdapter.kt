/*
 * Lists coupons with a checkbox each, and greys out and disables coupons whose isEffectCommodity
 * flag is not "1". Only checkbox clicks are reported, through the base adapter's item click
 * listener with the coupon and its position. The adapter never changes isChecked itself.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res4006.CouponList
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class SubmitCouponAdapter(
    mContext: Context,
    mData: ArrayList<CouponList>
) : CommonAdapter<CouponList>(mContext, mData, R.layout.item_submit_coupon) {

    override fun bindData(holder: ViewHolder, data: CouponList, position: Int) {
        holder.setText(R.id.tv_name, data.couponName)
        val checkBox = holder.getView<CheckBox>(R.id.checkbox)
        // Set from the item on every bind so that a reused row shows this coupon's own state.
        checkBox.isChecked = data.isChecked
        if (data.isEffectCommodity == "1") {
            holder.itemView.isEnabled = true
            checkBox.isEnabled = true
            holder.setTextColor(R.id.tv_name, mContext, R.color.Black)
        } else {
            holder.itemView.isEnabled = false
            checkBox.isEnabled = false
            holder.setTextColor(R.id.tv_name, mContext, R.color.Gray)
        }
        // A disabled checkbox receives no clicks, so only applicable coupons reach the listener.
        checkBox.setOnClickListener(View.OnClickListener {
            mItemClickListener?.onItemClick(data, position)
        })
    }

}
