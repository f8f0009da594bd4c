/*
 * Shows team customers as a plain list with one OrderBean per row: the name follows a "姓名：" label,
 * and the phone and WeChat values are shown as they are.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.OrderBean;

import java.util.List;

//团队客户列表Adapter
public class TeamCustomerListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference; the row count is its live size, so a change only shows after the adapter
     * is notified.
     */
    private List<OrderBean> list;

    public TeamCustomerListAdapter(Context context, List<OrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.team_customer_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView holder1 = (MyView) holder;

        OrderBean orderBean = list.get(position);
        holder1.name_text.setText("姓名：" + orderBean.getName());
        // Phone and WeChat are set exactly as the getters return them, with no label prefix,
        // unlike the name.
        holder1.phone_text.setText(orderBean.getPhone());
        holder1.wechat_text.setText(orderBean.getWechat());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyView extends RecyclerView.ViewHolder {

        private TextView phone_text, wechat_text, name_text;

        public MyView(View view) {
            super(view);
            phone_text = view.findViewById(R.id.phone_text);
            wechat_text = view.findViewById(R.id.wechat_text);
            name_text = view.findViewById(R.id.name_text);
        }
    }
}
