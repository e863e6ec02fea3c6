/*
 * Uses reflection on a support TabLayout to restyle its tabs. It reads the private field that
 * holds the tab strip, then walks each tab view in turn. Each tab's padding is cleared and it gets
 * equal weight plus left and right margins of margindp converted to pixels.
 */
package com.melmerio.busticketsale.view

import android.annotation.SuppressLint
import android.os.Build
import android.support.design.widget.TabLayout
import android.view.ViewGroup
import android.widget.LinearLayout

import com.melmerio.busticketsale.utils.DisplayManager

import java.lang.reflect.Field

object TabLayoutHelper {
    @SuppressLint("ObsoleteSdkInt") fun  setIndicatorWidthMargin(tabLayout: TabLayout, margindp:Float){
        val c = tabLayout.javaClass
        var field:Field? = null
        try {
            // Makes the private field readable so the get call below can fetch the strip of tab
            // views.
            field = c.getDeclaredField("slidingTabIndicator")
            field!!.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var ll: LinearLayout? = null
        try {
            if (field != null) {
                ll = field.get(tabLayout) as LinearLayout
            }
            val childCount = ll!!.childCount
            for (i in 0 until childCount) {
                val child = ll.getChildAt(i)
                child.setPadding(0, 0, 0, 0)
                 //设置相应的layouParams，影响手机显示
                var params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                // Below JELLY_BEAN_MR1 the margins stay 0, and only the equal weighting applies.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.leftMargin = DisplayManager.dip2px(margindp)!!
                    params.rightMargin = DisplayManager.dip2px(margindp)!!
                }
                // Replaces each tab's previous layout params entirely.
                child.layoutParams = params
                child.invalidate()
            }
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}
