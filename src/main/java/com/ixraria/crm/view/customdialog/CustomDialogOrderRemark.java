/*
 * Binds the remark input from the remark layout; the base constructor sets that layout and binds,
 * and callers read the entered text through getEtRemark.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixraria.crm.R;

/**
 * Order dialog asking for the remark.
 */
public class CustomDialogOrderRemark extends OrderInputDialog {

    @BindView(R.id.et_remark)
    TextView etRemark;

    public CustomDialogOrderRemark(@NonNull Activity context) {
        super(context, R.layout.dialog_customer_order_remark);
    }

    public TextView getEtRemark() {
        return etRemark;
    }
}
