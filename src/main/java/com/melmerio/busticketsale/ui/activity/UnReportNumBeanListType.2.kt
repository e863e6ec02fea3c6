package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.UnReportNumBean

import java.util.ArrayList

/**
 * Subclassing TypeToken keeps the generic list element type so Gson can rebuild the list.
 */
class UnReportNumBeanListType internal constructor():TypeToken<ArrayList<UnReportNumBean>> (){
}
