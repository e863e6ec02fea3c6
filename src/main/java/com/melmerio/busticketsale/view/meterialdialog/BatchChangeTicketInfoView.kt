/*
 * Builds and shows a dialog for locking tickets in a batch on a new bus. getChangeInfoView
 * inflates a layout and copies into it the sold ticket's departure and arrival cities, its loginIn
 * and loginOut values, and the given new number and time. It also wires a plus/minus ticket
 * counter. showChangeInfoView puts that view in a dialog that cannot be cancelled. On the positive
 * button it reads the counter's displayed text and passes it to BatchChangeTicketListener. The
 * counter's only state is a local that both click listeners capture, and its TextView is both the
 * display and the value the dialog reads back.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.view.MyMaterialDialog

object BatchChangeTicketInfoView {

    /**
     * The layout is inflated with a null parent, so its root layout params are not applied until
     * the view is attached, which happens here when the dialog takes it as its custom view.
     */
    fun getChangeInfoView(context: Context, selledTicketInfo: SelledTicketInfo, newOrderNo: String, newTime: String): View {
        val changeInfoView = LayoutInflater.from(context).inflate(R.layout.layout_batch_change_ticket_info, null)
        val tvStartCity = changeInfoView.findViewById<TextView>(R.id.tv_start_city)
        tvStartCity.text = selledTicketInfo.departureCity
        val tvArriveCity = changeInfoView.findViewById<TextView>(R.id.tv_arrive_city)
        tvArriveCity.text = selledTicketInfo.arrivalCity
        val tvOnStation = changeInfoView.findViewById<TextView>(R.id.tv_on_station)
        tvOnStation.text = selledTicketInfo.loginIn
        val tvOffStation = changeInfoView.findViewById<TextView>(R.id.tv_off_station)
        tvOffStation.text = selledTicketInfo.loginOut
        val tvNewBusNo = changeInfoView.findViewById<TextView>(R.id.tv_new_bus_no)
        tvNewBusNo.text = newOrderNo
        val tvStartTime = changeInfoView.findViewById<TextView>(R.id.tv_start_time)
        tvStartTime.text = newTime
        val ticketNum = changeInfoView.findViewById<TextView>(R.id.tv_ticket_num)
        // The count starts at 1 and is captured by both click listeners below, so each returned
        // view keeps its own counter, and ticketNum always shows it.
        var num: Int = 1
        ticketNum.text = num.toString()
        changeInfoView.findViewById<ImageView>(R.id.iv_num_add).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // There is no upper bound: three taps starting from 1 show 4.
                num++
                ticketNum.text = num.toString()
            }
        })

        changeInfoView.findViewById<ImageView>(R.id.iv_num_minus).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The floor is 1, so pressing minus at 1 leaves both the count and the text
                // unchanged.
                if (num > 1) {
                    num--
                    ticketNum.text = num.toString()
                }
            }
        })
        return changeInfoView
    }

    fun showChangeInfoView(context: Context, selledTicketInfo: SelledTicketInfo, newOrderNo: String, newTime: String, listener: BatchChangeTicketListener) {
        val changeInfoView = getChangeInfoView(context, selledTicketInfo, newOrderNo, newTime)
        // This looks up the same TextView that the counter listeners update, because
        // getChangeInfoView returns only the root view.
        val ticketNum = changeInfoView.findViewById<TextView>(R.id.tv_ticket_num)
        MyMaterialDialog(MaterialDialog.Builder(context)
                .title(context.getString(R.string.ticket_info_detail))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .customView(changeInfoView, false)
                .cancelable(false)
                .autoDismiss(false)
                .negativeText(R.string.close)
                .positiveText(R.string.batch_lock_ticket)
                .onAny(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // With autoDismiss(false) and cancelable(false), the dialog closes only
                        // through these branches; the neutral action is never set up and falls to
                        // else.
                        when (which) {
                            DialogAction.NEGATIVE -> {
                                dialog.dismiss()
                            }
                            DialogAction.POSITIVE -> {
                                dialog.dismiss()
                                // The dialog is dismissed before the listener runs, and the count
                                // is passed as its displayed text, such as "3", not as an Int.
                                listener.batchLock(ticketNum.text.toString())
                            }
                            else -> {}
                        }
                    }
                })).show()
    }

    /**
     * This is the callback for the positive button; totalCount is the counter text at the moment
     * of the tap.
     */
    interface BatchChangeTicketListener {

        fun batchLock(totalCount : String)
    }


}
