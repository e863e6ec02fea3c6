package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.json.TicketTypeInfo

/**
 * 解析票种信息的关键token
 */
class TicketTypeListToken : TypeToken<List<TicketTypeInfo>>()
