/*
 * Shows parent rows, each a start and arrive city pair (BatchCheckCityCodeInfo), and after each
 * parent its buses (BatchCheckBusInfo) as child rows, all in one flat range of RecyclerView
 * positions. getItemViewType, getItemCount and getItemData walk dataList in the same
 * parent-then-children order, so a position maps to the same row in all three. Selection is kept
 * in the checked flags of the data objects. Choosing a parent clears every other group, then
 * checks that parent and all its buses. A bus toggles only when no parent is checked or when its
 * own parent is. Every click refreshes the whole list with notifyDataSetChanged.
 */
package com.melmerio.busticketsale.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.xutils.BatchCheckBusInfo;
import com.melmerio.busticketsale.xutils.BatchCheckCityCodeInfo;

import java.util.List;

public class BatchCheckBusNoTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference and the click handlers set flags on its objects directly, so
     * the caller's list reflects the current selection.
     */
    private List<BatchCheckCityCodeInfo> dataList;

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    public BatchCheckBusNoTreeAdapter(List<BatchCheckCityCodeInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Counts down through the flattened rows. Example: parent A with 2 buses and parent B with
        // 1 bus give 0=A, 1 and 2=A's buses, 3=B, 4=B's bus.
        int currentPosition = position;
        for (BatchCheckCityCodeInfo parentItem : dataList) {
            if (currentPosition == 0) {
                return TYPE_PARENT;
            } else {
                currentPosition--;
            }
            for (BatchCheckBusInfo childItem : parentItem.getBusInfos()) {
                if (currentPosition == 0) {
                    return TYPE_CHILD;
                } else {
                    currentPosition--;
                }
            }
        }
        // A position past the last row gets -1, and onCreateViewHolder inflates the child layout
        // for it.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_bus_parent, parent, false);
            return new ParentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_bus_child, parent, false);
            return new ChildViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class and the row type must both match. Otherwise the holder is left unbound
        // instead of being cast to the wrong type.
        ItemData data = getItemData(position);
        if (holder instanceof ParentViewHolder && data.type == TYPE_PARENT) {
            ((ParentViewHolder) holder).bind(data.parent);
        } else if (holder instanceof ChildViewHolder && data.type == TYPE_CHILD) {
            ((ChildViewHolder) holder).bind(data.child);
        }
    }

    @Override
    public int getItemCount() {
        // One row per parent plus one per bus: A with 2 buses and B with 1 bus give 5.
        int count = 0;
        for (BatchCheckCityCodeInfo parent : dataList) {
            count++;
            count += parent.getBusInfos().size();
        }
        return count;
    }

    /**
     * Same walk as getItemViewType, but it returns the row's data. A child row also carries its
     * parent. An out-of-range position gives type -1 with null data, which onBindViewHolder skips.
     */
    private ItemData getItemData(int pos) {
        int count = 0;
        for (BatchCheckCityCodeInfo parent : dataList) {
            if (pos == count) {
                return new ItemData(TYPE_PARENT,parent,null);
            }
            count++;
            for (BatchCheckBusInfo child : parent.getBusInfos()) {
                if (pos == count) {
                    return new ItemData(TYPE_CHILD,parent,child);
                }
                count++;
            }
        }
        return new ItemData(-1,null,null);
    }

    // 父布局ViewHolder
    class ParentViewHolder extends RecyclerView.ViewHolder {
        RadioButton radioParent;
        TextView tvParent;

        public ParentViewHolder(View itemView) {
            super(itemView);
            radioParent = itemView.findViewById(R.id.radio_parent);
            tvParent = itemView.findViewById(R.id.tv_parent);
        }

        /**
         * The radio state is set from the parent's flag on every bind, because recycled views
         * still hold the previous row's state.
         */
        public void bind(BatchCheckCityCodeInfo parent) {
            tvParent.setText(parent.getStartCityName() + "->" + parent.getArriveCityName());
            radioParent.setChecked(parent.isChecked());
            // Unchecking clears the parent and its buses. Checking first clears every parent and
            // bus in dataList, so afterwards only this parent and its buses are checked.
            radioParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(parent.isChecked()){//已选中
                        parent.setChecked(false);
                        for(BatchCheckBusInfo child :parent.getBusInfos()){
                            child.setChecked(false);
                        }
                        notifyDataSetChanged();
                    }else{//未选中
                        //清空之前的所有选中
                        for(BatchCheckCityCodeInfo p:dataList){
                            p.setChecked(false);
                            for(BatchCheckBusInfo child:p.getBusInfos()){
                                child.setChecked(false);
                            }
                        }
                        parent.setChecked(true);
                        for(BatchCheckBusInfo child :parent.getBusInfos()){
                            child.setChecked(true);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // Tapping anywhere on the row follows the same rules as the radio button.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(parent.isChecked()){//已选中
                        parent.setChecked(false);
                        for(BatchCheckBusInfo child :parent.getBusInfos()){
                            child.setChecked(false);
                        }
                        notifyDataSetChanged();
                    }else{//未选中
                        //清空之前的所有选中
                        for(BatchCheckCityCodeInfo p:dataList){
                            p.setChecked(false);
                            for(BatchCheckBusInfo child:p.getBusInfos()){
                                child.setChecked(false);
                            }
                        }
                        parent.setChecked(true);
                        for(BatchCheckBusInfo child :parent.getBusInfos()){
                            child.setChecked(true);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    // 子布局ViewHolder
    class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CheckBox checkBox; // 子项多选

        public ChildViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_child);
            checkBox = itemView.findViewById(R.id.cb_child);
        }

        public void bind(BatchCheckBusInfo child) {

            // The label is the bus number, a fixed run of spaces, then the ticket count with 张票.
            // Bus 12 with 3 tickets reads "12      3张票".
            tvName.setText(child.getBusNo() + "      " + child.getTicketNum() + "张票");
            checkBox.setChecked(child.isChecked());
            // A bus under some other checked parent is forced unchecked. After any toggle, its
            // parent is checked only while at least one of its buses is. Unchecking the last bus
            // therefore also unchecks the parent and lets another group be chosen.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BatchCheckCityCodeInfo selectedParent = getSelectedData();
                    if (selectedParent == null) {
                        child.setChecked(!child.isChecked());
                        // The parent is found by ID with TextUtils.equals, which also counts two
                        // null IDs as equal.
                        BatchCheckCityCodeInfo parent = getParentData(child.getParentId());
                        boolean isParentChecked = false;
                        for (BatchCheckBusInfo globalChild :
                                parent.getBusInfos()) {
                            if (globalChild.isChecked()) {
                                isParentChecked = true;
                                break;
                            }
                        }
                        parent.setChecked(isParentChecked);
                    } else {
                        // The parent is matched by getParentId value, not by object identity.
                        if (TextUtils.equals(child.getParentId(), selectedParent.getParentId())) {
                            child.setChecked(!child.isChecked());
                            boolean isParentChecked = false;
                            for (BatchCheckBusInfo globalChild : selectedParent.getBusInfos()) {
                                if (globalChild.isChecked()) {
                                    isParentChecked = true;
                                    break;
                                }
                            }
                            selectedParent.setChecked(isParentChecked);
                        } else {
                            child.setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            // 子项可点击选中
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BatchCheckCityCodeInfo selectedParent = getSelectedData();
                    if (selectedParent == null) {
                        child.setChecked(!child.isChecked());
                        BatchCheckCityCodeInfo parent = getParentData(child.getParentId());
                        boolean isParentChecked = false;
                        for (BatchCheckBusInfo globalChild :
                                parent.getBusInfos()) {
                            if (globalChild.isChecked()) {
                                isParentChecked = true;
                                break;
                            }
                        }
                        parent.setChecked(isParentChecked);
                    } else {
                        if (TextUtils.equals(child.getParentId(), selectedParent.getParentId())) {
                            child.setChecked(!child.isChecked());
                            boolean isParentChecked = false;
                            for (BatchCheckBusInfo globalChild : selectedParent.getBusInfos()) {
                                if (globalChild.isChecked()) {
                                    isParentChecked = true;
                                    break;
                                }
                            }
                            selectedParent.setChecked(isParentChecked);
                        } else {
                            child.setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Returns the first parent whose ID equals parentId, or null if none does.
     */
    public BatchCheckCityCodeInfo getParentData(String parentId){
        for(BatchCheckCityCodeInfo parent:dataList){
            if(TextUtils.equals(parentId,parent.getParentId())){
                return parent;
            }
        }
        return null;
    }

    /**
     * The click handlers leave at most one parent checked, so the first checked parent found is
     * the current selection. Returns null when nothing is selected.
     */
    public BatchCheckCityCodeInfo getSelectedData(){
        for(BatchCheckCityCodeInfo parent:dataList){
            if(parent.isChecked()){
                return parent;
            }
        }
        return null;
    }

    /**
     * One flattened row. type is TYPE_PARENT, TYPE_CHILD or -1. parent is set for both kinds of
     * row, child only for child rows.
     */
    private static class ItemData {
        int type;
        BatchCheckCityCodeInfo parent;
        BatchCheckBusInfo child;

        public ItemData(int type, BatchCheckCityCodeInfo parent, BatchCheckBusInfo child) {
            this.type = type;
            this.parent = parent;
            this.child = child;
        }
    }

}
