/*
 * Binds schedule bus records to a selectable list. Each row shows the bus number, a start time
 * adjusted to the configured start station, an optional remark and the via sites, one per line.
 * The selection lives in each ScheduBusInfo's isChecked flag: a checkbox click writes it, bindData
 * restores it, setAllBusCheck and setAllBusUnCheck overwrite it, and getAllCheckedBusList reads it
 * back. Clicks on the bus info area go to the callback set by setOnTagItemClickListener.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class BusCheckBusAdapter(
    mContext: Context, scheduBusList: ArrayList<ScheduBusInfo>,
     layoutId: Int
) :
    CommonAdapter<ScheduBusInfo>(mContext, scheduBusList, layoutId) {
    private var mOnTagItemClick: ((bean: ScheduBusInfo) -> Unit)? = null
    private var mCheckBoxItemClick: ((chackBusNos: ArrayList<String>) -> Unit)? = null
    private val checkBusNoList = ArrayList<String>()

    fun setOnTagItemClickListener(onTagItemClickListener: (ScheduBusInfo) -> Unit) {
        this.mOnTagItemClick = onTagItemClickListener
    }

    fun setCheckBoxClickListener(checkBoxItemClickListener:(chackBusNos: ArrayList<String>)->Unit){
        this.mCheckBoxItemClick = checkBoxItemClickListener
    }

    private var isShowCheckbox = false
    public fun getShowCheckBox(): Boolean {
        return isShowCheckbox
    }

    public fun setShowCheckBox(isShow: Boolean) {
        this.isShowCheckbox = isShow
        this.notifyDataSetChanged()
    }

    /**
     * Copies the items into the existing mData rather than keeping the caller's list. The item
     * objects themselves are shared, so isChecked changes are visible through both lists.
     */
    public fun setData(scheduBusList: ArrayList<ScheduBusInfo>) {
        this.mData.clear()
        this.mData.addAll(scheduBusList)
        this.notifyDataSetChanged()
    }

    public fun setAllBusCheck() {
        mData.forEach {
            it.isChecked = true
        }
        notifyDataSetChanged()
    }

    public fun setAllBusUnCheck() {
        mData.forEach {
            it.isChecked = false
        }
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: ScheduBusInfo, position: Int) {
        // 班次号
        holder.setText(R.id.tv_check_bus_no, data.scheduBusNo.toString())
        // 发车时间
        val departDateTime = data.departDateTime
        // 开始站是否有时间
        val busViaSitesTime = data.busViaSitesTime
        holder.setText(R.id.tv_check_bus_date_time, getDefaultStartTime(departDateTime, busViaSitesTime).toString())
        // 备注
        if (TextUtils.isEmpty(data.reserve)) {
            holder.setViewVisibility(R.id.ll_remarks, View.GONE)
        } else {
            holder.setViewVisibility(R.id.ll_remarks, View.VISIBLE)
            holder.setText(R.id.tv_remarks, data.reserve.toString())
        }
        // 途经站点
        var  busViaSites = data.busViaSites
        holder.setText(R.id.tv_way_stations, getVisString(busViaSites))

        // 班次点击事件
        holder.setLinearLayoutOnClickListener(R.id.ll_bus_info, object : View.OnClickListener {
            override fun onClick(v: View?) {
              if (mOnTagItemClick !=null){
                  mOnTagItemClick!!(data)
              }
            }
        })

        // 选择Checkbox
        holder.setCheckBoxOnClickListener(
            R.id.cb_bus_no,
            View.OnClickListener {
                // The click listener runs after the CheckBox has toggled, so reading its state
                // gives the new value. That value is stored into the item.
                checkBoxClick(holder, data)
            })

        // The checkbox is set from the model on every bind because ViewHolders are reused;
        // otherwise a recycled row would show another item's tick.
        if (data.isChecked) {
            holder.setCheckBox(R.id.cb_bus_no, true)
        } else {
            holder.setCheckBox(R.id.cb_bus_no, false)
        }
    }

    // 获取所有选中的班次号
    public fun getAllCheckedBusList(): ArrayList<String> {
        // Bus numbers are returned in list order, and the list is empty when nothing is checked.
        val chackBusNos = ArrayList<String>()
        mData.forEach {
            if (it.isChecked) {
                chackBusNos.add(it.scheduBusNo)
            }
        }
        return chackBusNos
    }

    private fun checkBoxClick(holder: ViewHolder, data: ScheduBusInfo) {
        data.isChecked = holder.getCheckBoxStatus(R.id.cb_bus_no)
    }

    private fun getVisString(busViaSites: String): String {
        var viaSite = ""
        if (busViaSites.isBlank()) {
            return viaSite
        }

        // The input is comma-separated entries. For an entry of the form "a|b", the second field
        // is used; otherwise the whole entry is used. Entries are joined with newlines, with no
        // trailing newline: "1|North,South" gives "North\nSouth".
        val busViaSiteArray = busViaSites.split(",")
        for (i in busViaSiteArray.indices) {
            if (i != busViaSiteArray.size - 1) {
                val siteInfo = busViaSiteArray[i].split("|")
                if (siteInfo.size > 1)
                    viaSite += siteInfo[1] + "\n"
                else
                    viaSite += busViaSiteArray[i] + "\n"
            } else {
                val siteInfo = busViaSiteArray[i].split("|")
                if (siteInfo.size > 1)
                    viaSite += siteInfo[1]
                else
                    viaSite += busViaSiteArray[i]
            }
        }
        return viaSite
    }

    /**
     * 获取开始站的发车时间
     * 如果无开始站使用车次的发车时间
     */
    private fun getDefaultStartTime(departDateTime: String, busViaSitesTime: String): String {
        // Without a configured start station, the bus's own departDateTime is shown unchanged.
        val startStationCode = BaseApplication.instance.startStationCode
        if (TextUtils.isEmpty(startStationCode)) {
            return departDateTime
        }

        if (busViaSitesTime.isEmpty()) {
            return departDateTime
        }

        var startTime = ""

        if (busViaSitesTime.isNotBlank()) {
            // Each entry is matched by prefix against the start station code, and the loop does
            // not stop, so the last matching entry wins. An entry with exactly three "|" fields
            // supplies the time; any other matching entry falls back to departDateTime.
            val stations = busViaSitesTime.split(",")
            startTime = departDateTime
            for (i in stations.indices) {
                if (stations[i].startsWith(startStationCode)) {
                    var departTimeInfo = stations[i].split("|")
                    startTime = if (departTimeInfo.size == 3) {
                        // The date part is today's date, not the date in departDateTime. For
                        // example, "S1|x|09:15" with start station "S1" gives today's date plus "
                        // 09:15".
                        DateUtils.getCurDate("yyyy-MM-dd") + " " + departTimeInfo[2]
                    } else {
                        departDateTime
                    }
                }
            }
        }
        return startTime
    }

}
