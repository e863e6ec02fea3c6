/*
 * Keeps List<TicketTypeInfo> past type erasure so Gson can parse ticket type arrays.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.json.TicketTypeInfo

class TicketTypeListType : TypeToken<List<TicketTypeInfo>>()
