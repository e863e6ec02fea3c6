/*
 * Shows the chosen company name and stores its dictCode as the fragment's selected id.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6016.Dict

//单选客运公司
internal class CompanySelectionCallback(private val listener: CompanyClickListener) : MaterialDialog.ListCallbackSingleChoice {

    override fun onSelection(
            dialog: MaterialDialog?, view: View?,
            i: Int, sequence: CharSequence?): Boolean {
        listener.tvCompany.text = sequence
        // The position indexes BaseApplication's companyList, so that list must be in the same
        // order as the names shown in the dialog.
        listener.selectCompanyId = (BaseApplication.getInstance().companyList[i] as Dict).dictCode
        return true
    }

}
