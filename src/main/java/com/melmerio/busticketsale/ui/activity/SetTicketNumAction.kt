/*
 * Sets num on every ticket type with a matching typeCode, then calls resetData even if none
 * matched; invoke equals setNum.
 */
package com.melmerio.busticketsale.ui.activity

class SetTicketNumAction(
        private val activity: DoubleTicketSubmitActivity,
        private val type: String,
        private val num: Int
) : () -> Unit {
    override fun invoke() {
        setNum()
    }

    fun setNum() {
        for (entity in activity.ticketTypes) {
            if (type == entity.typeCode) {
                entity.num = num
            }
        }
        activity.resetData()
    }
}
