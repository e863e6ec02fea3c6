/*
 * Gson token keeping List<TicketTypeInfo>'s element type through erasure.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.json.TicketTypeInfo

class TicketTypeListToken2 : TypeToken<List<TicketTypeInfo>>()
