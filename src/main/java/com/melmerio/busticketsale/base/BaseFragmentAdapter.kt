/*
 * Pager adapter that serves a fixed list of fragments with optional tab titles. The three-argument
 * constructor also pulls those fragments out of the FragmentManager before the pager uses them,
 * and pages and titles come from two parallel lists whose lengths must agree.
 */
package com.melmerio.busticketsale.base

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class BaseFragmentAdapter(fm: FragmentManager, fragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {
    private var fragmentList: List<Fragment>? = null
    private var mTitles: List<String>? = null

    init {
        this.fragmentList = fragmentList
    }

    constructor(fm: FragmentManager, fragments: List<Fragment>, tabList: List<String>) : this(fm,fragments) {
        this.mTitles = tabList
        // Removes each given fragment in one transaction, runs it at once with
        // executePendingTransactions so the removal is finished before the pager asks for pages,
        // then notifies the pager.
        setFragments(fm, fragments, tabList)
    }

    @SuppressLint("CommitTransaction")
    private fun setFragments(fm: FragmentManager, fragmentList: List<Fragment>, mTitles: List<String>) {
        this.mTitles = mTitles
        this.fragmentList = fragmentList
        if (this.fragmentList != null) {
            val ft = fm.beginTransaction()
            for (f in this.fragmentList!!) {
                ft.remove(f)
            }
            // Allowing state loss keeps construction from throwing when the host has already saved
            // its state.
            ft.commitAllowingStateLoss()

            fm.executePendingTransactions()
        }
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        // fragmentList is set in the init block from a non-null parameter, so the !! here and in
        // getCount does not fail.
        return fragmentList!![position]
    }

    override fun getCount(): Int {
        return fragmentList!!.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Without titles every tab is blank; with titles the list must be at least as long as the
        // fragment list or this index throws.
        return if (mTitles == null) "" else mTitles!![position]
    }
}
