/*
 * Lets the user pick a start and end day, asks the presenter for the rent car orders in that range
 * (request 5005), and shows the result: settlement statistics in a two-column grid and the orders
 * in a list, or an empty view. The presenter is attached when the activity is built and detached
 * in onDestroy. Its answer comes back through onResponse5005. Tapping an order opens a dialog that
 * leads to that order's detail screen or its upload screen.
 */
package com.melmerio.busticketsale.ui.activity

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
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
import com.melmerio.busticketsale.view.MyMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_carrent_orderlist.*

// 租车订单列表
class RentCarOrderListActivity2() : BaseActivity(), RentCarOrderListView {
    // Created together with the activity. It delivers results back through the
    // RentCarOrderListView callbacks.
    private val mPresenter  = RentCarOrderListPresenter()
    // Starts empty and is replaced by the list from each successful response. The adapter receives
    // the new list through setData.
    private var setStatisticInfos = ArrayList<RentOrderSettlementStatisticInfo>()
    // Built on first access, which happens in initView when the grid is set up.
    private val setStatisticAdapter : RentCarTypeAdapter by lazy {
        RentCarTypeAdapter(this,setStatisticInfos, R.layout.item_rentcar_amout)
    }
    private var orderList = java.util.ArrayList<RentOrderInfo>()
    private val orderAdapter : RentCarDataAdapter by lazy {
        RentCarDataAdapter(this,orderList, R.layout.item_rentcar_data)
    }

    // Attaching in init, during construction, means the view is registered before initView or any
    // click can trigger a request. onDestroy undoes this with detachView.
    init {
        mPresenter.attachView(this)
    }
    override fun layoutId(): Int = R.layout.activity_carrent_orderlist
    override fun initData() {
        setTitleContent(R.string.rent_car_order_list)
    }

    override fun initView() {
        // Both days default to today in yyyy-MM-dd form, which is the form that onClick parses and
        // compares.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        tv_endTime.text = DateUtils.getCurDate("yyyy-MM-dd")
        tv_startTime.setOnClickListener(this)
        tv_endTime.setOnClickListener(this)
        btn_query_order_list.setOnClickListener(this)
        // The statistics grid shows two items per row.
        total_RecyclerView.layoutManager = GridLayoutManager(this,2)
        total_RecyclerView.adapter = setStatisticAdapter

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = orderAdapter
        //点项
        orderAdapter.setOnTagItemClickListener { it ->
            MyMaterialDialog(MaterialDialog.Builder(this)
                    .title(getString(R.string.notice))
                    .titleGravity(GravityEnum.CENTER)
                    .titleColor(Color.parseColor("#000000"))
                    .content(getString(R.string.dingdanNum)+it.orderNo)
                    .contentGravity(GravityEnum.CENTER)
                    .positiveText(R.string.to_detail)
                    .neutralText(R.string.to_upload)
                    .negativeText(R.string.cancel)
                    .onPositive { dialog, which ->
                        dialog.dismiss()
                        // The detail screen gets the order number under the extra key "orderNo".
                        var intent = Intent(this,RentCarSearchOrderActivity::class.java)
                        intent.putExtra("orderNo",it.orderNo)
                        startActivity(intent)
                    }
                    .onNeutral { dialog, which ->
                        dialog.dismiss()
                        // The upload screen is opened through its own start helper with the same
                        // order number.
                        RentCarUploadActivity.startRentCarUploadActivityWithOrderNo(this, it.orderNo)
                    }
                    .onNegative { dialog, which ->
                        dialog.dismiss()
                    }
                    ,22f,22f)
                    .show()
        }
    }


