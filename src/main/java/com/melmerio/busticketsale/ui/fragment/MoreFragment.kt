/*
 * Shows extra functions as a three-column grid of tiles and opens the matching screen when a tile
 * is tapped. initView attaches the adapter and grid layout, then setMoreTabs builds the tile list
 * from the more_tabs string array, gives each tile an icon and a sort key by its position number,
 * drops positions the application marks as unneeded and sorts by sort key. The finished list is
 * handed to the adapter, and a click listener maps each position number to an activity launch or a
 * not-finished toast. Position numbers therefore tie together the string array order, the icon
 * table and the click table.
 */
package com.melmerio.busticketsale.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.http.HttpAddress
import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity
import com.melmerio.busticketsale.ui.activity.AddTicketActivity
import com.melmerio.busticketsale.ui.activity.BatchCheckTicketActivity
import com.melmerio.busticketsale.ui.activity.BoatTicketActivity
import com.melmerio.busticketsale.ui.activity.BridgeCheckActivity
import com.melmerio.busticketsale.ui.activity.FreeTicketActivity
import com.melmerio.busticketsale.ui.activity.GAoSellAndCheckTicketModuleActivity
import com.melmerio.busticketsale.ui.activity.HolidayCheckTicketModuleActivity
import com.melmerio.busticketsale.ui.activity.JiCarSubmitOrderActivity
import com.melmerio.busticketsale.ui.activity.KouAnBusUploadActivity
import com.melmerio.busticketsale.ui.activity.KouAnBusUploadListActivity
import com.melmerio.busticketsale.ui.activity.KouAnCheckTicketActivity2
import com.melmerio.busticketsale.ui.activity.KouAnSellTicketActivity
import com.melmerio.busticketsale.ui.activity.NotifyActivity
import com.melmerio.busticketsale.ui.activity.OtherGoodsMenuActivity
import com.melmerio.busticketsale.ui.activity.OtherModuleActivity
import com.melmerio.busticketsale.ui.activity.OverNightCheckTicketActivity
import com.melmerio.busticketsale.ui.activity.PassagerDetailActivity
import com.melmerio.busticketsale.ui.activity.PayDifPriceActivity
import com.melmerio.busticketsale.ui.activity.PrintBxVoucherActivity
import com.melmerio.busticketsale.ui.activity.RefundActivity
import com.melmerio.busticketsale.ui.activity.RentCarMenuActivity
import com.melmerio.busticketsale.ui.activity.SendBatchActivity
import com.melmerio.busticketsale.ui.activity.SettingActivity
import com.melmerio.busticketsale.ui.activity.ShowWebViewActivity
import com.melmerio.busticketsale.ui.activity.SingleChangeTicketActivity
import com.melmerio.busticketsale.ui.activity.SingleLockActivity
import com.melmerio.busticketsale.ui.activity.SingleTicketCheckActivity
import com.melmerio.busticketsale.ui.activity.TicketInfoActivity
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity
import com.melmerio.busticketsale.ui.activity.UserManagerActivity
import com.melmerio.busticketsale.ui.adapter.MoreTabAdapter
import kotlinx.android.synthetic.main.fragment_more.*

class MoreFragment : BaseFragment() {

    // Reassigned by setMoreTabs rather than filled in place, so anything holding the first
    // instance keeps seeing an empty list.
    private var moreTabList = ArrayList<MoreTabEntity>()
    // First read in initView just before setMoreTabs runs, so the adapter is built around the
    // initial empty list and needs setData to see the real tiles. context!! means it must first be
    // read while the fragment is attached.
    private val mAdapter by lazy { MoreTabAdapter(context!!, moreTabList, R.layout.item_more_tab) }

