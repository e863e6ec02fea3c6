package com.melmerio.busticketsale.ui.fragment.queryticket

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.base.BaseApplication

class CompanySelectionCallback(private val clickListener: CompanyClickListener) : MaterialDialog.ListCallbackSingleChoice {

    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
        clickListener.tvCompany.text = text
        // The dialog index `which` is looked up in companyList, so that list must be in the same
        // order as fragment.canpanylist.
        clickListener.fragment.selectCompanyId = BaseApplication.getInstance().companyList.get(which).dictCode
        return true
    }
}
