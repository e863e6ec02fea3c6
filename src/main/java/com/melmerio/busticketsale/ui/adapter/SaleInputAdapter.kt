package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res7003.SetrequiredAttribute
import com.melmerio.busticketsale.ui.adapter.adapter.CommonAdapter
import com.melmerio.busticketsale.view.recyclerview.ViewHolder

import java.util.ArrayList

/**
 * The attribute fields of one item to buy: each row shows an attribute's name (marked "*" when
 * IS_REQUIRED is "1") and writes what is typed into that attribute's value.
 */
class SaleInputAdapter(mContext: Context, mData: ArrayList<SetrequiredAttribute>, mLayoutId: Int) :
    CommonAdapter<SetrequiredAttribute>(mContext, mData, mLayoutId) {

    override fun bindData(holder: ViewHolder, data: SetrequiredAttribute, position: Int) {
        val mark = if (data.getIS_REQUIRED() == "1") "*" else ""
        holder.setText(R.id.tv_name, mark + data.getATTRIBUTE_NAME())
        val etValue = holder.getView<EditText>(R.id.et_value)
        // A recycled row still carries the watcher of the attribute it showed before.
        (etValue.tag as? TextWatcher)?.let { etValue.removeTextChangedListener(it) }
        etValue.setText(data.value)
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                data.value = s?.toString() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        etValue.addTextChangedListener(watcher)
        etValue.tag = watcher
    }
}
