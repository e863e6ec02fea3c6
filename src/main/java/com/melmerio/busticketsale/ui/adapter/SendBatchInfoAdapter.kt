/*
 * Binds bus batch records to list rows. bindData copies the plain fields into text views, derives
 * the ticket count through getTicketNum and the batch type label through getBatchSendType, and
 * registers a click handler. That handler passes the row's record to the callback set with
 * setOnTagItemClickListener, and setData swaps the backing list and redraws all rows.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.BusVerifyBatchInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class SendBatchInfoAdapter(mContext: Context, tradeRecords:ArrayList<BusVerifyBatchInfo>, layoutId: Int) :
    CommonAdapter<BusVerifyBatchInfo>(mContext, tradeRecords, layoutId) {

    /**
     * Null until set. It is read only when a row is clicked, so clicks before a listener is set do
     * nothing.
     */
    private var mOnTagItemClick: ((BusVerifyBatchInfo) -> Unit)? = null
    fun setOnTagItemClickListener(onTagItemClickListener: (BusVerifyBatchInfo) -> Unit) {
        this.mOnTagItemClick = onTagItemClickListener
    }
    override fun bindData(holder: ViewHolder, data: BusVerifyBatchInfo, position: Int) {
        holder.setText(R.id.tv_banci_num,data.busSchedulesNo.toString())
        holder.setText(R.id.tv_bus_start_time,data.departTime.toString())
        holder.setText(R.id.tv_chepiaohao,data.plateNum.toString())
        holder.setText(R.id.tv_batch_send_oper,data.operNo.toString())
        holder.setText(R.id.tv_start_company,data.busCompany.toString())
        holder.setText(R.id.tv_driver_name,data.driverName.toString())
        holder.setText(R.id.tv_send_batch_real_num,data.remark2.toString())
        val ticketNum: String = getTicketNum(data)
        holder.setText(R.id.tv_send_batch_num,ticketNum)
        val batchType: String = getBatchSendType(data.batchType)
        holder.setText(R.id.tv_batch_send_type,batchType)
        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.invoke(data)
        })
    }

    /**
     * A stored count of "0" is replaced by the number of entries in ticketSellInfoList, so "0"
     * with three entries shows "3". Any other value is shown as stored.
     */
    private fun getTicketNum(data: BusVerifyBatchInfo): String {
        var ticketNum = data.ticketNum
        if (TextUtils.equals("0", data.ticketNum)) {
            ticketNum = data.ticketSellInfoList.size.toString()
        }
        return ticketNum
    }

    private fun getCheckType(checkType: String) :String{
        val type = when (checkType) {
            "1" -> mContext.getString(com.melmerio.busticketsale.R.string.send_batch_type_1)
            "2" -> mContext.getString(com.melmerio.busticketsale.R.string.send_batch_type_2)
            "3" -> mContext.getString(com.melmerio.busticketsale.R.string.send_batch_type_3)
            "4" -> mContext.getString(com.melmerio.busticketsale.R.string.send_batch_type_4)
            else -> ""
        }
        return type
    }

    /**
     * Only codes "6004" and "6025" map to labels, and any other code leaves the view empty.
     */
    private fun getBatchSendType(batchType: String): String {
        var resultStr = ""
        when (batchType) {
            "6004" -> resultStr = mContext.getString(R.string.batch_type_1)
            "6025" -> resultStr = mContext.getString(R.string.batch_type_2)
        }
        return resultStr
    }

    fun setData(batchInfos: ArrayList<BusVerifyBatchInfo>) {
        // Empties the old list before keeping the given list itself, not a copy.
        mData.clear()
        mData=batchInfos
        notifyDataSetChanged()
    }

}
