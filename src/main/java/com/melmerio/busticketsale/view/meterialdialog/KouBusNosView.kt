/*
 * Builds a dialog holding a tab bar above a bus-number list, re-filters the list whenever the tab
 * changes, and reports the bus number the user taps. One mutable list is shared with the adapter:
 * each tab change clears and refills it from the unchanged busNoDatas through
 * DataUtils.resetKouBusNoList, then calls setData with the same selectBusNo. The item-click
 * handler is attached only after the dialog exists, because it must dismiss that dialog.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.ui.adapter.LineInfoAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.ResUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.TabControlView

object KouBusNosView {
    fun showChooseBusNoView(context: Context, selectBusNo: String, busNoDatas: ArrayList<String>, listener: MoreChooseBusListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_bus_list2, null)
        val tabControlView = view.findViewById<TabControlView>(R.id.tcv_bus_time)
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_bus_list)
        // This instance goes to the adapter and is later refilled in place rather than reassigned.
        val list = ArrayList<String>()
        val adapter = LineInfoAdapter(context, list, R.layout.item_textview)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The first contents use the filter value "1", set before any tab selection event has
        // fired.
        list.addAll(DataUtils.resetKouBusNoList("1", busNoDatas))
        adapter.setData(selectBusNo, list)
        // If loading the tab arrays fails, the error is only printed and the dialog still opens
        // with the list built from "1".
        try {
            tabControlView.setItems(
                    ResUtils.getStringArray(
                            context,
                            R.array.three_state_option
                    ),
                    ResUtils.getStringArray(
                            context,
                            R.array.three_state_value
                    )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tabControlView.setOnTabSelectionChangedListener { _, value ->
            list.clear()
            list.addAll(DataUtils.resetKouBusNoList(value, busNoDatas))
            adapter.setData(selectBusNo, list)
        }
        val dialog = MyMaterialDialog(MaterialDialog.Builder(context)
                .title("发车班次")
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .negativeText(R.string.close)
                .customView(view, false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onNegative { materialDialog, _ ->
                    materialDialog.dismiss()
                })
        dialog.show()
        // Registered after show() because the handler needs the dialog reference to close it once
        // the chosen bus number has been passed on.
        adapter.setOnTagItemClickListener { busNo ->
            listener.choose(busNo)
            dialog.dismiss()
        }
    }

    interface MoreChooseBusListener {
        fun choose(busNo: String)
    }

}
