package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo

/**
 * Subclass keeps the generic type so Gson can rebuild ArrayList<SelledTicketInfo>.
 */
class SelledTicketListTypeToken : TypeToken<ArrayList<SelledTicketInfo>>() {
}

/** KouAnCheckTicketActivity2 parses the 6002 V2000 ticket list with this name. */
typealias SelledTicketListType = SelledTicketListTypeToken
