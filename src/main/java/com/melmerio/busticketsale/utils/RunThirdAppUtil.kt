package com.melmerio.busticketsale.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

/**
 * Starts another installed app (a payment app) for a result, handing it [params] as extras. The
 * result comes back to the caller's onActivityResult with [requestCode]. Nothing starts when the
 * app is not installed.
 */
object RunThirdAppUtil {

    @JvmStatic
    fun runThirdApp(activity: Activity, packageName: String, params: Bundle, requestCode: Int) {
        val intent = activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            LogUtils.e("app not installed: $packageName")
            return
        }
        intent.flags = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
        intent.putExtras(params)
        activity.startActivityForResult(intent, requestCode)
    }

    @JvmStatic
    fun fragmentRunThirdApp(fragment: Fragment, packageName: String, params: Bundle, requestCode: Int) {
        val intent = fragment.requireContext().packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            LogUtils.e("app not installed: $packageName")
            return
        }
        intent.flags = intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK.inv()
        intent.putExtras(params)
        fragment.startActivityForResult(intent, requestCode)
    }
}
