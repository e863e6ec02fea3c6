/*
 * Shows a modal dialog for picking several bus runs from a schedule list and reports the choice as
 * one string. A tab control supplies a time code that filters the schedule, and each filtering
 * refills the adapter with the runs named in selectBusNos marked checked. The dialog stays open
 * until at least one run is checked and every run in hasCheckBusNos is among the checked ones.
 * Only then is the listener called and the dialog dismissed.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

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

object MoreBusNosView2 {

    fun showChooseBusNoView(context: Context, selectBusNos: String, hasCheckBusNos: ArrayList<String>, scheduBusList: ArrayList<ScheduBusInfo>, listener: MoreChooseBusListener) {
        val chooseBusTimeView =
            LayoutInflater.from(context).inflate(R.layout.layout_bus_list5, null)
        val tcv_bus_time = chooseBusTimeView.findViewById<TabControlView>(R.id.tcv_bus_time)
        val recyclerView = chooseBusTimeView.findViewById<RecyclerView>(R.id.recyclerView)
        val tv_cancel_selected = chooseBusTimeView.findViewById<TextView>(R.id.tv_cancel_selected)
        val moreScheduBusInfo = ArrayList<ScheduBusInfo>()
        val checkBusAdapter = MoreCheckBusAdapter(context, moreScheduBusInfo, R.layout.item_check_bus_no)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = checkBusAdapter
        // The first filtering uses time code "1" before any tab is chosen; busList is kept and
        // refilled in place on every tab change.
        val busList = DataUtils.resetBusList("1", scheduBusList)
        checkBusAdapter.setData(DataUtils.setCheckBusNoFromScheduleBusList(busList,selectBusNos))
        try {
            tcv_bus_time.setItems(
                ResUtils.getStringArray(context, R.array.three_state_option_2),
                ResUtils.getStringArray(context, R.array.three_state_value_2)
            )
        } catch (e: Exception) {
            // If loading the tab labels and values fails, the error is only printed, and the
            // dialog is still built and shown.
            e.printStackTrace()
        }
        tcv_bus_time.setOnTabSelectionChangedListener(object : TabControlView.OnTabSelectionChangedListener {
            override fun newSelection(chioceName: String, timeCd: String) {
                busList.clear()
                busList.addAll(DataUtils.resetBusList(timeCd, scheduBusList))
                // The checked state is rebuilt from the selectBusNos passed in, not from the
                // checks currently in the adapter.
                checkBusAdapter.setData(DataUtils.setCheckBusNoFromScheduleBusList(busList,selectBusNos))
            }
        })
        tv_cancel_selected.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkBusAdapter.setAllBusUnCheck()
            }

        })
        // Because of autoDismiss(false), pressing a button does not close the dialog, so the
        // positive branch can reject input by returning early. Every closing path must call
        // dismiss itself, and canceledOnTouchOutside(false) keeps outside taps from closing it.
        var simpleDialogHolder = MyMaterialDialog(
            MaterialDialog.Builder(context)
                .title(R.string.check_bus_no_list)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .customView(chooseBusTimeView, false)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(p0: MaterialDialog, p1: DialogAction) {
                        when (p1) {
                            DialogAction.POSITIVE -> {
                                val checkedCount = checkBusAdapter.getAllCheckedBusList()
                                if (checkedCount.size==0){
                                    ToastUtils.showToast(context,"暂未选择班次")
                                    return
                                }
                                // A non-empty result names runs that already have checked tickets
                                // but are not selected here, so the choice is refused and the
                                // dialog stays open.
                                val busNoNotInChoose = DataUtils.hasCheckBusNotInChooseBusList(hasCheckBusNos, checkedCount)
                                if (!TextUtils.isEmpty(busNoNotInChoose)){
                                    ToastUtils.showToast(context,"班次 $busNoNotInChoose 有车票已验，需要选中")
                                    return
                                }
                                val selectBusNo = DataUtils.getSelectBusNo(checkBusAdapter.getAllCheckedBusList())
                                listener.choose(selectBusNo)
                                p0.dismiss()
                            }
                            // Any other action, such as neutral, which is not set up here, does
                            // nothing.
                            DialogAction.NEGATIVE -> p0.dismiss()
                            else -> {

                            }
                        }
                    }

                })
        )
        simpleDialogHolder.show()
    }


    /**
     * Receives the checked runs as the single string built by DataUtils.getSelectBusNo.
     */
    interface MoreChooseBusListener {
        fun choose(busNos: String)
    }

}
