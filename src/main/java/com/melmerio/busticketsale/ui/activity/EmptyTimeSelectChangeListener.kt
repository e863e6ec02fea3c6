/*
 * Time-picker listener that ignores every selection change, a null date included.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectChangeListener
import java.util.Date

internal object EmptyTimeSelectChangeListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?) {

    }
}
