package com.melmerio.busticketsale.ui.fragment.queryticket

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

/**
 * 车次列表
 */
class BusNoClickListener(private val fragment: BusCheckTicketFragment2,
                         val tvBusNo: TextView) : View.OnClickListener {

    /**
     * A new dialog is built on every click from fragment.busNoList as it is at that moment.
     */
    override fun onClick(p0: View?) {
        val builder = MaterialDialog.Builder(fragment.context!!).title(fragment.getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(fragment.busNoList)
                .widgetColor(Color.RED).negativeText(fragment.resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(0, BusNoSelectionCallback(this))
        MyMaterialDialog(builder).show()
    }
}
