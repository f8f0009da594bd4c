/*
 * Lists education entries as plain strings, one text view per row, in the order of the list passed
 * to the constructor. The list is held by reference and its size sets the row count.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;

import java.util.List;

/**
 * 教育经历适配器
 */

public class EducationAdapter extends RecyclerView.Adapter {

    private List<String> list;
    private Context context;

    public EducationAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so the parent's layout params
        // apply and RecyclerView adds the row itself.
        return new MyView(LayoutInflater.from(context).inflate(R.layout.education_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        myView.text.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyView extends RecyclerView.ViewHolder {

        private TextView text;

        public MyView(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

}
