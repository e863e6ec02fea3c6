/*
 * Binds sold-ticket records to the rows of a ticket-check list. setData sorts the tickets by bus
 * number before storing them, and bindData compares each row with the row before it so that the
 * bus subtitle appears only on the first ticket of each bus. The displayed start time is
 * busStartTime, or else the time taken from departDate. Each row also shows status indicators:
 * ticket, voucher and seat fields, a change remark, a flag for an extra payment, a gray background
 * for sent tickets, and the check status.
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

import java.util.Collections

class BridgeCheckTicketAdapter(
    mContext: Context,
    sellecTickets: ArrayList<SelledTicketInfo>,
    layoutId: Int
) :
    CommonAdapter<SelledTicketInfo>(mContext, sellecTickets, layoutId) {

    /**
     * Stores the list in the order given, without sorting. The subtitle hiding in bindData only
     * merges adjacent tickets, so unsorted input can show the same bus subtitle more than once.
     */
    fun setData2(sellecTickets: ArrayList<SelledTicketInfo>) {
        mData = sellecTickets
        notifyDataSetChanged()
    }

    //更具班次号进行分组排序
    fun setData(sellecTickets: ArrayList<SelledTicketInfo>) {
        //排序数据
        Collections.sort(sellecTickets, Comparator<SelledTicketInfo> { o1, o2 ->
            o1.busNo.compareTo(o2.busNo)
        })

        // Collections.sort sorted the caller's list in place, and the adapter now holds that same
        // list object.
        mData = sellecTickets
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: SelledTicketInfo, position: Int) {
        // Row numbers start at 1, so position 0 shows "1".
        holder.setText(R.id.tv_order, (position + 1).toString())
        // 设置班次号
        holder.setText(R.id.tv_bus_no, data.busNo.toString())

        val departDate = data.departDate
        val busStartTime = data.busStartTime

        holder.setText(R.id.tv_start_time, getStartTime(departDate, busStartTime).toString())

        // 发车日期
        if (position != 0) {
            // This grouping depends on mData order. Tickets for one bus must sit next to each
            // other, which setData guarantees by sorting.
            val ticketInfo = mData[position - 1]
            if (TextUtils.equals(ticketInfo.busNo, data.busNo)) {
                // 和上一条数据班次号相同隐藏行走时间
                holder.setViewVisibility(R.id.ll_subtitle, View.GONE)
            } else {
                holder.setViewVisibility(R.id.ll_subtitle, View.VISIBLE)
            }
        } else {
            // 第一条数据，显示
            holder.setViewVisibility(R.id.ll_subtitle, View.VISIBLE)
        }

        // 车票号
        if (!TextUtils.isEmpty(data.ticketNo))
            holder.setText(R.id.tv_ticket_no, data.ticketNo.toString())
        else
            holder.setText(R.id.tv_ticket_no, "")

        // 凭证号
        if (!TextUtils.isEmpty(data.voucherNo)) {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.VISIBLE)
            holder.setText(R.id.tv_voucherNo_no, data.voucherNo.toString())
        } else {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.GONE)
        }

        // 提示改签的车票号与原车票号的校验结果
        val remark = DataUtils.getTicketChangeRemark(data)
        // 是否展示原票号
        if (!TextUtils.isEmpty(remark)) {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.VISIBLE)
            holder.setText(R.id.tv_old_ticket_no, remark)
        } else {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.GONE)
        }

        //是否需要补票
        if (TextUtils.equals("Y", data.ticketChargeFlag)) {
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.VISIBLE)
        } else {
            // INVISIBLE keeps the hint's layout space, unlike GONE, so rows with and without the
            // hint keep the same width.
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.INVISIBLE)
        }

        // 座位号
        if (!TextUtils.isEmpty(data.seatNo))
            holder.setText(R.id.tv_seat_no, data.seatNo.toString())
        else
            holder.setText(R.id.tv_seat_no, "")

        if (data.isSended) {
            // Sent tickets get a flat gray background instead of the clickable selector drawable.
            holder.setLinearLayoutBg(R.id.ll_check_item, R.color.DarkGray)
        } else {
            holder.setLinearLayoutBg(R.id.ll_check_item, R.drawable.item_click_selector)
        }

        // The special-ticket status takes precedence: isChecked is not consulted for special
        // tickets. Unchecked tickets are shown in red.
        if (data.isSpecialTicekt) {
            // 特殊车票
            val desc = mContext.getString(R.string.special_status)
            holder.setText(R.id.tv_check_status, desc)
            holder.setTextColor(R.id.tv_check_status, mContext, R.color.Black)
        } else {
            if (data.isChecked) {
                val desc = mContext.getString(R.string.has_check_status)
                holder.setText(R.id.tv_check_status, desc)
                holder.setTextColor(R.id.tv_check_status, mContext, R.color.Black)
            } else {
                val desc = mContext.getString(R.string.has_no_check_status)
                holder.setText(R.id.tv_check_status, desc)
                holder.setTextColor(R.id.tv_check_status, mContext, R.color.Red)
            }
        }
    }

    /**
     * busStartTime wins when it is non-empty. Otherwise the time portion of departDate is used,
     * e.g. a departDate of "D 08:30:00" gives "08:30".
     */
    fun getStartTime(departDate: String, busStartTime: String): String {
        if (!TextUtils.isEmpty(busStartTime)) {
            return busStartTime
        }
        return getDepartDateStr(departDate)
    }

    fun getDepartDateStr(departDate: String): String {
        // The value needs a space separating the date from the time. Only the second
        // space-separated token is used, and no space gives "".
        if (TextUtils.isEmpty(departDate) || !departDate.contains(" ")) {
            return ""
        }
        val str = departDate.split(" ")[1]
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        // Drops everything from the last ':' on only when there are two, so "08:30:00" gives
        // "08:30" and "08:30" stays as it is.
        if (str.lastIndexOf(":") > str.indexOf(":")) {
            return str.substring(0, str.lastIndexOf(":"))
        }
        return str
    }

}
