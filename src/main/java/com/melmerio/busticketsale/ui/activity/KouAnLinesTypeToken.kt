/*
 * A Gson type token describing an ArrayList of DictBean, used for generic deserialization.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.DictBean

internal class KouAnLinesTypeToken : TypeToken<ArrayList<DictBean>>()
