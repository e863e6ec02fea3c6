/*
 * Shows tabs as rows of an icon and a title, and passes the tapped tab's entity to one callback
 * that the screen registers.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.View
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

class MoreTabAdapter(mContext: Context, moreTabs: ArrayList<MoreTabEntity>, layoutId: Int) :
        CommonAdapter<MoreTabEntity>(mContext, moreTabs, layoutId){

    /**
     * Stays null until setOnTagItemClickListener is called, so taps before then do nothing.
     */
    private var mOnTagItemClick:((MoreTabEntity)->Unit)? = null

    fun setOnTagItemClickListener(onTagItemClickListener: (MoreTabEntity)->Unit){
        mOnTagItemClick = onTagItemClickListener
    }

    /**
     * After this call the adapter holds the passed list object itself, not a copy.
     */
    fun setData(moreTabs:ArrayList<MoreTabEntity>){
        mData.clear()
        mData = moreTabs
        notifyDataSetChanged()
    }

    override fun bindData(holder: ViewHolder, data: MoreTabEntity, position: Int) {

        holder.setImageResource(R.id.iv_tab_icon,data.imageId)
        holder.setText(R.id.tv_tab_title,data.title)
        holder.setOnItemClickListener(View.OnClickListener {
            mOnTagItemClick?.invoke(data)
        })
    }
}
