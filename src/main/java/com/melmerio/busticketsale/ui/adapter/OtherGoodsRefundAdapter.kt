/*
 * Shows one ticket in the other-goods refund list with a CheckBox for selecting it. The box is
 * tied to the item's isChecked flag, so the caller reads the selection from the data list, not
 * from the views. Only tickets whose status is "1" can be ticked, and their status text is blue;
 * all others are disabled and red. Optional lines are hidden when empty, and every state is set in
 * both branches because rows are recycled.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res7006.TicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

/**
 * Description 其他商品退款适配器
 */
class OtherGoodsRefundAdapter(context: Context, datas: ArrayList<TicketInfo>, layoutId: Int) : CommonAdapter<TicketInfo>(context, datas, layoutId) {
    override fun bindData(holder: ViewHolder, data: TicketInfo, position: Int) {
        //处理skuName
        if (TextUtils.isEmpty(data.skuName)) {
            holder.setViewVisibility(R.id.tv_skuName, View.GONE)
        } else {
            holder.setViewVisibility(R.id.tv_skuName, View.VISIBLE)
            holder.setText(R.id.tv_skuName, data.skuName)
        }
        holder.setText(R.id.tv_orderNum, "订单编号:" + data.orderNo)
        holder.setText(R.id.tv_ticketNum, "票据编号:" + data.ticketNo)
        holder.setText(R.id.tv_orderDate, "下单时间:" + data.orderDate)
        if (TextUtils.isEmpty(data.validateDate)) {
            holder.setViewVisibility(R.id.tv_validateDate, View.GONE)
        } else {
            holder.setViewVisibility(R.id.tv_validateDate, View.VISIBLE)
            holder.setText(R.id.tv_validateDate, "有效期至:" + data.validateDate)
        }
        // The price is followed by the currency text that DataUtils derives from the currency
        // code.
        holder.setText(R.id.tv_price, data.ticketPrice + DataUtils.getCurrencyStr(data.currency))
        //根据不同的票据状态显示不同的颜色
        holder.setText(R.id.tv_resultStatus, data.ticketStatusName)
        val cbCheck = holder.getView(R.id.cb_check) as CheckBox

        // Any status other than "1", including null, disables the box. The enabled branch must set
        // isEnabled back to true, or a recycled row would stay disabled.
        if (data.ticketStatus != "1") {
            cbCheck.isEnabled = false
            holder.setTextColor(R.id.tv_resultStatus, mContext, R.color.Red)
        } else {
            cbCheck.isEnabled = true
            holder.setTextColor(R.id.tv_resultStatus, mContext, R.color.Blue)
        }
        // The old listener is cleared first because it still points at the item this row showed
        // before. Without this, setting isChecked would copy the new value into that other item.
        cbCheck.setOnCheckedChangeListener(null)
        cbCheck.isChecked = data.isChecked
        // Each user toggle is written back to the item, so the tick survives scrolling and
        // rebinding.
        cbCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                data.isChecked = isChecked
            }
        })
    }
}
