/*
 * Gives Gson the full generic type ArrayList<UnReportNumBean> for deserializing JSON.
 */
package com.melmerio.busticketsale.ui.fragment

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.UnReportNumBean

import java.util.ArrayList

class UnReportNumBeanListType : TypeToken<ArrayList<UnReportNumBean>>()
