/*
 * Displays FunctionBean entries, each as an image loaded through GlideUtil plus a name. Taps on an
 * item are passed to an optional IClickItem set by setiClickItem, which receives the bean's id
 * rather than its position; with no listener set, taps are ignored.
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
import com.ixraria.crm.bean.FunctionBean;
import com.ixraria.crm.util.GlideUtil;

import java.util.List;

public class HomeFunctionAdapter extends RecyclerView.Adapter{

    private Context                     context;
    private List<FunctionBean>          list;

    public HomeFunctionAdapter(Context context, List<FunctionBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.home_function_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        myView.function_text.setText(list.get(position).getName());
        // The name is set before the image load starts, so the text appears even while the image
        // is still loading.
        GlideUtil.load(context,list.get(position).getUrl(),myView.function_img,null);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView   function_img;
        private TextView    function_text;
        private LinearLayout item_layout;

        public MyView(@NonNull View itemView) {
            super(itemView);
            function_img = itemView.findViewById(R.id.function_img);
            function_text = itemView.findViewById(R.id.function_text);
            item_layout = itemView.findViewById(R.id.item_layout);
            // The listener is on the inner item_layout, so only taps landing on that layout are
            // reported.
            item_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
           if(iClickItem != null){
               // The value passed is the bean's getId(), not the adapter position, whatever the
               // interface parameter is called.
               iClickItem.clickItem(list.get(getLayoutPosition()).getId());
           }
        }
    }

    public interface IClickItem{
        void clickItem(int pos);
    }

    /**
     * Public and null until set; onClick checks for null on each tap, so it can be set or cleared
     * at any time.
     */
    public IClickItem iClickItem;

    public void setiClickItem(IClickItem iClickItem) {
        this.iClickItem = iClickItem;
    }
}
