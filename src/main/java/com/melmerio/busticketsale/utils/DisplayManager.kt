package com.melmerio.busticketsale.utils

import android.content.res.Resources

object DisplayManager {

    /** dp to pixels with the system display density, rounded; null for a null size. */
    @JvmStatic
    fun dip2px(dp: Float?): Int? {
        if (dp == null) return null
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
