/*
 * Ticket-check screen that hosts one check-ticket fragment in a frame and sends every way out
 * through a confirm-exit dialog. initView reuses the fragment held in the field or found under the
 * "busCheckTicket" tag, otherwise creates and adds one, then commits. Both the back arrow and a
 * second back press within two seconds open the dialog, whose OK clears the login flag and ends
 * the process.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.ui.fragment.queryticket.BusCheckTicketFragment2
import com.melmerio.busticketsale.view.MyMaterialDialog

class BusCheckTicketActivity :BaseActivity(){
    private var busCheckTicketFragment2: BusCheckTicketFragment2?=null
    /**
     * Time of the last back press that did not open the dialog; starting at 0 makes the first
     * press always just record its time.
     */
    private var firstTime: Long = 0
    override fun initData() {
        setTitleContent(R.string.check_ticket)
    }
    override fun initView() {
        val transaction = supportFragmentManager.beginTransaction()
        // Falls back to a fragment the manager already holds under the tag, such as one restored
        // after the activity is recreated.
        busCheckTicketFragment2 = busCheckTicketFragment2
            ?: supportFragmentManager.findFragmentByTag("busCheckTicket") as? BusCheckTicketFragment2
        val fragment = busCheckTicketFragment2
        if (fragment==null|| transaction.show(fragment)==null){
            busCheckTicketFragment2= BusCheckTicketFragment2.getInstance()
            transaction.add(R.id.fl_single_change_ticket,busCheckTicketFragment2!!,"busCheckTicket")
        }
        // commitAllowingStateLoss lets the commit run even after state was saved, at the cost of
        // the change possibly being lost on restore.
        transaction.commitAllowingStateLoss()
        findViewById<ImageView>(R.id.simple_iv_back).setOnClickListener{
            showExitAppDialog()
        }
    }

    override fun layoutId() = R.layout.activity_single_change_ticket

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, so the second
                // opens the dialog; a press 2,500 ms later only updates firstTime.
                if (System.currentTimeMillis() - firstTime > 2000) {
                    firstTime = System.currentTimeMillis()
                } else {
                    showExitAppDialog()
                }
                // Back key-down is always consumed here, so back never finishes the activity
                // through the default path.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Inflates a fresh view on each call, so OK and Cancel are bound to that dialog only.
     */
    private fun showExitAppDialog(){
        val exitAppDialogView = LayoutInflater.from(this).inflate(R.layout.layout_exit, null)
        val exitAppDialog = MyMaterialDialog(MaterialDialog.Builder(this).customView(exitAppDialogView, false))
        exitAppDialog.show()
        exitAppDialogView.findViewById<TextView>(R.id.tv_ok).setOnClickListener{
            //登录状态修改为未登录
            BaseApplication.instance.login = false
            // System.exit(0) ends the whole process, not only this screen.
            finish()
            System.exit(0)
        }
        exitAppDialogView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener{
            exitAppDialog.dismiss()
        }
    }
}
