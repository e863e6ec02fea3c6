/*
 * Lays out a two-way ticket purchase form. initView creates a BuyTicketPresenter, attaches this
 * fragment as its view and registers the fragment as the click listener for the city, station,
 * start-time and default-station controls. lazyLoad fills the start-time field with today's date,
 * and onDestroy detaches the presenter. The city and station adapters are built lazily over lists
 * that this fragment owns.
 */
package com.melmerio.busticketsale.ui.fragment.buyticket

import android.os.Bundle
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseFragment
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.bean.res.res2004.Root
import com.melmerio.busticketsale.mvp.contract.BuyTicketContact
import com.melmerio.busticketsale.mvp.presenter.BuyTicketPresenter
import com.melmerio.busticketsale.ui.adapter.CityListAdapter
import com.melmerio.busticketsale.ui.adapter.StationListAdapter
import com.melmerio.busticketsale.utils.DateUtils
import kotlinx.android.synthetic.main.fragment_double_buy_ticket.*

class BuyDoubleTicketFragment : BaseFragment(), View.OnClickListener, BuyTicketContact.View {

    // Set in initView and used in onDestroy, so onDestroy relies on initView having run first;
    // otherwise the lateinit access throws.
    private lateinit var mPresenter: BuyTicketPresenter
    override fun getLayoutId(): Int {
        return R.layout.fragment_double_buy_ticket
    }

    private var cityList = ArrayList<CityList>()
    // Lazy creation defers the context!! check until first access, so the fragment must be
    // attached at that point.
    private val cityAdapter by lazy {
        CityListAdapter(context!!, cityList, R.layout.item_textview)
    }
    private var stationList = ArrayList<StationList>()
    private val stationAdapter by lazy {
        StationListAdapter(context!!, stationList, R.layout.item_textview)
    }

    override fun initView() {
        mPresenter = BuyTicketPresenter()
        mPresenter.attachView(this)
        tv_start_city.setOnClickListener(this)
        tv_start_station.setOnClickListener(this)
        tv_arrive_city.setOnClickListener(this)
        tv_arrive_station.setOnClickListener(this)
        tv_startTime.setOnClickListener(this)
        btn_set_default_staion.setOnClickListener(this)
    }

    override fun lazyLoad() {
        // The date is formatted with a four-digit year, then a two-digit month and day, joined by
        // hyphens.
        tv_startTime.text = DateUtils.getCurDate("yyyy-MM-dd")
    }

    // A null view returns at once, before any dispatch on the view id.
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
        }
    }

    // Callback from the BuyTicketContact.View contract, which delivers a Root from the res2004
    // beans.
    override fun getBusList(root2004: Root) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the presenter releases its reference to this view.
        mPresenter.detachView()
    }

     companion object {
        /**
         * Returns a new instance with an empty argument bundle.
         */
        fun getInstance(): BuyDoubleTicketFragment {
            val fragment = BuyDoubleTicketFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
