/*
 * Shows a StationInfoAdapter as a drop-down popup list anchored below a view, in a single vertical
 * column. Tapping an item closes the popup and hands the item, cast to StationInfo, to
 * StationInfoListener.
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
import com.melmerio.busticketsale.bean.json.StationInfo
import com.melmerio.busticketsale.ui.adapter.StationInfoAdapter
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemClickListener

object ChooseStationInfoView {
    fun chooseStationListLinearCommon(context: Context, view: View, stationAdapter: StationInfoAdapter, listener: StationInfoListener) {
        val wmInflater = LayoutInflater.from(context)
        val layout = wmInflater.inflate(R.layout.adapter_droplist, null)
        val rlv = layout.findViewById<RecyclerView>(R.id.rlv)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rlv.layoutManager = layoutManager
        rlv.adapter = stationAdapter
        // The popup takes the anchor's current width, which is 0 if the anchor has not been laid
        // out yet. Passing focusable true lets the popup take key events such as Back.
        val popWindow = PopupWindow(layout, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isOutsideTouchable = true
        // An outside touch only dismisses the popup when a background drawable is set, so this
        // empty BitmapDrawable is required here.
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.showAsDropDown(view)
        stationAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                popWindow.dismiss()
                // A null obj or a non-StationInfo obj makes this cast throw, but only after the
                // popup has already been dismissed.
                val stationInfo = obj as StationInfo
                listener.chooseStationInfo(stationInfo)
            }
        })
    }
    interface StationInfoListener {
        fun chooseStationInfo(it: StationInfo)
    }
}
