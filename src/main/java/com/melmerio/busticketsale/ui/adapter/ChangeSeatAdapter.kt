/*
 * Draws seat checkboxes for a seat change and lets the user pick at most ticketCount of them. Each
 * seat's status drives its box: "0" is unticked and free, "1" is ticked and locked, and "2" is
 * ticked and changeable. Clicks write "2" or "0" back into the list, so the list itself holds the
 * selection.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.SeatInfoBean
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class ChangeSeatAdapter(
    mContext: Context,
    mData: ArrayList<SeatInfoBean.SeatDataBean>,
    private var ticketCount:Int,
    mLayoutId: Int
) : CommonAdapter<SeatInfoBean.SeatDataBean>(mContext, mData, mLayoutId) {

    /**
     * Takes the new list as the adapter's data and redraws every seat.
     */
    fun notifyDataChanged(newData:ArrayList<SeatInfoBean.SeatDataBean>) {
        setMData(newData)
        notifyDataSetChanged()
    }
    override fun bindData(holder: ViewHolder, data: SeatInfoBean.SeatDataBean, position: Int) {
        val cbSeat = holder.getView(R.id.cb_seat) as CheckBox
        cbSeat.text = data.seatNo
        if (data.status.equals("0")) {
            cbSeat.isChecked = false
            cbSeat.isEnabled = true
        } else if (data.status.equals("1"))
        {
            cbSeat.isChecked = true
            cbSeat.isEnabled = false

        }
        else if (data.status.equals("2"))
        {
            cbSeat.isChecked = true
            cbSeat.isEnabled = true
        }


        cbSeat.setOnClickListener(View.OnClickListener {
            // Seats currently selected by the user
            val checkSeatCount = mData.count {
                it.status.equals("2")
            }

            // The box has already toggled when this runs. Example: with ticketCount 2 and two
            // seats already at "2", ticking a third reaches the limit. The adapter then shows a
            // toast asking the user to untick one and reverts the box.
            if (cbSeat.isChecked) {
                if (checkSeatCount < ticketCount) {
                    mData[position].status = "2"
                } else {
                    showToast(mContext ,"只能选择${ticketCount}个座位，请先取消1个已勾选的座位")
                    cbSeat.isChecked = false
                }
            } else
            {
                mData[position].status = "0"
            }
        })


    }


}
