/*
 * Keeps the List<GroupCoupon> type past erasure so Gson can deserialize it.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.res.res2043.GroupCoupon

internal class GroupCouponListTypeToken : TypeToken<List<GroupCoupon>>()
