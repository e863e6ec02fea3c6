package com.melmerio.busticketsale.view.picker.listener;

import java.util.Date;

/**
 * Each change of the time shown in a picker built by TimePickerBuilder, before it is confirmed.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
