/*
 * Lists orders in a RecyclerView with one layout for every row, writing each OrderListBean field
 * into its own TextView behind a fixed label. The order total is not read from the bean; it is
 * computed at bind time as received money plus unreceived money.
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
import com.ixraria.crm.bean.OrderListBean;

import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OrderListBean> list;
    public OrderListAdapter(Context context, List<OrderListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type, so every holder is a MyView, and the cast in
        // onBindViewHolder relies on this.
        return new MyView(LayoutInflater.from(context).inflate(R.layout.order_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView view = (MyView) holder;
        OrderListBean bean = list.get(position);
        view.order_num_text.setText("订单编号：" + bean.getOrderNumber());
        view.order_date_text.setText("日期：" + bean.getCreatDate());
        // The parentheses make the two amounts combine before they are joined to the label. With
        // numeric amounts of 100 and 50 the row shows 150, whereas without the parentheses the
        // text would read 10050.
        view.order_money_text.setText("订单金额：" + (bean.getReceivedMoney() + bean.getUnreceivedMoney()) + "(元)");
        view.receive_money_text.setText("实收金额：" + bean.getReceivedMoney() + "(元)");
        view.unreceive_money_text.setText("欠费金额：" + bean.getUnreceivedMoney() + "(元)");
        view.order_type_text.setText("订单类型：" + bean.getRecordType());
        view.expire_text.setText("产品有效期：" + bean.getExpireDate());
        // Whatever getFormalOrder returns is shown as is, with no mapping to other text.
        view.order_status_text.setText("订单状态：" + bean.getFormalOrder());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the eight text views once per inflated row, so later binds only set text.
     */
    private class MyView extends RecyclerView.ViewHolder{
        private TextView order_num_text, order_date_text, order_money_text, receive_money_text, unreceive_money_text, order_type_text, expire_text, order_status_text;
        MyView(@NonNull View itemView) {
            super(itemView);
            order_num_text        = itemView.findViewById(R.id.order_num_text);
            order_date_text       = itemView.findViewById(R.id.order_date_text);
            order_money_text      = itemView.findViewById(R.id.order_money_text);
            receive_money_text    = itemView.findViewById(R.id.receive_money_text);
            unreceive_money_text  = itemView.findViewById(R.id.unreceive_money_text);
            order_type_text       = itemView.findViewById(R.id.order_type_text);
            expire_text           = itemView.findViewById(R.id.expire_text);
            order_status_text     = itemView.findViewById(R.id.order_status_text);
        }
    }
}
