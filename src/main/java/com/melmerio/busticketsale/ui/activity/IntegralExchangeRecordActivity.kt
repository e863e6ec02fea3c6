/*
 * Shows the integral exchange records for one phone number, filtered by a start and an end date.
 * initView attaches the presenter, sets both date buttons to today and requests the 4020 records
 * for today alone. Each date button opens a calendar dialog whose range is bounded by the other
 * button's date. The search button sends the request again with the chosen dates. The presenter
 * answers through onResponse4020, which refills the adapter, and onDestroy detaches the presenter.
 */
package com.melmerio.busticketsale.ui.activity

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.mvp.contract.IntegralExchangeRecordView
import com.melmerio.busticketsale.mvp.presenter.IntegralExchangeRecordPresenter
import com.melmerio.busticketsale.ui.adapter.IntegralTranRecordAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.MyCalendarMaterialDialog
import com.melmerio.busticketsale.view.MyTimePickerListener

import java.util.Calendar

import com.melmerio.busticketsale.bean.res.res4020.Root

import kotlinx.android.synthetic.main.activity_integral_exchange_record.*

/**
 * @description:积分兑换记录
 */
class IntegralExchangeRecordActivity : BaseActivity(), IntegralExchangeRecordView {
    // Created with the activity, bound to this view in initView and detached in onDestroy.
    private val mPresenter = IntegralExchangeRecordPresenter()
    private lateinit var adapter: IntegralTranRecordAdapter
    private var phone = ""

    override fun initView() {
        mPresenter.attachView(this)
        b_startDate.setOnClickListener(this)
        b_endDate.setOnClickListener(this)
        b_search.setOnClickListener(this)

        // Read from the launching intent's "phone" extra and reused unchanged for every later
        // search.
        phone = intent.getStringExtra("phone")
        b_startDate.text = DateUtils.getCurDate("yyyy-MM-dd")
        b_endDate.text = DateUtils.getCurDate("yyyy-MM-dd")

        // The first query covers only today, in the yyyyMMdd form that the request takes, while
        // the buttons show yyyy-MM-dd.
        mPresenter.onRequest4020("", phone, DateUtils.getCurDate("yyyyMMdd"), DateUtils.getCurDate("yyyyMMdd"))

        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = IntegralTranRecordAdapter(this, ArrayList())
        recyclerView.adapter = adapter

    }

    override fun layoutId(): Int = R.layout.activity_integral_exchange_record

    override fun initData() {
        setTitleContent("兑换记录")
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // The end date can range from the start date currently shown up to today. The text is
            // split on dashes, and the month is reduced by one because Calendar months start at
            // zero while the text's months start at one.
            R.id.b_endDate -> {
                val s = b_startDate.text.toString()
                val item = s.split("-")
                val calendar = Calendar.getInstance()
                calendar.set(item[0].toInt(), item[1].toInt() - 1, item[2].toInt())

                val curCalendar = Calendar.getInstance()
                chooseDate(b_endDate, calendar, curCalendar)
            }
            R.id.b_startDate -> {
                val calendar = Calendar.getInstance()
                // The start date can range from this fixed lower bound up to the end date
                // currently shown, so the start can never be picked after the end.
                calendar.set(2000, Calendar.JANUARY, 1)
                val s = b_endDate.text.toString()
                val item = s.split("-")
                val curCalendar = Calendar.getInstance()
                curCalendar.set(item[0].toInt(), item[1].toInt() - 1, item[2].toInt())
                chooseDate(b_startDate, calendar, curCalendar)
            }
            R.id.b_search -> {
                // Dashes are stripped to turn yyyy-MM-dd into yyyyMMdd. Picking a date only
                // changes the button text, so the list refreshes only when search is pressed.
                val stareDate = b_startDate.text.toString().replace("-", "")
                val endDate = b_endDate.text.toString().replace("-", "")

                mPresenter.onRequest4020("", phone, stareDate, endDate)
            }
        }
    }

    // Opens the calendar dialog at the button's current date, limited to the given range, and
    // writes the picked string back into that button. If parsing yields null, a toast is shown
    // instead.
    private fun chooseDate(view: Button, startCalendar: Calendar, endCalendar: Calendar) {
        val date = DateUtils.stringToDate(view.text.toString(), "yyyy-MM-dd")
        if (date != null) {
            MyCalendarMaterialDialog(this, date, startCalendar, endCalendar, object : MyTimePickerListener {
                override fun result(dateStr: String) {
                    view.text = dateStr
                }
            }).showCalendar()
        } else {
            showToast(this, "日期选择异常")
        }
    }

    // A response without a head is ignored. A matching response code replaces the adapter's list
    // and redraws it, and any other code shows the server message as a toast.
    override fun onResponse4020(root4020: Root) {
        if (root4020.head != null) {
            if (AppConstants.RSP_CODE == root4020.head.rspCode) {
                val list = root4020.body.rsP4020.tranInfoList
                adapter.setMData(list)
                adapter.notifyDataSetChanged()
            } else {
                showToast(this, root4020.head.rspMsg)
            }
        }
    }

    // Pairs with the attachView call in initView.
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

}
