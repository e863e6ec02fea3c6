/*
 * Subclass keeps ArrayList<UnReportNumBean> at runtime so Gson can parse these lists.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.UnReportNumBean

class UnReportNumBeanList6024TypeToken : TypeToken<ArrayList<UnReportNumBean>>()
