package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity

/**
 * Sets num on every ticket type whose typeCode matches, then calls resetData.
 */
class ChangeTicketNumAction(private val activity: GAoDoubleTicketSubmitActivity, private val type: String, private val num: Int) : () -> Unit {

    override fun invoke() {
        updateTicketNum()
    }

    fun updateTicketNum() {
        for (tie in activity.ticketTypes) {
            // All matches are updated. If none match, counts stay the same, but resetData still
            // runs.
            if (type == tie.typeCode) {
                tie.num = num
            }
        }
        activity.resetData()
    }


}
