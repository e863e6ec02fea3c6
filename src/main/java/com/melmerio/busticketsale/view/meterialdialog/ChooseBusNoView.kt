/*
 * Shows a single-choice list dialog of the given bus numbers and passes the picked entry's text to
 * the listener. The dialog is built, wrapped in MyMaterialDialog and shown in one call, with a
 * close button that only dismisses it.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.graphics.Color

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

object ChooseBusNoView {

    fun showChooseBusNoView(context: Context, busNoList: ArrayList<String>, listener: ChooseBusNoListener) {
        MyMaterialDialog(
                MaterialDialog.Builder(context).title(R.string.choose_bus_no).titleColor(Color.parseColor("#000000"))
                        .items(busNoList).widgetColor(Color.RED).negativeText(R.string.close)
                        .itemsCallbackSingleChoice(0) { _, _, _, text ->
                            listener?.show(text.toString())
                            true
                        }.onNegative { dialog, _ ->
                            dialog.dismiss()
                        }).show()
    }

    interface ChooseBusNoListener {
        /**
         * 确认选择班次
         */
        fun show(busNo: String)
    }

}
