package com.melmerio.busticketsale.utils

import android.content.Context

object AppUtils {

    /** Whether an app with this package name is installed. */
    @JvmStatic
    fun isAvilible(context: Context, packageName: String): Boolean {
        return context.packageManager.getInstalledPackages(0).any { it.packageName == packageName }
    }
}
