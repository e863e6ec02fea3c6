package com.melmerio.busticketsale.utils

import android.content.Context

object DensityUtils {

    /** dp to pixels on this screen, rounded. */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
