/*
 * Gson type token for decoding a JSON array into ArrayList<UnReportNumBean>.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.UnReportNumBean

class UnReportNumBeanListTypeToken : TypeToken<ArrayList<UnReportNumBean>>() {
}
