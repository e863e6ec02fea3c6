/*
 * A listener that ignores every time selection change, including a null date, and keeps no state.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectChangeListener

import java.util.Date

internal object EmptyTimeSelectListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?) {

    }
}
