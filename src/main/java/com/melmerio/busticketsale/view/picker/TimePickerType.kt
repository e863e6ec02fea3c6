package com.melmerio.busticketsale.view.picker

/**
 * What a picker built by TimePickerBuilder lets the user choose: TIME is hours and minutes.
 */
enum class TimePickerType {
    TIME
}
