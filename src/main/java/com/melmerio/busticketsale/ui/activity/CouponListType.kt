/*
 * Keeps the generic type List<GroupCoupon> past erasure so Gson can parse coupon arrays.
 */
package com.melmerio.busticketsale.ui.activity

import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.bean.res.res2043.GroupCoupon

class CouponListType : TypeToken<List<GroupCoupon>>()
