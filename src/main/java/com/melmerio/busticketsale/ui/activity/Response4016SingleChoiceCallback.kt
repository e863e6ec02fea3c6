/*
 * Single-choice list callback kept as one shared object. onSelection ignores the dialog, view,
 * index and text, and returns false for every item.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

object Response4016SingleChoiceCallback : MaterialDialog.ListCallbackSingleChoice {

    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
        return false
    }

}

/** DoubleTicketSubmitActivity's member-coupon (4016) list uses this name. */
typealias CouponSingleChoiceCallback = Response4016SingleChoiceCallback
