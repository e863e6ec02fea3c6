/*
 * Shows a company picked in a single-choice dialog and stores that company's code on the owner's
 * fragment.
 */
package com.melmerio.busticketsale.ui.fragment

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.base.BaseApplication

internal class CompanySelectionCallback(private val owner: GAoCompanyClickListener) : MaterialDialog.ListCallbackSingleChoice {
    override fun onSelection(
        dialog: MaterialDialog?,
        view: View?,
        which: Int,
        sequence: CharSequence?
    ): Boolean {
        owner.tvCompany.text = sequence
        // The code is looked up by the dialog index, so the dialog must list companies in this
        // list's order.
        owner.fragment.selectCompanyId =
            BaseApplication.getInstance().getCompanyList().get(which).dictCode
        return true
    }
}
