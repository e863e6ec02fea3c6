/*
 * Shows one bus shift per list row: bus number, departure and arrival cities, remaining tickets,
 * departure date with the start time at a chosen station, and up to two prices read from the
 * shift's ticket price JSON. Which price boxes are visible depends on the logged-in user's useCurr
 * and otherwise on DataUtils.getDefaultCurrency(). Which prices fill those boxes depends on the
 * user's operationType. The station code is read each time a row binds, so setStationCode should
 * be called before rows are bound. setOnTagItemClickListener supplies the callback that receives
 * the clicked shift.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.json.TicketTypeInfo
import com.melmerio.busticketsale.bean.res.res2020.BusInfoList
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.DateUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class BackBusShiftAdapter(mContext: Context, busInfoList: ArrayList<BusInfoList>, layoutId: Int) : CommonAdapter<BusInfoList>(mContext, busInfoList, layoutId) {
    /**
     * Null until setOnTagItemClickListener is called; while null, row clicks do nothing.
     */
    private var mOnTagItemClick: ((BusInfoList) -> Unit)? = null
    /**
     * Empty by default; a new code only affects rows bound after setStationCode.
     */
    private var onStationCode: String = ""



    override fun bindData(holder: ViewHolder, data: BusInfoList, position: Int) {
        holder.setText(R.id.tv_bus_no, data.busNo.toString())
        holder.setText(R.id.tv_depart_city, data.departureCityName.toString())
        holder.setText(R.id.tv_arrivl_city, data.arrivalCityName.toString())
        holder.setText(R.id.tv_sell_ticket_count, data.surplusTicket.toString())
        // Only the pattern changes, from yyyyMMdd to yyyy-MM-dd, for display.
        val date = DateUtils.format(data.departureDate, "yyyyMMdd", "yyyy-MM-dd")

        // The time shown comes from the shift's via stations and depends on the stored station
        // code.
        val time = DataUtils.getStartTime(data.viaStations, onStationCode)
        holder.setText(R.id.tv_bus_start_time, date + "  " + time)

        val data2 = ArrayList<TicketTypeInfo>()
        // The JSON is parsed again on every bind. The TypeToken keeps the List element type for
        // Gson.
        data2.addAll(Gson().fromJson<List<TicketTypeInfo>>(data.ticketPriceJson, object : TypeToken<List<TicketTypeInfo>>() {

        }.type))

        // A useCurr of "3" shows both boxes. Otherwise the default currency picks a box: "1" shows
        // only the RMB box, and "2" or "4" show only the second box. Any other value sets nothing,
        // so a reused row keeps its earlier visibility. getUserInfo() must not be null here.
        if (TextUtils.equals("3", BaseApplication.instance.getUserInfo()!!.useCurr)) {
            (holder.getView(R.id.ll_rmb_tx) as LinearLayout).setVisibility(View.VISIBLE)
            (holder.getView(R.id.ll_hkd_tx) as LinearLayout).setVisibility(View.VISIBLE)
        } else {
            val defaultCurrency = DataUtils.getDefaultCurrency()
            if (TextUtils.equals("1", defaultCurrency)) {
                (holder.getView(R.id.ll_rmb_tx) as LinearLayout).setVisibility(View.VISIBLE)
                (holder.getView(R.id.ll_hkd_tx) as LinearLayout).setVisibility(View.GONE)
            } else if (TextUtils.equals("2", defaultCurrency) || TextUtils.equals("4", defaultCurrency)) {
                (holder.getView(R.id.ll_rmb_tx) as LinearLayout).setVisibility(View.GONE)
                (holder.getView(R.id.ll_hkd_tx) as LinearLayout).setVisibility(View.VISIBLE)
            }
        }
        // These texts are reset before the loop, so a reused row does not show another shift's
        // prices when this shift has no matching entry.
        holder.setText(R.id.tv_rmb_tx, "")
        holder.setText(R.id.tv_hkd_name, "港币:")
        holder.setText(R.id.tv_hkd_tx, "")
        // Each entry is keyed as currencyCode-typeCode, and only typeCode 3 is shown. For example,
        // currency 2 with type 3 gives "2-3". When two entries match the same box, the later one
        // in the list wins.
        for (i in data2.indices) {
            // operationType "1" accepts keys 1-3 and 2-3, "2" accepts 1-3 and 4-3 with the Macau
            // label, and any other value accepts all three keys.
            if (TextUtils.equals("1", BaseApplication.instance.getUserInfo()!!.operationType)) {
                if (TextUtils.equals(data2[i].currencyCode.toString() + "-" + data2[i].typeCode, "1-3")) {
                    holder.setText(R.id.tv_rmb_tx, data2[i].nowPrice.toString())
                }
                else if (TextUtils.equals(data2[i].currencyCode.toString() + "-" + data2[i].typeCode, "2-3")) {
                    holder.setText(R.id.tv_hkd_name, "港币:")
                    holder.setText(R.id.tv_hkd_tx, data2[i].nowPrice.toString())
                }
            }
            else if (TextUtils.equals("2", BaseApplication.instance.getUserInfo()!!.operationType)) {
                if (TextUtils.equals(data2[i].currencyCode.toString() + "-" + data2[i].typeCode, "1-3")) {
                    holder.setText(R.id.tv_rmb_tx, data2[i].nowPrice.toString())
                }
                else if (TextUtils.equals(data2[i].currencyCode.toString() + "-" + data2[i].typeCode, "4-3")) {
                    holder.setText(R.id.tv_hkd_name, "澳门币:")
                    holder.setText(R.id.tv_hkd_tx, data2[i].nowPrice.toString())
                }
            }
            else {
                if (TextUtils.equals(data2[i].currencyCode.toString() + "-" + data2[i].typeCode, "1-3")) {
                    holder.setText(R.id.tv_rmb_tx, data2[i].nowPrice.toString())
                }
                else if (TextUtils.equals(data2[i].currencyCode.toString() + "-" + data2[i].typeCode, "2-3")) {
                    holder.setText(R.id.tv_hkd_name, "港币:")
                    holder.setText(R.id.tv_hkd_tx, data2[i].nowPrice.toString())
                }
                else if (TextUtils.equals(data2[i].currencyCode.toString() + "-" + data2[i].typeCode, "4-3")) {
                    holder.setText(R.id.tv_hkd_name, "澳门币:")
                    holder.setText(R.id.tv_hkd_tx, data2[i].nowPrice.toString())
                }
            }
        }
        // The listener captures this binding's data, so a click reports the shift most recently
        // bound to this holder.
        holder.setOnItemClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                mOnTagItemClick?.let {
                    it(data)
                }
            }

        })

    }

    fun setStationCode(onStationCode:String){
        this.onStationCode = onStationCode
    }

    fun setOnTagItemClickListener(onTagItemClickListener: (BusInfoList)->Unit){
        mOnTagItemClick = onTagItemClickListener
    }



}
