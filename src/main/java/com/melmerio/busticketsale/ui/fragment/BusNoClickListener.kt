package com.melmerio.busticketsale.ui.fragment

import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

/**
 * Bus-number picker of the special-survey dialog, shared by the batch, GAo and holiday check
 * fragments; each passes itself, and the list is read from it when the picker opens.
 */
class BusNoClickListener private constructor(val fragment: Fragment, private val busNoList: () -> List<String>, val tvBusNo: TextView)
    : View.OnClickListener{
    constructor(fragment: BatchCheckTicketFragment, tvBusNo: TextView) : this(fragment, { fragment.busNoList }, tvBusNo)
    constructor(fragment: GAoCheckTicketFragment, tvBusNo: TextView) : this(fragment, { fragment.busNoList }, tvBusNo)
    constructor(fragment: HolidayCheckTicketFragment, tvBusNo: TextView) : this(fragment, { fragment.busNoList }, tvBusNo)

    override fun onClick(v: View?) {
        // The fragment must be attached here; the context !! throws otherwise.
        MyMaterialDialog(MaterialDialog.Builder(fragment!!.context!!)
                .title(fragment!!.getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(busNoList())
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

/** BatchCheckTicketFragment's special-survey bus picker uses this name. */
typealias BatchCheckTicketFragmentBusNoClickListener = BusNoClickListener

/** HolidayCheckTicketFragment's special-survey bus picker uses this name. */
typealias SpecialVerifyBusNoListener = BusNoClickListener

/** SpecialVerifyChoiceListener writes the picked bus number into this listener's label. */
typealias SpecialVerifyDialogListener = BusNoClickListener
