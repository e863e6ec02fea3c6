/*
 * Hosts the ticket-buying screen as three tabs (single ticket, double ticket and cart) in a
 * ViewPager linked to a TabLayout. initView fills the title list and the page list in the same
 * order, then attaches the lazily built adapter, so both lists are filled before the adapter is
 * first read. Selecting either of the first two tabs posts a StartTimeEvent on the default
 * EventBus, and the cart tab posts nothing.
 */
package com.melmerio.busticketsale.ui.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.BaseFragmentAdapter
import com.melmerio.busticketsale.eventBus.StartTimeEvent
import com.melmerio.busticketsale.ui.fragment.buyticket.BuySingleTicketFragment
import com.melmerio.busticketsale.ui.fragment.buyticket.TicketCartFragment
import com.melmerio.busticketsale.view.TabLayoutHelper
import org.greenrobot.eventbus.EventBus

class BuyTicketFragment: BaseFragment() {
    private var tabList: ArrayList<String> = ArrayList()
    private val fragments = ArrayList<Fragment>()

    /**
     * Built on first access, which happens in initView after both lists are filled.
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
        tabList.add(resources.getString(R.string.ticket_cart))
        // Page order matches tabList: index 0 is single, 1 is double and 2 is the cart, and
        // onPageSelected relies on these positions.
        fragments.add(BuySingleTicketFragment.getInstance(BuySingleTicketFragment.singleBugTicket))
        fragments.add(BuySingleTicketFragment.getInstance(BuySingleTicketFragment.doubleBugTicket))
        fragments.add(TicketCartFragment.getInstance())
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = fragmentAdapter
        requireView().findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.mViewPager))
        TabLayoutHelper.setIndicatorWidthMargin(requireView().findViewById(R.id.mTabLayout),5f)
        requireView().findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Positions 0 and 1 post the same event, and position 2, the cart, posts none.
            override fun onPageSelected(position: Int) {
                if(position == 0){
                    EventBus.getDefault().post(StartTimeEvent())
                }else if(position ==1){
                    EventBus.getDefault().post(StartTimeEvent())
                }
            }
        })
    }

    /**
     * The arguments are an empty Bundle, so the fragment carries no parameters.
     */
    companion object {
        fun getInstance(): BuyTicketFragment {
            val args = Bundle()
            val fragment = BuyTicketFragment()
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
