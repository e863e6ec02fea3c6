/*
 * Binds an ArrayList to a RecyclerView with one row layout, leaving how each row is filled to the
 * subclass. onCreateViewHolder inflates mLayoutId into a ViewHolder. onBindViewHolder attaches tap
 * and long-press handlers and then calls bindData with the item at that position. The click
 * handlers and getItemCount read the shared mData list, so replacing it through setNewData
 * refreshes the rows, while setMData only swaps the reference.
 */
package com.melmerio.busticketsale.ui.adapter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerio.busticketsale.view.recyclerview.ViewHolder;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list: every row is inflated from one layout and filled by the
 * subclass's bindData. A tap or long press on a row goes to the listener set here, with the row's
 * item and position; a subclass that sets its own item-view listener in bindData replaces it.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected ArrayList<T> mData;
    protected int mLayoutId;
    protected OnItemClickListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListener;

    public CommonAdapter(Context mContext, ArrayList<T> mData, int mLayoutId) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLayoutId = mLayoutId;
    }

    protected abstract void bindData(ViewHolder holder, T data, int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the layout's own layout params apply.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Listeners are set again on every bind and read the position at click time, so a row that
        // moved since binding reports its current item. NO_POSITION, seen while a removal is
        // pending, is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(mData.get(pos), pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                    return mItemLongClickListener.onItemLongClick(mData.get(pos), pos);
                }
                // Without a long-press listener the press is not consumed.
                return false;
            }
        });
        bindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Counts the current mData, so the list must not be null.
        return mData.size();
    }

    /** Shows newData in place of the current list. */
    public void setNewData(ArrayList<T> newData) {
        mData = newData;
        notifyDataSetChanged();
    }

    public Context getMContext() {
        return mContext;
    }

    public ArrayList<T> getMData() {
        return mData;
    }

    /**
     * Unlike setNewData, this swaps the list without notifying the RecyclerView, so the caller has
     * to call a notify method afterwards.
     */
    public void setMData(ArrayList<T> mData) {
        this.mData = mData;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return mItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mItemLongClickListener = onItemLongClickListener;
    }
}
