/*
 * Sorts CityList entries in ascending order by the integer value of cityOrder, so 2 comes before
 * 10.
 */
package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.bean.res.res2003.CityList

import java.util.Comparator

class CityOrderComparator : Comparator<CityList> {
    override fun compare(o1: CityList, o2: CityList): Int {
        return o1.cityOrder.toInt() - o2.cityOrder.toInt()
    }
}
