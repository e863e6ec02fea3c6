/*
 * Click listener that forwards a click to onNoDoubleClick only if more than MIN_CLICK_DELAY_TIME
 * milliseconds have passed since the last accepted click.
 */
package com.melmerio.busticketsale.view

import android.view.View

import java.util.Calendar

abstract class NoDoubleClickListener: View.OnClickListener {
  companion object{
      var MIN_CLICK_DELAY_TIME = 1000
      private set
  }

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        var currentTime = Calendar.getInstance().timeInMillis
        // The check is strict, so a click exactly 1000 ms later is dropped; the first click passes
        // because lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onNoDoubleClick(v)
        }
    }
    abstract fun onNoDoubleClick(v: View)
}
