/*
 * Holds one ticket's status with the start and end verify times and operator numbers for printing;
 * the five-argument constructor shortens each non-empty time by cutting at its last colon and
 * leaves empty times as "".
 */
package com.melmerio.busticketsale.pos

import android.text.TextUtils

class PrintBxBean {
    var ticketStatus: String = ""
    var verifyTimeS: String = ""
    var verifyOperNoS: String = ""
    var verifyTimeE: String = ""
    var verifyOperNoE: String = ""

    constructor()
    constructor(
        ticketStatus: String,
        verifyTimeS: String,
        verifyOperNoS: String,
        verifyTimeE: String,
        verifyOperNoE: String
    ) {
        this.ticketStatus = ticketStatus
        if(!TextUtils.isEmpty(verifyTimeS)){
            // A non-empty time must contain a colon; "12:30:45" keeps everything before the last
            // colon and becomes "12:30".
            this.verifyTimeS = verifyTimeS.substring(0, verifyTimeS.lastIndexOf(":"))
        }
        this.verifyOperNoS = verifyOperNoS
        if(!TextUtils.isEmpty(verifyTimeE)){
            this.verifyTimeE = verifyTimeE.substring(0, verifyTimeE.lastIndexOf(":"))
        }
        this.verifyOperNoE = verifyOperNoE
    }
}
