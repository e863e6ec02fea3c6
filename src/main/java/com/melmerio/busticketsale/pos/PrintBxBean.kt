package com.melmerio.busticketsale.pos

import android.text.TextUtils

class PrintBxBean {
    var TicketStatus: String = ""
    var VerifyTimeS: String = ""
    var VerifyOperNoS: String = ""
    var VerifyTimeE: String = ""
    var VerifyOperNoE: String = ""

    /**
     * Leaves every field as an empty string.
     */
    constructor()
    constructor(
        ticketStatus: String,
        verifyTimeS: String,
        verifyOperNoS: String,
        verifyTimeE: String,
        verifyOperNoE: String
    ) {
        TicketStatus = ticketStatus
        if(!TextUtils.isEmpty(verifyTimeS)){
            // Drops the text after the last ':', so "10:15:30" becomes "10:15". A non-empty value
            // without ':' gives -1 here and substring throws.
            VerifyTimeS = verifyTimeS.substring(0, verifyTimeS.lastIndexOf(":"))
        }
        VerifyOperNoS = verifyOperNoS
        if(!TextUtils.isEmpty(verifyTimeE)){
            VerifyTimeE = verifyTimeE.substring(0, verifyTimeE.lastIndexOf(":"))
        }
        VerifyOperNoE = verifyOperNoE
    }
}
