/*
 * Binds the phone input from the phone layout; the base constructor sets that layout and binds,
 * and callers read the entered number through getEtPhone.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixraria.crm.R;

/**
 * Order dialog asking for the new phone.
 */
public class CustomDialogOrderUpdatePhone extends OrderInputDialog {

    @BindView(R.id.et_phone)
    TextView etPhone;

    public CustomDialogOrderUpdatePhone(@NonNull Activity context) {
        super(context, R.layout.dialog_customer_order_update_phone);
    }

    public TextView getEtPhone() {
        return etPhone;
    }
}
