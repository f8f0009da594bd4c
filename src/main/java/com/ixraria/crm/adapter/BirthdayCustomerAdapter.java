/*
 * Shows customer records in a RecyclerView list, one card per CustomerControlBean, and passes taps
 * on two buttons in each row to an optional listener. The adapter keeps the list it was given and
 * reads it on every bind, count and click, so changes to that list appear only after the caller
 * notifies the adapter. Each row holder looks up its text views once, when it is created. Binding
 * then writes labelled text into those views, and a tap turns the row's current layout position
 * back into a bean before calling the listener.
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

import java.util.List;

public class BirthdayCustomerAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; its size is the item count, and its indexes match adapter
     * positions.
     */
    private List<CustomerControlBean> list;
    private Context context;
    /**
     * May stay null, in which case taps are ignored; it can be set directly or through the setter
     * below.
     */
    public IClickListener iClickListener;

    public void setiClickListener(IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }

    public BirthdayCustomerAdapter(Context context, List<CustomerControlBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself, while
        // inflating against parent still applies the item layout's layout params.
        MyView view = new MyView(LayoutInflater.from(context).inflate(R.layout.birthday_customer_fragment_item_layout,parent,false));
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyView myView = (MyView) holder;
        CustomerControlBean bean = list.get(position);
        // Each field is written as a label plus plain string concatenation, so a null value from
        // the bean shows as the text null after its label.
        myView.id_text.setText("客户ID：" + bean.getId());
        myView.name_text.setText("客户姓名：" + bean.getName());
        myView.phone_text.setText("客户手机号：" + bean.getHidePhone());
        myView.wechat_text.setText("客户微信号：" + bean.getWechat());
        myView.company_text.setText("客户公司：" + bean.getCompany());
        myView.intent_text.setText("初始意向：" + bean.getIntentionName());
        myView.idcard_text.setText("身份证号：" + bean.getIdCard());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callbacks for the two row buttons; change also receives the row's layout position at the
     * moment of the tap.
     */
    public interface IClickListener {
        void change(int position,CustomerControlBean bean);
        void sendMsg(CustomerControlBean bean);
    }

    /**
     * Caches the row's views once per holder and handles clicks for both buttons, telling them
     * apart by view id.
     */
    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView send_msg_text;
        private TextView change_text;
        private TextView id_text;
        private TextView name_text;
        private TextView phone_text;
        private TextView wechat_text;
        private TextView company_text;
        private TextView intent_text;
        private TextView idcard_text;

        public MyView(View itemView) {
            super(itemView);
            send_msg_text = itemView.findViewById(R.id.send_msg_text);
            change_text = itemView.findViewById(R.id.change_text);
            id_text = itemView.findViewById(R.id.id_text);
            name_text = itemView.findViewById(R.id.name_text);
            phone_text = itemView.findViewById(R.id.phone_text);
            wechat_text = itemView.findViewById(R.id.wechat_text);
            company_text = itemView.findViewById(R.id.company_text);
            intent_text = itemView.findViewById(R.id.intent_text);
            idcard_text = itemView.findViewById(R.id.idcard_text);
            change_text.setOnClickListener(this);
            send_msg_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.send_msg_text:
                    if(iClickListener != null){
                        // getLayoutPosition is read at tap time, so the bean is the one at the
                        // row's current place, not the position it was bound with.
                        iClickListener.sendMsg(list.get(getLayoutPosition()));
                    }
                    break;

                case R.id.change_text:
                    if(iClickListener != null){
                        iClickListener.change(getLayoutPosition(),list.get(getLayoutPosition()));
                    }
                    break;
            }
        }
    }
}
