/*
 * Shows closed-deal customers as RecyclerView rows. onBindViewHolder writes each
 * CustomerControlBean's id, name, getHidePhone value, wechat value, latest project and latest deal
 * time into labelled text views. Each row's more view opens one shared popup, and a click in that
 * popup starts StudyReportActivity for the row's customer id. Taps on the info, history-order and
 * new-order views go to IClickListener with a flag, the item and its position. Until
 * setiClickListener is called, those taps do nothing.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.ui.activity.saleorder.studyreport.StudyReportActivity;
import com.ixraria.crm.view.RedPointView;
import com.ixraria.crm.widget.SinglePopupWindow;

import java.util.List;

/**
 * 已成交客户
 */

public class DealCustomerAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CustomerControlBean> list;
    private SinglePopupWindow singlePopupWindow;
    public IClickListener iClickListener;

    public DealCustomerAdapter(Context context, List<CustomerControlBean> list) {
        this.context = context;
        this.list = list;
        // One popup is built per adapter and every row reuses it. Its click action is replaced on
        // each tap of a more view, so it opens the report for the row tapped last.
        singlePopupWindow = new SinglePopupWindow(context, ContextCompat.getColor(context, R.color.color009), "学习报告");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.deal_customer_fragment_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        // The list is held by reference, so changes made by the caller show only after the caller
        // notifies the adapter.
        CustomerControlBean customerControlBean = list.get(position);
        myView.id_text.setText("客户ID：" + customerControlBean.getId());
        myView.name_text.setText("客户姓名：" + customerControlBean.getName());
        myView.phone_text.setText("客户手机号：" + customerControlBean.getHidePhone());
        myView.wechat_text.setText("客户微信号：" + customerControlBean.getWechat());
        myView.intent_text.setText("最近所报项目：" + customerControlBean.getIntentionName());
        myView.time_text.setText("最近成交时间：" + customerControlBean.getCreateDate());

        myView.moreTextView.setOnClickListener(v -> {
            // The customer bean is captured when the row is bound, and its id is sent as the
            // userId extra.
            singlePopupWindow.setOnClickListener(view ->
                    context.startActivity(new Intent(context, StudyReportActivity.class).putExtra("userId", customerControlBean.getId())));
            singlePopupWindow.showAsDropDown(v);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyView extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * ButterKnife.bind in the constructor fills this field, while the constructor looks up the
         * other views by hand.
         */
        @BindView(R.id.more_text_view)
        TextView moreTextView;
        private RedPointView customer_info_view;
        private TextView history_order_text, new_order_text;
        private TextView id_text, name_text, phone_text, wechat_text, intent_text, time_text;

        public MyView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            customer_info_view = itemView.findViewById(R.id.customer_info_view);
            history_order_text = itemView.findViewById(R.id.history_order_text);
            new_order_text = itemView.findViewById(R.id.new_order_text);
            id_text = itemView.findViewById(R.id.id_text);
            name_text = itemView.findViewById(R.id.name_text);
            phone_text = itemView.findViewById(R.id.phone_text);
            wechat_text = itemView.findViewById(R.id.wechat_text);
            intent_text = itemView.findViewById(R.id.intent_text);
            time_text = itemView.findViewById(R.id.time_text);
            customer_info_view.setOnClickListener(this);
            history_order_text.setOnClickListener(this);
            new_order_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Flags sent to the listener are 0 for history_order_text, 1 for new_order_text and 2
            // for customer_info_view. The item comes from list at getLayoutPosition(), read at
            // click time.
            switch (v.getId()) {
                case R.id.customer_info_view:
                    if (null != iClickListener) {
                        iClickListener.infoOrAddOrder(2, list.get(getLayoutPosition()), getLayoutPosition());
                    }
                    break;
                case R.id.history_order_text:
                    if (null != iClickListener) {
                        iClickListener.infoOrAddOrder(0, list.get(getLayoutPosition()), getLayoutPosition());
                    }
                    break;
                case R.id.new_order_text:
                    if (null != iClickListener) {
                        iClickListener.infoOrAddOrder(1, list.get(getLayoutPosition()), getLayoutPosition());
                    }
                    break;
            }
        }
    }

    public interface IClickListener {
        void infoOrAddOrder(int flag, CustomerControlBean customerControlBean, int position);
    }

    /**
     * Replaces any earlier listener, and passing null stops click forwarding.
     */
    public void setiClickListener(IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }

}
