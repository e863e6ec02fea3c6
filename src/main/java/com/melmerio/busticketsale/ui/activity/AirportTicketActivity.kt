/*
 * Shows the airport ticket layout with its title set, and does no further setup.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity

class AirportTicketActivity : BaseActivity() {

    override fun layoutId(): Int {
        return R.layout.activity_airport_ticket
    }

    override fun initData() {
        setTitleContent(R.string.airport_ticket)
    }

    override fun initView() {
    }
}
