package com.melmerio.busticketsale.ui.fragment.queryticket

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class BusNoSelectionCallback(private val clickListener: BusNoClickListener) : MaterialDialog.ListCallbackSingleChoice {

    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
        clickListener.tvBusNo.text = text
        // Returning true accepts the choice. Only the item text is kept, not its index.
        return true
    }
}
