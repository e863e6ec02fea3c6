/*
 * Looks up sold tickets by a scanned or typed ticket number, an order number or a phone number,
 * lets the user pick which to print, then prints them. The take button checks the input, records
 * the mode in isTelephone and calls queryTicket, which chooses the presenter arguments. The
 * presenter answers through queryTicket2007, which filters the tickets into the shared
 * printTickets list. The dialog maps the chosen positions back into that list and passes them to
 * printTicket, which uses either the built-in POS printer or the Bluetooth print screen.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res2007.Root
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.mvp.contract.TakeBxVoucherContact
import com.melmerio.busticketsale.mvp.presenter.TakeBxVoucherPresenter
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.ClearEditText
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.NoDoubleClickListener
import kotlinx.android.synthetic.main.activity_bx_voucher.*

class PrintBxVoucherActivity : BaseActivity(), TakeBxVoucherContact.View {
    // Request code for the scanner launched from iv_sao; onActivityResult only accepts results
    // carrying this code.
    private val REQUEST_RESULT_CODE = 10000

    // Holds the filtered tickets from the latest response; the dialog's selected indices are used
    // as positions in this list, so it must not change while the dialog is open.
    private val printTickets = ArrayList<SelledTicketInfo>()

    // Set only when the take button is pressed, not when a radio button is clicked;
    // queryTicket2007 reads it again when the response arrives.
    private var isTelephone = false//默认是订单号

    private var mPresenter: TakeBxVoucherPresenter? = null

    // Handles only the take button; empty input stops here with a toast, before the mode is read
    // or a query is sent.
    val noDoubleClickListener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            if (v.id == R.id.btn_take_bx_voucher) {
                val ticketNo = et_ticketNo as ClearEditText
                if (TextUtils.isEmpty(ticketNo.text.toString())) {
                    showToast(this@PrintBxVoucherActivity,getString(R.string.input_data_can_not_null))
                    return
                }
                // If neither radio button is checked, isTelephone keeps its earlier value.
                if (rb_channel_tel.isChecked) {
                    isTelephone = true
                }
                if (rb_channel_order.isChecked) {
                    isTelephone = false
                }
                queryTicket()
            }
        }
    }

    // Runs at construction, before onCreate; the view attached here is detached in onDestroy.
    init {
        mPresenter = TakeBxVoucherPresenter()
        mPresenter!!.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_bx_voucher
    }

    override fun initData() {
        setTitleContent(R.string.take_bx_voucher)
    }

    override fun initView() {
        // The scan icon and the radio buttons go through onClick below, while the take button uses
        // the no-double-click listener.
        iv_sao.setOnClickListener(this)
        rb_channel_order.setOnClickListener(this)
        rb_channel_tel.setOnClickListener(this)
        btn_take_bx_voucher.setOnClickListener(noDoubleClickListener)

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        val viewId = v?.id
        when(viewId){
            R.id.iv_sao ->{
                val intent = Intent(this, MipcaActivityCapture::class.java)
                intent.putExtra("action", "scanTicket")
                // The scanned text comes back through onActivityResult with REQUEST_RESULT_CODE.
                startActivityForResult(intent, REQUEST_RESULT_CODE)
            }
            R.id.rb_channel_order ->{
                // Order mode shows the scan icon and relabels the field; phone mode hides the scan
                // icon.
                iv_sao.visibility = View.VISIBLE
                changeTicket.text = getString(R.string.chepiaohao)
            }
            R.id.rb_channel_tel ->{
                iv_sao.visibility = View.GONE
                changeTicket.text = getString(R.string.phone_num)
            }
        }
    }


    // In phone mode the input goes in the third argument and the fourth is empty; otherwise input
    // containing S or s goes in the second, else the first, with "0" fourth. For example, "S123"
    // gives ("", "S123", "", "0", "1").
    private fun queryTicket() {
        if (isTelephone) {
            mPresenter?.queryTicket2007("", "", et_ticketNo.text.toString(), "", "1")
        } else {
            if (et_ticketNo.text.toString().contains("S")
                    || et_ticketNo.text.toString().contains("s")) {
                mPresenter?.queryTicket2007("", et_ticketNo.text.toString(), "", "0", "1")
            } else {
                mPresenter?.queryTicket2007(et_ticketNo.text.toString(), "", "", "0", "1")
            }
        }
    }

    // Presenter callback; a missing head is ignored silently, and a non-success code shows rspMsg.
    override fun queryTicket2007(root2007: Root) {
        if (root2007.head == null) {
            return
        }
        if (AppConstants.RSP_CODE != root2007.head.rspCode){
            showToast(this,root2007.head.rspMsg)
            return
        }
        // Cleared before refilling so tickets from an earlier query do not mix in.
        printTickets.clear()
        printTickets.addAll(getPrintTickets(isTelephone, root2007.body.rsP2007.selledTicketInfo))
        if (printTickets.size == 0) {
            showToast(this,getString(R.string.has_no_print_ticket))
            return
        }
        if (isTelephone) {
            showChooseTicketDialog(root2007.body.rsP2007.orderNo)
        } else {
            showChooseTicketDialog(root2007.body.rsP2007.orderNo)
        }
    }

    /**
     * 选择打印的票
     */
    private fun showChooseTicketDialog(orderNo: String) {
        // These labels must be in the same order as printTickets, because the chosen indices are
        // looked up in that list.
        val selledTickets = DataUtils.getSelledTickets(printTickets)
        MyMaterialDialog(MaterialDialog.Builder(this)
                .title(resources.getString(R.string.choose_print_ticket))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .items(selledTickets)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.print)
                .negativeText(R.string.close)
                .itemsCallbackMultiChoice(arrayOf(0)) { dialog, integer, unit ->
                    false
                }
                .onNegative { dialog, which -> dialog.dismiss() }
                .onPositive { dialog, which ->
                    val thePrintTickets = ArrayList<SelledTicketInfo>()
                    // The !! throws if the dialog reports no index array.
                    dialog.selectedIndices!!.forEach {
                        thePrintTickets.add(printTickets[it])
                    }
                    // With autoDismiss off, an empty choice leaves the dialog open after the
                    // toast.
                    if (thePrintTickets.isEmpty()) {
                        showToast(this,getString(R.string.must_more_than_one_ticket))
                        return@onPositive
                    }
                    dialog.dismiss()
                    printTicket(orderNo,thePrintTickets)
                }).show()
    }

    /**
     * 打印
     */
    private fun printTicket(orderNo: String, tickets: ArrayList<SelledTicketInfo>) {
        // The POS path needs both flags; an Android POS that is still printing falls through to
        // the Bluetooth branch instead.
        if (BaseApplication.instance.isAndroidPos && BaseApplication.instance.posPrintFinish) {
            showLoading(resources.getString(R.string.printing_ticket))
            // Printing starts from ticket index 0.
            PrintAction.netBxVoucher(this, tickets,orderNo, 0, object : PrintStatusListener {
                override fun success() {
                    dismissLoading()
                }

                override fun failed(msg: String) {
                    dismissLoading()
                    showToast(this@PrintBxVoucherActivity,msg)
                }

                // Out of paper: printing restarts from the reported index with this same listener,
                // so tickets already printed are not repeated.
                override fun noPaper(index: Int) {
                    dismissLoading()
                    PrintAction.netBxVoucher(this@PrintBxVoucherActivity,tickets,orderNo, index, this)
                }
            })
        }else{
            // The Bluetooth path needs both the phone build flag and the saved preference;
            // otherwise nothing happens and no message is shown.
            val isBluetoothPrint = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice,AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
            if (!AppConstants.isPhoneApk || !isBluetoothPrint){
                return
            }
            val bd = Bundle()
            bd.putSerializable("thePrintTicket",tickets)
            bd.putString("theOrderNo",orderNo)
            // The tickets and order number travel in the bundle under these keys, together with
            // the Bluetooth action constant.
            BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(this, BluetoothConstants.bluetooth_action_12,bd)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only successful scans are handled; a missing intent or missing extras would throw at the
        // !! below.
        if (requestCode == REQUEST_RESULT_CODE && resultCode == Activity.RESULT_OK) {

            val bd = data!!.extras

            val ticketNo = et_ticketNo as ClearEditText
            // The raw "result" text is reduced by DataUtils.getTickeNoFromResult before it fills
            // the input field.
            ticketNo.setText(Editable.Factory.getInstance().newEditable(DataUtils.getTickeNoFromResult(bd!!.getString("result"))))
        }
    }

    // In phone mode, tickets with status "1" are kept. Otherwise, tickets with isVoucher "1" need
    // status "1", and the rest need status "1", "5" or "7". For example, a non-voucher ticket with
    // status "5" is kept in order mode but dropped in phone mode. An empty input list gives an
    // empty result.
    private fun getPrintTickets(isTelephone: Boolean, selectedTicketInfo: ArrayList<SelledTicketInfo>): ArrayList<SelledTicketInfo> {
        val result = ArrayList<SelledTicketInfo>()
        selectedTicketInfo.forEach {
            if (isTelephone) {
                if ("1" == it.ticketStatus) {
                    result.add(it)
                }
            } else if (TextUtils.equals("1", it.isVoucher)) {
                if ("1" == it.ticketStatus) {
                    result.add(it)
                }
            } else if ("1" == it.ticketStatus || "5" == it.ticketStatus || "7" == it.ticketStatus) {
                result.add(it)
            }

        }
        return result
    }
}
