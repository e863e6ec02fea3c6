/*
 * Shows five ticket-query screens as swipeable tabs. initView fills a title list and a fragment
 * list in the same order, passes both to BaseFragmentAdapter on the child fragment manager, and
 * then links the tab strip to the pager so each tab takes its title from the matching index.
 */
package com.melmerio.busticketsale.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.BaseFragmentAdapter
import com.melmerio.busticketsale.ui.fragment.queryticket.BusCheckTicketFragment2
import com.melmerio.busticketsale.ui.fragment.queryticket.CheckTicketInfoFragment
import com.melmerio.busticketsale.ui.fragment.queryticket.PortCheckTicketFragment
import com.melmerio.busticketsale.view.TabLayoutHelper
import kotlinx.android.synthetic.main.fragment_query_ticket.*

class QueryTicketFragment : BaseFragment() {

    // Tab titles, kept index-aligned with fragments, so the title at position i labels the page at
    // position i.
    private val tabList = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_query_ticket
    }

    override fun initView() {
        tabList.add(resources.getString(R.string.bus_check_ticket))
        tabList.add(resources.getString(R.string.check_ticket_info))
        tabList.add(resources.getString(R.string.batch_change_ticket))
        tabList.add(resources.getString(R.string.lock_ticket))
        tabList.add(resources.getString(R.string.port_check_ticket))
        fragments.add(BusCheckTicketFragment2.getInstance())
        fragments.add(CheckTicketInfoFragment.getInstance())
        fragments.add(BatchChangeTicketFragment.getInstance())
        fragments.add(BatchLockTicketFragment.getInstance())
        fragments.add(PortCheckTicketFragment.getInstance())

        // The child fragment manager is used because these pages are nested inside this fragment.
        mViewPager.adapter = BaseFragmentAdapter(childFragmentManager, fragments, tabList)
        // With five pages, a limit of 4 keeps every other page alive from any position: from page
        // 0, pages 1 to 4 are all kept.
        mViewPager.offscreenPageLimit = 4
        mTabLayout.setupWithViewPager(mViewPager)
        TabLayoutHelper.setIndicatorWidthMargin(mTabLayout, 5f)
    }

    // Does nothing here, because all setup happens in initView.
    override fun lazyLoad() {

    }

    companion object {
        /**
         * Returns a new instance with an empty argument bundle.
         */
        fun getInstance(): QueryTicketFragment {
            val fragment = QueryTicketFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
