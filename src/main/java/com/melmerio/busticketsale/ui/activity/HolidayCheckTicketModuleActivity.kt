/*
 * Menu screen that shows three holiday tabs in a three-column grid, and a tap opens the
 * ticket-check, bus-upload or upload-list screen. The tab list is a field that the lazily built
 * adapter reads; initView attaches the adapter and initData fills the list.
 */
package com.melmerio.busticketsale.ui.activity

import android.support.v7.widget.GridLayoutManager
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity
import com.melmerio.busticketsale.ui.adapter.MoreTabAdapter
import kotlinx.android.synthetic.main.activity_setting.*

class HolidayCheckTicketModuleActivity : BaseActivity() {

    private val moreTabData: ArrayList<MoreTabEntity> = ArrayList()
    // Built on first use in initView, over the same moreTabData list object that initData appends
    // to.
    private val moreTabAdapter by lazy {
        MoreTabAdapter(this, moreTabData, R.layout.item_more_tab)
    }

    override fun layoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView() {
        setTitleContent(R.string.busy_ticket_check)
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.adapter = moreTabAdapter
        // Acts on the clicked item's position, and any value other than 0, 1 or 2 opens nothing.
        moreTabAdapter.setOnTagItemClickListener {
            if (it.position == 0) {
                startActivity(HolidayCheckTicketActivity::class.java)
            } else if (it.position == 1) {
                startActivity(HolidayBusUploadActivity::class.java)
            } else if (it.position == 2) {
                startActivity(HolidayBusUploadListActivity::class.java)
            }
        }
    }

    override fun initData() {
        // The third argument, 0 to 2, is the number the click listener in initView compares
        // against.
        val holidayCheckTicketTab = MoreTabEntity(getString(R.string.holiday_ticket_check), R.mipmap.holiday_check_ticket, 0, true, false)
        val holidayBusUploadTab = MoreTabEntity(getString(R.string.holiday_bus_upload), R.mipmap.holiday_bus_upload, 1, true, false)
        val holidayBusUploadListTab = MoreTabEntity(getString(R.string.holiday_bus_upload_list), R.mipmap.holiday_bus_upload_list, 2, true, false)
        moreTabData.add(holidayCheckTicketTab)
        moreTabData.add(holidayBusUploadTab)
        moreTabData.add(holidayBusUploadListTab)
    }
}
