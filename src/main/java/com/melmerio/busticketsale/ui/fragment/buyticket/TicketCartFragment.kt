/*
 * Shows the ticket cart, lets one order be deleted, and pays for the cart grouped by currency and
 * pay type. A long press stores the chosen order and asks for confirmation. Its order number then
 * goes to TicketCartPresenter, and the cancelTicket(Root) callback drops that stored order. For
 * paying, a pay type is taken directly or picked in a dialog. External pay types first run
 * AllPayResultActivity and return through onActivityResult, while the others go straight to
 * cashPay, which filters the orders and hands them to the presenter. The presenter's orderPay
 * callback removes the paid orders and prints their tickets on a POS printer or through a
 * Bluetooth activity.
 */
package com.melmerio.busticketsale.ui.fragment.buyticket

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.math.BigDecimal

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.CartPrintTicketInfo
import com.melmerio.busticketsale.bean.CartTicketOrder
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.bean.res.res2011.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.TicketCartContract
import com.melmerio.busticketsale.mvp.presenter.TicketCartPresenter
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.ui.activity.AllPayResultActivity
import com.melmerio.busticketsale.ui.activity.BluetoothPrintActivity
import com.melmerio.busticketsale.ui.activity.CartTicketOrderInfoActivity
import com.melmerio.busticketsale.ui.adapter.CartOrderAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.MyMaterialDialog


/**
 * Acts as the view of TicketCartContract, so the presenter reports delete and pay results back
 * through cancelTicket(Root) and orderPay.
 */
