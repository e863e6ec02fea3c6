/*
 * Shows settlement totals as one row per record. bindData turns each record's currency code into a
 * label through getTypeName and shows the paid amount after a string-resource prefix, and setData
 * replaces the backing list and redraws.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.RentOrderSettlementStatisticInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class RentCarTypeAdapter(mContext: Context, billTypes:ArrayList<RentOrderSettlementStatisticInfo>, layoutId: Int) :
    CommonAdapter<RentOrderSettlementStatisticInfo>(mContext, billTypes, layoutId) {

    override fun bindData(holder: ViewHolder, data: RentOrderSettlementStatisticInfo, position: Int) {
        val settCurrency = data.settCurrency
        val name = getTypeName(settCurrency)
        holder.setText(R.id.tv_type_name, "$name:")
        holder.setText(R.id.tv_type_data, mContext.getString(R.string.order) + data.orderAmountPaid.toString())
    }

    /**
     * Codes "1", "2" and "4" map to string resources. Any other code, "3" included, keeps the
     * hard-coded fallback literal.
     */
    private fun getTypeName(currency: String): String {
        var name = "未知";
        when (currency) {
            "1" -> name = mContext.getString(R.string.rmb)
            "2" -> name = mContext.getString(R.string.hkd)
            "4" -> name = mContext.getString(R.string.amb)
        }
        return name
    }

    fun setData(billTypes: ArrayList<RentOrderSettlementStatisticInfo>) {
        // Empties the previous list, then keeps the given list itself rather than a copy.
        mData.clear()
        mData = billTypes
        notifyDataSetChanged()
    }



}
