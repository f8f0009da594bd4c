/*
 * Shows team-registration orders, filling labelled fields such as company, headcount and received
 * versus outstanding amounts from each OrderBean. The audit button is tinted by status, and
 * tapping it opens TeamOrderDetailActivity for that order with its id and company.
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
import com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail.TeamOrderDetailActivity;

import java.util.List;

public class AbnormalTeamAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference; changes need a notify call before binding, getItemCount and click lookups
     * reflect them.
     */
    private List<OrderBean> list;

    public AbnormalTeamAdapter(Context context, List<OrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching to parent, since RecyclerView adds the row itself.
        return new MyView(LayoutInflater.from(context).inflate
                (R.layout.abnormal_team_order_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyView myView = (MyView) holder;
        OrderBean bean = list.get(position);
        myView.id_text.setText("ID：" + bean.getId());
        myView.create_time_text.setText("订单创建时间：" + bean.getOrderTime());
        myView.company_name_text.setText("单位名称：" + bean.getCompany());
        myView.school_text.setText("来源分校：" + bean.getSchool());
        myView.name_text.setText("提交人：" + bean.getName());
        myView.team_num_text.setText("团报人数：" + bean.getTeamNum());
        myView.receive_money_text.setText("已收金额：" + bean.getMoney());
        myView.unreceive_money_text.setText("未收金额：" + bean.getUnreviceMoney());
        myView.status_text.setText(bean.getStatusMsg());
        // Here only status 2 gets the blue background, not status 6 as in the customer list; other
        // statuses stay gray but the button remains clickable.
        myView.audit_text.setBackgroundResource(bean.getStatus() == 2 ?
                R.drawable.btn_bg_21aefb : R.drawable.gray_btn_bg);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static so onClick can reach the adapter's list and context.
     */
    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView audit_text;
        private TextView id_text;
        private TextView create_time_text;
        private TextView company_name_text;
        private TextView school_text;
        private TextView name_text;
        private TextView team_num_text;
        private TextView receive_money_text;
        private TextView unreceive_money_text;
        private TextView status_text;

        public MyView(View itemView) {
            super(itemView);
            audit_text = itemView.findViewById(R.id.audit_text);
            id_text = itemView.findViewById(R.id.id_text);
            create_time_text = itemView.findViewById(R.id.create_time_text);
            company_name_text = itemView.findViewById(R.id.company_name_text);
            school_text = itemView.findViewById(R.id.school_text);
            name_text = itemView.findViewById(R.id.name_text);
            team_num_text = itemView.findViewById(R.id.team_num_text);
            receive_money_text = itemView.findViewById(R.id.receive_money_text);
            unreceive_money_text = itemView.findViewById(R.id.unreceive_money_text);
            status_text = itemView.findViewById(R.id.status_text);
            // The audit button is the only view given this listener, so onClick sees only that id.
            audit_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.audit_text) {
                // The bean is fetched at click time by the row's current layout position, so the
                // extras match the item now shown in that row.
                OrderBean bean = list.get(getLayoutPosition());
                Intent intent = new Intent(context, TeamOrderDetailActivity.class);
                // Sends type 3 with the order id and company name; unlike the customer list, no
                // tag extra is added.
                intent.putExtra("type", 3);
                intent.putExtra("id",bean.getId());
                intent.putExtra("company", bean.getCompany());
                context.startActivity(intent);
            }
        }
    }
}
