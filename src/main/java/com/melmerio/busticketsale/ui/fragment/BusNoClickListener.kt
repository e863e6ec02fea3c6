package com.melmerio.busticketsale.ui.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

class BusNoClickListener(val fragment: BatchCheckTicketFragment, val tvBusNo: TextView)
    : View.OnClickListener{
    override fun onClick(v: View?) {
        // The fragment must be attached here; the context !! throws otherwise.
        MyMaterialDialog(MaterialDialog.Builder(fragment!!.context!!)
                .title(fragment!!.getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(fragment!!.busNoList)
                .widgetColor(Color.RED)
                .negativeText(fragment!!.resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(0) { dialog, _, _, text ->
                    tvBusNo.text = text
                    // Returning true accepts the pick. The first item is always preselected, and
                    // only the label text changes.
                    true
                }).show()
    }
}
