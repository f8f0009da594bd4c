/*
 * Lists team class-opening orders for one of three audit views, chosen by tag: 0 reads the finance
 * state, 1 the service state and 2 the inspection state. Each row prints the order's labeled
 * fields. The audit button gets the btn_bg_44cef6 background only when the selected state equals
 * 2, and gray_btn_bg otherwise. Tapping that button opens TeamOrderDetailActivity with extras for
 * the tag, the order id and the company.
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

//团队开班订单列表(财务审核,客服审核,稽查审核)列表Adapter
public class TeamAuditAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, not copied. The row count and click lookups read it live, so a caller
     * that changes it must notify the adapter.
     */
    private List<OrderBean> list;
    /**
     * Picks the audit view (0, 1 or 2). It is read on every bind and every click, so setTag
     * affects rows bound afterwards and the next detail screen opened.
     */
    private int tag;

    public TeamAuditAdapter(Context context, List<OrderBean> list, int tag) {
        this.context = context;
        this.list = list;
        this.tag = tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.team_audit_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView holder1 = (MyView) holder;

        OrderBean orderBean = list.get(position);

        holder1.id_text.setText("ID：" + orderBean.getId());
        holder1.create_time_text.setText("订单创建时间：" + orderBean.getOrderTime());
        holder1.company_name_text.setText("单位名称：" + orderBean.getCompany());
        holder1.school_text.setText("来源分校：" + orderBean.getSchool());
        holder1.name_text.setText("提交人：" + orderBean.getName());
        holder1.team_num_text.setText("团报人数：" + orderBean.getTeamNum());
        holder1.receive_money_text.setText("已收金额：" + orderBean.getMoney() + "元");
        holder1.unreceive_money_text.setText("未收金额：" + orderBean.getUnreviceMoney() + "元");
        holder1.finance_status_text.setText("财务审核状态：" + orderBean.getFinanceStateMsg());
        holder1.service_status_text.setText("客服审核状态：" + orderBean.getServiceStateMsg());
        holder1.inspection_status_text.setText("稽查审核状态：" + orderBean.getInspectionStateMsg());

        // Only 0, 1 and 2 set a background; any other tag leaves the background the layout or a
        // previous bind gave the recycled view. For example, tag 1 with serviceState 2 gives
        // btn_bg_44cef6, and serviceState 1 gives gray_btn_bg.
        if (tag == 0) {
            holder1.audit_text.setBackgroundResource(orderBean.getFinanceState() == 2 ? R.drawable.btn_bg_44cef6 : R.drawable.gray_btn_bg);
        }
        if (tag == 1) {
            holder1.audit_text.setBackgroundResource(orderBean.getServiceState() == 2 ? R.drawable.btn_bg_44cef6 : R.drawable.gray_btn_bg);
        }
        if (tag == 2) {
            holder1.audit_text.setBackgroundResource(orderBean.getInspectionState() == 2 ? R.drawable.btn_bg_44cef6 : R.drawable.gray_btn_bg);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView id_text, create_time_text, company_name_text, school_text, name_text, team_num_text, receive_money_text, unreceive_money_text;
        private TextView finance_status_text, service_status_text, inspection_status_text, audit_text;

        public MyView(View view) {
            super(view);
            audit_text = view.findViewById(R.id.audit_text);
            id_text = view.findViewById(R.id.id_text);
            create_time_text = view.findViewById(R.id.create_time_text);
            company_name_text = view.findViewById(R.id.company_name_text);
            school_text = view.findViewById(R.id.school_text);
            name_text = view.findViewById(R.id.name_text);
            team_num_text = view.findViewById(R.id.team_num_text);
            finance_status_text = view.findViewById(R.id.finance_status_text);
            service_status_text = view.findViewById(R.id.service_status_text);
            inspection_status_text = view.findViewById(R.id.inspection_status_text);
            receive_money_text = view.findViewById(R.id.receive_money_text);
            unreceive_money_text = view.findViewById(R.id.unreceive_money_text);
            // Only the audit button is clickable. The holder is its own listener so it can look up
            // its current row when tapped.
            audit_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.audit_text:
                    // Finds the order by the holder's layout position at tap time, not by the
                    // position it was bound at.
                    OrderBean orderBean = list.get(getLayoutPosition());
                    Intent intent_new = new Intent(context, TeamOrderDetailActivity.class);
                    // The extras are "type" (the current tag), "id" and "company", all read at tap
                    // time.
                    intent_new.putExtra("type", tag);
                    intent_new.putExtra("id", orderBean.getId());
                    intent_new.putExtra("company", orderBean.getCompany());
                    context.startActivity(intent_new);
                    break;
            }
        }
    }
}
