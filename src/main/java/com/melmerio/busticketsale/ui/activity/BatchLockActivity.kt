/*
 * Shows one bus run, taken from the intent's serializable bus info and date, and lets the user
 * choose ticket counts per type before sending request 2005 through the presenter. The bus's
 * ticketPriceJson is parsed into ticket type rows that a RecyclerView adapter edits in place.
 * Every count change rebuilds the real-name list and marks it as needing submission.
 * ShowPaperActivity can return an edited list through onActivityResult. A successful 2005 response
 * opens BatchVoucherActivity. The presenter is attached at construction and detached in onDestroy.
 */
package com.melmerio.busticketsale.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.NameMessage
import com.melmerio.busticketsale.bean.json.TicketTypeInfo
import com.melmerio.busticketsale.bean.res.res2004.BusInfoList
import com.melmerio.busticketsale.bean.res.res2005.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.BatchLockContact
import com.melmerio.busticketsale.mvp.model.bean.TicketTypeEntity
import com.melmerio.busticketsale.mvp.presenter.BatchLockPresenter
import com.melmerio.busticketsale.ui.adapter.TicketTypeAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.StringUtils
import kotlinx.android.synthetic.main.activity_batch_lock.*
import kotlin.properties.Delegates

class BatchLockActivity : BaseActivity(), BatchLockContact.View {
    private var busInfoList: BusInfoList? = null
    private var hasRealName = false
    //实名认证请求码
    private val REQUEST_CODE = 10001
    private var startTime = ""
    private var ticketInfoList = ArrayList<TicketTypeInfo>()
    private var totalRealNames = ArrayList<NameMessage>()
    private val ticketTypes = ArrayList<TicketTypeEntity>()
    private val ticketTypeAdapter: TicketTypeAdapter by lazy {
        TicketTypeAdapter(this, ticketTypes, R.layout.item_ticket_type)
    }

    private lateinit var mPresenter: BatchLockPresenter

    override fun layoutId(): Int {
        return R.layout.activity_batch_lock
    }

    /**
     * Runs at construction, before any lifecycle callback, so the lateinit presenter is set and
     * attached before initData or a click can use it.
     */
    init {
        mPresenter = BatchLockPresenter()
        mPresenter.attachView(this)
        // Holds the most recently constructed BatchLockActivity, reachable from other classes
        // through the companion.
        instance = this
    }

    companion object {
        var instance: Activity by Delegates.notNull()

        /**
         * The keys "busInfoList" and "startTime" must match the ones initData reads, and the bus
         * info must be Serializable because it is read back with getSerializable.
         */
        fun startBatchLockActivity(mContext: Context, busInfoList: BusInfoList, startTime: String) {
            val intent = Intent(mContext, BatchLockActivity::class.java)
            intent.putExtra("busInfoList", busInfoList)
            intent.putExtra("startTime", startTime)
            mContext.startActivity(intent)
        }
    }

    override fun initData() {
        setTitleContent(R.string.batch_lock_ticket)
        // This must be read before getTicketTypeData, which parses this object's ticketPriceJson.
        busInfoList = intent.extras.getSerializable("busInfoList") as BusInfoList
        startTime = intent.extras.getString("startTime")
        getTicketTypeData()

    }

