/*
 * Lists notices and shows only each notice's title.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res2021.NoticeList
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

/**
 * 通知adapter
 * */
class NotifyAdapter(mContext: Context, noticees: ArrayList<NoticeList>, layoutId: Int) : CommonAdapter<NoticeList>(mContext, noticees, layoutId) {

    /**
     * Replaces the shown list with the caller's list object, without copying it, and redraws every
     * row. Changes the caller makes to that list later appear after the next refresh.
     */
    fun setData(noticees: ArrayList<NoticeList>) {
        mData = noticees
        notifyDataSetChanged()
    }
    override fun bindData(holder: ViewHolder, data: NoticeList, position: Int) {
        holder.setText(R.id.tv_morning_notify, data.titleName.toString())
    }
}
