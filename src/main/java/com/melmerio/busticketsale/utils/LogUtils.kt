package com.melmerio.busticketsale.utils

import android.util.Log

/**
 * The app's log: messages go to the Android log under the given tag, or under "BusTicketSale".
 */
object LogUtils {

    private const val TAG = "BusTicketSale"

    @JvmStatic
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
