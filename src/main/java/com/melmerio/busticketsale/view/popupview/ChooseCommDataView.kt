/*
 * Shows CommDataInfo entries as a one-column drop-down popup under an anchor view. Each call
 * builds a fresh CommDataInfoAdapter from the given list and forwards the tapped entry to
 * CommListListener before dismissing the popup.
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
import com.melmerio.busticketsale.bean.CommDataInfo
import com.melmerio.busticketsale.ui.adapter.CommDataInfoAdapter

object ChooseCommDataView {
    fun chooseDataListLinear(context: Context, view: View, dataInfos: ArrayList<CommDataInfo>,listener:CommListListener) {
        val adapter = CommDataInfoAdapter(context, dataInfos, R.layout.item_textview)
        val cardContent = LayoutInflater.from(context)
                .inflate(R.layout.adapter_droplist, null)
        val recycler = cardContent.findViewById<RecyclerView>(R.id.recycler_view)
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycler.adapter = adapter

        // Width follows the anchor's current width and height wraps the list. The popup is
        // focusable, so back presses and outside touches reach it.
        val popupWindow = PopupWindow(cardContent, view.width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        // The empty BitmapDrawable background lets the outside-touch setting take effect on older
        // platform versions.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.showAsDropDown(view)
        adapter.setOnTagItemClickListener {
            listener.chooseData(it )
            popupWindow.dismiss()
        }
    }


    interface CommListListener {
        fun chooseData(it: CommDataInfo)
    }

}
