/*
 * Builds drop-down city pickers. Each function inflates the shared drop-list layout, fills its
 * RecyclerView with a CityListAdapter and opens a focusable PopupWindow under the anchor view. It
 * then forwards the tapped CityList to CityListListener before closing the popup. The Linear
 * variants stack items in one column and the Grid variants in two. The plain variant creates a new
 * adapter from the list, the 2 variant reuses a caller-supplied adapter as is, and the 3 variant
 * reuses it but first loads a fresh list through setData.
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
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.ui.adapter.CityListAdapter

object ChooseCityView {
    fun chooseCityListLinear(context: Context, view: View, cityLists: ArrayList<CityList>,listener:CityListListener) {
        // A fresh adapter is built on every call from cityLists, with item_textview as the row
        // layout.
        val cityAdapter = CityListAdapter(context, cityLists, R.layout.item_textview)
        val cardContent = LayoutInflater.from(context)
                .inflate(R.layout.adapter_droplist, null)
        val recycler = cardContent.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = cityAdapter

        // Width equals the anchor's width at call time (0 if it is not laid out yet). The last
        // argument makes the popup focusable, so it takes touches and the back key.
        val popupWindow = PopupWindow(cardContent, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        // A non-null background is what lets outside touches close the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        // This is registered after the popup is shown. The handler captures this popupWindow, so
        // each tap notifies the listener and then closes the window.
        cityAdapter.setOnTagItemClickListener {
            listener.chooseCity(it)
            popupWindow.dismiss()
        }
    }

    /**
     * The caller owns cityAdapter, so it keeps whatever data it already had; only the layout
     * manager and click handler are set here.
     */
    fun chooseCityListLinear2(context: Context, view: View, cityAdapter:CityListAdapter,listener:CityListListener) {
        val cardContent = LayoutInflater.from(context)
                .inflate(R.layout.adapter_droplist, null)
        val recycler = cardContent.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = cityAdapter

        val popupWindow = PopupWindow(cardContent, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        cityAdapter.setOnTagItemClickListener {
            listener.chooseCity(it)
            popupWindow.dismiss()
        }
    }

    fun chooseCityListLinear3(context: Context, view: View,nCityLists:ArrayList<CityList>, cityAdapter:CityListAdapter,listener:CityListListener) {
        val cardContent = LayoutInflater.from(context)
                .inflate(R.layout.adapter_droplist, null)
        val recycler = cardContent.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = cityAdapter
        // nCityLists is handed to the adapter after it is attached to the RecyclerView and before
        // the popup opens.
        cityAdapter.setData(nCityLists)

        val popupWindow = PopupWindow(cardContent, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        cityAdapter.setOnTagItemClickListener {
            listener.chooseCity(it)
            popupWindow.dismiss()
        }
    }

    fun chooseCityListGrid(context: Context, view: View, cityLists: ArrayList<CityList>,listener:CityListListener) {
        val cityAdapter = CityListAdapter(context, cityLists, R.layout.item_textview)
        val cardContent = LayoutInflater.from(context)
                .inflate(R.layout.adapter_droplist, null)
        val recycler = cardContent.findViewById<RecyclerView>(R.id.recycler_view)
        // Two columns: for example, 5 cities fill 3 rows, with the last row holding one item.
        recycler.layoutManager = GridLayoutManager(context, 2)
        recycler.adapter = cityAdapter

        val popupWindow = PopupWindow(cardContent, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        cityAdapter.setOnTagItemClickListener {
            listener.chooseCity(it)
            popupWindow.dismiss()
        }
    }

    fun chooseCityListGrid2(context: Context, view: View, cityAdapter:CityListAdapter,listener:CityListListener) {
        val cardContent = LayoutInflater.from(context)
                .inflate(R.layout.adapter_droplist, null)
        val recycler = cardContent.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.layoutManager = GridLayoutManager(context, 2)
        recycler.adapter = cityAdapter

        val popupWindow = PopupWindow(cardContent, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        cityAdapter.setOnTagItemClickListener {
            listener.chooseCity(it)
            popupWindow.dismiss()
        }
    }

    /**
     * This is the grid counterpart of chooseCityListLinear3: the passed list is loaded into the
     * adapter before the popup shows.
     */
    fun chooseCityListGrid3(context: Context, view: View,nCityLists:ArrayList<CityList>, cityAdapter:CityListAdapter,listener:CityListListener) {
        val cardContent = LayoutInflater.from(context)
                .inflate(R.layout.adapter_droplist, null)
        val recycler = cardContent.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.layoutManager = GridLayoutManager(context, 2)
        recycler.adapter = cityAdapter
        cityAdapter.setData(nCityLists)

        val popupWindow = PopupWindow(cardContent, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        cityAdapter.setOnTagItemClickListener {
            listener.chooseCity(it)
            popupWindow.dismiss()
        }
    }


    /**
     * The caller implements this callback; chooseCity receives the CityList the user tapped,
     * before the popup is dismissed.
     */
    interface CityListListener{
        fun chooseCity(it: CityList)
    }
}