    override fun initView() {

        tv_bus_no.text = busInfoList?.busNo
        tv_start_city.text = busInfoList?.departureCityName
        tv_arrive_city.text = busInfoList?.arrivalCityName
        tv_start_station.text = busInfoList?.departureStationName
        tv_arrive_station.text = busInfoList?.arrivalStationName
        tv_start_time.text = "$startTime ${StringUtils.insertString(busInfoList?.departureTime, ":", 2)}"
        tv_last_ticket_num.text = busInfoList?.surplusTicket + resources.getString(R.string.table)
        // A view keeps only one click listener, so the lambda set on tv_certification further down
        // replaces this one.
        tv_certification.setOnClickListener(this)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = ticketTypeAdapter
        // The adapter reports a type code and its new count. Every row with that typeCode takes
        // the count, and resetData then discards any submitted real-name list. The delete handler
        // below does the same.
        ticketTypeAdapter.setOnAddImgClickListener { type, num ->
            ticketTypes.indices
                    .filter { type == ticketTypes[it].typeCode }
                    .forEach { ticketTypes[it].num = num }
            resetData()
        }
        ticketTypeAdapter.setOnDeleteImgClickListener { type, num ->
            ticketTypes.indices
                    .filter { type == ticketTypes[it].typeCode }
                    .forEach { ticketTypes[it].num = num }
            resetData()
        }
        btn_batch_lock_ticket.setOnClickListener {
            // Stops the request when no ticket type has a count above zero.
            if (DataUtils.getTotalNum(ticketTypes) == 0) {
                showToast(resources.getString(R.string.must_more_than_one_ticket))
                return@setOnClickListener
            }
            val tickets = DataUtils.getTicketNumStr(ticketTypes)
            // Sends either the default list built by getChooseTicketInfos3 or the list returned
            // from ShowPaperActivity, whichever was set last.
            val ticketInfos = Gson().toJson(totalRealNames)
            // Each !! throws a NullPointerException if the bus info or the application's orgNo is
            // null. The literal arguments are passed by position, so their order must match the
            // presenter's parameters.
            mPresenter.getResponse2005(busInfoList!!.busNo, tickets,
                    busInfoList!!.departureStationCode, busInfoList!!.arrivalStationCode,
                    busInfoList!!.departureDate, "2", "", BaseApplication.instance.orgNo!!,
                    busInfoList!!.departureCityCode, busInfoList!!.arrivalCityCode,
                    "", "", "", ticketInfos,"P")

        }
        tv_certification.setOnClickListener {
            // Uses the same toast as the zero-ticket check when no real-name entries exist.
            if (totalRealNames.isEmpty()) {
                showToast(resources.getString(R.string.must_more_than_one_ticket))
                return@setOnClickListener
            }
            // Started for a result, which comes back to onActivityResult with REQUEST_CODE.
            ShowPaperActivity.startShowPaperActivity(this@BatchLockActivity, totalRealNames,
                    "", "action_batch_lock", busInfoList!!.realNameType, REQUEST_CODE)

        }

    }

    /**
     * Does nothing when head is null. A matching rspCode opens the voucher screen with the body's
     * rsP2005 and the station codes, and any other code shows rspMsg.
     */
    override fun onResponse2005(busNo: String, departureDate: String, root2005: Root) {
        if (null != root2005.head) {
            if (AppConstants.RSP_CODE == root2005.head.rspCode) {
                BatchVoucherActivity.startBatchVoucherActivity(this, busNo,
                        departureDate, root2005.body.rsP2005, busInfoList!!.departureStationCode,
                        busInfoList!!.arrivalStationCode)
            } else {
                showToast(root2005.head.rspMsg)
            }
        }
    }

    /**
     * These contract callbacks are not used by this screen and have empty bodies.
     */
    override fun onResponse2011(root2011: com.melmerio.busticketsale.bean.res.res2011.Root) {
    }

    override fun onResponse2017(voucherNo: String, root2017: com.melmerio.busticketsale.bean.res.res2017.Root) {
    }

    override fun onResponse2051(root2051: com.melmerio.busticketsale.bean.res.res2051.Root) {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * Only an OK result with this request code and a non-null bundle replaces the list. On cancel,
     * the previous list and the "need submit" label stay as they are.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val bundle = data?.extras
            if (null != bundle) {
                totalRealNames = bundle.getSerializable("realNames") as ArrayList<NameMessage>
                hasRealName = true
                tv_certification.setText(R.string.has_submit)
                tv_certification.setTextColor(ContextCompat.getColor(this, R.color.Black))
            }
        }
    }

    private fun getTicketTypeData() {
        val gson = Gson()
        // addAll appends rather than replaces, so the list holds one parse as long as initData is
        // the only caller.
        ticketInfoList.addAll(gson.fromJson(busInfoList?.ticketPriceJson,
                object : TypeToken<List<TicketTypeInfo>>() {
                }.type))


        // Clearing first keeps the rows from being duplicated if this runs again.
        ticketTypes.clear()
        ticketTypes.addAll(DataUtils.setTicketTypes(ticketInfoList))
        totalRealNames = DataUtils.getChooseTicketInfos3(ticketTypes)
        hasRealName = false
        tv_certification.setText(R.string.need_submit)
    }

    private fun resetData() {
        // Any count change drops a previously submitted real-name list, so the user has to certify
        // again. notifyDataSetChanged then redraws every row with its new count.
        totalRealNames = DataUtils.getChooseTicketInfos3(ticketTypes)
        hasRealName = false
        tv_certification.setText(R.string.need_submit)
        ticketTypeAdapter.notifyDataSetChanged()
    }


}
