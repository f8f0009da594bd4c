/*
 * Shows contacts as rows with a name and a round letter badge, and passes the tapped contact's
 * phone number to an optional listener. One round TextDrawable builder is shared by all rows. Each
 * bind builds a new badge from the first character of the name, in the theme color. Taps look up
 * the contact at the row's current layout position.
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
import com.ixraria.crm.bean.ContactsBean;
import com.ixraria.crm.view.contacts.indexbar.widget.TextDrawable;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {
    private List<ContactsBean> list;
    private Context context;
    public IClickItem iClickItem;
    /**
     * Set up once for round shapes and reused by every bind.
     */
    private TextDrawable.IBuilder mDrawableBuilder = TextDrawable.builder().round();

    public void setiClickItem(IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }

    public ContactsAdapter(Context context, List<ContactsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyView view = new MyView(LayoutInflater.from(context).inflate(R.layout.contacts_item_layout,parent,false));
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        String name = list.get(position).getName();
        myView.name_text.setText(name);
        // Requires a non-empty name, since charAt(0) throws on an empty string; only that first
        // char is drawn in the badge.
        TextDrawable drawable = mDrawableBuilder.build(String.valueOf(name.charAt(0)), context.getResources().getColor(R.color.themeColor));
        myView.name_img.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface IClickItem {
        /**
         * Receives only the phone number, not the contact or its position.
         */
        void clickItem(String phone);
    }

    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView name_img;
        private TextView name_text;
        private LinearLayout item_layout;

        public MyView(View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            name_img = itemView.findViewById(R.id.name_img);
            item_layout = itemView.findViewById(R.id.item_layout);
            item_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if(iClickItem != null){
                iClickItem.clickItem(list.get(getLayoutPosition()).getPhone());
            }
        }
    }
}
