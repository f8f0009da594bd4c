/*
 * Binds FaceScanCodeBean.DatasBean items to item_face_scan_code rows through BaseQuickAdapter,
 * which calls convert for each item. convert fills in the id, area, start and end times, course
 * stage and teacher. It greys out and disables the action view when getAllowScan is not 1, and the
 * see view when getLookState is not 1. Both views are registered as child clicks on the holder, so
 * the owning screen handles them through the base adapter's child-click listener.
 */
package com.ixraria.crm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.FaceScanCodeBean;

import java.util.List;

public class FaceScanCodeAdapter extends BaseQuickAdapter<FaceScanCodeBean.DatasBean, BaseViewHolder> {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView tvTimeEnd;
    @BindView(R.id.tv_course_stage)
    TextView tvCourseStage;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_see)
    TextView tvSee;


    public FaceScanCodeAdapter(@Nullable List<FaceScanCodeBean.DatasBean> datas) {
        super(R.layout.item_face_scan_code, datas);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Each call rebinds the adapter-level fields to the views of the row just created. convert
        // reads views through the helper, not through these fields.
        ButterKnife.bind(this, view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceScanCodeBean.DatasBean datasBean) {
        // Holders of this adapter are kept out of recycling, so each holder keeps the disabled
        // state and background set below for its own item.
        helper.setIsRecyclable(false);

        helper.setText(R.id.tv_id, "ID： " + datasBean.getId());
        helper.setText(R.id.tv_area, datasBean.getAreaName());
        helper.setText(R.id.tv_time_start, datasBean.getStartDate());
        helper.setText(R.id.tv_course_stage, datasBean.getIntentionAndSubject());
        helper.setText(R.id.tv_time_end, datasBean.getEndDate());
        helper.setText(R.id.tv_teacher, datasBean.getTeacherName());

        if (datasBean.getAllowScan() != 1) {
            helper.getView(R.id.tv_action).setBackgroundResource(R.drawable.shape_corners3_c8);
            helper.getView(R.id.tv_action).setEnabled(false);
        }

        if (datasBean.getLookState() != 1) {
            helper.getView(R.id.tv_see).setEnabled(false);
            helper.getView(R.id.tv_see).setBackgroundResource(R.drawable.shape_corners3_c8);
        }

        helper.addOnClickListener(R.id.tv_action);
        helper.addOnClickListener(R.id.tv_see);

    }
}
