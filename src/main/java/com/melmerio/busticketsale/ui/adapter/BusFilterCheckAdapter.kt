/*
 * Lists bus numbers with checkboxes for filtering. The checked state lives on each FilterBusInfo:
 * the click handler writes it, bindData reads it back onto reused rows, and getAllCheckedBusList
 * collects it, so a choice survives scrolling.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.FilterBusInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class BusFilterCheckAdapter(mContext: Context, filterList: ArrayList<FilterBusInfo>, layoutId: Int) : CommonAdapter<FilterBusInfo>(mContext, filterList, layoutId) {


    fun setData(filterList: ArrayList<FilterBusInfo>) {
        // The new items are copied into the list the base adapter already holds, instead of
        // replacing that list object.
        getMData().clear()
        getMData().addAll(filterList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: FilterBusInfo, position: Int) {
        holder.setText(R.id.tv_check_bus_no, "${data.filterNo}")

        // The listener is set again on each bind so that it refers to the FilterBusInfo now shown
        // in this reused row.
        holder.setCheckBoxOnClickListener(R.id.cb_bus_no, View.OnClickListener {
            checkBoxClick(holder, data)
        })

        if (data.isChecked) {
            holder.setCheckBox(R.id.cb_bus_no, true)
        } else {
            holder.setCheckBox(R.id.cb_bus_no, false)
        }
    }

    /**
     * Returns filterNo values in list order, and an empty list when nothing is checked.
     */
    fun getAllCheckedBusList(): ArrayList<String> {
        var allCheckedBusList = ArrayList<String>()
        for (filterBusInfo in getMData()) {
            if (filterBusInfo.isChecked) {
                allCheckedBusList.add(filterBusInfo.filterNo)
            }
        }
        return allCheckedBusList
    }

    private fun checkBoxClick(holder: ViewHolder, data: FilterBusInfo) {
        val checkBoxStatus = holder.getCheckBoxStatus(R.id.cb_bus_no)
        // Copies the box's state into the data item, so later binds and getAllCheckedBusList see
        // the user's choice.
        data.isChecked = checkBoxStatus
    }
}
