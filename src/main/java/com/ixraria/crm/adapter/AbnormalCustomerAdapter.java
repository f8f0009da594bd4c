/*
 * Binds abnormal customer orders to cards, filling each labelled text field from its OrderBean and
 * tinting the audit button by status. Tapping the audit button opens OrderDetailActivity for that
 * order, using the context and list the adapter and its holder share.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;

import java.util.List;

public class AbnormalCustomerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, so a caller that changes it must call a notify method; item count,
     * binding and click lookups all read it directly.
     */
    private List<OrderBean> list;

    public AbnormalCustomerAdapter(Context context, List<OrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve.
        return new MyView(LayoutInflater.from(context).inflate
                (R.layout.abnormal_customer_order_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        OrderBean bean = list.get(position);
        myView.name_text.setText("姓名：" + bean.getName());
        myView.status_text.setText(bean.getStatusMsg());
        myView.id_text.setText("ID：" + bean.getId());
        myView.order_num_text.setText("订单编号：" + bean.getOrderNum());
        myView.create_time_text.setText("创建时间：" + bean.getOrderTime());
        myView.school_text.setText("所属分校：" + bean.getSchool());
        myView.expire_text.setText("课程到期时间：" + bean.getExpireDate());
        myView.phone_text.setText("客户手机号：" + bean.getHidePhone());
        myView.wechat_text.setText("客户微信号：" + bean.getWechat());
        myView.record_type_text.setText("订单类型：" + bean.getRecordType());
        myView.give_topic_text.setText("赠送题库：" + bean.getSentTopic());
        myView.audition_text.setText("是否试听：" + bean.getAudition());
        // Status 6 gets the blue background and every other status the gray one; the click
        // listener is attached either way, so the color alone does not block opening details.
        myView.audit_text.setBackgroundResource(bean.getStatus() == 6 ?
                R.drawable.btn_bg_21aefb : R.drawable.gray_btn_bg);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static so onClick can read the adapter's context and list.
     */
    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView audit_text;
        private TextView name_text;
        private TextView status_text;
        private TextView id_text;
        private TextView order_num_text;
        private TextView create_time_text;
        private TextView school_text;
        private TextView expire_text;
        private TextView phone_text;
        private TextView wechat_text;
        private TextView record_type_text;
        private TextView give_topic_text;
        private TextView audition_text;

        public MyView(View itemView) {
            super(itemView);
            audit_text = itemView.findViewById(R.id.audit_text);
            name_text = itemView.findViewById(R.id.name_text);
            status_text = itemView.findViewById(R.id.status_text);
            id_text = itemView.findViewById(R.id.id_text);
            order_num_text = itemView.findViewById(R.id.order_num_text);
            create_time_text = itemView.findViewById(R.id.create_time_text);
            school_text = itemView.findViewById(R.id.school_text);
            expire_text = itemView.findViewById(R.id.expire_text);
            phone_text = itemView.findViewById(R.id.phone_text);
            wechat_text = itemView.findViewById(R.id.wechat_text);
            record_type_text = itemView.findViewById(R.id.record_type_text);
            give_topic_text = itemView.findViewById(R.id.give_topic_text);
            audition_text = itemView.findViewById(R.id.audition_text);
            // Only the audit button has a listener; the rest of the row does not react to taps.
            audit_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.audit_text) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The detail screen always receives type 4 and tag 3 here, plus the order id.
                intent.putExtra("type", 4);
                intent.putExtra("tag", 3);
                // The item is looked up at click time by the row's current layout position rather
                // than an index captured at bind time.
                intent.putExtra("id", list.get(getLayoutPosition()).getId());
                context.startActivity(intent);
            }
        }
    }
}
