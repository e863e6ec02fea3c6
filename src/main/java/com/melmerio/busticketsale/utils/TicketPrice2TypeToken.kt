/*
 * Gson TypeToken capturing the generic type List of TicketTypeInfo for deserializing JSON arrays.
 */
package com.melmerio.busticketsale.utils

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.json.TicketTypeInfo

internal class TicketPrice2TypeToken : TypeToken<List<TicketTypeInfo?>?>()
