/*
 * Gson TypeToken capturing the generic type List of PriceJson for deserializing JSON arrays.
 */
package com.melmerio.busticketsale.utils

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.res.res2016.PriceJson

internal class FreeTypeTicketTotalPriceJsonList : TypeToken<List<PriceJson?>?>()
