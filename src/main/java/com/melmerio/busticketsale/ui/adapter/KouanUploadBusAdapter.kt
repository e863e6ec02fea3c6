/*
 * Lists uploaded bus runs with their number, actual start time, plate and actual passenger count,
 * and reports a tapped row through a callback set by setOnTagItemClickListener.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.KouAnUploadBusNo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class KouanUploadBusAdapter(mContext: Context, tradeRecords: ArrayList<KouAnUploadBusNo>, layoutId: Int) : CommonAdapter<KouAnUploadBusNo>(mContext, tradeRecords, layoutId) {

    /**
     * Stays null until a listener is set; clicks before that do nothing because of the safe call.
     */
    private var mOnTagItemClick: ((KouAnUploadBusNo) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: ((KouAnUploadBusNo) -> Unit)) {
        mOnTagItemClick = onTagItemClickListener
    }
    fun setData(batchInfos: ArrayList<KouAnUploadBusNo>) {
        mData.clear()
        mData = batchInfos
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: KouAnUploadBusNo, position: Int) {
        //车次号
        holder.setText(R.id.tv_bus_no, data.busNo.toString())
        //发车时间
        holder.setText(R.id.tv_bus_start_time, data.realStartTime.toString())

        //车牌号
        holder.setText(R.id.tv_chepiaohao,data.plateNum.toString())
        //实发数量
        holder.setText(R.id.tv_send_batch_real_num,data.realNum.toString())
        // Each bind installs a new listener that captures this row's data, so a re-bound row
        // reports the item it currently shows.
        holder.setOnItemClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                mOnTagItemClick?.invoke(data)
            }
        })
    }


}
