/*
 * Hosts the GAo ticket-buying screen as two tabs, single and double ticket. Both are
 * GAoBuySingleTicketFragment instances, told apart by the constant passed to getInstance. It
 * reuses the buy-ticket layout; initView fills titles and pages in matching order, then attaches
 * the lazily built adapter and links the TabLayout to the ViewPager. Selecting either tab posts a
 * GAoStartTimeEvent on the default EventBus.
 */
package com.melmerio.busticketsale.ui.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.BaseFragmentAdapter
import com.melmerio.busticketsale.eventBus.GAoStartTimeEvent
import com.melmerio.busticketsale.view.TabLayoutHelper
import org.greenrobot.eventbus.EventBus

class GAoBuyTicketFragment: BaseFragment() {
    private var tabList: ArrayList<String> = ArrayList()
    private val fragments = ArrayList<Fragment>()

    /**
     * Created on first read in initView, after both lists are filled.
     */
    private val fragmentAdapter: BaseFragmentAdapter by lazy {
        BaseFragmentAdapter(childFragmentManager, fragments = fragments, tabList = tabList)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_buy_ticket
    }

    override fun initView() {
        tabList.add(resources.getString(R.string.buy_single_ticket))
        tabList.add(resources.getString(R.string.buy_double_ticket))
        // Index 0 is single and 1 is double, matching the order of tabList.
        fragments.add(GAoBuySingleTicketFragment.getInstance(GAoBuySingleTicketFragment.singleBugTicket))
        fragments.add(GAoBuySingleTicketFragment.getInstance(GAoBuySingleTicketFragment.doubleBugTicket))
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = fragmentAdapter
        requireView().findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.mViewPager))
        TabLayoutHelper.setIndicatorWidthMargin(requireView().findViewById(R.id.mTabLayout),5f)
        requireView().findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // With only two pages, every selection posts the event.
            override fun onPageSelected(position: Int) {
                if(position == 0){
                    EventBus.getDefault().post(GAoStartTimeEvent())
                }else if(position ==1){
                    EventBus.getDefault().post(GAoStartTimeEvent())
                }
            }
        })
    }

    companion object {
        /**
         * Passes an empty Bundle, so no parameters reach the fragment.
         */
        fun getInstance(): GAoBuyTicketFragment {
            val args = Bundle()
            val fragment = GAoBuyTicketFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun lazyLoad() {

    }

    override fun onStop() {
        super.onStop()
    }
}
