package com.melmerio.busticketsale.ui.fragment.queryticket

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

/**
 * 公司选择
 */
class CompanyClickListener(val fragment: BusCheckTicketFragment2,
                           val tvCompany: TextView) : View.OnClickListener {
    override fun onClick(p0: View?) {
        val defaultSelected: Int
        // "-1" means no company has been chosen yet, so the first item is preselected. Otherwise
        // DataUtils.getCompanyId turns the stored id into the starting index.
        if (TextUtils.equals("-1", fragment.selectCompanyId)) {
            defaultSelected = 0
        } else {
            defaultSelected = DataUtils.getCompanyId(fragment.selectCompanyId)
        }
        val builder = MaterialDialog.Builder(fragment.context!!).title(fragment.resources.getString(R.string.choose_company))
                .titleColor(Color.parseColor("#000000"))
                .items(fragment.canpanylist)
                .widgetColor(Color.RED).negativeText(fragment.resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(defaultSelected, CompanySelectionCallback(this))
        MyMaterialDialog(builder).show()
    }
}
