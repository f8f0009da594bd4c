/*
 * A flat RecyclerView adapter over BottomDialogDataBean items that reuses the open-order child row
 * layout. Each row shows the item's name after a fixed prefix in subject_text and a fixed label in
 * subject_title_text, and rows have no click handling.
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

import java.util.List;

public class OpenOrderSubjectAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference; getItemCount reads its size on each call, so changes appear only after
     * the caller notifies the adapter.
     */
    private List<BottomDialogDataBean> list;
    private Context context;

    public OpenOrderSubjectAdapter(Context context, List<BottomDialogDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.open_order_detail_child_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        myView.subject_text.setText("考季："+list.get(position).getName());
        // The same label is set on every bind, and this adapter never changes the title view's
        // visibility, unlike the season adapter's sub rows that share this layout.
        myView.subject_title_text.setText("科目：");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyView extends RecyclerView.ViewHolder {

        private TextView subject_text;
        private TextView subject_title_text;

        public MyView(@NonNull View itemView) {
            super(itemView);
            subject_text = itemView.findViewById(R.id.subject_text);
            subject_title_text = itemView.findViewById(R.id.subject_title_text);
        }
    }
}
