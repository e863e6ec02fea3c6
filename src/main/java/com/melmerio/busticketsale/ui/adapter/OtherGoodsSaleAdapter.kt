/*
 * Shows one SKU in the other-goods sale list with a quantity field, + and - buttons, price, stock
 * and remark. The buttons only change the text; a TextWatcher turns each text change into
 * SetProductPro.count and subTotalMoney, then calls the bound listener so the screen can recompute
 * the total. A non-empty inventory caps both button and typed quantities. The listener must be set
 * with bindEditTextChangeListener; while it is null, data is still updated but no total refresh
 * happens.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res7003.SetProductPro
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.utils.StringUtils
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

/**
 * Description 其他商品购票适配器
 */
class OtherGoodsSaleAdapter(mContext: Context, mData: ArrayList<SetProductPro>, mLayoutId: Int) : CommonAdapter<SetProductPro>(mContext, mData, mLayoutId) {
    /**
     * Stays null until bindEditTextChangeListener is called; each refresh call uses a safe call,
     * so nothing is notified before then.
     */
    private var listener: OnEditTextChangeListener? = null

    interface OnEditTextChangeListener {
        /**
         * Called after every accepted quantity change, once each item's count and subTotalMoney
         * have been updated, so the implementer can sum the subtotals.
         */
        fun refreshTotalMoney()
    }

    fun bindEditTextChangeListener(listener: OnEditTextChangeListener) {
        this.listener = listener
    }

    override fun bindData(holder: ViewHolder, data: SetProductPro, position: Int) {
        holder.setText(R.id.tv_skuName, data.skuName)
        holder.setText(R.id.tv_price, data.price + DataUtils.getCurrencyStr(data.currency))
        holder.setText(R.id.tv_inventory, "库存：" + data.inventory)
        holder.setText(R.id.tv_beizhu, StringUtils.toDBC(data.remark))
        val etNum = holder.getView(R.id.et_num) as EditText
        val ivAdd = holder.getView(R.id.iv_add) as ImageView
        // An empty field becomes 1. Otherwise the quantity goes up by one unless it has reached
        // the stock. For example, with inventory "5" and field "5", a toast appears and the field
        // stays 5. With no inventory there is no cap.
        ivAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(etNum.text)) {
                    etNum.setText("" + 1)
                } else {
                    //如果有限定库存不足
                    if (!TextUtils.isEmpty(data.inventory)) {
                        if (Integer.parseInt(etNum.text.toString()) >= Integer.parseInt(data.inventory)) {
                            //库存不足
                            showToast(mContext as BaseActivity, "库存不足")
                        } else {
                            etNum.setText("" + (Integer.parseInt(etNum.text.toString()) + 1))
                        }
                    } else {
                        etNum.setText("" + (Integer.parseInt(etNum.text.toString()) + 1))
                    }

                }
                // After each change, the cursor moves to the end of the field.
                etNum.setSelection(etNum.length())
            }
        })
        val ivSub = holder.getView(R.id.iv_sub) as ImageView
        ivSub.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The quantity goes down by one but never below zero. For example, "1" becomes
                // "0", while an empty field or "0" also becomes "0".
                if (!TextUtils.isEmpty(etNum.text) && Integer.parseInt(etNum.text.toString()) >= 1) {
                    etNum.setText("" + (Integer.parseInt(etNum.text.toString()) - 1))
                } else {
                    etNum.setText("" + 0)
                }
                etNum.setSelection(etNum.length())
            }
        })

        (etNum.getTag(R.id.et_num) as? TextWatcher)?.let { etNum.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty field or zero stores "0" for both count and subtotal.
                if (TextUtils.isEmpty(s) || Integer.parseInt(s.toString()) == 0) {
                    data.subTotalMoney = "0"
                    data.count = "0"
                } else {
                    //如果手动输入数量大于库存
                    if (!TextUtils.isEmpty(data.inventory) && Integer.parseInt(s.toString()) > Integer.parseInt(data.inventory)) {
                        // Replacing the text starts the watcher again with the capped value, and
                        // that nested call updates the data and notifies the listener. The return
                        // stops this outer call from doing the same work twice. For example, with
                        // inventory "5", typing 8 leaves 5 and a subtotal of price times 5.
                        etNum.setText(data.inventory)
                        etNum.setSelection(etNum.length())
                        return
                    } else {
                        // The subtotal is price times quantity as a Float string; for example,
                        // price "2.5" and quantity 3 give "7.5".
                        data.subTotalMoney = (data.price.toFloat() * Integer.parseInt(s.toString()).toFloat()).toString()
                        data.count = s.toString()
                    }
                }
                listener?.refreshTotalMoney()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        // The watcher is attached before setText, so restoring the stored count on each bind runs
        // the watcher. It then rewrites count and subtotal and calls the listener.
        etNum.addTextChangedListener(watcher)
        // The watcher is stored under the et_num id so the next bind of this view can find it and
        // remove it.
        etNum.setTag(R.id.et_num, watcher)
        etNum.setText(data.count)
        etNum.setSelection(etNum.length())

    }

}
