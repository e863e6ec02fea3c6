/*
 * Opens a single-choice dialog of bus numbers for either check-ticket fragment;
 * BusNoSelectionCallback then writes the picked number into tvBusNo. The list is read through a
 * lambda at click time, so changes the fragment makes after this listener is built still show in
 * the dialog.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

//车次（BusCheckTicketFragment 与 BusCheckTicketFragment2 共用，车次列表在点击时从所属页面读取）
internal class BusNoClickListener private constructor(val fragment: Fragment, private val busNoList: () -> List<String>,
                                  val tvBusNo: TextView) : View.OnClickListener {
    constructor(fragment: BusCheckTicketFragment, tvBusNo: TextView) : this(fragment, { fragment.busNoList }, tvBusNo)
    constructor(fragment: BusCheckTicketFragment2, tvBusNo: TextView) : this(fragment, { fragment.busNoList }, tvBusNo)

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        // context!! throws if the fragment is detached; the dialog opens with the first bus number
        // preselected.
        val builder = MaterialDialog.Builder(fragment.context!!).title(fragment.getString(R.string.choose_bus_no))
                .titleColor(Color.parseColor("#000000"))
                .items(busNoList())
                .widgetColor(Color.RED)
                .negativeText(fragment.resources.getString(R.string.cancel))
                .itemsCallbackSingleChoice(0, BusNoSelectionCallback(this))
        val listQuery = MyMaterialDialog(builder)
        listQuery.show()

    }
}
