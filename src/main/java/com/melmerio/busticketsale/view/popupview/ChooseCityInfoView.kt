/*
 * Opens a city picker as a focusable drop-down popup under the anchor view, showing a caller-built
 * CityInfoAdapter in one column. When an item is tapped, the popup closes first, and then the
 * item, cast to CityInfo, goes to CityInfoListener.
 */
package com.melmerio.busticketsale.view.popupview

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.json.CityInfo
import com.melmerio.busticketsale.ui.adapter.CityInfoAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener

object ChooseCityInfoView {
    fun chooseCityListLinearCommon(context: Context, view: View, cityAdapter:CityInfoAdapter,listener:CityInfoListener) {

        val cardContent = LayoutInflater.from(context)
                .inflate(R.layout.adapter_droplist, null)
        val recycler = cardContent.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = cityAdapter

        // Width copies the anchor's current width, so an anchor that is not yet laid out (width 0)
        // gives a zero-width popup; height wraps the list.
        val popupWindow = PopupWindow(cardContent, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        cityAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(o: Any?, position: Int) {
                popupWindow.dismiss()
                // The cast throws unless the adapter passes a non-null CityInfo.
                listener.chooseCityInfo(o as CityInfo)
            }

        })
    }


    interface CityInfoListener{
        fun chooseCityInfo(it: CityInfo)
    }
}
