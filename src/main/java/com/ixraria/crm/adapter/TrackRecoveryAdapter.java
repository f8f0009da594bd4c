/*
 * Binds a list of customer tracking records to RecyclerView rows, one inflated item layout per
 * record, writing each field as a labelled line of text. The type passed at construction decides
 * which detail rows are collapsed on every bind, and the red point on the info view marks records
 * that have no WeChat image. Taps on the info view or on the add-order text go to the single
 * listener set through setiClickListener, along with the row position and its record; that
 * listener may be left unset.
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

public class TrackRecoveryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, not copied, so the caller's later edits to the list appear only after the
     * adapter is notified.
     */
    private List<CustomerControlBean> list;
    private int type; //1 hides the day fields, 2 also hides track progress and track date

    public TrackRecoveryAdapter(Context context, List<CustomerControlBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyView myView = new MyView(LayoutInflater.from(context).inflate(R.layout.track_recovery_fragment_item_layout, parent, false));
        return myView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyView myView = (MyView) holder;
        // Any other type value leaves every field visible, and because type is fixed per adapter,
        // each recycled holder gets the same hiding.
        if(type==1){
            setViewGone(myView.absolute_day_text);
            setViewGone(myView.slide_day_text);
        }else if(type==2){
            setViewGone(myView.absolute_day_text);
            setViewGone(myView.slide_day_text);
            setViewGone(myView.track_progress_text);
            setViewGone(myView.track_day_text);
        }
        CustomerControlBean bean = list.get(position);
        myView.id_text.setText("客户ID：" + bean.getId());
        myView.name_text.setText("客户姓名：" + bean.getName());
        myView.phone_text.setText("客户手机号：" + bean.getHidePhone());
        myView.wechat_text.setText("客户微信号：" + bean.getWechat());
        myView.company_text.setText("客户公司：" + bean.getCompany());
        myView.intent_text.setText("初始意向：" + bean.getIntentionName());
        myView.absolute_day_text.setText("绝对天数：" + bean.getAbsoluteDay());
        myView.slide_day_text.setText("滑动天数：" + bean.getSlideDay());
        myView.track_day_text.setText("最后跟踪日期：" + bean.getCreateDate());
        myView.track_progress_text.setText("当前跟踪进度：" + bean.getTrackProgress());
        myView.surplus_day_text.setText("剩余跟踪天数：" + bean.getSurplusTrackDay());
        // The red point is the inverse of isHaveWechatImg, so a record without a WeChat image gets
        // the point.
        myView.customer_info_view.setRedPointVisible(!bean.isHaveWechatImg());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views and handles clicks for the two tappable ones.
     */
    private class MyView extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RedPointView customer_info_view;
        private TextView add_order_text,
                id_text,
                name_text,
                phone_text,
                wechat_text,
                company_text,
                intent_text,
                absolute_day_text,
                slide_day_text,
                track_day_text,
                surplus_day_text,
                track_progress_text;
        public MyView(View itemView) {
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
            surplus_day_text = itemView.findViewById(R.id.surplus_day_text);
            track_progress_text = itemView.findViewById(R.id.track_progress_text);
            customer_info_view.setOnClickListener(this);
            add_order_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // isInfo is true for the customer info view and false for add-order; getLayoutPosition
            // picks the record as currently laid out, so a click maps to the row the user saw.
            switch (v.getId()){
                case R.id.customer_info_view:
                    if (iClickListener!=null)
                        iClickListener.InfoOrAddOrder(true,getLayoutPosition(),list.get(getLayoutPosition()));
                    break;
                case R.id.add_order_text:
                    if (iClickListener!=null)
                        iClickListener.InfoOrAddOrder(false,getLayoutPosition(),list.get(getLayoutPosition()));
                    break;
            }
        }
    }

    private void setViewGone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Stays null until setiClickListener is called, and clicks made before then are ignored.
     */
    public IClickListener iClickListener;

    public void setiClickListener(IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }

    /**
     * InfoOrAddOrder receives which control was tapped, the row position and the record at that
     * position.
     */
    public interface IClickListener {
        void InfoOrAddOrder(boolean isInfo,int position, CustomerControlBean bean);
    }

}
