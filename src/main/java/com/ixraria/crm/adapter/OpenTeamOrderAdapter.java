/*
 * Provides one row per OrderBean in the list, each inflated from the team order layout. The only
 * interaction is the detail text, which opens OrderDetailActivity with a team flag set to true and
 * a type of 2.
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

public class OpenTeamOrderAdapter extends RecyclerView.Adapter {

    private Context         context;
    /**
     * Only its size is read here, to set the row count.
     */
    private List<OrderBean> list;

    public OpenTeamOrderAdapter(Context context, List<OrderBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.open_team_order_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyView extends RecyclerView.ViewHolder  implements View.OnClickListener{

        private TextView order_detail_text;

        public MyView(@NonNull View itemView) {
            super(itemView);
            order_detail_text = itemView.findViewById(R.id.order_detail_text);
            order_detail_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This matches the only view given this listener, so every click handled here comes
            // from the detail text.
            if(v.getId() == R.id.order_detail_text){
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // These extras are the same for every row, so each row opens the detail screen
                // with the same team flag and type.
                intent.putExtra("team",true);
                intent.putExtra("type",2);
                context.startActivity(intent);
            }
        }
    }
}
