package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.json.TicketTypeInfo

/**
 * 用于解析类型的类
 */
class InitDataTypeToken1 : TypeToken<List<TicketTypeInfo>>()
