/*
 * Shows a read-only dialog for one bus schedule from a 6012 response, with its schedule number,
 * route, departure date, checked and sold totals, and a list of check records. Two tab-like text
 * views switch one SaleTicketAdapter between departure-station records (checkInfo) and
 * arrival-station records (checkInfoArrive). Each switch is saved to shared preferences, so the
 * next dialog opens on the same view. The saved choice is read once per call, after the click
 * listeners are wired, to pick the starting list.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6012.Root
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.ui.adapter.SaleTicketAdapter
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.MyMaterialDialog

object LineInfoView {
    fun showLineInfo(context: Context, root6012: Root) {

        val customView =
            LayoutInflater.from(context).inflate(R.layout.layout_lineinfo, null);

        val tv_busNo = customView.findViewById<TextView>(R.id.tv_busNo)
        val tv_line = customView.findViewById<TextView>(R.id.tv_line)
        val tv_date = customView.findViewById<TextView>(R.id.tv_date)
        val tv_allCheckCount = customView.findViewById<TextView>(R.id.tv_allCheckCount)
        val tv_allSaleCount = customView.findViewById<TextView>(R.id.tv_allSaleCount)
        val recycler_view = customView.findViewById<RecyclerView>(R.id.recycler_view)
        val body = root6012.body
        // The !! makes a response without a body throw a NullPointerException before any view is
        // filled or the dialog is shown.
        val rsP6012 = body!!.rsP6012

        tv_busNo.text = "班次號：${rsP6012.busScheduleNo}"
        tv_line.text = "班次線路：${rsP6012.departCityName}=>${rsP6012.arriveCityName}"
        // Turns the server's eight-digit yyyyMMdd value into the dashed yyyy-MM-dd form through
        // DateUtils.
        val date = DateUtils.format(rsP6012.departDate, "yyyyMMdd", "yyyy-MM-dd")
        tv_date.text = "班次日期：$date"
        tv_allCheckCount.text = "已檢人數：${rsP6012.totalCheckCount}"
        tv_allSaleCount.text = "已售人數：${rsP6012.totalSellCount}"

        val tv_start_statistical = customView.findViewById<TextView>(R.id.tv_start_statistical)
        val tv_arrive_statistical = customView.findViewById<TextView>(R.id.tv_arrive_statistical)
        // One adapter, starting empty, serves both tabs: each tab swaps the adapter's ticket type
        // and data rather than building a new adapter.
        val adapter = SaleTicketAdapter(
            context,
            arrayListOf(),
            R.layout.item_sale_info
        )
        // Both listeners set both isSelected flags, so exactly one tab looks selected after a
        // click, and they store the choice so it outlasts this dialog.
        tv_start_statistical.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                tv_start_statistical.isSelected = true
                tv_arrive_statistical.isSelected = false
                adapter.setTicketType("startStation")
                adapter.setData(root6012.body.rsP6012.checkInfo)
                SpUtils.putSharedPreferences(AppConstants.choose_statistical, AppConstants.start_station_statistical)
            }
        })
        tv_arrive_statistical.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                tv_start_statistical.isSelected = false
                tv_arrive_statistical.isSelected = true
                adapter.setTicketType("arriveStation")
                adapter.setData(root6012.body.rsP6012.checkInfoArrive)
                SpUtils.putSharedPreferences(AppConstants.choose_statistical, AppConstants.arrive_station_statistical)

            }
        })
        // With no stored preference it falls back to start-station, so departure records show by
        // default; any stored value other than start_station_statistical selects the arrival list.
        val choose_statistical =
            SpUtils.getSharedPreferences(AppConstants.choose_statistical, AppConstants.start_station_statistical) as String
        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = adapter
        // Only the chosen tab's flag is set here; the other tab keeps whatever selected state the
        // layout gives it.
        if( TextUtils.equals(choose_statistical, AppConstants.start_station_statistical)){
            tv_start_statistical.isSelected = true
            adapter.setTicketType("startStation")
            adapter.setData(root6012.body.rsP6012.checkInfo)
        }else{
            tv_arrive_statistical.isSelected = true
            adapter.setTicketType("arriveStation")
            adapter.setData(root6012.body.rsP6012.checkInfoArrive)
        }

        // Passing false to customView means the layout is not wrapped in a scroll view, so the
        // RecyclerView does its own scrolling. Touching outside does not close the dialog, which
        // leaves the positive button as the on-screen way out, and no callback is attached to it.
        val myMaterialDialog = MyMaterialDialog(
            MaterialDialog.Builder(context)
                .customView(customView, false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.sure)
        )
        myMaterialDialog.show()
    }
}
