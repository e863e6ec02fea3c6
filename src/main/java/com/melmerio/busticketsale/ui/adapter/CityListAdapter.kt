/*
 * Lists cities by name and passes the tapped row's city to the callback set through
 * setOnTagItemClickListener. When no callback is set, taps are ignored.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2003.CityList
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class CityListAdapter(mContext: Context, cityList: ArrayList<CityList>, layoutId: Int) :
    CommonAdapter<CityList>(mContext, cityList, layoutId) {
    private var mOnTagItemClick: ((CityList) -> Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: ((CityList) -> Unit)) {
        mOnTagItemClick = onTagItemClickListener
    }

    fun setData(cityList: ArrayList<CityList>) {
        // Empties the current list object before adopting the caller's list, so anything else
        // holding the old list also sees it empty.
        mData.clear()
        mData = cityList
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: CityList, position: Int) {
        holder.setText(R.id.tv_name,data.cityName.toString())
        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.let { it1 -> it1(data) }
        })
    }

}
