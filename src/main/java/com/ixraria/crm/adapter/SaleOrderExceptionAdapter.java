/*
 * Fills item_sale_order_exception rows from order-exception records, writing through nine TextView
 * fields held on the adapter itself rather than looked up on each holder. Those fields are shared
 * state: ButterKnife points them at one item view at a time, so they describe only the row most
 * recently bound. Holders are marked non-recyclable, and taps on the edit and detail views go to
 * the library's child-click listener.
 */
package com.ixraria.crm.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.OrderExceptionBean;
import com.ixraria.crm.util.Util;

import java.util.List;

public class SaleOrderExceptionAdapter extends BaseQuickAdapter<OrderExceptionBean.DatasBean, BaseViewHolder> {

    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.record_type_text)
    TextView recordTypeText;
    @BindView(R.id.class_name_text)
    TextView classNameText;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.order_num_text)
    TextView orderNumText;
    @BindView(R.id.order_time_text)
    TextView orderTimeText;
    @BindView(R.id.order_detail_text)
    TextView orderDetailText;

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Binding fills the fields from this item view; convert binds again to the row it writes.
        ButterKnife.bind(this, view);
        return super.createBaseViewHolder(view);
    }

    public SaleOrderExceptionAdapter(@Nullable List<OrderExceptionBean.DatasBean> data) {
        super(R.layout.item_sale_order_exception, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderExceptionBean.DatasBean item) {
        // Must run before the first setText; otherwise the fields still refer to whichever view
        // was bound last, such as a holder just created for another position.
        ButterKnife.bind(this, helper.itemView);
        // RecyclerView keeps this holder out of its recycled pool instead of reusing it for other
        // positions.
        helper.setIsRecyclable(false);
        nameText.setText("姓名：" + item.getUserName());
        statusText.setText(item.getCheckStateMsg());
        phoneText.setText(item.getHidePhone());
        moneyText.setText(item.getPayMoney() + "元");
        orderNumText.setText(item.getOrderNumber());
        orderTimeText.setText(item.getCreateDate());
        // -1 is taken as no colour for this state, and the status text then keeps the colour it
        // already had.
        int color = Util.getColorByStatus(mContext, item.getCheckState());
        if (color != -1) {
            statusText.setTextColor(color);
        }
        // Record type picks the label and which name list to show: 1 classes, 2 subjects, 3
        // sections. An empty list shows 无, and any other type, such as 0, shows the generic label
        // with 无.
        int type = item.getRecordType();
        if (type == 1) {
            recordTypeText.setText("已开班次：");
            classNameText.setText(TextUtils.isEmpty(item.getClassNames()) ? "无" : item.getClassNames());
        } else if (type == 2) {
            recordTypeText.setText("已开题：");
            classNameText.setText(TextUtils.isEmpty(item.getSubjectNames()) ? "无" : item.getSubjectNames());
        } else if (type == 3) {
            recordTypeText.setText("已开段次：");
            classNameText.setText(TextUtils.isEmpty(item.getSectionNames()) ? "无" : item.getSectionNames());
        } else {
            recordTypeText.setText("班次/段次：");
            classNameText.setText("无");
        }
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.order_detail_text);
    }
}
