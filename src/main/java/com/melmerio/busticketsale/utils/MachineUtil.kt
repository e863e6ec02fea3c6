/*
 * Returns the device serial number, or an empty string when it cannot be read.
 */
package com.melmerio.busticketsale.utils

import android.annotation.SuppressLint
import android.os.Build

object MachineUtil {

    @SuppressLint("MissingPermission")
    fun getSerialNumber(): String{
        var serial = ""
        try {
            // The reflective lookup runs before the version check, so if it throws, the result is
            // empty even where Build.getSerial would be used.
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            serial = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Build.getSerial()
            } else {
                get.invoke(c, "ro.serialno") as String
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return serial
    }
}
