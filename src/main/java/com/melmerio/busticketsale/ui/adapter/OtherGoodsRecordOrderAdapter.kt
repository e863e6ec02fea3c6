/*
 * Shows one order record from the other-goods purchase history in a list row. Most fields become
 * fixed labels followed by the value, and the status text is coloured by its code. The coupon line
 * and the remark line appear only when the record has that data. The coupon arrives as a JSON
 * string that is parsed with Gson into CouponInfo, and the row background also depends on whether
 * a coupon is present.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res7004.CouponInfo
import com.melmerio.busticketsale.bean.res.res7007.MallOrderRecord
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

/**
 * Description 其他商品购票记录适配器
 */
class OtherGoodsRecordOrderAdapter(mContext: Context, mData: ArrayList<MallOrderRecord>, mLayoutId: Int) : CommonAdapter<MallOrderRecord>(mContext, mData, mLayoutId) {
    override fun bindData(holder: ViewHolder, data: MallOrderRecord, position: Int) {
        holder.setText(R.id.tv_orderNum, "订单编号:" + data.orderNo)
        holder.setText(R.id.tv_orderMoney, "订单金额:" + data.totalAmount + data.currencyType)
        holder.setText(R.id.tv_payPrice, "支付金额:" + data.payAmount + data.currencyType)
        // DateUtils reads the 14-digit yyyyMMddHHmmss timestamp and rewrites it with dashes, a
        // space and colons for display.
        holder.setText(R.id.tv_orderDate, "下单时间:" + DateUtils.format(data.orderDatetime, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"))//日期格式转换
        holder.setText(R.id.tv_ticketNum, "商品数量:" + data.ticketNum)
        holder.setText(R.id.tv_resultStatus, data.orderStatus)
        holder.setText(R.id.tv_payType, data.payType)
        holder.setText(R.id.tv_operNo, "操作员:" + data.operNo)
        //根据不同的订单状态显示不同的颜色
        if (data.orderStatusCode == "1") {
            holder.setTextColor(R.id.tv_resultStatus, mContext, R.color.RoyalBlue)
        } else {
            holder.setTextColor(R.id.tv_resultStatus, mContext, R.color.Red)
        }
        // Both branches set visibility and background because rows are recycled. If either were
        // skipped, a row could keep the coupon line or background of the record it showed before.
        if (TextUtils.isEmpty(data.couponInfo)) {
            holder.setViewVisibility(R.id.tv_couponInfo, View.GONE)
            holder.itemView.setBackgroundResource(R.color.TransGray)
        } else {
            val type = object : TypeToken<CouponInfo>() {

            }.type
            // The couponInfo string holds a JSON object, and only its couponNo field is displayed.
            val couponInfo = Gson().fromJson<Any>(data.couponInfo, type) as CouponInfo
            holder.setText(R.id.tv_couponInfo, "优惠券:" + couponInfo.couponNo)
            holder.setViewVisibility(R.id.tv_couponInfo, View.VISIBLE)
            holder.itemView.setBackgroundResource(R.drawable.item_click_selector)
        }

        //处理备注
        if (TextUtils.isEmpty(data.attributeRemark)) {
            // Hiding the line again matters for recycled rows, so a stale remark from an earlier
            // record is not left showing.
            holder.setViewVisibility(R.id.tv_beizhu, View.GONE)
        } else {
            holder.setViewVisibility(R.id.tv_beizhu, View.VISIBLE)
            holder.setText(R.id.tv_beizhu, "备注:" + data.attributeRemark)
        }
    }
}
