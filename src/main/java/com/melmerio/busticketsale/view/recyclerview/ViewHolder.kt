/*
 * Wraps one RecyclerView row and caches its child views by id, so binding the same row again skips
 * findViewById. Most setters fetch a child through getView, change one property and return the
 * holder, so calls can be chained. The listener setters return nothing and end a chain. Image
 * loading is handed to a HolderImageLoader subclass, which also carries the path to load.
 */
package com.melmerio.busticketsale.view.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Maps a view id to its child view. It is filled lazily by getView and getViewGroup and lives
     * as long as this holder.
     */
    private val mView: SparseArray<View>

    init {
        this.mView = SparseArray()
    }

    /**
     * Looks in the cache first and searches itemView only on a miss. An id not found stores null,
     * so each later call searches again. The cast to T is unchecked, so a wrong type fails where
     * the caller uses the result.
     */
    fun <T : View> getView(viewId: Int): T {
        var view: View? = mView.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            mView.put(viewId, view)
        }
        return view as T
    }

    /**
     * Same lookup as getView, limited to ViewGroup types. Both share one cache, so an id fetched
     * through either is reused by the other.
     */
    fun <T : ViewGroup> getViewGroup(viewId: Int): T {
        var view: View? = mView.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            mView.put(viewId, view)
        }
        return view as T
    }

    @SuppressLint("SetTextI18n")
    fun setText(viewId: Int, text: CharSequence): ViewHolder {
        val tv = getView<TextView>(viewId)
        // The string template calls toString on text, so any spans or styling in a CharSequence
        // are dropped.
        tv.text = "$text"
        return this
    }

    fun setHintText(viewId: Int, text: CharSequence): ViewHolder {
        val tv = getView<TextView>(viewId)
        tv.hint = "$text"
        return this
    }

    fun setImageResource(viewId: Int, resId: Int): ViewHolder {
        val view = getView<ImageView>(viewId)
        view.setImageResource(resId)
        return this
    }

    fun setTextColor(viewId: Int, context: Context, resId: Int): ViewHolder {
        val tv = getView<TextView>(viewId)
        // resId is a color resource id, resolved to a color int through the given context.
        tv.setTextColor(ContextCompat.getColor(context, resId))
        return this
    }

    fun setImagePath(viewId: Int, imageLoader: HolderImageLoader): ViewHolder {
        // The loader both supplies the path and does the load. The child must be an ImageView,
        // since that is what loadImage takes.
        imageLoader.loadImage(getView(viewId), imageLoader.path)
        return this
    }

    fun setLinearLayoutBg(viewId: Int, resId: Int): ViewHolder {
        val ll = getView<LinearLayout>(viewId)
        ll.setBackgroundResource(resId)
        return this
    }

    fun setViewVisibility(viewId: Int, visibility: Int): ViewHolder {
        val view = getView<View>(viewId)
        view.visibility = visibility
        return this
    }

    fun setImgOnClickListener(viewId: Int, listener: View.OnClickListener) {
        getView<ImageView>(viewId).setOnClickListener(listener)
    }

    fun setOnItemClickListener(listener: View.OnClickListener) {
        // Attaches to the whole row rather than to one child.
        itemView.setOnClickListener(listener)
    }

    fun setOnItemLongClickListener(listener: View.OnLongClickListener) {
        itemView.setOnLongClickListener(listener)
    }

    fun setCheckBox(viewId: Int, isCheck: Boolean): ViewHolder {
        val cb = getView<CheckBox>(viewId)
        cb.isChecked = isCheck
        return this
    }

    fun setCheckBoxVisibility(viewId: Int, isVisibility: Int): ViewHolder {
        val cb = getView<CheckBox>(viewId)
        cb.visibility = isVisibility
        return this
    }

    fun getCheckBoxStatus(viewId: Int): Boolean {
        val cb = getView<CheckBox>(viewId)
        return cb.isChecked
    }

    fun setCheckBoxOnClickListener(viewId: Int, listener: View.OnClickListener) {
        val cb = getView<CheckBox>(viewId)
        cb.setOnClickListener(listener)
    }

    fun setLinearLayoutOnClickListener(viewId: Int, listener: View.OnClickListener) {
        val ll = getView<LinearLayout>(viewId)
        ll.setOnClickListener(listener)
    }

    /**
     * Subclasses supply the loading. path is fixed when the loader is built and handed back to
     * loadImage by setImagePath.
     */
    abstract class HolderImageLoader(val path: String) {

        abstract fun loadImage(iv: ImageView, path: String)
    }

}
