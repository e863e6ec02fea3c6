package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity

/**
 * Sets a new ticket count for one ticket type, then refreshes the totals and the group coupon
 * display.
 */
internal class ChangeTicketNumAction(private val activity: GAoSingleTicketSubmitActivity,
                                    private val type: String,
                                    private val num: Int) : (() -> Unit) {
    override fun invoke() {
        activity.ticketTypes.forEach {
            if (type == it.typeCode) {
                it.num = num
            }
        }

        // Runs only after the counts change, so the refresh reads the new values.
        activity.resetData()
        activity.showGroupCoupon()
    }
}
