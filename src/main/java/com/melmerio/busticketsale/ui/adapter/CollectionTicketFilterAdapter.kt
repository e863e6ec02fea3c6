/*
 * Lists sold tickets as checkable rows so the user can pick some and gather them with
 * getAllCheckedTicketList. Each ticket's isChecked flag is the source of truth: a click copies the
 * checkbox state into it, and binding copies it back onto the box. Choices therefore survive
 * scrolling and refreshes.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class CollectionTicketFilterAdapter(
    mContext: Context,
    ticketList: ArrayList<SelledTicketInfo>,
    layoutId: Int
) : CommonAdapter<SelledTicketInfo>(mContext, ticketList, layoutId) {

    fun setData(ticketList: ArrayList<SelledTicketInfo>) {
        // Refills the existing list object rather than adopting the caller's list.
        mData.clear()
        mData.addAll(ticketList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: SelledTicketInfo, position: Int) {
        var showMsg = StringBuilder()
        // An isVoucher of "1" shows the voucher number, cities and expiry date. Any other value,
        // null included, shows the ticket number, bus, cities and departure date and time.
        if (TextUtils.equals("1", data.isVoucher)) {
            showMsg.append("券票號:"+data.ticketNo+"\n"+
                    "出發城市:"+data.departureCity+"\n"+
                    "到達城市:"+data.arrivalCity+"\n"+
                    "有效期至:"+data.effectDate)
        } else {
            showMsg.append("車票號:"+data.ticketNo+"\n"+
                    "班次號:"+data.busNo+"\n"+
                    "出發城市:"+data.departureCity+"\n"+
                    "到達城市:"+data.arrivalCity+"\n"+
                    "發車時間:"+data.departureDate+" "+data.departureTime)
        }


        holder.setText(R.id.tv_check_bus_no,showMsg.toString())
        holder.setCheckBoxOnClickListener(R.id.cb_bus_no,View.OnClickListener {
            checkBoxClick(holder,data)
        })
        // Restores the box from the model, so a reused row shows this ticket's own choice.
        if (data.isChecked) {
            holder.setCheckBox(R.id.cb_bus_no,true)
        } else {
            holder.setCheckBox(R.id.cb_bus_no,false)
        }

    }

    fun getAllCheckedTicketList(): ArrayList<SelledTicketInfo> {
        val ticketList = arrayListOf<SelledTicketInfo>()
        for (ticketInfo in mData) {
            if (ticketInfo.isChecked) {
                ticketList.add(ticketInfo)
            }
        }
        return ticketList
    }

    private fun checkBoxClick(holder: ViewHolder,data: SelledTicketInfo) {
        data.isChecked = holder.getCheckBoxStatus(R.id.cb_bus_no)
    }

}
