/*
 * Fills one goods row inside an order row of OtherGoodsTakeOrderAdapter. The xUtils image loader
 * fetches img_url into the row's ImageView with its default options, and the text fields show the
 * name and spec.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.json.OtherGoodsTakeOrderBean
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import org.xutils.image.ImageOptions
import org.xutils.x

class OtherGoodsTakeOrderSublistAdapter (mContext: Context,
                         mData: ArrayList<OtherGoodsTakeOrderBean.DataBean.OrderInfoBean.GoodsListBean>)
    : CommonAdapter<OtherGoodsTakeOrderBean.DataBean.OrderInfoBean.GoodsListBean>(mContext, mData, R.layout.item_other_goods_take_order_sublist) {


    override fun bindData(holder: ViewHolder, data: OtherGoodsTakeOrderBean.DataBean.OrderInfoBean.GoodsListBean, position: Int) {
        x.image().bind(holder.getView(R.id.iv_img) as ImageView, data.img_url, ImageOptions.DEFAULT)

        holder.setText(R.id.tv_goodName, data.goods_name)
        holder.setText(R.id.tv_spec, data.spec)
        // The quantity and price are prefixed as they stand, so a goods_num of 3 shows "×3" and a
        // price of 12.5 shows "¥12.5".
        holder.setText(R.id.tv_num, "×"+data.goods_num)
        holder.setText(R.id.tv_price, "¥"+data.price)
    }
}
