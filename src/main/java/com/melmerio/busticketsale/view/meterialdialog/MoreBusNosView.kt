/*
 * Shows a dialog where the user ticks one or more bus schedules, then returns the choice through
 * MoreChooseBusListener. The list starts filtered by DataUtils.resetBusList with value "1".
 * Whenever the TabControlView selection changes, it is filtered again from the full scheduBusList,
 * and each time the entries named in the passed-in selectBusNos string are marked. A confirm is
 * checked against hasCheckBusNos before the listener is called, and the dialog stays open until a
 * confirm passes or the user closes it.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.MoreCheckBusAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.ResUtils
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.TabControlView

object MoreBusNosView {
    fun showChooseBusNoView(context: Context,
                            selectBusNos:String,
                            hasCheckBusNos:ArrayList<String>,
                            scheduBusList:ArrayList<ScheduBusInfo>,
                            listener:MoreChooseBusListener) {
        val customView =
            LayoutInflater.from(context).inflate(R.layout.layout_bus_list2, null);
        val twTimeTabControlView =
            customView.findViewById<TabControlView>(R.id.tcv_bus_time);
        val recyclerView = customView.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = MoreCheckBusAdapter(context, arrayListOf<ScheduBusInfo>(), R.layout.item_check_bus_no)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The tab listener mutates moreScheduBusInfo in place, so every new filter is built from
        // scheduBusList and not from the previous filtered result.
        val moreScheduBusInfo = DataUtils.resetBusList("1", scheduBusList)
        adapter.setData(DataUtils.setCheckBusNoFromScheduleBusList(moreScheduBusInfo, selectBusNos))
        // If loading the option labels or values throws, the error is only printed, and the dialog
        // still opens with the initial "1" filter.
        try {
            twTimeTabControlView.setItems(
                ResUtils.getStringArray(context, R.array.three_state_option),
                ResUtils.getStringArray(context, R.array.three_state_value)
            )
        } catch ( e : Exception) {
            e.printStackTrace()
        }


        twTimeTabControlView.setOnTabSelectionChangedListener(object :
            TabControlView.OnTabSelectionChangedListener {
            // Each time the filter changes, check marks come from the original selectBusNos
            // string, not from the adapter's current checks.
            override fun newSelection(label: String, value: String) {
                moreScheduBusInfo.clear()
                moreScheduBusInfo.addAll(DataUtils.resetBusList(value, scheduBusList))
                adapter.setData(DataUtils.setCheckBusNoFromScheduleBusList(moreScheduBusInfo, selectBusNos))
            }
        })

        val myMaterialDialog = MyMaterialDialog(
            MaterialDialog.Builder(context)
                .title(R.string.check_bus_no_list)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .customView(customView, false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // Because autoDismiss is off, no button closes the dialog on its own. The
                        // early returns below keep it open so the user can correct the choice,
                        // only a passing confirm or the negative button calls dismiss, and any
                        // other action is ignored.
                        when (which) {
                            DialogAction.POSITIVE -> {
                                val allCheckedBusList = adapter.getAllCheckedBusList()
                                if( allCheckedBusList.size == 0){

                                    ToastUtils.showToast(context, "暂未选择班次")
                                    return
                                }
                                // 多班次判斷如果有的已驗票，需要勾選
                                val notInChooseBusNo =
                                    DataUtils.hasCheckBusNotInChooseBusList(hasCheckBusNos, allCheckedBusList)
                                // A non-empty result names schedules that already have checked
                                // tickets but are not ticked. For example, if hasCheckBusNos holds
                                // a schedule the user left unticked, the confirm is refused and
                                // that name appears in the toast.
                                if(!TextUtils.isEmpty(notInChooseBusNo)){
                                    ToastUtils.showToast(context, "班次 $notInChooseBusNo 有车票已验，需要选中")
                                    return
                                }

                                // The adapter's checked list is read again and joined into one
                                // string by DataUtils.getSelectBusNo, and that string is what the
                                // listener receives.
                                val selectBusNo = DataUtils.getSelectBusNo(adapter.getAllCheckedBusList())
                                listener.choose(selectBusNo)
                                dialog.dismiss()
                            }
                            DialogAction.NEGATIVE -> dialog.dismiss()
                            else -> {}
                        }
                    }
                })
        )
        myMaterialDialog.show()
    }

    /**
     * Gets the selection string only after a confirm passes both checks, just before the dialog is
     * dismissed.
     */
    interface MoreChooseBusListener{
        fun choose(busNos:String)
    }
}