    // Calls the base class handler first, then handles this screen's three clickable views.
    override fun onClick(v: android.view.View?) {
        super.onClick(v)
        when(v?.id){
            R.id.tv_endTime-> {
                // Reads the shown end day in yyyy-MM-dd form and uses it as the picker's initial
                // date. The picked string then replaces the text.
                var sf = SimpleDateFormat("yyyy-MM-dd")
                var date = sf.parse(tv_endTime.text.toString())
                val minDate = Calendar.getInstance()
                // The picker is limited to days from 2000-01-01 through 2099-12-31.
                minDate.set(2000, Calendar.JANUARY, 1)
                val maxDate = Calendar.getInstance()
                maxDate.set(2099, Calendar.DECEMBER, 31)
                MyCalendarMaterialDialog(this,  date,minDate,maxDate,object:MyTimePickerListener{
                    override fun result(dateStr: String) {
                        tv_endTime.text = dateStr.toString()
                    }

                }).showCalendar()
            }
            // Works the same as the end-day branch, but reads and writes the start-day field.
            R.id.tv_startTime->{
                var sf = SimpleDateFormat("yyyy-MM-dd")
                var date = sf.parse(tv_startTime.text.toString())
                val minDate = Calendar.getInstance()
                minDate.set(2000, Calendar.JANUARY, 1)
                val maxDate = Calendar.getInstance()
                maxDate.set(2099, Calendar.DECEMBER, 31)
                MyCalendarMaterialDialog(this,  date,minDate,maxDate,object: MyTimePickerListener {
                    override fun result(dateStr: String) {
                        tv_startTime.text = dateStr.toString()
                    }

                }).showCalendar()
            }
            R.id.btn_query_order_list-> {
                //判断开始时间小于结束时间
                val startTime = tv_startTime.text.toString().replace("-","")
                // Removing the dashes leaves fixed-width digits ordered year, month, day.
                // Comparing them as numbers therefore orders the days correctly. Equal days pass
                // the check.
                val endTime = tv_endTime.text.toString().replace("-","")
                if (startTime.toLong() > endTime.toLong()){
                    //提示开始时间必须小于结束时间
                    showToast(this, getString(R.string.endTime_must_larger_startTime))
                    return
                }
                // Appending 00:00:00 and 23:59:59 makes the query cover both chosen days in full.
                mPresenter.onRequest5005(tv_startTime.text.toString()+" 00:00:00",tv_endTime.text.toString()+" 23:59:59")
            }
        }
    }
    // If the head is null, nothing is changed and the previous list or empty view stays on screen.
    override fun onResponse5005(resRSP5005: Root) {
        if (resRSP5005.head != null) {
            if (AppConstants.RSP_CODE == resRSP5005.head.rspCode) {
                //总订单统计
                if (resRSP5005.body.rsP5005.rentOrderSize.toInt()>0){
                    ll_orderList.visibility = View.VISIBLE
                    ll_emptyView.visibility = View.GONE
                    //结算统计
                    if (resRSP5005.body.rsP5005.rentOrderSettlementStatisticInfo != null && resRSP5005.body.rsP5005.rentOrderSettlementStatisticInfo.size>0){
                        setStatisticInfos = resRSP5005.body.rsP5005.rentOrderSettlementStatisticInfo
                        setStatisticAdapter.setData(setStatisticInfos)
                    }
                    if (resRSP5005.body.rsP5005.rentOrderInfo != null && resRSP5005.body.rsP5005.rentOrderInfo.size > 0){
                        orderList = resRSP5005.body.rsP5005.rentOrderInfo
                        orderAdapter.setData(orderList)
                    }
                }else{
                    ll_orderList.visibility = View.GONE
                    ll_emptyView.visibility = View.VISIBLE
                }
            }else{
                // A response code other than AppConstants.RSP_CODE hides the lists and shows the
                // server's rspMsg as a toast.
                ll_orderList.visibility = View.GONE
                ll_emptyView.visibility = View.VISIBLE
                showToast(this,resRSP5005.head.rspMsg)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After detaching, the presenter no longer holds this destroyed activity as its view.
        mPresenter.detachView()
    }
}
