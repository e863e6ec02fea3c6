/*
 * Gson type token used to decode a JSON array into an ArrayList of SelledTicketInfo.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo

class SelledTicketListV2000TypeToken  : TypeToken<ArrayList<SelledTicketInfo>>() {
}
