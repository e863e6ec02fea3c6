/*
 * Holds a ticket-type list, a type code, a count and a refresh lambda, all supplied by whichever
 * submit screen built it. Running the action, either as a plain function or through
 * updateTicketNum, writes the count into that list in place and then asks the screen to redraw.
 * The list reference is read from the activity once, at construction.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity

/**
 * Sets num on every ticket type whose typeCode matches, then calls resetData.
 * The single-trip screens (GAoSingleTicketSubmitActivity, SingleTicketSubmitActivity) also
 * refresh the group coupon display after the counts change.
 */
class ChangeTicketNumAction private constructor(private val ticketTypes: List<TicketTypeEntity>, private val refresh: () -> Unit,
                                                private val type: String, private val num: Int) : () -> Unit {

    constructor(activity: GAoDoubleTicketSubmitActivity, type: String, num: Int) :
            this(activity.ticketTypes, { activity.resetData() }, type, num)

    constructor(activity: DoubleTicketSubmitActivity, type: String, num: Int) :
            this(activity.ticketTypes, { activity.resetData() }, type, num)

    constructor(activity: GAoSingleTicketSubmitActivity, type: String, num: Int) :
            this(activity.ticketTypes, { activity.resetData(); activity.showGroupCoupon() }, type, num)

    constructor(activity: SingleTicketSubmitActivity, type: String, num: Int) :
            this(activity.ticketTypes, { activity.resetData(); activity.showGroupCoupon() }, type, num)

    /**
     * Lets the action be passed wherever a () -> Unit is expected. It does exactly what
     * updateTicketNum does.
     */
    override fun invoke() {
        updateTicketNum()
    }

    fun updateTicketNum() {
        // Every entry whose typeCode equals type gets the count, not only the first. If nothing
        // matches, no entry changes but refresh still runs.
        for (ticketType in ticketTypes) {
            if (type == ticketType.typeCode) {
                ticketType.num = num
            }
        }
        // Runs after the loop so the screen redraws from the updated counts.
        refresh()
    }


}
