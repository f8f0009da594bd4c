/*
 * Shows each unpaid order as an item_sale_order_to_pay row with name, masked phone, received and
 * unreceived amounts, order number, creation and expiry dates; taps on the add and detail views go
 * to the library's child-click listener.
 */
package com.ixraria.crm.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.OrderToPayBean;

import java.util.List;

public class SaleOrderToPayAdapter extends BaseQuickAdapter<OrderToPayBean.DatasBean, BaseViewHolder> {

    public SaleOrderToPayAdapter(@Nullable List<OrderToPayBean.DatasBean> data) {
        super(R.layout.item_sale_order_to_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderToPayBean.DatasBean item) {
        helper.setText(R.id.tv_name, "姓名：" + item.getName());
        // Appending "" turns whatever the getter returns into text; a null value appears as
        // "null".
        helper.setText(R.id.tv_phone, item.getHidePhone() + "");
        helper.setText(R.id.tv_has_money, item.getReceivedMoney() + "元");
        helper.setText(R.id.tv_no_money, item.getUnreceivedMoney() + "元");
        helper.setText(R.id.tv_number, item.getOrderNumber() + "");
        helper.setText(R.id.tv_time_create, item.getCreateDate());
        helper.setText(R.id.tv_time_end, item.getExpireDate());
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.tv_detail);
    }
}
