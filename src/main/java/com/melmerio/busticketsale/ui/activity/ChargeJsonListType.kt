/*
 * Subclasses Gson's TypeToken to capture the generic type List of ChargeJson at runtime for
 * deserializing JSON arrays.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.res.res2059.ChargeJson

class ChargeJsonListType : TypeToken<List<ChargeJson>>() {}
