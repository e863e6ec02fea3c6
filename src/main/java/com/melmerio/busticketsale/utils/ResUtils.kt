/*
 * Reads a string array resource through the given context's resources.
 */
package com.melmerio.busticketsale.utils

import android.content.Context

object ResUtils {

    /** The string array resource [id]. */
    @JvmStatic
    fun getStringArray(context: Context, id: Int): Array<String> {
        return context.resources.getStringArray(id)
    }
}
