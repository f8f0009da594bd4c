/*
 * Renders notice items through BaseQuickAdapter, which calls convert with each row's holder and
 * NoticeBean.DatasBean. Unread notices (read state 0) get darker title and time colours, the first
 * row gets a 10dp top margin, and a select mode switched by setSelect shows a per-row selector
 * whose state follows item.isCheck().
 */
package com.ixraria.crm.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.NoticeBean;
import com.ixraria.crm.util.Util;

import java.util.List;

/**
 * 通知适配器
 */

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.DatasBean, BaseViewHolder> {

    /**
     * Setting this does not refresh rows on its own; the caller must notify the adapter for
     * visible rows to show or hide the selector.
     */
    private boolean isSelect;

    public NoticeAdapter(@Nullable List<NoticeBean.DatasBean> data) {
        super(R.layout.item_notice, data);
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean.DatasBean item) {
        ConstraintLayout layout = helper.getView(R.id.item_layout);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) layout.getLayoutParams();
        // The margin is computed for every row, not only the first, so a recycled first-row view
        // has its top margin reset to 0 when it is reused at another position.
        int top = helper.getLayoutPosition() == 0 ? Util.dip2px(layout.getContext(),10) : 0;
        layoutParams.setMargins(layoutParams.getMarginStart(), top,
                layoutParams.getMarginEnd(), layoutParams.bottomMargin);
        layout.setLayoutParams(layoutParams);

        // Any read state other than 0 counts as read and gets the lighter colour.
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, item.getReadState() == 0 ? R.color.color333 : R.color.color999));
        helper.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, item.getReadState() == 0 ? R.color.c84 : R.color.color999));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time,"时间：".concat(item.getCreateDate()));
        // setGone shows the view when the flag is true and sets it GONE otherwise, so the selector
        // appears only in select mode.
        helper.setGone(R.id.tv_select, isSelect);
        if (isSelect) {
            ((TextView)helper.getView(R.id.tv_select)).setSelected(item.isCheck());
        }
        // Makes the selector a child click target, so taps on it reach the adapter's item child
        // click listener rather than its item click listener.
        helper.addOnClickListener(R.id.tv_select);
    }
}
