/*
 * Declares only the callback used to hand several sold tickets, chosen for printing, back to a
 * caller.
 */
package com.melmerio.busticketsale.view.meterialdialog

import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo

object ChooseToPrintTicket {

    interface ChoosePrintTicketListener {
        /**
         * 选择多张票打印
         */
        fun selected(tickets: ArrayList<SelledTicketInfo>)
    }

}