class TicketCartFragment : BaseFragment(),
        View.OnClickListener,
        TicketCartContract.View {

    /**
     * Order picked by the last long press; both the delete dialog and the later cancel callback
     * read it, so a second long press before the reply changes which order is removed.
     */
    private var cartTicketOrder: CartTicketOrder? = null
    /**
     * Request code used both to start AllPayResultActivity and to recognise its result.
     */
    private val REQUEST_RESULT_CODE = 10000
    /**
     * Current cart contents shown in the list; replaced rather than mutated by setData and
     * resetData.
     */
    private var cartTicketOrders = arrayListOf<CartTicketOrder>()
    /**
     * Built on first use with context!!, so it must not be touched before the fragment is
     * attached; initView is the first place that uses it.
     */
    private val mCartOrderAdapter by lazy { CartOrderAdapter(context!!, cartTicketOrders, R.layout.item_cart_order) }
    /**
     * Orders selected for the current payment; cleared and refilled on every cashPay call and then
     * passed to the presenter.
     */
    private val payCartTicketOrders = arrayListOf<CartTicketOrder>()
    /**
     * Payment details returned by AllPayResultActivity, kept only until the next cashPay copies
     * them onto the orders.
     */
    private var extPayRefNo = ""
    private var extPayOrderNo = ""
    private var extPayDateTime = ""
    private var extTranDesc = ""
    // 支付方式 5 微信支付 7 工行支付 13 N5支付 其余现金支付
    private var payType = "1"
    private var mPresenter: TicketCartPresenter = TicketCartPresenter()

    /**
     * Attaches at construction so the presenter can call back as soon as a request finishes;
     * onDestroy detaches it.
     */
    init {
        mPresenter.attachView(this)
    }

    companion object {

        /**
         * Returns a fragment with an empty arguments bundle.
         */
        fun getInstance(): TicketCartFragment {
            val fragment = TicketCartFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ticket_cart
    }

    /**
     * Does nothing, so the list is filled only by a pull-to-refresh or by a presenter callback.
     */
    override fun lazyLoad() {
    }

    /**
     * Wires the pay button, the order list and the refresh layout; view!! means this must run
     * after the fragment's view exists.
     */
    override fun initView() {
        view!!.findViewById<Button>(R.id.btn_cart_to_pay).setOnClickListener(this)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mCartOrderAdapter
        // A tap opens the detail screen for the tapped order.
        mCartOrderAdapter.setOnTagItemClickListener {
            CartTicketOrderInfoActivity.startCartTicketOrderInfoActivity(context!!, it)
        }
        // A long press remembers the order first, because the delete dialog and the cancel reply
        // both read cartTicketOrder.
        mCartOrderAdapter.setOnTagItemLongClickListener {
            cartTicketOrder = it
            showDeleteDialog()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadMore(false)
        // Refresh reloads the cart synchronously through setData, so finishRefresh can be called
        // right away.
        view!!.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener { it ->
            setData()
            it.finishRefresh()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btn_cart_to_pay -> {
                // With an empty cart, only a toast is shown and no pay type is chosen.
                if (cartTicketOrders.isEmpty()) {
                    showToast(this, getString(R.string.cart_is_empty))
                    return
                }
                showPayDialog()
            }
        }
    }

    /**
     * Handles the presenter's delete reply. A null HEAD is ignored. On a matching rspCode, the
     * order stored by the long press is removed and the cart is saved again; any other code shows
     * the server message.
     */
    override fun cancelTicket(cancelTicket2011: Root) {
        if (cancelTicket2011.HEAD != null) {
            if (AppConstants.RSP_CODE == cancelTicket2011.HEAD.rspCode) {
                // Removes by equality on the stored object; if it is not in the list, nothing is
                // removed but the cart is still saved again.
                cartTicketOrders.remove(cartTicketOrder)
                resetData(cartTicketOrders)
            } else {
                showToast(this, cancelTicket2011.HEAD.rspMsg)
            }
        }
    }

    /**
     * Handles the presenter's pay reply. Paid orders leave the cart, and then their tickets are
     * printed if a printer path is set up.
     */
    override fun orderPay(printTickets: ArrayList<CartPrintTicketInfo>) {
        showToast(this, "支付成功${printTickets.size}笔")
        // Works on a copy of the application-wide cart so that removing items does not disturb the
        // list being scanned.
        val mCartTicketOrders = arrayListOf<CartTicketOrder>()
        mCartTicketOrders.addAll(BaseApplication.getInstance().cartTicketOrders)
        // Each paid entry removes every cart order with the same orderNo; for example, paying A
        // and C from cart A, B, C leaves only B.
        printTickets.forEach {
            for(i in BaseApplication.getInstance().cartTicketOrders.indices){
                if (TextUtils.equals(BaseApplication.getInstance().cartTicketOrders[i].orderNo, it.orderNo)) {
                    mCartTicketOrders.remove(BaseApplication.getInstance().cartTicketOrders[i])
                }
            }

        }
        // Saves the reduced cart before printing starts, so a print failure does not bring paid
        // orders back.
        resetData(mCartTicketOrders)
        // On an Android POS whose posPrintFinish flag is set, it prints directly; otherwise it may
        // print through the Bluetooth screen. If neither applies, nothing is printed.
        if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
            val printTicketInfos = arrayListOf<PrintTicketInfo>()
            printTickets.forEach {
                // Each ticket is stamped with its parent order number and the pay type used, and
                // then all tickets are flattened into one list.
                it.printTicketInfo.forEach { cartPrintITick ->
                    cartPrintITick.orderNo = it.orderNo
                    cartPrintITick.payType = payType
                }
                printTicketInfos.addAll(it.printTicketInfo)
            }
            showLoading(resources.getString(R.string.printing_ticket))
            // Printing starts at ticket index 0 of the flattened list.
            PrintAction.doubleBuyTicket(context!!, printTicketInfos, 0, object : PrintStatusListener {
                override fun failed(msg: String) {
                    dismissLoading()
                    showToast(this@TicketCartFragment, msg)
                }

                // When the paper runs out, printing starts again from the reported index with the
                // same listener, so tickets already printed are not repeated.
                override fun noPaper(index: Int) {
                    dismissLoading()
                    showLoading(resources.getString(R.string.printing_ticket))
                    PrintAction.doubleBuyTicket(context!!, printTicketInfos, index, this)
                }

                override fun success() {
                    dismissLoading()
                }

            })
        } else {
            // The stored preference is cast straight to Boolean, so it must have been saved as a
            // Boolean.
            val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
            // The Bluetooth path applies only to the phone build when the user has enabled a
            // Bluetooth printer.
            if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                val mPrintTicketInfos = arrayListOf<PrintTicketInfo>()
                printTickets.forEach {
                    it.printTicketInfo.forEach { cartPrintITick ->
                        cartPrintITick.orderNo = it.orderNo
                        cartPrintITick.payType = payType
                    }
                    mPrintTicketInfos.addAll(it.printTicketInfo)
                }
                //蓝牙连接打印
                val bundle = Bundle()
                // The bundle keys and the actionFrom value must match what BluetoothPrintActivity
                // reads.
                bundle.putSerializable("nPrintTicketInfos", mPrintTicketInfos)
                bundle.putSerializable("actionFrom", "ticketCart")
                BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(context!!, BluetoothConstants.bluetooth_action_2, bundle)
            }
        }
    }

    /**
     * Makes the given list the single cart state. The adapter, this fragment, the application-wide
     * cart and the saved file all take the same list, and then the empty view, the notice and the
     * totals are refreshed.
     */
    private fun resetData(nCartTicketOrders: ArrayList<CartTicketOrder>) {
        mCartOrderAdapter.setData(nCartTicketOrders)
        cartTicketOrders = nCartTicketOrders
        // Shares the same list object with the application, so orderPay later reads exactly what
        // was shown here.
        BaseApplication.getInstance().cartTicketOrders = nCartTicketOrders
        if (nCartTicketOrders.size > 0) {
            view!!.findViewById<View>(R.id.ll_emptyView).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_notice).visibility = View.VISIBLE
        }else {
            view!!.findViewById<View>(R.id.ll_emptyView).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_notice).visibility = View.GONE
        }
        // Saved on every change, so a refresh through DataUtils.getCartOrderList can read the cart
        // back.
        FileDataUtils.saveCartTicketOrderToFile(context!!, nCartTicketOrders)
        getTotalPrice(nCartTicketOrders)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Reloads the cart from DataUtils and redraws it, but unlike resetData it neither saves the
     * cart nor updates the application-wide list.
     */
    private fun setData() {
        cartTicketOrders = DataUtils.getCartOrderList(context!!)
        mCartOrderAdapter.setData(cartTicketOrders)
        if (cartTicketOrders.isEmpty()) {
            view!!.findViewById<View>(R.id.ll_emptyView).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_notice).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.ll_emptyView).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_notice).visibility = View.VISIBLE
        }
        getTotalPrice(cartTicketOrders)
    }

    /**
     * Adds up orderSums per currency and writes both totals to the screen; the pay methods later
     * read these texts back as the amount to charge.
     */
    private fun getTotalPrice(cartTicketOrders: ArrayList<CartTicketOrder>) {
        var totalRmbPrice = BigDecimal.ZERO
        var totalHkdPrice = BigDecimal.ZERO
        for (i in cartTicketOrders.indices) {
            // Currency "1" goes to the RMB total and "2" to the HKD total; orders with any other
            // code count toward neither.
            if (TextUtils.equals("1", cartTicketOrders[i].useCurrency)) {
                totalRmbPrice = totalRmbPrice.add(BigDecimal(cartTicketOrders[i].orderSums.toString()))
            }
            if (TextUtils.equals("2", cartTicketOrders[i].useCurrency)) {
                totalHkdPrice = totalHkdPrice.add(BigDecimal(cartTicketOrders[i].orderSums.toString()))
            }
        }
        // The totals are written as Double text, so a zero total reads "0.0" and two orders of
        // 12.5 and 30 read "42.5"; the pay methods compare against exactly "0.0".
        view!!.findViewById<TextView>(R.id.tv_total_rmb_price).text = totalRmbPrice.toDouble().toString()
        view!!.findViewById<TextView>(R.id.tv_total_hkd_price).text = totalHkdPrice.toDouble().toString()
    }

    /**
     * Asks to confirm deleting the long-pressed order; only the positive button sends a request.
     */
    private fun showDeleteDialog() {
        MyMaterialDialog(MaterialDialog.Builder(context!!)
                .title(resources.getString(R.string.notice))
                .titleColor(Color.parseColor("#000000"))
                .titleGravity(GravityEnum.CENTER)
                .content(resources.getString(R.string.delete_cart_order) + cartTicketOrder?.orderNo)
                .titleGravity(GravityEnum.CENTER)
                .widgetColor(Color.RED)
                .positiveText(resources.getString(R.string.sure))
                .negativeText(R.string.close)
                .onPositive(object :MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        // The !! relies on the long-press handler having set cartTicketOrder
                        // before the dialog opened.
                        cancelTicket(cartTicketOrder!!.orderNo)
                    }

                })).show()
    }

    /**
     * Only sends the request; the result comes back through cancelTicket(Root).
     */
    private fun cancelTicket(orderNo: String) {
        mPresenter.cancelTicket(orderNo)
    }

    /**
     * If there is one pay type, it is used directly; otherwise a single-choice dialog opens with
     * crashPosition preselected, and the chosen index picks the pay type.
     */
    private fun showPayDialog() {
        val payTypes = DataUtils.getPayTypes()
        if (payTypes.size == 1) {
            // The list from DataUtils and the application's payTypes are indexed as if they were
            // in the same order.
            payType = BaseApplication.getInstance().payTypes[0].ptCode
            when(payType) {
                "5" -> wxPay()
                "7" -> icbcPay()
                "13" -> acaPay()
                else -> cashPay()
            }
        }else {
            MyMaterialDialog(MaterialDialog.Builder(context!!)
                    .title(getString(R.string.order_to_pay))
                    .titleGravity(GravityEnum.CENTER)
                    .titleColor(Color.parseColor("#000000"))
                    .items(payTypes)
                    .positiveText(R.string.pay)
                    .negativeText(R.string.close)
                    .itemsCallbackSingleChoice(BaseApplication.getInstance().crashPosition) { _, _, _, _ -> false }
                    .onPositive{ dialog, _ ->
                        payType = BaseApplication.getInstance().payTypes[dialog.selectedIndex].ptCode
                        // The selected index is read from the dialog when the positive button is
                        // pressed.
                        when(BaseApplication.getInstance().payTypes[dialog.selectedIndex].ptCode) {
                            "5" -> wxPay()
                            "7" -> icbcPay()
                            "13" -> acaPay()
                            else -> cashPay()
                        }
                    }).show()
        }
    }

    /**
     * This pay type needs a non-zero HKD total, which is then sent to the external pay screen as
     * the amount.
     */
    private fun wxPay() {
        val amount = view!!.findViewById<TextView>(R.id.tv_total_hkd_price).text.toString()
        if (TextUtils.equals("0.0", amount)) {
            showToast(this, getString(R.string.wx_pay_must_hkd))
            return
        }
        startPayResultActivityForResult(amount)
    }

    /**
     * Charges the RMB total. The device must support this pay type, and if the icbcPay flag is
     * off, the orders are submitted directly through cashPay without the external pay screen.
     */
    private fun icbcPay() {
        val amount = view!!.findViewById<TextView>(R.id.tv_total_rmb_price).text.toString()
        if (TextUtils.equals("0.0", amount)) {
            showToast(this, getString(R.string.icbc_pay_must_rmb))
            return
        }
        if (BaseApplication.getInstance().canICBCTrans) {
            if (BaseApplication.getInstance().icbcPay) {
                startPayResultActivityForResult(amount)
            }else {
                cashPay()
            }
        } else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * This pay type needs a non-zero HKD total and runs only on a POS whose posType matches
     * PosConstants.HK_N5_POS.
     */
    private fun acaPay() {
        val amount = view!!.findViewById<TextView>(R.id.tv_total_hkd_price).text.toString()
        if (TextUtils.equals("0.0", amount)) {
            showToast(this, getString(R.string.N5_pay_must_hkd))
            return
        }
        if (PosConstants.HK_N5_POS == BaseApplication.getInstance().posType) {
            startPayResultActivityForResult(amount)
        }else {
            showToast(this, getString(R.string.not_support_the_paytype))
        }
    }

    /**
     * Selects the orders to submit for the current payType, copies the external payment details
     * onto them and sends them to the presenter; it serves both direct payment and the return from
     * an external one.
     */
    private fun cashPay() {
        payCartTicketOrders.clear()
        // Pay types "5" and "13" take only currency "2" orders, "7" takes only currency "1", and
        // any other type takes the whole cart.
        for (i in cartTicketOrders.indices) {
            if (TextUtils.equals("5", payType)) {
                if (TextUtils.equals("2", cartTicketOrders[i].useCurrency)) {
                    payCartTicketOrders.add(cartTicketOrders[i])
                }
            }else if (TextUtils.equals("7", payType)) {
                if (TextUtils.equals("1", cartTicketOrders[i].useCurrency)) {
                    payCartTicketOrders.add(cartTicketOrders[i])
                }
            }else if (TextUtils.equals("13", payType)) {
                if (TextUtils.equals("2", cartTicketOrders[i].useCurrency)) {
                    payCartTicketOrders.add(cartTicketOrders[i])
                }
            }else {
                payCartTicketOrders.add(cartTicketOrders[i])
            }
        }
        // The ext fields hold whatever onActivityResult last stored. They are empty strings if no
        // external payment has returned since the last submission.
        for (i in payCartTicketOrders.indices) {
            payCartTicketOrders[i].extPayDateTime = extPayDateTime
            payCartTicketOrders[i].extPayRefNo = extPayRefNo
            payCartTicketOrders[i].extPayOrderNo = extPayOrderNo
            payCartTicketOrders[i].extTranDesc = extTranDesc
        }
        // Cleared after copying, so the details of one external payment are never attached to a
        // later submission.
        extPayDateTime = ""
        extPayRefNo = ""
        extPayOrderNo = ""
        extTranDesc = ""
        // Passes the shared list itself; its result arrives in orderPay.
        mPresenter.orderPay(context!!, payType, payCartTicketOrders)
    }

    /**
     * Passes the displayed total text and the pay type to AllPayResultActivity and waits for its
     * result in onActivityResult.
     */
    private fun startPayResultActivityForResult(amount: String) {
        val intent = Intent(activity, AllPayResultActivity::class.java)
        intent.putExtra("amount", amount)
        intent.putExtra("payType", payType)
        startActivityForResult(intent, REQUEST_RESULT_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are handled only for this request code with RESULT_OK; anything else, including
        // missing extras, is ignored without a message.
        if (requestCode == REQUEST_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            val bundle = data?.extras
            when {
                bundle != null -> {
                    // A missing payStatus defaults to 0 and is treated as a failed payment; values
                    // other than 0, 1 and 2 are ignored.
                    val payStatus = bundle.getInt("payStatus", 0)
                    when {
                        payStatus == 0 -> showToast(this, getString(R.string.pay_failed))
                        // Success stores the external payment details first, because cashPay
                        // copies them onto the orders it submits.
                        payStatus == 1 -> {
                            extPayOrderNo = bundle.getString("extPayOrderNo")
                            extPayRefNo = bundle.getString("extPayRefNo")
                            extPayDateTime = bundle.getString("extPayDateTime")
                            extTranDesc = bundle.getString("extTranDesc")
                            cashPay()
                        }
                        // Status 2 means the user cancelled; only a toast is shown and no orders
                        // are submitted.
                        payStatus == 2 -> showToast(this, "取消支付")
                    }
                }
            }
        }
    }
}
