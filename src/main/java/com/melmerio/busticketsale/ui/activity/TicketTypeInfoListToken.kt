/*
 * Gson type token keeping List<TicketTypeInfo>'s element type for deserialization.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.json.TicketTypeInfo

    class TicketTypeInfoListToken : TypeToken<List<TicketTypeInfo>>()
