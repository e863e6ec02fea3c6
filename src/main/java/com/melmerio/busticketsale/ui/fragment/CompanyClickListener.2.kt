package com.melmerio.busticketsale.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

/**
 * Both properties are public because CompanySelectionCallback writes the label and the fragment's
 * selectCompanyId through them.
 */
internal class CompanyClickListener(val fragment: GAoCheckTicketFragment, val tvCompany: TextView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // "-1" means no company selected yet, so the first entry is preselected
        var check = 0
        if (!TextUtils.equals("-1", fragment.selectCompanyId)) {
            // Maps the stored company id back to its list position so the dialog reopens on the
            // previous choice.
            check = DataUtils.getCompanyId(fragment.selectCompanyId)
        }
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(fragment.context!!)
            .title(fragment.resources.getString(R.string.choose_company))
            .titleColor(Color.parseColor("#000000"))
            .items(fragment.canpanylist)
            .widgetColor(Color.RED)
            .negativeText(fragment.resources.getString(R.string.cancel))
            .itemsCallbackSingleChoice(check, CompanySelectionCallback(this))
        MyMaterialDialog(builder).show()
    }
}
