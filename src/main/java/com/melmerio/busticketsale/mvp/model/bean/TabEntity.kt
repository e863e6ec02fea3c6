package com.melmerio.busticketsale.mvp.model.bean

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * Supplies a tab's title and selected and unselected icon ids to the tab layout library through
 * the CustomTabEntity getters. Only the title can be changed after construction, because the two
 * icons are private fields.
 */
class TabEntity : CustomTabEntity {
    var title: String
    private var selectedIcon: Int = 0
    private var unSelectedIcon: Int = 0

    constructor(title: String, selectedIcon: Int, unSelectedIcon: Int) {
        this.title = title
        this.selectedIcon = selectedIcon
        this.unSelectedIcon = unSelectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabUnselectedIcon(): Int {
        return unSelectedIcon
    }

}
