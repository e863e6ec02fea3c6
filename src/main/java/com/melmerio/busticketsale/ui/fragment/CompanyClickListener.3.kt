package com.melmerio.busticketsale.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

internal class CompanyClickListener(private val fragment: HolidayCheckTicketFragment, private val tvCompany: TextView) : View.OnClickListener {

    override fun onClick(view: View) {
        var index: Int = 0
        // "-1" means no company has been picked yet, so the first entry is preselected. Otherwise
        // the stored id is mapped back to its list position.
        if (TextUtils.equals("-1", fragment.selectCompanyId)) {
            index = 0
        } else {
            index = DataUtils.getCompanyId(fragment.selectCompanyId)
        }
        val builder = MaterialDialog.Builder(fragment.context!!).title(fragment.resources.getString(R.string.choose_company))
                .titleColor(Color.parseColor("#000000")).items(fragment.canpanylist)
                .widgetColor(Color.RED)
                .negativeText(fragment.resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(index, object : MaterialDialog.ListCallbackSingleChoice {
                    override fun onSelection(dialog: MaterialDialog, view: View, which: Int, text: CharSequence): Boolean {
                        tvCompany.text = text
                        // which is a position in the dialog list but is used to index companyList.
                        // Both lists must hold the same entries in the same order, or the wrong id
                        // is stored.
                        val s: Dict = BaseApplication.getInstance().companyList[which]
                        val companyId = s.dictCode
                        fragment.selectCompanyId = companyId
                        // Returning true lets the dialog accept the chosen item.
                        return true
                    }
                })

        MyMaterialDialog(builder).show()

    }
}
