/*
 * Lists CustomerControlBean records as cards of labelled text fields, plus a RedPointView whose
 * dot shows when the customer has no WeChat image. Two taps are reported through the optional
 * IClickListener: the info view gives the row position and customer id, and the add-order text
 * gives the position and the whole bean. Because each position is its own view type, RecyclerView
 * never hands one row's recycled holder to another position.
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
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.view.RedPointView;

import java.util.List;

public class IntentCustomerAdapter extends RecyclerView.Adapter{

    private Context                         context;
    /**
     * Public and also settable through setiClickListener; while it is null, both kinds of tap are
     * dropped.
     */
    public  IClickListener                  iClickListener;
    private List<CustomerControlBean>       list;

    public IntentCustomerAdapter(Context context, List<CustomerControlBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyView(LayoutInflater.from(context).inflate(R.layout.intent_customer_fragment_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        CustomerControlBean bean = list.get(position);
        // Each field is a fixed label joined to the bean value by string concatenation, so a null
        // object value shows as the text "null" rather than an empty field.
        myView.id_text.setText("客户ID："+bean.getId());
        myView.name_text.setText("客户姓名："+bean.getName());
        myView.phone_text.setText("客户手机号："+bean.getHidePhone());
        myView.wechat_text.setText("客户微信号："+bean.getWechat());
        myView.company_text.setText("客户公司："+bean.getCompany());
        myView.intent_text.setText("初始意向："+bean.getIntentionName());
        myView.absolute_day_text.setText("绝对天数："+bean.getAbsoluteDay());
        myView.slide_day_text.setText("滑动天数："+bean.getSlideDay());
        myView.track_day_text.setText("最后跟踪日期："+bean.getCreateDate());
        myView.track_progress_text.setText("当前跟踪进度："+bean.getTrackProgress());
        // The dot is visible exactly when isHaveWechatImg() is false, and it is set on every bind
        // so a holder never keeps another row's state.
        myView.customer_info_view.setRedPointVisible(!bean.isHaveWechatImg());
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores viewType, so this only affects recycling: a holder is reused
        // only for the same position, and each new position inflates its own view.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener{

        private RedPointView customer_info_view;
        private TextView add_order_text;
        private TextView id_text;
        private TextView name_text;
        private TextView phone_text;
        private TextView wechat_text;
        private TextView company_text;
        private TextView intent_text;
        private TextView absolute_day_text;
        private TextView slide_day_text;
        private TextView track_day_text;
        private TextView track_progress_text;

        public MyView(@NonNull View itemView) {
            super(itemView);
            customer_info_view = itemView.findViewById(R.id.customer_info_view);
            add_order_text = itemView.findViewById(R.id.add_order_text);
            id_text = itemView.findViewById(R.id.id_text);
            name_text = itemView.findViewById(R.id.name_text);
            phone_text = itemView.findViewById(R.id.phone_text);
            wechat_text = itemView.findViewById(R.id.wechat_text);
            company_text = itemView.findViewById(R.id.company_text);
            intent_text = itemView.findViewById(R.id.intent_text);
            absolute_day_text = itemView.findViewById(R.id.absolute_day_text);
            slide_day_text = itemView.findViewById(R.id.slide_day_text);
            track_day_text = itemView.findViewById(R.id.track_day_text);
            track_progress_text = itemView.findViewById(R.id.track_progress_text);

            customer_info_view.setOnClickListener(this);
            add_order_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the id of the clicked view, matching the two views registered in the
            // constructor; any other id does nothing.
            switch (v.getId()){
                case R.id.customer_info_view:
                    if(iClickListener != null){
                        // Both reads of getLayoutPosition happen in the same tap and give the same
                        // row, e.g. the fourth row passes 3 and list.get(3).getId().
                        iClickListener.customerInfo(getLayoutPosition(),list.get(getLayoutPosition()).getId());
                    }
                    break;
                case R.id.add_order_text:
                    if(iClickListener != null){
                        iClickListener.addOrder(getLayoutPosition(),list.get(getLayoutPosition()));
                    }
                    break;
            }
        }
    }

    /**
     * Callbacks for the two clickable parts of a row; both receive the layout position of the
     * tapped row.
     */
    public interface IClickListener{
        void customerInfo(int position,int customerId);
        void addOrder(int position,CustomerControlBean bean);
    }

    public void setiClickListener(IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }
}
