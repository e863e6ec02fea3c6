/*
 * Binds rent-car order records to list rows, putting each field into a fixed text view and turning
 * the order-type and status codes into display text. For each row, bindData calls getOrderType and
 * getTakeStatus for the coded fields. It also attaches a click handler that passes that row's
 * record to the callback set through setOnTagItemClickListener. setData swaps in a new list and
 * redraws every row.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.RentOrderInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class RentCarDataAdapter(mContext: Context, tradeRecords:ArrayList<RentOrderInfo>, layoutId: Int) :
    CommonAdapter<RentOrderInfo>(mContext, tradeRecords, layoutId) {

    /**
     * Optional row-click callback that stays null until set. The click handler reads it only when
     * clicked, so a listener set after rows are bound still receives their clicks.
     */
    private var mOnTagItemClick: ((RentOrderInfo) -> Unit)? = null
    fun setOnTagItemClickListener(onTagItemClickListener: (RentOrderInfo) -> Unit) {
        this.mOnTagItemClick = onTagItemClickListener
    }

    override fun bindData(holder: ViewHolder, data: RentOrderInfo, position: Int) {
        //单号
        holder.setText(R.id.tv_order_num, data.orderNo.toString())
        //日期
        holder.setText(R.id.tv_order_time, data.orderDate + " ${data.orderTime}")
        //租车类型
        val orderType = getOrderType(data.orderType)
        holder.setText(R.id.tv_order_type, orderType)
        // 订单状态
        val takeStatus = getTakeStatus(data.takeStatus)
        holder.setText(R.id.tv_order_status, takeStatus)
        //车型
        holder.setText(R.id.tv_rent_car_type, data.vehicleCategoryId.toString())
        // 用车台数
        holder.setText(R.id.tv_rent_car_num, data.useVehicleTotal.toString())
        // 起始城市
        holder.setText(R.id.tv_start_city, data.startCity.toString())
        // 目的城市
        holder.setText(R.id.tv_end_city, data.endCity.toString())
        // 用车时间
        holder.setText(R.id.tv_order_date, data.useVehicleStartDate + " ${data.useVehicleStartTime}")
        // 经营商
        holder.setText(R.id.tv_oper_name, data.orderOper.toString())

        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.invoke(data)
        })
    }

    /**
     * Unknown codes give an empty string, so the view is blanked rather than showing the raw code.
     * Code "4" uses a hard-coded literal instead of a string resource.
     */
    private fun getOrderType(orderType: String): String {
        return when (orderType) {
            "1" -> mContext.getString(R.string.spot_rent_car)
            "2" -> mContext.getString(R.string.subscribe_rent_car)
            "3" -> mContext.getString(R.string.ji_car)
            "4" -> "小程序下单"
            else -> ""
        }
    }

    /**
     * Unlike getOrderType, an unmatched code falls back to the raw code, so "5" is shown as "5".
     */
    private fun getTakeStatus(takeStatus: String): String {
        return when (takeStatus) {
            "0" -> mContext.getString(R.string.rent_car_stauts_0)
            "1" -> mContext.getString(R.string.rent_car_stauts_1)
            "2" -> mContext.getString(R.string.rent_car_stauts_2)
            "3" -> mContext.getString(R.string.rent_car_stauts_3)
            "8" -> mContext.getString(R.string.rent_car_stauts_8)
            "9" -> mContext.getString(R.string.rent_car_stauts_9)
            else -> takeStatus
        }
    }

    fun setData(rentCarOrders: ArrayList<RentOrderInfo>) {
        // Empties the old list before keeping the given list itself, not a copy.
        mData.clear()
        mData = rentCarOrders
        notifyDataSetChanged()
    }



}
