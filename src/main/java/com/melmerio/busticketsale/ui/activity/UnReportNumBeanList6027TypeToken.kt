/*
 * Same list type as the 6024 token, kept as its own class.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.UnReportNumBean

class UnReportNumBeanList6027TypeToken : TypeToken<ArrayList<UnReportNumBean>>()
