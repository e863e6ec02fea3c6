package com.melmerio.busticketsale.view.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * The time confirmed in a picker built by TimePickerBuilder.
 */
public interface OnTimeSelectListener {
    void onTimeSelected(Date date, View v);
}
