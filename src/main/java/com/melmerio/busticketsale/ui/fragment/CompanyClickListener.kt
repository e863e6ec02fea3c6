/*
 * Opens single-choice company pickers for the batch, holiday and GAo check fragments. Each
 * listener reads the fragment's selectCompanyId to choose the preselected row, shows the
 * fragment's canpanylist in a MyMaterialDialog, and on selection writes the row's text into the
 * given TextView. The batch and holiday pickers then store the dictCode of the application's
 * companyList entry at the same row back into selectCompanyId, so canpanylist and companyList are
 * expected to be in the same order. The GAo picker hands the selection to CompanySelectionCallback
 * instead.
 */
package com.melmerio.busticketsale.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.bean.res.res6016.Dict

class CompanyClickListener(val fragment: BatchCheckTicketFragment, val tvCompany: TextView)
    : View.OnClickListener{
    override fun onClick(v: View?) {
        // "-1" stands for no company chosen yet and preselects row 0. Otherwise the result of
        // DataUtils.getCompanyId for the stored code is used as the preselected row index.
        val selectId = if(TextUtils.equals("-1",fragment.selectCompanyId)){
            0
        }else{
            DataUtils.getCompanyId(fragment.selectCompanyId)
        }
        MyMaterialDialog(MaterialDialog.Builder(fragment!!.context!!)
                .title(fragment!!.resources.getString(R.string.choose_company))
                .titleColor(Color.parseColor("#000000"))
                .items(fragment!!.canpanylist)
                .widgetColor(Color.RED)
                .negativeText(fragment!!.resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(selectId) { dialog, _, which, text ->
                    tvCompany?.text = text
                    // which is the tapped row, so it indexes companyList on the assumption that it
                    // lines up with canpanylist.
                    val dict = BaseApplication.getInstance().companyList[which]
                    fragment.selectCompanyId = dict.dictCode
                    true
                }).show()
    }

}

/** BatchCheckTicketFragment's special-survey company picker uses this name. */
typealias BatchCheckTicketFragmentCompanyClickListener = CompanyClickListener

/**
 * Same picker as CompanyClickListener, wired to the holiday check fragment and written with an
 * anonymous callback object.
 */
internal class SpecialVerifyCompanyListener(private val fragment: HolidayCheckTicketFragment, private val tvCompany: TextView) : View.OnClickListener {

    override fun onClick(view: View) {
        var index: Int = 0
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
                        val s: Dict = BaseApplication.getInstance().companyList[which]
                        val companyId = s.dictCode
                        // The next time the picker opens, it reads this value to preselect the
                        // row.
                        fragment.selectCompanyId = companyId
                        return true
                    }
                })

        MyMaterialDialog(builder).show()

    }
}

/**
 * GAo variant: it preselects the row the same way but passes itself to CompanySelectionCallback,
 * which handles the choice.
 */
internal class GAoCompanyClickListener(val fragment: GAoCheckTicketFragment, val tvCompany: TextView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // "-1" means no company selected yet, so the first entry is preselected
        var check = 0
        if (!TextUtils.equals("-1", fragment.selectCompanyId)) {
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
