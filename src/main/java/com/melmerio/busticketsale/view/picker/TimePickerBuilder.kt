/*
 * Collects options in fields through chained setters and makes a dialog only in build. The
 * starting hour and minute are read from date when build runs. Both callbacks call toDate later,
 * and toDate reads the date field at that moment, so a Calendar changed or replaced after build
 * still sets the day of the dates the listeners get.
 */
package com.melmerio.busticketsale.view.picker

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectChangeListener
import com.melmerio.busticketsale.view.picker.listener.OnTimeSelectListener
import java.util.Calendar
import java.util.Date

/**
 * Builds a time picker dialog (24-hour). It opens at the time of setDate (now if unset). The Date
 * passed to the listeners is that Calendar's day with the chosen hour and minute, seconds 0.
 */
class TimePickerBuilder(private val context: Context, private val listener: OnTimeSelectListener) {
    private var changeListener: OnTimeSelectChangeListener? = null
    private var type = TimePickerType.TIME
    private var title: String? = null
    /**
     * Created along with the builder, so an unset date means the moment the builder was made, not
     * the moment build runs.
     */
    private var date: Calendar = Calendar.getInstance()

    fun setTimeSelectChangeListener(listener: OnTimeSelectChangeListener): TimePickerBuilder {
        changeListener = listener
        return this
    }

    fun setType(type: TimePickerType): TimePickerBuilder {
        this.type = type
        return this
    }

    fun setTitleText(title: String): TimePickerBuilder {
        this.title = title
        return this
    }

    fun setDate(date: Calendar): TimePickerBuilder {
        this.date = date
        return this
    }

    /**
     * The when has one branch per TimePickerType value, so a new value needs its own branch here.
     */
    fun build(): TimePickerDialog = when (type) {
        TimePickerType.TIME -> {
            val dialog = object : TimePickerDialog(context, { view, hourOfDay, minute ->
                listener.onTimeSelected(toDate(hourOfDay, minute), view)
            }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true) {
                override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
                    // Super runs first so the dialog keeps its own handling of the change before
                    // the listener hears of it.
                    super.onTimeChanged(view, hourOfDay, minute)
                    changeListener?.onTimeSelectChanged(toDate(hourOfDay, minute))
                }
            }
            title?.let { dialog.setTitle(it) }
            dialog
        }
    }

    private fun toDate(hourOfDay: Int, minute: Int): Date {
        // Cloned so that setting fields here leaves the stored Calendar untouched; for example, a
        // date at 10:25:37 and a pick of 14:05 give 14:05:00 on that same day.
        val chosen = date.clone() as Calendar
        chosen.set(Calendar.HOUR_OF_DAY, hourOfDay)
        chosen.set(Calendar.MINUTE, minute)
        chosen.set(Calendar.SECOND, 0)
        return chosen.time
    }
}
