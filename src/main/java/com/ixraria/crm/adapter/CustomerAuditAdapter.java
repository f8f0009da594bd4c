/*
 * Shows order audit cards through BaseQuickAdapter: convert fills each row from an OrderBean, and
 * a tab tag decides which status gets the highlighted audit button. The adapter's own @BindView
 * fields, not holder fields, are pointed at the current row's views by ButterKnife on each
 * convert, so they are valid only during that call. Clicks on the audit, course-close and
 * phone-edit views are registered as child clicks, so the caller handles them through the base
 * adapter's item child click callback.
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

public class CustomerAuditAdapter extends BaseQuickAdapter<OrderBean,BaseViewHolder> {
    /**
     * Selects the highlight rule in convert: tags 0, 1 and 2 match status 1, 3 and 5, and any
     * other tag leaves the audit button background as it is.
     */
    private int tag;

    public CustomerAuditAdapter(@Nullable List<OrderBean> data, int tag) {
        super(R.layout.customer_audit_item_layout, data);
        this.tag = tag;
    }

    /**
     * These fields live on the adapter, not a holder. They are rebound to the current holder's
     * views each time createBaseViewHolder or convert runs.
     */
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.status_text)
    TextView statusText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.tv_phone_edit)
    TextView tvPhoneEdit;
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
    @BindView(R.id.audit_text)
    TextView auditText;
    @BindView(R.id.tv_course_close)
    TextView tvCourseClose;

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // Whatever is bound here is replaced before any field is read, because convert binds again
        // for the holder it fills.
        ButterKnife.bind(this, view);
        return super.createBaseViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // Holders are kept out of the recycle pool, so the conditional color, background and
        // visibility changes below never carry over into another order's row.
        helper.setIsRecyclable(false);
        ButterKnife.bind(this, helper.itemView);
        nameText.setText("姓名：" + item.getName());
        statusText.setText(item.getStatusMsg());
        phoneText.setText(item.getHidePhone());
        moneyText.setText(item.getMoney() + "元");
        orderNumText.setText(item.getOrderNum());
        orderTimeText.setText(item.getOrderTime());

        int status = item.getStatus();
        int statusColor = Util.getColorByStatus(mContext, status);
        // A result of -1 means no color for that status, and the text keeps the color from its
        // layout.
        if (statusColor != -1) {
            statusText.setTextColor(statusColor);
        }

        String recordType = item.getRecordType();
        // recordType must be non-null. It picks both the label and the value: 1 gives the class
        // name, 2 the subject names and 3 the stage name, each falling back to 无 when empty.
        // Example: type 2 with empty subject names shows 已开题： and 无; any other value, including an
        // empty string, shows the generic label with 无.
        if (recordType.equals("1")) {
            recordTypeText.setText("已开班次：");
            String className = TextUtils.isEmpty(item.getClassName()) ? "无" : item.getClassName();
            classNameText.setText(className);
        } else if (recordType.equals("2")) {
            recordTypeText.setText("已开题：");
            String subjectName = TextUtils.isEmpty(item.getSubjectNames()) ? "无" : item.getSubjectNames();
            classNameText.setText(subjectName);
        } else if (recordType.equals("3")) {
            recordTypeText.setText("已开段次：");
            String stageName = TextUtils.isEmpty(item.getStageName()) ? "无" : item.getStageName();
            classNameText.setText(stageName);
        } else {
            recordTypeText.setText("班次/段次：");
            classNameText.setText("无");
        }

        // 按当前标签页对应的状态高亮审核按钮
        if (tag == 0) {
            auditText.setBackgroundResource(status == 1 ? R.drawable.btn_bg_21aefb : R.drawable.gray_btn_bg);
        } else if (tag == 1) {
            auditText.setBackgroundResource(status == 3 ? R.drawable.btn_bg_21aefb : R.drawable.gray_btn_bg);
        } else if (tag == 2) {
            auditText.setBackgroundResource(status == 5 ? R.drawable.btn_bg_21aefb : R.drawable.gray_btn_bg);
            // A non-empty close remark greys the course-close button, and only on this tab.
            if (!TextUtils.isEmpty(item.getCloseCourseRemark())) {
                tvCourseClose.setBackgroundResource(R.drawable.gray_btn_bg);
            }
            // Only tab 2 shows the school row and the phone-edit button.
            helper.setGone(R.id.lin_school, true);
            helper.setGone(R.id.tv_phone_edit, true);
            helper.setText(R.id.tv_school, item.getSchool());
        }
        // Registered on every bind; the base adapter sends taps on these ids to its child click
        // listener together with the row position.
        helper.addOnClickListener(R.id.audit_text);
        helper.addOnClickListener(R.id.tv_course_close);
        helper.addOnClickListener(R.id.tv_phone_edit);
    }

    public int getTag() {
        return tag;
    }

    /**
     * A new tag changes only rows that are bound again afterwards.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }
}
