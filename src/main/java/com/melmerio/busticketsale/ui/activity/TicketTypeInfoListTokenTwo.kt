/*
 * Second Gson type token for List<TicketTypeInfo>, identical to the first.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.json.TicketTypeInfo

    class TicketTypeInfoListTokenTwo : TypeToken<List<TicketTypeInfo>>()
