/*
 * Shows a filter dialog with a three-option tab control and a list of bus entries parsed from a
 * '|'-separated string, each shown as an unchecked checkbox. A local holds the tab control's
 * current value and is updated by its selection listener. The positive button passes the adapter's
 * checked entries and that value to MyMaterialListener, and the neutral button is forwarded there
 * too. Neither button closes the dialog here because autoDismiss is off, so closing is left to the
 * listener through the dialog it receives.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.FilterBusInfo
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.BusFilterCheckAdapter
import com.melmerio.busticketsale.utils.ResUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyMaterialListener
import com.melmerio.busticketsale.view.TabControlView

object BusFilterDialogView {

    fun show(context: Context, scheduBusList: ArrayList<ScheduBusInfo>, busFilterData: String, materialListener: MyMaterialListener) {
        // For example, "A|B|C" gives three entries, each starting unchecked, and the order and any
        // repeated names stay as they are in the string.
        val busList = busFilterData.split("|")
        val busInfoList = ArrayList<FilterBusInfo>()
        busList.forEach {
            busInfoList.add(FilterBusInfo(it, false))
        }
        val dialogView = LayoutInflater.from(context).inflate(R.layout.layout_bus_filter_list, null)
        val tcvBusTime = dialogView.findViewById<TabControlView>(R.id.tcv_bus_time)
        val rlvBusList = dialogView.findViewById<RecyclerView>(R.id.rlv_bus_list)
        val adapter = BusFilterCheckAdapter(context, busInfoList, R.layout.item_bus_filter_no)
        rlvBusList.layoutManager = LinearLayoutManager(context)
        rlvBusList.adapter = adapter
        // This is the value reported if the user never changes the tab.
        var busTime = "1"
        try {
            // Labels and values come from two parallel string arrays. If setItems throws, the
            // trace is printed, the dialog still opens, and busTime stays "1".
            tcvBusTime.setItems(ResUtils.getStringArray(context,R.array.three_state_option),ResUtils.getStringArray(context,R.array.three_state_value))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        tcvBusTime.setOnTabSelectionChangedListener(object : TabControlView.OnTabSelectionChangedListener {
            override fun newSelection(id: String?, value: String?) {
                // Holds the value of the most recently selected tab, which is read only when the
                // positive button is pressed.
                busTime = value!!
            }

        })

        MyMaterialDialog(MaterialDialog.Builder(context)
                .title(R.string.choose_start_words)
                .titleGravity(GravityEnum.CENTER)
                .customView(dialogView, false)
                .positiveText(R.string.sure)
                .neutralText(R.string.all)
                .autoDismiss(false)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                       // Checked entries are collected when the button is pressed, so every toggle
                       // made up to that moment counts.
                       materialListener.onPositiveListener(dialog,which,adapter.getAllCheckedBusList(),busTime)
                    }
                })
                .onNeutral(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        materialListener.onNeutralListener(dialog,which)
                    }
                })).show()
    }


}
