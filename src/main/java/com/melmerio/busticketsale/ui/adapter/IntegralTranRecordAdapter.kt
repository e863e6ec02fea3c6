/*
 * Lists points transactions in item_integral_tran_record rows, each showing the order number,
 * product, transaction type, amount in the price view and a labelled transaction time; rows are
 * display-only.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res4020.TranInfoListBean
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class IntegralTranRecordAdapter(mContext: Context, mData: ArrayList<TranInfoListBean>) :
    CommonAdapter<TranInfoListBean>(mContext, mData, R.layout.item_integral_tran_record) {
    override fun bindData(holder: ViewHolder, data: TranInfoListBean, position: Int) {
        holder.setText(R.id.tv_order_no, data.commOrderNo)
        holder.setText(R.id.tv_name, data.productName)
        holder.setText(R.id.tv_tranType, data.tranTypeName)
        holder.setText(R.id.tv_price, data.tranAmount)
        // The time gets a fixed label prefix, so an empty tranDateTime still shows the label.
        holder.setText(R.id.tv_tranTime, "交易时间：${data.tranDateTime}")
    }

}
