/*
 * Binds member coupon entries into item_integral_coupon rows, showing the name, the labelled
 * coupon id, the kind, the use flag and the labelled validity date, plus a route line only when
 * both cities are known.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res4016.MemCouponInfoListBean
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class IntegralCouponAdapter(mContext: Context, mData: ArrayList<MemCouponInfoListBean>) :
    CommonAdapter<MemCouponInfoListBean>(mContext, mData, R.layout.item_integral_coupon) {
    override fun bindData(holder: ViewHolder, data: MemCouponInfoListBean, position: Int) {
        holder.setText(R.id.tv_couponName, data.couponName)
        holder.setText(R.id.tv_couponId, "券号：${data.couponId}")
        holder.setText(R.id.tv_couponKind, data.couponKind)

        holder.setText(R.id.tv_useFlag, data.useFlag)
        holder.setText(R.id.tv_validityDate, "有效期：${data.validityDate}")
        // Both cities must be non-empty to show the route; visibility is set on both branches
        // because a reused holder may still carry the state of the last row it showed.
        if (data.startCity.isNullOrEmpty() || data.endCity.isNullOrEmpty()) {
            holder.setViewVisibility(R.id.tv_line, View.GONE)
        } else {
            holder.setViewVisibility(R.id.tv_line, View.VISIBLE)
            holder.setText(R.id.tv_line, "${data.startCity} -> ${data.endCity}")
        }
    }
}
