/*
 * Supplies dropdown suggestions for a text field from the application-wide dictionary list stored
 * under key "7310". As with Android's Filter, performFiltering builds a new matching list on a
 * background thread. publishResults then swaps that list in as mData on the main thread, and
 * getCount and getView read from it.
 */
package com.melmerio.busticketsale.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6016.Dict

/**
 * 国家自动补全
 * */
class NationAutoCompleteAdapter(context: Context) : BaseAdapter(), Filterable {

    var mData: ArrayList<Dict> = arrayListOf()
    var mContext: Context = context

    override fun getCount(): Int {
        return mData.size
    }

    override fun getItem(position: Int): Any {
        return mData.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Each row shows the code followed by the name in brackets, so code ABC and name Alpha
        // give "ABC(Alpha)".
        val convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line,null)
        val textView = convertView.findViewById<TextView>(android.R.id.text1)
        textView.text = mData[position].dictCode + "(" + mData[position].dictName + ")"
        return convertView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                val filterList = arrayListOf<Dict>()
                // Null or empty input yields an empty list, which clears the suggestions.
                if (constraint != null && constraint.isNotEmpty()) {
                    // The map must already contain this key, otherwise the !! throws.
                    val nations = BaseApplication.getInstance().discMap["7310"]!!
                    //过滤名称包含搜索文字或代码以搜索文字开头的项
                    nations.apply {
                        forEach {
                            // Matching ignores case: an item matches if its name contains the
                            // input anywhere or its code starts with it. Typing "ab" matches code
                            // "ABC" but not "CAB", unless the name contains "ab".
                            if (it.dictName.contains(constraint,true) || it.dictCode.startsWith(constraint,true)){

                                filterList.add(it)
                            }
                        }
                    }
                }
                results.count = filterList.size
                results.values = filterList
                return results
            }
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                mData = results.values as ArrayList<Dict>
                notifyDataSetChanged()
            }
        }
    }
}
