/*
 * Renders per-category sales statistics as rows showing the item name, order count, ticket count
 * and an amount line. Which amounts appear depends on the logged-in user's currency setting. That
 * setting is read from the application-wide user info on every bind, so the info must be loaded
 * before the list is shown.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.mvp.model.bean.Statistic
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class BillTypeAdapter(mContext: Context, billTypes: ArrayList<Statistic>, layoutId: Int) : CommonAdapter<Statistic>(mContext, billTypes, layoutId) {

    fun setData(billTypes: ArrayList<Statistic>) {
        mData.clear()
        mData = billTypes
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: Statistic, position: Int) {
        holder.setText(R.id.tv_bill_type_name, data.getsItem() + ":")
        // Each label is joined straight onto its count with no separator, for example the order
        // label followed directly by 12.
        holder.setText(R.id.tv_bill_type_order, mContext.getString(R.string.order).toString() + "" + data.getoNum())
        holder.setText(R.id.tv_bill_type_num, mContext.getString(R.string.ticketnum).toString() + "" + data.gettNum())
        var money = ""
        // userInfo is force-unwrapped, so binding throws a NullPointerException when no user info
        // is set. It is read up to three times per row.
        money = if (TextUtils.equals("2", BaseApplication.getInstance().userInfo!!.useCurr)) {
            mContext.getString(R.string.hkd) + ":" + data.hkdAmount.toString()
        } else if (TextUtils.equals("1", BaseApplication.getInstance().userInfo!!.useCurr)) {
            mContext.getString(R.string.rmb) + ":" + data.rmbAmount.toString()
        } else if (TextUtils.equals("4", BaseApplication.getInstance().userInfo!!.useCurr)) {
            mContext.getString(R.string.amb) + ":" + data.mopAmount.toString()
        } else {
            // A useCurr other than "2", "1" or "4", null included, puts all three amounts on one
            // line. Each amount follows its rmb, hkd or amb label and a colon, with spaces between
            // them.
            mContext.getString(R.string.rmb) + ":" + data.rmbAmount.toString() + " " +
                    mContext.getString(R.string.hkd) + ":" + data.hkdAmount.toString() + " " +
                    mContext.getString(R.string.amb) + ":" + data.mopAmount.toString()
        }
        holder.setText(R.id.tv_bill_type_data, money)
    }
}
