/*
 * Captures List<TicketTypeInfo> as a Gson TypeToken for parsing JSON arrays.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.json.TicketTypeInfo

class InitDataTypeToken2 : TypeToken<List<TicketTypeInfo>>()
