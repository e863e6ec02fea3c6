/*
 * Runs on its own thread: empties the shared cashTickets list, then saves data built from it to
 * the ticket file named after the fragment's selected bus and filter.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.BusCheckTicketDatas
import com.melmerio.busticketsale.utils.FileDataUtils

internal class SaveCrashTicketRunnable(private val callback: SaveCrashTicketDialogCallback) : Runnable {

    override fun run() {
        BusCheckTicketDatas.cashTickets.clear()
        // context!! throws if the fragment is detached by the time the thread runs.
        FileDataUtils.saveTicketToFile(callback.fragment.context!!, FileDataUtils.getNewCrashData(BusCheckTicketDatas.cashTickets),
                AppConstants.TICKET_DIR_NAME, FileDataUtils.getTicketFileName(callback.fragment.oSelectBusNo,
                callback.fragment.busFilterStr))
    }
}
