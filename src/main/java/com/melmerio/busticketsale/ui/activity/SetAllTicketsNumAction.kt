/*
 * Shows or hides a GAoSingleTicketSubmitActivity's ticket RecyclerView, replaces its ticket types
 * with a given list, then refreshes its data and group coupons.
 */
package com.melmerio.busticketsale.ui.activity

import android.support.v7.widget.RecyclerView
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity

internal class SetAllTicketsNumAction(private val activity: GAoSingleTicketSubmitActivity,
                                     private val isShow: Boolean,
                                     private val theTicketTypes: ArrayList<TicketTypeEntity>) : (() -> Unit) {
    override fun invoke() {
        if (isShow) {
            activity.findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
        } else {
            activity.findViewById<RecyclerView>(R.id.mRecyclerView).visibility = View.GONE
        }

        // Clearing before adding makes the list equal theTicketTypes instead of appending to it,
        // and resetData and showGroupCoupon run only afterwards.
        activity.ticketTypes.clear()
        activity.ticketTypes.addAll(theTicketTypes)
        activity.resetData()
        activity.showGroupCoupon()
    }
}
