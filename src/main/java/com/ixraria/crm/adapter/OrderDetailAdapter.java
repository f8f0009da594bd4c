/*
 * Shows an order's detail rows in a RecyclerView, mixing title rows and content rows according to
 * each bean's item type. getItemViewType passes the bean's item type to onCreateViewHolder. That
 * method inflates the content layout for type 10 and the title layout for any other value, and
 * onBindViewHolder fills the holder from the same bean. A content row is either a course row
 * (content type 0) or a finance row (content type 1), and one of its two sub-layouts is shown for
 * each. Taps on a course row's open button go to the optional IClickListener with that row's
 * course order id, check state and history flag.
 */
package com.ixraria.crm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.util.Util;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Read on every bind and every click, so any change to it must be followed by a RecyclerView
     * notify call before the rows are touched again.
     */
    public List<OrderDetailBean> list;
    public OrderDetailAdapter(Context context, List<OrderDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 10 gets a ContentVH. Every other value gets a TitleVH, so binding tells
        // the two apart with instanceof rather than by the type number.
        if (viewType == 10) {
            return new ContentVH(LayoutInflater.from(context).inflate(R.layout.order_detail_item_content_layout, parent, false));
        } else {
            return new TitleVH(LayoutInflater.from(context).inflate(R.layout.order_detail_item_title_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        OrderDetailBean bean = list.get(position);
        if (holder instanceof ContentVH) {
            ContentVH vh = (ContentVH) holder;
            // A content type other than 0 or 1 sets nothing, so the holder keeps the text and
            // visibility from whatever row it showed before.
            if (bean.getContentType() == 0) {
                vh.open_class_layout.setVisibility(View.VISIBLE);
                vh.finance_layout.setVisibility(View.GONE);
                vh.course_num_text.setText("课程编号：" + bean.getCourseOrderNumber());
                vh.status_text.setText(bean.getName());
                vh.status_text.setTextColor(Util.getColorByStatus(context, bean.getCheckState()));
                vh.history_order_img.setVisibility(View.GONE);
                // Restores the backgrounds cached when the holder was created, before the branches
                // below may replace them. A recycled holder can still carry the highlight or gray
                // background of an earlier row.
                vh.resetStyle();
                // This reduces to list.size() >= 5. A list of 4 rows skips all highlighting and
                // keeps the history icon hidden, while a list of 5 rows enters this branch.
                if (list.size() - 2 - 1 >= 2){
                    if (bean.isSearchCustomer()){//是否是搜索用户
                        // position - 1 == 0 means adapter position 1, the row right after the
                        // first. In search mode only that row gets the ce background; every other
                        // course row gets the gray open-button background instead.
                        if (position-1 == 0) {
                            vh.open_class_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.ce));
                        } else {
                            vh.open_text.setBackgroundResource(R.drawable.gray_btn_bg);
                        }
                    } else {
                        // Outside search mode the icon is always shown. A history row gets the
                        // history icon, and any other row gets the ce background plus the other
                        // icon.
                        vh.history_order_img.setVisibility(View.VISIBLE);
                        if (bean.isHistory()) {
                            vh.history_order_img.setImageResource(R.drawable.history_order_icon);
                        } else {
                            vh.open_class_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.ce));
                            vh.history_order_img.setImageResource(R.drawable.bujiao_icon);
                        }
                    }
                }
            } else if (bean.getContentType() == 1){
                // Finance rows hide the course sub-layout and fill every finance field, each
                // behind a fixed label.
                vh.open_class_layout.setVisibility(View.GONE);
                vh.finance_layout.setVisibility(View.VISIBLE);
                vh.tv_order_number.setText("订单编号：" + bean.getOrderNum());
                vh.name_text.setText("客户姓名：" + bean.getName());
                vh.phone_text.setText("客户手机号：" + bean.getPhone());
                vh.wechat_text.setText("客户微信：" + bean.getWechat());
                vh.face_teach_text.setText("是否包含面授：" + (bean.isFaceTeach() ? "是" : "否"));
                vh.receive_money_text.setText("已收金额：" + bean.getReceivedMoney() + "元");
                vh.unreceive_money_text.setText("未收金额：" + bean.getUnreceivedMoney() + "元");
                vh.create_time_text.setText("创建时间：" + bean.getCreateDate());
                vh.expire_text.setText("到期时间：" + bean.getExpireDate());
            }
        }
        // Checked separately from ContentVH, so a title holder only ever receives the bean's name.
        if (holder instanceof TitleVH) {
            TitleVH vh = (TitleVH) holder;
            vh.bindData(bean);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's item type is used directly as the view type, so content rows must carry 10
        // here and also a content type of 0 or 1.
        return list.get(position).getItemType();
    }

    /**
     * One holder class serves both course and finance rows, because both sub-layouts live in the
     * same inflated view. It also listens for taps on open_text.
     */
    private class ContentVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RelativeLayout open_class_layout;
        private LinearLayout finance_layout;
        private TextView course_num_text, status_text, open_text, name_text, phone_text, wechat_text, face_teach_text, receive_money_text, unreceive_money_text, create_time_text, expire_text, tv_order_number;
        private ImageView history_order_img;
        /**
         * Constant states of the backgrounds the layout was inflated with. resetStyle uses them to
         * build a fresh drawable on each reset instead of sharing one mutable Drawable between
         * rows.
         */
        private Drawable.ConstantState layoutBg, openBg;
        ContentVH(@NonNull View itemView) {
            super(itemView);
            // Tags content item views with false, while TitleVH tags its views with true, so code
            // that holds only the View can tell the two row kinds apart.
            itemView.setTag(false);
            open_class_layout     = itemView.findViewById(R.id.open_class_layout);
            finance_layout        = itemView.findViewById(R.id.finance_layout);
            course_num_text       = itemView.findViewById(R.id.course_num_text);
            status_text           = itemView.findViewById(R.id.status_text);
            open_text             = itemView.findViewById(R.id.open_text);
            history_order_img     = itemView.findViewById(R.id.history_order_img);
            name_text             = itemView.findViewById(R.id.name_text);
            phone_text            = itemView.findViewById(R.id.phone_text);
            wechat_text           = itemView.findViewById(R.id.wechat_text);
            face_teach_text       = itemView.findViewById(R.id.face_teach_text);
            receive_money_text    = itemView.findViewById(R.id.receive_money_text);
            unreceive_money_text  = itemView.findViewById(R.id.unreceive_money_text);
            create_time_text      = itemView.findViewById(R.id.create_time_text);
            expire_text           = itemView.findViewById(R.id.expire_text);
            tv_order_number       = itemView.findViewById(R.id.tv_order_number);
            // Null when the layout defines no background; resetStyle then clears the background
            // entirely.
            layoutBg = open_class_layout.getBackground() == null ? null : open_class_layout.getBackground().getConstantState();
            openBg = open_text.getBackground() == null ? null : open_text.getBackground().getConstantState();
            open_text.setOnClickListener(this);
        }

        private void resetStyle() {
            open_class_layout.setBackground(layoutBg == null ? null : layoutBg.newDrawable(itemView.getResources()));
            open_text.setBackground(openBg == null ? null : openBg.newDrawable(itemView.getResources()));
        }

        @Override
        public void onClick(View v) {
            if (iClickListener != null) {
                // Looks up the bean at the row's current layout position when the tap happens, not
                // at bind time.
                OrderDetailBean bean = list.get(getLayoutPosition());
                iClickListener.clickListener(bean.getCourseOrderId(), bean.getCheckState(), bean.isHistory());
            }
        }
    }

    private class TitleVH extends RecyclerView.ViewHolder{
        TextView title_text;
        public TitleVH(@NonNull View itemView) {
            super(itemView);
            title_text = itemView.findViewById(R.id.title_text);
            // True marks a title row, the opposite of ContentVH's false.
            itemView.setTag(true);
        }

        void bindData(OrderDetailBean bean) {
            title_text.setText(bean.getName());
        }
    }

    /**
     * Stays null until setiClickListener is called, and open-button taps are ignored while it is
     * null. The field is read at click time, so a listener set after binding still receives taps.
     */
    public OrderDetailAdapter.IClickListener iClickListener;
    public interface IClickListener{
        void clickListener(int courseOrderId, int checkState, boolean isHistory);
    }
    public void setiClickListener(OrderDetailAdapter.IClickListener iClickListener) {
        this.iClickListener = iClickListener;
    }
}
