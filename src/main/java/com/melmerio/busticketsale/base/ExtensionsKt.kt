/*
 * Small UI helpers: short toasts from a fragment or context, dp and px conversion by screen
 * density, and minutes and seconds text for a duration.
 */
@file:JvmName("ExtensionsKt")

package com.melmerio.busticketsale.base

import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import android.widget.Toast

fun Fragment.showToast(content: String): Toast {
    val toast: Toast = Toast.makeText(this.context, content, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}

fun Context.showToast(content: String): Toast {
    val toast = Toast.makeText(this, content, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}

/**
 * The Context.showToast extension compiles to a static showToast(Context, String), so this wrapper
 * needs another JVM name to avoid a clash; Java callers use showToastIn.
 */
@JvmName("showToastIn")
fun showToast(context: Context, content: String): Toast {
    return context.showToast(content)
}

/**
 * Overloading on Fragment versus Context lets both wrappers share the showToastIn name.
 */
@JvmName("showToastIn")
fun showToast(fragment: Fragment, content: String): Toast {
    return fragment.showToast(content)
}

fun View.dip2Px(dipValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
    return (dipValue * scale + 0.5f).toInt()
}

fun View.px2dip(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Same rounding the other way: 10px at density 3 gives 3.33 + 0.5, truncated to 3dp.
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * Takes whole seconds and pads minutes and seconds below 10 with a zero: 65 gives 01' 05'' and 754
 * gives 12' 34''; a null duration throws at the !!.
 */
fun durationFormat(duration: Long?): String {
    val min: Long = duration!! / 60
    val sec: Long = duration % 60
    return if (min <= 9) {
        if (sec <= 9) "0$min' 0$sec''"
        else "0$min' $sec''"
    } else {
        if (sec <= 9) "$min' 0$sec''"
        else "$min' $sec''"
    }
}
