/*
 * Shows a team order's detail as a flat list of title rows and content rows. Each
 * OrderDetailBean's item type picks the row kind: 10 makes a content row, and any other value a
 * title row. A content row has two panels, and the bean's content type picks one: 0 fills the
 * class-opening panel with the course number, status and an order-state badge, and 1 fills the
 * finance panel with the company, amounts and dates. Tapping the open text on a content row passes
 * that row's course order id and check state to iClickListener.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.util.Util;

import java.util.List;

//团队开班订单详情Adapter
public class TeamOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Public and held by reference; binding, counting and clicks all read it at the moment they
     * run.
     */
    public List<OrderDetailBean> list;

    public TeamOrderDetailAdapter(Context context, List<OrderDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Must agree with getItemViewType. 10 is the only content code, so every other item type
        // gets a title row, not only a dedicated title code.
        if (viewType == 10) {
            return new ContentVH(LayoutInflater.from(context).inflate(R.layout.team_order_detail_item_content_layout, parent, false));
        } else {
            return new TitleVH(LayoutInflater.from(context).inflate(R.layout.order_detail_item_title_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderDetailBean bean = list.get(position);
        // Holders come only from onCreateViewHolder, so each is exactly one of ContentVH or
        // TitleVH and only one of the two branches runs.
        if (holder instanceof ContentVH) {
            ContentVH holder1 = ((ContentVH) holder);
            // Each case shows its own panel and hides the other, because holders are recycled
            // across both content types. A content type other than 0 or 1 changes neither panel
            // and keeps the previous bind's texts.
            switch (bean.getContentType()) {
                case 0:
                    holder1.open_class_layout.setVisibility(View.VISIBLE);
                    holder1.finance_layout.setVisibility(View.GONE);

                    holder1.course_num_text.setText("课程编号：" + bean.getCourseOrderNumber());
                    holder1.status_text.setText(bean.getName());
                    // The text is the bean's name, while its color comes from
                    // Util.getColorByStatus for the check state.
                    holder1.status_text.setTextColor(Util.getColorByStatus(context, bean.getCheckState()));

                    // State 0 hides the badge, 1 shows bujiao_icon, and every other value,
                    // negatives included, shows history_order_icon. The icon is set as the view's
                    // background, not its image source.
                    switch (bean.getGroupCourseOrderState()) {
                        case 0:
                            holder1.history_order_img.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder1.history_order_img.setVisibility(View.VISIBLE);
                            holder1.history_order_img.setBackgroundResource(R.drawable.bujiao_icon);
                            break;
                        default:
                            holder1.history_order_img.setVisibility(View.VISIBLE);
                            holder1.history_order_img.setBackgroundResource(R.drawable.history_order_icon);
                            break;
                    }

                    break;
                case 1:
                    holder1.open_class_layout.setVisibility(View.GONE);
                    holder1.finance_layout.setVisibility(View.VISIBLE);

                    holder1.company_name_text.setText("单位名称：" + bean.getName());
                    holder1.order_num_text.setText("订单编号：" + bean.getOrderNum());
                    holder1.team_num_text.setText("团报人数：" + bean.getTeamNum());
                    holder1.money_text.setText("价格：" + bean.getMoney());
                    // The boolean is shown as 是 when true and 否 when false.
                    holder1.face_teach_text.setText("是否包含面授：" + (bean.isFaceTeach() ? "是" : "否"));
                    holder1.receive_money_text.setText("已收金额：" + bean.getReceivedMoney() + "元");
                    holder1.unreceive_money_text.setText("未收金额：" + bean.getUnreceivedMoney() + "元");
                    holder1.create_time_text.setText("创建时间：" + bean.getCreateDate());
                    holder1.expire_text.setText("到期时间：" + bean.getExpireDate());
                    break;
            }
        }
        if (holder instanceof TitleVH) {
            ((TitleVH) holder).bindData(bean);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's item type becomes the view type directly; onCreateViewHolder then decides
        // which holder each value gets.
        return list.get(position).getItemType();
    }

    private class ContentVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout open_class_layout;
        private ImageView history_order_img;
        private TextView open_text, course_num_text, status_text, order_num_text, company_name_text, team_num_text, money_text, receive_money_text, unreceive_money_text;
        private TextView create_time_text, expire_text, face_teach_text;
        private LinearLayout finance_layout;

        public ContentVH(View view) {
            super(view);
            // The root view's tag marks the row kind, false here and true for title rows, so code
            // that holds only the view can tell the kinds apart with getTag.
            view.setTag(false);
            open_class_layout = view.findViewById(R.id.open_class_layout);
            finance_layout = view.findViewById(R.id.finance_layout);
            history_order_img = view.findViewById(R.id.history_order_img);
            face_teach_text = view.findViewById(R.id.face_teach_text);
            receive_money_text = view.findViewById(R.id.receive_money_text);
            unreceive_money_text = view.findViewById(R.id.unreceive_money_text);
            create_time_text = view.findViewById(R.id.create_time_text);
            expire_text = view.findViewById(R.id.expire_text);
            order_num_text = view.findViewById(R.id.order_num_text);
            company_name_text = view.findViewById(R.id.company_name_text);
            team_num_text = view.findViewById(R.id.team_num_text);
            money_text = view.findViewById(R.id.money_text);
            open_text = view.findViewById(R.id.open_text);
            course_num_text = view.findViewById(R.id.course_num_text);
            status_text = view.findViewById(R.id.status_text);
            // Only open_text is wired to this listener, so onClick checks no view id.
            open_text.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing. The bean is read at the current layout
            // position, so it matches the row as laid out at tap time.
            if (iClickListener != null) {
                OrderDetailBean bean = list.get(getLayoutPosition());
                iClickListener.clickListener(bean.getCourseOrderId(), bean.getCheckState());
            }
        }
    }

    private class TitleVH extends RecyclerView.ViewHolder {
        TextView title_text;

        public TitleVH(View view) {
            super(view);
            title_text = view.findViewById(R.id.title_text);
            view.setTag(true);
        }

        public void bindData(OrderDetailBean orderDetailBean) {
            // Title rows show the bean's name, the same field content rows use for the status text
            // or the company name.
            title_text.setText(orderDetailBean.getName());
        }
    }

    public interface IClickListener {
        void clickListener(int courseOrderId, int checkState);
    }

    public IClickListener iClickListener;

    public void setiClickListener(IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }
}
