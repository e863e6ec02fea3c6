/*
 * Shows the outcome of a ticket change, read as an RSP2009 from the intent, and lets the user
 * print it. The print button takes one of three paths. On an Android POS whose last print has
 * finished, PrintAction prints with a status listener. A phone build with a Bluetooth device
 * enabled hands the data to BluetoothPrintActivity. Otherwise the screen just closes. The
 * companion's instance is set on every construction, so other code can reach the most recent one.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2009.RSP2009
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.utils.SpUtils
import kotlin.properties.Delegates

class ChangeTicketSuccessActivity : BaseActivity() {

    companion object {

        /**
         * Reading this before any instance exists throws IllegalStateException, and each new
         * activity overwrites it.
         */
        var instance: Activity by Delegates.notNull()
    }

    init {
        // This runs at construction, before onCreate, and the reference stays after the activity
        // finishes.
        instance = this
    }

    private var rsp2009: RSP2009? = null

    override fun layoutId(): Int {
        return R.layout.activity_change_ticket_success
    }

    override fun initData() {
        setTitleContent(R.string.change_ticket)
        // The non-null cast throws if the "RSP2009" extra is absent.
        rsp2009 = intent.getSerializableExtra("RSP2009") as RSP2009
    }

    override fun initView() {
        findViewById<TextView>(R.id.changeTicketNo).text = rsp2009?.ticketNo
        findViewById<TextView>(R.id.changeBusNo).text = rsp2009?.busNo
        findViewById<TextView>(R.id.tv_start_city).text = rsp2009?.departureCity
        findViewById<TextView>(R.id.tv_end_city).text = rsp2009?.arrivalCity
        findViewById<TextView>(R.id.changeSeatNo).text = rsp2009?.seatNo
        // Date and time are joined with a single space.
        findViewById<TextView>(R.id.changeStartDate).text = rsp2009?.departureDate + " " + rsp2009?.departureTime
        findViewById<Button>(R.id.b_print).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.b_print -> {
                // Both flags come from the application singleton. A POS that is still printing
                // falls through to the else branch.
                if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
                    // The loading dialog stays until the success or failure callback dismisses it.
                    showLoading(getString(R.string.printing_ticket))
                    PrintAction.changeTicket(this, rsp2009!!, object : PrintStatusListener {
                        override fun success() {
                            dismissLoading()
                            showToast(this@ChangeTicketSuccessActivity, getString(R.string.print_success))
                            // Only success closes the screen. On failure the screen stays open, so
                            // the user can press print again.
                            finish()
                        }

                        override fun failed(msg: String) {
                            dismissLoading()
                            showToast(this@ChangeTicketSuccessActivity, msg)
                        }

                        // Reprint with the same listener once paper has run out
                        override fun noPaper(index: Int) {
                            // The loading dialog is not dismissed here, so it stays visible
                            // through the retry.
                            PrintAction.changeTicket(this@ChangeTicketSuccessActivity, rsp2009!!, this)
                        }

                    })
                } else {
                    // The stored preference is cast to Boolean, and the default in AppConstants
                    // applies when nothing is saved.
                    val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
                    if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                        val bundle = Bundle()
                        // This bundle key is lower-case "rsp2009", unlike the intent extra key
                        // read in initData.
                        bundle.putSerializable("rsp2009", rsp2009!!)
                        BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this, BluetoothConstants.bluetooth_action_4, bundle)
                    } else {
                        // This path prints nothing. It shows the change-success message in the
                        // loading dialog and closes the screen at once.
                        showLoading(getString(R.string.change_ticket_success))
                        finish()
                    }
                }
            }
        }
    }

}
