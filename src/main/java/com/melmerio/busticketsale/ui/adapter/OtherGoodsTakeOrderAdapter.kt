/*
 * Binds each pickup order to a row with its header fields, a nested list of its goods shown by
 * OtherGoodsTakeOrderSublistAdapter, and a confirm button whose look follows
 * delivery_check.status. A click first requires a default start city and station in
 * BaseApplication. It then asks for confirmation in a dialog and sends the order number through
 * MyModel.getResponseConfirmOrder while a loading indicator covers the activity. A reply with code
 * "200" sets that order's status to 0 in the adapter's own list and rebinds, so the button turns
 * into the disabled picked-up state.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button

import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.json.OtherGoodsTakeConfirmBean
import com.melmerio.busticketsale.bean.json.OtherGoodsTakeOrderBean
import com.melmerio.busticketsale.http.okhttp.CallBackUtil
import com.melmerio.busticketsale.mvp.model.MyModel
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import okhttp3.Call

class OtherGoodsTakeOrderAdapter(mContext: Context,
                      mData: ArrayList<OtherGoodsTakeOrderBean.DataBean.OrderInfoBean>)
    : CommonAdapter<OtherGoodsTakeOrderBean.DataBean.OrderInfoBean>(mContext, mData, R.layout.item_other_goods_take_order) {


    override fun bindData(holder: ViewHolder, data: OtherGoodsTakeOrderBean.DataBean.OrderInfoBean, position: Int) {
        holder.setText(R.id.tv_order_no, "订单号:" + data.order_no)
        holder.setText(R.id.tv_city, "取货城市:" + data.delivery_city)
        holder.setText(R.id.tv_station, "取货站点:" + data.delivery_station)
        holder.setText(R.id.tv_date, "预约日期:" + data.delivery_date)
        holder.setText(R.id.tv_total_price, "总额:¥" + data.total_amount)

        // A fresh LinearLayoutManager and sublist adapter are attached on every bind, so a
        // recycled row shows only the goods of the order now bound to it.
        val mRecyclerView = holder.getView(R.id.rv_goods)as RecyclerView
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = OtherGoodsTakeOrderSublistAdapter(mContext,data.goods_list)

        val button = holder.getView(R.id.b_confirm)as Button
        // Status 0 disables the button as already picked up, and status 1 enables it for
        // confirmation.
        if(data.delivery_check.status == 0){
            button.isEnabled = false
            button.text = "已提货"
            button.setBackgroundResource(R.drawable.orange_button_shape_disenable)
        }else if(data.delivery_check.status == 1){
            button.isEnabled = true
            button.text = "确认取货"
            button.setBackgroundResource(R.drawable.orange_button_selector)
        }
        // The listener is replaced on every bind and captures this row's data, so the request and
        // the status change always target the order currently shown.
        button.setOnClickListener(View.OnClickListener {
            v ->
            if(TextUtils.isEmpty(BaseApplication.instance.startCityCode) || TextUtils.isEmpty(BaseApplication.instance.startStationCode)){
                showToast(mContext,"请先设置默认站点")
                return@OnClickListener
            }
            // With autoDismiss the dialog closes on either button, but only the positive button
            // starts the request.
            MaterialDialog.Builder(mContext)
                    .content("请确认商品完整后再点击确定按钮！")
                    .canceledOnTouchOutside(true)
                    .autoDismiss(true)
                    .negativeText(R.string.close)
                    .positiveText(R.string.sure)
                    .onPositive { dialog, which ->
                        (mContext as BaseActivity).showLoading(mContext.getString(R.string.loading))
                        val model = MyModel()
                        // operId is force-unwrapped, so it must be set before any confirmation, or
                        // this throws inside the click handler.
                        model.getResponseConfirmOrder(BaseApplication.instance.operId!!,
                                BaseApplication.instance.startCityCode,BaseApplication.instance.startStationCode,
                                data.order_no,object : CallBackUtil.CallBackString(){
                            // Each callback dismisses the loading indicator opened just before the
                            // request, so neither outcome leaves it on screen.
                            override fun onFailure(call: Call?, e: Exception?) {
                                (mContext as BaseActivity).dismissLoading()
                                showToast(mContext,"请求失败，请稍后重试")
                            }
                            override fun onResponse(response: String?) {
                                (mContext as BaseActivity).dismissLoading()
                                try {
                                    // Gson returns null for a null or empty body, which takes the
                                    // else branch. Malformed JSON throws instead and reaches the
                                    // catch.
                                    val result = Gson().fromJson(response, OtherGoodsTakeConfirmBean::class.java)
                                    if(result != null){
                                        // Only code "200" marks the order as picked up and
                                        // rebinds its row. The server's msg is shown either way.
                                        if(result.code.equals("200")){
                                            // The change is made on the same object held in the
                                            // adapter's list, so the rebind that follows draws
                                            // this row as picked up. notifyDataSetChanged rebinds
                                            // every row, not just this one.
                                            data.delivery_check.status = 0
                                            this@OtherGoodsTakeOrderAdapter.notifyDataSetChanged()
                                        }
                                        showToast(mContext,result.msg)
                                    }else{
                                        showToast(mContext,"请求失败，请稍后重试")
                                    }
                                }catch (e:Exception){
                                    e.printStackTrace()
                                    showToast(mContext, "数据解析异常")
                                }
                            }
                        })
                    }
                    .show()


        })

    }
}
