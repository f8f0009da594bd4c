/*
 * Flattens a list of DataTree groups into one RecyclerView position range where each group row is
 * followed by its sub-item rows only while that group is open. Two parallel lists back it,
 * dataTrees and groupItemStatus, indexed alike and replaced together by notifyNewData.
 * getItemCount and getItemStatusByPosition walk them to turn a flat position into group and
 * sub-item indexes, which binding passes to the subclass and to click handlers that flip a group's
 * flag and report the inserted or removed rows.
 */
package com.ixraria.crm.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.bean.DataTree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二级列表适配
 * <p>GVH为父节点的ViewHolder
 * <p>SVH为子节点的ViewHolder
 * <p>
 * 更新数据时调用notifyNewData
 */
public abstract class SecondaryListAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //每个组合item的打开收拢状态集合
    private List<Boolean> groupItemStatus = new ArrayList<>();
    //存储一级item和二级item结构的数据
    private List<DataTree> dataTrees = new ArrayList<>();

    private boolean openOrClose = false;

    public SecondaryListAdapter() {
        super();
    }

    /**
     * Each element must be a DataTree; the raw list is copied without a check, so another type
     * only fails when a row is read.
     */
    public void notifyNewData(List dts) {
        setDataTrees(dts);
    }

    /**
     * Both lists are cleared and rebuilt before notifyDataSetChanged, keeping them the same
     * length. Only references are copied, so later changes to the caller's list are not seen until
     * the next call.
     */
    private final void setDataTrees(List dataTrees) {
        this.dataTrees.clear();
        groupItemStatus.clear();
        this.dataTrees.addAll(dataTrees);
        initGroupItemStatus(this.groupItemStatus);
        notifyDataSetChanged();
    }

    /**
     * Adds one flag per group: a lone group always starts open, while with several each starts
     * from setOpenOrClose, so three groups give false, false, false unless a subclass overrides
     * it.
     */
    private void initGroupItemStatus(List<Boolean> groupItemStatus) {
        int size = dataTrees.size();
        for (int i = 0; i < dataTrees.size(); i++) {
            if (size == 1) {
                groupItemStatus.add(true);
                openOrClose = true;
            } else {
                groupItemStatus.add(setOpenOrClose());
                openOrClose = false;
            }
        }
    }

    /**
     * Initial open state for each group when there is more than one; subclasses override it to
     * start groups open.
     */
    public boolean setOpenOrClose() {
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_GROUPITEM) {
            viewHolder = groupItemViewHolder(parent);
        } else if (viewType == VIEW_TYPE_SUBITEM) {
            viewHolder = subItemViewHolder(parent);
        }
        return viewHolder;
    }

    /**
     * 设置group和subitem的值.
     */
    @SuppressWarnings("unchecked")
	@Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try{
        // The mapping and group are computed once per bind and captured by the listeners below, so
        // they stay as of this bind until the row is bound again.
        final ItemStatus itemStatus = getItemStatusByPosition(position);
        final DataTree dt = dataTrees.get(itemStatus.getGroupItemIndex());
        if (itemStatus.getViewType() == VIEW_TYPE_GROUPITEM) {
            onGroupItemBindViewHolder(holder, itemStatus.getGroupItemIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int groupItemIndex = itemStatus.getGroupItemIndex();
                    // The flag is updated before the notify call because RecyclerView reads
                    // getItemCount again; the range starts right after the holder's current
                    // position, e.g. a group at position 3 with 2 sub-items inserts positions 4
                    // and 5.
                    boolean groupItemOpenStatus = groupItemStatus.get(groupItemIndex);
                    if (!groupItemOpenStatus) {
                        onGroupItemClick(false ,(GVH) holder, groupItemIndex);
                        groupItemStatus.set(groupItemIndex, true);
                        notifyItemRangeInserted(holder.getAdapterPosition()+1, dt.getSubItems().size());
                    } else {
                        onGroupItemClick(true ,(GVH) holder, groupItemIndex);
                        groupItemStatus.set(groupItemIndex, false);
                        notifyItemRangeRemoved(holder.getAdapterPosition()+1, dt.getSubItems().size());
                    }
                }
            });
        } else if (itemStatus.getViewType() == VIEW_TYPE_SUBITEM) {
            onSubItemBindViewHolder(holder, itemStatus.getGroupItemIndex(), itemStatus.getSubItemIndex());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubItemClick((SVH) holder, itemStatus.getGroupItemIndex(), itemStatus.getSubItemIndex());
                }
            });
        }
        }catch (Exception e){
            // A mapping or binding failure is logged and the row loses its click listener, so a
            // listener left from an earlier bind of this reused view does not stay active.
            Log.e("SecondaryListAdapter", "bind failed at position " + position, e);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public final int getItemCount() {
        if (groupItemStatus.size() == 0) {
            return 0;
        }
        int itemCount = 0;
        // Each group counts one row, plus its sub-items when open: sizes 2, 0, 3 with states open,
        // closed, open give 3 + 1 + 4 = 8.
        for (int i = 0; i < dataTrees.size(); i++) {
            if (groupItemStatus.get(i)) {
                itemCount += 1 + dataTrees.get(i).getSubItems().size();
            } else {
                itemCount += 1;
            }
        }
        return itemCount;
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemStatusByPosition(position).getViewType();
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex, int subItemIndex);

    /**
     * open is the group's state before the click, so false means it is being opened.
     */
    public abstract void onGroupItemClick(Boolean open,GVH holder, int groupItemIndex);

    public abstract void onSubItemClick(SVH holder, int groupItemIndex, int subItemIndex);

    private static final int VIEW_TYPE_GROUPITEM = ItemStatus.VIEW_TYPE_GROUPITEM;
    private static final int VIEW_TYPE_SUBITEM = ItemStatus.VIEW_TYPE_SUBITEM;

    /**
     * p is the flat position of group i's row as the loop advances. With two open groups of 2 and
     * 3 sub-items, position 2 stops at i = 1 with p = 3 > 2 and maps to group 0, sub-item 2 - (3 -
     * 2) = 1.
     */
    private ItemStatus getItemStatusByPosition(int position) {
        ItemStatus itemStatus = new ItemStatus();
        int i = 0;
        int p = 0;
        for (; i < groupItemStatus.size(); i++) {
            if (p == position) {
                itemStatus.setViewType(VIEW_TYPE_GROUPITEM);
                itemStatus.setGroupItemIndex(i);
                break;
            } else if (p > position) {
                itemStatus.setViewType(VIEW_TYPE_SUBITEM);
                itemStatus.setGroupItemIndex(i - 1);
                itemStatus.setSubItemIndex(position - (p - dataTrees.get(i - 1).getSubItems().size()));
                break;
            } else {
                p++;
            }

            // Checked after the comparison so that p skips an open group's sub-item rows before
            // the next group is tested.
            Boolean isOpen = groupItemStatus.get(i);
            if (isOpen) {
                p += dataTrees.get(i).getSubItems().size();
            }
        }
        // The loop ran past the last group, so position lies in that group's sub-items: with the
        // groups above, position 4 ends with p = 7 and maps to group 1, sub-item 4 - (7 - 3) = 0.
        if (i >= groupItemStatus.size()) {
            itemStatus.setGroupItemIndex(i - 1);
            itemStatus.setViewType(VIEW_TYPE_SUBITEM);
            itemStatus.setSubItemIndex(position - (p - dataTrees.get(i - 1).getSubItems().size()));
        }
        return itemStatus;
    }

	private static class ItemStatus implements Serializable {
        public static final int VIEW_TYPE_GROUPITEM = 0;
        public static final int VIEW_TYPE_SUBITEM = 1;
        private int viewType;
        private int groupItemIndex = 0;
        private int subItemIndex = -1;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getGroupItemIndex() {
            return groupItemIndex;
        }

        public void setGroupItemIndex(int groupItemIndex) {
            this.groupItemIndex = groupItemIndex;
        }

        public int getSubItemIndex() {
            return subItemIndex;
        }

        public void setSubItemIndex(int subItemIndex) {
            this.subItemIndex = subItemIndex;
        }
    }
}
