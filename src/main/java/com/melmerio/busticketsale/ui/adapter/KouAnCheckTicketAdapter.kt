/*
 * Lists sold tickets for checking. setData sorts by busNo and copies into mData, while setData2
 * swaps the list in unsorted. bindData compares each row with the one above to show the bus header
 * only at the start of each run of equal busNo, and takes the start time from getStartTime, which
 * falls back on the time part of departDate. Rows also show ticket, voucher, seat and change
 * details, a surcharge mark, grey shading once sent, and a check status.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class KouAnCheckTicketAdapter(mContext: Context, sellecTickets: ArrayList<SelledTicketInfo>, layoutId: Int) : CommonAdapter<SelledTicketInfo>(mContext, sellecTickets, layoutId) {
    /**
     * 直接替换数据刷新车票状态，不排序
     */
    fun setData2(sellecTickets: ArrayList<SelledTicketInfo>) {
        // Without the sort, tickets of one bus that are not next to each other each get their own
        // header row, since bindData compares only with the row directly above.
        mData=sellecTickets
        notifyDataSetChanged()
    }

    fun setData(sellecTickets: ArrayList<SelledTicketInfo>) {
        // Tickets are ordered by busNo, and Collections.sort is stable, so tickets of the same bus
        // keep their incoming order.
        Collections.sort(sellecTickets, object : Comparator<SelledTicketInfo> {
            override fun compare(o1: SelledTicketInfo, o2: SelledTicketInfo): Int {
                return o1.busNo.compareTo(o2.busNo)
            }
        })
        mData.clear()
        mData.addAll(sellecTickets)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: SelledTicketInfo, position: Int) {
        //序号
        holder.setText(R.id.tv_order, (position + 1).toString())
        //班次号
        holder.setText(R.id.tv_bus_no, data.busNo.toString())
        val departDate = data.departDate
        val busStartTime = data.busStartTime
        //发车时间
        holder.setText(R.id.tv_bus_start_time, getStartTime(departDate, busStartTime).toString())
        //同一班次连续的车票只在第一张显示班次行
        if (position != 0) {
            // Relies on the order of mData: after setData the sort has grouped equal busNo, so
            // only the first of a group shows ll_line_code_num. Both outcomes are set explicitly
            // so the row never keeps a state from an earlier bind.
            val ticketInfo = mData.get(position - 1)
            if (TextUtils.equals(ticketInfo.busNo, data.busNo)) {
                holder.setViewVisibility(R.id.ll_line_code_num, View.GONE)
            } else {
                holder.setViewVisibility(R.id.ll_line_code_num, View.VISIBLE)
            }
        } else {
            holder.setViewVisibility(R.id.ll_line_code_num, View.VISIBLE)
        }
        //车票号
        if (!TextUtils.isEmpty(data.ticketNo)) {
            holder.setText(R.id.tv_ticket_no, data.ticketNo.toString())
        } else {
            holder.setText(R.id.tv_ticket_no, "")
        }

        //pos票号码
        if (!TextUtils.isEmpty(data.voucherNo)) {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.VISIBLE)
            holder.setText(R.id.tv_voucherNo_no, data.voucherNo.toString())
        } else {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.GONE)
        }
        //旧车票号 改签信息
        val ticketChangeRemark = DataUtils.getTicketChangeRemark(data)
        if (!TextUtils.isEmpty(ticketChangeRemark)) {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.VISIBLE)
            holder.setText(R.id.tv_old_ticket_no, ticketChangeRemark)
        } else {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.GONE)
        }

        //补差
        if (TextUtils.equals("Y", data.ticketChargeFlag)) {
            // Only an exact "Y" shows the mark; INVISIBLE rather than GONE keeps the view's space
            // so the row layout does not shift.
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.VISIBLE)
        } else {
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.INVISIBLE)
        }

        //座位号
        if (!TextUtils.isEmpty(data.seatNo)) {
            holder.setText(R.id.tv_seat_no, data.seatNo.toString())
        } else {
            holder.setText(R.id.tv_seat_no, "")
        }

        //设置item背景
        //已送走灰色显示
        if (data.isSended) {
            holder.setLinearLayoutBg(R.id.ll_check_item, R.color.DarkGray)
        } else {
            holder.setLinearLayoutBg(R.id.ll_check_item, R.drawable.item_click_selector)
        }
        //检票状态
        if (data.isSpecialTicekt) {
            val string = mContext.getString(R.string.special_status)
            holder.setText(R.id.tv_check_status, string)
            holder.setTextColor(R.id.tv_check_status, mContext, R.color.Black)
        } else if (data.isChecked) {
            val string = mContext.getString(R.string.has_check_status)
            holder.setText(R.id.tv_check_status, string)
            holder.setTextColor(R.id.tv_check_status, mContext, R.color.Black)
        } else {
            val string = mContext.getString(R.string.has_no_check_status)
            holder.setText(R.id.tv_check_status, string)
            holder.setTextColor(R.id.tv_check_status, mContext, R.color.Red)
        }

    }

    fun getStartTime(departDate: String, busStartTime: String): String {
        // An empty busStartTime falls back on departDate, e.g. busStartTime "" with departDate
        // "<date> 08:30:00" gives "08:30".
        if (!TextUtils.isEmpty(busStartTime)) {
            return busStartTime
        } else {
            return getDepartDateStr(departDate)
        }
    }

    /**
     * Gives the time part of departDate without its seconds, e.g. "<date> 08:30:00" gives
     * "08:30", and "<date> 08:30" stays "08:30".
     */
    fun getDepartDateStr(departDate: String): String {
        if (TextUtils.isEmpty(departDate)) {
            return ""
        }
        if (departDate.isEmpty() || !departDate.contains(" ")) {
            return ""
        }
        // Only the part after the first space is used; two spaces in a row make that part empty,
        // so "<date>  08:30" returns "".
        val split = departDate.split(" ")
        val depart = split.get(1)
        if (TextUtils.isEmpty(depart)) {
            return ""
        }
        val index = depart.lastIndexOf(":")
        // Cuts at the last colon only when there are at least two colons, so "08:30:00" loses
        // ":00" while "08:30", or a string with no colon, comes back whole.
        if (index > depart.indexOf(":")) {
            return depart.substring(0, index)
        }
        return depart
    }


}
