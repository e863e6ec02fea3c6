/*
 * Shows the details of one cart ticket order. A caller opens the screen through the companion
 * function, which puts a serializable CartTicketOrder into the intent. initData reads the order
 * back under the same key. initView then fills the header text views and gives the order's ticket
 * list to a recycler adapter. initData must run before initView, because initView dereferences the
 * order with !!.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.TextView
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.bean.CartOrderTicketInfo
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.ui.adapter.CartOrderInfoAdapter
import com.melmerio.busticketsale.utils.DataUtils

class CartTicketOrderInfoActivity : BaseActivity() {
    companion object {
        /**
         * The extra key "cartTicketOrder" must match the key read in initData, or the cast there
         * fails.
         */
        fun startCartTicketOrderInfoActivity(mContext: Context, cartTicketOrder: CartTicketOrder) {
            val intent = Intent(mContext, CartTicketOrderInfoActivity::class.java)
            intent.putExtra("cartTicketOrder", cartTicketOrder)
            mContext.startActivity(intent)
        }
    }

    private var cartTicketOrder: CartTicketOrder? = null
    private val cartOrderTicketInfos = ArrayList<CartOrderTicketInfo>()
    private val mAdapter: CartOrderInfoAdapter by lazy {
        CartOrderInfoAdapter(this, cartOrderTicketInfos, R.layout.item_cart_order_info)
    }

    override fun layoutId(): Int {
        return R.layout.activity_cart_ticket_order_info
    }

    override fun initData() {
        setTitleContent(R.string.cart_order_detail)
        // The non-null cast throws if the extra is missing or holds another type.
        cartTicketOrder = intent.getSerializableExtra("cartTicketOrder") as CartTicketOrder
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_order_no).text = cartTicketOrder!!.orderNo
        // Any order type other than these two strings leaves the type view at its layout default.
        if (TextUtils.equals("singleOrder", cartTicketOrder!!.orderType)) {
            findViewById<TextView>(R.id.tv_order_type).text = resources.getText(R.string.single_ticket_type)
        } else if (TextUtils.equals("doubleOrder", cartTicketOrder!!.orderType)) {
            findViewById<TextView>(R.id.tv_order_type).text = resources.getText(R.string.double_ticket_type)
        }
        findViewById<TextView>(R.id.tv_order_trade_time).text = cartTicketOrder!!.tranDateTime
        // The currency prefix from DataUtils is joined directly to orderSums, with no separator
        // between them.
        findViewById<TextView>(R.id.tv_order_price).text = DataUtils.getCurrencyStr(cartTicketOrder!!.useCurrency) + cartTicketOrder!!.orderSums
        // The list is filled before the adapter is attached, and the lazy adapter wraps this same
        // list, so its first layout already shows every ticket.
        cartOrderTicketInfos.addAll(cartTicketOrder!!.orderTicketInfo)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
    }
}
