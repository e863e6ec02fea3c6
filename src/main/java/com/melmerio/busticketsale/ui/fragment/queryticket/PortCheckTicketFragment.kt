/*
 * Runs an offline ticket-checking screen at a port. Scanned ticket numbers build up in an
 * in-memory batch, which is shown in a list. The batch, together with the chosen bus and today's
 * date, can then be handed to an activity that either sends it up or stores it locally. initView
 * reads the bus dictionary and the sent/unsent bus counts from BaseApplication and registers for
 * EventBus events. Scanner results come back as PortCheckTicketEventBus events that add tickets.
 * PortSaveEventBus events adjust the two counters and empty the batch. The EventBus registration
 * made in initView is undone in onDestroy.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.fenletro.app.zxing.activity.MipcaActivityCapture
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.PortBusInfo
import com.melmerio.busticketsale.bean.PortTicketInfo
import com.melmerio.busticketsale.bean.res.res6016.Dict
import com.melmerio.busticketsale.eventBus.PortCheckTicketEventBus
import com.melmerio.busticketsale.eventBus.PortSaveEventBus
import com.melmerio.busticketsale.ui.activity.PortBusActivity
import com.melmerio.busticketsale.ui.activity.PortSendUpActivity
import com.melmerio.busticketsale.ui.adapter.PortTicketAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

import kotlinx.android.synthetic.main.fragment_port_check_ticket.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PortCheckTicketFragment : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * An empty Bundle is attached so that arguments is non-null, even though no values are
         * passed in.
         */
        fun getInstance(): PortCheckTicketFragment {
            val fragment = PortCheckTicketFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_port_check_ticket

    override fun initView() {
        // If this dictionary entry is missing, busList stays the empty list created in init, and
        // the no-bus branch below is taken.
        if (BaseApplication.instance.discMap["8028"] != null) {
            busList = BaseApplication.instance.discMap["8028"]!!
        }
        // Registration has to happen before the scanner can post results, or they are lost. It is
        // paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
        // With no buses, tv_bus_no gets no click listener, so the picker can never open and busNo
        // stays an empty string.
        if (busList.size == 0) {
            tv_bus_no.text = getString(R.string.no_bus_info_now)
        } else {
            tv_bus_no.text = busList[0].dictName
            busNo = busList[0].dictCode
            tv_bus_no.setOnClickListener(this)
        }
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        tv_current_station.text = BaseApplication.instance.startStationCodeName
        // Buses that match the "0" filter count as unsent, and all the rest count as sent. For
        // example, 10 stored buses with 3 matching gives noSendCount 3 and hasSendCount 7.
        val noSendList = DataUtils.getPortBusList("0", BaseApplication.instance.portBusList)
        noSendCount = noSendList.size
        hasSendCount = BaseApplication.instance.portBusList.size - noSendList.size
        btn_no_send_bus_list.text = mGetString(R.string.no_send_bus_list, noSendCount)
        btn_has_send_bus_list.text = mGetString(R.string.has_send_bus_list, hasSendCount)
        btn_scan_ticket.setOnClickListener(this)
        btn_deposit_location.setOnClickListener(this)
        btn_send_ticket.setOnClickListener(this)
        btn_no_send_bus_list.setOnClickListener(this)
        btn_has_send_bus_list.setOnClickListener(this)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        // Touching portTicketAdapter here creates it lazily. It is built over the same ticketList
        // instance that the event handlers change.
        mRecyclerView.adapter = portTicketAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_scan_ticket -> { //扫票号
                MipcaActivityCapture.startMipcaActivityCapture(context!!, "offLineCheckTicket", "", "")
            }
            R.id.btn_send_ticket -> { //传送线路
                // An empty batch is never handed on; the user only gets a toast.
                if (ticketList.isEmpty()) {
                    showToast(this, getString(R.string.tickets_null_cannot_send))
                    return
                }
                // The string passed to getPortBusInfo sets isSendUp: "1" for sending up and "0"
                // for saving locally.
                PortSendUpActivity.startPortSendUpActivity(context!!, PortSendUpActivity.action_send_up, getPortBusInfo("1"))
            }
            R.id.btn_deposit_location -> {
                if (ticketList.isEmpty()) {
                    showToast(this, getString(R.string.tickets_null_cannot_save_local))
                    return
                }
                PortSendUpActivity.startPortSendUpActivity(context!!, PortSendUpActivity.action_save_local, getPortBusInfo("0"))
            }
            R.id.tv_bus_no -> {
                showBusNameDialog()
            }
            R.id.btn_no_send_bus_list -> {
                PortBusActivity.startPortBusActivity(context!!, PortBusActivity.NO_SEND_ACTION)
            }
            R.id.btn_has_send_bus_list -> {
                PortBusActivity.startPortBusActivity(context!!, PortBusActivity.HAS_SEND_ACTION)
            }
            else -> {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverTicketNo(event: PortCheckTicketEventBus) {
        // A ticket number that is already in the batch is rejected, so each number appears at most
        // once per batch.
        if (ticketIsExist(event.ticketNo, ticketList)) {
            showToast(this, getString(R.string.ticket_has_checked))
            return
        }
        ticketList.add(PortTicketInfo(event.ticketNo))
        portTicketAdapter.setData(ticketList)
        tv_batch_check_num.text = ticketList.size.toString()
        showToast(this, getString(R.string.chepiaohao) + event.ticketNo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverSave(event: PortSaveEventBus) {
        // Sending up adds to the sent count and saving locally adds to the unsent count. Any other
        // action moves the count from unsent to sent: for example, unsent 3 with event.count 2
        // gives sent +2 and unsent 1.
        if (TextUtils.equals(PortSendUpActivity.action_send_up, event.action)) {
            hasSendCount += event.count
            btn_has_send_bus_list.text = mGetString(R.string.has_send_bus_list, hasSendCount)
        } else if (TextUtils.equals(PortSendUpActivity.action_save_local, event.action)) {
            noSendCount += event.count
            btn_no_send_bus_list.text = mGetString(R.string.no_send_bus_list, noSendCount)
        } else {
            hasSendCount += event.count
            btn_has_send_bus_list.text = mGetString(R.string.has_send_bus_list, hasSendCount)
            noSendCount -= event.count
            btn_no_send_bus_list.text = mGetString(R.string.no_send_bus_list, noSendCount)
        }
        // Whatever the action, the batch is emptied so the next scan starts a new one.
        ticketList.clear()
        portTicketAdapter.setData(ticketList)
        tv_batch_check_num.text = ticketList.size.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * 显示车号单选对话框
     */
    private fun showBusNameDialog() {
        val dictList = DataUtils.getBusNameList(busList)
        // chooseIndex preselects the previous choice. The which index is used directly on busList,
        // so the names list has to keep busList's order.
        MyMaterialDialog(MaterialDialog.Builder(context!!)
                .title(getString(R.string.choose_bus_no))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .items(dictList)
                .cancelable(false)
                .itemsCallbackSingleChoice(chooseIndex) { _, _, which, text ->
                    tv_bus_no.text = text
                    chooseIndex = which
                    busNo = busList[which].dictCode
                    // Returning true accepts the selection.
                    true
                }).show()
    }

    /**
     * 格式化字符串
     */
    private fun mGetString(resId: Int, count: Int): String {
        // The resource string is used as a format pattern with count as its only argument.
        val resStr = resources.getString(resId)
        return String.format(resStr, count)
    }

    /**
     * 判断票号是否已经存在
     */
    private fun ticketIsExist(ticketNo: String, ticketList: ArrayList<PortTicketInfo>): Boolean {
        // This is a linear scan with an exact string match, and it returns false for an empty
        // batch.
        if (ticketList.size == 0)
            return false
        for (i in 0 until ticketList.size) {
            if (ticketList[i].gettNo().equals(ticketNo)) {
                return true
            }
        }
        return false
    }

    /**
     * 获得需要保存的实体类
     */
    private fun getPortBusInfo(isSendUp:String):PortBusInfo{
        // The bus name is read back from the label, so it matches whatever the picker last showed.
        val bean = PortBusInfo()
        bean.departTime = tv_startTime.text.toString() //出发时间
        bean.scheduBusName = tv_bus_no.text.toString() //车号
        bean.scheduBusNo = busNo
        bean.isSendUp = isSendUp
        bean.tickets = ticketList
        // The checked-ticket count is stored as a string, taken from the batch size at the moment
        // this is called.
        bean.verifyTicketCount = ticketList.size.toString()
        return bean
    }

    private var chooseIndex = 0
    /**
     * The adapter is created on first use and needs a non-null context at that point.
     */
    private val portTicketAdapter by lazy { PortTicketAdapter(context!!, ticketList, R.layout.item_port_ticket) }
    private lateinit var busList:ArrayList<Dict> //车号列表
    private var busNo:String = ""
    private var hasSendCount = 0
    private var noSendCount = 0
    private lateinit var ticketList:ArrayList<PortTicketInfo>

    /**
     * This runs before initView, so both lateinit lists always hold empty lists before anything
     * reads them.
     */
    init {
        busList = ArrayList()
        ticketList = ArrayList()
    }

    /**
     * There is nothing to load lazily; all setup happens in initView.
     */
    override fun lazyLoad() {
    }
}
