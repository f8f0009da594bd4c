/*
 * Lists customer orders found by search as item_search_customer_order rows: identity and payment
 * lines, then record type, free question bank and trial flags mapped by nested ternaries, then
 * three review stages (finance, after-sale, inspection), each shown as state, date and remark.
 * State codes become text through int2State. A CheckBox per row expands or collapses the lin_gone
 * section through ViewUtil and swaps its own label and arrow icon; taps on the detail view go to
 * the child-click listener.
 */
package com.ixraria.crm.adapter;

import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.SearchCustomerOrderBean;
import com.ixraria.crm.util.ViewUtil;

import java.util.List;

public class SearchCustomerOrderAdapter extends BaseQuickAdapter<SearchCustomerOrderBean.DatasBean, BaseViewHolder> {

    public SearchCustomerOrderAdapter(@Nullable List<SearchCustomerOrderBean.DatasBean> data) {
        super(R.layout.item_search_customer_order, data);
    }

    @Override
    protected void convert(BaseViewHolder help, SearchCustomerOrderBean.DatasBean item) {
        CheckBox ck = help.getView(R.id.ck_show);
        help.setText(R.id.tv_id, "ID：" + item.getId());
        help.setText(R.id.tv_order_number, "订单编号：" + item.getOrderNumber());
        help.setText(R.id.tv_name, "客户姓名：" + item.getUserName());
        help.setText(R.id.tv_phone, "客户手机号：" + item.getUserPhone());
        help.setText(R.id.tv_pay_money, "补交金额：" + item.getPayMoney() + "元");
        // Type 1 reads 开课 and 2 reads 开题; any other value leaves the label with nothing after the
        // colon. The two flag lines below follow the same pattern, with 0 as 否 and 1 as 是.
        help.setText(R.id.tv_record_type, item.getRecordType() == 1 ? "订单类型：开课" : (item.getRecordType() == 2 ? "订单类型：开题" : "订单类型："));
        help.setText(R.id.tv_is_sent_topic, item.getIsSentTopic() == 0 ? "赠送题库：否" : (item.getIsSentTopic() == 1 ? "赠送题库：是" : "赠送题库："));
        help.setText(R.id.tv_is_audition, item.getIsAudition() == 0 ? "是否试听：否" : (item.getIsAudition() == 1 ? "是否试听：是" : "是否试听："));
        help.setText(R.id.tv_finance_check_state, "财务审核状态：" + int2State(item.getFinanceCheckState()));
        help.setText(R.id.tv_finance_check_date, "财务审核时间：" + item.getFinanceCheckDate());
        help.setText(R.id.tv_finance_check_remark, "备注：" + item.getFinanceCheckRemark());
        help.setText(R.id.tv_after_sale_check_state, "客服审核状态：" + int2State(item.getAfterSaleCheckState()));
        help.setText(R.id.tv_after_sale_check_date, "客服审核时间：" + item.getAfterSaleCheckDate());
        help.setText(R.id.tv_after_sale_check_remark, "备注：" + item.getAfterSaleCheckRemark());
        help.setText(R.id.tv_inspection_check_state, "稽查审核状态：" + int2State(item.getInspectionCheckState()));
        help.setText(R.id.tv_inspection_check_date, "稽查审核时间：" + item.getInspectionCheckDate());
        help.setText(R.id.tv_inspection_check_remark, "备注：" + item.getInspectionCheckRemark());
        // A new listener replaces the one from any earlier bind of this view, so the lambda acts
        // on the current row's holder; the checked state itself is not set here.
        ck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                ViewUtil.collapse(help.getView(R.id.lin_gone));
            } else {
                ViewUtil.expand(help.getView(R.id.lin_gone));
            }
            if (isChecked) {
                buttonView.setText("审核状态\t展开");
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.down_hide);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would have empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ck.setCompoundDrawables(null, null, drawable, null);
            } else {
                buttonView.setText("收起");
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.up_show);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ck.setCompoundDrawables(null, null, drawable, null);
            }
        });
        help.addOnClickListener(R.id.order_detail_text);
    }

    /**
     * 审核状态码转为显示文字：审核拒绝0、审核通过1、未审核2、审核中3、超时7，其余为空
     */
    public String int2State(int check) {
        String state = "";
        // Callers append the result to a label, so an unlisted code such as 5 leaves just the
        // label, for example 财务审核状态：.
        switch (check) {
            case 0:
                state = "审核拒绝";
                break;
            case 1:
                state = "审核通过";
                break;
            case 2:
                state = "未审核";
                break;
            case 3:
                state = "审核中";
                break;
            case 7:
                state = "超时";
                break;
        }
        return state;
    }
}
