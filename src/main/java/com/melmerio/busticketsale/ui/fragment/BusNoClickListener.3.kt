package com.melmerio.busticketsale.ui.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

internal class BusNoClickListener(
    val fragment: HolidayCheckTicketFragment,
    val tvBusNo: TextView
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Always opens with the first bus number selected. context!! throws if the fragment is no
        // longer attached when clicked.
        val builder = MaterialDialog.Builder(fragment.context!!)
            .title(fragment.getString(R.string.choose_bus_no)).titleColor(Color.parseColor("#000000"))
            .items(fragment.busNoList).widgetColor(Color.RED)
            .negativeText(fragment.resources.getString(R.string.cancel))
            .itemsCallbackSingleChoice(0, BusNoSingleChoiceCallback(this))
        MyMaterialDialog(builder).show()
    }
}
