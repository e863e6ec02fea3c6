/*
 * Lets the user enter a ticket number or phone number (or scan a code into the same field), asks
 * the presenter for matching tickets, and prints the ones chosen. A take-ticket click reads the
 * channel radio buttons into isTelephone, and queryTicket then builds the request. The presenter
 * answers through queryTicket2007, which refills printTickets with the printable subset and opens
 * one of two selection dialogs. Each dialog's print button hands the chosen tickets to
 * printTicket, which prints on the built-in POS printer or through BluetoothPrintActivity. After a
 * print succeeds, each ticket is reported to the presenter with setTicketPrinted.
 */
package com.melmerio.busticketsale.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.CollectionTicketContact
import com.melmerio.busticketsale.mvp.presenter.CollectionTicketPresenter
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.ui.activity.BluetoothPrintActivity
import com.melmerio.busticketsale.ui.adapter.CollectionTicketFilterAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.ResUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import com.melmerio.busticketsale.view.TabControlView

/**
 * Describe: 取票Fragment
 */
class CollectionTicketFragment : BaseFragment(), View.OnClickListener, CollectionTicketContact.View {

    /**
     * Request code for the scanner activity; onActivityResult matches it to put the scanned result
     * into the input field.
     */
    private val REQUEST_RESULT_CODE: Int = 10000
    /**
     * Request code for BluetoothPrintActivity; a RESULT_OK under this code marks the returned
     * tickets as printed.
     */
    private val BLUETOOTH_PRINT: Int = 9000
    /**
     * Set on each take-ticket click and read later by queryTicket, queryTicket2007 and
     * getPrintTickets, so all three steps of one query use the same channel.
     */
    private var isTelephone = false
    /**
     * The presenter is attached to this fragment as soon as the fragment is constructed, so its
     * callbacks reach this view; onDestroy detaches it.
     */
    private var mPresenter : CollectionTicketPresenter = CollectionTicketPresenter().apply {
        attachView(this@CollectionTicketFragment)
    }
    //保存要打印的车票，为后面打印准备
    private val printTickets = ArrayList<SelledTicketInfo>()
    companion object {
        // Creates the fragment with an empty argument bundle.
        fun getInstance() : CollectionTicketFragment{
            return CollectionTicketFragment().apply {
                arguments = Bundle()
            }
        }
    }
    //无双击的监听器
    val noDoubleClickListener = object : NoDoubleClickListener(){
        override fun onNoDoubleClick(v: View) {
            // Only the take-ticket button is handled here; any other id falls through the when
            // with no effect.
            when (v.id) {
                R.id.btn_take_ticket -> {
                    var et_ticketNo = requireView().findViewById<ClearEditText>(R.id.et_ticketNo)
                    if (TextUtils.isEmpty(et_ticketNo.text.toString())) {
                        showToast(getString(R.string.input_data_can_not_null))
                        return
                    }
                    var rb_channel_tel = requireView().findViewById<RadioButton>(R.id.rb_channel_tel)
                    if (rb_channel_tel.isChecked) {
                        isTelephone = true
                    }
                    var rb_channel_order = requireView().findViewById<RadioButton>(R.id.rb_channel_order)
                    if (rb_channel_order.isChecked) {
                        isTelephone = false
                    }
                    // The query starts only after isTelephone is set, since queryTicket branches
                    // on it.
                    queryTicket()
                }
            }
        }

    }

