/*
 * Print-status listener for a ticket job that closes the activity on success, and on failure after
 * a toast, while running out of paper starts a reprint.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.print.ZpKouAnTicketPrint

class KouAnTicketPrintStatusListener(val activity: BluetoothPrintActivity, val printTicketInfo : ArrayList<PrintTicketInfo>,
                                     val orderNo:String, val payType:String, val name:String) : PrintStatusListener{
    override fun success() {
        activity.exit()
    }

    override fun failed(msg: String) {
        activity.showToast(msg)
        activity.exit()
    }

    /**
     * Reprints from the given index with this same listener, so every later no-paper event
     * triggers another retry.
     */
    override fun noPaper(index: Int) {
        //小票打印失败 重新打印
        ZpKouAnTicketPrint.print(activity, printTicketInfo, orderNo, payType,name,
            index, this)
    }

}
