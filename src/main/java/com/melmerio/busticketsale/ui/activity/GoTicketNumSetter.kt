/*
 * Writes one chosen count onto matching go-trip ticket types, then refreshes the activity.
 */
package com.melmerio.busticketsale.ui.activity

class GoTicketNumSetter(private val activity: BoatDoubleTicketSubmitActivity, private val selectTicketTypeCode: String,
                        private val num:Int) {

    fun update() {
        // Every entry whose typeCode matches gets the count, not just the first.
        activity.goTicketTypes.forEach {
            if(selectTicketTypeCode == it.typeCode) {
                it.num = num
            }
        }
        // Runs even when no typeCode matched.
        activity.resetGoData()
    }

}
