/*
 * Shows sold tickets on the check screen, one row per ticket with bus number, departure time,
 * ticket, voucher, seat, change remark and check status. setData sorts the list by bus number
 * before handing it to the base adapter, and bindData then hides the departure-time block on any
 * row whose bus number equals the row above, so each bus's time shows once at the head of its
 * group. setData2 keeps the caller's order, so only neighbouring rows with the same bus number are
 * grouped. The shown time comes from getStartTime, which reads the shared
 * BusCheckTicketDatas2.isShowAllTicket flag.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.BusCheckTicketDatas2
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

class BusCheckTicketAdapter(mContext: Context, sellecTickets: ArrayList<SelledTicketInfo>, layoutId: Int) : CommonAdapter<SelledTicketInfo>(mContext, sellecTickets, layoutId) {


    fun setData2(sellecTickets: ArrayList<SelledTicketInfo>) {
        setMData(sellecTickets)
        notifyDataSetChanged()
    }

    fun setData(sellecTickets: ArrayList<SelledTicketInfo>) {
        // Collections.sort works in place, so the caller's list is reordered as well, not only the
        // adapter's view of it.
        Collections.sort(sellecTickets, object : Comparator<SelledTicketInfo> {
            override fun compare(o1: SelledTicketInfo, o2: SelledTicketInfo): Int {
                var result: Int = 0
                //按车次号 busNo 排序
                result =  o1.busNo.compareTo(o2.busNo);
                return result;
            }

        })

        setMData(sellecTickets)
        notifyDataSetChanged()
    }


    override fun bindData(holder: ViewHolder, data: SelledTicketInfo, position: Int) {
        // Row numbers are 1-based: position 0 shows "1".
        holder.setText(R.id.tv_order, "${position + 1}")
        holder.setText(R.id.tv_bus_no, "${data.busNo}")
        holder.setText(R.id.tv_bus_start_time, "${getStartTime(data.departDate, data.busStartTime)}")



        /**
         * 跟上一笔车次号相同，车次号不显示出来
         */
        if (position != 0) {
            // Compares with the item just above in the adapter's data, so grouping only works when
            // equal bus numbers are adjacent, which the sort in setData ensures.
            var
                    selledTicketInfo: SelledTicketInfo = getMData()[position - 1];
            if (TextUtils.equals(selledTicketInfo.busNo, data.busNo)) {
                holder.setViewVisibility(R.id.ll_bus_start_time, View.GONE)
            } else {
                holder.setViewVisibility(R.id.ll_bus_start_time, View.VISIBLE)
            }
        } else {
            // The first row always shows its time; the visibility is set on both branches so a
            // reused row that was hidden gets shown again.
            holder.setViewVisibility(R.id.ll_bus_start_time, View.VISIBLE)
        }

        // When ticketNo is empty the text is cleared, so a reused row does not keep the ticket
        // number of an earlier item.
        if (!TextUtils.isEmpty(data.ticketNo)) {
            holder.setText(R.id.tv_ticket_no, "${data.ticketNo}")
        } else {
            holder.setText(R.id.tv_ticket_no, "")
        }
        if (!TextUtils.isEmpty(data.voucherNo)) {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.VISIBLE)
            holder.setText(R.id.tv_voucherNo_no, "${data.voucherNo}")
        } else {
            holder.setViewVisibility(R.id.ll_voucherNo_no, View.GONE)
        }
        // The change remark comes from DataUtils, and its block is shown only when the remark is
        // non-empty.
        var ticketChangeRemark = DataUtils.getTicketChangeRemark(data);
        if (!TextUtils.isEmpty(ticketChangeRemark)) {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.VISIBLE)
            holder.setText(R.id.tv_old_ticket_no, "${ticketChangeRemark}")
        } else {
            holder.setViewVisibility(R.id.ll_old_ticket_no, View.GONE)
        }
        if (TextUtils.equals("Y", data.ticketChargeFlag)) {
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.VISIBLE)
        } else {
            // INVISIBLE keeps the view's space in the layout, so the other fields do not shift
            // between rows with and without the price-difference note.
            holder.setViewVisibility(R.id.tv_need_pay_dif_price, View.INVISIBLE)
        }

        if (!TextUtils.isEmpty(data.seatNo)) {
            holder.setText(R.id.tv_seat_no, "${data.seatNo}")
        } else {
            holder.setText(R.id.tv_seat_no, "")
        }

        if (data.isSended) {
            // Sent tickets get a plain dark-gray background, while the others get the clickable
            // selector.
            holder.setLinearLayoutBg(R.id.ll_check_item, R.color.DarkGray)
        } else {
            holder.setLinearLayoutBg(R.id.ll_check_item, R.drawable.item_click_selector)
        }


        //特殊车次
        if (data.isSpecialTicekt) {
            // Special tickets show the special status in black whatever isChecked says; only the
            // unchecked state below is red.
            var status = getMContext().getString(R.string.special_status);
            holder.setText(R.id.tv_check_status, status)
            holder.setTextColor(R.id.tv_check_status, getMContext(), R.color.Black)
        } else {
            //检票状态
            if (data.isChecked) {
                var status = getMContext().getString(R.string.has_check_status);
                holder.setText(R.id.tv_check_status, status)
                holder.setTextColor(R.id.tv_check_status, getMContext(), R.color.Black)
            } else {
                var status = getMContext().getString(R.string.has_no_check_status);
                holder.setText(R.id.tv_check_status, status)
                holder.setTextColor(R.id.tv_check_status, getMContext(), R.color.Red)
            }
        }
    }

    /**
     *
     * departDate 格式化: 只提取时间, 当isShowAllTicket==true 且 busStartTime 不为空时, 返回 busStartTime
     *"departDate": "20210514 08:00",              预售发车日期时间
     *"busStartTime": "08:10"  发车实际时间
     *
     */

    fun getStartTime(departDate: String, busStartTime: String): String {
        // Example: with isShowAllTicket true and busStartTime "08:10", "08:10" is returned; with
        // an empty busStartTime, or with the flag false, the time part of departDate such as
        // "08:00" is used.
        var  departDateStr = getDepartDateStr(departDate);
        var isShowAllTicket = BusCheckTicketDatas2.isShowAllTicket

        if (isShowAllTicket) {
            if (!TextUtils.isEmpty(busStartTime)) {
                return busStartTime
            } else {
                return departDateStr
            }
        } else {
            return departDateStr
        }
    }


    fun getDepartDateStr(departDate: String): String {
        if (!TextUtils.isEmpty(departDate)

                && departDate.contains(" ")) {
            // Takes the second space-separated token. A double space as in "20210514  08:00"
            // yields an empty token, so "" is returned.
            var startTime = departDate.split(" ")[1]
            if (TextUtils.isEmpty(startTime)) {
                return ""
            } else {
                // This cuts at the last ':' only when the time part contains more than one.
                // "20210514 08:00:00" gives "08:00", and "20210514 08:00" stays "08:00".
                var lastIndexOf = startTime.lastIndexOf(":")
                if (lastIndexOf > startTime.indexOf(":")) {
                    startTime = startTime.substring(0, lastIndexOf)
                }
                return startTime
            }
        } else {
            return ""
        }
    }
}
