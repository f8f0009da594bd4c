/*
 * Turns scan-code sign-in records into item_scan_code_records rows. The state view first shows the
 * section name, and for states 1 to 4 a fixed message replaces it; states 2 to 4 also colour it
 * cd85874, and state 1 hides the reason row. Because views are reused, colour and reason
 * visibility are reset before that switch.
 */
package com.ixraria.crm.adapter;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.ScanCodeRecordsBean;

import java.util.List;

public class ScanCodeRecordsAdapter extends BaseQuickAdapter<ScanCodeRecordsBean.DatasBean, BaseViewHolder> {

    public ScanCodeRecordsAdapter(@Nullable List<ScanCodeRecordsBean.DatasBean> data) {
        super(R.layout.item_scan_code_records, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanCodeRecordsBean.DatasBean item) {
        helper.setText(R.id.tv_id, "ID：" + item.getId());
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_phone, item.getPhone() + "");
        helper.setText(R.id.tv_time, item.getSignDate());
        helper.setText(R.id.tv_teacher, item.getTeacherName());
        helper.setText(R.id.tv_state, item.getSectionName());
        helper.setText(R.id.tv_reason, item.getErrorReason());
        // Recycled rows start again from the layout's own state colour and a visible reason row.
        helper.setGone(R.id.lin_reason, true);
        TextView tvState = helper.getView(R.id.tv_state);
        // The first bind of a view stores its layout colour list in a tag keyed by the view id;
        // every later bind restores from that tag, so a row that showed a coloured failure does
        // not carry the colour into a success or unknown state.
        if (tvState.getTag(R.id.tv_state) == null) {
            tvState.setTag(R.id.tv_state, tvState.getTextColors());
        }
        tvState.setTextColor((ColorStateList) tvState.getTag(R.id.tv_state));
        // States outside 1 to 4 keep the section name and the restored colour, with the reason row
        // visible.
        switch (item.getState()) {
            case 1:
                helper.setGone(R.id.lin_reason, false);
                helper.setText(R.id.tv_state, "签到成功");
                break;
            case 2:
                helper.setText(R.id.tv_state, "开通课程但不包含面授");
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.cd85874));
                break;
            case 3:
                helper.setText(R.id.tv_state, "开通课程已过期");
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.cd85874));
                break;
            case 4:
                helper.setText(R.id.tv_state, "未开通对应课程");
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(mContext, R.color.cd85874));
                break;
        }
    }
}
