/*
 * Shows voucher results from an integral exchange by reusing the coupon row layout: the name and
 * use-flag views are hidden, and the voucher number, ticket type, effective date and an optional
 * depart-to-arrive route fill the rest.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class IntegralExchangeResultAdapter(mContext: Context, mData: ArrayList<SetTicketInfo>) :
    CommonAdapter<SetTicketInfo>(mContext, mData, R.layout.item_integral_coupon) {
    override fun bindData(holder: ViewHolder, data: SetTicketInfo, position: Int) {
        holder.setViewVisibility(R.id.tv_couponName, View.GONE)
        holder.setViewVisibility(R.id.tv_useFlag, View.GONE)
        holder.setText(R.id.tv_couponId, "券号：${data.voucherNo}")
        holder.setText(R.id.tv_couponKind, data.ticketType)

        holder.setText(R.id.tv_validityDate, "有效期：${data.effectiveDate}")
        // A null or empty city on either end hides the route; for example, a departCity that is
        // set with an empty arriveCity gives no line.
        if (data.departCity.isNullOrEmpty() || data.arriveCity.isNullOrEmpty()) {
            holder.setViewVisibility(R.id.tv_line, View.GONE)
        } else {
            holder.setViewVisibility(R.id.tv_line, View.VISIBLE)
            holder.setText(R.id.tv_line, "${data.departCity} -> ${data.arriveCity}")
        }
    }
}