    companion object {
        /**
         * Attaches an empty Bundle so arguments is non-null for code that reads it.
         */
        fun getInstance(): MoreFragment {
            val fragment = MoreFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun initView() {
        // Touching mAdapter here creates it, which fixes the list reference it was built with.
        mRecyclerView.adapter = mAdapter
        // Three columns, so tiles wrap every three items in sorted order.
        mRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        setMoreTabs()
        // Required because setMoreTabs replaced moreTabList with a new list the adapter was not
        // built with.
        mAdapter.setData(moreTabList)
        // Branches test it.position against the same numbers setMoreTabs uses to pick icons and
        // sort keys, so a tile's icon and its action always share one number, whatever grid slot
        // the tile lands in after filtering and sorting.
        mAdapter.setOnTagItemClickListener {

            when {
                it.position == 0 -> startOtherActivity(TicketInfoActivity::class.java)
                it.position == 1 -> startOtherActivity(FreeTicketActivity::class.java)
                it.position == 2 -> startOtherActivity(SingleTicketCheckActivity::class.java)
                it.position == 3 -> startOtherActivity(RefundActivity::class.java)
                // context!! and activity!! in these branches throw if a tap arrives while the
                // fragment is detached.
                it.position == 4 -> AddTicketActivity.startAddTicketActivity(context!!, AddTicketActivity.action_add_ticket)
                it.position == 5 -> startOtherActivity(SingleLockActivity::class.java)
                it.position == 6 -> startOtherActivity(SingleChangeTicketActivity::class.java)
                // The logged-in user name must be non-null here, or the !! throws.
                it.position == 7 -> PassagerDetailActivity.startPassagerDetailActivity(
                        context!!,
                        BaseApplication.instance.getUserName()!!
                )
                // Positions 8 and 17 launch nothing and only show the not-finished message.
                it.position == 8 -> showToast(getString(R.string.function_not_finish))
                it.position == 9 -> startOtherActivity(NotifyActivity::class.java)
                it.position == 10 -> startOtherActivity(BridgeCheckActivity::class.java)
                it.position == 11 -> startOtherActivity(OtherGoodsMenuActivity::class.java)
                it.position == 12 -> startOtherActivity(JiCarSubmitOrderActivity::class.java)
                it.position == 13 -> startOtherActivity(RentCarMenuActivity::class.java)
                it.position == 14 -> BoatTicketActivity.startActivity(context!!, "action_boat_go")
                // Positions 15 and 27 open the same activity and differ only in the "1" or "2"
                // argument.
                it.position == 15 -> KouAnSellTicketActivity.startKouAnSellTicketActivity(activity!!, "1")
                it.position == 16 -> startOtherActivity(KouAnCheckTicketActivity2::class.java)
                it.position == 17 -> showToast(getString(R.string.function_not_finish))
                it.position == 18 -> startOtherActivity(SendBatchActivity::class.java)
                it.position == 19 -> startOtherActivity(UserManagerActivity::class.java)
                it.position == 20 -> startOtherActivity(OtherModuleActivity::class.java)
                it.position == 21 -> startOtherActivity(BatchCheckTicketActivity::class.java)
                it.position == 22 -> startOtherActivity(PrintBxVoucherActivity::class.java)
                it.position == 23 -> startOtherActivity(PayDifPriceActivity::class.java)
                it.position == 24 -> TicketPayDifPriceActivity.startTicketPayDifPriceActivity(
                        activity!!,
                        "",
                        TicketPayDifPriceActivity.action_normal
                )
                it.position == 25 -> startOtherActivity(SettingActivity::class.java)
                // Opens a web page whose title comes from a string resource and whose address
                // comes from HttpAddress.
                it.position == 26 -> ShowWebViewActivity.startShowWebViewActivity(context!!, getString(R.string.kouan_tj), HttpAddress.kouan_tj)
                it.position == 27 -> KouAnSellTicketActivity.startKouAnSellTicketActivity(activity!!, "2")
                it.position == 28 -> startOtherActivity(OverNightCheckTicketActivity::class.java)
                it.position == 29 -> startOtherActivity(KouAnBusUploadActivity::class.java)
                it.position == 30 -> startOtherActivity(KouAnBusUploadListActivity::class.java)
                it.position == 31 -> startOtherActivity(HolidayCheckTicketModuleActivity::class.java)
                // Any position above 32 matches no branch, so tapping it does nothing.
                it.position == 32 -> startOtherActivity(GAoSellAndCheckTicketModuleActivity::class.java)
            }
        }
    }

    private fun setMoreTabs() {
        // One entity per array entry, built with the array index i as its position argument, so
        // the array order must match the icon and click tables.
        var list = ArrayList<MoreTabEntity>()
        val array = resources.getStringArray(R.array.more_tabs)
        for (i in array.indices) {
            list.add(MoreTabEntity(array[i], i, true, false))
        }
        moreTabList = list

        // Walks by index over the new list. Entities flagged not shown or main function are
        // skipped and keep whatever imageId and orderNo they were created with.
        for (i in 0 until moreTabList.size) {
            val entity = moreTabList[i]
            if (!entity.isShow) {
                continue
            }

            if (entity.isMainFuction) {
                continue
            }

            // Positions 0 to 16 get a sort key equal to their position, 17 to 28 get 21 to 32, and
            // 29 to 32 get 17 to 20. For example, position 29 gets key 17, so it sorts after
            // position 16 (key 16) and before position 17 (key 21).
            if (entity.position == 0) {
                entity.imageId = R.mipmap.query_ticket
                entity.orderNo = 0
            } else if (entity.position == 1) {
                entity.imageId = R.mipmap.freetype_ticket
                entity.orderNo = 1
            } else if (entity.position == 2) {
                entity.imageId = R.mipmap.printany
                entity.orderNo = 2
            } else if (entity.position == 3) {
                entity.imageId = R.mipmap.refund_ticket
                entity.orderNo = 3
            } else if (entity.position == 4) {
                entity.imageId = R.mipmap.add_ticket
                entity.orderNo = 4
            } else if (entity.position == 5) {
                entity.imageId = R.mipmap.lock_ticket
                entity.orderNo = 5
            } else if (entity.position == 6) {
                entity.imageId = R.mipmap.change_tickets
                entity.orderNo = 6
            } else if (entity.position == 7) {
                entity.imageId = R.mipmap.passenger
                entity.orderNo = 7
            } else if (entity.position == 8) {
                entity.imageId = R.mipmap.ticket_bill
                entity.orderNo = 8
            } else if (entity.position == 9) {
                entity.imageId = R.mipmap.notify
                entity.orderNo = 9
            } else if (entity.position == 10) {
                entity.imageId = R.mipmap.bridge_check_ticket
                entity.orderNo = 10
            } else if (entity.position == 11) {
                entity.imageId = R.mipmap.goods
                entity.orderNo = 11
            } else if (entity.position == 12) {
                entity.imageId = R.mipmap.rent_car
                entity.orderNo = 12
            } else if (entity.position == 13) {
                entity.imageId = R.mipmap.zucar1
                entity.orderNo = 13
            } else if (entity.position == 14) {
                entity.imageId = R.mipmap.boat
                entity.orderNo = 14
            } else if (entity.position == 15) {
                entity.imageId = R.mipmap.kouan_sell
                entity.orderNo = 15
            } else if (entity.position == 16) {
                entity.imageId = R.mipmap.kouan_check
                entity.orderNo = 16
            } else if (entity.position == 17) {
                entity.imageId = R.mipmap.airport_ticket
                entity.orderNo = 21
            } else if (entity.position == 18) {
                entity.imageId = R.mipmap.icon_batch
                entity.orderNo = 22
            } else if (entity.position == 19) {
                entity.imageId = R.mipmap.user_manager
                entity.orderNo = 23
            } else if (entity.position == 20) {
                entity.imageId = R.mipmap.other_modules
                entity.orderNo = 24
            } else if (entity.position == 21) {
                entity.imageId = R.mipmap.icon_station
                entity.orderNo = 25
            } else if (entity.position == 22) {
                entity.imageId = R.mipmap.bx_voucher
                entity.orderNo = 26
            } else if (entity.position == 23) {
                entity.imageId = R.mipmap.pay_dif_price
                entity.orderNo = 27
            } else if (entity.position == 24) {
                entity.imageId = R.mipmap.ticket_pay_dif_price
                entity.orderNo = 28
            } else if (entity.position == 25) {
                entity.imageId = R.mipmap.setting
                entity.orderNo = 29
            } else if (entity.position == 26) {
                entity.imageId = R.mipmap.kouan_tj
                entity.orderNo = 30
            } else if (entity.position == 27) {
                entity.imageId = R.mipmap.overnight
                entity.orderNo = 31
            } else if (entity.position == 28) {
                entity.imageId = R.mipmap.overnight_check
                entity.orderNo = 32
            } else if (entity.position == 29) {
                entity.imageId = R.mipmap.icon_kouan_upload
                entity.orderNo = 17
            } else if (entity.position == 30) {
                entity.imageId = R.mipmap.icon_kouan_upload_list
                entity.orderNo = 18
            } else if (entity.position == 31) {
                entity.imageId = R.mipmap.icon_holiday_check_ticket
                entity.orderNo = 19
            } else if (entity.position == 32) {
                entity.imageId = R.mipmap.icon_special_line
                entity.orderNo = 20
            }
        }

        // Positions the application reports as unneeded are removed after icons are assigned, so
        // the icon table does not depend on which tiles survive.
        val integers = BaseApplication.instance.getUnNeedMoreMenuIds().toTypedArray()
        // Removing through the iterator lets entries be dropped during the walk, which removing
        // from the list inside a for-each loop would not allow.
        val iterator = moreTabList.iterator()
        while(iterator.hasNext()) {
            val n = iterator.next()
            // Matches on the position number, not on the list index, so the ids refer to entries
            // of the more_tabs array.
            if (integers.contains(n.position)) {
                iterator.remove()
            }
        }

        // Sorting happens last, on the filtered list, and only changes display order. Equal sort
        // keys compare as equal, and tiles that skipped the icon table all share their initial
        // orderNo.
        moreTabList.sortWith(Comparator { o1, o2 -> o1.orderNo.compareTo(o2.orderNo) })
    }

    // The layout must contain the view with id mRecyclerView that initView reaches through the
    // synthetic import.
    override fun getLayoutId() = R.layout.fragment_more

    // Left empty because all tiles come from local resources and application state read in
    // initView.
    override fun lazyLoad() {
    }

}
