/*
 * Backs the list in a bottom choice dialog, where each row shows a BottomDialogDataBean name with
 * a selected or unselected circle icon. Selection is tracked as a list of names rather than
 * positions or beans, so rows that share a name are selected together. Tapping a row toggles its
 * name, and in single mode any other choice is cleared first; every row is then redrawn.
 * getChooseList maps the selected names back to beans in list order.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.BottomDialogDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选择弹窗适配器
 */
public class BottomChooseDialogAdapter extends RecyclerView.Adapter {
    private List<BottomDialogDataBean> list;
    private Context context;
    /**
     * Owned by the adapter: setChooseList copies into it instead of keeping the caller's list, so
     * later edits to the caller's list have no effect.
     */
    private List<String> chooseList = new ArrayList<>();
    // 是否单选（true：单选，false：多选）
    private boolean single;

    public BottomChooseDialogAdapter(Context context,List<BottomDialogDataBean> list,boolean single) {
        this.context = context;
        this.list = list;
        this.single = single;
    }

    /**
     * Walks the whole data list, so the result follows data order, not tap order, and a selected
     * name with no matching bean is dropped. Example: data A, B, C with chooseList [C, A] returns
     * the beans A then C.
     */
    public List<BottomDialogDataBean> getChooseList() {
        List<BottomDialogDataBean> resultList = new ArrayList<>();
        for(BottomDialogDataBean bean : list){
            if(chooseList.contains(bean.getName())){
                resultList.add(bean);
            }
        }
        return resultList;
    }

    /**
     * Does not refresh the rows, so a call made after rows are shown needs a separate notify.
     */
    public void setChooseList(List<String> chooseList) {
        this.chooseList.clear();
        this.chooseList.addAll(chooseList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyView myView = new MyView(LayoutInflater.from(context).inflate(R.layout.bottom_dialog_list_item_layout,parent,false));
        return myView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyView view = (MyView) holder;
        BottomDialogDataBean bean = list.get(position);
        view.text.setText(bean.getName());
        if(chooseList.contains(bean.getName())){
            view.imageView.setImageResource(R.drawable.choosed_cicle_icon);
        }else {
            view.imageView.setImageResource(R.drawable.no_choose_cicle_icon);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout item_layout;
        private ImageView imageView;
        private TextView text;

        public MyView(View itemView) {
            super(itemView);
            item_layout = itemView.findViewById(R.id.item_layout);
            imageView = itemView.findViewById(R.id.imageView);
            text = itemView.findViewById(R.id.text);
            item_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            BottomDialogDataBean bean = list.get(getLayoutPosition());
            String name = bean.getName();
            // Tapping a selected row deselects it even in single mode, so single mode allows zero
            // choices.
            if (chooseList.contains(name)) {
                chooseList.remove(name);
            } else {
                // Example: in single mode with [A] selected, tapping B clears the list and then
                // adds B, giving [B]; in multi mode the same tap gives [A, B].
                if (single && chooseList.size() != 0) {
                    chooseList.clear();
                }
                chooseList.add(name);
            }
            // A full refresh is needed because in single mode the row chosen before, anywhere in
            // the list, also changes its icon.
            notifyDataSetChanged();
        }
    }
}
