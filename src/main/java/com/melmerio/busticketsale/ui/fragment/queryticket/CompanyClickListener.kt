package com.melmerio.busticketsale.ui.fragment.queryticket

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

//客运公司
internal class CompanyClickListener(val fragment: BusCheckTicketFragment,
                                    val tvCompany: TextView) : View.OnClickListener {

    @SuppressLint("CheckResult", "ResourceType")
    override fun onClick(v: View) {
        // A selectCompanyId of "-1" preselects the first item; any other code is mapped to its
        // list position.
        val i: Int = if (TextUtils.equals("-1", fragment.selectCompanyId)) {
            0
        }
        else {
            DataUtils.getCompanyId(fragment.selectCompanyId)
        }
        // Items come from canpanylist, but the selected code is read from companyList by index, so
        // both must line up.
        val builder = MaterialDialog.Builder(fragment.context!!).title(fragment.resources.getString(R.string.choose_company))
                .titleColor(Color.parseColor("#000000"))
                .items(fragment.canpanylist)
                .widgetColor(Color.RED)
                .negativeText(fragment.resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(i, CompanySelectionCallback(this))
        val listQuery = MyMaterialDialog(builder)
        listQuery.show()
    }
}
