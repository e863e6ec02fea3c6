/*
 * Lists PaperEntity records by paperName in a single text field; it has no click handling or
 * update method of its own, so its rows come from the constructor list.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.mvp.model.bean.PaperEntity
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class CredentialsListAdapter(
    mContext: Context,
    mData: ArrayList<PaperEntity>,
    layoutId: Int
) : CommonAdapter<PaperEntity>(
    mContext,
    mData,
    layoutId
) {
    override fun bindData(holder: ViewHolder, data: PaperEntity, position: Int) {
        holder.setText(R.id.tv_name, data.paperName)
    }
}
