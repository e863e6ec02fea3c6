/*
 * Lists scheduled buses as tappable rows, each with bus number and departure time, plus company
 * and schedule lines when present. setData stores the selection text in defaultBusNo together with
 * the new list, and bindData colours red the row whose bus number matches it. Taps go to the
 * callback set by setOnTagItemClickListener.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class BusInfoAdapter(mContext: Context, busInfoList: ArrayList<ScheduBusInfo>, layoutId: Int) : CommonAdapter<ScheduBusInfo>(mContext, busInfoList, layoutId) {
    /**
     * Stays null until a listener is registered; the call uses ?. so taps before that do nothing.
     */
    private var mOnTagItemClick: ((data: ScheduBusInfo) -> Unit)? = null
    private var defaultBusNo = ""


    fun setOnTagItemClickListener(onTagItemClickListener: (data: ScheduBusInfo) -> Unit) {
        this.mOnTagItemClick = onTagItemClickListener
    }

    fun setData(selectBusNo: String, busInfoList: ArrayList<ScheduBusInfo>) {
        setMData(busInfoList)
        // The list and the selection are both set before notifyDataSetChanged, so the redraw uses
        // the new highlight.
        defaultBusNo = selectBusNo
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: ScheduBusInfo, position: Int) {
        // The selected "K12(08:30)" is compared by its bus number, so only the row numbered "K12"
        // turns red.
        if (DataUtils.getBusNoSubStr(defaultBusNo) == data.scheduBusNo) {
            holder.setTextColor(R.id.tv_name, getMContext(), R.color.Red)
        } else {
            // The colour is set on both branches so a reused row that was red returns to black.
            holder.setTextColor(R.id.tv_name, getMContext(), R.color.Black)
        }


        holder.setText(R.id.tv_name, getBusNoAndPlatAndCompany(data))
        holder.setText(R.id.tv_num, "${position + 1}")

        // Set again on each bind so the callback receives this row's ScheduBusInfo.
        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.invoke(data)
        })
    }


    /**
     * 车次号及发车时间, 公司信息和班次信息不为空时各另起一行
     */
    private fun getBusNoAndPlatAndCompany(scheduBusInfo: ScheduBusInfo): String {
        // Each optional part gets its newline before it, so there is no trailing newline. For
        // example, a company line with an empty scheduleInfo yields exactly two lines.
        var buffer = StringBuilder()

        var busNoAndDateTimeStr = DataUtils.getBusNoAndDateTimeStr(scheduBusInfo)
        buffer.append(busNoAndDateTimeStr)

        if (!TextUtils.isEmpty(scheduBusInfo.companyInfo)) {
            buffer.append("\n")
            buffer.append(scheduBusInfo.companyInfo)
        }

        if (!TextUtils.isEmpty(scheduBusInfo.scheduleInfo)) {
            buffer.append("\n")
            buffer.append(scheduBusInfo.scheduleInfo)
        }
        return buffer.toString()
    }

    private fun getBusNo(scheduBusInfo: ScheduBusInfo): String {
        // Example: scheduBusNo "K12" with departDateTime "20210514 08:30" gives "K12(08:30)".
        val any = StringBuffer()
                .append(scheduBusInfo.scheduBusNo).append("(").append(getDepartDateTimeStr(scheduBusInfo.departDateTime)).append(")")
                .toString()
        return any
    }

    /**
     * 格式化分隔方法
     * start_date_time 格式化: 只提取时间
     *"departDate": "20210514 08:00",              预售发车日期时间
     *
     */

    private fun getDepartDateTimeStr(departDateTime: String): String {
        if (!TextUtils.isEmpty(departDateTime)

                && departDateTime.contains(" ")) {
            // Unlike the time handling in BusCheckTicketAdapter, seconds are not cut off:
            // "20210514 08:30:00" gives "08:30:00".
            val startTime = departDateTime.split(" ")[1]
            if (TextUtils.isEmpty(startTime)) {
                return ""
            } else {
                return startTime
            }
        } else {
            return ""
        }
    }

}
