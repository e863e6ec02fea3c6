/*
 * Keeps the List<TicketTypeInfo> type past erasure so Gson can deserialize it.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.json.TicketTypeInfo

internal class TicketTypeInfoListTypeToken : TypeToken<List<TicketTypeInfo>>()
