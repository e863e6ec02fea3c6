/*
 * Shows a modal single-choice dialog of sold tickets and passes the confirmed ticket to a
 * listener. Each ticket becomes one multi-line text item, kept in list order, so a dialog index
 * maps straight back to the source list. The dialog cannot be cancelled and does not auto-dismiss,
 * so it closes only through the negative button or a confirmed selection.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.utils.ToastUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

object SoldTicketListView {
    //已售车票列表显示框
    fun showSoldTicketListDialog(
        context: Context,
        soldTicketList: ArrayList<SelledTicketInfo>,
        isShowIndex: Int,
        listener: SoldTicketSureListener
    ) {
        // Items keep the order of soldTicketList, which the positive handler relies on when it
        // reads soldTicketList[selectedIndex].
        val soldInfoList = getSoldTicketList(soldTicketList)
        val dialog =
            MaterialDialog.Builder(context).title(context.getString(R.string.choose_the_check_ticket))
                .titleGravity(GravityEnum.CENTER).titleColor(Color.parseColor("#000000")).items(
                    soldInfoList
                ).cancelable(false).autoDismiss(false).positiveText(R.string.sure)
                .negativeText(R.string.close).itemsCallbackSingleChoice(
                isShowIndex
            ) { dialog, itemView, which, text -> false }
                .onNegative { dialog, which -> dialog.dismiss() }.onPositive { dialog, which ->
                    if (dialog.selectedIndex == -1) {
                        // With no selection the index is -1, so a toast asks the user to pick a
                        // ticket and the dialog stays open because autoDismiss is false.
                        ToastUtils.showToast(context, "请选择一个车票");
                        return@onPositive;
                    }
                    val ticketInfo = soldTicketList[dialog.selectedIndex]
                    // The listener receives the original ticket object rather than its display
                    // string, before the dialog closes.
                    listener.selected(ticketInfo)
                    dialog.dismiss()
                }
        MyMaterialDialog(dialog).show()
    }

    private fun getSoldTicketList(soldTicketList: ArrayList<SelledTicketInfo>): ArrayList<String> {
        val soldInfoList = ArrayList<String>()
        for (ticketInfo in soldTicketList) {
            soldInfoList.add(getTicketInfoStr(ticketInfo))
        }
        return soldInfoList
    }

    /**
     * A ticket with ticketNo T1, busNo B2 and busStartTime 08:00 gives "T1\nB2 08:00". A third
     * line with onStationName is added only when that name is non-empty.
     */
    private fun getTicketInfoStr(ticketInfo: SelledTicketInfo): String {
        val soldInfo = StringBuffer()
        soldInfo.append(ticketInfo.ticketNo)
        soldInfo.append("\n")
        soldInfo.append(ticketInfo.busNo + " " + ticketInfo.busStartTime)
        if (!TextUtils.isEmpty(ticketInfo.onStationName)) {
            soldInfo.append("\n")
            soldInfo.append(ticketInfo.onStationName)
        }
        return soldInfo.toString()
    }

    interface SoldTicketSureListener {
        fun selected(ticketInfo: SelledTicketInfo)
    }
}
