/*
 * Shows a dialog listing scheduled buses and reports the bus the user taps through
 * MoreChooseBusListener. The currently selected bus number is passed to the adapter along with the
 * list. The click handler is attached after the dialog is built, so it can close that same dialog
 * once the listener has run.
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
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.BusInfoAdapter
import com.melmerio.busticketsale.view.MyMaterialDialog

object BusNoChooseView {

    fun showChooseBusNoView(context: Context, selectBusNo:String, busDatas: ArrayList<ScheduBusInfo>, listener : MoreChooseBusListener){
        val busView = LayoutInflater.from(context).inflate(R.layout.layout_bus_list3, null)
        val rlvBusList = busView.findViewById<RecyclerView>(R.id.rlv_bus_list)
        val adapter = BusInfoAdapter(context, busDatas, R.layout.item_textview3)
        rlvBusList.layoutManager = LinearLayoutManager(context)
        rlvBusList.adapter = adapter
        // The list is given twice, first to the constructor and again here together with
        // selectBusNo.
        adapter.setData(selectBusNo, busDatas)
        val dialog = MyMaterialDialog(MaterialDialog.Builder(context)
                .title("发车班次")
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .negativeText(R.string.close)
                .customView(busView, false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onNegative(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                    }
                }))

        dialog.show()
        // On a tap, the listener receives the bus first and the dialog is dismissed afterwards, so
        // the listener runs while the dialog is still open.
        adapter.setOnTagItemClickListener { scheduBusInfo ->
            listener.choose(scheduBusInfo)
            dialog.dismiss()
        }
    }

    /**
     * Receives the single ScheduBusInfo the user tapped; it is not called when the dialog is
     * closed with the negative button.
     */
    interface MoreChooseBusListener {

        fun choose(scheduBusInfo: ScheduBusInfo)
    }
}
