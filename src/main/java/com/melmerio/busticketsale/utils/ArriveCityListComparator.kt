/*
 * Orders CityList items ascending by cityOrder converted to Int, returning the difference of the
 * two values.
 */
package com.melmerio.busticketsale.utils

import com.melmerio.busticketsale.bean.res.res2003.CityList

class ArriveCityListComparator : Comparator<CityList> {
    override fun compare(o1: CityList, o2: CityList): Int {
        return o1.cityOrder.toInt() - o2.cityOrder.toInt()
    }
}
