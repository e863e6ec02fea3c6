/*
 * Shows a station list as a drop-down popup anchored below a given view, as either one vertical
 * column or a two-column grid. Each method inflates adapter_droplist, attaches a
 * StationListAdapter to its RecyclerView and opens a focusable PopupWindow as wide as the anchor.
 * It then wires the adapter's tag-item click so the chosen StationList goes to StationListListener
 * before the popup closes. The Linear and Grid variants differ only in their layout manager. The
 * numbered variants differ only in where the adapter comes from: built here from a list, passed in
 * as is, or passed in and refilled through setData.
 */
package com.melmerio.busticketsale.view.popupview

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2003.StationList
import com.melmerio.busticketsale.ui.adapter.StationListAdapter

import java.util.ArrayList

object ChooseStationView {
    fun chooseStationListLinear(context: Context, view: View, theStationList: ArrayList<StationList>, listener: StationListListener) {
        // A fresh adapter is built on every call from the given list, so no selection or data
        // state carries over from earlier popups.
        val stationAdapter = StationListAdapter(context, theStationList, R.layout.item_textview)
        val wmInflater = LayoutInflater.from(context)
        val layout = wmInflater.inflate(R.layout.adapter_droplist, null)
        val rlv = layout.findViewById<RecyclerView>(R.id.rlv)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rlv.layoutManager = layoutManager
        rlv.adapter = stationAdapter
        // Height is WRAP_CONTENT, so a long list grows the popup downward from the anchor rather
        // than being capped here.
        val popWindow = PopupWindow(layout, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isOutsideTouchable = true
        // Without a background drawable, isOutsideTouchable alone does not dismiss the popup on an
        // outside tap.
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.showAsDropDown(view)
        // The listener is called before dismiss, so callback code runs while the popup is still
        // showing.
        stationAdapter.setOnTagItemClickListener { stationList ->
            listener.chooseStation(stationList)
            popWindow.dismiss()
        }
    }
    /**
     * Reuses the caller's adapter with whatever data it already holds, so the caller controls the
     * list contents before calling.
     */
    fun chooseStationListLinear2(context: Context, view: View, stationAdapter: StationListAdapter, listener: StationListListener) {
        val wmInflater = LayoutInflater.from(context)
        val layout = wmInflater.inflate(R.layout.adapter_droplist, null)
        val rlv = layout.findViewById<RecyclerView>(R.id.rlv)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rlv.layoutManager = layoutManager
        rlv.adapter = stationAdapter
        val popWindow = PopupWindow(layout, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isOutsideTouchable = true
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.showAsDropDown(view)
        stationAdapter.setOnTagItemClickListener { stationList ->
            listener.chooseStation(stationList)
            popWindow.dismiss()
        }
    }
    fun chooseStationListLinear3(context: Context, view: View, theStationList: ArrayList<StationList>, stationAdapter: StationListAdapter, listener: StationListListener) {
        val wmInflater = LayoutInflater.from(context)
        val layout = wmInflater.inflate(R.layout.adapter_droplist, null)
        val rlv = layout.findViewById<RecyclerView>(R.id.rlv)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rlv.layoutManager = layoutManager
        rlv.adapter = stationAdapter
        // setData runs after the adapter is attached to the RecyclerView, so the caller's adapter
        // shows the new list rather than its previous contents.
        stationAdapter.setData(theStationList)
        val popWindow = PopupWindow(layout, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isOutsideTouchable = true
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.showAsDropDown(view)
        stationAdapter.setOnTagItemClickListener { stationList ->
            listener.chooseStation(stationList)
            popWindow.dismiss()
        }
    }
    fun chooseStationListGrid(context: Context, view: View, theStationList: ArrayList<StationList>, listener: StationListListener) {
        val stationAdapter = StationListAdapter(context, theStationList, R.layout.item_textview)
        val wmInflater = LayoutInflater.from(context)
        val layout = wmInflater.inflate(R.layout.adapter_droplist, null)
        val rlv = layout.findViewById<RecyclerView>(R.id.rlv)
        // Two columns: with 5 stations the grid shows three rows, and the last row holds one item.
        val layoutManager = GridLayoutManager(context, 2)
        rlv.layoutManager = layoutManager
        rlv.adapter = stationAdapter
        val popWindow = PopupWindow(layout, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isOutsideTouchable = true
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.showAsDropDown(view)
        stationAdapter.setOnTagItemClickListener { stationList ->
            listener.chooseStation(stationList)
            popWindow.dismiss()
        }
    }
    /**
     * The grid counterpart of chooseStationListLinear2, using the caller's adapter and its
     * existing data unchanged.
     */
    fun chooseStationListGrid2(context: Context, view: View, stationAdapter: StationListAdapter, listener: StationListListener) {
        val wmInflater = LayoutInflater.from(context)
        val layout = wmInflater.inflate(R.layout.adapter_droplist, null)
        val rlv = layout.findViewById<RecyclerView>(R.id.rlv)
        val layoutManager = GridLayoutManager(context, 2)
        rlv.layoutManager = layoutManager
        rlv.adapter = stationAdapter
        val popWindow = PopupWindow(layout, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isOutsideTouchable = true
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.showAsDropDown(view)
        stationAdapter.setOnTagItemClickListener { stationList ->
            listener.chooseStation(stationList)
            popWindow.dismiss()
        }
    }
    fun chooseStationListGrid3(context: Context, view: View, theStationList: ArrayList<StationList>, stationAdapter: StationListAdapter, listener: StationListListener) {
        val wmInflater = LayoutInflater.from(context)
        val layout = wmInflater.inflate(R.layout.adapter_droplist, null)
        val rlv = layout.findViewById<RecyclerView>(R.id.rlv)
        val layoutManager = GridLayoutManager(context, 2)
        rlv.layoutManager = layoutManager
        rlv.adapter = stationAdapter
        // This refills the caller's adapter with theStationList before the popup is shown, as in
        // chooseStationListLinear3.
        stationAdapter.setData(theStationList)
        val popWindow = PopupWindow(layout, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popWindow.isOutsideTouchable = true
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.showAsDropDown(view)
        stationAdapter.setOnTagItemClickListener { stationList ->
            listener.chooseStation(stationList)
            popWindow.dismiss()
        }
    }

    /**
     * Every method here reports a tapped station through this callback and then dismisses its own
     * popup.
     */
    interface StationListListener {
        fun chooseStation(it: StationList)
    }
}
