/*
 * Declares how a layout id is chosen from an item and its list position.
 */
package com.melmerio.busticketsale.view.recyclerview

interface MultipleType<T> {
    fun getLayoutId(item: T, position: Int): Int
}
