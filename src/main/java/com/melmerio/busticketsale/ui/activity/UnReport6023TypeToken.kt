/*
 * A Gson type token describing an ArrayList of UnReportNumBean, used for generic deserialization.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.UnReportNumBean

internal class UnReport6023TypeToken : TypeToken<ArrayList<UnReportNumBean>>()
