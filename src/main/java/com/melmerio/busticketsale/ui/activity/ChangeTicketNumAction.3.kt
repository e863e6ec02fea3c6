package com.melmerio.busticketsale.ui.activity

internal class ChangeTicketNumAction(private val activity: SingleTicketSubmitActivity
        , private val type: String, private val num: Int) : () -> Unit {
    override fun invoke() {
        activity.ticketTypes.forEach {
            if (type == it.typeCode) {
                it.num = num
            }
        }
        // Refresh runs once after all matching types are updated, even when no type matches.
        activity.resetData()
        activity.showGroupCoupon()
    }

}
