/*
 * Shows schedule buses, one row per ScheduBusInfo, each with a checkbox. Each item keeps its own
 * isChecked flag. Checkbox clicks in bindData set the flag, getAllCheckedBusList reads it and
 * setAllBusUnCheck clears it, so the check state lives in the data and not in reused row views.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class MoreCheckBusAdapter(mContext: Context, scheduBusList: ArrayList<ScheduBusInfo>, layoutId: Int) : CommonAdapter<ScheduBusInfo>(mContext, scheduBusList, layoutId) {

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list
     * object, then redraws every row.
     */
    fun setData(scheduBusList: ArrayList<ScheduBusInfo>){
        mData.clear()
        mData.addAll(scheduBusList)
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: ScheduBusInfo, position: Int) {
        holder.setText(R.id.tv_check_bus_no,data.scheduBusNo.toString())
        holder.setText(R.id.tv_check_bus_time,data.departDateTime.toString())
        // An empty or null reserve shows as blank text.
        holder.setText(R.id.tv_remarks,if (TextUtils.isEmpty(data.reserve)) "" else data.reserve.toString())
        holder.setText(R.id.tv_way_stations,getVisString(data.busViaSites))
        // Writes the clicked state back into the item. The next line then sets the checkbox from
        // that item, so a reused row shows this item's state and not the previous item's.
        holder.setCheckBoxOnClickListener(R.id.cb_bus_no,object : View.OnClickListener{
            override fun onClick(view: View?) {
                data.isChecked = holder.getCheckBoxStatus(R.id.cb_bus_no)
            }
        })
        holder.setCheckBox(R.id.cb_bus_no,data.isChecked)
    }

    /**
     * Returns the bus numbers of checked items in list order, or an empty list when none is
     * checked.
     */
    fun getAllCheckedBusList():ArrayList<String>{
        val result = arrayListOf<String>()
        mData.apply {
            forEach {
                if (it.isChecked){
                    result.add(it.scheduBusNo)
                }
            }
        }
        return result
    }

    /**
     * Puts each comma-separated stop on its own line, keeps only the text after the first | in
     * each piece, and adds no newline after the last one. For example "1|A,2|B,C" gives "A\nB\nC",
     * and a blank input gives an empty string.
     */
    private fun getVisString(busViaSites:String):String{
        var visString = ""
        if (!busViaSites.isBlank()){
            val list = busViaSites.split(",")
            for (i in list.indices){
                if (i != list.size -1){
                    if (list[i].contains("|")){
                        visString += list[i].substring(list[i].indexOf("|") + 1) + "\n"
                    }else{
                        visString += list[i] + "\n"
                    }
                }else{
                    if (list[i].contains("|")){
                        visString += list[i].substring(list[i].indexOf("|") + 1)
                    }else{
                        visString += list[i]
                    }
                }
            }
        }
        return visString
    }

    fun setAllBusUnCheck(){
        mData.apply {
            forEach {
                it.isChecked = false
            }
            notifyDataSetChanged()
        }
    }
}
