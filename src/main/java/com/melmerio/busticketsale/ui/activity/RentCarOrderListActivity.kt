/*
 * Lets the user choose a start and end day, asks the presenter for the 5005 rent-order query over
 * those days, and shows the reply as settlement totals in a two-column grid above a list of
 * orders. The two date text views hold the shared state: each picker dialog writes one of them,
 * and the query button reads both. The presenter is attached when the activity is built and
 * detached in onDestroy, so replies arrive through onResponse5005 only in between. Tapping an
 * order opens RentCarSearchOrderActivity with that order's number.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.RentOrderInfo
import com.melmerio.busticketsale.bean.RentOrderSettlementStatisticInfo
import com.melmerio.busticketsale.bean.res.res5005.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.RentCarOrderListView
import com.melmerio.busticketsale.mvp.presenter.RentCarOrderListPresenter
import com.melmerio.busticketsale.ui.adapter.RentCarDataAdapter
import com.melmerio.busticketsale.ui.adapter.RentCarTypeAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener
import kotlinx.android.synthetic.main.activity_carrent_orderlist.*
import java.text.SimpleDateFormat
import java.util.Calendar

class RentCarOrderListActivity: BaseActivity(),RentCarOrderListView {

    private val mPresenter = RentCarOrderListPresenter()

    private var setStatisticInfos = arrayListOf<RentOrderSettlementStatisticInfo>()
    /**
     * Lazy, so each adapter is built on first use in initView, wrapping the list that exists at
     * that moment.
     */
    private val setStatisticAdapter by lazy{
        RentCarTypeAdapter(this,setStatisticInfos,R.layout.item_rentcar_amout)
    }

    private var orderList = arrayListOf<RentOrderInfo>()
    private val orderAdapter by lazy {
        RentCarDataAdapter(this,orderList,R.layout.item_rentcar_data)
    }

    /**
     * Runs at construction, before layout or views exist, so the presenter can hold the view from
     * the start.
     */
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId() = R.layout.activity_carrent_orderlist

    override fun initData() {
        setTitleContent(R.string.rent_car_order_list)
    }

    override fun initView() {
        // Both ends default to today in the same yyyy-MM-dd pattern that the click handlers later
        // parse.
        val nowDate = DateUtils.getCurDate("yyyy-MM-dd")
        tv_startTime.text = nowDate
        tv_endTime.text = nowDate
        tv_startTime.setOnClickListener(this)
        tv_endTime.setOnClickListener(this)
        btn_query_order_list.setOnClickListener(this)

        total_RecyclerView.layoutManager = GridLayoutManager(this,2)
        total_RecyclerView.adapter = setStatisticAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = orderAdapter

        // Passes only the tapped order's orderNo under the "orderNo" extra.
        orderAdapter.setOnTagItemClickListener {
            val intent = Intent(this,RentCarSearchOrderActivity::class.java)
            intent.putExtra("orderNo",it.orderNo)
            startActivity(intent)
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tv_startTime -> {
                // Parses the shown text so the dialog opens on the date currently displayed.
                var sdf = SimpleDateFormat("yyyy-MM-dd")
                var mDate = sdf.parse(tv_startTime.text.toString())
                var myCalendar = Calendar.getInstance()
                // The picker is bounded from 1 January 2000 to 31 December 2099. set(year, month,
                // day) changes only those fields and keeps the current time of day.
                myCalendar.set(2000,Calendar.JANUARY,1)
                var maxCalendar = Calendar.getInstance()
                maxCalendar.set(2099,Calendar.DECEMBER,31)
                var myTimePickerListener = object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_startTime.text = dateStr
                    }
                }
                var dialog =   MyCalendarMaterialDialog(this,mDate,myCalendar,maxCalendar,myTimePickerListener)
                dialog.showCalendar()
            }
            R.id.tv_endTime -> {
                var sdf = SimpleDateFormat("yyyy-MM-dd")
                var mDate = sdf.parse(tv_endTime.text.toString())
                var myCalendar = Calendar.getInstance()
                myCalendar.set(2000,Calendar.JANUARY,1)
                var maxCalendar = Calendar.getInstance()
                maxCalendar.set(2099,Calendar.DECEMBER,31)
                var myTimePickerListener = object : MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_endTime.text = dateStr
                    }
                }
                MyCalendarMaterialDialog(this,mDate,myCalendar,maxCalendar,myTimePickerListener).showCalendar()
            }
            R.id.btn_query_order_list -> {
                // With the hyphens removed, the zero-padded yyyyMMdd text becomes a number whose
                // order matches calendar order, so one comparison finds a start later than the
                // end.
                val startTime = tv_startTime.text.toString().replace("-","").toLong()
                val endTime = tv_endTime.text.toString().replace("-","").toLong()
                if(startTime > endTime){
                    showToast(this,getString(R.string.endTime_must_larger_startTime))
                    return
                }
                // Appending 00:00:00 and 23:59:59 makes the range cover both chosen days in full.
                mPresenter.onRequest5005(tv_startTime.text.toString()+" 00:00:00",tv_endTime.text.toString()+" 23:59:59")
            }
        }
    }

    override fun onResponse5005(resRSP5005: Root) {
        // A reply without a head leaves every view as it was.
        if(resRSP5005.head == null){
            return
        }
        if(AppConstants.RSP_CODE == resRSP5005.head.rspCode){
            val rentOrderSize = resRSP5005.body.rsP5005.rentOrderSize
            // When the count is above zero, the list is shown and the empty view is hidden.
            if(rentOrderSize.toInt() > 0){
                ll_orderList.visibility = View.VISIBLE
                ll_emptyView.visibility = View.GONE

                // A null or empty statistics list skips setData, so the grid keeps the data it
                // showed before.
                if(resRSP5005.body.rsP5005.rentOrderSettlementStatisticInfo != null && resRSP5005.body.rsP5005.rentOrderSettlementStatisticInfo.size > 0){
                    setStatisticInfos = resRSP5005.body.rsP5005.rentOrderSettlementStatisticInfo
                    setStatisticAdapter.setData(setStatisticInfos)
                }

                if(resRSP5005.body.rsP5005.rentOrderInfo != null && resRSP5005.body.rsP5005.rentOrderInfo.size > 0){
                    // The field is reassigned, and the adapter is handed the new list through
                    // setData.
                    orderList = resRSP5005.body.rsP5005.rentOrderInfo
                    orderAdapter.setData(orderList)
                }
            }else{
                ll_orderList.visibility = View.GONE
                ll_emptyView.visibility = View.VISIBLE
            }
        }else{
            // A response code other than AppConstants.RSP_CODE shows the empty view and toasts the
            // server's rspMsg.
            ll_orderList.visibility = View.GONE
            ll_emptyView.visibility = View.VISIBLE
            showToast(this,resRSP5005.head.rspMsg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy so the presenter stops referring to this destroyed
        // activity.
        mPresenter.detachView()
    }
}
