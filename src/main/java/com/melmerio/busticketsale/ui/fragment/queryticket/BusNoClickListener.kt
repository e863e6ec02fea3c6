package com.melmerio.busticketsale.ui.fragment.queryticket

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

//车次
internal class BusNoClickListener(val fragment: BusCheckTicketFragment,
                                  val tvBusNo: TextView) : View.OnClickListener {

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        // Index 0 is always preselected, whatever tvBusNo currently shows. context!! throws if the
        // fragment is detached. The picked number reaches only tvBusNo, through
        // BusNoSelectionCallback.
        val builder = MaterialDialog.Builder(fragment.context!!).title(fragment.getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(fragment.busNoList)
                .widgetColor(Color.RED)
                .negativeText(fragment.resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(0, BusNoSelectionCallback(this))
        val listQuery = MyMaterialDialog(builder)
        listQuery.show()

    }
}
