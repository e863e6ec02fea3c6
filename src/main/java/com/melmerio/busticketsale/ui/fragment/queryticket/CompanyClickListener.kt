/*
 * Opens a single-choice dialog of bus companies for either check-ticket fragment and preselects
 * the company the fragment already holds. The selected id lives in the fragment, not here:
 * selectCompanyId reads and writes it through the lambdas from the secondary constructors, so the
 * fragment and CompanySelectionCallback share one value. The company names are also read at click
 * time.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

//客运公司（BusCheckTicketFragment 与 BusCheckTicketFragment2 共用，公司列表和所选公司在所属页面）
internal class CompanyClickListener private constructor(val fragment: Fragment, val tvCompany: TextView,
                                    private val canpanylist: () -> List<String>,
                                    private val getSelectCompanyId: () -> String,
                                    private val setSelectCompanyId: (String) -> Unit) : View.OnClickListener {
    constructor(fragment: BusCheckTicketFragment, tvCompany: TextView) : this(fragment, tvCompany,
            { fragment.canpanylist }, { fragment.selectCompanyId }, { fragment.selectCompanyId = it })
    constructor(fragment: BusCheckTicketFragment2, tvCompany: TextView) : this(fragment, tvCompany,
            { fragment.canpanylist }, { fragment.selectCompanyId }, { fragment.selectCompanyId = it })

    /** The owning fragment's selected company id. */
    var selectCompanyId: String
        get() = getSelectCompanyId()
        set(value) = setSelectCompanyId(value)

    @SuppressLint("CheckResult", "ResourceType")
    override fun onClick(v: View) {
        // An id of "-1" means no company has been chosen yet, so the first item is preselected;
        // otherwise DataUtils.getCompanyId supplies the position to preselect.
        val i: Int = if (TextUtils.equals("-1", selectCompanyId)) {
            0
        }
        else {
            DataUtils.getCompanyId(selectCompanyId)
        }
        // context!! throws if the fragment is detached; the callback gets this listener so it can
        // reach tvCompany and the stored id.
        val builder = MaterialDialog.Builder(fragment.context!!).title(fragment.resources.getString(R.string.choose_company))
                .titleColor(Color.parseColor("#000000"))
                .items(canpanylist())
                .widgetColor(Color.RED)
                .negativeText(fragment.resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(i, CompanySelectionCallback(this))
        val listQuery = MyMaterialDialog(builder)
        listQuery.show()
    }
}
