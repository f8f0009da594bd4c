/*
 * Shows a list of OrderBean rows in a RecyclerView, one inflated item layout per order, with six
 * text fields filled from the bean at bind time. Tapping a row's detail text opens
 * OrderDetailActivity with a fixed type extra of 5 and that order's id. The list and context given
 * to the constructor are shared by binding and click handling alike.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;

import java.util.List;

public class HistoryOrderAdapter extends RecyclerView.Adapter {

    private Context                 context;
    /**
     * Held by reference, not copied; the item count, every bind and every click read it directly,
     * so a caller that changes it must notify the adapter before the next layout.
     */
    private List<OrderBean>         list;

    public HistoryOrderAdapter(Context context, List<OrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.history_order_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        // RecyclerView passes positions in 0..getItemCount()-1, so this get stays in range while
        // the list is left unchanged between notifications.
        OrderBean bean = list.get(position);
        myView.name_text.setText("姓名："+bean.getName());
        myView.phone_text.setText(bean.getPhone());
        myView.class_name_text.setText(bean.getClassName());
        // The money value is joined to a fixed suffix by string concatenation, so it is shown
        // exactly as getMoney returns it, with no formatting or rounding.
        myView.money_text.setText(bean.getMoney()+"元");
        myView.order_num_text.setText(bean.getOrderNum());
        myView.order_time_text.setText(bean.getOrderTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the row's text views, looked up once per inflated view so that rebinding a recycled
     * row does not search the view tree again.
     */
    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView name_text;
        private TextView phone_text;
        private TextView class_name_text;
        private TextView money_text;
        private TextView order_num_text;
        private TextView order_time_text;
        private TextView order_detail_text;

        public MyView(@NonNull View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            phone_text = itemView.findViewById(R.id.phone_text);
            class_name_text = itemView.findViewById(R.id.class_name_text);
            money_text = itemView.findViewById(R.id.money_text);
            order_num_text = itemView.findViewById(R.id.order_num_text);
            order_time_text = itemView.findViewById(R.id.order_time_text);
            order_detail_text = itemView.findViewById(R.id.order_detail_text);
            // Only the detail text gets the listener; taps elsewhere on the row do nothing.
            order_detail_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra("type",5);
            // getLayoutPosition picks the order from the row's current position; for example,
            // tapping the third row sends the id of list.get(2).
            intent.putExtra("id",list.get(getLayoutPosition()).getId());
            context.startActivity(intent);
        }
    }
}
