/*
 * Shows a two-level list built on SecondaryListAdapter: each DataTree node becomes a group row
 * labelled with a season name, followed by sub rows naming its entries. setData replaces the tree,
 * stores recordType and passes the list to notifyNewData. recordType then chooses the label that
 * heads each group's first sub row. Group and sub clicks are accepted but do nothing.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.DataTree;

import java.util.ArrayList;
import java.util.List;

public class OpenOrderSeasonAdapter extends SecondaryListAdapter<OpenOrderSeasonAdapter.GroupItemViewHolder, OpenOrderSeasonAdapter.SubItemViewHolder> {

    /**
     * Starts empty so that binds before setData find a non-null tree; setData then replaces it by
     * reference with a raw List.
     */
    private List<DataTree<ArrayList<BottomDialogDataBean>, BottomDialogDataBean>>   list = new ArrayList<>();
    private Context                                                                 context;
    /**
     * Chooses the first sub row's label: 1 gives one label, and any other value gives the other.
     */
    private int                                                                     recordType;
    public OpenOrderSeasonAdapter(Context context) {
        this.context = context;
    }

    public void setData(List list,int recordType){
        this.list = list;
        this.recordType = recordType;
        // Both fields are set first, so any bind after notifyNewData reads the new tree and
        // recordType.
        notifyNewData(list);
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        return new GroupItemViewHolder(LayoutInflater.from(context).inflate(R.layout.open_order_detail_father_item_layout,parent,false));
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        return new SubItemViewHolder(LayoutInflater.from(context).inflate(R.layout.open_order_detail_child_item_layout,parent,false));
    }

    @Override
    public void onGroupItemBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewPosition) {
        GroupItemViewHolder myView = (GroupItemViewHolder) holder;
        BottomDialogDataBean season = list.get(viewPosition).getGroupItem().get(viewPosition);
        myView.season_text.setText("考季："+season.getName());
    }

    @Override
    public void onGroupItemClick(Boolean isExpand, GroupItemViewHolder holder, int viewPosition) {

    }

    @Override
    public void onSubItemBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewPosition, int subViewPosition) {
        SubItemViewHolder myView = (SubItemViewHolder) holder;
        BottomDialogDataBean subject = list.get(viewPosition).getSubItems().get(subViewPosition);
        myView.subject_text.setText(subject.getName());
        // Both branches are needed because holders are recycled: a view that was once a first sub
        // row must have its label hidden again, and INVISIBLE keeps its space so names stay
        // aligned. With three entries, index 0 shows the label and indices 1 and 2 hide it.
        if(subViewPosition != 0){
            myView.subject_title_text.setVisibility(View.INVISIBLE);
        }
        if(subViewPosition == 0){
            myView.subject_title_text.setText(recordType == 1 ? "班次：" : "段次：");
            myView.subject_title_text.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onSubItemClick(SubItemViewHolder holder, int viewPosition, int subViewPosition) {

    }

    @Override
    public boolean setOpenOrClose() {
        return true;
    }

    public class GroupItemViewHolder extends RecyclerView.ViewHolder {

        private TextView season_text;

        public GroupItemViewHolder(@NonNull View view) {
            super(view);
            season_text = view.findViewById(R.id.season_text);
        }
    }

    public class SubItemViewHolder extends RecyclerView.ViewHolder {

        private TextView subject_text;
        private TextView subject_title_text;

        public SubItemViewHolder(@NonNull View view) {
            super(view);
            subject_text = view.findViewById(R.id.subject_text);
            subject_title_text = view.findViewById(R.id.subject_title_text);
        }
    }
}
