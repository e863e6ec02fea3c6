/*
 * Listens for time-picker changes and ignores each one, so choosing a time starts no further work.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectChangeListener

import java.util.Date

object UploadTimeSelectListener : OnTimeSelectChangeListener {
    override fun onTimeSelectChanged(date: Date?) {
    }

}
