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

class CompanyClickListener(val fragment: BatchCheckTicketFragment, val tvCompany: TextView)
    : View.OnClickListener{
    override fun onClick(v: View?) {
        // "-1" means no company is chosen yet, so the first row is preselected. Otherwise the
        // stored id is mapped to a row index.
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
                    // The row index is used directly on companyList, so canpanylist must list the
                    // companies in the same order.
                    val dict = BaseApplication.getInstance().companyList[which]
                    fragment.selectCompanyId = dict.dictCode
                    true
                }).show()
    }

}
