package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.UnReportNumBean

import java.util.ArrayList

/**
 * Gson 解析 UnReportNumBean 列表用的类型
 * */
class UnReportNumBeanListType : TypeToken<ArrayList<UnReportNumBean>>()

/** KouAnCheckTicketActivity2 parses the 6027 un-reported counts with this name. */
typealias UnReportNumBeanList = UnReportNumBeanListType
