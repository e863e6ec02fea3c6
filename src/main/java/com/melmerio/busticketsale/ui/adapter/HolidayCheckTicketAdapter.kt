/*
 * Shows sold tickets for checking, one row per SelledTicketInfo, with bus number, start time,
 * ticket, voucher, seat and change-remark fields plus a check status. setData sorts the list by
 * bus number before holding it. bindData then compares each row with the one above, so the divider
 * appears only on the first row of each bus. setData2 keeps the list as given, so dividers match
 * buses only if the caller has already grouped the list. The start time shown depends on the
 * shared HolidayCheckTicketDatas.isShowAllTicket flag, which is read on every bind.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.HolidayCheckTicketDatas
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class HolidayCheckTicketAdapter(
    mContext: Context,
    sellecTickets: ArrayList<SelledTicketInfo>,
    layoutId: Int
) : CommonAdapter<SelledTicketInfo>(
    mContext,
    sellecTickets,
    layoutId
) {

    /**
     * Keeps the caller's order; without prior sorting, rows of one bus that are not adjacent each
     * get their own divider.
     */
    fun setData2(sellecTickets: ArrayList<SelledTicketInfo>) {
        this.mData = sellecTickets
        this.notifyDataSetChanged()
    }

    fun setData(sellecTickets: ArrayList<SelledTicketInfo>) {

        // Entries are ordered by bus number, so rows of the same bus sit next to each other
        Collections.sort(sellecTickets, object : Comparator<SelledTicketInfo> {
            override fun compare(o1: SelledTicketInfo, o2: SelledTicketInfo): Int {
                // This is plain string comparison, so "10" sorts before "9".
                return o1.busNo.compareTo(o2.busNo)
            }
        })

        // The held list is the caller's own object, which the sort has already reordered.
        this.mData = sellecTickets
        this.notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: SelledTicketInfo, position: Int) {
        // The order column counts from 1, so position 0 shows "1".
        holder.setText(R.id.tv_order, (position + 1).toString())
        holder.setText(R.id.tv_bus_num, data.busNo.toString())
        holder.setText(R.id.tv_bus_start_time, getStartTime(data.departDate, data.busStartTime).toString())

        // The divider is shown only where the bus number changes from the previous item
        var isShow: Boolean = true

        // For buses "12", "12", "15" the divider shows at rows 0 and 2 and is hidden at row 1; row
        // 0 always shows it because it has no row above.
        if(position != 0){
            var listItem = this.mData[position - 1];
            if(TextUtils.equals(listItem.busNo, data.busNo)){
                isShow = false;
            } else {
                isShow = true;
            }
        } else {
            isShow = true;
        }

         if(isShow){
             holder.setViewVisibility(R.id.front_line, View.VISIBLE)
         } else {
             holder.setViewVisibility(R.id.front_line, View.GONE)
         }

        // Each branch from here on writes the field or its visibility, so nothing bound earlier to
        // the same view stays on screen.
        if (!TextUtils.isEmpty(data.ticketNo)) {
            holder.setText(R.id.tv_ticket_no, data.ticketNo.toString())
        } else {
            holder.setText(R.id.tv_ticket_no, "")
        }

        if (!TextUtils.isEmpty(data.voucherNo)) {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.VISIBLE)
            holder.setText(R.id.tv_voucherNo_no, data.voucherNo.toString())
        } else {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.GONE)
        }

        // The change remark comes from DataUtils, and a non-empty result shows the old ticket
        // line.
        val oldTicketNo = DataUtils.getTicketChangeRemark(data)

        if (!TextUtils.isEmpty(oldTicketNo)) {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.VISIBLE)
            holder.setText(R.id.tv_old_ticket_no, oldTicketNo)
        } else {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.GONE)
        }

        if (TextUtils.equals("Y", data.ticketChargeFlag)) {
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.VISIBLE)
        } else {
            // INVISIBLE rather than GONE keeps the notice's space, so the row layout does not
            // shift between charged and other tickets.
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.INVISIBLE)
        }

        if (!TextUtils.isEmpty(data.seatNo)) {
            holder.setText(R.id.tv_seat_no, data.seatNo.toString())
        } else {
            holder.setText(R.id.tv_seat_no, "")
        }

        // Sent tickets get a plain DarkGray background in place of the click selector.
        if (data.isSended) {
            holder.setLinearLayoutBg(R.id.ll_check_item, R.color.DarkGray)
        } else {
            holder.setLinearLayoutBg(R.id.ll_check_item, R.drawable.item_click_selector)
        }

        // Special status wins over checked, and checked wins over unchecked; only the unchecked
        // text is red.
        if (data.isSpecialTicekt) {
            val tvStr = mContext.getString(R.string.special_status)
            holder.setText(R.id.tv_check_status, tvStr)
            holder.setTextColor(R.id.tv_check_status, mContext, R.color.Black)
        } else if (data.isChecked) {
            val tvStr = mContext.getString(R.string.has_check_status)
            holder.setText(R.id.tv_check_status, tvStr)
            holder.setTextColor(R.id.tv_check_status, mContext, R.color.Black)
        } else {
            val tvStr = mContext.getString(R.string.has_no_check_status)
            holder.setText(R.id.tv_check_status, tvStr)
            holder.setTextColor(R.id.tv_check_status, mContext, R.color.Red)
        }
    }

    /**
     * When isShowAllTicket is set and busStartTime is non-empty, busStartTime is shown as it is,
     * without the colon trimming that getDepartDateStr applies; otherwise the time taken from
     * departDate is used.
     */
    fun getStartTime(departDate: String, busStartTime: String): String {
        val departDateStr = getDepartDateStr(departDate)
        return if (HolidayCheckTicketDatas.isShowAllTicket) {
            if (!TextUtils.isEmpty(busStartTime)) {
                busStartTime
            } else {
                departDateStr
            }
        } else {
            departDateStr
        }
    }

    // Returns the time part after the first space, cut before its last ':' when it has two
    fun getDepartDateStr(departDate: String): String {
        // For example, "<date> 08:30:00" gives "08:30", and "<date> 08:30" stays "08:30".
        if (!TextUtils.isEmpty(departDate) && departDate.contains(" ")) {
            // Only the piece after the first space is kept, and anything after a further space is
            // dropped.
            val splits = departDate.split(" ")
            val timeStr = splits[1]
            // Two spaces in a row leave an empty second piece, which gives an empty string.
            return if (TextUtils.isEmpty(timeStr)) {
                ""
            } else if (timeStr.lastIndexOf(":") > timeStr.indexOf(":")) {
                timeStr.substring(0, timeStr.lastIndexOf(":"))
            } else {
                timeStr
            }
        }
        // Empty input, or input without a space such as a bare date, gives an empty string.
        return ""
    }
}
