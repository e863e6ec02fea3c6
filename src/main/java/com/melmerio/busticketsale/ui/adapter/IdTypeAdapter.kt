/*
 * Lists ID types as plain text rows: each PaperEntity shows only its paperName in the tv_name view
 * of the fixed item_textview layout, and no click handling is added here.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.mvp.model.bean.PaperEntity
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

class IdTypeAdapter(mContext: Context, mData: ArrayList<PaperEntity>) :
    CommonAdapter<PaperEntity>(mContext, mData, R.layout.item_textview) {
    override fun bindData(holder: ViewHolder, data: PaperEntity, position: Int) {
        holder.setText(R.id.tv_name, data.paperName)
    }

}
