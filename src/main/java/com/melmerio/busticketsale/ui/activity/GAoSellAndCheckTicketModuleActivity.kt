/*
 * Presents a two-column grid of four ticket-function tabs and opens a different activity for each.
 * initData builds the tab entries into moreTabs, which is handed to the lazily created adapter.
 * initView binds the grid and maps a tapped tab's position to the screen it launches.
 */
package com.melmerio.busticketsale.ui.activity

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity
import com.melmerio.busticketsale.ui.adapter.MoreTabAdapter
import kotlinx.android.synthetic.main.activity_setting.*

class GAoSellAndCheckTicketModuleActivity : BaseActivity() {

    // Backing list for the grid; the order of the add calls fixes the order of the tabs.
    private val moreTabs = ArrayList<MoreTabEntity>()
    // Built on first access, so moreTabs is passed in only when initView first touches the
    // adapter.
    private val moreTabAdapter by lazy { MoreTabAdapter(this, moreTabs, R.layout.item_more_tab) }

    override fun layoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
        // Each entry takes a title, an icon resource, a number and two flags; the number runs 0 to
        // 3 in the order the entries are added.
        val sellTicketEntity = MoreTabEntity(
                getString(R.string.sell_ticket), R.mipmap.icon_sell_ticket2, 0, true, false
        )
        val checkTicketEntity = MoreTabEntity(
                getString(R.string.check_ticket), R.mipmap.holiday_check_ticket, 1, true, false
        )

        val ticketTransferEntity = MoreTabEntity(
                getString(R.string.ticket_transfer_record), R.mipmap.icon_tranfer, 2, true, false
        )
        val ticketTransferQueryEntity = MoreTabEntity(
                getString(R.string.ticket_transfer_record_query), R.mipmap.holiday_bus_upload_list, 3, true, false
        )

        moreTabs.add(sellTicketEntity)
        moreTabs.add(checkTicketEntity)
        moreTabs.add(ticketTransferEntity)
        moreTabs.add(ticketTransferQueryEntity)

    }

    override fun initView() {
        setTitleContent(R.string.hk_ao_sell_check_ticket_module)

        mRecyclerView.layoutManager =
                GridLayoutManager(this, 2)
        mRecyclerView.adapter = moreTabAdapter
        moreTabAdapter.setOnTagItemClickListener {
            // Dispatch on the clicked item's position; a value outside 0 to 3 starts nothing.
            if (it.position == 0) {
                startActivity(GAoSellTicketActivity::class.java)
            } else if (it.position == 1) {
                startActivity(GAoCheckTicketActivity::class.java)
            } else if (it.position == 2) {
                startActivity(GAoTicketTransferActivity::class.java)
            } else if (it.position == 3) {
                startActivity(GAoTicketTransferListActivity::class.java)
            }
        }
    }
}
