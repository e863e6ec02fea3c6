/*
 * Shows a month calendar in a MaterialDialog, limited to startDate through endDate, and reports
 * the picked day as a yyyy-MM-dd string. showCalendar seeds the result from currentDate, and each
 * tap on a day overwrites it. Only the positive button passes the string to myTimePickerListener;
 * the negative button closes without reporting anything.
 */
package com.melmerio.busticketsale.view

import android.content.Context
import android.view.LayoutInflater

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.melmerio.busticketsale.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MyCalendarMaterialDialog(val mContext: Context,val currentDate: Date,val startDate:Calendar,val endDate:Calendar,val myTimePickerListener: MyTimePickerListener) {
    fun showCalendar(){
        // Seeding here means confirming without tapping any day still returns currentDate in the
        // same format.
        var result = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(currentDate)

        val inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar, null)
        val calendarView = inflate.findViewById<MaterialCalendarView>(R.id.calendarView)
        // Restricts selectable days to the startDate..endDate range, starts weeks on Monday and
        // shows whole months.
        calendarView.state().edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
            .setMinimumDate(startDate)
            .setMaximumDate(endDate)
            .setCalendarDisplayMode(CalendarMode.MONTHS)
            .commit()
        calendarView.setTopbarVisible(true)
        // Highlights currentDate and opens the calendar on its month.
        calendarView.setSelectedDate(currentDate)
        calendarView.setCurrentDate(currentDate)

        calendarView.setOnDateChangedListener(object: OnDateSelectedListener{
            override fun onDateSelected(widget: MaterialCalendarView, date: CalendarDay, selected: Boolean) {
                widget.state().edit().commit()
                    // The +1 treats date.month as zero-based, so 2 becomes "3", which moreStr then
                    // pads to "03".
                    val trim = (date.month+1).toString()
                    val trim1 = date.day.toString()

                    // The selected flag is not checked, so every tap event rebuilds the string
                    // from its year, padded month and padded day.
                    result = date.year.toString()+"-"+moreStr(trim)+"-"+moreStr(trim1)
            }
        })
        // Wrapping the builder in MyMaterialDialog makes show() apply that class's default button
        // text sizes.
        MyMaterialDialog(MaterialDialog.Builder(mContext)
                .customView(inflate,false)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        myTimePickerListener.result(result)
                    }
                })
                ).show()
    }

    /**
     * Prefixes a single character with a zero, so "7" becomes "07"; longer strings and the empty
     * string come back unchanged.
     */
    private fun moreStr(data:String):String{
        val dateStr = StringBuffer()
        if (data.length==1){
            return dateStr.append("0").append(data).toString()
        }else{
            return data
        }
    }
}
