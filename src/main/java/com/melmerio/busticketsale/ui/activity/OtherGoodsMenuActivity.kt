/*
 * A menu screen for other goods, where each of four rows opens its own screen: sale, refund, order
 * records or pickup. The activity registers itself as the click listener for all four rows.
 * onClick first lets the base class handle the click, then routes by view id.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import kotlinx.android.synthetic.main.activity_other_goods_menu.*

class OtherGoodsMenuActivity : BaseActivity() {
    override fun initData() {
        setTitleContent(R.string.other_goods)
    }

    override fun initView() {
        // Passing this works because BaseActivity implements View.OnClickListener, so every click
        // arrives in onClick below.
        ll_saleGoods.setOnClickListener(this)
        ll_refund.setOnClickListener(this)
        ll_orderList.setOnClickListener(this)
        ll_takeGoods.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Any other view id gets only the base-class handling.
        when(v?.id) {
            R.id.ll_saleGoods -> {
                startActivity(OtherGoodsSaleActivity::class.java)
            }
            R.id.ll_refund -> {
                startActivity(OtherGoodsRefundActivity::class.java)
            }
            R.id.ll_orderList -> {
                startActivity(OtherGoodsRecordActivity::class.java)
            }
            R.id.ll_takeGoods -> {
                startActivity(OtherGoodsTakeActivity::class.java)
            }
        }
    }

    override fun layoutId() = R.layout.activity_other_goods_menu
}
