package com.melmerio.busticketsale.ui.fragment

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

internal class BusNoClickListener(
    private val fragment: GAoCheckTicketFragment,
    val tvBusNo: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Throws if the fragment is not attached to a context when clicked.
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(fragment.context!!)
            .title(fragment.getString(R.string.choose_bus_no))
            .titleColor(Color.parseColor("#000000"))
            .items(fragment.busNoList)
            .widgetColor(Color.RED)
            .negativeText(fragment.resources.getString(R.string.cancel))
            .itemsCallbackSingleChoice(0, BusNoSelectionCallback(this))
        MyMaterialDialog(builder).show()
    }
}
