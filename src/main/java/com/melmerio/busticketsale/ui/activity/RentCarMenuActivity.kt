/*
 * Shows a menu of five entries and sends each tap to its own activity. Every entry is registered
 * with the activity's own onClick, which switches on the view id.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import kotlinx.android.synthetic.main.activity_rent_car_menu.*

class RentCarMenuActivity : BaseActivity() {
    override fun layoutId(): Int {
        return R.layout.activity_rent_car_menu
    }

    override fun initData() {
        setTitleContent(R.string.rent_car)
    }

    override fun initView() {
        ll_submit_order.setOnClickListener(this)
        ll_search_order.setOnClickListener(this)
        ll_jicar_order.setOnClickListener(this)
        ll_orderList.setOnClickListener(this)
        ll_orderList2.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.ll_submit_order -> {
                // The order-submit screen is opened through its helper with the argument 1; the
                // other entries use BaseActivity's startActivity with a class.
                RentCarSubmitOrderActivity.startRentCarSubmitOrderActivity(this,1)
            }

            R.id.ll_search_order -> {
                startActivity(RentCarSearchOrderActivity2::class.java)
            }

            R.id.ll_orderList -> {
                startActivity(OtherGoodsRecordActivity::class.java)
            }

            R.id.ll_orderList2 -> {
                startActivity(RentCarUploadActivity::class.java)
            }
            R.id.ll_jicar_order -> {
                startActivity(RentCarSubmitOrderActivity2::class.java)
            }
        }
    }
}