    override fun initView() {
        // The scan icon and both radio buttons go to onClick, while the take-ticket button instead
        // goes through noDoubleClickListener.
        requireView().findViewById<ImageView>(R.id.iv_sao).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.rb_channel_order).setOnClickListener(this)
        requireView().findViewById<RadioButton>(R.id.rb_channel_tel).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_take_ticket).setOnClickListener(noDoubleClickListener)
    }

    /**
     * Nothing is loaded ahead of time; data arrives only after the user starts a query.
     */
    override fun lazyLoad() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_sao -> {
                //进入扫票页面
                var intent = Intent(activity, MipcaActivityCapture::class.java)
                // The scanner is started for a result with the action extra scanTicket; its reply
                // returns through onActivityResult under REQUEST_RESULT_CODE.
                intent.putExtra("action", "scanTicket")
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            // The order option shows the scan icon and sets its own label on the field. The phone
            // option hides the scan icon and sets the phone-number label.
            R.id.rb_channel_order -> {
                requireView().findViewById<ImageView>(R.id.iv_sao).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.changeTicket).text = getString(R.string.chepiaohao)
            }
            R.id.rb_channel_tel -> {
                requireView().findViewById<ImageView>(R.id.iv_sao).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.changeTicket).text = getString(R.string.phone_num)
            }
        }
    }

    /**
     * The one input field feeds one of three argument positions of queryTicket2007. A phone number
     * goes third, a ticket number containing an upper or lower case S goes second, and any other
     * ticket number goes first. Phone queries send an empty fourth argument while ticket-number
     * queries send "0", and the last argument is "1" in every case. Example: "S123" goes second,
     * "123" goes first.
     */
    private fun queryTicket() {
        if (isTelephone) {
            var tel = requireView().findViewById<ClearEditText>(R.id.et_ticketNo).text.toString()
            mPresenter.queryTicket2007("", "", tel, "", "1")
        } else {
            var ticketNo = requireView().findViewById<ClearEditText>(R.id.et_ticketNo).text.toString()
            if (ticketNo.contains("S") || ticketNo.contains("s")) {
                mPresenter.queryTicket2007("", ticketNo, "", "0", "1")
            } else {
                mPresenter.queryTicket2007(ticketNo, "", "", "0", "1")
            }
        }
    }

    /**
     * This is the presenter callback. A missing head drops the response with no message. A rspCode
     * other than AppConstants.RSP_CODE shows rspMsg and leaves printTickets as it was from the
     * previous query.
     */
    override fun queryTicket2007(root2007: Root) {
        if (root2007.head == null) {
            return
        }
        if (AppConstants.RSP_CODE != root2007.head.rspCode) {
            showToast(root2007.head.rspMsg)
            return
        }
        //清除上次查询的车票
        printTickets.clear()
        // Once the head has passed, body and rsP2007 are read without null checks.
        var tickets = root2007.body.rsP2007.selledTicketInfo
        // This local printTickets shadows the field; it holds the filtered list, which is then
        // copied into the field.
        val printTickets = getPrintTickets(isTelephone, tickets)//求出需要打印的车票
        this.printTickets.addAll(printTickets)
        // If filtering leaves nothing, a toast is shown and no dialog opens, and the field stays
        // cleared.
        if (this.printTickets.size == 0) {
            showToast(getString(R.string.has_no_print_ticket))
            return
        }
        val orderNo = root2007.body.rsP2007.orderNo
        // Phone queries get the filterable list dialog, and ticket-number queries get the plain
        // multi-choice dialog. Both receive the response's order number for printing.
        if (isTelephone) {
            showChooseTicketDialog2(orderNo)
        } else {
            showChooseTicketDialog(orderNo)
        }
    }

    /**
     * 选择车票打印(所有票)
     */
    private fun showChooseTicketDialog2(theOrderNo: String) {
        // The adapter is built on its own copy of printTickets. setData then replaces the
        // adapter's contents with printTickets filtered by the value "0".
        val allTickets = ArrayList<SelledTicketInfo>()
        allTickets.addAll(printTickets)

        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_collection_ticket_filter_list, null)
        val tabcontrolview = contentView.findViewById<TabControlView>(R.id.tcv_collection_ticket)
        val mRecyclerView = contentView.findViewById<RecyclerView>(R.id.mRecyclerView)
        val adapter = CollectionTicketFilterAdapter(requireContext(), allTickets, R.layout.item_collection_ticket_filter)
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        mRecyclerView.adapter = adapter
        adapter.setData(DataUtils.getFilterSelledTickets("0", printTickets))
        // Tab labels and values come from two string arrays. If loading them throws, the stack
        // trace is printed and the dialog still opens without tab items.
        try {
            var three_state_option2 = ResUtils.getStringArray(requireContext(), R.array.three_state_option2)
            var three_state_option_value = ResUtils.getStringArray(requireContext(), R.array.three_state_value2)
            tabcontrolview.setItems(three_state_option2, three_state_option_value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tabcontrolview.setOnTabSelectionChangedListener(object : TabControlView.OnTabSelectionChangedListener {
            override fun newSelection(newSelectionLabel: String, newSelectionValue: String) {
                // Each tab change filters the full printTickets again rather than the adapter's
                // current list, so successive tab switches never narrow the result cumulatively.
                adapter.setData(DataUtils.getFilterSelledTickets(newSelectionValue, printTickets))
            }
        })
        // autoDismiss(false) keeps the dialog open after a button press, which lets print reject
        // an empty selection while the dialog stays visible. Each button therefore dismisses the
        // dialog explicitly, and cancelable(false) prevents closing it any other way.
        val builder = MaterialDialog.Builder(requireContext())
                .title(resources.getString(R.string.choose_print_ticket))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.print)
                .negativeText(R.string.close).customView(contentView, false)
                .onNegative { dialog, _ -> dialog.dismiss() }
                .onPositive { dialog, _ ->
                    val selectedTickets = adapter.getAllCheckedTicketList()//求出选中车票
                    if (selectedTickets.isEmpty()) {
                        showToast(getString(R.string.must_more_than_one_ticket))
                    } else {
                        dialog.dismiss()
                        printTicket(theOrderNo, selectedTickets)
                    }
                }
        val myMaterialDialog = MyMaterialDialog(builder)
        myMaterialDialog.show()
    }


    /**
     * 选择车票打印
     */
    private fun showChooseTicketDialog(theOrderNo: String) {
        // The list items come from DataUtils.getSelledTickets, but selections are mapped back by
        // position into printTickets. That list must therefore match printTickets in order and
        // length.
        val allTickets = DataUtils.getSelledTickets(printTickets)
        val builder = MaterialDialog.Builder(requireContext())
                .title(resources.getString(R.string.choose_print_ticket))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .items(allTickets)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.print)
                .negativeText(R.string.close)
                .itemsCallbackMultiChoice(arrayOf(0))
                { _, _, _ ->
                    false
                }
                .onNegative { dialog, _ -> dialog.dismiss() }
                .onPositive { dialog, _ ->
                    val selectedTickets = ArrayList<SelledTicketInfo>()
                    //选中的车票索引数组
                    val indexs = dialog.selectedIndices
                    // Each selected index is used as a position in printTickets; index 0 starts
                    // preselected.
                    for (indexInt in indexs!!) {
                        selectedTickets.add(printTickets[indexInt])
                    }

                    // If the user unchecks every item, a toast is shown and the dialog stays open.
                    if (selectedTickets.isEmpty()) {
                        showToast(getString(R.string.must_more_than_one_ticket))
                    } else {
                        dialog.dismiss()
                        printTicket(theOrderNo, selectedTickets)
                    }
                }
        val myMaterialDialog = MyMaterialDialog(builder)
        myMaterialDialog.show()
    }

    /**
     * 取票
     */
    private fun printTicket(theOrderNo: String, thePrintTicket: ArrayList<SelledTicketInfo>) {
        //取票
        if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
            // The POS path is taken only when the device is an Android POS and posPrintFinish is
            // set; otherwise the Bluetooth path is checked instead.
            showLoading(resources.getString(R.string.printing_ticket))
            // Printing starts at index 0 of thePrintTicket, and the listener receives the outcome.
            PrintAction.netTicket(requireContext(), thePrintTicket, theOrderNo, 0, object : PrintStatusListener {
                override fun success() {
                    dismissLoading()
                    //打印成功
                    for (ticket in thePrintTicket) {
                        // Tickets are marked printed, by ticket number and departure date, only
                        // once the whole job reports success.
                        mPresenter.setTicketPrinted(ticket.ticketNo,ticket.departureDate)
                    }
                }

                override fun failed(msg: String) {
                    dismissLoading()
                    //打印失败
                    showToast(msg)
                }

                /**
                 * 缺纸
                 */
                override fun noPaper(index: Int) {
                    // On paper-out, the job is started again with the same listener, passing the
                    // reported index in place of 0.
                    dismissLoading()
                    PrintAction.netTicket(requireContext(), thePrintTicket, theOrderNo, index, this)
                }

            })
        } else {
            // The stored flag is cast to Boolean, with AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE
            // as the default.
            val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
            // Bluetooth printing needs both the phone build flag and the stored preference. If
            // either is false, nothing is printed and no message appears.
            if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                val bundle = Bundle()
                // The tickets go into the bundle as a Serializable list, together with the order
                // number and type "11". onActivityResult reads the list back from the result
                // extras under the same key.
                bundle.putSerializable("thePrintTicket", thePrintTicket)
                bundle.putString("theOrderNo", theOrderNo)
                val intent = Intent(activity, BluetoothPrintActivity::class.java)
                intent.putExtra("type", "11")
                intent.putExtra("bundle", bundle)
                startActivityForResult(intent, BLUETOOTH_PRINT)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter that was attached at construction.
        mPresenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RESULT_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK from the scanner is read as carrying extras with a result string.
                // DataUtils.getTickeNoFromResult turns that string into the text placed in the
                // field.
                val bundle = data!!.extras
                val ticketNo = bundle.getString("result")
                val factory = Editable.Factory.getInstance()
                val newEditable = factory.newEditable(DataUtils.getTickeNoFromResult(ticketNo))
                requireView().findViewById<ClearEditText>(R.id.et_ticketNo).text = newEditable
            }
        } else if (requestCode == BLUETOOTH_PRINT) {
            if (resultCode == Activity.RESULT_OK) {
                //保存已打印的车票
                val bundle = data!!.extras
                // The printed list returns under the thePrintTicket key, and each ticket is marked
                // printed as on the POS success path.
                val thePrintTicket = bundle.getSerializable("thePrintTicket") as ArrayList<SelledTicketInfo>
                for (ticket in thePrintTicket) {
                    mPresenter.setTicketPrinted(ticket.ticketNo,ticket.departureDate)
                }
            }
        }
    }

    /**
     * 确定需要打印的车票信息，比如根据电话能保存的车票可以有已打和未打的。
     * 使用的什么渠道，什么状态，对那些票来说是可以打印的
     */
    private fun getPrintTickets(isTelephone: Boolean, tickets: ArrayList<SelledTicketInfo>): ArrayList<SelledTicketInfo> {
        // Phone queries keep tickets with ticketStatus "1" and printFlag "0". Other queries keep
        // vouchers (isVoucher "1") under the same rule, and non-vouchers also pass with status "5"
        // or "7". Example: a non-voucher with status "7" and printFlag "0" is kept for a
        // ticket-number query but dropped for a phone query.
        val printTickets = ArrayList<SelledTicketInfo>()
        for (ticket in tickets) {
            if (isTelephone) {
                if ("1" == ticket.ticketStatus && "0" == ticket.printFlag) {
                    printTickets.add(ticket)
                }
            } else {
                //判断是不是电子票
                if (TextUtils.equals("1", ticket.isVoucher)) {
                    if ("1" == ticket.ticketStatus && "0" == ticket.printFlag) {
                        printTickets.add(ticket)
                    }
                } else if ((ticket.ticketStatus == "1" || ticket.ticketStatus == "5" || ticket.ticketStatus == "7") && ticket.printFlag == "0") {
                    printTickets.add(ticket)
                }
            }
        }
        return printTickets
    }
}
