/*
 * Binds each transaction record to a row of text fields in a bill list. It shades the row by the
 * record's status code and hands the tapped record to a callback that the screen registers.
 * setData swaps the backing list and redraws every row. The callback may be set before or after
 * binding, because it is looked up only when a row is tapped.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2010.TransRecord
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class BillDataAdpater(mContext: Context, tradeRecords: ArrayList<TransRecord>, layoutId: Int) : CommonAdapter<TransRecord>(mContext, tradeRecords, layoutId) {
    /**
     * Stays null until setOnTagItemClickListener is called, and while it is null, row taps do
     * nothing.
     */
    private var mOnTagItemClick: ((TransRecord) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: (TransRecord) -> Unit) {
        mOnTagItemClick = onTagItemClickListener
    }

    fun setData(tradeRecords: ArrayList<TransRecord>) {
        // Clearing before reassigning empties the previous list object itself, so anything still
        // holding it sees it empty. The new list is then used as given.
        mData.clear()
        mData = tradeRecords
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: TransRecord, position: Int) {
        holder.setText(R.id.tv_order_no, data.orderNo.toString())
        holder.setText(R.id.tv_bus_no, data.busNo.toString())
        holder.setText(R.id.tv_departure_station, data.departCity.toString())
        holder.setText(R.id.tv_destination_stations, data.arriveCity.toString())
        holder.setText(R.id.tv_trade_time, data.tranDateTime.toString())
        holder.setText(R.id.tv_pay_time, data.payDateTime.toString())
        holder.setText(R.id.tv_tickets_number, data.ticketNum.toString())
        holder.setText(R.id.tv_order_status, data.orderStatus.toString())
        holder.setText(R.id.tv_trade_price, data.totalAmount.toString())
        holder.setText(R.id.tv_currency_type, data.currencyType.toString())
        holder.setText(R.id.tv_pay_type, data.payType.toString())
        holder.setText(R.id.tv_operator_no, data.operNo.toString())
        holder.setText(R.id.tv_order_kind, data.orderKindDesc.toString())
        // TextUtils.equals accepts null. A status code of "2" gives a Gainsboro background, and
        // any other value, null included, gives White, so a recycled row never keeps the shaded
        // colour.
        if (TextUtils.equals("2", data.orderStatusCode)) {
            holder.setLinearLayoutBg(R.id.ll_bill_data, R.color.Gainsboro)
        } else {
            holder.setLinearLayoutBg(R.id.ll_bill_data, R.color.White)
        }
        holder.setOnItemClickListener(View.OnClickListener {
            if (mOnTagItemClick != null) {
                mOnTagItemClick?.invoke(data)
            }
        })
    }
}
