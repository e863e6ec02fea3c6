/*
 * Callback that receives the confirmed calendar date as a yyyy-MM-dd string.
 */
package com.melmerio.busticketsale.view

//日历回调
interface MyTimePickerListener {
    fun result(dateStr: String)
}
