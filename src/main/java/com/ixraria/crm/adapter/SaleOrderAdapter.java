/*
 * Renders sale orders through BaseQuickAdapter using sale_order_item_layout. Row views are bound
 * by ButterKnife into the adapter's own fields and then filled from each OrderBean. Those fields
 * belong to the adapter, so they point at one row's views at a time, and convert rebinds them to
 * the current row before writing. The record type string chooses which label and which name field
 * appear in the class row. Three text views are registered for the library's child-click
 * callbacks.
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
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.util.Util;

import java.util.List;

public class SaleOrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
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
    @BindView(R.id.customer_info_text)
    TextView customerInfoText;
    @BindView(R.id.order_detail_text)
    TextView orderDetailText;
    @BindView(R.id.study_report_text)
    TextView studyReportText;

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Binds the fields to each newly created row view; convert binds again, so the fields end
        // up pointing at the row actually being filled.
        ButterKnife.bind(this, view);
        return super.createBaseViewHolder(view);
    }

    public SaleOrderAdapter(@Nullable List<OrderBean> data) {
        super(R.layout.sale_order_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // Marks the holder as non-recyclable for the library's RecyclerView.
        helper.setIsRecyclable(false);
        // Points every bound field at this row's views before any text is set. Without this step
        // the writes below would land in whichever row was bound last.
        ButterKnife.bind(this, helper.itemView);
        nameText.setText("姓名：" + item.getName());
        statusText.setText(item.getStatusMsg());
        phoneText.setText(item.getHidePhone());
        moneyText.setText(item.getMoney() + "元");
        orderNumText.setText(item.getOrderNum());
        orderTimeText.setText(item.getOrderTime());
        // -1 means no status color, and the layout's own text color is left in place.
        int colorByStatus = Util.getColorByStatus(mContext, item.getStatus());
        if (colorByStatus != -1) {
            statusText.setTextColor(colorByStatus);
        }
        String recordType = item.getRecordType();
        // recordType must be non-null. "1", "2" and "3" each pick a label and a name field,
        // falling back to "无" when that field is empty, and any other value shows the generic
        // label with "无".
        if (recordType.equals("1")) {
            recordTypeText.setText("已开班次：");
            classNameText.setText(TextUtils.isEmpty(item.getClassName()) ? "无" : item.getClassName());
        } else if (recordType.equals("2")) {
            recordTypeText.setText("已开题：");
            classNameText.setText(TextUtils.isEmpty(item.getSubjectNames()) ? "无" : item.getSubjectNames());
        } else if (recordType.equals("3")) {
            recordTypeText.setText("已开段次：");
            classNameText.setText(TextUtils.isEmpty(item.getStageName()) ? "无" : item.getStageName());
        } else {
            recordTypeText.setText("班次/段次：");
            classNameText.setText("无");
        }
        // Taps on these ids are reported through the library's child-click listener, not handled
        // here.
        helper.addOnClickListener(R.id.customer_info_text);
        helper.addOnClickListener(R.id.order_detail_text);
        helper.addOnClickListener(R.id.study_report_text);
    }
}
