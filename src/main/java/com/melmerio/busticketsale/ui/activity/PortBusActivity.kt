/*
 * Shows the locally stored port buses chosen by the "isSend" extra, and lets the user either
 * batch-upload them or remove them from local storage. initData filters BaseApplication's
 * portBusList through DataUtils, and initView binds the result and wires the button. An upload
 * goes through the presenter, which calls back offlineSurvey6014 with the sent buses. Both button
 * paths update the shared in-memory list, save it with FileDataUtils, post a PortSaveEventBus
 * carrying a count, and finish. Tapping a bus opens a dialog with its tickets in a two-column
 * grid.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.PortBusInfo
import com.melmerio.busticketsale.bean.PortTicketInfo
import com.melmerio.busticketsale.eventBus.PortSaveEventBus
import com.melmerio.busticketsale.mvp.contract.PortBusContact
import com.melmerio.busticketsale.mvp.presenter.PortBusPresenter
import com.melmerio.busticketsale.ui.adapter.PortBusAdapter
import com.melmerio.busticketsale.ui.adapter.PortTicketAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.FileDataUtils
import com.melmerio.busticketsale.utils.LogUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

import kotlinx.android.synthetic.main.activity_port_bus.*

import org.greenrobot.eventbus.EventBus

class PortBusActivity : BaseActivity(), PortBusContact.View {

    companion object {
        /**
         * With NO_SEND_ACTION the button uploads the listed buses, and with HAS_SEND_ACTION it
         * removes them locally; with any other value the button does nothing.
         */
        val NO_SEND_ACTION = "0"
        val HAS_SEND_ACTION = "1"

        /**
         * Passes isSend under the "isSend" key that initData reads back.
         */
        fun startPortBusActivity(mContext: Context, isSend: String) {
            var intent = Intent(mContext, PortBusActivity::class.java)
            intent.putExtra("isSend", isSend)
            mContext.startActivity(intent)
        }
    }

    private var isSend = ""

    private var portBusList: java.util.ArrayList<PortBusInfo> = arrayListOf()
    /**
     * This is lazy, so the adapter keeps whichever list portBusList refers to when it is first
     * read. initData must replace portBusList before initView touches the adapter.
     */
    private val portBusAdapter by lazy {
        PortBusAdapter(this, portBusList, R.layout.item_port_bus)
    }

    private var ticketList: java.util.ArrayList<PortTicketInfo> = arrayListOf()
    /**
     * A single adapter is shared by every ticket dialog; showBusTicketsDialog swaps in each bus's
     * tickets with setData.
     */
    private val portTicketAdapter by lazy {
        PortTicketAdapter(this, ticketList, R.layout.item_port_ticket)
    }

    private lateinit var mPresenter: PortBusPresenter

    /**
     * The presenter is attached when the activity is constructed, before any lifecycle callback,
     * and detached in onDestroy.
     */
    init {
        mPresenter = PortBusPresenter()
        mPresenter.attachView(this)
    }

    override fun initData() {

        setTitleContent(R.string.bus_list)

        isSend = intent.getStringExtra("isSend")

        if (TextUtils.equals(isSend, NO_SEND_ACTION)) {
            ok_btn.text = getString(R.string.batch_send_up)
        } else if (TextUtils.equals(isSend, HAS_SEND_ACTION)) {
            ok_btn.text = getString(R.string.clear_up)
        }

        // This replaces the list object rather than filling it, which is why the lazy adapter must
        // not be created before this line.
        portBusList = DataUtils.getPortBusList(isSend, BaseApplication.getInstance().portBusList)

        if (portBusList.size == 0) {
            ll_emptyView.visibility = View.VISIBLE
        } else {
            ll_emptyView.visibility = View.GONE
        }
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this@PortBusActivity)
        mRecyclerView.adapter = portBusAdapter
        // Tapping a bus tag opens a dialog listing that bus's tickets.
        portBusAdapter.setOnTagItemClickListener { portBusInfo ->
            showBusTicketsDialog(portBusInfo)
        }

        ok_btn.setOnClickListener {
            if (isSend == NO_SEND_ACTION) {
                mPresenter.offlineSurvey6014(this@PortBusActivity, portBusList)
            } else if (isSend == HAS_SEND_ACTION) {

                // Remove the listed buses from the locally stored list
                var count = 0
                // Removing from a copy keeps the forEach over the stored list from being modified
                // while it iterates.
                var portBusList1 = arrayListOf<PortBusInfo>().apply {
                    addAll(BaseApplication.getInstance().portBusList)
                }
                // Buses are matched by batchNo, checking every stored bus against every listed
                // one. Each match adds 1 to count, even when that bus was already removed.
                BaseApplication.getInstance().portBusList.forEach { localBus ->
                    portBusList.forEach { sendBus ->
                        if (sendBus.batchNo.equals(localBus.batchNo)) {
                            portBusList1.remove(localBus)
                            count += 1
                        }
                    }
                }

                // The in-memory list is replaced before the same list is written to file, so
                // memory and file hold the same buses.
                BaseApplication.getInstance().portBusList = portBusList1
                FileDataUtils.savePortBusListToFile(this@PortBusActivity, portBusList1)

                LogUtils.d("==HAS_SEND_ACTION,count:$count")
                // The count is posted negated to signal a decrease; for example, three cleared
                // buses post -3 with action_send_up.
                EventBus.getDefault().post(PortSaveEventBus(PortSendUpActivity.action_send_up, -count))
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun layoutId() = R.layout.activity_port_bus

    /**
     * The presenter calls this with the buses it reports as sent. An empty list only shows the
     * toast and leaves the screen open.
     */
    override fun offlineSurvey6014(portBusList: java.util.ArrayList<PortBusInfo>) {
        showToast(getString(R.string.batch_send_up) + ":" + portBusList.size + "个")
        if (portBusList.size == 0) {
            return
        }

        // Mark the sent buses as uploaded in the locally stored list
        var count = 0
        // isSendUp is set on the stored objects in place, so the shared list needs no reassignment
        // before it is saved.
        BaseApplication.getInstance().portBusList.forEach { localBus ->
            portBusList.forEach { sendBus ->
                if (sendBus.batchNo.equals(localBus.batchNo)) {
                    localBus.isSendUp = "1"
                    count += 1
                }
            }
        }

        FileDataUtils.savePortBusListToFile(this@PortBusActivity, BaseApplication.getInstance().portBusList)

        // This posts the positive match count with an empty action, unlike the clear path, which
        // posts action_send_up with a negative count.
        EventBus.getDefault().post(PortSaveEventBus("", count))
        finish()
    }


    private fun showBusTicketsDialog(portBusInfo: PortBusInfo) {
        val contentView = LayoutInflater.from(this@PortBusActivity).inflate(R.layout.layout_port_bus_detail, null)

        // ticketList now refers to the bus's own tickets list, and the shared adapter is fed the
        // same list.
        ticketList = portBusInfo.tickets
        val mRecyclerView = contentView.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = GridLayoutManager(this@PortBusActivity, 2)
        portTicketAdapter.setData(ticketList)
        mRecyclerView.adapter = portTicketAdapter

        // Touching outside does not close the dialog; its only button is the negative "back"
        // button.
        var dialog = MaterialDialog.Builder(this@PortBusActivity)
                .title(portBusInfo.scheduBusName)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.Black)
                .customView(contentView, false)
                .canceledOnTouchOutside(false)
                .negativeText(R.string.back)

        // The configured builder is handed to MyMaterialDialog, which shows it.
        MyMaterialDialog(dialog)
                .show()
    }
}
